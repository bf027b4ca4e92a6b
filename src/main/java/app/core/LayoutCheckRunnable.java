/*
 * Self-test step that inflates a list of (kind, layout resource) pairs in batches on a handler.
 * Successes, skipped layouts and failures are counted in shared mutable holders that carry over
 * from one run to the next. Each run checks the action first, then works through up to six items
 * from the shared cursor and reposts itself until the list is done. At the end it hands a
 * UiCheckResult to the callback. If the check returns false, the chain stops without a result.
 */
package app.core;

import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;
import me.velrator.friendstime.SelfTestActivity;

/**
 * Blaest alle Layouts schrittweise auf (hoechstens 6 pro Durchlauf) und sammelt die Fehler.
 */
public final class LayoutCheckRunnable implements Runnable {
    public final ActivityAction3 check;
    public final SerializableInt cursor;
    public final List items;
    public final SelfTestActivity activity;
    public final SerializableInt skippedCount;
    public final LayoutInflater inflater;
    public final SerializableInt okCount;
    public final ArrayList errors;
    public final Handler handler;
    public final CallbackAction callback;

    public LayoutCheckRunnable(ActivityAction3 check, SerializableInt cursor, List items, SelfTestActivity activity,
            SerializableInt skippedCount, LayoutInflater inflater, SerializableInt okCount, ArrayList errors,
            Handler handler, CallbackAction callback) {
        this.check = check;
        this.cursor = cursor;
        this.items = items;
        this.activity = activity;
        this.skippedCount = skippedCount;
        this.inflater = inflater;
        this.okCount = okCount;
        this.errors = errors;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void run() {
        int perFrame = 0;
        if (!((Boolean) check.invoke())) return; // nicht mehr aktiv -> dieser Lauf endet still
        // The cursor advances before the item is inspected, so an item is consumed even when it
        // fails. Example: 15 items are handled in runs of 6, 6 and 3.
        while (cursor.value < items.size() && perFrame < 6) {
            Pair2 item = (Pair2) items.get(cursor.value++);
            String kind = (String) item.first;
            int layoutRes = ((Number) item.second).intValue();
            perFrame++;
            if (LayoutFragmentScanner.containsFragment(activity, layoutRes, 0)) {
                // Layouts mit Fragment-Tags werden nicht geprueft.
                skippedCount.value++;
                continue;
            }
            Throwable failure;
            try {
                // A fresh FrameLayout parent with attachToRoot false gives the root proper layout
                // params without adding the view anywhere.
                inflater.inflate(layoutRes, new FrameLayout(activity), false);
                okCount.value++;
                continue;
            } catch (Throwable pass1) {
                // Layouts mit <merge> als Wurzel brauchen attachToRoot==true; nur fuer
                // diesen Fall ein zweiter Versuch, alles andere bleibt ein Fehler.
                try {
                    String msg = pass1.getMessage();
                    if (!StringsKt.contains(msg == null ? "" : msg, "merge", false)) {
                        // Rethrowing here lands in the inner catch, so the recorded failure is
                        // this first exception. A null message counts as empty text and is also
                        // rethrown.
                        throw pass1;
                    }
                    inflater.inflate(layoutRes, new FrameLayout(activity), true);
                    okCount.value++;
                    continue;
                } catch (Throwable pass2) {
                    failure = pass2;
                }
            }
            // Wurzelursache suchen (hoechstens 6 Ebenen).
            Throwable e = failure;
            int depth = 0;
            // Follows getCause while it is non-null and not the exception itself. The
            // post-increment allows at most six steps down the chain.
            while (e.getCause() != null && e.getCause() != e && depth++ < 6) {
                e = e.getCause();
            }
            String msg = failure.getMessage();
            // Newlines become spaces and the text is cut to 120 characters, so each error stays on
            // one log line.
            String first = StringsKt.take((msg == null ? "" : msg).replace('\n', ' '), 120);
            // The root suffix is added only when a deeper cause was found; otherwise it is empty.
            String root = e == failure ? "" : " <- " + e.getClass().getSimpleName() + ": "
                    + StringsKt.take((e.getMessage() == null ? "" : e.getMessage()).replace('\n', ' '), 120);
            // Each error line reads "kind: ExceptionClass: message", followed by " <- RootClass:
            // rootMessage" when there is a deeper cause.
            String line = kind + ": " + failure.getClass().getSimpleName() + ": " + first + root;
            errors.add(line);
            Log.e("UiLayoutCheck", line);
        }
        // An unfinished list reposts this same runnable, so the handler can process other messages
        // between batches.
        if (cursor.value < items.size()) {
            handler.post(this); // naechster Schwung
        } else {
            Log.w("UiLayoutCheck", "fertig: " + items.size() + " gesamt, " + okCount.value + " ok, " + skippedCount.value + " nicht geprueft, " + errors.size() + " fehlerhaft");
            callback.invoke(new UiCheckResult(errors, items.size(), okCount.value, skippedCount.value));
        }
    }
}
