/*
 * Handles one recipient of a batch send, given a Boolean that says whether to encrypt. When
 * encryption is wanted and E2EEManager is ready, the plaintext goes to encryptForSend, and
 * CaptionResultHandler receives every piece of batch state. Otherwise the send counts as a
 * fallback and the batch continues through FriendInviteHelper.sendLiveInvite. The counters,
 * recipient list, id sets, adapter, dialog and status view are held by reference and passed on as
 * they are, so batch progress lives outside this object.
 */
package app.core;

import kotlin.Unit;
import android.app.Activity;
import android.os.Handler;
import android.widget.TextView;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import me.velrator.friendstime.E2EEManager;

public final class EncryptedSendCallback implements ValueTransform {
    public final Activity activity;
    public final int recipientId;
    public final String plainText;
    /**
     * Incremented here once for each recipient sent without encryption, including when encryption
     * was requested but the manager was not ready.
     */
    public final AtomicInteger fallbackCount;
    /**
     * Not changed in this class; it is only forwarded to the encrypt handler or the invite helper.
     */
    public final AtomicInteger encryptedCount;
    public final MessageApi messageApi;
    public final AtomicInteger nextIndex;
    public final List recipients;
    public final AtomicInteger doneCount;
    public final int targetId;
    public final String targetName;
    public final Handler handler;
    public final LinkedHashSet sentIds;
    public final LinkedHashSet failedIds;
    public final MemberPickerAdapter4 adapter;
    public final SheetDialog dialog;
    public final TextView statusView;

    public EncryptedSendCallback(Activity activity, int recipientId, String plainText, AtomicInteger fallbackCount, AtomicInteger encryptedCount,
                                 MessageApi messageApi, AtomicInteger nextIndex, List recipients, AtomicInteger doneCount, int targetId,
                                 String targetName, Handler handler, LinkedHashSet sentIds, LinkedHashSet failedIds,
                                 MemberPickerAdapter4 adapter, SheetDialog dialog, TextView statusView) {
        this.activity = activity;
        this.recipientId = recipientId;
        this.plainText = plainText;
        this.fallbackCount = fallbackCount;
        this.encryptedCount = encryptedCount;
        this.messageApi = messageApi;
        this.nextIndex = nextIndex;
        this.recipients = recipients;
        this.doneCount = doneCount;
        this.targetId = targetId;
        this.targetName = targetName;
        this.handler = handler;
        this.sentIds = sentIds;
        this.failedIds = failedIds;
        this.adapter = adapter;
        this.dialog = dialog;
        this.statusView = statusView;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit result;
        // The argument must be a non-null Boolean. A null fails with NullPointerException when
        // unboxed, and any other type fails with ClassCastException.
        boolean encrypt = (Boolean) obj;
        Activity activity = this.activity;
        int recipientId = this.recipientId;
        AtomicInteger fallbackCount = this.fallbackCount;
        AtomicInteger encryptedCount = this.encryptedCount;
        AtomicInteger nextIndex = this.nextIndex;
        List recipients = this.recipients;
        AtomicInteger doneCount = this.doneCount;
        int targetId = this.targetId;
        String targetName = this.targetName;
        Handler handler = this.handler;
        LinkedHashSet sentIds = this.sentIds;
        LinkedHashSet failedIds = this.failedIds;
        MemberPickerAdapter4 adapter = this.adapter;
        SheetDialog dialog = this.dialog;
        TextView statusView = this.statusView;
        // The early return happens only on the ready path. If encryption was requested but the
        // manager is not ready, result stays null and control falls through to the plaintext
        // fallback, the same as for false.
        if (encrypt) {
            E2EEManager manager = E2EEManager.INSTANCE;
            if (manager.isReady()) {
                CaptionResultHandler done = new CaptionResultHandler(encryptedCount, this.messageApi, recipientId, nextIndex, recipients, doneCount, fallbackCount, targetId, targetName, activity, handler, sentIds, failedIds, adapter, dialog, statusView);
                // The follow-up for this recipient is left to the CaptionResultHandler. Nothing
                // after this call in this method touches the counters or the index.
                manager.encryptForSend(activity, recipientId, this.plainText, done);
                result = Unit.INSTANCE;
            } else {
                result = null;
            }
            if (result != null) {
                return result;
            }
        }
        // The counter is bumped before the helper call, so the helper receives a fallback count
        // that already includes this recipient.
        fallbackCount.incrementAndGet();
        FriendInviteHelper.sendLiveInvite(nextIndex, recipients, doneCount, fallbackCount, encryptedCount, targetId, targetName, activity, handler, sentIds, failedIds, adapter, dialog, statusView, false);
        return Unit.INSTANCE;
    }
}
