package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import java.nio.charset.Charset;
import java.util.List;
import kotlin.text.StringsKt;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import org.json.JSONObject;

/**
 * Outlined steps of the app's JSON reading, form and request building, toString builders and small view shortcuts; each member does what the inlined code it stands for does.
 */
public final class JsonFieldReader {
    private JsonFieldReader() {
    }

    /** previous must be non-null; then json.optString(key). */
    public static String readString(String previous, String key, JSONObject json) {
        previous.getClass();
        return json.optString(key);
    }

    /** previous must be non-null; then json.optString(key). */
    public static String optStringAfter(String previous, String key, JSONObject json) {
        previous.getClass();
        return json.optString(key);
    }

    /** previous must be non-null; then json.optString(key). */
    public static String readField(String previous, String key, JSONObject json) {
        previous.getClass();
        return json.optString(key);
    }

    /** previous must be non-null; then json.optString(key). */
    public static String optStringPlain(String previous, String key, JSONObject json) {
        previous.getClass();
        return json.optString(key);
    }

    /** previous must be non-null; then json.optString(key, fallback). */
    public static String resolveMessage(String previous, JSONObject json, String key, String fallback) {
        previous.getClass();
        return json.optString(key, fallback);
    }

    /** previous must be non-null; then json.optString(key, fallback). */
    public static String optStringChecked(String previous, JSONObject json, String key, String fallback) {
        previous.getClass();
        return json.optString(key, fallback);
    }

    /** previous must be non-null; then json.optString(key, fallback). */
    public static String optStringAfterOr(String previous, JSONObject json, String key, String fallback) {
        previous.getClass();
        return json.optString(key, fallback);
    }

    /** previous must be non-null; then json.optString(key, fallback). */
    public static String readStringOr(String previous, JSONObject json, String key, String fallback) {
        previous.getClass();
        return json.optString(key, fallback);
    }

    /** previous must be non-null; then json.optString(key, fallback). */
    public static String optStringWithDefault(String previous, JSONObject json, String key, String fallback) {
        previous.getClass();
        return json.optString(key, fallback);
    }

    /** new FormBody.Builder() (default charset) with one field. */
    public static FormBody.Builder newFormBuilder(Charset charset, int defaults, Object marker, String name, String value) {
        return new FormBody.Builder().add(name, value);
    }

    /** new FormBody.Builder() (default charset) with one field. */
    public static FormBody.Builder buildActionParams(Charset charset, int defaults, Object marker, String name, String value) {
        return new FormBody.Builder().add(name, value);
    }

    /** new FormBody.Builder() (default charset) with one field. */
    public static FormBody.Builder builderWith(Charset charset, int defaults, Object marker, String name, String value) {
        return new FormBody.Builder().add(name, value);
    }

    /** new FormBody.Builder() (default charset) with one field. */
    public static FormBody.Builder createForm(Charset charset, int defaults, Object marker, String name, String value) {
        return new FormBody.Builder().add(name, value);
    }

    /** An empty form body (default charset). */
    public static FormBody emptyBody(Charset charset, int defaults, Object marker) {
        return new FormBody.Builder().build();
    }

    /** An empty form body (default charset). */
    public static FormBody emptyFormBody(Charset charset, int defaults, Object marker) {
        return new FormBody.Builder().build();
    }

    /** An empty form body (default charset). */
    public static FormBody buildFormBody(Charset charset, int defaults, Object marker) {
        return new FormBody.Builder().build();
    }

    /** Adds name = value to the form and builds it. */
    public static FormBody buildWithInt(int value, FormBody.Builder form, String name) {
        return form.add(name, String.valueOf(value)).build();
    }

    /** Adds name = value to the form and builds it. */
    public static FormBody formWithInt(int value, FormBody.Builder form, String name) {
        return form.add(name, String.valueOf(value)).build();
    }

    /** Adds name = value to the form and builds it. */
    public static FormBody intFormBody(int value, FormBody.Builder form, String name) {
        return form.add(name, String.valueOf(value)).build();
    }

    /** Adds name = value to the form and builds it. */
    public static FormBody addIntAndBuild(int value, FormBody.Builder form, String name) {
        return form.add(name, String.valueOf(value)).build();
    }

    /** Adds name = value to the form and builds it. */
    public static FormBody addIntField(int value, FormBody.Builder form, String name) {
        return form.add(name, String.valueOf(value)).build();
    }

    /** Adds name = value to the form and builds it. */
    public static FormBody addFieldToForm(int value, FormBody.Builder form, String name) {
        return form.add(name, String.valueOf(value)).build();
    }

    /** Adds name = value to the form and builds it. */
    public static FormBody buildForm(int value, FormBody.Builder form, String name) {
        return form.add(name, String.valueOf(value)).build();
    }

    /** Adds two fields to the form and builds it. */
    public static FormBody buildForm(FormBody.Builder form, String name1, String value1, String name2, String value2) {
        return form.add(name1, value1).add(name2, value2).build();
    }

    /** Adds two fields to the form and builds it. */
    public static FormBody finishForm(FormBody.Builder form, String name1, String value1, String name2, String value2) {
        return form.add(name1, value1).add(name2, value2).build();
    }

    /** The request with header name: prefix + token, posting body. */
    public static Request authorizedPost(String prefix, String token, Request.Builder builder, String name, RequestBody body) {
        return builder.header(name, prefix + token).post(body).build();
    }

    /** The request with header name: prefix + token, posting body. */
    public static Request authorizedPostRequest(String prefix, String token, Request.Builder builder, String name, RequestBody body) {
        return builder.header(name, prefix + token).post(body).build();
    }

    /** The request with header name: prefix + token, posting body. */
    public static Request authorizedRequest(String prefix, String token, Request.Builder builder, String name, RequestBody body) {
        return builder.header(name, prefix + token).post(body).build();
    }

    /** The request with header name: prefix + token, posting body. */
    public static Request buildRequest(String prefix, String token, Request.Builder builder, String name, RequestBody body) {
        return builder.header(name, prefix + token).post(body).build();
    }

    /** The response's HTTP status code. */
    public static int responseCode(Call call, Response response) {
        return response.code();
    }

    /** The response's HTTP status code. */
    public static int readStatusCode(Call call, Response response) {
        return response.code();
    }

    /** The response's HTTP status code. */
    public static int readCode(Call call, Response response) {
        return response.code();
    }

    /** Generated-message method code (ordinal + 1) to its ordinal. */
    public static int getMethodToInvoke(int method) {
        return method - 1;
    }

    /** Generated-message method code (ordinal + 1) to its ordinal. */
    public static int methodIndex(int method) {
        return method - 1;
    }

    /** Generated-message method code (ordinal + 1) to its ordinal. */
    public static int ordinalOf(int method) {
        return method - 1;
    }

    /** Generated-message method code (ordinal + 1) to its ordinal. */
    public static int kindOf(int method) {
        return method - 1;
    }

    public static LayoutInflater inflaterFor(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }

    public static LayoutInflater inflaterOf(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext());
    }

    /** The field's text, trimmed. */
    public static String readText(EditText field) {
        return StringsKt.trim((CharSequence) field.getText().toString()).toString();
    }

    /** The field's text, trimmed. */
    public static String read(EditText field) {
        return StringsKt.trim((CharSequence) field.getText().toString()).toString();
    }

    /** The signed-in user's auth token, or null. */
    public static String readToken(Context context) {
        return new SessionStore(context).getAuthToken();
    }

    /** The signed-in user's auth token, or null. */
    public static String readAuthToken(Context context) {
        return new SessionStore(context).getAuthToken();
    }

    /** value must be non-null; the text unchanged. */
    public static String normalize(String value, String text) {
        value.getClass();
        return text;
    }

    /** value must be non-null; the text unchanged. */
    public static String normalizeKey(String value, String text) {
        value.getClass();
        return text;
    }

    /** value must be non-null; the text unchanged. */
    public static String readField(String value, String text) {
        value.getClass();
        return text;
    }

    /** Sets first + separator + second as the view's text. */
    public static void setConcatText(Object first, String separator, Object second, TextView view) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(separator);
        sb.append(second);
        view.setText(sb.toString());
    }

    /** Sets first + separator + second as the view's text. */
    public static void setJoinedText(Object first, String separator, Object second, TextView view) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(separator);
        sb.append(second);
        view.setText(sb.toString());
    }

    /** Sets first + separator + second as the view's text. */
    public static void bindSummary(Object first, String separator, Object second, TextView view) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(separator);
        sb.append(second);
        view.setText(sb.toString());
    }

    /** Sets first + separator + second as the view's text. */
    public static void appendTo(Object first, String separator, Object second, TextView view) {
        StringBuilder sb = new StringBuilder();
        sb.append(first);
        sb.append(separator);
        sb.append(second);
        view.setText(sb.toString());
    }

    /** Adds the pair (first, second) to the list. */
    public static void addOption(Object first, Object second, List list) {
        list.add(new Pair2(first, second));
    }

    /** Adds the pair (first, second) to the list. */
    public static void addAction(Object first, Object second, List list) {
        list.add(new Pair2(first, second));
    }

    /** Appends flag, s1, value, s2. */
    public static void appendBooleanAndStrings(StringBuilder sb, boolean flag, String s1, Object value, String s2) {
        sb.append(flag);
        sb.append(s1);
        sb.append(value);
        sb.append(s2);
    }

    /** Appends flag, s1, value, s2. */
    public static void appendBooleanString(StringBuilder sb, boolean flag, String s1, Object value, String s2) {
        sb.append(flag);
        sb.append(s1);
        sb.append(value);
        sb.append(s2);
    }

    /** Appends flag, s1, value, s2. */
    public static void appendFlagAndText(StringBuilder sb, boolean flag, String s1, Object value, String s2) {
        sb.append(flag);
        sb.append(s1);
        sb.append(value);
        sb.append(s2);
    }

    /** Appends value, s1, flag, s2. */
    public static void appendTextAndFlag(StringBuilder sb, Object value, String s1, boolean flag, String s2) {
        sb.append(value);
        sb.append(s1);
        sb.append(flag);
        sb.append(s2);
    }

    /** Appends value, s1, flag, s2. */
    public static void appendWithBoolean(StringBuilder sb, Object value, String s1, boolean flag, String s2) {
        sb.append(value);
        sb.append(s1);
        sb.append(flag);
        sb.append(s2);
    }

    /** Appends value, s1, flag, s2 and returns the text. */
    public static String finishStringBoolean(StringBuilder sb, Object value, String s1, boolean flag, String s2) {
        sb.append(value);
        sb.append(s1);
        sb.append(flag);
        sb.append(s2);
        return sb.toString();
    }

    /** Appends value, s1, flag, s2 and returns the text. */
    public static String finishWithBoolean(StringBuilder sb, Object value, String s1, boolean flag, String s2) {
        sb.append(value);
        sb.append(s1);
        sb.append(flag);
        sb.append(s2);
        return sb.toString();
    }

    /** Appends number, s1, value, s2. */
    public static void appendFields(int number, String s1, Object value, String s2, StringBuilder sb) {
        sb.append(number);
        sb.append(s1);
        sb.append(value);
        sb.append(s2);
    }

    /** Appends number, s1, value, s2. */
    public static void appendParts(int number, String s1, Object value, String s2, StringBuilder sb) {
        sb.append(number);
        sb.append(s1);
        sb.append(value);
        sb.append(s2);
    }

    /** Appends flag, s1, number, s2. */
    public static void appendBooleanInt(int number, String s1, String s2, StringBuilder sb, boolean flag) {
        sb.append(flag);
        sb.append(s1);
        sb.append(number);
        sb.append(s2);
    }

    public static int combineDouble(int hash, double field, int multiplier) {
        return (hash + Double.hashCode(field)) * multiplier;
    }

    /** The form with name = id added, built. */
    public static FormBody addIdParam(int id, FormBody.Builder form, String name) {
        return form.add(name, String.valueOf(id)).build();
    }

    /** The request posting the built form. */
    public static Request buildRequest(FormBody.Builder form, Request.Builder builder) {
        return builder.post(form.build()).build();
    }

    /** Adds the parameter (name, value) to the list. */
    public static void addParam(String name, String value, List params) {
        params.add(new Pair2(name, value));
    }

    /** A row of the given orientation and gravity. */
    public static LinearLayout newLinearLayout(Context context, int orientation, int gravity) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(orientation);
        layout.setGravity(gravity);
        return layout;
    }

}
