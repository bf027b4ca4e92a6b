/*
 * Chooses a decode sample size from an image's header so that the decoded bitmap stays near a
 * maximum side length, then sets a software allocator on the decoder.
 */
package app.core;

import android.graphics.ImageDecoder;

public final class DownsampleListener implements ImageDecoder.OnHeaderDecodedListener {
    public final int maxDimension;

    public DownsampleListener(int i) {
        this.maxDimension = i;
    }

    @Override
    public final void onHeaderDecoded(ImageDecoder imageDecoder, ImageDecoder.ImageInfo imageInfo, ImageDecoder.Source source) {
        imageDecoder.getClass();
        imageInfo.getClass();
        source.getClass();
        int iMax = Math.max(imageInfo.getSize().getWidth(), imageInfo.getSize().getHeight());
        int i = 1;
        // Example: a 4000 px long side with maxDimension 1000 passes 4000/2 and 4000/4 but fails
        // 4000/8, so the sample size is 4; a non-positive size keeps 1.
        if (iMax > 0) {
            // largest power-of-two sample size that keeps the longer side at or above maxDimension
            while (iMax / (i * 2) >= this.maxDimension) {
                i *= 2;
            }
        }
        imageDecoder.setTargetSampleSize(i);
        ApiCompat4.setSoftwareAllocator(imageDecoder);
    }
}
