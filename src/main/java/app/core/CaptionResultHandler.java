/*
 * Handles the result of one item in a batch send, given a Triple of strings or null. Its counters,
 * key sets, dialog and status view are held by reference, so anything else holding the same
 * objects sees its updates. A null Triple is tallied as a failure and reported through
 * FriendInviteHelper.sendLiveInvite. Otherwise it sends an encrypted message to chatId, and a
 * CounterCallback built from the same shared state receives that send's outcome.
 */
package app.core;

import android.app.Activity;
import android.os.Handler;
import android.widget.TextView;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.Unit;

public final class CaptionResultHandler implements ResultCallback4 {
    /**
     * failedCount is the only counter this class changes directly; the other counters are only
     * passed on to the helper or the callback.
     */
    public final AtomicInteger failedCount;
    public final MessageApi messageApi;
    public final int chatId;
    public final AtomicInteger completedCount;
    public final List items;
    public final AtomicInteger sentCount;
    public final AtomicInteger skippedCount;
    public final int total;
    public final String label;
    public final Activity activity;
    public final Handler handler;
    public final LinkedHashSet handledKeys;
    public final LinkedHashSet failedKeys;
    public final MemberPickerAdapter4 playbackState;
    public final SheetDialog dialog;
    public final TextView statusView;

    public CaptionResultHandler(AtomicInteger failedCount, MessageApi messageApi, int chatId, AtomicInteger completedCount, List items, AtomicInteger sentCount, AtomicInteger skippedCount, int total, String label, Activity activity, Handler handler, LinkedHashSet handledKeys, LinkedHashSet failedKeys, MemberPickerAdapter4 playbackState, SheetDialog dialog, TextView statusView) {
        this.failedCount = failedCount;
        this.messageApi = messageApi;
        this.chatId = chatId;
        this.completedCount = completedCount;
        this.items = items;
        this.sentCount = sentCount;
        this.skippedCount = skippedCount;
        this.total = total;
        this.label = label;
        this.activity = activity;
        this.handler = handler;
        this.handledKeys = handledKeys;
        this.failedKeys = failedKeys;
        this.playbackState = playbackState;
        this.dialog = dialog;
        this.statusView = statusView;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        // first must be a Triple or null; any other type throws ClassCastException here before
        // anything is counted.
        kotlin.Triple result = (kotlin.Triple) first;
        String text = (String) second;
        AtomicInteger completedCount = this.completedCount;
        List items = this.items;
        AtomicInteger sentCount = this.sentCount;
        AtomicInteger skippedCount = this.skippedCount;
        int total = this.total;
        String label = this.label;
        Activity activity = this.activity;
        Handler handler = this.handler;
        LinkedHashSet handledKeys = this.handledKeys;
        LinkedHashSet failedKeys = this.failedKeys;
        MemberPickerAdapter4 playbackState = this.playbackState;
        SheetDialog dialog = this.dialog;
        TextView statusView = this.statusView;
        Unit unit = Unit.INSTANCE;
        // A null result counts as a failure. failedCount is incremented before sendLiveInvite so
        // the batch sees the new total, and false is passed.
        if (result == null) {
            this.failedCount.incrementAndGet();
            FriendInviteHelper.sendLiveInvite(completedCount, items, sentCount, skippedCount, this.failedCount, total, label, activity, handler, handledKeys, failedKeys, playbackState, dialog, statusView, false);
            return unit;
        }
        // Each part of the Triple must be a String or null, or the cast throws before the send
        // starts.
        String firstPart = (String) result.getFirst();
        String secondPart = (String) result.getSecond();
        String thirdPart = (String) result.getThird();
        // The callback gets the same counters, sets, dialog and status view, so a send's outcome
        // is tallied with the failures recorded above.
        CounterCallback counterCallback = new CounterCallback(sentCount, this.failedCount, completedCount, items, skippedCount, total, label, activity, handler, handledKeys, failedKeys, playbackState, dialog, statusView, 0);
        // result.getThird() is passed before result.getSecond(). Swapping them changes which value reaches which
        // parameter.
        MessageApi.sendEncryptedMessage(this.messageApi, this.chatId, firstPart, thirdPart, secondPart, 0, null, 0, 0, counterCallback, 992);
        return unit;
    }
}
