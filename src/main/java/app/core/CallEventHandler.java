/*
 * Adapts two-argument callbacks onto LiveKitCallActivity. Each instance handles one event kind,
 * fixed by index at construction. Indexes 0, 5 and 7, and any index above 8, post a CallStateTask
 * to the UI thread. Index 4 posts a UiDispatchTask and index 6 posts a CallStatusRunnable. Indexes
 * 1, 2, 3 and 8 turn a success flag and an optional error text into a toast through showToast.
 */
package app.core;

import java.util.List;

import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.R;
import kotlin.Unit;

/**
 * Two-argument callback whose index selects the event. Argument types and their order differ per
 * index, and a mismatch fails the cast with ClassCastException. invoke always returns Unit.INSTANCE.
 */
public final class CallEventHandler implements ResultCallback4 {
    public final int index;
    public final LiveKitCallActivity activity;

    public CallEventHandler(LiveKitCallActivity activity2, int i) {
        this.index = i;
        this.activity = activity2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        LiveKitCallActivity liveKitCallActivity = this.activity;
        // Unboxing a null Boolean or Integer argument throws NullPointerException, in addition to
        // the ClassCastException a wrong type causes.
        switch (this.index) {
            case 0: {
                boolean cam = ((Boolean) obj).booleanValue();
                String str = (String) obj2;
                int noFlags = LiveKitCallActivity.NO_FLAGS;
                // The flag and text go to CallStateTask's three-argument constructor (activity,
                // boolean, String); every other CallStateTask here uses (activity, String,
                // boolean, mode).
                liveKitCallActivity.runOnUiThread(new CallStateTask(liveKitCallActivity, cam, str));
                return unit;
            }
            case 1: {
                boolean sharing = ((Boolean) obj).booleanValue();
                String error = (String) obj2;
                int noFlags = LiveKitCallActivity.NO_FLAGS;
                String text;
                // On success the started text is shown. On failure the error is formatted into the
                // start-error string, and null becomes "" so the placeholder gets an empty value
                // rather than the word "null".
                if (sharing) {
                    text = liveKitCallActivity.getString(R.string.call_screen_share_started);
                } else {
                    text = liveKitCallActivity.getString(R.string.call_screen_share_start_error, error != null ? error : "");
                }
                liveKitCallActivity.showToast(text);
                return unit;
            }
            case 2: {
                boolean stopped = ((Boolean) obj).booleanValue();
                String error = (String) obj2;
                int noFlags = LiveKitCallActivity.NO_FLAGS;
                String text;
                // As in case 8, a true flag shows the stopped text; a false flag still uses the
                // start-error string.
                if (stopped) {
                    text = liveKitCallActivity.getString(R.string.call_screen_share_stopped);
                } else {
                    text = liveKitCallActivity.getString(R.string.call_screen_share_start_error, error != null ? error : "");
                }
                liveKitCallActivity.showToast(text);
                return unit;
            }
            case 3: {
                boolean opened = ((Boolean) obj).booleanValue();
                String error = (String) obj2;
                int noFlags = LiveKitCallActivity.NO_FLAGS;
                String text;
                // Here success shows the document-ready text; the failure path is the same as in
                // cases 1, 2 and 8.
                if (opened) {
                    text = liveKitCallActivity.getString(R.string.call_screen_document_ready);
                } else {
                    text = liveKitCallActivity.getString(R.string.call_screen_share_start_error, error != null ? error : "");
                }
                liveKitCallActivity.showToast(text);
                return unit;
            }
            case 4: {
                // The arguments here are (List, Integer), unlike the Boolean-first cases; the
                // badge count and the list go to UiDispatchTask with mode 2.
                List participants = (List) obj;
                int chatBadge = ((Integer) obj2).intValue();
                int noFlags = LiveKitCallActivity.NO_FLAGS;
                liveKitCallActivity.runOnUiThread(new UiDispatchTask(liveKitCallActivity, chatBadge, participants, 2));
                return unit;
            }
            case 5: {
                // Case 5 takes (String, Boolean), the reverse of case 0, and selects CallStateTask
                // mode 2.
                String error = (String) obj;
                boolean cam = ((Boolean) obj2).booleanValue();
                int noFlags = LiveKitCallActivity.NO_FLAGS;
                liveKitCallActivity.runOnUiThread(new CallStateTask(liveKitCallActivity, error, cam, 2));
                return unit;
            }
            case 6: {
                String sid = (String) obj;
                ((Boolean) obj2).booleanValue();
                int noFlags = LiveKitCallActivity.NO_FLAGS;
                liveKitCallActivity.runOnUiThread(new CallStatusRunnable(sid, liveKitCallActivity));
                return unit;
            }
            case 7: {
                String sid = (String) obj;
                boolean muted = ((Boolean) obj2).booleanValue();
                int noFlags = LiveKitCallActivity.NO_FLAGS;
                // Mode 3 of CallStateTask receives sid and the muted flag.
                liveKitCallActivity.runOnUiThread(new CallStateTask(liveKitCallActivity, sid, muted, 3));
                return unit;
            }
            case 8: {
                boolean started = ((Boolean) obj).booleanValue();
                String error = (String) obj2;
                int noFlags = LiveKitCallActivity.NO_FLAGS;
                String text;
                if (started) {
                    text = liveKitCallActivity.getString(R.string.call_screen_share_stopped);
                } else {
                    text = liveKitCallActivity.getString(R.string.call_screen_share_start_error, error != null ? error : "");
                }
                liveKitCallActivity.showToast(text);
                return unit;
            }
            default: {
                // Every index other than 0 to 8, including negative ones, lands here and selects
                // CallStateTask mode 0.
                String sid = (String) obj;
                boolean busy = ((Boolean) obj2).booleanValue();
                int noFlags = LiveKitCallActivity.NO_FLAGS;
                liveKitCallActivity.runOnUiThread(new CallStateTask(liveKitCallActivity, sid, busy, 0));
                return unit;
            }
        }
    }
}
