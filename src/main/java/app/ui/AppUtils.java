/*
 * Collects static helpers used across the UI layer. The helpers cover view fades, numeric routines
 * (GCD, saturating and checked arithmetic, rounded division), builders for JSON serialization
 * errors, preference reads and colour or font accessibility filters. The largest part builds the
 * stream picker sheet. showFriendsDialog creates shared mutable holders (sort, category, query,
 * request counter) and the views. populateSortOptions and fetchCategories fill the tab strips, and
 * requestSearch loads results, which the search callback hands to populateFriendList for
 * rendering. Tabs, the search field and the refresh button all write those same holders and then
 * call requestSearch again, so each reload reads the current sort, category and query.
 */
package app.ui;


import app.core.FtueTutorial;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.math.RoundingMode;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import kotlinx.serialization.descriptors.SerialDescriptor;

import me.velrator.friendstime.AppWebActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONObject;
import app.core.Action;
import app.core.DebouncedSearchWatcher;
import app.core.DiscoveryStream;
import app.core.GroupListCallback;
import app.core.ItemAction;
import app.core.LiveStreamParser;
import app.core.RefreshAction;
import app.core.RefreshAction2;
import app.core.ResultHolder2;
import app.core.ResultListCallback;
import app.core.SearchResultsCallback;
import app.core.StreamCategory;
import app.core.CenteredImageSpan;
import app.core.ChannelFactory;
import app.core.ClickDispatcher;
import app.core.ColorBlindMode;
import ft.DialogHelper;
import app.core.GoalProgress;
import app.core.GratitudeEntry;
import app.core.ImageLoader2;
import app.core.ListUtils2;
import app.core.MissingFieldsException;
import app.core.Segment;
import app.core.StringUtils;
import app.core.Ticket;
import app.core.TutorialStep;
import app.core.TaggedHolder;
import app.core.DialogFactory;
import app.core.SheetDialog;
import app.core.EmptyList;
import app.core.ContinuationBase;
import app.core.ValueTransform;
import app.core.BooleanHolder;
import app.core.SerializableInt;
import app.core.SortOrder;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.channels.Channel;
import kotlinx.serialization.json.internal.AbstractJsonLexer;
import kotlinx.serialization.json.internal.JsonDecodingException;
import kotlinx.serialization.json.internal.JsonEncodingException;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class AppUtils {
    public static int maxCount = Integer.MAX_VALUE;

    /**
     * Fades a view in from 6dp below its place. If it is already fully shown, nothing happens.
     * With reduced motion on, the view appears at once.
     */
    public static final void fadeIn(View view) {
        ViewPropertyAnimator vpa = view.animate();
        // Cancelling first stops any running fade-out, and a cancelled animator does not run its
        // end action, so a pending hide cannot undo this call.
        vpa.cancel();
        // Visibility 0 is VISIBLE; alpha at or above 0.99 counts as fully shown, so repeated calls
        // do not restart the animation.
        if (view.getVisibility() == 0 && view.getAlpha() >= 0.99f) {
            return;
        }
        Context context = view.getContext();
        // With reduced motion on, every animated property is snapped to its end value.
        if (ViewAnimator.isReducedMotion(context)) {
            view.setAlpha(1.0f);
            view.setTranslationY(0.0f);
            view.setVisibility(View.VISIBLE);
            return;
        }
        // The start state must be set before VISIBLE so the first frame is drawn transparent and
        // offset, not at full opacity.
        view.setAlpha(0.0f);
        Context context2 = view.getContext();
        view.setTranslationY(dpFloat(context2, 6.0f));
        view.setVisibility(View.VISIBLE);
        ViewPropertyAnimator vpa2 = view.animate();
        // Runs 190 ms; AppUtils2.startDecelerated is what starts the animator.
        AppUtils2.startDecelerated(vpa2.alpha(1.0f).translationY(0.0f).setDuration(190L));
    }

    /**
     * Fades a visible view out over 140 ms and hands HideAction the view as the end action; a view
     * that is not visible only has its alpha and offset reset.
     */
    public static final void fadeOut(final View view) {
        ViewPropertyAnimator vpa = view.animate();
        vpa.cancel();
        // Resetting alpha and offset here keeps a hidden view ready for a later fadeIn, which
        // expects a normal start state.
        if (view.getVisibility() != 0) {
            view.setAlpha(1.0f);
            view.setTranslationY(0.0f);
            return;
        }
        Context context = view.getContext();
        // With reduced motion on, the view becomes GONE at once and its alpha and offset are
        // restored right away.
        if (ViewAnimator.isReducedMotion(context)) {
            view.setVisibility(View.GONE);
            view.setAlpha(1.0f);
            view.setTranslationY(0.0f);
            return;
        }
        view.animate()
                .alpha(0.0f)
                .setDuration(140L)
                .withEndAction(new HideAction(view, 11))
                .start();
    }

    /**
     * Returns a when it is not null, else b; when both are null, MiscCallbacks.throwNullPointer is
     * called with a message.
     */
    public static Object firstNonNull(Object a, Object b) {
        if (a == null) {
            if (b != null) {
                return b;
            }
            MiscCallbacks.throwNullPointer("Both parameters are null");
            return null;
        }
        return a;
    }

    /**
     * Formats a count with German decimals: 999 gives "999", 1500 gives "1,5 Tsd", 2300000 gives
     * "2,3 Mio". If formatting fails, the plain number is returned.
     */
    public static String formatCount(int c) {
        try {
            if (c < 1000) return String.valueOf(c);
            if (c < 1000000) return String.format(Locale.GERMANY, "%.1f Tsd", new Object[]{Float.valueOf(c / 1000f)});
            return String.format(Locale.GERMANY, "%.1f Mio", new Object[]{Float.valueOf(c / 1000000f)});
        } catch (Throwable th) {
            return String.valueOf(c);
        }
    }

    /**
     * Fills in defaults from bit mask i2 before fusing. Bit 1 replaces the context with
     * EmptyCoroutineContext, bit 2 sets the capacity to -3, and bit 4 sets the overflow mode to
     * SUSPEND. For example, i2 = 6 keeps the given context but uses the default capacity and
     * overflow mode.
     */
    public static kotlinx.coroutines.flow.Flow collectDefaults(kotlinx.coroutines.flow.internal.FusibleFlow factory, CoroutineContext coroutineContext, int i, kotlinx.coroutines.channels.BufferOverflow overflowMode, int i2) {
        return factory.fuse((i2 & 1) != 0 ? EmptyCoroutineContext.INSTANCE : coroutineContext, (i2 & 2) != 0 ? -3 : i, (i2 & 4) != 0 ? kotlinx.coroutines.channels.BufferOverflow.SUSPEND : overflowMode);
    }

    /**
     * Binary GCD of two non-negative longs, built only from shifts and subtraction. gcd(0, b) is b
     * and gcd(a, 0) is a.
     */
    public static long gcd(long a, long b) {
        FtUtils.checkNonNegative(a, "a");
        FtUtils.checkNonNegative(b, "b");
        if (a == 0) return b;
        if (b == 0) return a;
        // Trailing zero bits are removed from both values so both become odd. The smaller count of
        // removed twos is the power of two the result shares, and it is shifted back in at the
        // end.
        int aTwos = Long.numberOfTrailingZeros(a);
        long a2 = a >> aTwos;
        int bTwos = Long.numberOfTrailingZeros(b);
        long b2 = b >> bTwos;
        while (a2 != b2) {
            long delta = a2 - b2;
            // delta >> 63 is all ones when delta is negative and zero otherwise, so mindelta is
            // min(delta, 0). That makes a2 equal to abs(delta) and b2 equal to the smaller of the
            // two old values. Trace for gcd(12, 18): a2 = 3 and b2 = 9; delta = -6 gives a2 = 6
            // and b2 = 3; 6 shifted right once is 3, so the loop ends; 3 << 1 returns 6.
            long mindelta = delta & (delta >> 63);
            a2 = delta - mindelta - mindelta;
            b2 += mindelta;
            // The difference of two odd numbers is even, so stripping its trailing zeros keeps a2
            // odd, which the loop needs.
            a2 >>= Long.numberOfTrailingZeros(a2);
        }
        return a2 << Math.min(aTwos, bTwos);
    }

    /**
     * Casts obj to Segment, unless it is the shared EMPTY sentinel, in which case
     * ArgumentChecker.illegalState is called instead.
     */
    public static final Segment unwrapSegment(Object obj) {
        if (obj == app.core.AppContextHolder.EMPTY) {
            ArgumentChecker.illegalState("Does not contain segment");
            return null;
        }
        return (Segment) obj;
    }

    /**
     * Gives the string at key str, or null when the key is absent, holds JSON null, or holds an
     * empty string. A value that is only blanks is returned as it is.
     */
    public static final String optNonEmptyString(JSONObject jSONObject, String str) {
        if (jSONObject.has(str) && !jSONObject.isNull(str)) {
            String optString = jSONObject.optString(str, "");
            if (!(optString.length() == 0)) return optString;
        }
        return null;
    }

    /**
     * Only compiled suspend continuations can be intercepted (by the context's interceptor); any
     * other continuation is given back as it is.
     */
    public static Continuation interceptContinuation(Continuation continuation) {
        return kotlin.coroutines.intrinsics.IntrinsicsKt.intercepted(continuation);
    }

    /**
     * Reports a trailing comma through the lexer's fail, at the position just before the lexer's
     * current one, together with a hint about the allowTrailingCommas builder flag.
     */
    public static final void throwTrailingComma(AbstractJsonLexer jsonReader, String str) {
        jsonReader.fail("Trailing comma before the end of JSON " + str, jsonReader.currentPosition - 1, "Trailing commas are non-complaint JSON and not allowed by default. Use 'allowTrailingCommas = true' in 'Json {}' builder to support them.");
        throw null;
    }

    /**
     * The tutorial counts as done only when every step's "tutorial_step_done_" plus its number
     * flag is true in the FtueTutorial preferences. An empty step list gives true.
     */
    public static boolean isTutorialDone(Context context) {
        List list = app.core.FtueOverlay.steps;
        if (list == null || !list.isEmpty()) {
            for (TutorialStep tutorialStep : (List<TutorialStep>) list) {
                SharedPreferences sharedPreferences = FtueTutorial.getPrefs(context);
                if (!sharedPreferences.getBoolean("tutorial_step_done_" + tutorialStep.number, false)) return false;
            }
        }
        return true;
    }

    public static final boolean isSentinel(Object obj) {
        return obj == app.core.AppContextHolder.EMPTY;
    }

    /**
     * Parses the goals payload into at most two GoalProgress entries, the typed goal first and the
     * custom goal second. When "success" is not true, or "state" is missing, it returns
     * EmptyList.INSTANCE.
     */
    public static List parseGoals(JSONObject jSONObject) {
        if (!jSONObject.optBoolean("success")) {
            jSONObject = null;
        }
        // jSONObject is reused to hold the inner "state" object from here on.
        if (jSONObject == null || (jSONObject = jSONObject.optJSONObject("state")) == null) return EmptyList.INSTANCE;
        ArrayList all_goals = new ArrayList();
        JSONObject jSONObject3 = jSONObject.optJSONObject("goal");
        if (jSONObject3 != null) {
            String itype = jSONObject3.optString("type");
            int target = jSONObject3.optInt("target");
            // Only "members" and "posts" goals with a positive target are kept. Other types, or a
            // target of 0, drop the typed goal.
            if ((Intrinsics.areEqual(itype, "members") || Intrinsics.areEqual(itype, "posts")) && target > 0) {
                // A JSON null "current" stays null rather than becoming 0, so callers can tell an
                // unknown value from an actual zero. "percent" is clamped to 0..100, and the title
                // of a typed goal is always empty.
                boolean isNull = jSONObject3.isNull("current");
                all_goals.add(new GoalProgress(
                    itype,
                    isNull ? null : Integer.valueOf(jSONObject3.optInt("current")),
                    target,
                    FtUtils.coerceInInt(jSONObject3.optInt("percent"), 0, 100),
                    jSONObject3.optBoolean("reached"),
                    ""
                ));
            }
        }
        JSONObject jSONObject4 = jSONObject.optJSONObject("custom");
        if (jSONObject4 != null) {
            int target2 = jSONObject4.optInt("target");
            String opt_title = jSONObject4.optString("title");
            String title = StringsKt.trim(opt_title).toString();
            // A custom goal needs a positive target and a title that is not blank after trimming.
            // Its "current" is clamped to 0..target, so current 15 with target 10 is stored as 10.
            if (target2 > 0 && title.length() > 0) {
                all_goals.add(new GoalProgress(
                    "custom",
                    Integer.valueOf(FtUtils.coerceInInt(jSONObject4.optInt("current"), 0, target2)),
                    target2,
                    FtUtils.coerceInInt(jSONObject4.optInt("percent"), 0, 100),
                    jSONObject4.optBoolean("done"),
                    title
                ));
            }
        }
        return all_goals;
    }

    /**
     * Shortens long input for error messages. Input under 200 characters is returned unchanged.
     * With a position, it keeps 30 characters on each side, and "....." marks any clipped end.
     * Without one (-1), it keeps the last 60 characters.
     */
    public static final CharSequence abbreviateAround(int positionMarker, CharSequence input) {
        if (input.length() < 200) return input;
        if (positionMarker != -1) {
            int i = positionMarker - 30;
            int i2 = positionMarker + 30;
            // Example: length 500 and marker 100 give the window 70..130, framed by "....." on
            // both sides. Marker 10 gives i = -20, so there is no leading "....." and the window
            // starts at 0.
            String str = i <= 0 ? "" : ".....";
            String str2 = i2 >= input.length() ? "" : ".....";
            StringBuilder newStringBuilder = AppUtils2.newStringBuilder(str);
            int startIndex = i >= 0 ? i : 0;
            int endIndex = i2 <= input.length() ? i2 : input.length();
            newStringBuilder.append(input.subSequence(startIndex, endIndex).toString()).append(str2);
            return newStringBuilder.toString();
        }
        // For input of at least 200 characters this start is always positive, so the tail branch
        // adds the "....." prefix.
        int startIndex = input.length() - 60;
        if (startIndex <= 0) return input;
        return ".....".concat(input.subSequence(startIndex, input.length()).toString());
    }

    /**
     * Opens a lexicon address in an external browser when one is installed; otherwise the page
     * opens in AppWebActivity. Addresses outside the lexicon base, its sub-paths or its query form
     * are replaced by the base address.
     */
    public static void openLexicon(Activity activity, String str) {
        boolean equals = str.equals("https://app.example/lexikon");
        // Both prefix checks are case-sensitive (ignoreCase is false), so the same address written
        // in different case is replaced by the base address.
        if (!equals && !StringsKt.startsWith(str, "https://app.example/lexikon/", false) && !StringsKt.startsWith(str, "https://app.example/lexikon?", false)) {
            str = "https://app.example/lexikon";
        }
        Uri parsedUri = null;
        // A parse failure leaves parsedUri null, which skips the external attempt and makes the
        // in-app view fall back to the "/lexikon" path.
        try {
            parsedUri = Uri.parse(str);
        } catch (Throwable th) {
        }
        String preferredPackage = null;
        try {
            // Any https address works for the probe intent; it only finds the packages able to
            // view web links.
            Intent dummyIntent = new Intent("android.intent.action.VIEW", Uri.parse("https://www.example.com"));
            List resolveInfos = activity.getPackageManager().queryIntentActivities(dummyIntent, 0);
            Iterable iterable = (Iterable) resolveInfos;
            List<String> packageNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            Iterator iterator = iterable.iterator();
            while (iterator.hasNext()) {
                ResolveInfo resolveInfo = (ResolveInfo) iterator.next();
                packageNames.add(resolveInfo.activityInfo.packageName);
            }
            Iterator nativeIterator = packageNames.iterator();
            String otherPackage = null;
            // Picks the first resolving package that is not this app, so the link is never routed
            // back to this app. If the list holds only this app, otherPackage ends as null.
            while (true) {
                if (!nativeIterator.hasNext()) {
                    otherPackage = null;
                    break;
                }
                otherPackage = (String) nativeIterator.next();
                if (!Intrinsics.areEqual(otherPackage, activity.getPackageName())) {
                    break;
                }
            }
            preferredPackage = otherPackage;
        } catch (Throwable th2) {
        }
        // A failed external start, for example because the package cannot take the intent, falls
        // through to the in-app view instead of returning.
        if (parsedUri != null && preferredPackage != null) {
            try {
                activity.startActivity(new Intent("android.intent.action.VIEW", parsedUri).setPackage(preferredPackage));
                return;
            } catch (Throwable th3) {
            }
        }
        try {
            // Only the encoded path and query are passed on; scheme and host are dropped, because
            // AppWebActivity gets a path extra and not a full address.
            String encodedPathFile = parsedUri != null ? parsedUri.getEncodedPath() : null;
            if (encodedPathFile == null) encodedPathFile = "/lexikon";
            String queryPath = "";
            String encodedQueryFile = parsedUri != null ? parsedUri.getEncodedQuery() : null;
            if (encodedQueryFile != null) queryPath = "?" + encodedQueryFile;
            String finalPath = encodedPathFile + queryPath;
            Intent webIntent = new Intent(activity, AppWebActivity.class).putExtra("path", finalPath);
            String title = activity.getString(2131960487);
            activity.startActivity(webIntent.putExtra("title", title));
        } catch (Throwable th4) {
            // Reached only when starting the in-app view also fails; the user then sees an error
            // toast.
            HttpUrls.showToast(activity, 2131959097, activity);
        }
    }

    /**
     * Builds a box filled with colour i, with corners of i3 dp and a 1dp stroke in colour i2. A
     * radius of 999 dp makes a full pill on any short view.
     */
    public static GradientDrawable createRoundedBox(Activity activity, int i, int i2, int i3) {
        GradientDrawable shape = StringUtil.filledDrawable(i);
        shape.setCornerRadius(dp(i3, activity));
        shape.setStroke(dp(1, activity), i2);
        return shape;
    }

    /**
     * Maps "urgent", "high" and "low" to their own labels; any other value gets the default label.
     * A null str makes the string switch throw a NullPointerException.
     */
    public static String priorityLabel(Context context, String str) {
        String priorityText;
        switch (str) {
            case "urgent":
                priorityText = context.getString(2131963816);
                break;
            case "high":
                priorityText = context.getString(2131963813);
                break;
            case "low":
                priorityText = context.getString(2131963814);
                break;
            default:
                priorityText = context.getString(2131963815);
                break;
        }
        return priorityText;
    }

    /**
     * Rounds half away from zero and saturates: values above Integer.MAX_VALUE give MAX_VALUE and
     * values below MIN_VALUE give MIN_VALUE, so 3e9 gives 2147483647. NaN goes to
     * ArgumentChecker.illegalArgument.
     */
    public static int roundDoubleToInt(double d) {
        if (Double.isNaN(d)) { ArgumentChecker.illegalArgument("Cannot round NaN value."); return 0; }
        if (d > 2.147483647E9d) return Integer.MAX_VALUE;
        if (d < -2.147483648E9d) return Integer.MIN_VALUE;
        return (int) Math.round(d);
    }

    /**
     * Math.round on a float already saturates at the int bounds, so only NaN needs its own check.
     */
    public static int roundFloatToInt(float f) {
        if (Float.isNaN(f)) { ArgumentChecker.illegalArgument("Cannot round NaN value."); return 0; }
        return Math.round(f);
    }

    public static long roundToLong(double d) {
        if (Double.isNaN(d)) { ArgumentChecker.illegalArgument("Cannot round NaN value."); return 0L; }
        return Math.round(d);
    }

    /**
     * Multiplies and clamps to Long.MIN_VALUE or Long.MAX_VALUE on overflow. The sum of leading
     * zeros of each value and its complement estimates the size of the product. Above 65, the
     * product cannot overflow and is returned directly.
     */
    public static long saturatingMultiply(long a, long b) {
        int leadingZeros = Long.numberOfLeadingZeros(a) + Long.numberOfLeadingZeros(~a) + Long.numberOfLeadingZeros(b) + Long.numberOfLeadingZeros(~b);
        if (leadingZeros > 65) {
            return a * b;
        }
        // (a ^ b) >>> 63 is 1 when the signs differ, and MAX_VALUE + 1 wraps to MIN_VALUE. So the
        // fallback is MAX_VALUE for a product of like signs and MIN_VALUE for unlike signs.
        long saturated = ((a ^ b) >>> 63) + Long.MAX_VALUE;
        // Below 64 the product surely overflows, and MIN_VALUE times a negative number overflows
        // too. Otherwise the product is computed and checked by dividing back. Example: 2^40 times
        // 2^30 sums to 56, which is below 64, so MAX_VALUE is returned.
        if (!(leadingZeros < 64 | (b == Long.MIN_VALUE & a < 0))) {
            long product = a * b;
            if (a == 0 || product / a == b) {
                return product;
            }
        }
        return saturated;
    }

    /**
     * Writes the gratitude entries as a JSON array of id, content, mood and created_at into the
     * "ft_gratitude" preferences. A missing mood is stored as JSON null, so the key is always
     * present.
     */
    public static void saveGratitudeCache(Context context, List list) {
        try {
            JSONArray array = new JSONArray();
            for (GratitudeEntry entry : (List<GratitudeEntry>) list) {
                JSONObject obj = new JSONObject()
                        .put("id", entry.id)
                        .put("content", entry.content)
                        .put("mood", entry.mood != null ? entry.mood : JSONObject.NULL)
                        .put("created_at", entry.createdAt);
                array.put(obj);
            }
            SharedPreferences sp = context.getSharedPreferences("ft_gratitude", Context.MODE_PRIVATE);
            // apply() writes to disk in the background; the in-memory preferences show the new
            // cache at once. Each call replaces the whole cached array.
            sp.edit().putString("entries_cache_v2", array.toString()).apply();
        } catch (Throwable thrown) {
            // Any failure, including JSON errors, is rethrown unchanged without being declared;
            // nothing is saved in that case.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rebuilds the category tab strip from list. It keeps the "all" tab, matched ignoring case,
     * and every tab with at least one live stream, in list order. Each tab gets a RefreshAction
     * carrying the shared picker holders.
     */
    public static final void populateFilterChips(
            final Activity activity, final Handler handler,
            final HorizontalScrollView horizontalScrollView, LinearLayout linearLayout,
            final LinearLayout linearLayout2, ProgressBar progressBar,
            final TextView textView, TextView textView2,
            final TaggedHolder dialogBuilder, final LiveStreamParser taskWrapper,
            final ItemAction activityRunnable, final BooleanHolder boolHolder,
            final SerializableInt chatState, final ResultHolder2 menuAnchor,
            final ResultHolder2 menuAnchor2, final ResultHolder2 menuAnchor3,
            final ResultHolder2 menuAnchor4, final LinkedHashSet linkedHashSet,
            final List list) {

        linearLayout.removeAllViews();

        // Keep the "all" tab and every tab that has entries.
        ArrayList filtered = new ArrayList();
        Iterator tabIterator = list.iterator();
        while (tabIterator.hasNext()) {
            Object next = tabIterator.next();
            StreamCategory item = (StreamCategory) next;
            if (item.code.equalsIgnoreCase("all") || item.liveCount > 0) {
                filtered.add(next);
            }
        }
        // With at most one tab left, the strip is hidden because there is nothing to choose
        // between; its old tabs were already removed.
        if (filtered.size() <= 1) {
            horizontalScrollView.setVisibility(View.GONE);
            return;
        }
        horizontalScrollView.setVisibility(View.VISIBLE);
        Iterator chipIterator = filtered.iterator();
        while (chipIterator.hasNext()) {
            final StreamCategory tab = (StreamCategory) chipIterator.next();
            int i = tab.liveCount;
            String label = tab.name;
            // A positive live count is put in front of the name, so 3 streams under "Music" read
            // "3 Music".
            if (i > 0) label = i + " " + label;
            // The selected tab is the one whose code equals menuAnchor.value ignoring case. If no
            // tab matches, none is shown as selected.
            boolean isSelected = tab.code.equalsIgnoreCase((String) menuAnchor.value);
            TextView tabView = createTabView(activity, label, isSelected, new RefreshAction(tab, menuAnchor, list, linearLayout, horizontalScrollView, chatState, progressBar, taskWrapper, menuAnchor2, menuAnchor3, handler, activity, menuAnchor4, linearLayout2, textView, boolHolder, textView2, linkedHashSet, dialogBuilder, activityRunnable));
            linearLayout.addView(tabView);
        }
    }

    /**
     * Rebuilds the sort strip with one tab per SortOrder value, in declaration order. A tab is
     * selected when its value is the one held in menuAnchor, and its RefreshAction2 gets the
     * shared picker holders.
     */
    public static final void populateSortOptions(
            LinearLayout linearLayout, Activity activity, ResultHolder2 menuAnchor,
            SerializableInt chatState, ProgressBar progressBar, LiveStreamParser taskWrapper,
            ResultHolder2 menuAnchor2, ResultHolder2 menuAnchor3, Handler handler,
            ResultHolder2 menuAnchor4, LinearLayout linearLayout2, TextView textView,
            BooleanHolder boolHolder, TextView textView2, LinkedHashSet linkedHashSet,
            TaggedHolder dialogBuilder, ItemAction activityRunnable) {

        linearLayout.removeAllViews();
        for (final SortOrder option : SortOrder.values()) {
            String optionName = activity.getString(option.labelRes);
            boolean isSelected = (option == menuAnchor.value);
            TextView menuBtnView = createTabView(activity, optionName, isSelected, new RefreshAction2(option, menuAnchor, linearLayout, chatState, progressBar, taskWrapper, menuAnchor2, menuAnchor3, handler, activity, menuAnchor4, linearLayout2, textView, boolHolder, textView2, linkedHashSet, dialogBuilder, activityRunnable));
            linearLayout.addView(menuBtnView);
        }
    }

    /**
     * Opens the stream picker sheet. It checks the session token, builds the search row, the sort
     * and category strips, the count label, a spinner and a scrolling list. It then starts the
     * category load, the friends load and the first search before showing the sheet. Any failure
     * while building shows a server error toast instead.
     */
    public static void showFriendsDialog(final Activity activity, final ItemAction activityRunnable) {
        SortOrder initialSort = SortOrder.RECOMMENDED;
        try {
            // An activity that is finishing or destroyed cannot host a dialog, so nothing is
            // built.
            if (activity.isFinishing() || activity.isDestroyed()) return;

            String jwt = null;
            try {
                jwt = new Session(activity).getToken();
            } catch (Throwable th) {
            }

            // Without a non-blank token none of the authenticated requests can run, so the user
            // only gets a toast.
            if (jwt == null || StringsKt.isBlank(jwt)) {
                String errToast = activity.getString(2131957714);
                ToastHelper.show(activity, errToast);
                return;
            }

            // Callbacks post their view updates through this main-looper handler, since the
            // network replies arrive on other threads.
            Handler handler = new Handler(Looper.getMainLooper());
            LiveStreamParser taskWrapper = new LiveStreamParser(activity, jwt);
            // The holders carry the picker's state: sort (starts at RECOMMENDED), category (starts
            // at "all"), query (starts empty), and the request counter in chatState.
            // linkedHashSet, boolHolder and menuAnchor4 are filled later. Tabs, the search button
            // and the text watcher all share these same holders.
            ResultHolder2 menuAnchor = new ResultHolder2();
            menuAnchor.value = initialSort;
            ResultHolder2 menuAnchor2 = new ResultHolder2();
            menuAnchor2.value = "all";
            ResultHolder2 menuAnchor3 = new ResultHolder2();
            menuAnchor3.value = "";
            SerializableInt chatState = new SerializableInt(0);
            LinkedHashSet linkedHashSet = new LinkedHashSet();
            BooleanHolder boolHolder = new BooleanHolder();
            ResultHolder2 menuAnchor4 = new ResultHolder2();

            final TaggedHolder builder = DialogFactory.create(activity, activity.getString(2131957722), activity.getString(2131957721), false);
            final TextView listViewRef;

            LinearLayout linearLayout = new LinearLayout(activity);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            linearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));

            EditText editText = new EditText(activity);
            editText.setHint(activity.getString(2131957719));
            TextViewCompat.setTextAppearance(editText, 2132017819);
            editText.setHintTextColor(-7620924);
            editText.setTextColor(-1639425);
            editText.setSingleLine(true);
            editText.setPadding(dp(14, activity), dp(10, activity), dp(14, activity), dp(10, activity));
            editText.setBackground(createRoundedBox(activity, 438490094, 857920494, 12));
            // A weight of 1 with width 0 lets the field take all the row width the button does not
            // use. The height is 48dp, rounded to the nearest pixel.
            editText.setLayoutParams(new LinearLayout.LayoutParams(0, (int) (48.0f * activity.getResources().getDisplayMetrics().density + 0.5f), 1.0f));

            TextView textView = new TextView(activity);
            textView.setText(activity.getString(2131957715));
            TextViewCompat.setTextAppearance(textView, 2132017823);
            textView.setTextColor(-14494738);
            textView.setTypeface(FontHolder.bold);
            textView.setGravity(Gravity.CENTER);
            textView.setClickable(true);
            textView.setBackground(createRoundedBox(activity, 438490094, 857920494, 12));
            textView.setPadding(dp(12, activity), 0, dp(12, activity), 0);
            LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(-2, (int) (48.0f * activity.getResources().getDisplayMetrics().density + 0.5f));
            btnParams.setMarginStart(dp(8, activity));
            textView.setLayoutParams(btnParams);
            linearLayout.addView(editText);
            linearLayout.addView(textView);
            TaggedHolder.addContentDefault(builder, linearLayout, 0, 10, 2);

            LinearLayout linearLayout2 = new LinearLayout(activity);
            linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
            HorizontalScrollView horizontalScrollView = new HorizontalScrollView(activity);
            horizontalScrollView.setHorizontalScrollBarEnabled(false);
            horizontalScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            horizontalScrollView.addView(linearLayout2, new FrameLayout.LayoutParams(-2, -2));
            horizontalScrollView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            TaggedHolder.addContentDefault(builder, horizontalScrollView, 0, 8, 2);

            LinearLayout linearLayout3 = new LinearLayout(activity);
            linearLayout3.setOrientation(LinearLayout.HORIZONTAL);
            HorizontalScrollView horizontalScrollView2 = new HorizontalScrollView(activity);
            horizontalScrollView2.setHorizontalScrollBarEnabled(false);
            horizontalScrollView2.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // The category strip starts hidden; it is only shown once the category load can fill
            // it.
            horizontalScrollView2.setVisibility(View.GONE);
            horizontalScrollView2.addView(linearLayout3, new FrameLayout.LayoutParams(-2, -2));
            horizontalScrollView2.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            TaggedHolder.addContentDefault(builder, horizontalScrollView2, 0, 6, 2);

            // Count label above the list; populateFriendList shows it only when there are results.
            listViewRef = new TextView(activity);
            TextViewCompat.setTextAppearance(listViewRef, 2132017820);
            listViewRef.setTextColor(-7620924);
            listViewRef.setPadding(dp(4, activity), 0, dp(4, activity), dp(4, activity));
            listViewRef.setVisibility(View.GONE);
            listViewRef.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            TaggedHolder.addContentDefault(builder, listViewRef, 0, 2, 2);

            ProgressBar progressBar = new ProgressBar(activity);
            progressBar.setIndeterminate(true);
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(-14494738));
            LinearLayout.LayoutParams progLayout = new LinearLayout.LayoutParams(dp(30, activity), dp(30, activity));
            progLayout.gravity = Gravity.CENTER_HORIZONTAL;
            progressBar.setLayoutParams(progLayout);
            TaggedHolder.addContent(builder, progressBar, 6, 6, 0);

            final LinearLayout linearLayout4 = new LinearLayout(activity);
            linearLayout4.setOrientation(LinearLayout.VERTICAL);
            ScrollView scrollView = new ScrollView(activity);
            scrollView.setFillViewport(false);
            scrollView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
            scrollView.setVerticalScrollBarEnabled(false);
            scrollView.addView(linearLayout4, new FrameLayout.LayoutParams(-1, -2));
            // The list scrolls inside a fixed height of 45 % of the screen height, so the sheet
            // does not grow with the number of results.
            scrollView.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.45f)));
            TaggedHolder.addContentDefault(builder, scrollView, 0, 4, 2);

            // Sort tabs are built at once from the enum; category tabs wait for the network load
            // below.
            populateSortOptions(linearLayout2, activity, menuAnchor, chatState, progressBar, taskWrapper, menuAnchor2, menuAnchor3, handler, menuAnchor4, linearLayout4, listViewRef, boolHolder, textView, linkedHashSet, builder, activityRunnable);

            try {
                fetchCategories(taskWrapper, new ResultListCallback(handler, activity, horizontalScrollView2, linearLayout3, menuAnchor2, chatState, progressBar, taskWrapper, menuAnchor, menuAnchor3, menuAnchor4, linearLayout4, listViewRef, boolHolder, textView, linkedHashSet, builder, activityRunnable));
            } catch (Throwable th3) {
                horizontalScrollView2.setVisibility(View.GONE);
            }

            try {
                final GroupListCallback res = new GroupListCallback(handler, activity, linkedHashSet, boolHolder, menuAnchor4, linearLayout4, listViewRef, menuAnchor, menuAnchor3, menuAnchor2, textView, builder, activityRunnable);
                // Loads the friends list in parallel with the first search. A failure to start it
                // is ignored and leaves the shared holders as they were.
                Ids.execute(Ids.buildRequest("https://app.example/ajax/api_friends.php?action=list", jwt), new ResponseParser(11, res));
            } catch (Throwable th5) {}

            // The refresh button runs a new search with the current holder values; the retry
            // button of the error state clicks this same view.
            textView.setOnClickListener(new SearchClickListener(chatState, progressBar, taskWrapper, menuAnchor, menuAnchor2, menuAnchor3, handler, activity, menuAnchor4, linearLayout4, listViewRef, boolHolder, textView, linkedHashSet, builder, activityRunnable));

            ResultHolder2 searchTimer = new ResultHolder2();
            // The watcher shares searchTimer with the dismiss listener set next, so a delayed
            // search still pending can be dealt with when the sheet closes.
            editText.addTextChangedListener(new DebouncedSearchWatcher(searchTimer, handler, menuAnchor3, chatState, progressBar, taskWrapper, menuAnchor, menuAnchor2, activity, menuAnchor4, linearLayout4, listViewRef, boolHolder, textView, linkedHashSet, builder, activityRunnable));

            ((SheetDialog) builder.second).setOnDismissListener(new PickerDismissListener(searchTimer, chatState, handler));

            // The first search runs before the sheet is shown, so the spinner is visible from the
            // first frame.
            requestSearch(chatState, progressBar, taskWrapper, menuAnchor, menuAnchor2, menuAnchor3, handler, activity, menuAnchor4, linearLayout4, listViewRef, boolHolder, textView, linkedHashSet, builder, activityRunnable);

            builder.show();
            // Expanding the sheet is optional; if the behaviour calls fail, the sheet stays in its
            // default state.
            try {
                ((SheetDialog) builder.second).getBehavior().setSkipCollapsed(true);
                ((SheetDialog) builder.second).getBehavior().setState(3);
            } catch (Throwable th) {}

        } catch (Throwable innerTh) {
            // The error toast has its own try, so a failure while showing it cannot escape this
            // method.
            try {
                String serverErr = activity.getString(2131957726);
                ToastHelper.show(activity, serverErr);
            } catch (Throwable th) {}
        }
    }

    /**
     * Loads the stream categories of the picker sheet (code, name, emoji, live count) with the
     * session token; the callback gets the list, or null when the request or its answer fails.
     */
    public static final void fetchCategories(LiveStreamParser api, ValueTransform callback) {
        Request request = new Request.Builder()
                .url("https://social.example/ajax/api_live.php?action=categories")
                .header("Authorization", "Bearer " + api.token)
                .get()
                .build();
        ((OkHttpClient) api.client.getValue()).newCall(request).enqueue(new app.core.JsonResponseCallback4(28, callback));
    }

    /**
     * Runs the pick action for a stream. A stream marked mature first gets a confirmation dialog,
     * and the action only runs from that dialog's confirm path; other streams run it at once.
     */
    public static final void confirmThen(
            Activity activity, DiscoveryStream friendEntry, ValueTransform resultCallback2, TaggedHolder dialogBuilder) {
        StreamPickAction actionWrapper = new StreamPickAction(activity, friendEntry, resultCallback2, dialogBuilder);
        if (friendEntry.mature) {
            String title = activity.getString(2131957709);
            String formattedMsg = app.core.RequestUtils.formatString(2131957708, activity, title);
            String confirmLabel = activity.getString(2131957707);
            String cancelStr = activity.getString(2131957690);
            ConfirmDialog.show(activity, title, formattedMsg, confirmLabel, cancelStr, "\ud83d\udd1e", false, true, null, actionWrapper, 256);
        } else {
            actionWrapper.invoke();
        }
    }

    /**
     * Builds the decoding error for a non-finite float. Offset -1 leaves out the "at offset"
     * prefix, and the output is cut to its last 60 characters.
     */
    public static final JsonDecodingException nonFiniteFloatError(
            Number number, String str, String str2) {
        return jsonTokenError(-1, "Unexpected special floating-point value " + number + " with key " + str + ". By default, non-finite floating point values are prohibited because they do not conform JSON specification. It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'\nCurrent output: " + abbreviateAround(-1, str2));
    }

    /**
     * Starts one search with the current sort, category and query. A failure to build the address
     * or the request is reported through the same callback, with a null list and an error text, so
     * the view code always goes down one path.
     */
    public static final void requestSearch(
            SerializableInt chatState, ProgressBar progressBar, LiveStreamParser taskWrapper,
            ResultHolder2 menuAnchor, ResultHolder2 menuAnchor2, ResultHolder2 menuAnchor3,
            Handler handler, Activity activity, ResultHolder2 menuAnchor4,
            LinearLayout linearLayout, TextView textView, BooleanHolder boolHolder,
            TextView textView2, LinkedHashSet linkedHashSet,
            TaggedHolder dialogBuilder, ValueTransform resultCallback2) {

        // Every load takes a fresh id from the shared counter. SearchResultsCallback gets both the
        // id and chatState, so it can compare its id with the latest count.
        int reqId = chatState.value += 1;
        // The spinner is shown before any early exit; the callback is what hides it again, also on
        // the error paths.
        progressBar.setVisibility(View.VISIBLE);
        SortOrder sort = (SortOrder) menuAnchor.value;
        String cat = (String) menuAnchor2.value;
        String query = (String) menuAnchor3.value;

        SearchResultsCallback fetchCallback = new SearchResultsCallback(handler, reqId, chatState, activity, progressBar, menuAnchor, menuAnchor3, menuAnchor2, menuAnchor4, linearLayout, textView, boolHolder, textView2, linkedHashSet, dialogBuilder, resultCallback2);

        // The error text comes from the API wrapper's context, not from activity.
        Context ctx = taskWrapper.context;
        boolean success = false;
        String urlBuild = null;
        try {
            urlBuild = LiveStreamParser.buildSearchUrl(sort, cat, query);
            success = true;
        } catch (Throwable th) { }

        // An address that cannot be built, for example from a query it rejects, ends the search at
        // once with the error message.
        if (!success) {
            fetchCallback.invoke(null, ctx.getString(2131957716));
            return;
        }

        boolean requestSuccess = false;
        Request httpReq = null;
        try {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(urlBuild);
            requestBuilder.header("Authorization", "Bearer " + taskWrapper.token);
            httpReq = requestBuilder.get().build();
            requestSuccess = true;
        } catch (Throwable th) { }

        if (!requestSuccess) {
            fetchCallback.invoke(null, ctx.getString(2131957716));
            return;
        }

        // The HTTP client is created lazily by the wrapper on its first use; the reply goes
        // through GaloisPoly to fetchCallback.
        OkHttpClient cl = (OkHttpClient) taskWrapper.client.getValue();
        cl.newCall(httpReq).enqueue(new GaloisPoly(fetchCallback, taskWrapper, 25));
    }

    /**
     * Same message as nonFiniteFloatError, raised while encoding; it also shows the last 60
     * characters of the output.
     */
    public static final JsonEncodingException nonFiniteFloatException(Number number, String str) {
        return new JsonEncodingException("Unexpected special floating-point value " + number + ". By default, non-finite floating point values are prohibited because they do not conform JSON specification. It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'\nCurrent output: " + abbreviateAround(-1, str));
    }

    /**
     * Renders one search result into the list. A null list means a failed load and shows an error
     * with retry. An empty list shows an empty state matched to the active filters. Otherwise an
     * optional strip of pinned streams comes first, then one card per stream.
     */
    public static final void populateFriendList(
            LinearLayout linearLayout, TextView textView, Activity activity,
            BooleanHolder boolHolder, ResultHolder2 menuAnchor, ResultHolder2 menuAnchor2,
            ResultHolder2 menuAnchor3, TextView textView2, LinkedHashSet linkedHashSet,
            TaggedHolder dialogBuilder, ValueTransform resultCallback2,
            List list, String str) {

        // Each call rebuilds the list from scratch, so results from an older search never mix with
        // the new ones.
        linearLayout.removeAllViews();
        if (list == null) {
            textView.setVisibility(View.GONE);
            String errHead = activity.getString(2131957693);
            String errBody;
            // The server message is used only when it is not blank; otherwise a generic error text
            // is shown.
            errBody = str != null ? (!StringUtils.isBlank(str) ? str : null) : null;
            if (errBody == null) errBody = activity.getString(2131957692);
            String retryStr = activity.getString(2131957718);
            // Retry presses the sheet's refresh button, which starts a new search.
            Action retryAction = textView2::performClick;
            linearLayout.addView(createEmptyState(activity, errHead, errBody, retryStr, retryAction));
            return;
        }

        Collection followedList;
        // When boolHolder is set, streams whose userId is in linkedHashSet are pinned. If none
        // match, streams carrying the followed flag are pinned instead.
        if (boolHolder.value) {
            ArrayList matching = new ArrayList();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                if (linkedHashSet.contains(((DiscoveryStream) next).userId)) matching.add(next);
            }
            followedList = matching;
        } else {
            followedList = EmptyList.INSTANCE;
        }

        Collection pinnedList;
        if (!followedList.isEmpty()) {
            pinnedList = followedList;
        } else {
            ArrayList extractedPinned = new ArrayList();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Object next = it.next();
                if (((DiscoveryStream) next).followed) extractedPinned.add(next);
            }
            pinnedList = extractedPinned;
        }

        // The strip's heading tells which rule picked the pinned streams.
        int followedStrId = !followedList.isEmpty() ? 2131957703 : 2131957705;
        String followedTitle = activity.getString(followedStrId);

        // Highlight strip above the list, only for unfiltered, non-friends views.
        if (!pinnedList.isEmpty() && menuAnchor.value != SortOrder.FRIENDS && StringUtils.isBlank((CharSequence) menuAnchor2.value)) {
            // The strip is shown only when something is pinned, the sort is not FRIENDS and
            // menuAnchor2 is blank.
            float density = activity.getResources().getDisplayMetrics().density;
            TextView sectionLabel = AppUtils2.createStyledTextView(activity, followedTitle, 2132017820, -7345678);
            sectionLabel.setTypeface(FontHolder.bold);
            sectionLabel.setLetterSpacing(0.06f);
            int sidePadding = (int) (4.0f * density);
            sectionLabel.setPadding(sidePadding, (int) (6.0f * density), sidePadding, (int) (density * 8.0f));
            linearLayout.addView(sectionLabel);
            LinearLayout pinRow = new LinearLayout(activity);
            pinRow.setOrientation(LinearLayout.HORIZONTAL);
            // At most 12 pinned streams are shown; the rest still appear in the full list below.
            for (DiscoveryStream friendObj : (List<DiscoveryStream>) ListUtils2.take(pinnedList, 12)) {
                StreamPickAction actionWrapper = new StreamPickAction(friendObj, activity, dialogBuilder, resultCallback2, 2);
                LinearLayout ll2 = new LinearLayout(activity);
                ll2.setOrientation(LinearLayout.VERTICAL);
                ll2.setGravity(Gravity.CENTER_HORIZONTAL);
                ll2.setClickable(true);
                ll2.setFocusable(true);
                ll2.setPadding(dp(4, activity), dp(4, activity), dp(4, activity), dp(4, activity));
                // A fixed width of 78dp keeps all pinned items the same width whatever the length
                // of the name.
                LinearLayout.LayoutParams pinParams = new LinearLayout.LayoutParams(dp(78, activity), -2);
                pinParams.setMarginEnd(dp(6, activity));
                ll2.setLayoutParams(pinParams);

                FrameLayout frameLayout = new FrameLayout(activity);
                GradientDrawable shapeBtn = new GradientDrawable();
                shapeBtn.setShape(GradientDrawable.OVAL);
                shapeBtn.setColor(Color.TRANSPARENT);
                shapeBtn.setStroke(dp(2, activity), -14494738);
                frameLayout.setBackground(shapeBtn);
                frameLayout.setPadding(dp(3, activity), dp(3, activity), dp(3, activity), dp(3, activity));
                frameLayout.setLayoutParams(new LinearLayout.LayoutParams(dp(64, activity), dp(64, activity)));

                ShapeableImageView frame = new ShapeableImageView(activity, null, 0);
                frame.setScaleType(ImageView.ScaleType.CENTER_CROP);
                frame.setImageResource(2131230850);
                // A radius of 29dp is half the 58dp left inside the 64dp frame after 3dp of
                // padding on each side, so the avatar is drawn as a circle.
                float shapeRad = dp(29, activity);
                frame.setShapeAppearanceModel(ShapeAppearanceModel.builder().setAllCorners(CornerFamily.ROUNDED, shapeRad).build());
                frame.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));

                String avatarUrl = friendObj.streamerAvatar;
                if (!(avatarUrl == null || StringsKt.isBlank(avatarUrl))) {
                    ImageLoader2.load(frame, friendObj.streamerAvatar);
                }
                frameLayout.addView(frame);
                ll2.addView(frameLayout);

                TextView liveLab = new TextView(activity);
                liveLab.setText("LIVE");
                TextViewCompat.setTextAppearance(liveLab, 2132017824);
                liveLab.setTextColor(liveLab.getContext().getColor(2131100982));
                liveLab.setTypeface(FontHolder.bold);
                liveLab.setLetterSpacing(0.08f);
                liveLab.setGravity(Gravity.CENTER);
                GradientDrawable liveBg = AppUtils2.styledBackground(liveLab, dp(6, activity), dp(1, activity), dp(6, activity), dp(1, activity));
                liveBg.setColor(-1096636);
                liveBg.setCornerRadius(dp(999, activity));
                liveLab.setBackground(liveBg);
                LinearLayout.LayoutParams liveParams = new LinearLayout.LayoutParams(-2, -2);
                // The negative top margin pulls the LIVE badge 7dp up over the bottom edge of the
                // avatar ring.
                liveParams.topMargin = -dp(7, activity);
                liveLab.setLayoutParams(liveParams);
                ll2.addView(liveLab);

                TextView pinUser = new TextView(activity);
                String nam = friendObj.streamerName;
                // Falls back to the username when the display name is blank.
                if (StringUtils.isBlank(nam)) nam = friendObj.streamerUsername;
                app.core.ViewEffects.styleText(pinUser, nam, pinUser, 2132017820, -1639425);
                pinUser.setTypeface(FontHolder.bold);
                pinUser.setMaxLines(1);
                pinUser.setGravity(Gravity.CENTER);
                pinUser.setEllipsize(TextUtils.TruncateAt.END);
                LinearLayout.LayoutParams uParams = new LinearLayout.LayoutParams(-1, -2);
                uParams.topMargin = dp(5, activity);
                pinUser.setLayoutParams(uParams);
                ll2.addView(pinUser);

                TextView cFReq = new TextView(activity);
                cFReq.setText(formatCount(friendObj.viewerCount));
                TextViewCompat.setTextAppearance(cFReq, 2132017820);
                cFReq.setTextColor(-7620924);
                cFReq.setMaxLines(1);
                cFReq.setGravity(Gravity.CENTER);
                cFReq.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                ll2.addView(cFReq);

                // Tapping a pinned item runs the same kind of pick action as a full card, but its
                // StreamPickAction is built with mode 2 rather than 0.
                ll2.setOnClickListener(new ClickDispatcher(17, actionWrapper));
                pinRow.addView(ll2);
            }
            HorizontalScrollView pinSc = new HorizontalScrollView(activity);
            pinSc.setHorizontalScrollBarEnabled(false);
            pinSc.setOverScrollMode(View.OVER_SCROLL_NEVER);
            pinSc.addView(pinRow, new FrameLayout.LayoutParams(-2, -2));
            LinearLayout.LayoutParams pinScParams = new LinearLayout.LayoutParams(-1, -2);
            pinScParams.bottomMargin = dp(12, activity);
            pinSc.setLayoutParams(pinScParams);
            linearLayout.addView(pinSc);
        }

        if (list.isEmpty()) {
            textView.setVisibility(View.GONE);
            CategoryItem toastItem;
            // The empty message is picked in this order: a non-blank menuAnchor2, then the FRIENDS
            // sort, then a menuAnchor3 other than "all", then a general text.
            if (!StringUtils.isBlank((CharSequence) menuAnchor2.value)) {
                toastItem = new CategoryItem(activity.getString(2131957702), activity.getString(2131957701));
            } else if (menuAnchor.value == SortOrder.FRIENDS) {
                toastItem = new CategoryItem(activity.getString(2131957700), activity.getString(2131957699));
            } else if (!Intrinsics.areEqual(menuAnchor3.value, "all")) {
                toastItem = new CategoryItem(activity.getString(2131957698), activity.getString(2131957697));
            } else {
                toastItem = new CategoryItem(activity.getString(2131957696), activity.getString(2131957695));
            }
            String emptyTitle = (String) toastItem.first;
            Object emptySubtitle = toastItem.second;
            linearLayout.addView(createEmptyState(activity, emptyTitle, (String) emptySubtitle, null, null));
            return;
        }

        textView.setVisibility(View.VISIBLE);
        // One result uses its own singular text; more results use a format string with the count,
        // so 5 results fill in 5.
        textView.setText(list.size() == 1 ? activity.getString(2131957712) : activity.getString(2131957725, Integer.valueOf(list.size())));

        // The heading for the full list is added under the same conditions as the pinned strip, so
        // it only appears when that strip is shown.
        if (!pinnedList.isEmpty() && menuAnchor.value != SortOrder.FRIENDS && StringUtils.isBlank((CharSequence) menuAnchor2.value)) {
            String listSectionTxt = activity.getString(2131957689);
            float density = activity.getResources().getDisplayMetrics().density;
            TextView allLabel = AppUtils2.createStyledTextView(activity, listSectionTxt, 2132017820, -7345678);
            allLabel.setTypeface(FontHolder.bold);
            allLabel.setLetterSpacing(0.06f);
            int sidePadding = (int) (4.0f * density);
            allLabel.setPadding(sidePadding, (int) (6.0f * density), sidePadding, (int) (density * 8.0f));
            linearLayout.addView(allLabel);
        }

        // Each card holds a 126 by 76dp thumbnail with badges, then a column with the title,
        // streamer, category pill and a line for watchers or start time.
        for (DiscoveryStream o : (List<DiscoveryStream>) list) {
            StreamPickAction lstActionWp = new StreamPickAction(o, activity, dialogBuilder, resultCallback2, 0);
            LinearLayout ll3 = new LinearLayout(activity);
            ll3.setOrientation(LinearLayout.HORIZONTAL);
            ll3.setGravity(Gravity.CENTER_VERTICAL);
            ll3.setClickable(true);
            ll3.setFocusable(true);
            ll3.setPadding(dp(8, activity), dp(8, activity), dp(10, activity), dp(8, activity));
            ll3.setBackground(createRoundedBox(activity, 337826798, 774034414, 16));
            LinearLayout.LayoutParams usrLayout = new LinearLayout.LayoutParams(-1, -2);
            usrLayout.bottomMargin = dp(10, activity);
            ll3.setLayoutParams(usrLayout);

            FrameLayout frameBg = new FrameLayout(activity);
            LinearLayout.LayoutParams prfParams = new LinearLayout.LayoutParams(dp(126, activity), dp(76, activity));
            prfParams.setMarginEnd(dp(12, activity));
            frameBg.setLayoutParams(prfParams);
            frameBg.setBackground(createRoundedBox(activity, -15787484, 0, 12));

            ShapeableImageView topPrf = new ShapeableImageView(activity, null, 0);
            topPrf.setScaleType(ImageView.ScaleType.CENTER_CROP);
            topPrf.setImageResource(2131231033);
            float prfRadius = dp(12, activity);
            topPrf.setShapeAppearanceModel(ShapeAppearanceModel.builder().setAllCorners(CornerFamily.ROUNDED, prfRadius).build());
            topPrf.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));

            String coverUrl = o.thumbnail;
            int isLive = o.friendsWatching;
            String avatarUrl = o.streamerAvatar;
            if (!(coverUrl == null || StringsKt.isBlank(coverUrl))) {
                ImageLoader2.load(topPrf, o.thumbnail);
            }
            frameBg.addView(topPrf);

            TextView liButton = new TextView(activity);
            liButton.setText("LIVE");
            TextViewCompat.setTextAppearance(liButton, 2132017824);
            liButton.setTextColor(liButton.getContext().getColor(2131100982));
            liButton.setTypeface(FontHolder.bold);
            liButton.setLetterSpacing(0.08f);
            liButton.setGravity(Gravity.CENTER);
            GradientDrawable liveDotBg = AppUtils2.styledBackground(liButton, dp(7, activity), dp(2, activity), dp(7, activity), dp(2, activity));
            liveDotBg.setColor(-1096636);
            liveDotBg.setCornerRadius(dp(999, activity));
            liButton.setBackground(liveDotBg);
            FrameLayout.LayoutParams liPrms = new FrameLayout.LayoutParams(-2, -2);
            // 8388659 is Gravity.START | Gravity.TOP, which puts the LIVE badge in the top start
            // corner of the thumbnail.
            liPrms.gravity = 8388659;
            liPrms.topMargin = dp(6, activity);
            liPrms.setMarginStart(dp(6, activity));
            liButton.setLayoutParams(liPrms);
            frameBg.addView(liButton);

            int fCfCount = o.viewerCount;
            LinearLayout counterLay = new LinearLayout(activity);
            counterLay.setOrientation(LinearLayout.HORIZONTAL);
            counterLay.setGravity(Gravity.CENTER_VERTICAL);
            counterLay.setPadding(dp(7, activity), dp(2, activity), dp(8, activity), dp(2, activity));
            int col1 = ContextCompat.getColor(activity, 2131099814);
            int col2 = ContextCompat.getColor(activity, 2131099815);
            // The viewer counter is a pill filled with one colour resource and outlined 1dp in the
            // other; the sizes come from ConfirmDialog's dp helpers.
            GradientDrawable drawCounter = ShapeFactory.newDrawable(0);
            drawCounter.setCornerRadius(ConfirmDialog.dpToPxFloat(activity, 999.0f));
            drawCounter.setColor(col1);
            drawCounter.setStroke(ConfirmDialog.dpToPx(1, activity), col2);
            counterLay.setBackground(drawCounter);

            ImageView followIm = new ImageView(activity);
            followIm.setImageResource(2131231329);
            followIm.setColorFilter(-1);
            LinearLayout.LayoutParams ll5Prms = new LinearLayout.LayoutParams(dp(11, activity), dp(11, activity));
            ll5Prms.setMarginEnd(dp(4, activity));
            followIm.setLayoutParams(ll5Prms);
            counterLay.addView(followIm);

            TextView tvFollow = new TextView(activity);
            tvFollow.setText(formatCount(fCfCount));
            TextViewCompat.setTextAppearance(tvFollow, 2132017820);
            tvFollow.setTextColor(tvFollow.getContext().getColor(2131100982));
            tvFollow.setTypeface(FontHolder.bold);
            counterLay.addView(tvFollow);

            FrameLayout.LayoutParams counterPrms = new FrameLayout.LayoutParams(-2, -2);
            // 8388691 is Gravity.START | Gravity.BOTTOM, which puts the counter in the bottom
            // start corner of the thumbnail.
            counterPrms.gravity = 8388691;
            counterPrms.bottomMargin = dp(6, activity);
            counterPrms.setMarginStart(dp(6, activity));
            counterLay.setLayoutParams(counterPrms);
            frameBg.addView(counterLay);

            if (o.mature) {
                TextView adultTv = new TextView(activity);
                adultTv.setText("18+");
                TextViewCompat.setTextAppearance(adultTv, 2132017824);
                adultTv.setTextColor(adultTv.getContext().getColor(2131100982));
                adultTv.setTypeface(FontHolder.bold);
                adultTv.setPadding(dp(6, activity), dp(2, activity), dp(6, activity), dp(2, activity));
                adultTv.setBackground(ConfirmDialog.pillBackground(999, activity));
                FrameLayout.LayoutParams adultParams = new FrameLayout.LayoutParams(-2, -2);
                // 8388661 is Gravity.END | Gravity.TOP, which puts the 18+ badge in the top end
                // corner, across from LIVE.
                adultParams.gravity = 8388661;
                adultParams.topMargin = dp(6, activity);
                adultParams.setMarginEnd(dp(6, activity));
                adultTv.setLayoutParams(adultParams);
                frameBg.addView(adultTv);
            }
            ll3.addView(frameBg);

            LinearLayout cardDetMain = new LinearLayout(activity);
            cardDetMain.setOrientation(LinearLayout.VERTICAL);
            cardDetMain.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0f));

            TextView lblL = new TextView(activity);
            String topVal = o.title;
            // A blank title is replaced by a fixed fallback text, so the card never shows an empty
            // heading.
            if (StringUtils.isBlank(topVal)) topVal = activity.getString(2131957694);
            app.core.ViewEffects.styleText(lblL, topVal, lblL, 2132017825, -1639425);
            lblL.setTypeface(FontHolder.bold);
            lblL.setMaxLines(2);
            lblL.setEllipsize(TextUtils.TruncateAt.END);
            cardDetMain.addView(lblL);

            LinearLayout directRel = new LinearLayout(activity);
            directRel.setOrientation(LinearLayout.HORIZONTAL);
            directRel.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams dLp = new LinearLayout.LayoutParams(-1, -2);
            dLp.topMargin = dp(4, activity);
            directRel.setLayoutParams(dLp);

            ShapeableImageView topCicrc = new ShapeableImageView(activity, null, 0);
            topCicrc.setScaleType(ImageView.ScaleType.CENTER_CROP);
            topCicrc.setImageResource(2131230850);
            float dRad = dp(9, activity);
            topCicrc.setShapeAppearanceModel(ShapeAppearanceModel.builder().setAllCorners(CornerFamily.ROUNDED, dRad).build());

            ViewGroup.MarginLayoutParams pAv = new LinearLayout.LayoutParams(dp(18, activity), dp(18, activity));
            pAv.setMarginEnd(dp(6, activity));
            topCicrc.setLayoutParams(pAv);
            if (!(avatarUrl == null || StringsKt.isBlank(avatarUrl))) {
                ImageLoader2.load(topCicrc, avatarUrl);
            }
            directRel.addView(topCicrc);

            TextView idBox = new TextView(activity);
            String idCon = o.streamerName;
            // Without a display name, the username is shown with an "@" in front.
            if (StringUtils.isBlank(idCon)) idCon = "@".concat(o.streamerUsername);
            app.core.ViewEffects.styleText(idBox, idCon, idBox, 2132017820, -7620924);
            idBox.setMaxLines(1);
            idBox.setEllipsize(TextUtils.TruncateAt.END);
            // This weight makes the name fill the row and end in "…" before the verified icon, so
            // the icon always stays visible.
            ShapeFactory.applyWeightedParams(0, -2, 1.0f, idBox);
            directRel.addView(idBox);

            if (o.streamerVerified) {
                ImageView rF = new ImageView(activity);
                rF.setImageResource(2131231349);
                rF.setColorFilter(-14494738);
                ViewGroup.MarginLayoutParams vPrmo = new LinearLayout.LayoutParams(dp(12, activity), dp(12, activity));
                vPrmo.setMarginStart(dp(4, activity));
                rF.setLayoutParams(vPrmo);
                directRel.addView(rF);
            }
            cardDetMain.addView(directRel);

            LinearLayout detL2 = new LinearLayout(activity);
            detL2.setOrientation(LinearLayout.HORIZONTAL);
            detL2.setGravity(Gravity.CENTER_VERTICAL);
            LinearLayout.LayoutParams lpArQ = new LinearLayout.LayoutParams(-1, -2);
            lpArQ.topMargin = dp(6, activity);
            detL2.setLayoutParams(lpArQ);

            TextView rocL = new TextView(activity);
            String unW = o.category;
            if (StringUtils.isBlank(unW)) unW = activity.getString(2131957691);
            app.core.ViewEffects.styleText(rocL, unW, rocL, 2132017820, -14494738);
            rocL.setTypeface(FontHolder.bold);
            rocL.setPadding(dp(8, activity), dp(2, activity), dp(8, activity), dp(2, activity));
            rocL.setBackground(createRoundedBox(activity, 438490094, 857920494, 999));
            ViewGroup.MarginLayoutParams mQR = new LinearLayout.LayoutParams(-2, -2);
            mQR.setMarginEnd(dp(8, activity));
            rocL.setLayoutParams(mQR);
            detL2.addView(rocL);

            String deDoc8;
            // The time line prefers friends watching: exactly 1 uses its own text, more than 1 a
            // counted one. Only with none watching is the start time used.
            if (isLive == 1) {
                deDoc8 = activity.getString(2131957711);
            } else if (isLive > 1) {
                deDoc8 = activity.getString(2131957704, Integer.valueOf(isLive));
            } else {
                String hDemm3 = o.startedAt;
                if (hDemm3 != null && !StringsKt.isBlank(hDemm3)) {
                    try {
                        // The start time is parsed as "yyyy-MM-dd HH:mm:ss" in the device time
                        // zone. A parse failure shows no time line.
                        SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.GERMANY);
                        Date dLast = parser.parse(hDemm3);
                        if (dLast != null) {
                            long diffS = (System.currentTimeMillis() - dLast.getTime()) / 1000L;
                            // Only starts between now and 12 hours ago are shown. A future time,
                            // which gives a negative difference, or an older start shows nothing.
                            if (diffS >= 0 && diffS <= 12L * 3600L) {
                                // Under 90 s uses a "just started" style text. Under an hour shows
                                // whole minutes, so 1800 s gives 30. Otherwise it shows whole
                                // hours, so 5400 s gives 1.
                                if (diffS < 90) {
                                    deDoc8 = activity.getString(2131957706);
                                } else if (diffS < 3600) {
                                    deDoc8 = activity.getString(2131957724, Long.valueOf(diffS / 60L));
                                } else {
                                    deDoc8 = activity.getString(2131957723, Long.valueOf(diffS / 3600L));
                                }
                            } else {
                                deDoc8 = null;
                            }
                        } else {
                            deDoc8 = null;
                        }
                    } catch (Throwable shtH) {
                        deDoc8 = null;
                    }
                } else {
                    deDoc8 = null;
                }
            }

            if (deDoc8 != null && !StringsKt.isBlank(deDoc8)) {
                TextView timeTv = new TextView(activity);
                timeTv.setText(deDoc8);
                TextViewCompat.setTextAppearance(timeTv, 2132017820);
                // Friends watching are shown in the accent colour; the start time is shown in the
                // muted colour.
                timeTv.setTextColor(isLive > 0 ? -7345678 : -7620924);
                timeTv.setMaxLines(1);
                timeTv.setEllipsize(TextUtils.TruncateAt.END);
                detL2.addView(timeTv);
            }
            cardDetMain.addView(detL2);
            ll3.addView(cardDetMain);
            ll3.setOnClickListener(new ClickDispatcher(17, lstActionWp));
            linearLayout.addView(ll3);
        }
    }

    /**
     * Error raised when a map key's descriptor is neither primitive nor enum; the message names
     * the allowStructuredMapKeys flag.
     */
    public static final JsonEncodingException invalidMapKeyError(SerialDescriptor descriptor) {
        return new JsonEncodingException("Value of type '" + descriptor.getSerialName() + "' can't be used in JSON as a key in the map. It should have either primitive or enum kind, but its kind is '" + descriptor.getKind() + "'.\nUse 'allowStructuredMapKeys = true' in 'Json {}' builder to convert such maps to [key1, value1, key2, value2,...] arrays.");
    }

    /**
     * Builds an empty or error state: an icon, a title and a subtitle, plus a gradient button when
     * both a label and an action are given.
     */
    public static final LinearLayout createEmptyState(Activity activity, String str, String str2, String str3, final Action listRection) {
        LinearLayout ll = new LinearLayout(activity);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER_HORIZONTAL);
        ll.setPadding(dp(20, activity), dp(34, activity), dp(20, activity), dp(34, activity));

        ImageView i = new ImageView(activity);
        i.setImageResource(2131231364);
        i.setColorFilter(-14494738);
        i.setAlpha(0.85f);
        LinearLayout.LayoutParams pms = new LinearLayout.LayoutParams(dp(44, activity), dp(44, activity));
        pms.bottomMargin = dp(14, activity);
        i.setLayoutParams(pms);
        ll.addView(i);

        TextView titleTv = new TextView(activity);
        app.core.ViewEffects.styleText(titleTv, str, titleTv, 2132017826, -1639425);
        titleTv.setTypeface(FontHolder.bold);
        titleTv.setGravity(Gravity.CENTER);
        ll.addView(titleTv);

        TextView subTv = new TextView(activity);
        subTv.setText(str2);
        TextViewCompat.setTextAppearance(subTv, 2132017820);
        subTv.setTextColor(-7620924);
        subTv.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams stLp = new LinearLayout.LayoutParams(-1, -2);
        stLp.topMargin = dp(6, activity);
        subTv.setLayoutParams(stLp);
        ll.addView(subTv);

        // A button is added only when the label is not blank and an action is present, so callers
        // pass null for both to get no button.
        if (!(str3 == null || StringUtils.isBlank(str3)) && listRection != null) {
            TextView btn2 = AppUtils2.createStyledTextView(activity, str3, 2132017825, -16508902);
            btn2.setTypeface(FontHolder.bold);
            btn2.setGravity(Gravity.CENTER);
            btn2.setMinHeight((int) (48.0f * activity.getResources().getDisplayMetrics().density + 0.5f));
            btn2.setClickable(true);
            btn2.setPadding(dp(22, activity), dp(11, activity), dp(22, activity), dp(11, activity));
            GradientDrawable g = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{-14494738, -15419226});
            g.setCornerRadius(dp(999, activity));
            btn2.setBackground(g);
            LinearLayout.LayoutParams bpms = new LinearLayout.LayoutParams(-2, -2);
            bpms.topMargin = dp(16, activity);
            btn2.setLayoutParams(bpms);
            btn2.setOnClickListener(new ClickDispatcher(17, listRection));
            ll.addView(btn2);
        }
        return ll;
    }

    /**
     * A negative offset means no position is known, so the message is used as it is. Offset 5
     * gives "Unexpected JSON token at offset 5: " followed by the message.
     */
    public static final JsonDecodingException jsonTokenError(int offset, String msg) {
        if (offset >= 0) {
            msg = "Unexpected JSON token at offset " + offset + ": " + msg;
        }
        return new JsonDecodingException(msg);
    }

    /**
     * Maps a priority to a fixed number: "urgent" 1, "high" 4, "low" 72, and anything else 24.
     * priorityDaysLabel formats this number; a null str throws from the switch.
     */
    public static int priorityRank(String str) {
        switch (str) {
            case "urgent": return 1;
            case "high": return 4;
            case "low": return 72;
            default: return 24;
        }
    }

    /**
     * Adds the input cut around position to the message; position -1 shows the tail and drops the
     * offset prefix.
     */
    public static final JsonDecodingException jsonInputError(String message, CharSequence input, int position) {
        return jsonTokenError(position, message + "\nJSON input: " + abbreviateAround(position, input));
    }

    /**
     * A rank of 1 uses its own text; any other rank is put into a format string, so "high" fills
     * in 4.
     */
    public static String priorityDaysLabel(Context context, String str) {
        int d = priorityRank(str);
        String out;
        if (d == 1) out = context.getString(2131963819);
        else out = context.getString(2131963818, Integer.valueOf(d));
        return out;
    }

    /**
     * Writes -1 for a null list, else the size followed by each element as a typed Parcelable. A
     * reader must check for -1 before reading elements.
     */
    public static void writeParcelList(Parcel parcel, List list) {
        if (list == null) {
            parcel.writeInt(-1);
        } else {
            int size = list.size();
            parcel.writeInt(size);
            for (int i = 0; i < size; i++) {
                parcel.writeTypedObject((Parcelable) list.get(i), 0);
            }
        }
    }

    /**
     * Gives the status text and colour of a ticket. A non-blank custom statusLabel replaces the
     * text, upper-cased, but the colour always comes from status. For example, status "open" with
     * label "waiting" gives "WAITING" in the open colour.
     */
    public static CategoryItem statusBadge(Context context, app.core.SupportTicket ticket) {
        String customStatus = ticket.statusLabel;
        String str2 = ticket.status;
        CategoryItem basic;
        switch (str2) {
            case "closed": basic = new CategoryItem(context.getString(2131963810), Integer.valueOf(ContextCompat.getColor(context, 2131099954))); break;
            case "in_progress": basic = new CategoryItem(context.getString(2131963811), Integer.valueOf(ContextCompat.getColor(context, 2131099887))); break;
            case "answered": basic = new CategoryItem(context.getString(2131963809), Integer.valueOf(ContextCompat.getColor(context, 2131099715))); break;
            case "resolved": basic = new CategoryItem(context.getString(2131963817), Integer.valueOf(ContextCompat.getColor(context, 2131099813))); break;
            case "open": basic = new CategoryItem(context.getString(2131963812), Integer.valueOf(ContextCompat.getColor(context, 2131100084))); break;
            // An unknown status is shown upper-cased as it is, with a neutral colour; a null
            // status throws from the switch.
            default: String upperCaseStr = str2.toUpperCase(Locale.ROOT); basic = new CategoryItem(upperCaseStr, Integer.valueOf(ContextCompat.getColor(context, 2131099970))); break;
        }
        String resText = (String) basic.first;
        int colorInt = ((Number) basic.second).intValue();
        String finalStr;
        if (!StringUtils.isBlank(customStatus)) {
            finalStr = customStatus.toUpperCase(Locale.ROOT);
        } else {
            finalStr = resText;
        }
        return new CategoryItem(finalStr, Integer.valueOf(colorInt));
    }

    /**
     * Unit 1 is COMPLEX_UNIT_DIP; the float result is cut towards zero.
     */
    public static final int dpToPx(int i, Context context) {
        return (int) TypedValue.applyDimension(1, (float) i, context.getResources().getDisplayMetrics());
    }

    /**
     * Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. MONTH counts from 0, so one is added
     * before formatting.
     */
    public static final String formatDate(Calendar cal) {
        Object[] args = {Integer.valueOf(cal.get(1)), Integer.valueOf(cal.get(2) + 1), Integer.valueOf(cal.get(5))};
        return String.format("%04d-%02d-%02d", Arrays.copyOf(args, args.length));
    }

    /**
     * True when any character is at or above 128 or is a letter. Every non-ASCII character counts,
     * even non-letters.
     */
    public static final boolean containsLetter(String str) {
        int i = 0;
        while (i < str.length()) {
            char c = str.charAt(i);
            if (Intrinsics.compare(c, 128) >= 0 || Character.isLetter(c)) {
                return true;
            }
            i++;
        }
        return false;
    }

    /**
     * Reports a non-finite float at the lexer's current position, with the
     * allowSpecialFloatingPointValues hint as its own text.
     */
    public static final void throwNonFiniteFloat(AbstractJsonLexer jsonReader, Number number) {
        jsonReader.fail("Unexpected special floating-point value " + number + ". By default, non-finite floating point values are prohibited because they do not conform JSON specification", jsonReader.currentPosition, "It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'");
        throw null;
    }

    /**
     * Applies the stored colour-blind filter to the whole window, then the high-contrast filter to
     * the content view. Both are drawn through hardware layers with a colour-matrix paint.
     * Failures in either step are ignored, so the window stays usable.
     */
    public static void applyColorBlindMode(Context context, Window window) {
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("friendstime_accessibility", Context.MODE_PRIVATE);
        String rawMode = sp.getString("color_blind_mode", null);
        ColorBlindMode mode = null;
        // The stored key is matched exactly against each mode's key; a missing or unknown key
        // falls back to NONE.
        for (ColorBlindMode candidate : ColorBlindMode.values()) {
            if (candidate.key.equals(rawMode)) {
                mode = candidate;
                break;
            }
        }
        if (mode == null) mode = ColorBlindMode.NONE;

        try {
            View decor = window.getDecorView();
            // Ordinal 0 clears the layer and ordinals 1–3 pick the matching matrix. Any other
            // ordinal throws inside the try and is swallowed, which leaves the decor layer as it
            // was.
            int type = mode.ordinal();
            ColorMatrixColorFilter cmc;
            switch (type) {
                case 0: cmc = null; break;
                case 1: cmc = new ColorMatrixColorFilter(new ColorMatrix(ResourceUtils.protanopiaMatrix)); break;
                case 2: cmc = new ColorMatrixColorFilter(new ColorMatrix(ResourceUtils.deuteranopiaMatrix)); break;
                case 3: cmc = new ColorMatrixColorFilter(new ColorMatrix(ResourceUtils.tritanopiaMatrix)); break;
                default: throw new ConfigurableException(false);
            }
            if (cmc == null) {
                decor.setLayerType(View.LAYER_TYPE_NONE, null);
            } else {
                Paint p = new Paint();
                p.setColorFilter(cmc);
                // A hardware layer with a paint filter recolours everything drawn in the decor
                // view, so child views need no changes.
                decor.setLayerType(View.LAYER_TYPE_HARDWARE, p);
            }
        } catch (Throwable th) {}

        try {
            boolean isHcOn = context.getApplicationContext().getSharedPreferences("friendstime_accessibility", Context.MODE_PRIVATE).getBoolean("high_contrast", false);
            View content = window.findViewById(android.R.id.content);
            if (content != null) {
                if (!isHcOn) {
                    // The content layer is reset only when it is set, which avoids a needless
                    // layer change.
                    if (content.getLayerType() != View.LAYER_TYPE_NONE) {
                        content.setLayerType(View.LAYER_TYPE_NONE, null);
                    }
                } else {
                    // Each colour channel is scaled by 1.5 and then reduced by 63.75, which keeps
                    // mid-grey 127.5 fixed. 255 becomes 318.75 and is clamped to 255, while 0
                    // becomes -63.75 and is clamped to 0. Alpha stays as it is.
                    float[] contrast = {
                        1.5f, 0f, 0f, 0f, -63.75f,
                        0f, 1.5f, 0f, 0f, -63.75f,
                        0f, 0f, 1.5f, 0f, -63.75f,
                        0f, 0f, 0f, 1f, 0f
                    };
                    ColorMatrix cm = new ColorMatrix(contrast);
                    Paint p = new Paint();
                    p.setColorFilter(new ColorMatrixColorFilter(cm));
                    content.setLayerType(View.LAYER_TYPE_HARDWARE, p);
                }
            }
        } catch (Throwable th2) {}
    }

    /**
     * Throws MissingFieldException listing every element that is required but was not read.
     */
    public static final void throwMissingFields(SerialDescriptor serialDescriptor, int i, int i2) {
        SerialDescriptor descriptor = serialDescriptor;
        ArrayList missingFields = new ArrayList();
        // The mask holds the bits set in i2 (required) but not in i (seen). For i = 0b101 and i2 =
        // 0b111 the mask is 0b010, so element 1 is reported. Only the low 32 element indices are
        // checked.
        int mask = (~i) & i2;
        for (int i3 = 0; i3 < 32; i3++) {
            if ((mask & 1) != 0) {
                missingFields.add(descriptor.getElementName(i3));
            }
            mask >>>= 1;
        }
        throw new kotlinx.serialization.MissingFieldException(missingFields, descriptor.getSerialName());
    }

    /**
     * Reads a sound-settings flag; any failure while reading gives the fallback value.
     */
    public static boolean readKlangPref(Context context, String bedingung, boolean fallbacparam) {
        try {
            SharedPreferences sharedPrefs = context.getApplicationContext().getSharedPreferences("ft_klang_einst_w5160", Context.MODE_PRIVATE);
            return sharedPrefs.getBoolean(bedingung, fallbacparam);
        } catch (Throwable th) {
            return fallbacparam;
        }
    }

    /**
     * Maps the hash type's ordinal to a JCA MAC name. Ordinal 0 and any ordinal above 5 throw
     * NoSuchAlgorithmException.
     */
    public static String hmacAlgorithm(com.google.crypto.tink.proto.HashType hashType) throws NoSuchAlgorithmException {
        switch (hashType.ordinal()) {
            case 1: return "HmacSha1";
            case 2: return "HmacSha384";
            case 3: return "HmacSha256";
            case 4: return "HmacSha512";
            case 5: return "HmacSha224";
            default: throw new NoSuchAlgorithmException("hash unsupported for HMAC: " + hashType);
        }
    }

    /**
     * The session counts as invalid only on HTTP 401 with an error that is blank, null or
     * "session_invalid", and only when elsePart and loggedIn are false and a token exists.
     */
    public static final boolean isSessionInvalid(int http, String str, boolean elsePart, boolean loggedIn, boolean hasToken) {
        if (elsePart || loggedIn || !hasToken) return false;
        return http == 401 && (str == null || StringUtils.isBlank(str) || Intrinsics.areEqual(str, "session_invalid"));
    }

    /**
     * The stored value matches a Strength either by name, through Intrinsics.areEqual, or by code. When
     * nothing matches, including after a read failure, AN is returned.
     */
    public static Strength loadVibrationMode(Context context) {
        String storedKey = "a";
        try {
            SharedPreferences sharedPrefs = context.getApplicationContext().getSharedPreferences("ft_klang_einst_w5160", Context.MODE_PRIVATE);
            // "a" is both the default when the key is missing and the value kept when reading
            // fails.
            storedKey = sharedPrefs.getString("vib", "a");
        } catch (Throwable th) {}
        Strength out = null;
        for (Strength m : Strength.values()) {
            if (Intrinsics.areEqual(m.name(), storedKey) || m.code.equals(storedKey)) {
                out = m;
                break;
            }
        }
        return out == null ? Strength.AN : out;
    }

    /**
     * Draws a square module grid as a bitmap on white, with a 4-module quiet zone on every side.
     * Each module is a whole number of pixels, so the result can be a little smaller than
     * targetSize.
     */
    public static Bitmap renderQrCode(boolean[][] qrGrid, int targetSize) {
        int border = 4;
        int total = qrGrid.length + (2 * border);
        // Example: a 21-module grid with targetSize 300 gives 29 modules in total and 10-pixel
        // modules, so the bitmap is 290 pixels wide. A target smaller than the module count still
        // uses 1 pixel per module.
        int cellPixel = Math.max(1, targetSize / total);
        int finalSize = total * cellPixel;
        Bitmap bitmap = Bitmap.createBitmap(finalSize, finalSize, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(-1);

        for (int r = 0; r < qrGrid.length; r++) {
            // Columns are counted with qrGrid.length too, so the grid must be square.
            for (int c = 0; c < qrGrid.length; c++) {
                if (qrGrid[r][c]) {
                    // The 4 added here is the quiet zone, which shifts each dark module inward.
                    int xStart = (c + 4) * cellPixel;
                    int yStart = (r + 4) * cellPixel;
                    for (int y = yStart; y < yStart + cellPixel; y++) {
                        for (int x = xStart; x < xStart + cellPixel; x++) {
                            bitmap.setPixel(x, y, -15788246);
                        }
                    }
                }
            }
        }
        return bitmap;
    }

    public static Object runSuspending(TwoArgCallback twoArgCallback, Object obj, Continuation continuation) {
        // The completion is wrapped in the standard library's (restricted) continuation, chosen by
        // whether its context is empty, so the callback's suspension can be intercepted.
        kotlin.jvm.functions.Function2 block = (kotlin.jvm.functions.Function2<Object, Object, Object>) twoArgCallback::invoke;
        return kotlin.coroutines.intrinsics.IntrinsicsKt.wrapWithContinuationImpl(block, obj, continuation);
    }

    /**
     * Message for an empty half-open random range, for example "[5, 5)".
     */
    public static final String emptyRangeMessage(Number number, Number number2) {
        return "Random range is empty: [" + number + ", " + number2 + ").";
    }

    /**
     * Returns a context with the user's font scale and display density applied, or the same
     * context when neither differs from the default.
     */
    public static Context applyFontScale(Context context) {
        SharedPreferences a11y = context.getApplicationContext().getSharedPreferences("friendstime_accessibility", Context.MODE_PRIVATE);
        int fontA11yPct = a11y.getInt("font_scale_pct", -1);
        // An accessibility percent of 85 or more wins and is clamped to 85..130. Otherwise the
        // user-prefs "font_scale" is used, with 100 as default. Example: 120 gives a scale of 1.2,
        // and 200 is clamped to 1.3.
        float fontScale = (fontA11yPct >= 85
                ? FtUtils.coerceInInt(fontA11yPct, 85, 130)
                : FtUtils.coerceInInt(context.getApplicationContext().getSharedPreferences("friendstime_user_prefs", Context.MODE_PRIVATE).getInt("font_scale", 100), 85, 130)) / 100f;
        // If reading the density setting fails, the display scale stays at 1.0, which means no density change.
        float displayMm = 1.0f;
        try {
            displayMm = app.core.NavState.densityPercent(context) / 100f;
        } catch (Throwable th) {
        }
        // Differences under 0.001 are treated as no change, so float rounding does not cause a new
        // configuration context.
        boolean hasFontScaleChange = Math.abs(fontScale - 1.0f) >= 0.001f;
        boolean hasDisplayChange = Math.abs(displayMm - 1.0f) >= 0.001f;
        if (!hasFontScaleChange && !hasDisplayChange) return context;

        Configuration config = new Configuration(context.getResources().getConfiguration());
        if (hasFontScaleChange) {
            config.fontScale = fontScale;
        }
        if (hasDisplayChange) {
            // The new density is based on the current densityDpi: 440 dpi at 90 % gives 396. A
            // result below 80 dpi is ignored and only the font scale is applied.
            int finalDensity = (int) ((float) context.getResources().getConfiguration().densityDpi * displayMm);
            // Densities below 80 dpi are ignored.
            if (finalDensity >= 80) {
                config.densityDpi = finalDensity;
            }
        }
        Context out = context.createConfigurationContext(config);
        return out;
    }

    /**
     * Returns the text followed by a space and an 18dp icon tinted to the button's current text
     * colour. When the drawable cannot be loaded, the plain text is returned.
     */
    public static CharSequence buttonTextWithIcon(MaterialButton materialButton, String str) {
        Context ctx = materialButton.getContext();
        Drawable rawDrawable = ContextCompat.getDrawable(ctx, 2131231184);
        if (rawDrawable == null) return str;
        // mutate() gives this call its own drawable state, so the tint and bounds do not change
        // other users of the same resource.
        Drawable icon = rawDrawable.mutate();
        if (icon == null) return str;
        int targetSize = (int) (18.0f * ctx.getResources().getDisplayMetrics().density);
        icon.setBounds(0, 0, targetSize, targetSize);
        icon.setTint(materialButton.getCurrentTextColor());
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(str);
        spanBuilder.append(' ');
        int iconStartPos = spanBuilder.length();
        // U+FFFC is the object replacement character; the image span draws the icon in its place.
        spanBuilder.append((char) 0xFFFC);
        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text typed next to the icon does not join the
        // span.
        spanBuilder.setSpan(new CenteredImageSpan(icon, 1, 1), iconStartPos, spanBuilder.length(), 33);
        return spanBuilder;
    }

    /**
     * Runs the undelivered-element handler and reports any exception it throws to the coroutine
     * exception handler of coroutineContext; no exception is rethrown to the caller.
     */
    public static final void invokeHandlerSafely(ValueTransform resultCallback2, Object obj, CoroutineContext coroutineContext) {
        ConfigurableException e = invokeUndeliveredHandler(resultCallback2, obj, null);
        if (e != null) {
            kotlinx.coroutines.CoroutineExceptionHandlerKt.handleCoroutineException(coroutineContext, e);
        }
    }

    /**
     * Calls the handler with obj and returns the exception to report. A given exception comes back
     * as it is, with a new failure added as suppressed unless it is already that exception's
     * cause. Without a given exception, a new one wraps the failure.
     */
    public static final ConfigurableException invokeUndeliveredHandler(ValueTransform resultCallback2, Object obj, ConfigurableException configurableException) {
        try {
            resultCallback2.invoke(obj);
            return configurableException;
        } catch (Throwable e) {
            if (configurableException != null && configurableException.getCause() != e) {
                configurableException.addSuppressed(e);
                return configurableException;
            }
            return new ConfigurableException("Exception in undelivered element handler for " + obj, e, 7);
        }
    }

    /**
     * Maps a ticket category to a fixed emoji; any other category gets the default emoji.
     */
    public static String categoryEmoji(String val) {
        switch (val) {
            case "account": return "\ud83d\udc64";
            case "payment": return "\ud83d\udcb3";
            case "bug": return "\ud83d\udc1b";
            case "feature": return "\ud83d\udca1";
            case "abuse": return "\ud83d\udea9";
            default: return "\ud83d\udcac";
        }
    }

    /**
     * Throws IllegalStateException naming the class when value is null; cls must not be null
     * itself.
     */
    public static void requireSet(Object value, Class cls) {
        if (value == null) {
            throw new IllegalStateException(cls.getCanonicalName() + " must be set");
        }
    }

    /**
     * Rejects a null result from a provider method through MiscCallbacks.throwNullPointer.
     */
    public static void checkNonNull(Object obj) {
        if (obj == null) {
            MiscCallbacks.throwNullPointer("Cannot return null from a non-@Nullable @Provides method");
        }
    }

    /**
     * Adds two longs and throws ArithmeticException on overflow, naming both operands in the
     * message.
     */
    public static long checkedAdd(long a, long b) {
        long result = a + b;
        // Overflow is only possible when a and b have the same sign and the sum's sign differs.
        // Long.MAX_VALUE + 1 fails both tests and throws, while 5 + -3 passes the first test.
        if ((b ^ a) < 0 | (a ^ result) >= 0) {
            return result;
        }
        throw new ArithmeticException(StringUtil.appendLong(new StringBuilder("overflow: checkedAdd(").append(a).append(", "), b, ")"));
    }

    /**
     * Builds a pill tab at least 48dp high that runs onClick when tapped. A selected tab (z) gets
     * a gradient fill and a different text colour; others get the outlined box.
     */
    public static TextView createTabView(final Activity activity, String str, boolean z, final Action onClick) {
        TextView tview = new TextView(activity);
        tview.setText(str);
        TextViewCompat.setTextAppearance(tview, 2132017820);
        tview.setTextColor(z ? -16508902 : -1639425);
        tview.setTypeface(FontHolder.bold);
        tview.setGravity(Gravity.CENTER);
        tview.setMinHeight((int) (48.0f * activity.getResources().getDisplayMetrics().density + 0.5f));
        tview.setClickable(true);
        tview.setMaxLines(1);
        tview.setPadding(dp(14, activity), dp(8, activity), dp(14, activity), dp(8, activity));

        if (z) {
            GradientDrawable gradShape = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{-14494738, -15419226});
            gradShape.setCornerRadius(dp(999, activity));
            tview.setBackground(gradShape);
        } else {
            GradientDrawable gradShape = createRoundedBox(activity, 438490094, 857920494, 999);
            tview.setBackground(gradShape);
        }

        ViewGroup.MarginLayoutParams pms = new LinearLayout.LayoutParams(-2, -2);
        pms.setMarginEnd(dp(8, activity));
        tview.setLayoutParams(pms);
        tview.setOnClickListener(v -> onClick.invoke());
        return tview;
    }

    public static Continuation createCoroutine(Continuation continuation, Continuation continuation2, app.core.ResultCallback4 twoArgCallback) {
        // The standard library builds the not yet started coroutine: it runs the callback with
        // continuation as receiver and continuation2 as completion, wrapped according to whether
        // the completion's context is empty.
        kotlin.jvm.functions.Function2 block = (kotlin.jvm.functions.Function2<Object, Object, Object>) twoArgCallback::invoke;
        return kotlin.coroutines.intrinsics.IntrinsicsKt.createCoroutineUnintercepted(block, continuation, continuation2);
    }

    /**
     * Divides and rounds the quotient by roundingMode, after Java division has cut it towards
     * zero. An exact division returns at once, whatever the mode; a divisor of 0 throws
     * ArithmeticException from the first division.
     */
    public static long divideRounded(long dividend, long divisor, RoundingMode roundingMode) {
        long quotient = dividend / divisor;
        long remainder = dividend - (divisor * quotient);
        if (remainder == 0) return quotient;

        // offset is +1 when dividend and divisor have the same sign and -1 otherwise. Stepping the
        // cut quotient by offset moves it one away from zero.
        int offset = (int) ((dividend ^ divisor) >> 63) | 1;
        switch (roundingMode) {
            case UNNECESSARY:
                FtUtils.checkRoundingUnnecessary(remainder == 0);
                return quotient;
            case DOWN:
                return quotient;
            case UP:
                return quotient + offset;
            case CEILING: {
                boolean increment = offset > 0;
                return increment ? quotient + offset : quotient;
            }
            case FLOOR: {
                boolean increment = offset < 0;
                return increment ? quotient + offset : quotient;
            }
            case HALF_DOWN:
            case HALF_UP:
            case HALF_EVEN: {
                long absRemainder = Math.abs(remainder);
                // The result is twice the remainder minus the divisor, without the overflow of
                // doubling: negative is below half, 0 is exactly half, positive is above half.
                long remainderCheck = absRemainder - (Math.abs(divisor) - absRemainder);
                boolean shouldIncrement = remainderCheck == 0;
                if (!shouldIncrement) {
                    shouldIncrement = remainderCheck > 0;
                } else {
                    // On an exact half, HALF_UP moves away from zero and HALF_EVEN moves only when
                    // the cut quotient is odd. Trace: 7/2 gives quotient 3 and remainder 1, which
                    // is a tie; 3 is odd, so HALF_EVEN returns 4. HALF_DOWN keeps 3.
                    shouldIncrement = roundingMode == RoundingMode.HALF_UP
                            || (roundingMode == RoundingMode.HALF_EVEN && (quotient & 1) != 0);
                }
                return shouldIncrement ? quotient + offset : quotient;
            }
            default:
                throw new AssertionError();
        }
    }

    /**
     * Converts dp to pixels through COMPLEX_UNIT_DIP and keeps the fraction.
     */
    public static float dpFloat(Context context, float value) {
        return TypedValue.applyDimension(1, value, context.getResources().getDisplayMetrics());
    }

    /**
     * Multiplies by density and cuts towards zero, so 1dp at density 2.75 gives 2 px. Other places
     * that add 0.5 before cutting round to the nearest pixel instead.
     */
    public static int dp(int i, Context activity) {
        return (int) (i * activity.getResources().getDisplayMetrics().density);
    }

    /**
     * Negative input gives an empty string, and under a minute gives "< 1 min". Under an hour the
     * minutes are rounded: 89 s gives 1 min, 90 s gives 2 min. From an hour up, "%d h %02d" is
     * used, so 3725 s gives "1 h 02".
     */
    public static String formatDuration(long sec) {
        if (sec < 0) return "";
        if (sec < 60) return "< 1 min";
        if (sec < 3600) {
            long minutes = (sec + 30) / 60;
            return HttpUrls.appendSuffix(minutes, " min");
        }
        Object[] objArr = new Object[]{sec / 3600, (sec % 3600) / 60};
        return String.format(Locale.US, "%d h %02d", Arrays.copyOf(objArr, objArr.length));
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // --- members the callers use that are not above ---

    /** Text colour of a tone (ok, warning, error, info, neutral, gold). */
    public static int getAccentColor(app.core.Severity tone, Context context) {
        int colorRes;
        switch (tone) {
            case OK:
                colorRes = me.velrator.friendstime.R.color.ft_ok;
                break;
            case WARN:
                colorRes = me.velrator.friendstime.R.color.ft_warn;
                break;
            case BAD:
                colorRes = me.velrator.friendstime.R.color.ft_bad;
                break;
            case INFO:
                colorRes = me.velrator.friendstime.R.color.ftui_accent;
                break;
            case GOLD:
                colorRes = me.velrator.friendstime.R.color.avatar_gold;
                break;
            default:
                colorRes = me.velrator.friendstime.R.color.ftui_text_secondary;
                break;
        }
        return androidx.core.content.ContextCompat.getColor(context, colorRes);
    }

    /** Background fill of a tone: its accent colour at 15 % opacity. */
    public static int getBlendedColor(app.core.Severity tone, Context context) {
        // 0x26 is 38 of 255.
        return androidx.core.graphics.ColorUtils.setAlphaComponent(getAccentColor(tone, context), 0x26);
    }

    /**
     * Readies a recycled list row: a row shown for the first time slides up 12dp and fades in over
     * 220 ms; any other row drops a running animation and is shown as it stands.
     */
    public static void resetViewState(View view, boolean animate) {
        view.animate().cancel();
        if (animate) {
            view.setAlpha(0.0f);
            view.setTranslationY(12.0f * view.getResources().getDisplayMetrics().density);
            view.animate().alpha(1.0f).translationY(0.0f).setDuration(220L).start();
        } else {
            view.setAlpha(1.0f);
            view.setTranslationY(0.0f);
        }
    }

    /** Fades in the first view (if any) and fades out and hides the others. */
    public static void crossfadeViews(View shown, View... hidden) {
        if (shown != null) {
            shown.animate().cancel();
            if (shown.getVisibility() != View.VISIBLE) {
                shown.setAlpha(0.0f);
                shown.setVisibility(View.VISIBLE);
            }
            shown.animate().alpha(1.0f).setDuration(200L).start();
        }
        for (View view : hidden) {
            // A view equal to shown is skipped, so passing the shown view among the hidden ones
            // cannot fade it out again.
            if (view != null && view != shown && view.getVisibility() == View.VISIBLE) {
                view.animate().cancel();
                view.animate().alpha(0.0f).setDuration(200L).withEndAction(() -> {
                    view.setVisibility(View.GONE);
                    // Alpha goes back to 1 after hiding, so a later plain setVisibility(VISIBLE)
                    // shows the view fully.
                    view.setAlpha(1.0f);
                }).start();
            }
        }
    }

    /** Sets the text with a short fade when it changes. */
    public static void setTextAnimated(TextView view, String text) {
        // The check compares against the text on screen, so a new value set while a fade is
        // running is compared with the old text.
        if (text.contentEquals(view.getText())) {
            return;
        }
        view.animate().cancel();
        // Cancelling a running fade drops its end action, so when calls come quickly only the last
        // text is set.
        view.animate().alpha(0.0f).setDuration(120L).withEndAction(() -> {
            view.setText(text);
            view.animate().alpha(1.0f).setDuration(120L).start();
        }).start();
    }

    public static boolean isBlank(CharSequence text) {
        return kotlin.text.StringsKt.isBlank(text);
    }

    /** A flag of the sound settings (preferences "ft_klang_einst_w5160"). */
    public static boolean getPrefBoolean(Context context, String key, boolean defaultValue) {
        // Reads the same preferences as readKlangPref, but a read failure is thrown to the caller
        // instead of giving the default.
        return context.getApplicationContext().getSharedPreferences("ft_klang_einst_w5160", 0).getBoolean(key, defaultValue);
    }

    /**
     * Merges a partial stats update into the current snapshot: each non-null value of update
     * replaces the one of current; with no current snapshot the update stands alone.
     */
    public static app.core.LiveStatsSnapshot mergeStyle(app.core.LiveStatsSnapshot current, app.core.LiveStatsSnapshot update) {
        // With no current snapshot, update is returned as it is, including any null fields.
        if (current == null) {
            return update;
        }
        // streamId always comes from update, even when it differs from current's.
        return new app.core.LiveStatsSnapshot(update.streamId,
                update.title != null ? update.title : current.title,
                update.viewersNow != null ? update.viewersNow : current.viewersNow,
                update.peakViewers != null ? update.peakViewers : current.peakViewers,
                update.totalViews != null ? update.totalViews : current.totalViews,
                update.likes != null ? update.likes : current.likes,
                update.reactions != null ? update.reactions : current.reactions,
                update.gifts != null ? update.gifts : current.gifts,
                update.coins != null ? update.coins : current.coins,
                update.chatMessages != null ? update.chatMessages : current.chatMessages,
                update.followerCount != null ? update.followerCount : current.followerCount,
                update.durationSeconds != null ? update.durationSeconds : current.durationSeconds,
                update.isLive != null ? update.isLive : current.isLive);
    }
}
