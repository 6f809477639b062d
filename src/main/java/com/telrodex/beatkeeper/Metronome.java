/*
 * Plays a metronome by writing click and silence sample buffers to an audio generator in a
 * blocking loop, while a background handler thread broadcasts position updates at the same tempo.
 * play() builds the buffers through calcSilence(), starts the tick thread, then loops on the
 * calling thread until stop() clears the volatile play flag. Both paths read static state in
 * Utility: sizeData, subdevisionData and highlightList. stop() ends the loop and the tick thread,
 * then releases the audio track.
 */
package com.telrodex.beatkeeper;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.app.projectpractice.Util.Utility;

public class Metronome {
    private int beat;
    private int noteValue;
    private double beatSound;
    private double sound;
    private double bpm;
    private int currentBeat;
    private int currentTick;
    private int tickCount;
    private int silence;
    private final int tick = 100;
    private AudioGenerator audioGenerator;
    private Handler mHandler;
    private Message msg;
    private Handler tickHandler;
    private HandlerThread tickThread;
    private Runnable tickRunnable;
    private Context mContext;

    private double[] soundTickArray, soundTockArray, silenceSoundArray,soundSilenceArray;
    private volatile boolean play = false;


    public Metronome(Context context) {
        audioGenerator = new AudioGenerator(8000);
        currentBeat = 0;
        currentTick = 0;
        tickCount = 0;
        audioGenerator.createPlayer();
        tickThread = new HandlerThread("tickThread");

        tickRunnable= new Runnable(){

            @Override
            public void run() {
                // Reposts itself before doing its work, every 60/(bpm/subdevisionData) seconds. At
                // 120 bpm with a subdivision of 2 that is 60/60 s, so 1000 ms, which matches one
                // full tick of the audio loop. bpm is read on each run, so setBpm changes this
                // interval while playing.
                tickHandler.postDelayed(this,(long) ((60 / (bpm/Utility.subdevisionData)) * 1000.0));

                Intent i = new Intent("SoundData");
                // Receivers of the "SoundData" broadcast read the position from this static field,
                // so it is set before sending. tickCount wraps back to 0 at sizeData.
                Utility.selectedPositionRound = tickCount;
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(i);
                tickCount++;
                if(tickCount == Utility.sizeData){
                    tickCount = 0;
                }
            }
        };
        mContext = context;


    }
    public void calcSilence(){
        // Samples of silence following each click at 8000 Hz
        silence = (int) (60.0 / bpm * 8000.0 - tick);
        // At 120 bpm this is 60/120*8000-100 = 3900 samples, so one click plus its silence spans
        // 4000 samples, half a second. bpm is read only here, so later setBpm calls do not change
        // the audio spacing.
        silenceSoundArray = new double[silence];
        msg = new Message();
        msg.obj = currentBeat+"";
        soundTickArray = audioGenerator.getSineWave(tick, 8000, beatSound);
        soundTockArray = audioGenerator.getSineWave(tick, 8000, sound);
        soundSilenceArray = audioGenerator.getSineWave(tick, 8000,0.0);
        for (int i = 0; i < silence; i++) {
            silenceSoundArray[i] = 0;
        }

    }
    public void play(){
        play = true;
        calcSilence();

        // A thread can be started only once, so each Metronome can play only once. getLooper waits
        // until the thread's looper exists.
        tickThread.start();
        tickHandler = new Handler(tickThread.getLooper());
        tickHandler.post(tickRunnable);

        Boolean firstBeat = true;
        // Blocks until stop() clears play, so stop() must run on another thread.
        do {
            if(currentTick >= Utility.sizeData) {
                currentTick = 0;
                currentBeat = 0;
                tickCount = 0;
                firstBeat =true;
            }
            // On the first click of a tick, a musicPlay entry sounds the tock and clears
            // firstBeat. Otherwise firstBeat stays true, so the later subdivisions of that tick
            // take this branch again.
            if (firstBeat) {
                    if (Utility.highlightList.get(currentTick).getMusicPlay()) {
                        audioGenerator.writeSound(soundTockArray);
                        firstBeat = false;
                    } else {
                        if(Utility.highlightList.get(currentTick).isInitial()){
                            audioGenerator.writeSound(soundTickArray);
                        }else {
                            audioGenerator.writeSound(soundSilenceArray);
                        }
                    }
                    currentBeat++;

            } else {
                if (Utility.highlightList.get(currentTick).getMusicPlay()) {
                        audioGenerator.writeSound(soundTickArray);
                } else {
                    if(Utility.highlightList.get(currentTick).isInitial()){
                        audioGenerator.writeSound(soundTickArray);
                    }else {
                        audioGenerator.writeSound(soundSilenceArray);
                    }
                }
                currentBeat++;
            }
            audioGenerator.writeSound(silenceSoundArray);
            // currentTick advances every subdevisionData clicks. With a subdivision of 3,
            // currentBeat 3 moves it to tick 1.
            if(currentBeat % Utility.subdevisionData == 0){
                currentTick++;
                firstBeat = true;
            }
            // Wraps after one full pass of sizeData ticks. The check at the top of the loop also
            // resets the tick thread's tickCount.
            if(currentBeat == Utility.sizeData * Utility.subdevisionData){
                currentBeat = 0;
                currentTick = 0;
            }
        }while (play);


    }

    public void stop() {
        play = false;
        // Removes pending broadcasts before the looper quits, then releases the audio track.
        // tickHandler is made in play(), so a Metronome that never played has none.
        if (tickHandler != null) tickHandler.removeCallbacks(tickRunnable);
        tickThread.quitSafely();
        audioGenerator.destroyAudioTrack();
    }


    public double getBpm() {
        return bpm;
    }

    /**
     * The int is stored as a double, so the divisions in calcSilence and the tick delay are
     * floating-point divisions.
     */
    public void setBpm(int bpm) {
        this.bpm = bpm;
    }

    public int getNoteValue() {
        return noteValue;
    }

    public void setNoteValue(int noteValue) {
        this.noteValue = noteValue;
    }

    public int getBeat() {
        return beat;
    }

    public void setBeat(int beat) {
        this.beat = beat;
    }

    public double getBeatSound() {
        return beatSound;
    }

    public void setBeatSound(double beatSound) {
        this.beatSound = beatSound;
    }

    public double getSound() {
        return sound;
    }

    public void setSound(double sound) {
        this.sound = sound;
    }
}
