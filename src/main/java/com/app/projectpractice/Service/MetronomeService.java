/*
 * Runs a metronome as a started and bound service. An ACTION_START intent sets the bpm from
 * EXTRA_BPM and restarts playback, and ACTION_PAUSE stops it. Sound comes from a
 * MetronomeAsyncTask that configures and starts a Metronome; pause stops that task's metronome and
 * replaces the task, so play can execute a task again. The bpm and interval are stored in
 * GlobalValues, which onCreate reads back. Bound clients reach the service through LocalBinder and
 * may register a TickListener, cleared on unbind, and run() holds a separate Handler-driven
 * SoundPool tick loop that advances circlePosition.
 */
package com.app.projectpractice.Service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.projectpractice.R;
import com.app.projectpractice.Util.GlobalValues;
import com.app.projectpractice.Util.Utility;
import com.telrodex.beatkeeper.Metronome;

public class MetronomeService extends Service implements Runnable {

    private final IBinder binder = new LocalBinder();
    public static final String ACTION_START = "ACTION_START";
    public static final String ACTION_PAUSE = "ACTION_PAUSE";
    public static final String EXTRA_BPM = "EXTRA_BPM";
    /**
     * Counts run() ticks; setBpm resets it to 0 for a nonzero bpm, so beat ticks restart from the
     * first.
     */
    private int tickCount = 0;
    private final short minBpm = 0;
    private final short maxBpm = 240;
    /**
     * The bpm as given to setBpm, before scaling by measure and subdivision.
     */
    private int bpm = 100;
    private short noteValue = 4;
    private short beats = 4;
    private double beatSound = 2440;
    private double sound = 6440;
    private TickListener listener;
    private Handler mHandler;
    private Button plusButton;
    private Button minusButton;
    private TextView currentBeat;
    private AudioManager audio;
    private short initialVolume;
    private short volume;
    GlobalValues globalValues;
    /**
     * Index into Utility.highlightList; run() advances it on each beat tick and wraps from
     * Utility.sizeData - 1 to 0.
     */
    int circlePosition = 0;
    private int soundId;
    private int soundId2;
    /**
     * The first playing run() tick plays silently and clears this, so audible clicks start on the
     * next tick.
     */
    Boolean firsttime = true;
    /**
     * Delay between run() ticks, passed to postDelayed and so in milliseconds there; it is -1 for
     * a bpm of 0 and is stored under "interval".
     */
    private long interval;
    /**
     * Replaced by a fresh task on every pause, because an AsyncTask can be executed only once.
     */
    private MetronomeAsyncTask metroTask;
    private Handler handler;
    private SoundPool soundPool;
    private boolean isPlaying;
    HandlerThread thread;

    @Override
    public void onCreate() {
        globalValues = new GlobalValues(getApplicationContext());
        // Restores the last stored interval and derives bpm from it, so a recreated service keeps
        // its tempo.
        interval = (long) globalValues.getFloat("interval");

        bpm = Utility.toBpm(interval);

        metroTask = new MetronomeAsyncTask();

        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        initialVolume = (short) audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        volume = initialVolume;

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system restart the service with a null intent, which this check
        // ignores.
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case ACTION_START:
                    setBpm(intent.getIntExtra(EXTRA_BPM, bpm));
                    // Stops any running task and swaps in a fresh one before play executes it.
                    pause();
                    play();
                    break;
                case ACTION_PAUSE:
                    pause();
                    break;
            }
        }

        return START_STICKY;
    }


    private void initaliseSoundPool() {

        if (android.os.Build.VERSION.SDK_INT >= 21) {
            AudioAttributes audioAttrib = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();

            soundPool = new SoundPool.Builder()
                    .setMaxStreams(1)
                    .setAudioAttributes(audioAttrib)
                    .build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

        }
        soundId = soundPool.load(getApplicationContext(), R.raw.metrobeat2, 0);

    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void pause() {
        metroTask.stop();
        metroTask = new MetronomeAsyncTask();
        Runtime.getRuntime().gc();
        isPlaying = false;
    }

    public void play() {
        isPlaying = true;

        if (listener != null) {
            listener.onStartTicks();
        }
        if (Build.VERSION.SDK_INT >= 11) {

            // THREAD_POOL_EXECUTOR lets the task run alongside other AsyncTasks instead of waiting
            // in the default serial queue.
            metroTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);

        } else {
            metroTask.execute();
        }

    }

    public void setBpm(int bpm) {

        this.bpm = bpm;
        // A bpm of 0 stores interval -1 and skips the stored bpm, the task's rate and the
        // tickCount reset.
        if (bpm != 0) {
            this.globalValues.put("bpm", bpm);

            // Scales to the played rate: bpm 100 with Utility.measureData 4 and
            // Utility.subdevisionData 2 gives 100 × 1 × 2 = 200. Only the parameter changes, so
            // this.bpm keeps 100 while the listener below receives 200.
            bpm = (int) (bpm * (Utility.measureData / 4.0) * Utility.subdevisionData);
            // Sets the rate on the current task's metronome; doInBackground repeats the same
            // scaling from this.bpm when a new task starts.
            metroTask.setBpm(bpm);
            interval = Utility.toInterval(bpm);
            tickCount = 0;
        } else
            interval = -1;

        // Stored in both cases, so onCreate reads back -1 after a bpm of 0.
        globalValues.put("interval", interval);

        if (listener != null) {
            listener.onBpmChanged(bpm);
        }
    }

    public void setTickListener(TickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        // The metronome's own thread would otherwise play on after the service is gone.
        pause();
        super.onDestroy();
    }

    private Handler getHandler() {

        return new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
            }
        };
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Drops the client's listener so no callbacks reach a client that has unbound.
        listener = null;
        return super.onUnbind(intent);
    }

    @Override
    public void run() {
        // Each tick reposts itself first, so the next tick is scheduled interval after this one
        // starts, however long the sound calls below take. Ticks stop once isPlaying is false, and
        // handler and soundPool must be set before this runs.
        if (isPlaying) {
            handler.postDelayed(this, interval);
            if (interval != -1) {
                if (!(firsttime)) {
                    Boolean isBeatTick = false;
                    // With subdivision 2 and sizeData 4, ticks 2, 4, 6 and 8 are beat ticks and
                    // move circlePosition to 1, 2, 3 and back to 0; tick 0 is the silent first
                    // tick.
                    if ((tickCount % Utility.subdevisionData) == 0) {
                        isBeatTick = true;
                        if (circlePosition < (Utility.sizeData - 1)) {
                            circlePosition++;
                        } else {
                            circlePosition = 0;
                        }
                        // listener is called without a null check, so a TickListener must be
                        // registered while ticks run.
                        listener.onTick(false, circlePosition);

                    }


                    // These go into SoundPool.play's last argument, the playback rate. The 1 and
                    // 0.1 arguments are the volumes.
                    float clickRate;
                    float beatClickRate;

                    // The stored "tempoFrequency" string must not be null here; "loud" picks the
                    // faster pair of rates.
                    if (globalValues.getString("tempoFrequency").equals("loud")) {
                        clickRate = 2.08f;
                        beatClickRate = 2.38f;
                    } else {
                        clickRate = 1.18f;
                        beatClickRate = 1.38f;
                    }
                    // A position marked initial always plays at clickRate, beat tick or not.
                    if (Utility.highlightList.get(circlePosition).isInitial()) {

                        // With quiterSwitch 1 the volume drops to 0.1 while Utility.recording is
                        // set; otherwise clicks play at full volume.
                        if (Utility.quiterSwitch == 1) {
                            if (!Utility.recording) {
                                soundPool.play(soundId, 1, 1, 0, 0, clickRate);
                            } else {
                                soundPool.play(soundId, 0.1f, 0.1f, 0, 0, clickRate);
                            }
                        } else {
                            soundPool.play(soundId, 1, 1, 0, 0, clickRate);

                        }


                    } else {
                        if (Utility.highlightList.get(circlePosition).getMusicPlay()) {

                            // Beat ticks use beatClickRate, other ticks clickRate.
                            if (!isBeatTick) {
                                if (Utility.quiterSwitch == 1) {
                                    if (!Utility.recording) {
                                        soundPool.play(soundId, 1, 1, 0, 0, clickRate);
                                    } else {
                                        soundPool.play(soundId, 0.1f, 0.1f, 0, 0, clickRate);
                                    }
                                } else {
                                    soundPool.play(soundId, 1, 1, 0, 0, clickRate);

                                }


                            } else {
                                if (Utility.quiterSwitch == 1) {
                                    if (!Utility.recording) {
                                        soundPool.play(soundId, 1, 1, 0, 0, beatClickRate);
                                    } else {
                                        soundPool.play(soundId, 0.1f, 0.1f, 0, 0, beatClickRate);
                                    }
                                } else {
                                    soundPool.play(soundId, 1, 1, 0, 0, beatClickRate);

                                }
                            }
                        } else {
                            // A position with music play off plays nothing and pauses all active
                            // streams.
                            soundPool.autoPause();

                        }
                        Log.d("Check", "correct:  played");
                    }

                } else {
                    soundPool.play(soundId, 0, 0, 0, 0, 0);
                    firsttime = false;
                }


            }
            // Counts every tick, including the silent first one and ticks while interval is -1.
            tickCount++;

        }
    }


    private void stopSound() {


        soundPool.stop(soundId);
    }

    /**
     * Callbacks for a bound client: play calls onStartTicks, setBpm calls onBpmChanged with the
     * scaled bpm, and run calls onTick on each beat tick.
     */
    public interface TickListener {
        void onTick(boolean isBeatTick, int circlePosition);

        void onStartTicks();

        void onStopTicks();

        void onBpmChanged(int bpm);
    }

    private void sendingCirclePostiontoActivity() {

        // Sends circlePosition as a local broadcast with action "SoundData", so only receivers
        // registered in this process get it.
        Intent positionIntent = new Intent("SoundData");
        positionIntent.putExtra("circlePosition", circlePosition);
        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(positionIntent);

    }

    /**
     * Wraps one Metronome for one run: the constructor creates it with the application context,
     * doInBackground configures and starts it, and stop ends and drops it.
     */
    private class MetronomeAsyncTask extends AsyncTask<Void, Void, String> {
        private Metronome metronome;

        MetronomeAsyncTask() {
            metronome = new Metronome(getApplicationContext());
        }

        @Override
        protected String doInBackground(Void... params) {
            // A pause that came before this ran has already stopped and dropped the metronome, and
            // a bpm of 0 (interval -1) has no beat to play.
            if (metronome == null || interval == -1) return null;
            metronome.setBeat(beats);
            metronome.setNoteValue(noteValue);
            // Recomputes the scaled rate from the raw bpm field, matching the scaling in setBpm.
            metronome.setBpm((int) (bpm * (Utility.measureData / 4.0) * Utility.subdevisionData));

            // The "loud" setting gives the metronome one pair of sound values, any other setting
            // the second pair.
            if (globalValues.getString("tempoFrequency").equals("loud")) {
                sound = 4800;
                beatSound = 5400;
                metronome.setBeatSound(beatSound);
                metronome.setSound(sound);
            } else {
                sound = 2040;
                beatSound = 1400;

                metronome.setBeatSound(beatSound);
                metronome.setSound(sound);


            }

            metronome.play();
            return null;
        }

        public void stop() {
            // metronome must still be set, so stop can run once per task; pause creates a new task
            // right after calling it.
            metronome.stop();
            metronome = null;
        }

        public void setBpm(int bpm) {
            // The bpm is narrowed to short before it is passed on, and calcSilence follows each
            // bpm change.
            metronome.setBpm((short) bpm);
            metronome.calcSilence();
        }

        public void setBeat(short beat) {
            if (metronome != null) {

                metronome.setBeat(beat);
            }
        }


    }

    /**
     * Class used for the client Binder.
     */
    public class LocalBinder extends Binder {
        public MetronomeService getService() {
            // Return this instance so clients can call public methods
            return MetronomeService.this;
        }
    }
}
