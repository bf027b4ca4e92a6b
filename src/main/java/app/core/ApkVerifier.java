/*
 * Static helpers for hashing files with SHA-256 and comparing hex digests, plus a check for short
 * JSON messages whose "t" field is "app_update". fileSha256 produces 64 lowercase hex characters,
 * the same form that normalizeSha256Hex accepts. safeEquals normalises both of its arguments
 * through normalizeSha256Hex and only then compares them.
 */
package app.core;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Locale;

import kotlin.text.StringsKt;
import org.json.JSONObject;
import kotlin.text.Charsets;
import kotlin.io.CloseableKt;

public abstract class ApkVerifier {
    public static final RegexPattern sha256HexPattern = new RegexPattern("^[0-9a-f]{64}$");
    /**
     * Accepts "/downloads/" followed by 1 to 80 letters, digits, dots, underscores or hyphens,
     * then ".apk". For example "/downloads/app-2.1.apk" matches, while a name containing a further
     * "/" fails because slash is outside the character class.
     */
    public static final RegexPattern apkPathPattern = new RegexPattern("^/downloads/[A-Za-z0-9._-]{1,80}\\.apk$");

    public static final String fileSha256(File file) throws IOException, NoSuchAlgorithmException {
        FileInputStream fileInputStream = new FileInputStream(file);
        String sb2;
        try {
            MessageDigest instance = MessageDigest.getInstance("SHA-256");
            // Reads in 64 KiB chunks so a large file is hashed without loading it whole; read
            // returns -1 at end of stream, which ends the loop.
            byte[] bArr = new byte[65536];
            while (true) {
                int read = fileInputStream.read(bArr);
                if (read <= 0) {
                    break;
                }
                instance.update(bArr, 0, read);
            }
            byte[] digest = instance.digest();
            digest.getClass();
            StringBuilder sb = new StringBuilder();
            sb.append((CharSequence) "");
            int length = digest.length;
            int i = 0;
            int i2 = 0;
            // Each of the 32 digest bytes becomes two lowercase hex digits through "%02x", and a
            // negative byte such as -1 prints as "ff". That gives the 64 characters
            // sha256HexPattern expects; the empty appends add no separators.
            while (i < length) {
                byte b = digest[i];
                i2++;
                if (i2 > 1) {
                    sb.append((CharSequence) "");
                }
                sb.append((CharSequence) String.format("%02x", Arrays.copyOf(new Object[]{Byte.valueOf(b)}, 1)));
                i++;
            }
            sb.append((CharSequence) "");
            sb2 = sb.toString();
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                CloseableKt.closeFinally(fileInputStream, th);
            }
        }
        fileInputStream.close();
        return sb2;
    }

    public static final boolean isAppUpdateMessage(String str) {
        // Null, blank or over-256-character input is rejected before any parsing. Invalid JSON, or
        // a missing "t" (optString then gives ""), also yields false.
        if (str != null && !StringUtils.isBlank(str) && str.length() <= 256) {
            try {
                return Intrinsics.areEqual(new JSONObject(str).optString("t"), "app_update");
            } catch (Throwable unused) {
            }
        }
        return false;
    }

    public static final String normalizeSha256Hex(String str) {
        String lowerCase;
        if (str == null) {
            return null;
        }
        String obj = StringsKt.trim(str).toString();
        if (obj == null) {
            lowerCase = null;
        } else {
            // Locale.ROOT keeps the case mapping independent of the device locale, so input that
            // is trimmed and uppercased comes out as plain a-f hex.
            lowerCase = obj.toLowerCase(Locale.ROOT);
            lowerCase.getClass();
        }
        if (lowerCase != null && sha256HexPattern.matches(lowerCase)) {
            return lowerCase;
        }
        return null;
    }

    /**
     * Returns null when the first digest is not valid 64-character hex, FALSE when only the second
     * is invalid, and otherwise whether the two are equal. A bad first argument can therefore be
     * told apart from a mismatch.
     */
    public static final Boolean safeEquals(String str, String str2) {
        String normalizeSha256Hex = normalizeSha256Hex(str);
        if (normalizeSha256Hex == null) {
            return null;
        }
        String normalizeSha256Hex2 = normalizeSha256Hex(str2);
        if (normalizeSha256Hex2 == null) {
            return Boolean.FALSE;
        }
        Charset charset = Charsets.UTF_8;
        byte[] bytes = normalizeSha256Hex.getBytes(charset);
        bytes.getClass();
        byte[] bytes2 = normalizeSha256Hex2.getBytes(charset);
        bytes2.getClass();
        // MessageDigest.isEqual examines every byte instead of stopping at the first difference;
        // at this point both inputs are 64 ASCII bytes.
        return Boolean.valueOf(MessageDigest.isEqual(bytes, bytes2));
    }
}
