/*
 * Static helpers, mostly independent of one another, grouped around a few shared pieces of state
 * and call chains. The volatile role fields form one process-wide role state: applyRoleState
 * writes all of them, setRole normalises the role string, and the access checks read the fields
 * back through roleRank. buildOptionTrie sorts and prunes byte-string options, then hands them to
 * the recursive encodeOptionTrie, which lays them out as an int-array trie. The remaining groups
 * resolve theme motion and spring values, tint TextInputLayout icon buttons, and build dialogs and
 * empty states. They also apply accessibility colour filters and scaling, smooth location tracks,
 * derive HKDF output and adapt Guava futures.
 */
package ft;
import app.core.NavState;

import app.core.*;
import app.core.Action;
import app.core.ApiDispatcher;
import app.core.AppContextHolder;
import app.core.AppHelpers4;
import app.core.AppHelpers5;
import app.ui.AppUtils;
import app.core.AppUtils3;
import app.core.AppUtils4;
import app.core.AppUtils6;
import app.core.ArrayUtils;
import app.core.ArrayViewList;
import app.core.AuthResult;
import app.core.BooleanHolder;
import app.core.CallbackHandler2;
import app.core.ColorBlindMode;
import app.core.DialogCancelListener;
import app.core.DialogDismissListener;
import app.core.DispatcherSelector;
import app.core.ExtendedCallback;
import app.core.FlowLayout2;
import app.core.LocationFix;
import app.core.Mapper;
import app.core.MultiHandler;
import app.core.MultiTypeHandler;
import app.core.ObjectPredicate;
import app.core.Pair2;
import app.core.ResultCallback;
import app.core.SharedCallbacks;
import app.core.SortComparator3;
import app.core.StringUtils;
import app.core.SupportTicket;
import app.ui.TaskRunner2;
import app.core.ThemeAttrs2;
import app.core.ThrowHelper;
import app.core.TypedProvider;
import app.ui.*;
import kotlin.jvm.internal.Intrinsics;
import me.velrator.ftui.*;
import me.velrator.friendstime.*;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.TooltipCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.PathParser;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.dynamicanimation.animation.SpringForce;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import kotlin.text.StringsKt;
import kotlinx.serialization.descriptors.SerialDescriptor;

import me.velrator.friendstime.EmptyStateView;
import me.velrator.ftui.FtuiPill;

import org.json.JSONObject;
import app.core.HashKind;
import android.view.Gravity;
import kotlin.collections.CollectionsKt;

public abstract class ColorUtils2 {
    /**
     * Current role name, VIEWER at start; setRole and applyRoleState store only normalised names
     * in it. canModerate and isModerator rank it with roleRank.
     */
    public static volatile String role = "VIEWER";
    /**
     * Access flags written by applyRoleState. hasElevatedAccess reads isLocked, isElevated and
     * isPrivileged. hasLockAccess reads isGlobal, isElevated and isPrivileged. canModerate also
     * accepts isElevated or isPrivileged in place of a high enough role.
     */
    public static volatile boolean isPrivileged;
    public static volatile boolean isLocked;
    public static volatile boolean isGlobal;
    public static int rankSentinel = Integer.MAX_VALUE;
    public static volatile int level;
    public static volatile boolean isElevated;

    /**
     * Returns the wrapper class for a primitive type from the provider's getVhClass(): int.class
     * gives Integer.class and void.class gives Void.class. Reference types come back unchanged.
     * The key must be a TypedProvider, or the cast throws ClassCastException.
     */
    public static final Class boxedClassOf(ExtendedCallback key) {
        Class type = ((TypedProvider) key).getVhClass();
        Class boxed;
        if (type.isPrimitive()) {
            String name = type.getName();
            // Primitive class names are the lower-case keywords, so the switch can match them as
            // plain strings.
            switch (name) {
                case "void":
                    boxed = Void.class;
                    break;
                case "boolean":
                    boxed = Boolean.class;
                    break;
                case "byte":
                    boxed = Byte.class;
                    break;
                case "short":
                    boxed = Short.class;
                    break;
                case "int":
                    boxed = Integer.class;
                    break;
                case "char":
                    boxed = Character.class;
                    break;
                case "long":
                    boxed = Long.class;
                    break;
                case "float":
                    boxed = Float.class;
                    break;
                case "double":
                    boxed = Double.class;
                    break;
                default:
                    boxed = type;
                    break;
            }
        } else {
            boxed = type;
        }
        return boxed;
    }

    /**
     * Lists are read by index in constant time, and other iterables are walked to their end. An
     * empty List goes to ApiDispatcher.throwNoSuchElement.
     */
    public static Object lastElement(Iterable iterable) {
        if (iterable instanceof List) {
            List list = (List) iterable;
            if (!list.isEmpty()) {
                return list.get(list.size() - 1);
            }
            ApiDispatcher.throwNoSuchElement();
            return null;
        }
        Iterator iterator = iterable.iterator();
        Object last;
        // The do-while calls next() before any hasNext(), so an empty non-List iterable throws
        // NoSuchElementException here.
        do {
            last = iterator.next();
        } while (iterator.hasNext());
        return last;
    }

    @Nullable
    public static Object lastOrNull(Iterable iterable) {
        Object last = null;
        // Empty collections return before an iterator is created; non-empty lists are then read by
        // index, and other iterables are walked to the end.
        if (iterable instanceof Collection) {
            if (((Collection) iterable).isEmpty()) {
                return null;
            }
            if (iterable instanceof List) {
                return ((List) iterable).get(((List) iterable).size() - 1);
            }
        }
        Iterator iterator = iterable.iterator();
        if (iterator.hasNext()) {
            last = iterator.next();

            while (iterator.hasNext()) {
                last = iterator.next();
            }
        }
        return last;
    }

    /**
     * Parses one entry of a split cubic-bezier argument and requires 0 <= value <= 1: "0.4" passes
     * and "1.2" throws IllegalArgumentException. A non-numeric entry throws NumberFormatException
     * from Float.parseFloat. Float.parseFloat ignores surrounding whitespace, so " 0.2" left by a
     * comma split is accepted.
     */
    public static float parseControlPoint(String[] controlPoints, int index) {
        float point = Float.parseFloat(controlPoints[index]);
        if (!(point < 0.0F) && !(point > 1.0F)) {
            return point;
        }
        throw new IllegalArgumentException(
                "Motion easing control point value must be between 0 and 1; instead got: " + point);
    }

    /**
     * Casts obj to a coroutine Segment unless it is the AppContextHolder.CLOSED marker, which goes
     * to MultiTypeHandler.throwIllegalStateMessage. isUnset tests for the same marker.
     */
    public static final kotlinx.coroutines.internal.Segment asSegment(Object obj) {
        if (obj != AppContextHolder.CLOSED) {
            return (kotlinx.coroutines.internal.Segment) obj;
        }
        MultiTypeHandler.throwIllegalStateMessage("Does not contain segment");
        return null;
    }

    /**
     * Folds the high 32 bits into the low 32 by XOR, the same mix Long.hashCode uses. For
     * 0x1_0000_0003L: 0x1_0000_0003 ^ 0x1 = 0x1_0000_0002, which truncates to the int 2.
     */
    public static int hashLong(long value) {
        return (int) (value ^ (value >>> 32));
    }

    /** A future that has already failed with exception (Guava's immediateFailedFuture). */
    public static com.google.common.util.concurrent.ListenableFuture<Object> failureResult(RuntimeException exception) {
        return com.google.common.util.concurrent.Futures.immediateFailedFuture(exception);
    }

    /** Guava's Optional.fromNullable: absent for null, else present with the value. */
    public static com.google.common.base.Optional wrapNullable(Object value) {
        return com.google.common.base.Optional.fromNullable(value);
    }

    public static final boolean isUnset(Object obj) {
        return obj == AppContextHolder.CLOSED;
    }

    /**
     * True when input has the shape name(...): "cubic-bezier(0.4,0,0.2,1)" matches the name
     * "cubic-bezier", while "cubic-bezier 0.4" does not. Only the two ends are checked; the text
     * between the parentheses is not validated.
     */
    public static boolean isFunctionCall(String input, String name) {
        return input.startsWith(name.concat("(")) && input.endsWith(")");
    }

    /**
     * Builds a lookup trie over byte-string options. The options are sorted, and each sorted slot
     * is tagged with its caller index. Any option that extends an option listed before it is
     * dropped. encodeOptionTrie then writes the rest into an okio Buffer as ints. The returned
     * ArrayViewList holds a copy of the options in caller order plus that int array. Empty input
     * gives no options and the two-int trie {0, -1}.
     */
    public static ArrayViewList buildOptionTrie(okio.ByteString... options) throws java.io.IOException {
        int length = options.length;
        if (length == 0) {
            return new ArrayViewList(new okio.ByteString[0], new int[]{0, -1});
        }
        // Sorting works on a mutable copy; options itself keeps the caller's order, which the
        // returned copy preserves and which the trie's leaf indices refer to.
        ArrayList sortedOptions = ArrayUtils.asMutableList(options);
        CollectionsKt.sort(sortedOptions);
        int size = sortedOptions.size();
        // triePositions runs parallel to sortedOptions: slot k will hold the caller index of the
        // option at sorted position k. -1 is only the starting value; when the options are
        // distinct, the loop below overwrites every slot.
        ArrayList triePositions = new ArrayList(size);
        for (int i = 0; i < size; i++) {
            triePositions.add(Integer.valueOf(-1));
        }

        // Record, for every sorted slot, the index of the option in the caller's order.
        int optionIndex = 0;
        int optionId = 0;
        while (optionIndex < length) {
            okio.ByteString option = options[optionIndex];
            int nextId = optionId + 1;
            int toIndex = sortedOptions.size();
            int listSize = sortedOptions.size();
            if (toIndex >= 0) {
                if (toIndex > listSize) {
                    throw new IndexOutOfBoundsException("toIndex (" + toIndex
                            + ") is greater than size (" + listSize + ").");
                }
                // Binary search over the whole sorted list for this option. The option itself is
                // in the list, so the search ends on a comparison of 0 with position at its sorted
                // slot. For options ["b", "a"], sorted to ["a", "b"], the loop stores 0 at slot 1
                // and 1 at slot 0.
                int high = toIndex - 1;
                int low = 0;
                int position;
                while (true) {
                    if (low > high) {
                        low++;
                        position = -low;
                        break;
                    }
                    // By precedence this is (low + high) >>> 1; the unsigned shift keeps the
                    // midpoint non-negative even if the sum overflowed.
                    position = low + high >>> 1;
                    int comparison = kotlin.comparisons.ComparisonsKt.compareValues((Comparable) sortedOptions.get(position), option);
                    if (comparison < 0) {
                        low = position + 1;
                        continue;
                    }
                    if (comparison <= 0) {
                        break;
                    }
                    high = position - 1;
                }
                triePositions.set(position, optionId);
                optionIndex++;
                optionId = nextId;
                continue;
            }
            MultiTypeHandler.throwIllegalArgumentMessage(
                    "fromIndex (0) is greater than toIndex (" + toIndex + ").");
            return null;
        }

        // Sorting puts the option checked here first. If it fails size() > 0, the build stops with
        // the empty-byte-string error.
        if (((okio.ByteString) sortedOptions.get(0)).size() > 0) {
            int j;
            // For each kept option i, the following options that start with option are
            // visited. One with equal size() is a duplicate and throws. One with a larger caller
            // index than option i is removed. sortedOptions and triePositions must stay
            // index-aligned, so both lose the same slot.
            for (int i = 0; i < sortedOptions.size(); ++i) {
                okio.ByteString option = (okio.ByteString) sortedOptions.get(i);
                j = i + 1;

                while (j < sortedOptions.size()) {
                    okio.ByteString referenceByteString = (okio.ByteString) sortedOptions.get(j);
                    // Sorting places every string that extends option directly after it, so the
                    // first string that does not start with option ends the scan for this i.
                    if (!referenceByteString.startsWith(option)) {
                        break;
                    }

                    if (referenceByteString.size() == option.size()) {
                        ThrowHelper.throwIllegalArgument(referenceByteString, "duplicate option: ");
                        return null;
                    }

                    // Caller order ["ab", "abc"] sorts to ["ab", "abc"] with positions [0, 1];
                    // since 1 > 0, "abc" is removed. Caller order ["abc", "ab"] gives positions
                    // [1, 0]; 0 > 1 fails, so both stay and j advances.
                    if (((Number) triePositions.get(j)).intValue() > ((Number) triePositions.get(i)).intValue()) {
                        sortedOptions.remove(j);
                        triePositions.remove(j);
                    } else {
                        ++j;
                    }
                }
            }

            // The encoding starts at node offset 0 and byte offset 0 and covers the whole pruned
            // list.
            okio.Buffer trieBytes = new okio.Buffer();
            encodeOptionTrie(0L, trieBytes, 0, sortedOptions, 0, sortedOptions.size(), triePositions);
            // Every value was written with writeInt, so the byte count is a multiple of 4, and
            // readInt returns the ints in write order.
            int intCount = (int) (trieBytes.size() / 4L);
            int[] trieInts = new int[intCount];

            for (int i = 0; i < intCount; ++i) {
                trieInts[i] = trieBytes.readInt();
            }

            // The copy keeps caller order, which is what the option indices stored in the trie
            // refer to, and it still includes options pruned from the trie.
            return new ArrayViewList(Arrays.copyOf(options, options.length), trieInts);
        }
        MultiTypeHandler.throwIllegalArgumentMessage("the empty byte string is not a supported option");
        return null;
    }

    /**
     * Accepts #RRGGBB, #RGB and #RRGGBBAA after trimming, each checked by its own regex, and
     * returns defaultColor for anything else, including null. For example, " #abc " becomes
     * "#aabbcc", and "abc" without '#' keeps the default.
     */
    public static int parseColorOrDefault(int defaultColor, String colorString) {
        String trimmed;
        if (colorString != null) {
            trimmed = StringsKt.trim(colorString).toString();
        } else {
            trimmed = null;
        }
        boolean matches;
        try {
            // Null maps to the empty string so that the regex checks still run; they all fail and
            // leave the default.
            if (trimmed == null) {
                trimmed = "";
            }

            matches = Pattern.compile("^#[0-9a-fA-F]{6}$").matcher(trimmed).matches();
            String expanded;
            if (matches) {
                return Color.parseColor(trimmed);
            }

            matches = Pattern.compile("^#[0-9a-fA-F]{3}$").matcher(trimmed).matches();
            if (matches) {
                // Each shorthand digit is doubled: #f0a becomes #ff00aa before parsing.
                expanded = "#" + trimmed.charAt(1) + trimmed.charAt(1) + trimmed.charAt(2) + trimmed.charAt(2)
                        + trimmed.charAt(3) + trimmed.charAt(3);
                return Color.parseColor(expanded);
            }

            // #RRGGBBAA: the alpha part is dropped
            matches = Pattern.compile("^#[0-9a-fA-F]{8}$").matcher(trimmed).matches();
            if (matches) {
                // Characters 1 to 6 are the RGB digits: "#11223344" is parsed as "#112233".
                String rgb = trimmed.substring(1, 7);
                expanded = "#".concat(rgb);
                defaultColor = Color.parseColor(expanded);
                return defaultColor;
            }
        } catch (Exception e) {
            // an unparseable colour keeps the default
        }

        return defaultColor;
    }

    /**
     * Accumulates values that start as a single object and become a list on the second value. null
     * plus a gives a itself, and a plus b gives a new ArrayList [a, b]. [a, b] plus c appends to
     * that same list in place and returns it. A first value that is already an ArrayList is
     * treated as the accumulated list, and the element is added to it.
     */
    public static final Object appendToList(Object recipients, Object element) {
        Object merged;
        if (recipients == null) {
            merged = element;
        } else {
            ArrayList result;
            if (recipients instanceof ArrayList) {
                result = (ArrayList) recipients;
                result.add(element);
                merged = result;
            } else {
                result = new ArrayList(4);
                result.add(recipients);
                result.add(element);
                merged = result;
            }
        }
        return merged;
    }

    /**
     * Maps urgent, high and low to their own string resources and every other value to a fourth
     * one. Matching is exact and case-sensitive, and a null priority throws NullPointerException
     * from the string switch.
     */
    public static String priorityLabel(Context context, String priority) {
        int labelRes;
        switch (priority) {
            case "urgent":
                labelRes = 2131963928;
                break;
            case "high":
                labelRes = 2131963925;
                break;
            case "low":
                labelRes = 2131963926;
                break;
            default:
                labelRes = 2131963927;
        }
        return context.getString(labelRes);
    }

    /**
     * Ranks role names after trimming and upper-casing with Locale.ROOT: GUEST 1, MODERATOR 2,
     * HOST 3, SUPPORT 4 and ADMIN 5. Everything else ranks 0, including blank input, so " admin "
     * ranks 5. Each hash-code case is confirmed with equals, so a different string that shares a
     * hash code still ranks 0.
     */
    public static int roleRank(String role) {
        String normalized = StringsKt.trim(role).toString().toUpperCase(Locale.ROOT);
        return switch (normalized.hashCode()) {
            case 2223528:
                if (normalized.equals("HOST")) {
                    yield 3;
                } else {
                    yield 0;
                }
            case 62130991:
                if (normalized.equals("ADMIN")) {
                    yield 5;
                } else {
                    yield 0;
                }
            case 68171192:
                if (normalized.equals("GUEST")) {
                    yield 1;
                } else {
                    yield 0;
                }
            case 781890789:
                if (normalized.equals("MODERATOR")) {
                    yield 2;
                } else {
                    yield 0;
                }
            case -1136784465:
                if (normalized.equals("SUPPORT")) {
                    yield 4;
                } else {
                    yield 0;
                }
            case -1763301870:
                yield 0;
            default:
                yield 0;
        };
    }

    /**
     * Resolves a stateful colour list against the combined drawable state of the layout and the
     * button, then tints the button's drawable with that single colour. A null or non-stateful
     * list, or a missing drawable, leaves the button untouched.
     */
    public static void tintEndIcon(TextInputLayout textInputLayout, CheckableImageButton button,
            @Nullable ColorStateList stateList) {
        Drawable buttonDrawable = button.getDrawable();
        if (button.getDrawable() != null && stateList != null && stateList.isStateful()) {
            int[] stateFieldContainer = textInputLayout.getDrawableState();
            int[] stateFieldButton = button.getDrawableState();
            int stateFieldContainerLength = stateFieldContainer.length;
            // The merged state is the layout's states followed by the button's: copyOf pads the
            // array with zeros and arraycopy fills the tail. getColorForState falls back to the
            // list's default colour when no state set matches.
            int[] newState = Arrays.copyOf(stateFieldContainer,
                    stateFieldContainer.length + stateFieldButton.length);
            System.arraycopy(stateFieldButton, 0, newState, stateFieldContainerLength,
                    stateFieldButton.length);
            int newColor = stateList.getColorForState(newState, stateList.getDefaultColor());
            // mutate() gives the wrapped drawable its own state, so the tint is not shared with
            // other users of the same drawable.
            Drawable wrappedDrawable = DrawableCompat.wrap(buttonDrawable).mutate();
            wrappedDrawable.setTintList(ColorStateList.valueOf(newColor));
            button.setImageDrawable(wrappedDrawable);
        }
    }

    @Nullable
    public static String buildAssetPath(int filterId, int version, int packVersionSuffix, String packName) {
        if (filterId < 0 || filterId > 24 || version < 0 || packVersionSuffix < 0 || packName.length() == 0
                || packName.length() > 40) {
            return null;
        }
        int length = packName.length();

        // only ASCII letters, digits, '_' and '-' are allowed
        for (int i = 0; i < length; ++i) {
            char ch = packName.charAt(i);
            if ((ch < 'a' || ch > 'z') && (ch < 'A' || ch > 'Z') && (ch < '0' || ch > '9') && ch != '_'
                    && ch != '-') {
                return null;
            }
        }

        return packName + "/" + filterId + "/" + version + "_" + packVersionSuffix + ".t";
    }

    /**
     * Picks a message from the response JSON, checked in this order: network error or missing
     * JSON, already_verified, throttled (limit reached or a retry delay), then success with sent.
     * Anything else falls back to the same string as a network error. Because of this order,
     * already_verified wins over throttled.
     */
    public static String verificationMessage(Context context, AuthResult result) {
        JSONObject raw = result.raw;
        if (result.isNetworkError || raw == null) {
            return context.getString(2131965900);
        }
        if (raw.optBoolean("already_verified", false)) {
            return context.getString(2131965894);
        }
        if (raw.optBoolean("throttled", false)) {
            if (raw.optBoolean("limit_reached", false)) {
                return context.getString(2131965901);
            }
            // retry_after seconds, 300 when absent, are rounded up to whole minutes: 90 gives (90
            // + 59) / 60 = 2, and 300 gives 5. Values of 0 or below give 0 or less, which is
            // raised to 1, so the message never shows zero minutes.
            int minutes = (raw.optInt("retry_after", 300) + 59) / 60;
            return context.getString(2131965902, Integer.valueOf(minutes < 1 ? 1 : minutes));
        }
        if (result.success && raw.optBoolean("sent", false)) {
            return context.getString(2131965903);
        }
        return context.getString(2131965900);
    }

    /**
     * Returns the attribute's raw data only when ThemeAttrs2.resolveAttribute yields a value whose
     * type is 16; an unresolved attribute or any other type gives fallback.
     */
    public static int resolveIntAttr(Context context, int attrId, int fallback) {
        TypedValue value = ThemeAttrs2.resolveAttribute(attrId, context.getTheme());
        if (value != null && value.type == 16) {
            return value.data;
        }
        return fallback;
    }

    @Nullable
    public static TimeInterpolator resolveMotionEasing(Context context, int easingAttr,
            @Nullable TimeInterpolator fallback) {
        TypedValue easing = new TypedValue();
        if (!context.getTheme().resolveAttribute(easingAttr, easing, true)) {
            return fallback;
        } else if (easing.type != 3) {
            MultiTypeHandler.throwIllegalArgumentMessage(
                    "Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.");
            return null;
        }

        String easingValue = String.valueOf(easing.string);
        if (!isFunctionCall(easingValue, "cubic-bezier") && !isFunctionCall(easingValue, "path")) {
            return AnimationUtils.loadInterpolator(context, easing.resourceId);
        }

        if (isFunctionCall(easingValue, "cubic-bezier")) {
            // 13 is the length of "cubic-bezier(", so the substring is the text inside the
            // parentheses, and "cubic-bezier(0.4,0,0.2,1)" splits into four parts. Any count other
            // than four throws, with the count appended to the message.
            String[] controlPointStrings = easingValue.substring(13, easingValue.length() - 1).split(",");
            if (controlPointStrings.length != 4) {
                MultiTypeHandler.throwIllegalArgumentWithIndex(controlPointStrings.length,
                        "Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: ");
                return null;
            }

            float cp1x = parseControlPoint(controlPointStrings, 0);
            float cp1y = parseControlPoint(controlPointStrings, 1);
            float cp2x = parseControlPoint(controlPointStrings, 2);
            float cp2y = parseControlPoint(controlPointStrings, 3);
            return new PathInterpolator(cp1x, cp1y, cp2x, cp2y);
        } else if (isFunctionCall(easingValue, "path")) {
            // 5 is the length of "path(", so what remains is the raw path data for PathParser.
            String pathData = easingValue.substring(5, easingValue.length() - 1);
            return new PathInterpolator(PathParser.createPathFromPathData(pathData));
        } else {
            MultiTypeHandler.throwIllegalArgumentMessage("Invalid motion easing type: ".concat(easingValue));
            return null;
        }
    }

    /**
     * Reads stiffness (index 1) and damping (index 0) from the MaterialSpring styleable. It uses
     * the style the theme attribute points to or, when that attribute does not resolve, a fixed
     * default style. Float.MIN_VALUE marks a missing value, so a style that omits either one
     * throws IllegalArgumentException. The TypedArray is recycled in finally, also when an
     * exception is thrown.
     */
    public static SpringForce resolveSpring(Context context) {
        TypedValue value = ThemeAttrs2.resolveAttribute(2130969609, context.getTheme());
        int[] attributes = me.velrator.friendstime.R.styleable.MaterialSpring;
        TypedArray array;
        if (value == null) {
            array = context.obtainStyledAttributes(null, attributes, 0, 2132017558);
        } else {
            array = context.obtainStyledAttributes(value.resourceId, attributes);
        }

        SpringForce spring = new SpringForce();

        try {
            float stiffness = array.getFloat(1, Float.MIN_VALUE);
            if (stiffness == Float.MIN_VALUE) {
                throw new IllegalArgumentException("A MaterialSpring style must have stiffness value.");
            }
            float damping = array.getFloat(0, Float.MIN_VALUE);
            if (damping == Float.MIN_VALUE) {
                throw new IllegalArgumentException("A MaterialSpring style must have a damping value.");
            }
            spring.setStiffness(stiffness);
            spring.setDampingRatio(damping);
        } finally {
            array.recycle();
        }
        return spring;
    }

    /**
     * Writes the whole role state in one call: the role string goes through setRole and is
     * normalised, and the other values are stored as given. Each field is volatile on its own, so
     * other threads see each write.
     */
    public static final void applyRoleState(String role, int level, boolean elevated, boolean privileged, boolean locked,
            boolean global) {
        setRole(role);
        ColorUtils2.level = level;
        isElevated = elevated;
        isPrivileged = privileged;
        isLocked = locked;
        isGlobal = global;
    }

    /**
     * Derives the button's interaction flags from its listeners. It is focusable when it has a
     * click listener or a long-click listener is given, and clickable and pressable only with a
     * click listener. Its accessibility importance follows the same interactive test.
     */
    public static void syncClickability(CheckableImageButton button,
            @Nullable View.OnLongClickListener longClickListener) {
        boolean hasClickListener = button.hasOnClickListeners();
        boolean hasLongClickListener = longClickListener != null;
        boolean interactive = hasClickListener || hasLongClickListener;

        button.setFocusable(interactive);
        button.setClickable(hasClickListener);
        button.setPressable(hasClickListener);
        // On API 26 and up, long-clickable is always written. Below 26 it is written only when the
        // button is not interactive or a long-click listener exists, so a button with only a click
        // listener keeps its current long-click flag there.
        if (Build.VERSION.SDK_INT >= 26 || !interactive || hasLongClickListener) {
            button.setLongClickable(hasLongClickListener);
        }

        button.setImportantForAccessibility(interactive ? 1 : 2);
    }

    /**
     * Normalises the role to VIEWER, GUEST, MODERATOR, HOST, ADMIN or SUPPORT before storing it in
     * role. Input is trimmed and upper-cased with Locale.ROOT, so " host " becomes HOST, and
     * COHOST maps to GUEST. An empty string and any unknown name become VIEWER, including a name
     * that only shares a hash code with a known one.
     */
    public static final void setRole(String value) {
        String normalized = StringsKt.trim(value).toString().toUpperCase(Locale.ROOT);
        String resolved;
        switch (normalized.hashCode()) {
            case 0:
                resolved = "VIEWER";
                break;
            case 2223528:
                if (!normalized.equals("HOST")) {
                    resolved = "VIEWER";
                    break;
                }

                resolved = "HOST";
                break;
            case 62130991:
                if (!normalized.equals("ADMIN")) {
                    resolved = "VIEWER";
                    break;
                }

                resolved = "ADMIN";
                break;
            case 68171192:
                if (!normalized.equals("GUEST")) {
                    resolved = "VIEWER";
                    break;
                }

                resolved = "GUEST";
                break;
            case 781890789:
                if (normalized.equals("MODERATOR")) {
                    resolved = "MODERATOR";
                    break;
                }

                resolved = "VIEWER";
                break;
            case -1136784465:
                if (normalized.equals("SUPPORT")) {
                    resolved = "SUPPORT";
                    break;
                }

                resolved = "VIEWER";
                break;
            case -1763301870:
                resolved = "VIEWER";
                break;
            case 1993334804:
                // a co-host is treated as a guest
                if (normalized.equals("COHOST")) {
                    resolved = "GUEST";
                } else {
                    resolved = "VIEWER";
                }
                break;
            default:
                resolved = "VIEWER";

        }

        role = resolved;
    }

    @Nullable
    public static Dialog showConfirmDialog(Context context, @Nullable CharSequence title,
            @Nullable CharSequence message,
            CharSequence confirmLabel,
            String cancelLabel,
            @Nullable Action onCancel,
            Action onConfirm,
            int flags) {
        boolean destructive = (flags & 32) == 0;

        if ((flags & 64) != 0) {
            onCancel = null;
        }

        // Walks ContextWrapper base contexts until an Activity is found; a context that is neither
        // a wrapper nor an Activity ends the walk with null.
        Context current = context;
        Activity activity;
        while (true) {
            if (current == null) {
                activity = null;
                break;
            }
            if (current instanceof Activity) {
                activity = (Activity) current;
                break;
            }
            if (current instanceof ContextWrapper) {
                current = ((ContextWrapper) current).getBaseContext();
                continue;
            }
            current = null;
        }

        // A finishing or destroyed Activity gives null, so no window is shown for it.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            Dialog dialog = new Dialog(context, 2132018137);
            dialog.requestWindowFeature(1);
            Context dialogContext = dialog.getContext();
            Resources resources = dialogContext.getResources();
            BooleanHolder handled = new BooleanHolder();
            LinearLayout container = AppHelpers5.createLinearLayout(1, dialogContext);
            int padding = resources.getDimensionPixelSize(2131165417);
            container.setPaddingRelative(padding, padding, padding,
                    resources.getDimensionPixelSize(2131165447));
            float cornerRadius = resources.getDimension(2131165443);
            int surfaceColor = ContextCompat.getColor(dialogContext, 2131100064);
            GradientDrawable background = new GradientDrawable();
            background.setShape(0);
            background.setCornerRadius(cornerRadius);
            background.setColor(surfaceColor);
            container.setBackground(background);
            // Title and message views are added only for non-empty text, and the message gets a
            // top margin only when a title sits above it.
            if (title != null && title.length() != 0) {
                AppCompatTextView titleView = new AppCompatTextView(dialogContext);
                titleView.setText(title);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0F);
                titleView.setTypeface(Typeface.create("sans-serif-medium", 0));
                titleView.setTextColor(ContextCompat.getColor(dialogContext, 2131100069));
                ViewCompat.setAccessibilityHeading(titleView, true);
                container.addView(titleView, new LinearLayout.LayoutParams(-1, -2));
            }

            if (message != null && message.length() != 0) {
                AppCompatTextView messageView = new AppCompatTextView(dialogContext);
                messageView.setText(message);
                messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0F);
                messageView.setLineSpacing(0.0F, 1.2F);
                messageView.setTextColor(ContextCompat.getColor(dialogContext, 2131100070));
                LinearLayout.LayoutParams messageLayoutParams = new LinearLayout.LayoutParams(-1, -2);
                if (title != null && title.length() != 0) {
                    messageLayoutParams.topMargin = resources.getDimensionPixelSize(2131165448);
                }

                container.addView(messageView, messageLayoutParams);
            }

            FlowLayout2 buttonRow = new FlowLayout2(dialogContext);
            buttonRow.setLineAlignment(2);
            FtuiPill cancelPill = new FtuiPill(dialogContext);
            cancelPill.setPillStyle(2);
            cancelPill.setPillSize(2);
            cancelPill.setText(cancelLabel);
            // The cancel pill dismisses through DialogDismissListener. The confirm pill hands the
            // shared handled holder, the dialog and onConfirm to ActionPillListener.
            cancelPill.setOnClickListener(new DialogDismissListener(dialog, 9));
            buttonRow.addView(cancelPill);
            FtuiPill confirmPill = new FtuiPill(dialogContext);
            confirmPill.setPillStyle(0);
            confirmPill.setPillSize(2);
            if (destructive) {
                confirmPill.setAccentColor(ContextCompat.getColor(dialogContext, 2131100052));
            }

            confirmPill.setText(confirmLabel);
            confirmPill.setOnClickListener(new ActionPillListener(handled, dialog, onConfirm, 1));
            buttonRow.addView(confirmPill);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);
            rowParams.topMargin = resources.getDimensionPixelSize(2131165450);
            container.addView(buttonRow, rowParams);
            dialog.setContentView(container);
            if (title != null && title.length() != 0) {
                dialog.setTitle(title);
            }

            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            // Back press and outside touch both cancel the dialog, which reaches
            // DialogCancelListener with the same handled holder and the possibly nulled onCancel.
            dialog.setOnCancelListener(new DialogCancelListener(handled, onCancel));

            try {
                dialog.show();
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                // Width is the screen width minus twice a margin dimension, capped by a
                // maximum-width dimension. For a 1080 px screen, a 48 px margin and a 960 px cap,
                // min(1080 - 96, 960) = 960. The layout is applied after show() returns, and only
                // when a window exists.
                int widthPadding = resources.getDimensionPixelSize(2131165450) * 2;
                int width = Math.min(displayMetrics.widthPixels - widthPadding,
                        resources.getDimensionPixelSize(2131165416));
                Window window = dialog.getWindow();
                if (window != null) {
                    window.setLayout(width, -2);
                }

                return dialog;
            } catch (RuntimeException e) {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * relayViews, relayViewsB and relayViewsC each forward the same three views to
     * AppUtils.crossfadeViews unchanged.
     */
    public static final void relayViews(View a, View b, View monitor) {
        AppUtils.crossfadeViews(a, b, monitor);
    }

    /**
     * Converts with TypedValue.applyDimension unit 1 and the context's display metrics; the int
     * cast truncates the float result toward zero.
     */
    public static final int dpToPx(int dp, Context context) {
        return (int) TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
    }

    public static final void relayViewsB(View a, View b, View monitor) {
        AppUtils.crossfadeViews(a, b, monitor);
    }

    public static void addListenerOn(com.google.common.util.concurrent.ListenableFuture listenableFuture, ResultCallback callback,
            Executor exec) {
        // Guava's Futures.addCallback: the value goes to invoke(value, null) and a failure to
        // onFailure, on exec.
        com.google.common.util.concurrent.Futures.addCallback(listenableFuture, new com.google.common.util.concurrent.FutureCallback() {
            @Override
            public void onSuccess(Object result) {
                callback.invoke(result, null);
            }

            @Override
            public void onFailure(Throwable error) {
                callback.onFailure(error);
            }
        }, exec);
    }

    public static final void relayViewsC(View a, View b, View monitor) {
        AppUtils.crossfadeViews(a, b, monitor);
    }

    /**
     * Two lookups give the badge colour. The lower-cased type is first grouped into like, comment,
     * follow, mention or system, and the group then picks a fill colour. "POST_COMMENT" lowers to
     * post_comment, groups as comment and gets the comment fill, while an unknown type gets the
     * system fill. The stroke and text colours are the same for every type.
     */
    public static void styleNotificationType(TextView typeView, String type) {
        Context context = typeView.getContext();
        String lowerType = type.toLowerCase(Locale.ROOT);
        String category;
        switch (lowerType) {
            case "like":
            case "post_like":
            case "reaction":
                category = "like";
                break;
            case "comment":
            case "comment_reply":
            case "post_comment":
                category = "comment";
                break;
            case "comment_reaction":
                category = "like";
                break;
            case "follow":
            case "friend_request":
            case "friend_accept":
                category = "follow";
                break;
            case "mention":
                category = "mention";
                break;
            case "story_reaction":
                category = "like";
                break;
            default:
                category = "system";
        }

        int colorRes;
        switch (category) {
            case "comment":
                colorRes = 2131099694;
                break;
            case "like":
                colorRes = 2131099821;
                break;
            case "mention":
                colorRes = 2131099820;
                break;
            case "follow":
                colorRes = 2131099814;
                break;
            default:
                colorRes = 2131099698;
        }

        int fillColor = ContextCompat.getColor(context, colorRes);
        int strokeColor = ContextCompat.getColor(context, 2131099691);
        // The stroke is twice the display density in pixels, truncated and at least 1: density
        // 2.625 gives 5, and density 0.4 gives 0, which is raised to 1.
        int strokeWidth = (int) (context.getResources().getDisplayMetrics().density * 2.0F);
        if (strokeWidth < 1) {
            strokeWidth = 1;
        }

        GradientDrawable badge = new GradientDrawable();
        badge.setShape(1);
        badge.setColor(fillColor);
        badge.setStroke(strokeWidth, strokeColor);
        typeView.setBackground(badge);
        typeView.setTextColor(ContextCompat.getColor(context, 2131099819));
    }

    /**
     * Maps urgent to 1, high to 4, low to 72 and anything else to 24; priorityTitle formats this
     * number. A null priority throws from the string switch.
     */
    public static int priorityWeight(String priority) {
        int weight;
        switch (priority) {
            case "urgent":
                weight = 1;
                break;
            case "high":
                weight = 4;
                break;
            case "low":
                weight = 72;
                break;
            default:
                weight = 24;
        }

        return weight;
    }

    /**
     * Applies two independent colour filters from the accessibility preferences: a colour-blind
     * matrix on the window's decor view and a contrast matrix on the content view. Each step
     * catches Throwable on its own, so a failure in the first does not stop the second, and
     * neither failure reaches the caller.
     */
    public static void applyColorBlindFilter(Context ctx, Window win) {
        String modeKey = ctx.getApplicationContext()
                .getSharedPreferences("friendstime_accessibility", 0)
                .getString("color_blind_mode", null);
        ColorBlindMode selected = null;
        // A missing or unknown color_blind_mode key leaves selected null, which then becomes
        // ColorBlindMode.NONE.
        for (ColorBlindMode mode : ColorBlindMode.values()) {
            if (mode.key.equals(modeKey)) {
                selected = mode;
                break;
            }
        }
        if (selected == null) {
            selected = ColorBlindMode.NONE;
        }

        try {
            View decorView = win.getDecorView();
            ColorMatrixColorFilter filter;
            // Ordinal 0 gives no filter and clears the decor view's layer, and ordinals 1 to 3
            // pick a matrix from ResourceUtils. Any other ordinal throws into the catch below,
            // leaving the decor view as it was.
            switch (selected.ordinal()) {
                case 0:
                    filter = null;
                    break;
                case 1:
                    filter = new ColorMatrixColorFilter(new ColorMatrix(app.ui.ResourceUtils.protanopiaMatrix));
                    break;
                case 2:
                    filter = new ColorMatrixColorFilter(new ColorMatrix(app.ui.ResourceUtils.deuteranopiaMatrix));
                    break;
                case 3:
                    filter = new ColorMatrixColorFilter(new ColorMatrix(app.ui.ResourceUtils.tritanopiaMatrix));
                    break;
                default:
                    throw new ExceptionWithCode(false);
            }

            if (filter == null) {
                decorView.setLayerType(0, null);
            } else {
                Paint paint = new Paint();
                paint.setColorFilter(filter);
                decorView.setLayerType(2, paint);
            }
        } catch (Throwable e) {
        }

        try {
            boolean highContrast = ctx.getApplicationContext()
                    .getSharedPreferences("friendstime_accessibility", 0)
                    .getBoolean("high_contrast", false);
            View content = win.findViewById(android.R.id.content);
            if (content != null) {
                if (!highContrast) {
                    if (content.getLayerType() != 0) {
                        content.setLayerType(0, null);
                    }
                } else {
                    // raise contrast by 1.5x around mid-grey
                    ColorMatrix matrix = new ColorMatrix(new float[]{1.5F, 0.0F, 0.0F, 0.0F, -63.75F, 0.0F, 1.5F,
                            0.0F, 0.0F, -63.75F, 0.0F, 0.0F, 1.5F, 0.0F, -63.75F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F});
                    Paint paint = new Paint();
                    paint.setColorFilter(new ColorMatrixColorFilter(matrix));
                    content.setLayerType(2, paint);
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Weight 1, which only urgent gives, uses a string without a number. Every other priority
     * formats its weight into a second string; high, for example, gives 4.
     */
    public static String priorityTitle(Context context, String priority) {
        int weight = priorityWeight(priority);
        if (weight == 1) {
            return context.getString(2131963931);
        }

        return context.getString(2131963930, Integer.valueOf(weight));
    }

    /**
     * Wraps and mutates the button's drawable, then tints it. A stateful list is resolved to one
     * colour against the layout's states followed by the button's, as in tintEndIcon. A null or
     * non-stateful list is applied as it is, so null clears the tint list. tintMode is applied
     * only when non-null, and the drawable is set back only if the button does not already hold
     * it.
     */
    public static void tintIcon(TextInputLayout textInputLayout,
            CheckableImageButton button,
            @Nullable ColorStateList stateList,
            PorterDuff.Mode tintMode) {
        Drawable drawable = button.getDrawable();
        if (drawable != null) {
            drawable = DrawableCompat.wrap(drawable).mutate();
            if (stateList != null && stateList.isStateful()) {
                int[] stateFieldContainer = textInputLayout.getDrawableState();
                int[] stateButton = button.getDrawableState();
                int stateContainerLength = stateFieldContainer.length;
                int[] mergedState = Arrays.copyOf(stateFieldContainer,
                        stateContainerLength + stateButton.length);
                System.arraycopy(stateButton, 0, mergedState, stateContainerLength,
                        stateButton.length);
                int newColor = stateList.getColorForState(mergedState, stateList.getDefaultColor());
                drawable.setTintList(ColorStateList.valueOf(newColor));
            } else {
                drawable.setTintList(stateList);
            }

            if (tintMode != null) {
                drawable.setTintMode(tintMode);
            }
        }

        if (button.getDrawable() != drawable) {
            button.setImageDrawable(drawable);
        }
    }

    /**
     * Walks indices from the end down to last + 1 and removes the elements op accepts. It then
     * removes every element from last - 1 down to first without testing, and keeps the element at
     * last. Working downward keeps the indices still to be visited valid. With size 10, first 2
     * and last 5, indices 9 to 6 are tested and 4, 3 and 2 are removed unconditionally.
     */
    public static void removeMatchingInRange(List list, ObjectPredicate op, int first, int last) {
        for (int i = list.size() - 1; i > last; --i) {
            if (op.apply(list.get(i))) {
                list.remove(i);
            }
        }

        for (int i = last - 1; i >= first; --i) {
            list.remove(i);
        }

    }

    /**
     * True only during a login flow that is neither offline nor queued, and only for HTTP 401.
     * Then a null or blank message counts, as does one passing Intrinsics.areEqual with "session_invalid".
     */
    public static final boolean isSessionInvalid(int responseCode, String message, boolean offlineMode, boolean queued, boolean isLoginFlow) {
        if (!offlineMode && !queued && isLoginFlow) {
            if (responseCode != 401) {
                return false;
            } else {
                return message == null || StringUtils.isBlank(message)
                        || Intrinsics.areEqual(message, "session_invalid");
            }
        } else {
            return false;
        }
    }

    /**
     * Turns a raw location track into LocationFix values. Fixes with NaN coordinates or
     * non-positive accuracy are dropped, and the rest are sorted with SortComparator3(14). With
     * two or more fixes, each axis is Kalman-filtered forward and smoothed backward in a local
     * metre grid. Mocked fixes take part in filtering but are left out of the result. With fewer
     * than two fixes there is no filtering, and the unmocked ones are returned with accuracy
     * truncated to int.
     */
    public static ArrayList smoothTrack(ArrayList points) {
        ArrayList validFixes = new ArrayList();

        for (Object fix : points) {
            RawLocation location = (RawLocation) fix;
            if (!Double.isNaN(location.latitude) && !Double.isNaN(location.longitude)
                    && location.accuracy > 0.0D) {
                validFixes.add(fix);
            }
        }

        List sanitised = CollectionsKt.sortedWith(validFixes, new SortComparator3(14));
        if (sanitised.size() < 2) {
            ArrayList unmocked = new ArrayList();

            for (Object item : sanitised) {
                if (!((RawLocation) item).mocked) {
                    unmocked.add(item);
                }
            }

            ArrayList result = new ArrayList(CollectionsKt.collectionSizeOrDefault(unmocked, 10));

            for (Object item : unmocked) {
                RawLocation location = (RawLocation) item;
                result.add(new LocationFix(location.latitude, location.longitude, (int) location.accuracy,
                        location.timestamp));
            }

            return result;
        }

        // The first sorted fix is the grid origin. East metres are (lng - lng0) * cos(lat0) *
        // 111320, and north metres are (lat - lat0) * 110540. At lat0 = 60 degrees cos is 0.5, so
        // 0.0001 degrees of longitude is 5.566 m east.
        double latReference = ((RawLocation) sanitised.get(0)).latitude;
        double lngReference = ((RawLocation) sanitised.get(0)).longitude;
        double metersPerLng = Math.cos(Math.toRadians(latReference)) * 111320.0D;
        int n = sanitised.size();
        // For each axis and fix k, x holds [pos, vel] at k*2 and k*2+1, and sCov holds the 2x2
        // covariance [p00, p01, p10, p11] from k*4. The forward pass fills both with filtered
        // values. The backward pass overwrites x and sCov's position variance with smoothed
        // values, reading pPred and pPredCov for the predictions.
        double[][] x = new double[2][];

        for (int i = 0; i < 2; ++i) {
            x[i] = new double[n * 2];
        }

        double[][] sCov = new double[2][];

        for (int i = 0; i < 2; ++i) {
            sCov[i] = new double[n * 4];
        }

        double[][] pPred = new double[2][];

        for (int i = 0; i < 2; ++i) {
            pPred[i] = new double[n * 2];
        }

        double[][] pPredCov = new double[2][];

        for (int i = 0; i < 2; ++i) {
            pPredCov[i] = new double[n * 4];
        }

        // Per axis (east, north in metres): constant-velocity Kalman filter forwards,
        // then a fixed-interval smoother backwards over the filtered states.
        for (int dim = 0; dim < 2; ++dim) {
            double pos = dim == 0 ? (((RawLocation) sanitised.get(0)).longitude - lngReference) * metersPerLng
                    : (((RawLocation) sanitised.get(0)).latitude - latReference) * 110540.0D;
            // The initial state is the first fix's position (0 at the origin), velocity 0,
            // position variance equal to accuracy squared, velocity variance 1600 and no cross
            // terms.
            double firstAccuracy = ((RawLocation) sanitised.get(0)).accuracy;
            double p00 = ((RawLocation) sanitised.get(0)).accuracy * firstAccuracy;
            double p11 = 1600.0D;
            double vel = 0.0D;
            double p10 = 0.0D;
            double p01 = 0.0D;

            for (int k = 0; k < n; ++k) {
                if (k > 0) {
                    // dt is in seconds between consecutive sorted fixes, with 0 and 600 as the
                    // bounds given to AppUtils6.coerceDouble.
                    double dt = AppUtils6.coerceDouble((((RawLocation) sanitised.get(k)).timestamp
                            - ((RawLocation) sanitised.get(k - 1)).timestamp) / 1000.0D, 0.0D, 600.0D);
                    pos = dt * vel + pos;
                    // Process noise for a random acceleration with variance 0.36: position gets
                    // 0.36 dt^4 / 4, the cross terms 0.36 dt^3 / 2 and velocity 0.36 dt^2. For dt
                    // = 2, each of the three is 1.44.
                    double qAccel = 0.36D * dt * dt;
                    double q11x = qAccel * dt;
                    double q12 = q11x / 2.0D;
                    // p00 must be updated before p01 and p10 because it reads their old values,
                    // and p11 is raised last because all three read the old p11.
                    p00 = dt * dt * p11 + ((p10 + p01) * dt + p00) + q11x * dt / 4.0D;
                    double dtP11 = dt * p11;
                    p01 = p01 + dtP11 + q12;
                    p10 = p10 + dtP11 + q12;
                    p11 += qAccel;
                }

                // The prediction is stored before the measurement update; at k = 0 it is just the
                // initial state.
                pPred[dim][k * 2] = pos;
                pPred[dim][k * 2 + 1] = vel;
                pPredCov[dim][k * 4] = p00;
                pPredCov[dim][k * 4 + 1] = p01;
                pPredCov[dim][k * 4 + 2] = p10;
                pPredCov[dim][k * 4 + 3] = p11;
                double accuracy = ((RawLocation) sanitised.get(k)).accuracy;
                double sMeasVar = ((RawLocation) sanitised.get(k)).accuracy * accuracy;
                double measured;
                if (dim == 0) {
                    measured = (((RawLocation) sanitised.get(k)).longitude - lngReference) * metersPerLng;
                } else {
                    measured = (((RawLocation) sanitised.get(k)).latitude - latReference) * 110540.0D;
                }

                double innovation = measured - pos;
                double v2 = innovation * innovation;
                // With p00 + R = 25, the threshold is 225. An innovation of 30 squares to 900,
                // which exceeds 225, so R is multiplied by 900 / 225 = 4. An innovation of 10
                // squares to 100, and R is used unchanged.
                double yThresh = (p00 + sMeasVar) * 9.0D;
                // outliers beyond three sigma get a proportionally inflated measurement variance
                double s = p00 + (v2 > yThresh ? v2 / yThresh * sMeasVar : sMeasVar);
                // Gains for position and velocity. The covariance update below reads the old p00
                // and p01: newP00 and newP01 wait in locals while p10 and p11 are updated from the
                // old values.
                double kGain0 = p00 / s;
                double kGain1 = p10 / s;
                pos = kGain0 * innovation + pos;
                vel = innovation * kGain1 + vel;
                double keep = 1.0D - kGain0;
                double newP00 = keep * p00;
                double newP01 = keep * p01;
                p10 -= p00 * kGain1;
                p11 -= kGain1 * p01;
                x[dim][k * 2] = pos;
                x[dim][k * 2 + 1] = vel;
                sCov[dim][k * 4] = newP00;
                sCov[dim][k * 4 + 1] = newP01;
                sCov[dim][k * 4 + 2] = p10;
                sCov[dim][k * 4 + 3] = p11;
                p00 = newP00;
                p01 = newP01;
            }

            // Backward pass from the second-last fix to the first. x[next] already holds the
            // smoothed state, so each step corrects fix k by G times the difference between the
            // smoothed and predicted states at next. G = P_k F^T inverse(Ppred_next), where F is
            // the constant-velocity transition over dts.
            for (int k = n - 2; -1 < k; --k) {
                int next = k + 1;
                double dts = AppUtils6.coerceDouble((((RawLocation) sanitised.get(next)).timestamp
                        - ((RawLocation) sanitised.get(k)).timestamp) / 1000.0D, 0.0D, 600.0D);
                double pk00 = sCov[dim][k * 4];
                double pk01 = sCov[dim][k * 4 + 1];
                double pk10 = sCov[dim][k * 4 + 2];
                double pk11 = sCov[dim][k * 4 + 3];
                // xr0Pred and xr1Pred, together with pk01 and pk11, are the entries of P_k F^T
                // used in the gain.
                double xr0Pred = pk01 * dts + pk00;
                double pddx00 = pPredCov[dim][next * 4];
                double xr1Pred = dts * pk11 + pk10;
                double pddx01 = pPredCov[dim][next * 4 + 1];
                double pddx10 = pPredCov[dim][next * 4 + 2];
                double pddx11 = pPredCov[dim][next * 4 + 3];
                double det = pddx00 * pddx11 - pddx01 * pddx10;
                // A near-singular predicted covariance, with |det| < 1e-9, skips the step and
                // leaves fix k at its filtered values.
                if (!(Math.abs(det) < 1.0E-9D)) {
                    double invDet00 = pddx11 / det;
                    double invDet01 = -pddx01 / det;
                    double invDet10 = -pddx10 / det;
                    double invDet11 = pddx00 / det;
                    double gk0 = pk01 * invDet10 + xr0Pred * invDet00;
                    double dzx0a = x[dim][next * 2] - pPred[dim][next * 2];
                    double dzx1a = x[dim][next * 2 + 1] - pPred[dim][next * 2 + 1];
                    x[dim][k * 2] = (pk01 * invDet11 + xr0Pred * invDet01) * dzx1a + gk0 * dzx0a + x[dim][k * 2];
                    x[dim][k * 2 + 1] = (pk11 * invDet11 + invDet01 * xr1Pred) * dzx1a
                            + (invDet10 * pk11 + xr1Pred * invDet00) * dzx0a + x[dim][k * 2 + 1];
                    // Only the position variance is refreshed, as pk00 + gk0^2 times (smoothed
                    // minus predicted variance at next), with a floor of 1. The other covariance
                    // entries keep their filtered values.
                    double sxNew00 = gk0 * gk0 * (sCov[dim][next * 4] - pddx00) + pk00;
                    if (sxNew00 < 1.0D) {
                        sxNew00 = 1.0D;
                    }

                    sCov[dim][k * 4] = sxNew00;
                }
            }
        }

        ArrayList smoothed = new ArrayList();

        for (int outIdx = 0; outIdx < n; ++outIdx) {
            if (!((RawLocation) sanitised.get(outIdx)).mocked) {
                double transX = x[0][outIdx * 2];
                double transY = x[1][outIdx * 2];
                // Output accuracy is the square root of the summed east and north position
                // variances. It goes to AppUtils6.coerceDouble with 15 as the lower bound and the
                // larger of 15 and the fix's own accuracy as the upper bound, then is truncated to
                // int.
                double dOut = Math.sqrt(sCov[0][outIdx * 4] + sCov[1][outIdx * 4]);
                double rawAcc = ((RawLocation) sanitised.get(outIdx)).accuracy;
                double accClamped = AppUtils6.coerceDouble(dOut, 15.0D, rawAcc < 15.0D ? 15.0D : rawAcc);
                long ts = ((RawLocation) sanitised.get(outIdx)).timestamp;
                // Metres convert back to degrees with the same factors and origin as the forward
                // projection.
                smoothed.add(new LocationFix(transY / 110540.0D + latReference,
                        transX / metersPerLng + lngReference, (int) accClamped, ts));
            }
        }

        return smoothed;
    }

    /**
     * Resets the container to an unpadded, vertical, centred layout and shows one EmptyStateView
     * in it. Only the first child is checked for reuse; if it is not an EmptyStateView, a new one
     * is appended after any existing children. Returns the updated view, or null for a null
     * container.
     */
    @Nullable
    public static EmptyStateView showState(@Nullable LinearLayout container,
            int iconResId,
            @Nullable String title,
            @Nullable String message,
            @Nullable String actionText,
            @Nullable Action onAction) {
        if (container == null) {
            return null;
        } else {
            container.setPadding(0, 0, 0, 0);
            container.setOrientation(LinearLayout.VERTICAL);
            container.setGravity(Gravity.CENTER);
            EmptyStateView emptyStateView = null;
            View firstChild = container.getChildAt(0);
            if (firstChild instanceof EmptyStateView) {
                emptyStateView = (EmptyStateView) firstChild;
            }

            if (emptyStateView == null) {
                emptyStateView = new EmptyStateView(container.getContext(), null, 6);
                emptyStateView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                container.addView(emptyStateView);
            }

            emptyStateView.showState(iconResId, title, message, actionText, onAction);
            return emptyStateView;
        }
    }

    /**
     * Pairs a ticket status with display text and a colour. Known statuses get their own string
     * and colour, and any other status shows its upper-cased value with a fallback colour. A
     * non-blank statusLabel replaces the text, upper-cased, but never the colour: status "open"
     * with label "waiting" gives WAITING in the open colour.
     */
    public static Pair2 statusChip(Context context, SupportTicket ticket) {
        String statusLabel = ticket.statusLabel;
        String status = ticket.status;
        Pair2 chip;

        switch (status) {
            case "closed": {
                String text = context.getString(2131963922);
                Integer color = ContextCompat.getColor(context, 2131099955);
                chip = new Pair2(text, color);
                break;
            }
            case "in_progress": {
                String text = context.getString(2131963923);
                Integer color = ContextCompat.getColor(context, 2131099888);
                chip = new Pair2(text, color);
                break;
            }
            case "answered": {
                String text = context.getString(2131963921);
                Integer color = ContextCompat.getColor(context, 2131099715);
                chip = new Pair2(text, color);
                break;
            }
            case "resolved": {
                String text = context.getString(2131963929);
                Integer color = ContextCompat.getColor(context, 2131099814);
                chip = new Pair2(text, color);
                break;
            }
            case "open": {
                String text = context.getString(2131963924);
                Integer color = ContextCompat.getColor(context, 2131100085);
                chip = new Pair2(text, color);
                break;
            }
            default: {
                String text = status.toUpperCase(Locale.ROOT);
                Integer color = ContextCompat.getColor(context, 2131099971);
                chip = new Pair2(text, color);
                break;
            }
        }

        String text = (String) chip.first;
        int color = ((Number) chip.second).intValue();
        if (!StringUtils.isBlank(statusLabel)) {
            text = statusLabel.toUpperCase(Locale.ROOT);
        }

        Integer boxedColor = color;
        return new Pair2(text, boxedColor);
    }

    /**
     * Shows the same empty state without an action button, since actionText and onAction are
     * passed as null.
     */
    public static void showEmptyStateSimple(LinearLayout container, int iconResId, String title, String message) {
        showState(container, iconResId, title, message, null, null);
    }

    /**
     * Names every element whose bit is set in expected but clear in fields, then always throws
     * MissingFieldException with those names. fields 0b101 with expected 0b111 leaves 0b010, so
     * only element 1 is listed. All 32 bits are checked from the low bit up, so names follow
     * element index order.
     */
    public static final void throwMissingFields(SerialDescriptor descriptor, int fields, int expected) {
        ArrayList missingFields = new ArrayList();
        int missing = ~fields & expected;

        for (int index = 0; index < 32; ++index) {
            if ((missing & 1) != 0) {
                missingFields.add(descriptor.getElementName(index));
            }

            missing >>>= 1;
        }

        throw new kotlinx.serialization.MissingFieldException(missingFields, descriptor.getSerialName());
    }

    /**
     * Shows a retry empty state whose title and description depend on connectivity. The state
     * counts as online unless a ConnectivityManager is present and reports no active network, no
     * capabilities, or lacks capability 12 or 16. A missing manager, or any Throwable during the
     * check, keeps the online wording.
     */
    public static final void showNetworkError(@Nullable LinearLayout container, Action onRetry) {
        if (container == null) {
            return;
        }

        Context ctx = container.getContext();
        boolean online = true;
        try {
            Object service = ctx.getSystemService("connectivity");
            ConnectivityManager manager;
            if (service instanceof ConnectivityManager) {
                manager = (ConnectivityManager) service;
            } else {
                manager = null;
            }
            if (manager != null) {
                Network network = manager.getActiveNetwork();
                if (network != null) {
                    NetworkCapabilities caps = manager.getNetworkCapabilities(network);
                    if (caps == null || !caps.hasCapability(12) || !caps.hasCapability(16)) {
                        online = false;
                    }
                } else {
                    online = false;
                }
            }
        } catch (Throwable e) {
        }

        String titleText = ctx.getString(online ? 2131953333 : 2131960287);
        String desc = ctx.getString(online ? 2131953332 : 2131960286);
        showState(container, 2131231317, titleText, desc, ctx.getString(2131960285), onRetry);
    }

    /**
     * Maps HashKind ordinals 1 to 5 to the Mac algorithm names below. Ordinal 0 and any higher
     * ordinal throw NoSuchAlgorithmException naming the hash. Because the mapping follows
     * HashKind's declaration order, reordering that enum changes the result.
     */
    public static String hmacAlgorithmName(HashKind hash) throws NoSuchAlgorithmException {
        String name;
        switch (hash.ordinal()) {
            case 1:
                name = "HmacSha1";
                break;
            case 2:
                name = "HmacSha384";
                break;
            case 3:
                name = "HmacSha256";
                break;
            case 4:
                name = "HmacSha512";
                break;
            case 5:
                name = "HmacSha224";
                break;
            default:
                throw new NoSuchAlgorithmException("hash unsupported for HMAC: " + hash);
        }
        return name;
    }

    /**
     * Builds the half-open range message: (5, 5) gives "Random range is empty: [5, 5).".
     */
    public static final String randomRangeMessage(Number a, Number b) {
        return "Random range is empty: [" + a + ", " + b + ").";
    }

    /** Guava's Futures.transform with the direct executor: the future's value mapped by callbackMapper. */
    public static com.google.common.util.concurrent.ListenableFuture bindFutureCallback(com.google.common.util.concurrent.ListenableFuture future, Mapper callbackMapper) {
        return com.google.common.util.concurrent.Futures.transform(future, callbackMapper::apply, com.google.common.util.concurrent.MoreExecutors.directExecutor());
    }

    // Writes the trie node for byteStrings[from, to) at the given byte offset; child nodes are
    // collected in a separate buffer and appended after this node.
    public static void encodeOptionTrie(long nodeOffset, okio.Buffer trieBytes, int byteStringOffset,
            ArrayList byteStrings,
            int from,
            int to,
            ArrayList trieIntsLike) throws java.io.IOException {
        // Layout in ints: a select node is [n, prefixIndex, n bytes, n entries], and a scan node
        // is [-k, prefixIndex, k bytes, 1 entry]. An entry of 0 or more is a caller option index;
        // a negative entry is minus a child node's absolute int position. Options ["ab", "ac"]
        // give [-1, -1, 97, -4, 2, -1, 98, 99, 0, 1]: a scan over 'a' pointing to position 4, then
        // a select on 'b' and 'c' leading to options 0 and 1.
        if (from < to) {
            for (int i = from; i < to; i++) {
                // Every string in the range must have size() >= byteStringOffset. The range must be
                // sorted, so that equal getByte(byteStringOffset) values sit next to each other.
                if (((okio.ByteString) byteStrings.get(i)).size() < byteStringOffset) {
                    MultiTypeHandler.throwIllegalArgumentMessage("Failed requirement.");
                    return;
                }
            }

            okio.ByteString fromString = (okio.ByteString) byteStrings.get(from);
            okio.ByteString lastString = (okio.ByteString) byteStrings.get(to - 1);
            int prefixIndex;
            // A string whose size() equals the offset sorts first in the range. Its caller index
            // becomes this node's prefixIndex and it leaves the range. -1 means no such string.
            if (byteStringOffset == fromString.size()) {
                prefixIndex = ((Number) trieIntsLike.get(from)).intValue();
                from++;
                fromString = (okio.ByteString) byteStrings.get(from);
            } else {
                prefixIndex = -1;
            }

            if (fromString.getByte(byteStringOffset) != lastString.getByte(byteStringOffset)) {
                // select node: one branch per distinct byte at this offset
                int selectChoiceCount = 1;
                for (int i = from + 1; i < to; i++) {
                    if (((okio.ByteString) byteStrings.get(i - 1)).getByte(byteStringOffset)
                            != ((okio.ByteString) byteStrings.get(i)).getByte(byteStringOffset)) {
                        selectChoiceCount++;
                    }
                }

                // Children start after this node. The ints already in trieBytes plus nodeOffset
                // give this node's position, and 2 header ints, n bytes and n entries follow it.
                // In the example, 0 + 4 + 2 + 2 * 2 = 10.
                long childNodesOffset = trieBytes.size() / 4L + nodeOffset + 2L + selectChoiceCount * 2;
                trieBytes.writeInt(selectChoiceCount);
                trieBytes.writeInt(prefixIndex);

                for (int i = from; i < to; i++) {
                    byte rangeByte = ((okio.ByteString) byteStrings.get(i)).getByte(byteStringOffset);
                    // Each distinct byte is written once, in sorted order, masked to 0..255 so
                    // that bytes above 0x7f are not written as negative ints.
                    if (i == from || rangeByte != ((okio.ByteString) byteStrings.get(i - 1)).getByte(byteStringOffset)) {
                        trieBytes.writeInt(rangeByte & 0xff);
                    }
                }

                okio.Buffer childNodes = new okio.Buffer();
                int rangeEnd;
                for (; from < to; from = rangeEnd) {
                    byte rangeByte = ((okio.ByteString) byteStrings.get(from)).getByte(byteStringOffset);
                    // Finds the run [from, rangeEnd) of strings that share this byte; afterwards,
                    // rangeStart == rangeEnd means the run holds a single string.
                    int rangeStart = rangeEnd = from + 1;
                    while (true) {
                        if (rangeEnd >= to) {
                            rangeEnd = to;
                            break;
                        }
                        if (rangeByte != ((okio.ByteString) byteStrings.get(rangeEnd)).getByte(byteStringOffset)) {
                            break;
                        }
                        rangeEnd++;
                    }

                    // A group of exactly one string whose size() ends right after this offset stores
                    // its option index directly instead of a child node.
                    if (rangeStart == rangeEnd && byteStringOffset + 1 == ((okio.ByteString) byteStrings.get(from)).size()) {
                        trieBytes.writeInt(((Number) trieIntsLike.get(from)).intValue());
                    } else {
                        // The child's position is childNodesOffset plus whatever earlier siblings
                        // already wrote to childNodes. Negating it marks the entry as a node
                        // reference rather than an option index.
                        trieBytes.writeInt((int) (childNodes.size() / 4L + childNodesOffset) * -1);
                        encodeOptionTrie(childNodesOffset, childNodes, byteStringOffset + 1, byteStrings, from,
                                rangeEnd, trieIntsLike);
                    }
                }

                // Children are appended directly after this node, which is where the offsets
                // computed above assumed they would be.
                trieBytes.writeAll(childNodes);
                return;
            }

            // scan node: a common prefix shared by every string in the range
            int min = Math.min(fromString.size(), lastString.size());
            int scanByteCount = 0;
            // Counts shared bytes from the current offset. Comparing only the first and last
            // strings is enough because the range is sorted, so every string between them shares
            // their common prefix.
            for (int i = byteStringOffset; i < min && fromString.getByte(i) == lastString.getByte(i); i++) {
                scanByteCount++;
            }

            // Same layout arithmetic as for select nodes, with k scanned bytes and one entry:
            // position + 2 + k + 1. In the example, 0 + 0 + 2 + 1 + 1 = 4.
            long childNodesOffset = trieBytes.size() / 4L + nodeOffset + 2L + scanByteCount + 1L;
            trieBytes.writeInt(-scanByteCount);
            trieBytes.writeInt(prefixIndex);
            int prefixEnd = byteStringOffset + scanByteCount;
            for (; byteStringOffset < prefixEnd; byteStringOffset++) {
                trieBytes.writeInt(fromString.getByte(byteStringOffset) & 0xff);
            }

            // A single remaining string must have size() exactly at the end of the scanned run, or
            // the check fails.
            if (from + 1 == to) {
                if (prefixEnd == ((okio.ByteString) byteStrings.get(from)).size()) {
                    trieBytes.writeInt(((Number) trieIntsLike.get(from)).intValue());
                    return;
                }
                MultiTypeHandler.throwIllegalStateMessage("Check failed.");
                return;
            }

            okio.Buffer childNodes = new okio.Buffer();
            trieBytes.writeInt((int) (childNodes.size() / 4L + childNodesOffset) * -1);
            encodeOptionTrie(childNodesOffset, childNodes, prefixEnd, byteStrings, from, to, trieIntsLike);
            trieBytes.writeAll(childNodes);
            return;
        }
        // An empty range, from >= to, also fails the requirement.
        MultiTypeHandler.throwIllegalArgumentMessage("Failed requirement.");
    }

    /**
     * An unfocusable button gets null, which clears its tooltip. On API 26 and up the platform
     * tooltip is set directly. Below that, TooltipCompat is used only when no long-click listener
     * is given; otherwise the tooltip is left unchanged.
     */
    public static void setTooltip(CheckableImageButton button,
            @Nullable View.OnLongClickListener longClick,
            @Nullable CharSequence tooltipText) {
        CharSequence text = tooltipText;
        if (!button.isFocusable()) {
            text = null;
        }

        if (Build.VERSION.SDK_INT >= 26) {
            button.setTooltipText(text);
        } else if (longClick == null) {
            TooltipCompat.setTooltipText(button, text);
        }

    }

    /**
     * True if isLocked, isElevated or isPrivileged is set; hasLockAccess checks isGlobal instead
     * of isLocked. Neither looks at role.
     */
    public static final boolean hasElevatedAccess() {
        return isLocked || isElevated || isPrivileged;
    }

    /**
     * Guava's ImmutableList.copyOf: collections are copied, other iterables are read once, in
     * order.
     */
    public static CallbackHandler2 immutableListOf(Iterable iter) {
        com.google.common.collect.ImmutableList items = com.google.common.collect.ImmutableList.copyOf(iter);
        return new CallbackHandler2(27, items);
    }

    public static final boolean hasLockAccess() {
        return isGlobal || isElevated || isPrivileged;
    }

    /**
     * Returns ctx itself when neither the stored font scale nor NavState.densityPercent differs
     * from 1 by at least 0.001. Otherwise it returns a configuration context with adjusted
     * fontScale and densityDpi. The font percent comes from font_scale_pct in the accessibility
     * preferences when that is at least 85. If not, it comes from font_scale in the user
     * preferences, defaulting to 100. Either value goes to AppUtils6.coerceInt with 85 and 130 as
     * bounds.
     */
    public static Context scaledContext(Context ctx) {
        Context appContext = ctx.getApplicationContext();
        int fontPct = appContext.getSharedPreferences("friendstime_accessibility", 0).getInt("font_scale_pct", -1);
        float fontScale = (fontPct >= 85 ? AppUtils6.coerceInt(fontPct, 85, 130)
                : AppUtils6.coerceInt(ctx.getApplicationContext().getSharedPreferences("friendstime_user_prefs", 0)
                        .getInt("font_scale", 100), 85, 130)) / 100.0F;
        float densityScale = 1.0F;

        try {
            // If densityPercent fails, the density scale stays at 1.0, so only font scaling can
            // apply.
            densityScale = NavState.densityPercent(ctx) / 100.0F;
        } catch (Throwable e) {
        }

        boolean fontChanged = Math.abs(fontScale - 1.0F) >= 0.001F;
        boolean densityChanged = Math.abs(densityScale - 1.0F) >= 0.001F;
        if (!fontChanged && !densityChanged) {
            return ctx;
        }

        Configuration configuration = new Configuration(ctx.getResources().getConfiguration());
        if (fontChanged) {
            float systemScale = 1.0F;

            try {
                systemScale = Resources.getSystem().getConfiguration().fontScale;
            } catch (Throwable e) {
            }

            // The app scale multiplies the system font scale instead of replacing it: a system
            // scale of 1.1 times an app scale of 1.2 gives 1.32. The product goes to
            // AppUtils6.coerceFloat with bounds 0.85 and 2.0, and a non-positive system scale
            // counts as 1.
            configuration.fontScale = AppUtils6.coerceFloat((systemScale > 0.0F ? systemScale : 1.0F) * fontScale,
                    0.85F, 2.0F);
        }

        if (densityChanged) {
            // densityDpi is scaled and truncated, so 420 * 0.9 gives 378. A result below 80 is not
            // applied, and the copied configuration keeps its value.
            int densityDpi = (int) (ctx.getResources().getConfiguration().densityDpi * densityScale);
            if (densityDpi >= 80) {
                configuration.densityDpi = densityDpi;
            }
        }

        return ctx.createConfigurationContext(configuration);
    }

    /**
     * roleRank("MODERATOR") is 2, so MODERATOR, HOST, SUPPORT and ADMIN pass, while GUEST and
     * VIEWER need isElevated or isPrivileged. isModerator applies the same rank test without those
     * flags.
     */
    public static final boolean canModerate() {
        return roleRank(role) >= roleRank("MODERATOR") || isElevated || isPrivileged;
    }

    public static final boolean isModerator() {
        return roleRank(role) >= roleRank("MODERATOR");
    }

    /**
     * Matches the category exactly and case-sensitively, with a fallback string for other values;
     * a null category throws from the string switch.
     */
    public static String emojiForCategory(String category) {
        String emoji;
        switch (category) {
            case "payment":
                emoji = "\ud83d\udcb3";
                break;
            case "abuse":
                emoji = "\ud83d\udea9";
                break;
            case "bug":
                emoji = "\ud83d\udc1b";
                break;
            case "account":
                emoji = "\ud83d\udc64";
                break;
            case "feature":
                emoji = "\ud83d\udca1";
                break;
            default:
                emoji = "\ud83d\udcac";
        }

        return emoji;
    }

    /**
     * The message uses the class's canonical name, e.g. "java.lang.String must be set".
     */
    public static void checkNotNull(Object reference, Class cls) {
        if (reference == null) {
            throw new IllegalStateException(cls.getCanonicalName() + " must be set");
        }
    }

    /**
     * (-3, "count") throws "count (-3) must be >= 0", while zero passes.
     */
    public static void requireNonNegative(long value, String name) {
        if (value < 0L) {
            throw new IllegalArgumentException(name + " (" + value + ") must be >= 0");
        }
    }

    public static void checkProvidesNonNull(Object obj) {
        if (obj == null) {
            SharedCallbacks.throwNull("Cannot return null from a non-@Nullable @Provides method");
        }
    }

    public static void checkRoundingExact(boolean exact) {
        if (!exact) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
    }

    // HKDF (RFC 5869): extract with the salt, then expand with the info until size bytes are produced.
    public static byte[] hkdfExpand(int size, String macAlgorithm, byte[] ikm, byte[] salt, byte[] info)
            throws InvalidKeyException {
        // The Mac comes from DispatcherSelector.ioInstance.dispatcher, looked up by algorithm
        // name. size is capped at 255 MAC lengths, which is 8160 bytes for a 32-byte MAC, since
        // the block counter below is one byte. An empty salt is replaced by mac-length zero bytes,
        // the RFC 5869 default.
        Mac mac = (Mac) DispatcherSelector.ioInstance.dispatcher.get(macAlgorithm);
        if (size > mac.getMacLength() * 255) {
            MultiHandler.throwGeneralSecurity("size too large");
            return null;
        }

        if (salt.length == 0) {
            mac.init(new SecretKeySpec(new byte[mac.getMacLength()], macAlgorithm));
        } else {
            mac.init(new SecretKeySpec(salt, macAlgorithm));
        }

        // prk is HMAC(salt, ikm); the same Mac is then re-keyed with prk for the expand loop.
        byte[] prk = mac.doFinal(ikm);
        byte[] output = new byte[size];
        mac.init(new SecretKeySpec(prk, macAlgorithm));
        byte[] block = new byte[0];
        int counter = 1;
        int offset = 0;

        // Block i is HMAC(prk, block i-1 || info || i), with block 0 empty. Full blocks are copied
        // while more bytes are needed, and the block that reaches size is copied only in part. For
        // size 40 with a 32-byte MAC, block 1 fills bytes 0 to 31 and block 2 supplies the last 8.
        while (true) {
            mac.update(block);
            mac.update(info);
            mac.update((byte) counter);
            block = mac.doFinal();
            if (block.length + offset >= size) {
                break;
            }
            System.arraycopy(block, 0, output, offset, block.length);
            offset += block.length;
            counter++;
        }

        System.arraycopy(block, 0, output, offset, size - offset);
        return output;
    }

    /**
     * Sums the lengths as a long so that a total past Integer.MAX_VALUE can be detected; total ==
     * (int) total is passed to AppUtils6.checkArgument with the message. The arrays are then
     * copied in argument order, so {1, 2} and {3} give {1, 2, 3}.
     */
    public static long[] concatLongArrays(long[]... arrays) {
        long total = 0L;
        for (long[] array : arrays) {
            total += (long) array.length;
        }

        int length = (int) total;
        AppUtils6.checkArgument(total, "the total number of elements (%s) in the arrays must fit in an int",
                total == length);
        long[] result = new long[length];
        int offset = 0;

        for (long[] array : arrays) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }

        return result;
    }

    /**
     * Indices 0 to 3, 5 and 6 pick the listed types; 4 and every other value give CENTER.
     */
    public static ImageView.ScaleType scaleTypeFor(int index) {
        switch (index) {
            case 0:
                return ImageView.ScaleType.FIT_XY;
            case 1:
                return ImageView.ScaleType.FIT_START;
            case 2:
                return ImageView.ScaleType.FIT_CENTER;
            case 3:
                return ImageView.ScaleType.FIT_END;
            case 5:
                return ImageView.ScaleType.CENTER_CROP;
            case 6:
                return ImageView.ScaleType.CENTER_INSIDE;
            default:
                return ImageView.ScaleType.CENTER;
        }
    }

    /**
     * Switches on hashCode, then confirms with equals. sad, wow, haha, love and angry get their
     * own strings, and anything else gets the fallback string, including a string that only shares
     * a hash code with one of them. Matching is case-sensitive, and a null type throws
     * NullPointerException from hashCode().
     */
    public static String reactionEmoji(String reactionType) {
        String emoji;
        switch (reactionType.hashCode()) {
            case 113622:
                if (!reactionType.equals("sad")) {
                    emoji = "\ud83d\udc4d";
                } else {
                    emoji = "\ud83d\ude22";
                }
                break;
            case 117919:
                if (!reactionType.equals("wow")) {
                    emoji = "\ud83d\udc4d";
                } else {
                    emoji = "\ud83d\ude2e";
                }
                break;
            case 3194802:
                if (!reactionType.equals("haha")) {
                    emoji = "\ud83d\udc4d";
                } else {
                    emoji = "\ud83d\ude02";
                }
                break;
            case 3321751:
                emoji = "\ud83d\udc4d";
                break;
            case 3327858:
                if (!reactionType.equals("love")) {
                    emoji = "\ud83d\udc4d";
                } else {
                    emoji = "\u2764\ufe0f";
                }
                break;
            case 92961185:
                if (!reactionType.equals("angry")) {
                    emoji = "\ud83d\udc4d";
                } else {
                    emoji = "\ud83d\ude21";
                }
                break;
            default:
                emoji = "\ud83d\udc4d";
        }

        return emoji;
    }

    @Nullable
    public static Object getDone(Future future) throws ExecutionException {
        if (future.isDone()) {
            boolean interrupted = false;

            while (true) {
                Object value;
                try {
                    value = future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                    continue;
                } catch (Throwable e) {
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }

                    throw e;
                }

                if (interrupted) {
                    Thread.currentThread().interrupt();
                }

                return value;
            }
        }
        MultiTypeHandler.throwIllegalStateMessage(
                AppHelpers4.formatWithPlaceholders("Future was expected to be done: %s", future));
        return null;
    }

    /**
     * Same TypedProvider cast and getVhClass() lookup as boxedClassOf, without mapping primitives
     * to wrapper classes.
     */
    public static final Class classOf(ExtendedCallback typeProvider) {
        return ((TypedProvider) typeProvider).getVhClass();
    }
}
