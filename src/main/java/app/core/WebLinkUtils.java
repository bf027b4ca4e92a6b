/*
 * Static helpers for web links that share no state. They build a hidden round action button, test
 * whether a byte is a UTF-8 continuation byte, turn a link profile's JSON into a LinktreeInfo, and
 * accept a user-entered URL only when it is a well-formed http or https address. The parser and
 * the URL check both trim input and match schemes without regard to case.
 */
package app.core;

import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Locale;

import kotlin.text.StringsKt;
import org.json.JSONArray;
import org.json.JSONObject;
import android.view.View;

public abstract class WebLinkUtils {
    /**
     * The button starts GONE, so the caller must make it visible. Padding is 12 dp and elevation 8
     * dp, e.g. 36 px and 24 px at density 3. Shape 1 makes the background an oval, and clicks run
     * onClick through ActionClickListener8.
     */
    public static ImageButton createActionButton(ActionHost activity, String description, Action onClick) {
        float density = activity.getResources().getDisplayMetrics().density;
        ImageButton imageButton = new ImageButton(activity);
        imageButton.setImageResource(android.R.drawable.ic_menu_rotate);
        imageButton.setColorFilter(ContextCompat.getColor(activity, 2131099819), PorterDuff.Mode.SRC_IN);
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(1);
        gradientDrawable.setColor(-1728053248);
        imageButton.setBackground(gradientDrawable);
        imageButton.setContentDescription(description);
        int i = (int) (12 * density);
        imageButton.setPadding(i, i, i, i);
        imageButton.setVisibility(View.GONE);
        imageButton.setOnClickListener(new ActionClickListener8(20, onClick));
        imageButton.setElevation(density * 8.0f);
        return imageButton;
    }

    public static boolean isNotContinuationByte(byte b) {
        // Java bytes are signed, so UTF-8 continuation bytes 0x80 to 0xBF are −128 to −65, and any
        // value above −65 lies outside that range. For example, 'A' (65) and 0xC3 (−61) return
        // true, while 0x80 (−128) returns false.
        return b > -65;
    }

    public static LinktreeInfo parseProfileLinks(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        // A missing, blank or non-http(s) profile url rejects the whole profile with null.
        String profileUrl = StringsKt.trim(jSONObject.optString("url")).toString();
        if (StringUtils.isBlank(profileUrl) || !StringsKt.startsWith(profileUrl, "https://", true)
                && !StringsKt.startsWith(profileUrl, "http://", true)) {
            return null;
        }
        JSONArray links = jSONObject.optJSONArray("links");
        ArrayList list = new ArrayList();
        if (links != null) {
            int length = links.length();
            int i = 0;
            // At most five links are kept: the scan stops once five valid ones are collected.
            // Entries that are not objects or fail the URL check are skipped and do not count
            // toward the five.
            while (i < length && list.size() < 5) {
                JSONObject optJSONObject = links.optJSONObject(i);
                if (optJSONObject != null) {
                    String linkUrl = StringsKt.trim(optJSONObject.optString("url")).toString();
                    // web links must be non-blank http(s); mailto links are taken as they are
                    if (!StringUtils.isBlank(linkUrl)
                            && (StringsKt.startsWith(linkUrl, "https://", true) || StringsKt.startsWith(linkUrl, "http://", true))
                            || StringsKt.startsWith(linkUrl, "mailto:", true)) {
                        String title = StringsKt.trim(optJSONObject.optString("title")).toString();
                        // An empty title, or the literal text null that optString yields for a
                        // JSON null, falls back to the link's URL as its label.
                        if (title.length() <= 0 || title.equals("null")) {
                            title = null;
                        }
                        list.add(new ProfileLink(title != null ? title : linkUrl, linkUrl));
                    }
                }
                i++;
            }
        }
        JSONObject imprint = jSONObject.optJSONObject("imprint");
        String str = null;
        if (imprint != null) {
            String optString2 = imprint.optString("url");
            if (optString2 != null) {
                str = StringsKt.trim(optString2).toString();
                if (StringUtils.isBlank(str) || !StringsKt.startsWith(str, "https://", true)
                        && !StringsKt.startsWith(str, "http://", true)) {
                    str = null;
                }
            }
        }
        // A missing or rejected imprint URL becomes an empty string, and so does a missing
        // top-level title or one that reads literally null.
        String str3 = str == null ? "" : str;
        String optString3 = jSONObject.optString("title");
        String str4 = StringsKt.trim(optString3).toString();
        if (Intrinsics.areEqual(str4, "null")) {
            str4 = null;
        }
        String str5 = str4 == null ? "" : str4;
        // links_total defaults to the number of links kept. Eight links with no links_total give
        // 5, while a stated total of 8 is kept even though only five entries were parsed.
        int i2 = jSONObject.optInt("links_total", list.size());
        // The imprint is enabled only when its enabled flag is set and its URL was accepted, so a
        // true flag with a bad URL still gives false.
        boolean z = imprint != null && imprint.optBoolean("enabled", false) && str3.length() > 0;
        boolean z2 = imprint != null && imprint.optBoolean("via_friendstime", false);
        boolean z3 = jSONObject.optBoolean("is_own", false);
        String optString4 = jSONObject.optString("state", "live");
        String str6 = StringsKt.trim(optString4).toString();
        return new LinktreeInfo(profileUrl, str5, list, i2, z, z2, str3, z3, str6.length() == 0 ? "live" : str6);
    }

    public static final Pair2 pairOf(Object obj, Object obj2) {
        return new Pair2(obj, obj2);
    }

    public static String sanitizeUrl(String str) {
        String inputUrl = str != null ? StringsKt.trim(str).toString() : null;
        if (inputUrl == null) {
            inputUrl = "";
        }
        // Empty or null input, and input over 500 characters after trimming, is rejected.
        if (inputUrl.length() == 0 || inputUrl.length() > 500) {
            return null;
        }
        // reject whitespace, control, markup-sensitive, zero-width and bidi characters
        for (int i = 0; i < inputUrl.length(); i++) {
            char charAt = inputUrl.charAt(i);
            // Besides whitespace and control characters, this rejects the quote, angle-bracket and
            // brace set in the literal, U+200B–U+200F (zero-width and direction marks),
            // U+202A–U+202E (embeddings and overrides), U+2066–U+2069 (isolates) and U+FEFF.
            if (AppUtils5.isWhitespace(charAt) || charAt < ' ' || charAt == 127 || StringsKt.contains("<>\"'`\\{}|^", charAt, false)
                    || '\u200b' <= charAt && charAt < '\u2010' || '\u202a' <= charAt && charAt < '\u202f'
                    || '\u2066' <= charAt && charAt < '\u206a' || charAt == '\ufeff') {
                return null;
            }
        }
        if (!StringsKt.startsWith(inputUrl, "http://", true) && !StringsKt.startsWith(inputUrl, "https://", true)) {
            return null;
        }
        try {
            Uri uriParse = Uri.parse(inputUrl);
            String scheme = uriParse.getScheme();
            String lowerCase = scheme != null ? scheme.toLowerCase(Locale.ROOT) : null;
            String host = uriParse.getHost();
            if (host == null) {
                host = "";
            }
            if ((!Intrinsics.areEqual(lowerCase, "http") && !Intrinsics.areEqual(lowerCase, "https")) || !StringsKt.contains(host, '.', false)) {
                return null;
            }
            String userInfo = uriParse.getUserInfo();
            if (userInfo != null && userInfo.length() != 0) {
                return null;
            }
            // The trimmed input is returned as it is, not rebuilt from the parsed Uri; any parsing
            // error yields null.
            return inputUrl;
        } catch (Throwable unused) {
        }
        return null;
    }
}
