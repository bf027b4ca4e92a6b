package app.core;

import android.content.Context;

/**
 * The sign-in state under the name most screens use: it is {@link SessionStore}
 * (whose log tag is "SessionManager"), sharing its store, {@code securePrefs} and {@code lock}.
 */
public class SessionManager extends SessionStore {
    public SessionManager(Context context) {
        super(context);
    }
}
