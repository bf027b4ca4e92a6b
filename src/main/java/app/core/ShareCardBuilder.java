/*
 * Prepares a shareable card image for one post. It turns the post's name, author, cleaned and
 * shortened body, time, location and optional avatar, logo and QR bitmaps into a ShareCardSpec,
 * then renders it on a new thread through ScreenTask. The QR code is fetched at most once, guarded
 * by qrRequested. onShareRequested reports true only once qrReady is set, and otherwise starts or
 * waits on the QR load before building.
 */
package app.core;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.regex.Pattern;

import kotlin.text.StringsKt;
import me.velrator.ftui.FtuiNotice;
import android.view.View;
import kotlin.collections.CollectionsKt;

public final class ShareCardBuilder {
    public final Activity activity;
    public Bitmap avatarBitmap;
    public Bitmap logoBitmap;
    public FtuiNotice notice;
    public ImageView imageView;
    public Bitmap placeholderBitmap;
    public Bitmap qrBitmap;
    public TextView statusView;
    public final String logoUrl;
    public final Post post;
    public boolean qrReady;
    public boolean qrRequested;
    public boolean useStory;
    public int shareRequestId = 0;
    public boolean useLogo;
    public boolean previewShown;
    public boolean sharePending;
    public boolean savePending;

    public ShareCardBuilder(Activity activity, Post post) {
        this.activity = activity;
        this.post = post;
        this.logoUrl = UiHelpers.getAvatarUrl(post);
        this.useStory = true;
        // The logo is used by default only when an avatar URL was found for the post.
        this.useLogo = this.logoUrl != null;
    }

    public final void buildShareCard() {
        Post post = this.post;
        String str = post.displayName;
        String str2 = post.username;
        // A blank display name falls back to the trimmed username as the title.
        String trim = StringsKt.trim(str).toString();
        if (StringUtils.isBlank(trim)) {
            trim = StringsKt.trim(str2).toString();
        }
        // The own post gets the plain subtitle, any other names its author.
        String subtitle = post.isOwn ? this.activity.getString(2131959897) : this.activity.getString(2131959896, UiHelpers.toMention(str2));
        // CRLF pairs become LF first, then any lone CR also becomes LF, so only \n separates
        // lines.
        String normalized = StringsKt.replace(post.content, "\r\n", "\n", false).replace('\r', '\n');
        // Runs of whitespace other than newlines collapse to one space, so "a \t b" becomes "a b".
        Pattern compile2 = Pattern.compile("[^\\S\\n]+");
        String replaceAll2 = compile2.matcher(normalized).replaceAll(" ");
        // Three or more newlines become two, which leaves at most one blank line between
        // paragraphs.
        Pattern compile3 = Pattern.compile("\\n{3,}");
        String replaceAll3 = compile3.matcher(replaceAll2).replaceAll("\n\n");
        // Each line is trimmed, the lines are rejoined with \n, and the whole result is trimmed. A
        // limit of -1 means no line is dropped.
        String trim3 = StringsKt.trim(CollectionsKt.joinToString(StringsKt.lines(replaceAll3), "\n", "", "", -1, "...", (kotlin.jvm.functions.Function1<Object, CharSequence>) line -> StringsKt.trim((CharSequence) line))).toString();
        if (trim3.length() == 0) {
            trim3 = "";
        } else if (trim3.length() > 320) {
            // Cut at the last word or line break past the midpoint, then add an ellipsis
            String head = StringsKt.take(trim3, 320);
            int cut = StringsKt.lastIndexOfAny(head, new char[]{' ', '\n'}, head.length() - 1, false);
            // The search runs backward from the end of the 320-character head. For example, a
            // break at 250 cuts there, but a break at 100, or none (-1), keeps all 320 characters.
            // Trailing whitespace and any of , ; : - are then removed before the ellipsis is
            // added.
            int length = cut > 160 ? cut : head.length();
            String substring = head.substring(0, length);
            trim3 = TextJoin.concat(StringsKt.trimEnd(StringsKt.trimEnd(substring).toString(), ',', ';', ':', '-'), "\u2026");
        }
        // A body that is empty after cleaning is replaced with a string resource.
        if (StringUtils.isBlank(trim3)) {
            trim3 = this.activity.getString(2131959902);
        }
        StoryFormat storyFormat = this.useStory ? StoryFormat.STORY : StoryFormat.SQUARE;
        String mention = UiHelpers.toMention(str2);
        String timeAgo = StringsKt.trim(post.timeAgo).toString();
        // The literal text "null" counts as no time.
        if (timeAgo.length() <= 0 || timeAgo.equals("null")) {
            timeAgo = null;
        }
        // Mention "m" and time "t" give "m · t". If only one is present, that one is used alone;
        // if neither, the result is empty.
        String str4 = mention.length() > 0 && timeAgo != null ? mention + " \u00b7 " + timeAgo : mention.length() > 0 ? mention : timeAgo != null ? timeAgo : "";
        Bitmap bitmap = this.avatarBitmap;
        String str5 = post.location;
        String location;
        // Location follows the same rule: null, empty or literal "null" leaves it out.
        if (str5 == null || (location = StringsKt.trim(str5).toString()) == null || location.length() <= 0 || location.equals("null")) {
            location = null;
        }
        ShareCardSpec shareCardSpec = new ShareCardSpec(storyFormat, subtitle, trim, str4, bitmap, trim3, location, this.useLogo ? this.logoBitmap : null, this.qrBitmap, post.postId);
        boolean hasQr = this.qrBitmap != null;
        // Each build gets a fresh, increasing id, which is handed to the render task with the
        // spec.
        int requestId = this.shareRequestId + 1;
        this.shareRequestId = requestId;
        new Thread(new ScreenTask(this, shareCardSpec, requestId, hasQr, 11)).start();
    }

    public final void loadQrCode() {
        // Repeat calls return at once, and no shown code clears the flag.
        if (this.qrRequested) {
            return;
        }
        this.qrRequested = true;
        String str = "https://social.example/post_view.php?post_id=" + this.post.postId;
        Typeface typeface = BitmapSaver.titleTypeface;
        String obj = StringsKt.trim(str).toString();
        String concatWithInt = null;
        if (obj != null) {
            // Data that is empty or longer than 900 characters leaves the QR URL null, which is
            // then passed to fetchBitmap.
            if (obj.length() <= 0 || obj.length() > 900) {
                obj = null;
            }
            if (obj != null) {
                // The size argument works out to max(120, min(1080, 720)) = 720.
                concatWithInt = AppHelpers5.concatWithInt("https://social.example/ajax/api_qr.php?data=", Uri.encode(obj), "&size=", Math.max(120, Math.min(1080, 720)));
            }
        }
        // The result goes to ImageUpdateHandler with kind 0 on this builder.
        BitmapSaver.fetchBitmap(this.activity, concatWithInt, new ImageUpdateHandler(this, 0));
    }

    public final boolean onShareRequested() {
        if (this.qrReady) {
            return true;
        }
        // If a QR bitmap exists or is already being fetched, a message is shown, and the card is
        // rebuilt only when the bitmap is present. Otherwise a different message is shown, the
        // notice is hidden and the QR load starts. Both paths return false.
        if (this.qrBitmap != null || this.qrRequested) {
            ViewUtils.showMessage(this.activity, 2131959904, this.activity);
            if (this.qrBitmap != null) {
                buildShareCard();
            }
        } else {
            ViewUtils.showMessage(this.activity, 2131952788, this.activity);
            FtuiNotice ftuiNotice = this.notice;
            if (ftuiNotice != null) {
                ftuiNotice.setVisibility(View.GONE);
            }
            loadQrCode();
        }
        return false;
    }
}
