/*
 * Runs one of two actions for the request named by requestId, chosen by which constructor built
 * it: the (baseUrl, requestId, data) order gives kind 0, and the (data, baseUrl, requestId) order
 * gives kind 1. Kind 0 posts to "/ajax/zukauf_aufheben.php" under baseUrl with aktion=ablehnen and
 * r set to requestId, and leaves the response to JsonResponseCallback5. Kind 1 shows an input
 * dialog with a masked password field and a numeric code field, wired to an ActivityCallbacks
 * built from the same four values.
 */
package app.core;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;

public final class PurchaseDialogAction implements Function0 {
    public final int kind;
    public final FragmentActivity activity;
    public final JSONObject data;
    public final String baseUrl;
    public final String requestId;

    public PurchaseDialogAction(FragmentActivity activity, String baseUrl, String requestId, JSONObject data) {
        this.kind = 0;
        this.activity = activity;
        this.baseUrl = baseUrl;
        this.requestId = requestId;
        this.data = data;
    }

    public PurchaseDialogAction(FragmentActivity activity, JSONObject data, String baseUrl, String requestId) {
        this.kind = 1;
        this.activity = activity;
        this.data = data;
        this.baseUrl = baseUrl;
        this.requestId = requestId;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        FragmentActivity fragmentActivity = this.activity;
        JSONObject data = this.data;
        String baseUrl = this.baseUrl;
        String requestId = this.requestId;
        switch (i) {
            case 0:
                ApiRequests.postRequest(fragmentActivity, baseUrl, "/ajax/zukauf_aufheben.php", MapUtils.mapOf(new Pair2("aktion", "ablehnen"), new Pair2("r", requestId)), new JsonResponseCallback5(fragmentActivity, data, 4));
                break;
            default:
                // The dialog text comes from data's "pw_rueckfall" entry and falls back to the key
                // itself when that entry is absent.
                String optString = data.optString("pw_rueckfall", "pw_rueckfall");
                ActivityCallbacks couponCallback = new ActivityCallbacks(fragmentActivity, baseUrl, requestId, data, 13);
                float f = 16;
                float density = fragmentActivity.getResources().getDisplayMetrics().density;
                // The padding is 16dp converted to pixels and truncated: a density of 2.625 gives
                // 42, so the sides get 42 and the top 21.
                int padding = (int) (f * density);
                LinearLayout linearLayout = new LinearLayout(fragmentActivity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                int halfPadding = padding / 2;
                linearLayout.setPadding(padding, halfPadding, padding, 0);
                EditText passwordField = new EditText(fragmentActivity);
                // 129 is text input with the password variation, so typing is masked; the 2 set
                // below limits the second field to digits.
                passwordField.setInputType(129);
                passwordField.setHint("••••••");
                EditText codeField = new EditText(fragmentActivity);
                codeField.setInputType(2);
                codeField.setHint("2FA");
                codeField.setMaxLines(1);
                linearLayout.addView(passwordField);
                linearLayout.addView(codeField);
                String string = fragmentActivity.getString(android.R.string.ok);
                // The ActivityCallbacks and both EditTexts are handed together to
                // ActionDispatcher, and the dialog uses the platform's OK and Cancel labels.
                DialogFactory.showInputDialog(fragmentActivity, optString, linearLayout, null, string, fragmentActivity.getString(android.R.string.cancel), null, false, null, new ActionDispatcher(couponCallback, passwordField, codeField, 18), 968);
                break;
        }
        return unit;
    }
}
