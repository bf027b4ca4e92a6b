/*
 * Immutable record of a boolean, two strings, two lists and a SpeechPackStatus, with value
 * equality. The constructor taking an int forwards to the list-taking one, choosing mangel from
 * one bit of that int. equals tolerates null in every reference field, but hashCode does not.
 */
package app.core;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class Befund {

    public final boolean aufGeraet;

    public final String sprache;

    public final List sprachen;

    public final String grund;

    public final SpeechPackStatus mangel;

    public final List wartend;

    // Bit 0x10 of defaults selects KEINER for mangel; wartend is always the empty default list.
    public Befund(boolean aufGeraet, String sprache, List sprachen,
                  String grund, SpeechPackStatus mangel, int defaults) {
        // Only bit 0x10 is tested: defaults 0x11 gives KEINER, defaults 0x01 keeps the passed
        // mangel, and other bits are ignored. Collections.emptyList is immutable, so a wartend
        // from this path rejects add and remove.
        this(aufGeraet, sprache, sprachen, grund, (defaults & 0x10) != 0 ? SpeechPackStatus.KEINER : mangel,
                (List) java.util.Collections.emptyList());
    }

    public Befund(boolean aufGeraet, String sprache, List sprachen,
                  String grund, SpeechPackStatus mangel, List wartend) {
        this.aufGeraet    = aufGeraet;
        this.sprache      = sprache;
        this.sprachen     = sprachen;
        this.grund        = grund;
        this.mangel       = mangel;
        this.wartend      = wartend;
    }

    /**
     * Every reference field goes through Intrinsics.areEqual, so nulls compare without throwing;
     * mangel is an enum and compared by identity.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj instanceof Befund == false) return false;
        Befund other = (Befund) obj;
        if (aufGeraet != other.aufGeraet) return false;
        if (!Intrinsics.areEqual(sprache, other.sprache)) return false;
        if (!Intrinsics.areEqual(sprachen, other.sprachen)) return false;
        if (!Intrinsics.areEqual(grund, other.grund)) return false;
        if (mangel != other.mangel) return false;
        if (!Intrinsics.areEqual(wartend, other.wartend)) return false;
        return true;
    }

    /**
     * Calls hashCode on each reference field directly, so sprache, sprachen, grund, mangel and
     * wartend must be non-null here even though equals accepts null.
     */
    @Override
    public int hashCode() {
        int h = Boolean.hashCode(aufGeraet);
        h = (h * 31) + sprache.hashCode();
        h = (h * 31) + sprachen.hashCode();
        h = (h * 31) + grund.hashCode();
        h = (h * 31) + mangel.hashCode();
        h = (h * 31) + wartend.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "Befund(aufGeraet="+aufGeraet+", sprache="+sprache+", sprachen="+sprachen+", grund="+grund+", mangel="+mangel+", wartend="+wartend+")";
    }
}
