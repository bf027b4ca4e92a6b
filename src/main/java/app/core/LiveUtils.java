package app.core;

/**
 * Live helpers. The outgoing-video effect state lives here: the colour matrix and offset and the
 * blur strength that FtEffectVideoProcessor hands to its shader, set by applyColorFilter from the
 * BeautyEffects table.
 */
public final class LiveUtils {
    private LiveUtils() {
    }

    /** Whether outgoing effects may run at all (set by CallRoom from the live flags). */
    public static volatile boolean filterEnabled;

    /** 3x3 colour matrix, column-major as glUniformMatrix3fv takes it without transposing. */
    public static volatile float[] colorMatrix = {1f, 0f, 0f, 0f, 1f, 0f, 0f, 0f, 1f};

    /** RGB offset added after the matrix, in 0..1. */
    public static volatile float[] colorOffset = {0f, 0f, 0f};

    /** Blur sigma in pixels at 720p output height; 0 means no blur. */
    public static volatile float volume;

    public static float getVolume() {
        return volume;
    }

    /** True while effects are enabled and the current effect changes the picture. */
    public static boolean isFilterActive() {
        if (!filterEnabled) {
            return false;
        }
        if (volume > 0f) {
            return true;
        }
        float[] m = colorMatrix;
        float[] o = colorOffset;
        for (int i = 0; i < 9; i++) {
            float identity = (i % 4 == 0) ? 1f : 0f;
            if (m[i] != identity) {
                return true;
            }
        }
        return o[0] != 0f || o[1] != 0f || o[2] != 0f;
    }

    /**
     * Takes the effect (BeautyEffects id) at intensity 0..100: its 4x5 matrix (offsets in 0..255)
     * becomes colorMatrix/colorOffset, and its blur share becomes volume.
     */
    public static void applyColorFilter(int intensity, String effectName) {
        float[] m = BeautyEffects.buildEffectMatrix(intensity, effectName);
        float[] mat = new float[9];
        float[] off = new float[3];
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                mat[c * 3 + r] = m[r * 5 + c];
            }
            off[r] = m[r * 5 + 4] / 255f;
        }
        colorMatrix = mat;
        colorOffset = off;
        volume = BeautyEffects.effectIntensity(intensity, effectName);
    }

    /**
     * The main function of the effect fragment shader: a 9-tap Gaussian blur along both axes
     * (spread uTexel * uBlur around the varying named tc), then uColorMat and uColorOff. Samples
     * go through ftSample.
     */
    public static String buildBlurShader(String tc) {
        return "void main() {\n"
                + "  vec4 base = ftSample(" + tc + ");\n"
                + "  vec3 col = base.rgb;\n"
                + "  if (uBlur > 0.0) {\n"
                + "    vec2 dx = vec2(uTexel.x * uBlur, 0.0);\n"
                + "    vec2 dy = vec2(0.0, uTexel.y * uBlur);\n"
                + "    vec3 acc = col * 0.2270270;\n"
                + "    acc += (ftSample(" + tc + " + dx).rgb + ftSample(" + tc + " - dx).rgb) * 0.0972973;\n"
                + "    acc += (ftSample(" + tc + " + dy).rgb + ftSample(" + tc + " - dy).rgb) * 0.0972973;\n"
                + "    acc += (ftSample(" + tc + " + 2.0 * dx).rgb + ftSample(" + tc + " - 2.0 * dx).rgb) * 0.0972973;\n"
                + "    acc += (ftSample(" + tc + " + 2.0 * dy).rgb + ftSample(" + tc + " - 2.0 * dy).rgb) * 0.0972973;\n"
                + "    col = acc / (0.2270270 + 8.0 * 0.0972973);\n"
                + "  }\n"
                + "  col = clamp(uColorMat * col + uColorOff, 0.0, 1.0);\n"
                + "  gl_FragColor = vec4(col, base.a);\n"
                + "}\n";
    }

    // ---- kotlin.time raw Duration encoding, which Duration decodes: the value shifted left by
    // one, the low bit 0 for nanoseconds and 1 for milliseconds ----

    /** The largest millisecond count whose nanosecond value still fits the nanosecond encoding. */
    private static final long MAX_NANOS_IN_MILLIS = 4611686018426L;
    /** The largest millisecond count the millisecond encoding holds; beyond it is infinite. */
    private static final long MAX_MILLIS = 4611686018427387903L;

    /** A raw duration of this many nanoseconds. */
    public static long encodeNanos(long nanos) {
        return nanos << 1;
    }

    /** A raw duration of this many milliseconds. */
    public static long millisToDuration(long millis) {
        return (millis << 1) + 1L;
    }

    /**
     * A raw duration of this many milliseconds, stored in nanoseconds when that is exact and in
     * (clamped) milliseconds otherwise.
     */
    public static long millisToDurationNormalized(long millis) {
        if (millis >= -MAX_NANOS_IN_MILLIS && millis <= MAX_NANOS_IN_MILLIS) {
            return encodeNanos(millis * 1000000L);
        }
        return millisToDuration(Math.max(-MAX_MILLIS, Math.min(MAX_MILLIS, millis)));
    }

    /** Records other as suppressed by target, unless both are the same throwable. */
    public static void addSuppressedCompat(Throwable target, Throwable other) {
        if (target != other) {
            target.addSuppressed(other);
        }
    }

    /**
     * Adds one answer to a quiz question card (AppUtils3.addGroupCard): a marker that marks this
     * answer as the right one (TaskRunnable8 1) and its input. With focus the input takes the focus.
     */
    public static void addNestedEntry(android.app.Activity activity, java.util.ArrayList questions, android.widget.TextView addButton,
                                      InputViews row, boolean focus) {
        if (row.items.size() >= AppUtils3.MAX_QUIZ_ANSWERS) {
            return;
        }
        android.widget.LinearLayout line = new android.widget.LinearLayout(activity);
        line.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        line.setGravity(android.view.Gravity.CENTER_VERTICAL);
        android.widget.TextView marker = DialogBuilders.createLabel(activity, "\u25CB", 20.0f);
        int pad = DialogBuilders.toPx(8, activity);
        marker.setPadding(pad, pad, pad, pad);
        line.addView(marker);
        android.widget.EditText input = DialogBuilders.createTextInput(activity, 100, "", false);
        line.addView(input, new android.widget.LinearLayout.LayoutParams(0, -2, 1.0f));
        LabeledInput answer = new LabeledInput(line, input, marker);
        // The marker's task finds its answer through the holder.
        ResultHolder2 entry = new ResultHolder2();
        entry.value = answer;
        TaskRunnable8 select = new TaskRunnable8(row, entry, questions, addButton, activity, 1);
        marker.setOnClickListener(v -> select.invoke());
        row.items.add(answer);
        row.container.addView(line);
        AppUtils3.refreshSelection(questions, addButton, activity);
        if (focus) {
            input.requestFocus();
        }
    }
}
