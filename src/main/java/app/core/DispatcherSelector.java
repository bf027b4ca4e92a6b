package app.core;

/**
 * The JCA engine factories (as Tink's EngineFactory): defaultInstance makes Ciphers, ioInstance
 * Macs; each picks its providers as the constructor below decides.
 */
public final class DispatcherSelector {
    public static final DispatcherSelector defaultInstance = new DispatcherSelector(new JcaEngine(JcaEngine.CIPHER));
    public static final DispatcherSelector ioInstance = new DispatcherSelector(new JcaEngine(JcaEngine.MAC));
    public final ProviderFallback dispatcher;
    /** The factory under the name the AES-CMAC code reads. */
    public final ProviderFallback engine;

    static {
        new DispatcherSelector(new JcaEngine(JcaEngine.SIGNATURE));
        new DispatcherSelector(new JcaEngine(JcaEngine.MESSAGE_DIGEST));
        new DispatcherSelector(new JcaEngine(JcaEngine.KEY_AGREEMENT));
        new DispatcherSelector(new JcaEngine(JcaEngine.KEY_PAIR_GENERATOR));
        new DispatcherSelector(new JcaEngine(JcaEngine.KEY_FACTORY));
    }

    /**
     * The fallback mode is 2 whenever FeatureChecks reports a restricted runtime, since that check
     * runs first.
     */
    public DispatcherSelector(CipherFactory cipherFactory) {
        ProviderFallback providerFallback;
        if (FeatureChecks.isRestricted()) {
            providerFallback = new ProviderFallback(cipherFactory, 2);
        } else if ("The Android Project".equals(System.getProperty("java.vendor"))) {
            providerFallback = new ProviderFallback(cipherFactory, 0);
        } else {
            providerFallback = new ProviderFallback(cipherFactory, 1);
        }
        this.dispatcher = providerFallback;
        this.engine = providerFallback;
    }
}
