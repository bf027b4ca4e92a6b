/*
 * Turns notification data and web links into Android intents for the app's own screens. Push
 * payloads go through fromPushData and list entries go through openNotification. Both build a
 * NotifTarget and pass it to buildNotificationIntent. That method checks the library flag and the
 * place-moment types first, then maps the type with resolveType to a category whose ordinal picks
 * a screen and its id extras. When a category yields no usable id, the link URL is matched against
 * admin file names and then against known page names; createWebFallbackIntent opens pages without
 * a native screen in a web view, and MainActivity is the last resort. Ids come from the target
 * first and from URL query parameters second, read by parseIdParam, which returns 0 for anything
 * missing or not positive.
 */
package app.core;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AccountSettingsActivity;
import me.velrator.friendstime.AchievementsActivity;
import me.velrator.friendstime.AdminDashboardActivity;
import me.velrator.friendstime.AdminListActivity;
import me.velrator.friendstime.AdminModerationActivity;
import me.velrator.friendstime.AdminSchirmActivity;
import me.velrator.friendstime.AdminTicketsActivity;
import me.velrator.friendstime.AdminWebActivity;
import me.velrator.friendstime.AdsListActivity;
import me.velrator.friendstime.AppWebActivity;
import me.velrator.friendstime.AppealActivity;
import me.velrator.friendstime.BlogDetailActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.CoinShopActivity;
import me.velrator.friendstime.CreatorStudioActivity;
import me.velrator.friendstime.EventDetailActivity;
import me.velrator.friendstime.FamilyActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.GroupInvitesActivity;
import me.velrator.friendstime.GroupRequestsActivity;
import me.velrator.friendstime.HelpSupportActivity;
import me.velrator.friendstime.ImprintReviewActivity;
import me.velrator.friendstime.ImprintServiceActivity;
import me.velrator.friendstime.KudosActivity;
import me.velrator.friendstime.LibraryActivity;
import me.velrator.friendstime.LinkPruefActivity;
import me.velrator.friendstime.LinktreeActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.MarketplaceDetailActivity;
import me.velrator.friendstime.MomentsActivity;
import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.PatchnotesActivity;
import me.velrator.friendstime.PlaceMomentDetailActivity;
import me.velrator.friendstime.PlaceMomentsActivity;
import me.velrator.friendstime.PokesActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.PrivacyConsentActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.RecommendationsActivity;
import me.velrator.friendstime.RelationshipEditActivity;
import me.velrator.friendstime.RoomDetailActivity;
import me.velrator.friendstime.ServerZukaufActivity;
import me.velrator.friendstime.DecisionsActivity;
import me.velrator.friendstime.SpontanActivity;
import me.velrator.friendstime.StoriesFeedActivity;
import me.velrator.friendstime.SupportTicketActivity;
import me.velrator.friendstime.WalletActivity;
import me.velrator.friendstime.WiedersehenActivity;
import me.velrator.friendstime.ZeitkapselActivity;
import app.ui.AppUtils;
import app.ui.DialogBuilder2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Leitet Benachrichtigungen (Typ + Referenz-IDs) und Web-Links auf die
 * passenden nativen Screens um.
 */
public abstract class DeepLinkRouter {

    // erlaubte admin-dateinamen ("<name>.php")
    public static final RegexPattern PHP_FILE_PATTERN = new RegexPattern("^[A-Za-z0-9_-]{1,64}\\.php$");

    // admin-seiten mit eigenem nativen schirm (datei -> schirm-id)
    public static final Map ADMIN_SCHIRM_KEYS = MapUtils.mapOf(new Pair2("content_reports.php", "content_reports"), new Pair2("mod_queue.php", "mod_queue"), new Pair2("view_reports.php", "reports_view"), new Pair2("email_center.php", "email_inbox"), new Pair2("manage_marketplace_listings.php", "marketplace_listings"), new Pair2("manage_ides_imprint.php", "imprint_overview"));

    /**
     * Baut aus einem Benachrichtigungs-Ziel den Intent fuer den nativen Screen;
     * ohne passendes Ziel wird der Link ausgewertet, zuletzt die MainActivity.
     */
    public static Intent buildNotificationIntent(Context context, NotifTarget target) {
        // Copies the target fields into locals. Only postId is reassigned later, by the
        // place-moment branch; the others are only read.
        String username = target.username;
        int groupId = target.groupId;
        String type = target.type;
        int postId = target.postId;
        int userId = target.userId;
        String url = target.url;
        // The type must not be null, because it is lowercased here. Locale.ROOT keeps the result
        // independent of the device language, so the string comparisons below behave the same
        // everywhere.
        String lowerCase = type.toLowerCase(Locale.ROOT);
        Intent intent;
        // Every branch that settles on a screen leaves this labeled block with break resolve,
        // which skips both the link evaluation and the MainActivity default. A plain break inside
        // the switch only leaves the switch and moves on to the link evaluation.
        resolve:
        {
            // The library flag is checked before the type, so a notification flagged for the
            // library opens it whatever its type says.
            if (target.libraryFlag) {
                int giftId = target.giftId;
                intent = new Intent(context, LibraryActivity.class);
                // The gift id is added only when positive; with 0 the library opens without a gift
                // extra.
                if (giftId > 0) {
                    intent.putExtra("gift_id", giftId);
                }
            } else if (lowerCase.equals("place_moment_shared")) {
                // orts-moment: id aus dem link oder aus orte.php?id=, sonst orts-feed
                int momentId = parseIdParam(url, "place_moment_id", "moment_id");
                // The link id wins over the target: place_moment_id or moment_id in the link comes
                // first, then an orte.php id, and target.postId only when both give 0. For
                // example, postId 5 with the link orte.php?id=7 yields 7.
                if (momentId > 0) {
                    postId = momentId;
                } else {
                    int placeId = 0;
                    // The bare id parameter is read only on orte.php links. On any other link an
                    // id parameter is ignored here.
                    if (url != null && StringsKt.contains(url, "orte.php", false)) {
                        placeId = parseIdParam(url, "id");
                    }
                    if (placeId > 0) {
                        postId = placeId;
                    }
                }
                // Without any positive id the place-moment feed opens instead of a detail screen.
                if (postId > 0) {
                    intent = new Intent(context, PlaceMomentDetailActivity.class).putExtra("place_moment_id", postId);
                } else {
                    intent = new Intent(context, PlaceMomentsActivity.class);
                }
            } else if (lowerCase.equals("place_moment_nudge")) {
                intent = new Intent(context, PlaceMomentsActivity.class);
            } else {
                // The case numbers are ordinals of the category from resolveType, so they follow
                // the declaration order of ActivityType; reordering that enum would send types to
                // other screens.
                switch (resolveType(lowerCase).ordinal()) {
                    case 0:
                        intent = new Intent(context, SpontanActivity.class);
                        break resolve;
                    case 1: {
                        // The post id comes from the target, else from post_id or id in the link.
                        // For example, post.php?id=12&c=3 with postId 0 gives post 12, and the
                        // comment lookup below gives 3 through the c parameter.
                        int postTarget = postId > 0 ? postId : parseIdParam(url, "post_id", "id");
                        if (postTarget > 0) {
                            intent = new Intent(context, PostDetailActivity.class);
                            intent.putExtra("post_id", postTarget);
                            int commentId = target.commentId;
                            // The comment id from the target wins over comment_id or c in the
                            // link; the same value goes out under both comment_id and
                            // scroll_to_comment.
                            int commentTarget = commentId > 0 ? commentId : parseIdParam(url, "comment_id", "c");
                            if (commentTarget > 0) {
                                intent.putExtra("comment_id", commentTarget);
                                intent.putExtra("scroll_to_comment", commentTarget);
                            }
                            break resolve;
                        }
                        // No post id: this plain break leaves only the switch, so the link is
                        // evaluated below.
                        break;
                    }
                    case 2: {
                        // user_id is tried before id and user, so a link carrying both user_id and
                        // id uses user_id.
                        int profileUserId = userId > 0 ? userId : parseIdParam(url, "user_id", "id", "user");
                        if (profileUserId > 0) {
                            intent = new Intent(context, ProfileActivity.class).putExtra("user_id", profileUserId);
                            break resolve;
                        }
                        // Without a user id this category opens the friends tab of MainActivity
                        // and does not evaluate the link.
                        intent = createFragmentIntent(context, "friends");
                        break resolve;
                    }
                    case 3: {
                        // A group chat wins over a direct chat: the group id from the target or
                        // from the link's group parameter is checked first.
                        int chatGroupId = groupId > 0 ? groupId : parseIdParam(url, "group");
                        if (chatGroupId > 0) {
                            intent = new Intent(context, ChatActivity.class).putExtra("group_id", chatGroupId);
                            break resolve;
                        }
                        // For a direct chat the link keys are tried in the order with, chat,
                        // user_id, user, id, and the first positive value is used.
                        int chatUserId = userId > 0 ? userId : parseIdParam(url, "with", "chat", "user_id", "user", "id");
                        if (chatUserId > 0) {
                            intent = new Intent(context, ChatActivity.class);
                            intent.putExtra("user_id", chatUserId);
                            // anzeigename: payload, sonst username, sonst cache, sonst platzhalter
                            String displayName = target.displayName;
                            // A blank display name counts as missing, so the fallbacks below apply
                            // to it too.
                            if (displayName != null && StringUtils.isBlank(displayName)) {
                                displayName = null;
                            }
                            if (displayName == null) {
                                displayName = (username != null && !StringsKt.isBlank(username)) ? username : null;
                                if (displayName == null) {
                                    // When the cache has no name for this user, the localized
                                    // unknown-user string is used, so display_name is never null.
                                    displayName = PeerNameCache.loadCachedName(chatUserId, context);
                                    if (displayName == null) {
                                        displayName = context.getString(R.string.common_unknown_user);
                                    }
                                }
                            }
                            intent.putExtra("display_name", displayName);
                            // Username and avatar extras are always strings, with empty strings in
                            // place of null.
                            intent.putExtra("username", username == null ? "" : username);
                            String avatar = target.avatar;
                            intent.putExtra("profile_pic", avatar != null ? avatar : "");
                            break resolve;
                        }
                        intent = createFragmentIntent(context, "messages");
                        break resolve;
                    }
                    case 4: {
                        int groupTarget;
                        // Group id precedence is target.groupId, then group_id in the link, then a
                        // bare id, but only on group_view.php or group_detail.php links. An id on
                        // any other page is never read as a group id: group_detail.php?id=9 gives
                        // 9, while post.php?id=9 gives 0 here.
                        if (groupId > 0) {
                            groupTarget = groupId;
                        } else if (url != null && !StringsKt.isBlank(url)) {
                            groupTarget = parseIdParam(url, "group_id");
                            if (groupTarget <= 0) {
                                if (StringsKt.contains(url, "group_view.php", false) || StringsKt.contains(url, "group_detail.php", false)) {
                                    groupTarget = parseIdParam(url, "id");
                                } else {
                                    groupTarget = 0;
                                }
                            }
                        } else {
                            groupTarget = 0;
                        }
                        if (groupTarget > 0) {
                            intent = new Intent(context, GroupDetailActivity.class).putExtra("group_id", groupTarget);
                            break resolve;
                        }
                        // Without a group id the groups tab opens, and the link is not evaluated
                        // further.
                        intent = createFragmentIntent(context, "groups");
                        break resolve;
                    }
                    case 5: {
                        int pageId = target.pageId;
                        int pageTarget;
                        // Same precedence as for groups, with page_id first and the bare id
                        // accepted only on page_view.php or /page.php links.
                        if (pageId > 0) {
                            pageTarget = pageId;
                        } else if (url != null && !StringsKt.isBlank(url)) {
                            pageTarget = parseIdParam(url, "page_id");
                            if (pageTarget <= 0) {
                                if (StringsKt.contains(url, "page_view.php", false) || StringsKt.contains(url, "/page.php", false)) {
                                    pageTarget = parseIdParam(url, "id");
                                } else {
                                    pageTarget = 0;
                                }
                            }
                        } else {
                            pageTarget = 0;
                        }
                        if (pageTarget > 0) {
                            intent = new Intent(context, PageDetailActivity.class).putExtra("page_id", pageTarget);
                            break resolve;
                        }
                        // Without a page id the pages tab opens.
                        intent = createFragmentIntent(context, "pages");
                        break resolve;
                    }
                    case 6: {
                        int eventId = target.eventId;
                        int eventTarget;
                        if (eventId > 0) {
                            eventTarget = eventId;
                        } else if (url != null && !StringsKt.isBlank(url)) {
                            eventTarget = parseIdParam(url, "event_id");
                            if (eventTarget <= 0) {
                                // Four event page names allow the bare id parameter, and
                                // /events.php needs its leading slash to count.
                                if (StringsKt.contains(url, "event_details.php", false) || StringsKt.contains(url, "event_view.php", false) || StringsKt.contains(url, "event_detail.php", false) || StringsKt.contains(url, "/events.php", false)) {
                                    eventTarget = parseIdParam(url, "id");
                                } else {
                                    eventTarget = 0;
                                }
                            }
                        } else {
                            eventTarget = 0;
                        }
                        if (eventTarget > 0) {
                            intent = new Intent(context, EventDetailActivity.class).putExtra("event_id", eventTarget);
                            break resolve;
                        }
                        // An event without an id has no list tab here, unlike groups and pages, so
                        // it falls through to the link evaluation.
                        break;
                    }
                    case 7: {
                        int itemId = target.itemId;
                        // Marketplace id precedence is target.itemId, then item_id, post_id and id
                        // in the link.
                        int itemTarget = itemId > 0 ? itemId : parseIdParam(url, "item_id", "post_id", "id");
                        if (itemTarget > 0) {
                            intent = new Intent(context, MarketplaceDetailActivity.class).putExtra("item_id", itemTarget);
                            break resolve;
                        }
                        break;
                    }
                    case 8: {
                        int streamId = target.streamId;
                        // The stream id comes from the target, else from stream_id or id in the
                        // link; without one the link is evaluated below.
                        int streamTarget = streamId > 0 ? streamId : parseIdParam(url, "stream_id", "id");
                        if (streamTarget > 0) {
                            intent = new Intent(context, LiveStreamPlayerActivity.class).putExtra("stream_id", streamTarget).addFlags(268435456);
                            break resolve;
                        }
                        break;
                    }
                    case 9:
                        intent = new Intent(context, WalletActivity.class);
                        break resolve;
                    case 10:
                        intent = new Intent(context, AchievementsActivity.class);
                        break resolve;
                    case 11:
                        intent = new Intent(context, PatchnotesActivity.class);
                        intent.putExtra("from_notification", true);
                        intent.putExtra("auto_show_update_banner", true);
                        break resolve;
                    case 12: {
                        int ticketId = target.ticketId;
                        // In ticket links the view parameter is read before ticket_id and id.
                        // Without a positive id the general help and support screen opens instead
                        // of a single ticket.
                        int ticketTarget = ticketId > 0 ? ticketId : parseIdParam(url, "view", "ticket_id", "id");
                        if (ticketTarget > 0) {
                            intent = new Intent(context, SupportTicketActivity.class).putExtra("ticket_id", ticketTarget);
                            break resolve;
                        }
                        intent = new Intent(context, HelpSupportActivity.class);
                        break resolve;
                    }
                    case 13:
                        intent = new Intent(context, PrivacyConsentActivity.class);
                        break resolve;
                    case 14:
                        intent = new Intent(context, MainActivity.class);
                        break resolve;
                    case 15:
                        intent = new Intent(context, PokesActivity.class);
                        break resolve;
                    case 16: {
                        int ownUserId = 0;
                        // Any failure while reading the session leaves ownUserId at 0; the kudos
                        // screen still opens with own set to true and an empty name.
                        try {
                            ownUserId = new SessionManager(context).getUserId();
                        } catch (Throwable ignored) {
                        }
                        intent = AppHelpers2.createIntent(context, KudosActivity.class, "user_id", ownUserId).putExtra("own", true).putExtra("name", "");
                        break resolve;
                    }
                    case 17:
                        intent = new Intent(context, RecommendationsActivity.class);
                        break resolve;
                    case 18:
                        intent = new Intent(context, RelationshipEditActivity.class).putExtra("rel_focus_requests", true);
                        break resolve;
                    case 19: {
                        // Same id lookup as the profile case above, but without an id the profile
                        // screen opens with no user_id extra instead of the friends tab.
                        int profileUserId = userId > 0 ? userId : parseIdParam(url, "user_id", "id", "user");
                        if (profileUserId > 0) {
                            intent = new Intent(context, ProfileActivity.class).putExtra("user_id", profileUserId);
                            break resolve;
                        }
                        intent = new Intent(context, ProfileActivity.class);
                        break resolve;
                    }
                    case 20: {
                        int roomId = target.roomId;
                        // The room id comes from the target, else from room_id or id in the link;
                        // without one the link is evaluated below.
                        int roomTarget = roomId > 0 ? roomId : parseIdParam(url, "room_id", "id");
                        if (roomTarget > 0) {
                            intent = new Intent(context, RoomDetailActivity.class).putExtra("room_id", roomTarget);
                            break resolve;
                        }
                        break;
                    }
                    case 21:
                        intent = new Intent(context, AccountSettingsActivity.class);
                        break resolve;
                    case 22:
                        intent = new Intent(context, StoriesFeedActivity.class).addFlags(268435456);
                        break resolve;
                    case 23:
                        intent = new Intent(context, GroupInvitesActivity.class);
                        break resolve;
                    case 24:
                        intent = new Intent(context, GroupRequestsActivity.class);
                        break resolve;
                    case 25:
                        intent = new Intent(context, ImprintServiceActivity.class);
                        break resolve;
                    case 26:
                        intent = new Intent(context, CoinShopActivity.class);
                        break resolve;
                    case 27:
                        intent = createFragmentIntent(context, "settings");
                        break resolve;
                    case 28:
                        intent = new Intent(context, LinktreeActivity.class);
                        break resolve;
                    case 29:
                        intent = new Intent(context, FamilyActivity.class);
                        break resolve;
                    // This ordinal resolves no screen itself and goes straight to the link
                    // evaluation.
                    case 30:
                        break;
                    default:
                        // Ordinals past 30 go to throwUnsupportedOperation. The null return is
                        // reached only if that call returns normally.
                        MultiTypeHandler.throwUnsupportedOperation();
                        return null;
                }
                // kein direktes ziel: den link auswerten
                if (url != null && !StringsKt.isBlank(url)) {
                    String path = null;
                    try {
                        // A URL that Uri.parse rejects leaves path null, which skips the admin
                        // lookup and goes straight to the general patterns.
                        path = Uri.parse(url).getPath();
                    } catch (Exception ignored) {
                    }
                    adminLookup:
                    {
                        // The admin lookup applies only to paths starting with /admin/ and only
                        // for admins or team members. A failure in either check counts as no
                        // access, leaves intent null, and lets the general link patterns below
                        // decide.
                        if (path != null && StringsKt.startsWith(path, "/admin/", false)) {
                            adminCheck:
                            {
                                try {
                                    if (!new SessionManager(context).isAdmin() && !AdminAccess.isTeamMember(context)) {
                                        break adminCheck;
                                    }
                                } catch (Throwable ignored) {
                                    break adminCheck;
                                }
                                // The file name is whatever follows /admin/; the prefix is already
                                // known to be there, so the whole path is only the default. A key
                                // with a further slash, such as sub/x.php, fails the pattern
                                // check.
                                String key = StringsKt.substringAfter(path, "/admin/", path);
                                // A key that fails the pattern sets intent to null and leaves the
                                // admin block, handing the link to the general patterns below.
                                if (!PHP_FILE_PATTERN.matches(key)) {
                                    intent = null;
                                    break adminLookup;
                                }
                                String lowerKey = key.toLowerCase(Locale.ROOT);
                                // Matching is case-insensitive, because the key was lowercased.
                                // These files have dedicated screens and never reach the mapping
                                // lookups below.
                                switch (lowerKey) {
                                    case "server_zukauf.php":
                                        // Without a cancel (aufheben) id the purchase screen opens directly; a link with
                                        // one goes through the dashboard, which asks for that request.
                                        if (ZukaufHelper.extractAufhebenId(url) == null) {
                                            intent = new Intent(context, ServerZukaufActivity.class);
                                            break adminLookup;
                                        }
                                        // The dashboard receives the whole link in adm_wache_link.
                                        // It is started with the same flag value that the final
                                        // step uses for the single-top screens.
                                        intent = new Intent(context, AdminDashboardActivity.class).addFlags(603979776).putExtra("adm_wache_link", url);
                                        break adminLookup;
                                    case "manage_ad_campaigns.php":
                                        intent = new Intent(context, AdminListActivity.class).putExtra("page", "ad_campaigns").putExtra("title", context.getString(R.string.admin_section_ads));
                                        break adminLookup;
                                    case "manage_tickets.php":
                                        intent = new Intent(context, AdminTicketsActivity.class);
                                        break adminLookup;
                                    case "manage_imprint_verifications.php":
                                        intent = new Intent(context, ImprintReviewActivity.class);
                                        break adminLookup;
                                    case "wache.php":
                                        intent = new Intent(context, AdminDashboardActivity.class).addFlags(603979776).putExtra("adm_wache_link", url);
                                        break adminLookup;
                                    case "manage_user_verification_requests.php":
                                        intent = AppHelpers2.createIntent(context, AdminModerationActivity.class, "tab", 1);
                                        break adminLookup;
                                    default:
                                        break;
                                }
                                // Files not handled above are looked up in the fixed map first,
                                // then through AdminAccess.findItem. For example,
                                // /admin/mod_queue.php gives key mod_queue.php and screen id
                                // mod_queue from the map. The schirm activity gets the key in its
                                // original case.
                                String screenId = (String) ADMIN_SCHIRM_KEYS.get(lowerKey);
                                if (screenId == null) {
                                    ScreenEntry entry = AdminAccess.findItem(lowerKey);
                                    screenId = entry != null ? entry.screenId : null;
                                }
                                if (screenId != null) {
                                    intent = new Intent(context, AdminSchirmActivity.class).putExtra("admin_schirm_id", screenId).putExtra("admin_schirm_web", key);
                                    break adminLookup;
                                }
                                // Remaining admin pages known to AdminMenu open in the admin web
                                // view. The title comes from the file name with .php cut off and
                                // underscores turned into spaces, so user_list.php becomes user
                                // list.
                                if (AdminMenu.isAdminPage(key)) {
                                    intent = new Intent(context, AdminWebActivity.class).putExtra("page", key).putExtra("title", StringsKt.replace(StringsKt.substringBefore(key, ".php", key), "_", " ", false));
                                    break adminLookup;
                                }
                            }
                            // Reached when access was denied or no admin screen matched; intent
                            // stays null and the general patterns decide.
                            intent = null;
                        } else {
                            intent = null;
                        }
                    }
                    // The general patterns are tried in order and the first substring match wins,
                    // so the order matters. marketplace_post.php also contains post.php and is
                    // therefore checked before the post branch. A branch that finds no id leaves
                    // intent null, which ends in MainActivity.
                    if (intent == null) {
                        // messages.php links try the group parameter first, as in the chat
                        // category. A direct chat opened from a link carries the unknown-user name
                        // and an empty username and avatar, because the link has no name data.
                        if (StringsKt.contains(url, "messages.php", false)) {
                            int chatGroupId = parseIdParam(url, "group");
                            Intent groupChat = chatGroupId > 0 ? AppHelpers2.createIntent(context, ChatActivity.class, "group_id", chatGroupId) : null;
                            if (groupChat != null) {
                                intent = groupChat;
                            } else {
                                int chatUserId = parseIdParam(url, "chat", "with", "user", "id");
                                if (chatUserId > 0) {
                                    intent = AppHelpers2.createIntent(context, ChatActivity.class, "user_id", chatUserId).putExtra("display_name", context.getString(R.string.common_unknown_user)).putExtra("username", "").putExtra("profile_pic", "");
                                } else {
                                    intent = null;
                                }
                            }
                        } else if (StringsKt.contains(url, "group_view.php", false) || StringsKt.contains(url, "group_detail.php", false)) {
                            // Here the bare id is accepted after group_id without further checks,
                            // since the page name has already matched.
                            int linkGroupId = parseIdParam(url, "group_id", "id");
                            intent = linkGroupId > 0 ? AppHelpers2.createIntent(context, GroupDetailActivity.class, "group_id", linkGroupId) : null;
                        } else if (StringsKt.contains(url, "page_view.php", false) || StringsKt.contains(url, "page.php", false)) {
                            int linkPageId = parseIdParam(url, "page_id", "id");
                            intent = linkPageId > 0 ? AppHelpers2.createIntent(context, PageDetailActivity.class, "page_id", linkPageId) : null;
                        } else if (StringsKt.contains(url, "event_details.php", false) || StringsKt.contains(url, "event_view.php", false) || StringsKt.contains(url, "event_detail.php", false) || StringsKt.contains(url, "events.php?id=", false)) {
                            int linkEventId = parseIdParam(url, "event_id", "id");
                            intent = linkEventId > 0 ? AppHelpers2.createIntent(context, EventDetailActivity.class, "event_id", linkEventId) : null;
                        } else if (StringsKt.contains(url, "marketplace_post.php", false) || StringsKt.contains(url, "marketplace_view.php", false)) {
                            int linkItemId = parseIdParam(url, "item_id", "post_id", "id");
                            intent = linkItemId > 0 ? AppHelpers2.createIntent(context, MarketplaceDetailActivity.class, "item_id", linkItemId) : null;
                        } else if (StringsKt.contains(url, "blog_entry.php", false)) {
                            // Blog links try id before post_id, the reverse of the post branch.
                            int blogId = parseIdParam(url, "id", "post_id");
                            intent = blogId > 0 ? AppHelpers2.createIntent(context, BlogDetailActivity.class, "id", blogId) : null;
                        } else if (StringsKt.contains(url, "wallet.php", false)) {
                            intent = new Intent(context, WalletActivity.class);
                        } else if (StringsKt.contains(url, "post.php", false) || StringsKt.contains(url, "post_view.php", false)) {
                            int linkPostId = parseIdParam(url, "post_id", "id");
                            intent = linkPostId > 0 ? AppHelpers2.createIntent(context, PostDetailActivity.class, "post_id", linkPostId) : null;
                        } else if (StringsKt.contains(url, "profile.php", false) || StringsKt.contains(url, "profil.php", false)) {
                            int linkUserId = parseIdParam(url, "user_id", "id", "user");
                            intent = linkUserId > 0 ? AppHelpers2.createIntent(context, ProfileActivity.class, "user_id", linkUserId) : null;
                        } else if (StringsKt.contains(url, "live_view.php", false) || StringsKt.contains(url, "live_player.php", false) || StringsKt.contains(url, "/live.php", false)) {
                            // The user parameter is accepted as a stream id too, between stream_id
                            // and id.
                            int linkStreamId = parseIdParam(url, "stream_id", "user", "id");
                            intent = linkStreamId > 0 ? new Intent(context, LiveStreamPlayerActivity.class).putExtra("stream_id", linkStreamId).addFlags(268435456) : null;
                        } else if (StringsKt.contains(url, "friends.php", false)) {
                            intent = createFragmentIntent(context, "friends");
                        } else if (StringsKt.contains(url, "support.php", false)) {
                            // mit ticket-id direkt ins ticket, sonst support-uebersicht
                            int linkTicketId = parseIdParam(url, "view", "ticket_id", "id");
                            Intent ticketIntent = linkTicketId > 0 ? AppHelpers2.createIntent(context, SupportTicketActivity.class, "ticket_id", linkTicketId) : null;
                            if (ticketIntent == null) {
                                ticketIntent = new Intent(context, HelpSupportActivity.class);
                            }
                            intent = ticketIntent;
                        } else if (StringsKt.contains(url, "zeitkapsel.php", false)) {
                            intent = new Intent(context, ZeitkapselActivity.class).addFlags(268435456);
                        } else if (StringsKt.contains(url, "momente.php", false)) {
                            intent = new Intent(context, MomentsActivity.class).addFlags(268435456);
                        } else if (StringsKt.contains(url, "stories.php", false)) {
                            intent = new Intent(context, StoriesFeedActivity.class).addFlags(268435456);
                        } else if (StringsKt.contains(url, "wiedersehen.php", false)) {
                            intent = new Intent(context, WiedersehenActivity.class).addFlags(268435456);
                        } else if (StringsKt.contains(url, "groups.php", false) && StringsKt.contains(url, "tab=invites", false)) {
                            intent = new Intent(context, GroupInvitesActivity.class);
                        } else if (StringsKt.contains(url, "live_replay.php", false)) {
                            // aufzeichnung mit vod_id im player, sonst web-ansicht
                            int vodId = parseIdParam(url, "vod_id");
                            if (vodId > 0) {
                                intent = new Intent(context, LiveStreamPlayerActivity.class).putExtra("vod_id", vodId).addFlags(268435456);
                            } else {
                                intent = null;
                            }
                            if (intent == null) {
                                String string = context.getString(R.string.buhne_replay_title);
                                intent = createWebFallbackIntent(context, url, string);
                            }
                        } else if (StringsKt.contains(url, "creator_studio.php", false)) {
                            // nativer screen, falls aufloesbar, sonst web-ansicht
                            String title = context.getString(R.string.admin_studio_title);
                            try {
                                intent = new Intent(context, CreatorStudioActivity.class);
                            } catch (Throwable ignored) {
                                intent = null;
                            }
                            // Resolve-or-web pattern, repeated in the branches below: the native
                            // intent is built inside try and checked with resolveActivity against
                            // the package manager. A throw, or no activity that resolves it,
                            // replaces it with createWebFallbackIntent for the same URL and a
                            // localized title.
                            boolean resolvable = false;
                            if (intent != null) {
                                try {
                                    resolvable = intent.resolveActivity(context.getPackageManager()) != null;
                                } catch (Throwable ignored) {
                                }
                            }
                            if (!resolvable) {
                                intent = createWebFallbackIntent(context, url, title);
                            }
                        } else if (StringsKt.contains(url, "notifications.php", false)) {
                            String title = context.getString(R.string.notifications_title);
                            try {
                                // Same pattern, with the notifications tab of MainActivity as the
                                // native target.
                                intent = createFragmentIntent(context, "notifications");
                            } catch (Throwable ignored) {
                                intent = null;
                            }
                            boolean resolvable = false;
                            if (intent != null) {
                                try {
                                    resolvable = intent.resolveActivity(context.getPackageManager()) != null;
                                } catch (Throwable ignored) {
                                }
                            }
                            if (!resolvable) {
                                intent = createWebFallbackIntent(context, url, title);
                            }
                        } else if (StringsKt.contains(url, "settings.php", false)) {
                            String title = context.getString(R.string.settings_title);
                            // The intent comes from LinkTask for this URL. A throw during invoke
                            // counts as no intent, and the web view opens instead.
                            LinkTask linkTask = new LinkTask(context, url, 7);
                            try {
                                intent = (Intent) linkTask.invoke();
                            } catch (Throwable ignored) {
                                intent = null;
                            }
                            boolean resolvable = false;
                            if (intent != null) {
                                try {
                                    resolvable = intent.resolveActivity(context.getPackageManager()) != null;
                                } catch (Throwable ignored) {
                                }
                            }
                            if (!resolvable) {
                                intent = createWebFallbackIntent(context, url, title);
                            }
                        } else if (StringsKt.contains(url, "view_reports.php", false)) {
                            // Admins reaching view_reports.php through an /admin/ path were
                            // already sent to the schirm screen by the map; here the link always
                            // opens in the web view.
                            String title = context.getString(R.string.reports_view_title);
                            intent = createWebFallbackIntent(context, url, title);
                        } else if (StringsKt.contains(url, "entscheidung.php", false) && !Pattern.compile("[?&]t=").matcher(url).find()) {
                            String title = context.getString(R.string.mod_entscheidung_titel);
                            try {
                                // decision_id is put even when the link has no id, in which case
                                // its value is 0.
                                intent = new Intent(context, DecisionsActivity.class).putExtra("decision_id", parseIdParam(url, "id")).addFlags(268435456);
                            } catch (Throwable ignored) {
                                intent = null;
                            }
                            boolean resolvable = false;
                            if (intent != null) {
                                try {
                                    resolvable = intent.resolveActivity(context.getPackageManager()) != null;
                                } catch (Throwable ignored) {
                                }
                            }
                            if (!resolvable) {
                                intent = createWebFallbackIntent(context, url, title);
                            }
                        } else if (StringsKt.contains(url, "einspruch.php", false) && !Pattern.compile("[?&]t=").matcher(url).find()) {
                            String title = context.getString(R.string.mod_einspruch_titel);
                            try {
                                intent = new Intent(context, AppealActivity.class).addFlags(268435456);
                                // The appeal screen gets a decision id from the d parameter only
                                // when it is positive.
                                int decisionId = parseIdParam(url, "d");
                                if (decisionId > 0) {
                                    intent.putExtra("appeal_decision_id", decisionId);
                                }
                            } catch (Throwable ignored) {
                                intent = null;
                            }
                            boolean resolvable = false;
                            if (intent != null) {
                                try {
                                    resolvable = intent.resolveActivity(context.getPackageManager()) != null;
                                } catch (Throwable ignored) {
                                }
                            }
                            if (!resolvable) {
                                intent = createWebFallbackIntent(context, url, title);
                            }
                        } else if (StringsKt.contains(url, "entscheidung.php", false) || StringsKt.contains(url, "einspruch.php", false) || StringsKt.contains(url, "/melden.php", false)) {
                            String title = context.getString(R.string.mod_entscheidung_titel);
                            intent = createWebFallbackIntent(context, url, title);
                        } else if (StringsKt.contains(url, "manage_ad_campaigns.php", false)) {
                            String title = context.getString(R.string.admin_section_ads);
                            // isUnder18 starts as true, so when the session cannot be read the
                            // native ads list is skipped and the link opens in the web view, just
                            // as for users under 18. Non-admins following an
                            // /admin/manage_ad_campaigns.php link also end up in this branch.
                            boolean isUnder18 = true;
                            try {
                                isUnder18 = new SessionManager(context).isUnder18();
                            } catch (Throwable ignored) {
                            }
                            if (!isUnder18) {
                                try {
                                    intent = new Intent(context, AdsListActivity.class);
                                } catch (Throwable ignored) {
                                    intent = null;
                                }
                            } else {
                                intent = null;
                            }
                            boolean resolvable = false;
                            if (intent != null) {
                                try {
                                    resolvable = intent.resolveActivity(context.getPackageManager()) != null;
                                } catch (Throwable ignored) {
                                }
                            }
                            if (!resolvable) {
                                intent = createWebFallbackIntent(context, url, title);
                            }
                        } else {
                            intent = null;
                        }
                    }
                } else {
                    intent = null;
                }
                // Every path without a screen ends here, so the method hands back a non-null
                // intent apart from the unsupported-ordinal case.
                if (intent == null) {
                    intent = new Intent(context, MainActivity.class);
                }
            }
        }
        // An intent without a component gives a null class name, which matches none of the four
        // classes and so gets CLEAR_TOP only. addFlags adds to flags set earlier, such as those on
        // the admin dashboard intent.
        ComponentName component = intent.getComponent();
        String className = component != null ? component.getClassName() : null;
        // CLEAR_TOP; Chat, Main, Live und Beziehung zusaetzlich mit SINGLE_TOP
        intent.addFlags(!Intrinsics.areEqual(className, ChatActivity.class.getName()) && !Intrinsics.areEqual(className, MainActivity.class.getName()) && !Intrinsics.areEqual(className, LiveStreamPlayerActivity.class.getName()) && !Intrinsics.areEqual(className, RelationshipEditActivity.class.getName()) ? 67108864 : 603979776);
        return intent;
    }

    /** Ordnet einen Benachrichtigungs-Typ seiner Ziel-Kategorie zu. */
    public static ActivityType resolveType(String type) {
        // The type is lowercased again, so direct callers such as openNotification may pass any
        // case; a null type fails at this call.
        String lowerCase = type.toLowerCase(Locale.ROOT);
        switch (lowerCase) {
            // Many types share one category, and the category decides which id
            // buildNotificationIntent and openNotification use. For example, like, reaction,
            // post_comment and mention all give POST, so their reference id is read as a post id.
            case "level_up":
                return ActivityType.ACHIEVEMENT;
            case "live_started":
                return ActivityType.LIVE;
            case "page_admin_added":
                return ActivityType.PAGE;
            case "age_verify_approved":
                return ActivityType.SETTINGS;
            case "spontan":
                return ActivityType.SPONTAN;
            case "story_poll_vote":
                return ActivityType.STORY;
            case "policy_update":
                return ActivityType.PRIVACY;
            // Payouts, gifts, transfers, coins and subscriptions map to WALLET. premium_granted,
            // premium_revoked, premium_purchased and premium_expired give COINSHOP, but
            // premium_purchase gives WALLET.
            case "payout_rejected":
                return ActivityType.WALLET;
            case "ticket_reply":
                return ActivityType.TICKET;
            case "post_comment":
                return ActivityType.POST;
            case "group_post_rejected":
                return ActivityType.GROUP;
            case "shop_activation":
                return ActivityType.WALLET;
            case "event_reminder":
                return ActivityType.EVENT;
            case "gift_refund":
                return ActivityType.WALLET;
            case "page_follow":
                return ActivityType.PAGE;
            case "live_invite":
                return ActivityType.LIVE;
            case "page_invite":
                return ActivityType.PAGE;
            // follow, friend_request, friend_accept and profile all give PROFILE.
            case "follow":
                return ActivityType.PROFILE;
            case "payout_requested":
                return ActivityType.WALLET;
            case "payment_failed":
                return ActivityType.WALLET;
            case "page_post_report":
                return ActivityType.PAGE;
            case "friend_invite_redeemed":
                return ActivityType.WALLET;
            case "premium_granted":
                return ActivityType.COINSHOP;
            case "comment_reply":
                return ActivityType.POST;
            case "page_review":
                return ActivityType.PAGE;
            case "rec_answer":
                return ActivityType.RECOMMEND;
            case "live_stream":
                return ActivityType.LIVE;
            case "shop_subscription_setup":
                return ActivityType.WALLET;
            case "repost":
                return ActivityType.POST;
            case "family_alert":
                return ActivityType.FAMILY;
            case "friend_request":
                return ActivityType.PROFILE;
            case "ticket":
                return ActivityType.TICKET;
            case "ticket_closed":
                return ActivityType.TICKET;
            case "reaction":
                return ActivityType.POST;
            case "marketplace_sold":
                return ActivityType.MARKET;
            case "update":
                return ActivityType.UPDATE;
            case "group_post_comment":
                return ActivityType.GROUP;
            case "support_click":
                return ActivityType.LINKTREE;
            case "support_reply":
                return ActivityType.TICKET;
            // group_invite and group_request get categories of their own rather than GROUP, so
            // openNotification does not fill a group id for them.
            case "group_invite":
                return ActivityType.GROUP_INVITES;
            case "new_version":
                return ActivityType.UPDATE;
            case "group_join_approved":
                return ActivityType.GROUP;
            case "security_login":
                return ActivityType.SECURITY;
            case "ticket_update":
                return ActivityType.TICKET;
            case "premium_revoked":
                return ActivityType.COINSHOP;
            case "profile":
                return ActivityType.PROFILE;
            case "group_post_like":
                return ActivityType.GROUP;
            case "imprint_linktree":
                return ActivityType.LINKTREE;
            case "coins_purchased":
                return ActivityType.WALLET;
            case "poll_vote":
                return ActivityType.POST;
            case "gift_received":
                return ActivityType.WALLET;
            // Direct and group message types alike give CHAT; buildNotificationIntent later picks
            // a group chat or a direct chat from the ids.
            case "chat_message":
                return ActivityType.CHAT;
            case "chat":
                return ActivityType.CHAT;
            case "gift":
                return ActivityType.WALLET;
            case "like":
                return ActivityType.POST;
            case "live":
                return ActivityType.LIVE;
            case "poke":
                return ActivityType.POKE;
            case "post":
                return ActivityType.POST;
            case "premium_purchase":
                return ActivityType.WALLET;
            case "daily_bonus":
                return ActivityType.WALLET;
            case "badge":
                return ActivityType.ACHIEVEMENT;
            case "coins":
                return ActivityType.WALLET;
            case "event":
                return ActivityType.EVENT;
            case "kudos":
                return ActivityType.KUDOS;
            case "group_post_approved":
                return ActivityType.GROUP;
            case "new_message":
                return ActivityType.CHAT;
            case "marketplace":
                return ActivityType.MARKET;
            case "subscription":
                return ActivityType.WALLET;
            case "relationship_request":
                return ActivityType.REL_REQUEST;
            case "voice_message":
                return ActivityType.CHAT;
            case "co_stream_invite":
                return ActivityType.LIVE;
            case "room_invite":
                return ActivityType.ROOM;
            case "age_verify_rejected":
                return ActivityType.SETTINGS;
            case "marketplace_approved":
                return ActivityType.MARKET;
            case "shop_purchase":
                return ActivityType.WALLET;
            case "gift_sent":
                return ActivityType.WALLET;
            case "imprint_verification":
                return ActivityType.IMPRINT;
            case "live_guest_invite":
                return ActivityType.LIVE;
            case "page_post_like":
                return ActivityType.PAGE;
            case "page_post_comment":
                return ActivityType.PAGE;
            case "shop_activation_lifetime":
                return ActivityType.WALLET;
            case "age_verify_resubmit":
                return ActivityType.SETTINGS;
            case "event_invite":
                return ActivityType.EVENT;
            case "page_question_answered":
                return ActivityType.PAGE;
            case "ticket_resolved":
                return ActivityType.TICKET;
            case "community_note":
                return ActivityType.POST;
            case "page_like":
                return ActivityType.PAGE;
            case "page_post":
                return ActivityType.PAGE;
            case "wallet_topup":
                return ActivityType.WALLET;
            case "relationship_confirmed":
                return ActivityType.REL_CONFIRMED;
            case "mention":
                return ActivityType.POST;
            case "comment":
                return ActivityType.POST;
            case "message":
                return ActivityType.CHAT;
            case "group_mention":
                return ActivityType.GROUP;
            case "group_message":
                return ActivityType.CHAT;
            case "live_gift":
                return ActivityType.LIVE;
            case "live_kick":
                return ActivityType.LIVE;
            case "privacy_update":
                return ActivityType.PRIVACY;
            case "group_request":
                return ActivityType.GROUP_REQUESTS;
            case "group_warning":
                return ActivityType.GROUP;
            case "coins_converted":
                return ActivityType.WALLET;
            case "live_start":
                return ActivityType.LIVE;
            case "transfer_request":
                return ActivityType.WALLET;
            case "payout_processed":
                return ActivityType.WALLET;
            case "transfer":
                return ActivityType.WALLET;
            case "group_join":
                return ActivityType.GROUP;
            case "group_post":
                return ActivityType.GROUP;
            case "page_question":
                return ActivityType.PAGE;
            case "page_message_reply":
                return ActivityType.PAGE;
            case "fact_check":
                return ActivityType.POST;
            case "app_update":
                return ActivityType.UPDATE;
            case "premium_purchased":
                return ActivityType.COINSHOP;
            case "hashtag_post":
                return ActivityType.POST;
            case "page_mention":
                return ActivityType.PAGE;
            case "page_message":
                return ActivityType.PAGE;
            case "premium_expired":
                return ActivityType.COINSHOP;
            case "page_admin":
                return ActivityType.PAGE;
            // emergency, notfall and broadcast_critical share BROADCAST.
            case "emergency":
                return ActivityType.BROADCAST;
            case "achievement":
                return ActivityType.ACHIEVEMENT;
            case "wallet_adjusted":
                return ActivityType.WALLET;
            case "comment_reaction":
                return ActivityType.POST;
            // privacy_update, policy_update and datenschutz_update share PRIVACY.
            case "datenschutz_update":
                return ActivityType.PRIVACY;
            case "group_post_pending":
                return ActivityType.GROUP;
            case "verification_approved":
                return ActivityType.SETTINGS;
            case "group_post_report":
                return ActivityType.GROUP;
            case "chat_moment":
                return ActivityType.CHAT;
            case "broadcast_critical":
                return ActivityType.BROADCAST;
            case "story_reaction":
                return ActivityType.STORY;
            case "post_like":
                return ActivityType.POST;
            case "post_view":
                return ActivityType.POST;
            case "friend_accept":
                return ActivityType.PROFILE;
            case "notfall":
                return ActivityType.BROADCAST;
            case "story_question_answer":
                return ActivityType.STORY;
            // Any type not listed, including any spelling variant of a listed one, falls to
            // UNKNOWN.
            default:
                return ActivityType.UNKNOWN;
        }
    }

    /** MainActivity mit dem gewuenschten Fragment. */
    public static Intent createFragmentIntent(Context context, String fragment) {
        // The fragment name travels in the open_fragment extra. buildNotificationIntent passes
        // friends, messages, groups, pages, settings and notifications.
        Intent intent = new Intent(context, MainActivity.class);
        // This is the CLEAR_TOP value from the last step of buildNotificationIntent, which adds
        // SINGLE_TOP as well when the target is MainActivity.
        intent.addFlags(67108864);
        intent.putExtra("open_fragment", fragment);
        return intent;
    }

    /** Erste positive Zahl aus den Query-Parametern mit den angegebenen Namen, sonst 0. */
    public static int parseIdParam(String url, String... keys) {
        // A null or blank URL returns 0 without trying any key.
        if (url != null && !StringUtils.isBlank(url)) {
            // Keys are tried in the given order, and the first key whose match parses to a
            // positive number wins; a zero or unparseable value moves on to the next key.
            for (String key : keys) {
                String quoted = Pattern.quote(key);
                // Pattern.quote makes the key literal, and the key must stand at the start of the
                // string or right after ? or &. For example, in post.php?id=12&comment_id=5 the
                // key id matches id=12 but not the id inside comment_id, because an underscore
                // precedes it there.
                Pattern pattern = Pattern.compile("(?:^|[?&])" + quoted + "=(\\d+)");
                Matcher matcher = pattern.matcher(url);
                // find stops at the first occurrence of the key, so a repeated parameter later in
                // the URL is not seen. Only digits are captured, so values such as id=-3 or id=abc
                // do not match at all.
                if (matcher.find()) {
                    String value = matcher.group(1);
                    if (value != null) {
                        Integer num = NumberParser.parseIntRadix(10, value);
                        // A null or non-positive result, as from id=0, moves on to the next key.
                        if (num != null && num.intValue() > 0) {
                            return num.intValue();
                        }
                    }
                }
            }
        }
        return 0;
    }

    /** Oeffnet den Screen zu einer Benachrichtigung aus der Liste. */
    public static void openNotification(Context context, AppNotification notification) {
        String type = notification.type;
        // The category decides which id field the reference id fills. POST, EVENT, MARKET, LIVE,
        // TICKET and ROOM take referenceId; GROUP and PAGE take the dedicated groupId and pageId;
        // the rest of these fields stay 0. For example, a like with referenceId 42 yields post id
        // 42 and 0 for the others.
        ActivityType resolveType = resolveType(type);
        Integer num = notification.referenceId;
        int referenceId = num != null ? num.intValue() : 0;
        Integer num2 = notification.fromUserId;
        // fromUserId is passed whatever the category, and a missing value becomes 0.
        int fromUserId = num2 != null ? num2.intValue() : 0;
        int postRef = resolveType == ActivityType.POST ? referenceId : 0;
        Integer num3 = notification.commentId;
        int commentId = num3 != null ? num3.intValue() : 0;
        Integer num4;
        int groupRef = (resolveType == ActivityType.GROUP && (num4 = notification.groupId) != null) ? num4.intValue() : 0;
        Integer num5;
        int pageRef = (resolveType == ActivityType.PAGE && (num5 = notification.pageId) != null) ? num5.intValue() : 0;
        int eventRef = resolveType == ActivityType.EVENT ? referenceId : 0;
        int marketRef = resolveType == ActivityType.MARKET ? referenceId : 0;
        int liveRef = resolveType == ActivityType.LIVE ? referenceId : 0;
        int ticketRef = resolveType == ActivityType.TICKET ? referenceId : 0;
        int roomRef = resolveType == ActivityType.ROOM ? referenceId : 0;
        String linkUrl = notification.linkUrl;
        // Library detection and the gift id come only from the type and the link here, since a
        // list entry carries no push fields.
        boolean libraryFlag = DialogBuilder2.isLibraryPage(type, null, null, linkUrl);
        int giftId = DialogBuilder2.parseGiftId(null, notification.linkUrl);
        Intent intent = buildNotificationIntent(context, new NotifTarget(type, fromUserId, postRef, commentId, groupRef, pageRef, eventRef, marketRef, liveRef, ticketRef, roomRef, null, linkUrl, libraryFlag, giftId, 14336));
        // A missing activity is caught and ignored, so an intent that resolves to no activity just
        // does nothing.
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    /** Baut das Benachrichtigungs-Ziel aus den Push-Daten. */
    public static NotifTarget fromPushData(String type, String url, Map map) {
        NotifTarget target;
        String str = type;
        // Each id takes the first positive value among its keys. reference_id is the last fallback
        // for post, ticket and room alike, so a payload with only reference_id 8 sets all three to
        // 8; which one is used depends on the case the type's category selects. Map values are
        // cast to String, so the payload must hold strings under these keys.
        return target = new NotifTarget(str, readIdFromMap(map, "from_user_id", "sender_id", "user_id"), readIdFromMap(map, "post_id", "object_id", "reference_id"), readIdFromMap(map, "comment_id"), readIdFromMap(map, "group_id", "chat_group_id"), readIdFromMap(map, "page_id"), readIdFromMap(map, "event_id"), readIdFromMap(map, "item_id", "marketplace_id"), readIdFromMap(map, "stream_id"), readIdFromMap(map, "ticket_id", "reference_id"), readIdFromMap(map, "room_id", "reference_id"), (String) map.get("from_display_name"), (String) map.get("from_username"), (String) map.get("from_avatar"), url, DialogBuilder2.isLibraryPage(str, (String) map.get("ft_type"), (String) map.get("target"), url), DialogBuilder2.parseGiftId((String) map.get("gift_id"), url));
    }

    /** Erster positive Zahlenwert unter den angegebenen Schluesseln, sonst 0. */
    public static final int readIdFromMap(Map map, String... strArr) {
        // Keys are tried in order, and the first value that parses to a positive number wins.
        // Missing keys and zero, negative or unparseable values move on to the next key. Each
        // value is cast to String, so the map must hold String values under these keys. For
        // example, sender_id "0" and user_id "15" with keys from_user_id, sender_id, user_id give
        // 15.
        int length = strArr.length;
        int i = 0;
        while (i < length) {
            String str = (String) map.get(strArr[i]);
            Integer num = str != null ? NumberParser.parseIntRadix(10, str) : null;
            if (num != null && num.intValue() > 0) {
                return num.intValue();
            }
            i++;
        }
        return 0;
    }

    /**
     * Externe http(s)-Links gehen zur Link-Pruefung, andere fremde Schemata zur
     * MainActivity; eigene Links oeffnen in der App-Webansicht.
     */
    public static Intent createWebFallbackIntent(Context context, String url, String title) {
        // This is the default path when the link has no usable path of its own.
        String str = "/home.php";
        Uri uri;
        try {
            uri = Uri.parse(StringsKt.trim(url).toString());
            String host = uri.getHost();
            String lowerCase = host != null ? host.toLowerCase(Locale.ROOT) : null;
            // The leading dot in .app.example means a host such as myapp.example, which lacks the
            // dot, stays external.
            if (lowerCase == null || lowerCase.length() == 0 || lowerCase.equals("app.example") || StringsKt.endsWith(lowerCase, ".app.example", false)) {
                uri = null;
            }
        } catch (Exception ignored) {
            uri = null;
        }
        if (uri != null) {
            String scheme = uri.getScheme();
            String lowerCase2 = scheme != null ? scheme.toLowerCase(Locale.ROOT) : null;
            // External http or https links go to the link check screen with the trimmed, parsed
            // URL; any other scheme only opens MainActivity.
            Intent intent = ("https".equals(lowerCase2) || "http".equals(lowerCase2)) ? new Intent(context, LinkPruefActivity.class).putExtra("url", uri.toString()).addFlags(268435456) : new Intent(context, MainActivity.class).addFlags(268435456);
            return intent;
        }
        try {
            // Internal links keep only path and query, so scheme, host and fragment are dropped.
            // For example, blog_entry.php?id=3 becomes blog_entry.php plus ?id=3, and a link with
            // a blank path keeps /home.php.
            Uri parse = Uri.parse(url);
            String path = parse.getPath();
            if (path != null && !StringsKt.isBlank(path)) {
                String query = parse.getQuery();
                str = path.concat(query != null ? "?".concat(query) : "");
            }
        } catch (Exception ignored) {
        }
        // The app web view receives the derived path and the caller's title.
        Intent intent2 = new Intent(context, AppWebActivity.class);
        intent2.putExtra("path", str);
        intent2.putExtra("title", title);
        intent2.addFlags(268435456);
        return intent2;
    }
}
