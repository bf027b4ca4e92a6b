package app.core;

/**
 * The phone's built-in earpiece as an audio route (AudioDeviceInfo type 1). The name is always
 * "Earpiece", so every instance equals every other and all share one hash code, as with
 * SpeakerphoneRoute.
 */
public final class AudioPart extends BaseEntry2 {

    public final String name;

    public AudioPart() {
        this.name = "Earpiece";
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof AudioPart) && this.name.equals(((AudioPart) obj).name);
        }
        return true;
    }

    public final int hashCode() {
        return this.name.hashCode();
    }

    public final String toString() {
        return AppHelpers5.appendCharAndString(new StringBuilder("Earpiece(name="), this.name, ')');
    }
}
