/*
 * Wraps one of several two-argument calls as a Callable, with kind choosing the call and target
 * and arg cast to its parameter types. Kinds 3 and 2 pass an EGL context and an int array to
 * EglThread of the livekit or plain WebRTC package, 1 and 0 pass a Uri or a byte array to
 * DataSourceBitmapLoader, and any other kind calls setRates on the target's field. A target or arg
 * that does not match its kind fails with ClassCastException.
 */
package app.core;

import android.net.Uri;

import androidx.media3.common.ParserException;
import androidx.media3.datasource.DataSourceBitmapLoader;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

import livekit.org.webrtc.VideoEncoder;

import org.webrtc.EglBase;
import org.webrtc.EglThread;

public final class TaskCallable implements Callable
{
    public final Object target;
    public final Object arg;
    public final int kind;

    public TaskCallable(Object target, Object arg, int kind) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }
    
    @Override
    public final Object call() throws ParserException, InterruptedException, ExecutionException {
        switch (this.kind) {
            case 3:
                return livekit.org.webrtc.EglThread.c((livekit.org.webrtc.EglBase.Context)this.target, (int[])this.arg);
            case 2:
                return EglThread.a((EglBase.Context)this.target, (int[])this.arg);
            case 1:
                return DataSourceBitmapLoader.c((DataSourceBitmapLoader)this.target, (Uri)this.arg);
            case 0:
                return DataSourceBitmapLoader.a((DataSourceBitmapLoader)this.target, (byte[])this.arg);
            default:
                return ((ju5)this.target).a.setRates((VideoEncoder.RateControlParameters)this.arg);
        }
    }
}
