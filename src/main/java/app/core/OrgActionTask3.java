/*
 * Callback for one inbox message on an organisation page, bound to the activity, the page id and
 * the message. Type 0 opens a reply dialog whose send button hands the typed text on to a
 * CallbackTask that carries the same page and message. Any other type switches loading on, flips
 * the message between its two status values and posts that change through the activity's client,
 * with an OrgSectionRenderer receiving the response.
 */
package app.core;

import android.widget.EditText;
import android.widget.LinearLayout;

import app.ui.CallbackDispatcher3;
import app.ui.DialogHelper2;
import me.velrator.friendstime.OrgActivity;
import me.velrator.friendstime.R;
import kotlin.jvm.internal.Intrinsics;

public final class OrgActionTask3 implements Action {
    public final int type;
    public final OrgActivity activity;
    public final int pageId;
    public final Message2 message;

    public OrgActionTask3(OrgActivity orgActivity, int pageId, Message2 message, int type) {
        this.type = type;
        this.activity = orgActivity;
        this.pageId = pageId;
        this.message = message;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0: {
                OrgActivity orgActivity = this.activity;
                int i = OrgActivity.NONE;
                String string = orgActivity.getString(R.string.org_inbox_reply_title);
                String string2 = orgActivity.getString(R.string.org_inbox_reply_hint);
                String string3 = orgActivity.getString(R.string.org_inbox_reply_send);
                // The reply task is built before the dialog, so the dialog callback can pass the
                // entered text to it together with the page id and message.
                CallbackTask callbackTask = new CallbackTask(orgActivity, this.pageId, this.message, 24);
                LinearLayout linearLayout = DialogHelper2.createVerticalLayout(orgActivity);
                EditText editText = DialogHelper2.createEditText(5000, orgActivity, string2, true);
                linearLayout.addView(editText, DialogHelper2.createMarginParams(8, orgActivity));
                // Kind 15 sends the trimmed text to callbackTask; a blank text shows an error.
                DialogHelper2.showDialog(orgActivity, string, linearLayout, string3,
                        new CallbackDispatcher3(editText, orgActivity, callbackTask, 15));
                return UnitValue.INSTANCE;
            }
            default: {
                UnitValue unitValue = UnitValue.INSTANCE;
                OrgActivity orgActivity4 = this.activity;
                int i2 = OrgActivity.NONE;
                orgActivity4.setLoading(true);
                OrgApiClient orgApiClient = orgActivity4.client;
                // client is a Kotlin lateinit field: if it is unset, reading it throws
                // UninitializedPropertyAccessException naming "client", and nothing is posted.
                if (orgApiClient == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                int messageId = this.message.id;
                // Toggle: a message marked "erledigt" goes back to "offen", and every other
                // status, unknown ones included, becomes "erledigt".
                String status = this.message.status.equals("erledigt") ? "offen" : "erledigt";
                OrgSectionRenderer renderer = new OrgSectionRenderer(orgActivity4, 15);
                // The form has four string fields: the inbox_state action, the page id, the
                // message id and the new status.
                Pair2[] pair2Arr = new Pair2[4];
                pair2Arr[0] = new Pair2("action", "inbox_state");
                pair2Arr[1] = new Pair2("page_id", String.valueOf(this.pageId));
                pair2Arr[2] = new Pair2("message_id", String.valueOf(messageId));
                pair2Arr[3] = new Pair2("status", status);
                orgApiClient.post("https://app.example/ajax/api_org2.php", OrgApiClient.buildForm(pair2Arr), renderer);
                return unitValue;
            }
        }
    }
}
