/*
 * Small shared steps for text fields, form bodies and POST requests. They read an EditText as a
 * string, add an int field as decimal text, and build a request with an authorization-style
 * header.
 */
package app.core;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;

import java.nio.charset.Charset;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Outlined pieces of data-class code (toString builders, hashCode steps), form bodies, bearer requests and field reads, shared by many call sites.
 */
public final class FormUtils {
    private FormUtils() {
    }

    public static FormBody addIntAndBuild(int value, FormBody.Builder builder, String key) {
        return builder.add(key, String.valueOf(value)).build();
    }

    /**
     * The header value is scheme and token joined with no separator, so the scheme must carry its
     * own space: "Bearer " and "abc" give "Bearer abc". header replaces any earlier value of that
     * name.
     */
    public static Request buildAuthorizedPost(String scheme, String token, Request.Builder builder, String header, FormBody body) {
        return builder.header(header, scheme + token).post(body).build();
    }

    /**
     * The id goes in first as decimal text, then the string pair, then the body is built.
     */
    public static FormBody buildIdForm(int value, FormBody.Builder builder, String key, String key2, String value2) {
        return builder.add(key, String.valueOf(value)).add(key2, value2).build();
    }

    public static FormBody buildWithInt(int value, FormBody.Builder builder, String key) {
        return builder.add(key, String.valueOf(value)).build();
    }

    /**
     * String.valueOf turns a null Editable into the text "null" rather than throwing; textOf does
     * the same.
     */
    public static String safeText(EditText editText) {
        return String.valueOf(editText.getText());
    }

    public static String textOf(EditText editText) {
        return String.valueOf(editText.getText());
    }

    /**
     * Hands the builder back unbuilt so more fields can follow.
     */
    public static FormBody.Builder addIdAndName(int id, FormBody.Builder builder, String idKey, String nameKey, String name) {
        return builder.add(idKey, String.valueOf(id)).add(nameKey, name);
    }
}
