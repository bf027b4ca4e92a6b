/*
 * Runs one of many chat-screen tasks, chosen by an integer code fixed at construction, so a single
 * Runnable type can be posted to a Handler for different jobs. Each run() reads actionCode once
 * and calls into the ChatActivity it was built with. Many cases first check that the activity is
 * not gone, finishing or destroyed, so a task that arrives after the screen closes does nothing.
 * Case 4 chains more work by posting new runnables to the activity's mainHandler: code 12 of this
 * class on failure, or a TaskDispatcher2 with the formatted coordinates on success.
 */
package app.core;

import android.location.Location;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import java.util.Arrays;
import java.util.Locale;

import kotlin.text.StringsKt;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * A task object whose behaviour depends only on its code; the activity is the only state it
 * touches.
 */
public final class ChatActionRunnable implements Runnable {
    /**
     * Values 0 to 23 each have their own case; any other value, negative ones included, runs the
     * default toast branch.
     */
    public final int actionCode;
    public final ChatActivity activity;

    public ChatActionRunnable(ChatActivity chatActivity, int i) {
        this.actionCode = i;
        this.activity = chatActivity;
    }

    @Override
    public final void run() {
        // Stays null if the location lookup throws, which sends case 4 down the error path.
        Location location = null;
        int i = this.actionCode;
        switch (i) {
            case 0:
                ChatActivity chatActivity = this.activity;
                // Cases 0 and 3 are identical: they load the next batch only while the activity's
                // hasMore flag says more messages remain.
                if (chatActivity.hasMore) {
                    chatActivity.loadMessages();
                    return;
                }
                return;
            case 1:
                ChatActivity chatActivity2 = this.activity;
                // Marking read here needs both hasMore and the activity's own isActivityGone()
                // check, while case 2 uses the platform isFinishing()/isDestroyed() pair instead.
                if (chatActivity2.hasMore && !chatActivity2.isActivityGone()) {
                    chatActivity2.markReadUpTo();
                    return;
                }
                return;
            case 2:
                ChatActivity chatActivity3 = this.activity;
                if (chatActivity3.hasMore && !chatActivity3.isFinishing() && !chatActivity3.isDestroyed()) {
                    chatActivity3.markAsRead();
                    return;
                }
                return;
            case 3:
                ChatActivity chatActivity4 = this.activity;
                if (chatActivity4.hasMore) {
                    chatActivity4.loadMessages();
                    return;
                }
                return;
            case 4:
                final ChatActivity chatActivity5 = this.activity;
                // Case 4's results are posted back through this handler rather than handled
                // inline, so the follow-up work runs on the handler's looper.
                Handler handler = chatActivity5.mainHandler;
                int i2 = ChatActivity.NONE;
                // Any failure from the lookup is swallowed and treated the same as having no known
                // location.
                try {
                    location = chatActivity5.findLastLocation();
                } catch (Throwable unused) {
                }
                if (location == null) {
                    // With no location, this posts code 12 of this class, which shows the
                    // unknown-error message if the activity is still alive.
                    handler.post(new ChatActionRunnable(chatActivity5, 12));
                    return;
                }
                // Locale.US keeps the decimal separator a dot whatever the device language, and
                // %.6f rounds to six decimals; for example, latitude 52.5200066 becomes
                // "52.520007".
                final String text = String.format(Locale.US, "%.6f", Arrays.copyOf(new Object[]{Double.valueOf(location.getLatitude())}, 1));
                final String text2 = String.format(Locale.US, "%.6f", Arrays.copyOf(new Object[]{Double.valueOf(location.getLongitude())}, 1));
                final String trimmed = StringsKt.trim("").toString();
                // The empty trimmed text goes along as the third value with the coordinates, and
                // code 15 picks what TaskDispatcher2 does with them.
                handler.post(new TaskDispatcher2(chatActivity5, text, text2, trimmed, 15));
                return;
            case 5:
                final ChatActivity chatActivity6 = this.activity;
                int i3 = ChatActivity.NONE;
                if (!chatActivity6.isActivityGone()) {
                    // The unlock attempt goes to E2eePrompts with a ChatActionHandler built on
                    // code 24 for the follow-up, and runs only while the activity is alive.
                    E2eePrompts.tryAutoUnlock(chatActivity6, new ChatActionHandler(chatActivity6, 24), false);
                    return;
                }
                return;
            case 6:
                ChatActivity chatActivity7 = this.activity;
                int i4 = ChatActivity.NONE;
                chatActivity7.persistMessageCache();
                return;
            case 7:
                ChatActivity chatActivity8 = this.activity;
                int i5 = ChatActivity.NONE;
                chatActivity8.resetSendState();
                return;
            case 8:
                ChatActivity chatActivity9 = this.activity;
                int i6 = ChatActivity.NONE;
                // Dismisses only if at least 5500 ms of elapsed realtime have passed since
                // lastUpdateTime, so a newer update keeps the preview up; for example, an update
                // 3000 ms ago leaves it shown. elapsedRealtime is monotonic and ignores wall-clock
                // changes.
                if (SystemClock.elapsedRealtime() - chatActivity9.lastUpdateTime >= 5500) {
                    chatActivity9.dismissPreview();
                    return;
                }
                return;
            case 9:
                ChatActivity chatActivity10 = this.activity;
                // Either helper may be null; each is refreshed only if present, and the overlay
                // rebinds only when its items list is not empty.
                SuggestionPopup popup = chatActivity10.attachmentMenu;
                if (popup != null) {
                    popup.reloadAt(0);
                }
                StatsOverlay statsOverlay = chatActivity10.longPressHelper;
                if (statsOverlay != null && !statsOverlay.items.isEmpty()) {
                    statsOverlay.bindCurrent(false);
                    return;
                }
                return;
            case 10:
                ChatActivity chatActivity11 = this.activity;
                int i7 = ChatActivity.NONE;
                // A recording is ended only when a recorder exists. Afterwards historyLoaded is
                // cleared and the recording container is hidden if the layout has one.
                if (!chatActivity11.isActivityGone() && chatActivity11.mediaRecorder != null) {
                    chatActivity11.finishVoiceRecording();
                    chatActivity11.historyLoaded = false;
                    View findViewById = chatActivity11.findViewById(R.id.re_container);
                    if (findViewById != null) {
                        findViewById.setVisibility(View.GONE);
                        return;
                    }
                    return;
                }
                return;
            case 11:
                ChatActivity chatActivity12 = this.activity;
                int i8 = ChatActivity.NONE;
                if (!chatActivity12.isActivityGone()) {
                    chatActivity12.updateQuickReplyMargin();
                    return;
                }
                return;
            case 12:
                ChatActivity chatActivity13 = this.activity;
                int i9 = ChatActivity.NONE;
                if (!chatActivity13.isActivityGone()) {
                    AppHelpers2.showLongChatMessage(chatActivity13, R.string.error_unknown, chatActivity13);
                    return;
                }
                return;
            case 13:
                ChatActivity chatActivity14 = this.activity;
                int i10 = ChatActivity.NONE;
                if (!chatActivity14.isActivityGone()) {
                    // recycler is a late-initialised property, so reading it before setup throws
                    // the uninitialised-property exception rather than a plain
                    // NullPointerException.
                    View view = chatActivity14.recycler;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recycler");
                        throw null;
                    } else if (!view.canScrollVertically(-1)) {
                        View view2 = chatActivity14.recycler;
                        if (view2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("recycler");
                            throw null;
                        } else if (!view2.canScrollVertically(1)) {
                            chatActivity14.loadOlderMessages();
                            return;
                        }
                    }
                    return;
                }
                return;
            case 14:
                ChatActivity chatActivity15 = this.activity;
                int i11 = ChatActivity.NONE;
                // Codes 14 and 16 make the same call, and so do 15 and 22; code 20 runs 15's call
                // only when the activity is neither finishing nor destroyed.
                chatActivity15.markVisibleMessagesRead();
                return;
            case 15:
                ChatActivity chatActivity16 = this.activity;
                int i12 = ChatActivity.NONE;
                chatActivity16.updateNewMessageBanner();
                return;
            case 16:
                ChatActivity chatActivity17 = this.activity;
                int i13 = ChatActivity.NONE;
                chatActivity17.markVisibleMessagesRead();
                return;
            case 17:
                ChatActivity chatActivity18 = this.activity;
                int i14 = ChatActivity.NONE;
                if (!chatActivity18.isActivityGone()) {
                    AppHelpers2.showLongChatMessage(chatActivity18, R.string.here_no_connectivity, chatActivity18);
                    return;
                }
                return;
            case 18:
                // No action for this code.
                ChatActivity chatActivity19 = this.activity;
                int i15 = ChatActivity.NONE;
                return;
            case 19:
                ChatActivity chatActivity20 = this.activity;
                int i16 = ChatActivity.NONE;
                if (!chatActivity20.isActivityGone()) {
                    String string = chatActivity20.getString(R.string.here_voice_long);
                    MessageBanner.showWithDefaults(chatActivity20, string, null, 0L, 12);
                    return;
                }
                return;
            case 20:
                ChatActivity chatActivity21 = this.activity;
                int i17 = ChatActivity.NONE;
                if (!chatActivity21.isFinishing() && !chatActivity21.isDestroyed()) {
                    chatActivity21.updateNewMessageBanner();
                    return;
                }
                return;
            case 21:
                ChatActivity chatActivity22 = this.activity;
                int i18 = ChatActivity.NONE;
                if (!chatActivity22.isActivityGone()) {
                    AppHelpers2.showLongChatMessage(chatActivity22, R.string.here_file_failed, chatActivity22);
                    return;
                }
                return;
            case 22:
                ChatActivity chatActivity23 = this.activity;
                int i19 = ChatActivity.NONE;
                chatActivity23.updateNewMessageBanner();
                return;
            case 23:
                ChatActivity chatActivity24 = this.activity;
                int i20 = ChatActivity.NONE;
                chatActivity24.updateInputState();
                return;
            default:
                ChatActivity chatActivity25 = this.activity;
                // Any unlisted code shows the saved-locally toast rather than being ignored.
                AppHelpers2.showChatToast(chatActivity25, R.string.status_saved_local, chatActivity25);
                return;
        }
    }
}
