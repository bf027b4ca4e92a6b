/*
 * Bundles thirteen small UI callbacks into one Action, and the kind code picks the behaviour when
 * invoke runs. Each instance stores a target, usually the host activity or controller, and a
 * payload, usually the item acted on. It also stores one boolean whose meaning depends on the
 * kind: confirm or reject, checked, success, hidden, guest or like. Each branch casts target and
 * payload to the types its kind expects, so a constructor call must pair the right objects with
 * the right kind or the cast throws ClassCastException. Kind 4 returns the loaded message list;
 * every other branch returns UnitValue.INSTANCE.
 */
package app.core;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

import me.velrator.friendstime.AdminExpertQueueActivity;
import me.velrator.friendstime.AdminSettingsActivity;
import me.velrator.friendstime.CoinShopActivity;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.KudosActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.OrgMeetingActivity;
import me.velrator.friendstime.R;

import okhttp3.FormBody;

import org.json.JSONObject;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ActionTask implements Action {
    /**
     * Selects the branch in invoke. Values 0 to 11 have their own case, and any other value,
     * negative ones included, falls through to forwardPost.
     */
    public final int kind;
    public final boolean flag;
    public final Object target;
    public final Object payload;

    /**
     * Fixed to kind 7. The target is the activity and the payload is the callback, which runs
     * either after biometric authentication or directly.
     */
    public ActionTask(FragmentActivity activity, ValueTransform onAuthed, boolean go) {
        this.kind = 7;
        this.flag = go;
        this.target = activity;
        this.payload = onAuthed;
    }

    /**
     * Stores the same four values as the next constructor and differs only in parameter order, so
     * callers may use either one.
     */
    public ActionTask(Object target, Object payload, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.flag = flag;
    }

    public ActionTask(Object target, boolean flag, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return reviewExpert();
            case 1:
                return reviewCertificate();
            case 2:
                return saveSetting();
            case 3:
                return finishPurchase();
            case 4:
                return loadThreadMessages();
            case 5:
                return displayThreadMessages();
            case 6:
                return finishButtonAction();
            case 7:
                return authenticateOrSkip();
            case 8:
                return updateKudosSelection();
            case 9:
                return showModerationSheet();
            case 10:
                return notifyMuteChanged();
            case 11:
                return updateParticipant();
            default:
                return forwardPost();
        }
    }

    /**
     * Kind 0, for the expert queue. The user id is recorded in the host's shown-ids set before
     * anything is sent. Confirm posts a verify request and otherwise a reject request. Both
     * requests get a BoolCallback carrying host, application and decision, and the
     * OkResultCallback's last argument is 1 for verify and 0 for reject.
     */
    private Object reviewExpert() {
        AdminExpertQueueActivity host = (AdminExpertQueueActivity) this.target;
        ExpertApplication f = (ExpertApplication) this.payload;
        boolean confirm = this.flag;
        // Jede ID nur einmal senden.
        if (host.getDialogShownIds().add(f.userId)) {
            BoolCallback cb = new BoolCallback(host, f, confirm, 1);
            if (confirm) {
                host.getApi().sendRequest(
                    "https://app.example/ajax/api_expert_admin.php?action=verify_expert", "POST",
                    FormHelpers.addAndBuild(f.userId, new FormBody.Builder(), "user_id"), new OkResultCallback(cb, 1));
            } else {
                host.getApi().sendRequest(
                    "https://app.example/ajax/api_expert_admin.php?action=reject_expert", "POST",
                    FormHelpers.addAndBuild(f.userId, new FormBody.Builder(), "user_id"), new OkResultCallback(cb, 0));
            }
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Kind 1 follows the same pattern for certificates. It is keyed by the certificate id in a
     * separate set and uses a JSON result callback, so expert ids and certificate ids never block
     * each other.
     */
    private Object reviewCertificate() {
        AdminExpertQueueActivity host = (AdminExpertQueueActivity) this.target;
        ExpertCertificate a = (ExpertCertificate) this.payload;
        boolean confirm = this.flag;
        if (host.getDialogShownAdIds().add(a.id)) {
            BoolCallback ecb = new BoolCallback(host, a, confirm, 0);
            if (confirm) {
                host.getApi().sendRequest(
                    "https://app.example/ajax/api_expert_admin.php?action=approve_certificate", "POST",
                    FormHelpers.addAndBuild(a.id, new FormBody.Builder(), "id"), new JsonResultCallback(ecb, 1));
            } else {
                host.getApi().sendRequest(
                    "https://app.example/ajax/api_expert_admin.php?action=reject_certificate", "POST",
                    FormHelpers.addAndBuild(a.id, new FormBody.Builder(), "id"), new JsonResultCallback(ecb, 0));
            }
        }
        return UnitValue.INSTANCE;
    }

    private Object saveSetting() {
        AdminSettingsActivity host = (AdminSettingsActivity) this.target;
        SettingItem item = (SettingItem) this.payload;
        boolean checked = this.flag;
        // The switch state is sent as the string "1" for on and "0" for off.
        host.saveSetting(item.key, checked ? "1" : "0");
        return UnitValue.INSTANCE;
    }

    private Object finishPurchase() {
        CoinShopActivity host = (CoinShopActivity) this.target;
        String error = (String) this.payload;
        boolean success = this.flag;
        // Cleared before either outcome, so the shop accepts a new purchase after an error as well
        // as after success. On success the shop data is reloaded with a null argument.
        host.setPurchaseInProgress(false);
        if (success) {
            MessageBanner.showSuccess(host, host.getString(R.string.coinshop_purchase_successful));
            host.loadShopData(null);
        } else {
            host.showError(error);
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Kind 4 acts as a loader and returns a list, not Unit. Cached entries are read only when
     * threadId is non-blank and the activity is not syncing. Entries in the "drafts" folder are
     * skipped and the rest are sorted with comparator 23. Example: three cached entries for the
     * thread, one of them a draft, give two messages and no network call.
     */
    private Object loadThreadMessages() {
        // Erst die lokal zwischengespeicherten Nachrichten des Threads, sonst vom Server laden.
        String threadId = (String) this.target;
        FtMailActivity a = (FtMailActivity) this.payload;
        boolean netActive = this.flag;
        Collection localThread;
        if (!StringUtils.isBlank(threadId) && !a.syncing) {
            ArrayList entries = OfflineMailCache.listEntries(a.accountId, a);
            ArrayList matching = new ArrayList<>();
            int size = entries.size();
            for (int i = 0; i < size; i++) {
                Object entry = entries.get(i);
                JSONObject m = (JSONObject) entry;
                if (Intrinsics.areEqual(m.optString("thread_id"), threadId)
                        && !Intrinsics.areEqual(m.optString("folder"), "drafts")) {
                    matching.add(entry);
                }
            }
            localThread = CollectionsKt.sortedWith(matching, new SortComparator(23));
        } else {
            localThread = EmptyItemList.INSTANCE;
        }
        ArrayList messages;
        // The server is asked only when the cache produced nothing and netActive is true. A failed
        // response or a missing "messages" array gives an empty list rather than null.
        if (localThread.isEmpty() && netActive) {
            Map<String, String> params = Collections.singletonMap("id", threadId);
            MailResponse read = MailClient.get(a, "thread", params);
            if (read.success) {
                JSONObject data = read.data;
                messages = FtMailActivity.jsonArrayToList(data != null ? data.optJSONArray("messages") : null);
            } else {
                messages = new ArrayList<>();
            }
        } else {
            // Copies the sorted cache result into a fresh ArrayList, so the caller always receives
            // the same mutable list type from both paths.
            messages = new ArrayList<>(localThread);
        }
        return messages;
    }

    private Object displayThreadMessages() {
        FtMailActivity host = (FtMailActivity) this.target;
        ArrayList messages = (ArrayList) this.payload;
        // The flag is passed through unchanged to displayMessages.
        host.displayMessages(messages, this.flag);
        return UnitValue.INSTANCE;
    }

    private Object finishButtonAction() {
        GroupExtrasSection controller = (GroupExtrasSection) this.target;
        MaterialButton button = (MaterialButton) this.payload;
        // Busy is cleared and the button re-enabled before the message is shown, so the action can
        // be started again. The flag selects between two string resources.
        controller.busy = false;
        button.setEnabled(true);
        MessageBanner.showMessage(controller.activity, controller.resolveString(this.flag ? 2131954381 : 2131954386));
        return UnitValue.INSTANCE;
    }

    private Object authenticateOrSkip() {
        // Mit gesetztem Flag erst authentifizieren, sonst direkt mit null fortfahren.
        FragmentActivity a = (FragmentActivity) this.target;
        boolean go = this.flag;
        ValueTransform onAuthed = (ValueTransform) this.payload;
        if (go) {
            BiometricHelper.authenticate(a, onAuthed, false);
        } else {
            // Without the flag the callback runs at once with null, so it must accept a null
            // argument.
            onAuthed.invoke(null);
        }
        return UnitValue.INSTANCE;
    }

    private Object updateKudosSelection() {
        KudosItem item = (KudosItem) this.target;
        KudosActivity host = (KudosActivity) this.payload;
        boolean hidden = this.flag;
        // The row is replaced by a copy with the new hidden state (KudosItem is immutable). The
        // position is looked up in the shown list; an item that is no longer there is not
        // notified.
        int position = host.entries.indexOf(item);
        if (position >= 0) {
            // The copy keeps every field of the old item and takes only the hidden value from the
            // flag.
            host.entries.set(position, new KudosItem(item.id, item.kind, item.message, item.createdAt, item.mine, hidden, item.name, item.pic));
            host.adapter.notifyItemChanged(position);
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Builds an action sheet titled with the moderator's name. It always has one item; guests also
     * get a text row and two more items. Each item gets its own LiveCameraConfirm with index 0, 1
     * or 2. Any exception while building or showing the sheet ends in a toast instead of a crash.
     */
    private Object showModerationSheet() {
        LiveCameraActivity a = (LiveCameraActivity) this.target;
        LiveModerator m = (LiveModerator) this.payload;
        boolean isGuest = this.flag;
        try {
            TaggedHolder sheet = DialogFactory.actionSheet(a, m.name, a.getString(2131958050), true);
            TaggedHolder.addItem(sheet, 2131231368, a.getString(2131958101), false, null, null,
                    new LiveCameraConfirm(a, m, 0), 28);
            if (isGuest) {
                sheet.addTextRow(a.getString(2131958197));
                TaggedHolder.addItem(sheet, 2131231348, a.getString(2131957860), false, null,
                        a.getString(2131957861), new LiveCameraConfirm(a, m, 1), 12);
                TaggedHolder.addItem(sheet, 2131231263, a.getString(2131958166), true, null, null,
                        new LiveCameraConfirm(a, m, 2), 24);
            }
            sheet.show();
        } catch (Throwable e) {
            AppHelpers5.showResToast(a, 2131957807, a);
        }
        return UnitValue.INSTANCE;
    }

    private Object notifyMuteChanged() {
        ((VoiceChannelListener) this.target).onMuteChanged((String) this.payload, this.flag);
        return UnitValue.INSTANCE;
    }

    private Object updateParticipant() {
        OrgMeetingActivity host = (OrgMeetingActivity) this.target;
        String identity = (String) this.payload;
        ConfigItem config = (ConfigItem) host.participants.get(identity);
        if (config != null) {
            // Enabled when the flag is true or when the config has no listener. For example, flag
            // false with a listener set disables it, and flag false without a listener keeps it
            // enabled. An unknown identity changes nothing and does not refresh the view.
            config.enabled = this.flag || config.listener == null;
            host.refreshView();
        }
        return UnitValue.INSTANCE;
    }

    private Object forwardPost() {
        ProfileHeaderAdapter a = (ProfileHeaderAdapter) this.target;
        PostItem post = (PostItem) this.payload;
        boolean like = this.flag;
        // Hands the post and the like flag on to the adapter's activity.
        a.activity.handlePost(post, like);
        return UnitValue.INSTANCE;
    }
}
