/*
 * Handles the results of family actions, with one instance per kind. Kind 0 reads an invite code
 * and link from the JSON result and offers them in a share dialog, then reloads. Kinds 3 and 5
 * clear a pending counter on the activity before reloading. Kind 4 closes the activity, and every
 * other kind, including the default, only reloads.
 */
package app.ui;

import me.velrator.friendstime.FamilyActivity;
import me.velrator.friendstime.R;

import org.json.JSONObject;
import app.core.StringUtils;
import app.core.ValueTransform;

public final class FamilyActivityCallback implements ValueTransform {
    /**
     * Selects the branch in invoke; values with no case of their own fall into the default reload.
     */
    public final int kind;
    public final FamilyActivity activity;

    public FamilyActivityCallback(FamilyActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Returns VoidValue.INSTANCE on every path. Only kind 0 reads the result's contents.
     */
    @Override
    public final Object invoke(Object result) {
        int kind = this.kind;
        FamilyActivity activity = this.activity;
        // The result must be a JSONObject or null, or the cast throws before any branch runs.
        JSONObject obj = (JSONObject) result;
        switch (kind) {
            case 0 -> {
                boolean isAdmin = FamilyActivity.resumed;
                String code = "";
                String deepLink = "";
                // A null result leaves code blank, so no dialog is shown, but data is still
                // reloaded.
                if (obj != null) {
                    String codeValue = obj.optString("code");
                    if (codeValue == null) codeValue = "";
                    code = codeValue;
                }
                if (obj != null) {
                    String linkValue = obj.optString("link");
                    if (linkValue == null) linkValue = "";
                    deepLink = linkValue;
                }
                // A blank code skips the dialog. A finishing activity also skips it, because a
                // dialog cannot be shown on it.
                if (!StringUtils.isBlank(code) && !activity.isFinishing()) {
                    var expiresStr = "";
                    if (obj != null) {
                        var s = obj.optString("expires_at");
                        if (s != null) expiresStr = s;
                    }
                    // An absent expires_at is passed to formatDateTime as an empty string.
                    var expires = FamilyActivity.formatDateTime(expiresStr);
                    // The share button gets both the code and the deep link through
                    // FamilyDialogClickListener kind 1. The OK button has no listener and only
                    // dismisses.
                    new AlertDialogBuilder(activity, 0).setTitle(R.string.family_invite_link)
                        .setMessage(activity.getString(R.string.family_invite_code_msg, code, expires))
                        .setPositiveButton(R.string.common_share, new FamilyDialogClickListener(activity, code, deepLink, 1))
                        .setNegativeButton(R.string.ok, null)
                        .show();
                }
                // Runs whether or not the dialog appeared.
                activity.loadData();
                return VoidValue.INSTANCE;
            }
            case 1 -> {
                boolean isAdmin = FamilyActivity.resumed;
                activity.loadData();
                return VoidValue.INSTANCE;
            }
            case 2 -> {
                boolean isAdmin = FamilyActivity.resumed;
                activity.loadData();
                return VoidValue.INSTANCE;
            }
            case 3 -> {
                // Resets pendingRequest to 0 before loadData, so the reload sees the cleared
                // value.
                activity.pendingRequest = 0;
                activity.loadData();
                return VoidValue.INSTANCE;
            }
            case 4 -> {
                boolean isAdmin = FamilyActivity.resumed;
                // Ends the screen instead of reloading it.
                activity.finish();
                return VoidValue.INSTANCE;
            }
            case 5 -> {
                // Resets pendingInvite to 0 before reloading, like kind 3 does for pendingRequest.
                activity.pendingInvite = 0;
                activity.loadData();
                return VoidValue.INSTANCE;
            }
            case 6 -> {
                boolean isAdmin = FamilyActivity.resumed;
                activity.loadData();
                return VoidValue.INSTANCE;
            }
            case 7 -> {
                boolean isAdmin = FamilyActivity.resumed;
                activity.loadData();
                return VoidValue.INSTANCE;
            }
            case 8 -> {
                boolean isAdmin = FamilyActivity.resumed;
                activity.loadData();
                return VoidValue.INSTANCE;
            }
            case 9 -> {
                boolean isAdmin = FamilyActivity.resumed;
                activity.loadData();
                return VoidValue.INSTANCE;
            }
            case 10 -> {
                boolean isAdmin = FamilyActivity.resumed;
                activity.loadData();
                return VoidValue.INSTANCE;
            }
            case 11 -> {
                boolean isAdmin = FamilyActivity.resumed;
                activity.loadData();
                return VoidValue.INSTANCE;
            }
            case 12 -> {
                boolean isAdmin = FamilyActivity.resumed;
                activity.loadData();
                return VoidValue.INSTANCE;
            }
            case 13 -> {
                boolean isAdmin = FamilyActivity.resumed;
                activity.loadData();
                return VoidValue.INSTANCE;
            }
            case 14 -> {
                boolean isAdmin = FamilyActivity.resumed;
                activity.loadData();
                return VoidValue.INSTANCE;
            }
            case 15 -> {
                boolean isAdmin = FamilyActivity.resumed;
                activity.loadData();
                return VoidValue.INSTANCE;
            }
            case 16 -> {
                boolean isAdmin = FamilyActivity.resumed;
                activity.loadData();
                return VoidValue.INSTANCE;
            }
            case 17 -> {
                boolean isAdmin = FamilyActivity.resumed;
                activity.loadData();
                return VoidValue.INSTANCE;
            }
            // Kinds without their own case, including negatives and values above 17, land here and
            // only reload.
            default -> {
                boolean isAdmin = FamilyActivity.resumed;
                activity.loadData();
                return VoidValue.INSTANCE;
            }
        }
    }
}
