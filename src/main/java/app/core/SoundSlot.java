/*
 * Immutable value for one sound slot: its id, icon and name, plus the name and URL of the current
 * sound, either of which may be null.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

// Ein Klingelton-Slot.
public final class SoundSlot {
    public final String id;
    public final String icon;
    public final String name;
    public final String currentSoundName;
    public final String currentSoundUrl;

    public SoundSlot(String id, String icon, String name, String currentSoundName, String currentSoundUrl) {
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.currentSoundName = currentSoundName;
        this.currentSoundUrl = currentSoundUrl;
    }

    @Override
    public final boolean equals(Object o) {
        // id, icon and name are compared with equals and must be non-null. The two current-sound
        // fields go through Intrinsics.areEqual, so two nulls count as equal.
        if (this != o) {
            if (o instanceof SoundSlot other) {
                if (id.equals(other.id) && icon.equals(other.icon) && name.equals(other.name) && Intrinsics.areEqual(currentSoundName, other.currentSoundName) && Intrinsics.areEqual(currentSoundUrl, other.currentSoundUrl)) {
                    return true;
                }
            }

            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // id's hash is multiplied by 31, and icon and name are folded in through
        // HashUtils.combine. Each nullable field adds 0 when null, matching equals, where two
        // nulls are equal, so equal slots hash alike.
        int result = HashUtils.combine(HashUtils.combine(id.hashCode() * 31, 31, icon), 31, name);
        result = (result + (currentSoundName == null ? 0 : currentSoundName.hashCode())) * 31;
        return result + (currentSoundUrl != null ? currentSoundUrl.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The text is assembled through builder helpers in field order and ends with
        // currentSoundUrl and a closing parenthesis.
        StringBuilder builder = HashUtils.startBuilder("SoundSlot(id=", id, ", icon=", icon, ", name=");
        StringBuilders.appendAll4(builder, name, ", currentSoundName=", currentSoundName, ", currentSoundUrl=");
        return BuilderHelpers.appendFinal(builder, currentSoundUrl, ")");
    }
}
