package app.core;

import android.net.Uri;

import androidx.media3.session.SimpleBitmapLoader;
import androidx.work.impl.utils.IdGenerator;

import java.io.IOException;
import java.util.concurrent.Callable;

import livekit.org.webrtc.TextureBufferImpl;
import app.ui.DeferredTask;

/**
 * Adapts one of several single calls to a Callable, chosen by `kind`. `value` must have the type
 * its case casts to, or a ClassCastException is thrown. Kind 4 and the default use two
 * TextureBufferImpl classes from different packages.
 */
public final class CallableAdapter implements Callable {
    public final int kind;
    public final Object value;

    public CallableAdapter(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException {
        switch (this.kind) {
            case 0: {
                return ((DeferredTask) this.value).invoke();
            }
            case 1: {
                return IdGenerator.b((IdGenerator) this.value);
            }
            case 2: {
                return SimpleBitmapLoader.a((Uri) this.value);
            }
            case 3: {
                return SimpleBitmapLoader.b((byte[]) this.value);
            }
            case 4: {
                return TextureBufferImpl.a((TextureBufferImpl) this.value);
            }
            default: {
                return org.webrtc.TextureBufferImpl.a((org.webrtc.TextureBufferImpl) this.value);
            }
        }
    }
}
