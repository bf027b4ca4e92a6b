/*
 * Static helpers, each doing one step of a data class's toString or hashCode, so callers chain
 * them instead of repeating the code. All hash steps compute (hash + fieldHash) * multiplier, with
 * a null field counting as 0, and the int arithmetic wraps silently on overflow. Parameter order
 * differs between helpers: the int-taking ones take the value first, the String ones take it last.
 * For that reason, check each signature before changing a call.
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
public final class DataClassHelpers {
    private DataClassHelpers() {
    }

    public static void appendAll4(StringBuilder sb, String a, String b, String c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    public static void appendBooleans(StringBuilder sb, boolean a, String b, boolean c, String d) {
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
    }

    /**
     * Appends in the order label, first, nextLabel, second, so the label comes before its number
     * here. The other append helpers write a value before its label.
     */
    public static void appendTwoInts(int first, int second, String label, String nextLabel, StringBuilder sb) {
        sb.append(label);
        sb.append(first);
        sb.append(nextLabel);
        sb.append(second);
    }

    public static StringBuilder builderOf(String a, String b, String c, String d, String e) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        sb.append(e);
        return sb;
    }

    public static int combine(int hash, int multiplier, String value) {
        // Example: combine(1, 31, "a") gives (1 + 97) * 31 = 3038, and combine(1, 31, null) gives
        // 31.
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static int hashBoolean(int hash, int multiplier, boolean value) {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so hashBoolean(0, 31, true) is
        // 38161.
        return (hash + Boolean.hashCode(value)) * multiplier;
    }

    public static int hashInt(int value, int hash, int multiplier) {
        // Integer.hashCode returns the value itself, so hashInt(5, 2, 31) is (2 + 5) * 31 = 217.
        return (hash + Integer.hashCode(value)) * multiplier;
    }

    public static int hashListTimes(Object value, int hash, int multiplier) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static int hashStep(int hash, int multiplier, String value) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static int hashString(int hash, int multiplier, String value) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    /** Kotlin's non-null parameter checks for three String parameters. */
    public static void requireNonNull3(String first, String second, String third) {
        // Checks run in order, and the first null throws a NullPointerException naming "first",
        // "second" or "third".
        Intrinsics.checkNotNullParameter(first, "first");
        Intrinsics.checkNotNullParameter(second, "second");
        Intrinsics.checkNotNullParameter(third, "third");
    }
}
