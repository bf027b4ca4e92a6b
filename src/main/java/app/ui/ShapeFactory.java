/*
 * Gathers small static helpers that each wrap one Android, org.json, OkHttp or java.lang call,
 * with several alias names leading to the same implementation. Parameters that the wrapped call
 * does not need, such as the charset, mask and marker of the form helpers, are accepted and
 * ignored. The helpers that take a leading "previous" value throw a NullPointerException when it
 * is null and otherwise ignore it. No state is shared, so calls can happen in any order.
 */
package app.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Small outlined helpers of the app.ui code: GradientDrawable and layout set-up, JSON field reads
 * (the first argument is the value of the preceding expression, checked non-null), OkHttp form
 * bodies and authorised requests, data-class toString/hashCode pieces, and the protobuf-lite
 * method switch. Each hands on to the Android, org.json, OkHttp or java.lang call it stands for.
 */
public final class ShapeFactory {
    /**
     * Static helpers only; never instantiated.
     */
    private ShapeFactory() {
    }

    // --- drawables and views ---
    public static GradientDrawable create(int shape) {
        // A new drawable with only its shape set; colour, stroke and corners are left for the
        // caller.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        return drawable;
    }

    /**
     * shape, roundedDrawable and newDrawable all delegate to create with the same shape.
     */
    public static GradientDrawable shape(int shape) {
        return create(shape);
    }

    public static GradientDrawable roundedDrawable(int shape) {
        return create(shape);
    }

    public static GradientDrawable newDrawable(int shape) {
        return create(shape);
    }

    /** Sets the view's padding and returns a new drawable for its background. */
    public static GradientDrawable paddedDrawable(View view, int left, int top, int right, int bottom) {
        // Padding goes on the view, but the new drawable is not attached to it; the caller must
        // set it as the background.
        view.setPadding(left, top, right, bottom);
        return new GradientDrawable();
    }

    public static GradientDrawable paddedBackground(View view, int left, int top, int right, int bottom) {
        return paddedDrawable(view, left, top, right, bottom);
    }

    public static void applyWeightedParams(int width, int height, float weight, View view) {
        // The weight takes effect only when the view's parent is a LinearLayout.
        view.setLayoutParams(new LinearLayout.LayoutParams(width, height, weight));
    }

    public static void applyWeight(int width, int height, float weight, View view) {
        applyWeightedParams(width, height, weight, view);
    }

    public static LinearLayout newLinearLayout(Context context, int orientation, int gravity) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        layout.setGravity(gravity);
        return layout;
    }

    public static LinearLayout createRow(Context context, int orientation, int gravity) {
        return newLinearLayout(context, orientation, gravity);
    }

    public static LayoutInflater inflaterFor(ViewGroup parent) {
        // The inflater comes from the parent's context, so inflated rows take that context's
        // theme.
        return LayoutInflater.from(parent.getContext());
    }

    public static void setPrefixedText(TextView view, String prefix, String text) {
        view.setText(prefix + text);
    }

    public static void applyTitle(String title, String separator, String name, TextView view) {
        // The text is joined exactly as given; for example, "A", " · " and "B" give "A · B".
        view.setText(title + separator + name);
    }

    public static Object animatedValue(ValueAnimator animation) {
        return animation.getAnimatedValue();
    }

    // --- text ---
    public static String trimmedText(EditText input) {
        // String.valueOf turns a null Editable into the text "null" instead of throwing;
        // surrounding whitespace is then trimmed.
        return String.valueOf(input.getText()).trim();
    }

    public static String textOf(EditText input) {
        return String.valueOf(input.getText()).trim();
    }

    public static String requireString(String value, String same) {
        // getClass() throws a NullPointerException for a null value; otherwise the second argument
        // is returned untouched.
        value.getClass();
        return same;
    }

    public static String combine(String value, String same) {
        return requireString(value, same);
    }

    public static String joinStrings(String value, String same) {
        return requireString(value, same);
    }

    public static String normalize(String value, String same) {
        value.getClass();
        // Same null check as requireString, but the returned text is trimmed.
        return same.trim();
    }

    public static String clean(String value, String same) {
        return normalize(value, same);
    }

    public static StringBuilder concatBuilder(String first, String second, String third) {
        // A null argument is appended as the text "null".
        return new StringBuilder().append(first).append(second).append(third);
    }

    // --- JSON ---
    public static String readString(String previous, String key, JSONObject json) {
        // The null check applies to the preceding value, not to the JSON object.
        previous.getClass();
        // optString returns an empty string for a missing key and turns non-string values into
        // their text form.
        return json.optString(key);
    }

    public static String checkedOptString(String previous, String key, JSONObject json) {
        return readString(previous, key, json);
    }

    public static String checkAndOptString(String previous, String key, JSONObject json) {
        return readString(previous, key, json);
    }

    public static String optLabel(String previous, String key, JSONObject json) {
        return readString(previous, key, json);
    }

    public static String optStringAfter(String previous, String key, JSONObject json) {
        return readString(previous, key, json);
    }

    public static String optStringChecked(String previous, String key, JSONObject json) {
        return readString(previous, key, json);
    }

    public static String readField(String previous, String key, JSONObject json) {
        return readString(previous, key, json);
    }

    public static String resolveAvatar(String previous, String key, JSONObject json) {
        return readString(previous, key, json);
    }

    public static String readStringOrDefault(String previous, JSONObject json, String key, String fallback) {
        previous.getClass();
        // The fallback is returned only when the key is missing.
        return json.optString(key, fallback);
    }

    public static String checkedOptStringOr(String previous, JSONObject json, String key, String fallback) {
        return readStringOrDefault(previous, json, key, fallback);
    }

    public static String checkAndOptStringOr(String previous, JSONObject json, String key, String fallback) {
        return readStringOrDefault(previous, json, key, fallback);
    }

    public static String resolveField(String previous, JSONObject json, String key, String fallback) {
        return readStringOrDefault(previous, json, key, fallback);
    }

    public static String optError(String previous, JSONObject json, String key, String fallback) {
        return readStringOrDefault(previous, json, key, fallback);
    }

    // --- form bodies (OkHttp); (charset, mask, marker) is FormBody.Builder's default constructor ---
    public static FormBody.Builder formBuilder(Object charset, int mask, Object marker, String key, String value) {
        // Each call starts a fresh builder with OkHttp's default charset and adds one pair.
        return new FormBody.Builder().add(key, value);
    }

    public static FormBody.Builder newFormBuilder(Object charset, int mask, Object marker, String key, String value) {
        return formBuilder(charset, mask, marker, key, value);
    }

    public static FormBody.Builder newForm(Object charset, int mask, Object marker, String key, String value) {
        return formBuilder(charset, mask, marker, key, value);
    }

    public static FormBody.Builder newForm$default(Object charset, int mask, Object marker, String key, String value) {
        return formBuilder(charset, mask, marker, key, value);
    }

    public static FormBody.Builder formWith(Object charset, int mask, Object marker, String key, String value) {
        return formBuilder(charset, mask, marker, key, value);
    }

    public static FormBody.Builder newFormWith(Object charset, int mask, Object marker, String key, String value) {
        return formBuilder(charset, mask, marker, key, value);
    }

    public static FormBody.Builder buildFormBody(Object charset, int mask, Object marker, String key, String value) {
        return formBuilder(charset, mask, marker, key, value);
    }

    /** Empty request body (RequestBody.create of no bytes). */
    public static RequestBody createBody(Object content, int mask, Object marker) {
        // All three arguments are ignored; the body always has zero bytes and no media type.
        return RequestBody.create(new byte[0], (MediaType) null);
    }

    /** Adds key = number and builds the form. */
    public static FormBody formWithInt(long value, FormBody.Builder builder, String key) {
        // The long is written in decimal, so 42 becomes "42". The form is built after the pair is
        // added, so no field can be added later.
        return builder.add(key, String.valueOf(value)).build();
    }

    public static FormBody addIntField(long value, FormBody.Builder builder, String key) {
        return formWithInt(value, builder, key);
    }

    public static FormBody addIntAndBuild(long value, FormBody.Builder builder, String key) {
        return formWithInt(value, builder, key);
    }

    public static FormBody withIntField(long value, FormBody.Builder builder, String key) {
        return formWithInt(value, builder, key);
    }

    public static FormBody buildWith(long value, FormBody.Builder builder, String key) {
        return formWithInt(value, builder, key);
    }

    public static FormBody buildWithInt(long value, FormBody.Builder builder, String key) {
        return formWithInt(value, builder, key);
    }

    public static FormBody buildIntForm(long value, FormBody.Builder builder, String key) {
        return formWithInt(value, builder, key);
    }

    public static FormBody intFormBody(long value, FormBody.Builder builder, String key) {
        return formWithInt(value, builder, key);
    }

    public static FormBody formBody(long value, FormBody.Builder builder, String key) {
        return formWithInt(value, builder, key);
    }

    /** Adds two pairs and builds the form. */
    public static FormBody buildForm(FormBody.Builder builder, String key1, String value1, String key2, String value2) {
        // The pairs are added in argument order, which is the order they appear in the encoded
        // body.
        return builder.add(key1, value1).add(key2, value2).build();
    }

    public static FormBody appendFields(FormBody.Builder builder, String key1, String value1, String key2, String value2) {
        return buildForm(builder, key1, value1, key2, value2);
    }

    public static FormBody addTwoAndBuild(FormBody.Builder builder, String key1, String value1, String key2, String value2) {
        return buildForm(builder, key1, value1, key2, value2);
    }

    public static FormBody addPairsAndBuild(FormBody.Builder builder, String key1, String value1, String key2, String value2) {
        return buildForm(builder, key1, value1, key2, value2);
    }

    // --- requests ---
    private static Request.Builder toBuilder(Object target) {
        // A builder is used as it is, an HttpUrl is set directly, and anything else goes through
        // its text form. OkHttp's url(String) throws IllegalArgumentException for text that is not
        // an http or https URL, including "null" from a null target.
        if (target instanceof Request.Builder) {
            return (Request.Builder) target;
        }
        if (target instanceof HttpUrl) {
            return new Request.Builder().url((HttpUrl) target);
        }
        return new Request.Builder().url(String.valueOf(target));
    }

    /** POSTs the form through the request builder. */
    public static Request buildRequest(FormBody.Builder form, Request.Builder builder) {
        // The form is built at this point, so pairs added to it afterwards are not sent.
        return builder.post(form.build()).build();
    }

    public static Request buildPost(FormBody.Builder form, Request.Builder builder) {
        return buildRequest(form, builder);
    }

    /** POST with header "Authorization: Bearer token" to the url or request builder given. */
    public static Request authorizedPost(String prefix, String token, Object target, String header, RequestBody body) {
        // header() replaces any earlier header of that name. For example, prefix "Bearer " and
        // token "abc" send the value "Bearer abc".
        return toBuilder(target).header(header, prefix + token).post(body).build();
    }

    public static Request buildRequest(String prefix, String token, Object target, String header, RequestBody body) {
        return authorizedPost(prefix, token, target, header, body);
    }

    public static Request buildPostRequest(String prefix, String token, Object target, String header, RequestBody body) {
        return authorizedPost(prefix, token, target, header, body);
    }

    public static Request bearerRequest(String prefix, String token, Object target, String header, RequestBody body) {
        return authorizedPost(prefix, token, target, header, body);
    }

    public static Request authorizedRequest(String prefix, String token, Object target, String header, RequestBody body) {
        return authorizedPost(prefix, token, target, header, body);
    }

    public static Request newRequest(String prefix, String token, Object target, String header, RequestBody body) {
        return authorizedPost(prefix, token, target, header, body);
    }

    public static Request buildAuthorizedRequest(String prefix, String token, Object target, String header, RequestBody body) {
        return authorizedPost(prefix, token, target, header, body);
    }

    public static Request buildAuthRequest(String prefix, String token, Object target, String header, RequestBody body) {
        return authorizedPost(prefix, token, target, header, body);
    }

    public static Request authPost(String prefix, String token, Object target, String header, RequestBody body) {
        return authorizedPost(prefix, token, target, header, body);
    }

    public static int codeOf(Call call, Response response) {
        // The call argument is unused; only the response status code is returned.
        return response.code();
    }

    // --- toString / hashCode pieces of data classes ---
    public static int mixDouble(int hash, double value, int multiplier) {
        // For example, hash 1, value 0.0 and multiplier 31 give (1 + 0) * 31 = 31, since
        // Double.hashCode(0.0) is 0.
        return (hash + Double.hashCode(value)) * multiplier;
    }

    /** Appends bool, label1, number, label2. */
    public static void appendIntAndBoolean(int number, String label1, String label2, StringBuilder builder, boolean flag) {
        // The flag is appended before label1 even though the number comes first in the parameter
        // list.
        builder.append(flag).append(label1).append(number).append(label2);
    }

    /** Appends number, label1, text, label2. */
    public static void appendIntText(int number, String label1, Object text, String label2, StringBuilder builder) {
        builder.append(number).append(label1).append(text).append(label2);
    }

    public static void appendIntPair(int number, String label1, Object text, String label2, StringBuilder builder) {
        appendIntText(number, label1, text, label2, builder);
    }

    /**
     * Appends flag, label1, value, label2 in that order; the booleans print as true or false.
     */
    public static void appendBoolField(StringBuilder builder, boolean flag, String label1, Object value, String label2) {
        builder.append(flag).append(label1).append(value).append(label2);
    }

    public static void appendBooleanAndString(StringBuilder builder, boolean flag, String label1, Object value, String label2) {
        appendBoolField(builder, flag, label1, value, label2);
    }

    public static void appendTextBool(StringBuilder builder, Object value, String label1, boolean flag, String label2) {
        // Same as appendBoolField but with the value first and the flag after label1.
        builder.append(value).append(label1).append(flag).append(label2);
    }

    public static void appendStringAndBoolean(StringBuilder builder, Object value, String label1, boolean flag, String label2) {
        appendTextBool(builder, value, label1, flag, label2);
    }

    // --- protobuf-lite: dynamicMethod(n) codes are MethodToInvoke ordinals + 1 ---
    public static int methodIndex(int method) {
        // For example, code 3 becomes ordinal 2, and code 1 becomes ordinal 0.
        return method - 1;
    }

    /**
     * toMethodIndex and methodCode compute the same value as methodIndex.
     */
    public static int toMethodIndex(int method) {
        return method - 1;
    }

    public static int methodCode(int method) {
        return method - 1;
    }
}
