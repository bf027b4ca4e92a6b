/*
 * Static helpers for an Android app: argument and index checks that throw with formatted messages,
 * numeric coercion and parsing, Guava set and future helpers, dialog and empty-state builders, and
 * a preview line for message text. Small settings are kept in SharedPreferences: a vibration
 * pattern per contact and an instant-push switch, which startPushService and stopSofortPush read
 * and write. The static volatile fields at the end hold the current role and push state for the
 * whole process. setRole and setRoleAndFlags write them, and the role checks read them.
 * buildOptionsTrie sorts, indexes and prunes a set of byte-string options before buildTrie encodes
 * them as a flat int array. buildTrie relies on that sorted input. The many short methods at the
 * end hand their arguments unchanged to ft.DialogHelper or ConfirmDialog.
 */
package app.ui;

import app.core.Action;


import kotlin.text.Charsets;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.PathParser;
import androidx.core.view.ViewCompat;
import androidx.dynamicanimation.animation.SpringForce;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Multiset;
import com.google.common.collect.Sets;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import android.util.Log;

import kotlin.Unit;
import kotlin.comparisons.ComparisonsKt;

import okio.Buffer;
import kotlin.sequences.SequencesKt;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;
import kotlinx.serialization.internal.InlineClassDescriptorKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.InlineClassDescriptor;

import me.velrator.friendstime.EmptyStateView;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.SofortPushDienst;
import me.velrator.ftui.FtuiPill;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import app.core.ChatLoadCallback;
import app.core.DialogCancelListener;
import ft.DialogHelper;
import app.core.DismissCallback;
import app.core.IntArrayView;
import app.core.JsonConfig;
import app.core.LazyValue;
import app.core.ListUtils2;
import app.core.StringUtils;
import app.core.TaggedHolder;
import app.core.DialogFactory;
import app.core.HashUtils;
import app.core.IndexRange;
import app.core.IntRangeValue;
import app.core.ValueTransform;
import app.core.ThemeAttrs2;
import app.core.MediaParts;
import app.core.TextNormalizer;
import app.core.FlowLayout2;
import app.core.HttpClientProvider2;
import app.core.RequestHelpers;
import app.core.ResponseCallback4;
import app.core.UserProfile;
import app.core.BooleanHolder;
import me.velrator.ftui.FtuiCard;
import me.velrator.ftui.FtuiEmptyState;
import android.view.Gravity;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;

/**
 * Abstract only for the three instance hooks at the end; every other member is static and is used
 * without an instance.
 */
public abstract class FtUtils {
    /**
     * Zero passes. For n = -3 and label "count", the message reads "count (-3) must be >= 0".
     */
    public static void checkNonNegative(long n, String label) {
        if (n < 0) {
            throw new IllegalArgumentException(label + " (" + n + ") must be >= 0");
        }
    }
    /**
     * Stores a contact's vibration pattern under the key "m_" + contact id, the same file and key
     * that findHaptikState reads. Id 0 is skipped, which matches findHaptikState returning null
     * for 0. A null pattern removes the entry. Any exception is swallowed, including a
     * NullPointerException from a null context inside the try, so the caller gets no signal that
     * the write failed.
     */
    public static void storeHaptikState(Context context, int i, app.core.VibrationPattern haptikState) {
        if (i == 0) {
            return;
        }
        try {
            // Mode 0 is Context.MODE_PRIVATE. apply() writes to disk in the background, so the
            // call returns before the write finishes.
            SharedPreferences.Editor edit = context.getApplicationContext().getSharedPreferences("friendstime_kontakt_haptik", 0).edit();
            if (haptikState == null) {
                edit.remove("m_" + i);
            } else {
                edit.putInt("m_" + i, haptikState.id);
            }
            edit.apply();
        } catch (Throwable th) {
        }
    }
    public static void requireNotNullClass(Object obj) {
        // getClass() is called only to throw NullPointerException when obj is null; its result is
        // thrown away.
        obj.getClass();
    }
    /**
     * Does nothing for a finishing or destroyed activity. Each of the four buttons hands its own
     * index, 0 to 3, to the shared resultCallback.
     */
    public static void showBlockDialog(Activity activity, String str, ValueTransform resultCallback) {
        // Checked first, because a dialog cannot be shown on a finishing or destroyed activity; in
        // that case the caller never gets a callback.
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // The message string is formatted with str as its argument. All four buttons must be added
        // to this holder before the show() call at the end.
        TaggedHolder builder = DialogFactory.createDialog(activity, activity.getString(2131957995), activity.getString(2131957994, str), true);

        String string = activity.getString(2131957993);
        // resultCallback gets the index of the chosen button, 0 to 3 in the order shown.
        TaggedHolder.addButton$default(builder, 2131231330, string, true, null, null, (Action) () -> resultCallback.invoke(Integer.valueOf(0)), 24);
        String string2 = activity.getString(2131957990);
        TaggedHolder.addButton$default(builder, 2131231781, string2, true, null, null, (Action) () -> resultCallback.invoke(Integer.valueOf(1)), 24);
        String string3 = activity.getString(2131957992);
        TaggedHolder.addButton$default(builder, 2131231239, string3, true, null, null, (Action) () -> resultCallback.invoke(Integer.valueOf(2)), 24);
        String string4 = activity.getString(2131957991);
        TaggedHolder.addButton$default(builder, 2131231323, string4, true, null, null, (Action) () -> resultCallback.invoke(Integer.valueOf(3)), 24);
        builder.show();
    }
    public static void checkNotNullWithMessage(Object obj, Object obj2) {
        if (obj == null) {
            String valueOf = String.valueOf(obj2);
            throw new NullPointerException(valueOf);
        }
    }
    /**
     * Returns the shown dialog, or null when no live Activity sits behind context or when show()
     * throws. Only bits 0x20 and 0x40 of i are read. onConfirm runs after the dialog is dismissed
     * from the action pill. The cancel callback is handed to DialogCancelListener together with
     * the shared flag, for back press, a tap outside and the cancel pill.
     */
    public static Dialog showActionDialog(Context context, CharSequence title, CharSequence message, CharSequence actionText, String cancelText, MultiActionFunction onCancel, Action onConfirm, int i) {
        Activity activity;
        // Bit 0x20 of the defaults mask turns the accent colour off, bit 0x40 drops the cancel callback.
        boolean accent = (i & 32) == 0;
        MultiActionFunction cancelCallback = (i & 64) != 0 ? null : onCancel;
        Context activityContext = context;
        // Unwraps ContextWrapper base contexts until an Activity turns up. A context that is
        // neither an Activity nor a wrapper, or a null base, ends the walk with activity set to
        // null. Example: a ContextThemeWrapper around an Activity resolves to that Activity in one
        // step.
        while (true) {
            if (activityContext == null) {
                activity = null;
                break;
            } else if (activityContext instanceof Activity) {
                activity = (Activity) activityContext;
                break;
            } else {
                ContextWrapper contextWrapper = activityContext instanceof ContextWrapper ? (ContextWrapper) activityContext : null;
                Context activityContext2 = null;
                if (contextWrapper != null) {
                    activityContext2 = contextWrapper.getBaseContext();
                }
                activityContext = activityContext2;
            }
        }
        // No dialog has been created at this point, so callers must be ready for a null result.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        Dialog dialog = new Dialog(context, 2132018137);
        // 1 is Window.FEATURE_NO_TITLE. It must be requested before setContentView further down,
        // or the window rejects it.
        dialog.requestWindowFeature(1);
        // Resources and colours are taken from the dialog's own context, so they follow the theme
        // given to the Dialog.
        Context mContext = dialog.getContext();
        Resources resources = mContext.getResources();
        // One BooleanHolder is shared by the confirm listener and the cancel listener.
        BooleanHolder boolHolder = new BooleanHolder();
        // Root column of the card. The title, the message and then the pill row are added to it in
        // that order.
        LinearLayout linearLayout = HttpUrls.createVerticalLayout(1, mContext);

        int dimensionPixelSize = resources.getDimensionPixelSize(2131165417);
        int dimensionPixelSize2 = resources.getDimensionPixelSize(2131165447);
        // Start, top and end share one padding value; the bottom has its own.
        linearLayout.setPaddingRelative(dimensionPixelSize, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize2);
        float dimension = resources.getDimension(2131165443);
        int color = ContextCompat.getColor(mContext, 2131100063);
        // Rounded, filled rectangle used as the card background. It is set on the layout, not on
        // the window.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(dimension);
        gradientDrawable.setColor(color);
        linearLayout.setBackground(gradientDrawable);
        // The title and the message are each skipped when null or empty. The message gets a top
        // margin only when a title sits above it.
        if (title != null && title.length() != 0) {
            AppCompatTextView mTextView = new AppCompatTextView(mContext);
            mTextView.setText(title);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20.0f);
            mTextView.setTypeface(Typeface.create("sans-serif-medium", 0));
            mTextView.setTextColor(ContextCompat.getColor(mContext, 2131100068));
            // Marks the title as a heading for accessibility services.
            ViewCompat.setAccessibilityHeading(mTextView, true);
            linearLayout.addView(mTextView, new LinearLayout.LayoutParams(-1, -2));
        }
        if (message != null && message.length() != 0) {
            AppCompatTextView mTextView2 = new AppCompatTextView(mContext);
            mTextView2.setText(message);
            mTextView2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
            mTextView2.setLineSpacing(0.0f, 1.2f);
            mTextView2.setTextColor(ContextCompat.getColor(mContext, 2131100069));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            if (title != null && title.length() != 0) {
                layoutParams.topMargin = resources.getDimensionPixelSize(2131165448);
            }
            linearLayout.addView(mTextView2, layoutParams);
        }
        FlowLayout2 pillRow = new FlowLayout2(mContext);
        pillRow.setLineAlignment(2);
        FtuiPill pillWithText = new FtuiPill(mContext);
        pillWithText.setPillStyle(2);
        pillWithText.setPillSize(2);
        pillWithText.setText(cancelText);
        // Cancel goes through dialog.cancel(), so the cancel listener below runs cancelCallback.
        pillWithText.setOnClickListener(v -> dialog.cancel());
        pillRow.addView(pillWithText);
        FtuiPill pillWithText2 = new FtuiPill(mContext);
        pillWithText2.setPillStyle(0);
        pillWithText2.setPillSize(2);
        // When bit 0x20 is set, the confirm pill keeps the colour that comes from its style.
        if (accent) {
            pillWithText2.setAccentColor(ContextCompat.getColor(mContext, 2131100051));
        }
        pillWithText2.setText(actionText);
        // The flag is set first, so the dismissal never counts as a cancel.
        pillWithText2.setOnClickListener(v -> {
            boolHolder.value = true;
            dialog.dismiss();
            if (onConfirm != null) {
                onConfirm.invoke();
            }
        });
        pillRow.addView(pillWithText2);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, natural height.
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
        layoutParams2.topMargin = resources.getDimensionPixelSize(2131165450);
        linearLayout.addView(pillRow, layoutParams2);
        dialog.setContentView(linearLayout);
        if (title != null && title.length() != 0) {
            // The title is also stored on the dialog, even though FEATURE_NO_TITLE hides the title
            // bar.
            dialog.setTitle(title);
        }
        // Back press and taps outside both cancel the dialog, and so both go through the cancel
        // listener set next.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // The method reference adapts the callback to the listener's type. A null callback is
        // passed as null rather than wrapped.
        dialog.setOnCancelListener(new DialogCancelListener(boolHolder, cancelCallback == null ? null : cancelCallback::invoke));
        try {
            dialog.show();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            // Screen width less the margin dimension on each side, capped by a maximum width.
            // Example: 1080 px wide with a 48 px margin and a 960 px cap gives min(984, 960) =
            // 960.
            int mScreenWidth = displayMetrics.widthPixels - resources.getDimensionPixelSize(2131165450) * 2;
            int dimensionPixelSize3 = resources.getDimensionPixelSize(2131165416);
            int i6 = Math.min(mScreenWidth, dimensionPixelSize3);
            Window window = dialog.getWindow();
            if (window != null) {
                // Width as computed above, height WRAP_CONTENT; the window is resized only when it
                // exists.
                window.setLayout(i6, -2);
            }
            return dialog;
        } catch (RuntimeException unused2) {
            return null;
        }
    }

    /**
     * Levels of 1 and up pass. Zero or a negative level goes to ArgumentChecker.failArgument with
     * a message built from the value.
     */
    public static final void checkParallelism(int i) {
        if (i >= 1) {
            return;
        }
        ArgumentChecker.failArgument(AppUtils2.concatInt(i, "Expected positive parallelism level, but got "));
    }

    /**
     * Passes the three views unchanged to MediaUtils.animateVisibility. bindViewsB and bindViewsC
     * below do exactly the same.
     */
    public static final void bindViewsA(View view, View view2, View view3) {
        MediaUtils.animateVisibility(view, view2, view3);
    }

    /**
     * Position rule: 0 to i2 inclusive, so an index equal to the size passes, unlike
     * checkElementIndexSize. Example: (5, 5) passes, while (6, 5) throws with a message saying 6
     * exceeds size 5.
     */
    public static void checkElementIndex(int i, int i2) {
        if (i < 0 || i > i2) {
            throw new IndexOutOfBoundsException(badIndexMessage(i, i2, "index"));
        }
    }
    public static final void bindViewsB(View view, View view2, View view3) {
        MediaUtils.animateVisibility(view, view2, view3);
    }
    /**
     * Valid when 0 <= start <= end <= size. Start is checked against [0, size] first, then end.
     * Only when both are in range is their order reported. Example: (3, 2, 10) fails only the
     * order test, so the message says end 2 is less than start 3.
     */
    public static void checkPositionIndexes(int i, int i2, int i3) {
        if (i < 0 || i2 < i || i2 > i3) {
            String T;
            if (i < 0 || i > i3) {
                T = badIndexMessage(i, i3, "start index");
            } else if (i2 < 0 || i2 > i3) {
                T = badIndexMessage(i2, i3, "end index");
            } else {
                T = LocationMerger.format("end index (%s) must not be less than start index (%s)", Integer.valueOf(i2), Integer.valueOf(i));
            }
            throw new IndexOutOfBoundsException(T);
        }
    }
    public static final void bindViewsC(View view, View view2, View view3) {
        MediaUtils.animateVisibility(view, view2, view3);
    }
    /**
     * False means the value needed rounding under a mode that forbids it.
     */
    public static void checkRoundingUnnecessary(boolean z) {
        if (!z) {
            throw new ArithmeticException("mode was UNNECESSARY, but rounding was necessary");
        }
    }
    /**
     * Returns true only when the instant-push preference is on and the start call did not throw.
     * From API 26, a service started this way must go through startForegroundService, and the
     * service then has to call startForeground within the platform's time limit. The application
     * context is used so that no Activity is held.
     */
    public static boolean startPushService(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (!isSofortPushEnabled(applicationContext)) {
            return false;
        }
        try {
            Intent intent = new Intent(applicationContext, SofortPushDienst.class);
            if (Build.VERSION.SDK_INT >= 26) {
                ContextCompat.startForegroundService(applicationContext, intent);
            } else {
                applicationContext.startService(intent);
            }
            return true;
        } catch (Throwable th) {
            return false;
        }
    }
    /**
     * On false, only Log2.log() runs; nothing is thrown and the caller carries on.
     */
    public static void ensureTrue(boolean z) {
        if (!z) {
            Log2.log();
        }
    }
    /**
     * Keeps first and last of intRange and replaces the size of its step with i, keeping the
     * direction. Example: first 10, last 0, step -1 with i = 3 gives (10, 0, -3). A step of zero
     * or less is rejected before any field is read.
     */
    public static IndexRange progressionOf(IntRangeValue intRange, int i) {
        if (i <= 0) {
            StringBuilder sb = new StringBuilder("Step must be positive, was: ");
            sb.append(i);
            sb.append('.');
            throw new IllegalArgumentException(sb.toString());
        }
        int i2 = intRange.first;
        int i3 = intRange.last;
        int i4 = intRange.step;
        return new IndexRange(i2, i3, i4 > 0 ? i : -i);
    }
    /**
     * The message object is turned into text only on failure, through String.valueOf, so a null
     * message reads "null".
     */
    public static void checkStateWithMessage(boolean z, Object obj) {
        if (!z) {
            String valueOf = String.valueOf(obj);
            throw new IllegalStateException(valueOf);
        }
    }
    /**
     * An IntArrayView is copied straight from its backing array over [start, end), without boxing.
     * Any other collection is copied with toArray(), and each element is unboxed with
     * Number.intValue(), so longs and doubles are narrowed. A null element throws
     * NullPointerException from getClass().
     */
    public static int[] toIntArray(Collection collection) {
        if (collection instanceof IntArrayView) {
            IntArrayView intArrayView = (IntArrayView) collection;
            return Arrays.copyOfRange(intArrayView.values, intArrayView.start, intArrayView.end);
        }
        Object[] array = collection.toArray();
        int[] result = new int[array.length];
        for (int i = 0; i < array.length; i++) {
            Object obj = array[i];
            obj.getClass();
            result[i] = ((Number) obj).intValue();
        }
        return result;

    }
    /**
     * Narrows with a cast, then checks that the value survived. 3_000_000_000L casts to
     * -1294967296, which differs from the input, so checkLongArg reports it as out of range.
     */
    public static int toIntExact(long j) {
        int i = (int) j;
        checkLongArg(j, "Out of range: %s", i == j);
        return i;
    }
    /**
     * Because of directExecutor, the callback runs on the thread that completes the future, or at
     * once on the caller's thread if the future is already done; it must be short and must not
     * block. future.getClass() only forces a null check.
     */
    public static void addFutureListener(ListenableFuture future, FutureCallback callback) {
        future.getClass();
        Futures.addCallback(future, callback, MoreExecutors.directExecutor());
    }
    /**
     * Zero and negatives become 1: -5 gives 1, and 7 stays 7.
     */
    public static long atLeastOne(long j) {
        if (j < 1) {
            return 1;
        }
        return j;
    }
    // Cuts the string to the longest prefix whose UTF-8 encoding fits in byteCount bytes.
    public static final String truncateUtf8(int byteCount, String input) {
        Charset charset = Charsets.UTF_8;
        byte[] bytes = input.getBytes(charset);
        new TrackPoint(bytes);

        // Shortcut: the whole string already fits.
        if (bytes.length <= byteCount) {
            return input;
        }
        // Binary search on the character count. The prefix of length lo always fits, and every
        // prefix longer than hi does not. Rounding mid up keeps the loop moving when hi = lo + 1.
        // Example: "aéb" (4 bytes) with byteCount 2: mid 2 gives "aé", 3 bytes, so hi becomes 1;
        // mid 1 gives "a", 1 byte, so lo becomes 1; the result is "a". With a byteCount of 0 the
        // result is "".
        int lo = 0;
        int hi = input.length();
        while (lo < hi) {
            int mid = (lo + hi + 1) / 2;
            String candidate = input.substring(0, mid);
            Charset candCharset = Charsets.UTF_8;
            byte[] candBytes = candidate.getBytes(candCharset);
            new TrackPoint(candBytes);
            if (candBytes.length <= byteCount) {
                lo = mid;
            } else {
                hi = mid - 1;
            }
        }
        return input.substring(0, lo);
    }
    /**
     * Equal bounds are allowed and return that bound; min > max throws. Example: (5.0, 0.0, 3.0)
     * gives 3.0. A NaN value fails both comparisons and comes back unchanged.
     */
    public static double coerceInDouble(double d, double d2, double d3) {
        if (d2 > d3) {
            StringBuilder sb = new StringBuilder("Cannot coerce value to an empty range: maximum ");
            sb.append(d3);
            sb.append(" is less than minimum ");
            sb.append(d2);
            sb.append('.');
            throw new IllegalArgumentException(sb.toString());
        }
        if (d < d2) {
            return d2;
        }
        return d > d3 ? d3 : d;
    }
    // Accumulates the value negatively so that Long.MIN_VALUE can be parsed without overflow.
    public static Integer parseIntOrNull(String input) {
        // Parses the whole string as a base-10 long and keeps it only if it also fits in an int.
        // Null means the string was empty, was a lone "-", held any non-digit (including '+' or
        // spaces), or overflowed. Example: "2147483648" parses as a long but fails the int check,
        // so the result is null.
        Long parsed;
        parse: {
            if (!input.isEmpty()) {
                int startIndex = 0;
                if (input.charAt(0) == '-') {
                    startIndex = 1;
                }
                // A string that is only "-" has no digits and falls through to null.
                if (startIndex != input.length()) {
                    int index = startIndex + 1;
                    char firstChar = input.charAt(startIndex);
                    byte digit;
                    // Chars at or above 0x80 are never digits. Lower chars get their value in
                    // base 36 (letters count 10 and up, so they fail the < 10 test), -1 otherwise.
                    if (firstChar < '\u0080') {
                        digit = (byte) Character.digit(firstChar, 36);
                    } else {
                        digit = -1;
                    }
                    if (digit >= 0 && digit < 10) {
                        // Digits build up as a negative number. For "-42": -4, then -4 * 10 - 2 =
                        // -42, which is kept as is because of the minus sign. "42" also ends as
                        // -42 and is negated at the end.
                        long resultVal = -digit;
                        while (true) {
                            if (index >= input.length()) {
                                if (startIndex != 0) {
                                    parsed = resultVal;
                                    break parse;
                                }
                                // Without a minus sign, Long.MIN_VALUE cannot be negated, so
                                // "9223372036854775808" is rejected here.
                                if (resultVal == Long.MIN_VALUE) {
                                    break;
                                }
                                parsed = -resultVal;
                                break parse;
                            }
                            char ch = input.charAt(index);
                            index++;
                            byte nextDigit;
                            if (ch < '\u0080') {
                                nextDigit = (byte) Character.digit(ch, 36);
                            } else {
                                nextDigit = -1;
                            }
                            // The limit is Long.MIN_VALUE / 10. A value below it would overflow
                            // when multiplied by 10.
                            if (nextDigit < 0 || nextDigit >= 10 || resultVal < -922337203685477580L) {
                                break;
                            }
                            long scaled = resultVal * 10L;
                            long digitValue = nextDigit;
                            // Second guard: subtracting the digit must not go past Long.MIN_VALUE.
                            if (scaled < Long.MIN_VALUE + digitValue) {
                                break;
                            }
                            resultVal = scaled - digitValue;
                        }
                    }
                }
            }
            // Every break above and every rejected input end here, so each failure returns null.
            parsed = null;
        }
        // The round trip through intValue() rejects values outside the int range.
        if (parsed != null && parsed.longValue() == parsed.intValue()) {
            return parsed.intValue();
        }
        return null;
    }
    /**
     * Same rule as coerceInDouble for floats: min > max throws, and NaN comes back unchanged.
     */
    public static float coerceInFloat(float f, float f2, float f3) {
        if (f2 > f3) {
            StringBuilder sb = new StringBuilder("Cannot coerce value to an empty range: maximum ");
            sb.append(f3);
            sb.append(" is less than minimum ");
            sb.append(f2);
            sb.append('.');
            throw new IllegalArgumentException(sb.toString());
        }
        if (f < f2) {
            return f2;
        }
        return f > f3 ? f3 : f;
    }
    /**
     * Turns a half-open range into a closed one: (2, 5) becomes 2..4 with step 1. An end of
     * Integer.MIN_VALUE cannot be lowered by one without wrapping, so it maps to the shared EMPTY
     * range. Other ends at or below start still build a range whose last is below first.
     */
    public static IntRangeValue intRangeUntil(int start, int endExclusive) {
        return endExclusive <= Integer.MIN_VALUE ? IntRangeValue.EMPTY : new IntRangeValue(start, endExclusive - 1, 1);
    }
    /**
     * Example: (-7, 0, 10) gives 0 and (42, 0, 10) gives 10. Equal bounds return that bound.
     */
    public static int coerceInInt(int i, int i2, int i3) {
        if (i2 > i3) {
            StringBuilder sb = new StringBuilder("Cannot coerce value to an empty range: maximum ");
            sb.append(i3);
            sb.append(" is less than minimum ");
            sb.append(i2);
            sb.append('.');
            throw new IllegalArgumentException(sb.toString());
        }
        if (i < i2) {
            return i2;
        }
        return i > i3 ? i3 : i;
    }
    /**
     * ImmutableList.copyOf throws NullPointerException on a null element. iterable.getClass()
     * checks the argument itself first.
     */
    public static ImmutableList toImmutableList(Iterable iterable) {
        iterable.getClass();
        return ImmutableList.copyOf(iterable);
    }
    /**
     * Long form of the same clamp: min > max throws, otherwise the value is limited to [min, max].
     */
    public static long coerceInLong(long j, long j2, long j3) {
        if (j2 > j3) {
            StringBuilder sb = new StringBuilder("Cannot coerce value to an empty range: maximum ");
            sb.append(j3);
            sb.append(" is less than minimum ");
            sb.append(j2);
            sb.append('.');
            throw new IllegalArgumentException(sb.toString());
        }
        if (j < j2) {
            return j2;
        }
        return j > j3 ? j3 : j;
    }
    /**
     * Depth-first, in child order. A TextView ends its branch, and subclasses such as Button and
     * EditText are collected too. Views that are neither a TextView nor a ViewGroup are skipped.
     */
    public static void collectTextViews(View view, ArrayList mutableList) {
        if (view instanceof TextView) {
            mutableList.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = viewGroup.getChildAt(i);
                childAt.getClass();
                collectTextViews(childAt, mutableList);
            }
        }
    }
    /**
     * The first pass sums lengths as a long, so a total above Integer.MAX_VALUE is caught before
     * allocating instead of wrapping. The second pass copies each array at the running offset.
     * Example: {1, 2} and {3} give {1, 2, 3}. With no arrays the result is an empty array.
     */
    public static long[] concatLongArrays(long[]... jArrArr) {

        long j = 0;
        for (long[] jArr : jArrArr) {
            j += jArr.length;
        }
        int iCheckLongArg = (int) j;
        checkLongArg(j, "the total number of elements (%s) in the arrays must fit in an int", iCheckLongArg == j);
        long[] jArrCopyOf = new long[iCheckLongArg];
        int i = 0;
        for (long[] jArr2 : jArrArr) {
            System.arraycopy(jArr2, 0, jArrCopyOf, i, jArr2.length);
            i += jArr2.length;
        }
        return jArrCopyOf;
    }
    /**
     * Clamps i into [i2, 1073741823], which is 2^30 - 1. An i2 above that cap is rejected first.
     * Example: (5, 10) gives 10, and (2_000_000_000, 0) gives 1073741823.
     */
    public static int coerceLowerBound(int i, int i2) {
        checkIntPairArg("min (%s) must be less than or equal to max (%s)", i2, 1073741823, i2 <= 1073741823);
        return Math.min(Math.max(i, i2), 1073741823);
    }
    /**
     * Matching is exact and case-sensitive, and any unknown key falls back to the same emoji as
     * "like". A null key throws NullPointerException from the string switch.
     */
    public static String reactionEmoji(String str) {
        switch (str) {
            case "like":
                return "\ud83d\udc4d";
            case "love":
                return "\u2764\ufe0f";
            case "haha":
                return "\ud83d\ude02";
            case "wow":
                return "\ud83d\ude2e";
            case "sad":
                return "\ud83d\ude22";
            case "angry":
                return "\ud83d\ude21";
            default:
                return "\ud83d\udc4d";
        }
    }
    /**
     * Equal when the sizes match and one set contains all of the other; with matching sizes, one
     * containsAll call is enough. A NullPointerException or ClassCastException thrown by
     * containsAll counts as not equal. Objects that are not Sets are never equal.
     */
    public static boolean setEquals(Set set, Object obj) {
        if (set == obj) {
            return true;
        }
        if (obj instanceof Set) {
            Set set2 = (Set) obj;
            try {
                if (set.size() == set2.size() && set.containsAll(set2)) {
                    return true;
                }
            } catch (NullPointerException unused) {
            } catch (ClassCastException unused2) {
            }
        }
        return false;
    }
    /**
     * A SortedSet gets Guava's sorted filtered view, so the result still implements SortedSet; any
     * other set gets a plain filtered view. Both are views over set, so later changes to set show
     * through.
     */
    public static Set filterSortedSet(Set set, Predicate composite) {
        // Guava's Sets.filter does the combining of already filtered sets.
        if (set instanceof SortedSet) {
            return Sets.filter((SortedSet) set, composite);
        }
        return Sets.filter(Objects.requireNonNull(set), composite);
    }
    /**
     * Reads the first four bytes as a big-endian int and ignores the rest. Fewer than four bytes
     * fail in checkIntPairArg before any byte is read.
     */
    public static int readInt32(byte[] buffer) {
        boolean hasEnough = buffer.length >= 4;
        int length = buffer.length;
        checkIntPairArg("array too small: %s < %s", length, 4, hasEnough);
        return bytesToInt(buffer[0], buffer[1], buffer[2], buffer[3]);
    }
    /**
     * b1 is not masked, because shifting it left by 24 pushes its sign-extension bits out of the
     * int. The others are masked with 255 so that a negative byte cannot fill the higher bits with
     * ones. Example: (0x12, 0x34, 0x56, 0x78) gives 0x12345678, and (-1, 0, 0, 1) gives
     * 0xFF000001.
     */
    public static int bytesToInt(byte b1, byte b2, byte b3, byte b4) {
        return (b1 << 24) | ((b2 & 255) << 16) | ((b3 & 255) << 8) | (b4 & 255);
    }
    /**
     * Only for futures that are already done, so get() does not block; any other future goes to
     * failCheck. An interrupt during get() is retried, and the interrupt flag is set again
     * afterwards on success and on failure, so it is not lost. The ExecutionException of a failed
     * future reaches the caller.
     */
    public static Object getDoneFuture(Future future) throws ExecutionException {
        if (future.isDone()) {
            boolean interrupted = false;
            while (true) {
                Object result;
                try {
                    result = future.get();
                } catch (InterruptedException unused) {
                    interrupted = true;
                    continue;
                } catch (Throwable th) {
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                    throw th;
                }
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                return result;
            }
        }
        ArgumentChecker.failCheck(LocationMerger.format("Future was expected to be done: %s", future));
        return null;
    }
    /**
     * A control point outside [0, 1] is logged and replaced by 0 instead of throwing. A
     * non-numeric entry throws NumberFormatException. Spaces around a number, as in "0.2, 0", are
     * accepted because parseFloat trims them.
     */
    public static float parseEasingPoint(String[] parts, int i) {
        String str = parts[i];
        float f = Float.parseFloat(str);
        if (f < 0.0f || f > 1.0f) {
            Log.w("FtUtils", "Motion easing control point value must be between 0 and 1; instead got: " + f);

            return 0.0f;
        }
        return f;
    }
    /**
     * Wraps keySerializer in an inline primitive descriptor under name and casts the result to
     * InlineClassDescriptor.
     */
    public static final InlineClassDescriptor inlineDescriptor(String name, KSerializer keySerializer) {
        return (InlineClassDescriptor) InlineClassDescriptorKt.InlinePrimitiveDescriptor(name, keySerializer);
    }
    public static Json buildPrettyJson(ValueTransform configuration) {
        // kotlinx.serialization's Json { } builder: the settings of Json.Default, then configuration.
        return JsonKt.Json(Json.Default, builder -> {
            // The builder is changed in place; Unit.INSTANCE only satisfies the Kotlin lambda's
            // return type.
            configuration.invoke(builder);
            return Unit.INSTANCE;
        });
    }
    /**
     * Reads an int presence marker: 0 means null, and any other value means the creator reads the
     * object that follows. The writer must use the same marker layout.
     */
    public static Object readNullableParcelable(Parcel parcel, Parcelable.Creator creator) {
        return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
    }
    /**
     * Folds the high 32 bits into the low ones, which gives the same result as Long.hashCode.
     * Example: 0x1_0000_0001L gives 1 ^ 1 = 0.
     */
    public static int hashLong(long j) {
        return (int) (j ^ (j >>> 32));
    }
    /**
     * Adds the mute row to the options dialog at once, then asks the server in the background for
     * the current mute status. The reply is passed to ResponseHandler2, which holds the row.
     * Without a session token the row stays and no request is sent. The row's click action does
     * not wait for the request.
     */
    public static void loadMuteStatus(ProfileActivity activity, TaggedHolder dialogBuilder, UserProfile userSummary, Action onCancel) {
        String string = activity.getString(2131954956);
        // A tap closes the options dialog, then runs onCancel.
        Action onRowClick = () -> {
            dialogBuilder.dismiss();
            return onCancel.invoke();
        };
        LinearLayout linearLayout = DialogFactory.buildRow(activity, 2131231768, string, null, activity.getString(2131954957), onRowClick, 24);
        dialogBuilder.addWithMargins(linearLayout, 0, 8);
        // A null token means there is no signed-in session to send with the request.
        String token = new Session(activity).getToken();
        if (token == null) {
            return;
        }
        // LazyValue creates the HTTP client only when getValue() is called below.
        LazyValue client = new LazyValue(() -> HttpClientProvider2.getClient(activity));
        int i = userSummary.userId;
        ResponseHandler2 responseHandler = new ResponseHandler2(linearLayout, activity, 22);
        // RequestHelpers.withUrl puts the user id into the query string.
        Request.Builder appendQuery = RequestHelpers.withUrl("https://social.example/ajax/api_mute.php?action=status&user_id=", i, new Request.Builder());
        // The token goes into the Authorization header with the "Bearer " prefix.
        Request buildGetRequest = AppUtils2.buildGetRequest("Bearer ", token, appendQuery, "Authorization");
        OkHttpClient m = (OkHttpClient) client.getValue();

        // Type 7 hands on true only when the reply says success and muted.
        m.newCall(buildGetRequest).enqueue(new ResponseCallback4(7, muted -> responseHandler.invoke(muted)));
    }
    /**
     * Adds up element hash codes with int overflow, counting null as 0. The result therefore
     * follows the Set.hashCode contract and does not depend on iteration order. The double bitwise
     * NOT leaves the value unchanged.
     */
    public static int hashCodeOfSet(Set set) {
        Iterator iterator = set.iterator();
        int hashCode = 0;
        while (iterator.hasNext()) {
            Object next = iterator.next();
            int hashCode2 = hashCode + (next != null ? next.hashCode() : 0);

            hashCode = ~~hashCode2;
        }
        return hashCode;
    }
    /**
     * Like addFutureListener, but the listener runs on the given executor; listener.getClass()
     * forces the null check.
     */
    public static void addCallback(ListenableFuture future, FutureCallback listener, Executor executor) {
        listener.getClass();
        Futures.addCallback(future, listener, executor);
    }
    /**
     * Combines the serial name, the type-parameter descriptors, the element names in order and the
     * element kinds in order, each with the usual 31 * h + x step. The loops count remaining down,
     * but they read index getElementsCount() - remaining, so elements are visited from 0 upward. A
     * null typeParams array counts as 0 through Arrays.hashCode.
     */
    public static final int computeSerialHash(SerialDescriptor serialDescriptor, SerialDescriptor[] typeParams) {
        int i = serialDescriptor.getSerialName().hashCode() * 31 + Arrays.hashCode(typeParams);
        int remaining = serialDescriptor.getElementsCount();
        int namesHash = 1;
        while (remaining > 0) {
            SerialDescriptor element = serialDescriptor.getElementDescriptor(serialDescriptor.getElementsCount() - remaining);
            remaining--;
            String name = element.getSerialName();
            namesHash = namesHash * 31 + (name != null ? name.hashCode() : 0);
        }
        int remaining2 = serialDescriptor.getElementsCount();
        int kindsHash = 1;
        while (remaining2 > 0) {
            Object kind = serialDescriptor.getElementDescriptor(serialDescriptor.getElementsCount() - remaining2).getKind();
            remaining2--;
            kindsHash = kindsHash * 31 + (kind != null ? kind.hashCode() : 0);
        }
        return (i * 31 + namesHash) * 31 + kindsHash;
    }
    public static void styleNotificationBadge(TextView textView, String str) {
        int colorRes;
        Context context = textView.getContext();
        // The type is lower-cased with Locale.ROOT, so matching ignores case, and any unknown type
        // gets the default colour.
        String lowerCase = str.toLowerCase(Locale.ROOT);


        switch (lowerCase) {
            case "like":
            case "post_like":
            case "comment_reaction":
            case "reaction":
            case "story_reaction":
                colorRes = 2131099820;
                break;
            case "comment":
            case "post_comment":
            case "comment_reply":
                colorRes = 2131099694;
                break;
            case "follow":
            case "friend_request":
            case "friend_accept":
                colorRes = 2131099813;
                break;
            case "mention":
                colorRes = 2131099819;
                break;
            default:
                colorRes = 2131099698;
                break;
        }
        int color = ContextCompat.getColor(context, colorRes);

        int strokeColor = ContextCompat.getColor(context, 2131099691);
        // A 2 dp stroke in pixels, truncated, and never below 1 px. Density 0.375 gives 0.75,
        // which truncates to 0 and is raised to 1; density 2.75 gives 5.
        int strokeWidth = (int) (context.getResources().getDisplayMetrics().density * 2.0f);
        if (strokeWidth < 1) {
            strokeWidth = 1;
        }

        GradientDrawable groundDrawable = new GradientDrawable();
        // An oval, so the badge is round when the TextView is square.
        groundDrawable.setShape(GradientDrawable.OVAL);
        groundDrawable.setColor(color);
        groundDrawable.setStroke(strokeWidth, strokeColor);

        textView.setBackground(groundDrawable);
        textView.setTextColor(ContextCompat.getColor(context, 2131099818));
    }
    /**
     * Returns a future that has already failed with the given exception; callbacks added later run
     * with it at once.
     */
    public static ListenableFuture failedFuture(RuntimeException runtimeException) {
        return Futures.immediateFailedFuture(runtimeException);
    }
    /**
     * An empty input returns the immutable Collections.EMPTY_LIST. Otherwise the result is an
     * IntArrayView over the whole array, the type that toIntArray copies from directly.
     */
    public static List asIntList(int... iArr) {
        if (iArr.length == 0) {
            return Collections.EMPTY_LIST;
        }
        return new IntArrayView(0, iArr.length, iArr);
    }
    /**
     * A null obj gives Optional.absent().
     */
    public static Optional optionalOf(Object obj) {
        return Optional.fromNullable(obj);
    }
    /**
     * Clears the saved switch first, so isSofortPushEnabled and startPushService return false from
     * then on. Then the in-memory push fields are reset. stopService is tried only when
     * pushServiceRunning is set, and a failure to stop is swallowed.
     */
    public static void stopSofortPush(Context context) {
        Context applicationContext = context.getApplicationContext();
        setSofortPush(applicationContext, false);
        FtUtils.pushActive = false;
        FtUtils.pendingPushId = null;
        if (FtUtils.pushServiceRunning) {
            try {
                Intent stopIntent = new Intent(applicationContext, SofortPushDienst.class);
                applicationContext.stopService(stopIntent);
            } catch (Throwable th) {
            }
        }
    }
    /**
     * Scans [i2, i3) for the value i and returns the array index, not an offset from i2, or -1
     * when it is not there.
     */
    public static int indexOfInRange(int[] iArr, int i, int i2, int i3) {
        for (int i4 = i2; i4 < i3; i4++) {
            if (iArr[i4] == i) {
                return i4;
            }
        }
        return -1;
    }
    /**
     * Only builds the message; the caller throws it. A negative index is reported before the size
     * is looked at, and a negative size is passed to ArgumentChecker.failRequirement instead.
     */
    public static String badIndexMessage(int i, int i2, String desc) {
        if (i < 0) {
            return LocationMerger.format("%s (%s) must not be negative", desc, i);
        }
        if (i2 < 0) {
            String concatInt = AppUtils2.concatInt(i2, "negative size: ");
            ArgumentChecker.failRequirement(concatInt);
            return null;
        }
        return LocationMerger.format("%s (%s) must not be greater than size (%s)", desc, i, i2);
    }
    /**
     * Sets.union returns an unmodifiable view that reflects later changes to either set. Iteration
     * gives the elements of set1 first, then those of set2 that set1 does not hold.
     */
    public static Sets.SetView combineSets(Set set1, Set set2) {
        checkNotNullWithMessage(set1, "set1");
        checkNotNullWithMessage(set2, "set2");
        return Sets.union(set1, set2);
    }
    /**
     * Reuses an EmptyStateView that is already child 0, so repeated calls rebind one view instead
     * of stacking new ones. A view anywhere else in the container is not found, and a new one is
     * appended. Padding, orientation and gravity are reset on every call. A null container returns
     * null.
     */
    public static final EmptyStateView showEmptyState(LinearLayout container, int icon, String title, String desc, String actionTitle, Action action) {
        if (container == null) {
            return null;
        }
        container.setPadding(0, 0, 0, 0);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);

        View child0 = container.getChildAt(0);
        EmptyStateView view = child0 instanceof EmptyStateView ? (EmptyStateView) child0 : null;
        if (view == null) {
            Context context = container.getContext();
            view = new EmptyStateView(context, null, 6);
            view.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            container.addView(view);
        }
        view.bind(icon, title, desc, actionTitle, action);
        return view;
    }
    /**
     * True for the shape "name(...)". "path(M 0 0)" with "path" passes, while "path" alone or
     * "path(x" fails. The text between the brackets is not checked.
     */
    public static boolean isFunctionCall(String str, String toCheck) {
        return str.startsWith(toCheck.concat("(")) && str.endsWith(")");
    }
    public static void showEmptyStateSimple(LinearLayout container, int icon, String title, String desc) {
        // Same as showEmptyState with no button text and no action.
        showEmptyState(container, icon, title, desc, null, null);
    }
    public static Iterator createSubject(TwoArgCallback block) {
        // Kotlin's iterator { } builder: block runs as a coroutine on the SequenceScope.
        return SequencesKt.iterator((scope, continuation) -> block.invoke(scope, continuation));
    }
    /**
     * Counts as online only when the active network has capabilities 12 and 16,
     * NET_CAPABILITY_INTERNET and NET_CAPABILITY_VALIDATED. No active network counts as offline.
     * If there is no ConnectivityManager or the lookup throws, the state stays online. Only the
     * title and the message change with the state; the icon, button text and retry action stay the
     * same.
     */
    public static final void showNetworkEmptyState(LinearLayout container, Action action) {
        if (container == null) {
            return;
        }
        Context context = container.getContext();
        boolean isConnected = true;
        try {
            Object service = context.getSystemService("connectivity");
            ConnectivityManager cm = service instanceof ConnectivityManager ? (ConnectivityManager) service : null;
            if (cm != null) {
                Network activeNetwork = cm.getActiveNetwork();
                if (activeNetwork != null) {
                    NetworkCapabilities caps = cm.getNetworkCapabilities(activeNetwork);
                    if (caps == null || !caps.hasCapability(12) || !caps.hasCapability(16)) {
                        isConnected = false;
                    }
                } else {
                    isConnected = false;
                }
            }
        } catch (Throwable th) {
        }
        String string = context.getString(isConnected ? 2131953333 : 2131960198);

        String string2 = context.getString(isConnected ? 2131953332 : 2131960197);
        showEmptyState(container, 2131231315, string, string2, context.getString(2131960196), action);
    }
    /**
     * Gives the one-line preview for a message. Plain text comes back trimmed, and a marker such
     * as "[VOICE:" anywhere in the text becomes a localized label. The checks run in order and the
     * first match wins, so text with both "[VIDEO:" and "[IMAGE:" previews as a video. Blank input
     * returns "" before any resource lookup.
     */
    public static String previewMessageText(Context context, String text) {
        String str;
        if (StringUtils.isBlank2(text)) {
            return "";
        }
        String trimmed = StringsKt.trim(text).toString();
        String trim = StringsKt.trim(trimmed).toString();
        // An encrypted-message marker anywhere in the text replaces the whole preview with a fixed
        // label, before any tag is split off.
        if (StringsKt.contains(trim, "\ud83d\udd12 Verschl\u00fcsselte Nachricht", false)) {
            return context.getString(2131952875);
        }
        // A tag line with text below it splits into the tag (cleanText) and that caption
        // (quotedPart); anything else keeps the whole text and an empty caption.
        MediaParts messageSplitResult = TextNormalizer.splitTag(trimmed);
        String quotedPart = messageSplitResult.caption;
        String cleanText = messageSplitResult.media;
        // Recursing on the tag line stops because that text differs from the input. The caption
        // is flattened to one line and appended after " · ".
        if (quotedPart.length() > 0 && !Intrinsics.areEqual(cleanText, trimmed)) {
            String previewMessageText = previewMessageText(context, cleanText);
            return HashUtils.join(previewMessageText, " \u00b7 ", StringsKt.replace(quotedPart, '\n', ' ', false));
        } else if (StringsKt.contains(trimmed, "[VOICE:", false)) {
            return context.getString(2131952873);
        } else if (StringsKt.contains(trimmed, "[VIDEO:", false)) {
            return context.getString(2131952876);
        } else if (StringsKt.contains(trimmed, "[FILE:", false)) {
            return context.getString(2131952872);
        } else if (StringsKt.contains(trimmed, "[IMAGE:", false)) {
            // A GIF is recognised when the text with every ']' removed ends in .gif, ignoring
            // case, or when the part after "[IMAGE:" up to the next ':' does. Example:
            // "[IMAGE:cat.gif:300x200]" fails the first test but passes the second.
            String replace = StringsKt.replace(trimmed, "]", "", false);
            String substringAfter = StringsKt.substringAfter(trimmed, "[IMAGE:", trimmed);
            int indexOf = StringsKt.indexOf(substringAfter, ":", 0, false);
            if (indexOf != -1) {
                str = substringAfter.substring(0, indexOf);
            } else {
                str = "";
            }
            if (StringsKt.endsWith(replace, ".gif", true) || StringsKt.endsWith(str, ".gif", true)) {
                return context.getString(2131952944);
            }
            return context.getString(2131952948);
        } else if (StringsKt.contains(trimmed, "[GIF:", false)) {
            return context.getString(2131952944);
        } else if (StringsKt.contains(trimmed, "[GIFT:", false)) {
            return context.getString(2131952945);
        } else if (StringsKt.contains(trimmed, "[LOC:", false)) {
            return context.getString(2131952946);
        } else if (StringsKt.contains(trimmed, "[LIVELOC:", false)) {
            return context.getString(2131964104);
        } else if (StringsKt.contains(trimmed, "[LOCATION:", false)) {
            return context.getString(2131952946);
        } else if (StringsKt.contains(trimmed, "[PLACE:", false)) {
            return context.getString(2131962401);
        } else if (StringsKt.contains(trimmed, "[POLL:", false)) {
            return context.getString(2131952949);
        } else if (StringsKt.contains(trimmed, "[EVENT:", false)) {
            return context.getString(2131952943);
        } else if (StringsKt.contains(trimmed, "[MOMENT:", false)) {
            return context.getString(2131952947);
        } else if (StringsKt.contains(trimmed, "[CONTACT:", false)) {
            // The name is the text up to the first ']', with commas removed and then trimmed:
            // "[CONTACT:Office, Main]" gives "Office Main". An empty name falls back to the label
            // without a name.
            String substringAfter2 = StringsKt.substringAfter(trimmed, "[CONTACT:", trimmed);
            String trim2 = StringsKt.trim(StringsKt.replace(StringsKt.substringBefore(substringAfter2, "]", substringAfter2), ",", "", false)).toString();
            if (trim2.length() > 0) {
                return context.getString(2131952942, trim2);
            }
            return context.getString(2131952941);
        } else if (StringsKt.contains(trimmed, "[STICKER:", false)) {
            return context.getString(2131952950);
        } else if (StringsKt.contains(trimmed, "[CALL:", false)) {
            return context.getString(2131952940);
        } else if (StringsKt.contains(trimmed, "[AUDIO:", false)) {
            return context.getString(2131952873);
        } else {
            // No marker matched, so the trimmed text itself is the preview.
            return trimmed;
        }
    }
    // Writes one trie node for byteStrings[firstIndex, lastIndex) at byteOffset into output; children go after it.
    public static void buildTrie(long offset, Buffer output, int byteOffset, ArrayList byteStrings, int firstIndex, int lastIndex, ArrayList indexes) {
        // Expects byteStrings[firstIndex, lastIndex) to be sorted and non-empty, and each string
        // to be at least byteOffset long, as buildOptionsTrie arranges. indexes holds the option
        // index for each sorted position. offset is the int position in the final array where
        // output will start, so every child position written here is absolute.
        if (firstIndex < lastIndex) {
            for (int i = firstIndex; i < lastIndex; i++) {
                if (((TrackPoint) byteStrings.get(i)).length() < byteOffset) {
                    ArgumentChecker.failRequirement("Failed requirement.");
                    return;
                }
            }
            TrackPoint byteString = (TrackPoint) byteStrings.get(firstIndex);
            TrackPoint byteString2 = (TrackPoint) byteStrings.get(lastIndex - 1);
            int leaf;
            // A string that ends exactly at byteOffset becomes this node's leaf: its option index
            // goes into the node header and it leaves the range. Sorting puts a prefix before its
            // extensions, so such a string can only sit at firstIndex.
            if (byteOffset == byteString.length()) {
                leaf = ((Number) indexes.get(firstIndex)).intValue();
                firstIndex++;
                byteString = (TrackPoint) byteStrings.get(firstIndex);
            } else {
                leaf = -1;
            }
            // The range is sorted, so its first and last strings differ at byteOffset exactly when
            // more than one byte value occurs there.
            if (byteString.byteAt(byteOffset) != byteString2.byteAt(byteOffset)) {
                // Select node: one branch per distinct byte at this position.
                int branches = 1;
                for (int i2 = firstIndex + 1; i2 < lastIndex; i2++) {
                    if (((TrackPoint) byteStrings.get(i2 - 1)).byteAt(byteOffset) != ((TrackPoint) byteStrings.get(i2)).byteAt(byteOffset)) {
                        branches++;
                    }
                }
                // pos is where this node's children begin. It adds the ints already in output,
                // offset, the 2 header ints (branch count and leaf), and 2 ints per branch (a byte
                // and a target). Example: empty output, offset 0 and 3 branches give 0 + 0 + 2 + 6
                // = 8.
                long pos = output.size() / 4L + offset + 2L + branches * 2;
                output.writeInt(branches);
                output.writeInt(leaf);
                // The branch bytes are written first, as values 0 to 255 in sorted-list order, and
                // then one target per branch in the loop below.
                for (int i3 = firstIndex; i3 < lastIndex; i3++) {
                    byte b = ((TrackPoint) byteStrings.get(i3)).byteAt(byteOffset);
                    if (i3 == firstIndex || b != ((TrackPoint) byteStrings.get(i3 - 1)).byteAt(byteOffset)) {
                        output.writeInt(b & 0xFF);
                    }
                }
                // Children are built in a separate buffer, so each target can be computed from the
                // size already built; the buffer is appended after all the targets.
                Buffer subTree = new Buffer();
                int end;
                for (; firstIndex < lastIndex; firstIndex = end) {
                    // end moves to one past the last string that has byte b2 at byteOffset.
                    byte b2 = ((TrackPoint) byteStrings.get(firstIndex)).byteAt(byteOffset);
                    int next = end = firstIndex + 1;
                    while (true) {
                        if (end >= lastIndex) {
                            end = lastIndex;
                            break;
                        }
                        if (b2 != ((TrackPoint) byteStrings.get(end)).byteAt(byteOffset)) {
                            break;
                        }
                        end++;
                    }
                    // A branch with a single string that ends right after this byte needs no child
                    // node; the option index itself is the target.
                    if (next == end && byteOffset + 1 == ((TrackPoint) byteStrings.get(firstIndex)).length()) {
                        output.writeInt(((Number) indexes.get(firstIndex)).intValue());
                    } else {
                        // Child positions are stored negated, which keeps them apart from
                        // non-negative option indexes. subTree.size() grows as siblings are built,
                        // so each child lands after the previous one.
                        output.writeInt((int) (subTree.size() / 4L + pos) * -1);
                        buildTrie(pos, subTree, byteOffset + 1, byteStrings, firstIndex, end, indexes);
                    }
                }
                output.write(subTree, subTree.size());
                return;
            }
            // Scan node: the shared prefix of all strings in range.
            int end2 = Math.min(byteString.length(), byteString2.length());
            int prefixLength = 0;
            for (int i5 = byteOffset; i5 < end2 && byteString.byteAt(i5) == byteString2.byteAt(i5); i5++) {
                prefixLength++;
            }
            // A scan node stores -prefixLength as its first int, which keeps it apart from a
            // select node, whose branch count is positive. pos2 skips the 2 header ints, the
            // prefix bytes and 1 target int. Example: a prefix of 3 with empty output and offset 0
            // gives 0 + 0 + 2 + 3 + 1 = 6.
            long pos2 = output.size() / 4L + offset + 2L + prefixLength + 1L;
            output.writeInt(-prefixLength);
            output.writeInt(leaf);
            int end3 = byteOffset + prefixLength;
            for (int i6 = byteOffset; i6 < end3; i6++) {
                output.writeInt(byteString.byteAt(i6) & 0xFF);
            }
            // With one string left, the prefix must reach its end and its option index is the
            // target; anything else fails the check.
            if (firstIndex + 1 == lastIndex) {
                if (end3 == ((TrackPoint) byteStrings.get(firstIndex)).length()) {
                    output.writeInt(((Number) indexes.get(firstIndex)).intValue());
                    return;
                }
                ArgumentChecker.failCheck("Check failed.");
                return;
            }
            Buffer subTree2 = new Buffer();
            // Otherwise the target is the negated position of a single child built from the end of
            // the prefix. subTree2 is still empty, so the value written is -pos2.
            output.writeInt((int) (subTree2.size() / 4L + pos2) * -1);
            buildTrie(pos2, subTree2, end3, byteStrings, firstIndex, lastIndex, indexes);
            output.write(subTree2, subTree2.size());
            return;
        }
        // An empty range fails the precondition.
        ArgumentChecker.failRequirement("Failed requirement.");
    }
    /**
     * False when the key is absent, when there is no application context, or when anything throws.
     */
    public static boolean isSofortPushEnabled(Context context) {
        try {
            Context applicationContext = context.getApplicationContext();
            if (applicationContext == null) {
                return false;
            }
            return applicationContext.getSharedPreferences("ft_push_wahl", 0).getBoolean("sofort_an", false);
        } catch (Throwable th) {
            return false;
        }
    }
    /**
     * Reads only the flags set by setRoleAndFlags, never currentRole.
     */
    public static final boolean hasElevatedRole() {
        return FtUtils.isAdmin || FtUtils.isStreamHost || FtUtils.isCoHost;
    }
    /**
     * Writes only when the stored value differs, so calling again with the same value opens no
     * editor.
     */
    public static void setSofortPush(Context context, boolean value) {
        try {
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null && isSofortPushEnabled(context) != value) {
                applicationContext.getSharedPreferences("ft_push_wahl", 0).edit().putBoolean("sofort_an", value).apply();
            }
        } catch (Throwable th) {
        }
    }
    /**
     * Like hasElevatedRole, but support staff takes the place of admin.
     */
    public static final boolean hasHostRole() {
        return FtUtils.isSupportStaff || FtUtils.isStreamHost || FtUtils.isCoHost;
    }
    public static app.core.VibrationPattern findHaptikState(int i, Context context) {
        if (i == 0) {
            return null;
        }
        try {
            Context applicationContext = context.getApplicationContext();
            if (applicationContext == null) {
                return null;
            }

            // A missing entry reads as the default 0, which matches only a pattern whose id is 0,
            // if there is one. An id that no pattern has gives null.
            int i2 = applicationContext.getSharedPreferences("friendstime_kontakt_haptik", 0).getInt("m_" + i, 0);

            for (app.core.VibrationPattern haptikState : app.core.VibrationPattern.values()) {

                if (i2 == haptikState.id) {
                    return haptikState;
                }
            }
            return null;

        } catch (Throwable th) {
            return null;
        }
    }
    public static final boolean isModeratorOrAbove() {
        // Example: a currentRole of "HOST" ranks 3 against MODERATOR's 2 and passes. "VIEWER"
        // ranks 0 and passes only through the host or co-host flag.
        return roleRank(FtUtils.currentRole) >= roleRank("MODERATOR") || FtUtils.isStreamHost || FtUtils.isCoHost;
    }
    /**
     * Sorts the options and records each one's position in the caller's order. A longer option is
     * dropped when a shorter option that is its prefix came earlier in the caller's order. The
     * rest are encoded as an int trie by buildTrie. The result pairs a copy of the options in the
     * caller's order with the trie array. No options gives a fixed two-int trie.
     */
    public static TrackPointList buildOptionsTrie(TrackPoint... points) {
        if (points.length == 0) {
            return new TrackPointList(new TrackPoint[0], new int[]{0, -1});
        }
        ArrayList mutableList = new ArrayList(ArraysKt.asList(points));
        CollectionsKt.sort(mutableList);
        int iIntValue = mutableList.size();
        // arrayList2[k] will hold the caller's index of the option at sorted position k; it starts
        // filled with -1.
        ArrayList arrayList2 = new ArrayList(iIntValue);
        for (int i = 0; i < iIntValue; i++) {
            arrayList2.add(Integer.valueOf(-1));
        }
        int i2 = 0;
        for (TrackPoint point : points) {
            // toIndex equals size, so neither check below can fail; the search covers the whole
            // list.
            int toIndex = mutableList.size();
            int size = mutableList.size();
            if (toIndex < 0) {
                ArgumentChecker.failRequirement(HttpUrls.wrapNumber(toIndex, "fromIndex (0) is greater than toIndex (", ")."));
                return null;
            }
            if (toIndex > size) {
                throw new IndexOutOfBoundsException(HashUtils.concat("toIndex (", toIndex, ") is greater than size (", size, ")."));
            }
            // Binary search for the position of this option in the sorted list.
            int low = 0;
            int high = toIndex - 1;
            int found;
            while (true) {
                if (low > high) {
                    // Every option is in the list, so the search is expected to find a match;
                    // duplicate options are rejected further down.
                    found = -(low + 1);
                    break;
                }
                found = (low + high) >>> 1;
                int cmp = ComparisonsKt.compareValues((Comparable) mutableList.get(found), point);
                if (cmp < 0) {
                    low = found + 1;
                } else if (cmp > 0) {
                    high = found - 1;
                } else {
                    break;
                }
            }
            arrayList2.set(found, i2);
            i2++;
        }
        // Checks only the first sorted option for emptiness, relying on an empty option sorting
        // first.
        if (((TrackPoint) mutableList.get(0)).length() <= 0) {
            ArgumentChecker.failRequirement("the empty byte string is not a supported option");
            return null;
        }
        int i4 = 0;
        // Every later string that starts with byteString2 directly follows it in sorted order, so
        // the inner loop stops at the first one that does not. Example: given ["ab", "a"], the
        // sorted list is ["a", "ab"] with caller indexes [1, 0]. "ab" has index 0, lower than 1,
        // so it stays. Given ["a", "ab"] instead, "ab" would have index 1 > 0 and be removed.
        while (i4 < mutableList.size()) {
            TrackPoint byteString2 = (TrackPoint) mutableList.get(i4);
            int size = i4 + 1;
            int i5 = size;
            while (i5 < mutableList.size()) {
                TrackPoint byteString3 = (TrackPoint) mutableList.get(i5);
                int iLength = byteString2.length();
                if (!byteString3.regionMatches(0, byteString2, iLength)) {
                    break;
                }
                // The same prefix and the same length mean the strings are equal.
                if (byteString3.length() == byteString2.length()) {
                    ArgumentChecker.failRequirement("duplicate option: " + byteString3);
                    return null;
                }
                if (((Number) arrayList2.get(i5)).intValue() > ((Number) arrayList2.get(i4)).intValue()) {
                    mutableList.remove(i5);
                    arrayList2.remove(i5);
                } else {
                    i5++;
                }
            }
            i4 = size;
        }
        Buffer sink = new Buffer();
        buildTrie(0L, sink, 0, mutableList, 0, mutableList.size(), arrayList2);
        // Buffer size counts bytes, and the trie is read back as size / 4 ints.
        int count = (int) (sink.size() / 4L);
        int[] iArr = new int[count];
        // Big-endian ints, as Buffer.writeInt wrote them.
        java.nio.ByteBuffer ints = java.nio.ByteBuffer.wrap(sink.readByteArray());
        for (int i3 = 0; i3 < count; i3++) {
            iArr[i3] = ints.getInt();
        }
        // Arrays.copyOf makes a new array in the caller's order, so later writes to points do not
        // reach the result.
        return new TrackPointList(Arrays.copyOf(points, points.length), iArr);
    }
    /**
     * Unlike isModeratorOrAbove, the host and co-host flags are ignored.
     */
    public static final boolean isModerator() {
        return roleRank(FtUtils.currentRole) >= roleRank("MODERATOR");
    }
    public static int roleRank(String str) {
        // Trimmed and upper-cased first, so " moderator " ranks 2. VIEWER and any unknown role
        // rank 0.
        String upperCase = StringsKt.trim(str).toString().toUpperCase(Locale.ROOT);
        switch (upperCase) {
            case "GUEST":
                return 1;
            case "MODERATOR":
                return 2;
            case "HOST":
                return 3;
            case "SUPPORT":
                return 4;
            case "ADMIN":
                return 5;
            default:
                return 0;
        }
    }
    /**
     * message is a format string with one %s for i, and it is formatted only on failure.
     */
    public static void checkIntArg(int i, String message, boolean z) {
        if (!z) {
            ArgumentChecker.failRequirement(LocationMerger.format(message, i));
        }
    }
    public static void checkLongArg(long n, String requestFormat, boolean ok) {
        if (!ok) {
            ArgumentChecker.failRequirement(LocationMerger.format(requestFormat, n));
        }
    }
    /**
     * Returns null unless i4 is 0 to 24, i2 and i3 are not negative, and str is 1 to 40 characters
     * of ASCII letters, digits, '_' or '-'. Example: (3, 5, 7, "ab") gives "ab/3/5_7.t".
     */
    public static String buildSegmentPath(int i4, int i2, int i3, String str) {
        if (i4 < 0 || i4 > 24 || i2 < 0 || i3 < 0 || str.length() == 0 || str.length() > 40) {
            return null;
        }
        int length = str.length();
        int i5 = 0;
        while (true) {
            if (i5 < length) {
                char c = str.charAt(i5);
                boolean z = true;
                // '{' follows 'z', '[' follows 'Z' and ':' follows '9', so these tests are the
                // half-open ranges a-z, A-Z and 0-9.
                if (('a' > c || c >= '{') && (('A' > c || c >= '[') && (('0' > c || c >= ':') && c != '_' && c != '-'))) {
                    z = false;
                }
                if (!z) {
                    return null;
                }
                i5++;

            } else {
                return str + '/' + i4 + '/' + i2 + '_' + i3 + ".t";
            }
        }
    }
    /**
     * Formats requestFormat with both ints only when ok is false.
     */
    public static void checkIntPairArg(String requestFormat, int i, int i2, boolean ok) {
        if (!ok) {
            ArgumentChecker.failRequirement(LocationMerger.format(requestFormat, i, i2));
        }
    }
    /**
     * A Multiset argument is reduced to its element set, so each element is removed once. When the
     * argument is not a Set, or is a Set no larger than obj, each of its elements is removed from
     * obj. When it is a larger Set, obj is iterated and matching entries are removed through the
     * iterator, so the work follows the smaller side. Returns whether obj changed.
     */
    public static boolean removeAllFrom(Set obj, Collection objectContaining) {

        objectContaining.getClass();
        Collection collection2 = objectContaining instanceof Multiset ? ((Multiset) objectContaining).elementSet() : objectContaining;
        if (!(collection2 instanceof Set) || collection2.size() <= obj.size()) {
            Iterator it = collection2.iterator();
            boolean zRemove = false;
            while (it.hasNext()) {
                Object next = it.next();

                zRemove |= obj.remove(next);
            }
            return zRemove;
        }
        Iterator it2 = obj.iterator();
        boolean zContains = false;
        while (it2.hasNext()) {
            Object next2 = it2.next();

            if (collection2.contains(next2)) {
                it2.remove();
                zContains = true;
            }
        }
        return zContains;
    }
    /**
     * Formats requestFormat with arg1 only on failure.
     */
    public static void checkObjectArg(String requestFormat, boolean ok, Object arg1) {
        if (!ok) {
            ArgumentChecker.failRequirement(LocationMerger.format(requestFormat, arg1));
        }
    }
    public static int resolveThemeInt(Context context, int i, int i2) {
        TypedValue resolve = ThemeAttrs2.resolveAttribute(i, context.getTheme());
        // Type 16 is TypedValue.TYPE_INT_DEC. Any other type, or an attribute that does not
        // resolve, gives the default i2.
        return (resolve == null || resolve.type != 16) ? i2 : resolve.data;
    }
    /**
     * Failure goes to CodecErrors.fail().
     */
    public static void ensureCondition(boolean ok) {
        if (!ok) {
            CodecErrors.fail();
        }
    }
    /**
     * An attribute that does not resolve returns the given fallback. Type 3 is
     * TypedValue.TYPE_STRING; a string not in cubic-bezier(...) or path(...) form is loaded as an
     * interpolator resource by its id. Any other type is passed to failRequirement.
     */
    public static TimeInterpolator resolveMotionEasing(Context context, int i, TimeInterpolator interpolator) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(i, value, true)) {
            return interpolator;
        }
        if (value.type == 3) {
            String s = String.valueOf(value.string);
            if (!isFunctionCall(s, "cubic-bezier") && !isFunctionCall(s, "path")) {
                return AnimationUtils.loadInterpolator(context, value.resourceId);
            }
            if (isFunctionCall(s, "cubic-bezier")) {
                // 13 is the length of "cubic-bezier(". The prefix and the closing ')' are
                // stripped, so "cubic-bezier(0.4,0,0.2,1)" splits into four parts.
                String[] strArr = s.substring(13, s.length() - 1).split(",");
                if (strArr.length == 4) {
                    float f1 = parseEasingPoint(strArr, 0);
                    float f2 = parseEasingPoint(strArr, 1);
                    float f3 = parseEasingPoint(strArr, 2);
                    float f4 = parseEasingPoint(strArr, 3);
                    return new PathInterpolator(f1, f2, f3, f4);
                }
                ArgumentChecker.failCount(strArr.length, "Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: ");
                return null;
            }
            if (isFunctionCall(s, "path")) {
                // 5 is the length of "path(". PathInterpolator requires a path that starts at
                // (0,0) and ends at (1,1).
                String strSubstring4 = s.substring(5, s.length() - 1);
                return new PathInterpolator(PathParser.createPathFromPathData(strSubstring4));
            }
            ArgumentChecker.failRequirement("Invalid motion easing type: ".concat(s));
            return null;
        }
        ArgumentChecker.failRequirement("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.");
        return null;
    }
    /**
     * Like checkStateWithMessage, but throws IllegalArgumentException.
     */
    public static void checkArgumentWithObject(boolean ok, Object message) {
        if (!ok) {
            String valueOf = String.valueOf(message);
            throw new IllegalArgumentException(valueOf);
        }
    }
    public static SpringForce resolveSpringForce(Context context) {
        // The same reading of the MaterialSpring style stands in ft.ColorUtils2.
        return ft.ColorUtils2.resolveSpring(context);
    }
    /**
     * inputSize is the format string; it is formatted with the two longs only on failure.
     */
    public static void checkLongRange(boolean complement, String inputSize, long signature, long name) {
        if (!complement) {
            ArgumentChecker.failRequirement(LocationMerger.format(inputSize, signature, name));
        }
    }
    /**
     * Saturates instead of wrapping: 3_000_000_000L gives Integer.MAX_VALUE, where a plain cast
     * would give -1294967296.
     */
    public static int clampToInt(long j) {
        return j > 2147483647L ? Integer.MAX_VALUE : j < -2147483648L ? Integer.MIN_VALUE : (int) j;
    }
    /**
     * Formats message with message2 and other only when ok is false.
     */
    public static void checkComparable(boolean ok, String message, Object message2, Comparable other) {
        if (!ok) {
            String message5 = LocationMerger.format(message, message2, other);

            ArgumentChecker.failRequirement(message5);
        }
    }
    /**
     * The role goes through setRole, so it is normalised, and then each flag is written. Each
     * field is volatile, but the six writes are not one atomic update: a reader on another thread
     * can see the new role together with old flags.
     */
    public static final void setRoleAndFlags(
            String role, int roomMode,
            boolean isStreamHost, boolean isCoHost,
            boolean isAdmin, boolean isSupportStaff) {
        FtUtils.setRole(role);
        FtUtils.roomMode = roomMode;
        FtUtils.isStreamHost = isStreamHost;
        FtUtils.isCoHost = isCoHost;
        FtUtils.isAdmin = isAdmin;
        FtUtils.isSupportStaff = isSupportStaff;
    }
    /**
     * Element rule: 0 <= index < size, so an index equal to size fails, unlike checkElementIndex.
     * Example: (5, 5) throws, with a message that index 5 must be less than size 5.
     */
    public static void checkElementIndexSize(int index, int size) {
        if (index >= 0 && index < size) {
            return;
        }
        String message;
        if (index >= 0) {
            if (size < 0) {
                String nn = AppUtils2.concatInt(size, "negative size: ");
                ArgumentChecker.failRequirement(nn);
                return;
            }
            message = LocationMerger.format("%s (%s) must be less than size (%s)", "index", index, size);
        } else {
            message = LocationMerger.format("%s (%s) must not be negative", "index", index);
        }
        throw new IndexOutOfBoundsException(message);
    }
    /**
     * Normalises to one of six stored names. "cohost" becomes GUEST, and anything unknown,
     * including an empty string, becomes VIEWER; roleRank then ranks GUEST 1 and VIEWER 0.
     */
    public static final void setRole(String role) {
        String upperCase = StringsKt.trim(role).toString().toUpperCase(Locale.ROOT);
        switch (upperCase) {
            case "VIEWER":
                upperCase = "VIEWER";
                break;
            case "COHOST":
                upperCase = "GUEST";
                break;
            case "GUEST":
                upperCase = "GUEST";
                break;
            case "MODERATOR":
                upperCase = "MODERATOR";
                break;
            case "HOST":
                upperCase = "HOST";
                break;
            case "SUPPORT":
                upperCase = "SUPPORT";
                break;
            case "ADMIN":
                upperCase = "ADMIN";
                break;
            default:
                upperCase = "VIEWER";
                break;
        }
        FtUtils.currentRole = upperCase;
    }
    /**
     * The three abstract methods are the only instance members; subclasses supply them.
     */
    public abstract int measureChildMargins(View view, ViewGroup.MarginLayoutParams marginLayoutParams);
    public abstract ViewPropertyAnimator animateTranslation(View view, int i);
    public abstract int getSpanCount();
    /**
     * Holds a role name normalised by setRole and starts as VIEWER. volatile makes a write visible
     * to every thread that reads it next.
     */
    public static volatile String currentRole = "VIEWER";
    /**
     * Written by setRoleAndFlags. hasElevatedRole, hasHostRole and isModeratorOrAbove read it
     * together with the other flags.
     */
    public static volatile boolean isStreamHost = false;
    public static volatile boolean isCoHost = false;
    public static volatile boolean isAdmin = false;
    public static volatile boolean isSupportStaff = false;
    public static volatile int roomMode = 0;
    /**
     * stopSofortPush calls stopService only when this is true.
     */
    public static volatile boolean pushServiceRunning = false;
    /**
     * Reset together with pendingPushId by stopSofortPush.
     */
    public static volatile boolean pushActive = false;
    public static volatile String pendingPushId = null;
    public static volatile boolean isGuestMode = false;

    // --- the view and dialog builders of ft.DialogHelper under the names their callers use ---

    public static int dpToPxRounded(int dp, Context context) {
        return ft.DialogHelper.dpToPxRounded(dp, context);
    }

    /**
     * dp, both int forms of dpToPx and dpToPxInt all use the same rounding conversion, so they
     * return identical values.
     */
    public static int dp(int dp, Context context) {
        return ft.DialogHelper.dpToPxRounded(dp, context);
    }

    public static int dpToPx(int dp, Context context) {
        return ft.DialogHelper.dpToPxRounded(dp, context);
    }

    public static int dpToPxInt(int dp, Context context) {
        return ft.DialogHelper.dpToPxRounded(dp, context);
    }

    /**
     * This float form, dpToPxFloat, dpToPxF and dpF all give the same unrounded float result.
     */
    public static float dpToPx(Context context, float dp) {
        return ft.DialogHelper.dpToPxFloat(context, dp);
    }

    public static float dpToPxFloat(Context context, float dp) {
        return ft.DialogHelper.dpToPxFloat(context, dp);
    }

    public static void logToLogcat(app.core.LogLevel level, Throwable throwable, String message) {
        ft.DialogHelper.logToLogcat(level, throwable, message);
    }

    /**
     * Same as logToLogcat.
     */
    public static void log(app.core.LogLevel level, Throwable throwable, String message) {
        ft.DialogHelper.logToLogcat(level, throwable, message);
    }

    public static android.widget.TextView createStyledText(Context context, CharSequence text, int styleResId) {
        return ft.DialogHelper.createStyledText(context, text, styleResId);
    }

    public static android.widget.TextView createLabel(android.app.Activity activity, String text, boolean isTitle) {
        return ft.DialogHelper.createLabel(activity, text, isTitle);
    }

    public static android.widget.EditText createEditText(Context context, String hint) {
        return ft.DialogHelper.createEditText(context, hint);
    }

    public static android.widget.LinearLayout createVerticalLayout(Context context) {
        return ft.DialogHelper.createVerticalLayout(context);
    }

    public static android.widget.LinearLayout createRow(androidx.fragment.app.FragmentActivity activity) {
        return ft.DialogHelper.createRow(activity);
    }

    public static android.graphics.drawable.GradientDrawable createCardBackground(Context context, int cornerRadiusDp, int fillColor, int flags) {
        return ft.DialogHelper.createCardBackground(context, cornerRadiusDp, fillColor, flags);
    }

    public static android.graphics.drawable.GradientDrawable createRoundedBackground(Context context, int cornerRadiusDp, int fillColor, int strokeColor) {
        return ft.DialogHelper.createRoundedBackground(context, cornerRadiusDp, fillColor, strokeColor);
    }

    /** The confirm dialog: title, message, texts, emoji, destructive, cancelable, onDismiss, onConfirm, flags. */
    public static void showOptionsDialog(Context context, String title, String message, String confirmText, String cancelText,
                                         String emoji, boolean destructive, boolean cancelable, Object onDismiss,
                                         Object onConfirm, int flags) {
        // Hands every argument to ConfirmDialog.show. onDismiss and onConfirm are typed Object
        // here, so the compiler does not check what is passed.
        ConfirmDialog.show(context, title, message, confirmText, cancelText, emoji, destructive, cancelable, onDismiss, onConfirm, flags);
    }

    // --- the other static builders of ft.DialogHelper, as callers of FtUtils name them ---

    public static void setupEmptyState(me.velrator.ftui.FtuiEmptyState emptyState, int iconRes, CharSequence title, CharSequence message, CharSequence actionLabel, app.core.Action action, app.core.Severity tone) {
        ft.DialogHelper.setupEmptyState(emptyState, iconRes, title, message, actionLabel, action, tone);
    }

    public static void bindNetworkErrorState(me.velrator.ftui.FtuiEmptyState emptyState, app.core.Action retryAction, CharSequence title, CharSequence message) {
        ft.DialogHelper.bindNetworkErrorState(emptyState, retryAction, title, message);
    }

    public static java.util.ArrayList parseRecords(byte[] bytes) {
        return ft.DialogHelper.parseRecords(bytes);
    }

    public static android.graphics.drawable.GradientDrawable buildAccentBackground(int cornerDp, android.content.Context context) {
        return ft.DialogHelper.buildAccentBackground(cornerDp, context);
    }

    public static me.velrator.ftui.FtuiEmptyState findOrAddEmptyState(android.view.ViewGroup container) {
        return ft.DialogHelper.findOrAddEmptyState(container);
    }

    public static android.widget.LinearLayout createUserChip(android.app.Activity activity, app.core.GroupReadInfo message, boolean isMe) {
        return ft.DialogHelper.createUserChip(activity, message, isMe);
    }

    public static app.core.Comment parseComment(org.json.JSONObject json, android.content.Context context, app.core.ValueTransform transform) {
        return ft.DialogHelper.parseComment(json, context, transform);
    }

    public static app.core.Comment parseCommentWithContext(int mask, android.content.Context context, org.json.JSONObject json) {
        return ft.DialogHelper.parseCommentWithContext(mask, context, json);
    }

    public static android.graphics.drawable.GradientDrawable createPillBackground(android.content.Context context, int accentColor, Integer borderDp) {
        return ft.DialogHelper.createPillBackground(context, accentColor, borderDp);
    }

    public static android.widget.TextView createSectionHeader(android.app.Activity activity, String title) {
        return ft.DialogHelper.createSectionHeader(activity, title);
    }

    public static android.widget.TextView createSubheader(android.content.Context context, String text) {
        return ft.DialogHelper.createSubheader(context, text);
    }

    public static android.view.View createDragHandle(android.content.Context context) {
        return ft.DialogHelper.createDragHandle(context);
    }

    public static void showConfirmDialog(android.app.Activity activity, String title, String message, String confirmText, boolean destructive, app.core.Action onConfirm) {
        ft.DialogHelper.showConfirmDialog(activity, title, message, confirmText, destructive, onConfirm);
    }

    public static android.widget.TextView createDialogButton(android.content.Context context, boolean destructive, String label, boolean isPrimary) {
        return ft.DialogHelper.createDialogButton(context, destructive, label, isPrimary);
    }

    public static me.velrator.ftui.FtuiCard createCard(android.content.Context context, int size, int mask) {
        return ft.DialogHelper.createCard(context, size, mask);
    }

    /**
     * Passes the three byte arrays unchanged, in the same order.
     */
    public static byte[] deriveTransferKey(byte[] offerPublicKey, byte[] encapsulatedKey, byte[] payload) {
        return ft.DialogHelper.deriveTransferKey(offerPublicKey, encapsulatedKey, payload);
    }

    public static String optNonEmptyString(org.json.JSONObject json, String key) {
        return ft.DialogHelper.optNonEmptyString(json, key);
    }

    public static String todayDateString() {
        return ft.DialogHelper.todayDateString();
    }

    public static int todayMinutes(android.content.Context context) {
        return ft.DialogHelper.todayMinutes(context);
    }

    public static void invokeListenerSafely(String prefix, String featureName, app.core.Action action) {
        ft.DialogHelper.invokeListenerSafely(prefix, featureName, action);
    }

    public static app.core.RequestState2 fromKey(String key) {
        return ft.DialogHelper.fromKey(key);
    }

    public static long computeBackoffDelay(double random, int attempt) {
        return ft.DialogHelper.computeBackoffDelay(random, attempt);
    }

    public static app.core.ShimmerView createSizedView(ft.DialogHelper dialogHelper, android.content.Context context, int width, int size, int topMarginDp, int startMarginDp, int mask) {
        return ft.DialogHelper.createSizedView(dialogHelper, context, width, size, topMarginDp, startMarginDp, mask);
    }

    /**
     * Passes both keys unchanged, in the same order.
     */
    public static String deriveConfirmCode(byte[] remoteSecretKey, byte[] localPrivateKey) {
        return ft.DialogHelper.deriveConfirmCode(remoteSecretKey, localPrivateKey);
    }

    public static me.velrator.ftui.FtuiEmptyState showConfirmedEmptyState(android.view.ViewGroup container, int iconRes, CharSequence title, CharSequence subtitle, String actionLabel, app.core.Action onAction) {
        return ft.DialogHelper.showConfirmedEmptyState(container, iconRes, title, subtitle, actionLabel, onAction);
    }

    public static void showSimpleEmptyState(android.view.ViewGroup container, int iconRes, String title, String message) {
        ft.DialogHelper.showSimpleEmptyState(container, iconRes, title, message);
    }

    public static android.widget.TextView createActionButton(android.app.Activity activity, String text, boolean isOutline, boolean isDanger, app.core.Action onClick) {
        return ft.DialogHelper.createActionButton(activity, text, isOutline, isDanger, onClick);
    }

    public static com.google.android.material.button.MaterialButton createPrimaryButton(android.content.Context context, CharSequence label) {
        return ft.DialogHelper.createPrimaryButton(context, label);
    }

    public static com.google.android.material.button.MaterialButton createSecondaryButton(android.content.Context context, String label) {
        return ft.DialogHelper.createSecondaryButton(context, label);
    }

    public static com.google.android.material.button.MaterialButton createOutlinedButton(android.content.Context context, CharSequence label) {
        return ft.DialogHelper.createOutlinedButton(context, label);
    }

    public static app.core.ShimmerView createCircleView(int diameterDp, android.content.Context context) {
        return ft.DialogHelper.createCircleView(diameterDp, context);
    }

    public static int getSubtleColor(android.content.Context context) {
        return ft.DialogHelper.getSubtleColor(context);
    }

    public static int dpToPxFromActivity(int dp, android.app.Activity activity) {
        return ft.DialogHelper.dpToPxFromActivity(dp, activity);
    }

    public static int dpToPxTruncated(int dp, android.content.Context context) {
        return ft.DialogHelper.dpToPxTruncated(dp, context);
    }

    public static int dpToPxHalfUp(int dp, android.content.Context context) {
        return ft.DialogHelper.dpToPxHalfUp(dp, context);
    }

    public static android.widget.LinearLayout createHeaderLayout(android.content.Context context, String title, String subtitle) {
        return ft.DialogHelper.createHeaderLayout(context, title, subtitle);
    }

    /**
     * Passes all seven arguments unchanged, in the same order.
     */
    public static app.core.Pair2 decryptTransferPayload(byte[] receiverPrivateKey, String receiverFingerprint, byte[] peerPublicKey, byte[] encapsulatedKey, byte[] kemData, byte[] nonceKey, byte[] encryptedPayload) {
        return ft.DialogHelper.decryptTransferPayload(receiverPrivateKey, receiverFingerprint, peerPublicKey, encapsulatedKey, kemData, nonceKey, encryptedPayload);
    }

    public static float dpToPxF(Context context, float dp) {
        return ft.DialogHelper.dpToPxFloat(context, dp);
    }

    public static float dpF(Context context, float dp) {
        return ft.DialogHelper.dpToPxFloat(context, dp);
    }

    /**
     * Alias of createStyledText.
     */
    public static android.widget.TextView textView(Context context, CharSequence text, int styleResId) {
        return ft.DialogHelper.createStyledText(context, text, styleResId);
    }

    /**
     * Despite its name, this goes to createCardBackground, with the last argument passed as flags.
     */
    public static android.graphics.drawable.GradientDrawable roundedBackground(Context context, int cornerRadiusDp, int fillColor, int flags) {
        return ft.DialogHelper.createCardBackground(context, cornerRadiusDp, fillColor, flags);
    }

    /**
     * Alias of createVerticalLayout.
     */
    public static android.widget.LinearLayout verticalLayout(Context context) {
        return ft.DialogHelper.createVerticalLayout(context);
    }

    /**
     * Overload for any ViewGroup with caller-supplied texts. Unlike the LinearLayout version, it
     * does no connectivity check of its own.
     */
    public static me.velrator.ftui.FtuiEmptyState showNetworkEmptyState(android.view.ViewGroup container, app.core.Action retryAction, String title, String message) {
        return ft.DialogHelper.showNetworkEmptyState(container, retryAction, title, message);
    }
}
