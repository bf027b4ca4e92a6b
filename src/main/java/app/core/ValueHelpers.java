package app.core;

import okhttp3.FormBody;

/**
 * toString() steps and a one-field form body.
 */
public final class ValueHelpers {
    private ValueHelpers() {
    }

    public static void appendIntPair(int first, String label, int second, String nextLabel, StringBuilder builder) {
        builder.append(first).append(label).append(second).append(nextLabel);
    }

    /** The id sent as decimal text under key. */
    public static FormBody addIntField(int id, FormBody.Builder builder, String key) {
        return builder.add(key, String.valueOf(id)).build();
    }
}
