package app.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The owner of a list screen's rows (feed posts, friend suggestions, follow rows): the context
 * its rows start screens and show toasts from, a main-thread handler that results arriving on
 * network threads are posted to, and the signed-in session whose token the row actions send.
 */
public class UiHost {
    public final Context context;
    public final Handler handler;
    public final Session session;

    public UiHost(Context context, Session session) {
        this.context = context;
        this.session = session;
        this.handler = new Handler(Looper.getMainLooper());
    }

    public UiHost(Context context) {
        this(context, new Session(context));
    }
}
