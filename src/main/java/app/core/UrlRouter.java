/*
 * Routes links into the app. routeUrl parses a URL, sends links from other hosts or with malformed
 * characters to openFallback, and then tests the path against a long chain of prefixes and exact
 * paths. A match starts a native screen, passing ids taken from query parameters or from the last
 * path segment. When no branch returns, or an activity start throws, the link opens in a Custom
 * Tab, and failures there reach openFallback; own-host pages can also be shown in AppWebActivity
 * through openInWebView. routeFromSplash handles only the account flows, while usernames and
 * shared stories are resolved asynchronously over HTTP with the stored session token.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import androidx.browser.customtabs.CustomTabsIntent;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AccountDataActivity;
import me.velrator.friendstime.AchievementsActivity;
import me.velrator.friendstime.AdminWebActivity;
import me.velrator.friendstime.AdsListActivity;
import me.velrator.friendstime.AppWebActivity;
import me.velrator.friendstime.AppealActivity;
import me.velrator.friendstime.AvatarFrameStudioActivity;
import me.velrator.friendstime.BlogDetailActivity;
import me.velrator.friendstime.BlogListActivity;
import me.velrator.friendstime.BreathingActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.CloseFriendsActivity;
import me.velrator.friendstime.CollageActivity;
import me.velrator.friendstime.ConstellationActivity;
import me.velrator.friendstime.CreatorStudioActivity;
import me.velrator.friendstime.DecoyActivity;
import me.velrator.friendstime.DsaReportActivity;
import me.velrator.friendstime.EinladenActivity;
import me.velrator.friendstime.EventDetailActivity;
import me.velrator.friendstime.FollowedHashtagsActivity;
import me.velrator.friendstime.ForgotPasswordActivity;
import me.velrator.friendstime.FriendInviteActivity;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.GradientAccentActivity;
import me.velrator.friendstime.GroundingActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.HashtagDetailActivity;
import me.velrator.friendstime.HelpSupportActivity;
import me.velrator.friendstime.ImpulsActivity;
import me.velrator.friendstime.InsightsActivity;
import me.velrator.friendstime.JournalActivity;
import me.velrator.friendstime.LegalActivity;
import me.velrator.friendstime.LegalDocActivity;
import me.velrator.friendstime.LexikonActivity;
import me.velrator.friendstime.LexikonTermActivity;
import me.velrator.friendstime.LiveClipActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.MarketplaceDetailActivity;
import me.velrator.friendstime.MarketplaceListActivity;
import me.velrator.friendstime.MetadataShieldActivity;
import me.velrator.friendstime.MomentsActivity;
import me.velrator.friendstime.MoodCalendarActivity;
import me.velrator.friendstime.MyDataActivity;
import me.velrator.friendstime.NameplateStudioActivity;
import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.PermissionsCockpitActivity;
import me.velrator.friendstime.PlaceMomentsActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.PresseActivity;
import me.velrator.friendstime.PrivacyCenterActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.RegisterActivity;
import me.velrator.friendstime.RoomDetailActivity;
import me.velrator.friendstime.RouletteActivity;
import me.velrator.friendstime.SchriftzauberActivity;
import me.velrator.friendstime.SplashActivity;
import me.velrator.friendstime.StoriesFeedActivity;
import me.velrator.friendstime.SupportTicketActivity;
import me.velrator.friendstime.TourActivity;
import me.velrator.friendstime.WalletActivity;
import me.velrator.friendstime.WikiActivity;
import me.velrator.friendstime.WikiArticleActivity;
import me.velrator.friendstime.WohlbefindenActivity;
import me.velrator.friendstime.WorkspaceActivity;
import me.velrator.friendstime.ZeitkapselActivity;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import app.ui.AppUtils2;
import kotlin.collections.CollectionsKt;
import kotlin.collections.ArraysKt;

/**
 * Deep-Link-Router: leitet Links auf native Activities um; unbekannte Pfade öffnen im Custom Tab.
 */
public abstract class UrlRouter {

    // Erlaubte Admin-Seitennamen (optional mit .php).
    public static final RegexPattern PAGE_PATTERN = new RegexPattern("^[A-Za-z0-9_-]{1,64}(\\.php)?$");

    // Referral-Code bei der Registrierung.
    public static final RegexPattern SLUG_PATTERN = new RegexPattern("^[A-Za-z0-9_-]{1,64}$");

    // Ein-Segment-Pfad, der ein Benutzername sein kann (2-32 Zeichen).
    public static final RegexPattern PROFILE_PATH_PATTERN =
            new RegexPattern("^/[A-Za-z0-9][A-Za-z0-9._-]{1,31}/?$");

    // Reservierte Ein-Segment-Pfade, die nie als Benutzername gelten.
    public static final Set<String> RESERVED_NAMES = ArraysKt.toSet(
            new String[]{
                    "admin", "ajax", "assets", "uploads", "upload", "api", "legal",
                    "lexikon", "themen", "social", "blog", "live",
                    "login", "register", "logout",
                    "sitemap", "robots", "static",
                    "img", "images", "css", "js",
                    "downloads", "turn1", "cron", "includes", "vendor", "media",
                    "u", "p", "s", "g", "e", "m", "go", "app", "apps",
                    "shop", "presse", "hilfe", "help", "faq", "kontakt",
                    "contact", "impressum", "datenschutz", "privacy", "terms",
                    "agb", "about", "settings", "search", "feed", "home", "index",
                    "sicherheit", "einspruch", "melden", "videotime",
                    "wallet", "premium", "marketplace"
            }
    );

    /**
     * Wandelt http:// in https:// um.
     */
    public static String upgradeToHttps(Uri uri) {
        // The scheme comparison ignores case, so "HTTP" is upgraded too. Any other scheme,
        // including a null scheme, leaves the URI untouched, and the method simply returns it as a
        // string.
        if (StringsKt.equals(uri.getScheme(), "http", true)) {
            uri = uri.buildUpon().scheme("https").build();
        }
        String uri2 = uri.toString();
        return uri2;
    }

    /**
     * Opens a URL with a plain VIEW intent outside the router. It returns true as soon as
     * startActivity returns without throwing, so true means only that the intent was dispatched.
     * openFallback uses it as its last step when the URL has no extractable host, and it calls no
     * routing method itself.
     */
    public static boolean openExternal(Context ctx, String url) {
        try {
            // Uri.parse does not validate its input, so a malformed string still reaches
            // startActivity. Any exception that follows, such as no activity resolving the intent,
            // is caught below and becomes false.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            intent.addFlags(268435456);
            // Wenn möglich einen App-fremden View-Handler (Browser) verwenden, nicht die App selbst.
            String fremdApp = findExternalBrowserPackage(ctx);
            if (fremdApp != null) {
                intent.setPackage(fremdApp);
            }
            // startActivity throws when nothing can handle the intent. The catch turns that into
            // false instead of letting it reach the caller.
            ctx.startActivity(intent);
            return true;
        } catch (Exception e) {
            // Only Exception is caught here, so an Error thrown during the start still propagates
            // to the caller.
            return false;
        }
    }

    /**
     * Liefert das Paket des ersten View-Handlers für https-Links, der nicht die eigene App ist,
     * oder null, wenn es keinen gibt.
     */
    public static String findExternalBrowserPackage(Context ctx) {
        // Every step of the lookup sits inside one try, so any failure from the package manager
        // yields null, which callers treat as having no browser preference.
        try {
            // The fixed https probe URL is never opened. It only serves to ask the package manager
            // which apps handle an ordinary web link.
            Intent probe = new Intent("android.intent.action.VIEW", Uri.parse("https://www.example.com"));
            String ownPackage = ctx.getPackageName();
            PackageManager pm = ctx.getPackageManager();
            // queryIntentActivities with flags 0 lists the matching activities in the package
            // manager's order. The first package in that order that differs from this app wins, so
            // the result depends on that order rather than on any choice made here.
            Iterable<ResolveInfo> matches =
                    pm.queryIntentActivities(probe, 0);
            // collectionSizeOrDefault yields the size when matches is a Collection and 10
            // otherwise. It only sizes the list up front and has no effect on the result.
            java.util.List<String> packageOrder = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(matches, 10));
            // Names are collected first and scanned afterwards. An app with several matching
            // activities appears more than once, which is harmless because only the first name
            // that differs from this app is returned.
            for (ResolveInfo match : matches) {
                packageOrder.add(match.activityInfo.packageName);
            }
            for (String pkg : packageOrder) {
                // areEqual is a null-safe equality check. A null packageName would count as
                // different and be returned as null, which callers handle the same way as having
                // no external handler.
                if (!kotlin.jvm.internal.Intrinsics.areEqual(pkg, ownPackage)) {
                    return pkg;
                }
            }
            // Reached when the only handlers belong to this app or when there are no handlers at
            // all.
            return null;
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * Builds, but does not start, an intent for MainActivity that carries the tab to show in the
     * "open_fragment" extra. The router passes "messages", "friends", "events", "notifications",
     * "search" and "live", and MainActivity must recognise these keys. Callers start the returned
     * intent with their own context.
     */
    public static android.content.Intent buildFragmentIntent(Context ctx, String fragment) {
        android.content.Intent intent = new android.content.Intent(ctx, MainActivity.class);
        intent.addFlags(603979776);
        intent.putExtra("open_fragment", fragment);
        return intent;
    }

    /**
     * Login-Prüfung: Token vorhanden und Nutzer-ID größer 0.
     */
    public static boolean isLoggedIn(Context ctx) {
        // Any exception from SessionManager is caught and counts as logged out, so routing
        // branches can call this without their own try.
        try {
            SessionManager sm = new SessionManager(ctx);
            String token = sm.getToken();
            // All three conditions must hold: the token is non-null, it is not only whitespace,
            // and the user id is positive. For example, token "abc" with user id 0 gives false,
            // and so does a token of two spaces with user id 5.
            return token != null && !StringsKt.isBlank(token) && sm.getUserId() > 0;
        } catch (Throwable ignored) {
            return false;
        }
    }

    /**
     * Prüft ob ein Pfad wie ein Username aussieht (/{username}) und weder ein reservierter Pfad
     * noch eine Datei ist.
     */
    public static boolean isUsernamePath(String path) {
        // First gate is PROFILE_PATH_PATTERN: a single segment with an alphanumeric first
        // character, 2 to 32 characters in total, and an optional trailing slash. "/anna/" passes,
        // while "/a" (too short) and "/anna/x" (two segments) fail.
        if (!PROFILE_PATH_PATTERN.matches(path)) return false;

        // trim with '/' strips leading and trailing slashes, so "/anna/" becomes "anna". The
        // pattern above allows at most one slash on each side.
        String name = StringsKt.trim(path, '/');

        // A name that contains a dot is rejected only if it ends in one of the listed file
        // extensions. "favicon.ico" is refused, while "max.mueller" still counts as a username
        // because only the end of the name is checked.
        if (StringsKt.contains(name, '.', false)
                && Pattern.compile("\\.(php|html?|txt|xml|json|js|css|png|jpe?g|gif|webp|svg|ico|pdf|zip|apk)$", 66).matcher(name).find())
            return false;

        // Reserved names are compared in lowercase with Locale.ROOT, so "/Admin" and "/ADMIN" are
        // excluded like "/admin". Locale.ROOT keeps the lowercasing independent of the device
        // language.
        String lc = name.toLowerCase(Locale.ROOT);
        return !RESERVED_NAMES.contains(lc);
    }

    /**
     * Router-Einstiegspunkt: prüft URL und routet intern.
     *
     * @return true wenn URL gehandelt wurde, false bei leerer URL
     */
    public static boolean routeUrl(Context ctx, String url) {
        // A null or blank URL returns false without opening anything. All other paths either open
        // something or report the result of a fallback.
        if (url == null || StringUtils.isBlank(url)) return false;

        Uri uri;
        try {
            uri = Uri.parse(url);
        } catch (Exception deepLinkProblem) {
            // The raw string is handed to openFallback, which decides by host whether to ask for
            // confirmation or to open the URL externally.
            return openFallback(ctx, url);
        }

        String host = uri.getHost();
        // The host is compared in lowercase. A URI without a host, such as a bare path or a custom
        // scheme without an authority, gets "" here, skips both host checks below and is routed by
        // its path alone.
        String hostLower = host != null ? host.toLowerCase(Locale.ROOT) : "";
        String rawPath = uri.getPath();
        // A null path is treated as the root, so such a link opens MainActivity.
        String path = rawPath != null ? rawPath : "/";

        // Fremde Hosts gehen an den Fallback.
        if (hostLower.length() > 0 && !kotlin.jvm.internal.Intrinsics.areEqual(hostLower, "community.example") && !kotlin.jvm.internal.Intrinsics.areEqual(hostLower, "www.community.example") && !StringsKt.endsWith(hostLower, ".community.example", false)) {
            // Admits the bare domain, its www form and any subdomain. A host that merely ends in
            // the domain name, without the dot in front, fails the suffix test and goes to the
            // fallback.
            return openFallback(ctx, url);
        }

        // Links mit Backslash, Steuerzeichen oder Userinfo werden nicht intern geroutet.
        if (hostLower.length() > 0) {
            // The scan runs over the raw url string, not over the parsed parts, so a backslash or
            // control character anywhere, including the query or fragment, marks the link as
            // unclean.
            int i = 0;
            boolean cleanString = true;
            // The scan stops at the first backslash, DEL (127), or character for which Intrinsics.compare(ci,
            // 32) is negative. Any of these marks the URL as not clean.
            while (i < url.length()) {
                char ci = url.charAt(i);
                if (ci == '\\' || kotlin.jvm.internal.Intrinsics.compare(ci, 32) < 0 || ci == 127) {
                    cleanString = false;
                    break;
                }
                i++;
            }
            // A userinfo part (text before an @ in front of the host) marks the link unclean in
            // the same way as a backslash.
            cleanString = cleanString && uri.getUserInfo() == null;
            if (!UrlValidator.isTrustedUrl(url) && (!cleanString || !StringsKt.equals(uri.getScheme(), "http", true))) {
                return openFallback(ctx, url);
            }
        }

        // This try covers every path branch. A Throwable from starting an activity that no branch
        // catches itself ends in the catch at the end and opens the link in the Custom Tab.
        try {
            // The root or an empty path brings up MainActivity with no extras and ignores any
            // query.
            if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/") || path.length() == 0) {
                ctx.startActivity(new Intent(ctx, MainActivity.class).addFlags(67108864));
                return true;
            }

            // This is a prefix test, so "/wallet", "/wallet.php" and "/wallet/x" all open
            // WalletActivity with no extras. Because it comes before every other path test, no
            // wallet path reaches the chain below.
            if (StringsKt.startsWith(path, "/wallet", false)) {
                ctx.startActivity(new Intent(ctx, WalletActivity.class));
                return true;
            }

            if (StringsKt.startsWith(path, "/legal/", false)) {
                // The slug is the first segment after "/legal/", cut at its first dot. For
                // "/legal/datenschutz.php/x" this gives "datenschutz.php" and then "datenschutz".
                // A bare "/legal/" still opens LegalDocActivity, with an empty slug.
                String slug = StringUtils.substringBefore(StringUtils.substringBefore(StringsKt.removePrefix(path, "/legal/"), "/"), ".");
                Intent i = new Intent(ctx, LegalDocActivity.class);
                i.putExtra("slug", slug);
                // The title comes from titleForSlug. The web_url is rebuilt from the slug alone,
                // so the host, query and extra segments of the incoming link are not passed on.
                i.putExtra("title", titleForSlug(ctx, slug));
                i.putExtra("web_url", "https://community.example/legal/" + slug + ".php");
                ctx.startActivity(i);
                return true;
            }

            // Exact match on "/legal". "/legal/" with a trailing slash has already been taken by
            // the prefix branch above.
            if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/legal")) {
                ctx.startActivity(new Intent(ctx, LegalActivity.class));
                return true;
            }

            // The two script names and the "/post/" form share one id search: post_id, then id,
            // then the last path segment.
            if (StringsKt.startsWith(path, "/post_view", false) || StringsKt.startsWith(path, "/post.php", false) || StringsKt.startsWith(path, "/post/", false)) {
                String postParam = uri.getQueryParameter("post_id");
                // A parameter that is present and parses ends the search even when its value is 0
                // or negative, and the positive check below then rejects it. For example,
                // "?post_id=0&id=5" opens nothing here and falls through to the Custom Tab. The
                // same rule applies to every id chain in this method.
                Integer postId = postParam != null ? NumberParser.parseDecimalInt(postParam) : null;
                if (postId == null) {
                    String idParam = uri.getQueryParameter("id");
                    postId = idParam != null ? NumberParser.parseDecimalInt(idParam) : null;
                }
                if (postId == null) {
                    // The last-segment fallback turns "/post/123.html" into "123.html" and then
                    // "123". substringAfterLast returns the whole path when there is no slash,
                    // which cannot happen for a path that passed the prefix test.
                    postId = NumberParser.parseDecimalInt(StringUtils.substringBefore(StringsKt.substringAfterLast(path, '/', path), "."));
                }
                // Zero, negative or missing ids open nothing here. Control leaves the if chain and
                // reaches the Custom Tab at the end of the method.
                if (postId != null && postId.intValue() > 0) {
                    Intent i = new Intent(ctx, PostDetailActivity.class);
                    i.putExtra("post_id", postId.intValue());
                    ctx.startActivity(i);
                    return true;
                }
            } else if (StringsKt.startsWith(path, "/profil.php", false) || StringsKt.startsWith(path, "/profile.php", false) || StringsKt.startsWith(path, "/profile/", false) || StringsKt.startsWith(path, "/u/", false)) {
                // Profiles look for user_id, then id, and then the last path segment. The segment
                // step applies only to "/profile/" and "/u/" paths, so "/profile.php" without
                // either parameter stops after the query parameters.
                String userParam = uri.getQueryParameter("user_id");
                Integer userId = userParam != null ? NumberParser.parseDecimalInt(userParam) : null;
                if (userId == null) {
                    String idParam = uri.getQueryParameter("id");
                    userId = idParam != null ? NumberParser.parseDecimalInt(idParam) : null;
                }
                if (userId == null) {
                    // The variable holds the full path for the two path-style prefixes and null
                    // otherwise. Only a non-null value triggers the segment parse.
                    String pathWithoutLeadingSlash = (StringsKt.startsWith(path, "/profile/", false) || StringsKt.startsWith(path, "/u/", false)) ? path : null;
                    if (pathWithoutLeadingSlash != null) {
                        userId = NumberParser.parseDecimalInt(StringUtils.substringBefore(StringsKt.substringAfterLast(pathWithoutLeadingSlash, '/', pathWithoutLeadingSlash), "."));
                    }
                }
                // A positive numeric id opens ProfileActivity directly, and the name lookup below
                // is skipped.
                if (userId != null && userId.intValue() > 0) {
                    Intent i = new Intent(ctx, ProfileActivity.class);
                    i.putExtra("user_id", userId.intValue());
                    ctx.startActivity(i);
                    return true;
                }
                // Nur aus Buchstaben bestehender Slug: Profil über den Benutzernamen auflösen.
                if (StringsKt.startsWith(path, "/profile/", false) || StringsKt.startsWith(path, "/u/", false)) {
                    // For "/u/anna" the candidate is "anna". Because the path from getPath carries
                    // no query, the cut at "?" seldom changes anything, and the cut at "." removes
                    // a suffix such as ".html".
                    String slugCandidate = StringUtils.substringBefore(StringUtils.substringBefore(StringsKt.substringAfterLast(path, '/', path), "?"), ".");
                    if (!StringUtils.isBlank(slugCandidate)) {
                        boolean allLetters = true;
                        // Character.isLetter also accepts non-ASCII letters such as "ö". A single
                        // digit, underscore or dot, as in "anna_1", fails the test, and the link
                        // then falls through to the Custom Tab.
                        for (int j = 0; j < slugCandidate.length(); j++) {
                            if (!Character.isLetter(slugCandidate.charAt(j))) { allLetters = false; break; }
                        }
                        if (allLetters) {
                            // openProfileByUsername works asynchronously, so true is returned
                            // before the lookup finishes. It means the request was sent, not that
                            // the profile exists.
                            openProfileByUsername(ctx, slugCandidate);
                            return true;
                        }
                    }
                }
            } else if (StringsKt.startsWith(path, "/group_view.php", false) || StringsKt.startsWith(path, "/group_detail.php", false)) {
                // Groups look for group_id and then id. These script paths have no path-segment
                // fallback.
                String groupParam = uri.getQueryParameter("group_id");
                Integer groupId = groupParam != null ? NumberParser.parseDecimalInt(groupParam) : null;
                if (groupId == null) {
                    String idParam = uri.getQueryParameter("id");
                    groupId = idParam != null ? NumberParser.parseDecimalInt(idParam) : null;
                }
                if (groupId != null && groupId.intValue() > 0) {
                    Intent i = new Intent(ctx, GroupDetailActivity.class).putExtra("group_id", groupId.intValue());
                    // Einladungs-Token aus "?join=<Token>"; nur ein nicht-leerer Token wird weitergereicht.
                    String token = uri.getQueryParameter("join");
                    // A missing or blank join value is left out, so GroupDetailActivity receives
                    // join_token only when there is something to use.
                    if (token != null && !StringsKt.isBlank(token)) {
                        i.putExtra("join_token", token);
                    }
                    ctx.startActivity(i);
                    return true;
                }
            } else if (StringsKt.startsWith(path, "/page_view.php", false) || StringsKt.startsWith(path, "/page.php", false)) {
                // Pages look for page_id and then id, with no path-segment fallback.
                String pageParam = uri.getQueryParameter("page_id");
                Integer pageId = pageParam != null ? NumberParser.parseDecimalInt(pageParam) : null;
                if (pageId == null) {
                    String idParam = uri.getQueryParameter("id");
                    pageId = idParam != null ? NumberParser.parseDecimalInt(idParam) : null;
                }
                if (pageId != null && pageId.intValue() > 0) {
                    Intent i = new Intent(ctx, PageDetailActivity.class).putExtra("page_id", pageId.intValue());
                    ctx.startActivity(i);
                    return true;
                }
            } else if (StringsKt.startsWith(path, "/ws_join.php", false)) {
                // Token aus ?t= (64 Hex-Zeichen), Einladungs-ID aus ?i=.
                String t = uri.getQueryParameter("t");
                // The token starts as "" and is replaced only by a value of exactly 64 hex
                // characters. A 63-character value, or one with any other character, leaves it
                // empty.
                String token = "";
                if (t != null) {
                    Pattern tokenPattern = Pattern.compile("^[A-Fa-f0-9]{64}$");
                    if (tokenPattern.matcher(t).matches()) token = t;
                }
                String inviteParam = uri.getQueryParameter("i");
                Integer invitePid = inviteParam != null ? NumberParser.parseDecimalInt(inviteParam) : null;
                // A missing or unparsable "i" gives 0, which counts as no invitation.
                int inviteId = invitePid == null ? 0 : invitePid.intValue();

                // The workspace opens only when the link has a token or a positive invite id and
                // SessionManager.isLoggedIn reports a session. This check is separate from the
                // router's own isLoggedIn. Both extras are always set, possibly to "" and 0;
                // otherwise the link falls through to the Custom Tab.
                if ((token.length() > 0 || inviteId > 0) && new SessionManager(ctx).isLoggedIn()) {
                    ctx.startActivity(new Intent(ctx, WorkspaceActivity.class)
                            .putExtra("ws_token", token)
                            .putExtra("ws_invite_id", inviteId));
                    return true;
                }
            } else if (StringsKt.startsWith(path, "/room.php", false) || StringsKt.startsWith(path, "/room/", false)) {
                // Rooms check "id" before "room_id", which is the reverse of the order used by the
                // other branches.
                String roomParam = uri.getQueryParameter("id");
                Integer roomId = roomParam != null ? NumberParser.parseDecimalInt(roomParam) : null;
                if (roomId == null) {
                    String roomIdParam = uri.getQueryParameter("room_id");
                    roomId = roomIdParam != null ? NumberParser.parseDecimalInt(roomIdParam) : null;
                }
                if (roomId == null) {
                    // For "/room/42/chat", removePrefix gives "42/chat" and the cut at the first
                    // slash gives "42". For "/room.php" the prefix is not present, so the whole
                    // path is handed to the parser.
                    roomId = NumberParser.parseDecimalInt(StringUtils.substringBeforeChar(StringsKt.removePrefix(path, "/room/"), '/'));
                }
                if (roomId != null && roomId.intValue() > 0) {
                    Intent i = new Intent(ctx, RoomDetailActivity.class).putExtra("room_id", roomId.intValue());
                    ctx.startActivity(i);
                    return true;
                }
            } else if (StringsKt.startsWith(path, "/event_details.php", false) || StringsKt.startsWith(path, "/event_view.php", false) || StringsKt.startsWith(path, "/event_detail.php", false)) {
                // Event script paths look for event_id and then id. Without a positive id they
                // fall through to the Custom Tab rather than the event list.
                String eventParam = uri.getQueryParameter("event_id");
                Integer eventId = eventParam != null ? NumberParser.parseDecimalInt(eventParam) : null;
                if (eventId == null) {
                    String idParam = uri.getQueryParameter("id");
                    eventId = idParam != null ? NumberParser.parseDecimalInt(idParam) : null;
                }
                if (eventId != null && eventId.intValue() > 0) {
                    Intent i = new Intent(ctx, EventDetailActivity.class).putExtra("event_id", eventId.intValue());
                    ctx.startActivity(i);
                    return true;
                }
            } else if (StringsKt.startsWith(path, "/marketplace_post.php", false) || StringsKt.startsWith(path, "/marketplace_view.php", false)) {
                // Marketplace items look for item_id, post_id and id in that order. Whichever is
                // found first is passed on as "item_id".
                String miParam = uri.getQueryParameter("item_id");
                Integer mpId = miParam != null ? NumberParser.parseDecimalInt(miParam) : null;
                if (mpId == null) { String p = uri.getQueryParameter("post_id"); mpId = p != null ? NumberParser.parseDecimalInt(p) : null; }
                if (mpId == null) { String ip = uri.getQueryParameter("id"); mpId = ip != null ? NumberParser.parseDecimalInt(ip) : null; }
                if (mpId != null && mpId.intValue() > 0) {
                    Intent i = new Intent(ctx, MarketplaceDetailActivity.class).putExtra("item_id", mpId.intValue());
                    ctx.startActivity(i);
                    return true;
                }
            } else if (StringsKt.startsWith(path, "/messages.php", false) || kotlin.jvm.internal.Intrinsics.areEqual(path, "/messages")) {
                // Chat peers are looked up under five parameter names in a fixed order: chat,
                // with, user, user_id, id.
                String chatParam = uri.getQueryParameter("chat");
                Integer peerId = chatParam != null ? NumberParser.parseDecimalInt(chatParam) : null;
                if (peerId == null) { String wp = uri.getQueryParameter("with"); peerId = wp != null ? NumberParser.parseDecimalInt(wp) : null; }
                if (peerId == null) { String up = uri.getQueryParameter("user"); peerId = up != null ? NumberParser.parseDecimalInt(up) : null; }
                if (peerId == null) { String up = uri.getQueryParameter("user_id"); peerId = up != null ? NumberParser.parseDecimalInt(up) : null; }
                if (peerId == null) { String ip = uri.getQueryParameter("id"); peerId = ip != null ? NumberParser.parseDecimalInt(ip) : null; }
                if (peerId != null && peerId.intValue() > 0) {
                    Intent i = new Intent(ctx, ChatActivity.class);
                    i.putExtra("user_id", peerId.intValue());
                    // ChatActivity receives only the peer id from the link. The display name is
                    // the fixed text "Chat", and username and picture are empty.
                    i.putExtra("display_name", "Chat");
                    i.putExtra("username", "");
                    i.putExtra("profile_pic", "");
                    ctx.startActivity(i);
                    return true;
                }
                // Without a positive peer id, the messages tab of MainActivity opens, so this
                // branch opens something whenever the start succeeds.
                ctx.startActivity(buildFragmentIntent(ctx, "messages"));
                return true;
            } else if (StringsKt.startsWith(path, "/friends.php", false) || kotlin.jvm.internal.Intrinsics.areEqual(path, "/friends")) {
                ctx.startActivity(buildFragmentIntent(ctx, "friends"));
                return true;
            } else if (StringsKt.startsWith(path, "/stories.php", false) || kotlin.jvm.internal.Intrinsics.areEqual(path, "/stories")) {
                // Geteilte Story auflösen; ohne Story-ID den Story-Feed öffnen.
                String spParam = uri.getQueryParameter("story_id");
                // Story links look for story_id and then id.
                Integer spId = spParam != null ? NumberParser.parseDecimalInt(spParam) : null;
                if (spId == null) { String spId2 = uri.getQueryParameter("id"); spId = spId2 != null ? NumberParser.parseDecimalInt(spId2) : null; }
                // spId is unboxed for the comparison only after the null check has passed.
                if (spId != null && spId > 0) {
                    // openSharedStory resolves the story asynchronously, or opens the link in a
                    // Custom Tab when no session token is stored. Either way true is returned at
                    // once.
                    openSharedStory(ctx, spId, url);
                    return true;
                }
                ctx.startActivity(new android.content.Intent(ctx, StoriesFeedActivity.class).addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            } else if (StringsKt.startsWith(path, "/tour.php", false) || kotlin.jvm.internal.Intrinsics.areEqual(path, "/tour")) {
                Intent tourIntent = new Intent(ctx, TourActivity.class);
                String tourLink = uri.toString();
                // The full link is passed as "link", cut to its first 4000 characters by take.
                // Longer links are truncated, not rejected.
                ctx.startActivity(tourIntent.putExtra("link", StringsKt.take(tourLink, 4000)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            } else if (StringsKt.startsWith(path, "/zeitkapsel.php", false) || kotlin.jvm.internal.Intrinsics.areEqual(path, "/zeitkapsel")) {
                ctx.startActivity(new Intent(ctx, ZeitkapselActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            } else if (StringsKt.startsWith(path, "/net_einladen.php", false) || kotlin.jvm.internal.Intrinsics.areEqual(path, "/einladen") || kotlin.jvm.internal.Intrinsics.areEqual(path, "/einladen/") || StringsKt.startsWith(path, "/freunde_finden.php", false)) {
                ctx.startActivity(new Intent(ctx, EinladenActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            } else if (StringsKt.startsWith(path, "/referral.php", false) || kotlin.jvm.internal.Intrinsics.areEqual(path, "/referral")) {
                ctx.startActivity(new Intent(ctx, FriendInviteActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            } else if (StringsKt.startsWith(path, "/momente.php", false) || kotlin.jvm.internal.Intrinsics.areEqual(path, "/momente")) {
                ctx.startActivity(new Intent(ctx, MomentsActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                return true;
            } else if (StringsKt.startsWith(path, "/live.php", false) || StringsKt.startsWith(path, "/live_view.php", false) || StringsKt.startsWith(path, "/live_player.php", false)) {
                // Bereits im Player: die Aufzeichnung im WebView zeigen statt den Player erneut zu öffnen.
                if (ctx instanceof LiveStreamPlayerActivity) {
                    // This avoids stacking a second player on top of the running one. If the
                    // current player's intent carries a positive vod_id, that recording's replay
                    // page opens in the WebView; otherwise the link goes to the Custom Tab. In
                    // this case the ids in the incoming link are ignored.
                    int currentVodId = 0;
                    try {
                        Intent curIntent = ((LiveStreamPlayerActivity) ctx).getIntent();
                        // getIntent may return null, and any throw is swallowed, so currentVodId
                        // stays 0 in both cases.
                        currentVodId = curIntent != null ? curIntent.getIntExtra("vod_id", 0) : 0;
                    } catch (Throwable ignored) {
                    }
                    if (currentVodId > 0) {
                        // The replay URL is built from the current player's vod id, not from
                        // anything in the link.
                        Uri fallback = Uri.parse("https://community.example/live_replay.php?vod_id=" + currentVodId);
                        return openInWebView(ctx, fallback, ctx.getString(2131958863));
                    }
                    return openInCustomTab(ctx, url);
                }
                // Streams look for stream_id and then id. The player receives the result only as
                // "stream_id".
                String spParam = uri.getQueryParameter("stream_id");
                Integer spId = spParam != null ? NumberParser.parseDecimalInt(spParam) : null;
                if (spId == null) { String ip = uri.getQueryParameter("id"); spId = ip != null ? NumberParser.parseDecimalInt(ip) : null; }
                if (spId != null && spId > 0) {
                    ctx.startActivity(new Intent(ctx, LiveStreamPlayerActivity.class).putExtra("stream_id", spId.intValue()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    return true;
                }
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/live_replay.php")) {
                String vParam = uri.getQueryParameter("vod_id");
                Integer vodId = vParam != null ? NumberParser.parseDecimalInt(vParam) : null;
                // A positive vod_id opens the player for that recording. Without one, the replay
                // page is shown in the WebView below.
                if (vodId != null && vodId.intValue() > 0) {
                    String vp = uri.getQueryParameter("vod_id");
                    Integer vpId = vp != null ? NumberParser.parseDecimalInt(vp) : null;
                    int vid = vpId != null ? vpId.intValue() : 0;
                    ctx.startActivity(new Intent(ctx, LiveStreamPlayerActivity.class).putExtra("vod_id", vid).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    return true;
                }
                // Ohne Aufzeichnungs-ID: Wiedergabeseite im WebView.
                return openInWebView(ctx, uri, ctx.getString(2131958863));
            } else if (StringsKt.startsWith(path, "/events.php", false)) {
                // Only the "/events.php" prefix is handled here. "/events" and "/events/..." are
                // handled by a separate branch further down.
                String spParam = uri.getQueryParameter("event_id");
                Integer spId = spParam != null ? NumberParser.parseDecimalInt(spParam) : null;
                if (spId == null) { String ip = uri.getQueryParameter("id"); spId = ip != null ? NumberParser.parseDecimalInt(ip) : null; }
                if (spId != null && spId > 0) {
                    ctx.startActivity(new Intent(ctx, EventDetailActivity.class).putExtra("event_id", spId.intValue()));
                    return true;
                }
                // Ohne Event-ID: Eventliste, bei Fehlschlag WebView.
                try {
                    // Without an event id the events tab is tried. If that start throws, the
                    // original URI is shown in the WebView.
                    ctx.startActivity(buildFragmentIntent(ctx, "events"));
                    return true;
                } catch (Throwable ignored) {
                }
                return openInWebView(ctx, uri, ctx.getString(2131959294));
            } else if (StringsKt.startsWith(path, "/help", false) || StringsKt.startsWith(path, "/support", false)) {
                // This is a prefix test, so any path beginning with "/help" or "/support" lands
                // here. The ticket id is read from view, ticket_id and id, in that order.
                String tp = uri.getQueryParameter("view");
                Integer tid = tp != null ? NumberParser.parseDecimalInt(tp) : null;
                if (tid == null) { String ip = uri.getQueryParameter("ticket_id"); tid = ip != null ? NumberParser.parseDecimalInt(ip) : null; }
                if (tid == null) { String ip2 = uri.getQueryParameter("id"); tid = ip2 != null ? NumberParser.parseDecimalInt(ip2) : null; }
                if (tid != null && tid.intValue() > 0) {
                    ctx.startActivity(new Intent(ctx, SupportTicketActivity.class).putExtra("ticket_id", tid.intValue()));
                    return true;
                }
                // Without a positive ticket id, the general help screen opens.
                ctx.startActivity(new Intent(ctx, HelpSupportActivity.class));
                return true;
            } else if (StringsKt.startsWith(path, "/settings", false)) {
                // "section" wins over "tab", and "tab" is read only when "section" is absent.
                String tp = uri.getQueryParameter("section");
                if (tp == null) tp = uri.getQueryParameter("tab");
                String tabKey = null;
                if (tp != null) {
                    // The value is trimmed and lowercased, so " Privacy " becomes "privacy" and is
                    // accepted.
                    String s = StringsKt.trim(tp).toString().toLowerCase(Locale.ROOT);
                    // Only the eight listed keys are passed on. Any other value opens the settings
                    // screen without a scroll target. The set is rebuilt on each call.
                    if (ArraysKt.toSet(new String[]{"privacy", "notifications", "security", "account", "appearance", "language", "data", "help"}).contains(s)) {
                        tabKey = s;
                    }
                }
                // The settings screen scrolls to the section given as "scroll_to".
                Intent settingsIntent = new Intent(ctx, me.velrator.friendstime.SettingsActivity.class);
                if (tabKey != null) {
                    settingsIntent.putExtra("scroll_to", tabKey);
                }
                ctx.startActivity(settingsIntent);
                return true;
            } else if (StringsKt.startsWith(path, "/data_export", false)) {
                ctx.startActivity(new Intent(ctx, AccountDataActivity.class));
                return true;
            } else if (StringsKt.startsWith(path, "/admin/", false)) {
                // getPath returns the decoded path, so an encoded "%3F" shows up as a literal '?'.
                // The cut below removes it and everything after it before the page name is
                // checked.
                String adminPage = StringsKt.removePrefix(path, "/admin/");
                int qIndex = adminPage.indexOf('?');
                if (qIndex >= 0) adminPage = adminPage.substring(0, qIndex);
                // PAGE_PATTERN allows 1 to 64 letters, digits, underscores or hyphens plus an
                // optional ".php". "users.php" passes; "a/b" and "x.html" are logged and sent to
                // the Custom Tab.
                if (!PAGE_PATTERN.matches(adminPage)) {
                    Log.w("UrlRouter", "Admin-Pfad abgelehnt (ungueltiger Seitenname)");
                    return openInCustomTab(ctx, url);
                }
                boolean isAdmin = false;
                try {
                    // If SessionManager.isStaff throws, isAdmin stays false, so a failed check
                    // counts as not staff.
                    isAdmin = new SessionManager(ctx).isStaff();
                } catch (Throwable ignored) {
                }
                // The native admin view needs both: staff status and a page that
                // AdminMenu.isAdminPage accepts. Failing either opens the Custom Tab instead.
                if (!isAdmin || !AdminMenu.isAdminPage(adminPage)) {
                    return openInCustomTab(ctx, url);
                }
                // The title comes from the page name: ".php" is removed and underscores become
                // spaces, so "user_reports.php" becomes "user reports".
                String title = StringsKt.replace(
                    StringsKt.replace(adminPage, ".php", "", false), "_", " "
                , false);
                try {
                    // If the start throws, the catch falls out of the branch chain, and the Custom
                    // Tab at the end of the method opens the original link.
                    Intent i = new Intent(ctx, AdminWebActivity.class);
                    i.putExtra("page", adminPage);
                    i.putExtra("title", title);
                    ctx.startActivity(i);
                    return true;
                } catch (Exception fallbackReason) {
                    // fall through to Custom Tab below
                }
            } else if (StringsKt.startsWith(path, "/groups/", false) || kotlin.jvm.internal.Intrinsics.areEqual(path, "/groups")) {
                // A group_id query parameter wins, otherwise the last segment is used: "/groups/7"
                // gives 7. For "/groups" the last segment is "groups", which yields no id, so the
                // link falls through to the Custom Tab.
                String gpParam = uri.getQueryParameter("group_id");
                Integer groupId = gpParam != null ? NumberParser.parseDecimalInt(gpParam) : null;
                if (groupId == null) {
                    groupId = NumberParser.parseDecimalInt(StringsKt.substringAfterLast(path, '/', path));
                }
                if (groupId != null && groupId.intValue() > 0) {
                    try {
                        Intent i = new Intent(ctx, GroupDetailActivity.class);
                        i.putExtra("group_id", groupId.intValue());
                        ctx.startActivity(i);
                        return true;
                    } catch (Exception fallbackReason) {
                        // fall through to Custom Tab below
                    }
                }
            } else if (StringsKt.startsWith(path, "/events/", false) || kotlin.jvm.internal.Intrinsics.areEqual(path, "/events")) {
                // This follows the same id rule as the groups branch, but a link without an id
                // opens the events tab instead of falling through.
                String evParam = uri.getQueryParameter("event_id");
                Integer eventId = evParam != null ? NumberParser.parseDecimalInt(evParam) : null;
                if (eventId == null) {
                    eventId = NumberParser.parseDecimalInt(StringsKt.substringAfterLast(path, '/', path));
                }
                if (eventId != null && eventId.intValue() > 0) {
                    try {
                        Intent i = new Intent(ctx, EventDetailActivity.class);
                        i.putExtra("event_id", eventId.intValue());
                        ctx.startActivity(i);
                        return true;
                    } catch (Exception fallbackReason) {
                        // weiter zur Eventliste
                    }
                }
                // Ohne Event-ID (oder wenn das Detail nicht startet): Eventliste, bei Fehlschlag WebView.
                try {
                    // Reached without a usable id, or after the detail screen failed to start.
                    ctx.startActivity(buildFragmentIntent(ctx, "events"));
                    return true;
                } catch (Throwable itemReason) {
                    // The fallback shows the fixed events list page, not the incoming URI.
                    return openInWebView(ctx, Uri.parse("https://community.example/events.php"), ctx.getString(2131959294));
                }
            } else if (StringsKt.startsWith(path, "/hashtag/", false) || StringsKt.startsWith(path, "/h/", false)) {
                // The tag is the last segment, so "/hashtag/a/b" gives "b". It is passed on
                // exactly as getPath decoded it.
                String tag = StringsKt.substringAfterLast(path, '/', path);
                if (!StringUtils.isBlank(tag)) {
                    try {
                        Intent i = new Intent(ctx, HashtagDetailActivity.class);
                        i.putExtra("tag", tag);
                        ctx.startActivity(i);
                        return true;
                    } catch (Exception fallbackReason) {
                        // fall through to Custom Tab below
                    }
                }
            } else if (StringsKt.startsWith(path, "/blog/", false)) {
                // "/blog/" gives an empty slug, which fails the blank check and falls through to
                // the Custom Tab.
                String slug = StringsKt.substringAfterLast(path, '/', path);
                if (!StringUtils.isBlank(slug)) {
                    try {
                        Intent i = new Intent(ctx, BlogDetailActivity.class);
                        i.putExtra("slug", slug);
                        ctx.startActivity(i);
                        return true;
                    } catch (Exception fallbackReason) {
                        // fall through to Custom Tab below
                    }
                }
            } else {
                // From here on, every test in the remaining chain is an exact match except the
                // "/hashtag.php" prefix. A path that matches none of them reaches the username
                // check at the very end.
                if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/wiki.php") || kotlin.jvm.internal.Intrinsics.areEqual(path, "/wiki")) {
                    try {
                        Intent i = new Intent(ctx, WikiActivity.class);
                        i.addFlags(268435456);
                        ctx.startActivity(i);
                        return true;
                    } catch (Exception fallbackReason) {
                        // fall through to Custom Tab below
                    }
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/blog.php") || kotlin.jvm.internal.Intrinsics.areEqual(path, "/blog")) {
                    try {
                        Intent i = new Intent(ctx, BlogListActivity.class);
                        i.addFlags(268435456);
                        ctx.startActivity(i);
                        return true;
                    } catch (Exception fallbackReason) {
                        // fall through to Custom Tab below
                    }
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/blog_entry.php")) {
                    // Blog entries look for id and then post_id. BlogDetailActivity gets an int
                    // "id" here, whereas "/blog/<slug>" passes a string "slug".
                    String bParam = uri.getQueryParameter("id");
                    Integer entryId = bParam != null ? NumberParser.parseDecimalInt(bParam) : null;
                    if (entryId == null) {
                        String pp = uri.getQueryParameter("post_id");
                        entryId = pp != null ? NumberParser.parseDecimalInt(pp) : null;
                    }
                    if (entryId != null && entryId.intValue() > 0) {
                        try {
                            Intent i = new Intent(ctx, BlogDetailActivity.class);
                            i.putExtra("id", entryId.intValue());
                            i.addFlags(268435456);
                            ctx.startActivity(i);
                            return true;
                        } catch (Exception fallbackReason) {
                            // fall through to Custom Tab below
                        }
                    }
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/marketplace.php") || kotlin.jvm.internal.Intrinsics.areEqual(path, "/marketplace")) {
                    try {
                        Intent i = new Intent(ctx, MarketplaceListActivity.class);
                        i.addFlags(268435456);
                        ctx.startActivity(i);
                        return true;
                    } catch (Exception fallbackReason) {
                        // fall through to Custom Tab below
                    }
                } else if (StringsKt.startsWith(path, "/hashtag.php", false)) {
                    // The tag comes from the query. A missing or blank tag falls through to the
                    // Custom Tab.
                    String tag = uri.getQueryParameter("tag");
                    if (tag != null && !StringsKt.isBlank(tag)) {
                        try {
                            Intent i = new Intent(ctx, HashtagDetailActivity.class);
                            i.addFlags(268435456);
                            i.putExtra("tag", tag);
                            ctx.startActivity(i);
                            return true;
                        } catch (Exception fallbackReason) {
                            // fall through to Custom Tab below
                        }
                    }
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/achievements.php") || kotlin.jvm.internal.Intrinsics.areEqual(path, "/achievements")) {
                    try {
                        Intent i = new Intent(ctx, AchievementsActivity.class);
                        i.addFlags(268435456);
                        ctx.startActivity(i);
                        return true;
                    } catch (Exception fallbackReason) {
                        // fall through to Custom Tab below
                    }
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/close_friends.php")) {
                    try {
                        Intent i = new Intent(ctx, CloseFriendsActivity.class);
                        i.addFlags(268435456);
                        ctx.startActivity(i);
                        return true;
                    } catch (Exception fallbackReason) {
                        // fall through to Custom Tab below
                    }
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/followed_hashtags.php")) {
                    try {
                        Intent i = new Intent(ctx, FollowedHashtagsActivity.class);
                        i.addFlags(268435456);
                        ctx.startActivity(i);
                        return true;
                    } catch (Exception fallbackReason) {
                        // fall through to Custom Tab below
                    }
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/stripe_return.php")) {
                    // Rückkehr aus dem Stripe-Checkout: zurück in die zum Kontext passende Activity.
                    String ctxParam = uri.getQueryParameter("ctx");
                    // A missing ctx or status becomes "", so the comparisons below never see null.
                    String stripeCtx = ctxParam != null ? ctxParam : "";
                    String stParam = uri.getQueryParameter("status");
                    String stripeStatus = stParam != null ? stParam : "";
                    String targetName = null;
                    // Only "wallet_topup" and "premium" select a target screen. Any other ctx goes
                    // straight to the Custom Tab below.
                    if (kotlin.jvm.internal.Intrinsics.areEqual(stripeCtx, "wallet_topup")) {
                        targetName = "me.velrator.friendstime.WalletActivity";
                    } else if (kotlin.jvm.internal.Intrinsics.areEqual(stripeCtx, "premium")) {
                        targetName = "me.velrator.friendstime.CoinShopActivity";
                    }
                    if (targetName != null) {
                        try {
                            // The class is loaded by name, so if it is absent the lookup throws
                            // and the catch opens the Custom Tab.
                            Class<?> cls = Class.forName(targetName);
                            Intent i = new Intent(ctx, cls);
                            i.addFlags(67108864 | 268435456);
                            // status and ctx are passed to the target screen as given, without
                            // checking their values.
                            i.putExtra("stripe_status", stripeStatus);
                            i.putExtra("stripe_ctx", stripeCtx);
                            ctx.startActivity(i);
                            return true;
                        } catch (Exception errorReason) {
                            // Zielaktivitaet nicht vorhanden -> Custom-Tab-Fallback
                            return openInCustomTab(ctx, url);
                        }
                    }
                    return openInCustomTab(ctx, url);
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/register.php") || kotlin.jvm.internal.Intrinsics.areEqual(path, "/register")) {
                    // A user who is already logged in is sent to MainActivity instead of
                    // registration. The extra flag is added only for a non-Activity context, under
                    // the same condition openRegister uses.
                    if (isLoggedIn(ctx)) {
                        Intent i = new Intent(ctx, MainActivity.class);
                        i.addFlags(603979776);
                        if (!(ctx instanceof Activity)) i.addFlags(268435456);
                        ctx.startActivity(i);
                        return true;
                    }
                    // openRegister checks the referral code before passing it on.
                    openRegister(ctx, uri);
                    return true;
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/verify_email.php")) {
                    // The email verification link is opened in the Custom Tab with http upgraded
                    // to https.
                    return openInCustomTab(ctx, upgradeToHttps(uri));
                } else if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/forgot_password.php") || kotlin.jvm.internal.Intrinsics.areEqual(path, "/forgot_password")) {
                    try {
                        Intent i = new Intent(ctx, ForgotPasswordActivity.class);
                        i.addFlags(268435456);
                        ctx.startActivity(i);
                        return true;
                    } catch (Exception fallbackReason) {
                        // fall through to Custom Tab below
                    }
                } else {
                    if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/reset_password.php")) {
                        // The password reset link opens in the Custom Tab exactly as received.
                        return openInCustomTab(ctx, url);
                    }
                    if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/wiki_article.php")) {
                        // Wiki articles read only "id". Without a positive value the link falls
                        // through to the Custom Tab.
                        String idParam = uri.getQueryParameter("id");
                        Integer articleId = idParam != null ? NumberParser.parseDecimalInt(idParam) : null;
                        if (articleId != null && articleId.intValue() > 0) {
                            try {
                                Intent i = new Intent(ctx, WikiArticleActivity.class);
                                i.addFlags(268435456);
                                i.putExtra("article_id", articleId.intValue());
                                ctx.startActivity(i);
                                return true;
                            } catch (Exception fallbackReason) {
                                // fall through to Custom Tab below
                            }
                        }
                    } else {
                        // Outside LiveClipActivity, the clip screen opens. When the current screen
                        // is already LiveClipActivity, the page is shown in the WebView instead
                        // (see the branch below).
                        if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/clip.php")
                                && !(ctx instanceof LiveClipActivity)) {
                            String cParam = uri.getQueryParameter("clip_id");
                            Integer cp = cParam != null ? NumberParser.parseDecimalInt(cParam) : null;
                            // A missing id gives 0 and a negative one is clamped to 0. In both
                            // cases LiveClipActivity opens without a clip_id.
                            int clipId = cp != null ? cp : 0;
                            if (clipId < 0) clipId = 0;
                            try {
                                Intent i = new Intent(ctx, LiveClipActivity.class);
                                if (clipId > 0) i.putExtra("clip_id", clipId);
                                i.addFlags(268435456);
                                ctx.startActivity(i);
                                return true;
                            } catch (Throwable ignored) {
                                return openInWebView(ctx, uri, ctx.getString(2131965251));
                            }
                        } else if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/clip.php")) {
                            return openInWebView(ctx, uri, ctx.getString(2131965251));
                        }
                        if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/lexikon") || StringsKt.startsWith(path, "/lexikon/", false)) {
                            // "/lexikon/term/" gives "term" and "/lexikon" gives "", which opens
                            // the overview. "/lexikon/a/b" gives "a/b", which has to pass
                            // LexiconApi.slugPattern like any other slug.
                            String lexSlug = StringsKt.trim(StringsKt.removePrefix(path, "/lexikon"), '/');
                            Intent i;
                            if (lexSlug.length() == 0) {
                                // Ohne Slug: Lexikon-Übersicht; unbekannter Begriff: WebView.
                                i = new Intent(ctx, LexikonActivity.class);
                            } else {
                                // A slug that is not a valid LexiconApi slug yields no intent and
                                // opens the WebView instead.
                                i = LexiconApi.slugPattern.matches(lexSlug)
                                    ? new Intent(ctx, LexikonTermActivity.class)
                                        .putExtra("lexikon_slug", lexSlug)
                                    : null;
                            }
                            // A null intent marks a rejected slug, and the page is shown in the
                            // WebView.
                            if (i == null) {
                                return openInWebView(ctx, uri, ctx.getString(2131960576));
                            }
                            try {
                                ctx.startActivity(i.addFlags(268435456));
                                return true;
                            } catch (Throwable ignored) {
                                return openInWebView(ctx, uri, ctx.getString(2131960576));
                            }
                        }
                        // The alias groups from here on each start one screen without extras.
                        // Matching is exact, so a form with a trailing slash, such as "/journal/",
                        // skips them. It can then reach isUsernamePath, and since "journal" is not
                        // reserved it would be looked up as a username.
                        if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/creator_studio.php")) {
                            ctx.startActivity(new Intent(ctx, CreatorStudioActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            return true;
                        }
                        if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/insights.php") || kotlin.jvm.internal.Intrinsics.areEqual(path, "/insights")) {
                            ctx.startActivity(new Intent(ctx, InsightsActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            return true;
                        }
                        if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/sternbild") || kotlin.jvm.internal.Intrinsics.areEqual(path, "/constellation")) {
                            ctx.startActivity(new Intent(ctx, ConstellationActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            return true;
                        }
                        if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/verlaufsakzent")
                                || kotlin.jvm.internal.Intrinsics.areEqual(path, "/gradient-accent")
                                || kotlin.jvm.internal.Intrinsics.areEqual(path, "/farbverlauf")) {
                            ctx.startActivity(new Intent(ctx, GradientAccentActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            return true;
                        }
                        if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/avatarrahmen")
                                || kotlin.jvm.internal.Intrinsics.areEqual(path, "/avatar-frame")
                                || kotlin.jvm.internal.Intrinsics.areEqual(path, "/rahmen")) {
                            ctx.startActivity(new Intent(ctx, AvatarFrameStudioActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            return true;
                        }
                        if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/namensschild")
                                || kotlin.jvm.internal.Intrinsics.areEqual(path, "/nameplate")
                                || kotlin.jvm.internal.Intrinsics.areEqual(path, "/namestyle")) {
                            ctx.startActivity(new Intent(ctx, NameplateStudioActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            return true;
                        }
                        if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/roulette")
                                || kotlin.jvm.internal.Intrinsics.areEqual(path, "/kontakt-roulette")
                                || kotlin.jvm.internal.Intrinsics.areEqual(path, "/friendwheel")) {
                            ctx.startActivity(new Intent(ctx, RouletteActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            return true;
                        }
                        if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/collage")
                                || kotlin.jvm.internal.Intrinsics.areEqual(path, "/erinnerungs-collage")
                                || kotlin.jvm.internal.Intrinsics.areEqual(path, "/moodboard")) {
                            ctx.startActivity(new Intent(ctx, CollageActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            return true;
                        }
                        if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/metadaten")
                                || kotlin.jvm.internal.Intrinsics.areEqual(path, "/metadaten-schild")
                                || kotlin.jvm.internal.Intrinsics.areEqual(path, "/exif")) {
                            ctx.startActivity(new Intent(ctx, MetadataShieldActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            return true;
                        }
                        if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/erdung")
                                || kotlin.jvm.internal.Intrinsics.areEqual(path, "/erdungsanker")
                                || kotlin.jvm.internal.Intrinsics.areEqual(path, "/grounding")) {
                            ctx.startActivity(new Intent(ctx, GroundingActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            return true;
                        }
                        if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/berechtigungen")
                                || kotlin.jvm.internal.Intrinsics.areEqual(path, "/permissions")
                                || kotlin.jvm.internal.Intrinsics.areEqual(path, "/cockpit")) {
                            ctx.startActivity(new Intent(ctx, PermissionsCockpitActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            return true;
                        }
                        if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/schriftzauber")
                                || kotlin.jvm.internal.Intrinsics.areEqual(path, "/textstudio")
                                || kotlin.jvm.internal.Intrinsics.areEqual(path, "/fancytext")) {
                            ctx.startActivity(new Intent(ctx, SchriftzauberActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            return true;
                        }
                        if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/impuls")
                                || kotlin.jvm.internal.Intrinsics.areEqual(path, "/tagesimpuls")
                                || kotlin.jvm.internal.Intrinsics.areEqual(path, "/daily")) {
                            ctx.startActivity(new Intent(ctx, ImpulsActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            return true;
                        }
                        if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/durchatmen")
                                || kotlin.jvm.internal.Intrinsics.areEqual(path, "/atempause")
                                || kotlin.jvm.internal.Intrinsics.areEqual(path, "/breathe")) {
                            ctx.startActivity(new Intent(ctx, BreathingActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            return true;
                        }
                        if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/blickschutz")
                                || kotlin.jvm.internal.Intrinsics.areEqual(path, "/tarnmodus")
                                || kotlin.jvm.internal.Intrinsics.areEqual(path, "/privacy-screen")) {
                            ctx.startActivity(new Intent(ctx, DecoyActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            return true;
                        }
                        if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/stimmungskalender")
                                || kotlin.jvm.internal.Intrinsics.areEqual(path, "/moodkalender")
                                || kotlin.jvm.internal.Intrinsics.areEqual(path, "/mood-calendar")) {
                            ctx.startActivity(new Intent(ctx, MoodCalendarActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            return true;
                        }
                        if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/tagebuch")
                                || kotlin.jvm.internal.Intrinsics.areEqual(path, "/journal")
                                || kotlin.jvm.internal.Intrinsics.areEqual(path, "/seelentresor")) {
                            ctx.startActivity(new Intent(ctx, JournalActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            return true;
                        }
                        if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/join.php")) {
                            try {
                                // The raw "token" query value, which may be null, goes to
                                // PrivateInviteActivity as "invite_token". Any failure opens the
                                // link in the Custom Tab.
                                Intent i = new Intent(ctx, me.velrator.friendstime.PrivateInviteActivity.class).putExtra("invite_token", uri.getQueryParameter("token"));
                                // Any start failure is caught, and the link opens in the Custom
                                // Tab.
                                ctx.startActivity(i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                return true;
                            } catch (Throwable ignored) {
                                return openInCustomTab(ctx, uri.toString());
                            }
                        }
                        if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/privacy_center.php")) {
                            try {
                                // If the privacy center fails to start, the same URI is shown in
                                // the WebView.
                                ctx.startActivity(new Intent(ctx, PrivacyCenterActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                return true;
                            } catch (Throwable ignored) {
                                return openInWebView(ctx, uri, ctx.getString(2131962413));
                            }
                        }
                        if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/presse.php") || kotlin.jvm.internal.Intrinsics.areEqual(path, "/presse")) {
                            try {
                                ctx.startActivity(new Intent(ctx, PresseActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                return true;
                            } catch (Throwable ignored) {
                                // The fallback shows a fixed press page rather than the incoming
                                // URI.
                                return openInWebView(ctx, Uri.parse("https://community.example/presse.php"),
                                        ctx.getString(2131962471));
                            }
                        }
                        if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/notifications.php")) {
                            try {
                                // Notifications open as a MainActivity tab, falling back to the
                                // WebView with the original URI.
                                ctx.startActivity(buildFragmentIntent(ctx, "notifications"));
                                return true;
                            } catch (Throwable itemReason) {
                                return openInWebView(ctx, uri, ctx.getString(2131960214));
                            }
                        }
                        if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/view_reports.php")) {
                            // This path has no native screen, so it always goes to the WebView.
                            return openInWebView(ctx, uri, ctx.getString(2131960238));
                        } else if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/manage_ad_campaigns.php")) {
                            // Bei gesperrtem Feature zeigt LockedFeatures den Hinweis statt der Liste.
                            try {
                                // If showLockedFeatureNotice returns true, the list is not
                                // started. The branch returns true either way, so a locked feature
                                // does not open the Custom Tab.
                                if (!LiveSessionHelper.showLockedFeatureNotice(ctx, new SessionManager(ctx), "ads")) {
                                    ctx.startActivity(new Intent(ctx, AdsListActivity.class).addFlags(268435456));
                                }
                                return true;
                            } catch (Throwable itemReason) {
                                return openInWebView(ctx, uri, ctx.getString(2131956096));
                            }
                        } else if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/entscheidung.php")) {
                            // Ohne Link-Token (?t=) und mit Anmeldung: Entscheidungen nativ; sonst WebView.
                            String idParam = uri.getQueryParameter("id");
                            Integer entscheidungId = idParam != null ? NumberParser.parseDecimalInt(idParam) : null;
                            // A missing or unparsable id gives 0, which is still passed to
                            // DecisionsActivity as decision_id.
                            int targetId = entscheidungId != null ? entscheidungId.intValue() : 0;
                            String linkToken = uri.getQueryParameter("t");
                            // Any non-blank "t" skips the native screen and uses the WebView.
                            // Without "t", a non-blank session token is also required; without
                            // one, the WebView is used too.
                            if (linkToken == null || StringsKt.isBlank(linkToken)) {
                                String sessionToken = new SessionManager(ctx).getToken();
                                if (sessionToken != null && !StringsKt.isBlank(sessionToken)) {
                                    try {
                                        ctx.startActivity(new Intent(ctx, me.velrator.friendstime.DecisionsActivity.class).putExtra("decision_id", targetId)
                                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                        return true;
                                    } catch (Throwable itemReason) {
                                        return openInWebView(ctx, uri, ctx.getString(2131963082));
                                    }
                                }
                            }
                            return openInWebView(ctx, uri, ctx.getString(2131963082));
                        } else if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/meine_daten.php")) {
                            try {
                                ctx.startActivity(new Intent(ctx, MyDataActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                return true;
                            } catch (Throwable itemReason) {
                                return openInWebView(ctx, uri, ctx.getString(2131963099));
                            }
                        } else if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/melden.php") || kotlin.jvm.internal.Intrinsics.areEqual(path, "/melden")) {
                            // DSA-Meldung, optional mit gültigem type/id vorausgefüllt.
                            try {
                                Intent meldenIntent = new Intent(ctx, DsaReportActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                // The report type must be 1 to 32 lowercase letters or
                                // underscores. Anything else is dropped silently, and the report
                                // screen still opens without it.
                                String tpParam = uri.getQueryParameter("type");
                                if (tpParam != null) {
                                    Pattern typePattern = Pattern.compile("^[a-z_]{1,32}$");
                                    if (!typePattern.matcher(tpParam).matches()) {
                                        tpParam = null;
                                    }
                                }
                                if (tpParam != null) meldenIntent.putExtra("type", tpParam);
                                String ipParam = uri.getQueryParameter("id");
                                // Only a positive id is passed on. A missing, zero or invalid id
                                // leaves the form without a preset target.
                                Integer entityId = ipParam != null ? NumberParser.parseDecimalInt(ipParam) : null;
                                if (entityId != null && entityId > 0) {
                                    meldenIntent.putExtra("id", entityId.intValue());
                                }
                                ctx.startActivity(meldenIntent);
                                return true;
                            } catch (Throwable itemReason) {
                                return openInWebView(ctx, uri, ctx.getString(2131963101));
                            }
                        } else if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/einspruch.php") || kotlin.jvm.internal.Intrinsics.areEqual(path, "/einspruch")) {
                            try {
                                ctx.startActivity(new Intent(ctx, AppealActivity.class)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                return true;
                            } catch (Throwable itemReason) {
                                return openInWebView(ctx, uri, ctx.getString(2131964140));
                            }
                        } else if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/search.php") || kotlin.jvm.internal.Intrinsics.areEqual(path, "/search") || kotlin.jvm.internal.Intrinsics.areEqual(path, "/suche")) {
                            // The search opens as a MainActivity tab without passing any query
                            // text from the link.
                            ctx.startActivity(buildFragmentIntent(ctx, "search"));
                            return true;
                        } else if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/videotime.php") || kotlin.jvm.internal.Intrinsics.areEqual(path, "/videotime")) {
                            ctx.startActivity(buildFragmentIntent(ctx, "live"));
                            return true;
                        } else if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/orte.php") || kotlin.jvm.internal.Intrinsics.areEqual(path, "/orte")) {
                            ctx.startActivity(new Intent(ctx, PlaceMomentsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            return true;
                        } else if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/mail.php") || kotlin.jvm.internal.Intrinsics.areEqual(path, "/mail")) {
                            ctx.startActivity(new Intent(ctx, FtMailActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            return true;
                        } else if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/wohlbefinden.php") || kotlin.jvm.internal.Intrinsics.areEqual(path, "/wohlbefinden")) {
                            ctx.startActivity(new Intent(ctx, WohlbefindenActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            return true;
                        } else if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/event_public.php")) {
                            // Öffentliche Event-Seite: eingeloggt nativ, sonst WebView.
                            String evParam = uri.getQueryParameter("id");
                            Integer evObjId = evParam != null ? NumberParser.parseDecimalInt(evParam) : null;
                            int evObjectId = evObjId != null ? evObjId.intValue() : 0;
                            // Requires both a positive id and the router's isLoggedIn. Otherwise
                            // the public event page is shown in the WebView.
                            if (evObjectId > 0 && isLoggedIn(ctx)) {
                                ctx.startActivity(new Intent(ctx, EventDetailActivity.class)
                                        .putExtra("event_id", evObjectId)
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                return true;
                            }
                            return openInWebView(ctx, uri, ctx.getString(2131953361));
                        } else if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/u.php")) {
                            // u.php?username=<name> (auch ?u= oder ?name=), führendes @ wird entfernt.
                            String nParam = uri.getQueryParameter("username");
                            // The first parameter present wins, even if it is invalid. For
                            // "?username=&u=anna", username is "" and non-null, so "u" is never
                            // read; "" then fails the pattern and the link falls through to the
                            // Custom Tab.
                            if (nParam == null) nParam = uri.getQueryParameter("u");
                            if (nParam == null) nParam = uri.getQueryParameter("name");
                            // Whitespace is trimmed first and then every leading '@', so "  @@anna
                            // " becomes "anna".
                            String name = nParam != null ? StringsKt.trimStart(StringsKt.trim(nParam).toString(), '@') : null;
                            // Names of 1 to 64 letters, digits, underscores, dots or hyphens are
                            // accepted.
                            Pattern namePattern = Pattern.compile("^[A-Za-z0-9_.-]{1,64}$");
                            if (name != null && namePattern.matcher(name).matches()) {
                                openProfileByUsername(ctx, name);
                                return true;
                            }
                        } else if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/watchparty.php")) {
                            // The paths from here to "/r.php" have no native screen and go
                            // straight to the WebView, each with its own title resource.
                            // "/gruppe_einladung.php" and "/r.php" share one title.
                            return openInWebView(ctx, uri, ctx.getString(2131959325));
                        } else if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/shop.php")) {
                            return openInWebView(ctx, uri, ctx.getString(2131960733));
                        } else if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/product_view.php")) {
                            return openInWebView(ctx, uri, ctx.getString(2131957532));
                        } else if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/geschenk.php")) {
                            return openInWebView(ctx, uri, ctx.getString(2131958545));
                        } else if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/raeume.php")) {
                            return openInWebView(ctx, uri, ctx.getString(2131959313));
                        } else if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/gruppe_einladung.php")) {
                            return openInWebView(ctx, uri, ctx.getString(2131952264));
                        } else if (kotlin.jvm.internal.Intrinsics.areEqual(path, "/r.php")) {
                            return openInWebView(ctx, uri, ctx.getString(2131952264));
                        } else if (isUsernamePath(path)) {
                            // This is the last resort. A single-segment path that passes
                            // isUsernamePath is treated as a username. A new one-segment route
                            // therefore has to be placed above this check or added to
                            // RESERVED_NAMES, or it will be looked up as a profile.
                            String username = StringsKt.trim(path, '/');
                            openProfileByUsername(ctx, username);
                            return true;
                        }
                    }
                }
            }
        } catch (Throwable fallbackReason) {
            // Aktivitaet konnte nicht gestartet werden: Custom Tab.
            return openInCustomTab(ctx, url);
        }

        // Unbehandelte Pfade: Custom Tab.
        return openInCustomTab(ctx, url);
    }

    /**
     * For URLs from which ApiResponseParser2.extractHost gets no host, openExternal is called at
     * once and its result returned. For all others, LinkHelper.confirmOpenLink is called with a
     * LinkTask for the same URL, and true is returned as soon as that call returns.
     */
    public static boolean openFallback(Context context, String url) {
        if (ApiResponseParser2.extractHost(url) == null) {
            return openExternal(context, url);
        }
        LinkHelper.confirmOpenLink(context, url, null, new LinkTask(context, url, 6));
        return true;
    }

    /**
     * Opens the URL in a Custom Tab that shows the page title and keeps the URL bar from hiding.
     * When another app handles web links, the tab is pinned to it. Any Exception, such as a failed
     * launch, passes the URL to openFallback.
     */
    public static boolean openInCustomTab(Context context, String url) {
        try {
            CustomTabsIntent intent = new CustomTabsIntent.Builder()
                .setUrlBarHidingEnabled(false)
                .setShowTitle(true)
                .build();
            // Wie openExternal: wenn möglich einen App-fremden Browser verwenden.
            String browser = findExternalBrowserPackage(context);
            if (browser != null) {
                // intent.intent is the plain Intent inside CustomTabsIntent, so setting its
                // package decides which app shows the tab.
                intent.intent.setPackage(browser);
            }
            intent.launchUrl(context, Uri.parse(url));
            return true;
        } catch (Exception e) {
            return openFallback(context, url);
        }
    }

    /**
     * Splash handles only the account flows listed in the switch. Every other link, and every
     * rejected one, gets no fallback here; SplashActivity.navigateNext hands it on to MainActivity.
     */
    public static void routeFromSplash(SplashActivity splashActivity, String urlString) {
        // A null or blank link returns silently, and SplashActivity continues with its normal
        // flow.
        if (urlString == null || StringUtils.isBlank(urlString)) {
            return;
        }
        try {
            Uri uri = Uri.parse(urlString);
            String scheme = uri.getScheme();
            String scheme2 = scheme != null ? scheme.toLowerCase(Locale.ROOT) : null;
            // Only http and https go on. Unlike routeUrl, a link without a scheme or with a custom
            // scheme stops here.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(scheme2, "https") && !kotlin.jvm.internal.Intrinsics.areEqual(scheme2, "http")) {
                return;
            }

            int i = 0;
            while (i < urlString.length()) {
                char ci = urlString.charAt(i);
                // Same character scan as routeUrl: a backslash, DEL, or a negative Intrinsics.compare(ci, 32)
                // ends the routing.
                if (ci == '\\' || kotlin.jvm.internal.Intrinsics.compare(ci, 32) < 0 || ci == 127) {
                    return;
                }
                i++;
            }
            // A userinfo part stops routing, just like the character scan above.
            if (uri.getUserInfo() != null) {
                return;
            }

            String host = uri.getHost();
            // A host is required here, whereas routeUrl routes hostless URIs by path.
            if (host == null) {
                return;
            }
            String hostLower = host.toLowerCase(Locale.ROOT);
            // This is the same domain rule as routeUrl: the bare domain, its www form and any
            // subdomain.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(hostLower, "community.example")
                    && !kotlin.jvm.internal.Intrinsics.areEqual(hostLower, "www.community.example")
                    && !StringsKt.endsWith(hostLower, ".community.example", false)) {
                return;
            }

            String path = uri.getPath();
            // switch on a null String throws NullPointerException, so a null path is replaced by
            // "", which goes to the default branch.
            if (path == null) path = "";

            switch (path) {
                case "/register":
                case "/register.php":
                    // Registration from the splash uses the same openRegister as routeUrl, so the
                    // referral check applies here too.
                    openRegister(splashActivity, uri);
                    break;
                case "/forgot_password":
                case "/forgot_password.php":
                    splashActivity.startActivity(new Intent(splashActivity, ForgotPasswordActivity.class));
                    break;
                case "/reset_password.php":
                case "/verify_email.php":
                    // Here both reset and verification links have http upgraded to https before
                    // opening in the Custom Tab.
                    openInCustomTab(splashActivity, upgradeToHttps(uri));
                    break;
                default:
                    break;
            }
        } catch (Throwable e) {
            // Ungültige URI im Splash — ignorieren
        }
    }

    /**
     * Starts RegisterActivity, passing the referral code from the "ref" query parameter only when
     * it matches SLUG_PATTERN. The new-task flag is added only when ctx is not an Activity.
     */
    public static void openRegister(Context ctx, Uri uri) {
        String ref = null;
        try {
            // getQueryParameter throws for opaque URIs such as "mailto:x". The catch leaves ref
            // null, and registration still opens.
            ref = uri.getQueryParameter("ref");
        } catch (Throwable ignored) {
        }
        Intent i = new Intent(ctx, RegisterActivity.class);
        // SLUG_PATTERN allows 1 to 64 letters, digits, underscores and hyphens. "ref=abc-1" is
        // passed on, while "ref=a b" is dropped without blocking registration.
        if (ref != null && SLUG_PATTERN.matches(ref)) {
            i.putExtra("ref", ref);
        }
        if (!(ctx instanceof Activity)) i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(i);
    }

    /**
     * Löst eine geteilte Story über die API auf; ohne Anmeldung öffnet sich der Link im Custom Tab.
     */
    public static void openSharedStory(final android.content.Context ctx, final int storyId, final String link) {
        // The application context is used for the session, the fallback and the callback, so the
        // pending request does not hold on to the calling screen.
        final android.content.Context appCtx = ctx.getApplicationContext();
        String token = null;
        // requireNonNull throws on a null application context. The catch keeps token null, and the
        // link then opens in the Custom Tab.
        try { token = new SessionManager(Objects.requireNonNull(appCtx)).getToken(); } catch (Throwable ignored) { }
        // Without a session token no request is made, and the original link opens in the Custom
        // Tab.
        if (token == null || StringsKt.isBlank(token)) {
            openInCustomTab(appCtx, link);
            return;
        }
        OkHttpClient client;
        try {
            HttpClientProvider2 httpClientProvider = HttpClientProvider2.instance;
            // The shared default client is used when the provider supplies one. If that throws, a
            // new OkHttpClient without its configuration is built instead.
            client = httpClientProvider.getDefaultClient(appCtx);
        } catch (Throwable e) {
            client = new OkHttpClient();
        }
        // ViewUtils.appendNumber adds the story id to the resolve URL, and the session token goes
        // in a Bearer Authorization header.
        Request req = AppHelpers5.newRequestBuilder(ViewUtils.appendNumber(storyId,
                "https://community.example/ajax/api_stories.php?action=resolve_share&story_id="))
            .header("Authorization", "Bearer " + token)
            .get()
            .build();
        // enqueue returns at once, and the response is handled later on OkHttp's thread by
        // MultiCallback. It receives the application context, the original link and the story id.
        client.newCall(req).enqueue(new MultiCallback(appCtx, link, storyId, 5));
    }

    /**
     * Löst einen Benutzernamen über die API auf; ohne Anmeldung öffnet sich die Profilseite im Custom Tab.
     */
    public static void openProfileByUsername(final Context ctx, final String username) {
        // This profile URL is used right away when no token is stored, and it is also handed to
        // the callback.
        final String fallback = CommonUtils.concatTwo("https://community.example/u/", username);
        final Context appCtx = ctx.getApplicationContext();
        String token = null;
        try { token = new SessionManager(Objects.requireNonNull(appCtx)).getToken(); } catch (Throwable ignored) {}
        // Without a session token, the username is not resolved and the profile page opens in the
        // Custom Tab.
        if (token == null || StringsKt.isBlank(token)) {
            openInCustomTab(appCtx, fallback);
            return;
        }
        OkHttpClient client;
        try {
            HttpClientProvider2 httpClientProvider = HttpClientProvider2.instance;
            client = httpClientProvider.getDefaultClient(appCtx);
        } catch (Throwable ignored) {
            client = new OkHttpClient();
        }
        // Uri.encode escapes the username for the query string, so characters outside the safe
        // set, such as non-ASCII letters, reach the API intact.
        Request request = AppHelpers5.newRequestBuilder(CommonUtils.concatTwo("https://community.example/ajax/api_profile.php?action=resolve&username=", Uri.encode(username)))
            .header("Authorization", "Bearer " + token)
            .get()
            .build();
        // The request runs asynchronously. NetworkResponseCallback receives the application
        // context and the fallback URL, and decides what to open.
        client.newCall(request).enqueue(new NetworkResponseCallback(appCtx, fallback, 0));
    }

    /**
     * Liefert einen lesbaren Titel für einen Legal-Slug.
     * Bekannte Slugs haben Namen, unbekannte werden gecapitalized.
     */
    public static String titleForSlug(Context context, String slug) {
        // Six known slugs map to string resources. Any other slug is turned into a title by the
        // default branch. routeUrl always passes a non-null slug, which the String switch
        // requires.
        switch (slug) {
            case "impressum":
                String string = context.getString(2131951750);
                return string;
            case "datenschutz":
                String string2 = context.getString(2131951751);
                return string2;
            case "agb":
                String string3 = context.getString(2131951752);
                return string3;
            case "kontakt":
                String string4 = context.getString(2131951746);
                return string4;
            case "ai_act":
                String string5 = context.getString(2131952139);
                return string5;
            case "cookies":
                String string6 = context.getString(2131963733);
                return string6;
            default:
                // Underscores become spaces and the first character is uppercased with
                // Locale.ROOT, so "nutzungs_bedingungen" becomes "Nutzungs bedingungen". An empty
                // slug is returned as "".
                String string7 = StringsKt.replace(slug, "_", " ", false);
                if (string7.length() > 0) {
                    String substring = String.valueOf(string7.charAt(0));
                    String strUpperCase = substring.toUpperCase(Locale.ROOT);
                    // substring(1) keeps the rest of the string unchanged, so only the first
                    // letter changes case.
                    string7 = strUpperCase + string7.substring(1);
                }
                return string7;
        }
    }

    /**
     * Öffnet eine Seite des eigenen Hosts in der AppWebActivity; fremde Hosts gehen an den Fallback,
     * bei Fehlern der Custom Tab.
     */
    public static boolean openInWebView(Context ctx, Uri uri, String title) {
        // A URI without a host passes the host check and is shown in the WebView. A foreign host
        // goes to openFallback.
        String host = uri.getHost();
        String hostLower = host != null ? host.toLowerCase(Locale.ROOT) : null;
        if (hostLower == null) hostLower = "";
        if (hostLower.length() > 0 && !kotlin.jvm.internal.Intrinsics.areEqual(hostLower, "community.example") && !StringsKt.endsWith(hostLower, ".community.example", false)) {
            return openFallback(ctx, uri.toString());
        }
        try {
            String str = uri.getPath();
            if (str == null) str = "/";
            String query = uri.getQuery();
            // Only the path and query are passed on, and the fragment is dropped:
            // "/shop.php?id=3#top" becomes "/shop.php?id=3". A missing path becomes "/".
            String path = str + (query != null ? "?" + query : "");
            Intent i = new Intent(ctx, AppWebActivity.class);
            i.putExtra("path", path);
            i.putExtra("title", title);
            i.addFlags(268435456);
            ctx.startActivity(i);
            return true;
        } catch (Throwable ignored) {
            // If AppWebActivity cannot be started, the full URI, including any fragment, opens in
            // the Custom Tab.
            String string = uri.toString();
            return openInCustomTab(ctx, string);
        }
    }

}
