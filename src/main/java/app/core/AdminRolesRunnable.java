/*
 * Applies a server response to the admin roles screen for one Role, in one of two modes set by the
 * constructor's int. Mode 0 looks up users for the role. A failure shows an error banner, one user
 * goes straight to showRoleActions, several users fill a chooser dialog whose items each call
 * showRoleActions, and none shows a warning. Any other mode lists the role's members in a dialog
 * or reports the server's rejection. Both modes stop early if the activity is finishing or
 * destroyed.
 */
package app.core;

import android.view.Window;

import me.velrator.friendstime.AdminRolesActivity;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdminRolesRunnable implements Runnable {
    /**
     * 0 selects the user lookup path, and every other value selects the member listing.
     */
    public final int mode;
    public final AdminRolesActivity activity;
    /**
     * Expected to be a FailureResult or a JsonOkResult; any other type reaches
     * MultiTypeHandler.throwUnsupportedOperation.
     */
    public final FeedBaseEntity result;
    /**
     * Supplies the label for both dialog titles and, in the listing mode, the userCount shown as
     * the subtitle.
     */
    public final Role target;

    public AdminRolesRunnable(AdminRolesActivity adminRolesActivity, FeedBaseEntity feedBaseEntity, Role role, int i) {
        this.mode = i;
        this.activity = adminRolesActivity;
        this.result = feedBaseEntity;
        this.target = role;
    }

    @Override
    public final void run() {
        try {
            String message;
            int mode = this.mode;
            Role target = this.target;
            FeedBaseEntity result = this.result;
            AdminRolesActivity adminRolesActivity = activity;
            switch (mode) {
                case 0:
                    // The response can arrive after the user has left the screen, so no banner or
                    // dialog is shown on a finishing or destroyed activity.
                    if ( adminRolesActivity.isFinishing() || adminRolesActivity.isDestroyed()) {
                        return;
                    }
                    if (result instanceof FailureResult) {
                        String message2 = ((FailureResult) result).message;
                        // A failure without its own message falls back to a generic string
                        // resource.
                        if (message2 == null) {
                            message2 = adminRolesActivity.getString(2131952057);

                        }
                        MessageBanner.showError(adminRolesActivity, message2);
                    } else if (result instanceof JsonOkResult) {
                        // optJSONArray gives null when "users" is missing or not an array, and
                        // that case joins the empty case in the warning branch.
                        JSONArray jSONArrayOptJSONArray = ((JsonOkResult) result).json.optJSONArray("users");
                        if (jSONArrayOptJSONArray != null && jSONArrayOptJSONArray.length() != 0) {
                            // With exactly one match no chooser is needed; getJSONObject(0) throws
                            // JSONException if that entry is not an object, and run() passes it
                            // on.
                            if (jSONArrayOptJSONArray.length() == 1) {
                                JSONObject jSONObjectOptJSONObject = jSONArrayOptJSONArray.getJSONObject(0);

                                adminRolesActivity.showRoleActions(jSONObjectOptJSONObject, target);
                                break;
                            } else {
                                TaggedHolder dialogHolder = DialogFactory.createDialog(adminRolesActivity, adminRolesActivity.getString(2131952065, target.label), null, true);
                                // The holder's second element is cast to an AppCompatDialog to
                                // reach its window; without a window the flags are simply skipped.
                                Window window = ((androidx.appcompat.app.AppCompatDialog) dialogHolder.second).getWindow();
                                if (window != null) {
                                    try {
                                        // Setting the window flags is best effort, so any failure
                                        // is swallowed and the dialog still opens.
                                        window.setFlags(8192, 8192);
                                    } catch (Throwable unused) {
                                    }
                                }
                                int length = jSONArrayOptJSONArray.length();
                                for (int i2 = 0; i2 < length; i2++) {
                                    // Entries that are not objects are skipped rather than failing
                                    // the whole list.
                                    JSONObject jSONObjectOptJSONObject2 = jSONArrayOptJSONArray.optJSONObject(i2);
                                    if (jSONObjectOptJSONObject2 != null) {
                                        String str3 = ViewUtils.concat("@", jSONObjectOptJSONObject2.optString("username"));
                                        String strOptString = jSONObjectOptJSONObject2.optString("role");
                                        // The subtitle joins role and id: role "mod" with id 42
                                        // gives "mod · #42", and a missing id reads as 0.
                                        TaggedHolder.addItem(dialogHolder, 2131231368, str3, false, null,
                                                strOptString + " \u00b7 #" + jSONObjectOptJSONObject2.optInt("id"),
                                                (Action) () -> {
                                                    // A tap opens the role actions for that user.
                                                    adminRolesActivity.showRoleActions(jSONObjectOptJSONObject2, target);
                                                    return UnitValue.INSTANCE;
                                                }, 12);
                                    }
                                }
                                // Shown only after every item has been added.
                                dialogHolder.showDialog();
                                break;
                            }
                        } else {
                            String string = adminRolesActivity.getString(2131952064);
                            MessageBanner.showWarning(adminRolesActivity, string);
                        }
                    } else {
                        MultiTypeHandler.throwUnsupportedOperation();

                        break;
                    }
                    return;
                default:
                    if ( adminRolesActivity.isFinishing() || adminRolesActivity.isDestroyed()) {
                        return;
                    }
                    if (result instanceof FailureResult) {

                        String message2 = ((FailureResult) result).message;
                        if (message2 == null) {
                            message2 = adminRolesActivity.getString(2131952057);

                        }
                        MessageBanner.showError(adminRolesActivity, message2);
                    } else if (result instanceof JsonOkResult) {
                        JSONObject json = ((JsonOkResult) result).json;
                        // Either a true "success" or a true "ok" counts as success; both default
                        // to false when absent.
                        if (json.optBoolean("success", false) || json.optBoolean("ok", false)) {
                            JSONArray jSONArrayOptJSONArray2 = json.optJSONArray("users");
                            // The subtitle uses target.userCount carried by the Role, not the
                            // length of the returned array.
                            TaggedHolder dialogHolder2 = DialogFactory.createDialog(adminRolesActivity, adminRolesActivity.getString(2131952074, target.label), adminRolesActivity.getString(2131952071, Integer.valueOf(target.userCount)), true);
                            Window window2 = ((androidx.appcompat.app.AppCompatDialog) dialogHolder2.second).getWindow();
                            if (window2 != null) {
                                try {
                                    window2.setFlags(8192, 8192);
                                } catch (Throwable unused2) {
                                }
                            }
                            // A missing or empty list still opens the dialog, with one placeholder
                            // item that has no subtitle and no action.
                            if (jSONArrayOptJSONArray2 == null || jSONArrayOptJSONArray2.length() == 0) {
                                String string2 = adminRolesActivity.getString(2131952072);
                                TaggedHolder.addItem(dialogHolder2, 2131231368, string2, false, null, null, null, 28);
                            } else {
                                int length2 = jSONArrayOptJSONArray2.length();
                                for (int i4 = 0; i4 < length2; i4++) {
                                    JSONObject jSONObjectOptJSONObject3 = jSONArrayOptJSONArray2.optJSONObject(i4);
                                    if (jSONObjectOptJSONObject3 != null) {
                                        // Unlike the lookup mode, these items are added with a
                                        // null action.
                                        TaggedHolder.addItem(dialogHolder2, 2131231368,
                                                ViewUtils.concat("@", jSONObjectOptJSONObject3.optString("username")), false, null,
                                                StringHelpers.withPrefix(jSONObjectOptJSONObject3.optInt("id"), "#"), null, 12);
                                    }
                                }
                            }
                            dialogHolder2.showDialog();
                        } else {
                            // A rejection prefers "message", then "error", then a fixed fallback
                            // text; a blank value counts as missing.
                            String str5 = json.optString("message", "");
                            message = str5;
                            if (StringUtils.isBlank(message)) {
                                message =json.optString("error", "") ;
                            }
                            MessageBanner.showError(adminRolesActivity, StringUtils.isBlank(message) ? "Der Server hat die Aktion abgelehnt." : message);
                        }
                    } else {
                        MultiTypeHandler.throwUnsupportedOperation();

                        break;
                    }
                    return;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Passes checked exceptions such as JSONException through run() unchanged.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
