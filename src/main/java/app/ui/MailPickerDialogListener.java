/*
 * Handles a tap in a number-picker dialog. The tapped position picks a number from options, stores
 * it in a shared SerializableInt, relabels the linked button and refreshes the summary text. The
 * two modes differ only in the label formatter, the property name reported for an unset button,
 * and the order in which the two values go to updateSummary.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import java.util.List;

import me.velrator.friendstime.FtMailActivity;
import app.core.SerializableInt;
import kotlin.jvm.internal.Intrinsics;

public final class MailPickerDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final SerializableInt selectedValue;
    public final List options;
    public final MenuAnchor buttonRef;
    public final FtMailActivity activity;
    public final SerializableInt otherValue;
    public final TextView summaryView;

    public MailPickerDialogListener(SerializableInt selectedValue, List options, MenuAnchor buttonRef, FtMailActivity activity, SerializableInt otherValue, TextView summaryView, int mode) {
        this.mode = mode;
        this.selectedValue = selectedValue;
        this.options = options;
        this.buttonRef = buttonRef;
        this.activity = activity;
        this.otherValue = otherValue;
        this.summaryView = summaryView;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0: {
                List knownFolders = FtMailActivity.knownFolders;
                // which indexes options directly, so options must match the dialog items one to
                // one. For example, which 2 with options [1, 7, 30] stores 30.
                int selected = this.selectedValue.value = ((Number) this.options.get(which)).intValue();
                Object button = this.buttonRef.value;
                if (button == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mbB");
                    throw null;
                }
                ((MaterialButton) button).setText(FtMailActivity.formatPrimaryLabel(this.activity, selected));
                // Mode 0 passes its own value second and the other mode passes it first. This
                // keeps each value in its fixed position in updateSummary, whichever picker
                // changed.
                FtMailActivity.updateSummary(this.activity, this.otherValue, this.selectedValue, this.summaryView);
                return;
            }
            default: {
                List knownFolders = FtMailActivity.knownFolders;
                int selected = this.selectedValue.value = ((Number) this.options.get(which)).intValue();
                Object button = this.buttonRef.value;
                if (button == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tageB");
                    throw null;
                }
                ((MaterialButton) button).setText(FtMailActivity.formatSecondaryLabel(this.activity, selected));
                FtMailActivity.updateSummary(this.activity, this.selectedValue, this.otherValue, this.summaryView);
                return;
            }
        }
    }
}
