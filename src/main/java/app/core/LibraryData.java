package app.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The parsed answer of api_library.php: the gifts (LibraryEntry), the sounds (SoundItem, their
 * active slots as Pair2 of slot name and standard flag) and the sound group names by key.
 * newCount is the number of gifts the server counts as new, never negative.
 */
public final class LibraryData {
    public final int newCount;
    public final ArrayList gifts;
    public final ArrayList sounds;
    public final LinkedHashMap groups;

    public LibraryData(int newCount, ArrayList gifts, ArrayList sounds, LinkedHashMap groups) {
        this.newCount = newCount;
        this.gifts = gifts;
        this.sounds = sounds;
        this.groups = groups;
    }
}
