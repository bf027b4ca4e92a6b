/*
 * Intercepts each link load in a mail body's WebView and decides what to do with it. After each
 * page finishes, the view is resized to its content several times. An http or https link opens a
 * confirmation dialog showing the host, up to 600 characters of the URL, an optional warning line
 * and a copy button. A mailto link opens the activity's composer with the address, and other
 * schemes and null requests are consumed without action.
 */
package app.core;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;

import java.util.HashSet;
import java.util.Locale;

import kotlin.text.StringsKt;
import me.velrator.friendstime.FtMailActivity;

import org.json.JSONObject;
import android.graphics.Typeface;

/** Handles link taps in mail bodies: http(s) links open a confirmation dialog, mailto links open the composer. */
public final class MailWebViewClient extends WebViewClient {
    public final FtMailActivity activity;
    /**
     * URL strings compared by exact toString match against the tapped link in
     * shouldOverrideUrlLoading.
     */
    public final HashSet allowedUrls;

    public MailWebViewClient(FtMailActivity activity, HashSet allowedUrls) {
        this.activity = activity;
        this.allowedUrls = allowedUrls;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // The posted runnables hold the view, so a null view skips scheduling.
        if (view != null) {
            // Re-measured at 0, 250, 800, 2000 and 4000 ms, so late images and fonts still count.
            long[] delays = {0, 250, 800, 2000, 4000};
            for (int i = 0; i < 5; i++) {
                long delay = delays[i];
                // Each runnable calls fitHeight, which copes with the view having been detached by
                // then.
                view.postDelayed(() -> fitHeight(view), delay);
            }
        }
    }

    /**
     * The mail body runs without script and scrolls with the page around it, so the WebView is
     * sized to its content: content height (CSS px) times the screen density.
     */
    public static void fitHeight(WebView view) {
        // Detached views are skipped because a delayed runnable may fire after the mail view is
        // gone.
        if (!view.isAttachedToWindow()) return;
        // For example, a content height of 500 CSS px at density 2.75 gives 1375 px; the cast
        // truncates.
        int height = (int) (view.getContentHeight() * view.getResources().getDisplayMetrics().density);
        android.view.ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Zero means not yet measured. An unchanged height skips setLayoutParams and the extra
        // layout pass it would request.
        if (height > 0 && lp != null && lp.height != height) {
            lp.height = height;
            view.setLayoutParams(lp);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        try {
            if (request != null) {
                Uri uri = request.getUrl();
                if (uri != null) {
                    String scheme = uri.getScheme();
                    String scheme2;
                    if (scheme != null) {
                        Locale locale = Locale.ROOT;
                        // Lowercasing with Locale.ROOT makes HTTPS or Mailto match and avoids
                        // locale-specific case rules.
                        scheme2 = ViewUtils.lowercase(locale, scheme, locale);
                    } else {
                        scheme2 = null;
                    }
                    // A missing scheme becomes empty, matches no branch, and the load is still
                    // consumed below.
                    if (scheme2 == null) {
                        scheme2 = "";
                    }
                    // The hash comparisons only pick a branch; equals then confirms the exact
                    // scheme.
                    int hashCode = scheme2.hashCode();
                    if (hashCode != -1081572750) {
                        if (hashCode != 3213448 ? hashCode == 99617003 && scheme2.equals("https") : scheme2.equals("http")) {
                            // Decides whether the dialog shows the warning line
                            boolean warn;
                            if (!allowedUrls.contains(uri.toString())) {
                                RegexPattern htmlTagPattern = FtMailActivity.HTML_TAG_PATTERN;
                                String host = uri.getHost();
                                String host2 = host == null ? "" : host;
                                Locale locale = Locale.ROOT;
                                String lowerHost = ViewUtils.lowercase(locale, host2, locale);
                                if (lowerHost.length() != 0) {
                                    String ui = uri.getUserInfo();
                                    if ((ui == null || ui.length() == 0) && !StringsKt.contains(lowerHost, "", false)
                                            && !ViewUtils.areEqual("", lowerHost) && !StringsKt.startsWith(lowerHost, "[", false)) {
                                        warn = false;
                                    } else {
                                        warn = true;
                                    }
                                } else {
                                    warn = true;
                                }
                            } else {
                                warn = true;
                            }
                            RegexPattern htmlTagPattern2 = FtMailActivity.HTML_TAG_PATTERN;
                            LinearLayout body = new LinearLayout(activity);
                            body.setOrientation(LinearLayout.VERTICAL);
                            body.setPadding(activity.dp(20), activity.dp(8), activity.dp(20), 0);
                            String string = activity.getString(2131954175);
                            string.getClass();
                            FtMailActivity.addTextView(activity, string, body, 2);
                            String str = uri.getHost();
                            FtMailActivity.addTextView(activity, str != null ? str : "", body, 4);
                            String url = uri.toString();
                            url.getClass();
                            // For example, a 1000-character URL shows its first 600; the text can
                            // be selected for copying.
                            FtMailActivity.addTextView(activity, StringsKt.take(url, 600), body, 2).setTextIsSelectable(true);
                            if (warn) {
                                String string2 = activity.getString(2131954178);
                                string2.getClass();
                                TextView warn2 = FtMailActivity.addTextView(activity, string2, body, 6);
                                warn2.setTextColor(ContextCompat.getColor(activity, 2131099696));
                                warn2.setTypeface(warn2.getTypeface(), Typeface.BOLD);
                            }
                            // The holder exists before the dialog so the copy button's listener
                            // can reach it; its value is set once showDialog returns.
                            final ResultHolder2 dialog = new ResultHolder2();
                            String string3 = activity.getString(2131954174);
                            string3.getClass();
                            MaterialButton copy = new MaterialButton(activity, null, 2130969180);
                            copy.setText(string3);
                            // 48 dp rounded to pixels; for example, density 2.0 gives 96 px.
                            copy.setMinimumHeight((int) (48.0f * activity.getResources().getDisplayMetrics().density + 0.5f));
                            copy.setOnClickListener(new ActionClickListener13(dialog, activity, uri, 8));
                            body.addView(copy, activity.marginParams(8));
                            String string4 = activity.getString(2131954177);
                            string4.getClass();
                            ScrollView sv = new ScrollView(activity);
                            sv.addView(body);
                            String string5 = activity.getString(2131954176);
                            string5.getClass();
                            dialog.value = DialogFactory.showDialog(activity, string4, sv, null, string5, activity.getString(2131954104), null, false, null,
                                    new ResultHandler2(activity, uri, 26), 968);
                            // Returning true keeps the WebView from loading the link itself.
                            return true;
                        }
                    } else if (scheme2.equals("mailto")) {
                        JSONObject fields = new JSONObject();
                        String part = uri.getSchemeSpecificPart();
                        // Only the part before ? is kept, so query parameters such as subject are
                        // dropped.
                        JSONObject prefill = fields.put("", StringUtils.substringBefore(part != null ? part : "", '?'));
                        prefill.getClass();
                        RegexPattern htmlTagPattern = FtMailActivity.HTML_TAG_PATTERN;
                        activity.showCompose(prefill);
                    }
                }
            }
            // Every path that reaches here also returns true, so each request handled here is kept
            // from loading in the WebView.
            return true;
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the same throwable unchanged, whether it is checked or not.
            throw sneakyThrow(thrown);
        }
    }

    /** Rethrows any throwable, checked ones included, without wrapping it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
