package app.core;

import android.content.Context;

import java.util.List;

import me.velrator.friendstime.R;

/**
 * The greeting tones a caller can send with a direct call: their codes (SoundConfig's greeting
 * slots, in picker order), with an emoji and a label each.
 */
public final class ToneCatalog {
    /** Greeting codes in the order the picker lists them. */
    public static final List<String> codes = SoundConfig.greetingSlots;

    private ToneCatalog() {
    }

    /** The emoji shown before a greeting's label; empty for an unknown code. */
    public static String iconFor(String code) {
        switch (code) {
            case "hey": return "\uD83D\uDC4B";
            case "party": return "\uD83C\uDF89";
            case "herz": return "\u2764\uFE0F";
            case "chill": return "\uD83D\uDE0E";
            case "dringend": return "\u26A0\uFE0F";
            case "ueberraschung": return "\uD83C\uDF81";
            case "vermisse": return "\uD83E\uDD7A";
            case "glueckwunsch": return "\uD83E\uDD73";
            default: return "";
        }
    }

    /** The greeting's label in the app's language; the code itself for an unknown one. */
    public static String labelFor(Context context, String code) {
        switch (code) {
            case "hey": return context.getString(R.string.greeting_tone_hey);
            case "party": return context.getString(R.string.greeting_tone_party);
            case "herz": return context.getString(R.string.greeting_tone_herz);
            case "chill": return context.getString(R.string.greeting_tone_chill);
            case "dringend": return context.getString(R.string.greeting_tone_dringend);
            case "ueberraschung": return context.getString(R.string.greeting_tone_ueberraschung);
            case "vermisse": return context.getString(R.string.greeting_tone_vermisse);
            case "glueckwunsch": return context.getString(R.string.greeting_tone_glueckwunsch);
            default: return code;
        }
    }
}
