package app.core;

import kotlin.collections.IntIterator;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import me.velrator.friendstime.UpdateHintergrundJob;

import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.AppUtils2;

public abstract class ZipRecentsUtil {
    public static Map extractWacheIds(int nid, String targetSafe) {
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
     * The "/" root is inserted first so every parent walk ends at an existing entry. Directories
     * with no entry of their own are synthesized, and the map keeps insertion order, so the root
     * comes first.
     */
    public static final LinkedHashMap buildZipTree(ArrayList entries) {
        String separator = ByteSource2.SEPARATOR;
        ByteSource2 root = MultiTypeHelper.fromPath("/");
        LinkedHashMap tree = MapUtils.fromPairs(new Pair2(root, new ZipEntry(root, true, null, 0L, 0L, 0L, 0, 0L, 0, 0, null, null, null, 65532)));
        Iterator iterator = CollectionUtils.sortedWith(entries, new SortingComparator(24)).iterator();
        while (iterator.hasNext()) {
            ZipEntry entry = (ZipEntry) iterator.next();
            // A non-null result means the path was already in the tree and already linked to its
            // parent, so linking is skipped.
            if (((ZipEntry) tree.put(entry.path, entry)) == null) {
                // Create missing parent directories up to the first one already present.
                while (true) {
                    ByteSource2 path = entry.path;
                    ByteSource2 parent = path.parent();
                    if (parent == null) {
                        break;
                    }
                    ZipEntry parentEntry = (ZipEntry) tree.get(parent);
                    if (parentEntry != null) {
                        parentEntry.children.add(path);
                        break;
                    } else {
                        ZipEntry created = new ZipEntry(parent, true, null, 0L, 0L, 0L, 0, 0L, 0, 0, null, null, null, 65532);
                        tree.put(parent, created);
                        created.children.add(path);
                        // Continue the walk from the synthesized directory, which still needs
                        // linking to its own parent.
                        entry = created;
                    }
                }
            }
        }
        return tree;
    }

    /**
     * The index must be within text, or charAt throws before the hyphen check.
     */
    public static final void checkHyphenAt(int index, String text) {
        if (text.charAt(index) != '-') {
            throw new IllegalArgumentException(String.valueOf(AppHelpers5.newBuilderInt(index, "Expected '-' (hyphen) at index ", ", but was '").append(text.charAt(index)).append('\'')));
        }
    }

    /**
     * Any failure is only logged, so callers never see an exception. Scheduling under the same job
     * id replaces an earlier job with that id instead of adding a second one.
     */
    public static void scheduleUpdateJob(Context context) {
        try {
            Object systemService = context.getSystemService("jobscheduler");
            JobScheduler jobScheduler = systemService instanceof JobScheduler ? (JobScheduler) systemService : null;
            if (jobScheduler == null) {
                return;
            }
            JobInfo.Builder builder = new JobInfo.Builder(
                    88231,
                    new ComponentName(context, UpdateHintergrundJob.class)).setPersisted(true).setPeriodic(86400000L).setRequiredNetworkType(JobInfo.NETWORK_TYPE_UNMETERED);
            builder.setRequiresCharging(false);
            // The battery-not-low requirement is only applied from API 26.
            if (Build.VERSION.SDK_INT >= 26) {
                SystemHelper.requireBatteryNotLow(builder);
            }
            jobScheduler.schedule(builder.build());
        } catch (Throwable error) {
            AppHelpers5.logWarning("Einplanen fehlgeschlagen: ", error.getMessage(), "UpdateHintergrund");
        }
    }

    /**
     * Writes bytes startIndex to endIndex - 1 of value, byte 0 being the most significant, as two
     * output bytes each. With startIndex 6 and endIndex 8, shift runs 8 then 0 and four bytes are
     * written from offset. An empty range writes nothing.
     */
    public static final void writeEncodedBytes(long value, byte[] destination, int offset, int startIndex, int endIndex) {
        if (8 - endIndex > 7 - startIndex) {
            return;
        }
        int shift = (7 - startIndex) << 3;
        int lastShift = (8 - endIndex) << 3;
        // Each byte is written as two characters from the lookup table, most significant byte first.
        while (true) {
            int index = (int) ((value >> shift) & 255);
            int pair = HexDigitTable.PAIRS[index];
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

    /**
     * Integer.toString is signed, so 255 gives "0xff" and -1 gives "0x-1".
     */
    public static final String hexWithPrefix(int value) {
        AppUtils5.checkRadix(16);
        String hex = Integer.toString(value, 16);
        hex.getClass();
        return "0x".concat(hex);
    }

    /**
     * Recents are stored per user. Entries are kept in stored order, and only those whose type
     * starts with 'u' or 'g' and whose id is positive are returned. Absent text fields become "",
     * and a blank photo becomes null. Any failure yields an empty list.
     */
    public static List loadRecents(Context context) {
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
            return EmptyList.INSTANCE;
        }
    }

    /**
     * A null array gives an empty list.
     */
    public static final List jsonArrayToStrings(JSONArray array) {
        if (array == null) {
            return EmptyList.INSTANCE;
        }
        Iterable indices = AppUtils6.untilRange(0, array.length());
        ArrayList result = new ArrayList(CollectionUtils3.collectionSizeOrDefault(indices, 10));
        Iterator iterator = indices.iterator();
        while (((IntIterator) iterator).hasNext()) {
            result.add(array.optString(((IntIterator) iterator).nextInt()));
        }
        return result;
    }

    /**
     * Maps each user id to its position among user entries only, so groups do not shift the count,
     * and the first occurrence of a duplicate id wins. For [u7, g3, u9, u7] this gives {7=0, 9=1}.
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
                CollectionUtils2.throwIndexOverflow();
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

    public static final ZipEntry readCentralDirectoryEntry(BufferedSourceCache source) throws IOException {
        int signature = source.readIntLe();
        // Central directory file header signature.
        if (signature != 33639248) {
            throw new IOException("bad zip: expected " + hexWithPrefix(33639248) + " but was " + hexWithPrefix(signature));
        }
        // Skips the version-made-by and version-needed fields.
        source.skip(4L);
        int flags = source.readShortLe() & 65535;
        // Bit 0 marks an encrypted entry, which is rejected.
        if ((flags & 1) != 0) {
            MultiHandler.throwIo("unsupported zip: general purpose bit flag=".concat(hexWithPrefix(flags)));
            return null;
        }
        int compressionMethod = source.readShortLe() & 65535;
        int dosTime = source.readShortLe() & 65535;
        int dosDate = source.readShortLe() & 65535;
        // Unsigned 32-bit fields are masked into longs so values above 2^31 stay positive.
        long crc = source.readIntLe() & 4294967295L;
        ElapsedTime uncompressedSizeRef = new ElapsedTime();
        long uncompressedSize = source.readIntLe() & 4294967295L;
        uncompressedSizeRef.millis = uncompressedSize;
        ElapsedTime compressedSizeRef = new ElapsedTime();
        long compressedSize = source.readIntLe() & 4294967295L;
        compressedSizeRef.millis = compressedSize;
        int nameLength = source.readShortLe() & 65535;
        int extraLength = source.readShortLe() & 65535;
        int commentLength = source.readShortLe() & 65535;
        // Skips disk number, internal attributes and external attributes.
        source.skip(8L);
        ElapsedTime offsetRef = new ElapsedTime();
        long localHeaderOffset = source.readIntLe() & 4294967295L;
        offsetRef.millis = localHeaderOffset;
        String name = source.readUtf8(nameLength);
        if (StringUtils.containsChar(name, (char) 0)) {
            MultiHandler.throwIo("bad zip: filename contains 0x00");
            return null;
        }
        ResultHolder2 mtimeRef = new ResultHolder2();
        ResultHolder2 atimeRef = new ResultHolder2();
        ResultHolder2 ctimeRef = new ResultHolder2();
        // Every value stored as 0xFFFFFFFF needs 8 bytes in the zip64 extra field.
        long zip64Size = compressedSize == 4294967295L ? 8L : 0L;
        // With both compressed size and offset at 0xFFFFFFFF, 16 bytes are required.
        long requiredZip64Size = uncompressedSize == 4294967295L ? zip64Size + 8 : zip64Size;
        if (localHeaderOffset == 4294967295L) {
            requiredZip64Size += 8;
        }
        BooleanHolder hasZip64Extra = new BooleanHolder();
        // The handler overwrites the size and offset holders in place when a zip64 field supplies
        // them.
        readExtraFields(
                source,
                extraLength,
                new ZipExtraFieldHandler(hasZip64Extra, requiredZip64Size, compressedSizeRef, source, uncompressedSizeRef, offsetRef, mtimeRef, atimeRef, ctimeRef));
        if (requiredZip64Size > 0 && !hasZip64Extra.value) {
            MultiHandler.throwIo("bad zip: zip64 extra required but absent");
            return null;
        }
        String comment = source.readUtf8(commentLength);
        String separator = ByteSource2.SEPARATOR;
        return new ZipEntry(MultiTypeHelper.fromPath("/").resolve(name), StringPrefixUtils.startsWith(name, "/", false), comment, crc, uncompressedSizeRef.millis, compressedSizeRef.millis, compressionMethod, offsetRef.millis, dosDate, dosTime, (Long) mtimeRef.value, (Long) atimeRef.value, (Long) ctimeRef.value, 57344);
    }

    /**
     * Each field is a 2-byte id, a 2-byte size, then that many data bytes. A handler may read
     * fewer bytes than the size, and the rest are skipped so the next header stays aligned.
     * Reading more than the size is an error.
     */
    public static final void readExtraFields(BufferedSourceCache source, int extraSize, ResultCallback4 handler) {
        Buffer2 buffer = source.buffer;
        long remaining = extraSize;
        while (remaining != 0) {
            if (remaining < 4) {
                MultiHandler.throwIo("bad zip: truncated header in extra field");
                return;
            }
            int headerId = source.readShortLe() & 65535;
            long dataSize = source.readShortLe() & 65535;
            long afterHeader = remaining - 4;
            if (afterHeader < dataSize) {
                MultiHandler.throwIo("bad zip: truncated value in extra field");
                return;
            }
            // With the whole value buffered, handler reads only shrink the buffer, so the size
            // difference counts exactly what it consumed.
            source.require(dataSize);
            long sizeBefore = buffer.size;
            handler.invoke(headerId, Long.valueOf(dataSize));
            // Bytes of this field the handler left unread.
            long unread = (buffer.size + dataSize) - sizeBefore;
            if (unread < 0) {
                MultiHandler.throwIo(ViewUtils.formatWithInt(headerId, "unsupported zip: too many bytes processed for "));
                return;
            } else {
                if (unread > 0) {
                    buffer.skip(unread);
                }
                remaining = afterHeader - dataSize;
            }
        }
    }

    public static final ZipEntry readLocalHeader(BufferedSourceCache source, ZipEntry zipEntry) {
        int signature = source.readIntLe();
        // Local file header signature.
        if (signature != 67324752) {
            // This method declares no IOException, hence the unchecked rethrow.
            throw sneakyThrow(new IOException("bad zip: expected " + hexWithPrefix(67324752) + " but was " + hexWithPrefix(signature)));
        }
        source.skip(2L);
        int flags = source.readShortLe() & 65535;
        if ((flags & 1) != 0) {
            MultiHandler.throwIo("unsupported zip: general purpose bit flag=".concat(hexWithPrefix(flags)));
            return null;
        }
        // Skips method, time, date, CRC and both sizes. The central directory values are kept
        // instead.
        source.skip(18L);
        long nameLength = source.readShortLe() & 65535;
        int extraLength = source.readShortLe() & 65535;
        source.skip(nameLength);
        // A null entry only moves the stream past this header.
        if (zipEntry == null) {
            source.skip(extraLength);
            return null;
        }
        ResultHolder2 mtimeRef = new ResultHolder2();
        ResultHolder2 atimeRef = new ResultHolder2();
        ResultHolder2 ctimeRef = new ResultHolder2();
        readExtraFields(source, extraLength,
                new ExtendedTimestampField(
                        source, mtimeRef, atimeRef, ctimeRef));
        return new ZipEntry(
                zipEntry.path,
                zipEntry.isDirectory,
                zipEntry.comment,
                zipEntry.crc,
                zipEntry.uncompressedSize,
                zipEntry.compressedSize,
                zipEntry.compressionMethod,
                zipEntry.localHeaderOffset,
                zipEntry.dosDate,
                zipEntry.dosTime,
                zipEntry.mtime,
                zipEntry.atime,
                zipEntry.ctime,
                (Integer) mtimeRef.value,
                (Integer) atimeRef.value,
                (Integer) ctimeRef.value);
    }

    /**
     * Stored entries whose key matches one in list are dropped, and list is placed first. At most
     * 12 entries are taken from the end of the combined list. Failures are silently ignored.
     */
    public static void saveRecents(Context context, List list) {
        context.getClass();
        try {
            ArrayList keys = new ArrayList(CollectionUtils3.collectionSizeOrDefault(list, 10));
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                keys.add(((ShareTarget) iterator.next()).key());
            }
            Set newKeys = CollectionUtils.toSetCopy(keys);
            Iterable<ShareTarget> recents = loadRecents(context);
            ArrayList remaining = new ArrayList();
            for (ShareTarget shareTarget : recents) {
                if (!newKeys.contains(shareTarget.key())) {
                    remaining.add(shareTarget);
                }
            }
            List<ShareTarget> kept = CollectionUtils.takeLast(CollectionUtils.concatLists(list, remaining), 12);
            JSONArray array = new JSONArray();
            for (ShareTarget target : kept) {
                array.put(
                    new JSONObject().put("t", String.valueOf(target.type)).put("id", target.id).put("n", target.name).put("s", target.subtitle).put("p", target.photo != null ? target.photo : ""));
            }
            context.getSharedPreferences("w29t_share", Context.MODE_PRIVATE).edit().putString(
                "recents_" + new SessionManager(context).getUserId(), array.toString()).apply();
        } catch (Throwable ignored) {
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site. The RuntimeException return type
        // lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
