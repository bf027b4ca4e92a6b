package app.core;

import android.content.Context;

import ft.MediaE2ee;

/**
 * The readable form of a message's content for previews and quotes: an attachment tag becomes the
 * kind's label (plus the caption), a voice tag the voice label; plain text is only cleaned
 * (TextNormalizer.sanitize).
 */
public final class MessageText {
    private MessageText() {
    }

    public static String prepare(Context context, String text) {
        if (text == null) return "";
        MediaItem2 media = TextNormalizer.parseAttachment(text);
        if (media == null) {
            return TextNormalizer.sanitize(text);
        }
        String kind = "voice".equals(media.kind) ? "audio" : media.kind;
        String label = MediaE2ee.kindLabel(context, kind);
        String caption = TextNormalizer.splitTag(text).caption;
        return caption == null || caption.isEmpty() ? label : label + " \u00b7 " + TextNormalizer.sanitize(caption);
    }
}
