/*
 * Holds the state for notification sound playback: a context, synchronized sets for pending items
 * and for listeners, and lazily built player and handler objects. Fields such as the player, the
 * handler thread and the counters are plain mutable fields with no locking of their own. A
 * class-wide lazy instance sits beside the per-object ones.
 */
package app.core;
import kotlin.Lazy;


import ft.AlertDialogHelper;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class NotificationSoundPlayer {
    public static final Lazy lazyInstance = AlertDialogHelper.createByMode(LazyMode.NONE, LazyInitializer.FIFTH);
    /**
     * Marked volatile so that a list replaced on one thread is visible to the others.
     */
    public volatile List sounds;
    public final Context context;
    public final int maxRetries;
    public final Set pendingSet;
    /**
     * lazyPlayer and lazyHandler both pass this instance to ProviderFactory and differ only in the
     * selector, 0 or 1.
     */
    public final Lazy lazyPlayer = AlertDialogHelper.createByMode(LazyMode.NONE, new ProviderFactory(this, 0));
    /**
     * Collections.synchronizedSet makes single calls synchronized, and LinkedHashSet keeps
     * insertion order when the set is iterated.
     */
    public final Set listeners = Collections.synchronizedSet(new LinkedHashSet());
    public final Lazy lazyHandler = AlertDialogHelper.createByMode(LazyMode.NONE, new ProviderFactory(this, 1));

    public final boolean enabled = true;
    public int retries = 3;
    public int priority = 2;
    public int volumeLevel = 1;
    public com.twilio.audioswitch.AudioSwitch player;
    public Handler handler;
    public HandlerThread handlerThread;
    public int ticketCount;

    public NotificationSoundPlayer(Context context) {
        context.getClass();
        this.context = context;
        this.pendingSet = Collections.synchronizedSet(new LinkedHashSet());
        this.maxRetries = 1;
    }
}
