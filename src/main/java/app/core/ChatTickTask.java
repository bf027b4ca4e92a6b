/*
 * A Runnable whose taskType picks one of several repeating jobs of a ChatActivity: the recording
 * level meter, the group call check, expiry of timed messages, the online status, message sync,
 * the "recording" typing signal, the voice timer, and the typing poll. Each run does its work on
 * the activity's fields and then, in most cases, posts itself again on chat.mainHandler with that
 * job's delay. So one instance makes one loop. The meter stops once the recorder is null, and the
 * typing signal stops once isLoading is false. The voice timer throws when voiceTimer is not set.
 * Several jobs throw when the session or the adapter has not been initialized.
 */
package app.core;
import ft.ParserConfig;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.SignalSocket;
import me.velrator.friendstime.VoiceWaveformView;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class ChatTickTask implements Runnable {
    /**
     * Values 0 to 6 select a job; any other value runs the typing poll.
     */
    public final int taskType;
    public final ChatActivity chat;

    public ChatTickTask(ChatActivity chat, int taskType) {
        this.taskType = taskType;
        this.chat = chat;
    }

    @Override
    public final void run() {
        int taskType2 = this.taskType;
        ChatActivity chat2 = this.chat;
        switch (taskType2) {
            case 0:
                // Recording level meter
                MediaRecorder mediaRecorder = chat2.mediaRecorder;
                if (mediaRecorder != null) {
                    float amplitude = 0.0f;
                    // While playback is active, a level of 0 is recorded instead of reading the
                    // recorder.
                    if (!chat2.isPlaying) {
                        int i = 0;
                        try {
                            i = mediaRecorder.getMaxAmplitude();
                        } catch (Exception e) {
                        }
                        if (i > 0) {
                            // Maps the peak amplitude onto a log scale from 0 to 1 against the
                            // 16-bit maximum; for example 3276 gives 3.515 / 4.515 ≈ 0.78, and a
                            // reading of 0 or an exception leaves 0.
                            amplitude = (float) (Math.log10(i >= 1 ? i : 1) / Math.log10(32767.0d));
                        }
                    }
                    VoiceWaveformView voiceWaveformView = chat2.waveformView;
                    if (voiceWaveformView != null) {
                        float level = AppUtils6.coerceFloat(amplitude, 0.0f, 1.0f);
                        ArrayList samples = voiceWaveformView.amplitudes;
                        samples.add(Float.valueOf(level));
                        // Keeps only the newest maxBars samples by dropping the oldest.
                        while (samples.size() > voiceWaveformView.maxBars) {
                            samples.remove(0);
                        }
                        voiceWaveformView.invalidate();
                    }
                    // Repeats every 60 ms while a recorder exists; once mediaRecorder is null the
                    // loop ends without posting again.
                    chat2.mainHandler.postDelayed(this, 60);
                    return;
                }
                return;
            case 1:
                // Active group call check
                if (chat2.groupId <= 0) {
                    View view = chat2.attachmentBar;
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                } else {
                    SessionManager sessionManager = chat2.session;
                    if (sessionManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    String authToken = sessionManager.getAuthToken();
                    if (authToken != null) {
                        Context applicationContext = chat2.getApplicationContext();
                        ChatActivityCallback messagesCallback = new ChatActivityCallback(chat2, 4);
                        Request request = ViewUtils.buildAuthRequest("Bearer ", authToken, AppHelpers2.buildUrl("https://chatapp.example/ajax/api_call_group.php?action=active_for_group&group_id=", chat2.groupId, new Request.Builder()), "Authorization");
                        applicationContext.getClass();
                        HttpClientProvider2.instance.getDefaultClient(applicationContext).newCall(request).enqueue(new ResponseCallback2(messagesCallback, 13));
                    }
                }
                // Repeats every 12 s in both branches.
                chat2.mainHandler.postDelayed(this, 12000);
                return;
            case 2:
                // Removes messages whose time has passed and refreshes the others
                long currentTimeMillis = System.currentTimeMillis();
                ArrayList arrayList = new ArrayList();
                ArrayList arrayList2 = new ArrayList();
                ArrayList arrayList3 = chat2.messages;
                int i2 = 0;
                // Splits indices into past and future by expiry time. Blank or unparseable
                // expiry times fall in neither list.
                for (Object obj : arrayList3) {
                    int i3 = i2 + 1;
                    String str = ((ChatMessage3) obj).expires;
                    // A message is counted only when its expiry time is non-blank and can be
                    // parsed.
                    if (!(str == null || StringsKt.isBlank(str))) {
                        try {
                            Date parse = chat2.dateFormat.parse(str);
                            if (parse != null) {
                                if (parse.getTime() < currentTimeMillis) {
                                    arrayList.add(Integer.valueOf(i2));
                                } else {
                                    arrayList2.add(Integer.valueOf(i2));
                                }
                            }
                        } catch (Exception e2) {
                        }
                    }
                    i2 = i3;
                }
                // Expired rows are removed from the highest index down, so each removal does not
                // shift the rows still to be removed; for example expired indices [1, 4] remove
                // row 4 and then row 1. Rows that have not expired are refreshed only on ticks
                // where nothing expired.
                if (!arrayList.isEmpty()) {
                    for (Object num : CollectionsKt.sortedWith(arrayList, OrderComparator.REVERSE_ORDER)) {
                        i2 = ((Number) num).intValue();
                        arrayList3.remove(i2);
                        RecyclerView.Adapter adapter = chat2.adapter;
                        if (adapter != null) {
                            adapter.notifyItemRemoved(i2);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                    }
                } else {
                    Iterator it2 = arrayList2.iterator();
                    while (it2.hasNext()) {
                        i2 = ((Number) it2.next()).intValue();
                        RecyclerView.Adapter adapter2 = chat2.adapter;
                        if (adapter2 != null) {
                            adapter2.notifyItemChanged(i2);
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                    }
                }
                // Runs every 30 s.
                chat2.mainHandler.postDelayed(this, 30000);
                return;
            case 3:
                int i4 = ChatActivity.NONE;
                chat2.updateOnlineStatus();
                chat2.mainHandler.postDelayed(this, 30000);
                return;
            case 4:
                // Periodic sync; slower while the signal socket is connected
                int i5 = ChatActivity.NONE;
                // z is true only when the activity is enabled and the signal socket is connected.
                boolean z = (!chat2.isEnabled() || !SignalSocket.INSTANCE.isConnected()) ? false : true;
                // When hasMore is false, messages are refreshed only while the activity is resumed
                // and not editing. Otherwise they are loaded on every tick, except while z holds
                // and the last sync is less than 60 s old.
                if (!chat2.hasMore) {
                    if (chat2.isResumed && !chat2.isEditing) {
                        chat2.refreshMessages();
                    }
                } else if (!z || SystemClock.elapsedRealtime() - chat2.lastSyncTime >= 60000) {
                    chat2.loadMessages();
                }
                ChatAdapter chatAdapter = chat2.adapter;
                if (chatAdapter != null) {
                    Map pollHolders = chatAdapter.pollHolders;
                    PollApi pollRepository = chatAdapter.pollRepository;
                    if (pollRepository != null && !pollHolders.isEmpty()) {
                        // Refreshes visible poll cards and forgets holders that are gone
                        Iterator it3 = new HashMap(pollHolders).entrySet().iterator();
                        while (it3.hasNext()) {
                            Map.Entry entry = (Map.Entry) it3.next();
                            Integer num2 = (Integer) entry.getKey();
                            FallViewHolder fallViewHolder = (FallViewHolder) ((WeakReference) entry.getValue()).get();
                            if (fallViewHolder != null) {
                                View view2 = fallViewHolder.detailDivider;
                                if (Intrinsics.areEqual(view2 != null ? view2.getTag() : null, num2) && view2 != null && view2.getVisibility() == 0) {
                                    num2.getClass();
                                    pollRepository.fetchResults(num2, new ActionLambda4(chatAdapter, num2, fallViewHolder, 15));
                                    continue;
                                }
                            }
                            pollHolders.remove(num2);
                        }
                    }
                }
                ParserConfig.tick();
                // pendingCount spaces out the secondary calls. markAsRead and markReadUpTo run on
                // counts 0, 3, 6 and so on; updateReadStatus runs on the other ticks; refreshPins
                // runs on counts 0, 5, 10 and so on. The increment comes after the checks, so the
                // first tick runs all of them.
                if (chat2.pendingCount % 3 == 0) {
                    chat2.markAsRead();
                }
                if (chat2.groupId > 0 && chat2.hasMore) {
                    chat2.markMessagesSeen();
                    if (chat2.pendingCount % 3 == 0) {
                        chat2.markReadUpTo();
                    } else {
                        chat2.updateReadStatus();
                    }
                }
                if (chat2.groupId > 0 && chat2.hasMore && chat2.pendingCount % 5 == 0) {
                    chat2.refreshPins();
                }
                chat2.pendingCount++;
                // The delay is 10 s while the socket is connected, otherwise refreshDelayMs. With
                // a cached conversation it is scaled by a random factor from 0.8 to 1.2, so 10000
                // ms becomes between 8000 and 12000 ms.
                long j = z ? 10000 : chat2.refreshDelayMs;
                Handler handler = chat2.mainHandler;
                if (chat2.hasCachedConversation()) {
                    j = (long) (((Math.random() * 0.4d) + 0.8d) * ((double) j));
                }
                handler.postDelayed(this, j);
                return;
            case 5:
                // Sends the "recording" typing state
                if (chat2.isLoading) {
                    if (!chat2.hasCachedConversation()) {
                        Pair2 buildPeerParam = chat2.buildPeerParam();
                        if (buildPeerParam != null) {
                            String str2 = (String) buildPeerParam.first;
                            Object obj2 = buildPeerParam.second;
                            obj2.getClass();
                            String peerValue = (String) obj2;
                            SessionManager sessionManager2 = chat2.session;
                            if (sessionManager2 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("session");
                                throw null;
                            }
                            String authToken2 = sessionManager2.getAuthToken();
                            if (authToken2 != null) {
                                FormBody build = DrawableFactory.newFormBuilder(null, 1, null, str2, peerValue).add("state", "recording").build();
                                Request buildRequest = DrawableFactory.buildRequest("Bearer ", authToken2, AppHelpers5.newRequestBuilder("https://chatapp.example/ajax/typing_status.php?action=set"), "Authorization", 
                                        build);
                                ((OkHttpClient) chat2.blockedNames.getValue()).newCall(buildRequest).enqueue(new IgnoredResponseCallback());
                            }
                        }
                    }
                    chat2.mainHandler.postDelayed(this, 4000);
                    return;
                }
                return;
            case 6:
                // Voice recording timer
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // While playback is active, the time since lastSeenTime is also subtracted.
                long j2 = chat2.isPlaying ? elapsedRealtime - chat2.lastSeenTime : 0;
                // Whole seconds, never below 0, formatted as minutes and two-digit seconds; for
                // example 125 s shows "2:05". The display updates every 500 ms.
                long max = Math.max((((elapsedRealtime - chat2.lastReadTime) - chat2.lastLoadTime) - j2) / 1000, 0L);
                TextView textView = chat2.voiceTimer;
                if (textView != null) {
                    textView.setText(String.format("%d:%02d", Arrays.copyOf(new Object[]{Long.valueOf(max / 60), Long.valueOf(max % 60)}, 2)));
                    chat2.mainHandler.postDelayed(this, 500);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("voiceTimer");
                throw null;
            default:
                // Typing status poll when the signal socket is not connected
                int i6 = ChatActivity.NONE;
                // Repeats every 3 s in every branch. Nothing is polled while the socket is
                // connected. Groups use checkTypingStatus. A one-to-one chat sends a check request
                // unless a cached conversation exists.
                if (chat2.isEnabled() && SignalSocket.INSTANCE.isConnected()) {
                    chat2.mainHandler.postDelayed(this, 3000);
                } else if (chat2.groupId > 0) {
                    chat2.checkTypingStatus();
                    chat2.mainHandler.postDelayed(this, 3000);
                } else if (chat2.userId > 0) {
                    if (!chat2.hasCachedConversation()) {
                        SessionManager sessionManager3 = chat2.session;
                        if (sessionManager3 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("session");
                            throw null;
                        }
                        String authToken3 = sessionManager3.getAuthToken();
                        if (authToken3 != null) {
                            Request.Builder builder = new Request.Builder();
                            Request buildRequest2 = ViewUtils.buildAuthRequest("Bearer ", authToken3, AppHelpers2.buildUrl("https://chatapp.example/ajax/typing_status.php?action=check&peer_id=", chat2.userId, builder), "Authorization");
                            ((OkHttpClient) chat2.blockedNames.getValue()).newCall(buildRequest2).enqueue(new ChatResponseHandler(chat2, 3));
                        }
                    }
                    chat2.mainHandler.postDelayed(this, 3000);
                } else {
                    chat2.mainHandler.postDelayed(this, 3000);
                }
                return;
        }
    }
}
