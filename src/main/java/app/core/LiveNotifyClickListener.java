/*
 * Sends a live-stream notice to picked members when tapped. It drops the excluded id and members
 * already in the channel, keeps at most 20, and stops with a warning if they would push the
 * channel past maxParticipants. It then disables the send button, builds the notice text and a
 * MessageApi for the channel, and creates four shared counters. If E2EEManager is not ready it
 * runs init with a PostUpdateAction holding all that state; otherwise it calls
 * FriendInviteHelper.checkAndInvite directly with the same arguments.
 */
package app.core;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import me.velrator.friendstime.E2EEManager;
import kotlin.collections.CollectionsKt;

public final class LiveNotifyClickListener implements View.OnClickListener {
    public final String $channelName;
    public final LinkedHashSet $existingIds;
    public final TextView $sendButton;
    public final int $streamId;
    public final String $streamTitle;
    public final LinkedHashSet $targets;
    public final Activity activity;
    public final SheetDialog dialog;
    public final int excludedId;
    public final Handler handler;
    public final int maxParticipants;
    public final MemberPickerAdapter4 notifier;
    public final TextView statusView;

    public LiveNotifyClickListener(LinkedHashSet targets, LinkedHashSet existingIds, int maxParticipants, Activity activity, int excludedId, TextView sendButton, String streamTitle, int streamId, String channelName, Handler handler, TextView statusView, MemberPickerAdapter4 picker, SheetDialog sheetDialog) {
        this.$targets = targets;
        this.$existingIds = existingIds;
        this.maxParticipants = maxParticipants;
        this.activity = activity;
        this.excludedId = excludedId;
        this.$sendButton = sendButton;
        this.$streamTitle = streamTitle;
        this.$streamId = streamId;
        this.$channelName = channelName;
        this.handler = handler;
        this.statusView = statusView;
        this.notifier = picker;
        this.dialog = sheetDialog;
    }

    @Override
    public final void onClick(View view) {
        ArrayList candidates = new ArrayList();
        Iterator iterator = this.$targets.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            Number number = (Number) next;
            // The excluded id and ids already in the channel are skipped, and LinkedHashSet
            // iteration keeps the targets in the order they were added.
            if (number.intValue() == this.excludedId || this.$existingIds.contains(number.intValue())) continue;
            candidates.add(next);
        }
        // At most 20 members go per tap: 35 candidates give the first 20.
        List selected = CollectionsKt.take(candidates, 20);
        // When nothing is left to send, the tap does nothing and shows no message.
        if (!selected.isEmpty()) {
            Activity activity = this.activity;
            // For example, 45 existing plus 10 selected against a maximum of 50 gives 55 and shows
            // the warning, while 40 plus 10 equals 50 and is allowed.
            if (this.$existingIds.size() + selected.size() > this.maxParticipants) {
                String message = activity.getString(2131955696);
                MessageBanner.showWithDefaults(activity, message, NoticeType.WARN, 0L, 8);
                return;
            }
            if (selected.isEmpty()) {
                return;
            }
            TextView sendButton = this.$sendButton;
            // The button is disabled, dimmed to half opacity and relabelled before any sending
            // starts.
            sendButton.setEnabled(false);
            sendButton.setAlpha(0.5f);
            sendButton.setText(activity.getString(2131955710));
            int streamId = this.$streamId;
            String link = RequestHelpers.withIntSuffix(streamId, "https://service.example/live.php?stream_id=");
            String text = HashUtils.joinText(this.$streamTitle, " ist gerade LIVE!\nSchau rein: ", link);
            MessageApi messageApi = new MessageApi(this.$channelName);
            // The first three counters start at 0 and the fourth at the number selected; they are
            // passed by reference, so the ready and not-ready paths share the same objects.
            AtomicInteger firstCounter = new AtomicInteger(0);
            AtomicInteger atomicInteger = new AtomicInteger(0);
            AtomicInteger atomicInteger2 = new AtomicInteger(0);
            AtomicInteger atomicInteger3 = new AtomicInteger(selected.size());
            E2EEManager manager = E2EEManager.INSTANCE;
            // Both branches pass the same arguments in the same order, so a change to one call
            // needs the same change in the other.
            if (!manager.isReady()) {
                manager.init(activity, new PostUpdateAction(streamId, activity, this.handler, this.statusView, sendButton, this.dialog, this.notifier, messageApi, this.$channelName, text, this.$existingIds, this.$targets, selected, atomicInteger, atomicInteger3, firstCounter, atomicInteger2));
                return;
            }
            FriendInviteHelper.checkAndInvite(streamId, activity, this.handler, this.statusView, sendButton, this.dialog, this.notifier, messageApi, this.$channelName, text, this.$existingIds, this.$targets, selected, atomicInteger, atomicInteger3, firstCounter, atomicInteger2);
        }
    }
}
