package app.core;

import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

/**
 * The UI half of two CallbackDispatcher12 results, posted to the view's queue.
 * Kind 13 (CallbackDispatcher12 11): the text of a collapsed section has been loaded. The load
 * flag is cleared and the button enabled again; a loaded text (non-null) is put into the section,
 * the section is marked loaded and the expand action runs. Without a text the section stays
 * collapsed and the button can be tapped again.
 * Kind 16 (CallbackDispatcher12 14): the account's read-receipt setting. Unless the user has
 * already toggled the switch (pending flag), the switch takes the account value while the
 * suppress flag keeps its listener from sending it back; then the summary is refreshed.
 */
public final class PostedUiTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    public PostedUiTask(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }

    @Override
    public void run() {
        switch (kind) {
            case 13: {
                BooleanHolder loading = (BooleanHolder) first;
                Button button = (Button) second;
                String value = (String) third;
                TextView target = (TextView) fourth;
                BooleanHolder loaded = (BooleanHolder) fifth;
                TaskRunnable8 expand = (TaskRunnable8) sixth;
                loading.value = false;
                button.setEnabled(true);
                if (value != null) {
                    target.setText(value);
                    loaded.value = true;
                    expand.invoke();
                }
                return;
            }
            default: {
                SettingsFragment fragment = (SettingsFragment) first;
                BooleanHolder pending = (BooleanHolder) second;
                ViewClickTask refreshSummary = (ViewClickTask) third;
                SwitchCompat toggle = (SwitchCompat) fourth;
                boolean on = (Boolean) fifth;
                BooleanHolder suppress = (BooleanHolder) sixth;
                if (!fragment.isAdded()) {
                    return;
                }
                if (!pending.value && toggle.isChecked() != on) {
                    suppress.value = true;
                    toggle.setChecked(on);
                    suppress.value = false;
                }
                refreshSummary.invoke();
                return;
            }
        }
    }
}
