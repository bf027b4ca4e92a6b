/*
 * Static helpers that build OkHttp forms and requests, read response codes, editor text and JSON
 * fields, and write log lines, each by handing on to ShapeFactory, HttpUrls, FormBody.Builder or
 * Response. Several methods are aliases of one another (buildSingle of singleField, addIdAndText
 * of addIntAndString, responseCode of statusCode), so a change to the target changes every alias.
 * The form helpers work on a builder the caller owns: addIntAndString adds to it and returns it,
 * and build then turns its contents into a FormBody.
 */
package app.ui;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.EditText;

import java.util.List;

import org.json.JSONObject;

import app.core.KeyValuePair;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** OkHttp form and request helpers and small outlined pieces (see {@link ShapeFactory}). */
public final class FormBuilders {
    /**
     * The class only holds static methods and is never instantiated.
     */
    private FormBuilders() {
    }

    // --- forms ---
    public static FormBody.Builder newForm(Object charset, int mask, Object marker, String key, String value) {
        // The builder comes back unbuilt, so the caller can add more fields before calling
        // build().
        return ShapeFactory.formBuilder(charset, mask, marker, key, value);
    }

    /** A form of one field. */
    public static FormBody singleField(Object charset, int mask, Object marker, String key, String value) {
        // Takes the same arguments as newForm but builds at once, so the result is a finished
        // FormBody.
        return ShapeFactory.formBuilder(charset, mask, marker, key, value).build();
    }

    /**
     * Alias of singleField.
     */
    public static FormBody buildSingle(Object charset, int mask, Object marker, String key, String value) {
        return singleField(charset, mask, marker, key, value);
    }

    public static RequestBody emptyBody(Object content, int mask, Object marker) {
        return ShapeFactory.createBody(content, mask, marker);
    }

    /** Adds key1 = number and key2 = text. */
    public static FormBody.Builder addIntAndString(long number, FormBody.Builder builder, String key1, String key2, String text) {
        // The number is written in decimal by String.valueOf, so 42 with keys "id" and "text" and
        // text "hi" adds id=42 and text=hi. The fields go into the caller's builder, which is also
        // returned.
        return builder.add(key1, String.valueOf(number)).add(key2, text);
    }

    public static FormBody.Builder addIdAndText(long number, FormBody.Builder builder, String key1, String key2, String text) {
        // Alias of addIntAndString.
        return addIntAndString(number, builder, key1, key2, text);
    }

    /** Adds key1 = number and key2 = text and builds the form. */
    public static FormBody build(long number, FormBody.Builder builder, String key1, String key2, String text) {
        // The FormBody holds every field the builder already had, plus the two added here.
        return addIntAndString(number, builder, key1, key2, text).build();
    }

    /** Adds two pairs and builds the form. */
    public static FormBody appendPairs(FormBody.Builder builder, String key1, String value1, String key2, String value2) {
        return ShapeFactory.buildForm(builder, key1, value1, key2, value2);
    }

    /** Appends a request parameter to a list of parameters. */
    public static void addParam(String key, String value, List<KeyValuePair> params) {
        // The caller's list is changed in place, and a repeated key is appended as a new entry
        // instead of replacing the old one.
        params.add(new KeyValuePair(key, value));
    }

    public static Request authorizedPost(String prefix, String token, Object target, String header, RequestBody body) {
        return ShapeFactory.authorizedPost(prefix, token, target, header, body);
    }

    // --- responses ---
    public static int statusCode(Call call, Response response) {
        // The call is not read; the code comes from the response alone.
        return response.code();
    }

    public static int responseCode(Call call, Response response) {
        // Same as statusCode.
        return response.code();
    }

    // --- text and views ---
    public static String textOf(EditText input) {
        return ShapeFactory.textOf(input);
    }

    public static String optStringAfter(String previous, String key, JSONObject json) {
        return ShapeFactory.readString(previous, key, json);
    }

    public static GradientDrawable paddedDrawable(View view, int left, int top, int right, int bottom) {
        return ShapeFactory.paddedDrawable(view, left, top, right, bottom);
    }

    // --- log ---
    public static void logWarning(String prefix, String message, String tag) {
        // HttpUrls.logWarning writes prefix + message with no separator, under tag.
        HttpUrls.logWarning(prefix, message, tag);
    }

    public static void logError(String prefix, String message, String tag) {
        // Same joining as logWarning, at error level.
        HttpUrls.logError(prefix, message, tag);
    }
}
