/*
 * Checks the rules under calls, media and encryption by calling the helpers directly, without
 * screens: which pictures and ids go to the photo viewer, which polled call rings, what a
 * missed-call notification offers, that ApiClient6 sends a GET, and when NativePQ sees a hybrid
 * packet. Only the call test shares state with others, through the static CallNotifier.enabled
 * flag, which it leaves false.
 */
package me.velrator.friendstime;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import app.core.ApiClient6;
import app.core.ImageItem;
import app.core.IncomingCallInfo;
import app.core.MissedCallNotifier;
import app.ui.MediaUtils;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The rules under the call, media and encryption jobs. */
@RunWith(RobolectricTestRunner.class)
public class CallMediaCryptoRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The two trailing arguments are always 0 and null here; only url, id and type matter.
     */
    private static ImageItem item(String url, int id, String type) {
        return new ImageItem(url, id, type, 0, null);
    }

    @Test
    public void photoViewerGetsPictureIdsOnlyWhenEveryPictureHasOne() {
        // The video is dropped from the pictures, so two urls are left.
        List<ImageItem> known = List.of(item("a", 1, "image"), item("v", 2, "video"), item("b", 3, "image"));
        // The position 9 lies past the end of the two pictures.
        Intent withIds = MediaUtils.buildPhotoViewerIntent(app, known, null, 5, 9, true);
        assertArrayEquals(new String[] {"a", "b"}, withIds.getStringArrayExtra("urls"));
        // A position past the end opens the last picture.
        assertEquals(1, withIds.getIntExtra("start_index", -1));
        // Each picture has an id above 0, so the ids go along with the post id 5.
        assertArrayEquals(new int[] {1, 3}, withIds.getIntArrayExtra("image_ids"));
        assertEquals(5, withIds.getIntExtra("post_id", 0));
        // The second picture has id 0, so neither the ids nor the post id are sent.
        Intent oneUnknown = MediaUtils.buildPhotoViewerIntent(app, List.of(item("a", 1, "image"), item("b", 0, "image")), null, 5, 0, true);
        assertFalse(oneUnknown.hasExtra("image_ids") || oneUnknown.hasExtra("post_id"));
        // With no picture left, the fallback url "f" is used alone.
        Intent fallback = MediaUtils.buildPhotoViewerIntent(app, List.of(item("v", 2, "video")), "f", 5, 0, true);
        assertArrayEquals(new String[] {"f"}, fallback.getStringArrayExtra("urls"));
        // A blank fallback gives no intent at all: null.
        assertNull(MediaUtils.buildPhotoViewerIntent(app, List.of(item("v", 2, "video")), " ", 5, 0, true));
    }

    @Test
    public void incomingCallRingsOnceForTheFirstUsableCall() {
        // The flag is static and shared, so the test sets it itself and switches it off at the
        // end.
        CallNotifier.enabled = true;
        // The first call has id 0 and the second a blank room, so only the third, with id 52,
        // rings.
        CallNotifier.showIncomingCall(app, List.of(
                new IncomingCallInfo(0, 9, "room-a", "audio", "Ben", "ben", null, null),
                new IncomingCallInfo(51, 9, " ", "audio", "Ben", "ben", null, null),
                new IncomingCallInfo(52, 8, "room-c", "audio", "Cleo", "cleo", null, null)));
        Intent ring = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(52, ring.getIntExtra("call_id", 0));
        assertEquals("Cleo", ring.getStringExtra("caller_name"));
        // The same call polled again does not ring a second time.
        CallNotifier.showIncomingCall(app, List.of(new IncomingCallInfo(52, 8, "room-c", "audio", "Cleo", "cleo", null, null)));
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
        CallNotifier.enabled = false;
        // With the flag off, even a new call id starts no screen.
        CallNotifier.showIncomingCall(app, List.of(new IncomingCallInfo(53, 8, "room-d", "audio", "Cleo", "cleo", null, null)));
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void missedCallOffersCallBackOnlyForAKnownCaller() {
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // The notification is then read under 98000 plus the id passed: 6 gives 98006, and 7 gives
        // 98007 below.
        MissedCallNotifier.showMissedCallNotification(app, "Ben", 6, 9, "video");
        Notification video = Shadows.shadowOf(nm).getNotification(98006);
        assertEquals(app.getString(2131963306, "Ben"), video.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // A video call from caller id 9 gets one action.
        assertEquals(1, video.actions.length);
        // With no name, caller id 0 and no type, the generic text is used and no action is added.
        MissedCallNotifier.showMissedCallNotification(app, null, 7, 0, null);
        Notification unknown = Shadows.shadowOf(nm).getNotification(98007);
        assertEquals(app.getString(2131963302), unknown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNull(unknown.actions);
    }

    @Test
    public void accountClientsGetHelperSendsAGetForAnyMask() throws Exception {
        // (here for want of a settings rules test) The client of the account settings screen.
        ApiClient6 client = new ApiClient6("tok");
        java.util.concurrent.BlockingQueue<okhttp3.Request> sent = new java.util.concurrent.LinkedBlockingQueue<>();
        // The interceptor records each request and answers 200 with "{}", so nothing leaves the
        // process.
        client.client.value = new okhttp3.OkHttpClient.Builder().addInterceptor(chain -> {
            sent.add(chain.request());
            return new okhttp3.Response.Builder().request(chain.request()).protocol(okhttp3.Protocol.HTTP_1_1).code(200)
                    .message("OK").body(okhttp3.ResponseBody.create("{}", okhttp3.MediaType.get("application/json"))).build();
        }).build();
        // requestGet$default is the bridge that fills in default arguments; the answer callback is
        // ignored.
        ApiClient6.requestGet$default(client, "https://social.example/ajax/api_user_delete.php?action=status", answer -> null, 0);
        // poll waits up to five seconds; if nothing was sent it returns null and the call fails.
        assertEquals("GET", sent.poll(5, java.util.concurrent.TimeUnit.SECONDS).method());
    }

    @Test
    public void hybridPacketIsOnlyAVersionTwoHybridPqxdh() {
        NativePQ pq = NativePQ.INSTANCE;
        // Only this packet has all three: algo "v2-pqxdh", v 2 and the hybrid mode.
        assertTrue(pq.istHybridPaket("{\"algo\":\"v2-pqxdh\",\"v\":2,\"mode\":\"hybrid-x25519-mlkem768\"}"));
        // Without "v" the packet is not hybrid, even with the right algo and mode.
        assertFalse(pq.istHybridPaket("{\"algo\":\"v2-pqxdh\",\"mode\":\"hybrid-x25519-mlkem768\"}"));
        // A "kem" field instead of the mode is not enough.
        assertFalse(pq.istHybridPaket("{\"algo\":\"v2-pqxdh\",\"v\":2,\"kem\":\"ML-KEM-1024\"}"));
        assertFalse(pq.istHybridPaket("{\"algo\":\"rsa\",\"v\":2,\"mode\":\"hybrid\"}"));
        // A text that is not JSON at all counts as not hybrid.
        assertFalse(pq.istHybridPaket("iv:ciphertext"));
    }
}
