package app.core;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import me.velrator.friendstime.R;

/**
 * The attachment row of the support screens: while a picked file is read and uploaded it shows a
 * progress bar, then the result or an error. It starts hidden. The remove button clears the row
 * and tells {@code onRemove} (an Action, or a ValueTransform that gets {@code true}) and runs
 * {@code callback} when one is set.
 */
public final class ProgressTarget extends LinearLayout implements Runnable {
    public final TextView label;
    public final ProgressBar progressBar;
    public final ImageButton removeButton;
    /** Runs when the remove button is tapped, after the row is cleared. */
    public Action callback;
    private Object onRemove;

    public ProgressTarget(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(pad, pad / 2, pad, pad / 2);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(VERTICAL);
        this.label = new TextView(context);
        this.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
        this.progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        this.progressBar.setMax(100);
        column.addView(this.label);
        column.addView(this.progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        this.removeButton = new ImageButton(context);
        this.removeButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        this.removeButton.setBackground(null);
        this.removeButton.setContentDescription(context.getString(R.string.remove));
        this.removeButton.setOnClickListener(v -> remove());
        addView(this.removeButton);
        setVisibility(GONE);
    }

    public Object getOnRemove() {
        return this.onRemove;
    }

    public void setOnRemove(Object onRemove) {
        this.onRemove = onRemove;
    }

    /** A new file is being read: the row shows an empty, running progress bar. */
    public void reset() {
        this.label.setText(getContext().getString(R.string.loading));
        this.progressBar.setIndeterminate(true);
        this.progressBar.setProgress(0);
        this.progressBar.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    /** Upload progress in percent (0-100). */
    public void setProgress(int percent) {
        this.progressBar.setIndeterminate(false);
        this.progressBar.setProgress(Math.max(0, Math.min(100, percent)));
        this.progressBar.setVisibility(VISIBLE);
        setVisibility(VISIBLE);
    }

    /** The file is ready (read or uploaded): the progress bar goes away, the row stays. */
    public void complete() {
        this.progressBar.setVisibility(GONE);
    }

    public void showError(String message) {
        this.label.setText(message);
        this.progressBar.setVisibility(GONE);
        setVisibility(VISIBLE);
    }

    /** The picked file was read: the row shows its name, without progress. */
    public void onLoaded(AttachmentData attachment) {
        this.label.setText(attachment.fileName);
        complete();
        setVisibility(VISIBLE);
    }

    /** Reading the picked file failed: the row is emptied (the screen shows the message). */
    public void onFailed() {
        clear();
    }

    /** Empties and hides the row. */
    public void clear() {
        this.label.setText(null);
        this.progressBar.setProgress(0);
        setVisibility(GONE);
    }

    /** The same as {@link #clear()}. */
    @Override
    public void run() {
        clear();
    }

    private void remove() {
        clear();
        Object listener = this.onRemove;
        if (listener instanceof Action) {
            ((Action) listener).invoke();
        } else if (listener instanceof ValueTransform) {
            ((ValueTransform) listener).invoke(Boolean.TRUE);
        }
        if (this.callback != null) {
            this.callback.invoke();
        }
    }
}
