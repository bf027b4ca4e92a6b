/*
 * Static helpers that append a fixed number of pieces to a StringBuilder in a set order. Some
 * leave the builder for the caller to go on with, and others return its finished string. One more
 * starts an OkHttp request builder for a URL. Several methods share the same body under different
 * names. The order of the parameters does not always match the order of the text, so read each
 * body before calling it.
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
public final class BuilderHelpers {
    private BuilderHelpers() {
    }

    /**
     * Returns the whole string at this point, so later appends to sb do not change the returned
     * value.
     */
    public static String appendAndBuild(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    public static String appendAndClose(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        return sb.toString();
    }

    /**
     * The boolean is appended as "true" or "false". Nothing is returned, so the caller keeps
     * building on the same sb.
     */
    public static void appendBoolString(StringBuilder sb, boolean a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    public static String appendFinal(StringBuilder sb, String a, String b) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }

    /**
     * The text order is first, label, second, nextLabel: after "x=", appendInts(3, 4, ", y=", ")",
     * sb) gives "x=3, y=4)".
     */
    public static void appendInts(int first, int second, String label, String nextLabel, StringBuilder sb) {
        sb.append(first);
        sb.append(label);
        sb.append(second);
        sb.append(nextLabel);
    }

    public static void appendPair(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    public static void appendParts(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    /**
     * The int parameter comes first but is appended third: appendStringAndInt(7, "a", ", n=", ")",
     * sb) adds "a, n=7)".
     */
    public static void appendStringAndInt(int number, String value, String label, String nextLabel, StringBuilder sb) {
        sb.append(value);
        sb.append(label);
        sb.append(number);
        sb.append(nextLabel);
    }

    public static void appendStringBool(StringBuilder sb, String a, String b, boolean c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    public static void appendStrings(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    /**
     * Starts a fresh builder from start, then adds number, label, value and nextLabel:
     * beginWithInt(5, "Item(id=", ", name=", "x", ", ") yields "Item(id=5, name=x, " for the
     * caller to finish.
     */
    public static StringBuilder beginWithInt(int number, String start, String label, String value, String nextLabel) {
        StringBuilder sb = new StringBuilder(start);
        sb.append(number);
        sb.append(label);
        sb.append(value);
        sb.append(nextLabel);
        return sb;
    }

    public static StringBuilder newBuilderFive(int number, String start, String label, String value, String nextLabel) {
        StringBuilder sb = new StringBuilder(start);
        sb.append(number);
        sb.append(label);
        sb.append(value);
        sb.append(nextLabel);
        return sb;
    }

    /**
     * Only the URL is set here; the caller adds the method, headers and body before build().
     */
    public static Request.Builder newRequestBuilder(String url) {
        return new Request.Builder().url(url);
    }

    public static StringBuilder startBuilder(int number, String start, String label, String value, String nextLabel) {
        StringBuilder sb = new StringBuilder(start);
        sb.append(number);
        sb.append(label);
        sb.append(value);
        sb.append(nextLabel);
        return sb;
    }

    public static StringBuilder startWithInt(int number, String start, String label, String value, String nextLabel) {
        StringBuilder sb = new StringBuilder(start);
        sb.append(number);
        sb.append(label);
        sb.append(value);
        sb.append(nextLabel);
        return sb;
    }
}
