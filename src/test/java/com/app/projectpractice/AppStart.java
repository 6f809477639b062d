/*
 * Follows the launcher intent to the splash screen and grants any permission the splash asks for,
 * as a user would. It then opens the activity the splash starts, with MetronomeService already
 * bound, and prints each screen and the number of rounds MainActivity shows.
 */
package com.app.projectpractice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.recyclerview.widget.RecyclerView;

import com.app.projectpractice.Service.MetronomeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

/**
 * Starts the app under Robolectric as Android does, printing each screen it reaches. Not one of
 * the tests: run it with mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest's launcher entry chooses the first screen, so the run starts where Android
        // would start it.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        System.out.println("Screen: " + launch.getComponent().getShortClassName());

        ShadowActivity shadow = shadowOf(splash);
        SplashActivityTest.waitForSplash(shadow);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        if (request != null) {
            System.out.println("Permission asked: " + Arrays.toString(request.requestedPermissions) + ", granted");
            // Takes one queued activity start off the shadow before the grant, so the later read
            // sees the start that follows the grant.
            shadow.getNextStartedActivity();
            shadowOf(app).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            // Calls the splash's result handler with every requested permission granted, as the
            // system would after the user accepts.
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }

        // Android creates the service that MainActivity binds; Robolectric needs it handed in.
        MetronomeService metronome = Robolectric.buildService(MetronomeService.class).create().get();
        // This must come before MainActivity is built, because its onCreate binds the service.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MetronomeService.class), metronome.onBind(launch));
        Intent next = shadow.getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView rounds = main.findViewById(R.id.recycler_rounds);
        // The count of laid-out children shows how many rounds the RecyclerView drew.
        System.out.println("Screen: " + next.getComponent().getShortClassName() + ", "
                + rounds.getChildCount() + " tempo rounds");
    }
}
