/*
 * Static helpers for chat text in which a message may begin with a bracketed uppercase tag line,
 * then a newline and the rest. splitTag separates that first line from the rest only when the line
 * fits TAG_PATTERN, and parseAttachment matches the part splitTag yields against the media and
 * voice patterns to build a MediaItem2.
 */
package app.core;

import java.util.Locale;
import java.util.Objects;
import kotlin.text.StringsKt;

public abstract class TextNormalizer {
    /**
     * Tag name is an uppercase letter followed by 1 to 15 uppercase letters, digits or
     * underscores, then a colon and anything without a newline.
     */
    public static final RegexPattern TAG_PATTERN = new RegexPattern("^\\[[A-Z][A-Z0-9_]{1,15}:[^\\n]*$");
    /**
     * Group 1 is the kind, group 2 a value without colon or bracket, group 3 digits, and group 4
     * the caption. For example, [IMAGE:a.jpg:42]Sunset gives kind image, value a.jpg and caption
     * Sunset.
     */
    public static final RegexPattern MEDIA_PATTERN = new RegexPattern("^\\[(IMAGE|VIDEO|FILE):([^:\\]\\n]*):(\\d+)]([^\\n]+)$");
    public static final RegexPattern VOICE_PATTERN = new RegexPattern("^\\[VOICE:(\\d+)]([^\\n]+)$");
    public static String sanitize(String input) {
        // Null becomes empty, carriage returns are removed, then the text is trimmed and cut to
        // 1000 characters. For example, " hi\r\n" gives "hi".
        String result = StringsKt.trim(StringsKt.replace(input == null ? "" : input, "\r", "", false)).toString();
        if (result.length() > 1000) result = result.substring(0, 1000);
        return result;
    }
    public static boolean hasAttachmentTag(String message) {
        return message != null && (StringsKt.startsWith(message, "[IMAGE:", false) || StringsKt.startsWith(message, "[VIDEO:", false) || StringsKt.startsWith(message, "[FILE:", false) || StringsKt.startsWith(message, "[VOICE:", false));
    }
    public static String appendToMessage(String message, String text) {
        String clean = sanitize(text);
        // Text that is blank after sanitizing leaves the message unchanged.
        if (clean.length() == 0) return message;
        return HashUtils.concat(message, "\n", clean);
    }
    public static MediaItem2 parseAttachment(String message) {
        RegexMatchResult m = RegexPattern.find(MEDIA_PATTERN, StringsKt.trim(splitTag(message).media).toString());
        if (m != null) return new MediaItem2(Objects.requireNonNull(((String)((RegexGroupList)m.getGroups()).get(1)).toLowerCase(Locale.ROOT)), (String)((RegexGroupList)m.getGroups()).get(2), StringsKt.trim((String)((RegexGroupList)m.getGroups()).get(4)).toString());
        RegexMatchResult v = RegexPattern.find(VOICE_PATTERN, StringsKt.trim(splitTag(message).media).toString());
        // A voice match gives kind voice, an empty second field and the trimmed text after the
        // bracket.
        if (v != null) return new MediaItem2("voice", "", StringsKt.trim((String)((RegexGroupList)v.getGroups()).get(2)).toString());
        return null;
    }
    public static String stripTag(String message) { return splitTag(message).media; }
    public static MediaParts splitTag(String message) {
        if (message == null) return new MediaParts("", "");
        if (!StringsKt.startsWith(message, "[", false)) return new MediaParts(message, "");
        int index = StringsKt.indexOf(message, '\n', 0, false);
        // A message with no newline is returned whole, with an empty second part.
        if (index <= 0) return new MediaParts(message, "");
        String tag = StringsKt.trimEnd(message.substring(0, index), '\r');
        // A first line that fails TAG_PATTERN also leaves the message whole. Otherwise the line
        // loses its trailing carriage return and the remainder is trimmed.
        if (!TAG_PATTERN.matches(tag)) return new MediaParts(message, "");
        return new MediaParts(tag, StringsKt.trim(message.substring(index + 1)).toString());
    }
}
