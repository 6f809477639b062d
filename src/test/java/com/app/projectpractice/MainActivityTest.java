/*
 * Drives MainActivity under Robolectric with a real MetronomeService whose binder is registered
 * for the bind. Started intents are handed to the service by hand, and the main looper is idled so
 * that broadcasts and callbacks reach the screen before each check. Each round's state is read
 * from the drawable resource its ImageView was made from.
 */
package com.app.projectpractice;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.projectpractice.Service.MetronomeService;
import com.app.projectpractice.Util.GlobalValues;
import com.app.projectpractice.Util.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private MetronomeService service;
    private MainActivity main;

    @Before
    public void openMainScreen() {
        // Utility's statics are shared with the service and other tests, so the blink is put back
        // on round 0 before the screen is built.
        Utility.selectedPositionRound = 0;
        service = Robolectric.buildService(MetronomeService.class).create().get();
        // Registered before buildActivity, because MainActivity's onCreate binds at once.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MetronomeService.class), service.onBind(null));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling delivers onServiceConnected, so the activity is the service's TickListener before
        // any test clicks Start.
        shadowOf(getMainLooper()).idle();
        shadowOf(app).clearStartedServices(); // the bind
    }

    @After
    public void stopMetronome() {
        // Pausing stops the metronome's writes and ticks so that they do not run on into the next
        // test.
        service.pause();
    }

    private int round(int position) {
        RecyclerView rounds = main.findViewById(R.id.recycler_rounds);
        return shadowOf(((ImageView) rounds.getChildAt(position)).getDrawable()).getCreatedFromResId();
    }

    /** Sends the intent that MainActivity started to the service, as Android would. */
    private void deliverStartedService(String action) {
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(action, intent.getAction());
        service.onStartCommand(intent, 0, 1);
        // Idling runs whatever the command posted to the main looper before the asserts.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void showsRoundsStartsFollowsAndStopsTheMetronome() throws InterruptedException {
        assertEquals(4, ((RecyclerView) main.findViewById(R.id.recycler_rounds)).getChildCount());
        assertEquals(R.drawable.ic_metronome_blink, round(0));
        assertEquals(R.drawable.green_unselected, round(3));

        ((EditText) main.findViewById(R.id.tempo_input)).setText("120");
        main.findViewById(R.id.start_button).performClick();
        // peek leaves the intent queued for deliverStartedService to take.
        Intent start = shadowOf(app).peekNextStartedService();
        assertEquals(120, start.getIntExtra(MetronomeService.EXTRA_BPM, 0));
        deliverStartedService(MetronomeService.ACTION_START);
        assertTrue(service.isPlaying());
        assertEquals("120", ((TextView) main.findViewById(R.id.tempo_text)).getText().toString());

        // The metronome's second tick, 500 ms on, moves the blink to round 1.
        for (int i = 0; i < 200 && Utility.selectedPositionRound != 1; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // A last idle lets the adapter redraw after the final broadcast.
        shadowOf(getMainLooper()).idle();
        assertEquals(R.drawable.green_unselected, round(0));
        assertEquals(R.drawable.ic_metronome_blink, round(1));

        main.findViewById(R.id.stop_button).performClick();
        deliverStartedService(MetronomeService.ACTION_PAUSE);
        assertFalse(service.isPlaying());
    }

    @Test
    public void tappingARoundCyclesInitialPlayingDisabled() {
        RecyclerView rounds = main.findViewById(R.id.recycler_rounds);
        // From initial, the taps go to playing (red), then disabled, then back to initial (green).
        int[] cycle = {R.drawable.red_unselected, R.drawable.ic_metro_disabled, R.drawable.green_unselected};
        for (int expected : cycle) {
            rounds.getChildAt(1).performClick();
            shadowOf(getMainLooper()).idle();
            assertEquals(expected, round(1));
        }
        // Three taps bring round 1 back to initial, so the cycle has three states.
        assertTrue(Utility.highlightList.get(1).isInitial());
    }

    @Test
    public void leadsToSignInAndRestoresTheStoredSignIn() {
        assertEquals(MainActivity.UserMode.logged_out, MainActivity.userMode);
        main.findViewById(R.id.sign_in_button).performClick();
        assertEquals(SignIn.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The stored flag, not the static, decides the mode: a fresh MainActivity reads it in
        // onCreate.
        new GlobalValues(app).put("is_logged", true);
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(MainActivity.UserMode.logged_in, MainActivity.userMode);
    }
}
