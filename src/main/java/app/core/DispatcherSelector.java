package app.core;

import app.ui.FtUtils;

public final class DispatcherSelector {
    public static final DispatcherSelector defaultInstance = new DispatcherSelector(new FileTransferUtils(24));
    public static final DispatcherSelector ioInstance = new DispatcherSelector(new FtUtils(25));
    public final ProviderFallback dispatcher;

    static {
        new DispatcherSelector(new FileTransferUtils(26));
        new DispatcherSelector(new DialogFactory(26));
        new DispatcherSelector(new FtUtils(24));
        new DispatcherSelector(new FileTransferUtils(25));
        new DispatcherSelector(new DialogFactory(25));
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
    }
}
