/*
 * Encodes a UTF-8 string into a QR symbol in byte mode at error-correction level M and returns it
 * as a square boolean grid, with true meaning a dark module. encode picks the smallest version
 * from 1 to 10 whose byte capacity fits the data. It draws the function patterns into a working
 * int matrix and a parallel reservation grid. It then builds, pads, splits, Reed-Solomon protects
 * and interleaves the codewords and places their bits in a zigzag. Finally it tries all eight
 * masks with the format bits written in and keeps the one with the lowest penalty.
 * drawFinderPattern, setModule, appendBits and the GF(256) helpers only serve encode.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.text.Charsets;

/**
 * Minimaler QR-Encoder (Byte-Modus, Versionen 1-10, Fehlerkorrektur
 * Level M). Erzeugt eine Modulmatrix ({@code true} = Schwarz) fuer
 * Daten bis 213 Bytes; laengere Daten werden abgelehnt.
 *
 * Schritte: Modusanzeiger Byte, Zeichenzaehler, Daten,
 * Terminator, Auffuellbytes; Reed-Solomon-ECC ueber GF(256) mit Prim-
 * polynom 0x11D; Zickzack-Platzierung, Masken-Wahl per 4-Regel-Penalty,
 * Formatinformation und Versionsinformation (ab Version 7).
 */
public abstract class QrEncoder {

    /** Pro Version: Datencodewoerter gesamt, EC-Codewoerter pro Block, Block-Layout (Anzahl, Laenge). */
    public static final Map<Object, Object> versionInfos =
        MapUtils.mapOf(
            new Pair2<>(1, new PagedList(16, 10, CollectionsKt.listOf(new Pair2<>(1, 16)))),
            new Pair2<>(2, new PagedList(28, 16, CollectionsKt.listOf(new Pair2<>(1, 28)))),
            new Pair2<>(3, new PagedList(44, 26, CollectionsKt.listOf(new Pair2<>(1, 44)))),
            new Pair2<>(4, new PagedList(64, 18, CollectionsKt.listOf(new Pair2<>(2, 32)))),
            new Pair2<>(5, new PagedList(86, 24, CollectionsKt.listOf(new Pair2<>(2, 43)))),
            new Pair2<>(6, new PagedList(108, 16, CollectionsKt.listOf(new Pair2<>(4, 27)))),
            new Pair2<>(7, new PagedList(124, 18, CollectionsKt.listOf(new Pair2<>(4, 31)))),
            new Pair2<>(8, new PagedList(154, 22, CollectionsKt.arrayListOf(new Pair2<>(2, 38), new Pair2<>(2, 39)))),
            new Pair2<>(9, new PagedList(182, 22, CollectionsKt.arrayListOf(new Pair2<>(3, 36), new Pair2<>(2, 37)))),
            new Pair2<>(10, new PagedList(216, 26, CollectionsKt.arrayListOf(new Pair2<>(4, 43), new Pair2<>(1, 44)))));

    /** Maximale Datenlaenge in Bytes je Version (Byte-Modus, Level M). */
    public static final int[] versionOffsets =
        new int[] {0, 14, 26, 42, 62, 84, 106, 122, 152, 180, 213};

    /** Formatinformations-Masken (Level M), indiziert nach Maskennummer. */
    public static final int[] formatMasks =
        new int[] {21522, 20773, 24188, 23371, 17913, 16590, 20375, 19104};

    /** Mittelpunkte der Alignment-Muster je Version. */
    public static final Map<Object, Object> alignmentPositions =
        MapUtils.mapOf(
            new Pair2<>(1, new int[0]),
            new Pair2<>(2, new int[] {6, 18}),
            new Pair2<>(3, new int[] {6, 22}),
            new Pair2<>(4, new int[] {6, 26}),
            new Pair2<>(5, new int[] {6, 30}),
            new Pair2<>(6, new int[] {6, 34}),
            new Pair2<>(7, new int[] {6, 22, 38}),
            new Pair2<>(8, new int[] {6, 24, 42}),
            new Pair2<>(9, new int[] {6, 26, 46}),
            new Pair2<>(10, new int[] {6, 28, 50}));

    /** Liefert die Matrix oder null, wenn der Text zu lang ist. */
    @Nullable
    public static boolean[][] encode(@NotNull String text) {
        // UTF-8 is used, so a non-ASCII character counts as several bytes against the capacity
        // limits below.
        byte[] data = text.getBytes(Charsets.UTF_8);
        int version = 0;
        int count = data.length;
        // This takes the first version whose capacity in versionOffsets is at least the byte
        // count. For example, 20 bytes fails version 1 (14) and fits version 2 (26), so the symbol
        // is 25 modules wide.
        for (int v = 1; v <= 10; v++) {
            if (count <= versionOffsets[v]) {                 // Byte-Modus, Level M
                version = v;
                break;
            }
        }
        if (version == 0) {
            // Longer data is rejected; the callers catch this and show their encoder error.
            throw new IllegalStateException("Daten zu lang fuer QR (max Version 10)");
        }

        // m holds -1 for "not yet set", 0 for light and 1 for dark. res marks every cell that is a
        // function pattern or reserved, so data placement and masking skip it.
        int size = 17 + 4 * version;
        int[][] m = new int[size][];
        for (int i = 0; i < size; i++) {
            int[] row = new int[size];
            for (int j = 0; j < size; j++) row[j] = -1;
            m[i] = row;
        }
        boolean[][] res = new boolean[size][];
        for (int i = 0; i < size; i++) {
            res[i] = new boolean[size];
        }

        // Finder-Muster oben links, oben rechts, unten links
        drawFinderPattern(size, 0, 0, m, res);
        // Each finder call also paints its light one-module separator, so a finder is drawn as a
        // 9x9 area clipped at the symbol edge.
        drawFinderPattern(size, 0, size - 7, m, res);
        drawFinderPattern(size, size - 7, 0, m, res);

        // Timing-Linien
        for (int i = 8; i < size - 8; i++) {
            // Even indices are dark. Cells already set by a finder are left alone, so only indices
            // 8 to size-9 on row 6 and column 6 are written.
            boolean on = (i % 2) == 0;
            if (m[6][i] == -1) setModule(6, i, on ? 1 : 0, m, res);
            if (m[i][6] == -1) setModule(i, 6, on ? 1 : 0, m, res);
        }

        // Alignment-Muster (5x5), ausser an den Finder-Mustern
        int[] alignRows = (int[]) MapsKt.getValue(alignmentPositions, version);
        // Every pair of listed centres is tried. Pairs that fall on a finder corner are skipped,
        // so version 2 ({6,18}) draws only the pattern centred at (18,18).
        for (int ar : alignRows) {
            for (int ac : alignRows) {
                boolean finderOverlap = (ar <= 8 && ac <= 8) || (ar <= 8 && ac >= size - 9)
                    || (ar >= size - 9 && ac <= 8);
                if (finderOverlap) continue;

                for (int i = -2; i <= 2; i++) {
                    for (int j = -2; j <= 2; j++) {
                        // Cells at Chebyshev distance 1 from the centre are light, giving a dark
                        // centre, a light ring and a dark outer ring.
                        setModule(ar + i, ac + j,
                            Math.max(Math.abs(i), Math.abs(j)) != 1 ? 1 : 0, m, res);
                    }
                }
            }
        }

        // The dark module sits just above the bottom-left format area, at row size-8, column 8.
        setModule(size - 8, 8, 1, m, res); // Dunkelmodul

        // Reservierte Gebiete: Finder-Streifen + Format-Info
        for (int i = 0; i < 9; i++) {
            // These loops mark the format-information cells only in res and leave m at -1. Zigzag
            // placement skips them, and the mask loop later overwrites them with format bits.
            if (i != 6) {
                res[8][i] = true;
                res[i][8] = true;
            }
        }
        for (int i = 0; i < 8; i++) {
            res[8][size - 1 - i] = true;
            res[size - 1 - i][8] = true;
        }
        res[8][6] = true;
        res[6][8] = true;

        // For version 7 and up, 18 version-information bits are built from the 6-bit version and a
        // 12-bit remainder. The remainder comes from shifting and XOR-ing with 0x1F25 whenever bit
        // 11 is set.
        if (version >= 7) {
            int rem = version;
            for (int i = 0; i < 12; i++) {
                rem = (rem << 1) ^ ((rem >> 11) * 0x1F25);
            }
            int bits = (version << 12) | rem;
            // Bit i goes to row size-11+(i%3), column i/3 near the bottom-left, and transposed
            // near the top-right. For size 45 this uses rows 34 to 36 and columns 0 to 5.
            for (int i = 0; i < 18; i++) {
                int bit = (bits >> i) & 1;
                int a0 = size - 11 + (i % 3);
                int b0 = i / 3;
                setModule(a0, b0, bit, m, res);
                setModule(b0, a0, bit, m, res);
            }
        }

        // Datencodewoerter: Modi-Indikator (Byte), Zaehlerfeld, Daten
        PagedList info = (PagedList) MapsKt.getValue(versionInfos, version);
        ArrayList<Integer> bits2 = new ArrayList<>();
        appendBits(bits2, 4, 4);
        // The count field is 16 bits from version 10 and 8 bits below it. An 8-bit field is enough
        // because version 9 allows at most 180 bytes.
        appendBits(bits2, data.length, version >= 10 ? 16 : 8);
        for (byte b : data) {
            appendBits(bits2, b & 0xFF, 8);
        }
        // info.offset is the number of data codewords. The terminator adds up to four zero bits
        // but never goes past that capacity.
        int capacity = info.offset * 8;
        int termLen = Math.max(0, Math.min(4, capacity - bits2.size()));
        for (int i = 0; i < termLen; i++) {
            bits2.add(Integer.valueOf(0));
        }
        while (bits2.size() % 8 != 0) {
            bits2.add(Integer.valueOf(0));
        }
        ArrayList<Integer> codewords = new ArrayList<>();
        for (int i = 0; i < bits2.size(); i += 8) {
            int value = 0;
            for (int j = 0; j < 8; j++) {
                value = (value << 1) | bits2.get(i + j);
            }
            codewords.add(value);
        }
        // Padding alternates 0xEC and 0x11 until the data codewords are full. For version 1 with 5
        // bytes: 4+8+40 bits plus a 4-bit terminator gives 7 codewords, then 9 pad bytes bring it
        // to 16.
        int padFlip = 0;
        while (codewords.size() < info.offset) {
            codewords.add(padFlip % 2 == 0 ? 0xEC : 0x11);
            padFlip++;
        }

        // Bloecke aufteilen + Reed-Solomon-ECC berechnen
        ArrayList<int[]> dataBlocks = new ArrayList<>();
        ArrayList<int[]> ecBlocks = new ArrayList<>();
        int pos = 0;
        // Codewords are cut into blocks in table order, and each block gets info.pageSize EC
        // codewords. For version 8 the block lengths are 38, 38, 39 and 39.
        for (Pair2<Integer, Integer> block : (List<Pair2<Integer, Integer>>) info.items) {
            int blockCount = block.first;
            int blockLen = block.second;
            for (int b = 0; b < blockCount; b++) {
                int[] bdata = new int[blockLen];
                for (int j = 0; j < blockLen; j++) {
                    bdata[j] = codewords.get(pos + j);
                }
                pos += blockLen;
                dataBlocks.add(bdata);
                ecBlocks.add(reedSolomonRemainder(bdata, info.pageSize));
            }
        }
        Iterator lengthIter = dataBlocks.iterator();
        if (!lengthIter.hasNext()) {
            CollectionErrors.emptyCollection();
            return null;
        }
        // maxLen is the longest data block. Shorter blocks simply contribute nothing once their
        // index runs out.
        int maxLen = ((int[]) lengthIter.next()).length;

        int blockLength;
        while (lengthIter.hasNext()) {
            blockLength = ((int[]) lengthIter.next()).length;
            if (maxLen < blockLength) {
                maxLen = blockLength;
            }
        }

        ArrayList<Integer> interleaved = new ArrayList<>();
        int b0 = 0;

        int b1;
        Iterator blockIter;
        // Data codewords are interleaved by column: byte 0 of every block, then byte 1, and so on.
        // With version 8's blocks, index 38 takes bytes only from the two 39-byte blocks.
        while (b0 < maxLen) {
            blockIter = dataBlocks.iterator();
            while (blockIter.hasNext()) {
                int[] blk = (int[]) blockIter.next();
                if (b0 < blk.length) {
                    interleaved.add(blk[b0]);
                }
            }
            ++b0;
        }

        // EC blocks all have the same length, so they are interleaved without a length check,
        // after all data codewords.
        for (b1 = 0; b1 < info.pageSize; ++b1) {
            blockIter = ecBlocks.iterator();
            while (blockIter.hasNext()) {
                int[] blk = (int[]) blockIter.next();
                interleaved.add(blk[b1]);
            }
        }

        int[] codewordBytes = CollectionsKt.toIntArray(interleaved);
        int[] bitsArr = new int[codewordBytes.length * 8];
        b1 = 0;

        for (int byteCount = codewordBytes.length; b1 < byteCount; ++b1) {
            int cw = codewordBytes[b1];

            for (int bit = 7; bit >= 0; --bit) {
                // Each codeword is expanded most significant bit first.
                bitsArr[b1 * 8 + (7 - bit)] = cw >> bit & 1;
            }
        }

        // Zickzack-Platzierung
        int bitIndex = 0;
        boolean up = true;
        // Columns are walked in pairs from the right edge, alternating upward and downward. Column
        // 6 is skipped because it holds the vertical timing line.
        for (int col = size - 1; col > 0; col -= 2) {
            if (col == 6) col--;

            for (int k = 0; k < size; ++k) {
                int r = up ? size - 1 - k : k;
                for (int c = 0; c < 2; ++c) {
                    if (!res[r][col - c]) {
                        // Only unreserved cells consume bits, right column before left. Cells left
                        // over after the bit stream ends get 0.
                        m[r][col - c] = bitIndex < bitsArr.length ? bitsArr[bitIndex] : 0;
                        bitIndex++;
                    }
                }
            }
            up = !up;
        }

        // Masken pruefen, beste (niedrigste Penalty) behalten
        int[][] best = null;
        int bestPenalty = Integer.MAX_VALUE;
        // Each mask works on a fresh copy of m, so candidates do not affect each other. Reserved
        // and unset cells are never flipped.
        for (int mask = 0; mask < 8; ++mask) {
            int[][] cand = new int[size][];
            for (int i = 0; i < size; ++i) {
                cand[i] = m[i].clone();
            }

            for (int i = 0; i < size; ++i) {
                for (int j = 0; j < size; ++j) {
                    if (res[i][j] || cand[i][j] == -1) continue;

                    boolean flip = switch (mask) {
                        case 0 -> ((i + j) % 2) == 0;
                        case 1 -> (i % 2) == 0;
                        case 2 -> (j % 3) == 0;
                        case 3 -> ((i + j) % 3) == 0;
                        case 4 -> (((i / 2) + (j / 3)) % 2) == 0;
                        case 5 -> ((i * j) % 2 + (i * j) % 3) == 0;
                        case 6 -> (((i * j) % 2 + (i * j) % 3) % 2) == 0;
                        case 7 -> (((i + j) % 2 + (i * j) % 3) % 2) == 0;
                        default -> false;
                    };
                    if (flip) cand[i][j] = cand[i][j] == 1 ? 0 : 1;
                }
            }

            int[] formatSpots = new int[15];
            for (int k = 0; k < 15; ++k) {
                // formatSpots[0] is bit 14 of the precomputed word for this mask, so the word is
                // written most significant bit first. Format bits are written after masking, so
                // they are not flipped.
                formatSpots[k] = formatMasks[mask] >> (14 - k) & 1;
            }

            Pair2[] formatPositions = new Pair2[]{
                new Pair2<>(8, 0), new Pair2<>(8, 1), new Pair2<>(8, 2), new Pair2<>(8, 3),
                new Pair2<>(8, 4), new Pair2<>(8, 5), new Pair2<>(8, 7), new Pair2<>(8, 8),
                new Pair2<>(7, 8), new Pair2<>(5, 8), new Pair2<>(4, 8), new Pair2<>(3, 8),
                new Pair2<>(2, 8), new Pair2<>(1, 8), new Pair2<>(0, 8)
            };

            int a;
            for (a = 0; a < 15; a++) {
                Pair2 spot = (Pair2) formatPositions[a];
                cand[(Integer) spot.first][(Integer) spot.second] = (Integer) formatSpots[a];
            }

            // Zweite Kopie der Formatinformation
            Pair2[] mirrorPositions = new Pair2[]{
                new Pair2<>(size - 1, 8), new Pair2<>(size - 2, 8), new Pair2<>(size - 3, 8),
                new Pair2<>(size - 4, 8), new Pair2<>(size - 5, 8), new Pair2<>(size - 6, 8),
                new Pair2<>(size - 7, 8), new Pair2<>(8, size - 8), new Pair2<>(8, size - 7),
                new Pair2<>(8, size - 6), new Pair2<>(8, size - 5), new Pair2<>(8, size - 4),
                new Pair2<>(8, size - 3), new Pair2<>(8, size - 2), new Pair2<>(8, size - 1)
            };

            for (int j = 0; j < 15; ++j) {
                Pair2 spot2 = mirrorPositions[j];

                // The same 15 bits are repeated in column 8 at the bottom and row 8 at the right,
                // in the order listed.
                cand[(Integer) spot2.first][(Integer) spot2.second] = (Integer) formatSpots[j];
            }

            // --- Penalty nach den 4 Regeln ----
            int penalty = 0;

            // Regel 1: Laeufe gleicher Farbe
            for (int r = 0; r < size; ++r) {
                int run = 1;
                for (int c = 1; c < size; ++c) {
                    if (cand[r][c] == cand[r][c - 1]) run++;
                    else {
                        // A run of length n of 5 or more costs 3+(n-5), so a run of 7 equal
                        // modules adds 5. The check after the loop scores a run that reaches the
                        // edge.
                        if (run >= 5) penalty += 3 + (run - 5);
                        run = 1;
                    }
                }
                if (run >= 5) penalty += 3 + (run - 5);
            }
            for (int c = 0; c < size; ++c) {
                int run = 1;
                for (int r = 1; r < size; ++r) {
                    if (cand[r][c] == cand[r - 1][c]) run++;
                    else {
                        if (run >= 5) penalty += 3 + (run - 5);
                        run = 1;
                    }
                }
                if (run >= 5) penalty += 3 + (run - 5);
            }
            // Regel 2: 2x2-Bloecke
            for (int r = 0; r < size - 1; ++r)
                for (int c = 0; c < size - 1; ++c) {
                    int v = cand[r][c];
                    // Every 2x2 square of one colour adds 3. Squares can overlap, so a 3x3 area of
                    // one colour counts 4 times.
                    if (v == cand[r][c + 1] && v == cand[r + 1][c]
                        && v == cand[r + 1][c + 1])
                        penalty += 3;
                }
            // Regel 3: Muster 1:1:3:1:1 (vereinfacht, ohne Weissmodule)
            int[] pattern = new int[]{1, 0, 1, 1, 1, 0, 1};
            for (int r = 0; r < size; ++r)
                for (int c = 0; c + 7 <= size; ++c) {
                    boolean hit = true;
                    for (int k = 0; k < 7; ++k)
                        if (cand[r][c + k] != pattern[k]) {
                            hit = false;
                            break;
                        }
                    // Each row or column window that exactly matches
                    // dark-light-dark-dark-dark-light-dark adds 40.
                    if (hit) penalty += 40;
                }
            for (int c = 0; c < size; ++c)
                for (int r = 0; r + 7 <= size; ++r) {
                    boolean hit = true;
                    for (int k = 0; k < 7; ++k)
                        if (cand[r + k][c] != pattern[k]) {
                            hit = false;
                            break;
                        }
                    if (hit) penalty += 40;
                }
            // Regel 4: Dunkelanteil
            int dark = 0;
            for (int r = 0; r < size; ++r)
                for (int c = 0; c < size; ++c)
                    if (cand[r][c] == 1) dark++;
            double ratio = dark * 100.0 / (size * size);
            // Every full 5 points of distance from 50% dark adds 10. At 53% dark the penalty is 0,
            // and at 58% it is 10.
            penalty += (int) (Math.abs(ratio - 50) / 5) * 10;

            // A strict comparison keeps the lowest-numbered mask on ties. Any penalty is below
            // Integer.MAX_VALUE, so best is set by mask 0.
            if (penalty < bestPenalty) {
                bestPenalty = penalty;
                best = cand;
            }
        }

        boolean[][] result = new boolean[size][size];
        for (int i = 0; i < size; ++i)
            for (int j = 0; j < size; ++j)
                result[i][j] = best[i][j] == 1;
        return result;
    }

    /**
     * Draws a 7x7 finder at (er, ec): a dark border ring, a dark 3x3 core and light cells between
     * them. The loop from -1 to 7 also writes the light separator around it, and cells outside
     * 0..s-1 are skipped. Every written cell is marked reserved through setModule.
     */
    public static final void drawFinderPattern(int s, int er, int ec,
        @NotNull int[][] m, @NotNull boolean[][] res) {
        for (int i = -1; i < 8; i++) {
            for (int j = -1; j < 8; j++) {
                int y = er + i;
                int x = ec + j;
                if (y < 0 || y >= s || x < 0 || x >= s) continue;

                boolean ring = ((i == 0 || i == 6) && j >= 0 && j <= 6)
                    || ((j == 0 || j == 6) && i >= 0 && i <= 6);
                boolean core = i >= 2 && i <= 4 && j >= 2 && j <= 4;
                setModule(y, x, ring || core ? 1 : 0, m, res);
            }
        }
    }

    /**
     * Writes the module value and marks the cell reserved in one step. This keeps m and res in
     * step for every function pattern.
     */
    public static final void setModule(int row, int col, int value,
        @NotNull int[][] m, @NotNull boolean[][] res) {
        m[row][col] = value;
        res[row][col] = true;
    }

    /**
     * Multiplies in GF(256) by adding logarithms. Zero has no logarithm, so either factor being 0
     * returns 0. The sum is at most 508, which is within the doubled exponent table.
     */
    public static int gfMultiply(int a, int b) {
        return a != 0 && b != 0 ? gfExpTable[gfLogTable[a] + gfLogTable[b]] : 0;
    }

    // ---- Reed-Solomon ueber GF(256), Primpolynom 0x11D ----
    public static final int[] gfExpTable;
    public static final int[] gfLogTable;

    static {
        // Walks the 255 powers of 2, reducing by 0x11D whenever bit 8 is set. gfLogTable[0] is
        // never assigned a real logarithm, which is why gfMultiply handles zero separately.
        gfExpTable = new int[512];
        gfLogTable = new int[256];
        int x = 1;
        for (int i = 0; i < 255; i++) {
            gfExpTable[i] = x;
            gfLogTable[x] = i;
            x <<= 1;
            if ((x & 0x100) != 0) x ^= 0x11D;
        }
        // Verdoppelte Exponententabelle, damit Logarithmensummen nicht reduziert werden muessen
        for (int i = 255; i < 512; i++) gfExpTable[i] = gfExpTable[i - 255];
    }

    @NotNull
    private static int[] reedSolomonRemainder(@NotNull int[] data, int degree) {
        int[] gen = new int[]{1};
        for (int i = 0; i < degree; i++) {
            int[] next = new int[gen.length + 1];
            for (int j = 0; j < gen.length; j++) {
                next[j] ^= gfMultiply(gen[j], 1);
                next[j + 1] ^= gfMultiply(gen[j], gfExpTable[i]);
            }
            gen = next;
        }
        int[] rem = new int[degree];
        for (int d : data) {
            // This is long division with a shift register. The leading coefficient is combined
            // with the next data byte, the register shifts left, and the generator tail scaled by
            // that factor is XOR-ed in.
            int factor = d ^ rem[0];
            System.arraycopy(rem, 1, rem, 0, rem.length - 1);
            rem[rem.length - 1] = 0;
            if (factor != 0) {
                for (int j = 1; j < gen.length; j++) {
                    rem[j - 1] ^= gfMultiply(gen[j], factor);
                }
            }
        }
        return rem;
    }

    /**
     * Appends the low count bits of value, most significant first. For example, appendBits(out, 4,
     * 4) appends 0, 1, 0, 0.
     */
    public static final void appendBits(@NotNull ArrayList<Integer> out, int value, int count) {
        for (int i = count - 1; i >= 0; i--) {
            out.add((value >> i) & 1);
        }
    }
}
