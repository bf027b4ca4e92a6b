/*
 * Robolectric tests for the key handling of E2EEManager and NativePQ and for several screens:
 * encryption setup, the encryption self test, the key code scanner, an organisation, a meeting
 * lobby, a read mail and the photo metadata shield. Before each test the session is signed in as
 * user 42, and E2EEManager is reset both before and after each test. Tests that depend on worker
 * threads use await, which pumps the main looper until a view reports that the work is done.
 */
package me.velrator.friendstime;

import static me.velrator.friendstime.ProfileAndPostScreensTest.decor;
import static me.velrator.friendstime.ProfileAndPostScreensTest.next;
import static me.velrator.friendstime.ProfileAndPostScreensTest.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.exifinterface.media.ExifInterface;

import app.core.BooleanHolder;
import app.core.SessionManager;
import app.core.ViewUpdateTask;

import java.io.File;
import java.io.FileOutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Organisations, the encryption screens and helpers, and the metadata shield. */
@RunWith(RobolectricTestRunner.class)
public class MailOrgCryptoTest {
    /**
     * The Robolectric application that the session, the launched screens and the cache files in
     * these tests share.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        // Runs before each test, storing a session for user 42 and resetting E2EEManager so that a
        // key set unlocked by an earlier test is not carried over.
        new SessionManager(app).saveLogin(42, "tok", "anna", "anna@x.example", "Anna", "user", null);
        E2EEManager.reset();
    }

    @After
    public void forgetKeys() {
        E2EEManager.reset();
    }

    /**
     * Makes a fresh 2048-bit RSA pair, so a test that needs a mismatching key simply calls it
     * twice.
     */
    private static KeyPair rsa() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        return gen.generateKeyPair();
    }

    private static String pem(KeyPair pair) {
        // The JDK encodes an RSA public key as X.509 SubjectPublicKeyInfo, and Base64 NO_WRAP puts
        // it on one line between the BEGIN and END PUBLIC KEY lines.
        return "-----BEGIN PUBLIC KEY-----\n" + Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP)
                + "\n-----END PUBLIC KEY-----";
    }

    /** Runs the main looper until the app's worker threads have delivered (at most 30 s: a probe may wait out a network timeout). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // 1500 rounds of 20 ms make up the 30 s, and each round first drains the main looper so
        // that results posted there are delivered before the condition is checked again.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Unlocks this device's key set as a device transfer hands it over. */
    private boolean takeOver(KeyPair own, KeyPair pub) {
        // Hands over the PEM of pub together with the PKCS#8 bytes of own's private key, leaving
        // the other three bundle fields null, and returns whether the pair was accepted.
        return E2EEManager.uebernehmeVonUmzug(app, new E2EEManager.Umzugsbuendel(pem(pub), own.getPrivate().getEncoded(), null, null, null));
    }

    @Test
    public void deviceTransferTakesOverOnlyAMatchingKeyPair() throws Exception {
        KeyPair own = rsa(), other = rsa();
        // A public key from another pair must be refused, and the manager must not become ready.
        assertFalse(takeOver(own, other));
        assertFalse(E2EEManager.isReady());
        assertTrue(takeOver(own, own));
        assertTrue(E2EEManager.isReady());
        assertEquals("bereit", E2EEManager.statusText());
        // The exported bundle must return the exact PKCS#8 bytes and the same PEM text that pem
        // builds.
        E2EEManager.Umzugsbuendel out = E2EEManager.exportFuerUmzug(app);
        assertArrayEquals(own.getPrivate().getEncoded(), out.getRsaPkcs8());
        assertEquals(pem(own), out.getPubPem());
    }

    @Test
    public void pqPrivateKeyWrapOpensOnlyWithTheOwnRsaKey() throws Exception {
        KeyPair own = rsa(), other = rsa();
        // 2400 bytes from a Random seeded with 7, so every run wraps the same input.
        byte[] kem = new byte[2400];
        new java.util.Random(7).nextBytes(kem);
        String[] wrap = new String[2];
        // The callback receives two values: the first is kept as the wrapped key string, and the
        // second must be null.
        NativePQ.INSTANCE.runWithPublicKey("k1024", Base64.encodeToString(kem, Base64.NO_WRAP), pem(own),
                (a, b) -> { wrap[0] = (String) a; wrap[1] = (String) b; return null; });
        assertNull(wrap[1]);
        List<Object> opened = new ArrayList<>();
        // The asserts read opened right after these two calls, so the test expects each callback
        // to run during its own call, putting the own key's result at index 0 and the other key's
        // at index 1.
        NativePQ.INSTANCE.runWithPrivateKey("k1024", wrap[0], own.getPrivate(), v -> opened.add(v));
        NativePQ.INSTANCE.runWithPrivateKey("k1024", wrap[0], other.getPrivate(), v -> opened.add(v));
        assertArrayEquals(kem, (byte[]) opened.get(0));
        // Opening with a private key that does not belong to the wrapping public key yields null
        // instead of bytes.
        assertNull(opened.get(1));
    }

    @Test
    public void encryptionSetupShowsReadyKeysAndMovesOnToTheTour() throws Exception {
        KeyPair own = rsa();
        // Work that earlier tests left running may still sign "tok" out (clearSession posts a key reset).
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // Unlocks the keys before the screen opens, so the setup screen finds them ready.
        assertTrue(takeOver(own, own));
        // As RegisterActivity opens it after the account is made.
        Activity setup = Start.launch(new Intent(app, EncryptionSetupActivity.class));
        assertNotNull(withText(decor(setup), "bereit"));
        // Within one second of looper time the screen must move on by itself to the welcome tour.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(WelcomeTourActivity.class.getName(), next(setup).getComponent().getClassName());
    }

    @Test
    public void selfTestPassesTheRoundTripWithUnlockedKeys() throws Exception {
        KeyPair own = rsa();
        assertTrue(takeOver(own, own));
        E2EESelfTestActivity test = (E2EESelfTestActivity) Start.launch(new Intent(app, E2EESelfTestActivity.class));
        // The rerun button is enabled once the self test has finished, after which the result
        // lines can be read.
        await(() -> test.rerunBtn.isEnabled());
        assertNotNull(withText(decor(test), "[OK] 3. E2EEManager Ready"));
        assertNotNull(withText(decor(test), "[OK] 5. Self-Roundtrip"));
    }

    @Test
    public void keyScannerAsksForCameraAndAcceptsOnlyCodesWithItsPrefix() {
        List<Object> scanned = new ArrayList<>();
        // As the event check-in screen starts it (CheckinScanAction).
        KeyQrScanActivity.scanCallback = v -> scanned.add(v);
        KeyQrScanActivity scanner = (KeyQrScanActivity) Start.launch(new Intent(app, KeyQrScanActivity.class)
                .putExtra("prefix", "https://app.example/event_checkin.php#t="));
        // Starting the scanner requests the camera permission first.
        assertEquals(Manifest.permission.CAMERA, Shadows.shadowOf(scanner).getLastRequestedPermission().requestedPermissions[0]);
        // What the frame analyzer posts for a decoded code (ListenerRouter 6).
        new ft.ChatRunnable(scanner, "https://other.example/x", 14).run();
        // A code for another address is refused: the screen stays open, shows its notice and calls
        // nothing.
        assertFalse(scanner.isFinishing());
        assertEquals(View.VISIBLE, scanner.notice.getVisibility());
        assertTrue(scanned.isEmpty());
        // The leading space still matches the prefix, and both the callback and the raw result
        // extra receive the string unchanged, space included.
        String code = " https://app.example/event_checkin.php#t=abc";
        new ft.ChatRunnable(scanner, code, 14).run();
        assertTrue(scanner.isFinishing());
        assertEquals(List.of(code), scanned);
        assertEquals(code, Shadows.shadowOf(scanner).getResultIntent().getStringExtra("raw"));
    }

    @Test
    public void organisationOpensOnItsTabsAndSwitchesToChannels() {
        // As the page menu opens it (PageMenuAction).
        OrgActivity org = (OrgActivity) Start.launch(new Intent(app, OrgActivity.class).putExtra("page_id", 3));
        // The page id extra arrives unchanged in pageId, and the tab row holds seven views.
        assertEquals(3, org.pageId);
        assertEquals(7, org.tabsRow.getChildCount());
        // Clicking the Kanäle tab sets currentTab to channels and rebuilds the content with the
        // tab's title as its first child.
        withText(org.tabsRow, "Kan\u00e4le").performClick();
        assertEquals("channels", org.currentTab);
        assertEquals("Kan\u00e4le", ((TextView) org.contentLayout.getChildAt(0)).getText().toString());
    }

    @Test
    public void meetingOpensInItsLobbyBeforeTheCall() {
        // As an organisation's calendar opens it (OrgEventAction).
        OrgMeetingActivity meeting = (OrgMeetingActivity) Start.launch(new Intent(app, OrgMeetingActivity.class)
                .putExtra("meeting_id", 8).putExtra("web_url", "https://org.example/meet/8"));
        assertEquals(8, meeting.meetingId);
        // In the lobby, the tile grid's parent and the control row are both hidden.
        assertEquals(View.GONE, ((View) meeting.tileGrid.getParent()).getVisibility());
        assertEquals(View.GONE, meeting.controlsScroll.getVisibility());
        // Opening in the browser starts an intent whose data is the web_url extra.
        meeting.openInBrowser();
        assertEquals(Uri.parse("https://org.example/meet/8"), next(meeting).getData());
    }

    @Test
    public void openedMailShowsItsCopyRecipientsAsCc() throws Exception {
        // As FtMailActivity.loadMessageBody hands the read mail to its view.
        FtMailActivity mail = (FtMailActivity) Start.launch(new Intent(app, FtMailActivity.class));
        // A detached layout receives the header rows, so only its direct TextView children are
        // checked below.
        LinearLayout box = new LinearLayout(mail);
        JSONObject read = new JSONObject().put("id", "5").put("from", "bob@x.example")
                .put("to", new JSONArray().put("anna@x.example")).put("cc", new JSONArray().put("carl@x.example"));
        new ViewUpdateTask(mail, box, read, null, new JSONObject(), false, new BooleanHolder(), false).run();
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof TextView) lines.add(((TextView) box.getChildAt(i)).getText().toString());
        }
        // lines.toString() is the failure message, so a miss shows every line that was rendered.
        assertTrue(lines.toString(), lines.contains("Cc: carl@x.example"));
    }

    @Test
    public void metadataShieldMakesACleanCopyWithoutLocation() throws Exception {
        File photo = new File(app.getCacheDir(), "trip.jpg");
        try (FileOutputStream os = new FileOutputStream(photo)) {
            // A blank 64 by 48 bitmap saved as a JPEG at quality 90 gives a real file that
            // ExifInterface can tag.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        ExifInterface exif = new ExifInterface(photo.getAbsolutePath());
        exif.setLatLong(52.52, 13.40);
        exif.setAttribute(ExifInterface.TAG_MAKE, "Phone");
        // Writes a GPS position and a camera make, the two tags that the cleaned copy must lose.
        exif.saveAttributes();

        MetadataShieldActivity shield = (MetadataShieldActivity) Start.launch(new Intent(app, MetadataShieldActivity.class));
        withText(decor(shield), "Bild waehlen").performClick();
        Intent pick = next(shield);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Answers the content picker with a file URI pointing at the tagged photo.
        Shadows.shadowOf(shield).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The clean button is enabled once the tags have been read, and by then the tag list shows
        // them.
        await(() -> shield.cleanBtn.isEnabled());
        assertTrue(shield.tagList.getChildCount() > 0);
        shield.cleanBtn.performClick();
        await(() -> shield.shareBtn.getVisibility() == View.VISIBLE);
        // imageFile is the copy the shield wrote, and reading it back must show neither the
        // position nor the make.
        ExifInterface clean = new ExifInterface(shield.imageFile.getAbsolutePath());
        assertNull(clean.getLatLong());
        assertNull(clean.getAttribute(ExifInterface.TAG_MAKE));
    }
}
