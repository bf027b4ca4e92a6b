/*
 * Keeps the state of a shareable profile card for one user and rebuilds the card whenever its
 * inputs change. bindUser stores the profile, renders at once, starts a background thread to load
 * the avatar from a normalized URL, and starts the QR load. The QR result arrives in onQrLoaded,
 * which stores it and renders again. render turns the profile, the selected colour style and the
 * story/square choice into a CardSpec and hands it to a ScreenTask thread together with a new
 * request number. ensureQrReady guards saving and sharing on the saved flag.
 */
package app.core;


import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import me.velrator.ftui.FtuiPill;
import kotlin.collections.ArraysKt;

/**
 * Builds the shareable profile card (story or square format) for a user,
 * together with its avatar and QR code.
 */
public class ImageLoadHost {

    public final Activity activity;
    public         UserProfile              user;
    public final ArrayList cards = new ArrayList<>();
    /**
     * Index into ProfileUtils.pillStyles. An index out of range falls back to the first style in
     * render.
     */
    public         int               selectedIndex   = 0;
    /**
     * Chooses STORY or SQUARE as the card format in render.
     */
    public         boolean           isStory         = true;
    public         FtuiPill       pillView;
    public         ImageView         avatarView;
    public         TextView          nameView;
    public         Bitmap            avatarBitmap;
    public         Bitmap            overlayBitmap;
    public         Bitmap            qrBitmap;        // QR fetched separately
    /**
     * Set when a QR load starts and cleared only in onQrLoaded. While it is set, further
     * loadQrCode calls return immediately.
     */
    public         boolean           loadingQr;
    /**
     * Increased before every render thread starts, so each ScreenTask gets a higher number than
     * the ones before it.
     */
    public         int               requestCounter;

    public         boolean hasAvatar;
    public         boolean hidden;
    public         boolean saved;

    public ImageLoadHost(Activity activity) {
        this.activity = activity;
    }

    /**
     * Renders before any image has loaded, so the first card uses whatever avatarBitmap and
     * qrBitmap are already held, possibly null.
     */
    public final void bindUser(UserProfile userData) {
        this.user = userData;
        render();
        String avatarUrl = userData.profilePic != null ? StringsKt.trim(userData.profilePic).toString() : null;
        if (avatarUrl == null) {
            avatarUrl = "";
        }
        // An empty URL or the literal "null" gets the default picture. The scheme check ignores
        // case. For example, "/uploads/profile_pics/a.jpg" loses "/", "uploads/" and
        // "profile_pics/" in that order and becomes the base folder plus "a.jpg".
        if (avatarUrl.length() == 0 || avatarUrl.equals("null")) {
            avatarUrl = "https://social.example/uploads/profile_pics/default.png";
        } else if (!StringsKt.startsWith(avatarUrl, "http://", true) && !StringsKt.startsWith(avatarUrl, "https://", true)) {
            // Relative path: strip the known leading folders and resolve against the upload folder.
            avatarUrl = "https://social.example/uploads/profile_pics/"
                    .concat(StringsKt.removePrefix(StringsKt.removePrefix(StringsKt.removePrefix(avatarUrl, "/"), "uploads/"), "profile_pics/"));
        }
        new Thread(new ImageLoadTask(this, avatarUrl, 2)).start();
        loadQrCode(userData);
    }

    /**
     * Loads the QR bitmap for the card. Own minor profiles fetch it through the
     * API with the session token, other minor profiles get none, everyone else
     * gets the QR image generated for the username.
     */
    public final void loadQrCode(UserProfile u) {
        Activity a = activity;
        if (loadingQr) return;
        loadingQr = true;

        String token = null;
        // Any failure while reading the session leaves token null, so the own-minor API path is
        // skipped.
        try { token = new SessionStore(a).getAuthToken(); } catch (Throwable ignored) {}
        // An own minor profile with a usable token fetches its QR through the API, and the result
        // comes back through the ClickHandler (variant 8) rather than through fetchUrl.
        if (u.isSelf && u.isMinorByBirthdate() && token != null && !StringsKt.isBlank(token)) {
            new FriendsApi(token).fetchQrToken(new ClickHandler(8, this));
            return;
        }

        // Minors get no QR otherwise.
        if (u.isMinorByBirthdate()) {
            // Going through onQrLoaded with null clears loadingQr and keeps any earlier QR.
            onQrLoaded(null);
            return;
        }

        String url = null;
        String username = StringsKt.trim(u.username).toString();
        if (username.length() > 0) {
            // Removes every character other than ASCII letters, digits, '_', '.' and '-'. For
            // example, "ann smith!" becomes "annsmith". If nothing remains, url stays null and
            // fetchUrl receives null.
            String safeName = Pattern.compile("[^A-Za-z0-9_.\\-]").matcher(username).replaceAll("");
            if (safeName.length() != 0) {
                // The size works out to max(120, min(1080, 720)) = 720 each time.
                url = StringBuilders.concatWithInt("https://social.example/ajax/api_qr.php?u=", Uri.encode(safeName), "&size=",
                        Math.max(120, Math.min(1080, 720)));
            }
        }
        ShareCardDrawer.fetchUrl(a, url, new BitmapSink(this, 2));
    }

    public final void onQrLoaded(Bitmap real) {
        loadingQr = false;
        // The QR can arrive after the activity is already gone.
        if (real == null || activity.isFinishing() || activity.isDestroyed()) return;
        qrBitmap = real;
        render();
    }

    /**
     * Gate before saving or sharing the card. Returns true only when the card
     * is marked as saved; otherwise shows a message (and starts loading the QR
     * if it is neither loaded nor loading) and returns false.
     */
    public final boolean ensureQrReady(UserProfile u) {
        if (saved) return true;
        // With no QR and no load in flight, the user gets a warning and the load is retried. The
        // method still returns false, so the caller has to try again later.
        if (qrBitmap == null && !loadingQr) {
            String warn = activity.getString(2131952788);
            MessageBanner.showWarning(activity, warn);
            loadQrCode(u);
            return false;
        }
        // Reached while a QR is loading or already loaded. It shows a message, re-renders if a QR
        // is present, and returns false unless saved was set.
        Strings.showMessage(activity, 2131960875, activity);
        if (qrBitmap != null) render();
        return false;
    }

    public final void render() {
        // Returns without doing anything until bindUser has set a user.
        if (user == null) return;
        String username = user.username;
        boolean self = user.isSelf;

        List pillStyles = ProfileUtils.pillStyles;
        RelationshipType style = (RelationshipType) CollectionsKt.getOrNull(pillStyles, selectedIndex);
        if (style == null) style = (RelationshipType) pillStyles.get(0);

        String footerLabel;
        // Picks one of three footers: own minor profile, someone else's profile (formatted with
        // the username), or own adult profile.
        if (self && user.isMinorByBirthdate()) {
            footerLabel = activity.getString(2131960877);
        } else if (!self) {
            footerLabel = activity.getString(2131960979, username);
        } else {
            footerLabel = activity.getString(2131960876);
        }

        StoryFormat ratio = isStory
                ? StoryFormat.STORY
                : StoryFormat.SQUARE;

        // The bio becomes the quote line of the card.
        String quote = StringsKt.trim(user.bio
                .replaceAll("\\s+", " ")).toString();

        // Cap the quote at the first sentence end within [8..96] chars,
        // otherwise hard-truncate + ellipsis.
        String quoteLine = quote;
        if (quote.isEmpty()) {
            quoteLine = "";
        } else {
            int sentenceEnd = -1;
            for (int i = 0; i < quote.length(); i++) {
                char c = quote.charAt(i);
                if (c == '.' || c == '!' || c == '?') { sentenceEnd = i; break; }
            }
            if (sentenceEnd >= 8 && sentenceEnd < 96) {
                quoteLine = quote.substring(0, sentenceEnd + 1);
            }
            // A sentence cut yields at most 96 characters, so only uncut quotes reach this branch.
            // A 120-character bio is cut to 95 characters, trailing spaces are trimmed, and "…" is
            // added, giving at most 96 characters.
            if (quoteLine.length() > 96) {
                quoteLine = StringJoiner.joinStrings(StringsKt.trimEnd(StringsKt.take(quoteLine, 95)).toString(), "…");
            }
        }

        // A blank quote becomes null, so the card has no quote line.
        if (StringUtils.isBlank(quoteLine)) quoteLine = null;

        String firstName = StringsKt.trim(user.displayName).toString();
        // A blank display name falls back to the username.
        if (StringUtils.isBlank(firstName)) {
            firstName = user.username;
        }

        int friends = user.friendsCount;
        String friendsText;
        try {
            // Uses the default locale's grouping. For example, 12345 prints as "12,345" in a US
            // locale. If formatting fails, the plain digits are used.
            friendsText = NumberFormat.getIntegerInstance(Locale.getDefault()).format(friends);
        } catch (Throwable e) {
            friendsText = String.valueOf(friends);
        }
        Stat friendsStat = new Stat(friendsText, activity.getString(2131960882));

        int posts = user.postsCount;
        String postsText;
        try {
            postsText = NumberFormat.getIntegerInstance(Locale.getDefault()).format(posts);
        } catch (Throwable e) {
            postsText = String.valueOf(posts);
        }
        Stat postsStat = new Stat(postsText, activity.getString(2131960884));

        String since = StringsKt.trim(user.memberSinceFormatted).toString();
        // The formatted date is kept unless it is blank, the literal "null", or longer than 12
        // characters. In those cases, a raw memberSince such as "2019-04-02" yields "2019". If the
        // first four characters are not all digits, a blank or "null" label becomes "—" and a
        // label that is only too long is kept as it is.
        if (StringUtils.isBlank(since) || since.equals("null") || since.length() > 12) {
            // Fall back to the year (first four digits) of the raw date.
            String year = StringsKt.take(StringsKt.trim(user.memberSince).toString(), 4);
            boolean isYear = year.length() == 4;
            for (int i = 0; isYear && i < year.length(); i++) {
                if (!Character.isDigit(year.charAt(i))) isYear = false;
            }
            if (isYear) {
                since = year;
            } else if (StringUtils.isBlank(since) || since.equals("null")) {
                since = "—";
            }
        }

        // The stats are ordered friends, posts, then member-since.
        List stats = ArraysKt.asList(new Stat[] {friendsStat, postsStat,
                new Stat(since, activity.getString(2131960883))});

        final int accent1 = style.colorTop;
        final int accent2 = style.colorBottom;

        CardSpec card = new CardSpec(ratio, null, null, quoteLine, firstName, user.username,
                avatarBitmap,
                stats,
                qrBitmap, footerLabel, null,
                accent1, accent2, user.userId, 1030);
        // Derived from the built spec, not from any field of this object.
        boolean showStats = card.statsImage != null;

        // The number increases before each thread starts, so every ScreenTask carries the newest
        // request number at the time it was created.
        final int reqId = ++requestCounter;
        new Thread(new ScreenTask(this, card, reqId, showStats, 2)).start();
    }
}
