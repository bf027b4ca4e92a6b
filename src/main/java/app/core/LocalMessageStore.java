package app.core;

import android.net.Uri;

import ft.CachedMediaFile;
import ft.MediaE2ee;

/**
 * Local plain texts of media messages sent with end-to-end media encryption ("me-e2ee-v1"): the
 * server keeps only ciphertext, so the text is rebuilt from the decrypted file that MediaE2ee
 * keeps for the message, as the attachment tag the chat parses ("[IMAGE:name:size]file:...",
 * "[VOICE:seconds]file:...").
 */
public final class LocalMessageStore {
    private LocalMessageStore() {
    }

    /** The message's attachment tag pointing at its decrypted file; null while none is cached. */
    public static String decryptedText(int messageId) {
        CachedMediaFile media = (CachedMediaFile) MediaE2ee.receivedMedia.get(messageId);
        if (media == null || media.file == null) return null;
        String url = Uri.fromFile(media.file).toString();
        String text;
        switch (media.kind) {
            case "audio":
                text = "[VOICE:" + media.duration + "]" + url;
                break;
            case "image":
                text = "[IMAGE:" + safeName(media.name) + ":" + media.size + "]" + url;
                break;
            case "video":
                text = "[VIDEO:" + safeName(media.name) + ":" + media.size + "]" + url;
                break;
            default:
                text = "[FILE:" + safeName(media.name) + ":" + media.size + "]" + url;
                break;
        }
        if (media.caption != null && !media.caption.trim().isEmpty()) {
            text = text + "\n" + media.caption.trim();
        }
        return text;
    }

    /** A file name that fits in the tag: no ':', ']' or line breaks. */
    private static String safeName(String name) {
        if (name == null) return "";
        return name.replace(":", "_").replace("]", "_").replace("\n", " ");
    }
}
