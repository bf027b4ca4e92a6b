package app.core;

/**
 * A group of equal Data Matrix blocks (ZXing's Version.ECB): how many blocks and how many data
 * codewords each holds.
 */
public final class BlockGroup {
    public final int blockCount;
    public final int dataCodewords;
    public final int kind;

    public BlockGroup(int blockCount, int dataCodewords, int kind) {
        this.blockCount = blockCount;
        this.dataCodewords = dataCodewords;
        this.kind = kind;
    }
}
