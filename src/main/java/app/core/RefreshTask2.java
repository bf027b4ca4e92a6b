/*
 * Runnable whose mode picks one periodic job for a screen, fragment or service held in target.
 * Most branches do one refresh step and then, while their own condition holds, post this same
 * instance again on the target's handler after a fixed or configured delay. Because the same
 * object is reposted, a host can stop a loop with removeCallbacks(this), and a loop also ends as
 * soon as its branch returns without posting. Any mode without its own case, including 1 and 2,
 * falls to the default watch-party branch, and the target must match the mode's type or the cast
 * throws.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.camera.video.Recording;
import androidx.customview.widget.ViewDragHelper;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.session.MediaController;
import androidx.media3.session.MediaSession;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.TimeZone;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AdminServerMonitorActivity;
import me.velrator.friendstime.ClaudeChatActivity;
import me.velrator.friendstime.DecoyActivity;
import me.velrator.friendstime.DeviceTransferActivity;
import me.velrator.friendstime.EmergencyBroadcastActivity;
import me.velrator.friendstime.FamilyPauseActivity;
import me.velrator.friendstime.FriendsBotPanelActivity;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.InAppCameraActivity;
import me.velrator.friendstime.IncomingCallActivity;
import me.velrator.friendstime.MessagesFragment;
import me.velrator.friendstime.MusikDienst;
import me.velrator.friendstime.NotificationsFragment;
import me.velrator.friendstime.NowPlayingActivity;
import me.velrator.friendstime.RoomDetailActivity;
import me.velrator.friendstime.SignalSocket;
import me.velrator.friendstime.SupportTicketActivity;
import me.velrator.friendstime.WatchPartyActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import kotlin.jvm.internal.Intrinsics;

public final class RefreshTask2 implements Runnable {
    public final int mode;
    public final Object target;

    public RefreshTask2(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        boolean z;
        String str;
        int i = this.mode;
        Object obj = this.target;
        // Stays 0 except in case 16, where it receives the parsed media id; 0 means nothing to
        // report.
        int i3 = 0;
        switch (i) {
            case 0:
                AdminServerMonitorActivity adminServerMonitorActivity = (AdminServerMonitorActivity) obj;
                TimeZone timeZone = AdminServerMonitorActivity.berlinTimeZone;
                // The refresh runs before the 60 s repost, so an exception from refresh ends this
                // loop.
                adminServerMonitorActivity.refresh(false);
                adminServerMonitorActivity.mainHandler.postDelayed(this, 60000L);
                return;
            case 3:
                ClaudeChatActivity claudeChatActivity = (ClaudeChatActivity) obj;
                // Chat messages reload every 30 s; as in case 0, a throwing load stops the repost.
                claudeChatActivity.loadMessages(false);
                claudeChatActivity.handler.postDelayed(this, 30000L);
                return;
            case 4:
                ScanCache scanCache = (ScanCache) obj;
                // The 20 s loop keeps running only while flag is true. The primary is a plain
                // action, and exceptions from it are swallowed so the loop survives them.
                if (scanCache.flag) {
                    try {
                        ((Action) scanCache.primary).invoke();
                    } catch (Throwable unused) {
                    }
                    ((Handler) scanCache.secondary).postDelayed(this, 20000L);
                    return;
                }
                return;
            case 5:
                // One Date feeds both views so the clock and the date line never disagree across a
                // second boundary.
                Date time = new Date();
                DecoyActivity decoyActivity = (DecoyActivity) obj;
                TextView textView = decoyActivity.clock;
                if (textView != null) {
                    DateFormat dateFormat = decoyActivity.timeFormat;
                    if (dateFormat != null) {
                        textView.setText(dateFormat.format(time));
                        TextView textView2 = decoyActivity.dateT;
                        if (textView2 != null) {
                            DateFormat dateFormat2 = decoyActivity.dateFormat;
                            if (dateFormat2 != null) {
                                textView2.setText(dateFormat2.format(time));
                                // Reposting only after both views are set means any late-init
                                // field still unassigned throws and ends the ticker.
                                decoyActivity.handler.postDelayed(this, 1000L);
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("df");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("dateT");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("tf");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("clock");
                throw null;
            case 6:
                DeviceTransferActivity deviceTransferActivity = (DeviceTransferActivity) obj;
                // Polling is limited to 300000 ms (5 minutes) from pollStartTime: a run at
                // start+301000 ms clears polling, shows the timeout message and hides the QR code.
                // This branch never reposts itself.
                if (deviceTransferActivity.polling) {
                    long currentTimeMillis3 = System.currentTimeMillis();
                    long j = deviceTransferActivity.pollStartTime;
                    if (currentTimeMillis3 - j > 300000) {
                        deviceTransferActivity.polling = false;
                        String string = deviceTransferActivity.getString(2131964156);
                        string.getClass();
                        deviceTransferActivity.showMessage(string);
                        ImageView imageView = deviceTransferActivity.qr;
                        if (imageView != null) {
                            imageView.setVisibility(View.GONE);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("qr");
                            throw null;
                        }
                    } else {
                        String str2 = deviceTransferActivity.channel;
                        // An empty channel skips the poll thread but leaves polling true.
                        if (str2.length() != 0) {
                            new Thread(new DeviceTransferPoller(deviceTransferActivity, str2, 5)).start();
                        }
                    }
                }
                return;
            case 7:
                EmergencyBroadcastActivity emergencyBroadcastActivity = (EmergencyBroadcastActivity) obj;
                boolean z2 = EmergencyBroadcastActivity.isShowing;
                str = null;
                // A failed token read counts as no token: the counts request is skipped, but the
                // 30 s repost still happens, so fetching resumes once a token exists.
                try {
                    str = new SessionManager(emergencyBroadcastActivity).getAuthToken();
                } catch (Throwable unused2) {
                }
                if (str != null && !StringsKt.isBlank(str)) {
                    LazyValue lazyClient = new LazyValue(new ServiceFactory2(1));
                    LambdaDispatcher2 lambdaDispatcher2 = new LambdaDispatcher2(21, emergencyBroadcastActivity);
                    Request request = HttpRequests.withHeader("Bearer ", str,
                            AppHelpers5.newRequestBuilder("https://service.example/ajax/api_header_counts.php?action=counts"), "Authorization");
                    ((OkHttpClient) lazyClient.getValue()).newCall(request).enqueue(new JsonResponseCallback4(27, lambdaDispatcher2));
                }
                emergencyBroadcastActivity.mainHandler.postDelayed(this, 30000L);
                return;
            case 8:
                FamilyPauseActivity familyPauseActivity = (FamilyPauseActivity) obj;
                boolean z3 = FamilyPauseActivity.resumed;
                // Lock state is requested every 60 s for as long as the loop runs.
                familyPauseActivity.requestLockState(true);
                familyPauseActivity.handler.postDelayed(this, 60000L);
                return;
            case 9:
                FriendsBotPanelActivity friendsBotPanelActivity = (FriendsBotPanelActivity) obj;
                // The loop stops once the screen is finishing or destroyed, or when unreadCount is
                // not positive.
                if (friendsBotPanelActivity.isFinishing() || friendsBotPanelActivity.isDestroyed() || friendsBotPanelActivity.unreadCount <= 0) {
                    return;
                }
                // After 180000 ms (3 minutes) without a newer lastTimestamp, appendMessage is
                // called with null and false and nothing is polled or reposted.
                if (System.currentTimeMillis() - friendsBotPanelActivity.lastTimestamp > 180000) {
                    FriendsBotPanelActivity.appendMessage(friendsBotPanelActivity, null, false);
                } else {
                    String readToken = friendsBotPanelActivity.readToken();
                    if (readToken != null) {
                        int i6 = friendsBotPanelActivity.unreadCount;
                        String pollUrl = UrlHelpers.withId(i6, friendsBotPanelActivity.endpoint, "?action=poll&msg_id=");
                        // unreadCount goes into the poll URL as msg_id, and this runnable is
                        // handed to the response callback rather than reposted here; a null token
                        // ends the loop.
                        ApiRequests.enqueueRequest(friendsBotPanelActivity, new CallbackTask(friendsBotPanelActivity, i6, this, 13), readToken, pollUrl, null, true);
                        return;
                    }
                    return;
                }
                return;
            case 10:
                FriendsTabFragment friendsTabFragment = (FriendsTabFragment) obj;
                // The friends list reloads every 60 s with no exit condition, so only
                // removeCallbacks stops it.
                friendsTabFragment.loadFriends();
                friendsTabFragment.mainHandler.postDelayed(this, 60000L);
                return;
            case 11:
                FtMailActivity ftMailActivity = (FtMailActivity) obj;
                MailSendTask mailSendTask = ftMailActivity.composeState;
                if (mailSendTask != null) {
                    mailSendTask.invoke();
                }
                // composeState is read again after the invocation, so if it is null by then the 20
                // s loop ends.
                if (ftMailActivity.composeState != null) {
                    ftMailActivity.handler.postDelayed(this, 20000L);
                    return;
                }
                return;
            case 12:
                InAppCameraActivity inAppCameraActivity = (InAppCameraActivity) obj;
                if (inAppCameraActivity.isRecording) {
                    // Whole seconds since timestamp, shown as m:ss; for example, 125 s becomes
                    // 125/60 = 2 and 125%60 = 5, giving "2:05". The 250 ms repost keeps the
                    // display within a quarter second.
                    int currentTimeMillis4 = (int) ((System.currentTimeMillis() - inAppCameraActivity.timestamp) / 1000);
                    TextView textView3 = inAppCameraActivity.timerText;
                    if (textView3 != null) {
                        textView3.setText(String.format(Locale.US, "%d:%02d", Arrays.copyOf(new Object[]{Integer.valueOf(currentTimeMillis4 / 60), Integer.valueOf(currentTimeMillis4 % 60)}, 2)));
                        if (currentTimeMillis4 < inAppCameraActivity.maxSeconds) {
                            inAppCameraActivity.mainHandler.postDelayed(this, 250L);
                            return;
                        }
                        // At maxSeconds, recording stops and errors from stop are ignored. The
                        // reference is cleared and there is no repost, but isRecording is not
                        // reset here.
                        try {
                            Recording recording = inAppCameraActivity.recording;
                            if (recording != null) {
                                recording.stop();
                            }
                        } catch (Throwable unused3) {
                        }
                        inAppCameraActivity.recording = null;
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("timerText");
                    throw null;
                }
                return;
            case 13:
                IncomingCallActivity incomingCallActivity = (IncomingCallActivity) obj;
                // The loop ends once the call has ended, the screen is closing, or there is no
                // positive callId.
                if (incomingCallActivity.callEnded || incomingCallActivity.isFinishing() || ((IncomingCallActivity) this.target).isDestroyed() || ((IncomingCallActivity) this.target).callId <= 0) {
                    return;
                }
                // If the call is already active, the ringing screen marks itself ended, releases
                // resources and closes.
                if (((IncomingCallActivity) this.target).isAlreadyActive()) {
                    IncomingCallActivity incomingCallActivity2 = (IncomingCallActivity) this.target;
                    incomingCallActivity2.callEnded = true;
                    incomingCallActivity2.releaseResources();
                    ((IncomingCallActivity) this.target).finish();
                    return;
                }
                str = null;
                try {
                    str = new SessionManager((IncomingCallActivity) this.target).getAuthToken();
                } catch (Throwable unused4) {
                }
                IncomingCallActivity incomingCallActivity4 = (IncomingCallActivity) this.target;
                if (str != null) {
                    // The isDestroyed field is set before the status request, so while it stays
                    // true, later runs return here without reposting.
                    if (incomingCallActivity4.isDestroyed) {
                        return;
                    }
                    ((IncomingCallActivity) this.target).isDestroyed = true;
                    Context applicationContext = ((IncomingCallActivity) this.target).getApplicationContext();
                    IncomingCallActivity incomingCallActivity5 = (IncomingCallActivity) this.target;
                    int callId = incomingCallActivity5.callId;
                    // The callback receives this runnable, and the request is asynchronous, so
                    // nothing below waits for the status reply.
                    ActionCallback6 actionCallback6 = new ActionCallback6((Object) incomingCallActivity5, (Object) this, 7);
                    Request statusRequest = HttpRequests.withHeader("Bearer ", str,
                            UrlHelpers.builderWithId("https://service.example/ajax/api_calls.php?action=status&call_id=", callId,
                            new Request.Builder()), "Authorization");
                    HttpClientProvider2 provider = HttpClientProvider2.instance;
                    applicationContext.getClass();
                    provider.getDefaultClient(applicationContext).newCall(statusRequest).enqueue(new ResponseCallback2(actionCallback6, 2));
                    return;
                }
                // Without a token, the check is retried after ringingDelayMillis.
                incomingCallActivity4.mainHandler.postDelayed(this, incomingCallActivity4.ringingDelayMillis);
                return;
            case 14:
                ScoreOverlay scoreOverlay = (ScoreOverlay) obj;
                Activity activity = scoreOverlay.activity;
                try {
                    // refreshTimer errors are swallowed so one bad update does not end the ticker.
                    scoreOverlay.refreshTimer();
                } catch (Throwable unused5) {
                }
                // The loop continues only while hideRunnable is this very instance, so assigning
                // another runnable ends it on the next tick, as does the activity finishing or
                // being destroyed.
                if (scoreOverlay.hideRunnable == (Object) this && !activity.isFinishing() && !activity.isDestroyed()) {
                    scoreOverlay.handler.postDelayed(this, 1000L);
                    return;
                }
                return;
            case 15:
                MessagesFragment messagesFragment = (MessagesFragment) obj;
                Boolean bool = (Boolean) messagesFragment.socketEnabled.getValue();
                // With the socket enabled and connected, threads reload when pollCount % 10 == 9
                // (every 60 s at 6 s ticks); otherwise they reload when pollCount % 3 == 2 (every
                // 18 s). On the first run pollCount is 0, so neither fires.
                if ((bool.booleanValue() && SignalSocket.INSTANCE.isConnected()) ? messagesFragment.pollCount % 10 == 9 : messagesFragment.pollCount % 3 == 2) {
                    messagesFragment.loadThreads(true);
                }
                // Sealed messages preload every third tick in both socket states.
                if (messagesFragment.pollCount % 3 == 2) {
                    messagesFragment.preloadSealedMessages();
                }
                // The counter advances after both checks, and active calls are fetched on every 6
                // s tick.
                messagesFragment.pollCount++;
                messagesFragment.fetchActiveCalls();
                messagesFragment.handler.postDelayed(this, 6000L);
                return;
            case 16:
                MusikDienst musikDienst = (MusikDienst) obj;
                HashSet hashSet = musikDienst.pendingItems;
                MediaSession mediaSession = musikDienst.session;
                // The loop ends without a repost when there is no session or player, or when
                // playback is paused.
                if (mediaSession != null) {
                    Player player = mediaSession.getPlayer();
                    if (player != null && player.isPlaying()) {
                        MediaItem currentMediaItem = player.getCurrentMediaItem();
                        String str3 = currentMediaItem != null ? currentMediaItem.mediaId : null;
                        long currentPosition = player.getCurrentPosition();
                        // pendingItems records ids already reported, so each media id is reported
                        // at most once.
                        if (str3 == null || !hashSet.contains(str3)) {
                            z = false;
                        } else {
                            z = true;
                        }
                        // Only ids with the "m:" prefix that have played for at least 30000 ms
                        // qualify; for example, "m:42" at 31 s yields "42".
                        if (z || str3 == null || !StringsKt.startsWith(str3, "m:", false) || currentPosition < 30000) {
                            str = null;
                        } else {
                            str = StringsKt.removePrefix(str3, "m:");
                        }
                        if (str != null) {
                            // A non-numeric or non-positive id leaves i3 at 0, so nothing is
                            // recorded and the id is checked again on each 15 s tick.
                            Integer S = NumberParser.parseIntOrNull(10, str);
                            if (S != null && S.intValue() > 0) {
                                i3 = S.intValue();
                            }
                            if (i3 > 0) {
                                str3.getClass();
                                hashSet.add(str3);
                                new Thread(new BackgroundWorker(musikDienst.getApplicationContext(), i3, 5)).start();
                            }
                        }
                        musikDienst.handler.postDelayed(this, 15000L);
                        return;
                    }
                    return;
                }
                return;
            case 17:
                NotificationsFragment notificationsFragment = (NotificationsFragment) obj;
                long j2 = notificationsFragment.refreshIntervalMs;
                notificationsFragment.loadPage(true);
                // With signal enabled, the delay comes from SignalSocket.takt with the base
                // interval and 120000 ms; otherwise the base interval is used as is.
                notificationsFragment.handler.postDelayed(this,
                        ((Boolean) notificationsFragment.signalEnabled.getValue()).booleanValue() ? SignalSocket.INSTANCE.takt(j2, 120000L) : j2);
                return;
            case 18:
                NowPlayingActivity nowPlayingActivity = (NowPlayingActivity) obj;
                nowPlayingActivity.updateProgress();
                MediaController mediaController = nowPlayingActivity.controller;
                // Progress updates every 500 ms only while the controller exists and is playing;
                // the loop ends once playback stops.
                if (mediaController != null && mediaController.isPlaying()) {
                    nowPlayingActivity.getHandler().postDelayed(this, 500L);
                    return;
                }
                return;
            case 19:
                RoomDetailActivity roomDetailActivity = (RoomDetailActivity) obj;
                if (roomDetailActivity.isResumed) {
                    // pendingRequests serves as the tick counter: ticks 1 to 3 reload messages,
                    // and tick 4 reloads the full room details, and so on.
                    int i7 = roomDetailActivity.pendingRequests + 1;
                    roomDetailActivity.pendingRequests = i7;
                    if (i7 % 4 == 0) {
                        roomDetailActivity.loadRoomDetails(true);
                    } else {
                        roomDetailActivity.loadMessages();
                    }
                    roomDetailActivity.refreshHandler.postDelayed(this, roomDetailActivity.refreshIntervalMs);
                    return;
                }
                return;
            case 20:
                SettingsFragment settingsFragment = (SettingsFragment) obj;
                // The loop ends once the fragment has no view or is detached, so it never touches
                // a removed fragment.
                if (settingsFragment.getView() != null && settingsFragment.isAdded()) {
                    settingsFragment.refreshBatteryInfo();
                    settingsFragment.handler.postDelayed(this, settingsFragment.refreshDelayMs);
                    return;
                }
                return;
            case 21:
                SupportTicketActivity supportTicketActivity = (SupportTicketActivity) obj;
                // The 20 s thread reload runs only while autoRefresh is true and the screen is
                // alive.
                if (supportTicketActivity.autoRefresh && !supportTicketActivity.isFinishing() && !supportTicketActivity.isDestroyed()) {
                    supportTicketActivity.loadThread(true);
                    supportTicketActivity.handler.postDelayed(this, 20000L);
                }
                return;
            default:
                WatchPartyActivity watchPartyActivity = (WatchPartyActivity) obj;
                // Ticks every second while syncRunning is true. active is set before the sync
                // thread starts, so no second thread starts while it is true, and nothing in this
                // branch resets it. A null token only skips the thread; the tick still reposts.
                if (watchPartyActivity.syncRunning) {
                    SessionManager sessionManager2 = watchPartyActivity.session;
                    if (sessionManager2 != null) {
                        String authToken = sessionManager2.getAuthToken();
                        if (!(authToken == null || watchPartyActivity.active)) {
                            watchPartyActivity.active = true;
                            new Thread(new TaskRunnable2(watchPartyActivity, authToken, 19)).start();
                        }
                        watchPartyActivity.mainHandler.postDelayed(this, 1000L);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                return;
        }
    }
}
