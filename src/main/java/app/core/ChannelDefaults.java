package app.core;

import ft.AlertDialogHelper;

public final class ChannelDefaults {

    public static final ChannelDefaults INSTANCE = new ChannelDefaults();

    /**
     * Read once at class load from the named system property; 64 and the bounds 1 to
     * Integer.MAX_VALUE - 1 go to the lookup.
     */
    public static final int DEFAULT_BUFFER = (int) AlertDialogHelper.getLongProperty(64L, 1L, Integer.MAX_VALUE - 1, "kotlinx.coroutines.channels.defaultBuffer");
}
