/*
 * A third set of builder-start and hash-step helpers with the same arithmetic as the others. Each
 * hash step returns (hash + fieldHash) * multiplier, with null Strings counting as 0. Each builder
 * starts from its first argument and appends the other four in order.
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
public final class DataHelpers {
    private DataHelpers() {
    }

    public static StringBuilder beginWithStrings(String a, String b, String c, String d, String e) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        sb.append(e);
        return sb;
    }

    public static StringBuilder builderOf(String a, String b, String c, String d, String e) {
        StringBuilder sb = new StringBuilder(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        sb.append(e);
        return sb;
    }

    /**
     * hashInt and hashWithInt give the same result, (hash + value) * multiplier. For example, (0 +
     * 4) * 31 = 124.
     */
    public static int hashInt(int value, int hash, int multiplier) {
        return (hash + Integer.hashCode(value)) * multiplier;
    }

    public static int hashString(int hash, int multiplier, String value) {
        // hashString and hashWithString are the same computation. Both take the String last.
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static int hashWithInt(int value, int hash, int multiplier) {
        return (hash + Integer.hashCode(value)) * multiplier;
    }

    public static int hashWithString(int hash, int multiplier, String value) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }
}
