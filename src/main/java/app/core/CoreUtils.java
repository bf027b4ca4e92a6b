package app.core;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.util.Base64;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.io.FilesKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shared small helpers: null-safe equality, the lateinit check, the on-disk chat snapshot files
 * (with their locks), one-element lists, logging and URL-safe Base64.
 */
public final class CoreUtils {
    /** Guards deletes of chat snapshot files. */
    public static final Object fileLock = new Object();
    /** Guards reads and writes of chat snapshot files. */
    public static final Object cacheLock = new Object();
    /** Marks a delayed task that was disposed and may not be scheduled again (kotlinx's REMOVED_TASK symbol). */
    public static final Object DISPOSED = new Object() {
        @Override
        public String toString() {
            return "<REMOVED_TASK>";
        }
    };
    /** When the main screen last launched another screen (System.currentTimeMillis). */
    public static volatile long lastLaunchMillis;

    private CoreUtils() {
    }

    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean equal(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean valueOf(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    public static boolean contains(String current, String key) {
        return Intrinsics.areEqual(current, key);
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitializedPropertyAccess(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    private static File chatCacheDir(Context context) {
        return new File(context.getFilesDir(), "chat_snapshots");
    }

    /** The snapshot file of one chat of one account; its folder is created when missing. */
    public static File chatCacheFile(Context context, int ownUserId, int partnerId, int groupId) {
        File dir = chatCacheDir(context);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, ownUserId + "_" + (groupId > 0 ? "g" + groupId : "u" + partnerId) + ".json");
    }

    public static File cacheFile(Context context, int ownUserId, int partnerId, int groupId) {
        return chatCacheFile(context, ownUserId, partnerId, groupId);
    }

    /** Drops the chat snapshots of the account that signs out. */
    public static void resetOnLogout(Context context) {
        synchronized (fileLock) {
            FilesKt.deleteRecursively(chatCacheDir(context));
        }
        lastLaunchMillis = 0L;
    }

    public static List listOf(Object element) {
        return CollectionsKt.listOf(element);
    }

    public static List singletonList(Object element) {
        return CollectionsKt.listOf(element);
    }

    public static void logConcat(String prefix, String message, String tag) {
        Log.w(tag, prefix + message);
    }

    /** Decodes Base64 in the given alphabet: the URL-safe one ends "-_", the standard one "+/". */
    public static byte[] decodeBase64(String encoded, String alphabet) {
        return alphabet.endsWith("-_") ? Base64.getUrlDecoder().decode(encoded) : Base64.getDecoder().decode(encoded);
    }

    /** A request builder for the URL. */
    public static okhttp3.Request.Builder parseUrl(String url) {
        return new okhttp3.Request.Builder().url(url);
    }
}
