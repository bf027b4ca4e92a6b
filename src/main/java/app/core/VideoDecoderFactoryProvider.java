package app.core;

import livekit.org.webrtc.EglBase;
import livekit.org.webrtc.SoftwareVideoDecoderFactory;

/**
 * Provides a video decoder factory. The EGL-based factory is chosen while the flag is true
 * (it is constant), otherwise a software decoder factory is returned.
 */
public final class VideoDecoderFactoryProvider implements MessageSource {

    public final MessageSource nwProvider;
    public final EglContextProvider eglContextProvider;

    public VideoDecoderFactoryProvider(MessageSource nwProvider, EglContextProvider eglContextProvider, AppHelpers appHelpers) {
        this.nwProvider = nwProvider;
        this.eglContextProvider = eglContextProvider;
    }

    @Override
    public Object get() {
        DecoderFactoryHolder decoderFactoryHolder = (DecoderFactoryHolder) this.nwProvider.get();
        // Always true, so the software factory is never returned.
        boolean z = Boolean.TRUE;
        EglBase.Context context = (EglBase.Context) this.eglContextProvider.get();
        // Only throws NullPointerException when the holder provider yields null. The holder is not
        // used otherwise.
        decoderFactoryHolder.getClass();
        return z
                ? new EglVideoDecoderFactory(context)
                : new SoftwareVideoDecoderFactory();
    }
}
