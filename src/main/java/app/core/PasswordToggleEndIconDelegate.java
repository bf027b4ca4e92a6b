/*
 * End-icon delegate built around password masking of an attached EditText. It supplies its icon (a
 * default resource unless the constructor gets a nonzero one), a fixed hint resource, an
 * always-visible flag and a click listener. It reports the password as shown whenever no EditText
 * is attached or the field is not using PasswordTransformationMethod. onInit and setEditText both
 * refresh the icon state. hidePassword masks unconditionally, while hidePasswordIfNeeded masks
 * only for four exact input types.
 */
package app.core;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public final class PasswordToggleEndIconDelegate extends EndIconDelegate {
    public final ActivityClickListener iconClickListener;
    public int iconRes;
    public EditText editText;

    public PasswordToggleEndIconDelegate(EndIconContext endIconContext, int i) {
        super(endIconContext);
        this.iconRes = 2131230930;
        this.iconClickListener =  new ActivityClickListener(17, this);
        // Zero means no override, so the default icon resource set above stays.
        if (i != 0) {
            this.iconRes = i;
        }
    }

    @Override // app.core.EndIconDelegate
    public final void onInit() {
        refreshIconState();
    }

    @Override // app.core.EndIconDelegate
    public final int getHintRes() {
        return 2131960663;
    }

    @Override // app.core.EndIconDelegate
    public final int getIconRes() {
        return this.iconRes;
    }

    @Override // app.core.EndIconDelegate
    public final View.OnClickListener getOnIconClickListener() {
        return this.iconClickListener;
    }

    @Override // app.core.EndIconDelegate
    public final boolean isEndIconVisible() {
        return true;
    }

    @Override
    public final boolean isPasswordShown() {
        TextView editText = this.editText;
        // An absent field counts as shown; for example, before setEditText is called this returns
        // true.
        if (editText == null || !(editText.getTransformationMethod() instanceof PasswordTransformationMethod)) {
            return true;
        }
        return false;
    }

    @Override // app.core.EndIconDelegate
    public final void setEditText(EditText editText) {
        this.editText = editText;
        // Refreshing after the assignment makes the icon reflect the new field's current masking.
        refreshIconState();
    }

    @Override // app.core.EndIconDelegate
    public final void hidePasswordIfNeeded() {
        EditText editText = this.editText;
        // Input types are compared for exact equality, so a type carrying any other flags besides
        // one of these four values is left unmasked.
        if (editText != null && (editText.getInputType() == 16 || this.editText.getInputType() == 128 || this.editText.getInputType() == 144 || this.editText.getInputType() == 224)) {
            this.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }

    @Override
    public final void hidePassword() {
        EditText editText = this.editText;
        if (editText != null) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
    }
}
