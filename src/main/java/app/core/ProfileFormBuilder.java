/*
 * Builds the pieces of a form for the activity: labels, multi-line inputs, buttons and underlined
 * action links. It also sends requests to the marketplace questions endpoint with the stored
 * bearer token. request appends an optional query string. It sends a non-null params map as a
 * form-encoded POST and otherwise makes a GET. It enqueues the call on the shared default client,
 * with a NetworkTask that wraps the callback. Every size passes through dp, which converts dp to
 * pixels using the display density.
 */
package app.core;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.InputFilter;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.button.MaterialButton;

import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Request;
import android.view.Gravity;
import android.graphics.Typeface;

public final class ProfileFormBuilder {
    public final Activity activity;
    public final LinearLayout container;
    public final Handler mainHandler;
    public final int listingId;
    public final String token;

    public ProfileFormBuilder(Activity activity, LinearLayout linearLayout, String str, int i) {
        this.activity = activity;
        this.container = linearLayout;
        this.token = str;
        this.listingId = i;
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    public static void submitAndDisable(ProfileFormBuilder profileFormBuilder, Map map, String str, View view, int i) {
        // Bit 2 of the mask discards the passed str, so the value handed to MultiLambda is null.
        if ((i & 2) != 0) {
            str = null;
        }
        profileFormBuilder.getClass();
        if (view != null) {
            // The triggering view is disabled before the request is queued; a null view skips this
            // step.
            view.setEnabled(false);
        }
        // A null query string means the bare endpoint URL. The map becomes the POST body.
        profileFormBuilder.request(null, map, new MultiLambda(view, str, profileFormBuilder, 20));
    }

    public static TextView createLabel$default(ProfileFormBuilder profileFormBuilder, String str, float f, int i) {
        // Each mask bit turns a feature off: 4 removes bold, 8 picks the second colour, and 16
        // skips link detection. With i=0 the label is bold, uses the first colour and has
        // clickable links; with i=4 it is only not bold.
        boolean z = (i & 4) == 0;
        boolean z2 = (i & 8) == 0;
        boolean z3 = (i & 16) == 0;
        profileFormBuilder.getClass();
        Activity activity = profileFormBuilder.activity;
        TextView textView = new TextView(activity);
        textView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        // Sizes of 14 or more take the first text appearance and smaller sizes the second; for
        // example, 16 picks the first and 12 the second.
        TextViewCompat.setTextAppearance(textView, f >= 14.0f ? 2132017819 : 2132017820);
        textView.setTextColor(z2 ? ContextCompat.getColor(activity, 2131099698) : ContextCompat.getColor(activity, 2131099697));
        if (z) {
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        }
        textView.setText(str);
        if (z3) {
            // Linkify mask 1 is Linkify.WEB_URLS. Setting LinkMovementMethod lets the detected
            // links respond to taps.
            Linkify.addLinks(textView, 1);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return textView;
    }

    public final MaterialButton createButton(ValueTransform callback, String label) {
        MaterialButton materialButton = new MaterialButton(this.activity, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = dp(4);
        materialButton.setLayoutParams(layoutParams);
        materialButton.setMinimumHeight(dp(48));
        materialButton.setText(label);
        materialButton.setAllCaps(false);
        materialButton.setOnClickListener(new ViewClickListener2(0, callback));
        return materialButton;
    }

    public final void request(String str, Map params, ValueTransform callback) {
        // With str null the URL has no query part; otherwise str is added after "?". The
        // Authorization header uses the token as stored.
        Request.Builder builder = new Request.Builder().url(str != null ? "https://app.example/ajax/api_marketplace_questions.php?".concat(str) : "https://app.example/ajax/api_marketplace_questions.php").header("Authorization", "Bearer ".concat(this.token));
        if (params != null) {
            FormBody.Builder builder2 = new FormBody.Builder();
            // Each key and value is cast to String, so a map holding other types throws
            // ClassCastException here, before any request is sent.
            for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                builder2.add((String) entry.getKey(), (String) entry.getValue());
            }
            builder.post(builder2.build());
        }
        HttpClientProvider2.instance.getDefaultClient(this.activity).newCall(builder.build()).enqueue(new NetworkTask(this, callback, 9));
    }

    public final int dp(int i) {
        // The result is truncated, not rounded. At density 2.75, dp(4) is 11.0, giving 11, and
        // dp(3) is 8.25, giving 8.
        return (int) (i * this.activity.getResources().getDisplayMetrics().density);
    }

    public final EditText createEditText(String hint) {
        EditText editText = new EditText(this.activity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = dp(8);
        editText.setLayoutParams(layoutParams);
        editText.setHint(hint);
        editText.setContentDescription(hint);
        // 147457 is TYPE_CLASS_TEXT (1) plus TYPE_TEXT_FLAG_CAP_SENTENCES (16384) plus
        // TYPE_TEXT_FLAG_MULTI_LINE (131072).
        editText.setInputType(147457);
        editText.setMinLines(2);
        editText.setMaxLines(6);
        // 8388659 is Gravity.START combined with Gravity.TOP, so text starts in the top-left
        // corner in left-to-right layouts.
        editText.setGravity(8388659);
        // Input is capped at 500 characters; longer pasted text is cut off by the filter.
        editText.setFilters((InputFilter[]) new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(500)});
        return editText;
    }

    public final TextView createActionLink(ValueTransform callback, String label) {
        Activity context = this.activity;
        final TextView textView = new TextView(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
        layoutParams.setMarginEnd(dp(8));
        textView.setLayoutParams(layoutParams);
        textView.setText(label);
        TextViewCompat.setTextAppearance(textView, 2132017820);
        textView.setTextColor(ContextCompat.getColor(context, 2131099694));
        textView.setMinHeight(dp(48));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(dp(4), 0, dp(12), 0);
        // Paint flag 8 is Paint.UNDERLINE_TEXT_FLAG, so the link is drawn underlined.
        textView.setPaintFlags(textView.getPaintFlags() | 8);
        textView.setClickable(true);
        textView.setFocusable(true);
        textView.setContentDescription(label);
        textView.setOnClickListener(new ViewClickListener2(1, callback));
        return textView;
    }

    public final String getText(int i) {
        String string = this.activity.getString(i);
        // A null from getString throws NullPointerException here instead of reaching callers.
        string.getClass();
        return string;
    }
}
