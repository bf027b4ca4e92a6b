/*
 * Holds an Android context and a string key per instance, plus one list shared by the whole
 * process through a volatile static field.
 */
package app.core;

import android.content.Context;

import java.util.ArrayList;

public final class CategoryCache {
    public static volatile ArrayList cache;
    public final Context context;
    public final String key;

    public CategoryCache(Context context, String key) {
        this.context = context;
        this.key = key;
    }
}
