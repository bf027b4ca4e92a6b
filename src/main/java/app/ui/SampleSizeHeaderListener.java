/*
 * Chooses a power-of-two downsampling factor for ImageDecoder from the image's longer side, as
 * soon as the header has been read.
 */
package app.ui;

import android.graphics.ImageDecoder;

import app.core.ApiCompat4;

public final class SampleSizeHeaderListener implements ImageDecoder.OnHeaderDecodedListener {
    public final int mSampleSize;

    public SampleSizeHeaderListener(int sampleSize) {
        mSampleSize = sampleSize;
    }

    @Override
    public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        int length = Math.max(info.getSize().getWidth(), info.getSize().getHeight());
        int s = 1;
        // The factor keeps doubling while the longer side divided by the next factor still reaches
        // mSampleSize. For example, with a side of 4000 and mSampleSize 1000: 2000 passes, 1000
        // passes, and 500 fails, so the factor is 4. A size of 0 keeps 1.
        if (length > 0) {
            do {
                int i = s * 2;
                if (length / i < mSampleSize) {
                    break;
                }
                s = i;
            } while (true);
        }
        decoder.setTargetSampleSize(s);
        ApiCompat4.setSoftwareAllocator(decoder);
    }
}
