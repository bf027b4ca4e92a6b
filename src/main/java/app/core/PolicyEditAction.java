/*
 * Builds the policy editor from the ActivityHolder's widget helpers, prefilled from the given
 * SecurityPolicy, and shows it as a dialog with a save button. Only the save action sends
 * anything: it puts the screen into loading, posts an admin action with the four switches as
 * "1"/"0" and both retention periods, and passes the answer to ForwardAction with kind 3 and the
 * stored position.
 */
package app.core;

import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.ui.ActivityHolder;
import me.velrator.friendstime.R;

/**
 * Kind 1: the edit button of the org security policy. A dialog shows the policy's four switches
 * and its two retention periods (days, 0 = keep forever); saving posts them with the policy's
 * field names and refreshes the section with the answer (position is the request generation).
 */
public final class PolicyEditAction implements Action {
    public final ActivityHolder holder;
    public final SecurityPolicy policy;
    public final int pageId;
    public final int position;
    public final int kind;

    public PolicyEditAction(ActivityHolder holder, SecurityPolicy policy, int pageId, int position, int kind) {
        this.holder = holder;
        this.policy = policy;
        this.pageId = pageId;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        LinearLayout root = holder.createContainer();
        // Captions come from resource ids given as plain numbers; each checkbox starts in the
        // policy's current state.
        CheckBox require2fa = holder.createCheckBox(holder.getString(2131960461), policy.require2fa);
        CheckBox requirePasskey = holder.createCheckBox(holder.getString(2131960466), policy.requirePasskey);
        CheckBox guestAllowed = holder.createCheckBox(holder.getString(2131960464), policy.guestAllowed);
        CheckBox domainJoin = holder.createCheckBox(holder.getString(2131960462), policy.domainJoin);
        EditText retentionFiles = holder.createInput(5, InputType.TYPE_CLASS_NUMBER, holder.getString(2131960469));
        EditText retentionAudit = holder.createInput(5, InputType.TYPE_CLASS_NUMBER, holder.getString(2131960468));
        // A period of zero or less leaves the field empty so its hint shows; saving it unchanged
        // sends "0" through days, so keep-forever survives an untouched save.
        if (policy.retentionFiles > 0) {
            retentionFiles.setText(String.valueOf(policy.retentionFiles));
        }
        if (policy.retentionAudit > 0) {
            retentionAudit.setText(String.valueOf(policy.retentionAudit));
        }
        root.addView(require2fa);
        root.addView(requirePasskey);
        root.addView(guestAllowed);
        root.addView(domainJoin);
        root.addView(retentionFiles, ActivityHolder.rowParams(holder));
        root.addView(retentionAudit, ActivityHolder.rowParams(holder));
        // The lambda runs only when save is pressed and reads the checkboxes and fields at that
        // moment, so the edits made in the dialog are what is sent.
        holder.showDialog(holder.getString(2131960463), root, holder.getString(R.string.save), () -> {
            holder.callback.setLoading(true);
            holder.apiClient.postAdminAction(new Pair2[]{
                    new Pair2("action", "policy"),
                    new Pair2("page_id", String.valueOf(pageId)),
                    new Pair2("require_2fa", require2fa.isChecked() ? "1" : "0"),
                    new Pair2("require_passkey", requirePasskey.isChecked() ? "1" : "0"),
                    new Pair2("guest_allowed", guestAllowed.isChecked() ? "1" : "0"),
                    new Pair2("domain_join", domainJoin.isChecked() ? "1" : "0"),
                    new Pair2("retention_days_files", days(retentionFiles)),
                    new Pair2("retention_days_audit", days(retentionAudit))}, new ForwardAction(holder, position, 3));
            return Boolean.TRUE;
        });
        return UnitValue.INSTANCE;
    }

    /** An empty or unreadable field counts as 0 (keep forever). */
    private static String days(EditText input) {
        // The trimmed text is parsed and floored at 0: " 30 " gives "30", "-5" gives "0". Letters,
        // an empty field or a number beyond int range throw NumberFormatException and give "0".
        try {
            return String.valueOf(Math.max(0, Integer.parseInt(input.getText().toString().trim())));
        } catch (NumberFormatException e) {
            return "0";
        }
    }
}
