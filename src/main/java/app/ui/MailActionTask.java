/*
 * Runs one mail action, chosen by actionId when invoke is called, against the single string value
 * and the mail activity it was built with. Most cases send one multipart request through
 * MailClient, using value as a message id, an address or a folder name. Case 7 chains to other
 * cases: its confirmation dialog runs task 1, and task 1 schedules task 8 in the background, which
 * ends in a block request for the same value. The default case loads a message, first from the
 * offline cache and then from the server.
 */
package app.ui;

import java.util.Collections;

import me.velrator.friendstime.FtMailActivity;

import org.json.JSONObject;
import app.core.BlockIndex;
import app.core.MailClient;
import app.core.OfflineMailCache;
import app.core.MailResponse;
import app.core.MapUtils;
import app.core.Pair2;
import app.core.MailActivityCallback;
import kotlin.collections.CollectionsKt;

public final class MailActionTask implements NoArgCallback {
    public final int actionId;
    public final FtMailActivity activity;
    public final String value;

    public MailActionTask(FtMailActivity fragment, String str, int i) {
        this.actionId = i;
        this.activity = fragment;
        this.value = str;
    }

    @Override
    public final Object invoke() {
        // Cases that only cause a side effect return this unit value. Cases 2, 5, 6 and 8 return
        // whatever postMultipartSimple returns.
        VoidValue unit = VoidValue.INSTANCE;
        String str = this.value;
        FtMailActivity ftMailActivity = this.activity;
        switch (this.actionId) {
            case 0:
                // The id is sent as a one-element list under "ids", with an empty first map. Case
                // 3 sends the same request.
                MailClient.postMultipartSimple(ftMailActivity, "delete", Collections.emptyMap(), Collections.singletonMap("ids", CollectionsKt.listOf(str)), 16);
                return unit;
            case 1:
                // Case 1 does not post anything itself. It hands task 8 to runInBackground,
                // together with a MailActivityCallback in mode 4.
                ftMailActivity.runInBackground(new MailActionTask(ftMailActivity, str, 8), new MailActivityCallback(ftMailActivity, 4));
                return unit;
            case 2:
                // "on" is "1" here. Case 5 sends the same request with "0".
                return MailClient.postMultipartSimple(ftMailActivity, "block", MapUtils.mapOf(new Pair2<>("address", str), new Pair2<>("on", "1")), null, 24);
            case 3:
                MailClient.postMultipartSimple(ftMailActivity, "delete", Collections.emptyMap(), Collections.singletonMap("ids", CollectionsKt.listOf(str)), 16);
                return unit;
            case 4:
                MailClient.postMultipartSimple(ftMailActivity, "images_allow", MapUtils.mapOf(new Pair2<>("address", str), new Pair2<>("on", "1")), null, 24);
                return unit;
            case 5:
                return MailClient.postMultipartSimple(ftMailActivity, "block", MapUtils.mapOf(new Pair2<>("address", str), new Pair2<>("on", "0")), null, 24);
            case 6:
                return MailClient.postMultipartSimple(ftMailActivity, "create", Collections.singletonMap("name", str), null, 24);
            case 7:
                // The title and the confirm label use the same string resource. The message string
                // is formatted with the value.
                String title = ftMailActivity.getString(2131954087);
                String message = ftMailActivity.getString(2131954086, str);
                String confirmText = ftMailActivity.getString(2131954087);
                // The confirm action is a new task with id 1, so accepting the dialog leads to the
                // background block in case 8.
                ConfirmDialog.showDialog(ftMailActivity, title, message, confirmText, ftMailActivity.getString(2131954094), null, true, false, null, new MailActionTask(ftMailActivity, str, 1), 416);
                return unit;
            case 8:
                return MailClient.postMultipartSimple(ftMailActivity, "block", MapUtils.mapOf(new Pair2<>("address", str), new Pair2<>("on", "1")), null, 24);
            case 9:
                // Case 9 switches the activity to the folder named by the value.
                ftMailActivity.switchFolder(new BlockIndex("folder", str, EmptyValue.INSTANCE, 17));
                return unit;
            default:
                // Serve the message from the local cache when possible, otherwise read it from the server.
                JSONObject cached = OfflineMailCache.readJson(ftMailActivity, ftMailActivity.accountId, str);
                // A cache hit returns a CategoryItem with a null response, which is how it differs
                // from a server read.
                if (cached != null) {
                    return new CategoryItem(cached, null);
                }
                MailResponse response = MailClient.get(ftMailActivity, "read", Collections.singletonMap("id", str));
                JSONObject messageJson = null;
                // The "message" object is taken only when the response is ok and has data.
                // Otherwise the item carries null JSON next to the response, so the caller can
                // inspect the failure.
                if (response.ok && response.data != null) {
                    messageJson = response.data.optJSONObject("message");
                }
                return new CategoryItem(messageJson, response);
        }
    }
}
