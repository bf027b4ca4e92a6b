/*
 * Supplies the EglBase.Context of an EglBase taken from another MessageSource. The source is asked
 * again on every get, so nothing is cached.
 */
package app.core;

import livekit.org.webrtc.EglBase;

public final class EglContextSupplier implements MessageSource {
    public final MessageSource eglProvider;

    public EglContextSupplier(MessageSource messageSource) {
        this.eglProvider = messageSource;
    }

    @Override
    public final Object get() {
        EglBase eglBase = (EglBase) this.eglProvider.get();
        // getClass makes a null EglBase, or a null context, fail here with a NullPointerException.
        eglBase.getClass();
        EglBase.Context eglBaseContext = eglBase.getEglBaseContext();
        eglBaseContext.getClass();
        return eglBaseContext;
    }
}
