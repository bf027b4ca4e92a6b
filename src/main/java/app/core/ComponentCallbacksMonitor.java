/*
 * Ties an image loader's memory and network monitoring to the component callback lifecycle. It
 * holds the ImageLoaderEngine only weakly, and every callback checks that reference; once the
 * engine has been collected, the callback releases the monitor. startMonitoring creates the
 * network monitor once and records whether it reports active. Memory trim requests are forwarded
 * to both halves of the engine's state pair. All methods are synchronized, so release cannot
 * interleave with a callback.
 */
package app.core;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;

import androidx.core.content.ContextCompat;

import java.lang.ref.WeakReference;

public final class ComponentCallbacksMonitor implements ComponentCallbacks2 {
    public Context context;
    public Shutdownable networkMonitor;
    public boolean stopped;
    public final WeakReference ownerRef;
    /**
     * Starts as true, so the monitor counts as connected until a network monitor exists and
     * reports otherwise.
     */
    public boolean connected;

    public ComponentCallbacksMonitor(ImageLoaderEngine realImageLoader) {
        this.ownerRef = new WeakReference(realImageLoader);
        this.connected = true;
    }

    public final synchronized void startMonitoring() {
        Shutdownable fileTransferUtils;
        ImageLoaderEngine imageLoaderEngine = (ImageLoaderEngine) this.ownerRef.get();
        if (imageLoaderEngine != null) {
            if (this.networkMonitor == null) {
                ImageLoaderConfig imageLoaderConfig = imageLoaderEngine.config;
                if (imageLoaderConfig.networkEnabled) {
                    Context context = imageLoaderEngine.context;
                    ConnectivityManager connectivityManager = (ConnectivityManager) ContextCompat.getSystemService(context, ConnectivityManager.class);
                    if (connectivityManager != null && ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_NETWORK_STATE") == 0) {
                        try {
                            fileTransferUtils = new TaskDispatcher(connectivityManager, this);
                        } catch (Exception e) {
                            fileTransferUtils = new FileTransferUtils(23);
                        }
                    } else {
                        fileTransferUtils = new FileTransferUtils(23);
                    }
                } else {
                    fileTransferUtils = new FileTransferUtils(23);
                }
                this.networkMonitor = fileTransferUtils;
                // Reads the initial state from the chosen monitor, so a fallback monitor decides
                // the flag as well.
                this.connected = fileTransferUtils.isActive();
            }
        } else {
            release();
        }
    }

    /**
     * Can be called any number of times; the stopped flag makes only the first call unregister the
     * callbacks, shut down the monitor and clear the weak reference.
     */
    public final synchronized void release() {
        if (this.stopped) {
            return;
        }
        this.stopped = true;
        Context context = this.context;
        if (context != null) {
            context.unregisterComponentCallbacks(this);
        }
        Shutdownable networkMonitor = this.networkMonitor;
        if (networkMonitor != null) {
            networkMonitor.shutdown();
        }
        this.ownerRef.clear();
    }

    @Override
    public final synchronized void onConfigurationChanged(Configuration configuration) {
        // Nothing depends on the new configuration; the callback is only used to notice that the
        // engine has gone.
        if (((ImageLoaderEngine) this.ownerRef.get()) == null) {
            release();
        }
    }

    @Override
    public final synchronized void onLowMemory() {
        // Treats low memory as a trim request at level 80, so both paths share one handler.
        onTrimMemory(80);
    }

    @Override
    public final synchronized void onTrimMemory(int i) {
        // The level is passed to both sides of the state pair only when the pair is non-null; a
        // null pair means nothing to trim.
        ImageLoaderEngine imageLoaderEngine = (ImageLoaderEngine) this.ownerRef.get();
        if (imageLoaderEngine != null) {
            StatePair statePair = (StatePair) imageLoaderEngine.stateHolder.getValue();
            if (statePair != null) {
                statePair.leftValue.trimMemory(i);
                statePair.rightValue.trimMemory(i);
            }
        } else {
            release();
        }
    }
}
