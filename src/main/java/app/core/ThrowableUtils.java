/*
 * Holds a mutable, process-wide log level and a few static helpers that share no other state. The
 * helpers look up a colour through the application context from AppContextHolder, turn the display
 * rotation into degrees, and copy a descriptor list into an array. Two parallel switches map a
 * bio-link platform slug to an emoji and to a display name.
 */
package app.core;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import java.util.List;

import kotlinx.serialization.descriptors.SerialDescriptor;

/**
 * The call stack's log level and a few lookups its callers share.
 */
public final class ThrowableUtils {
    /** Minimum level the call stack's logger writes; OFF (its default) writes nothing. */
    public static LogLevel logLevel = LogLevel.OFF;

    /**
     * The private constructor keeps the class from being instantiated, since every member is
     * static.
     */
    private ThrowableUtils() {
    }

    /** The colour of a colour resource, read from the application context. */
    public static int colorRes(int colorRes) {
        // AppContextHolder.get() must already return a context here. A theme-dependent colour
        // resolves against the application's theme, not an activity's.
        return ContextCompat.getColor(AppContextHolder.get(), colorRes);
    }

    /** Display rotation in degrees (0, 90, 180, 270). */
    public static int getDisplayRotationDegrees(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        // getRotation returns a quarter-turn count from 0 to 3, so multiplying by 90 gives
        // degrees; for example, a value of 3 becomes 270.
        return display.getRotation() * 90;
    }

    public static SerialDescriptor[] toDescriptorArray(List<SerialDescriptor> descriptors) {
        // Null and empty input both give a new zero-length array, never null.
        if (descriptors == null || descriptors.isEmpty()) {
            return new SerialDescriptor[0];
        }
        // Passing a zero-length array makes toArray allocate one of the right size in list order;
        // for example, three descriptors give a length-3 array.
        return descriptors.toArray(new SerialDescriptor[0]);
    }

    /** Emoji shown for a bio-link platform slug (BioLink.SUPPORTED_PLATFORMS); a link symbol otherwise. */
    public static String getNetworkEmoji(String slug) {
        // A switch on a null String throws NullPointerException, so null is handled before it and
        // gets its own symbol.
        if (slug == null) {
            return "\ud83d\udd17";
        }
        // Matching is case-sensitive, so "Instagram" misses every case and falls to the default.
        switch (slug) {
            case "instagram": return "\ud83d\udcf8";
            case "tiktok": return "\ud83c\udfb5";
            case "youtube": return "\u25b6\ufe0f";
            case "twitter": return "\ud83d\udc26";
            case "x": return "\u2716\ufe0f";
            case "facebook": return "\ud83d\udcd8";
            case "twitch": return "\ud83c\udfae";
            case "threads": return "\ud83e\uddf5";
            case "snapchat": return "\ud83d\udc7b";
            case "linkedin": return "\ud83d\udcbc";
            case "github": return "\ud83d\udc19";
            case "mastodon": return "\ud83d\udc18";
            case "bluesky": return "\ud83e\udd8b";
            case "telegram": return "\u2708\ufe0f";
            case "discord": return "\ud83d\udcac";
            case "email": return "\u2709\ufe0f";
            case "whatsapp": return "\ud83d\udcf1";
            // "web" shares the default branch, so web links and all unknown slugs get the same
            // emoji.
            case "web":
            default: return "\ud83c\udf10";
        }
    }

    /** Display name of a bio-link platform slug; an unknown slug is shown as it is. */
    public static String getNetworkName(String slug) {
        // Without this check the switch would throw on null; an empty name is returned instead.
        if (slug == null) {
            return "";
        }
        switch (slug) {
            case "instagram": return "Instagram";
            case "tiktok": return "TikTok";
            case "youtube": return "YouTube";
            case "twitter": return "Twitter";
            case "x": return "X";
            case "facebook": return "Facebook";
            case "twitch": return "Twitch";
            case "threads": return "Threads";
            case "snapchat": return "Snapchat";
            case "linkedin": return "LinkedIn";
            case "github": return "GitHub";
            case "mastodon": return "Mastodon";
            case "bluesky": return "Bluesky";
            case "telegram": return "Telegram";
            case "discord": return "Discord";
            // Unlike in getNetworkEmoji, "web" has its own label here and is not grouped with
            // unknown slugs.
            case "web": return "Website";
            case "email": return "E-Mail";
            case "whatsapp": return "WhatsApp";
            // For example, "myspace" is returned as "myspace".
            default: return slug;
        }
    }
}
