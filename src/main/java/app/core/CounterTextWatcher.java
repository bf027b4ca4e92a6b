/*
 * Keeps a character counter under a post detail input in step with the text. It shows the trimmed
 * length against a cap of 1000 and recolours the counter on every edit. Any edit also hides the
 * hint view if it is visible.
 */
package app.core;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import kotlin.text.StringsKt;
import me.velrator.friendstime.PostDetailActivity;

public final class CounterTextWatcher implements TextWatcher {
    public final TextView counterView;
    public final PostDetailActivity activity;
    public final int okColor;
    public final int errorColor;
    public final TextView hintView;

    public CounterTextWatcher(TextView counterView, PostDetailActivity activity,
                              int okColor, int errorColor, TextView hintView) {
        this.counterView = counterView;
        this.activity = activity;
        this.okColor = okColor;
        this.errorColor = errorColor;
        this.hintView = hintView;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // A null Editable is treated as empty, giving a count of 0.
        String raw = s != null ? s.toString() : null;
        if (raw != null) {
            raw = StringsKt.trim(raw).toString();
        }
        String value = raw != null ? raw : "";
        // Counts code points, not chars, so an emoji stored as a surrogate pair counts as one. For
        // example, "ab" plus one such emoji gives 3.
        int length = value.codePointCount(0, value.length());
        int max = 1000;
        PostDetailActivity postDetailActivity = this.activity;
        TextView counterView = this.counterView;
        // The format resource receives the length and then the max, for example 3 and 1000.
        String formatted = postDetailActivity.getString(2131966006, length, max);
        counterView.setText(formatted);
        int color = (length > 0 && length < 10) ? this.okColor : this.errorColor;
        counterView.setTextColor(color);
        View hintView = this.hintView;
        // The hint is hidden on the first edit, and this watcher never shows it again.
        if (hintView.getVisibility() == View.VISIBLE) {
            hintView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {}
}
