/*
 * Keeps no state besides handlerHolder, so each helper works only on the arguments, context or
 * builder it is handed and forwards to one platform, OkHttp or app call. String helpers join text
 * with numbers or booleans in a fixed order, and the order differs between overloads: the appended
 * value may come before or after its text in the parameter list. Builder helpers either return the
 * mutated StringBuilder, Request.Builder or FormBody.Builder for further chaining, or end it with
 * toString() or build(). Sizes given in dp go through dp(int, Context). Toast helpers resolve a
 * string in one context and show it through another.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

import app.ui.ToastHelper;
import ft.ImageLoader;
import me.velrator.ftui.FtuiListRow;
import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Small shared helpers: string building for toString() and URLs, OkHttp request and form
 * builders, plain view factories, toasts from string resources and short view animations.
 * Each member hands on to the platform or library call it names.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * The main-thread Handler holder. getValue yields an Object, so callers cast it to Handler, as
     * ViewStyler casts its own holder's value. Work posted through that Handler runs on the UI
     * thread, whichever thread posts it.
     */
    public static final SynchronizedLazy handlerHolder = new SynchronizedLazy(new MainHandlerAction());

    /** Creates the main-thread Handler on first use of handlerHolder. */
    static final class MainHandlerAction implements Action {
        /**
         * Looper.getMainLooper() ties the Handler to the UI thread even when the holder is first
         * read from a background thread. A Handler built from the calling thread's looper would
         * instead need that thread to have one.
         */
        @Override
        public Object invoke() {
            return new Handler(Looper.getMainLooper());
        }
    }

    /**
     * The animation itself is defined by MotionUtils.fadeInSlide, and alpha is passed through
     * unchanged.
     */
    public static void animateIn(View view, float alpha) {
        MotionUtils.fadeInSlide(view, alpha);
    }

    /**
     * Forwards to the same MotionUtils call as pressFeedback, so the two give identical results.
     */
    public static void animatePress(View view) {
        MotionUtils.animatePress(view);
    }

    /**
     * Identical to animatePress.
     */
    public static void pressFeedback(View view) {
        MotionUtils.animatePress(view);
    }

    /**
     * The answer comes wholly from MotionUtils.isReducedMotion for the given context.
     */
    public static boolean isReducedMotion(Context context) {
        return MotionUtils.isReducedMotion(context);
    }

    /**
     * Cancels any running ViewPropertyAnimator work on the view. Animated properties stay at the
     * values reached so far instead of jumping to their end values.
     */
    public static void cancelViewAnimation(View view) {
        view.animate().cancel();
    }

    /**
     * Null-safe. Two nulls compare equal, and one null against a value gives false. Otherwise
     * first.equals(second) decides.
     */
    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    /**
     * A null text makes the StringBuilder constructor throw NullPointerException. The returned
     * builder can be passed to the append helpers below.
     */
    public static StringBuilder builderOf(String text) {
        return new StringBuilder(text);
    }

    /**
     * Same as builderOf(String).
     */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    /**
     * Same as builderOf(String).
     */
    public static StringBuilder toBuilder(String text) {
        return new StringBuilder(text);
    }

    /**
     * prefix is the second parameter but comes first in the result: concat("7", "id=") gives
     * "id=7".
     */
    public static String concat(String value, String prefix) {
        return prefix + value;
    }

    /**
     * Joins in argument order, and any null argument appears as the text "null".
     */
    public static String concatFive(String a, String b, String c, String d, String e) {
        return a + b + c + d + e;
    }

    /**
     * Adds no separator beyond the one passed in: join("a", ", ", "b") gives "a, b".
     */
    public static String join(String first, String separator, String last) {
        return first + separator + last;
    }

    /**
     * Folds a boolean into a running hash. Boolean.hashCode gives 1231 for true and 1237 for
     * false, so hash 0, multiplier 31 and true yield 1231 * 31 = 38161. Int overflow wraps without
     * error.
     */
    public static int hashBoolean(int hash, int multiplier, boolean value) {
        return (hash + Boolean.hashCode(value)) * multiplier;
    }

    @SafeVarargs
    public static <T> List<T> toList(T... items) {
        return Arrays.asList(items);
    }

    /**
     * Multiplies by display density and rounds to the nearest int. For example, 16 dp at density
     * 2.625 is 42 px, and 3 dp at density 1.5 is 4.5, which rounds to 5.
     */
    public static int dp(int value, Context context) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Takes density from the view's context. Note that the parameter order is the reverse of
     * dp(int, Context).
     */
    public static int dp(View view, int value) {
        return dp(value, view.getContext());
    }

    /**
     * Does the same dp-to-pixel conversion as dp(int, Context). value is a dp count, not a
     * resource id.
     */
    public static int dimenFromLayout(View view, int value) {
        return dp(value, view.getContext());
    }

    /**
     * Same conversion as dp(int, Context), with the arguments swapped.
     */
    public static int dimenFromLayout(Context context, int value) {
        return dp(value, context);
    }

    /**
     * Clamps value into [min, max], so 5 with range 0 to 1 gives 1. If min exceeds max, the outer
     * Math.max lets min win: value 2 with min 3 and max 1 gives 3.
     */
    public static float coerceFloat(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Sets the Cache-Control header from cacheControl, then builds. build() needs a URL already on
     * the builder, which requestBuilder supplies.
     */
    public static Request withCacheControl(Request.Builder builder, CacheControl cacheControl) {
        return builder.cacheControl(cacheControl).build();
    }

    /**
     * url(String) throws IllegalArgumentException for text OkHttp cannot parse as a URL. The
     * builder still needs build() afterwards.
     */
    public static Request.Builder requestBuilder(String url) {
        return new Request.Builder().url(url);
    }

    /**
     * Padding goes onto the view itself. The returned GradientDrawable is new, has no colour,
     * shape or padding, and is not attached to the view.
     */
    public static GradientDrawable paddedDrawable(View view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
        return new GradientDrawable();
    }

    /**
     * Radius is given in dp and converted through dp(int, Context), so 8 dp at density 2 becomes a
     * 16 px corner radius. color is a packed ARGB int.
     */
    public static GradientDrawable roundedBackground(Context context, int radiusDp, int color, int unusedMask) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(dp(radiusDp, context));
        return drawable;
    }

    /**
     * The emoji is handed straight to FtuiListRow.setEmoji.
     */
    public static void tagView(FtuiListRow row, String emoji) {
        row.setEmoji(emoji);
    }

    /**
     * Same call as tagView.
     */
    public static void setRowIcon(FtuiListRow row, String emoji) {
        row.setEmoji(emoji);
    }

    /**
     * Loading, caching and placeholders are all left to ImageLoader.loadAvatar.
     */
    public static void loadAvatar(ImageView imageView, String url) {
        ImageLoader.loadAvatar(imageView, url);
    }

    /**
     * GONE removes both hidden views from layout, not just from sight. The calls run in order, so
     * if one view is passed as both shown and hidden, it ends up GONE.
     */
    public static void toggleViews(View shown, View hidden, View alsoHidden) {
        shown.setVisibility(View.VISIBLE);
        hidden.setVisibility(View.GONE);
        alsoHidden.setVisibility(View.GONE);
    }

    /**
     * getSystemService can return null, hence the check. The token comes from the window the view
     * is attached to, so the view must be attached for the keyboard to be dismissed; flag 0 adds
     * no extra hide conditions.
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Forwards to createTextView(int, Context) with the same argument order.
     */
    public static TextView styledTextView(int styleRes, Context context) {
        return createTextView(styleRes, context);
    }

    /**
     * Same forward as styledTextView.
     */
    public static TextView createTextViewStyled(int styleRes, Context context) {
        return createTextView(styleRes, context);
    }

    /**
     * Forwards to createText, which applies the style before the colour.
     */
    public static TextView createMessageView(Context context, String text, int styleRes, int color) {
        return createText(context, text, styleRes, color);
    }

    /**
     * ViewPropertyAnimator starts pending animations at the next frame anyway; start() only makes
     * them begin immediately.
     */
    public static void startAnimator(ViewPropertyAnimator animator) {
        animator.start();
    }

    /**
     * Logs at error level, with message followed directly by the throwable's message. A null
     * getMessage() shows as "null", for example "Load failed: null". The throwable itself is
     * passed on so its stack trace is logged.
     */
    public static void logThrowable(String message, String tag, Throwable error) {
        Log.e(tag, message + error.getMessage(), error);
    }

    /**
     * The string is resolved from context, but the toast is shown through target, so the two
     * contexts may differ.
     */
    public static void showLongToast(Context context, int resId, Context target) {
        ToastHelper.showLong(target, context.getString(resId));
    }

    /**
     * Shows text as given through ToastHelper.showSuccess, with no resource lookup.
     */
    public static void showToast(Context context, String text) {
        ToastHelper.showSuccess(context, text);
    }

    /**
     * header() replaces every existing value of headerName, so calling it twice keeps only the
     * last token. scheme and token are joined with no space, so a scheme such as "Bearer " must
     * carry its own trailing space.
     */
    public static Request addAuthHeader(String scheme, String token, Request.Builder builder, String headerName) {
        return builder.header(headerName, scheme + token).build();
    }

    /**
     * Same one-header build as addAuthHeader.
     */
    public static Request addBearerHeader(String scheme, String token, Request.Builder builder, String headerName) {
        return builder.header(headerName, scheme + token).build();
    }

    /**
     * Adds two pairs in order, with the id first as decimal text (42 becomes "42").
     * FormBody.Builder keeps duplicate names, so adding idKey again sends it twice.
     */
    public static FormBody.Builder addFormFields(int id, FormBody.Builder builder, String idKey, String key, String value) {
        return builder.add(idKey, String.valueOf(id)).add(key, value);
    }

    /**
     * Same two-pair append as addFormFields.
     */
    public static FormBody.Builder addGroupAndTitle(int id, FormBody.Builder builder, String idKey, String key, String value) {
        return builder.add(idKey, String.valueOf(id)).add(key, value);
    }

    /**
     * Unlike addAuthHeader, returns the builder without calling build(), so more headers or a body
     * can follow.
     */
    public static Request.Builder addHeader(String scheme, String token, Request.Builder builder, String headerName) {
        return builder.header(headerName, scheme + token);
    }

    /**
     * Same two-pair append as addFormFields.
     */
    public static FormBody.Builder addIdAndField(int id, FormBody.Builder builder, String idKey, String key, String value) {
        return builder.add(idKey, String.valueOf(id)).add(key, value);
    }

    /**
     * Same two-pair append as addFormFields.
     */
    public static FormBody.Builder addIdAndValue(int id, FormBody.Builder builder, String idKey, String key, String value) {
        return builder.add(idKey, String.valueOf(id)).add(key, value);
    }

    /**
     * Same two-pair append as addFormFields.
     */
    public static FormBody.Builder addIntAndString(int id, FormBody.Builder builder, String idKey, String key, String value) {
        return builder.add(idKey, String.valueOf(id)).add(key, value);
    }

    /**
     * Same as addHeader: the header is set and the builder is returned unbuilt.
     */
    public static Request.Builder addPrefixedHeader(String scheme, String token, Request.Builder builder, String headerName) {
        return builder.header(headerName, scheme + token);
    }

    /**
     * Weight shares out the parent's leftover space along its orientation. In a horizontal layout,
     * two children of width 0 with weights 1 and 2 get one third and two thirds of the free width.
     */
    public static void addWeighted(int width, int height, float weight, LinearLayout parent, TextView child) {
        parent.addView(child, new LinearLayout.LayoutParams(width, height, weight));
    }

    /**
     * Same layout params and add as addWeighted.
     */
    public static void addWeightedView(int width, int height, float weight, LinearLayout parent, TextView child) {
        parent.addView(child, new LinearLayout.LayoutParams(width, height, weight));
    }

    /**
     * Appends value then tail and returns the whole text. The builder keeps that text, so any
     * later append continues after tail.
     */
    public static String appendAndBuild(StringBuilder builder, String value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    /**
     * Same as appendAndBuild.
     */
    public static String appendAndClose(StringBuilder builder, String value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    /**
     * tail is the second parameter yet is appended after value. A builder holding "Foo(n=", tail
     * ")" and value 3 gives "Foo(n=3)".
     */
    public static String appendAndClose(StringBuilder builder, String tail, int value) {
        return builder.append(value).append(tail).toString();
    }

    /**
     * A boolean is appended as "true" or "false", so "X(on=", true and ")" give "X(on=true)".
     */
    public static String appendAndClose(StringBuilder builder, boolean value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    /**
     * Same as appendAndBuild.
     */
    public static String appendAndFinish(StringBuilder builder, String value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    /**
     * Same value-then-tail order as appendAndClose(StringBuilder, String, int).
     */
    public static String appendAndFinish(StringBuilder builder, String tail, int value) {
        return builder.append(value).append(tail).toString();
    }

    /**
     * Same as appendAndClose(StringBuilder, boolean, String).
     */
    public static String appendAndFinish(StringBuilder builder, boolean value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static String appendAndToString(StringBuilder builder, String value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    /**
     * Boolean variant; the builder keeps the appended text after returning.
     */
    public static String appendBoolean(StringBuilder builder, boolean value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static String appendBooleanAndClose(StringBuilder builder, boolean value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static String appendBooleanAndFinish(StringBuilder builder, boolean value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static String appendBooleanAndSuffix(StringBuilder builder, boolean value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static String appendBooleanClose(StringBuilder builder, boolean value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static String appendBooleanEnd(StringBuilder builder, boolean value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static String appendBooleanField(StringBuilder builder, boolean value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    /**
     * Same as appendAndBuild.
     */
    public static String appendClose(StringBuilder builder, String value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    /**
     * Returns nothing and leaves the builder open. first 3, secondLabel ", b=", second 4 and
     * nextLabel ", c=" append "3, b=4, c=" for the caller to continue.
     */
    public static void appendCounts(int first, int second, String secondLabel, String nextLabel, StringBuilder builder) {
        builder.append(first).append(secondLabel).append(second).append(nextLabel);
    }

    public static String appendFinal(StringBuilder builder, String value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static String appendFinalBool(StringBuilder builder, boolean value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    /**
     * Same append order as appendCounts.
     */
    public static void appendGoalFields(int first, int second, String secondLabel, String nextLabel, StringBuilder builder) {
        builder.append(first).append(secondLabel).append(second).append(nextLabel);
    }

    /**
     * Returns prefix followed by the decimal value: appendIndex(5, "#") gives "#5", and negatives
     * keep their minus sign.
     */
    public static String appendIndex(int value, String prefix) {
        return prefix + value;
    }

    public static String appendInt(int value, String prefix) {
        return prefix + value;
    }

    /**
     * Same value-then-tail order as appendAndClose(StringBuilder, String, int).
     */
    public static String appendIntAndBuild(StringBuilder builder, String tail, int value) {
        return builder.append(value).append(tail).toString();
    }

    public static String appendIntAndClose(StringBuilder builder, String tail, int value) {
        return builder.append(value).append(tail).toString();
    }

    public static String appendIntClose(StringBuilder builder, String tail, int value) {
        return builder.append(value).append(tail).toString();
    }

    /**
     * Same append order as appendCounts.
     */
    public static void appendIntFields(int first, int second, String secondLabel, String nextLabel, StringBuilder builder) {
        builder.append(first).append(secondLabel).append(second).append(nextLabel);
    }

    public static void appendIntPair(int first, int second, String secondLabel, String nextLabel, StringBuilder builder) {
        builder.append(first).append(secondLabel).append(second).append(nextLabel);
    }

    public static String appendIntWithSuffix(StringBuilder builder, String tail, int value) {
        return builder.append(value).append(tail).toString();
    }

    /**
     * Same append order as appendCounts.
     */
    public static void appendInts(int first, int second, String secondLabel, String nextLabel, StringBuilder builder) {
        builder.append(first).append(secondLabel).append(second).append(nextLabel);
    }

    public static void appendIntsAndStrings(int first, int second, String secondLabel, String nextLabel, StringBuilder builder) {
        builder.append(first).append(secondLabel).append(second).append(nextLabel);
    }

    public static String appendLabel(StringBuilder builder, String value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static String appendLast(StringBuilder builder, String value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static String appendLast(StringBuilder builder, boolean value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    /**
     * prefix + value, as in appendIndex.
     */
    public static String appendNumber(int value, String prefix) {
        return prefix + value;
    }

    /**
     * Same append order as appendCounts.
     */
    public static void appendPair(int first, int second, String secondLabel, String nextLabel, StringBuilder builder) {
        builder.append(first).append(secondLabel).append(second).append(nextLabel);
    }

    public static String appendStringClose(StringBuilder builder, String value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static String appendStringTail(StringBuilder builder, String value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    /**
     * The int goes in before tail even though tail is passed first.
     */
    public static String appendSuffixed(StringBuilder builder, String tail, int value) {
        return builder.append(value).append(tail).toString();
    }

    public static String appendTail(StringBuilder builder, String value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static String appendTail(StringBuilder builder, String tail, int value) {
        return builder.append(value).append(tail).toString();
    }

    public static String appendTerminated(StringBuilder builder, String value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static String appendToString(StringBuilder builder, String value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    /**
     * Same append order as appendCounts.
     */
    public static void appendTwoInts(int first, int second, String secondLabel, String nextLabel, StringBuilder builder) {
        builder.append(first).append(secondLabel).append(second).append(nextLabel);
    }

    public static String appendWithSuffix(StringBuilder builder, String value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    /**
     * Same as startAnimator.
     */
    public static void applyAnimation(ViewPropertyAnimator animator) {
        animator.start();
    }

    /**
     * Same as withCacheControl.
     */
    public static Request applyCacheControl(Request.Builder builder, CacheControl cacheControl) {
        return builder.cacheControl(cacheControl).build();
    }

    /**
     * Same one-header build as addAuthHeader.
     */
    public static Request authorizedRequest(String scheme, String token, Request.Builder builder, String headerName) {
        return builder.header(headerName, scheme + token).build();
    }

    /**
     * Computes (a - b) * factor + offset, so a 10, b 4, factor 0.5 and offset 2 give 5.0.
     */
    public static double blend(double a, double b, double factor, double offset) {
        return (a - b) * factor + offset;
    }

    public static Request buildAuthRequest(String scheme, String token, Request.Builder builder, String headerName) {
        return builder.header(headerName, scheme + token).build();
    }

    public static Request buildBearerRequest(String scheme, String token, Request.Builder builder, String headerName) {
        return builder.header(headerName, scheme + token).build();
    }

    /**
     * Builds a body holding exactly one pair. charset sets the bytes before percent-escaping;
     * under UTF-8, "é" becomes "%C3%A9".
     */
    public static FormBody buildForm(Charset charset, int mask, Object marker, String key, String value) {
        return new FormBody.Builder(charset).add(key, value).build();
    }

    public static FormBody buildFormBody(Charset charset, int mask, Object marker, String key, String value) {
        return new FormBody.Builder(charset).add(key, value).build();
    }

    /**
     * Order is first, second, third, value, then fourth, and the builder is returned unfinished.
     * "U(", "id", "=", 9 and ", " give "U(id=9, ".
     */
    public static StringBuilder buildHeader(int value, String first, String second, String third, String fourth) {
        return new StringBuilder(first).append(second).append(third).append(value).append(fourth);
    }

    /**
     * prefix + value, as in appendIndex.
     */
    public static String buildKey(int value, String prefix) {
        return prefix + value;
    }

    /**
     * Same order as buildHeader, but finished with toString().
     */
    public static String buildMessage(int value, String first, String second, String third, String fourth) {
        return new StringBuilder(first).append(second).append(third).append(value).append(fourth).toString();
    }

    /**
     * Same one-pair body as buildForm.
     */
    public static FormBody buildPackageParams(Charset charset, int mask, Object marker, String key, String value) {
        return new FormBody.Builder(charset).add(key, value).build();
    }

    /**
     * prefix + value, so "?page=" with 3 gives "?page=3".
     */
    public static String buildPageUrl(int value, String prefix) {
        return prefix + value;
    }

    public static FormBody buildParams(Charset charset, int mask, Object marker, String key, String value) {
        return new FormBody.Builder(charset).add(key, value).build();
    }

    public static String buildPollUrl(int value, String prefix) {
        return prefix + value;
    }

    /**
     * Interleaves text and booleans in the order first, firstValue, second, secondValue, third.
     * "S(a=", ", b=" and ")" with true and false give "S(a=true, b=false)", returned as an open
     * builder.
     */
    public static StringBuilder buildPrefix(String first, String second, String third, boolean firstValue, boolean secondValue) {
        return new StringBuilder(first).append(firstValue).append(second).append(secondValue).append(third);
    }

    public static String buildRegKey(int value, String prefix) {
        return prefix + value;
    }

    public static String buildStreamUrl(int value, String prefix) {
        return prefix + value;
    }

    public static String buildToString(StringBuilder builder, boolean value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    /**
     * Same order and finish as buildMessage.
     */
    public static String buildUrlWithInt(int value, String first, String second, String third, String fourth) {
        return new StringBuilder(first).append(second).append(third).append(value).append(fourth).toString();
    }

    public static String buildUserLabel(int value, String first, String second, String third, String fourth) {
        return new StringBuilder(first).append(second).append(third).append(value).append(fourth).toString();
    }

    public static Request buildWithAuthHeader(String scheme, String token, Request.Builder builder, String headerName) {
        return builder.header(headerName, scheme + token).build();
    }

    /**
     * Same as withCacheControl.
     */
    public static Request buildWithCacheControl(Request.Builder builder, CacheControl cacheControl) {
        return builder.cacheControl(cacheControl).build();
    }

    public static Request buildWithHeader(String scheme, String token, Request.Builder builder, String headerName) {
        return builder.header(headerName, scheme + token).build();
    }

    public static Request buildWithPrefixedHeader(String scheme, String token, Request.Builder builder, String headerName) {
        return builder.header(headerName, scheme + token).build();
    }

    /**
     * Same interleaving as buildPrefix.
     */
    public static StringBuilder builderOf(String first, String second, String third, boolean firstValue, boolean secondValue) {
        return new StringBuilder(first).append(firstValue).append(second).append(secondValue).append(third);
    }

    public static StringBuilder builderWithBooleans(String first, String second, String third, boolean firstValue, boolean secondValue) {
        return new StringBuilder(first).append(firstValue).append(second).append(secondValue).append(third);
    }

    /**
     * Same order as buildHeader; the builder is returned open.
     */
    public static StringBuilder builderWithCount(int value, String first, String second, String third, String fourth) {
        return new StringBuilder(first).append(second).append(third).append(value).append(fourth);
    }

    public static StringBuilder builderWithInt(int value, String first, String second, String third, String fourth) {
        return new StringBuilder(first).append(second).append(third).append(value).append(fourth);
    }

    public static String closeWith(StringBuilder builder, boolean value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static String closeWithBoolean(StringBuilder builder, boolean value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static String closeWithInt(StringBuilder builder, String tail, int value) {
        return builder.append(value).append(tail).toString();
    }

    /**
     * This concat overload finishes a builder, unlike the two-string concat.
     */
    public static String concat(StringBuilder builder, String value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    /**
     * Int overload of concat: 12 with "p=" gives "p=12".
     */
    public static String concat(int value, String prefix) {
        return prefix + value;
    }

    public static String concatInt(int value, String prefix) {
        return prefix + value;
    }

    public static String concatIntAndString(int value, String prefix) {
        return prefix + value;
    }

    public static String concatIntString(int value, String prefix) {
        return prefix + value;
    }

    public static String concatIntWithPrefix(int value, String prefix) {
        return prefix + value;
    }

    public static String concatNumber(int value, String prefix) {
        return prefix + value;
    }

    public static String concatStrings(StringBuilder builder, String value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static String concatToString(StringBuilder builder, String value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    /**
     * Only text is lowercased with locale; query is used as given, so it must already be lowercase
     * to match. Text "Hello" contains query "hell" but not "Hell".
     */
    public static boolean containsIgnoreCase(String text, String query, Locale locale, boolean ignoreCase) {
        return text.toLowerCase(locale).contains(query);
    }

    /**
     * Same check as containsIgnoreCase.
     */
    public static boolean containsText(String text, String query, Locale locale, boolean ignoreCase) {
        return text.toLowerCase(locale).contains(query);
    }

    /**
     * Same as paddedDrawable: padding goes on the view, and a fresh drawable is returned.
     */
    public static GradientDrawable createBackground(TextView view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
        return new GradientDrawable();
    }

    /**
     * orientation takes LinearLayout.HORIZONTAL or LinearLayout.VERTICAL. The layout has no layout
     * params until it is added to a parent.
     */
    public static LinearLayout createColumn(int orientation, Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        return layout;
    }

    public static LinearLayout createGroup(int orientation, Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        return layout;
    }

    /**
     * The appearance is applied before setTextColor, so color overrides any colour the style sets.
     * Swapping the two calls would let the style win.
     */
    public static TextView createLabel(Context context, String text, int styleRes, int color) {
        TextView textView = new TextView(context);
        TextViewCompat.setTextAppearance(textView, styleRes);
        textView.setText(text);
        textView.setTextColor(color);
        return textView;
    }

    public static LinearLayout createLayout(int orientation, Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        return layout;
    }

    public static LinearLayout createLinearLayout(int orientation, Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        return layout;
    }

    public static LinearLayout createRow(int orientation, Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        return layout;
    }

    public static TextView createStyledText(Context context, String text, int styleRes, int color) {
        TextView textView = new TextView(context);
        TextViewCompat.setTextAppearance(textView, styleRes);
        textView.setText(text);
        textView.setTextColor(color);
        return textView;
    }

    /**
     * Only the appearance is applied; text and colour stay at their defaults.
     */
    public static TextView createStyledText(int styleRes, Context context) {
        TextView textView = new TextView(context);
        TextViewCompat.setTextAppearance(textView, styleRes);
        return textView;
    }

    public static TextView createStyledTextView(int styleRes, Context context) {
        TextView textView = new TextView(context);
        TextViewCompat.setTextAppearance(textView, styleRes);
        return textView;
    }

    public static TextView createText(Context context, String text, int styleRes, int color) {
        TextView textView = new TextView(context);
        TextViewCompat.setTextAppearance(textView, styleRes);
        textView.setText(text);
        textView.setTextColor(color);
        return textView;
    }

    public static TextView createTextView(Context context, String text, int styleRes, int color) {
        TextView textView = new TextView(context);
        TextViewCompat.setTextAppearance(textView, styleRes);
        textView.setText(text);
        textView.setTextColor(color);
        return textView;
    }

    /**
     * styledTextView and createTextViewStyled both end up here.
     */
    public static TextView createTextView(int styleRes, Context context) {
        TextView textView = new TextView(context);
        TextViewCompat.setTextAppearance(textView, styleRes);
        return textView;
    }

    /**
     * Same order as buildHeader.
     */
    public static StringBuilder describe(int value, String first, String second, String third, String fourth) {
        return new StringBuilder(first).append(second).append(third).append(value).append(fourth);
    }

    public static String describeRow(int value, String prefix) {
        return prefix + value;
    }

    public static String describeWithPrefix(int value, String prefix) {
        return prefix + value;
    }

    /**
     * Same as appendAndBuild.
     */
    public static String finish(StringBuilder builder, String value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static String finish(StringBuilder builder, String tail, int value) {
        return builder.append(value).append(tail).toString();
    }

    public static String finishBoolean(StringBuilder builder, boolean value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static String finishBuilder(StringBuilder builder, String value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static String finishBuilder(StringBuilder builder, String tail, int value) {
        return builder.append(value).append(tail).toString();
    }

    public static String finishBuilder(StringBuilder builder, boolean value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static String finishBuilderInt(StringBuilder builder, String tail, int value) {
        return builder.append(value).append(tail).toString();
    }

    public static String finishLabel(StringBuilder builder, boolean value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static String finishString(StringBuilder builder, String value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static String finishWith(StringBuilder builder, String value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static String finishWithBoolean(StringBuilder builder, boolean value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static String finishWithInt(StringBuilder builder, String tail, int value) {
        return builder.append(value).append(tail).toString();
    }

    public static String finishWithSuffix(StringBuilder builder, String value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    /**
     * Same one-pair body as buildForm.
     */
    public static FormBody formBody(Charset charset, int mask, Object marker, String key, String value) {
        return new FormBody.Builder(charset).add(key, value).build();
    }

    public static String formatCount(int value, String prefix) {
        return prefix + value;
    }

    public static String formatLines(StringBuilder builder, String tail, int value) {
        return builder.append(value).append(tail).toString();
    }

    public static String formatMessage(int value, String first, String second, String third, String fourth) {
        return new StringBuilder(first).append(second).append(third).append(value).append(fourth).toString();
    }

    public static String formatWithCount(int value, String first, String second, String third, String fourth) {
        return new StringBuilder(first).append(second).append(third).append(value).append(fourth).toString();
    }

    public static String formatWithId(int value, String prefix) {
        return prefix + value;
    }

    public static String formatWithInt(int value, String prefix) {
        return prefix + value;
    }

    /**
     * A byte is appended as a signed decimal, so (byte) 200 is stored as -56 and prints as "-56".
     */
    public static String formatWithPrefix(byte value, String prefix) {
        return prefix + value;
    }

    public static String formatWithPrefix(int value, String prefix) {
        return prefix + value;
    }

    public static String formatWithSuffix(int value, String prefix) {
        return prefix + value;
    }

    /**
     * This join overload finishes a builder instead of joining three strings.
     */
    public static String join(StringBuilder builder, String value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static String joinFields(int value, String first, String second, String third, String fourth) {
        return new StringBuilder(first).append(second).append(third).append(value).append(fourth).toString();
    }

    public static String joinWithInt(int value, String first, String second, String third, String fourth) {
        return new StringBuilder(first).append(second).append(third).append(value).append(fourth).toString();
    }

    /**
     * Same formula as blend.
     */
    public static double lerp(double a, double b, double factor, double offset) {
        return (a - b) * factor + offset;
    }

    /**
     * Same message and level as logThrowable.
     */
    public static void logError(String message, String tag, Throwable error) {
        Log.e(tag, message + error.getMessage(), error);
    }

    public static void logFailure(String message, String tag, Throwable error) {
        Log.e(tag, message + error.getMessage(), error);
    }

    /**
     * Same text as logError, but logged at warning level.
     */
    public static void logWarning(String message, String tag, Throwable error) {
        Log.w(tag, message + error.getMessage(), error);
    }

    /**
     * Lowercases with the first locale, and locale rules apply: under Turkish, "I" becomes dotless
     * "ı".
     */
    public static String lowerCase(Locale locale, String text, Locale ignored) {
        return text.toLowerCase(locale);
    }

    public static String lowercase(Locale locale, String text, Locale ignored) {
        return text.toLowerCase(locale);
    }

    /**
     * The pattern is compiled on every call, and matches() needs the whole text to fit. "\d+"
     * matches "123" but not "12a"; an invalid regex throws PatternSyntaxException.
     */
    public static boolean matches(String regex, String text) {
        return Pattern.compile(regex).matcher(text).matches();
    }

    public static boolean matchesPattern(String regex, String text) {
        return Pattern.compile(regex).matcher(text).matches();
    }

    public static boolean matchesRegex(String regex, String text) {
        return Pattern.compile(regex).matcher(text).matches();
    }

    /**
     * Same interleaving as buildPrefix.
     */
    public static StringBuilder newStatusBuilder(String first, String second, String third, boolean firstValue, boolean secondValue) {
        return new StringBuilder(first).append(firstValue).append(second).append(secondValue).append(third);
    }

    public static TextView newTextView(int styleRes, Context context) {
        TextView textView = new TextView(context);
        TextViewCompat.setTextAppearance(textView, styleRes);
        return textView;
    }

    public static String orDefault(int value, String prefix) {
        return prefix + value;
    }

    /**
     * Same as paddedDrawable.
     */
    public static GradientDrawable paddedBackground(TextView view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
        return new GradientDrawable();
    }

    public static String pageUrl(int value, String prefix) {
        return prefix + value;
    }

    public static String prefixInt(int value, String prefix) {
        return prefix + value;
    }

    public static String prefixNumber(int value, String prefix) {
        return prefix + value;
    }

    public static String prefixed(int value, String prefix) {
        return prefix + value;
    }

    public static String prefixedId(int value, String prefix) {
        return prefix + value;
    }

    public static String prefixedInt(int value, String prefix) {
        return prefix + value;
    }

    public static String prefixedNumber(int value, String prefix) {
        return prefix + value;
    }

    /**
     * Same formula as blend.
     */
    public static double projectY(double a, double b, double factor, double offset) {
        return (a - b) * factor + offset;
    }

    /**
     * Resolves resId in context and shows it as an error toast through target.
     */
    public static void showErrorMessage(Context context, int resId, Context target) {
        String text = context.getString(resId);
        ToastHelper.showError(target, text);
    }

    /**
     * Same error-style toast as showErrorMessage.
     */
    public static void showMessage(Context context, int resId, Context target) {
        String text = context.getString(resId);
        ToastHelper.showError(target, text);
    }

    /**
     * Shows the resolved string as an info-style toast through target.
     */
    public static void showPrompt(Context context, int resId, Context target) {
        String text = context.getString(resId);
        ToastHelper.showInfo(target, text);
    }

    public static void showResMessage(Context context, int resId, Context target) {
        String text = context.getString(resId);
        ToastHelper.showInfo(target, text);
    }

    public static void showStringError(Context context, int resId, Context target) {
        String text = context.getString(resId);
        ToastHelper.showError(target, text);
    }

    public static void showStringMessage(Context context, int resId, Context target) {
        String text = context.getString(resId);
        ToastHelper.showInfo(target, text);
    }

    /**
     * Resource overload of showToast(Context, String): success style, shown through target.
     */
    public static void showToast(Context context, int resId, Context target) {
        String text = context.getString(resId);
        ToastHelper.showSuccess(target, text);
    }

    public static void showToastRes(Context context, int resId, Context target) {
        String text = context.getString(resId);
        ToastHelper.showInfo(target, text);
    }

    public static FormBody singleFieldBody(Charset charset, int mask, Object marker, String key, String value) {
        return new FormBody.Builder(charset).add(key, value).build();
    }

    /**
     * Same as startAnimator.
     */
    public static void start(ViewPropertyAnimator animator) {
        animator.start();
    }

    public static void startAnimation(ViewPropertyAnimator animator) {
        animator.start();
    }

    public static StringBuilder startBuilder(String first, String second, String third, boolean firstValue, boolean secondValue) {
        return new StringBuilder(first).append(firstValue).append(second).append(secondValue).append(third);
    }

    /**
     * Int overload with the same order as buildHeader.
     */
    public static StringBuilder startBuilder(int value, String first, String second, String third, String fourth) {
        return new StringBuilder(first).append(second).append(third).append(value).append(fourth);
    }

    /**
     * Same as lowerCase.
     */
    public static String toLower(Locale locale, String text, Locale ignored) {
        return text.toLowerCase(locale);
    }

    public static Request withAuthHeader(String scheme, String token, Request.Builder builder, String headerName) {
        return builder.header(headerName, scheme + token).build();
    }

    public static Request withBearerAuth(String scheme, String token, Request.Builder builder, String headerName) {
        return builder.header(headerName, scheme + token).build();
    }

    public static String withDefaultLabel(int value, String prefix) {
        return prefix + value;
    }

    public static String withHashPrefix(int value, String prefix) {
        return prefix + value;
    }

    /**
     * Same as addHeader: the builder is returned unbuilt.
     */
    public static Request.Builder withHeader(String scheme, String token, Request.Builder builder, String headerName) {
        return builder.header(headerName, scheme + token);
    }

    public static String withId(int value, String prefix) {
        return prefix + value;
    }

    /**
     * Same signed decimal output as formatWithPrefix(byte, String).
     */
    public static String withPrefix(byte value, String prefix) {
        return prefix + value;
    }

    public static String withPrefix(int value, String prefix) {
        return prefix + value;
    }

    public static Request.Builder withPrefixedHeader(String scheme, String token, Request.Builder builder, String headerName) {
        return builder.header(headerName, scheme + token);
    }

    public static String formatIndexMessage(int value, String prefix) {
        return prefix + value;
    }

    public static String appendUserId(int value, String prefix) {
        return prefix + value;
    }

    public static String appendSuffix(int value, String prefix) {
        return prefix + value;
    }

    public static String buildPostUrl(int value, String prefix) {
        return prefix + value;
    }

    public static String appendId(int value, String prefix) {
        return prefix + value;
    }

    public static String normalizeSlot(int value, String prefix) {
        return prefix + value;
    }

    public static String prefixedName(int value, String prefix) {
        return prefix + value;
    }

    public static String buildTag(int value, String prefix) {
        return prefix + value;
    }

    public static String userIdParam(int value, String prefix) {
        return prefix + value;
    }

    /** base + userPart + offsetKey + offset + tail, e.g. "...?action=list&user_id=7&offset=20&limit=20". */
    public static String buildPath(int offset, String base, String userPart, String offsetKey, String tail) {
        // Adds no separators of its own, so each piece must carry its own "&", "=" or "?". Offset
        // 0 appears as "0".
        return base + userPart + offsetKey + offset + tail;
    }

    /**
     * Same check as containsIgnoreCase, so query must already be lowercase.
     */
    public static boolean containsLowercased(String text, String query, Locale locale, boolean ignoreCase) {
        return text.toLowerCase(locale).contains(query);
    }

    public static boolean lowerContains(String text, String query, Locale locale, boolean ignoreCase) {
        return text.toLowerCase(locale).contains(query);
    }

    /**
     * Same one-header build as addAuthHeader.
     */
    public static Request authHeader(String scheme, String token, Request.Builder builder, String headerName) {
        return builder.header(headerName, scheme + token).build();
    }

    public static Request buildAuthorized(String scheme, String token, Request.Builder builder, String headerName) {
        return builder.header(headerName, scheme + token).build();
    }

    public static Request applyHeader(String scheme, String token, Request.Builder builder, String headerName) {
        return builder.header(headerName, scheme + token).build();
    }

    public static Request bearerRequest(String scheme, String token, Request.Builder builder, String headerName) {
        return builder.header(headerName, scheme + token).build();
    }

    /**
     * Sets the header and builds. The HTTP method stays whatever the builder already holds, which
     * is GET for a fresh Request.Builder.
     */
    public static Request buildGetRequest(String scheme, String token, Request.Builder builder, String headerName) {
        return builder.header(headerName, scheme + token).build();
    }

    /**
     * Same as paddedDrawable.
     */
    public static GradientDrawable createPaddedBackground(View view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
        return new GradientDrawable();
    }

    public static GradientDrawable applyPaddingAndBackground(View view, int left, int top, int right, int bottom) {
        view.setPadding(left, top, right, bottom);
        return new GradientDrawable();
    }

    /**
     * Accepts any View child, unlike addWeighted, which takes a TextView. The params are built the
     * same way.
     */
    public static void addWeightedChild(int width, int height, float weight, LinearLayout parent, View child) {
        parent.addView(child, new LinearLayout.LayoutParams(width, height, weight));
    }

    public static void addWithWeight(int width, int height, float weight, LinearLayout parent, View child) {
        parent.addView(child, new LinearLayout.LayoutParams(width, height, weight));
    }

    /**
     * Same two-pair append as addFormFields.
     */
    public static FormBody.Builder addIntAndText(int id, FormBody.Builder builder, String idKey, String key, String value) {
        return builder.add(idKey, String.valueOf(id)).add(key, value);
    }

    public static FormBody.Builder addIdAndText(int id, FormBody.Builder builder, String idKey, String key, String value) {
        return builder.add(idKey, String.valueOf(id)).add(key, value);
    }

    public static FormBody.Builder addTargetAndReason(int id, FormBody.Builder builder, String idKey, String key, String value) {
        return builder.add(idKey, String.valueOf(id)).add(key, value);
    }

    /**
     * Same append order as appendCounts.
     */
    public static void appendValues(int first, int second, String secondLabel, String nextLabel, StringBuilder builder) {
        builder.append(first).append(secondLabel).append(second).append(nextLabel);
    }

    public static String appendEnd(StringBuilder builder, String value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static String appendEnd(StringBuilder builder, boolean value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static String close(StringBuilder builder, String value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static String close(StringBuilder builder, boolean value, String tail) {
        return builder.append(value).append(tail).toString();
    }

    public static String concatValue(int value, String prefix) {
        return prefix + value;
    }

    public static String concatPrefix(int value, String prefix) {
        return prefix + value;
    }

    /**
     * GONE takes the view out of layout, so its siblings close the gap.
     */
    public static void hide(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Sets VISIBLE whether the view was GONE or INVISIBLE.
     */
    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }
}
