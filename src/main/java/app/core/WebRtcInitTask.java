/*
 * A Callable whose mode picks its job. Mode 0 runs a Runnable payload and returns null. Any other
 * mode uses a Context payload to initialize WebRTC's PeerConnectionFactory, guarded by a shared
 * static flag, and returns Unit.
 */
package app.core;

import android.content.Context;

import java.util.concurrent.Callable;

import livekit.org.webrtc.Logging;
import livekit.org.webrtc.PeerConnectionFactory;
import kotlin.Unit;

public final class WebRtcInitTask implements Callable {
    public final int mode;

    /**
     * Must be a Runnable in mode 0 and a Context in any other mode, or the cast in call() fails.
     */
    public final Object payload;

    public WebRtcInitTask(final int mode, final Object payload) {
        this.mode = mode;
        this.payload = payload;
    }

    @Override
    public final Object call() {
        switch (mode) {
            case 0:
                ((Runnable) payload).run();
                return null;
            default:
                // PeerConnectionFactory may only be initialized once per process.
                if (!WebRtcInitFlag.initialized) {
                    // The flag is set before initialize() runs, so a later call skips
                    // initialization even if this one throws.
                    WebRtcInitFlag.initialized = true;
                    Context context = (Context) payload;
                    // Names the native library to load and sends logging at LS_VERBOSE and above
                    // to NoOpLogger.INSTANCE.
                    PeerConnectionFactory.InitializationOptions.Builder nativeLibraryName = PeerConnectionFactory.InitializationOptions.builder(context).setNativeLibraryName("lkjingle_peerconnection_so");
                    Logging.Severity lS_VERBOSE = Logging.Severity.LS_VERBOSE;
                    PeerConnectionFactory.initialize(nativeLibraryName.setInjectableLogger(NoOpLogger.INSTANCE, lS_VERBOSE).createInitializationOptions());
                }
                return Unit.INSTANCE;
        }
    }
}
