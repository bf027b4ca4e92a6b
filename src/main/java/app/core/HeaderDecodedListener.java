/*
 * Configures an ImageDecoder once the image header is known: it stores the decoder in a holder,
 * works out a target size from the request's size and fit mode, and sets allocator, memory policy,
 * color space and premultiplication from the request options. scaleState records whether the
 * chosen scale shrinks the image.
 */
package app.core;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.util.Size;

public final class HeaderDecodedListener implements ImageDecoder.OnHeaderDecodedListener {

    public final ResultHolder2 holder;
    public final DecodeRequest request;
    public final BooleanHolder scaleState;

    public HeaderDecodedListener(ResultHolder2 holder, DecodeRequest request, BooleanHolder scaleState) {
        this.holder = holder;
        this.request = request;
        this.scaleState = scaleState;
    }

    public final void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        // Stores the decoder so the caller can reach it after decoding.
        holder.value = decoder;
        Size imageSize = info.getSize();
        int imgWidth = imageSize.getWidth();
        int imgHeight = imageSize.getHeight();
        DecodeRequest r = request;
        int targetWidth;
        Size2 size = r.options.size;
        FitMode scale = r.options.scale;
        // Size2.DEFAULT keeps the source dimension; otherwise boundFor derives it from the
        // requested size and fit mode.
        if (ObjectEquality.areEqual(size, Size2.DEFAULT)) {
            targetWidth = imgWidth;
        } else {
            targetWidth = RequestService.boundFor(size.width, scale);
        }
        int targetHeight;
        Size2 size1 = r.options.size;
        FitMode scale1 = r.options.scale;
        if (ObjectEquality.areEqual(size1, Size2.DEFAULT)) {
            targetHeight = imgHeight;
        } else {
            targetHeight = RequestService.boundFor(size1.height, scale1);
        }
        // Resizes only for a positive source size that differs from the target.
        if (imgWidth > 0 && imgHeight > 0
                && (imgWidth != targetWidth || imgHeight != targetHeight)) {
            // Scale the source pixels to the destination size.
            double multiplier = AppUtils4.computeScale(imgWidth, imgHeight, targetWidth, targetHeight, r.options.scale);
            // True only when the image is shrunk.
            scaleState.value = multiplier < 1.0;

            // Enlarging is applied only when an inexact size is not allowed; e.g. 100x50 with
            // multiplier 0.5 becomes 50x25.
            if (scaleState.value || !this.request.options.allowInexactSize) {
                int i = AppHelpers3.roundDoubleToInt(imgWidth * multiplier);
                int i1 = AppHelpers3.roundDoubleToInt(imgHeight * multiplier);
                decoder.setTargetSize(i, i1);
            }
        }
        // Hardware allocator only for HARDWARE bitmaps on API 26+, software otherwise.
        Bitmap.Config config = this.request.options.config;
        int allocator;
        if (Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.HARDWARE){
            // ImageDecoder's hardware allocator.
            allocator = 3;
        } else{
            allocator = 1;
        }
        decoder.setAllocator(allocator);

        decoder.setMemorySizePolicy(this.request.options.allowLargeMemory ? 0 : 1);

        // Apply the requested color space, if any.
        ColorSpace colorSpace = this.request.options.colorSpace;
        if (colorSpace != null) {
            decoder.setTargetColorSpace(colorSpace);
        }

        // Disable premultiplication if needed.
        decoder.setUnpremultipliedRequired(!request.options.premultipliedAlpha);

        // Without the animated transformation parameter the post processor is cleared and the
        // method returns.
        if (this.request.options.parameters.map.get("coil#animated_transformation") == null) {
            DisplayCutoutHelper.clearPostProcessor(decoder);
            return;
        }
        ThrowHelper.throwClassCast();
    }
}
