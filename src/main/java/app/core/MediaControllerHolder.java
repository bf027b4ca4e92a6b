/*
 * Keeps one media controller connected to the MusikDienst service and hands it to a callback. A
 * connected cached controller is passed at once. Otherwise a finished connection future is either
 * adopted or released. A pending or newly built future then gets a listener that stores the result
 * and calls back on the main thread. The callback may therefore run synchronously or later, and it
 * receives null when the connection fails.
 */
package app.core;

import android.content.ComponentName;
import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.media3.session.MediaController;
import com.google.common.util.concurrent.ListenableFuture;
import androidx.media3.session.SessionToken;

import me.velrator.friendstime.MusikDienst;

public abstract class MediaControllerHolder {
    /**
     * Volatile, so a controller written by the listener is seen by later reads on other threads.
     */
    public static volatile MediaController controller;
    public static ListenableFuture<MediaController> future;

    public static void withController(Context context, ValueTransform valueTransform) {
        MediaController mediaController = controller;
        if (mediaController != null && mediaController.isConnected()) {
            valueTransform.invoke(mediaController);
            return;
        }
        Context applicationContext = context.getApplicationContext();
        ListenableFuture<MediaController> listenableFuture = future;
        // A finished future whose controller is missing or disconnected is released and cleared,
        // so a fresh connection is built below.
        if (listenableFuture != null && listenableFuture.isDone()) {
            MediaController done = null;
            try {
                done = listenableFuture.get();
            } catch (Throwable unused) {
            }
            if (done != null && done.isConnected()) {
                controller = done;
                valueTransform.invoke(done);
                return;
            }
            try {
                MediaController.releaseFuture(listenableFuture);
            } catch (Throwable unused) {
            }
            future = null;
            controller = null;
        }
        // A pending future is reused, so calls made before the connection completes share one
        // connection attempt, and each call adds its own listener.
        ListenableFuture<MediaController> listenableFuture2 = future;
        if (listenableFuture2 != null) {
            listenableFuture = listenableFuture2;
        } else {
            listenableFuture = new MediaController.Builder(applicationContext, new SessionToken(applicationContext, new ComponentName(applicationContext, (Class<?>) MusikDienst.class))).buildAsync();
            future = listenableFuture;
        }
        // The listener takes the connected controller from the finished future and keeps it; a
        // failed connection hands null to the caller.
        final ListenableFuture<MediaController> finished = listenableFuture;
        listenableFuture.addListener(() -> {
            MediaController connected = null;
            try {
                connected = finished.get();
                controller = connected;
            } catch (Throwable ignored) {
            }
            valueTransform.invoke(connected);
        }, ContextCompat.getMainExecutor(applicationContext));
    }
}
