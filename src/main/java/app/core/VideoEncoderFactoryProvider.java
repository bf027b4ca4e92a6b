/*
 * Supplies a video encoder factory for WebRTC from two injected providers, one for encoder options
 * and one for the current EGL context.
 */
package app.core;

import livekit.org.webrtc.EglBase;
import livekit.org.webrtc.SoftwareVideoEncoderFactory;

public final class VideoEncoderFactoryProvider implements MessageSource {
    public final MessageSource optionsProvider;
    public final EglContextProvider eglContextProvider;

    public VideoEncoderFactoryProvider(MessageSource messageSource, EglContextProvider eglContextProvider, MultiTypeHelper multiTypeHelper) {
        this.optionsProvider = messageSource;
        this.eglContextProvider = eglContextProvider;
    }

    @Override
    public final Object get() {
        EncoderOptions options = (EncoderOptions) this.optionsProvider.get();
        // The flag is set to true here, so the EGL-backed factory built from the provider's
        // context is the one returned.
        boolean useEglFactory = Boolean.TRUE;
        EglBase.Context context = (EglBase.Context) this.eglContextProvider.get();
        // Fails with a NullPointerException if the options provider returned null, before any
        // factory is built.
        options.getClass();
        if (useEglFactory) {
            return new EglVideoEncoderFactory(context);
        }
        return new SoftwareVideoEncoderFactory();
    }
}
