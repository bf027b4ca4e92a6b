/*
 * Encrypts and decrypts media attachments as a sequence of AES-GCM blocks, and writes or reads the
 * compact ftsm1: descriptor that carries the file's key, hashes and metadata. encodeDescriptor
 * checks a MediaDescriptor and writes it as a JSON object behind the prefix. parseDescriptor
 * accepts only input with the same shape and shortens or blanks optional fields instead of
 * failing. deriveFileKey turns a 32-byte master key into a per-file key. encryptStream and
 * decryptStream need the same key, file ID and block count, because each block's associated data
 * binds its index, the file ID and whether it is the last block. proofOfWork searches for a
 * counter whose hash has enough leading zero bits.
 */
package app.core;


import app.ui.AppUtils2;
import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.security.DigestInputStream;
import java.security.DigestOutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import kotlin.text.StringsKt;
import me.velrator.friendstime.SealedSenderKern;

import org.json.JSONObject;
import kotlin.collections.ArraysKt;
import kotlin.text.Charsets;

/**
 * Ende-zu-Ende-Verschlüsselung von Medienanhängen in AES-GCM-Blöcken und der kompakte
 * `ftsm1:`-Deskriptor (ein einzelnes JSON-Objekt mit kurzen Schlüsseln).
 */
public final class MediaEnvelope {
    /**
     * Only these four type names pass in both encodeDescriptor and parseDescriptor.
     */
    public static final Set<String> mediaTypes = ArraysKt.toSet(new String[]{"image", "audio", "video", "file"});

    /** Klartext-Blockgröße in Bytes. */
    private static final int blockBytesContent = 65_536;
    /**
     * Each encrypted block is IV, then ciphertext, then tag, so it is 28 bytes longer than its
     * plaintext: a full 65,536-byte block becomes 65,564 bytes.
     */
    private static final int ivLen = 12;
    private static final int tagLen = 16;

    /**
     * One shared generator supplies the fresh IV for every block.
     */
    public static final SecureRandom random = new SecureRandom();

    private static final String descriptorPrefix = "ftsm1:";

    /**
     * Matches exactly 32 lowercase hex characters; b and x are checked against it.
     */
    public static final RegexPattern sha256HexPattern = new RegexPattern("^[a-f0-9]{32}$");
    /**
     * Matches exactly 64 lowercase hex characters; h and c are checked against it.
     */
    public static final RegexPattern sha256HexPattern64 = new RegexPattern("^[a-f0-9]{64}$");
    /**
     * Matches zero to 64 lowercase hex characters, so the empty string also passes; w is checked
     * against it.
     */
    public static final RegexPattern hexPrefixPattern = new RegexPattern("^[0-9a-f]{0,64}$");
    /**
     * 43 Base64 characters plus one '=' is the padded length of 32 bytes, so key strings are
     * filtered by length and alphabet before decoding.
     */
    public static final RegexPattern keyPattern = new RegexPattern("^[A-Za-z0-9+/]{43}=$");
    /**
     * Standard Base64 alphabet with at most two '=' at the end, including the empty string; the
     * length need not be a multiple of four.
     */
    public static final RegexPattern base64Pattern = new RegexPattern("^[A-Za-z0-9+/]*={0,2}$");

    /** Kürzt den Text auf höchstens [max] Codepoints. */
    public static String truncateCodePoints(int max, String text) {
        text.getClass();
        // Counts code points rather than chars, so a surrogate pair counts once: three emoji have
        // length 6 but count 3, and max 2 cuts after the second emoji without splitting a pair.
        int count = text.codePointCount(0, text.length());
        if (count <= max) {
            return text;
        }
        int cutIndex = text.offsetByCodePoints(0, max);
        return text.substring(0, cutIndex);
    }

    public static boolean isDescriptor(String text) {
        // The prefix test is case-sensitive, so FTSM1: is not a descriptor, and null gives false.
        return text != null && StringsKt.startsWith(text, descriptorPrefix, false);
    }

    /**
     * Baut den `ftsm1:`-Deskriptor direkt als String in der Schlüsselreihenfolge
     * v, t, b, k, x, n, h, c, m, d, w, fn, tn, cap; ungültige Felder werden als Fehler gemeldet.
     */
    public static String encodeDescriptor(MediaDescriptor md) {
        String type = md.type;
        // All required fields are checked up front; if any check fails, nothing is built and
        // control falls through to the error call below.
        boolean typeKnown = mediaTypes.contains(type);
        boolean bucketOk = sha256HexPattern.matches(md.bucket);
        boolean keyOk = md.key.length == 32;
        boolean digestOk = sha256HexPattern.matches(md.sha256_bucket);
        boolean contentOk = sha256HexPattern64.matches(md.sha256_file);
        boolean fileOk = sha256HexPattern64.matches(md.cclayer_hash);
        boolean bytesOk = md.bytes >= 0L;
        if (typeKnown && bucketOk && keyOk && digestOk && contentOk && fileOk && bytesOk) {
            String wInput = md.blurhash;
            // Optional fields are blanked rather than rejected: a w value with an uppercase letter
            // or more than 64 characters is written as the empty string.
            String wOut = hexPrefixPattern.matches(wInput) ? wInput : "";

            String tnInput = md.thumb;
            // The thumbnail is kept only when it has at most 3000 characters and Base64 shape, the
            // same limits parseDescriptor applies.
            String tnOut = (tnInput.length() <= 3000 && base64Pattern.matches(tnInput)) ? tnInput : "";

            // A negative duration is written as 0.
            int durationValue = Math.max(0, md.duration);

            // Built by hand so the key order stays fixed. Strings go through quoteJson, numbers
            // are written as plain decimals, and mime, name and caption are cut to 100, 120 and
            // 1000 code points, the same limits the parser uses.
            return descriptorPrefix + "{"
                    + "\"v\":1"
                    + ",\"t\":" + quoteJson(md.type)
                    + ",\"b\":" + quoteJson(md.bucket)
                    + ",\"k\":" + quoteJson(SealedSenderKern.INSTANCE.b64e(md.key))
                    + ",\"x\":" + quoteJson(md.sha256_bucket)
                    + ",\"n\":" + md.bytes
                    + ",\"h\":" + quoteJson(md.sha256_file)
                    + ",\"c\":" + quoteJson(md.cclayer_hash)
                    + ",\"m\":" + quoteJson(truncateCodePoints(100, md.mime))
                    + ",\"d\":" + durationValue
                    + ",\"w\":" + quoteJson(wOut)
                    + ",\"fn\":" + quoteJson(truncateCodePoints(120, md.name))
                    + ",\"tn\":" + quoteJson(tnOut)
                    + ",\"cap\":" + quoteJson(truncateCodePoints(1000, md.caption))
                    + "}";
        }
        MultiTypeHandler.throwIllegalArgumentMessage("smedia: ung\u00fcltige Beschreibung");
        return null;
    }

    /** JSON-String mit Escapes für Anführungszeichen, Backslash und Steuerzeichen. */
    public static String quoteJson(String text) {
        // Sized for the text plus the two quotes; escapes can still make the builder grow.
        StringBuilder b = new StringBuilder(text.length() + 2);
        b.append('"');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '"') {
                b.append("\\\"");
            } else if (c == '\\') {
                b.append("\\\\");
            } else if (c == '\b') {
                b.append("\\b");
            } else if (c == '\f') {
                b.append("\\f");
            } else if (c == '\n') {
                b.append("\\n");
            } else if (c == '\r') {
                b.append("\\r");
            } else if (c == '\t') {
                b.append("\\t");
            } else if (Intrinsics.compare(c, 0x20) < 0) {
                b.append("\\u00");
                String nib = "0123456789abcdef";
                b.append(nib.charAt((c >> 4) & 0x0F));
                b.append(nib.charAt(c & 0x0F));
            } else {
                b.append(c);
            }
        }
        b.append('"');
        return b.toString();
    }

    public static MediaDescriptor parseDescriptor(String cclayer) {
        if (cclayer == null || !isDescriptor(cclayer)) {
            return null;
        }
        String body = cclayer.substring(descriptorPrefix.length());
        // Requiring braces at both ends turns away arrays and trailing text before the JSON parser
        // runs.
        if (!StringsKt.startsWith(body, "{", false) || !StringsKt.endsWith(body, "}", false)) {
            return null;
        }
        try {
            // Any exception from parsing or from the checks below is caught at the end and turned
            // into null, so callers get either a descriptor or null.
            JSONObject dict = new JSONObject(body);

            Object vRaw = dict.opt("v");
            // v must be a JSON number equal to 1, so 1.0 passes and the string "1" does not.
            if (!(vRaw instanceof Number) || ((Number) vRaw).doubleValue() != 1.0) {
                return null;
            }
            Object tRaw = dict.opt("t");
            String type = tRaw instanceof String ? (String) tRaw : null;
            if (type == null || !mediaTypes.contains(type)) {
                return null;
            }
            Object bRaw = dict.opt("b");
            String bucketRaw = bRaw instanceof String ? (String) bRaw : null;
            if (bucketRaw == null) {
                return null;
            }
            // Hex fields are lowercased before matching, so parsing accepts uppercase hex that
            // encodeDescriptor would reject.
            String bucket = bucketRaw.toLowerCase(Locale.ROOT);
            bucket.getClass();
            if (!sha256HexPattern.matches(bucket)) {
                return null;
            }
            Object kRaw = dict.opt("k");
            String b64 = kRaw instanceof String ? (String) kRaw : null;
            // The shape check lets only 44-character padded strings reach b64d, and the length
            // test after decoding checks the result.
            if (b64 == null || !keyPattern.matches(b64)) {
                return null;
            }
            byte[] key = SealedSenderKern.INSTANCE.b64d(b64);
            if (key.length != 32) {
                return null;
            }
            Object xRaw = dict.opt("x");
            String digest = xRaw instanceof String ? (String) xRaw : null;
            if (digest == null) {
                return null;
            }
            digest = digest.toLowerCase(Locale.ROOT);
            digest.getClass();
            Object hRaw = dict.opt("h");
            String cipher = hRaw instanceof String ? (String) hRaw : null;
            if (cipher == null) {
                return null;
            }
            cipher = cipher.toLowerCase(Locale.ROOT);
            cipher.getClass();
            Object cRaw = dict.opt("c");
            String content = cRaw instanceof String ? (String) cRaw : null;
            if (content == null) {
                return null;
            }
            content = content.toLowerCase(Locale.ROOT);
            content.getClass();
            // All three hashes are read and lowercased first, then checked together; any mismatch
            // rejects the whole descriptor.
            if (!sha256HexPattern.matches(digest)
                    || !sha256HexPattern64.matches(cipher)
                    || !sha256HexPattern64.matches(content)) {
                return null;
            }
            Object nRaw = dict.opt("n");
            if (!(nRaw instanceof Number)) {
                return null;
            }
            double nDouble = ((Number) nRaw).doubleValue();
            // Lehnt negative, gebrochene, NaN- und zu große Werte ab.
            if (nDouble < 0 || nDouble != Math.floor(nDouble) || nDouble > 9.0e15) {
                return null;
            }
            // 9.0e15 is below 2^53, so every accepted value is a whole double that longValue
            // converts exactly.
            long bytes = ((Number) nRaw).longValue();

            // Duration is optional: if it is missing, not a number, negative or 1,000,000,000 or
            // more, it stays 0; intValue drops fractions, so 12.7 becomes 12.
            int duration = 0;
            Object dRaw = dict.opt("d");
            if (dRaw instanceof Number) {
                if (((Number) dRaw).doubleValue() >= 0
                        && ((Number) dRaw).doubleValue() < 1_000_000_000) {
                    duration = ((Number) dRaw).intValue();
                }
            }

            Object wRaw = dict.opt("w");
            String mime;
            Object mimeRaw;
            String name;
            Object nameRaw;
            String detail;
            Object detailRaw;
            String thumb;
            Object thumbRaw;
            String blurhash = wRaw instanceof String ? (String) wRaw : null;
            // An invalid w becomes the empty string instead of failing the whole descriptor; tn is
            // handled the same way below.
            if (blurhash != null) {
                if (!hexPrefixPattern.matches(blurhash)) {
                    blurhash = null;
                }
                if (blurhash == null) {
                    blurhash = "";
                }
            } else {
                blurhash = "";
            }

            mimeRaw = dict.opt("m");
            mime = mimeRaw instanceof String ? (String) mimeRaw : null;
            if (mime == null) {
                mime = "";
            }
            // Mime, name and caption are cut to 100, 120 and 1000 code points, the same limits
            // encodeDescriptor uses, so parsing and encoding again gives the same text.
            mime = truncateCodePoints(100, mime);

            nameRaw = dict.opt("fn");
            name = nameRaw instanceof String ? (String) nameRaw : null;
            if (name == null) {
                name = "";
            }
            name = truncateCodePoints(120, name);

            thumbRaw = dict.opt("tn");
            thumb = thumbRaw instanceof String ? (String) thumbRaw : null;
            if (thumb != null) {
                if (thumb.length() > 3000 || !base64Pattern.matches(thumb)) {
                    thumb = null;
                }
                if (thumb == null) {
                    thumb = "";
                }
            } else {
                thumb = "";
            }

            detailRaw = dict.opt("cap");
            detail = detailRaw instanceof String ? (String) detailRaw : null;
            if (detail == null) {
                detail = "";
            }
            detail = truncateCodePoints(1000, detail);

            return new MediaDescriptor(
                    type,
                    bucket,
                    key,
                    digest,
                    bytes,
                    cipher,
                    content,
                    mime,
                    duration,
                    blurhash,
                    name,
                    thumb,
                    detail
            );
        } catch (Throwable ignored) {
            // Catching Throwable means any failure, including one thrown while decoding the key,
            // ends in null.
            return null;
        }
    }

    /** Leitet den Schlüssel pro Datei aus dem 32-Byte-Hauptschlüssel ab. */
    public static byte[] deriveFileKey(String fileId, byte[] mk) {
        fileId.getClass();
        // The master key must be exactly 32 bytes; any other length goes to the error call.
        if (mk.length != 32) {
            MultiTypeHandler.throwIllegalArgumentMessage("smedia: MK 32 B");
            return null;
        }
        // The salt is empty; the info string ties the result to fileId, and 32 is the requested
        // output length in bytes.
        byte[] salt = new byte[0];
        byte[] info = ("ft-smedia-file-v1|" + fileId).getBytes(Charsets.UTF_8);
        info.getClass();
        return AppUtils2.hkdfSha256(mk, salt, info, 32);
    }

    /**
     * Sucht den kleinsten Zähler, dessen SHA-256-Hash mindestens [difficulty] führende
     * Null-Bits hat; gibt null zurück, wenn keiner gefunden wird.
     */
    public static String proofOfWork(int difficulty, long totalBytes, String label, String cmd) throws NoSuchAlgorithmException {
        cmd.getClass();
        // A difficulty of zero or less needs no search and returns the counter 0 at once.
        if (difficulty <= 0) {
            return "0";
        }
        // The fixed part of each hashed string is built once from the size, the label and cmd and
        // ends in '|'; each attempt only appends the decimal counter.
        StringBuilder sb = HashUtils.buildPrefix(totalBytes, "blob|", label, "|");
        sb.append("|");
        sb.append(cmd);
        String w = sb.toString().concat("|");
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        long v = 0L;
        // Tries at most 67,108,864 counters, 0 to 67,108,863, and returns null if none reaches the
        // difficulty. Each extra bit halves the hit rate, so difficulty 20 needs about a million
        // hashes on average.
        while (v < POW_MAX_ATTEMPTS) {
            String text = w + v;
            byte[] data = text.getBytes(Charsets.UTF_8);
            data.getClass();
            // digest also resets the MessageDigest, so one instance serves every attempt.
            byte[] h = md.digest(data);
            h.getClass();
            if (SealedSenderKern.INSTANCE.fuehrendeNullBits(h) >= difficulty) {
                return String.valueOf(v);
            }
            v += 1L;
        }
        return null;
    }

    /** Obergrenze der Versuche beim Proof of Work. */
    private static final long POW_MAX_ATTEMPTS = 67_108_864L;

    /** AAD pro Block: Index, Datei-ID und Markierung für den letzten Block. */
    public static String buildAad(long index, String fileId, boolean isFinal) {
        // Putting the index and the last-block flag into the associated data makes decryption fail
        // if blocks are reordered, moved between files, or the stream is cut at a block boundary.
        String flag = isFinal ? "1" : "0";
        StringBuilder sb = HashUtils.buildPrefix(index, "mef1|", fileId, "|");
        return ViewUtils.concat(sb, "|", flag);
    }

    /**
     * Verschlüsselt den Datenstrom in 64-KB-Blöcken mit AES-GCM; jeder Block bekommt eine
     * eigene zufällige IV, die vor dem Ciphertext geschrieben wird.
     */
    public static void encryptStream(DigestInputStream data, long bytes, DigestOutputStream out, byte[] key, String fileId) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (bytes < 0) {
            MultiTypeHandler.throwIllegalArgumentMessage("smedia: Größe");
            return;
        }
        // Plaintext block count, rounded up, with at least one, so an empty file still gives one
        // block holding only IV and tag; for example 150,000 bytes gives 3 blocks of 65,536,
        // 65,536 and 18,928 bytes.
        long chunks = bytes == 0 ? 1 : (bytes + (long) blockBytesContent - 1) / (long) blockBytesContent;
        byte[] buf = new byte[blockBytesContent];
        SecretKeySpec spec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        long i = 0L;
        while (i < chunks) {
            int n = (i < chunks - 1) ? blockBytesContent : (int) (bytes - (chunks - 1) * (long) blockBytesContent);
            int r = 0;
            // read may return fewer bytes than asked for, so this loops until the block is full;
            // if the stream ends before the declared size, it throws EOFException.
            while (r < n) {
                int got = data.read(buf, r, n - r);
                if (got < 0) {
                    throw new EOFException("short");
                }
                r += got;
            }
            // Each block gets a fresh random IV, and the cipher is initialised again with it
            // before use.
            byte[] iv = new byte[ivLen];
            random.nextBytes(iv);
            GCMParameterSpec spec1 = new GCMParameterSpec(tagLen * 8, iv);
            cipher.init(Cipher.ENCRYPT_MODE, spec, spec1);
            // updateAAD must come after init and before doFinal, or the block would be encrypted
            // without its associated data.
            String aadStr = buildAad(i, fileId, i == chunks - 1);
            byte[] aadData = aadStr.getBytes(Charsets.UTF_8);
            cipher.updateAAD(aadData);
            // The IV is written first; doFinal returns the ciphertext followed by the 16-byte tag,
            // giving the layout IV, ciphertext, tag.
            out.write(iv);
            byte[] ct = cipher.doFinal(buf, 0, n);
            out.write(ct);
            i += 1L;
        }
        out.flush();
    }

    /**
     * Gegenstück zu [encryptStream]: liest pro Block IV, Ciphertext und Tag und schreibt
     * den entschlüsselten Klartext.
     */
    public static void decryptStream(BufferedInputStream source, long bytes, DigestOutputStream out, byte[] key, String fileId) throws IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Here bytes is the encrypted size; anything under 28 bytes cannot hold even one IV and
        // tag.
        if (bytes < (long) ivLen + tagLen) {
            MultiTypeHandler.throwIllegalArgumentMessage("bad_size");
            return;
        }
        // Ceiling division by the 65,564-byte encrypted block: the 150,000-byte example encrypts
        // to 150,084 bytes, which gives 3 blocks with a last block of 18,956 bytes.
        long chunks = (bytes + (long) blockBytesContent + ivLen + tagLen - 1) / (long) (blockBytesContent + ivLen + tagLen);
        // Rejects sizes whose last block would be shorter than IV plus tag; for example 65,570
        // bytes would leave a last block of 6 bytes.
        if (bytes - (chunks - 1) * (long) (blockBytesContent + ivLen + tagLen) < (long) ivLen + tagLen) {
            MultiTypeHandler.throwIllegalArgumentMessage("bad_size");
            return;
        }
        byte[] buf = new byte[blockBytesContent + ivLen + tagLen];
        SecretKeySpec spec = new SecretKeySpec(key, "AES");
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        long i = 0L;
        while (i < chunks) {
            int n = (i < chunks - 1) ? buf.length : (int) (bytes - (chunks - 1) * (long) buf.length);
            int r = 0;
            while (r < n) {
                int got = source.read(buf, r, n - r);
                if (got < 0) {
                    throw new EOFException("short");
                }
                r += got;
            }
            // The first 12 bytes of the block are the IV, and the rest is ciphertext plus tag.
            GCMParameterSpec spec1 = new GCMParameterSpec(tagLen * 8, buf, 0, ivLen);
            cipher.init(Cipher.DECRYPT_MODE, spec, spec1);
            String aadStr = buildAad(i, fileId, i == chunks - 1);
            byte[] aadData = aadStr.getBytes(Charsets.UTF_8);
            cipher.updateAAD(aadData);
            // doFinal throws if the tag does not verify, so nothing from a failed block is written
            // to out.
            byte[] pt = cipher.doFinal(buf, ivLen, n - ivLen);
            out.write(pt);
            i += 1L;
        }
        out.flush();
    }
}
