/*
 * Builds and drives a translation dialog for one source text: a panel with the original text, a
 * label naming the target language, a result slot, a hint and copy and other-language buttons.
 * showPanel builds that panel once and puts it into the container. translate must run after it,
 * because it reads the label, hint, slot and copy button that showPanel creates. translate cancels
 * the previous call, increments requestId, shows a spinner, and then posts an immediate failure or
 * a cached result through its callback, or sends an authorized form POST whose response goes to a
 * TaggedHolder.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.List;
import java.util.Objects;

import me.velrator.friendstime.R;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import android.view.Gravity;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TranslationPanel {

    public final Activity activity;
    public final String sourceText;
    /**
     * Target language for the next translate; not final, so it can change after construction, and
     * createChip compares each chip's tag against it to mark the selected one.
     */
    public String languageTag;
    /** The app language (the user's own language, "my language" in the preferences view). */
    public final String appLanguageTag;
    public final TaggedHolder dialog;
    public final LinearLayout container;
    /**
     * Null until showPanel first builds the panel, after which the same view tree is reused.
     */
    public LinearLayout panel;
    /**
     * translationLabel, resultSlot, hintView and copyButton are assigned only inside showPanel;
     * the methods that read them throw UninitializedPropertyAccessException if it has not run.
     */
    public TextView translationLabel;
    public LinearLayout resultSlot;
    public TextView hintView;
    public LinearLayout copyButton;
    /**
     * Call of the latest translate; cancelled when the next translate starts and left null when
     * the outcome was decided without the network.
     */
    public Call activeCall;
    /**
     * Incremented on each translate, and the new value is passed to that request's callback.
     */
    public int requestId;
    /**
     * Reset to null at the start of every translate.
     */
    public TranslationResult result;

    public TranslationPanel(Activity activity, String sourceText, String languageTag) {
        this.activity = activity;
        this.sourceText = sourceText;
        this.languageTag = languageTag;
        this.appLanguageTag = TextHelper.getAppLanguage(activity);
        this.dialog = DialogFactory.createDialog(
                activity, activity.getString(R.string.translation_title), null, false);
        this.container = ViewUtils.createLinearLayout(1, activity);
    }

    /**
     * Match-width, wrap-height params whose bits in i2 choose defaults: bit 1 forces the top
     * margin to 0 instead of i dp, bit 2 makes the bottom margin 0 instead of 4 dp. For example
     * (0, 1) gives 0 top and 4 dp bottom, (0, 3) gives no margins, and (14, 2) gives 14 dp top and
     * 0 bottom.
     */
    public static LinearLayout.LayoutParams layoutParams(TranslationPanel panel, int i, int i2) {
        if ((i2 & 1) != 0) {
            i = 0;
        }
        int i3 = (i2 & 2) != 0 ? 0 : 4;
        panel.getClass();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = panel.dp(i);
        layoutParams.bottomMargin = panel.dp(i3);
        return layoutParams;
    }

    /**
     * Converts dp to pixels by multiplying by screen density and adding 0.5 before the int cast
     * truncates, rounding to the nearest pixel; for example 15 dp at density 1.5 is 22.5, plus 0.5
     * is 23.0, so 23 px.
     */
    public final int dp(int i) {
        return (int) ((i * activity.getResources().getDisplayMetrics().density) + 0.5f);
    }

    /**
     * Applies the text appearance first and then the explicit color, so i2 overrides the style's
     * color; z switches to the bold typeface. First-strong direction lets text in a right-to-left
     * script lay out right to left on its own.
     */
    public final TextView createTextView(CharSequence cs, int i, int i2, boolean z) {
        TextView textView = new TextView(activity);
        TextViewCompat.setTextAppearance(textView, i);
        textView.setText(cs);
        textView.setTextColor(i2);
        if (z) {
            textView.setTypeface(Typefaces.boldTypeface);
        }
        textView.setTextDirection(View.TEXT_DIRECTION_FIRST_STRONG);
        return textView;
    }

    /**
     * Shows the display name from TranslationLanguages when the tag resolves, otherwise the raw
     * tag itself, formatted into the translation_label string.
     */
    public final void updateLabel() {
        TextView textView = translationLabel;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("translationLabel");
            throw null;
        }
        List list = TranslationLanguages.supportedLanguages;
        String resolved = TranslationLanguages.resolveLanguage(languageTag);
        Object[] objArr = new Object[1];
        if (resolved == null) {
            resolved = languageTag;
        }
        objArr[0] = resolved;
        textView.setText(activity.getString(R.string.translation_label, objArr));
    }

    /**
     * Builds one tappable chip for a language tag; b is true only for the chip matching
     * languageTag, and it picks the selected fill, a 2 dp instead of 1 dp stroke, the accent text
     * color, bold text and the selected state.
     */
    public final TextView createChip(String str) {
        boolean b = Intrinsics.areEqual(str, languageTag);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(dp(14));
        gradientDrawable.setColor(b ? 857920494 : 438490094);
        gradientDrawable.setStroke(dp(b ? 2 : 1), b ? -14494738 : 857920494);
        List list = TranslationLanguages.supportedLanguages;
        String resolved = TranslationLanguages.resolveLanguage(str);
        if (resolved == null) {
            resolved = str;
        }
        TextView createTextView = createTextView(resolved, R.style.App_TextAppearance_SemiBold, !b ? -1639425 : -14494738, b);
        createTextView.setGravity(Gravity.CENTER);
        createTextView.setMinHeight(dp(48));
        createTextView.setPadding(dp(10), dp(8), dp(10), dp(8));
        // If building the ripple throws, the plain rounded gradient stays as the background.
        Drawable rippleDrawable = gradientDrawable;
        try {
            rippleDrawable = new RippleDrawable(ColorStateList.valueOf(857920494), gradientDrawable, null);
        } catch (Throwable ignored) {
        }
        createTextView.setBackground(rippleDrawable);
        createTextView.setClickable(true);
        createTextView.setFocusable(true);
        createTextView.setSelected(b);
        // The chip's tag is handed to the click listener together with this panel.
        createTextView.setOnClickListener(new DispatchClickListener(this, str, 25));
        return createTextView;
    }

    /**
     * Builds a pill-shaped button at least 48 dp tall: z picks the filled primary style with no
     * stroke, otherwise an outlined one. When num is non-null an icon is added before the label,
     * tinted with the label color and hidden from accessibility so only the text is read. Clicks
     * run action through ActionClickListener.
     */
    public final LinearLayout createActionButton(String str, Integer num, boolean z, Action action) {
        int i = z ? -16506838 : -1639425;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(dp(24));
        gradientDrawable.setColor(z ? -14494738 : 438490094);
        if (!z) {
            gradientDrawable.setStroke(dp(1), 857920494);
        }
        Drawable rippleDrawable = gradientDrawable;
        // Ripple color is chosen per style so the press feedback matches the filled or outlined
        // background.
        int i2 = z ? 855908394 : 857920494;
        Activity activity = this.activity;
        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setMinimumHeight(dp(48));
        linearLayout.setPadding(dp(14), dp(8), dp(14), dp(8));
        linearLayout.setClickable(true);
        linearLayout.setFocusable(true);
        try {
            rippleDrawable = new RippleDrawable(ColorStateList.valueOf(i2), gradientDrawable, null);
        } catch (Throwable ignored) {
        }
        linearLayout.setBackground(rippleDrawable);
        if (num != null) {
            ImageView imageView = new ImageView(activity);
            imageView.setImageResource(num.intValue());
            imageView.setColorFilter(i);
            imageView.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp(20), dp(20));
            layoutParams.setMarginEnd(dp(8));
            linearLayout.addView(imageView, layoutParams);
        }
        TextView createTextView = createTextView(str, R.style.App_TextAppearance_SemiBold, i, true);
        createTextView.setGravity(Gravity.CENTER);
        linearLayout.addView(createTextView);
        linearLayout.setOnClickListener(new ActionClickListener(17, action));
        return linearLayout;
    }

    /**
     * Repaints the result slot with a fresh rounded background; z chooses the alternate fill and
     * stroke colors, and translate resets it to false before each request.
     */
    public final void styleSlot(boolean z) {
        View view = resultSlot;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("slot");
            throw null;
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(dp(14));
        gradientDrawable.setColor(z ? 451888196 : 438490094);
        gradientDrawable.setStroke(dp(1), z ? 1089422404 : 857920494);
        view.setBackground(gradientDrawable);
    }

    /**
     * Clears the container before adding the view, so switching content replaces rather than
     * stacks views.
     */
    public final void showContent(View view) {
        LinearLayout linearLayout = container;
        linearLayout.removeAllViews();
        linearLayout.addView(view, new LinearLayout.LayoutParams(-1, -2));
    }

    /**
     * Creates the panel only on the first call and stores it in panel; later calls just show the
     * stored view again, keeping the label, slot and buttons that translate updates.
     */
    public final void showPanel() {
        LinearLayout linearLayout = panel;
        if (linearLayout == null) {
            Activity activity = this.activity;
            LinearLayout linearLayout3 = new LinearLayout(activity);
            linearLayout3.setOrientation(LinearLayout.VERTICAL);
            String string = activity.getString(R.string.translation_original);
            string.getClass();
            linearLayout3.addView(DialogFactory.createSectionLabel(activity, string));
            // The original text starts limited to five lines with an end ellipsis.
            TextView createTextView = createTextView(sourceText, R.style.App_TextAppearance_Body, -7620924, false);
            createTextView.setPadding(dp(14), dp(12), dp(14), dp(12));
            createTextView.setBackground(DialogFactory.roundedBackground(createTextView, 14.0f));
            createTextView.setMaxLines(5);
            createTextView.setEllipsize(TextUtils.TruncateAt.END);
            // A fresh BooleanHolder is shared only with this text view's click listener.
            BooleanHolder booleanHolder = new BooleanHolder();
            createTextView.setOnClickListener(new DispatchClickListener(booleanHolder, createTextView, 26));
            linearLayout3.addView(createTextView, layoutParams(this, 0, 1));
            // The label is created empty; updateLabel fills it when translate runs.
            TextView sectionLabel = DialogFactory.createSectionLabel(activity, "");
            translationLabel = sectionLabel;
            linearLayout3.addView(sectionLabel);
            LinearLayout linearLayout4 = new LinearLayout(activity);
            linearLayout4.setOrientation(LinearLayout.VERTICAL);
            linearLayout4.setPadding(dp(14), dp(12), dp(14), dp(12));
            // The slot is padded once here; translate later clears and refills its children, not
            // the slot itself.
            resultSlot = linearLayout4;
            linearLayout3.addView(linearLayout4, layoutParams(this, 0, 3));
            // The hint starts hidden, and translate hides it again on each request.
            hintView = createTextView("", R.style.App_TextAppearance_Caption, -7620924, false);
            hintView.setPadding(dp(4), dp(8), dp(4), 0);
            TextView textView2 = hintView;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("hint");
                throw null;
            }
            textView2.setVisibility(View.GONE);
            TextView textView3 = hintView;
            if (textView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("hint");
                throw null;
            }
            linearLayout3.addView(textView3);
            LinearLayout linearLayout5 = new LinearLayout(activity);
            linearLayout5.setOrientation(LinearLayout.HORIZONTAL);
            String string2 = activity.getString(R.string.translation_copy);
            string2.getClass();
            // Only the copy button is kept in a field, so translate can disable and dim it while a
            // request runs; the other-language button is used only locally.
            copyButton = createActionButton(string2, Integer.valueOf(R.drawable.ic_content_copy_white_18dp), true, new TranslationAction(this, 0));
            String string3 = activity.getString(R.string.translation_other_language);
            string3.getClass();
            LinearLayout createActionButton = createActionButton(string3, Integer.valueOf(R.drawable.ic_language_white_18dp), false, new TranslationAction(this, 1));
            LinearLayout linearLayout6 = copyButton;
            if (linearLayout6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("copyBtn");
                throw null;
            }
            // Both buttons use zero width with weight 1, so they split the row equally, with 6 dp
            // on each inner side giving a 12 dp gap.
            LinearLayout.LayoutParams copyParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
            copyParams.setMarginEnd(dp(6));
            linearLayout5.addView(linearLayout6, copyParams);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.0f);
            layoutParams.setMarginStart(dp(6));
            linearLayout5.addView(createActionButton, layoutParams);
            linearLayout3.addView(linearLayout5, layoutParams(this, 14, 2));
            // The slot gets its default style before the panel is stored.
            styleSlot(false);
            panel = linearLayout3;
            linearLayout = linearLayout3;
        }
        showContent(linearLayout);
    }

    /**
     * Starts a translation of sourceText into languageTag; showPanel must have run first. Every
     * outcome reaches the callback, either directly through TextHelper.postToMain or later through
     * the enqueued call.
     */
    public final void translate() {
        Call call = null;
        Activity activity = this.activity;
        // The previous call is cancelled before a new one begins, and any error from cancel is
        // ignored.
        try {
            Call call2 = activeCall;
            if (call2 != null) {
                call2.cancel();
            }
        } catch (Throwable ignored) {
        }
        this.activeCall = null;
        // The incremented id is captured in the callback, so each callback carries the number of
        // the request it belongs to.
        int i = this.requestId + 1;
        this.requestId = i;
        this.result = null;
        updateLabel();
        TextView textView = hintView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("hint");
            throw null;
        }
        textView.setVisibility(View.GONE);
        styleSlot(false);
        LinearLayout linearLayout = resultSlot;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("slot");
            throw null;
        }
        // Clears the previous result or error before the spinner row is added.
        linearLayout.removeAllViews();
        LinearLayout linearLayout2 = new LinearLayout(activity);
        linearLayout2.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout2.setGravity(Gravity.CENTER_VERTICAL);
        ProgressBar progressBar = new ProgressBar(activity);
        progressBar.setIndeterminate(true);
        progressBar.setIndeterminateTintList(ColorStateList.valueOf(-14494738));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(dp(22), dp(22));
        layoutParams.setMarginEnd(dp(12));
        linearLayout2.addView(progressBar, layoutParams);
        String string = activity.getString(R.string.translation_loading);
        string.getClass();
        linearLayout2.addView(createTextView(string, R.style.App_TextAppearance_Body, -7620924, false));
        LinearLayout linearLayout3 = resultSlot;
        if (linearLayout3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("slot");
            throw null;
        }
        linearLayout3.addView(linearLayout2);
        LinearLayout linearLayout4 = copyButton;
        if (linearLayout4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("copyBtn");
            throw null;
        }
        // Copy stays disabled and dimmed to 40% until the result is handled elsewhere.
        linearLayout4.setEnabled(false);
        linearLayout4.setAlpha(0.4f);
        Handler mainHandler = TextHelper.mainHandler;
        String lang = this.languageTag;
        DispatchLambda5 callback = new DispatchLambda5(i, this, 7);
        Context applicationContext = activity.getApplicationContext();
        // A null result from sanitizeMessage is reported as the empty-text error with code -1.
        String text = TextHelper.sanitizeMessage(applicationContext, sourceText);
        if (text == null) {
            TextHelper.postToMain(callback, null,
                    new ApiFailure(-1, Objects.requireNonNull(applicationContext.getString(R.string.translation_error_empty)), null));
        } else if (text.codePointCount(0, text.length()) > 5000) {
            TextHelper.postToMain(callback, null,
                    new ApiFailure(-1,
                            Objects.requireNonNull(applicationContext.getString(R.string.translation_error_too_long, Integer.valueOf(5000))), null));
        } else {
            String normalized = TextHelper.toIsoLanguage(lang);
            // A tag that toIsoLanguage cannot normalize falls back to English.
            String targetLang = normalized == null ? "en" : normalized;
            MessageDigest digest;
            try {
                digest = MessageDigest.getInstance("SHA-256");
            } catch (Throwable th) {
                // Any exception from getInstance is rethrown as is, without wrapping.
                throw rethrowUnchecked(th);
            }
            // Cache key: SHA-256 over target language, a zero separator and the text
            Charset charset = java.nio.charset.StandardCharsets.UTF_8;
            digest.update(targetLang.getBytes(charset));
            // The zero byte keeps the boundary between language and text unambiguous, so "en" with
            // "x" hashes differently from "e" with "nx".
            digest.update((byte) 0);
            digest.update(text.getBytes(charset));
            byte[] hash = digest.digest();
            StringBuilder builder = new StringBuilder();
            // Each byte becomes two lowercase hex digits; a negative byte prints its low 8 bits,
            // for example -1 gives ff, so the 32-byte digest yields a 64-character key.
            for (byte b : hash) {
                builder.append(String.format("%02x", b));
            }
            String key = builder.toString();
            TranslationResult cached = (TranslationResult) TextHelper.cache.get(key);
            // A cache hit is posted as a new result with its last flag set to true and no network
            // call, so activeCall ends up null.
            if (cached != null) {
                TextHelper.postToMain(callback,
                        new TranslationResult(cached.translation, cached.sourceLang, cached.targetLang, true), null);
            } else {
                // Offline only when a connectivity manager reports no validated internet connection
                boolean offline = false;
                // An exception during the check leaves offline false, and a missing connectivity
                // manager also counts as online, so in both cases the request is attempted.
                try {
                    Object systemService = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
                    ConnectivityManager manager = systemService instanceof ConnectivityManager
                            ? (ConnectivityManager) systemService : null;
                    if (manager != null) {
                        Network activeNetwork = manager.getActiveNetwork();
                        NetworkCapabilities capabilities = activeNetwork != null
                                ? manager.getNetworkCapabilities(activeNetwork) : null;
                        offline = capabilities == null
                                || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
                    }
                } catch (Throwable ignored) {
                }
                // Offline is reported with code 0 and no network call is made.
                if (offline) {
                    TextHelper.postToMain(callback, null,
                            new ApiFailure(0, Objects.requireNonNull(applicationContext.getString(R.string.translation_error_offline)), null));
                } else {
                    String token;
                    try {
                        // A token that cannot be read, is null or is blank skips the request and
                        // reports code 401.
                        token = new SessionStore(applicationContext).getToken();
                    } catch (Throwable ignored) {
                        token = null;
                    }
                    if (token != null && !StringsKt.isBlank(token)) {
                        // The form carries the sanitized text, the target language, a fixed chat
                        // context and the ai_enabled preference as "1" or "0", where an unset
                        // preference counts as "1".
                        FormBody body = HttpHelpers.formBuilder(null, 1, null, "text", text).add("target_lang", targetLang).add("ctx", "chat")
                                .add("ai_enabled",
                                        applicationContext.getApplicationContext()
                                                .getSharedPreferences("friendstime_ai_prefs", 0).getBoolean("ai_enabled", true) ? "1"
                                                : "0").build();
                        Request request = HttpHelpers.authorizedPost("Bearer ", token,
                                Requests.builder("https://service.example/ajax/api_translate.php?action=translate"), "Authorization",
                                body);
                        call = HttpClients.INSTANCE.client(applicationContext).newCall(request);
                        // The response handler gets the callback, the target language and the
                        // cache key computed above.
                        call.enqueue(new TaggedHolder(callback, applicationContext, targetLang, key, 13));
                    } else {
                        TextHelper.postToMain(callback, null,
                                new ApiFailure(401, Objects.requireNonNull(applicationContext.getString(R.string.translation_error_auth)), null));
                    }
                }
            }
        }
        // Only the network path leaves a call stored here; each early outcome stores null.
        this.activeCall = call;
    }

    /**
     * The unchecked cast to T is erased, so th is thrown unchanged even when it is a checked
     * exception. The RuntimeException return type lets callers write throw rethrowUnchecked(th) so
     * the compiler sees the branch end.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }
}
