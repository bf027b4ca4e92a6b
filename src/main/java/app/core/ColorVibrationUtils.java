/*
 * Static helpers that read the first three components of a Color, build short one-shot and
 * waveform VibrationEffect objects, and return ordinal positions of ColorSpace.Named constants.
 */
package app.core;

import android.graphics.Color;
import android.graphics.ColorSpace;
import android.os.VibrationEffect;

public abstract class ColorVibrationUtils {
    /**
     * Index 2 is the third component of the color's model: blue in an RGB space, but b* in a space
     * such as CIE Lab.
     */
    public static float getBlue(Color payload) {
        return payload.getComponent(2);
    }

    public static VibrationEffect createShortPulse() {
        // -1 is VibrationEffect.DEFAULT_AMPLITUDE, so this pulse differs from createMediumPulse
        // only in duration, 25 ms against 50 ms.
        return VibrationEffect.createOneShot(25L, -1);
    }

    public static VibrationEffect createWeakPulse() {
        // Uses an explicit amplitude of 90 on the 1 to 255 scale, for 18 ms.
        return VibrationEffect.createOneShot(18L, 90);
    }

    public static int getCieLab() {
        // ordinal() is the constant's zero-based position in the declaration order of
        // ColorSpace.Named; the other color-space getters work the same way.
        return ColorSpace.Named.CIE_LAB.ordinal();
    }

    public static VibrationEffect createWaveform(long[] payload) {
        // Repeat index -1 plays the timings once; the array alternates off and on durations in
        // milliseconds, starting with off.
        return VibrationEffect.createWaveform(payload, -1);
    }

    public static int getExtendedSrgb() {
        return ColorSpace.Named.EXTENDED_SRGB.ordinal();
    }

    public static int getLinearExtendedSrgb() {
        return ColorSpace.Named.LINEAR_EXTENDED_SRGB.ordinal();
    }

    public static VibrationEffect createMediumPulse() {
        return VibrationEffect.createOneShot(50L, -1);
    }

    public static int getBt2020() {
        return ColorSpace.Named.BT2020.ordinal();
    }

    public static float getRed(Color target) {
        return target.getComponent(0);
    }

    public static int getSmpteC() {
        return ColorSpace.Named.SMPTE_C.ordinal();
    }

    public static int getDciP3() {
        return ColorSpace.Named.DCI_P3.ordinal();
    }

    public static int getProPhotoRgb() {
        return ColorSpace.Named.PRO_PHOTO_RGB.ordinal();
    }

    public static int getNtsc1953() {
        return ColorSpace.Named.NTSC_1953.ordinal();
    }

    public static int getAdobeRgb() {
        return ColorSpace.Named.ADOBE_RGB.ordinal();
    }

    public static int getBt709() {
        return ColorSpace.Named.BT709.ordinal();
    }

    public static int getDisplayP3() {
        return ColorSpace.Named.DISPLAY_P3.ordinal();
    }

    public static int getAces() {
        return ColorSpace.Named.ACES.ordinal();
    }

    public static int getLinearSrgb() {
        return ColorSpace.Named.LINEAR_SRGB.ordinal();
    }

    public static float getGreen(Color target) {
        return target.getComponent(1);
    }
}
