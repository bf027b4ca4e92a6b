/*
 * Static helpers that each forward one fixed call to an Android MediaParser, ActivityManager or
 * KeyGenParameterSpec.Builder, most of them setting a named MediaParser parameter to true. They
 * keep no state. advance hands MediaParser's IOException straight to the caller.
 */
package app.core;

import android.app.ActivityManager;
import android.media.MediaParser;
import android.security.keystore.KeyGenParameterSpec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class MediaParserParams {
    public static void setIncludeSupplementalData(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.includeSupplementalData", Boolean.TRUE);
    }

    public static void setInBandCryptoInfo(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.inBandCryptoInfo", Boolean.TRUE);
    }

    public static void setEagerlyExposeTrackType(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.eagerlyExposeTrackType", Boolean.TRUE);
    }

    /**
     * A null package, pid 0 and maxNum 0 ask for every recorded exit reason of the calling app's
     * own package.
     */
    public static List getHistoricalProcessExitReasons(ActivityManager activityManager) {
        return activityManager.getHistoricalProcessExitReasons(null, 0, 0);
    }

    public static void setDisableCuesSeeking(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.matroska.disableCuesSeeking", Boolean.TRUE);
    }

    public static void advance(MediaParser mediaParser, MediaParser.SeekableInputReader reader) throws IOException {
        mediaParser.advance(reader);
    }

    /**
     * Unlike enableOverrideInBandCaptionDeclarations, this passes the caller's Boolean, so false
     * can be sent as well.
     */
    public static void setOverrideInBandCaptionDeclarations(MediaParser mediaParser, Boolean value) {
        mediaParser.setParameter("android.media.mediaParser.overrideInBandCaptionDeclarations", value);
    }

    /**
     * The generic form for any parameter name and value; the fixed setters here are special cases
     * of this call.
     */
    public static void setParameter(MediaParser mediaParser, String name, Object value) {
        mediaParser.setParameter(name, value);
    }

    public static void setExposeCaptionFormats(MediaParser mediaParser, ArrayList formats) {
        mediaParser.setParameter("android.media.mediaParser.exposeCaptionFormats", formats);
    }

    /**
     * Fixes the timeout at 0 and the type at 2, where setUserAuthenticationParameters below takes
     * both from the caller.
     */
    public static void requireBiometricAuthentication(KeyGenParameterSpec.Builder builder) {
        builder.setUserAuthenticationParameters(0, 2);
    }

    public static void setUserAuthenticationParameters(KeyGenParameterSpec.Builder builder, int timeout, int type) {
        builder.setUserAuthenticationParameters(timeout, type);
    }

    public static void setExposeDummySeekMap(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.exposeDummySeekMap", Boolean.TRUE);
    }

    public static void ignoreTimestampOffset(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.ignoreTimestampOffset", Boolean.TRUE);
    }

    public static void setExposeChunkIndexAsMediaFormat(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaParser.exposeChunkIndexAsMediaFormat", Boolean.TRUE);
    }

    public static void enableOverrideInBandCaptionDeclarations(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaParser.overrideInBandCaptionDeclarations", Boolean.TRUE);
    }

    /**
     * Sets the same key and value as setEagerlyExposeTrackType, just as enableInBandCryptoInfo
     * repeats setInBandCryptoInfo.
     */
    public static void enableEagerlyExposeTrackType(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.eagerlyExposeTrackType", Boolean.TRUE);
    }

    public static void enableInBandCryptoInfo(MediaParser mediaParser) {
        mediaParser.setParameter("android.media.mediaparser.inBandCryptoInfo", Boolean.TRUE);
    }
}
