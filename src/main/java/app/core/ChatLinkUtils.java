/*
 * Turns a URL found in chat text into an in-app screen or a preview card. Links are validated
 * first: cleanUrl trims and strips trailing punctuation, then parseLink checks the scheme,
 * credentials and host. parseLink then matches the lowercased path against the route table and
 * pulls the first positive numeric id from the route's query keys. buildIntent maps the resulting
 * ParsedLink to an activity, and openLink falls back to LinkHelper when no intent can be built or
 * started. bindChatLinkCard uses the same ParsedLink to fill one reusable card per container,
 * including a pulsing live-stream variant whose animator is kept in a view tag.
 */
package app.core;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.BlogDetailActivity;
import me.velrator.friendstime.EventDetailActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.MarketplaceDetailActivity;
import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.WikiArticleActivity;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds only static state and helpers; the abstract modifier keeps it from being instantiated.
 */
public abstract class ChatLinkUtils {

    /**
     * Host names are compared only after parseLink lowercases them and drops one trailing dot, so
     * entries here must be lowercase and have no trailing dot.
     */
    public static final Set<String> allowedHosts = ArraysKt.toSet(new String[]{"social.example", "www.social.example"});

    /**
     * parseLink takes the first rule whose path set contains the lowercased path exactly, so
     * "/profile.php/" or "/profile" match nothing. Within a rule the query keys are tried in list
     * order. For example, a MARKET link with item_id=0&post_id=7 gets id 7, because 0 is skipped
     * as not positive.
     */
    public static final List<RouteRule> routes = CollectionsKt.arrayListOf(new RouteRule[]{new RouteRule(ArraysKt.toSet(new String[]{"/live.php", "/live_view.php", "/live_player.php"}), CollectionsKt.arrayListOf(new String[]{"stream_id", "id"}), LinkType.LIVE_STREAM), new RouteRule(ArraysKt.toSet(new String[]{"/profil.php", "/profile.php"}), CollectionsKt.arrayListOf(new String[]{"user_id", "id", "user"}), LinkType.PROFILE), new RouteRule(ArraysKt.toSet(new String[]{"/post.php", "/post_view.php"}), CollectionsKt.arrayListOf(new String[]{"post_id", "id"}), LinkType.POST), new RouteRule(ArraysKt.toSet(new String[]{"/event_details.php", "/event_view.php", "/event_detail.php"}), CollectionsKt.arrayListOf(new String[]{"event_id", "id"}), LinkType.EVENT), new RouteRule(ArraysKt.toSet(new String[]{"/group_view.php", "/group_detail.php"}), CollectionsKt.arrayListOf(new String[]{"group_id", "id"}), LinkType.GROUP), new RouteRule(ArraysKt.toSet(new String[]{"/page_view.php", "/page.php"}), CollectionsKt.arrayListOf(new String[]{"page_id", "id"}), LinkType.PAGE), new RouteRule(ArraysKt.toSet(new String[]{"/marketplace_post.php", "/marketplace_view.php"}), CollectionsKt.arrayListOf(new String[]{"item_id", "post_id", "id"}), LinkType.MARKET), new RouteRule(ArraysKt.toSet(new String[]{"/blog_entry.php", "/wiki_article.php"}), CollectionsKt.arrayListOf(new String[]{"article_id", "id"}), LinkType.ARTICLE)});
    /**
     * Despite its name, this matches a chat line rather than a URL. The line starts the text or
     * follows a newline, may begin with one optional symbol, and has a lazily matched 1–60
     * character name before whitespace and "ist gerade LIVE!". Group 1 is that name; for example
     * "Kanal42 ist gerade LIVE!" yields "Kanal42".
     */
    public static final RegexPattern urlPattern = new RegexPattern("(?:^|\\n)\\s*(?:\\uD83D\\uDD34\\s*)?(.{1,60}?)\\s+ist gerade LIVE!", 0);

    /**
     * One shared instance can serve every pulse view because it acts only on the view passed to
     * its callbacks.
     */
    private static final View.OnAttachStateChangeListener pulseDetachListener = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // Stops the pulse animator once the view leaves the window, so it does not keep
            // running on a detached view.
            resetCardView(v);
        }
    };

    /**
     * Returns an intent only when the link came from an allowed host and a route matched with a
     * positive id; otherwise it returns null, which openLink treats as "use the generic handler".
     * Each type passes the id under its own extra key.
     */
    public static final Intent buildIntent(Context context, ParsedLink parsed) {
        int id = parsed.id;
        if (parsed.valid && id > 0) {
            LinkType type = parsed.type;
            if (type != null) {
                switch (type) {
                    case LIVE_STREAM:
                        return AppHelpers2.createIntent(context, LiveStreamPlayerActivity.class, "stream_id", id);
                    case PROFILE:
                        return AppHelpers2.createIntent(context, ProfileActivity.class, "user_id", id);
                    case POST:
                        return AppHelpers2.createIntent(context, PostDetailActivity.class, "post_id", id);
                    case EVENT:
                        return AppHelpers2.createIntent(context, EventDetailActivity.class, "event_id", id);
                    case GROUP:
                        return AppHelpers2.createIntent(context, GroupDetailActivity.class, "group_id", id);
                    case PAGE:
                        return AppHelpers2.createIntent(context, PageDetailActivity.class, "page_id", id);
                    case MARKET:
                        return AppHelpers2.createIntent(context, MarketplaceDetailActivity.class, "item_id", id);
                    case ARTICLE:
                        // Article routes share one type, so the path decides the screen. For
                        // example, "/wiki_article.php?id=3" opens WikiArticleActivity with
                        // article_id=3, while "/blog_entry.php?id=3" opens BlogDetailActivity with
                        // the extra named "id".
                        return StringsKt.contains(parsed.path, "wiki", false) ? AppHelpers2.createIntent(context, WikiArticleActivity.class, "article_id", id) : AppHelpers2.createIntent(context, BlogDetailActivity.class, "id", id);
                    default:
                        MultiTypeHandler.noWhenBranchMatched();
                        return null;
                }
            }
        }
        return null;
    }

    /**
     * Does nothing for text that parseLink rejects outright.
     */
    public static final void openLink(Context context, String url) {
        ParsedLink parsed = parseLink(url);
        if (parsed == null) {
            return;
        }
        // A null intent covers external hosts, unknown paths and missing ids. Those cases, and a
        // failed startActivity, all reach the confirmation path below.
        Intent intent2 = buildIntent(context, parsed);
        if (intent2 != null) {
            try {
                // FLAG_ACTIVITY_NEW_TASK
                intent2.addFlags(268435456);
                context.startActivity(intent2);
                return;
            } catch (Throwable th) {
                // fall back to the generic link handler below
            }
        }
        // parsed.url is the cleaned URL, so the confirmation shows the link without trailing
        // punctuation.
        String link = parsed.url;
        LinkHelper.confirmOpenLink(context, link, null, new LinkTask(context, link, 1));
    }

    /**
     * Undoes a pulse started by bindChatLinkCard. It cancels the animator stored in the view's
     * tag, clears the tag and restores full scale and opacity. It is called before every rebind
     * and on detach, so a reused card never shows a half-scaled pulse.
     */
    public static void resetCardView(View pulse) {
        // The tag key is the pulse view's own id; any value that is not a ValueAnimator is
        // ignored.
        Object tag = pulse.getTag(R.id.card_live_pulse);
        ValueAnimator animator;
        if (tag instanceof ValueAnimator) {
            animator = (ValueAnimator) tag;
        } else {
            animator = null;
        }
        if (animator != null) {
            animator.cancel();
        }
        // Clearing the tag keeps a later reset from cancelling an animator that has already
        // finished.
        pulse.setTag(R.id.card_live_pulse, null);
        pulse.setScaleX(1.0f);
        pulse.setScaleY(1.0f);
        pulse.setAlpha(1.0f);
    }

    /**
     * Returns true and shows the container when the text is an in-app link with a type and a
     * positive id; otherwise it removes any existing card, hides the container and returns false.
     * chatLiveText is only used for live-stream links, to take the title from the message.
     */
    public static final boolean bindChatLinkCard(ViewGroup container, String text, String chatLiveText) {
        // The string tag marks the card, so repeated binds reuse one card instead of stacking new
        // ones.
        View card = container.findViewWithTag("ft_chat_link_card");
        ParsedLink parsed = parseLink(text);
        LinkType linkType = parsed != null ? parsed.type : null;
        // External-host links and unmatched paths reach this branch too, because parseLink gives
        // them a null type.
        if (linkType == null || parsed.id <= 0) {
            if (card != null) {
                View existingPulse = card.findViewById(R.id.card_live_pulse);
                if (existingPulse != null) {
                    resetCardView(existingPulse);
                }
                container.removeView(card);
            }
            container.setVisibility(View.GONE);
            return false;
        }
        // A new card is inflated without attaching and then added explicitly, so its tag is set
        // before it joins the container.
        if (card == null) {
            card = LayoutInflater.from(container.getContext()).inflate(R.layout.view_chat_link_card, container, false);
            card.setTag("ft_chat_link_card");
            container.addView(card);
        }
        TextView titleTv = (TextView) card.findViewById(R.id.card_title);
        TextView subView = (TextView) card.findViewById(R.id.card_subtitle);
        TextView ctaButton = (TextView) card.findViewById(R.id.card_cta);
        ImageView iconView = (ImageView) card.findViewById(R.id.card_icon);
        View liveDot = card.findViewById(R.id.card_live_dot);
        View livePulse = card.findViewById(R.id.card_live_pulse);
        // The previous pulse is reset before any new animator is stored, because the card may be
        // reused from an earlier live binding.
        View previousPulse = card.findViewById(R.id.card_live_pulse);
        if (previousPulse != null) {
            resetCardView(previousPulse);
        }
        String safePath = parsed.path;
        if (linkType == LinkType.LIVE_STREAM) {
            iconView.setVisibility(View.GONE);
            liveDot.setVisibility(View.VISIBLE);
            livePulse.setVisibility(View.VISIBLE);
            // The animator only produces a 0 to 1 fraction; AnimationUpdateListener applies it to
            // livePulse.
            ValueAnimator anim = ValueAnimator.ofFloat(0.0f, 1.0f);
            anim.setDuration(1400L);
            // Seven repeats give eight runs of 1400 ms, so the pulse stops by itself after about
            // 11.2 seconds.
            anim.setRepeatCount(7);
            anim.addUpdateListener(new AnimationUpdateListener(livePulse, 1));
            livePulse.setTag(R.id.card_live_pulse, anim);
            anim.start();
            // Leaving the window stops the pulse and resets the view.
            livePulse.removeOnAttachStateChangeListener(pulseDetachListener);
            livePulse.addOnAttachStateChangeListener(pulseDetachListener);
            String titleFromText = null;
            // A blank or null message, or one with no match, leaves titleFromText null, so the
            // generic live title string is used.
            if (chatLiveText != null && !StringUtils.isBlank(chatLiveText)) {
                // take the streamer name from a "... ist gerade LIVE!" chat message
                RegexMatch m = RegexPattern.match(urlPattern, chatLiveText);
                String rawTitle;
                String trimmedTitle;
                // getOrNull guards against a match with no group 1; whitespace around the name is
                // trimmed, and an empty result is discarded.
                if (m != null && (rawTitle = (String) CollectionsKt.getOrNull(m.getGroups(), 1)) != null) {
                    trimmedTitle = StringsKt.trim(rawTitle).toString();
                } else {
                    trimmedTitle = null;
                }
                if (trimmedTitle != null && trimmedTitle.length() > 0) {
                    titleFromText = trimmedTitle;
                }
            }
            String liveTitle;
            if (titleFromText != null) {
                liveTitle = titleFromText;
            } else {
                liveTitle = card.getContext().getString(R.string.chat_link_live_title_update);
            }
            titleTv.setText(liveTitle);
            String liveSubtitle = card.getContext().getString(R.string.chat_link_live_subtitle);
            subView.setText(liveSubtitle);
            String watchText = card.getContext().getString(R.string.irc_mesage_watch_live);
            ctaButton.setText(watchText);
            ctaButton.setBackgroundResource(R.drawable.chat_link_cta_live);
            ctaButton.setTextColor(ctaButton.getContext().getColor(R.color.white));
            card.setContentDescription(card.getContext().getString(R.string.chat_link_live_desc, titleTv.getText()));
        } else {
            liveDot.setVisibility(View.GONE);
            livePulse.setVisibility(View.GONE);
            iconView.setVisibility(View.VISIBLE);
            // The default branch covers any type without its own icon; LIVE_STREAM never reaches
            // it because it is handled above.
            switch (linkType) {
                case PROFILE:
                    iconView.setImageResource(R.drawable.icon_profil);
                    break;
                case POST:
                    iconView.setImageResource(R.drawable.icon_post);
                    break;
                case EVENT:
                    iconView.setImageResource(R.drawable.calendar_icon);
                    break;
                case GROUP:
                    iconView.setImageResource(R.drawable.icon_groups);
                    break;
                case PAGE:
                    iconView.setImageResource(R.drawable.icon_pages);
                    break;
                case MARKET:
                    iconView.setImageResource(R.drawable.icon_market);
                    break;
                case ARTICLE:
                    iconView.setImageResource(R.drawable.icon_blog);
                    break;
                default:
                    iconView.setImageResource(R.drawable.icon_info_purple);
                    break;
            }
            Context li = card.getContext();
            String label;
            // The label switch mirrors the icon switch; a new LinkType needs a case in both, as
            // well as in buildIntent.
            switch (linkType) {
                case PROFILE:
                    label = li.getString(R.string.chat_link_label_profile);
                    break;
                case POST:
                    label = li.getString(R.string.chat_link_label_post);
                    break;
                case EVENT:
                    label = li.getString(R.string.chat_link_label_event);
                    break;
                case GROUP:
                    label = li.getString(R.string.chat_link_label_group);
                    break;
                case PAGE:
                    label = li.getString(R.string.chat_link_label_page);
                    break;
                case MARKET:
                    label = li.getString(R.string.chat_link_label_market);
                    break;
                case ARTICLE:
                    // safePath is already lowercase for allowed hosts, so "wiki" matches
                    // regardless of how the URL was typed.
                    label = li.getString(StringsKt.contains(safePath, "wiki", false) ? R.string.chat_link_label_wiki : R.string.chat_link_label_blog);
                    break;
                default:
                    label = li.getString(R.string.chat_link_label_default);
                    break;
            }
            titleTv.setText(label);
            // The lowercased path is only a fallback; the URI's own path keeps its original case
            // when it is available.
            String subtitle = safePath;
            String query = null;
            Uri linkUri = null;
            try {
                linkUri = Uri.parse(parsed.url);
            } catch (Throwable th) {
            }
            if (linkUri != null) {
                try {
                    query = linkUri.getQuery();
                } catch (Throwable th) {
                }
                // getPath returns the decoded path. For example, ".../post.php?post_id=9" produces
                // the subtitle from "/post.php" and "post_id=9".
                String path = linkUri.getPath();
                if (path != null) {
                    subtitle = path;
                }
                // A blank query is left out so the subtitle does not end in a bare "?".
                if (query != null && !StringsKt.isBlank(query)) {
                    subtitle = HashUtils.join(subtitle, "?", query);
                }
            }
            subView.setText(subtitle);
            String openText = card.getContext().getString(R.string.chat_link_open);
            ctaButton.setText(openText);
            ctaButton.setBackgroundResource(R.drawable.chat_link_cta);
            ctaButton.setTextColor(ContextCompat.getColor(card.getContext(), R.color.colorPrimary700));
            // Accessibility text combines the type label and the path so screen readers describe
            // the target.
            card.setContentDescription(titleTv.getText() + ", " + ((Object) subView.getText()));
        }
        // One listener instance is shared by the card and its button, so tapping either does the
        // same thing.
        ClickDispatcher11 onClick = new ClickDispatcher11(card, parsed, 5);
        ctaButton.setOnClickListener(onClick);
        card.setOnClickListener(onClick);
        card.setOnLongClickListener(new MenuLongClickListener(2));
        ctaButton.setOnLongClickListener(new MenuLongClickListener(2));
        container.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * Returns null for text that is not a usable http(s) link. For other hosts it returns
     * valid=false with the raw path; for allowed hosts it returns valid=true with the lowercased
     * path. The type is set only when a route matched and yielded a positive id.
     */
    public static final ParsedLink parseLink(String u) {
        String cleaned = cleanUrl(u);
        if (cleaned == null) {
            return null;
        }
        Uri uri3;
        try {
            uri3 = Uri.parse(cleaned);
        } catch (Throwable th) {
            return null;
        }
        String scheme = uri3.getScheme();
        String lowerScheme;
        if (scheme != null) {
            lowerScheme = scheme.toLowerCase(Locale.ROOT);
        } else {
            lowerScheme = null;
        }
        if (!(Intrinsics.areEqual(lowerScheme, "http") || Intrinsics.areEqual(lowerScheme, "https")) || uri3.isOpaque()) {
            return null;
        }
        String userInfo = null;
        try {
            userInfo = uri3.getUserInfo();
        } catch (Throwable th2) {
        }
        // Any user-info part, even an empty one, rejects the link.
        if (userInfo != null) {
            return null;
        }
        // reject links whose authority hides credentials behind '@'
        if (StringsKt.contains(cleaned, '@', false)) {
            String authority = uri3.getAuthority();
            if (StringsKt.contains(authority == null ? "" : authority, '@', false)) {
                return null;
            }
        }
        String host = uri3.getHost();
        if (host == null) {
            return null;
        }
        // A trailing dot is dropped so "social.example." matches the allowed host list.
        String host2 = StringsKt.removeSuffix(host.toLowerCase(Locale.ROOT), ".");
        if (StringUtils.isBlank(host2)) {
            return null;
        }
        // Links to other hosts still get a ParsedLink with valid=false, so callers can tell them
        // apart from unparseable text.
        if (!allowedHosts.contains(host2)) {
            String externalPath = uri3.getPath();
            return new ParsedLink(cleaned, false, null, 0, externalPath == null ? "" : externalPath);
        }
        String safePath = uri3.getPath();
        // Lowercasing here makes route matching case-insensitive, so "/Profile.PHP" finds the
        // PROFILE rule.
        String pathLower = (safePath != null ? safePath : "").toLowerCase(Locale.ROOT);
        RouteRule rule = null;
        Iterator<RouteRule> it = routes.iterator();
        while (it.hasNext()) {
            RouteRule candidate = it.next();
            if (candidate.paths.contains(pathLower)) {
                rule = candidate;
                break;
            }
        }
        // An allowed host with an unknown path is valid but untyped, so buildIntent returns null
        // and openLink uses the fallback.
        if (rule == null) {
            return new ParsedLink(cleaned, true, null, 0, pathLower);
        }
        int id = 0;
        // Only the first key that yields a positive value is used. For example, "id=-3&user=8" on
        // a profile path gives 8.
        Iterator<String> it3 = rule.keys.iterator();
        while (it3.hasNext()) {
            String key = it3.next();
            String value = null;
            try {
                value = uri3.getQueryParameter(key);
            } catch (Throwable th3) {
            }
            String trimmedValue;
            Integer parsedId;
            if (value != null && (trimmedValue = StringsKt.trim(value).toString()) != null) {
                parsedId = NumberParser.parseIntRadix(10, trimmedValue);
            } else {
                parsedId = null;
            }
            if (parsedId != null && parsedId.intValue() > 0) {
                id = parsedId;
                break;
            }
        }
        // A matched route without a positive id still leaves the type null, so callers never see a
        // type with id 0.
        return new ParsedLink(cleaned, true, id > 0 ? rule.type : null, id, pathLower);
    }

    /**
     * Returns null for null, blank or control-character input, or when stripping leaves nothing;
     * otherwise it returns the trimmed text without trailing punctuation.
     */
    public static final String cleanUrl(String s) {
        if (s == null) {
            return null;
        }
        String trim = StringsKt.trim(s).toString();
        if (trim == null || trim.length() == 0) {
            return null;
        }
        // Backslashes, tabs and line breaks anywhere in the text reject it, rather than being
        // removed.
        for (int i = 0; i < trim.length(); i++) {
            char ch = trim.charAt(i);
            if (ch == '\\' || ch == '\t' || ch == '\r' || ch == '\n') {
                return null;
            }
        }
        String cleaned = trim;
        // strip trailing punctuation, but keep a ')' that closes a '(' inside the link
        while (cleaned.length() > 0 && StringsKt.contains(".,;:!?)]}\"'>", StringsKt.last(cleaned), false)) {
            if (StringsKt.last(cleaned) == ')') {
                int open = 0;
                for (int i2 = 0; i2 < cleaned.length(); i2++) {
                    if (cleaned.charAt(i2) == '(') {
                        open++;
                    }
                }
                int close = 0;
                for (int i3 = 0; i3 < cleaned.length(); i3++) {
                    if (cleaned.charAt(i3) == ')') {
                        close++;
                    }
                }
                if (open >= close) {
                    break;
                }
            }
            cleaned = StringsKt.dropLast(cleaned, 1);
        }
        // Input made only of trailing punctuation, such as "...", ends up empty and is rejected
        // here.
        if (cleaned.length() == 0) {
            return null;
        }
        return cleaned;
    }
}
