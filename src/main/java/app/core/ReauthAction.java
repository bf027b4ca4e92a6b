package app.core;

import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.ui.ActivityHolder;
import me.velrator.friendstime.R;

/**
 * The button of the admin area when the server asks the admin to sign in again (gate "reauth"):
 * a dialog for the password, plus the authenticator code when the report says one is needed.
 * Confirming sends the reauth request (UiActionTask kind 24); an empty password keeps the dialog
 * open.
 */
public final class ReauthAction implements Action {
    public final ActivityHolder holder;
    public final int pageId;
    public final MemberReport report;

    public ReauthAction(ActivityHolder holder, int pageId, MemberReport report) {
        this.holder = holder;
        this.pageId = pageId;
        this.report = report;
    }

    @Override
    public final Object invoke() {
        LinearLayout root = holder.createContainer();
        EditText password = holder.createInput(128, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, holder.getString(R.string.org_reauth_password_hint));
        EditText code = holder.createInput(8, InputType.TYPE_CLASS_NUMBER, holder.getString(R.string.org_reauth_code_hint));
        // The code field is shown only when the server wants a second factor; otherwise it stays
        // empty and is sent as "".
        code.setVisibility(report != null && report.reauthNeedsCode ? 0 : 8);
        root.addView(password, ActivityHolder.rowParams(holder));
        root.addView(code, ActivityHolder.rowParams(holder));
        holder.showDialog(holder.getString(2131960375), root, holder.getString(R.string.confirm),
                new UiActionTask(password, holder, code, pageId, 24));
        return UnitValue.INSTANCE;
    }
}
