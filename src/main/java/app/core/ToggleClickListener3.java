/*
 * Handles taps on a control that wants one hint tap before it starts work through callback. The
 * two BooleanHolder flags are shared with the objects this listener builds: primary blocks taps
 * while it is true, and secondary records that the hint has been shown. On the acting tap,
 * DialogFactory.setBusy runs first. Then callback receives a UiThreadCallback built from the same
 * holders, views, config and options.
 */
package app.core;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

public final class ToggleClickListener3 implements View.OnClickListener {
    public final BooleanHolder primary;
    public final ValueTransform callback;
    public final BooleanHolder secondary;
    public final boolean compact;
    public final TextView statusView;
    public final Activity activity;
    public final TextView messageView;
    public final ResultHolder2 config;
    public final ChipCallbacks options;
    public final TaggedHolder dialog;
    public final TextView counterView;

    public ToggleClickListener3(BooleanHolder primary, ValueTransform callback, BooleanHolder secondary,
                                boolean compact, TextView statusView, Activity activity,
                                TextView messageView, ResultHolder2 config, ChipCallbacks options,
                                TaggedHolder dialog, TextView counterView) {
        this.primary = primary;
        this.callback = callback;
        this.secondary = secondary;
        this.compact = compact;
        this.statusView = statusView;
        this.activity = activity;
        this.messageView = messageView;
        this.config = config;
        this.options = options;
        this.dialog = dialog;
        this.counterView = counterView;
    }

    @Override
    public final void onClick(View v) {
        // Ignores taps while primary is set, and also when no callback was given.
        if (primary.value) return;
        if (callback == null) return;
        // In compact mode the hint step is skipped, so the first tap already acts.
        if (secondary.value || compact) {
            DialogFactory.setBusy(primary, messageView, activity, config, compact, options, true);
            callback.invoke(
                new UiThreadCallback(activity, dialog, secondary, statusView, primary,
                    messageView, config, compact, options, counterView)
            );
        } else {
            // First tap only shows the hint; the next tap proceeds.
            secondary.value = true;
            statusView.setText(activity.getString(2131964996));
            // Reads the hint aloud for accessibility services as well, since only the text
            // changed.
            statusView.announceForAccessibility(statusView.getText());
        }
    }
}
