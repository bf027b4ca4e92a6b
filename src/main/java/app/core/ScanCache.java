package app.core;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.core.a31;
import app.core.c31;
import app.core.cx1;
import app.core.db0;
import app.core.e00;
import app.core.e31;
import app.core.fh1;
import app.core.hh1;
import app.core.hm4;
import app.core.ih1;
import app.core.is;
import app.core.jh1;
import app.core.l;
import app.core.l26;
import app.core.lk1;
import app.core.mk1;
import app.core.mo0;
import app.core.nn2;
import app.core.pa6;
import app.core.sh1;
import app.core.t1;
import app.core.t26;
import app.core.vf6;
import app.core.yu0;

import me.velrator.friendstime.AdminModerationActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The same three fields hold different objects depending on which constructor built the instance,
 * and each method casts them to the types its own constructor stored. A method called on an
 * instance from a different constructor fails with ClassCastException.
 */
public final class ScanCache implements Callback {
    public static final ScanCacheCompanion Companion = new ScanCacheCompanion();
    public final Object primary;
    public Object secondary;
    public Object tertiary;
    /**
     * Its meaning depends on the constructor: editor closed, coordinates mirrored, cache scan
     * done, scheduled, or first detection pass done.
     */
    public boolean flag;

    public ScanCache(AdminModerationActivity adminModerationActivity, String requestTag, boolean enabled, ItemDescriptor itemDescriptor) {
        this.primary = adminModerationActivity;
        this.secondary = requestTag;
        this.flag = enabled;
        this.tertiary = itemDescriptor;
    }

    /**
     * secondary records which of the two indexes were handed out through getEntry.
     */
    public ScanCache(e31 diskCache, a31 diskEntry) {
        this.tertiary = diskCache;
        this.primary = diskEntry;
        this.secondary = new boolean[2];
    }

    public ScanCache(e00 matrix, int mode) {
        try {
            switch (mode) {
                case 2: {
                    int dimension = matrix.c;
                    // The dimension must be at least 21 and leave remainder 1 when divided by 4,
                    // so 21, 25 and 29 pass but 22 or 23 throw.
                    if (dimension < 21 || (dimension & 3) != 1) {
                        throw lk1.a();
                    }
                    this.primary = matrix;
                    return;
                }
                // secondary collects candidate centers and tertiary is the reusable five-slot run
                // counter for the cross-checks.
                default:
                    this.primary = matrix;
                    this.secondary = new ArrayList<>();
                    this.tertiary = new int[5];
                    return;
            }
        } catch (Throwable thrown) {
            // Rethrows checked exceptions from lk1 unchanged, without wrapping them.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * flag starts false, so the first get or put scans the directory and rebuilds the size index.
     */
    public ScanCache(File cacheDir) {
        ClockSource clock = new ClockSource(16);
        this.primary = cacheDir;
        this.secondary = clock;
        // The byte budget is 157286400, which is 150 * 1024 * 1024. put rejects any single entry
        // larger than this.
        this.tertiary = new LruSizedCache(157286400L, new AlgorithmId(21), new ClickHandler(21, this));
    }

    public ScanCache(String first, String second, String third, boolean enabled) {
        first.getClass();
        second.getClass();
        this.primary = first;
        this.secondary = second;
        this.tertiary = third;
        this.flag = enabled;
    }

    /**
     * The periodic task is posted on the main looper, so it runs on the UI thread.
     */
    public ScanCache(cx1 callback) {
        this.primary = callback;
        this.secondary = new Handler(Looper.getMainLooper());
        this.tertiary = new PeriodicTask2(4, this);
    }

    public ScanCache(List list) {
        this.primary = list;
        this.secondary = new HashMap<>();
        this.tertiary = new HashMap<>();
    }

    public ScanCache(String name, ArrayList arrayList, ArrayList arrayList2, boolean enabled) {
        name.getClass();
        this.primary = name;
        this.secondary = arrayList;
        this.tertiary = arrayList2;
        this.flag = enabled;
    }

    /**
     * Returns the center of the middle run, working back from the end of the last run. For
     * example, end 20 with counts [1,1,3,1,1] gives 20 - 1 - 1 - 1.5 = 16.5.
     */
    public static float centerFromEnd(int end, int[] stateCount) {
        return end - stateCount[4] - stateCount[3] - stateCount[2] / 2.0F;
    }

    /**
     * Checks the 1:1:3:1:1 run ratio. Each outer run may be off by under half a module, and the
     * middle run by under 1.5 modules.
     */
    public static boolean isFinderRatio(int[] stateCount) {
        int total = 0;
        for (int i = 0; i < 5; i++) {
            int count = stateCount[i];
            if (count == 0) {
                return false;
            }
            total += count;
        }
        // With total 14 the module is 2 and the tolerance is 1. Each outer count must then be
        // exactly 2, and the middle count 4 to 8.
        if (total >= 7) {
            float moduleSize = total / 7.0F;
            float maxVariance = moduleSize / 2.0F;
            if (Math.abs(moduleSize - stateCount[0]) < maxVariance && Math.abs(moduleSize - stateCount[1]) < maxVariance
                    && Math.abs(moduleSize * 3.0F - stateCount[2]) < 3.0F * maxVariance
                    && Math.abs(moduleSize - stateCount[3]) < maxVariance && Math.abs(moduleSize - stateCount[4]) < maxVariance) {
                return true;
            }
        }
        return false;
    }

    /**
     * Omits the square root because callers only need to compare distances.
     */
    public static double squaredDistance(sh1 pattern1, sh1 pattern2) {
        double xDiff = pattern1.a - pattern2.a;
        double yDiff = pattern1.b - pattern2.b;
        return yDiff * yDiff + xDiff * xDiff;
    }

    /**
     * Closes the editor even when the hand-off to e31.a is skipped, so a second commit always
     * throws.
     */
    public void commit(boolean success) {
        e31 diskCache = (e31) this.tertiary;
        synchronized (diskCache) {
            if (flag) {
                throw new IllegalStateException("editor is closed");
            }
            if (nn2.b(((a31) primary).g, this)) {
                e31.a(diskCache, this, success);
            }
            flag = true;
        }
    }

    /**
     * Shifts the next cell into the low bit, so the first cell read ends up most significant. When
     * flag is set the coordinates are swapped, which reads the matrix transposed.
     */
    public int appendBit(int i, int j, int bits) {
        boolean mirrored = this.flag;
        e00 bitMatrix = (e00) this.primary;
        if (mirrored ? bitMatrix.b(j, i) : bitMatrix.b(i, j)) {
            return bits << 1 | 1;
        }
        return bits << 1;
    }

    /**
     * The index must be 0 or 1 because the written-marks array has two slots. The mark is set
     * before the file check runs.
     */
    public hm4 getEntry(int index) {
        e31 diskCache = (e31) this.tertiary;
        hm4 result;
        synchronized (diskCache) {
            if (flag) {
                throw new IllegalStateException("editor is closed");
            }
            ((boolean[]) secondary)[index] = true;
            Object dirtyFile = ((a31) primary).d.get(index);
            c31 fileSystem = diskCache.q;
            hm4 path = (hm4) dirtyFile;
            // Make sure the dirty file exists before handing it out
            if (!fileSystem.f(path)) {
                l.a(fileSystem.k(path));
            }
            result = (hm4) dirtyFile;
        }
        return result;
    }

    /**
     * Runs trimCache first so the size index is filled from disk before the first lookup.
     */
    public CachedPayload get(int width, int height, int variant, String source) {
        synchronized (this) {
            trimCache();
            String key = CacheKeyUtils.buildKey(width, height, variant, source);
            // A key that cannot be built is treated as a miss.
            if (key == null) {
                return null;
            }
            LruSizedCache index = (LruSizedCache) this.tertiary;
            boolean containsKey;
            synchronized (index) {
                containsKey = index.entries.containsKey(key);
            }
            if (!containsKey) {
                return null;
            }
            File file = new File((File) primary, key);
            try {
                // A file that vanished on disk also drops its index entry, keeping the index in
                // step with the directory.
                if (!file.isFile()) {
                    ((LruSizedCache) this.tertiary).remove(key);
                    return null;
                }
                // Entries older than 14 days are dropped
                if (((Number) ((cx1) secondary).invoke()).longValue() - file.lastModified() > 1209600000L) {
                    ((LruSizedCache) this.tertiary).remove(key);
                } else {
                    byte[] bytes = jh1.L0(file);
                    CachedPayload payload = null;
                    // Layout: 'F', 'T', format 1, label length, label bytes, data
                    if (bytes.length > 4 && bytes[0] == 70 && bytes[1] == 84 && bytes[2] == 1) {
                        // The label length is one unsigned byte, 0 to 255. A label "ab" gives a
                        // header of 6 bytes, and the data starts at offset 6.
                        int labelLength = bytes[3] & 0xff;
                        int headerLength = labelLength + 4;
                        // A strict greater-than rejects files with an empty data section, matching
                        // put's refusal of empty data.
                        if (bytes.length > headerLength) {
                            String label = labelLength == 0 ? null : new String(bytes, 4, labelLength, db0.a);
                            payload = new CachedPayload(is.s0(bytes, headerLength, bytes.length), label, 5);
                        }
                    }
                    LruSizedCache lruSizedCache = (LruSizedCache) this.tertiary;
                    if (payload != null) {
                        synchronized (lruSizedCache) {
                            lruSizedCache.entries.get(key);
                        }
                        return payload;
                    }
                    // A bad header or format drops the entry, and the file is deleted below.
                    lruSizedCache.remove(key);
                }
            } catch (Throwable throwable) {
                ((LruSizedCache) this.tertiary).remove(key);
            }
            try {
                file.delete();
            } catch (Throwable ignored) {
            }
            return null;
        }
    }

    /**
     * Returns true only when the candidate passes the vertical, horizontal and diagonal checks.
     * The candidate is then either merged into a nearby center or added as a new one.
     */
    public boolean handlePossibleCenter(int row, int column, int[] stateCount) {
        ArrayList possibleCenters = (ArrayList) this.secondary;
        int stateCountTotal = stateCount[0] + stateCount[1] + stateCount[2] + stateCount[3] + stateCount[4];
        // Scans run through the middle of the horizontal match found by the caller.
        int startColumn = (int) centerFromEnd(column, stateCount);
        int maxCount = stateCount[2];
        e00 image = (e00) this.primary;
        int maxRow = image.c;
        int[] crossCheck = (int[]) this.tertiary;

        // Vertical cross-check
        Arrays.fill(crossCheck, 0);
        int y;
        // Upward scans stop at row 0. A run that reaches the image edge before its outer runs are
        // seen fails the check.
        for (y = row; y >= 0 && image.b(startColumn, y); y--) {
            crossCheck[2]++;
        }
        float centerJ = Float.NaN;
        float centerI = Float.NaN;
        if (y >= 0) {
            for (; y >= 0 && !image.b(startColumn, y) && crossCheck[1] <= maxCount; y--) {
                crossCheck[1]++;
            }
            if (y >= 0 && crossCheck[1] <= maxCount) {
                for (; y >= 0 && image.b(startColumn, y) && crossCheck[0] <= maxCount; y--) {
                    crossCheck[0]++;
                }
                if (crossCheck[0] <= maxCount) {
                    // The downward scan restarts one row below the start row, so the start cell is
                    // counted only once.
                    for (y = row + 1; y < maxRow && image.b(startColumn, y); y++) {
                        crossCheck[2]++;
                    }
                    if (y != maxRow) {
                        for (; y < maxRow && !image.b(startColumn, y) && crossCheck[3] < maxCount; y++) {
                            crossCheck[3]++;
                        }
                        if (y != maxRow && crossCheck[3] < maxCount) {
                            for (; y < maxRow && image.b(startColumn, y) && crossCheck[4] < maxCount; y++) {
                                crossCheck[4]++;
                            }
                            // The vertical total must be within 40% of the row total (5 * diff < 2
                            // * total). For example, a row total of 14 allows a difference of at
                            // most 5.
                            if (crossCheck[4] < maxCount
                                    && Math.abs(crossCheck[0] + crossCheck[1] + crossCheck[2] + crossCheck[3] + crossCheck[4] - stateCountTotal) * 5 < stateCountTotal * 2
                                    && isFinderRatio(crossCheck)) {
                                centerI = centerFromEnd(y, crossCheck);
                            }
                        }
                    }
                }
            }
        }
        if (!Float.isNaN(centerI)) {
            // Horizontal cross-check
            int rowIndex = (int) centerI;
            // The horizontal total gets a tighter band, within 20% (5 * diff < total).
            int maxCountHorizontal = stateCount[2];
            int maxColumn = image.b;
            Arrays.fill(crossCheck, 0);
            int x;
            for (x = startColumn; x >= 0 && image.b(x, rowIndex); x--) {
                crossCheck[2]++;
            }
            if (x >= 0) {
                for (; x >= 0 && !image.b(x, rowIndex) && crossCheck[1] <= maxCountHorizontal; x--) {
                    crossCheck[1]++;
                }
                if (x >= 0 && crossCheck[1] <= maxCountHorizontal) {
                    for (; x >= 0 && image.b(x, rowIndex) && crossCheck[0] <= maxCountHorizontal; x--) {
                        crossCheck[0]++;
                    }
                    if (crossCheck[0] <= maxCountHorizontal) {
                        for (x = startColumn + 1; x < maxColumn && image.b(x, rowIndex); x++) {
                            crossCheck[2]++;
                        }
                        if (x != maxColumn) {
                            for (; x < maxColumn && !image.b(x, rowIndex) && crossCheck[3] < maxCountHorizontal; x++) {
                                crossCheck[3]++;
                            }
                            if (x != maxColumn && crossCheck[3] < maxCountHorizontal) {
                                for (; x < maxColumn && image.b(x, rowIndex) && crossCheck[4] < maxCountHorizontal; x++) {
                                    crossCheck[4]++;
                                }
                                if (crossCheck[4] < maxCountHorizontal
                                        && Math.abs(crossCheck[0] + crossCheck[1] + crossCheck[2] + crossCheck[3] + crossCheck[4] - stateCountTotal) * 5 < stateCountTotal
                                        && isFinderRatio(crossCheck)) {
                                    centerJ = centerFromEnd(x, crossCheck);
                                }
                            }
                        }
                    }
                }
            }
            if (!Float.isNaN(centerJ)) {
                // Diagonal cross-check
                int columnIndex = (int) centerJ;
                Arrays.fill(crossCheck, 0);
                int offset;
                // The diagonal runs up and to the left from the found center, then down and to the
                // right. Each of the five runs must be non-empty.
                for (offset = 0; rowIndex >= offset && columnIndex >= offset
                        && image.b(columnIndex - offset, rowIndex - offset); offset++) {
                    crossCheck[2]++;
                }
                if (crossCheck[2] != 0) {
                    for (; rowIndex >= offset && columnIndex >= offset
                            && !image.b(columnIndex - offset, rowIndex - offset); offset++) {
                        crossCheck[1]++;
                    }
                    if (crossCheck[1] != 0) {
                        for (; rowIndex >= offset && columnIndex >= offset
                                && image.b(columnIndex - offset, rowIndex - offset); offset++) {
                            crossCheck[0]++;
                        }
                        if (crossCheck[0] != 0) {
                            int height = image.c;
                            int width = image.b;
                            // step starts at 1 because the center cell was already counted by the
                            // upward pass.
                            int step = 1;
                            while (rowIndex + step < height && columnIndex + step < width
                                    && image.b(columnIndex + step, rowIndex + step)) {
                                crossCheck[2]++;
                                step++;
                            }
                            while (rowIndex + step < height && columnIndex + step < width
                                    && !image.b(columnIndex + step, rowIndex + step)) {
                                crossCheck[3]++;
                                step++;
                            }
                            if (crossCheck[3] == 0) {
                                return false;
                            }
                            while (rowIndex + step < height && columnIndex + step < width
                                    && image.b(columnIndex + step, rowIndex + step)) {
                                crossCheck[4]++;
                                step++;
                            }
                            if (crossCheck[4] == 0) {
                                return false;
                            }
                            int total = 0;
                            for (int i = 0; i < 5; i++) {
                                int count = crossCheck[i];
                                if (count == 0) {
                                    return false;
                                }
                                total += count;
                            }
                            if (total < 7) {
                                return false;
                            }
                            float moduleSize = total / 7.0F;
                            // The diagonal uses a looser tolerance of about three quarters of a
                            // module per outer run.
                            float maxVariance = moduleSize / 1.333F;
                            if (Math.abs(moduleSize - crossCheck[0]) < maxVariance && Math.abs(moduleSize - crossCheck[1]) < maxVariance
                                    && Math.abs(moduleSize * 3.0F - crossCheck[2]) < 3.0F * maxVariance
                                    && Math.abs(moduleSize - crossCheck[3]) < maxVariance
                                    && Math.abs(moduleSize - crossCheck[4]) < maxVariance) {
                                // The module estimate comes from the original row total, not from
                                // the diagonal counts.
                                float estimatedModuleSize = stateCountTotal / 7.0F;
                                for (int i = 0; i < possibleCenters.size(); i++) {
                                    sh1 center = (sh1) possibleCenters.get(i);
                                    float centerModuleSize = center.c;
                                    float centerX = center.a;
                                    float centerY = center.b;
                                    // A nearby match must lie within one module on both axes. Its
                                    // size must also differ by at most 1 or by at most its own
                                    // size.
                                    if (Math.abs(centerI - centerY) <= estimatedModuleSize && Math.abs(centerJ - centerX) <= estimatedModuleSize) {
                                        float sizeDiff = Math.abs(estimatedModuleSize - centerModuleSize);
                                        if (sizeDiff <= 1.0F || sizeDiff <= centerModuleSize) {
                                            // Merge with the existing center as a running average
                                            int count = center.d;
                                            int newCount = count + 1;
                                            float oldWeight = count;
                                            float newWeight = newCount;
                                            // Weights the old center by its hit count. For
                                            // example, x = 10 seen twice plus a new 13 gives (20 +
                                            // 13) / 3 = 11.
                                            float combinedSize = (oldWeight * center.c + estimatedModuleSize) / newWeight;
                                            possibleCenters.set(i, new sh1((centerX * oldWeight + centerJ) / newWeight,
                                                    (centerY * oldWeight + centerI) / newWeight, combinedSize, newCount));
                                            return true;
                                        }
                                    }
                                }
                                possibleCenters.add(new sh1(centerJ, centerI, estimatedModuleSize, 1));
                                return true;
                            }
                            return false;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Needs at least three candidates seen two or more times. The summed size deviation must then
     * stay within 5% of those candidates' total module size.
     */
    public boolean hasConfirmedCenters() {
        ArrayList possibleCenters = (ArrayList) this.secondary;
        int max = possibleCenters.size();
        int size = possibleCenters.size();
        float totalDeviation = 0.0F;
        int confirmedCount = 0;
        int index = 0;
        float totalModuleSize = 0.0F;
        while (index < size) {
            Object item = possibleCenters.get(index);
            index++;
            sh1 pattern = (sh1) item;
            if (pattern.d >= 2) {
                confirmedCount++;
                totalModuleSize += pattern.c;
            }
        }
        if (confirmedCount >= 3) {
            float average = totalModuleSize / max;
            int size2 = possibleCenters.size();
            int index2 = 0;
            while (index2 < size2) {
                Object item = possibleCenters.get(index2);
                index2++;
                totalDeviation += Math.abs(((sh1) item).c - average);
            }
            if (totalDeviation <= totalModuleSize * 0.05F) {
                return true;
            }
        }
        return false;
    }

    /**
     * Synchronized like get, so a put and a get for the same key are serialized.
     */
    public synchronized void put(int width, int height, int variant, String source, String label, byte[] data) {
        if (data.length == 0) {
            return;
        }
        trimCache();
        String key = CacheKeyUtils.buildKey(width, height, variant, source);
        if (key == null) {
            return;
        }
        // The label length must fit the single header byte, so byte lengths over 255 are refused.
        byte[] labelBytes = l26.Q0(40, label == null ? "" : label).getBytes(db0.a);
        if (labelBytes.length > 255) {
            return;
        }
        int totalSize = labelBytes.length + 4 + data.length;
        // totalSize counts the header, label and data. It is the size charged to the index.
        if (totalSize > 157286400L) {
            return;
        }
        File file = new File((File) this.primary, key);
        // Writing to a .tmp file and renaming it means get never sees a half-written entry.
        File tempFile = new File((File) this.primary, key.concat(".tmp"));
        try {
            File parentFile = file.getParentFile();
            if (parentFile != null) {
                parentFile.mkdirs();
            }
            FileOutputStream stream = new FileOutputStream(tempFile);
            try {
                // Header: 'F', 'T', format 1, label length
                stream.write(70);
                stream.write(84);
                stream.write(1);
                stream.write(labelBytes.length);
                stream.write(labelBytes);
                stream.write(data);
            } catch (Throwable throwable) {
                pa6.m(stream, throwable);
                throw throwable;
            }
            stream.close();
            // The old file is removed first so the rename can take its name.
            if (file.exists()) {
                file.delete();
            }
            // If the rename fails, the temp file is removed and the index entry dropped.
            if (!tempFile.renameTo(file)) {
                tempFile.delete();
                ((LruSizedCache) this.tertiary).remove(key);
                return;
            }
            // The file time is set from the same clock get and trimCache compare against, not from
            // the file system clock.
            file.setLastModified(((Number) ((cx1) secondary).invoke()).longValue());
            ((LruSizedCache) this.tertiary).put(totalSize, key);
            return;
        } catch (Throwable throwable) {
            // cleaned up below
        }
        // On any failure, the temp file, the index entry and the target file are all removed, so
        // no partial entry remains.
        try {
            tempFile.delete();
        } catch (Throwable ignored) {
        }
        ((LruSizedCache) this.tertiary).remove(key);
        try {
            file.delete();
        } catch (Throwable ignored) {
        }
    }

    /**
     * The result is cached in tertiary. A failed read stores null, so the next call reads the
     * matrix again.
     */
    public mk1 readFormatInfo() {
        try {
            mk1 formatInfo = (mk1) this.tertiary;
            if (formatInfo != null) {
                return formatInfo;
            }
            int formatInfoBits2 = 0;
            int formatInfoBits1 = 0;
            // The first copy is read along row and column 8 near the origin. The second copy is
            // read from the two far edges.
            for (int i = 0; i < 6; i++) {
                formatInfoBits1 = appendBit(i, 8, formatInfoBits1);
            }
            formatInfoBits1 = appendBit(8, 7, appendBit(8, 8, appendBit(7, 8, formatInfoBits1)));
            for (int j = 5; j >= 0; j--) {
                formatInfoBits1 = appendBit(8, j, formatInfoBits1);
            }
            int dimension = ((e00) this.primary).c;
            int jMin = dimension - 7;
            for (int j = dimension - 1; j >= jMin; j--) {
                formatInfoBits2 = appendBit(8, j, formatInfoBits2);
            }
            for (int i = dimension - 8; i < dimension; i++) {
                formatInfoBits2 = appendBit(i, 8, formatInfoBits2);
            }
            mk1 parsed = mk1.a(formatInfoBits1, formatInfoBits2);
            if (parsed == null) {
                // Both copies are retried after XOR with a fixed constant when the plain bits do
                // not decode.
                parsed = mk1.a(formatInfoBits1 ^ 21522, formatInfoBits2 ^ 21522);
            }
            this.tertiary = parsed;
            if (parsed == null) {
                throw lk1.a();
            }
            return parsed;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The result is cached in secondary only when read from the matrix. Small sizes are recomputed
     * on each call.
     */
    public vf6 readVersion() {
        try {
            vf6 cached = (vf6) this.secondary;
            if (cached != null) {
                return cached;
            }
            int dimension = ((e00) this.primary).c;
            // For example, dimension 21 gives (21 - 17) / 4 = 1, and 41 gives 6. Up to 6 the
            // version comes from the size alone.
            int provisionalVersion = (dimension - 17) / 4;
            if (provisionalVersion <= 6) {
                return vf6.c(provisionalVersion);
            }
            int ijMin = dimension - 11;
            int versionBits = 0;
            for (int j = 5; j >= 0; j--) {
                for (int i = dimension - 9; i >= ijMin; i--) {
                    versionBits = appendBit(i, j, versionBits);
                }
            }
            vf6 version = vf6.b(versionBits);
            // The decoded version must give back this exact dimension through 4 * n + 17.
            // Otherwise the second block is read with rows and columns swapped.
            if (version != null && version.a * 4 + 17 == dimension) {
                this.secondary = version;
                return version;
            }
            int versionBits2 = 0;
            for (int i = 5; i >= 0; i--) {
                for (int j = dimension - 9; j >= ijMin; j--) {
                    versionBits2 = appendBit(i, j, versionBits2);
                }
            }
            vf6 version2 = vf6.b(versionBits2);
            // Throws when neither block decodes to a version that matches the size.
            if (version2 == null || version2.a * 4 + 17 != dimension) {
                throw lk1.a();
            }
            this.secondary = version2;
            return version2;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public void start() {
        // Prevents a second post while the task is already scheduled.
        if (flag) {
            return;
        }
        // The first run happens 20000 ms after start.
        flag = true;
        ((Handler) this.secondary).postDelayed((PeriodicTask2) this.tertiary, 20000L);
    }

    /**
     * Safe to call when not started, since removing an unposted callback does nothing.
     */
    public void stop() {
        flag = false;
        ((Handler) this.secondary).removeCallbacks((PeriodicTask2) this.tertiary);
    }

    /**
     * Readings with accuracy over 150 return an empty list and leave the first-pass state
     * untouched.
     */
    public ArrayList collectDetections(int accuracy, double latitude, double longitude) {
        HashMap insideStates = (HashMap) this.secondary;
        HashMap pendingCounts = (HashMap) this.tertiary;
        Integer zero = 0;
        ArrayList arrayList = new ArrayList<>();
        if (accuracy > 150) {
            return arrayList;
        }
        Iterator iterator = ((List) this.primary).iterator();
        while (iterator.hasNext()) {
            LocationFilter locationFilter = (LocationFilter) iterator.next();
            boolean valid = locationFilter.isValid();
            String key = locationFilter.countryCode;
            // Invalid or inactive filters keep their stored state and pending count unchanged.
            if (valid && locationFilter.active) {
                Set movingActivities = ActivityTracker.MOVING_ACTIVITIES;
                float distance = CryptoUtils.haversineDistance(locationFilter.latitude, locationFilter.longitude, latitude, longitude);
                // Filters are keyed by countryCode, so filters with the same code share one state
                // and one counter.
                Boolean stored = (Boolean) insideStates.get(key);
                boolean inside;
                if (stored != null) {
                    inside = stored;
                } else {
                    inside = false;
                }
                // The first pass only records the initial state
                if (!this.flag) {
                    insideStates.put(key, distance <= locationFilter.getSearchRadius());
                    continue;
                }
                float radius = locationFilter.getSearchRadius();
                // Leaving needs 40 extra units of distance; a change counts after two readings in a row
                if (inside ? distance > radius + 40.0F : distance <= radius) {
                    // Example with radius 100 while inside: a distance of 130 does not count, but
                    // 141 does. Two such readings in a row report leaving.
                    Integer previous = (Integer) pendingCounts.get(key);
                    int count = (previous != null ? previous.intValue() : 0) + 1;
                    pendingCounts.put(key, count);
                    if (count >= 2) {
                        boolean nowInside = !inside;
                        insideStates.put(key, nowInside);
                        pendingCounts.put(key, zero);
                        arrayList.add(new StringFlag(key, nowInside));
                    }
                    continue;
                }
                // A reading that agrees with the current state resets the pending count, so the
                // two readings must be consecutive.
                pendingCounts.put(key, zero);
            }
        }
        // Set after the loop, so the first call records states and never reports changes.
        this.flag = true;
        return arrayList;
    }

    /**
     * Does nothing until readFormatInfo has stored format info. The mask index comes from that
     * info.
     */
    public void applyMask() {
        if (this.tertiary != null) {
            int dataMask = EnumOrdinals.values(8)[((mk1) this.tertiary).b];
            e00 bitMatrix = (e00) this.primary;
            int dimension = bitMatrix.c;
            for (int i = 0; i < dimension; i++) {
                for (int j = 0; j < dimension; j++) {
                    // Note the matrix call takes column then row, (j, i).
                    if (yu0.a(dataMask, i, j)) {
                        bitMatrix.a(j, i);
                    }
                }
            }
        }
    }

    /**
     * Runs once per instance. flag is set before the scan, so a scan that throws is not retried.
     */
    public void trimCache() {
        File directory = (File) this.primary;
        if (!flag) {
            flag = true;
            try {
                if (directory.isDirectory()) {
                    long now = ((Number) ((cx1) secondary).invoke()).longValue();
                    ArrayList files = new ArrayList<>();
                    ih1 direction = ih1.TOP_DOWN;
                    hh1 walk = new hh1(directory, direction, 0);
                    t1 walkIterator = new fh1(walk);
                    while (walkIterator.hasNext()) {
                        File file = (File) walkIterator.next();
                        if (file.isFile()) {
                            String name = file.getName();
                            // Files that fail the name test, or are older than 14 days by the
                            // injected clock, are deleted while walking.
                            if (t26.V(name, ".t", false) && now - file.lastModified() <= 1209600000L) {
                                files.add(file);
                                continue;
                            }
                            try {
                                file.delete();
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                    // Files are sorted before they are added to the index, so the index receives
                    // them in the comparator's order.
                    if (files.size() > 1) {
                        mo0.G0(new SortComparator(27), files);
                    }
                    // The +1 strips the separator after the cache directory. Index keys are
                    // therefore paths relative to it, using '/'.
                    int prefixLength = directory.getAbsolutePath().length() + 1;
                    Iterator iterator = files.iterator();
                    while (iterator.hasNext()) {
                        File file = (File) iterator.next();
                        String absolutePath = file.getAbsolutePath();
                        String relativePath = absolutePath.substring(prefixLength).replace(File.separatorChar, '/');
                        LruSizedCache lruSizedCache = (LruSizedCache) this.tertiary;
                        long length = file.length();
                        // The length is clamped to Integer.MAX_VALUE because the index takes an
                        // int size.
                        if (length > 2147483647L) {
                            length = 2147483647L;
                        }
                        lruSizedCache.put((int) length, relativePath);
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Hands the failure to the activity's handler so the follow-up runs on that handler's thread.
     */
    @Override
    public void onFailure(Call call, IOException iOException) {
        AdminModerationActivity activity = (AdminModerationActivity) this.primary;
        Handler handler = activity.handler;
        String requestTag = (String) this.secondary;
        handler.post(new ActionTask5(activity, requestTag, iOException, 13));
    }

    @Override
    public void onResponse(Call call, Response response) {
        String responseText = null;
        try {
            ResponseBody body = response.body();
            if (body != null) {
                responseText = body.string();
            }
        } catch (Throwable ignored) {
        }
        // The response is closed before dispatch, so the posted task gets only the text and never
        // the live body.
        response.close();
        AdminModerationActivity activity = (AdminModerationActivity) this.primary;
        Handler handler = activity.handler;
        String requestTag = (String) this.secondary;
        boolean enabled = this.flag;
        ItemDescriptor itemDescriptor = (ItemDescriptor) this.tertiary;
        handler.post(new ActionRunnable5(activity, requestTag, responseText, enabled, itemDescriptor, 0));
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
