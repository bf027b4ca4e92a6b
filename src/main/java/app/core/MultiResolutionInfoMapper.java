/*
 * Adapts AndroidMultiResolutionImageReader.a to Function1Like by casting each input to
 * MultiResolutionStreamInfo and returning the result of a.
 */
package app.core;

import android.hardware.camera2.params.MultiResolutionStreamInfo;

import androidx.camera.camera2.pipe.media.AndroidMultiResolutionImageReader;

public final class MultiResolutionInfoMapper implements Function1Like {
    @Override
    public final Object invoke(Object multiResolutionStreamInfo) {
        return AndroidMultiResolutionImageReader.a((MultiResolutionStreamInfo) multiResolutionStreamInfo);
    }
}
