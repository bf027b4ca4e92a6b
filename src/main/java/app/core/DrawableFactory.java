/*
 * Stateless static helpers that views, data classes and network calls share, each doing one small
 * step. The request helpers fit together in one order: a form builder is created, with a bit mask
 * choosing whether a charset is passed, then fields are added and the FormBody is built. The body
 * is then posted by a helper that can also set a header made of a scheme prefix and a token, read
 * fresh through SessionStore. toString text follows the same pattern: a builder is started from
 * three strings, extended by append helpers in a fixed order, and closed by a variant that returns
 * toString. Many helpers share one body under different names, so editing one changes only that
 * name's callers.
 */
package app.core;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.nio.charset.Charset;
import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Short shared helpers that several call sites hand on to (R8 outlines): shapes and rows for
 * views, toString builders of the data classes, form bodies and bearer requests, JSON field
 * reads, and the ordinal arithmetic of unboxed enums (value = ordinal + 1, 0 = null).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class DrawableFactory {
    // Private so the class is never instantiated; every member is static and no state is kept
    // between calls.
    private DrawableFactory() {
    }

    // Folds one double into a running hash. Double.hashCode XORs the high and low 32 bits of the
    // IEEE bit pattern, the sum is multiplied, and int overflow wraps silently. Example: hash 0,
    // value 1.0, multiplier 31 gives 1072693248 * 31, which wraps to -1106247680. Because 0.0 and
    // -0.0 have different bit patterns they hash differently (0 versus Integer.MIN_VALUE),
    // matching Double.equals rather than ==.
    public static int addDoubleHash(int hash, double value, int multiplier) {
        return (hash + Double.hashCode(value)) * multiplier;
    }

    // The value comes before the builder and the key, the reverse of FormBody.Builder.add's
    // key-then-value order, so swapped arguments at a call site still compile but send the key as
    // the value. The builder keeps the added pair, so building it again later repeats that pair in
    // the new body.
    public static FormBody addFieldAndBuild(String value, FormBody.Builder builder, String key) {
        return builder.add(key, value).build();
    }

    // Adds two string pairs in the given order and builds once. Form encoding keeps that order in
    // the body, and equal keys are both sent, so key "a" with values "1" and "2" encodes as
    // a=1&a=2.
    public static FormBody addFields(FormBody.Builder builder, String key, String value, String key2, String value2) {
        return builder.add(key, value).add(key2, value2).build();
    }

    // Same two adds and single build as addFields; a change to one does not reach the callers of
    // the other.
    public static FormBody addFieldsAndBuild(FormBody.Builder builder, String key, String value, String key2, String value2) {
        return builder.add(key, value).add(key2, value2).build();
    }

    // String.valueOf converts the int before it is added, so 42 is sent as "42" and -7 as "-7". No
    // padding, grouping separator or locale digits are applied.
    public static FormBody addFormField(int value, FormBody.Builder builder, String key) {
        return builder.add(key, String.valueOf(value)).build();
    }

    // Same plain-decimal conversion and single build as addFormField, with the builder still
    // holding the pair afterwards.
    public static FormBody addIdAndBuild(int value, FormBody.Builder builder, String key) {
        return builder.add(key, String.valueOf(value)).build();
    }

    public static FormBody addIdField(int value, FormBody.Builder builder, String key) {
        return builder.add(key, String.valueOf(value)).build();
    }

    // The int reaches the form in plain decimal; Integer.MIN_VALUE is written as -2147483648
    // without overflow, because only text is produced.
    public static FormBody addIntAndBuild(int value, FormBody.Builder builder, String key) {
        return builder.add(key, String.valueOf(value)).build();
    }

    public static FormBody addIntField(int value, FormBody.Builder builder, String key) {
        return builder.add(key, String.valueOf(value)).build();
    }

    // Adds one int-valued field and builds at once, so any further fields must be added before
    // this call.
    public static FormBody addOptionField(int value, FormBody.Builder builder, String key) {
        return builder.add(key, String.valueOf(value)).build();
    }

    // Appends a new Pair2 built from key and value to the caller's list. The list is raw-typed, so
    // the compiler does not check its element type. Adding the same key twice leaves two entries,
    // in call order.
    public static void addPair(String key, String value, ArrayList params) {
        params.add(new Pair2(key, value));
    }

    // Same as addPair: the list is changed in place and nothing is returned, so every holder of
    // that list reference sees the new entry at its end.
    public static void addParam(String key, String value, ArrayList params) {
        params.add(new Pair2(key, value));
    }

    // Returns the animator's current value as Object. The caller casts it to the type the animator
    // was built for, such as Float for ValueAnimator.ofFloat, and a different cast fails at run
    // time with ClassCastException.
    public static Object animatedValue(ValueAnimator animator) {
        return animator.getAnimatedValue();
    }

    // Appends four parts in parameter order: string, label, boolean, next label. For example, with
    // builder "Item(", first "id7", label ", done=", flag true and nextLabel ", tag=", the builder
    // holds "Item(id7, done=true, tag=". Booleans are written as true or false, and a null String
    // argument is written as the text null.
    public static void append(StringBuilder sb, String first, String label, boolean flag, String nextLabel) {
        sb.append(first);
        sb.append(label);
        sb.append(flag);
        sb.append(nextLabel);
    }

    // Writes the same four parts as append, then returns the whole text, which closes a toString
    // chain. The builder still holds that text if anything appends to it afterwards.
    public static String appendAndFinish(StringBuilder sb, String first, String label, boolean flag, String nextLabel) {
        sb.append(first);
        sb.append(label);
        sb.append(flag);
        sb.append(nextLabel);
        return sb.toString();
    }

    // Here the boolean is written first, then label, string value and next label. For example
    // false, "; name=", "x", ")" adds "false; name=x)".
    public static void appendBoolAndString(StringBuilder sb, boolean flag, String label, String value, String nextLabel) {
        sb.append(flag);
        sb.append(label);
        sb.append(value);
        sb.append(nextLabel);
    }

    public static void appendBoolAndStrings(StringBuilder sb, boolean flag, String label, String value, String nextLabel) {
        sb.append(flag);
        sb.append(label);
        sb.append(value);
        sb.append(nextLabel);
    }

    public static void appendBoolField(StringBuilder sb, String first, String label, boolean flag, String nextLabel) {
        sb.append(first);
        sb.append(label);
        sb.append(flag);
        sb.append(nextLabel);
    }

    public static void appendBoolField(StringBuilder sb, boolean flag, String label, String value, String nextLabel) {
        sb.append(flag);
        sb.append(label);
        sb.append(value);
        sb.append(nextLabel);
    }

    // Arguments arrive as number, label, nextLabel, builder, flag, but the text is written as
    // flag, label, number, nextLabel. With number 3, label " count=", flag true and nextLabel ","
    // the builder gains "true count=3,". Read the output by written order, not parameter order.
    public static void appendBoolInt(int number, String label, String nextLabel, StringBuilder sb, boolean flag) {
        sb.append(flag);
        sb.append(label);
        sb.append(number);
        sb.append(nextLabel);
    }

    public static void appendBoolString(StringBuilder sb, boolean flag, String label, String value, String nextLabel) {
        sb.append(flag);
        sb.append(label);
        sb.append(value);
        sb.append(nextLabel);
    }

    public static void appendBoolStringPair(StringBuilder sb, boolean flag, String label, String value, String nextLabel) {
        sb.append(flag);
        sb.append(label);
        sb.append(value);
        sb.append(nextLabel);
    }

    public static void appendBoolean(StringBuilder sb, boolean flag, String label, String value, String nextLabel) {
        sb.append(flag);
        sb.append(label);
        sb.append(value);
        sb.append(nextLabel);
    }

    public static void appendBooleanAndString(StringBuilder sb, boolean flag, String label, String value, String nextLabel) {
        sb.append(flag);
        sb.append(label);
        sb.append(value);
        sb.append(nextLabel);
    }

    // String-then-boolean layout that returns nothing, so the chain stays open for more appends or
    // for a finishing variant.
    public static void appendBooleanField(StringBuilder sb, String first, String label, boolean flag, String nextLabel) {
        sb.append(first);
        sb.append(label);
        sb.append(flag);
        sb.append(nextLabel);
    }

    // Like appendBoolInt, the flag is written before the number even though the number is the
    // first parameter.
    public static void appendBooleanInt(int number, String label, String nextLabel, StringBuilder sb, boolean flag) {
        sb.append(flag);
        sb.append(label);
        sb.append(number);
        sb.append(nextLabel);
    }

    public static void appendBooleanPair(StringBuilder sb, boolean flag, String label, String value, String nextLabel) {
        sb.append(flag);
        sb.append(label);
        sb.append(value);
        sb.append(nextLabel);
    }

    public static void appendBooleanPart(StringBuilder sb, boolean flag, String label, String value, String nextLabel) {
        sb.append(flag);
        sb.append(label);
        sb.append(value);
        sb.append(nextLabel);
    }

    public static void appendBooleanString(StringBuilder sb, boolean flag, String label, String value, String nextLabel) {
        sb.append(flag);
        sb.append(label);
        sb.append(value);
        sb.append(nextLabel);
    }

    // Flag, label, number, next label; with false, " n=", 0 and ")" the builder gains "false
    // n=0)".
    public static void appendBooleanThenInt(int number, String label, String nextLabel, StringBuilder sb, boolean flag) {
        sb.append(flag);
        sb.append(label);
        sb.append(number);
        sb.append(nextLabel);
    }

    // Writes the int first, then label, string and next label; 12, " name=", "a", ", " adds "12
    // name=a, ".
    public static void appendField(int number, String label, String value, String nextLabel, StringBuilder sb) {
        sb.append(number);
        sb.append(label);
        sb.append(value);
        sb.append(nextLabel);
    }

    // appendFields has three overloads. The argument types choose which one runs: (sb, String,
    // ...) writes the string first, (sb, boolean, ...) writes the boolean first, and (int, ...)
    // writes the int first.
    public static void appendFields(StringBuilder sb, String first, String label, boolean flag, String nextLabel) {
        sb.append(first);
        sb.append(label);
        sb.append(flag);
        sb.append(nextLabel);
    }

    // Boolean-first overload of appendFields; its string value is written after the label, so a
    // null value shows as null.
    public static void appendFields(StringBuilder sb, boolean flag, String label, String value, String nextLabel) {
        sb.append(flag);
        sb.append(label);
        sb.append(value);
        sb.append(nextLabel);
    }

    // Int-first overload of appendFields; the builder is the last argument here, unlike the other
    // two overloads.
    public static void appendFields(int number, String label, String value, String nextLabel, StringBuilder sb) {
        sb.append(number);
        sb.append(label);
        sb.append(value);
        sb.append(nextLabel);
    }

    public static void appendFlag(StringBuilder sb, String first, String label, boolean flag, String nextLabel) {
        sb.append(first);
        sb.append(label);
        sb.append(flag);
        sb.append(nextLabel);
    }

    // Writes string, label, flag and next label, then returns toString. The builder keeps its
    // contents, so a second call on the same builder adds to the earlier text.
    public static String appendFlagAndFinish(StringBuilder sb, String first, String label, boolean flag, String nextLabel) {
        sb.append(first);
        sb.append(label);
        sb.append(flag);
        sb.append(nextLabel);
        return sb.toString();
    }

    // The flag is written before the number; for example true, ":", 5, ";" in written order gives
    // "true:5;".
    public static void appendFlagAndInt(int number, String label, String nextLabel, StringBuilder sb, boolean flag) {
        sb.append(flag);
        sb.append(label);
        sb.append(number);
        sb.append(nextLabel);
    }

    public static void appendFlagAndString(StringBuilder sb, boolean flag, String label, String value, String nextLabel) {
        sb.append(flag);
        sb.append(label);
        sb.append(value);
        sb.append(nextLabel);
    }

    // Int, label, string, next label in that order; StringBuilder.append(int) writes decimal with
    // a leading minus sign for negatives.
    public static void appendInt(int number, String label, String value, String nextLabel, StringBuilder sb) {
        sb.append(number);
        sb.append(label);
        sb.append(value);
        sb.append(nextLabel);
    }

    // The flag is written first and the number second, the same as appendBoolInt.
    public static void appendIntAndBool(int number, String label, String nextLabel, StringBuilder sb, boolean flag) {
        sb.append(flag);
        sb.append(label);
        sb.append(number);
        sb.append(nextLabel);
    }

    public static void appendIntAndFlags(int number, String label, String nextLabel, StringBuilder sb, boolean flag) {
        sb.append(flag);
        sb.append(label);
        sb.append(number);
        sb.append(nextLabel);
    }

    // Int-first layout with a string value; the ints are decimal and nothing is quoted, so string
    // values containing the label text cannot be told apart in the output.
    public static void appendIntAndString(int number, String label, String value, String nextLabel, StringBuilder sb) {
        sb.append(number);
        sb.append(label);
        sb.append(value);
        sb.append(nextLabel);
    }

    public static void appendIntAndStrings(int number, String label, String value, String nextLabel, StringBuilder sb) {
        sb.append(number);
        sb.append(label);
        sb.append(value);
        sb.append(nextLabel);
    }

    public static void appendIntField(int number, String label, String value, String nextLabel, StringBuilder sb) {
        sb.append(number);
        sb.append(label);
        sb.append(value);
        sb.append(nextLabel);
    }

    public static void appendIntFields(int number, String label, String value, String nextLabel, StringBuilder sb) {
        sb.append(number);
        sb.append(label);
        sb.append(value);
        sb.append(nextLabel);
    }

    public static void appendIntString(int number, String label, String value, String nextLabel, StringBuilder sb) {
        sb.append(number);
        sb.append(label);
        sb.append(value);
        sb.append(nextLabel);
    }

    public static void appendMixed(int number, String label, String value, String nextLabel, StringBuilder sb) {
        sb.append(number);
        sb.append(label);
        sb.append(value);
        sb.append(nextLabel);
    }

    // Writes string, label, flag and next label, then returns the finished text. This makes it a
    // closing step, unlike the void variants.
    public static String appendPairs(StringBuilder sb, String first, String label, boolean flag, String nextLabel) {
        sb.append(first);
        sb.append(label);
        sb.append(flag);
        sb.append(nextLabel);
        return sb.toString();
    }

    // String-then-boolean layout without a return; for example "a", ", on=", false, ", " adds "a,
    // on=false, ".
    public static void appendStringAndBool(StringBuilder sb, String first, String label, boolean flag, String nextLabel) {
        sb.append(first);
        sb.append(label);
        sb.append(flag);
        sb.append(nextLabel);
    }

    public static void appendStringAndBoolean(StringBuilder sb, String first, String label, boolean flag, String nextLabel) {
        sb.append(first);
        sb.append(label);
        sb.append(flag);
        sb.append(nextLabel);
    }

    public static void appendStringAndFlag(StringBuilder sb, String first, String label, boolean flag, String nextLabel) {
        sb.append(first);
        sb.append(label);
        sb.append(flag);
        sb.append(nextLabel);
    }

    public static void appendStringBool(StringBuilder sb, String first, String label, boolean flag, String nextLabel) {
        sb.append(first);
        sb.append(label);
        sb.append(flag);
        sb.append(nextLabel);
    }

    public static void appendStringBoolPair(StringBuilder sb, String first, String label, boolean flag, String nextLabel) {
        sb.append(first);
        sb.append(label);
        sb.append(flag);
        sb.append(nextLabel);
    }

    public static void appendStringBoolPairs(StringBuilder sb, String first, String label, boolean flag, String nextLabel) {
        sb.append(first);
        sb.append(label);
        sb.append(flag);
        sb.append(nextLabel);
    }

    // Closing variant with string-then-boolean order; the returned String is the builder's entire
    // content, including everything written before this call.
    public static String appendStringBoolean(StringBuilder sb, String first, String label, boolean flag, String nextLabel) {
        sb.append(first);
        sb.append(label);
        sb.append(flag);
        sb.append(nextLabel);
        return sb.toString();
    }

    // Int-first layout that leaves the builder open; callers still need a variant that returns
    // toString to get the text.
    public static void appendTail(int number, String label, String value, String nextLabel, StringBuilder sb) {
        sb.append(number);
        sb.append(label);
        sb.append(value);
        sb.append(nextLabel);
    }

    // Boolean-first layout; for example true, " x=", "1", "}" adds "true x=1}".
    public static void appendWithBoolean(StringBuilder sb, boolean flag, String label, String value, String nextLabel) {
        sb.append(flag);
        sb.append(label);
        sb.append(value);
        sb.append(nextLabel);
    }

    // String-then-boolean layout, no return value.
    public static void appendWithFlag(StringBuilder sb, String first, String label, boolean flag, String nextLabel) {
        sb.append(first);
        sb.append(label);
        sb.append(flag);
        sb.append(nextLabel);
    }

    // Sets the view's padding in pixels (left, top, right, bottom), replacing the previous values,
    // and returns a new, empty GradientDrawable. The drawable is not attached here, so the caller
    // sets color, radius or shape and then calls setBackground itself.
    public static GradientDrawable applyPaddedBackground(View layout, int left, int top, int right, int bottom) {
        layout.setPadding(left, top, right, bottom);
        return new GradientDrawable();
    }

    // Replaces the view's layout params with LinearLayout ones. Width and height may be pixel
    // sizes or MATCH_PARENT/WRAP_CONTENT, and weight shares the spare space of a LinearLayout
    // parent: two children of a horizontal row, each with width 0 and weight 1, split it evenly.
    public static void applyWeightParams(int width, int height, float weight, View view) {
        view.setLayoutParams(new LinearLayout.LayoutParams(width, height, weight));
    }

    // The form is built at call time and set as the POST body. Fields added to the form builder
    // after this call do not reach the returned request.
    public static Request attachFormBody(FormBody.Builder form, Request.Builder builder) {
        return builder.post(form.build()).build();
    }

    // Creates a new SessionStore on every call and returns its auth token, so the value is read
    // fresh each time; this class caches nothing.
    public static String authToken(Context context) {
        return new SessionStore(context).getAuthToken();
    }

    // Sets the header to the scheme followed directly by the token, with no separator, so the
    // scheme must carry its own trailing space: "Bearer " and "abc" give "Bearer abc".
    // Request.Builder.header replaces an earlier value of the same name instead of adding a second
    // one. A null token is concatenated as the text null.
    public static Request authorizedPost(String scheme, String token, Request.Builder builder, String header, FormBody body) {
        return builder.header(header, scheme + token).post(body).build();
    }

    // Same header-then-POST steps as authorizedPost; both are applied to the builder before
    // build(), so the request carries both.
    public static Request authorizedRequest(String scheme, String token, Request.Builder builder, String header, FormBody body) {
        return builder.header(header, scheme + token).post(body).build();
    }

    public static Request bearerRequestWithBody(String scheme, String token, Request.Builder builder, String header, FormBody body) {
        return builder.header(header, scheme + token).post(body).build();
    }

    public static Request buildAuthRequest(String scheme, String token, Request.Builder builder, String header, FormBody body) {
        return builder.header(header, scheme + token).post(body).build();
    }

    // Scheme and token are joined exactly as given; a scheme with no trailing space gives a header
    // value with the token attached directly.
    public static Request buildAuthorizedPost(String scheme, String token, Request.Builder builder, String header, FormBody body) {
        return builder.header(header, scheme + token).post(body).build();
    }

    public static Request buildAuthorizedRequest(String scheme, String token, Request.Builder builder, String header, FormBody body) {
        return builder.header(header, scheme + token).post(body).build();
    }

    public static Request buildBearerRequest(String scheme, String token, Request.Builder builder, String header, FormBody body) {
        return builder.header(header, scheme + token).post(body).build();
    }

    // Bit 0 of mask picks the builder. If it is set, the no-argument FormBody.Builder is used and
    // charset is ignored; if it is clear, the given charset is passed on. So mask 1 or 3 ignores
    // charset, and mask 0 or 2 uses it. The builder is built at once, giving a body with no
    // fields.
    public static FormBody buildEmptyFormBody(Charset charset, int mask, Object marker) {
        return ((mask & 1) != 0 ? new FormBody.Builder() : new FormBody.Builder(charset)).build();
    }

    // Adds a single int field as decimal text and builds; the returned body holds every pair the
    // builder had before, plus this one.
    public static FormBody buildForm(int value, FormBody.Builder builder, String key) {
        return builder.add(key, String.valueOf(value)).build();
    }

    // Uses the same mask rule as buildEmptyFormBody and adds one pair, but returns the builder
    // unbuilt so callers can add more fields before calling build().
    public static FormBody.Builder buildFormBody(Charset charset, int mask, Object marker, String key, String value) {
        return ((mask & 1) != 0 ? new FormBody.Builder() : new FormBody.Builder(charset)).add(key, value);
    }

    public static FormBody buildFormBodyWithId(int value, FormBody.Builder builder, String key) {
        return builder.add(key, String.valueOf(value)).build();
    }

    // Builds the form and posts it, with no header; each call builds a fresh FormBody from the
    // builder's current pairs.
    public static Request buildFormRequest(FormBody.Builder form, Request.Builder builder) {
        return builder.post(form.build()).build();
    }

    public static FormBody buildFormWithInt(int value, FormBody.Builder builder, String key) {
        return builder.add(key, String.valueOf(value)).build();
    }

    public static FormBody buildIdForm(int value, FormBody.Builder builder, String key) {
        return builder.add(key, String.valueOf(value)).build();
    }

    public static FormBody buildIntForm(int value, FormBody.Builder builder, String key) {
        return builder.add(key, String.valueOf(value)).build();
    }

    public static FormBody buildOptionBody(int value, FormBody.Builder builder, String key) {
        return builder.add(key, String.valueOf(value)).build();
    }

    public static Request buildPost(FormBody.Builder form, Request.Builder builder) {
        return builder.post(form.build()).build();
    }

    // This overload takes scheme, token, header name and a finished body. The two-argument
    // overload that follows takes a form builder and sets no header.
    public static Request buildPostRequest(String scheme, String token, Request.Builder builder, String header, FormBody body) {
        return builder.header(header, scheme + token).post(body).build();
    }

    // Header-free overload: builds the form and posts it. Use the five-argument overload when a
    // token header is needed.
    public static Request buildPostRequest(FormBody.Builder form, Request.Builder builder) {
        return builder.post(form.build()).build();
    }

    public static Request buildRequest(String scheme, String token, Request.Builder builder, String header, FormBody body) {
        return builder.header(header, scheme + token).post(body).build();
    }

    // Same as buildPostRequest with a form builder; the request method becomes POST because a body
    // is supplied.
    public static Request buildRequest(FormBody.Builder form, Request.Builder builder) {
        return builder.post(form.build()).build();
    }

    public static FormBody buildWithId(int value, FormBody.Builder builder, String key) {
        return builder.add(key, String.valueOf(value)).build();
    }

    public static FormBody buildWithInt(int value, FormBody.Builder builder, String key) {
        return builder.add(key, String.valueOf(value)).build();
    }

    // Checks the result of an earlier optString call, then reads key with a fallback. A missing
    // key yields the fallback, and a present non-string value is turned into text, so 5 becomes
    // "5". If fallback is null and the key is missing, the read gives null and the second check
    // throws, so pass a non-null fallback when the key may be absent.
    public static String checkedOptString(String previous, JSONObject json, String key, String fallback) {
        // Throws before json is read if the earlier value is null.
        Intrinsics.checkNotNullExpressionValue(previous, "optString(...)");
        String value = json.optString(key, fallback);
        Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
        return value;
    }

    // The one-argument optString does not return null, so the check after it always passes. A
    // missing key gives the library's empty default instead of throwing, as getString would.
    public static String checkedOptString(String previous, String key, JSONObject json) {
        Intrinsics.checkNotNullExpressionValue(previous, "optString(...)");
        String value = json.optString(key);
        Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
        return value;
    }

    // Same mixing as addDoubleHash; with hash 7, value 0.0 and multiplier 31 the result is 217,
    // because 0.0 hashes to 0.
    public static int combineDouble(int hash, double value, int multiplier) {
        return (hash + Double.hashCode(value)) * multiplier;
    }

    // Starts a builder holding first, second and third, and returns it open so append helpers can
    // continue and a closing variant can produce the String. StringBuilder's constructor throws on
    // a null first, while a null second or third is written as null.
    public static StringBuilder concatBuilder(String first, String second, String third) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(second);
        sb.append(third);
        return sb;
    }

    // Shape takes one of GradientDrawable's constants RECTANGLE, OVAL, LINE or RING. Color, stroke
    // and corner radius are left unset for the caller.
    public static GradientDrawable create(int shape) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        return drawable;
    }

    // Same mask rule as buildEmptyFormBody; the body has no fields, which suits a POST whose data
    // travels only in headers or the URL.
    public static FormBody createBody(Charset charset, int mask, Object marker) {
        return ((mask & 1) != 0 ? new FormBody.Builder() : new FormBody.Builder(charset)).build();
    }

    public static FormBody createEmpty(Charset charset, int mask, Object marker) {
        return ((mask & 1) != 0 ? new FormBody.Builder() : new FormBody.Builder(charset)).build();
    }

    public static FormBody createFormBody(Charset charset, int mask, Object marker) {
        return ((mask & 1) != 0 ? new FormBody.Builder() : new FormBody.Builder(charset)).build();
    }

    // Overload that adds one pair after choosing the builder by mask bit 0, and returns the
    // builder unbuilt.
    public static FormBody.Builder createFormBody(Charset charset, int mask, Object marker, String key, String value) {
        return ((mask & 1) != 0 ? new FormBody.Builder() : new FormBody.Builder(charset)).add(key, value);
    }

    public static FormBody.Builder createFormBuilder(Charset charset, int mask, Object marker, String key, String value) {
        return ((mask & 1) != 0 ? new FormBody.Builder() : new FormBody.Builder(charset)).add(key, value);
    }

    public static GradientDrawable createGradient(int shape) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        return drawable;
    }

    // This overload pads the view and returns a separate new drawable; the int-shape overload
    // below sets a shape and touches no view.
    public static GradientDrawable createGradientDrawable(View layout, int left, int top, int right, int bottom) {
        layout.setPadding(left, top, right, bottom);
        return new GradientDrawable();
    }

    public static GradientDrawable createGradientDrawable(int shape) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        return drawable;
    }

    // Orientation takes LinearLayout.HORIZONTAL or VERTICAL, and gravity takes Gravity flags
    // combined with |, for example Gravity.CENTER_VERTICAL | Gravity.START. The layout is not
    // added to any parent here.
    public static LinearLayout createLayout(Context context, int orientation, int gravity) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        layout.setGravity(gravity);
        return layout;
    }

    public static LinearLayout createLinearLayout(Context context, int orientation, int gravity) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        layout.setGravity(gravity);
        return layout;
    }

    public static GradientDrawable createPaddedBackground(View layout, int left, int top, int right, int bottom) {
        layout.setPadding(left, top, right, bottom);
        return new GradientDrawable();
    }

    public static FormBody createRequestBody(Charset charset, int mask, Object marker) {
        return ((mask & 1) != 0 ? new FormBody.Builder() : new FormBody.Builder(charset)).build();
    }

    public static LinearLayout createRow(Context context, int orientation, int gravity) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        layout.setGravity(gravity);
        return layout;
    }

    public static GradientDrawable createShape(int shape) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        return drawable;
    }

    public static GradientDrawable createShapeDrawable(int shape) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        return drawable;
    }

    public static FormBody emptyBody(Charset charset, int mask, Object marker) {
        return ((mask & 1) != 0 ? new FormBody.Builder() : new FormBody.Builder(charset)).build();
    }

    public static FormBody emptyRequestBody(Charset charset, int mask, Object marker) {
        return ((mask & 1) != 0 ? new FormBody.Builder() : new FormBody.Builder(charset)).build();
    }

    // Same checks and fallback read as checkedOptString: json {"message":"x"} with fallback "err"
    // gives "x", and {} gives "err".
    public static String extractMessage(String previous, JSONObject json, String key, String fallback) {
        Intrinsics.checkNotNullExpressionValue(previous, "optString(...)");
        String value = json.optString(key, fallback);
        Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
        return value;
    }

    // Closing variant: string, label, flag and next label, then the builder's whole text is
    // returned.
    public static String finishBooleanField(StringBuilder sb, String first, String label, boolean flag, String nextLabel) {
        sb.append(first);
        sb.append(label);
        sb.append(flag);
        sb.append(nextLabel);
        return sb.toString();
    }

    public static String finishBuilder(StringBuilder sb, String first, String label, boolean flag, String nextLabel) {
        sb.append(first);
        sb.append(label);
        sb.append(flag);
        sb.append(nextLabel);
        return sb.toString();
    }

    public static String finishStringBoolean(StringBuilder sb, String first, String label, boolean flag, String nextLabel) {
        sb.append(first);
        sb.append(label);
        sb.append(flag);
        sb.append(nextLabel);
        return sb.toString();
    }

    public static String finishToString(StringBuilder sb, String first, String label, boolean flag, String nextLabel) {
        sb.append(first);
        sb.append(label);
        sb.append(flag);
        sb.append(nextLabel);
        return sb.toString();
    }

    // Mask bit 0 again chooses between the default builder and the charset one; the single pair is
    // added and the builder is returned for more fields.
    public static FormBody.Builder formBody(Charset charset, int mask, Object marker, String key, String value) {
        return ((mask & 1) != 0 ? new FormBody.Builder() : new FormBody.Builder(charset)).add(key, value);
    }

    public static FormBody formBodyWithId(int value, FormBody.Builder builder, String key) {
        return builder.add(key, String.valueOf(value)).build();
    }

    public static FormBody.Builder formBuilder(Charset charset, int mask, Object marker, String key, String value) {
        return ((mask & 1) != 0 ? new FormBody.Builder() : new FormBody.Builder(charset)).add(key, value);
    }

    public static FormBody.Builder formWith(Charset charset, int mask, Object marker, String key, String value) {
        return ((mask & 1) != 0 ? new FormBody.Builder() : new FormBody.Builder(charset)).add(key, value);
    }

    public static FormBody formWithInt(int value, FormBody.Builder builder, String key) {
        return builder.add(key, String.valueOf(value)).build();
    }

    // Only checked is null-checked; the string that is trimmed and returned is text. Kotlin's trim
    // drops leading and trailing characters for which isWhitespace is true, a wider set than
    // String.trim's control-and-space rule, so a leading no-break space is removed as well.
    public static String formatText(String checked, String text) {
        Intrinsics.checkNotNull(checked);
        return StringsKt.trim((CharSequence) text).toString();
    }

    // Uses the parent's context so inflated views get the parent's theme; the parent itself is not
    // changed.
    public static LayoutInflater from(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }

    // Reads the token through a newly created SessionStore each time, exactly like authToken.
    public static String getAccessToken(Context context) {
        return new SessionStore(context).getAuthToken();
    }

    public static Object getAnimatedValue(ValueAnimator animator) {
        return animator.getAnimatedValue();
    }

    // Turns a stored value of ordinal + 1 back into the ordinal: 1 gives 0 and 3 gives 2. Values
    // are not range-checked above zero, so -1 comes back as -2.
    public static int getMethodKind(int value) {
        if (value == 0) {
            // throw null raises NullPointerException, so 0 fails here instead of becoming -1 and
            // indexing out of range later.
            throw null;
        }
        return value - 1;
    }

    public static int getMethodToInvoke(int value) {
        if (value == 0) {
            throw null;
        }
        return value - 1;
    }

    // Both arguments are checked non-null and the call throws otherwise. Only the response is
    // read, and its HTTP status, such as 200 or 404, is returned without judging success.
    public static int getStatusCode(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        return response.code();
    }

    // String.valueOf gives the field's current text; if getText returned null, the result would be
    // the text null rather than an exception.
    public static String getTextOrEmpty2(EditText editText) {
        return String.valueOf(editText.getText());
    }

    public static String getTextValue(EditText editText) {
        return String.valueOf(editText.getText());
    }

    public static String getToken(Context context) {
        return new SessionStore(context).getAuthToken();
    }

    // Same hash step as addDoubleHash, with the same wraparound on overflow.
    public static int hashDouble(int hash, double value, int multiplier) {
        return (hash + Double.hashCode(value)) * multiplier;
    }

    // The inflater comes from parent.getContext(), not from an Activity, so it follows any theme
    // wrapped around the parent.
    public static LayoutInflater inflater(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }

    public static LayoutInflater inflaterFor(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }

    public static LayoutInflater inflaterFrom(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }

    public static LayoutInflater inflaterOf(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }

    public static FormBody intForm(int value, FormBody.Builder builder, String key) {
        return builder.add(key, String.valueOf(value)).build();
    }

    public static LayoutInflater layoutInflater(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }

    public static LayoutInflater layoutInflaterOf(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }

    public static String loadAuthToken(Context context) {
        return new SessionStore(context).getAuthToken();
    }

    // Same decoding: values(3) produces 1, 2, 3, and this maps them back to 0, 1, 2.
    public static int methodIndex(int value) {
        if (value == 0) {
            throw null;
        }
        return value - 1;
    }

    public static int methodOrdinal(int value) {
        if (value == 0) {
            throw null;
        }
        return value - 1;
    }

    public static int methodToInvoke(int value) {
        if (value == 0) {
            throw null;
        }
        return value - 1;
    }

    // Identical to addDoubleHash; reorder arguments with care, since hash and multiplier are both
    // int and a swap still compiles.
    public static int mixDouble(int hash, double value, int multiplier) {
        return (hash + Double.hashCode(value)) * multiplier;
    }

    public static int mixHash(int hash, double value, int multiplier) {
        return (hash + Double.hashCode(value)) * multiplier;
    }

    public static FormBody.Builder newFormBuilder(Charset charset, int mask, Object marker, String key, String value) {
        return ((mask & 1) != 0 ? new FormBody.Builder() : new FormBody.Builder(charset)).add(key, value);
    }

    public static GradientDrawable newGradient(int shape) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        return drawable;
    }

    public static GradientDrawable newGradientDrawable(int shape) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        return drawable;
    }

    public static LinearLayout newLinearLayout(Context context, int orientation, int gravity) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        layout.setGravity(gravity);
        return layout;
    }

    public static GradientDrawable newShape(int shape) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        return drawable;
    }

    // Checks checked for null, then trims text; inner spaces stay, so "  a b " becomes "a b".
    public static String normalize(String checked, String text) {
        Intrinsics.checkNotNull(checked);
        return StringsKt.trim((CharSequence) text).toString();
    }

    public static String normalizeInput(String checked, String text) {
        Intrinsics.checkNotNull(checked);
        return StringsKt.trim((CharSequence) text).toString();
    }

    public static int normalizeMethod(int value) {
        if (value == 0) {
            throw null;
        }
        return value - 1;
    }

    public static String normalizeText(String checked, String text) {
        Intrinsics.checkNotNull(checked);
        return StringsKt.trim((CharSequence) text).toString();
    }

    // Reads key with a fallback after checking the earlier value; json {"msg":true} with key "msg"
    // gives "true", because non-string values are turned into text.
    public static String optMessage(String previous, JSONObject json, String key, String fallback) {
        Intrinsics.checkNotNullExpressionValue(previous, "optString(...)");
        String value = json.optString(key, fallback);
        Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
        return value;
    }

    // Parameter order here is previous, key, json, unlike the four-argument readers, which take
    // json before key.
    public static String optString(String previous, String key, JSONObject json) {
        Intrinsics.checkNotNullExpressionValue(previous, "optString(...)");
        String value = json.optString(key);
        Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
        return value;
    }

    public static String optStringAfter(String previous, String key, JSONObject json) {
        Intrinsics.checkNotNullExpressionValue(previous, "optString(...)");
        String value = json.optString(key);
        Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
        return value;
    }

    public static String optStringChecked(String previous, JSONObject json, String key, String fallback) {
        Intrinsics.checkNotNullExpressionValue(previous, "optString(...)");
        String value = json.optString(key, fallback);
        Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
        return value;
    }

    public static String optStringChecked(String previous, String key, JSONObject json) {
        Intrinsics.checkNotNullExpressionValue(previous, "optString(...)");
        String value = json.optString(key);
        Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
        return value;
    }

    public static String optStringDefaulted(String previous, JSONObject json, String key, String fallback) {
        Intrinsics.checkNotNullExpressionValue(previous, "optString(...)");
        String value = json.optString(key, fallback);
        Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
        return value;
    }

    public static String optStringFallback(String previous, String key, JSONObject json) {
        Intrinsics.checkNotNullExpressionValue(previous, "optString(...)");
        String value = json.optString(key);
        Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
        return value;
    }

    public static String optStringFrom(String previous, String key, JSONObject json) {
        Intrinsics.checkNotNullExpressionValue(previous, "optString(...)");
        String value = json.optString(key);
        Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
        return value;
    }

    public static String optStringOf(String previous, String key, JSONObject json) {
        Intrinsics.checkNotNullExpressionValue(previous, "optString(...)");
        String value = json.optString(key);
        Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
        return value;
    }

    public static String optStringOr(String previous, String key, JSONObject json) {
        Intrinsics.checkNotNullExpressionValue(previous, "optString(...)");
        String value = json.optString(key);
        Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
        return value;
    }

    public static String optStringOrDefault(String previous, JSONObject json, String key, String fallback) {
        Intrinsics.checkNotNullExpressionValue(previous, "optString(...)");
        String value = json.optString(key, fallback);
        Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
        return value;
    }

    public static String optStringWithDefault(String previous, JSONObject json, String key, String fallback) {
        Intrinsics.checkNotNullExpressionValue(previous, "optString(...)");
        String value = json.optString(key, fallback);
        Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
        return value;
    }

    public static String optStringWithFallback(String previous, String key, JSONObject json) {
        Intrinsics.checkNotNullExpressionValue(previous, "optString(...)");
        String value = json.optString(key);
        Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
        return value;
    }

    // Rejects 0 with NullPointerException and subtracts one from anything else, so 2 becomes 1.
    public static int ordinal(int value) {
        if (value == 0) {
            throw null;
        }
        return value - 1;
    }

    public static int ordinalOf(int value) {
        if (value == 0) {
            throw null;
        }
        return value - 1;
    }

    // Pads the view and returns an unattached empty drawable, as applyPaddedBackground does.
    public static GradientDrawable paddedBackground(View layout, int left, int top, int right, int bottom) {
        layout.setPadding(left, top, right, bottom);
        return new GradientDrawable();
    }

    // Builds the form at call time and posts it without headers.
    public static Request postForm(FormBody.Builder form, Request.Builder builder) {
        return builder.post(form.build()).build();
    }

    // Header value is scheme + token; for example "Token " and "k1" give "Token k1".
    public static Request postWithAuthorization(String scheme, String token, Request.Builder builder, String header, FormBody body) {
        return builder.header(header, scheme + token).post(body).build();
    }

    public static Request postWithHeader(String scheme, String token, Request.Builder builder, String header, FormBody body) {
        return builder.header(header, scheme + token).post(body).build();
    }

    // This overload reads the auth token through a new SessionStore; the JSON overload that
    // follows has nothing to do with the session.
    public static String readField(Context context) {
        return new SessionStore(context).getAuthToken();
    }

    // Same as optString: checks the earlier value, then reads key with no fallback.
    public static String readField(String previous, String key, JSONObject json) {
        Intrinsics.checkNotNullExpressionValue(previous, "optString(...)");
        String value = json.optString(key);
        Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
        return value;
    }

    public static String readLabel(String previous, String key, JSONObject json) {
        Intrinsics.checkNotNullExpressionValue(previous, "optString(...)");
        String value = json.optString(key);
        Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
        return value;
    }

    public static String readOrDefault(String previous, JSONObject json, String key, String fallback) {
        Intrinsics.checkNotNullExpressionValue(previous, "optString(...)");
        String value = json.optString(key, fallback);
        Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
        return value;
    }

    public static String readString(String previous, JSONObject json, String key, String fallback) {
        Intrinsics.checkNotNullExpressionValue(previous, "optString(...)");
        String value = json.optString(key, fallback);
        Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
        return value;
    }

    public static String readString(String previous, String key, JSONObject json) {
        Intrinsics.checkNotNullExpressionValue(previous, "optString(...)");
        String value = json.optString(key);
        Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
        return value;
    }

    public static String readStringField(String previous, JSONObject json, String key, String fallback) {
        Intrinsics.checkNotNullExpressionValue(previous, "optString(...)");
        String value = json.optString(key, fallback);
        Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
        return value;
    }

    public static String readStringField(String previous, String key, JSONObject json) {
        Intrinsics.checkNotNullExpressionValue(previous, "optString(...)");
        String value = json.optString(key);
        Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
        return value;
    }

    public static String readStringOr(String previous, JSONObject json, String key, String fallback) {
        Intrinsics.checkNotNullExpressionValue(previous, "optString(...)");
        String value = json.optString(key, fallback);
        Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
        return value;
    }

    // Returns the field's text as a String without trimming; use trimmedText when surrounding
    // whitespace must be removed.
    public static String readText(EditText editText) {
        return String.valueOf(editText.getText());
    }

    public static String resolveLocation(String previous, String key, JSONObject json) {
        Intrinsics.checkNotNullExpressionValue(previous, "optString(...)");
        String value = json.optString(key);
        Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
        return value;
    }

    // Decodes ordinal + 1 and throws on 0, the same as getMethodKind.
    public static int resolveMethod(int value) {
        if (value == 0) {
            throw null;
        }
        return value - 1;
    }

    // Returns response.code() after both non-null checks; the call object is only checked, never
    // read.
    public static int responseCode(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        return response.code();
    }

    // Checks checked for null and returns text trimmed by Kotlin's whitespace rule, which also
    // removes tabs and line breaks at the ends.
    public static String sanitize(String checked, String text) {
        Intrinsics.checkNotNull(checked);
        return StringsKt.trim((CharSequence) text).toString();
    }

    // All three parts are joined before a single setText call, so the view updates once; null
    // parts appear as the text null.
    public static void setJoinedText(String first, String second, String third, TextView view) {
        view.setText(first + second + third);
    }

    // Replaces any existing layout params with LinearLayout.LayoutParams built from width, height
    // and weight.
    public static void setLinearParams(int width, int height, float weight, View view) {
        view.setLayoutParams(new LinearLayout.LayoutParams(width, height, weight));
    }

    // Joins prefix and text with no space inserted, so "v" and "1.2" show "v1.2".
    public static void setPrefixedText(TextView view, String prefix, String text) {
        view.setText(prefix + text);
    }

    public static void setTextWithPrefix(TextView view, String prefix, String text) {
        view.setText(prefix + text);
    }

    public static void setWeightParams(int width, int height, float weight, View view) {
        view.setLayoutParams(new LinearLayout.LayoutParams(width, height, weight));
    }

    public static void setWeightedParams(int width, int height, float weight, View view) {
        view.setLayoutParams(new LinearLayout.LayoutParams(width, height, weight));
    }

    public static GradientDrawable shapeDrawable(int shape) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        return drawable;
    }

    // Same as concatBuilder: returns an open builder seeded with three strings, ready for the
    // append helpers.
    public static StringBuilder startBuilder(String first, String second, String third) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(second);
        sb.append(third);
        return sb;
    }

    // Status code only; redirects or errors are not handled here, so callers compare the number
    // themselves.
    public static int statusCode(Call call, Response response) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(response, "response");
        return response.code();
    }

    public static String stringOrField(String previous, String key, JSONObject json) {
        Intrinsics.checkNotNullExpressionValue(previous, "optString(...)");
        String value = json.optString(key);
        Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
        return value;
    }

    public static String stringOrFieldDefault(String previous, JSONObject json, String key, String fallback) {
        Intrinsics.checkNotNullExpressionValue(previous, "optString(...)");
        String value = json.optString(key, fallback);
        Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
        return value;
    }

    public static String textOf(EditText editText) {
        return String.valueOf(editText.getText());
    }

    // Maps ordinal + 1 back to the ordinal, with 0 rejected by NullPointerException.
    public static int toOrdinal(int value) {
        if (value == 0) {
            throw null;
        }
        return value - 1;
    }

    // Combines readText with Kotlin trim, so "  ab " followed by a line break becomes "ab"; inner
    // spaces are kept.
    public static String trimmedText(EditText editText) {
        return StringsKt.trim((CharSequence) String.valueOf(editText.getText())).toString();
    }

    // Returns the animator's current value uncast; the caller's cast must match how the animator
    // was created.
    public static Object unwrap(ValueAnimator animator) {
        return animator.getAnimatedValue();
    }

    // Builds the encoded values 1 to count in order, the counterpart of the ordinal decoders:
    // count 3 gives {1, 2, 3}. Count 0 gives an empty array, and a negative count throws
    // NegativeArraySizeException.
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            // Storing i + 1 keeps 0 out of the array, so no entry equals the value that the
            // decoders reject.
            values[i] = i + 1;
        }
        return values;
    }

    // Same as values: each slot i holds i + 1.
    public static int[] valuesOf(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    // Sets the named header to scheme + token, then posts the body; an existing header of that
    // name is overwritten.
    public static Request withBearerAuth(String scheme, String token, Request.Builder builder, String header, FormBody body) {
        return builder.header(header, scheme + token).post(body).build();
    }

    // Adds the int as decimal text under key and builds.
    public static FormBody withIntField(int value, FormBody.Builder builder, String key) {
        return builder.add(key, String.valueOf(value)).build();
    }

    // Sets padding on the view and returns a fresh drawable that the caller still has to attach.
    public static GradientDrawable withPadding(View layout, int left, int top, int right, int bottom) {
        layout.setPadding(left, top, right, bottom);
        return new GradientDrawable();
    }

    // A new SessionStore is created per call; the token is whatever it reports at that moment.
    public static String readAuthToken(Context context) {
        return new SessionStore(context).getAuthToken();
    }

    public static String getAuthToken(Context context) {
        return new SessionStore(context).getAuthToken();
    }

    // Creates an unattached LinearLayout with the given orientation and gravity.
    public static LinearLayout linearLayout(Context context, int orientation, int gravity) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        layout.setGravity(gravity);
        return layout;
    }

    // Only padding is set, and the returned drawable has no corner radius until the caller sets
    // one.
    public static GradientDrawable roundedBackground(View layout, int left, int top, int right, int bottom) {
        layout.setPadding(left, top, right, bottom);
        return new GradientDrawable();
    }

    public static GradientDrawable createBackground(View layout, int left, int top, int right, int bottom) {
        layout.setPadding(left, top, right, bottom);
        return new GradientDrawable();
    }

    public static GradientDrawable createPaddedDrawable(View layout, int left, int top, int right, int bottom) {
        layout.setPadding(left, top, right, bottom);
        return new GradientDrawable();
    }

    // The weight applies only within a LinearLayout parent; width and height accept pixel sizes or
    // the MATCH_PARENT and WRAP_CONTENT constants.
    public static void applyWeightedLayoutParams(int width, int height, float weight, View view) {
        view.setLayoutParams(new LinearLayout.LayoutParams(width, height, weight));
    }

    public static GradientDrawable gradient(int shape) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        return drawable;
    }

    public static GradientDrawable createDrawable(int shape) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        return drawable;
    }

    public static GradientDrawable shape(int shape) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        return drawable;
    }

    // The shape comes from the argument, so passing GradientDrawable.OVAL yields an oval.
    public static GradientDrawable createRectangle(int shape) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        return drawable;
    }

    // Joins the three strings and sets them as the view's text in one call.
    public static void setLabelText(String first, String second, String third, TextView view) {
        view.setText(first + second + third);
    }

    // Joins the header value as scheme + token, then posts the body.
    public static Request buildAuthPostRequest(String scheme, String token, Request.Builder builder, String header, FormBody body) {
        return builder.header(header, scheme + token).post(body).build();
    }

    // Adds two string pairs in order and builds; repeated keys are kept as separate pairs.
    public static FormBody addAndBuild(FormBody.Builder builder, String key, String value, String key2, String value2) {
        return builder.add(key, value).add(key2, value2).build();
    }

    public static FormBody build(FormBody.Builder builder, String key, String value, String key2, String value2) {
        return builder.add(key, value).add(key2, value2).build();
    }

    public static FormBody buildWithFields(FormBody.Builder builder, String key, String value, String key2, String value2) {
        return builder.add(key, value).add(key2, value2).build();
    }

    // Adds an int field as decimal text under key and builds.
    public static FormBody addNamedField(int value, FormBody.Builder builder, String key) {
        return builder.add(key, String.valueOf(value)).build();
    }

    public static FormBody buildBody(int value, FormBody.Builder builder, String key) {
        return builder.add(key, String.valueOf(value)).build();
    }

    public static FormBody buildIntFormBody(int value, FormBody.Builder builder, String key) {
        return builder.add(key, String.valueOf(value)).build();
    }

    public static FormBody withField(int value, FormBody.Builder builder, String key) {
        return builder.add(key, String.valueOf(value)).build();
    }

    // Creates a LinearLayout with the given orientation and gravity; the caller adds children and
    // attaches it to a parent.
    public static LinearLayout createLinearRow(Context context, int orientation, int gravity) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        layout.setGravity(gravity);
        return layout;
    }

    // Reads key with no fallback after checking the earlier value.
    public static String optStringField(String previous, String key, JSONObject json) {
        Intrinsics.checkNotNullExpressionValue(previous, "optString(...)");
        String value = json.optString(key);
        Intrinsics.checkNotNullExpressionValue(value, "optString(...)");
        return value;
    }

    // Int overload of addFieldAndBuild: here the value is an int converted by String.valueOf,
    // whereas the String overload adds the value as given.
    public static FormBody addFieldAndBuild(int value, FormBody.Builder builder, String key) {
        return builder.add(key, String.valueOf(value)).build();
    }

    public static FormBody buildFormBody(int value, FormBody.Builder builder, String key) {
        return builder.add(key, String.valueOf(value)).build();
    }

    // Two-pair overload of buildFormBody; the int overload above adds one field, and the mask
    // overload returns an unbuilt builder.
    public static FormBody buildFormBody(FormBody.Builder builder, String key, String value, String key2, String value2) {
        return builder.add(key, value).add(key2, value2).build();
    }

    public static FormBody buildForm(FormBody.Builder builder, String key, String value, String key2, String value2) {
        return builder.add(key, value).add(key2, value2).build();
    }

    // Formats with the default locale, and the single name is packed into a one-element array for
    // the varargs call. "%s ready" with "x" gives "x ready". A %d specifier throws
    // IllegalFormatConversionException because name is a String, and a format without specifiers
    // ignores name.
    public static String formatWithName(String format, String name) {
        return String.format(format, java.util.Arrays.copyOf(new Object[]{name}, 1));
    }
}
