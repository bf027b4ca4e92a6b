/*
 * Handles links and page loads in the mail WebView. After a page finishes it re-runs the height
 * fit a few times. Every link tap is intercepted. http and https links open a dialog that shows
 * the host and the full URL, with a warning when the host looks doubtful. mailto links open the
 * compose screen with the address filled in. Any other scheme is swallowed.
 */
package app.ui;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.HashSet;
import java.util.Locale;

import me.velrator.friendstime.FtMailActivity;

import org.json.JSONException;
import org.json.JSONObject;
import app.core.StringUtils;

public final class MailWebViewClient extends WebViewClient {
    public final FtMailActivity activity;
    public final HashSet allowedUrls;

    public MailWebViewClient(FtMailActivity ftMailActivity, HashSet hashSet) {
        this.activity = ftMailActivity;
        this.allowedUrls = hashSet;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (webView != null) {
            // The height fit runs five times, from at once up to about 4 s after load, so the last
            // run measures the page after later content has changed its size.
            long[] delays = {0, 250, 800, 2000, 4000};
            for (int i = 0; i < 5; i++) {
                long d = delays[i];
                webView.postDelayed(() -> app.core.MailWebViewClient.fitHeight(webView), d);
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
        Uri url = null;
        String scheme = (request == null || (url = request.getUrl()) == null) ? null : url.getScheme();
        String lowerScheme = scheme == null ? "" : AppUtils2.toLowerCaseLocale(Locale.ROOT, scheme, Locale.ROOT);
        // Each hash test is followed by an equals check on the same string, so this acts as a
        // switch on the lower-cased scheme (mailto, http, https). A missing request, URL or scheme
        // gives an empty string, matches nothing and ends at the final return true, so the WebView
        // never loads it.
        int schemeHash = lowerScheme.hashCode();
        if (schemeHash != -1081572750) {
            if (schemeHash != 3213448) {
                if (schemeHash == 99617003 && lowerScheme.equals("https")) {
                    boolean suspicious = false;
                    if (!this.allowedUrls.contains(url.toString())) {
                        String host = url.getHost();
                        host = (host == null ? "" : host);
                        // The host is lower-cased with Locale.ROOT so the checks below do not
                        // depend on the device language.
                        String lowerHost = AppUtils2.toLowerCaseLocale(Locale.ROOT, host, Locale.ROOT);
                        String userInfo;
                        if (lowerHost.length() == 0) {
                            suspicious = true;
                        } else if ((userInfo = url.getUserInfo()) != null && userInfo.length() != 0) {
                            suspicious = true;
                        } else {
                            suspicious = StringUtils.contains(lowerHost, "xn--", false) || AppUtils2.matchesRegex("^\\d{1,3}(\\.\\d{1,3}){3}$", lowerHost) || StringMatcher.startsWith(lowerHost, "[", false);
                        }
                    } else {
                        suspicious = true;
                    }
                    FtMailActivity mailActivity = this.activity;
                    LinearLayout layout = new LinearLayout(mailActivity);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    layout.setPadding(mailActivity.dp(20), mailActivity.dp(8), mailActivity.dp(20), 0);
                    FtMailActivity.addLabel(mailActivity, mailActivity.getString(2131954165), layout, 2);
                    String host2 = url.getHost();
                    FtMailActivity.addLabel(mailActivity, (host2 == null ? "" : host2), layout, 4);
                    String urlText = url.toString();
                    // The URL is shortened with a limit of 600 before it is shown, and the text
                    // stays selectable so the user can copy it.
                    FtMailActivity.addLabel(mailActivity, StringUtils.truncate(600, urlText), layout, 2).setTextIsSelectable(true);
                    if (suspicious) {
                        TextView textView = FtMailActivity.addLabel(mailActivity, mailActivity.getString(2131954168), layout, 6);
                        textView.setTextColor(ContextCompat.getColor(mailActivity, 2131099696));
                        // Style 1 is Typeface.BOLD, so the warning line shows in bold and in the
                        // warning colour.
                        textView.setTypeface(textView.getTypeface(), 1);
                    }
                    // The negative button only closes the dialog. The positive and neutral buttons
                    // run MailLinkAction with kinds 0 and 1 on the same Uri. Returning true keeps
                    // the WebView itself from navigating.
                    new AlertDialogBuilder(mailActivity, 0).setTitle(2131954167).setView(layout).setNegativeButton(2131954094, null).setPositiveButton(2131954164, new MailLinkAction(mailActivity, url, 0)).setNeutralButton(2131954166, new MailLinkAction(mailActivity, url, 1)).show();
                    return true;
                }
            } else if (lowerScheme.equals("http")) {
                // Same host checks and the same dialog as the https branch, for plain http links.
                boolean suspicious = false;
                if (!this.allowedUrls.contains(url.toString())) {
                    String host = url.getHost();
                    host = (host == null ? "" : host);
                    String lowerHost = AppUtils2.toLowerCaseLocale(Locale.ROOT, host, Locale.ROOT);
                    String userInfo;
                    if (lowerHost.length() == 0) {
                        suspicious = true;
                    } else if ((userInfo = url.getUserInfo()) != null && userInfo.length() != 0) {
                        suspicious = true;
                    } else {
                        suspicious = StringUtils.contains(lowerHost, "xn--", false) || AppUtils2.matchesRegex("^\\d{1,3}(\\.\\d{1,3}){3}$", lowerHost) || StringMatcher.startsWith(lowerHost, "[", false);
                    }
                } else {
                    suspicious = true;
                }
                FtMailActivity mailActivity = this.activity;
                LinearLayout layout = new LinearLayout(mailActivity);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setPadding(mailActivity.dp(20), mailActivity.dp(8), mailActivity.dp(20), 0);
                FtMailActivity.addLabel(mailActivity, mailActivity.getString(2131954165), layout, 2);
                String host2 = url.getHost();
                FtMailActivity.addLabel(mailActivity, (host2 == null ? "" : host2), layout, 4);
                String urlText = url.toString();
                FtMailActivity.addLabel(mailActivity, StringUtils.truncate(600, urlText), layout, 2).setTextIsSelectable(true);
                if (suspicious) {
                    TextView textView = FtMailActivity.addLabel(mailActivity, mailActivity.getString(2131954168), layout, 6);
                    textView.setTextColor(ContextCompat.getColor(mailActivity, 2131099696));
                    textView.setTypeface(textView.getTypeface(), 1);
                }
                new AlertDialogBuilder(mailActivity, 0).setTitle(2131954167).setView(layout).setNegativeButton(2131954094, null).setPositiveButton(2131954164, new MailLinkAction(mailActivity, url, 0)).setNeutralButton(2131954166, new MailLinkAction(mailActivity, url, 1)).show();
                return true;
            }
        } else if (lowerScheme.equals("mailto")) {
            JSONObject mailData = new JSONObject();
            String schemeSpecificPart = url.getSchemeSpecificPart();
            try {
                // Only the part before the first '?' is used as the recipient, so for
                // mailto:X?subject=Y the "to" field is X and any query parameters are dropped.
                mailData.put("to", StringUtils.substringBefore((schemeSpecificPart == null ? "" : schemeSpecificPart), '?'));
            } catch (JSONException e) {
                // put with a string value and a fixed key should not raise JSONException. If it
                // does, the exception leaves unchanged; sneakyThrow throws it itself, so the throw
                // around the call never runs.
                throw MailWebViewClient.<RuntimeException>sneakyThrow(e);
            }
            this.activity.openCompose(mailData);
        }
        return true;
    }

    // Rethrows a checked exception without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure the cast to T does nothing at run time, so a checked exception
        // escapes without being declared or wrapped.
        throw (T) thrown;
    }
}
