/*
 * Two-argument callback that handles one zip extra field per call, given its header id and data
 * length, and reads from a shared buffered source. Id 1, the zip64 field, fills in 64-bit sizes
 * and the header offset. Id 10, the NTFS field, hands its attribute area to readExtraFields with
 * an ExtendedTimestampField that stores the times. Other ids read nothing here. The guard persists
 * across calls, so a second zip64 field seen by this handler is rejected.
 */
package app.core;

public final class ZipExtraFieldHandler extends ArityLambda implements ResultCallback4 {
    public final BooleanHolder guard;
    public final long minExtraLength;
    public final ElapsedTime compressedSize;
    public final ElapsedTime uncompressedSize;
    public final ElapsedTime localHeaderOffset;
    public final BufferedSourceCache source;
    public final ResultHolder2 mtime;
    public final ResultHolder2 atime;
    public final ResultHolder2 ctime;

    public ZipExtraFieldHandler(BooleanHolder booleanHolder, long j, ElapsedTime elapsedTime, BufferedSourceCache bufferedSourceCache, ElapsedTime elapsedTime2, ElapsedTime elapsedTime3, ResultHolder2 resultHolder2, ResultHolder2 resultHolder22, ResultHolder2 resultHolder23) {
        super(2);
        this.guard = booleanHolder;
        this.minExtraLength = j;
        this.compressedSize = elapsedTime;
        this.source = bufferedSourceCache;
        this.uncompressedSize = elapsedTime2;
        this.localHeaderOffset = elapsedTime3;
        this.mtime = resultHolder2;
        this.atime = resultHolder22;
        this.ctime = resultHolder23;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int intValue = ((Number) obj).intValue();
        long longValue = ((Number) obj2).longValue();
        BufferedSourceCache source = this.source;
        if (intValue != 1) {
            if (intValue == 10) {
                // The NTFS data starts with 4 reserved bytes, so anything shorter fails and the
                // remaining length minus 4 is parsed as sub-fields; a length of 36 leaves 32
                // bytes.
                if (longValue < 4) {
                    MultiHandler.throwIo("bad zip: NTFS extra too short");
                    return null;
                }
                source.skip(4);
                ZipRecentsUtil.readExtraFields(source, (int) (longValue - 4), new ExtendedTimestampField(this.mtime, source, this.atime, this.ctime));
            }
        } else if (this.guard.value) {
            MultiHandler.throwIo("bad zip: zip64 extra repeated");
            return null;
        } else {
            BooleanHolder sawZip64 = this.guard;
            sawZip64.value = true;
            // minExtraLength comes from the caller, and shorter data fails before anything is
            // read.
            if (longValue < this.minExtraLength) {
                MultiHandler.throwIo("bad zip: zip64 extra too short");
                return null;
            }
            // 0xFFFFFFFF marks a value that is stored in the zip64 extra field
            ElapsedTime compressedSize = this.compressedSize;
            long j = compressedSize.millis;
            // Values are read in the order compressed size, uncompressed size, header offset, 8
            // little-endian bytes each and only for marked fields. For example, if only compressed
            // size and offset are marked, the first long goes to compressed size and the second to
            // offset.
            if (j == 4294967295L) {
                j = source.readLongLe();
            }
            compressedSize.millis = j;
            ElapsedTime uncompressedSize = this.uncompressedSize;
            long j2 = uncompressedSize.millis;
            uncompressedSize.millis = j2 == 4294967295L ? source.readLongLe() : j2;
            ElapsedTime localHeaderOffset = this.localHeaderOffset;
            long j3 = localHeaderOffset.millis;
            localHeaderOffset.millis = j3 == 4294967295L ? source.readLongLe() : j3;
        }
        return UnitValue.INSTANCE;
    }
}
