/*
 * Runs MetronomeService under Robolectric against Utility's shared rounds and records its output
 * three ways: the bytes it writes to an AudioTrack through ShadowAudioTrack, the calls on its
 * TickListener, and the "SoundData" broadcasts. The metronome plays on its own thread, so the
 * tests wait in bounded sleeps and idle the main looper for posted work. The byte counts follow
 * from an 8000 Hz track, where each beat is a 100-sample click and then silence for the rest of
 * the interval.
 */
package com.app.projectpractice.Service;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.projectpractice.Model.MusicModelList;
import com.app.projectpractice.Util.GlobalValues;
import com.app.projectpractice.Util.Utility;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MetronomeServiceTest {
    private final List<byte[]> writes = new ArrayList<>();
    /**
     * Only copies of the first 16 writes are kept. The lock is needed because the audio thread
     * adds to the list while the test reads it.
     */
    private final ShadowAudioTrack.OnAudioDataWrittenListener audio = (track, data, format) -> {
        synchronized (writes) {
            if (writes.size() < 16) writes.add(data.clone());
        }
    };
    private MetronomeService service;
    private final List<String> heard = new ArrayList<>();

    @Before
    public void createService() {
        // As MainActivity sets them: four rounds, all initial.
        Utility.measureData = 4;
        Utility.subdevisionData = 1;
        Utility.sizeData = 4;
        Utility.highlightList.clear();
        for (int i = 0; i < 4; i++) {
            MusicModelList round = new MusicModelList();
            round.setInitial(true);
            Utility.highlightList.add(round);
        }
        // Added before the service is created so that no write is missed. The listener is static
        // on ShadowAudioTrack, so stop removes it.
        ShadowAudioTrack.addAudioDataListener(audio);
        service = Robolectric.buildService(MetronomeService.class).create().get();
        ((MetronomeService.LocalBinder) service.onBind(new Intent())).getService().setTickListener(new MetronomeService.TickListener() {
            public void onTick(boolean isBeatTick, int circlePosition) { heard.add("tick"); }
            public void onStartTicks() { heard.add("start"); }
            public void onStopTicks() { heard.add("stop"); }
            public void onBpmChanged(int bpm) { heard.add("bpm " + bpm); }
        });
    }

    @After
    public void stop() {
        service.pause();
        ShadowAudioTrack.removeAudioDataListener(audio);
    }

    private void command(String action, int bpm) {
        // The helper asserts START_STICKY for each command it sends, whether start or pause.
        assertEquals(Service.START_STICKY,
                service.onStartCommand(new Intent(action).putExtra(MetronomeService.EXTRA_BPM, bpm), 0, 1));
    }

    /** The first n writes to the AudioTrack, waiting for the metronome's thread. */
    private List<byte[]> firstWrites(int n) throws InterruptedException {
        // Waits at most about 2 s, 200 sleeps of 10 ms; subList then throws if fewer than n writes
        // came.
        for (int i = 0; i < 200 && writes.size() < n; i++) Thread.sleep(10);
        synchronized (writes) {
            return new ArrayList<>(writes.subList(0, n));
        }
    }

    private static void awaitTicks(List<Integer> ticks, int n) throws InterruptedException {
        for (int i = 0; i < 200 && ticks.size() < n; i++) {
            Thread.sleep(10);
            // Idling delivers broadcasts queued on the main looper.
            shadowOf(getMainLooper()).idle();
        }
    }

    private static byte[] click(double frequency) {
        byte[] pcm = new byte[200];
        for (int i = 0; i < 100; i++) {
            // Matches AudioGenerator's sine at 8000 samples a second: 100 samples, each stored low
            // byte first as 16-bit PCM, 200 bytes in all.
            short sample = (short) (Math.sin(2 * Math.PI * frequency * i / 8000) * Short.MAX_VALUE);
            pcm[2 * i] = (byte) sample;
            pcm[2 * i + 1] = (byte) (sample >> 8);
        }
        return pcm;
    }

    @Test
    public void startPauseRestartAndDestroy() throws Exception {
        GlobalValues stored = new GlobalValues(service);
        // A null intent, as a sticky restart can deliver, starts nothing.
        service.onStartCommand(null, 0, 1);
        assertFalse(service.isPlaying());

        command(MetronomeService.ACTION_START, 120);
        assertEquals(120, stored.getInt("bpm"));
        assertEquals(500f, stored.getFloat("interval"), 0);
        assertTrue(service.isPlaying());
        assertEquals(List.of("bpm 120", "start"), heard);
        // At 120 bpm the interval is 500 ms, or 4000 samples. Less the 100-sample click, that
        // leaves 3900 silent samples, which is 7800 bytes, the second write.
        assertEquals(7800, firstWrites(2).get(1).length);

        command(MetronomeService.ACTION_PAUSE, 0);
        assertFalse(service.isPlaying());
        synchronized (writes) {
            writes.clear();
        }
        // The list is cleared, then 100 ms pass with no write, which shows that pause stops the
        // writes.
        Thread.sleep(100);
        assertTrue(writes.isEmpty());

        // 100 bpm in three beats with two subdivisions plays 150 clicks a minute.
        Utility.measureData = 3;
        Utility.subdevisionData = 2;
        command(MetronomeService.ACTION_START, 100);
        assertEquals(100, stored.getInt("bpm"));
        assertEquals(400f, stored.getFloat("interval"), 0);
        // heard holds "bpm 120" and "start" from the first run, so index 2 holds the new rate.
        assertEquals("bpm 150", heard.get(2));
        assertTrue(service.isPlaying());
        // 150 clicks a minute is a 400 ms interval, or 3200 samples. Less the 100 click samples
        // that leaves 3100, and twice that in bytes.
        assertEquals(2 * 3100, firstWrites(2).get(1).length);

        service.onDestroy();
        synchronized (writes) {
            writes.clear();
        }
        Thread.sleep(100);
        assertTrue(writes.isEmpty());
    }

    @Test
    public void aTempoOfZeroPlaysNothingAndDoesNotCrash() throws Exception {
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        // The default handler collects an exception thrown on the metronome's thread, which the
        // test would not otherwise see.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            command(MetronomeService.ACTION_START, 0);
            Thread.sleep(200);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        assertEquals(List.of(), crashes);
        assertTrue(writes.isEmpty());
    }

    @Test
    public void clicksFollowTheRoundsAndTicksAreBroadcast() throws Exception {
        // Rounds 0 and 3 stay initial, round 1 becomes playing, and round 2 has neither flag.
        Utility.highlightList.get(1).setInitial(false);
        Utility.highlightList.get(1).setMusicPlay(true);
        Utility.highlightList.get(2).setInitial(false);
        final List<Integer> ticks = new ArrayList<>();
        LocalBroadcastManager.getInstance(service).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ticks.add(Utility.selectedPositionRound);
            }
        }, new IntentFilter("SoundData"));

        command(MetronomeService.ACTION_START, 120);

        List<byte[]> beats = firstWrites(8);
        // The even writes are clicks: the initial rounds give a 1400 Hz click, the playing round a
        // 2040 Hz one, and the round with neither flag 200 zero bytes.
        byte[] tick = click(1400), tock = click(2040), none = new byte[200];
        assertArrayEquals(tick, beats.get(0));
        assertArrayEquals(tock, beats.get(2));
        assertArrayEquals(none, beats.get(4));
        assertArrayEquals(tick, beats.get(6));
        // The odd writes are the 7800-byte silences between clicks at 120 bpm.
        for (int i = 1; i < 8; i += 2) assertArrayEquals(new byte[7800], beats.get(i));

        awaitTicks(ticks, 1);
        // The move to round 1 only shows once the main looper is advanced by one 500 ms interval,
        // so the position change is posted with that delay.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        awaitTicks(ticks, 2);
        assertEquals(List.of(0, 1), ticks);
    }
}
