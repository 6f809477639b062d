package com.telrodex.beatkeeper;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Makes sine waves and streams them as 16-bit mono PCM to one AudioTrack.
 */
public class AudioGenerator {
    private int sampleRate;
    private AudioTrack audioTrack;

    public AudioGenerator(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public double[] getSineWave(int samples, int sampleRate, double frequencyOfTone) {
        double[] sample = new double[samples];
        for (int i = 0; i < samples; i++) {
            sample[i] = Math.sin(2 * Math.PI * frequencyOfTone * i / sampleRate);
        }
        return sample;
    }

    private byte[] get16BitPcm(double[] samples) {
        byte[] generatedSound = new byte[2 * samples.length];
        int index = 0;
        for (double sample : samples) {
            short maxSample = (short) (sample * Short.MAX_VALUE);
            generatedSound[index++] = (byte) (maxSample & 0x00ff);
            generatedSound[index++] = (byte) ((maxSample & 0xff00) >>> 8);
        }
        return generatedSound;
    }

    public void createPlayer() {
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, sampleRate, AudioTrack.MODE_STREAM);
        audioTrack.play();
    }

    /**
     * Blocks while the track takes the samples. After destroyAudioTrack it writes nothing.
     */
    public void writeSound(double[] samples) {
        byte[] generatedSound = get16BitPcm(samples);
        synchronized (this) {
            if (audioTrack != null) {
                audioTrack.write(generatedSound, 0, generatedSound.length);
            }
        }
    }

    /**
     * Waits for a write under way on another thread, then stops and releases the track.
     */
    public synchronized void destroyAudioTrack() {
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }
    }
}
