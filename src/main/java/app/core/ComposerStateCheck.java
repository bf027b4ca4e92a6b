/*
 * An Action bound to a GroupPostComposerActivity whose kind picks one of two jobs. kind 0 reports
 * as a Boolean whether the composer holds anything worth keeping. Any other kind clears the chosen
 * groups and refreshes their summary.
 */
package app.core;

import android.text.Editable;

import androidx.appcompat.widget.AppCompatEditText;

import kotlin.text.StringsKt;
import me.velrator.friendstime.GroupPostComposerActivity;

public final class ComposerStateCheck implements Action {
    public final int kind;
    public final GroupPostComposerActivity activity;

    public ComposerStateCheck(GroupPostComposerActivity groupPostComposerActivity, int kind) {
        this.kind = kind;
        this.activity = groupPostComposerActivity;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0:
                AppCompatEditText appCompatEditText = this.activity.bodyInput;
                if (appCompatEditText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("contentInput");
                    throw null;
                }
                Editable editable = appCompatEditText.getText();
                // The checks short-circuit in this order: non-blank body text, an image file, a
                // video file, at least one selected group, then a non-empty kind value. The kind
                // value is read only when kindToggle exists, and bodyInput must already be set or
                // the check above throws.
                return Boolean.valueOf((editable != null && !StringsKt.isBlank(editable))
                                || this.activity.imageFile != null
                                || this.activity.videoFile != null
                                || !this.activity.selectedGroups.isEmpty()
                                || (this.activity.kindToggle != null && this.activity.getKindValue().length() > 0));
            default:
                this.activity.selectedGroups.clear();
                this.activity.updateMultiSummary();
                return UnitValue.INSTANCE;
        }
    }
}
