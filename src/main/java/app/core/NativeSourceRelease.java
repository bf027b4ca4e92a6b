/*
 * Runnable that, when run, hands its stored native handle to MediaSource.a. It uses org.webrtc
 * when kind is 0 and the livekit.org.webrtc copy for any other kind.
 */
package app.core;

import org.webrtc.MediaSource;

public final class NativeSourceRelease implements Runnable {
    public final int kind;
    public final long nativeHandle;

    public NativeSourceRelease(long nativeHandle, int kind) {
        this.kind = kind;
        this.nativeHandle = nativeHandle;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        long handle = this.nativeHandle;
        switch (i) {
            case 0:
                MediaSource.a(handle);
                return;
            default:
                livekit.org.webrtc.MediaSource.a(handle);
                return;
        }
    }
}
