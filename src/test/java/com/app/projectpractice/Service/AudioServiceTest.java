/*
 * Checks that AudioService hands out an AudioServiceBinder and returns the very same instance to a
 * second bind on one service, so its clients share one binder.
 */
package com.app.projectpractice.Service;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.IBinder;

import com.app.projectpractice.AudioServiceBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class AudioServiceTest {

    @Test
    public void everyBindGetsTheSameBinder() {
        ServiceController<AudioService> controller = Robolectric.buildService(AudioService.class).create();
        IBinder first = controller.get().onBind(new Intent());
        assertTrue(first instanceof AudioServiceBinder);
        // assertSame compares identity, so an equal but new binder would fail.
        assertSame(first, controller.get().onBind(new Intent()));
    }
}
