/*
 * Callback that takes a string result and hands it to the UI thread. It wraps the string, together
 * with the activity, text view, holder, tag, start and end range and the three handlers it
 * captured, in a UiUpdateRunnable, and posts that with runOnUiThread. It returns at once with the
 * void result, so callers do not wait for the view update.
 */
package app.core;

import android.app.Activity;
import android.widget.TextView;
import app.ui.VoidResult;

public final class UiUpdateCallback implements ValueTransform {
    public final Activity activity;
    public final TextView textView;
    public final TaggedHolder taggedHolder;
    public final String tag;
    public final int start;
    public final int end;
    public final MomentsApi momentsApi;
    public final ComposeRequest composeRequest;
    public final ChatActionHandler chatActionHandler;

    public UiUpdateCallback(int start, int end, Activity activity, TextView textView, ChatActionHandler chatActionHandler, MomentsApi momentsApi, TaggedHolder taggedHolder, ComposeRequest composeRequest, String tag) {
        this.activity = activity;
        this.textView = textView;
        this.taggedHolder = taggedHolder;
        this.tag = tag;
        this.start = start;
        this.end = end;
        this.momentsApi = momentsApi;
        this.composeRequest = composeRequest;
        this.chatActionHandler = chatActionHandler;
    }

    @Override
    public final Object invoke(Object o) {
        String text = (String) o;
        // A null result throws here, before anything is posted.
        text.getClass();
        Activity activity = this.activity;
        TextView textView = this.textView;
        TaggedHolder taggedHolder = this.taggedHolder;
        String tag = this.tag;
        int start = this.start;
        int end = this.end;
        MomentsApi momentsApi = this.momentsApi;
        ComposeRequest composeRequest = this.composeRequest;
        ChatActionHandler chatActionHandler = this.chatActionHandler;
        // runOnUiThread runs the runnable at once when already on the UI thread. Otherwise it
        // queues the runnable, which then runs after invoke has returned.
        activity.runOnUiThread(new UiUpdateRunnable(activity, textView, text, taggedHolder, tag, start, end, momentsApi, composeRequest, chatActionHandler));
        return VoidResult.INSTANCE;
    }
}
