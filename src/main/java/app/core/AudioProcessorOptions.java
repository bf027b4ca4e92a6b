/*
 * A value type with no fields: every instance equals every other, hashCode folds only zeros and
 * false into a fixed result, and toString prints fixed text.
 */
package app.core;

public final class AudioProcessorOptions {

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AudioProcessorOptions)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        return (((((0 * 31) + Boolean.hashCode(false)) * 31) + 0) * 31) + Boolean.hashCode(false);
    }

    public String toString() {
        return "AudioProcessorOptions(capturePostProcessor=null, capturePostBypass=false, renderPreProcessor=null, renderPreBypass=false)";
    }
}
