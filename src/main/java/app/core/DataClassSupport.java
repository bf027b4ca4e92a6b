/*
 * More toString and hashCode step helpers of the same form. The builder helpers open a chain, the
 * append helpers continue it, and appendLast closes it by returning the finished String. Hash
 * steps add a field's hash to the running value and then multiply, with null counting as 0. Here
 * hashStep takes an int, while DataClassHelpers.hashStep takes a String, so a call must match the
 * class it uses.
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
public final class DataClassSupport {
    private DataClassSupport() {
    }

    public static void appendIntBool(int number, String label, String nextLabel, StringBuilder sb, boolean flag) {
        // The flag goes first, ahead of label, number and nextLabel, even though it is the last
        // parameter.
        sb.append(flag);
        sb.append(label);
        sb.append(number);
        sb.append(nextLabel);
    }

    public static String appendLast(int first, int second, String label, String nextLabel, StringBuilder sb) {
        // After first, label, second and nextLabel are written, the builder is turned into the
        // result. Nothing should be appended to sb once this returns.
        sb.append(first);
        sb.append(label);
        sb.append(second);
        sb.append(nextLabel);
        return sb.toString();
    }

    public static void appendStringThenInt(int number, String value, String label, String nextLabel, StringBuilder sb) {
        // The value comes before its label here; the number follows label, and nextLabel ends the
        // piece.
        sb.append(value);
        sb.append(label);
        sb.append(number);
        sb.append(nextLabel);
    }

    public static void appendStrings(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    public static StringBuilder beginToString(int number, String start, String label, String value, String nextLabel) {
        StringBuilder sb = new StringBuilder(start);
        // The builder starts with start and then gets number, label, value and nextLabel in turn.
        // For example, beginToString(3, "Row(id=", ", name=", "x", ", ") builds "Row(id=3, name=x,
        // ".
        sb.append(number);
        sb.append(label);
        sb.append(value);
        sb.append(nextLabel);
        return sb;
    }

    public static int combineObject(Object value, int hash, int multiplier) {
        // For example, combineObject(null, 7, 31) gives 217, since a null field adds nothing
        // before the multiply.
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static int hashField(int hash, int multiplier, String value) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static int hashInt(int value, int hash, int multiplier) {
        return (hash + Integer.hashCode(value)) * multiplier;
    }

    public static int hashStep(int value, int hash, int multiplier) {
        return (hash + Integer.hashCode(value)) * multiplier;
    }

    public static int hashString(int hash, int multiplier, String value) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static StringBuilder startBuilder(String a, String b, String c, String d, String e) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        sb.append(e);
        return sb;
    }

    public static StringBuilder startToString(String a, String b, String c, String d, String e) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        sb.append(e);
        return sb;
    }
}
