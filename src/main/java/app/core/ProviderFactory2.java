/*
 * Creates one dependency per call, chosen by kind, from the Context held by an ApiCallback. Kind 0
 * gives a NotificationSoundPlayer and kind 1 an AudioPlayerImpl bound to the shared ScopeHolder.
 * Kind 2 gives the DecoderFactoryHolder instance after one-time WebRTC setup, kind 3 the
 * ConnectivityManager service, and any other kind a ContextHolder. Kind 3 obtains its Context
 * through source.get(), while the others read source.target directly. Any Throwable, checked ones
 * included, leaves get unwrapped.
 */
package app.core;

import android.content.Context;
import android.net.ConnectivityManager;

import livekit.org.webrtc.Logging;
import livekit.org.webrtc.PeerConnectionFactory;

public final class ProviderFactory2 implements MessageSource {
    public final int kind;
    public final ApiCallback source;

    public ProviderFactory2(ApiCallback apiCallback, int i) {
        this.kind = i;
        this.source = apiCallback;
    }

    @Override
    public Object get() {
        try {
            switch (this.kind) {
                case 0:
                    Context context = (Context) this.source.target;
                    return new NotificationSoundPlayer(context);
                case 1:
                    Context context2 = (Context) this.source.target;
                    kotlinx.coroutines.CoroutineDispatcher firstDefault = Defaults.defaultFirst;
                    ScopeHolder scopeHolder = ScopeHolder.instance;
                    UiUtils.checkProvidesNonNull(scopeHolder);
                    return new AudioPlayerImpl(context2, scopeHolder);
                case 2:
                    Context context3 = (Context) this.source.target;
                    // WebRtcInitFlag.initialized is a static flag; once it is true, later calls
                    // skip setup and just return the holder.
                    if (!WebRtcInitFlag.initialized) {
                        String name = Thread.currentThread().getName();
                        if (StringPrefixUtils.startsWith(name, "LK_RTC_THREAD", false)) {
                            if (!WebRtcInitFlag.initialized) {
                                WebRtcInitFlag.initialized = true;
                                // Loads the native library lkjingle_peerconnection_so and sends
                                // WebRTC logging at verbose severity to NoOpLogger.
                                PeerConnectionFactory.initialize(PeerConnectionFactory.InitializationOptions.builder(context3).setNativeLibraryName("lkjingle_peerconnection_so").setInjectableLogger(NoOpLogger.INSTANCE, Logging.Severity.LS_VERBOSE).createInitializationOptions());
                            }
                        } else {
                            // Initialization has to run on the WebRTC thread; wait until it is done there.
                            ThreadDispatchKt.ioExecutor.submit(new WebRtcInitTask(1, context3)).get();
                        }
                    }
                    return DecoderFactoryHolder.instance;
                case 3:
                    Context context4 = (Context) this.source.get();
                    // "connectivity" is the value of Context.CONNECTIVITY_SERVICE; the result is
                    // only cast, so a null service passes through unchanged.
                    Object systemService = context4.getSystemService("connectivity");
                    return (ConnectivityManager) systemService;
                default:
                    Context context5 = (Context) this.source.target;
                    return new ContextHolder(context5);
            }
        } catch (Throwable th) {
            // Throws the caught Throwable itself rather than wrapping it, for example the
            // ExecutionException from waiting on the init task.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions (e.g. from Future.get()) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        // The cast to T is erased at runtime, so th is thrown as is and callers need no throws
        // clause.
        throw (T) th;
    }
}
