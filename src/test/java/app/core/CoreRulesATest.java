/*
 * Checks the parsing and guard rules of shared core helpers by calling them directly with literal
 * input and asserting each result. The rules covered are approval answers and organisation pages,
 * retention days, link-check answers and host extraction, header stripping by the auth
 * interceptor, blocked URLs, recovery codes and mail domains, the proof-of-work solver, friend-row
 * equality, and the report screen's reset after a success. The tests run under Robolectric, so
 * org.json and Android views behave as they do on a device. The report test also saves a login and
 * builds a real activity before driving its callback.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.security.MessageDigest;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules of core part A: organisation approval answers, link checks, recovery codes, proof of work. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesATest {

    @Test
    public void approvalStatusReadsNestedKeysAndBlockedWins() throws Exception {
        // Status text is trimmed before it is matched; an empty string gives NONE and unmatched
        // text gives UNKNOWN rather than null.
        assertEquals(ApprovalState.REVIEW, ApprovalParser.parseStatus(" Wird geprüft "));
        assertEquals(ApprovalState.NONE, ApprovalParser.parseStatus(""));
        assertEquals(ApprovalState.UNKNOWN, ApprovalParser.parseStatus("whatever"));
        // The approval_status inside the nested application object decides here over the top-level
        // state, while a top-level state alone maps to REQUESTED.
        assertEquals(ApprovalState.APPROVED, ApprovalParser.getStatus(
                new JSONObject("{\"application\":{\"approval_status\":\"approved\"},\"state\":\"neu\"}")));
        assertEquals(ApprovalState.REQUESTED, ApprovalParser.getStatus(new JSONObject("{\"state\":\"neu\"}")));
        // A locked status outranks an approved approval_state in the same object, so here the
        // block is reported and not the approval.
        assertEquals(ApprovalState.BLOCKED, ApprovalParser.getStatus(
                new JSONObject("{\"approval_state\":\"approved\",\"status\":\"locked\"}")));
    }

    @Test
    public void orgPageNeedsAnIdAndFallsBackForNameKindAndEnabled() throws Exception {
        // A page_id of 0 counts as no id, so the whole page is refused as null.
        assertNull(ApprovalParser.parsePage(new JSONObject("{\"page_id\":0,\"name\":\"X\"}")));
        OrgDetail2 org = ApprovalParser.parsePage(new JSONObject("{\"page_id\":7,\"name\":\"Verein\","
                + "\"kind\":\"club\",\"review\":{\"status_label\":\"In Prüfung\",\"reason\":\"Unterlagen fehlen\"},"
                + "\"apply_url\":\"https://app.example/a\",\"my_role\":null}"));
        assertEquals(7, org.pageId);
        assertEquals("Verein", org.name);
        assertEquals("club", org.kindLabel);
        assertTrue(org.enabled);
        // A JSON null role becomes an empty string, and enabled is true when the key is absent.
        assertEquals("", org.myRole);
        // Label and note are read from the nested review object.
        assertEquals("In Prüfung", org.stateLabel);
        assertEquals("Unterlagen fehlen", org.stateNote);
        assertEquals("https://app.example/a", org.applyUrl);
        // A numeric 0 for enabled reads as false.
        assertFalse(ApprovalParser.parsePage(new JSONObject("{\"page_id\":7,\"enabled\":0}")).enabled);
    }

    @Test
    public void retentionDaysAreZeroOrThirtyToTenYears() {
        // Blank text means 0 days; otherwise only 0 or 30 through 3650 are accepted, so 29, 3651
        // and non-numbers give null.
        assertEquals(Integer.valueOf(0), ApprovalParser.parseDays(""));
        assertEquals(Integer.valueOf(0), ApprovalParser.parseDays("0"));
        assertEquals(Integer.valueOf(30), ApprovalParser.parseDays("30"));
        assertEquals(Integer.valueOf(3650), ApprovalParser.parseDays("3650"));
        assertNull(ApprovalParser.parseDays("29"));
        assertNull(ApprovalParser.parseDays("3651"));
        assertNull(ApprovalParser.parseDays("abc"));
    }

    @Test
    public void linkCheckTakesOnlyOkAnswersWithAKnownLevelAndOutsideHosts() {
        // The host is trimmed, a null hinweis becomes an empty note, and blank reasons are
        // dropped, which leaves two of the three.
        LinkCheckResult r = ApiResponseParser2.parseResult(200, "{\"ok\":true,\"stufe\":\"GEFAHR\","
                + "\"host\":\" evil.test \",\"hinweis\":null,\"gruende\":[\"Phishing\",\" \",\"Neu\"]}");
        assertEquals(SafetyLevel.GEFAHR, r.level);
        assertEquals("evil.test", r.host);
        assertEquals("", r.note);
        assertEquals(java.util.Arrays.asList("Phishing", "Neu"), r.reasons);
        // A non-200 status, ok false, an unknown stufe or an unparsable body each give null.
        assertNull(ApiResponseParser2.parseResult(500, "{\"ok\":true,\"stufe\":\"sicher\"}"));
        assertNull(ApiResponseParser2.parseResult(200, "{\"ok\":false,\"stufe\":\"sicher\"}"));
        assertNull(ApiResponseParser2.parseResult(200, "{\"ok\":true,\"stufe\":\"egal\"}"));
        assertNull(ApiResponseParser2.parseResult(200, "kein json"));
        // The host is lowercased and its trailing dot removed; the app's own hosts, localhost and
        // text without a URL give null.
        assertEquals("shop.test", ApiResponseParser2.extractHost(" https://Shop.Test./x "));
        assertNull(ApiResponseParser2.extractHost("https://feed.app.example/p/1"));
        assertNull(ApiResponseParser2.extractHost("http://localhost:8080/"));
        assertNull(ApiResponseParser2.extractHost("no url"));
    }

    @Test
    public void ajaxPathKeepsCredentialsOnlyOnTheAppsOwnHosts() throws Exception {
        java.util.List<okhttp3.Request> sent = new java.util.ArrayList<>();
        // The recording interceptor is added after AuthHeaderInterceptor, so it sees the headers
        // as that interceptor left them; it answers 204 itself, so no request leaves the test.
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient.Builder().addInterceptor(new AuthHeaderInterceptor())
                .addInterceptor(chain -> {
                    sent.add(chain.request());
                    return new okhttp3.Response.Builder().request(chain.request())
                            .protocol(okhttp3.Protocol.HTTP_1_1).code(204).message("")
                            .body(okhttp3.ResponseBody.create(new byte[0], null)).build();
                }).build();
        for (String url : new String[]{"https://social.example/ajax/api_feed.php", "https://outside.test/ajax/api_feed.php"}) {
            client.newCall(new okhttp3.Request.Builder().url(url)
                    .header("Authorization", "Bearer t").header("Cookie", "s=1").build()).execute();
        }
        // Both requests were sent with the same headers; only the one to the app's own host keeps
        // Authorization, and the outside one loses Cookie as well.
        assertEquals("Bearer t", sent.get(0).header("Authorization"));
        assertNull(sent.get(1).header("Authorization"));
        assertNull(sent.get(1).header("Cookie"));
    }

    @Test
    public void blockedUrlsAreMalformedOnesUserInfoAndOutsideHosts() {
        // Backslashes, user info before the host and outside hosts each make a URL blocked; a
        // plain URL on the app's host does not.
        assertFalse(UrlSafety.isBlockedUrl("https://app.example/feed"));
        assertTrue(UrlSafety.isBlockedUrl("https://app.example/a\\b"));
        assertTrue(UrlSafety.isBlockedUrl("https://me@app.example/feed"));
        assertTrue(UrlSafety.isBlockedUrl("https://outside.test/feed"));
    }

    @Test
    public void recoveryCodeIsGroupedInFoursAndCheckedAgainstItsAlphabet() {
        // Spaces are dropped, letters are uppercased and the result is regrouped in fours with
        // hyphens, giving six groups.
        String code = AuthHelper.normalizeRecoveryCode("abcd efgh jkmn pqrs tuvw xyz2");
        assertEquals("ABCD-EFGH-JKMN-PQRS-TUVW-XYZ2", code);
        assertTrue(AuthHelper.isValidRecoveryCode(code));
        // A character outside the alphabet fails validation, and so does a missing hyphen between
        // two groups.
        assertFalse(AuthHelper.isValidRecoveryCode("ABCD-EFGH-JKMN-PQRS-TUVW-XYZ1"));
        assertFalse(AuthHelper.isValidRecoveryCode("ABCD-EFGH-JKMN-PQRS-TUVWXYZ2"));
        // Short input is grouped as far as it goes: ten characters give two full groups and one
        // group of two.
        assertEquals("ABCD-EFGH-JK", AuthHelper.normalizeRecoveryCode("abcdefghjk"));
        // Domain matching ignores case, and an address with two @ signs still matches on its
        // trailing domain; text with no @ does not match.
        assertTrue(AuthHelper.isCommonMailDomain("Ann@GMail.com"));
        assertTrue(AuthHelper.isCommonMailDomain("a@b@hotmail.co.uk"));
        assertFalse(AuthHelper.isCommonMailDomain("ann@firma.de"));
        assertFalse(AuthHelper.isCommonMailDomain("gmail.com"));
    }

    @Test
    public void proofOfWorkFindsANonceWithTheAskedZeroBitsAndStopsWhenCancelled() throws Exception {
        // Difficulty 12 means 12 leading zero bits in SHA-256 of challenge, colon and nonce: all 8
        // bits of the first byte plus the high 4 bits of the second.
        String nonce = AuthHelper.solveProofOfWork("chal", 12, new AtomicBoolean(false), p -> null);
        byte[] h = MessageDigest.getInstance("SHA-256").digest(("chal:" + nonce).getBytes("UTF-8"));
        assertEquals(0, h[0]);
        assertEquals(0, h[1] & 0xF0);
        // A negative difficulty returns nonce "0" straight away, while a cancel flag that is
        // already set makes a 40-bit search return null.
        assertEquals("0", AuthHelper.solveProofOfWork("chal", -3, new AtomicBoolean(false), p -> null));
        assertNull(AuthHelper.solveProofOfWork("chal", 40, new AtomicBoolean(true), p -> null));
    }

    @Test
    public void friendRowsWithoutALastNameCompareWithoutThrowing() {
        // A null last name must not throw in equals or hashCode, and a set last name makes two
        // otherwise equal rows differ.
        FriendRow row = new FriendRow(4, "bea", "Bea", null, null, false);
        assertTrue(row.equals(new FriendRow(4, "bea", "Bea", null, null, false)));
        assertFalse(row.equals(new FriendRow(4, "bea", "Bea", "Berg", null, false)));
        assertEquals(row.hashCode(), new FriendRow(4, "bea", "Bea", null, null, false).hashCode());
    }

    @Test
    public void anotherDsaReportAfterASuccessShowsTheClearedFormAgain() throws Exception {
        // A login is saved in the session before the activity is built and run through setup().
        new SessionManager(org.robolectric.RuntimeEnvironment.getApplication()).saveLogin(3, "tok", "ada", "", "Ada", "user", null);
        me.velrator.friendstime.DsaReportActivity dsa = org.robolectric.Robolectric
                .buildActivity(me.velrator.friendstime.DsaReportActivity.class).setup().get();
        // A success answer hides the form card.
        new DsaReportCallback(dsa, 0).invoke(new ApiResponse(200, new JSONObject("{\"success\":true,\"ref\":\"R-1\"}")));
        assertEquals(android.view.View.GONE, dsa.cardContainer.getVisibility());
        // the success notice's "another report" action
        ((me.velrator.ftui.FtuiNotice) dsa.listContainer.getChildAt(0)).actionVariant.invoke();
        // The action brings the card back in the same activity instead of finishing it.
        assertFalse(dsa.isFinishing());
        assertEquals(android.view.View.VISIBLE, dsa.cardContainer.getVisibility());
    }
}
