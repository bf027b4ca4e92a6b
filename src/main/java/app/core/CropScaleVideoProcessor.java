package app.core;


import livekit.org.webrtc.VideoFrame;
import livekit.org.webrtc.VideoSink;
import kotlin.math.MathKt;

/**
 * Skaliert Frames proportional auf die Zielgröße und schneidet sie zentriert zu,
 * ohne zu verzerren. Ist das Ziel größer als die Quelle, wird es vorher auf die
 * Quellgröße verkleinert.
 */
public final class CropScaleVideoProcessor extends BaseVideoProcessor {
    public int targetWidth;
    public int targetHeight;

    @Override
    public void onFrameCaptured(VideoFrame frame) {
        int targetHeight = this.targetHeight;
        // Frames already at the target size pass through as they are and are not released here.
        if (frame.getRotatedWidth() == this.targetWidth && frame.getRotatedHeight() == targetHeight) {
            VideoSink sink = this.sink;
            if (sink != null) sink.onFrame(frame);
            return;
        }
        // The crop uses buffer dimensions, while the pass-through test above uses rotated ones.
        int width = frame.getBuffer().getWidth();
        int height = frame.getBuffer().getHeight();
        int tw = this.targetWidth;
        int th = targetHeight;
        // E.g. a 1280x720 target on a 640x480 source gives scale 2, so 640.0 and 360.0 go to
        // MathKt.roundToInt.
        if (tw > width || th > height) {
            double scale = Math.max(((double) tw) / ((double) width), ((double) th) / ((double) height));
            tw = MathKt.roundToInt(((double) tw) / scale);
            th = MathKt.roundToInt(((double) th) / scale);
        }
        double srcRatio = ((double) width) / ((double) height);
        double dstRatio = ((double) tw) / ((double) th);
        int cropWidth, cropHeight;
        // A wider source keeps its full height and trims the sides. Otherwise the full width is
        // kept and top and bottom are trimmed: 640x480 to 640x360 crops 640x360 at yOff 60.
        if (srcRatio > dstRatio) {
            cropHeight = height;
            cropWidth = MathKt.roundToInt(((double) cropHeight) * dstRatio);
        } else {
            cropWidth = width;
            cropHeight = MathKt.roundToInt(((double) cropWidth) / dstRatio);
        }
        int xOff = (width - cropWidth) / 2;
        int yOff = (height - cropHeight) / 2;
        VideoFrame.Buffer scaledBuffer = frame.getBuffer().cropAndScale(xOff, yOff, cropWidth, cropHeight, tw, th);
        VideoFrame scaledFrame = new VideoFrame(scaledBuffer, frame.getRotation(), frame.getTimestampNs());
        VideoSink sink = this.sink;
        if (sink != null) sink.onFrame(scaledFrame);
        // Released after the sink returns; a sink that keeps the frame must retain it itself.
        scaledFrame.release();
    }
}
