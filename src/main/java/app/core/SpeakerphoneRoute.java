/*
 * An audio route entry whose name is always Speakerphone. Every instance therefore equals every
 * other and all share one hash code; toString prints Speakerphone(name=Speakerphone).
 */
package app.core;

public final class SpeakerphoneRoute extends BaseEntry2 {

    public final String name;

    public SpeakerphoneRoute() {
        this.name = "Speakerphone";
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof SpeakerphoneRoute) && this.name.equals(((SpeakerphoneRoute) obj).name);
        }
        return true;
    }

    public final int hashCode() {
        return this.name.hashCode();
    }

    public final String toString() {
        return AppHelpers5.appendCharAndString(new StringBuilder("Speakerphone(name="), this.name, ')');
    }
}
