/*
 * Serves as the CameraX video encoder finder by passing each mime type lookup to
 * VideoEncoderInfoImpl.a and returning its result.
 */
package app.core;

import androidx.camera.video.internal.encoder.VideoEncoderInfo;
import androidx.camera.video.internal.encoder.VideoEncoderInfoImpl;

public final class VideoEncoderFinder implements VideoEncoderInfo.Finder {
   public final VideoEncoderInfo find(String mimeType) {
      return VideoEncoderInfoImpl.a(mimeType);
   }
}
