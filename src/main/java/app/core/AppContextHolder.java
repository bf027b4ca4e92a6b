package app.core;

import android.content.Context;
import android.media.AudioManager;
import android.view.View;

import java.nio.ByteBuffer;

/**
 * Process-wide holder of the application context (set by the Application at start), with the
 * small view, byte and system-service helpers that callers reach through this name.
 */
public final class AppContextHolder {
    /** The application context; set once by the Application's onCreate. */
    public static volatile Context context;
    /** Same application context, under the name some callers read. */
    public static volatile Context appContext;

    /** Marker for a closed segment/slot (kotlinx's CLOSED symbol). */
    public static final Object CLOSED = new Object() {
        @Override
        public String toString() {
            return "CLOSED";
        }
    };
    /** Marker for an empty slot. */
    public static final Object EMPTY = new Object() {
        @Override
        public String toString() {
            return "EMPTY";
        }
    };

    private AppContextHolder() {
    }

    /**
     * The accent colour as shown in night mode: a colour too dark to stand out on the dark
     * surfaces (luminance under 0.2) is mixed 40% toward white; in day mode it stays as it is.
     */
    public static int adjustForNightMode(int color, boolean night) {
        if (!night || androidx.core.graphics.ColorUtils.calculateLuminance(color | 0xFF000000) >= 0.2d) {
            return color;
        }
        return androidx.core.graphics.ColorUtils.blendARGB(color, 0xFFFFFFFF, 0.4f);
    }

    /** The start colour of the app's accent gradient as shown in day or night mode. */
    public static int startColorFor(Context context, boolean night) {
        return adjustForNightMode(androidx.core.content.ContextCompat.getColor(context, 2131099695), night);
    }

    /** The end colour of the app's accent gradient as shown in day or night mode. */
    public static int endColorFor(Context context, boolean night) {
        return adjustForNightMode(androidx.core.content.ContextCompat.getColor(context, 2131099694), night);
    }

    /**
     * The focus listener of the voice audio (AudioFocusHandler with the application context: after
     * a focus loss it asks for focus again, after a gain it puts the audio back on its route). Set
     * by init.
     */
    public static volatile android.media.AudioManager.OnAudioFocusChangeListener focusListener;

    /** Remembers the application context of context and creates focusListener for it. */
    public static void init(Context context) {
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        AppContextHolder.context = app;
        AppContextHolder.appContext = app;
        if (focusListener == null) {
            focusListener = new AudioFocusHandler(2, app);
        }
    }

    /** Puts the voice audio back on its route (applyRoute) when it may play again. */
    public static void resumeAudio(Context context) {
        applyRoute(context);
    }

    /** The application context, or null before the Application started. */
    public static Context get() {
        Context app = appContext;
        return app != null ? app : context;
    }

    /** view.visibility = GONE. */
    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    /** view.visibility = VISIBLE. */
    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /** view.visibility = GONE. */
    public static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    /** view.visibility = VISIBLE. */
    public static void showView(View view) {
        view.setVisibility(View.VISIBLE);
    }

    /** Density-independent pixels to pixels, rounded. */
    public static int dpToPx(int dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Colour of the system bars in a themed (non-default) look: the palette's background. */
    public static int resolveBarColor(Context context, boolean night) {
        ThemePalette palette = AppUtils3.getAppTheme(context);
        return night ? palette.textColor : palette.surfaceColor;
    }

    /** Primary colour of the current look: the chosen accent colour, else the palette's. */
    public static int resolvePrimaryColor(Context context, boolean dark) {
        int accent = AppUtils3.getAccentColor(context);
        return accent != 0 ? accent : AppUtils3.getAppTheme(context).primaryColor;
    }

    /** Secondary colour of the current look: the palette's accent colour. */
    public static int resolveSecondaryColor(Context context, boolean dark) {
        return AppUtils3.getAppTheme(context).accentColor;
    }

    /** The AudioManager system service. */
    public static AudioManager getAudioManager(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * The output a live session's audio is routed to (VoiceRouteCoroutine switches it between
     * speaker and earpiece; LiveVideoManager.routeAudio leaves a Bluetooth route as it is).
     */
    public static volatile AudioRoute currentRoute = AudioRoute.SPEAKER;

    /**
     * Applies currentRoute to the audio output: the speakerphone for SPEAKER, the earpiece for
     * EARPIECE (both close a Bluetooth SCO link), and the Bluetooth SCO link for BLUETOOTH.
     */
    public static void applyRoute(Context context) {
        AudioManager audioManager = getAudioManager(context);
        switch (currentRoute) {
            case SPEAKER:
                audioManager.stopBluetoothSco();
                audioManager.setBluetoothScoOn(false);
                audioManager.setSpeakerphoneOn(true);
                break;
            case EARPIECE:
                audioManager.stopBluetoothSco();
                audioManager.setBluetoothScoOn(false);
                audioManager.setSpeakerphoneOn(false);
                break;
            case BLUETOOTH:
                audioManager.setSpeakerphoneOn(false);
                audioManager.startBluetoothSco();
                audioManager.setBluetoothScoOn(true);
                break;
        }
    }

    /**
     * Ends a live session's audio routing (LiveVideoManager.release): a Bluetooth SCO link is
     * closed and the route returns to the speaker default for the next session.
     */
    public static void releaseAudioSession(Context context) {
        if (currentRoute == AudioRoute.BLUETOOTH) {
            AudioManager audioManager = getAudioManager(context);
            audioManager.stopBluetoothSco();
            audioManager.setBluetoothScoOn(false);
        }
        currentRoute = AudioRoute.SPEAKER;
    }

    /** Bytes.concat (Tink/Guava): all arrays one after another. */
    public static byte[] concat(byte[]... chunks) {
        return com.google.common.primitives.Bytes.concat(chunks);
    }

    /** Bytes.concat (Tink/Guava): all arrays one after another. */
    public static byte[] concatBytes(byte[]... chunks) {
        return com.google.common.primitives.Bytes.concat(chunks);
    }

    /** Tink's Bytes.xor: writes len bytes of x XOR y into output. */
    public static void xor(ByteBuffer output, ByteBuffer x, ByteBuffer y, int len) {
        com.google.crypto.tink.subtle.Bytes.xor(output, x, y, len);
    }

    // ---- ML-KEM (FIPS 203) polynomial arithmetic, under the names that KemCodec calls; the
    // arithmetic itself is PolyMath's (the reference implementation's, q = 3329).

    public static short montgomeryReduce(int a) {
        return PolyMath.montgomeryReduce(a);
    }

    /** Forward NTT in place (output in bit-reversed order, coefficients Barrett-reduced). */
    public static void toNtt(short[] r) {
        PolyMath.ntt(r);
    }

    /** Inverse NTT in place, multiplying by the Montgomery factor 2^16. */
    public static void fromNtt(short[] r) {
        PolyMath.invNtt(r);
    }

    public static void basemulNtt(short[] r, short[] a, short[] b) {
        PolyMath.multiplyNtt(r, a, b);
    }

    public static void addPoly(short[] r, short[] a, short[] b) {
        PolyMath.add(r, a, b);
    }

    public static void subPoly(short[] r, short[] a, short[] b) {
        PolyMath.subtract(r, a, b);
    }

    /** Brings every coefficient to its canonical value in 0..q-1. */
    public static void normalizePoly(short[] r) {
        for (int i = 0; i < 256; i++) {
            r[i] = (short) Math.floorMod(r[i], PolyMath.Q);
        }
    }

    /** SamplePolyCBD_2 from 128 pseudo-random bytes. */
    public static short[] bytesToPoly(byte[] bytes) {
        return PolyMath.sampleCbd(bytes);
    }

    public static short[] sampleNttFromXof(KeccakSponge xof) {
        return PolyMath.sampleNtt(xof);
    }

    public static byte[] encodeInts12(int d, int[] values) {
        return PolyMath.encodeBits(d, values);
    }

    public static int[] decodeInts12(int d, byte[] bytes) {
        return PolyMath.decodeBits(d, bytes);
    }

    /** ByteEncode_12 of a polynomial, coefficients taken mod q first: 384 bytes. */
    public static byte[] polyToBytes384(short[] poly) {
        short[] canonical = poly.clone();
        normalizePoly(canonical);
        return PolyMath.encode12(canonical);
    }

    /** ByteDecode_12 of 384 bytes into a polynomial, each coefficient reduced mod q. */
    public static short[] decodePoly12(byte[] bytes) {
        short[] r = PolyMath.decode12(bytes);
        normalizePoly(r);
        return r;
    }

    public static byte[] compressPoly(int d, short[] poly) {
        short[] canonical = poly.clone();
        normalizePoly(canonical);
        return PolyMath.compressEncode(d, canonical);
    }

    public static short[] decompressPoly(int d, byte[] bytes) {
        return PolyMath.decodeDecompress(d, bytes);
    }

    public static void clearPolys(short[][]... vectors) {
        PolyMath.wipeAll(vectors);
    }

    /**
     * The loading placeholder of a list page: {@code rows} grey card-shaped blocks (an avatar
     * circle and two text bars each), led by a wider title bar when {@code withHeader}. The view
     * is visible when {@code visible}, otherwise GONE until the caller shows it.
     */
    public static android.widget.LinearLayout createContentView(Context context, int rows, boolean withHeader, boolean visible) {
        android.widget.LinearLayout list = new android.widget.LinearLayout(context);
        list.setOrientation(android.widget.LinearLayout.VERTICAL);
        int pad = dpToPx(12, context);
        list.setPadding(pad, dpToPx(8, context), pad, dpToPx(8, context));
        if (withHeader) {
            list.addView(skeletonBlock(context, -1, 20, 6),
                    skeletonParams(context, -1, 20, 12));
        }
        for (int i = 0; i < rows; i++) {
            android.widget.LinearLayout row = new android.widget.LinearLayout(context);
            row.setOrientation(android.widget.LinearLayout.HORIZONTAL);
            row.setGravity(android.view.Gravity.CENTER_VERTICAL);
            row.setPadding(pad, pad, pad, pad);
            android.graphics.drawable.GradientDrawable card = new android.graphics.drawable.GradientDrawable();
            card.setCornerRadius(dpToPx(16, context));
            card.setColor(0x11888888);
            row.setBackground(card);
            row.addView(skeletonBlock(context, 44, 44, 22), skeletonParams(context, 44, 44, 0));
            android.widget.LinearLayout column = new android.widget.LinearLayout(context);
            column.setOrientation(android.widget.LinearLayout.VERTICAL);
            column.addView(skeletonBlock(context, -1, 13, 6), skeletonParams(context, -1, 13, 0));
            column.addView(skeletonBlock(context, 120, 11, 6), skeletonParams(context, 120, 11, 8));
            android.widget.LinearLayout.LayoutParams columnParams = new android.widget.LinearLayout.LayoutParams(0, -2, 1f);
            columnParams.setMarginStart(pad);
            row.addView(column, columnParams);
            android.widget.LinearLayout.LayoutParams rowParams = new android.widget.LinearLayout.LayoutParams(-1, -2);
            rowParams.topMargin = dpToPx(6, context);
            rowParams.bottomMargin = dpToPx(6, context);
            list.addView(row, rowParams);
        }
        list.setVisibility(visible ? View.VISIBLE : View.GONE);
        return list;
    }

    private static View skeletonBlock(Context context, int widthDp, int heightDp, int radiusDp) {
        View block = new View(context);
        android.graphics.drawable.GradientDrawable shape = new android.graphics.drawable.GradientDrawable();
        shape.setCornerRadius(dpToPx(radiusDp, context));
        shape.setColor(0x22888888);
        block.setBackground(shape);
        return block;
    }

    private static android.widget.LinearLayout.LayoutParams skeletonParams(Context context, int widthDp, int heightDp, int topMarginDp) {
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
                widthDp < 0 ? -1 : dpToPx(widthDp, context), dpToPx(heightDp, context));
        params.topMargin = dpToPx(topMarginDp, context);
        return params;
    }

    /**
     * The comments of {@code incoming} whose id is not among {@code existing} (nor repeated in
     * {@code incoming}), in their incoming order.
     */
    public static java.util.ArrayList<Comment> filterNew(java.util.List<? extends Comment> existing, java.util.List<?> incoming) {
        java.util.HashSet<Integer> known = new java.util.HashSet<>();
        if (existing != null) {
            for (Comment c : existing) {
                known.add(c.id);
            }
        }
        java.util.ArrayList<Comment> fresh = new java.util.ArrayList<>();
        if (incoming != null) {
            for (Object o : incoming) {
                if (o instanceof Comment && known.add(((Comment) o).id)) {
                    fresh.add((Comment) o);
                }
            }
        }
        return fresh;
    }

    /**
     * Runs an AI feature's action: at once when the user has seen the AI disclosure and the
     * assistant is enabled ("friendstime_ai_prefs"); otherwise the disclosure is shown first.
     * Accepting stores both flags and runs the action, declining turns the assistant off, "more"
     * opens the AI document.
     */
    public static void runAction(Context context, Action action) {
        android.content.SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("friendstime_ai_prefs", 0);
        if (prefs.getBoolean("ai_disclosure_seen", false) && prefs.getBoolean("ai_enabled", true)) {
            action.invoke();
            return;
        }
        new androidx.appcompat.app.AlertDialog.Builder(context)
                .setTitle(me.velrator.friendstime.R.string.ai_disclosure_title)
                .setMessage(me.velrator.friendstime.R.string.ai_disclosure_message)
                .setPositiveButton(me.velrator.friendstime.R.string.ai_disclosure_accept, (d, w) -> {
                    prefs.edit().putBoolean("ai_disclosure_seen", true).putBoolean("ai_enabled", true).apply();
                    action.invoke();
                })
                .setNegativeButton(me.velrator.friendstime.R.string.ai_disclosure_decline, (d, w) ->
                        prefs.edit().putBoolean("ai_disclosure_seen", true).putBoolean("ai_enabled", false).apply())
                .setNeutralButton(me.velrator.friendstime.R.string.ai_disclosure_more, (d, w) -> {
                    try {
                        context.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW,
                                android.net.Uri.parse("https://company.example/legal/ai_act.php")));
                    } catch (Exception ignored) {
                        // No browser: the document stays unopened.
                    }
                })
                .show();
    }
}
