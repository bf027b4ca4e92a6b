package app.core;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.json.JSONObject;

public abstract class CryptoUtils {
    public static final RegexPattern SHORT_ID_PATTERN = new RegexPattern("^[a-f0-9]{16}$");
    public static final RegexPattern KEY_PATTERN = new RegexPattern("^[a-f0-9]{64}$");

    /**
     * Who a hybrid refusal of the server (error code) is owed to: SELBST when this account must
     * set up its X25519 key first (hybrid_self, or selfSetup), PEER when the receiver must update
     * (hybrid_peer, or peerUpdate), FEHLER when the server gives no reason. Null when the code is
     * no hybrid refusal.
     */
    public static ParticipantKind parseKeyMode(String code, boolean peerUpdate, boolean selfSetup) {
        if (code == null) return null;
        String c = code.trim();
        if (c.equals("hybrid_self")) return ParticipantKind.SELBST;
        if (c.equals("hybrid_peer")) return ParticipantKind.PEER;
        if (!c.equals("hybrid_required") && !c.equals("hybrid_not_allowed")) return null;
        if (selfSetup) return ParticipantKind.SELBST;
        if (peerUpdate) return ParticipantKind.PEER;
        return ParticipantKind.FEHLER;
    }

    /**
     * mlkemSeed must be 64 bytes and ephemeralKey 32; any other length throws before any key is
     * generated.
     */
    public static KeyExchangeSession createKeyExchange(byte[] mlkemSeed, byte[] ephemeralKey) {
        byte[] copyOf;
        if (mlkemSeed.length != 64 || ephemeralKey.length != 32) {
            MultiTypeHandler.throwIllegalArgumentMessage("Saatl\u00e4nge");
            return null;
        }
        SynchronizedLazy lazy = MlKem.secureRandom;
        BytePair generateKeyPair = MlKem.generateKeyPair(mlkemSeed);
        // Copied so the session does not share the caller's array.
        copyOf = Arrays.copyOf(ephemeralKey, ephemeralKey.length);
        byte[] publicKey = DialogFactory.scalarMult(copyOf, DialogFactory.basePoint);
        // Reject an all-zero X25519 public key.
        for (int i = 0; i < 32; i++) {
            if (publicKey[i] != 0) {
                return new KeyExchangeSession(1, generateKeyPair.first, generateKeyPair.second, copyOf, publicKey);
            }
        }
        MultiTypeHandler.throwIllegalStateMessage("X25519-Nullpunkt");
        return null;
    }

    public static String fingerprint(byte[] theirClassicalKey, byte[] theirPqPublic) throws NoSuchAlgorithmException {
        theirClassicalKey.getClass();
        MessageDigest instance = MessageDigest.getInstance("SHA-256");
        instance.update(theirClassicalKey);
        instance.update(theirPqPublic);
        byte[] digest = instance.digest();
        digest.getClass();
        // Takes the first 16 hex characters (8 bytes) of SHA-256 over the classical key, then the
        // PQ key, matching SHORT_ID_PATTERN. Swapping the inputs changes the result.
        return toHex(digest).substring(0, 16);
    }

    public static String toHex(byte[] data) {
        data.getClass();
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte d : data) {
            // Masking maps negative bytes to 0-255: -1 becomes 255 and is written as "ff".
            int value = d & 255;
            sb.append("0123456789abcdef".charAt(value >> 4));
            sb.append("0123456789abcdef".charAt(value & 15));
        }
        return sb.toString();
    }

    public static boolean isEnvelope(JSONObject obj) {
        // Null-safe: true only when "e" equals "ftk3" and a "b" field is present.
        return obj != null && CoreUtils.areEqual(obj.optString("e"), "ftk3") && obj.has("b");
    }

    /**
     * The pages of a downloaded document as bitmaps: a PDF (mime application/pdf) is rendered page
     * by page at screen width (at most 20 pages, on white), any other type is decoded as one
     * image. The PDF goes through a private cache file that is wiped and deleted afterwards.
     * Runs off the main thread; a document that cannot be read gives an empty list.
     */
    public static java.util.List<android.graphics.Bitmap> renderToBitmaps(android.content.Context context, byte[] bytes,
                                                                         String mime) throws java.io.IOException {
        java.util.ArrayList<android.graphics.Bitmap> pages = new java.util.ArrayList<>();
        if (bytes == null || bytes.length == 0) {
            return pages;
        }
        if (!"application/pdf".equals(mime)) {
            android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            if (bitmap != null) {
                pages.add(bitmap);
            }
            return pages;
        }
        int width = Math.max(480, Math.min(1440, context.getResources().getDisplayMetrics().widthPixels));
        java.io.File file = java.io.File.createTempFile("ft_doc_", ".pdf", context.getCacheDir());
        try {
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                out.write(bytes);
            }
            try (android.os.ParcelFileDescriptor descriptor = android.os.ParcelFileDescriptor.open(file,
                    android.os.ParcelFileDescriptor.MODE_READ_ONLY);
                 android.graphics.pdf.PdfRenderer renderer = new android.graphics.pdf.PdfRenderer(descriptor)) {
                int count = Math.min(renderer.getPageCount(), 20);
                for (int i = 0; i < count; i++) {
                    try (android.graphics.pdf.PdfRenderer.Page page = renderer.openPage(i)) {
                        int pageWidth = Math.max(1, page.getWidth());
                        int height = (int) Math.max(1L, Math.min(4096L, (long) width * page.getHeight() / pageWidth));
                        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width, height,
                                android.graphics.Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(android.graphics.Color.WHITE);
                        page.render(bitmap, null, null, android.graphics.pdf.PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        pages.add(bitmap);
                    }
                }
            }
        } finally {
            try (java.io.RandomAccessFile wipe = new java.io.RandomAccessFile(file, "rw")) {
                wipe.write(new byte[(int) Math.min(wipe.length(), bytes.length)]);
            } catch (Throwable ignored) {
            }
            file.delete();
        }
        return pages;
    }

    /**
     * Stops the screen-share foreground service (the call screen and the live camera stop it
     * when sharing ends); its onDestroy then runs the registered stop callback.
     */
    public static void stopScreenShareService(android.content.Context context) {
        context.stopService(new android.content.Intent(context, me.velrator.friendstime.ScreenShareForegroundService.class));
    }
}
