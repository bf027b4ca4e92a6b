/*
 * Plays a short animation on a view showing emoji. animateEmoji checks the user and system motion
 * settings, cancels whatever was running on the view, splits the text into grapheme clusters
 * merged by continuesCluster, and maps the first sequence that classifyCluster accepts to an
 * AnimationType. startAnimation builds keyframed scale, rotation, translation and alpha holders
 * into one ObjectAnimator. A DeferredAnimationStarter waits instead when the view has no size yet.
 * The static weak maps keep one animator and one pending listener per view, which cancelAnimation
 * clears. countEmojiOnly reuses the same merging and classification.
 */
package app.core;

import android.animation.Animator;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.icu.text.BreakIterator;
import android.os.Build;
import android.provider.Settings;
import android.util.Property;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import java.util.Arrays;
import java.util.WeakHashMap;
import kotlin.collections.ArraysKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class ViewTagStore {
    /**
     * Holds the running animator for each view. Weak keys let a discarded view be collected even
     * if its entry is never removed, and put replaces any earlier entry for the same view.
     */
    public static final WeakHashMap<View, Animator> animators = new WeakHashMap<>();
    /**
     * Holds the layout listener waiting to start an animation on a view that had no size yet.
     * cancelAnimation detaches it and drops it from here.
     */
    public static final WeakHashMap<View, View.OnLayoutChangeListener> listeners = new WeakHashMap<>();
    /**
     * Shared interpolators, reused by every keyframe that names them rather than created for each
     * animation.
     */
    public static final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    public static final AccelerateInterpolator accelerateInterpolator = new AccelerateInterpolator();
    public static final AccelerateDecelerateInterpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();

    /**
     * Wraps the holders into one ObjectAnimator on the view. The animator-level interpolator is
     * linear, so the timing shape comes only from each keyframe's own interpolator, which governs
     * the stretch from the previous keyframe up to that one.
     */
    public static ObjectAnimator createAnimator(View view, long duration, PropertyValuesHolder... propertyValuesHolders) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, (PropertyValuesHolder[]) Arrays.copyOf(propertyValuesHolders, propertyValuesHolders.length));
        animator.setDuration(duration);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    /**
     * The pending listener is removed first, so a deferred start cannot fire after cancellation.
     */
    public static void cancelAnimation(View view) {
        View.OnLayoutChangeListener listener = listeners.remove(view);
        if (listener != null) {
            view.removeOnLayoutChangeListener(listener);
        }
        Animator animator = animators.remove(view);
        // A view with only a pending listener was never animated, so the method returns here
        // without touching its properties.
        if (animator == null) {
            return;
        }
        // Cancelling leaves the properties at their mid-animation values, so resetView restores
        // scale, rotation, translation and alpha.
        animator.cancel();
        resetView(view);
    }

    // Returns -1 if the text is not a single emoji sequence, 0 if it is only whitespace, 1 if it is an emoji.
    public static int classifyCluster(String text) {
        // Code points are collected into an array first because the checks below look at fixed
        // positions such as codePoints[0] and codePoints[1].
        int count = text.codePointCount(0, text.length());
        int[] codePoints = new int[count];
        int offset = 0;
        int index = 0;
        while (offset < text.length()) {
            int codePoint = text.codePointAt(offset);
            codePoints[index] = codePoint;
            offset += Character.charCount(codePoint);
            index++;
        }
        // An empty string returns -1, not 0, so callers treat it as non-emoji.
        if (count == 0) {
            return -1;
        }
        // The method returns on the first code point that is not whitespace and judges the whole
        // cluster starting from index 0. Only a cluster made entirely of whitespace falls through
        // to 0. Whitespace mixed with other code points ends in -1.
        for (int position = 0; position < count; position++) {
            int codePoint = codePoints[position];
            if (!Character.isWhitespace(codePoint) && !Character.isSpaceChar(codePoint)) {
                // 8419 is the combining enclosing keycap
                int keycapIndex = ArraysKt.indexOf(codePoints, 8419);
                if (keycapIndex >= 0) {
                    int first = codePoints[0];
                    // Keycap rule: the first code point must lie in 48..57 or be 35 or 42. The
                    // keycap must sit at index 1 of a 2-point cluster, or at index 2 of a 3-point
                    // cluster with 65039 between. Example: {49, 65039, 8419} has count 3,
                    // keycapIndex 2 and first 49, so it passes. {49, 8419, 49} fails the shape
                    // rule and returns -1.
                    boolean keycapBase = 48 <= first && first < 58 || first == 35 || first == 42;
                    boolean keycapShape = count == 2 && keycapIndex == 1
                            || count == 3 && codePoints[1] == 65039 && keycapIndex == 2;
                    if (!keycapBase || !keycapShape) {
                        return -1;
                    }
                } else {
                    int first = codePoints[0];
                    // regional indicator symbols form flags in pairs
                    if (127462 <= first && first < 127488) {
                        // A flag needs exactly two code points, both in 127462..127487. A single
                        // one, or three, returns -1.
                        if (count != 2) {
                            return -1;
                        }
                        int second = codePoints[1];
                        if (127462 > second || second >= 127488) {
                            return -1;
                        }
                    } else {
                        boolean hasEmoji = false;
                        boolean hasSymbol = false;
                        boolean hasVariationSelector = false;
                        boolean hasEmojiPresentation = false;
                        for (int j = 0; j < count; j++) {
                            int current = codePoints[j];
                            // zero width joiners and tag characters are skipped
                            if (current != 8205 && (917536 > current || current >= 917632)) {
                                // 65039 only records that a selector is present. 65038 anywhere
                                // rejects the whole cluster.
                                if (current == 65039) {
                                    hasVariationSelector = true;
                                } else {
                                    if (current == 65038) {
                                        return -1;
                                    }
                                    // Code points in these three ranges count as emoji on their
                                    // own.
                                    if (126976 <= current && current < 129792 || 9728 <= current && current < 10176
                                            || 11008 <= current && current < 11264) {
                                        hasEmoji = true;
                                    } else {
                                        // Anything that is neither in the ranges above nor in this
                                        // list of symbol code points rejects the cluster.
                                        if (current != 169 && current != 174 && current != 8482 && current != 8252
                                                && current != 8265 && current != 8505 && current != 9410
                                                && (8592 > current || current >= 8704) && current != 10548
                                                && current != 10549 && (9642 > current || current >= 9727)
                                                && (8960 > current || current >= 9216) && current != 12336
                                                && current != 12349 && current != 12951 && current != 12953) {
                                            return -1;
                                        }
                                        // Both branches mark a symbol. The listed code points also
                                        // set hasEmojiPresentation, so they pass without a 65039.
                                        if (current != 8986 && current != 8987 && (9193 > current || current >= 9197)
                                                && current != 9200 && current != 9203 && current != 9725
                                                && current != 9726) {
                                            hasSymbol = true;
                                        } else {
                                            hasSymbol = true;
                                            hasEmojiPresentation = true;
                                        }
                                    }
                                }
                            }
                        }
                        // The cluster is accepted when a range emoji was seen, or when a symbol
                        // came with 65039 or with a self-presenting code point. Examples: {169}
                        // alone returns -1, {169, 65039} returns 1, {8986} returns 1 and {128512}
                        // returns 1. Joiners and tag characters never decide the result.
                        if (!hasEmoji && (!hasSymbol || !hasVariationSelector && !hasEmojiPresentation)) {
                            return -1;
                        }
                    }
                }
                // Reached only after one branch has passed its checks, so 1 means the cluster as a
                // whole qualified.
                return 1;
            }
        }
        return 0;
    }

    // Number of emoji in a text made only of emoji and whitespace, otherwise 0.
    public static int countEmojiOnly(String input) {
        // The prepared text is what gets scanned. When it is empty the method returns 0.
        String text = StringOps.prepare(input, input);
        if (text.length() != 0) {
            int codePoint;
            // A letter anywhere makes the whole text non-emoji, so such texts return before any
            // cluster work.
            for (int offset = 0; offset < text.length(); offset += Character.charCount(codePoint)) {
                codePoint = text.codePointAt(offset);
                if (Character.isLetter(codePoint)) {
                    return 0;
                }
            }
            // Grapheme boundaries come from ICU. next returns -1 (BreakIterator.DONE) once the
            // text is exhausted, which ends the loop.
            BreakIterator iterator = BreakIterator.getCharacterInstance();
            iterator.setText(text);
            int first = iterator.first();
            int next = iterator.next();
            StringBuilder builder = null;
            int count = 0;
            int following;
            for (; next != -1; next = following) {
                String cluster = text.substring(first, next);
                // The following boundary is fetched before deciding. The window then slides: first
                // takes next, and next takes following.
                following = iterator.next();
                // A cluster that continuesCluster accepts is appended to the current sequence.
                // Otherwise the finished sequence is classified and a new one starts with this
                // cluster.
                if (builder != null && continuesCluster(builder, cluster)) {
                    builder.append(cluster);
                } else {
                    if (builder != null) {
                        int kind = classifyCluster(builder.toString());
                        // Whitespace sequences (0) are skipped and emoji (1) are counted. Any -1
                        // makes the whole text 0. Example: emoji, space, emoji gives sequences
                        // classified 1, 0, 1 and a count of 2.
                        if (kind != 0) {
                            if (kind != 1) {
                                return 0;
                            }
                            count++;
                        }
                    }
                    builder = new StringBuilder(cluster);
                }
                first = next;
            }
            // The last sequence is still in builder when the loop ends, so it is classified here
            // as well.
            if (builder != null) {
                int kind = classifyCluster(builder.toString());
                if (kind != 0) {
                    if (kind != 1) {
                        return 0;
                    }
                    count++;
                }
            }
            return count;
        }
        return 0;
    }

    // Whether a grapheme cluster belongs to the emoji sequence built so far (joiners, selectors, keycaps, tags).
    public static boolean continuesCluster(StringBuilder builder, String cluster) {
        // An empty builder or an empty cluster never continues a sequence.
        if (builder.length() != 0 && cluster.length() != 0) {
            int codePoint = cluster.codePointAt(0);
            // After a trailing 8205 the next cluster joins unless it starts with whitespace, so a
            // space after a joiner still starts a new sequence.
            if (Character.codePointBefore(builder, builder.length()) == 8205) {
                return !Character.isWhitespace(codePoint);
            }
            // Clusters that start with a joiner, 65039, 65038, 8419 or a tag character attach to
            // the previous sequence, so classifyCluster sees them together.
            if (codePoint == 8205 || codePoint == 65039 || codePoint == 65038 || codePoint == 8419
                    || 917536 <= codePoint && codePoint < 917632) {
                return true;
            }
        }
        return false;
    }

    public static void animateEmoji(View view, String input) {
        Context context = view.getContext();
        Context applicationContext = context.getApplicationContext();
        // Uses the given context when there is no application context. The setting counts as
        // enabled when it is missing.
        if (!(applicationContext == null ? context : applicationContext).getSharedPreferences("ft_emoji_fx", 0)
                .getBoolean("enabled", true)) {
            return;
        }
        boolean reducedMotion;
        // Motion counts as reduced when animators are globally disabled on API 26 and above. In
        // every other case the system duration scale is read, and a scale of 0 also counts as
        // reduced.
        if (Build.VERSION.SDK_INT >= 26 && !ValueAnimator.areAnimatorsEnabled()) {
            reducedMotion = true;
        } else {
            boolean durationScaleOff = false;
            try {
                // A failed read is swallowed and leaves the default of 1.0, so the effect still
                // runs.
                durationScaleOff = Settings.Global.getFloat(context.getContentResolver(), "animator_duration_scale", 1.0f) == 0.0f;
            } catch (Exception ignored) {
            }
            if (durationScaleOff) {
                reducedMotion = true;
            } else {
                try {
                    // The last check is the app's own reduced-motion setting, which defaults to
                    // false. A failure while reading it counts as not reduced.
                    reducedMotion = context.getApplicationContext().getSharedPreferences("friendstime_accessibility", 0)
                            .getBoolean("reduced_motion", false);
                } catch (Exception ignored) {
                    reducedMotion = false;
                }
            }
        }
        if (reducedMotion) {
            return;
        }
        // Cancelled before the text is examined, so any earlier animation or pending start on this
        // view ends before a new one is chosen.
        cancelAnimation(view);
        String text = StringsKt.trim(input).toString();
        BreakIterator iterator = BreakIterator.getCharacterInstance();
        iterator.setText(text);
        int first = iterator.first();
        int next = iterator.next();
        StringBuilder builder = null;
        // first code point of the first emoji in the text
        int emoji = -1;
        // Uses the same cluster merging as countEmojiOnly, but stops at the first sequence
        // classified 1 and keeps only its first code point. Trailing selectors, joiners or keycaps
        // therefore do not change the choice.
        while (true) {
            if (next != -1) {
                String cluster = text.substring(first, next);
                int following = iterator.next();
                if (builder != null && continuesCluster(builder, cluster)) {
                    builder.append(cluster);
                } else {
                    if (builder != null) {
                        String candidate = builder.toString();
                        if (classifyCluster(candidate) == 1) {
                            emoji = candidate.codePointAt(0);
                            break;
                        }
                    }
                    builder = new StringBuilder(cluster);
                }
                first = next;
                next = following;
                continue;
            }
            // The final sequence is still in builder after the loop, so it is checked here.
            if (builder != null) {
                String candidate = builder.toString();
                if (classifyCluster(candidate) == 1) {
                    emoji = candidate.codePointAt(0);
                }
            }
            break;
        }
        AnimationType animationType;
        // When no emoji was found, emoji stays -1 and the default POP applies, so text without
        // emoji still animates. Example: the sequence {10084, 65039} yields 10084, which selects
        // HEARTBEAT.
        switch (emoji) {
            case 9829:
            case 10083:
            case 10084:
            case 128147:
            case 128149:
            case 128150:
            case 128151:
            case 128152:
            case 128153:
            case 128154:
            case 128155:
            case 128156:
            case 128157:
            case 128158:
            case 128420:
            case 129293:
            case 129294:
            case 129505:
            case 129653:
            case 129654:
            case 129655:
            case 129728:
                animationType = AnimationType.HEARTBEAT;
                break;
            case 9889:
            case 10024:
            case 128293:
                animationType = AnimationType.FLICKER;
                break;
            case 127874:
            case 127881:
            case 127882:
            case 129395:
                animationType = AnimationType.POP_SPIN;
                break;
            case 128077:
            case 128079:
            case 128170:
            case 128588:
                animationType = AnimationType.BOUNCE;
                break;
            case 128175:
            case 128514:
            case 129315:
                animationType = AnimationType.SHAKE;
                break;
            case 128525:
            case 128536:
            case 129303:
            case 129392:
                animationType = AnimationType.PULSE;
                break;
            case 128558:
            case 128561:
            case 128562:
            case 129327:
                animationType = AnimationType.JUMP;
                break;
            default:
                animationType = AnimationType.POP;
                break;
        }
        // coerceIn(2, 1, 5) keeps 2 within 1..5, so repeatCount is always 2.
        int repeatCount = RangesKt.coerceIn(2, 1, 5);
        // Keyframes and centre pivots need a real width and height, so a view that is already laid
        // out starts now.
        if (view.getWidth() != 0 && view.getHeight() != 0) {
            startAnimation(view, animationType, repeatCount);
            return;
        }
        // the view is not laid out yet, start once it has a size
        DeferredAnimationStarter starter = new DeferredAnimationStarter(animationType, repeatCount);
        // Stored so that cancelAnimation can remove the listener if another call comes first.
        listeners.put(view, starter);
        view.addOnLayoutChangeListener(starter);
    }

    /**
     * Turns each AnimationParams into a float keyframe at its fraction with its value. A null
     * interpolator leaves the keyframe's default in place.
     */
    public static PropertyValuesHolder createKeyframesHolder(Property<View, Float> property, AnimationParams... params) {
        int length = params.length;
        Keyframe[] keyframes = new Keyframe[length];
        for (int index = 0; index < length; index++) {
            AnimationParams param = params[index];
            Keyframe keyframe = Keyframe.ofFloat(param.fraction, param.value);
            TimeInterpolator interpolator = params[index].interpolator;
            if (interpolator != null) {
                keyframe.setInterpolator(interpolator);
            }
            keyframes[index] = keyframe;
        }
        PropertyValuesHolder holder = PropertyValuesHolder.ofKeyframe(property, (Keyframe[]) Arrays.copyOf(keyframes, length));
        return holder;
    }

    /**
     * Restores the neutral values that the animations change.
     */
    public static void resetView(View view) {
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        view.setRotation(0.0f);
        view.setTranslationY(0.0f);
        view.setAlpha(1.0f);
        // resetPivot exists only from API 28. On earlier versions the pivot stays at the centre
        // set by startAnimation.
        if (Build.VERSION.SDK_INT >= 28) {
            view.resetPivot();
        }
    }

    /**
     * Builds X and Y holders from the same keyframes, so scaling stays uniform. Each holder gets
     * its own array copy, and the result always has exactly two entries.
     */
    public static PropertyValuesHolder[] createScaleHolders(AnimationParams... animationParams) {
        return new PropertyValuesHolder[]{createKeyframesHolder(View.SCALE_X, (AnimationParams[]) Arrays.copyOf(animationParams, animationParams.length)), createKeyframesHolder(View.SCALE_Y, (AnimationParams[]) Arrays.copyOf(animationParams, animationParams.length))};
    }

    public static void startAnimation(View view, AnimationType animationType, int repeatCount) {
        ObjectAnimator animator;
        // Vertical travel is 10 dp converted to pixels; for example, density 2.0 gives 20 px.
        float distance = view.getResources().getDisplayMetrics().density * 10.0f;
        Accumulator accumulator = new Accumulator(2);
        switch (animationType.ordinal()) {
            case 0:
                // Two scale pulses, to 1.28 at 17% and to 1.18 at 50%, within 650 ms. The
                // animation repeats repeatCount - 1 more times in restart mode, so with
                // repeatCount 2 it runs twice, 1300 ms in total. The other cases are given no
                // repeat count here.
                animator = createAnimator(view, 650L, (PropertyValuesHolder[]) Arrays.copyOf(createScaleHolders(new AnimationParams(0.0f, 1.0f, null), new AnimationParams(0.17f, 1.28f, decelerateInterpolator), new AnimationParams(0.34f, 1.0f, accelerateDecelerateInterpolator), new AnimationParams(0.5f, 1.18f, decelerateInterpolator), new AnimationParams(0.67f, 1.0f, accelerateDecelerateInterpolator), new AnimationParams(1.0f, 1.0f, null)), 2));
                animator.setRepeatCount(repeatCount - 1);
                animator.setRepeatMode(1);
                break;
            case 1:
                // Rotation wobbles between -12 and 12 degrees in shrinking swings back to 0, while
                // scale holds at 1.10 between 20% and 80%.
                accumulator.add(createKeyframesHolder(View.ROTATION, new AnimationParams(0.0f, 0.0f, null), new AnimationParams(0.12f, -12.0f, accelerateDecelerateInterpolator), new AnimationParams(0.3f, 12.0f, accelerateDecelerateInterpolator), new AnimationParams(0.48f, -9.0f, accelerateDecelerateInterpolator), new AnimationParams(0.66f, 7.0f, accelerateDecelerateInterpolator), new AnimationParams(0.84f, -3.0f, accelerateDecelerateInterpolator), new AnimationParams(1.0f, 0.0f, accelerateDecelerateInterpolator)));
                accumulator.addAll(createScaleHolders(new AnimationParams(0.0f, 1.0f, null), new AnimationParams(0.2f, 1.10f, decelerateInterpolator), new AnimationParams(0.8f, 1.10f, null), new AnimationParams(1.0f, 1.0f, accelerateDecelerateInterpolator)));
                animator = createAnimator(view, 700L, (PropertyValuesHolder[]) accumulator.builder.toArray(new PropertyValuesHolder[0]));
                break;
            case 2:
                // Alpha flickers down to 0.55, 0.65 and 0.8, returning to 1 between dips, together
                // with a scale pulse that peaks at 1.12.
                accumulator.add(createKeyframesHolder(View.ALPHA, new AnimationParams(0.0f, 1.0f, null), new AnimationParams(0.12f, 0.55f, accelerateDecelerateInterpolator), new AnimationParams(0.24f, 1.0f, accelerateDecelerateInterpolator), new AnimationParams(0.4f, 0.65f, accelerateDecelerateInterpolator), new AnimationParams(0.52f, 1.0f, accelerateDecelerateInterpolator), new AnimationParams(0.7f, 0.8f, accelerateDecelerateInterpolator), new AnimationParams(1.0f, 1.0f, accelerateDecelerateInterpolator)));
                accumulator.addAll(createScaleHolders(new AnimationParams(0.0f, 1.0f, null), new AnimationParams(0.25f, 1.1f, decelerateInterpolator), new AnimationParams(0.5f, 1.04f, accelerateDecelerateInterpolator), new AnimationParams(0.75f, 1.12f, decelerateInterpolator), new AnimationParams(1.0f, 1.0f, accelerateDecelerateInterpolator)));
                animator = createAnimator(view, 800L, (PropertyValuesHolder[]) accumulator.builder.toArray(new PropertyValuesHolder[0]));
                break;
            case 3:
                // The value is negative because a negative translationY moves the view up. With 20
                // px of distance the hops reach -32 px at 25% and -14 px at 68%, landing at 0
                // between them.
                float f2 = -distance;
                accumulator.add(createKeyframesHolder(View.TRANSLATION_Y, new AnimationParams(0.0f, 0.0f, null), new AnimationParams(0.25f, 1.6f * f2, decelerateInterpolator), new AnimationParams(0.5f, 0.0f, accelerateInterpolator), new AnimationParams(0.68f, 0.7f * f2, decelerateInterpolator), new AnimationParams(0.86f, 0.0f, accelerateInterpolator), new AnimationParams(1.0f, 0.0f, null)));
                accumulator.addAll(createScaleHolders(new AnimationParams(0.0f, 1.0f, null), new AnimationParams(0.25f, 1.12f, decelerateInterpolator), new AnimationParams(0.5f, 1.0f, accelerateInterpolator), new AnimationParams(0.68f, 1.05f, decelerateInterpolator), new AnimationParams(0.86f, 1.0f, accelerateInterpolator), new AnimationParams(1.0f, 1.0f, null)));
                animator = createAnimator(view, 800L, (PropertyValuesHolder[]) accumulator.builder.toArray(new PropertyValuesHolder[0]));
                break;
            case 4:
                // A full 360 degree turn, which ends at the same visual angle it started from,
                // while scale peaks at 1.35.
                accumulator.add(createKeyframesHolder(View.ROTATION, new AnimationParams(0.0f, 0.0f, null), new AnimationParams(1.0f, 360.0f, accelerateDecelerateInterpolator)));
                accumulator.addAll(createScaleHolders(new AnimationParams(0.0f, 1.0f, null), new AnimationParams(0.35f, 1.35f, decelerateInterpolator), new AnimationParams(0.75f, 1.12f, accelerateDecelerateInterpolator), new AnimationParams(1.0f, 1.0f, accelerateDecelerateInterpolator)));
                animator = createAnimator(view, 900L, (PropertyValuesHolder[]) accumulator.builder.toArray(new PropertyValuesHolder[0]));
                break;
            case 5:
                // A small rotation sway to -6 and then 6 degrees, with scale peaks of 1.20 and
                // 1.10.
                accumulator.add(createKeyframesHolder(View.ROTATION, new AnimationParams(0.0f, 0.0f, null), new AnimationParams(0.25f, -6.0f, accelerateDecelerateInterpolator), new AnimationParams(0.6f, 6.0f, accelerateDecelerateInterpolator), new AnimationParams(1.0f, 0.0f, accelerateDecelerateInterpolator)));
                accumulator.addAll(createScaleHolders(new AnimationParams(0.0f, 1.0f, null), new AnimationParams(0.3f, 1.20f, accelerateDecelerateInterpolator), new AnimationParams(0.6f, 1.0f, accelerateDecelerateInterpolator), new AnimationParams(0.8f, 1.10f, accelerateDecelerateInterpolator), new AnimationParams(1.0f, 1.0f, accelerateDecelerateInterpolator)));
                animator = createAnimator(view, 800L, (PropertyValuesHolder[]) accumulator.builder.toArray(new PropertyValuesHolder[0]));
                break;
            case 6:
                // Scale dips to 0.92 before the jump. Then translation rises to 1.4 times the
                // distance (-28 px at 20 px) at 35%, with a smaller -6 px bounce at 85%.
                float f = -distance;
                accumulator.add(createKeyframesHolder(View.TRANSLATION_Y, new AnimationParams(0.0f, 0.0f, null), new AnimationParams(0.35f, 1.4f * f, decelerateInterpolator), new AnimationParams(0.7f, 0.0f, accelerateInterpolator), new AnimationParams(0.85f, 0.3f * f, decelerateInterpolator), new AnimationParams(1.0f, 0.0f, accelerateInterpolator)));
                accumulator.addAll(createScaleHolders(new AnimationParams(0.0f, 1.0f, null), new AnimationParams(0.12f, 0.92f, accelerateDecelerateInterpolator), new AnimationParams(0.35f, 1.22f, decelerateInterpolator), new AnimationParams(0.7f, 1.0f, accelerateDecelerateInterpolator), new AnimationParams(1.0f, 1.0f, null)));
                animator = createAnimator(view, 600L, (PropertyValuesHolder[]) accumulator.builder.toArray(new PropertyValuesHolder[0]));
                break;
            case 7:
                // Fades in from alpha 0.5 while scale grows from 0.7 to 1.15, then settles at 1.0
                // over 500 ms.
                accumulator.add(createKeyframesHolder(View.ALPHA, new AnimationParams(0.0f, 0.5f, null), new AnimationParams(0.4f, 1.0f, decelerateInterpolator), new AnimationParams(1.0f, 1.0f, null)));
                accumulator.addAll(createScaleHolders(new AnimationParams(0.0f, 0.7f, null), new AnimationParams(0.5f, 1.15f, decelerateInterpolator), new AnimationParams(1.0f, 1.0f, accelerateDecelerateInterpolator)));
                animator = createAnimator(view, 500L, (PropertyValuesHolder[]) accumulator.builder.toArray(new PropertyValuesHolder[0]));
                break;
            default:
                WhenErrors.noMatch();
                return;
        }
        animator.addListener(new ViewAnimatorListener(1));
        // The pivot goes to the centre, for example 60 by 60 for a 120 px square, so scale and
        // rotation happen around the middle. It is set before start so the first frame already
        // uses it.
        view.setPivotX(view.getWidth() / 2.0f);
        view.setPivotY(view.getHeight() / 2.0f);
        // Registered so cancelAnimation can find and cancel this animator. A later call for the
        // same view replaces it.
        animators.put(view, animator);
        animator.start();
    }
}
