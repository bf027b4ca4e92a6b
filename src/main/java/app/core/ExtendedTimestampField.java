/*
 * Callback invoked once per zip extra field with its header id and data size, reading timestamps
 * from the shared BufferedSourceCache into three ResultHolder2 slots. The two constructors differ
 * only in parameter order, and that order alone picks the mode. Fields with any other header id
 * are skipped by returning the unit value without reading any bytes. Malformed data is reported
 * through MultiHandler.throwIo.
 */
package app.core;

/** Parses zip extra fields: NTFS times (mode 0) or the extended timestamp field (mode 1). */
public final class ExtendedTimestampField extends ArityLambda implements ResultCallback4 {
    public final int mode;
    public final BufferedSourceCache reader;
    public final ResultHolder2 mtime;
    public final ResultHolder2 atime;
    public final ResultHolder2 ctime;

    public ExtendedTimestampField(BufferedSourceCache source, ResultHolder2 mtime, ResultHolder2 atime, ResultHolder2 ctime) {
        super(2);
        this.mode = 1;
        this.reader = source;
        this.mtime = mtime;
        this.atime = atime;
        this.ctime = ctime;
    }

    public ExtendedTimestampField(ResultHolder2 mtime, BufferedSourceCache source, ResultHolder2 atime, ResultHolder2 ctime) {
        super(2);
        this.mode = 0;
        this.mtime = mtime;
        this.reader = source;
        this.atime = atime;
        this.ctime = ctime;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int mode = this.mode;
        UnitValue unitValue = UnitValue.INSTANCE;
        ResultHolder2 ctime = this.ctime;
        ResultHolder2 atime = this.atime;
        ResultHolder2 mtime = this.mtime;
        BufferedSourceCache source = this.reader;
        switch (mode) {
            case 0:
                // p1 is the extra field's header id and p2 its data size in bytes.
                int headerId = ((Number) p1).intValue();
                long dataSize = ((Number) p2).longValue();
                if (headerId != 1) {
                    return unitValue;
                }
                // A value already in mtime means a tag 0x0001 field was already read into these
                // holders.
                if (mtime.value != null) {
                    MultiHandler.throwIo("bad zip: NTFS extra attribute tag 0x0001 repeated");
                    return null;
                }
                // Exactly 24 bytes: three little-endian 8-byte values, read into mtime, atime,
                // then ctime.
                if (dataSize == 24) {
                    mtime.value = source.readLongLe();
                    atime.value = source.readLongLe();
                    ctime.value = source.readLongLe();
                } else {
                    MultiHandler.throwIo("bad zip: NTFS extra attribute tag 0x0001 size != 24");
                    return null;
                }
                return unitValue;
            default:
                int headerId2 = ((Number) p1).intValue();
                long dataSize2 = ((Number) p2).longValue();
                // Header id 21589 is the extended timestamp field; its flags byte says which
                // 4-byte times follow.
                if (headerId2 != 21589) {
                    return unitValue;
                }
                // At least the flags byte must be present before it is read.
                if (dataSize2 < 1) {
                    MultiHandler.throwIo("bad zip: extended timestamp extra too short");
                    return null;
                }
                byte fields = source.readByte();
                boolean hasMtime = (fields & 1) == 1;
                boolean hasAtime = (fields & 2) == 2;
                boolean hasCtime = (fields & 4) == 4;
                // Each set flag bit adds one 4-byte little-endian time after the flags byte; e.g.
                // flags 0x03 (mtime and atime) need 1 + 4 + 4 = 9 bytes, so a size of 5 is
                // rejected.
                long expectedSize = 1 + (hasMtime ? 4 : 0) + (hasAtime ? 4 : 0) + (hasCtime ? 4 : 0);
                if (dataSize2 < expectedSize) {
                    MultiHandler.throwIo("bad zip: extended timestamp extra too short");
                    return null;
                }
                // Times are read in bit order, so an absent time shifts the next one into its
                // place in the data; holders for absent times keep their earlier value.
                if (hasMtime) {
                    mtime.value = source.readIntLe();
                }
                if (hasAtime) {
                    atime.value = source.readIntLe();
                }
                if (hasCtime) {
                    ctime.value = source.readIntLe();
                }
                return unitValue;
        }
    }
}
