/*
 * Static wrappers around Android media and camera2 constructors and builder calls, with no fields
 * and only static members. A caller gets a builder from createCapabilitiesBuilder, declares HEVC
 * video and whichever HDR formats it handles through the add methods, each of which registers one
 * type string, and then builds the result itself.
 */
package app.core;

import android.hardware.camera2.MultiResolutionImageReader;
import android.hardware.camera2.params.MultiResolutionStreamInfo;
import android.media.ApplicationMediaCapabilities;

import java.util.Set;

public abstract class MediaCapabilityHelpers {
    public static void addHevcMimeType(ApplicationMediaCapabilities.Builder builder) {
        builder.addSupportedVideoMimeType("video/hevc");
    }

    public static void addHdr10Type(ApplicationMediaCapabilities.Builder builder) {
        builder.addSupportedHdrType("android.media.feature.hdr.hdr10");
    }

    public static void addHdr10PlusType(ApplicationMediaCapabilities.Builder builder) {
        builder.addSupportedHdrType("android.media.feature.hdr.hdr10_plus");
    }

    public static void addDolbyVisionType(ApplicationMediaCapabilities.Builder builder) {
        builder.addSupportedHdrType("android.media.feature.hdr.dolby_vision");
    }

    public static void addHlgType(ApplicationMediaCapabilities.Builder builder) {
        builder.addSupportedHdrType("android.media.feature.hdr.hlg");
    }

    public static void noopOne() {
    }

    public static void noopTwo() {
    }

    /**
     * Arguments go in the platform constructor's order: first the set of
     * MultiResolutionStreamInfo, then the image format, then the maximum number of images.
     */
    public static MultiResolutionImageReader createImageReader(Set zoomRatioRange, int i, int i2) {
        return new MultiResolutionImageReader(zoomRatioRange, i, i2);
    }

    /**
     * Width, height and physical camera id, in that order.
     */
    public static MultiResolutionStreamInfo createStreamInfo(int i, int i2, String str) {
        return new MultiResolutionStreamInfo(i, i2, str);
    }

    public static ApplicationMediaCapabilities.Builder createCapabilitiesBuilder() {
        return new ApplicationMediaCapabilities.Builder();
    }
}
