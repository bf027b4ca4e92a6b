/*
 * Robolectric tests reach the live-stream, call, voice-room, music-service and signaling code
 * through the same intents, callbacks and tasks the app uses, then assert on views, extras,
 * notifications and fields. Before each test a login is saved and a static callback flag is reset,
 * and after each test call polling is switched off, so static state does not carry from one test
 * to the next. View lookup helpers come from ProfileAndPostScreensTest. withListener finds a
 * button by its click-listener class, and Frames records websocket frames. Where a test feeds a
 * crafted JSON object or HTTP response straight into a callback, it idles the main looper so that
 * posted UI work runs before the assertions.
 */
package me.velrator.friendstime;

import static me.velrator.friendstime.ProfileAndPostScreensTest.decor;
import static me.velrator.friendstime.ProfileAndPostScreensTest.find;
import static me.velrator.friendstime.ProfileAndPostScreensTest.next;
import static me.velrator.friendstime.ProfileAndPostScreensTest.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import app.core.IncomingCallInfo;
import app.core.MissedCallNotifier;
import app.core.RecordingState;
import app.core.SessionManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okio.ByteString;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;

/** Live streams, calls and voice rooms, each reached the way the app reaches it. */
@RunWith(RobolectricTestRunner.class)
public class LiveAndCallScreensTest {
    /**
     * Robolectric's application, shared as the context for the session, notification manager,
     * permission grants and every launched intent.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        // A saved session keeps the screens that check for a login from closing themselves. The
        // admin test clears it later to show the opposite case.
        new SessionManager(app).saveLogin(42, "tok", "anna", "anna@x.example", "Anna", "user", null);
        // The flag is static, so it is reset here to stop a value set by an earlier test from
        // being seen in this one.
        AnrufRueckrufActivity.callbackStarted = false;
    }

    @org.junit.After
    public void stopCallPolling() {
        // enabled is static and is set to true only by the incoming-call test, so clearing it
        // after every test stops call polling from running in later tests.
        CallNotifier.enabled = false;
    }

    @Test
    public void incomingCallRingsWithCallerAndAcceptOpensTheCall() {
        CallNotifier.enabled = true;
        // One waiting call: call id 31, peer 9, room "room-31", type video. The accept intent
        // later has to carry this room and peer 9.
        CallNotifier.showIncomingCall(app, List.of(new IncomingCallInfo(31, 9, "room-31", "video", "Ben", "ben", null, null)));
        // Robolectric records the activity that showIncomingCall starts instead of running it. The
        // intent is pulled out here so the test can launch the ringing screen itself.
        Intent ring = Shadows.shadowOf(app).getNextStartedActivity();
        IncomingCallActivity incoming = (IncomingCallActivity) Start.launch(ring);
        assertNotNull(withText(decor(incoming), "Ben"));
        assertNotNull(withText(decor(incoming), "Video"));
        // The accept button has no id to search by, so it is found by its check-mark label.
        withText(decor(incoming), "\u2713").performClick();
        Intent call = next(incoming);
        // Accepting has to close the ringing screen as well as start the call screen.
        assertTrue(incoming.isFinishing());
        assertEquals("room-31", call.getStringExtra("room_id"));
        assertEquals(9, call.getIntExtra("peer_id", 0));
        LiveKitCallActivity live = (LiveKitCallActivity) Start.launch(call);
        assertEquals("Ben", live.nameView.getText().toString());
        // The screen was opened by answering, so this side must not be treated as the caller.
        assertFalse(live.isCaller);
    }

    @Test
    public void missedCallNotificationCallsBackAndClearsItself() {
        // The peer id 9 passed here is the value the call-back intent must carry in its ft_rr_peer
        // extra.
        MissedCallNotifier.showMissedCallNotification(app, "Ben", 5, 9, "audio");
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // The notification is looked up under a fixed id. The last assertion expects that same id
        // to be gone.
        Notification missed = Shadows.shadowOf(nm).getNotification(98005);
        // The shadow returns the intent saved inside the first action's PendingIntent, so the test
        // can launch it without sending it.
        Intent back = Shadows.shadowOf(missed.actions[0].actionIntent).getSavedIntent();
        assertEquals(9, back.getIntExtra("ft_rr_peer", 0));
        // The call itself is started on the server; the screen closes once it answers.
        Start.launch(back);
        assertNull(Shadows.shadowOf(nm).getNotification(98005));
    }

    /**
     * Depth-first search that checks each view before its children. It returns the first view
     * whose click listener is an instance of type, or null when none matches. It is used for
     * buttons that have no text to search by.
     */
    static View withListener(View v, Class<?> type) {
        if (type.isInstance(Shadows.shadowOf(v).getOnClickListener())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withListener(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void liveCameraAsksForCameraAndMicrophone() {
        // No permissions are granted, so the screen has to ask for them on launch.
        Activity camera = Start.launch(new Intent(app, LiveCameraActivity.class));
        // Both values are compared as lists, so the order matters: camera first, then microphone,
        // in a single request.
        assertEquals(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO),
                Arrays.asList(Shadows.shadowOf(camera).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void liveCameraResumesAnOwnRunningStream() {
        // As the home screen's resume card does (SwitchClickListener)
        assertFalse(Start.launch(new Intent(app, LiveCameraActivity.class).putExtra("resume_stream_id", 9)).isFinishing());
    }

    @Test
    public void liveCameraFloatsAHeartPerPolledLike() throws Exception {
        // A resumed stream polls its likes (LiveCameraTask 8); the answer goes to LiveCallbacks 4 and DispatchTask7 15.
        // (created, and its own requests for stream 9 cancelled: a late stats answer sets the like count)
        LiveCameraActivity camera = org.robolectric.Robolectric.buildActivity(LiveCameraActivity.class,
                new Intent(app, LiveCameraActivity.class).putExtra("resume_stream_id", 9)).setup().get();
        // Cancelling the screen's own in-flight calls means only the crafted answer below changes
        // the like state.
        camera.httpClient.dispatcher().cancelAll();
        okhttp3.Request poll = new okhttp3.Request.Builder()
                .url("https://live.example/ajax/api_live.php?action=likes_poll&stream_id=9&since_id=0").build();
        // A 200 answer holding two likes, with ids 5 and 6.
        okhttp3.Response answer = new okhttp3.Response.Builder().request(poll).protocol(okhttp3.Protocol.HTTP_1_1)
                .code(200).message("OK").body(okhttp3.ResponseBody.create("{\"likes\":[{\"id\":5},{\"id\":6}]}",
                        okhttp3.MediaType.get("application/json"))).build();
        // LiveCallbacks kind 4 is called directly on the test thread with the crafted answer. The
        // UI updates it posts run only after the looper is idled on the next line.
        new app.core.LiveCallbacks(camera, 4).onResponse(camera.httpClient.newCall(poll), answer);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // The highest id received (6) is kept, so the next poll can continue from there.
        assertEquals(6, camera.lastLikeId);
        // One like is counted per entry, and one heart view is added per entry: two entries give 2
        // likes and 2 hearts.
        assertEquals(2, camera.likeCount);
        assertEquals(2, camera.heartsOverlay.getChildCount());
        // each heart is taken off the overlay once it has faded (OverlayCleanupTask 0)
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2700));
        assertEquals(0, camera.heartsOverlay.getChildCount());
    }

    @Test
    public void liveCameraOptionFocusesTheCommentField() {
        LiveCameraActivity camera = (LiveCameraActivity) Start.launch(new Intent(app, LiveCameraActivity.class));
        camera.toggleChatPanel();
        // The live bar's options button opens the sheet (LiveCameraAction2 kind 6); its "focus
        // comment field" row is kind 12.
        withListener(decor(camera), app.core.LiveCameraClickListener4.class).performClick();
        // The dialog has its own window, so its row is searched in that window's decor and not in
        // the activity's.
        withText(camera.optionsDialog.getWindow().getDecorView(), camera.getString(R.string.live_option_focus_comment_field)).performClick();
        assertTrue(camera.chatInput.isFocused());
        // Choosing the row has to do two things: focus the comment field and show the soft
        // keyboard.
        assertTrue(Shadows.shadowOf(camera.getSystemService(android.view.inputmethod.InputMethodManager.class)).isSoftInputVisible());
    }

    @Test
    public void liveStreamPlaysWithChatAndSharesItsLink() {
        // As the stream list row does (LiveStreamClickListener2).
        LiveStreamPlayerActivity player = (LiveStreamPlayerActivity) Start.launch(
                new Intent(app, LiveStreamPlayerActivity.class).putExtra("stream_id", 77));
        // assertSame checks that the PlayerView is bound to the activity's own player instance,
        // not just to some player.
        assertSame(player.player, find(decor(player), PlayerView.class).getPlayer());
        assertSame(player.chatAdapter, player.chatRecycler.getAdapter());
        player.shareStream();
        Intent chooser = next(player);
        // The chooser wraps the real send intent in EXTRA_INTENT. The shared text must be built
        // from stream id 77.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://social.example/live_view.php?id=77", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void liveStreamShowsTheDetailsTheServerSends() throws Exception {
        // As the stream list row does; the server's "stream" goes to JsonTask kind 6 (LiveStreamCallback 6),
        // here before the screen's own request for stream 77 is answered.
        LiveStreamPlayerActivity player = org.robolectric.Robolectric.buildActivity(LiveStreamPlayerActivity.class,
                new Intent(app, LiveStreamPlayerActivity.class).putExtra("stream_id", 77)).create().get();
        // JsonTask kind 6 applies the server's stream object synchronously through run().
        new app.core.JsonTask(player, new JSONObject().put("title", "Abendlauf").put("category", "Sport")
                .put("streamer_name", "Ben").put("viewer_count", 1200).put("likes_count", 3)
                .put("streamer_level", 5).put("user_id", 9).put("is_live", true), 6).run();
        // These views are looked up by literal numeric resource ids, so the literals have to
        // change if the generated ids change.
        assertEquals("Abendlauf", ((TextView) player.findViewById(2131363867)).getText().toString());
        assertEquals("Ben", ((TextView) player.findViewById(2131363865)).getText().toString());
        // A viewer count of 1200 is shortened to one decimal with a K suffix: 1200 / 1000 = 1.2,
        // shown as "1.2K".
        assertEquals("1.2K", ((TextView) player.findViewById(2131363874)).getText().toString());
        // The stream's user_id becomes creatorId.
        assertEquals(9, player.creatorId);
        // a stream that has ended shows its notice
        new app.core.JsonTask(player, new JSONObject().put("title", "Abendlauf").put("is_live", false), 6).run();
        // The second object has is_live false, and it has to make the ended-stream notice visible.
        assertEquals(View.VISIBLE, player.findViewById(2131363851).getVisibility());
    }

    @Test
    public void callUpgradedToVideoKeepsTheHangupOfTheNewScreen() {
        // As the call list opens an audio call (CallActionListener2); the upgrade starts the video
        // screen before the audio one is destroyed. (The stand-in refuses "tok": no session check
        // that would sign out meanwhile.)
        AccountBlockedActivity.lastBanCheckMillis = System.currentTimeMillis();
        org.robolectric.android.controller.ActivityController<NativeCallActivity> audio = Robolectric.buildActivity(NativeCallActivity.class,
                new Intent(app, NativeCallActivity.class).putExtra("room_id", "room-31").putExtra("call_id", 31)
                        .putExtra("call_type", "audio").putExtra("peer_name", "Ben")).setup();
        // The switch starts the video screen while the audio screen is still alive.
        audio.get().switchToVideoCall();
        NativeCallActivity video = (NativeCallActivity) Start.launch(next(audio.get()));
        // The audio screen is destroyed only after the video screen is running.
        audio.destroy();
        // The static hangup listener must still be the new screen's action after the old screen is
        // destroyed. If the audio screen's teardown clears or replaces it, this assertion fails.
        assertSame(video.hangupAction, CallHangupReceiver.Companion.getHangupListener());
    }

    @Test
    public void callScreenClosedWhileRingingEndsTheCall() {
        // As the call list opens an audio call (CallActionListener2); the screen is closed while it
        // still rings, without back or hangup.
        AccountBlockedActivity.lastBanCheckMillis = System.currentTimeMillis();
        org.robolectric.android.controller.ActivityController<NativeCallActivity> ringing = Robolectric.buildActivity(NativeCallActivity.class,
                new Intent(app, NativeCallActivity.class).putExtra("room_id", "room-32").putExtra("call_id", 32)
                        .putExtra("call_type", "audio").putExtra("peer_name", "Ben").putExtra("is_caller", true)).setup();
        // The screen is destroyed directly, with no back press or hangup, and it must still mark
        // the call as ended.
        ringing.destroy();
        assertTrue(ringing.get().callEnded);
    }

    @Test
    public void voiceListShowsGroupAndItsChannelList() {
        // As GroupDetailActivity opens it.
        GroupVoiceListActivity list = (GroupVoiceListActivity) Start.launch(new Intent(app, GroupVoiceListActivity.class)
                .putExtra("group_id", 12).putExtra("group_name", "Chor"));
        assertNotNull(withText(decor(list), "Chor"));
        // The first fragment of the list screen is the channel list. It has to receive group id 12
        // through its arguments.
        app.core.VoiceChannelFragment channels = (app.core.VoiceChannelFragment) list.getSupportFragmentManager().getFragments().get(0);
        assertEquals(12, channels.requireArguments().getInt("group_id"));
    }

    @Test
    public void voiceChannelMutesFromItsMicButton() {
        // As VoiceChannelFragment opens a joined channel (ActionRunnable2 kind 16).
        GroupVoiceChannelActivity room = (GroupVoiceChannelActivity) Start.launch(new Intent(app, GroupVoiceChannelActivity.class)
                .putExtra("channel_id", 4).putExtra("group_id", 12));
        assertEquals(4, room.channelId);
        // The mic button is found by its label. After a click the room is muted and the button
        // shows a different glyph.
        withText(decor(room), "\ud83c\udf99").performClick();
        assertTrue(room.muted);
        assertEquals("\ud83d\udd07", room.muteBtn.getText().toString());
    }

    @Test
    public void voiceMessageThatPlaysWhileScrolledAwayDoesNotCloseTheRoom() {
        String url = "https://app.example/uploads/voice_1.m4a";
        // Registering a 5000 ms media entry for the URL lets the shadow media player prepare and
        // play it.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(url),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(5000, 0));
        RoomVoiceActivity room = (RoomVoiceActivity) Start.launch(new Intent(app, RoomVoiceActivity.class).putExtra("room_id", 3));
        // Forty rows make the list much taller than its 800-pixel height, so scrolling can push
        // the first row off screen.
        for (int i = 1; i <= 40; i++) {
            room.callItems.add(new app.core.VoiceMessage(i, 9, 5, 2000, "ben", "Ben", null, url, "audio/mp4", "2026-01-02 10:15:00", false));
        }
        room.callListAdapter.notifyDataSetChanged();
        androidx.recyclerview.widget.RecyclerView list = room.findViewById(R.id.room_voice_call_list);
        // The list is measured and laid out by hand at 480 by 800. Without a layout pass,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        ((app.core.MediaCardHolder) list.findViewHolderForAdapterPosition(0)).followButton.performClick();
        // Playback started from row 0 records position 0 as playing.
        assertEquals(0, room.callListAdapter.playingPosition);
        // the playing row leaves the screen and is recycled: playback stops, the room stays open
        list.scrollBy(0, 5000);
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // A position of -1 means nothing is playing. Recycling the playing row has to stop
        // playback without closing the room.
        assertEquals(-1, room.callListAdapter.playingPosition);
        assertFalse(room.isFinishing());
    }

    @Test
    public void voiceRecordingInTheRoomStopsAtItsTwoMinuteMaximum() {
        // Without the microphone permission the recorder could not start, and the state check
        // below would fail for that reason.
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        RoomVoiceActivity room = (RoomVoiceActivity) Start.launch(new Intent(app, RoomVoiceActivity.class).putExtra("room_id", 3));
        room.findViewById(R.id.room_voice_edit_field).performClick();
        // The sheet is added as a fragment, and idling the looper lets that transaction finish
        // before it is looked up by tag.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        app.core.VoiceRecorderSheet sheet = (app.core.VoiceRecorderSheet) room.getSupportFragmentManager().findFragmentByTag("voice_recorder");
        sheet.recordBtn.performClick();
        assertEquals(RecordingState.RECORDING, sheet.getState());
        // 121 seconds is one second past the two-minute (120 s) limit.
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(121));
        // When the limit is reached, the recorder has to be released and recording has to stop.
        assertNull(sheet.getRecorder());
        assertFalse(sheet.getState() == RecordingState.RECORDING);
    }

    @Test
    public void adminLiveControlListsStreamsAndClosesWithoutSession() {
        AdminLiveControlActivity admin = (AdminLiveControlActivity) Start.launch(new Intent(app, AdminLiveControlActivity.class));
        // The list adapter must be attached to the screen's recycler view.
        assertSame(admin.adapter, admin.ui.recyclerView.getAdapter());
        new SessionManager(app).clearSession();
        // A second launch after the session is cleared has to finish at once.
        assertTrue(Start.launch(new Intent(app, AdminLiveControlActivity.class)).isFinishing());
    }

    @Test
    public void callReadinessMarksGrantedMicrophone() {
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Only the microphone is granted, so the two rows show different markers: a check for the
        // microphone and "!" for the camera.
        Activity ready = Start.launch(new Intent(app, AnrufBereitschaftActivity.class));
        assertNotNull(withText(decor(ready), "\u2713  Mikrofon"));
        assertNotNull(withText(decor(ready), "!  Kamera"));
    }

    @Test
    public void musicServiceHoldsItsSessionAndStopsWhenNothingPlays() {
        // Only create() runs. The media session has to exist without the service being started.
        ServiceController<MusikDienst> controller = Robolectric.buildService(MusikDienst.class).create();
        MusikDienst service = controller.get();
        assertNotNull(service.session);
        // A new session starts with an empty playlist.
        assertEquals(0, service.session.getPlayer().getMediaItemCount());
        // With nothing playing, removing the task has to make the service stop itself.
        service.onTaskRemoved(null);
        assertTrue(Shadows.shadowOf(service).isStoppedBySelf());
        controller.destroy();
        // Destroying the service releases the session and sets the field to null.
        assertNull(service.session);
    }

    /** A socket that keeps the frames the client sends. */
    static final class Frames implements okhttp3.WebSocket {
        /**
         * Text frames in the order they were sent. The signaling test reads them by index.
         */
        final List<String> sent = new ArrayList<>();
        public okhttp3.Request request() { return null; }
        public long queueSize() { return 0; }
        public boolean send(String text) { sent.add(text); return true; }
        /**
         * Binary frames are refused and never recorded.
         */
        public boolean send(ByteString bytes) { return false; }
        public boolean close(int code, String reason) { return true; }
        public void cancel() { }
    }

    @Test
    public void signalingAuthenticatesJoinsAndRelaysAfterJoined() throws Exception {
        List<String> events = new ArrayList<>();
        // roomId, listener and ws are assigned directly, so no network connection is made.
        WebSocketSignalingClient client = new WebSocketSignalingClient("tok");
        client.roomId = "room-31";
        client.listener = new WebSocketSignalingClient.Listener() {
            public void onConnected(int n) { events.add("connected " + n); }
            public void onAuthFailed() { events.add("auth failed"); }
            public void onPeerJoined(int id) { events.add("joined " + id); }
            public void onPeerLeft(int id) { events.add("left " + id); }
            public void onDisconnected(String reason) { events.add("disconnected"); }
            public void onParticipants(List<?> list) { events.add("participants " + list.size()); }
            public void onMessage(String type, int from, JSONObject payload) { events.add(type + " " + from + " " + payload.optString("sdp")); }
        };
        Frames ws = new Frames();
        client.ws = ws;
        // An offer sent before authentication is not written to the socket right away. It shows up
        // later as the third frame, after the auth and join frames.
        client.send("offer", new JSONObject().put("sdp", "x"), 9);
        assertTrue(ws.sent.isEmpty());
        // auth_required makes the client send an auth frame carrying its token, which becomes
        // frame 0.
        WebSocketSignalingClient.handleMessage(client, "{\"type\":\"auth_required\"}");
        // auth_ok leads to the join frame for "room-31", which becomes frame 1.
        WebSocketSignalingClient.handleMessage(client, "{\"type\":\"auth_ok\"}");
        // A participant list of two entries is reported as "connected 2".
        WebSocketSignalingClient.handleMessage(client, "{\"type\":\"joined\",\"participants\":[42,9]}");
        WebSocketSignalingClient.handleMessage(client, "{\"type\":\"peer_joined\",\"user_id\":9}");
        WebSocketSignalingClient.handleMessage(client, "{\"type\":\"answer\",\"from\":9,\"payload\":{\"sdp\":\"y\"}}");
        // An auth_failed error is passed to onAuthFailed and also marks the client as closed.
        WebSocketSignalingClient.handleMessage(client, "{\"type\":\"error\",\"code\":\"auth_failed\"}");
        assertEquals("auth", new JSONObject(ws.sent.get(0)).getString("type"));
        assertEquals("tok", new JSONObject(ws.sent.get(0)).getString("token"));
        assertEquals("room-31", new JSONObject(ws.sent.get(1)).getString("room_id"));
        assertEquals(9, new JSONObject(ws.sent.get(2)).getInt("to"));
        // The events arrive in message order. The answer's payload gives "answer 9 y" through its
        // sdp field.
        assertEquals(List.of("connected 2", "joined 9", "answer 9 y", "auth failed"), events);
        assertTrue(client.closed);
        // The endpoint check turns down the plain ws scheme and a different host, and accepts wss
        // on the app's own host.
        assertFalse(WebSocketSignalingClient.isTrustedWsEndpoint("ws://rtc.app.example/ws"));
        assertFalse(WebSocketSignalingClient.isTrustedWsEndpoint("wss://evil.test/ws"));
        assertTrue(WebSocketSignalingClient.isTrustedWsEndpoint("wss://rtc.app.example/ws"));
    }
}
