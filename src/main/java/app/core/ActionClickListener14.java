/*
 * Handles a click in one of three ways, chosen by `kind`, which each constructor fixes. Kind 0
 * opens a confirmation dialog for a JSON item in the admin list. Kind 1 opens the photo viewer for
 * a single photo from a chat row. Kind 2 reacts to a choice in a popup: it vibrates, dismisses the
 * popup and hands `text` to the callback. The fields are shared by all three kinds, hold different
 * types in each, and are cast back in `onClick`.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import me.velrator.friendstime.AdminListActivity;

import org.json.JSONObject;
import ft.DialogHelper;
import kotlin.text.StringsKt;

public final class ActionClickListener14 implements View.OnClickListener {
    /**
     * Selects the `onClick` branch: 0 and 1 have their own cases, and any other value (2, as the
     * popup constructor sets it) takes the default branch.
     */
    public final int kind;
    public final Object owner;
    public final boolean enabled;
    public final Object related;
    public final Object arg;
    public final String text;

    /**
     * Popup form: `enabled` chooses between an animated dismissal and an immediate one.
     */
    public ActionClickListener14(TextView textView, boolean z, PopupWindow popupWindow, GroupDetailCallback groupDetailCallback, String str) {
        this.kind = 2;
        this.owner = textView;
        this.enabled = z;
        this.related = popupWindow;
        this.arg = groupDetailCallback;
        this.text = str;
    }

    public ActionClickListener14(ChatAdapter chatAdapter, FallViewHolder fallViewHolder, String str, String str2, String str3, boolean z) {
        this.kind = 1;
        this.owner = fallViewHolder;
        this.text = str;
        this.arg = str2;
        this.related = str3;
        this.enabled = z;
    }

    public ActionClickListener14(AdminListActivity adminListActivity, JSONObject jSONObject, String str, String str2, boolean z) {
        this.kind = 0;
        this.owner = adminListActivity;
        this.related = jSONObject;
        this.text = str;
        this.arg = str2;
        this.enabled = z;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.kind;
        String str = this.text;
        Object obj = this.arg;
        Object obj2 = this.related;
        Object obj3 = this.owner;
        switch (i) {
            case 0:
                AdminListActivity adminListActivity = (AdminListActivity) obj3;
                JSONObject jSONObject = (JSONObject) obj2;
                String str2 = (String) obj;
                // These `getClass` calls throw a NullPointerException before any dialog is built
                // if `text` or `arg` is null.
                str.getClass();
                str2.getClass();
                int i2 = AdminListActivity.NONE;
                // `optInt` yields 0 when the item has no "id", so the task below would get id 0.
                int optInt = jSONObject.optInt("id");
                // The dialog title is the action label with a question mark, e.g. "Delete" becomes
                // "Delete?".
                String concat = str2.concat("?");
                String optString = jSONObject.optString("title");
                optString.getClass();
                // The message is the item's title cut to its first 140 characters. The item id and
                // `text` are bound into the `ActionTask8` handed to the dialog.
                DialogHelper.showOptionsDialog(adminListActivity, concat, StringsKt.take(optString, 140), str2, "Abbrechen", null, this.enabled, false, null, new ActionTask8(adminListActivity, optInt, str, 0), 416);
                break;
            case 1:
                FallViewHolder fallViewHolder = (FallViewHolder) obj3;
                // Each value is wrapped in a one-element array, so the viewer gets exactly one
                // photo and opens it at index 0.
                String[] strArr = {(String) obj};
                String str3 = (String) obj2;
                Context context = fallViewHolder.itemView.getContext();
                context.getClass();
                ChatAdapter.openPhotoViewer(context, new String[]{str}, strArr, new String[]{str3}, 0, this.enabled);
                break;
            default:
                TextView textView = (TextView) obj3;
                PopupWindow popupWindow = (PopupWindow) obj2;
                GroupDetailCallback groupDetailCallback = (GroupDetailCallback) obj;
                AppUtils6.vibrateNotify(textView);
                if (this.enabled) {
                    // Scales the label up to 1.35 over 90 ms, and `PopupDismisser` closes the
                    // popup only when the animation ends.
                    textView.animate().scaleX(1.35f).scaleY(1.35f).setDuration(90L).withEndAction(new PopupDismisser(popupWindow, 0)).start();
                } else {
                    // Any exception from `dismiss` is swallowed so the callback below still runs.
                    try {
                        popupWindow.dismiss();
                    } catch (Throwable unused) {
                    }
                }
                // Runs in both branches, before an animated dismissal has finished.
                groupDetailCallback.invoke(str);
                break;
        }
    }
}
