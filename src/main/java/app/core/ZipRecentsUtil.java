/*
 * Holds unrelated static helpers: extracting an identifier from an admin wache.php link,
 * validating and hex-encoding text, scheduling a daily background job, and a per-user store of
 * recent share targets. The store is a JSON array string in the private SharedPreferences file
 * w29t_share under the key recents_ plus the current user id. loadRecents decodes it, saveRecents
 * merges new targets into it and writes it back, and buildUserIndexMap derives user positions from
 * it.
 */
package app.core;

import kotlin.collections.IntIterator;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import me.velrator.friendstime.UpdateHintergrundJob;

import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.AppUtils2;
import kotlin.collections.CollectionsKt;

public abstract class ZipRecentsUtil {
    public static Map extractWacheIds(int nid, String targetSafe) {
        // Only a path ending in admin/wache.php, alone or after the fixed host prefix and followed
        // by a query or the end of the string, is considered. The m parameter wins over nid, and
        // the nid argument is only a fallback. For example, ?m=abc is too short for m, so
        // ?m=abc&nid=42 yields nid 42.
        if (targetSafe != null && Pattern.compile("(^|https://app\\.example)/?admin/wache\\.php(\\?|$)").matcher(targetSafe).find()) {
            RegexMatchResult mMatch = AppUtils2.findMatch(Pattern.compile("[?&]m=([a-z0-9]{8,32})(&|$)").matcher(targetSafe), 0, targetSafe);
            if (mMatch != null) {
                return Collections.singletonMap("m", ((RegexGroupList) mMatch.getGroups()).get(1));
            }
            RegexMatchResult nidMatch = AppUtils2.findMatch(Pattern.compile("[?&]nid=(\\d{1,12})(&|$)").matcher(targetSafe), 0, targetSafe);
            if (nidMatch != null) {
                return Collections.singletonMap("nid", ((RegexGroupList) nidMatch.getGroups()).get(1));
            }
            if (nid > 0) {
                return Collections.singletonMap("nid", String.valueOf(nid));
            }
        }
        return null;
    }

    /**
     * Throws IllegalArgumentException naming the index and the character found; an index outside
     * the text fails earlier in charAt.
     */
    public static final void checkHyphenAt(int index, String text) {
        if (text.charAt(index) != '-') {
            throw new IllegalArgumentException(String.valueOf(AppHelpers5.newBuilderInt(index, "Expected '-' (hyphen) at index ", ", but was '").append(text.charAt(index)).append('\'')));
        }
    }

    public static void scheduleUpdateJob(Context context) {
        try {
            // A missing or differently typed service ends the method quietly without scheduling
            // anything.
            Object systemService = context.getSystemService("jobscheduler");
            JobScheduler jobScheduler = systemService instanceof JobScheduler ? (JobScheduler) systemService : null;
            if (jobScheduler == null) {
                return;
            }
            // The fixed job id means repeated calls replace the pending job rather than add
            // another; the period of 86400000 ms is 24 hours, and the job waits for an unmetered
            // network.
            JobInfo.Builder builder = new JobInfo.Builder(
                    88231,
                    new ComponentName(context, UpdateHintergrundJob.class)).setPersisted(true).setPeriodic(86400000L).setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED);
            builder.setRequiresCharging(false);
            // The battery requirement step is only applied from API level 26 upward.
            if (Build.VERSION.SDK_INT >= 26) {
                SystemHelper.requireBatteryNotLow(builder);
            }
            jobScheduler.schedule(builder.build());
        } catch (Throwable error) {
            AppHelpers5.logWarning("Einplanen fehlgeschlagen: ", error.getMessage(), "UpdateHintergrund");
        }
    }

    /**
     * Writes bytes startIndex to endIndex minus one of value, where byte 0 is the most
     * significant, as two lower-case hex characters each, so destination needs twice that many
     * slots from offset. Example: value 0x1A2B with startIndex 6 and endIndex 8 gives shift 8 and
     * lastShift 0 and writes 1, a, 2, b.
     */
    public static final void writeEncodedBytes(long value, byte[] destination, int offset, int startIndex, int endIndex) {
        // True when endIndex is not above startIndex, so an empty range writes nothing.
        if (8 - endIndex > 7 - startIndex) {
            return;
        }
        int shift = (7 - startIndex) << 3;
        int lastShift = (8 - endIndex) << 3;
        // Each byte is written as two characters from the lookup table, most significant byte first.
        while (true) {
            int index = (int) ((value >> shift) & 255);
            // The two lower-case hex digits of the byte, high digit in the upper 8 bits.
            int pair = (Character.forDigit(index >> 4, 16) << 8) | Character.forDigit(index & 15, 16);
            int next = offset + 1;
            destination[offset] = (byte) (pair >> 8);
            offset = next + 1;
            destination[next] = (byte) pair;
            if (shift == lastShift) {
                return;
            } else {
                shift -= 8;
            }
        }
    }

    public static List loadRecents(Context context) {
        // Fails with a NullPointerException for a null context before the try block, so that case
        // is not turned into an empty list.
        context.getClass();
        try {
            String stored = context.getSharedPreferences(
                "w29t_share",
                Context.MODE_PRIVATE).getString("recents_" + new SessionManager(context).getUserId(), "[]"
            );
            JSONArray recents = new JSONArray(stored != null ? stored : "[]");
            ArrayList result = new ArrayList();
            int length = recents.length();
            for (int i = 0; i < length; i++) {
                JSONObject entry = recents.optJSONObject(i);
                // Entries are kept in stored order; non-objects, an empty or unknown type letter,
                // and ids of zero or below are skipped.
                if (entry != null) {
                    String kind = entry.optString("t");
                    kind.getClass();
                    Character kindChar = kind.length() == 0 ? null : kind.charAt(0);
                    if (kindChar != null) {
                        char kindValue = kindChar.charValue();
                        int id = entry.optInt("id");
                        if ((kindValue == 'u' || kindValue == 'g') && id > 0) {
                            String name = entry.optString("n");
                            name.getClass();
                            String subtitle = entry.optString("s");
                            subtitle.getClass();
                            String photo = entry.optString("p");
                            photo.getClass();
                            result.add(new ShareTarget(
                                    kindValue, id, name, subtitle, !StringUtils.isBlank(photo) ? photo : null, 0));
                        }
                    }
                }
            }
            return result;
        } catch (Throwable ignored) {
            // Unparseable JSON or any other failure yields an empty list rather than an exception.
            return EmptyList.INSTANCE;
        }
    }

    /**
     * A null array gives an empty list; otherwise each position is read with optString, so the
     * order and length match the array.
     */
    public static final List jsonArrayToStrings(JSONArray array) {
        if (array == null) {
            return EmptyList.INSTANCE;
        }
        Iterable indices = AppUtils6.untilRange(0, array.length());
        ArrayList result = new ArrayList(CollectionsKt.collectionSizeOrDefault(indices, 10));
        Iterator iterator = indices.iterator();
        while (((IntIterator) iterator).hasNext()) {
            result.add(array.optString(((IntIterator) iterator).nextInt()));
        }
        return result;
    }

    /**
     * Maps each user id to its position among user entries only, first occurrence winning.
     * Example: recents u5, g9, u7, u5 give 5 to 0 and 7 to 1. Without a stored application context
     * the map is empty.
     */
    public static Map buildUserIndexMap() {
        Context context = AppContextHolder.context;
        if (context == null) {
            return EmptyMap.INSTANCE;
        }
        HashMap map = new HashMap();
        Iterable<ShareTarget> recents = loadRecents(context);
        ArrayList users = new ArrayList();
        for (ShareTarget shareTarget : recents) {
            if (shareTarget.type == 'u') {
                users.add(shareTarget);
            }
        }
        int index = 0;
        for (Object item : users) {
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            ShareTarget user = (ShareTarget) item;
            int id = user.id;
            if (!map.containsKey(id)) {
                map.put(id, index);
            }
            index = nextIndex;
        }
        return map;
    }

    /**
     * Stored entries whose key matches one in list are dropped, and list is placed first. At most
     * 12 entries are taken from the start of the combined list. Failures are silently ignored.
     */
    public static void saveRecents(Context context, List list) {
        // A null context throws here, outside the try block.
        context.getClass();
        try {
            // Entries are matched by key(), so a stored entry is dropped when a new one has the
            // same key.
            ArrayList keys = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                keys.add(((ShareTarget) iterator.next()).key());
            }
            Set newKeys = CollectionsKt.toSet(keys);
            Iterable<ShareTarget> recents = loadRecents(context);
            ArrayList remaining = new ArrayList();
            for (ShareTarget shareTarget : recents) {
                if (!newKeys.contains(shareTarget.key())) {
                    remaining.add(shareTarget);
                }
            }
            // Example: 3 new targets plus 10 remaining stored ones make 13, and the last one is
            // dropped. Duplicates within list itself are not removed.
            List<ShareTarget> kept = CollectionsKt.take(CollectionsKt.plus(list, remaining), 12);
            JSONArray array = new JSONArray();
            for (ShareTarget target : kept) {
                array.put(
                    new JSONObject().put("t", String.valueOf(target.type)).put("id", target.id).put("n", target.name).put("s", target.subtitle).put("p", target.photo != null ? target.photo : ""));
            }
            // apply() saves asynchronously; the next loadRecents in the same process already sees
            // the new value.
            context.getSharedPreferences("w29t_share", Context.MODE_PRIVATE).edit().putString(
                "recents_" + new SessionManager(context).getUserId(), array.toString()).apply();
        } catch (Throwable ignored) {
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
