/*
 * Maps a tapped entry in a member's option list to its action. invoke receives an index, reads the
 * option key from choices and switches on it. "al" and "rep" report flipped flag values through
 * the shared callback. "freq" opens a picker and "rm" a confirm dialog first. "resend" posts a
 * request carrying the member id.
 */
package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import me.velrator.friendstime.FamilyActivity;

import org.json.JSONObject;
import kotlin.Unit;

public final class FamilyActionHandler2 implements ValueTransform {
    public final ArrayList choices;
    public final CallbackDispatcher7 callback;
    public final boolean reported;
    public final boolean allowed;
    public final String username;
    public final FamilyActivity familyActivity;
    public final String userId;
    public final JSONObject userJson;

    public FamilyActionHandler2(ArrayList choices, CallbackDispatcher7 callback, boolean reported, boolean allowed, String username, FamilyActivity familyActivity, String userId, JSONObject userJson) {
        this.choices = choices;
        this.callback = callback;
        this.reported = reported;
        this.allowed = allowed;
        this.username = username;
        this.familyActivity = familyActivity;
        this.userId = userId;
        this.userJson = userJson;
    }

    @Override
    public final Object invoke(Object obj) {
        // obj must be an Integer index within choices; an index out of range makes ArrayList.get
        // throw.
        int i = ((Integer) obj).intValue();
        FamilyActivity activity = this.familyActivity;
        String id = this.userId;
        JSONObject u = this.userJson;
        CallbackDispatcher7 onBadgeUpdated = this.callback;
        boolean reported = this.reported;
        boolean allowed = this.allowed;
        String username = this.username;
        ArrayList items = this.choices;
        boolean operation = FamilyActivity.resumed;
        String string = (String) items.get(i);
        // The string switch matches on hashCode and then confirms with equals, so only the exact
        // keys act. Unknown keys fall through, and only Unit is returned.
        switch (string.hashCode()) {
            case -934441925:
                if (string.equals("resend")) {
                    Map<String, String> entries = Collections.singletonMap("id", id);
                    // The id is sent as the only form entry, and the reply is handled by
                    // FamilyActionHandler mode 16.
                    activity.postAction("trusted_resend", entries, true, new FamilyActionHandler(activity, 16));
                    break;
                }
                break;
            case 3115:
                if (string.equals("al")) {
                    // "al" flips only the allowed flag. For example, reported false and allowed
                    // true give onBadgeUpdated(false, false, username).
                    onBadgeUpdated.invoke(Boolean.valueOf(reported), Boolean.valueOf(!allowed), username);
                    break;
                }
                break;
            case 3151480:
                if (string.equals("freq")) {
                    // The picked value is forwarded with the current reported and allowed flags
                    // unchanged.
                    FlaggedStringInvoker onPick = new FlaggedStringInvoker(onBadgeUpdated, reported, allowed);
                    activity.showFrequencyPicker(username, false, value -> {
                        onPick.invoke(value);
                        return kotlin.Unit.INSTANCE;
                    });
                    break;
                }
                break;
            case 112797:
                if (string.equals("rep")) {
                    // "rep" flips only reported and keeps allowed as it was.
                    onBadgeUpdated.invoke(Boolean.valueOf(!reported), Boolean.valueOf(allowed), username);
                    break;
                }
                break;
            case 3643:
                if (string.equals("rm")) {
                    String string2 = activity.getString(2131962873);
                    String optString = u.optString("name");
                    String string3 = activity.getString(2131962873);
                    String string4 = activity.getString(2131962975);
                    // "rm" only asks for confirmation here. Removal is left to FamilyActionCallback
                    // once the dialog is confirmed.
                    UiUtils.showConfirmDialog(activity, string2, optString, string3, string4, null, new FamilyActionCallback(activity, id, 2), 64);
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
