package app.core;

/**
 * The error-correction layout of one Data Matrix symbol size (ZXing's Version.ECBlocks): the
 * error-correction codewords per block and the groups of blocks.
 */
public final class EcBlocks {
    public final int ecCodewords;
    /** The block groups, a BlockGroup[]. */
    public final Object blocks;

    public EcBlocks(int ecCodewords, BlockGroup blocks) {
        this.ecCodewords = ecCodewords;
        this.blocks = new BlockGroup[]{blocks};
    }

    /** The largest symbol (144 x 144): two block groups with 62 error-correction codewords per block. */
    public EcBlocks(BlockGroup first, BlockGroup second) {
        this.ecCodewords = 62;
        this.blocks = new BlockGroup[]{first, second};
    }
}
