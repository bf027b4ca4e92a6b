package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import app.core.ChatSyncHelper;
import app.core.LiveLocationManager;
import app.core.ValueTransform;

/**
 * Static helpers of the live-location share screens and the chat clearing callbacks: the share
 * states known to the UI (by share id), their change listeners, the service re-evaluation after a
 * share or viewer changed, and small activity helpers.
 */
public final class AlarmHelper {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Share state by share id, as the share screens last loaded it. */
    public static final HashMap<Object, Object> states = new HashMap<>();

    /** The shares listed on the share screens, by share id. */
    public static final HashMap<Object, Object> entries = new HashMap<>();

    /** Cached share details (viewers, positions) by share id. */
    public static final HashMap<Object, Object> cache = new HashMap<>();

    /** Listeners that hear the id of a share whose state changed (on the main thread). */
    public static final CopyOnWriteArrayList<ValueTransform> listeners = new CopyOnWriteArrayList<>();

    private AlarmHelper() {
    }

    public static void addListener(ValueTransform listener) {
        listeners.addIfAbsent(listener);
    }

    public static void removeListener(ValueTransform listener) {
        listeners.remove(listener);
    }

    /** Tells the listeners on the main thread that the share's state changed. */
    public static void notifyChanged(int shareId) {
        mainHandler.post(() -> {
            for (ValueTransform listener : listeners) {
                listener.invoke(shareId);
            }
        });
    }

    /** A share ended: drops its stored entry and tells the listeners. */
    public static void sync(int shareId, Context context) {
        LiveLocationManager.removeShare(shareId, context);
        notifyChanged(shareId);
    }

    /** Lets the running live-location service re-evaluate its schedule (on the main thread). */
    public static void reschedule() {
        mainHandler.post(LiveLocationManager::refreshLocation);
    }

    /** Lets the running live-location service refresh its notification. */
    public static void refresh() {
        LiveLocationManager.postUpdate();
    }

    /** The activity behind a context, unwrapping ContextWrappers; null if there is none. */
    public static Activity findActivity(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) {
                return (Activity) current;
            }
            current = ((ContextWrapper) current).getBaseContext();
        }
        return null;
    }

    /**
     * After a chat's history was cleared on the server: drops the chat from the local store. A
     * positive groupId names a group chat, else userId the partner.
     */
    public static void setState(Context context, int userId, int groupId) {
        ChatSyncHelper.resetChat(context, userId, groupId);
    }

    /** Whether the activity can still show a message (not finishing or destroyed). */
    public static boolean isEnabled(Activity activity) {
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
