package com.app.projectpractice;

import android.os.Binder;

/**
 * The Binder that AudioService hands each bound client.
 */
public class AudioServiceBinder extends Binder {
}
