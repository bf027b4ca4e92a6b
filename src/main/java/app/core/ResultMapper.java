/*
 * Function object whose invoke maps one input to one result, with the fixed kind choosing the
 * mapping. The mappings cover small callbacks that dismiss a LoadingIndicator or record
 * live-stream diagnostics, reads of single JSON fields, Base64 encoding and decoding, sort keys
 * taken from IndexedValue pairs, text forms of pairs, cells and map entries, a pipe-separated
 * location key, and the parse of a whole lexicon catalog. Each kind expects one input type,
 * enforced only by a cast, so a mismatched input throws ClassCastException. Mappings with no real
 * result return UnitValue.INSTANCE.
 */
package app.core;

import android.os.Handler;
import android.util.Base64;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.text.StringsKt;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.GroupExpensesActivity;
import me.velrator.friendstime.GroupPostComposerActivity;
import me.velrator.friendstime.GroupVoiceChannelActivity;
import me.velrator.friendstime.ImprintReviewCaseActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveLocationService;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ResultMapper implements ValueTransform {

    /**
     * Fixed at construction and switched on at every invoke. A kind with no case of its own, 11
     * among them, falls to the last branch.
     */
    public final int kind;

    public ResultMapper(int kind) { this.kind = kind; }

    /**
     * Builds the kind-6 mapper, which runs regex matches through
     * ImprintReviewCaseActivity.normalizeToken.
     */
    public ResultMapper(ImprintReviewCaseActivity activity) {
        this(6);
    }


    @Override public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                String str = (String) obj;
                int noValue = GroupDetailActivity.NO_VALUE;
                // getClass() throws NullPointerException on a null input. Every kind except 1 uses
                // this same call as its null check.
                str.getClass();
                return UnitValue.INSTANCE;
            case 1:
                String str2 = (String) obj;
                int noValue1 = GroupDetailActivity.NO_VALUE;
                return UnitValue.INSTANCE;
            case 2:
                PostItem item = (PostItem) obj;
                int noValue2 = GroupDetailActivity.NO_VALUE;
                item.getClass();
                // Kind 2 answers false for every non-null PostItem.
                return Boolean.FALSE;
            case 3:
                LoadingIndicator indicator = (LoadingIndicator) obj;
                int expensesValue = GroupExpensesActivity.DEFAULT_VALUE;
                indicator.getClass();
                indicator.dismiss();
                return UnitValue.INSTANCE;
            case 4:
                GroupItem group = (GroupItem) obj;
                int composerGroupId = GroupPostComposerActivity.DEFAULT_GROUP_ID;
                group.getClass();
                return group.name;
            case 5:
                ((Boolean) obj).getClass();
                int voiceValue = GroupVoiceChannelActivity.DEFAULT_VALUE;
                return UnitValue.INSTANCE;
            case 6:
                RegexMatchResult match = (RegexMatchResult) obj;
                match.getClass();
                // Only the full matched text of the match reaches normalizeToken.
                return ImprintReviewCaseActivity.normalizeToken(match.getMatchedText());
            case 7:
                String str3 = (String) obj;
                str3.getClass();
                // True for any non-empty string, whitespace included: an empty string gives false,
                // and a single space gives true.
                return Boolean.valueOf(str3.length() > 0);
            case 8:
                JSONObject jSONObject = (JSONObject) obj;
                jSONObject.getClass();
                // A missing status key gives the empty fallback.
                String optString = jSONObject.optString("status", "");
                return optString;
            case 9:
                JSONObject jSONObject2 = (JSONObject) obj;
                jSONObject2.getClass();
                // A missing deleted key, or one that cannot be read as a number, gives 0.
                return Integer.valueOf(jSONObject2.optInt("deleted", 0));
            case 10:
                JSONObject jSONObject3 = (JSONObject) obj;
                jSONObject3.getClass();
                return Integer.valueOf(0);
            case 12:
                Map.Entry entry = (Map.Entry) obj;
                entry.getClass();
                String str4 = (String) entry.getKey();
                kotlinx.serialization.json.JsonElement jsonValue = (kotlinx.serialization.json.JsonElement) entry.getValue();
                StringBuilder sb = new StringBuilder();
                // Only the key passes through JsonStringEscaper.appendEscaped; the JsonElement
                // value is appended after the colon using its own toString.
                JsonStringEscaper.appendEscaped(sb, str4);
                sb.append(':');
                sb.append((Object) jsonValue);
                return sb.toString();
            case 13:
                IndexedValue indexed = (IndexedValue) obj;
                indexed.getClass();
                // Kinds 13 to 16 read the Pair2 held in the IndexedValue's value. Kinds 13 and 15
                // return its second component and kind 14 its first, each cast to Comparable.
                return (Comparable) ((Pair2) indexed.value).second;
            case 14:
                IndexedValue indexed2 = (IndexedValue) obj;
                indexed2.getClass();
                return (Comparable) ((Pair2) indexed2.value).first;
            case 15:
                IndexedValue indexed3 = (IndexedValue) obj;
                indexed3.getClass();
                return (Comparable) ((Pair2) indexed3.value).second;
            case 16:
                IndexedValue indexed4 = (IndexedValue) obj;
                indexed4.getClass();
                // Negating the first component reverses its natural order: firsts of 5 and 2 give
                // keys -5 and -2, so the 5 sorts first. The first component must be a Number.
                return -((Number) ((Pair2) indexed4.value).first).intValue();
            case 17:
                Pair2 pair = (Pair2) obj;
                pair.getClass();
                // A pair of 3 and x becomes [3,x].
                return "[" + pair.first + ',' + pair.second + ']';
            case 18:
                TableCell textEntry = (TableCell) obj;
                textEntry.getClass();
                // Each newline in the cell's text becomes a space, so text on several lines reads
                // as one line.
                String line = textEntry.rich.text.replace('\n', ' ');
                return line;
            case 19:
                JSONObject jSONObject4 = (JSONObject) obj;
                jSONObject4.getClass();
                Handler handler = LexiconApi.mainHandler;
                String optString2 = jSONObject4.optString("lang");
                // The top-level lang is sanitized once and used for both the index and its URL.
                // Each item's own lang is sanitized separately further down.
                String sanitizeLanguage = LexiconApi.sanitizeLanguage(optString2);
                ArrayList arrayList = new ArrayList();
                JSONArray optJSONArray = jSONObject4.optJSONArray("groups");
                if (optJSONArray != null) {
                    int length = optJSONArray.length();
                    for (int i = 0; i < length; i++) {
                        // Entries that are not JSON objects are skipped, because optJSONObject
                        // returns null for them.
                        JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                        if (optJSONObject != null) {
                            String optString3 = optJSONObject.optString("key");
                            // Group keys are cut to at most 8 characters, so abcdefghij becomes
                            // abcdefgh. A missing key yields an empty string, which causes the
                            // group to be dropped below.
                            String groupKey = StringsKt.take(optString3, 8);
                            ArrayList arrayList2 = new ArrayList();
                            JSONArray optJSONArray2 = optJSONObject.optJSONArray("items");
                            if (optJSONArray2 != null) {
                                int length2 = optJSONArray2.length();
                                for (int j = 0; j < length2; j++) {
                                    JSONObject optJSONObject2 = optJSONArray2.optJSONObject(j);
                                    if (optJSONObject2 != null) {
                                        String optString4 = optJSONObject2.optString("slug");
                                        String optString5 = optJSONObject2.optString("term");
                                        // An item is kept only if its slug matches
                                        // LexiconApi.slugPattern and its term is not blank. Its
                                        // short value is taken as given.
                                        if (LexiconApi.slugPattern.matches(optString4)) {
                                            if (!StringUtils.isBlank(optString5)) {
                                                String optString6 = optJSONObject2.optString("short");
                                                String optString7 = optJSONObject2.optString("lang");
                                                arrayList2.add(new LexikonItem(optString4, optString5, optString6, LexiconApi.sanitizeLanguage(optString7)));
                                            }
                                        }
                                    }
                                }
                            }
                            boolean valid = true;
                            // A group is kept only if it has a non-empty key and at least one kept
                            // item, so a group whose items all fail is left out.
                            if (!(groupKey.length() > 0) || !(!arrayList2.isEmpty())) {
                                valid = false;
                            }
                            if (valid) {
                                arrayList.add(new CatalogGroup(groupKey, arrayList2));
                            }
                        }
                    }
                }
                String optString8 = jSONObject4.optString("web_url");
                // Kind 19 returns a SuccessEntry even when no group survives. web_url is passed to
                // resolveLexiconUrl together with an empty second argument and the sanitized
                // language.
                return new SuccessEntry(new LexikonIndex(sanitizeLanguage, LexiconApi.resolveLexiconUrl(optString8, "", sanitizeLanguage), arrayList));
            case 20:
                String str5 = (String) obj;
                int liveValue = LiveCameraActivity.DEFAULT_VALUE;
                str5.getClass();
                LiveDiagnostics diagnostics = LiveDiagnostics.lock;
                // An RTMP state such as connected is recorded under rtmp as state=connected, and
                // the bare state is also logged as a warning.
                LiveDiagnostics.event("rtmp", "state=".concat(str5));
                Log.w("RtmpState", str5);
                return UnitValue.INSTANCE;
            case 21:
                LoadingIndicator indicator2 = (LoadingIndicator) obj;
                int liveValue2 = LiveCameraActivity.DEFAULT_VALUE;
                indicator2.getClass();
                indicator2.dismiss();
                return UnitValue.INSTANCE;
            case 22:
                String str6 = (String) obj;
                int liveValue3 = LiveCameraActivity.DEFAULT_VALUE;
                str6.getClass();
                LiveDiagnostics diagnostics2 = LiveDiagnostics.lock;
                // Profile strings are recorded unchanged under the lk-profil category.
                LiveDiagnostics.event("lk-profil", str6);
                return UnitValue.INSTANCE;
            case 23:
                ((Long) obj).getClass();
                return UnitValue.INSTANCE;
            case 24:
                byte[] bArr = (byte[]) obj;
                bArr.getClass();
                // Flag 2 is Base64.NO_WRAP, so the output has no line breaks. Kind 25 reverses
                // this using DEFAULT flags and throws IllegalArgumentException on malformed input.
                String encodeToString = Base64.encodeToString(bArr, 2);
                return encodeToString;
            case 25:
                String str7 = (String) obj;
                str7.getClass();
                byte[] decode = Base64.decode(str7, 0);
                return decode;
            case 26:
                String str8 = (String) obj;
                str8.getClass();
                // Keeps what follows the first double space, or the whole string when there is
                // none, then cuts it to at most 90 characters: "12:00  Hello" gives "Hello".
                String tail = StringsKt.substringAfter(str8, "  ", str8);
                return StringsKt.take(tail, 90);
            case 27:
                String countryCode;
                Object[] objArr = new Object[1];
                Object[] objArr2 = new Object[1];
                LocationFilter location = (LocationFilter) obj;
                location.getClass();
                countryCode = location.countryCode;
                List list = PlaceUtils.placeLabels;
                double d = location.latitude;
                Locale locale = Locale.US;
                objArr2[0] = Double.valueOf(d);
                // Locale.US keeps a dot as the decimal separator whatever the device locale, and
                // %.6f gives six places, so 52.52 becomes 52.520000.
                String format = String.format(locale, "%.6f", Arrays.copyOf(objArr2, 1));
                objArr[0] = location.longitude;
                String format2 = String.format(locale, "%.6f", Arrays.copyOf(objArr, 1));
                int searchRadius = location.getSearchRadius();
                boolean exact = location.enabled;
                boolean cached = location.isDefault;
                StringBuilder sb2 = new StringBuilder();
                sb2.append(countryCode);
                sb2.append("|");
                sb2.append(format);
                sb2.append("|");
                sb2.append(format2);
                // The key is country, latitude and longitude joined by "|", then radius and the
                // enabled flag (1 or 0) via appendJoined, then "|" and the default flag as 1 or 0
                // (the row format PlacesStore reads back).
                HashUtils.appendJoined(searchRadius, exact ? 1 : 0, "|", "|", sb2);
                sb2.append("|");
                sb2.append(cached ? 1 : 0);
                return sb2.toString();
            case 28:
                ((Boolean) obj).getClass();
                ConcurrentHashMap concurrentHashMap = LiveLocationService.activeRequests;
                return UnitValue.INSTANCE;
            // Unlike kind 12, neither side is escaped: both use plain toString, so a key of a with
            // a value of 1 gives a:1.
            default:
                Map.Entry entry2 = (Map.Entry) obj;
                entry2.getClass();
                Object key = entry2.getKey();
                Object value = entry2.getValue();
                StringBuilder sb3 = new StringBuilder();
                sb3.append(key);
                sb3.append(':');
                sb3.append(value);
                return sb3.toString();
        }
    }
}
