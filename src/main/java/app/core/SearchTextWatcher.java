/*
 * Debounces a search field. Each edit bumps a shared counter and schedules a MailNameCheckTask on
 * the activity handler 450 ms later, carrying the counter value at that moment. The task also gets
 * the shared holder, so a later edit moves the counter past the value that an earlier pending task
 * holds.
 */
package app.core;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import kotlin.text.StringsKt;
import me.velrator.friendstime.FtMailActivity;

public final class SearchTextWatcher implements TextWatcher {

    public final String query;

    public final FtMailActivity activity;

    public final SerializableInt state;

    public final TextView view;

    public SearchTextWatcher(final SerializableInt state, TextView view, FtMailActivity activity, String query) {
        this.state = state;
        this.view = view;
        this.activity = activity;
        this.query = query;
    }

    @Override public final void afterTextChanged(Editable editable) {
        String trimmed = null;
        String raw = editable == null ? null : editable.toString();
        if (raw != null) {
            trimmed = StringsKt.trim(raw).toString();
        }
        // Null text becomes the empty string, and whitespace-only input also counts as empty after
        // trimming.
        String tmp4 = trimmed == null ? "" : trimmed;

        // The counter rises even for empty input, which moves it past every task still pending.
        int tmp3 = this.state.value + 1;
        this.state.value = tmp3;
        if (tmp4.length() == 0) {
            // Empty input shows a fixed string at once and schedules nothing.
            this.view.setText(this.activity.getString(2131954118));
            return;
        }

        this.activity.handler.postDelayed(new MailNameCheckTask(tmp3, this.state, this.activity, tmp4, this.view, this.query), 450L);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
