/*
 * Holds two fixed string collections, one of push types and one of payload keys, and computes
 * lowercase hex SHA-256 digests of UTF-8 strings.
 */
package app.core;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.text.Charsets;

public abstract class PushPayloadUtils {
    public static final Set pushTypes = SetsKt.setOf(new String[]{"receipt", "group_receipt", "msg_update", "prefs_changed"});
    public static final List payloadKeys = CollectionsKt.listOf(new String[]{"type", "category", "url", "title", "body", "message_id", "call_id", "room_id", "session_id", "from_user_id", "caller_id", "group_id", "post_id", "event_id", "item_id", "stream_id", "reference_id", "conversation_id", "chat_id", "e2ee", "e2ee_g", "mention", "call_type", "grund"});

    /**
     * NoSuchAlgorithmException is thrown only if the platform offers no SHA-256 provider.
     */
    public static String sha256Hex(String s) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        byte[] bytes = s.getBytes(Charsets.UTF_8);
        bytes.getClass();
        byte[] digest = messageDigest.digest(bytes);
        char[] chars = new char[digest.length * 2];
        for (int i = 0; i < digest.length; i++) {
            byte value = digest[i];
            // Masking with 255 before the shift stops negative bytes from sign-extending, so byte
            // -1 becomes 255 and yields "ff"; two characters per byte, high nibble first, give a
            // 64-character result.
            chars[i * 2] = "0123456789abcdef".charAt((value & 255) >>> 4);
            chars[(i * 2) + 1] = "0123456789abcdef".charAt(value & 15);
        }
        return new String(chars);
    }
}
