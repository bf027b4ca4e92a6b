package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.HandlerThread;

import kotlin.jvm.functions.Function0;

/**
 * The lazily built parts of ColdStartMonitor, by kind: 16 whether performance reports are held
 * back (a debuggable build, where timings are not representative), 17 the started "PerfWorker"
 * thread, 18 the handler frame metrics are delivered on, 19 the handler the 60-second slow-frame
 * check reposts itself on. 18 and 19 run on the worker thread, off the main thread. Kind 10 is
 * SearchIndex's feature catalogue.
 */
public final class IndexedSupplier implements Function0<Object> {
    public final int kind;

    public IndexedSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 10:
                return ft.SearchIndex.createFeatures();
            case 16: {
                Context context = AppContextHolder.appContext;
                boolean debuggable = context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                return Boolean.valueOf(debuggable);
            }
            case 17: {
                HandlerThread thread = new HandlerThread("PerfWorker");
                thread.start();
                return thread;
            }
            default:
                return new Handler(((HandlerThread) ColdStartMonitor.workerHandlerLazy.getValue()).getLooper());
        }
    }
}
