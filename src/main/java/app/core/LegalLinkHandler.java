/*
 * Handles three kinds of callbacks from the legal document screen, chosen by the mode set at
 * construction, and returns the unit value from every branch. Mode 0 takes a tapped link string. A
 * "#" link scrolls within the page. A community.example link to the legal index opens the overview
 * screen, and a link to one legal document opens it, or scrolls if that document is already shown.
 * Other community links go to UrlRouter. Any remaining http, https, mailto or tel link goes to an
 * external intent. Mode 1 runs a search for the given query, and any other mode hands a loaded
 * result to the activity on the UI thread.
 */
package app.core;

import ft.ChatRunnable;
import android.content.Intent;
import android.net.Uri;

import androidx.core.widget.NestedScrollView;

import java.util.Locale;
import java.util.Map;
import kotlin.text.StringsKt;

import me.velrator.friendstime.LegalActivity;
import me.velrator.friendstime.LegalDocActivity;
import me.velrator.friendstime.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Callbacks of the legal document screen: mode 0 opens a tapped link, mode 1 runs a search,
 * any other mode applies a loaded result on the UI thread.
 */
public final class LegalLinkHandler implements ValueTransform {
    /**
     * Chooses the branch in invoke: 0 handles links, 1 handles searches, and any other value
     * handles loaded results.
     */
    public final int mode;
    public final LegalDocActivity activity;

    public LegalLinkHandler(LegalDocActivity legalDocActivity, int i) {
        this.mode = i;
        this.activity = legalDocActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        UnitValue unit = UnitValue.INSTANCE;
        LegalDocActivity legalDocActivity = this.activity;
        switch (mode) {
            case 0:
                String str = (String) obj;
                float[] textScales = LegalDocActivity.TEXT_SCALES;
                // Fails fast with a NullPointerException on a null link; the catch below then
                // shows the link error banner.
                str.getClass();
                try {
                    if (StringsKt.startsWith(str, "#", false)) {
                        // Anchor inside the current document
                        legalDocActivity.scrollToBlock(str.substring(1));
                    } else {
                        Uri uri = Uri.parse(str);
                        String scheme = uri.getScheme();
                        // Lower-cased with Locale.ROOT, so "HTTPS" also matches; a link with no
                        // scheme, or with any scheme not listed, does nothing.
                        String lowerCase = scheme != null ? scheme.toLowerCase(Locale.ROOT) : null;
                        if (lowerCase != null) {
                            switch (lowerCase) {
                                case "http":
                                case "https":
                                    String host = uri.getHost();
                                    String lowerCase2 = host != null ? host.toLowerCase(Locale.ROOT) : null;
                                    if (lowerCase2 == null) {
                                        // A missing host becomes "", so the link never matches the
                                        // community host and goes to the external VIEW intent.
                                        lowerCase2 = "";
                                    }
                                    if (lowerCase2.equals("community.example") || lowerCase2.equals("www.community.example")) {
                                        String path = uri.getPath();
                                        if (path == null) {
                                            path = "";
                                        }
                                        // Links to the legal index open the overview screen
                                        int hashCode = path.hashCode();
                                        // Switches on the path's hash first, then confirms each
                                        // candidate with equals, so only the exact paths
                                        // "/legal/index.php", "/legal" and "/legal/" open the
                                        // overview screen.
                                        if (hashCode != -911959433) {
                                            if (hashCode != 1448421354) {
                                                if (hashCode == 1951389061 && path.equals("/legal/")) {
                                                    legalDocActivity.startActivity(new Intent(legalDocActivity, LegalActivity.class));
                                                    return unit;
                                                }
                                            } else if (path.equals("/legal")) {
                                                legalDocActivity.startActivity(new Intent(legalDocActivity, LegalActivity.class));
                                                return unit;
                                            }
                                        } else if (path.equals("/legal/index.php")) {
                                            legalDocActivity.startActivity(new Intent(legalDocActivity, LegalActivity.class));
                                            return unit;
                                        }
                                        if (StringsKt.startsWith(path, "/legal/", false)) {
                                            LazyValue lazyValue = LegalDocumentCache.memoryCache;
                                            // Takes the text after "/legal/", keeps the part
                                            // before any "/", then cuts it at "." through
                                            // StringUtils. For example, "/legal/terms/x" gives
                                            // "terms/x" and then "terms" before that last step.
                                            String afterPrefix = StringsKt.substringAfter(path, "/legal/", path);
                                            String docName = StringUtils.substringBefore(StringsKt.substringBefore(afterPrefix, "/", afterPrefix), ".");
                                            String sanitizeSlug = LegalDocumentCache.sanitizeSlug(docName);
                                            if (sanitizeSlug.equals("privacy")) {
                                                sanitizeSlug = "datenschutz";
                                            }
                                            String fragment = uri.getFragment();
                                            // Only a fragment that matches ANCHOR_PATTERN is
                                            // passed on as an anchor. From here on str holds that
                                            // anchor or null, not the original link.
                                            if (fragment != null && LegalDocActivity.ANCHOR_PATTERN.matches(fragment)) {
                                                str = fragment;
                                            } else {
                                                str = null;
                                            }
                                            // For example, "/legal/.php" or a name that sanitizes
                                            // to nothing leaves an empty slug, so the overview
                                            // screen opens instead of a document.
                                            if (sanitizeSlug.length() == 0) {
                                                legalDocActivity.startActivity(new Intent(legalDocActivity, LegalActivity.class));
                                                return unit;
                                            } else if (sanitizeSlug.equals(legalDocActivity.slug)) {
                                                // Same document: jump to the anchor or back to the top
                                                if (str != null) {
                                                    legalDocActivity.scrollToBlock(str);
                                                } else {
                                                    NestedScrollView nestedScrollView = legalDocActivity.scrollView;
                                                    if (nestedScrollView != null) {
                                                        nestedScrollView.smoothScrollTo(0, 0);
                                                    } else {
                                                        // The scroll view is expected to be set before any
                                                        // link can be tapped; if it is not, this throws.
                                                        Intrinsics.throwUninitializedPropertyAccessException("scroll");
                                                        throw null;
                                                    }
                                                }
                                                return unit;
                                            } else {
                                                Map docs = LegalUtils.titleResIds;
                                                // Opens the other document with the checked anchor,
                                                // or null, as its last argument.
                                                LegalUtils.openDoc(legalDocActivity, sanitizeSlug, null, null, str);
                                                return unit;
                                            }
                                        } else if (UrlRouter.routeUrl(legalDocActivity, str)) {
                                            return unit;
                                        }
                                    }
                                    // Also reached for community links that no case above handled,
                                    // so these open outside the app.
                                    legalDocActivity.startActivity(new Intent("android.intent.action.VIEW", uri));
                                    break;
                                case "mailto":
                                    legalDocActivity.startActivity(new Intent("android.intent.action.SENDTO", uri));
                                    break;
                                case "tel":
                                    legalDocActivity.startActivity(new Intent("android.intent.action.DIAL", uri));
                                    break;
                            }
                        }
                    }
                } catch (Exception e) {
                    String string = legalDocActivity.getString(R.string.legal_error_link);
                    string.getClass();
                    MessageBanner.showError(legalDocActivity, string);
                }
                return unit;
            case 1:
                String query = (String) obj;
                float[] textScales2 = LegalDocActivity.TEXT_SCALES;
                query.getClass();
                // The second argument is always true when a search is started from here.
                legalDocActivity.search(query, true);
                return unit;
            default:
                LegalDocResult cachedResult2 = (LegalDocResult) obj;
                float[] textScales3 = LegalDocActivity.TEXT_SCALES;
                cachedResult2.getClass();
                // The loaded result is applied through a ChatRunnable with code 23, posted to the
                // UI thread.
                legalDocActivity.runOnUiThread(new ChatRunnable(legalDocActivity, cachedResult2, 23));
                return unit;
        }
    }
}
