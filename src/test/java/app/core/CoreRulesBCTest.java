/*
 * Checks core helper and screen rules: chat link parsing and URL cleanup, call push fields, hybrid
 * key refusal codes and fingerprints, pin parsing, header equality, invite stats, a char cursor,
 * the payout click and clip export. Pure helpers are called with literal input. Screen tests build
 * activities with Robolectric and pass hand-built OkHttp responses straight to their callbacks.
 * The clip export test swaps the shared default HTTP client for one that serves segment downloads
 * locally, and it restores the original client in a finally block.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.velrator.friendstime.FriendInviteActivity;
import me.velrator.friendstime.PayoutRequestActivity;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/** Rules of core parts B and C: chat link cards, call pushes, hybrid key refusals, group pins, headers, invite stats, char cursors, payout clicks, clip exports. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesBCTest {

    @Test
    public void chatLinkRoutesOwnHostsByPathAndFirstPositiveId() {
        // Host matching ignores case and a trailing dot, trailing ")." is trimmed, and post_id=0
        // is skipped, so the first positive id, 42, is taken.
        ParsedLink post = ChatLinkUtils.parseLink("https://Social.Example./post.php?post_id=0&id=42).");
        assertTrue(post.valid);
        assertEquals(LinkType.POST, post.type);
        assertEquals(42, post.id);
        ParsedLink profile = ChatLinkUtils.parseLink("http://www.social.example/PROFIL.php?user_id=7&id=9");
        assertEquals(LinkType.PROFILE, profile.type);
        assertEquals(7, profile.id);
        // A known path without a numeric id stays valid but gets no type.
        ParsedLink noId = ChatLinkUtils.parseLink("https://social.example/event_view.php?id=x");
        assertTrue(noId.valid);
        assertNull(noId.type);
        // An outside host parses as not valid, yet its path is kept as written.
        ParsedLink outside = ChatLinkUtils.parseLink("https://other.test/Post.php?id=3");
        assertFalse(outside.valid);
        assertEquals("/Post.php", outside.path);
    }

    @Test
    public void chatLinkRefusesOtherSchemesCredentialsAndBrokenText() {
        // Only http and https are accepted; mailto, and user info in the authority, give null
        // rather than an invalid link.
        assertNull(ChatLinkUtils.parseLink("ftp://social.example/post.php?id=1"));
        assertNull(ChatLinkUtils.parseLink("mailto:a@social.example"));
        assertNull(ChatLinkUtils.parseLink("https://user:pw@social.example/post.php?id=1"));
        // cleanUrl refuses backslashes and input made only of punctuation and spaces.
        assertNull(ChatLinkUtils.cleanUrl("https://social.example/a\\b"));
        assertNull(ChatLinkUtils.cleanUrl(" .,;) "));
        // Only the unmatched ")" and the "," are trimmed; the ")" closing "(b" stays.
        assertEquals("https://x.test/wiki/A_(b)", ChatLinkUtils.cleanUrl("https://x.test/wiki/A_(b)),"));
    }

    @Test
    public void callPushTakesIdTypeAndRoomFromParamsBeforeTheUrl() {
        Map<String, String> params = new HashMap<>();
        String url = "https://app.example/call?call_id=12&room=Team%20A";
        // With no params, the id and room come from the URL query, and the room is
        // percent-decoded.
        assertEquals(12, CallUtils.parseCallId(url, params));
        assertEquals("Team A", CallUtils.parseRoomId(url, params));
        // video_call gives video and call gives audio.
        assertEquals("video", CallUtils.parseCallType("video_call", params));
        assertEquals("audio", CallUtils.parseCallType("call", params));
        // Params override the URL: the id is trimmed, a literal "null" room is ignored so the URL
        // room is used, and call_type is trimmed and lowercased before it overrides the push type.
        params.put("call_id", " 5 ");
        params.put("room_id", "null");
        params.put("call_type", " VIDEO ");
        assertEquals(5, CallUtils.parseCallId(url, params));
        assertEquals("Team A", CallUtils.parseRoomId(url, params));
        assertEquals("video", CallUtils.parseCallType("call", params));
        // A negative id in params gives 0 and does not fall back to the URL's 12.
        params.put("call_id", "-5");
        assertEquals(0, CallUtils.parseCallId(url, params));
        // missed ends the call with the flag true; ringing ends it only when the flag is false,
        // and a null status with false does not end it.
        assertTrue(CallUtils.isCallFinished("missed", true));
        assertFalse(CallUtils.isCallFinished("ringing", true));
        assertTrue(CallUtils.isCallFinished("ringing", false));
        assertFalse(CallUtils.isCallFinished(null, false));
    }

    @Test
    public void hybridRefusalNamesWhoMustActAndKeysHaveAShortFingerprint() throws Exception {
        // The code is trimmed, and the two flags pick the result: required with (true, false)
        // gives PEER, not_allowed with (true, true) gives SELBST, required with a false first flag
        // gives FEHLER, and an unrelated code gives null.
        assertEquals(ParticipantKind.SELBST, CryptoUtils.parseKeyMode(" hybrid_self ", true, false));
        assertEquals(ParticipantKind.PEER, CryptoUtils.parseKeyMode("hybrid_required", true, false));
        assertEquals(ParticipantKind.SELBST, CryptoUtils.parseKeyMode("hybrid_not_allowed", true, true));
        assertEquals(ParticipantKind.FEHLER, CryptoUtils.parseKeyMode("hybrid_required", false, false));
        assertNull(CryptoUtils.parseKeyMode("rate_limited", true, true));
        byte[] a = {1, 2, 3};
        byte[] b = {(byte) 0xff};
        // The fingerprint depends on argument order and matches the short-id pattern.
        String fp = CryptoUtils.fingerprint(a, b);
        assertTrue(CryptoUtils.SHORT_ID_PATTERN.matches(fp));
        assertFalse(fp.equals(CryptoUtils.fingerprint(b, a)));
        // Hex output is two lower-case digits per byte, with signed bytes read as unsigned, so -1
        // gives ff.
        assertEquals("00ff7f", CryptoUtils.toHex(new byte[] {0, -1, 127}));
        // Only envelopes tagged ftk3 count; ftk2 does not.
        assertTrue(CryptoUtils.isEnvelope(new JSONObject("{\"e\":\"ftk3\",\"b\":\"x\"}")));
        assertFalse(CryptoUtils.isEnvelope(new JSONObject("{\"e\":\"ftk2\",\"b\":\"x\"}")));
    }

    @Test
    public void groupPinsKeepTheirIds() throws Exception {
        // Each pin keeps its own id, and url is optional.
        PinItem first = GroupApi2.parseItem(new JSONObject("{\"id\":4,\"title\":\"A\",\"content\":\"x\",\"url\":\"https://a.example\"}"));
        PinItem second = GroupApi2.parseItem(new JSONObject("{\"id\":9,\"title\":\"B\",\"content\":\"y\"}"));
        assertEquals(4, first.id);
        assertEquals(9, second.id);
        assertEquals("https://a.example", first.url);
    }

    @Test
    public void headerNameIsItsNameNotItsValue() {
        HttpHeader accept = new HttpHeader();
        accept.setName("Accept");
        accept.pair.value = "text/plain";
        // describe writes name, colon, value and CRLF, with no space after the colon.
        assertEquals("Accept:text/plain\r\n", accept.describe());
        assertEquals("text/plain", accept.getValue());
        HttpHeader host = new HttpHeader();
        host.setName("Host");
        host.pair.value = "text/plain";
        // The same value under a different name makes two headers unequal.
        assertFalse(accept.equals(host));
    }

    @Test
    public void inviteStatsKeepTheCodeAndTheLinkApart() throws Exception {
        // The activity is built with get() only, so it is never set up; the callback receives the
        // response directly.
        FriendInviteActivity activity = Robolectric.buildActivity(FriendInviteActivity.class).get();
        Request request = new Request.Builder().url("https://app.example/ajax/api_referral.php?action=stats").build();
        Response response = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create("{\"success\":true,\"code\":\"ADA7\",\"link\":\"https://app.example/r/ADA7\",\"count\":1}",
                        MediaType.parse("application/json"))).build();
        new InviteCallback(activity, 0).onResponse(new OkHttpClient().newCall(request), response);
        // Code and link end up in separate fields.
        assertEquals("ADA7", activity.referralCode);
        assertEquals("https://app.example/r/ADA7", activity.shareLink);
    }

    @Test
    public void headersEqualButForNameCaseHashAlike() {
        HttpHeader accept = new HttpHeader();
        accept.setName("Accept");
        accept.pair.value = "text/plain";
        HttpHeader upper = new HttpHeader();
        upper.setName("ACCEPT");
        upper.pair.value = "text/plain";
        // Header names compare without regard to case, and hashCode agrees, so such headers behave
        // alike in hash sets.
        assertTrue(accept.equals(upper));
        assertEquals(accept.hashCode(), upper.hashCode());
    }

    @Test
    public void inviteStatsKeepEachReferralsId() throws Exception {
        FriendInviteActivity activity = Robolectric.buildActivity(FriendInviteActivity.class).get();
        // The activity is built without setup(), so the views the callback fills are supplied
        // here.
        activity.codeView = new TextView(activity);
        activity.countView = new TextView(activity);
        activity.bonusView = new TextView(activity);
        activity.recycler = new RecyclerView(activity);
        activity.emptyBox = new LinearLayout(activity);
        activity.adapter = new ReferralAdapter(new ArrayList<>());
        Request request = new Request.Builder().url("https://app.example/ajax/api_referral.php?action=stats").build();
        Response response = new Response.Builder().request(request).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create("{\"success\":true,\"referrals\":[{\"id\":5,\"username\":\"bob\",\"joined_at\":\"2024-01-02\"}]}",
                        MediaType.parse("application/json"))).build();
        new InviteCallback(activity, 0).onResponse(new OkHttpClient().newCall(request), response);
        // The main looper is idled so that work the callback posts there runs before the list is
        // checked.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Each referral keeps the id from its JSON entry.
        assertEquals(5, ((ReferralItem) activity.referrals.get(0)).id);
    }

    @Test
    public void charCursorReadsTheCharsItIsGiven() throws Exception {
        // Reading stops at the colon without consuming it, which leaves the position at index 2.
        CharCursor cursor = new AudioAttributesHolder(4, "ab:c".toCharArray(), 0);
        assertEquals("ab", cursor.readTokenUntilColon());
        assertEquals(2, cursor.position);
    }

    @Test
    public void payoutByAnotherMethodThanSepaShowsTheRules() {
        PayoutRequestActivity activity = Robolectric.buildActivity(PayoutRequestActivity.class).setup().get();
        // With a balance of 100 and 60 entered, a click on the request button must open a dialog.
        activity.balance = 100;
        activity.amountInput.setText("60");
        new ClickRouter2(activity, new RadioButton(activity), 14).onClick(activity.requestBtn);
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void clipExportLeavesTheSegmentsOfAnotherRunningExport() throws Exception {
        android.app.Application app = RuntimeEnvironment.getApplication();
        OkHttpClient client = HttpClientProvider2.instance.getDefaultClient(app);
        // Requests under /uploads/clip_ are answered locally with a few fixed bytes typed as MP4;
        // every other request goes on through the real client.
        HttpClientProvider2.defaultClient = client.newBuilder().addInterceptor(chain -> !chain.request().url().encodedPath().startsWith("/uploads/clip_")
                ? chain.proceed(chain.request())
                : new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                        .body(ResponseBody.create(new byte[] {0, 0, 0, 8, 'f', 't', 'y', 'p'}, MediaType.get("video/mp4"))).build()).build();
        ArrayList<String> segments = new ArrayList<>();
        for (int i = 0; i < 12; i++) segments.add("/uploads/clip_" + i + ".mp4");
        // The counter starts at -1, so the final check fails if progress never reaches 80.
        int[] segmentsLeft = {-1};
        // the second clip's export runs while the first has all its segments and is about to stitch them
        ValueTransform progress = p -> {
            // The second export runs synchronously inside the first one's progress callback;
            // afterwards the first clip's part files still in the cache are counted.
            if ((Integer) p == 80) {
                try {
                    ClipExporter.exportClip(app, new LiveClip(302, "B", 10, null, "/uploads/clip_b.mp4", null, true, new ArrayList<>()), q -> null);
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
                segmentsLeft[0] = 0;
                for (int i = 0; i < 12; i++) if (new File(app.getCacheDir(), "clips/301_" + i + ".part").exists()) segmentsLeft[0]++;
            }
            return null;
        };
        try {
            // Clip 301 lists 12 segment paths and no single file, so it downloads the segments as
            // parts.
            ClipExporter.exportClip(app, new LiveClip(301, "A", 60, null, null, null, true, segments), progress);
        } catch (ClipExportException noTracks) {
            // Robolectric's MediaExtractor finds no tracks in the downloaded bytes, so stitching fails
        } finally {
            HttpClientProvider2.defaultClient = client;
        }
        // All 12 of clip 301's parts must survive the other export.
        assertEquals(12, segmentsLeft[0]);
    }
}
