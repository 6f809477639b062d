/*
 * Bound-only service that hands every client the one AudioServiceBinder created with the service
 * instance.
 */
package com.app.projectpractice.Service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.app.projectpractice.AudioServiceBinder;

public class AudioService extends Service {
    private AudioServiceBinder audioServiceBinder = new AudioServiceBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return audioServiceBinder;
    }

}
