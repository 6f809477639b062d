/*
 * Robolectric tests for the splash screen, which waits about two seconds and then either asks for
 * storage on a first launch or goes straight to MainActivity once GlobalValues holds "user".
 * waitForSplash polls the activity's shadow until one of those two outcomes is recorded. The
 * shadow hands out started intents in order, so tests drop the permission request's intent before
 * they read the launch that follows it.
 */
package com.app.projectpractice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;


import com.app.projectpractice.Util.GlobalValues;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Waits out the splash's two seconds, until it asks for storage or opens the next screen. */
    static void waitForSplash(ShadowActivity splash) throws InterruptedException {
        // Polls at most 100 times, 50 ms apart, so it waits about five seconds at most. It stops
        // early as soon as a permission request or a started activity is recorded, and on timeout
        // it returns quietly so the assertions that follow report the failure.
        for (int i = 0; i < 100 && splash.getLastRequestedPermission() == null
                && splash.peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
        }
    }

    @Test
    public void firstLaunchAsksForStorageThenClearsPracticeAndOpensMain() throws Exception {
        // Seeds the practice folder under the app's external files directory with two takes, so
        // the test can show that the first launch empties it.
        File practice = new File(app.getExternalFilesDir(null), "practice");
        practice.mkdirs();
        new File(practice, "take1.wav").createNewFile();
        new File(practice, "take2.wav").createNewFile();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitForSplash(shadowOf(splash));
        assertEquals(SplashActivity.REQUEST_STORAGE_CODE, shadowOf(splash).getLastRequestedPermission().requestCode);
        // Taking this intent off the queue lets the next getNextStartedActivity call return the
        // launch that comes after the answer.
        shadowOf(splash).getNextStartedActivity(); // the permission request itself

        // Both permissions are denied, yet the splash still clears the folder, stores the user and
        // moves on, so a refusal does not block the app.
        splash.onRequestPermissionsResult(SplashActivity.REQUEST_STORAGE_CODE,
                shadowOf(splash).getLastRequestedPermission().requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        // The folder itself stays; only its contents are removed.
        assertEquals(0, practice.list().length);
        assertTrue(new GlobalValues(app).has("user"));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void interruptedPermissionAnswerDoesNothing() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitForSplash(shadowOf(splash));
        shadowOf(splash).getNextStartedActivity(); // the permission request itself

        // Empty arrays stand for an interrupted request, and the test expects no user stored, no
        // launch and no finish.
        splash.onRequestPermissionsResult(SplashActivity.REQUEST_STORAGE_CODE, new String[0], new int[0]);

        assertFalse(new GlobalValues(app).has("user"));
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void laterLaunchGoesStraightToMain() throws Exception {
        // A stored user makes this a later launch, so no permission request is expected.
        new GlobalValues(app).put("user", "practice");

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitForSplash(shadowOf(splash));

        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backOrRotationDuringTheDelayOpensMainOnce() throws Exception {
        new GlobalValues(app).put("user", "practice");

        // One splash is finished at once and another is recreated, and between them they must
        // still open MainActivity exactly once.
        Robolectric.buildActivity(SplashActivity.class).setup().get().finish(); // Back
        Robolectric.buildActivity(SplashActivity.class).setup().recreate(); // rotation
        // Reads the application's shadow, because the launch may come from either activity
        // instance.
        for (int i = 0; i < 100 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            Thread.sleep(50);
        }
        // Gives a second, late launch time to appear before the null check.
        Thread.sleep(500);

        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
