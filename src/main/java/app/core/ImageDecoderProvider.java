/*
 * Decides from the leading bytes of an item's source whether this factory decodes it. It returns a
 * DecodeRequest for GIF or animated WebP on any API level, and for the listed ftyp brands only on
 * API 30 and later. It returns null in every other case.
 */
package app.core;

import android.os.Build;

public final class ImageDecoderProvider implements MediaFactory {
    @Override // app.core.MediaFactory
    public final SuspendProvider createDecoder(ItemKey itemKey, CacheOptions cacheOptions) {
        // The signature checks run on the peeked view, while the original itemKey.source is what
        // DecodeRequest receives.
        ByteSource concreteSource = itemKey.source.peek();
        // Matches GIF87a, GIF89a, or an animated WebP. The WebP needs RIFF, WEBP and VP8X headers
        // plus flag 0x02 at byte 20, which request(21) makes readable.
        if (concreteSource.rangeEquals(0L, ImageSignatures.gif89aSignature) || concreteSource.rangeEquals(0L, ImageSignatures.gif87aSignature) || (concreteSource.rangeEquals(0L, ImageSignatures.riffSignature) && concreteSource.rangeEquals(8L, ImageSignatures.webpSignature) && concreteSource.rangeEquals(12L, ImageSignatures.vp8xSignature) && concreteSource.request(21L) && (concreteSource.getBuffer().byteAt(20L) & 2) > 0)) {
            return new DecodeRequest(itemKey.source, cacheOptions);
        }
        // Below API 30, anything that is not GIF or animated WebP gets no decoder from here.
        if (Build.VERSION.SDK_INT < 30) {
            return null;
        }
        // This expects an ftyp marker at offset 4 and one of three brand signatures at offset 8.
        // If any part is missing, the result is null.
        if (!concreteSource.rangeEquals(4L, ImageSignatures.ftypSignature) || (!concreteSource.rangeEquals(8L, ImageSignatures.msf1Signature) && !concreteSource.rangeEquals(8L, ImageSignatures.hevcSignature) && !concreteSource.rangeEquals(8L, ImageSignatures.hevxSignature))) {
            return null;
        }
        return new DecodeRequest(itemKey.source, cacheOptions);
    }

    @Override
    public final boolean equals(Object obj) {
        // Instances have no state, so any two are equal and share a hash. Code that dedupes
        // factories keeps only one of them.
        return obj instanceof ImageDecoderProvider;
    }

    @Override
    public final int hashCode() {
        return ImageDecoderProvider.class.hashCode();
    }
}
