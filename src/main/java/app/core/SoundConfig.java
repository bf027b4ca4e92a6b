/*
 * Static helpers for the app's downloadable tones. parseSlots reads a server JSON reply into
 * entries per slot, keeping one only when its id passes isValidFileName and its url passes
 * isAllowedUrl, and parseHaptics adds a bounded vibration pattern to it. parseChecksums builds a
 * map from file name to lowercase SHA-256 hex, the same form sha256Hex produces. The remaining
 * methods map channels, seasons and events to tone file names and build cache keys. parseSlots and
 * parseChecksums catch any failure and return an empty map.
 */
package app.core;

import app.ui.Strength;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;
import kotlin.collections.ArraysKt;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SoundConfig {
    /**
     * parseSlots checks slots in this order, so it is also the iteration order of its
     * LinkedHashMap result. Only these keys are read from the server's slots object.
     */
    public static final List slotNames = ArraysKt.asList(new String[]{"anruf", "nachricht", "gruppe", "live", "benachrichtigung", "start", "gesendet", "aufgelegt", "anruf_nacht", "nachricht_nacht"});
    /**
     * File name for each slot. It has the same ten keys as slotNames.
     */
    public static final Map slotFiles = MapUtils.mapOf(new Pair2("anruf", "ft-anruf.ogg"), new Pair2("nachricht", "ft-nachricht.ogg"), new Pair2("gruppe", "ft-gruppe.ogg"), new Pair2("live", "ft-live_start.ogg"), new Pair2("benachrichtigung", "ft-benachrichtigung.ogg"), new Pair2("start", "ft-start.ogg"), new Pair2("gesendet", "ft-gesendet.ogg"), new Pair2("aufgelegt", "ft-aufgelegt.ogg"), new Pair2("anruf_nacht", "ft-anruf_nacht.ogg"), new Pair2("nachricht_nacht", "ft-nachricht_nacht.ogg"));
    /**
     * Valid arguments for greetingFileName; herz, for example, gives ft-gruss_herz.ogg.
     */
    public static final List greetingSlots = ArraysKt.asList(new String[]{"hey", "party", "herz", "chill", "dringend", "ueberraschung", "vermisse", "glueckwunsch"});
    /**
     * Requires a lowercase letter or digit, then up to 60 lowercase letters, digits, underscores
     * or hyphens, then .ogg or .wav, so a name is at most 65 characters and its stem has no dot or
     * slash. ft-anruf.ogg matches; Ft.ogg and ../a.ogg do not.
     */
    public static final RegexPattern fileNamePattern = new RegexPattern("^[a-z0-9][a-z0-9_-]{0,60}\\.(ogg|wav)$");

    // Only plain download links below the tone folder, without traversal, query or fragment.
    public static boolean isAllowedUrl(String url) {
        // startsWith is case-sensitive, so a prefix in a different case is refused. Any ".."
        // anywhere is refused too, even inside a name such as a..b.ogg.
        return (url == null || StringUtils.isBlank(url) || !StringsKt.startsWith(url, "https://app.example/downloads/toene/", false) || StringsKt.contains(url, "..", false) || StringsKt.contains(url, '?', false) || StringsKt.contains(url, '#', false)) ? false : true;
    }

    public static String greetingFileName(String slot) {
        slot.getClass();
        // getClass on slot throws for null; otherwise the slot is put in as given, without
        // checking it against greetingSlots.
        return "ft-gruss_" + slot + ".ogg";
    }

    public static HapticPattern parseHaptics(JSONObject o) {
        int index;
        if (o != null) {
            JSONArray timingsArray = o.optJSONArray("timings");
            if (timingsArray != null) {
                JSONArray amplitudesArray = o.optJSONArray("amplitudes");
                // Both arrays must be present and of equal length from 2 to 64; otherwise the
                // result is null. Each timing goes through coerceLong with bounds 0 and 10000, and
                // each amplitude through coerceInt with bounds 0 and 255.
                if (amplitudesArray != null && timingsArray.length() >= 2 && timingsArray.length() == amplitudesArray.length() && timingsArray.length() <= 64) {
                    long[] timings = new long[timingsArray.length()];
                    int length = timings.length;
                    for (int i = 0; i < length; i++) {
                        // optLong reads an entry that is not a number as 0.
                        timings[i] = AppUtils6.coerceLong(timingsArray.optLong(i), 0L, 10000L);
                    }
                    int[] amplitudes = new int[amplitudesArray.length()];
                    int length2 = amplitudes.length;
                    for (int i2 = 0; i2 < length2; i2++) {
                        amplitudes[i2] = AppUtils6.coerceInt(amplitudesArray.optInt(i2), 0, 255);
                    }
                    // repeat defaults to -1, and any value outside 0 to length-1 also ends as -1.
                    // With 3 timings, repeat 2 stays 2 and repeat 3 becomes -1.
                    int repeat = o.optInt("repeat", -1);
                    int index2 = -1;
                    if (repeat >= 0) {
                        boolean inRange = false;
                        if (repeat < timings.length) {
                            inRange = true;
                        }
                        index = repeat;
                        if (inRange) {
                            index2 = index;
                        }
                    }
                    return new HapticPattern(timings, amplitudes, index2, 9);
                }
                return null;
            }
            return null;
        }
        return null;
    }

    public static String cacheKey(String prefix, String fileName, Strength strength, boolean serious) {
        prefix.getClass();
        // substringBeforeLast keeps the whole name when it has no dot.
        String baseName = StringsKt.substringBeforeLast(fileName, '.', fileName);
        baseName.getClass();
        String lowered = baseName.toLowerCase(Locale.ROOT);
        lowered.getClass();
        // Every character other than a lowercase letter or digit becomes an underscore. For the
        // file Hey Du.OGG, the stem Hey Du becomes hey du and then hey_du.
        Pattern pattern = Pattern.compile("[^a-z0-9]");
        pattern.getClass();
        String sanitized = pattern.matcher(lowered).replaceAll("_");
        sanitized.getClass();
        String suffix = serious ? "d" : "";
        // The stem is capped at 40 characters. Continuing the example with prefix p, strength.code
        // 2 and serious true, the key is p__hey_du__2d.
        return prefix + "__" + StringsKt.take(sanitized, 40) + "__" + strength.code + suffix;
    }

    public static String overrideSystemTone(String slotName, String fileName) {
        slotName.getClass();
        // Only the ft_calls channel paired with ft-anruf.ogg is swapped; any other pairing returns
        // fileName unchanged.
        return (slotName.equals("ft_calls") && fileName.equals("ft-anruf.ogg")) ? "ft-anruf_system.ogg" : fileName;
    }

    // Reads a file list and keeps valid names with a well-formed SHA-256 hex digest.
    public static Map parseChecksums(String json) {
        // A null or blank input, or JSON without a files array, gives EmptyMap.INSTANCE.
        if (json != null && !StringUtils.isBlank(json)) {
            try {
                JSONArray files = new JSONObject(json).optJSONArray("files");
                if (files == null) {
                    return EmptyMap.INSTANCE;
                }
                HashMap map = new HashMap();
                int length = files.length();
                for (int i = 0; i < length; i++) {
                    JSONObject entry = files.optJSONObject(i);
                    if (entry != null) {
                        String name = entry.optString("name");
                        if (StringUtils.isBlank(name)) {
                            String path = entry.optString("path");
                            path.getClass();
                            // When name is blank, the part of path after the last slash is used,
                            // so a/b/ft-live.ogg gives ft-live.ogg. A path without a slash is used
                            // whole.
                            name = StringsKt.substringAfterLast(path, '/', path);
                        }
                        String sha = entry.optString("sha256");
                        sha.getClass();
                        // The hash is lowercased before the check for 64 hex digits, so upper-case
                        // digests are accepted and stored in lowercase.
                        String hash = sha.toLowerCase(Locale.ROOT);
                        hash.getClass();
                        if (isValidFileName(name)) {
                            Pattern pattern = Pattern.compile("^[0-9a-f]{64}$");
                            pattern.getClass();
                            if (pattern.matcher(hash).matches()) {
                                // A later entry with the same name overwrites an earlier one.
                                map.put(name, hash);
                            }
                        }
                    }
                }
                return map;
            } catch (Throwable e) {
                return EmptyMap.INSTANCE;
            }
        }
        return EmptyMap.INSTANCE;
    }

    // An event name wins over the season; unknown seasons give no tone.
    public static String seasonalTone(String now, String event) {
        boolean isChristmas;
        boolean isPride;
        // The event is matched by lowercase substring, so Adventskalender counts as Christmas. A
        // null event matches nothing.
        String eventName = event != null ? event.toLowerCase(Locale.ROOT) : null;
        if (eventName == null) {
            eventName = "";
        }
        if (StringsKt.contains(eventName, "weihnacht", false) || StringsKt.contains(eventName, "christmas", false) || StringsKt.contains(eventName, "advent", false)) {
            isChristmas = true;
        } else {
            isChristmas = false;
        }
        String tag = null;
        if (isChristmas) {
            tag = "weihnachten";
        } else {
            if (StringsKt.contains(eventName, "halloween", false)) {
                tag = "halloween";
            } else {
                if (StringsKt.contains(eventName, "pride", false) || StringsKt.contains(eventName, "csd", false)) {
                    isPride = true;
                } else {
                    isPride = false;
                }
                if (isPride) {
                    tag = "pride";
                } else {
                    // now must not be null. Only the exact lowercase season words below produce a
                    // tag; any other value leaves tag null.
                    String season = now.toLowerCase(Locale.ROOT);
                    season.getClass();
                    // A switch on a String compares hash codes first, and each case then confirms
                    // with equals, because different strings can share a hash.
                    switch (season.hashCode()) {
                        case -1478538163:
                            if (season.equals("halloween")) {
                                tag = "halloween";
                                break;
                            }
                            break;
                        case -1406316010:
                            if (season.equals("autumn")) {
                                tag = "herbst";
                                break;
                            }
                            break;
                        case -1220765938:
                            if (season.equals("herbst")) {
                                tag = "herbst";
                                break;
                            }
                            break;
                        case -891207761:
                            if (season.equals("summer")) {
                                tag = "sommer";
                                break;
                            }
                            break;
                        case -787736891:
                            if (season.equals("winter")) {
                                tag = "winter";
                                break;
                            }
                            break;
                        case -896748887:
                            if (season.equals("sommer")) {
                                tag = "sommer";
                                break;
                            }
                            break;
                        case 3135355:
                            if (season.equals("fall")) {
                                tag = "herbst";
                                break;
                            }
                            break;
                        case 15475384:
                            if (season.equals("weihnachten")) {
                                tag = "weihnachten";
                                break;
                            }
                            break;
                        case 106934632:
                            if (season.equals("pride")) {
                                tag = "pride";
                                break;
                            }
                            break;
                        case 889781634:
                            if (season.equals("fruehling")) {
                                tag = "fruehling";
                                break;
                            }
                            break;
                        case -1506820946:
                            if (season.equals("fr\u00fchling")) {
                                tag = "fruehling";
                                break;
                            }
                            break;
                        case -895679987:
                            if (season.equals("spring")) {
                                tag = "fruehling";
                                break;
                            }
                            break;
                    }
                }
            }
        }
        // With a null event and now set to Autumn, the season is autumn and the tag is herbst. A
        // null return means there is no seasonal tone.
        return tag != null ? AppHelpers2.concat3("ft-anruf_", tag, ".ogg") : null;
    }

    public static String sha256Hex(byte[] bytes) throws IOException, NoSuchAlgorithmException {
        // SHA-256 always produces 32 bytes, so the string has 64 characters, the length
        // parseChecksums accepts.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(bytes);
        digest.getClass();
        StringBuilder sb = new StringBuilder();
        sb.append((CharSequence) "");
        int idx = 0;
        for (byte b : digest) {
            idx++;
            if (idx > 1) {
                sb.append((CharSequence) "");
            }
            // %02x formats a Byte as its unsigned value padded to two digits, so -1 gives ff and 5
            // gives 05.
            StringBuilder appended = sb.append((CharSequence) String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1)));
            appended.getClass();
        }
        sb.append((CharSequence) "");
        return sb.toString();
    }

    public static int[] softenAmplitudes(int[] amplitudes, Strength strength) {
        // Only SCHWACH halves the amplitudes, with integer division, so 255 becomes 127. Every
        // other strength returns the same array, not a copy.
        if (strength == Strength.SCHWACH) {
            int[] result = new int[amplitudes.length];
            int length = result.length;
            for (int i = 0; i < length; i++) {
                result[i] = AppUtils6.coerceInt(amplitudes[i] / 2, 0, 255);
            }
            return result;
        }
        return amplitudes;
    }

    // Maps a notification channel to its tone slot, using the night variant when requested.
    public static String tonePreset(String slotName, boolean empfindlich) {
        slotName.getClass();
        // When empfindlich is true, every channel except ft_calls maps to nachricht_nacht.
        // ft_system and ft_friends share benachrichtigung, and unknown channels return null.
        switch (slotName) {
            case "ft_system":
            case "ft_friends":
                return empfindlich ? "nachricht_nacht" : "benachrichtigung";
            case "ft_chat":
                return empfindlich ? "nachricht_nacht" : "nachricht";
            case "ft_groups":
                return empfindlich ? "nachricht_nacht" : "gruppe";
            case "ft_calls":
                return empfindlich ? "anruf_nacht" : "anruf";
            case "ft_live":
                return empfindlich ? "nachricht_nacht" : "live";
            default:
                return null;
        }
    }

    public static Map parseSlots(String json) {
        if (json != null && !StringUtils.isBlank(json)) {
            try {
                JSONObject json2 = new JSONObject(json);
                // Without success true, or without a slots object, the result is
                // EmptyMap.INSTANCE.
                if (json2.optBoolean("success")) {
                    JSONObject slotsObj = json2.optJSONObject("slots");
                    if (slotsObj == null) {
                        return EmptyMap.INSTANCE;
                    }
                    Map result = new LinkedHashMap();
                    for (String slotName : (List<String>) slotNames) {
                        // Keys in slots that are not in slotNames are ignored, and a slot whose id
                        // or url fails its check is left out.
                        JSONObject item = slotsObj.optJSONObject(slotName);
                        if (item != null) {
                            String id = item.optString("id");
                            String url = item.optString("url");
                            if (isValidFileName(id) && isAllowedUrl(url)) {
                                id.getClass();
                                url.getClass();
                                String name = item.optString("name");
                                name.getClass();
                                // The display name is cut to 60 characters. A missing haptik
                                // object gives a null pattern through parseHaptics.
                                result.put(slotName, new SlotEntry(id, url, StringsKt.take(name, 60), parseHaptics(item.optJSONObject("haptik"))));
                            }
                        }
                    }
                    return result;
                }
                return EmptyMap.INSTANCE;
            } catch (Throwable e) {
                return EmptyMap.INSTANCE;
            }
        }
        return EmptyMap.INSTANCE;
    }

    public static boolean isValidFileName(String name) {
        // A null name is rejected before fileNamePattern is consulted.
        return (name == null || !fileNamePattern.matches(name)) ? false : true;
    }
}
