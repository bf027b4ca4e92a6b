/*
 * Holds a fixed catalogue of 48 Data Matrix symbol sizes, each pairing a symbol id with its
 * overall width and height, its data width and height, and an EcBlocks error-correction layout.
 * The constructor derives totalCodewords from that layout once, so readers can take the total
 * without walking the block groups themselves. toString prints only the symbol id.
 */
package app.core;

public final class DataMatrixSize {
    /**
     * Ordered by symbolId, so SIZES[i].symbolId is i + 1. Entries 1 to 24 are square, and entries
     * 25 to 48 are rectangular with symbolWidth always smaller than symbolHeight.
     */
    public static final DataMatrixSize[] SIZES;
    /**
     * The error-correction layout; the constructor reads its ecCodewords and blocks once to fill
     * totalCodewords.
     */
    public final EcBlocks blockConfig;
    public final int dataHeight;
    public final int dataWidth;
    public final int symbolHeight;
    public final int symbolId;
    public final int symbolWidth;
    /**
     * The sum over all block groups of (dataCodewords + ecCodewords) * blockCount, fixed at
     * construction.
     */
    public final int totalCodewords;

    static {
        // Entry 24 is the only one built from two BlockGroups with no separate count argument;
        // every other entry passes one count and one group.
        SIZES = new DataMatrixSize[]{new DataMatrixSize(1, 10, 10, 8, 8, new EcBlocks(5, new BlockGroup(1, 3, 3))), new DataMatrixSize(2, 12, 12, 10, 10, new EcBlocks(7, new BlockGroup(1, 5, 3))), new DataMatrixSize(3, 14, 14, 12, 12, new EcBlocks(10, new BlockGroup(1, 8, 3))), new DataMatrixSize(4, 16, 16, 14, 14, new EcBlocks(12, new BlockGroup(1, 12, 3))), new DataMatrixSize(5, 18, 18, 16, 16, new EcBlocks(14, new BlockGroup(1, 18, 3))), new DataMatrixSize(6, 20, 20, 18, 18, new EcBlocks(18, new BlockGroup(1, 22, 3))), new DataMatrixSize(7, 22, 22, 20, 20, new EcBlocks(20, new BlockGroup(1, 30, 3))), new DataMatrixSize(8, 24, 24, 22, 22, new EcBlocks(24, new BlockGroup(1, 36, 3))), new DataMatrixSize(9, 26, 26, 24, 24, new EcBlocks(28, new BlockGroup(1, 44, 3))), new DataMatrixSize(10, 32, 32, 14, 14, new EcBlocks(36, new BlockGroup(1, 62, 3))), new DataMatrixSize(11, 36, 36, 16, 16, new EcBlocks(42, new BlockGroup(1, 86, 3))), new DataMatrixSize(12, 40, 40, 18, 18, new EcBlocks(48, new BlockGroup(1, 114, 3))), new DataMatrixSize(13, 44, 44, 20, 20, new EcBlocks(56, new BlockGroup(1, 144, 3))), new DataMatrixSize(14, 48, 48, 22, 22, new EcBlocks(68, new BlockGroup(1, 174, 3))), new DataMatrixSize(15, 52, 52, 24, 24, new EcBlocks(42, new BlockGroup(2, 102, 3))), new DataMatrixSize(16, 64, 64, 14, 14, new EcBlocks(56, new BlockGroup(2, 140, 3))), new DataMatrixSize(17, 72, 72, 16, 16, new EcBlocks(36, new BlockGroup(4, 92, 3))), new DataMatrixSize(18, 80, 80, 18, 18, new EcBlocks(48, new BlockGroup(4, 114, 3))), new DataMatrixSize(19, 88, 88, 20, 20, new EcBlocks(56, new BlockGroup(4, 144, 3))), new DataMatrixSize(20, 96, 96, 22, 22, new EcBlocks(68, new BlockGroup(4, 174, 3))), new DataMatrixSize(21, 104, 104, 24, 24, new EcBlocks(56, new BlockGroup(6, 136, 3))), new DataMatrixSize(22, 120, 120, 18, 18, new EcBlocks(68, new BlockGroup(6, 175, 3))), new DataMatrixSize(23, 132, 132, 20, 20, new EcBlocks(62, new BlockGroup(8, 163, 3))), new DataMatrixSize(24, 144, 144, 22, 22, new EcBlocks(new BlockGroup(8, 156, 3), new BlockGroup(2, 155, 3))), new DataMatrixSize(25, 8, 18, 6, 16, new EcBlocks(7, new BlockGroup(1, 5, 3))), new DataMatrixSize(26, 8, 32, 6, 14, new EcBlocks(11, new BlockGroup(1, 10, 3))), new DataMatrixSize(27, 12, 26, 10, 24, new EcBlocks(14, new BlockGroup(1, 16, 3))), new DataMatrixSize(28, 12, 36, 10, 16, new EcBlocks(18, new BlockGroup(1, 22, 3))), new DataMatrixSize(29, 16, 36, 14, 16, new EcBlocks(24, new BlockGroup(1, 32, 3))), new DataMatrixSize(30, 16, 48, 14, 22, new EcBlocks(28, new BlockGroup(1, 49, 3))), new DataMatrixSize(31, 8, 48, 6, 22, new EcBlocks(15, new BlockGroup(1, 18, 3))), new DataMatrixSize(32, 8, 64, 6, 14, new EcBlocks(18, new BlockGroup(1, 24, 3))), new DataMatrixSize(33, 8, 80, 6, 18, new EcBlocks(22, new BlockGroup(1, 32, 3))), new DataMatrixSize(34, 8, 96, 6, 22, new EcBlocks(28, new BlockGroup(1, 38, 3))), new DataMatrixSize(35, 8, 120, 6, 18, new EcBlocks(32, new BlockGroup(1, 49, 3))), new DataMatrixSize(36, 8, 144, 6, 22, new EcBlocks(36, new BlockGroup(1, 63, 3))), new DataMatrixSize(37, 12, 64, 10, 14, new EcBlocks(27, new BlockGroup(1, 43, 3))), new DataMatrixSize(38, 12, 88, 10, 20, new EcBlocks(36, new BlockGroup(1, 64, 3))), new DataMatrixSize(39, 16, 64, 14, 14, new EcBlocks(36, new BlockGroup(1, 62, 3))), new DataMatrixSize(40, 20, 36, 18, 16, new EcBlocks(28, new BlockGroup(1, 44, 3))), new DataMatrixSize(41, 20, 44, 18, 20, new EcBlocks(34, new BlockGroup(1, 56, 3))), new DataMatrixSize(42, 20, 64, 18, 14, new EcBlocks(42, new BlockGroup(1, 84, 3))), new DataMatrixSize(43, 22, 48, 20, 22, new EcBlocks(38, new BlockGroup(1, 72, 3))), new DataMatrixSize(44, 24, 48, 22, 22, new EcBlocks(41, new BlockGroup(1, 80, 3))), new DataMatrixSize(45, 24, 64, 22, 14, new EcBlocks(46, new BlockGroup(1, 108, 3))), new DataMatrixSize(46, 26, 40, 24, 18, new EcBlocks(38, new BlockGroup(1, 70, 3))), new DataMatrixSize(47, 26, 48, 24, 22, new EcBlocks(42, new BlockGroup(1, 90, 3))), new DataMatrixSize(48, 26, 64, 24, 14, new EcBlocks(50, new BlockGroup(1, 118, 3)))};
    }

    /**
     * Stores the five dimensions as given without checking them against each other; only
     * totalCodewords is derived.
     */
    public DataMatrixSize(int symbolId, int symbolWidth, int symbolHeight, int dataWidth, int dataHeight, EcBlocks blockConfig) {
        this.symbolId = symbolId;
        this.symbolWidth = symbolWidth;
        this.symbolHeight = symbolHeight;
        this.dataWidth = dataWidth;
        this.dataHeight = dataHeight;
        this.blockConfig = blockConfig;
        int ecCodewords = blockConfig.ecCodewords;
        // Cast to BlockGroup[] because the loop needs each group's dataCodewords and blockCount.
        BlockGroup[] blockGroups = (BlockGroup[]) blockConfig.blocks;
        // Every block carries its data codewords plus the shared error-correction codewords.
        int total = 0;
        for (BlockGroup blockGroup : blockGroups) {
            // For instance, a group of 2 blocks with 100 data codewords each and ecCodewords 40
            // adds (100 + 40) * 2 = 280. An empty blocks array leaves the total at 0.
            total += (blockGroup.dataCodewords + ecCodewords) * blockGroup.blockCount;
        }
        this.totalCodewords = total;
    }

    @Override
    public final String toString() {
        // Prints only the id, for example "10", so the dimensions do not appear in logs.
        return String.valueOf(this.symbolId);
    }
}
