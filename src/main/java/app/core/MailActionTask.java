/*
 * Runs one mail action on an address, chosen by actionType, using the mail activity and
 * MailClient. Most cases post a multipart request named after the action (create, delete, block,
 * images_allow) and return either MailClient's result or UnitValue.INSTANCE. Case 7 only shows a
 * confirmation dialog. Its confirm action is a type 4 task, and that task runs a type 8 block
 * under runWithProgress, so blocking takes three chained tasks. The default case loads one
 * message, using the offline cache before the network.
 */
package app.core;


import ft.DialogHelper;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import me.velrator.friendstime.FtMailActivity;

import org.json.JSONObject;
import kotlin.collections.MapsKt;

public final class MailActionTask implements Action {

    public final String address;
    /**
     * Values 0 to 9 select a named case. Any other value, including negatives, loads the message
     * whose id is address.
     */
    public final int actionType;
    public final FtMailActivity activity;

    public MailActionTask(FtMailActivity activity, String address, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
        this.address = address;
    }

    @Override
    public final Object invoke() {
        switch (actionType) {
            case 9: {
                RegexPattern ftMailActivity = FtMailActivity.HTML_TAG_PATTERN;
                // Switches the activity to a BlockIndex keyed "folder" whose value is address,
                // with an empty map.
                activity.switchFolder(new BlockIndex("folder", address, MapsKt.emptyMap(), 17));
                return UnitValue.INSTANCE;
            }
            case 7: {
                RegexPattern tmpPattern = FtMailActivity.HTML_TAG_PATTERN;
                FtMailActivity tmpActivity = this.activity;

                // The title and the positive button use the same string resource. The message
                // formats address into its text.
                String target_title = tmpActivity.getString(2131954097);
                String target_message = tmpActivity.getString(2131954096, address);

                String target_positive = tmpActivity.getString(2131954097);

                // Confirming runs a type 4 task for the same address, so no block request is sent
                // until the user accepts the dialog.
                DialogHelper.showOptionsDialog(tmpActivity, target_title, target_message, target_positive, tmpActivity.getString(2131954104), null, true, false, null, new MailActionTask(tmpActivity, address, 4), 416);
                return UnitValue.INSTANCE;
            }
            case 6: {
                RegexPattern tmp = FtMailActivity.HTML_TAG_PATTERN;
                List list = MailClient.folderNames;
                Map mapOf2 = Collections.singletonMap("name", address);
                // Creates a folder named address and returns MailClient's result. The delete cases
                // instead return UnitValue.
                return MailClient.postMultipartSimple(activity, "create", mapOf2, null, 24);
            }
            case 3: {
                RegexPattern tmp2 = FtMailActivity.HTML_TAG_PATTERN;
                List list2 = MailClient.folderNames;
                // Delete sends address as a one-element "ids" list in the second map, with an
                // empty first map. Case 0 sends the same request.
                Map mapOf3 = Collections.singletonMap("ids", CollectionsKt.listOf(address));
                MailClient.postMultipartSimple(activity, "delete", Collections.emptyMap(), mapOf3, 16);
                return UnitValue.INSTANCE;
            }
            case 2: {
                RegexPattern tmp3 = FtMailActivity.HTML_TAG_PATTERN;
                List list3 = MailClient.folderNames;
                // Cases 2 and 8 send the same block request with on=1. Case 5 sends on=0 to the
                // same action.
                return MailClient.postMultipartSimple(activity, "block", MapUtils.mapOf(new Pair2("address", address), new Pair2("on", "1")), null, 24);
            }
            case 8: {
                RegexPattern tmp4 = FtMailActivity.HTML_TAG_PATTERN;
                List list4 = MailClient.folderNames;
                return MailClient.postMultipartSimple(activity, "block", MapUtils.mapOf(new Pair2("address", address), new Pair2("on", "1")), null, 24);
            }
            case 5: {
                RegexPattern tmp5 = FtMailActivity.HTML_TAG_PATTERN;
                List list5 = MailClient.folderNames;
                return MailClient.postMultipartSimple(activity, "block", MapUtils.mapOf(new Pair2("address", address), new Pair2("on", "0")), null, 24);
            }
            case 4: {
                RegexPattern tmp6 = FtMailActivity.HTML_TAG_PATTERN;
                // Runs a type 8 block with progress shown and passes the outcome to a
                // MailActionHandler built with 5.
                activity.runWithProgress(new MailActionTask(activity, address, 8), new MailActionHandler(activity, 5));
                return UnitValue.INSTANCE;
            }
            case 1: {
                RegexPattern tmp7 = FtMailActivity.HTML_TAG_PATTERN;
                List list6 = MailClient.folderNames;
                MailClient.postMultipartSimple(activity, "images_allow", MapUtils.mapOf(new Pair2("address", address), new Pair2("on", "1")), null, 24);
                return UnitValue.INSTANCE;
            }
            case 0: {
                RegexPattern tmp8 = FtMailActivity.HTML_TAG_PATTERN;
                List list7 = MailClient.folderNames;
                Map mapOf = Collections.singletonMap("ids", CollectionsKt.listOf(address));
                MailClient.postMultipartSimple(activity, "delete", Collections.emptyMap(), mapOf, 16);
                return UnitValue.INSTANCE;
            }
            default: {
                RegexPattern pattern = FtMailActivity.HTML_TAG_PATTERN;
                List list = OfflineMailCache.retentionDays;
                // A cached copy for the activity's account wins and is returned with a null second
                // part, since no request was made.
                JSONObject mail = OfflineMailCache.readJson(activity, activity.accountId, address);
                if (mail != null) {
                    return new Pair2(mail, null);
                }
                List list2 = MailClient.folderNames;
                Map map = Collections.singletonMap("id", address);
                MailResponse folder = MailClient.get2(activity, "read", map);
                JSONObject message = null;
                // A failed response, or one without JSON, yields a null message, but the response
                // is still returned beside it.
                if (folder.success && folder.json != null) {
                    message = folder.json.optJSONObject("message");
                }
                return new Pair2(message, folder);
            }
        }
    }
}
