package app.core;

import android.opengl.EGLContext;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.webrtc.EglBase;

public abstract class EglContextHelper {

    /**
     * Erzeugt auf einem eigenen GL-Thread einen EglBase, der den übergebenen Kontext teilt.
     * Liefert null, wenn kein Kontext übergeben wurde oder die Erzeugung nicht binnen 2 s gelingt.
     */
    public static FrameRouter createSharedGpuContext(final EGLContext egl14Context) {
        if (egl14Context == null) return null;
        HandlerThread thread = new HandlerThread("ft-lk-gpucopy");
        thread.start();
        Handler handler = new Handler(thread.getLooper());
        final ResultHolder2 holder = new ResultHolder2();
        final CountDownLatch latch = new CountDownLatch(1);
        handler.post(new DispatchTask2(egl14Context, holder, latch, 9));
        boolean ok;
        try {
            // Waits at most 2 s. An interrupt counts as failure, and so does a missing result.
            ok = latch.await(2, TimeUnit.SECONDS);
        } catch (InterruptedException ie) {
            ok = false;
        }
        EglBase shared = (EglBase) holder.value;
        if (!ok || shared == null) {
            try {
                // On failure the thread is stopped here. On success it passes, still running, to
                // the FrameRouter.
                thread.quitSafely();
            } catch (Throwable ignored) {
            }
            return null;
        }
        return new FrameRouter(thread, handler, shared);
    }
}
