/*
 * Keeps a catalog of the app's functions and offers a role-filtered, searchable view of it. Each
 * entry pairs an id with title and description resources, a category, search keywords, a required
 * role, an optional lock feature, a new-since build number and a target that says how to open it.
 * visibleFeatures filters the lazily built catalog for a session, searchFeatures matches and ranks
 * entries using two German-aware text normalizations, and openFeature launches an entry according
 * to its target kind. Opening an entry adds it to a recent list and marks it seen; both live in
 * the shared preferences file "ft_feature_hub", and the seen mark clears the entry's new badge.
 * buildCardBackground and categoryColor supply colors, and buildCardBackground also writes the
 * shared PrideAccentSettings.currentAccentColors.
 */
package ft;

import app.core.*;
import app.core.RegexPattern;
import app.core.AppUtils3;
import app.core.AppContextHolder;
import app.core.CallbackWrapper;
import app.core.ClassKeyedProvider;
import app.core.MessageBanner;
import app.core.PrideAccentSettings;
import app.core.SessionManager;
import app.core.SortComparator;
import kotlin.Lazy;
import kotlin.Pair;
import app.ui.*;
import me.velrator.ftui.*;
import me.velrator.friendstime.*;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.FragmentActivity;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.velrator.friendstime.AccentColorPickerActivity;
import me.velrator.friendstime.AccessibilitySettingsActivity;
import me.velrator.friendstime.AccountDataActivity;
import me.velrator.friendstime.AccountSettingsActivity;
import me.velrator.friendstime.AchievementsActivity;
import me.velrator.friendstime.AdManagerActivity;
import me.velrator.friendstime.AdminAgeVerificationActivity;
import me.velrator.friendstime.AdminAnnouncementsActivity;
import me.velrator.friendstime.AdminDashboardActivity;
import me.velrator.friendstime.AdminExpertQueueActivity;
import me.velrator.friendstime.AdminGuardianActivity;
import me.velrator.friendstime.AdminLiveControlActivity;
import me.velrator.friendstime.AdminMailQueueActivity;
import me.velrator.friendstime.AdminModerationActivity;
import me.velrator.friendstime.AdminPagesMenuActivity;
import me.velrator.friendstime.AdminRolesActivity;
import me.velrator.friendstime.AdminServerMonitorActivity;
import me.velrator.friendstime.AdminSettingsActivity;
import me.velrator.friendstime.AdminStrikesActivity;
import me.velrator.friendstime.AdminSysCheckActivity;
import me.velrator.friendstime.AdminTicketsActivity;
import me.velrator.friendstime.AdminUsersActivity;
import me.velrator.friendstime.AvatarFrameStudioActivity;
import me.velrator.friendstime.BioLinksEditActivity;
import me.velrator.friendstime.BiometricSettingsActivity;
import me.velrator.friendstime.BlockedListActivity;
import me.velrator.friendstime.BlogListActivity;
import me.velrator.friendstime.BookmarksActivity;
import me.velrator.friendstime.BreathingActivity;
import me.velrator.friendstime.CallHistoryActivity;
import me.velrator.friendstime.ChatAppearanceActivity;
import me.velrator.friendstime.ClaudeChatActivity;
import me.velrator.friendstime.CloseFriendsActivity;
import me.velrator.friendstime.CoinShopActivity;
import me.velrator.friendstime.CollageActivity;
import me.velrator.friendstime.ComposerActivity;
import me.velrator.friendstime.ConstellationActivity;
import me.velrator.friendstime.CreatorStudioActivity;
import me.velrator.friendstime.DecoyActivity;
import me.velrator.friendstime.DndSettingsActivity;
import me.velrator.friendstime.E2EEDevicesActivity;
import me.velrator.friendstime.EditProfileActivity;
import me.velrator.friendstime.EinladenActivity;
import me.velrator.friendstime.EventCreateActivity;
import me.velrator.friendstime.FeatureHubActivity;
import me.velrator.friendstime.FollowedHashtagsActivity;
import me.velrator.friendstime.FollowersListActivity;
import me.velrator.friendstime.FriendActivityActivity;
import me.velrator.friendstime.FriendInviteActivity;
import me.velrator.friendstime.FriendsBotPanelActivity;
import me.velrator.friendstime.FriendsBotWartelisteActivity;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.GradientAccentActivity;
import me.velrator.friendstime.GratitudeActivity;
import me.velrator.friendstime.GroundingActivity;
import me.velrator.friendstime.GroupChatCreateActivity;
import me.velrator.friendstime.GroupCreateActivity;
import me.velrator.friendstime.GroupInvitesActivity;
import me.velrator.friendstime.GroupRequestsActivity;
import me.velrator.friendstime.HelpFaqActivity;
import me.velrator.friendstime.HelpSupportActivity;
import me.velrator.friendstime.IdeasActivity;
import me.velrator.friendstime.ImpulsActivity;
import me.velrator.friendstime.InsightsActivity;
import me.velrator.friendstime.JournalActivity;
import me.velrator.friendstime.KlangEinstellungenActivity;
import me.velrator.friendstime.LanguagePickerActivity;
import me.velrator.friendstime.LegalActivity;
import me.velrator.friendstime.LexikonActivity;
import me.velrator.friendstime.LibraryActivity;
import me.velrator.friendstime.LinktreeActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveClipActivity;
import me.velrator.friendstime.LiveStartActivity;
import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.MarketplaceCreateActivity;
import me.velrator.friendstime.MarketplaceListActivity;
import me.velrator.friendstime.MemoriesActivity;
import me.velrator.friendstime.MerkAufgabenActivity;
import me.velrator.friendstime.MetadataShieldActivity;
import me.velrator.friendstime.MomentsActivity;
import me.velrator.friendstime.MoodCalendarActivity;
import me.velrator.friendstime.MutedFriendsListActivity;
import me.velrator.friendstime.MutedListActivity;
import me.velrator.friendstime.MyNotesActivity;
import me.velrator.friendstime.MyRecordingsActivity;
import me.velrator.friendstime.NameplateStudioActivity;
import me.velrator.friendstime.NotificationSettingsActivity;
import me.velrator.friendstime.NotificationsFragment;
import me.velrator.friendstime.PageCreateActivity;
import me.velrator.friendstime.PageOwnerInboxActivity;
import me.velrator.friendstime.PasskeyManagerActivity;
import me.velrator.friendstime.PatchnotesActivity;
import me.velrator.friendstime.PayoutRequestActivity;
import me.velrator.friendstime.PermissionsCockpitActivity;
import me.velrator.friendstime.PlaceMomentsActivity;
import me.velrator.friendstime.PokesActivity;
import me.velrator.friendstime.PresseActivity;
import me.velrator.friendstime.PrivacyCenterActivity;
import me.velrator.friendstime.PrivateInviteActivity;
import me.velrator.friendstime.QrScanActivity;
import me.velrator.friendstime.RecommendationsActivity;
import me.velrator.friendstime.ReelComposerActivity;
import me.velrator.friendstime.ReelsActivity;
import me.velrator.friendstime.RoomCreateActivity;
import me.velrator.friendstime.RouletteActivity;
import me.velrator.friendstime.SchriftzauberActivity;
import me.velrator.friendstime.SecurityReportActivity;
import me.velrator.friendstime.SecurityTransparencyActivity;
import me.velrator.friendstime.SelfTestActivity;
import me.velrator.friendstime.SicherheitsPruefungActivity;
import me.velrator.friendstime.SosEscalationActivity;
import me.velrator.friendstime.SoundLibraryActivity;
import me.velrator.friendstime.StaffTeamActivity;
import me.velrator.friendstime.StartNavigationActivity;
import me.velrator.friendstime.SteuerzentraleActivity;
import me.velrator.friendstime.StoragePoolActivity;
import me.velrator.friendstime.StoriesFeedActivity;
import me.velrator.friendstime.StoryCreateActivity;
import me.velrator.friendstime.ThemeSelectorActivity;
import me.velrator.friendstime.TourActivity;
import me.velrator.friendstime.TwoFactorActivity;
import me.velrator.friendstime.WiedersehenActivity;
import me.velrator.friendstime.WikiActivity;
import me.velrator.friendstime.WohlbefindenActivity;
import me.velrator.friendstime.ZeitkapselActivity;
import app.core.AboutFragment;
import app.core.EventListFragment;
import app.core.FindFriendsFragment;
import app.core.FriendsTabFragment;
import app.core.PagesFragment;
import app.core.RoomsFragment;
import app.core.MailClient;
import app.core.SearchFragment;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.LazyKt;

/**
 * Every member is static, and the only stored state is the lazily created catalog and the
 * diacritic pattern. Anything that persists between calls lives in shared preferences or in
 * PrideAccentSettings, not in this class.
 */
public final class SearchIndex {

    // Katalog aller Funktionen, erst beim ersten Zugriff aufgebaut
    public static final Lazy featureList = LazyKt.lazy(new IndexedSupplier(10));

    /**
     * Wraps an activity class with a null creator, so openFeature starts that activity with a
     * plain Intent that carries no extras. Entries that need a step before launch build a
     * ClassKeyedProvider directly with a creator, as the videotime entry and the
     * AccountSettingsActivity entries do.
     */
    public static ClassKeyedProvider activityTarget(Class activityCls) {
        return new ClassKeyedProvider(activityCls, null);
    }

    // Kartenhintergrund: Verlauf in den Akzentfarben, im Pride-/Verlaufsmodus mit abgedunkelter Ebene darüber
    public static Drawable buildCardBackground(FeatureHubActivity featureHubActivity, float[] cornerRadii) {
        // The orientation is fixed top to bottom for both looks. The same cornerRadii array goes
        // to the gradient and to the overlay, so the overlay's rounded edges line up exactly with
        // the card beneath it.
        GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
        boolean accentMode;
        // If either mode check throws, the card falls back to the plain resource gradient with no
        // overlay. A broken accent setting therefore never prevents the card from drawing.
        try {
            accentMode = AppUtils3.isPrideMode(featureHubActivity) || AppUtils3.isGradientMode(featureHubActivity);
        } catch (Throwable unused) {
            accentMode = false;
        }
        int[] colors;
        if (accentMode) {
            try {
                // Starts from the default accent colors and swaps in the gradient stops only when
                // gradient mode is on; if reading the stops fails, the defaults stay. The result
                // is written to the static PrideAccentSettings.currentAccentColors, so drawing one
                // card changes shared state that every other reader of that field sees.
                int[] accentColors = PrideAccentSettings.DEFAULT_ACCENT_COLORS;
                try {
                    if (AppUtils3.isGradientMode(featureHubActivity)) {
                        accentColors = AppUtils3.getGradientStops(featureHubActivity);
                    }
                } catch (Throwable unused) {
                }
                PrideAccentSettings.currentAccentColors = accentColors;
            } catch (Throwable unused) {
            }
            // Reads the shared field back instead of the local, so if the write above failed,
            // whatever colors were stored earlier are used. GradientDrawable needs at least two
            // colors, hence the two-color resource fallback when fewer are stored. The copy gives
            // this drawable its own array rather than the shared one.
            int[] currentColors = PrideAccentSettings.currentAccentColors;
            colors = currentColors.length >= 2 ? Arrays.copyOf(currentColors, currentColors.length) : new int[]{ContextCompat.getColor(featureHubActivity, 2131099695), ContextCompat.getColor(featureHubActivity, 2131099694)};
        } else {
            colors = new int[]{ContextCompat.getColor(featureHubActivity, 2131099695), ContextCompat.getColor(featureHubActivity, 2131099694), ContextCompat.getColor(featureHubActivity, 2131099814)};
        }
        GradientDrawable gradient = new GradientDrawable();
        gradient.setOrientation(orientation);
        // Gradient type 0 is the platform's linear gradient, so together with TOP_BOTTOM the
        // colors run in order from the top edge to the bottom edge.
        gradient.setGradientType(0);
        gradient.setColors(colors);
        gradient.setCornerRadii(cornerRadii);
        // Outside accent mode the plain gradient is the whole background, and no LayerDrawable is
        // created.
        if (!accentMode) {
            return gradient;
        }
        GradientDrawable overlay = new GradientDrawable();
        // The overlay is a single resource color at alpha 71 out of 255, roughly 28 percent
        // opacity. Because it is listed second in the LayerDrawable, it is drawn over the gradient
        // and darkens the accent colors without hiding them.
        overlay.setColor(ColorUtils.setAlphaComponent(ContextCompat.getColor(featureHubActivity, 2131099682), 71));
        overlay.setCornerRadii(cornerRadii);
        return new LayerDrawable(new Drawable[]{gradient, overlay});
    }

    /**
     * Builds a new list on every call, in a fixed order that becomes the order of visibleFeatures,
     * the first hit in findFeature and the order in which searchFeatures sees entries. Entries are
     * grouped by category, and each group keeps its category in a local. Adding an entry takes one
     * more addFeature call, whose mask decides which of role, lock feature, tenth flag and
     * newSince come from the arguments.
     */
    public static ArrayList createFeatures() {
        ArrayList arrayList = new ArrayList();

        FeatureTarget homeTarget = fragmentTarget("tab_home");
        SettingCategory searchPlace = SettingCategory.DISCOVER;
        // Mask 3840 is 256 + 512 + 1024 + 2048, so the role, lock feature and new-since arguments
        // written here are all ignored. The entry gets RequiredRole.USER, no lock feature,
        // newSince 0 and false as the tenth constructor argument. Most entries in this list use
        // this mask.
        addFeature(arrayList, "home", 2131953822, 2131953821, searchPlace, 2131231365, homeTarget, "feed start home timeline beitraege posts", null, null, 0, 3840);
        addFeature(arrayList, "search", 2131953906, 2131953905, searchPlace, 2131231310, fragmentTarget("search"), "suchen finden search personen hashtag", null, null, 0, 3840);
        addFeature(arrayList, "notifications", 2131953870, 2131953869, searchPlace, 2131231223, fragmentTarget("notifications"), "mitteilungen glocke notifications hinweise push", null, null, 0, 3840);
        addFeature(arrayList, "stories", 2131953918, 2131953917, searchPlace, 2131231316, activityTarget(StoriesFeedActivity.class), "story geschichten", null, null, 0, 3840);
        addFeature(arrayList, "friend_activity", 2131953796, 2131953795, searchPlace, 2131231307, activityTarget(FriendActivityActivity.class), "aktivitaet verlauf activity", null, null, 0, 3840);
        addFeature(arrayList, "bookmarks", 2131953754, 2131953753, searchPlace, 2131231227, activityTarget(BookmarksActivity.class), "gespeichert merken bookmark saved", null, null, 0, 3840);
        addFeature(arrayList, "hashtags", 2131953818, 2131953817, searchPlace, 2131231387, activityTarget(FollowedHashtagsActivity.class), "hashtag themen tags folgen", null, null, 0, 3840);
        addFeature(arrayList, "memories", 2131953850, 2131953849, searchPlace, 2131231282, activityTarget(MemoriesActivity.class), "erinnerungen rueckblick on this day", null, null, 0, 3840);
        addFeature(arrayList, "recommendations", 2131953892, 2131953891, searchPlace, 2131231265, activityTarget(RecommendationsActivity.class), "empfehlungen tipps rat fragen", null, null, 0, 3840);
        addFeature(arrayList, "wiki", 2131953934, 2131953933, searchPlace, 2131231317, activityTarget(WikiActivity.class), "lexikon wissen artikel", null, null, 0, 3840);
        addFeature(arrayList, "blog", 2131953752, 2131953751, searchPlace, 2131231244, activityTarget(BlogListActivity.class), "artikel lesen news magazin", null, null, 0, 3840);
        addFeature(arrayList, "lexikon", 2131960576, 2131960575, searchPlace, 2131231249, activityTarget(LexikonActivity.class), "lexikon begriffe glossar", null, null, 0, 3840);
        // Mask 1792 is 256 + 512 + 1024, so bit 2048 is clear and the 1259 passed here is kept as
        // newSince, while role and lock feature still fall back to defaults. isNewBadgeVisible
        // computes 1338 - 1259 = 79, far outside its three-build window, so this entry shows no
        // badge.
        addFeature(arrayList, "friendsbot_waitlist", 2131963546, 2131963512, searchPlace, 2131231254, activityTarget(FriendsBotWartelisteActivity.class), "friendsbot ki ai bot kuenstliche intelligenz warteliste pakete business forschung api waitlist", null, null, 1259, 1792);
        addFeature(arrayList, "friendsbot_chat", 2131965186, 2131965179, searchPlace, 2131231254, activityTarget(FriendsBotPanelActivity.class), "friendsbot ki ai bot chat teimi fragen assistent assistant", null, null, 1282, 1792);
        FeatureTarget activityTarget = activityTarget(FtMailActivity.class);
        // Each new category group first creates its opening target and category in locals. These
        // locals only shorten the calls that follow and have no other effect on the entries.
        SettingCategory searchPlace2 = SettingCategory.MESSAGES;
        // Visibility of this entry additionally depends on MailClient.allowed, which isFeatureVisible
        // looks up by this exact id.
        addFeature(arrayList, "ft_mail", 2131954152, 2131954151, searchPlace2, 2131231203, activityTarget, "mail email e-mail postfach posteingang adresse mailhost.example", null, null, 0, 3840);
        // Tab ids such as "tab_messages" select a tab when opened inside MainActivity. From any
        // other activity, fragmentNameForId maps this id to "messages" for the open_fragment
        // extra.
        addFeature(arrayList, "chats", 2131953762, 2131953761, searchPlace2, 2131231367, fragmentTarget("tab_messages"), "nachrichten messenger schreiben dm direktnachricht", null, null, 0, 3840);
        addFeature(arrayList, "group_chat_create", 2131953810, 2131953809, searchPlace2, 2131231299, activityTarget(GroupChatCreateActivity.class), "gruppe chat neu", null, null, 0, 3840);
        addFeature(arrayList, "merk_aufgaben", 2131964512, 2131964511, searchPlace2, 2131231227, activityTarget(MerkAufgabenActivity.class), "aufgabe aufgaben merken todo nachricht erledigt liste", null, null, 0, 3840);
        addFeature(arrayList, "call_history", 2131953758, 2131953757, searchPlace2, 2131231241, activityTarget(CallHistoryActivity.class), "anrufe telefonieren videoanruf call verpasst", null, null, 0, 3840);
        addFeature(arrayList, "rooms", 2131953900, 2131953899, searchPlace2, 2131231357, fragmentTarget("rooms"), "voice sprachkanal raum talk", null, null, 0, 3840);
        addFeature(arrayList, "room_create", 2131953898, 2131953897, searchPlace2, 2131231373, activityTarget(RoomCreateActivity.class), "raum neu voice", null, null, 0, 3840);
        FeatureTarget fragmentTarget = fragmentTarget("friends");
        SettingCategory searchPlace3 = SettingCategory.FRIENDS;
        addFeature(arrayList, "friends", 2131953800, 2131953799, searchPlace3, 2131231370, fragmentTarget, "kontakte freundesliste friends", null, null, 0, 3840);
        addFeature(arrayList, "friend_requests", 2131953798, 2131953797, searchPlace3, 2131231371, fragmentTarget("friend_requests"), "anfragen requests annehmen", null, null, 0, 3840);
        addFeature(arrayList, "find_friends", 2131953792, 2131953791, searchPlace3, 2131231216, fragmentTarget("find_friends"), "vorschlaege leute kennenlernen", null, null, 0, 3840);
        // With a CallbackWrapper target, the callback itself performs the opening. openFeature
        // takes the callback's Boolean as whether the entry opened, and shows no error banner when
        // it returns false.
        addFeature(arrayList, "my_profile", 2131953864, 2131953863, searchPlace3, 2131231368, new CallbackWrapper(new AlgorithmId(12)), "profil ich account", null, null, 0, 3840);
        addFeature(arrayList, "edit_profile", 2131953784, 2131953783, searchPlace3, 2131231272, activityTarget(EditProfileActivity.class), "profilbild avatar name bio aendern", null, null, 0, 3840);
        addFeature(arrayList, "followers", 2131953794, 2131953793, searchPlace3, 2131231299, activityTarget(FollowersListActivity.class), "follower folgen abonnenten following", null, null, 0, 3840);
        addFeature(arrayList, "close_friends", 2131953764, 2131953763, searchPlace3, 2131231383, activityTarget(CloseFriendsActivity.class), "close friends kreis enge freunde engster kreis", null, null, 0, 3840);
        addFeature(arrayList, "einladen_link", 2131953292, 2131953291, searchPlace3, 2131231299, activityTarget(EinladenActivity.class), "einladen einladungslink link teilen qr freunde einladen invite", null, null, 0, 3840);
        addFeature(arrayList, "invite", 2131953830, 2131953829, searchPlace3, 2131231294, activityTarget(FriendInviteActivity.class), "einladen referral code bonus werben", null, null, 0, 3840);
        addFeature(arrayList, "private_invite", 2131962366, 2131962365, searchPlace3, 2131231371, activityTarget(PrivateInviteActivity.class), "einladungslink privater link persoenlich jugendschutz unter 18 freunde einladen join token teilen", null, null, 0, 3840);
        addFeature(arrayList, "qr_scan", 2131953890, 2131953889, searchPlace3, 2131231215, activityTarget(QrScanActivity.class), "qr code scanner scannen kamera freund hinzufuegen profil", null, null, 0, 3840);
        addFeature(arrayList, "linktree", 2131953842, 2131953841, searchPlace3, 2131231246, activityTarget(LinktreeActivity.class), "linktree links", null, null, 0, 3840);
        addFeature(arrayList, "bio_links", 2131953746, 2131953745, searchPlace3, 2131231251, activityTarget(BioLinksEditActivity.class), "links profil webseite", null, null, 0, 3840);
        addFeature(arrayList, "insights", 2131953828, 2131953827, searchPlace3, 2131231389, activityTarget(InsightsActivity.class), "statistik aufrufe besucher analytics", null, null, 0, 3840);
        addFeature(arrayList, "achievements", 2131953702, 2131953701, searchPlace3, 2131231350, activityTarget(AchievementsActivity.class), "achievements abzeichen badges", null, null, 0, 3840);
        addFeature(arrayList, "kudos", 2131953834, 2131953833, searchPlace3, 2131231312, new CallbackWrapper(new AlgorithmId(16)), "kudos lob anerkennung", null, null, 0, 3840);
        addFeature(arrayList, "life_events", 2131953840, 2131953839, searchPlace3, 2131231328, new CallbackWrapper(new AlgorithmId(17)), "ereignisse meilensteine leben", null, null, 0, 3840);
        addFeature(arrayList, "pokes", 2131953886, 2131953885, searchPlace3, 2131231314, activityTarget(PokesActivity.class), "anstupsen poke stupsen", null, null, 0, 3840);
        addFeature(arrayList, "moments", 2131953854, 2131953853, searchPlace3, 2131231295, activityTarget(MomentsActivity.class), "jubilaeum jahrestag meilenstein", null, null, 0, 3840);
        addFeature(arrayList, "place_moments", 2131962549, 2131962548, searchPlace3, 2131231356, activityTarget(PlaceMomentsActivity.class), "karte weltkarte orte ort standort reise urlaub erlebnis fotos treffen unsere karte partner", null, null, 1262, 1792);
        addFeature(arrayList, "tour", 2131964719, 2131964683, searchPlace3, 2131231356, activityTarget(TourActivity.class), "tour tagesplan route ziele ausflug plan cafe park kino weg wegstrecke mehrere ziele", null, null, 0, 3840);
        addFeature(arrayList, "wiedersehen", 2131953932, 2131953931, searchPlace3, 2131231292, activityTarget(WiedersehenActivity.class), "wiedersehen kontakt pflegen", null, null, 0, 3840);
        addFeature(arrayList, "constellation", 2131953772, 2131953771, searchPlace3, 2131231254, activityTarget(ConstellationActivity.class), "sternbild sterne netzwerk", null, null, 0, 3840);
        addFeature(arrayList, "roulette", 2131953902, 2131953901, searchPlace3, 2131231345, activityTarget(RouletteActivity.class), "zufall gluecksrad roulette", null, null, 0, 3840);
        addFeature(arrayList, "my_notes", 2131953862, 2131953861, searchPlace3, 2131231218, activityTarget(MyNotesActivity.class), "notizen notiz privat", null, null, 0, 3840);
        FeatureTarget fragmentTarget2 = fragmentTarget("groups");
        SettingCategory searchPlace4 = SettingCategory.COMMUNITY;
        addFeature(arrayList, "groups", 2131953816, 2131953815, searchPlace4, 2131231299, fragmentTarget2, "gruppe community", null, null, 0, 3840);
        addFeature(arrayList, "group_create", 2131953812, 2131953811, searchPlace4, 2131231296, activityTarget(GroupCreateActivity.class), "gruppe neu gruenden", null, null, 0, 3840);
        addFeature(arrayList, "group_requests", 2131953814, 2131953813, searchPlace4, 2131231257, activityTarget(GroupRequestsActivity.class), "beitritt anfragen gruppe admin", null, null, 0, 3840);
        addFeature(arrayList, "group_invites", 2131965444, 2131965443, searchPlace4, 2131231299, activityTarget(GroupInvitesActivity.class), "einladung einladungen gruppe eingeladen annehmen ablehnen invite", null, null, 0, 3840);
        // webTarget receives the same resource as this entry's title, plus a site path. Mask 1792
        // keeps newSince 1334, and 1338 - 1334 = 4 falls just outside isNewBadgeVisible's window
        // of 0 to 2.
        addFeature(arrayList, "umzug", 2131960614, 2131960613, searchPlace4, 2131231299, webTarget(2131960614, "/umzug.php"), "umzug wechseln gruppe rueber holen whatsapp telegram facebook verein familie nachbarschaft mitbringen", null, null, 1334, 1792);
        addFeature(arrayList, "pages", 2131953878, 2131953877, searchPlace4, 2131231249, fragmentTarget("pages"), "seite pages verein marke", null, null, 0, 3840);
        addFeature(arrayList, "page_create", 2131953874, 2131953873, searchPlace4, 2131231373, activityTarget(PageCreateActivity.class), "seite neu anlegen", null, null, 0, 3840);
        addFeature(arrayList, "page_inbox", 2131953876, 2131953875, searchPlace4, 2131231377, activityTarget(PageOwnerInboxActivity.class), "postfach inbox seiten nachrichten", null, null, 0, 3840);
        // Mask 3328 is 256 + 1024 + 2048, so bit 512 is clear and the lock feature
        // "events_tickets" is kept. openFeature first passes it to
        // LiveSessionHelper.showLockedFeatureNotice and stops if that returns true.
        addFeature(arrayList, "events", 2131953788, 2131953787, searchPlace4, 2131231281, fragmentTarget("events"), "veranstaltung termin party", null, "events_tickets", 0, 3328);
        addFeature(arrayList, "event_create", 2131953786, 2131953785, searchPlace4, 2131231217, activityTarget(EventCreateActivity.class), "veranstaltung neu termin", null, "events_tickets", 0, 3328);
        FeatureTarget fragmentTarget3 = fragmentTarget("live");
        SettingCategory searchPlace5 = SettingCategory.LIVE;
        addFeature(arrayList, "live_watch", 2131953844, 2131953843, searchPlace5, 2131231366, fragmentTarget3, "livetime stream zuschauen", null, null, 0, 3840);
        addFeature(arrayList, "replays", 2131953896, 2131953895, searchPlace5, 2131231372, fragmentTarget("replays"), "aufzeichnung vod wiederholung", null, null, 0, 3840);
        addFeature(arrayList, "my_clips", 2131958304, 2131958306, searchPlace5, 2131231148, activityTarget(LiveClipActivity.class), "clips meine clips moment ausschnitt highlight live gesichert", null, null, 0, 3840);
        addFeature(arrayList, "my_recordings", 2131961083, 2131961056, searchPlace5, 2131231084, activityTarget(MyRecordingsActivity.class), "aufzeichnung aufzeichnungen replay vod wiedergabe umbenennen freigeben papierkorb wiederherstellen", null, null, 0, 3840);
        // go_live and obs_stream both keep the lock feature "live", so the same string reaches
        // showLockedFeatureNotice for either entry.
        addFeature(arrayList, "go_live", 2131953802, 2131953801, searchPlace5, 2131231267, activityTarget(LiveCameraActivity.class), "livetime starten streamen kamera senden", null, "live", 0, 3328);
        addFeature(arrayList, "obs_stream", 2131953872, 2131953871, searchPlace5, 2131231346, activityTarget(LiveStartActivity.class), "obs rtmp rtmps streamlabs larix key", null, "live", 0, 3328);
        // Unlike activityTarget, this provider carries a creator. openFeature invokes that creator
        // with the Intent and the session before it starts ReelsActivity.
        addFeature(arrayList, "videotime", 2131953926, 2131953925, searchPlace5, 2131231269, new ClassKeyedProvider(ReelsActivity.class, new AlgorithmId(18)), "reels videos clips kurzvideos", null, null, 0, 3840);
        addFeature(arrayList, "creator_studio", 2131953776, 2131953775, searchPlace5, 2131231329, activityTarget(CreatorStudioActivity.class), "statistik streamer analytics", null, "streaming", 0, 3328);
        FeatureTarget composerTarget = activityTarget(ComposerActivity.class);
        SettingCategory searchPlace6 = SettingCategory.CREATE;
        addFeature(arrayList, "compose", 2131953770, 2131953769, searchPlace6, 2131231272, composerTarget, "posten post schreiben neu beitrag umfrage foto", null, null, 0, 3840);
        addFeature(arrayList, "story_create", 2131953920, 2131953919, searchPlace6, 2131231316, activityTarget(StoryCreateActivity.class), "story neu foto", null, null, 0, 3840);
        addFeature(arrayList, "reel_create", 2131953894, 2131953893, searchPlace6, 2131231222, activityTarget(ReelComposerActivity.class), "reel video clip aufnehmen", null, null, 0, 3840);
        addFeature(arrayList, "collage", 2131953768, 2131953767, searchPlace6, 2131231298, activityTarget(CollageActivity.class), "collage fotos bilder", null, null, 0, 3840);
        addFeature(arrayList, "schriftzauber", 2131953904, 2131953903, searchPlace6, 2131231228, activityTarget(SchriftzauberActivity.class), "schrift font text stil", null, null, 0, 3840);
        addFeature(arrayList, "nameplate", 2131953866, 2131953865, searchPlace6, 2131231351, activityTarget(NameplateStudioActivity.class), "name nameplate gluehen", null, null, 0, 3840);
        addFeature(arrayList, "avatar_frame", 2131953744, 2131953743, searchPlace6, 2131231253, activityTarget(AvatarFrameStudioActivity.class), "rahmen avatar profilbild ring", null, null, 0, 3840);
        FeatureTarget activityTarget2 = activityTarget(MarketplaceListActivity.class);
        SettingCategory searchPlace7 = SettingCategory.SHOP;
        addFeature(arrayList, "marketplace", 2131953848, 2131953847, searchPlace7, 2131231237, activityTarget2, "kaufen verkaufen inserate flohmarkt markt", null, "marketplace", 0, 3328);
        addFeature(arrayList, "marketplace_create", 2131953846, 2131953845, searchPlace7, 2131231248, activityTarget(MarketplaceCreateActivity.class), "verkaufen anzeige inserat", null, "marketplace", 0, 3328);
        addFeature(arrayList, "wallet", 2131953928, 2131953927, searchPlace7, 2131231369, fragmentTarget("tab_wallet"), "geldboerse guthaben geld coins", null, "wallet", 0, 3328);
        addFeature(arrayList, "coin_shop", 2131953766, 2131953765, searchPlace7, 2131231327, activityTarget(CoinShopActivity.class), "coins kaufen premium abo aufladen", null, "coins", 0, 3328);
        addFeature(arrayList, "subscription_cancel", 2131954908, 2131954907, searchPlace7, 2131231179, new CallbackWrapper(new AlgorithmId(19)), "kuendigen kuendigung abo abonnement vertrag vertraege premium beenden stripe verwalten abrechnung rechnung rechnungen zahlungsmittel portal speicher paket", null, null, 0, 3840);
        addFeature(arrayList, "payout", 2131954900, 2131954899, searchPlace7, 2131231369, activityTarget(PayoutRequestActivity.class), "auszahlung auszahlen coins euro geld sepa paypal verlauf", null, "payout", 0, 3328);
        addFeature(arrayList, "ads", 2131953742, 2131953741, searchPlace7, 2131231338, activityTarget(AdManagerActivity.class), "werbung anzeigen ads kampagne", null, "ads", 0, 3328);
        addFeature(arrayList, "web_shop", 2131954920, 2131954919, searchPlace7, 2131231237, webTarget(2131954920, "/shop.php"), "shop laden kaufen web", null, "shop", 0, 3328);
        // This provider object is used by the privacy entry only. The later
        // AccountSettingsActivity entries each build their own provider with a different
        // AlgorithmId creator, so the same activity is reached through different creator steps.
        FeatureTarget classKeyedProvider2 = new ClassKeyedProvider(AccountSettingsActivity.class, new AlgorithmId(20));
        SettingCategory searchPlace8 = SettingCategory.SECURITY;
        addFeature(arrayList, "privacy", 2131953888, 2131953887, searchPlace8, 2131231389, classKeyedProvider2, "datenschutz sichtbarkeit privat privacy sichtbar wer sieht profil freundesliste fotos geburtstag zuletzt online nachricht anfragen", null, null, 0, 3840);
        addFeature(arrayList, "sos_escalation", 2131964664, 2131964645, searchPlace8, 2131231257, activityTarget(SosEscalationActivity.class), "sos notfall eskalation alarm kontakt reihenfolge verstanden live standort", null, null, 0, 3840);
        addFeature(arrayList, "blocked", 2131954892, 2131953749, searchPlace8, 2131231263, activityTarget(BlockedListActivity.class), "blockieren blockiert block blockierte konten sperren person entblocken", null, null, 0, 3840);
        addFeature(arrayList, "muted", 2131953860, 2131953857, searchPlace8, 2131231340, activityTarget(MutedListActivity.class), "stumm mute ausblenden", null, null, 0, 3840);
        addFeature(arrayList, "muted_friends", 2131953859, 2131953858, searchPlace8, 2131231223, activityTarget(MutedFriendsListActivity.class), "stumm mute push benachrichtigungen", null, null, 0, 3840);
        addFeature(arrayList, "two_factor", 2131953924, 2131953923, searchPlace8, 2131231390, activityTarget(TwoFactorActivity.class), "2fa zwei faktor authenticator otp totp code", null, null, 0, 3840);
        addFeature(arrayList, "passkeys", 2131953880, 2131953879, searchPlace8, 2131231348, activityTarget(PasskeyManagerActivity.class), "passkey schluessel ohne passwort", null, null, 0, 3840);
        addFeature(arrayList, "biometric", 2131953748, 2131953747, searchPlace8, 2131231303, activityTarget(BiometricSettingsActivity.class), "biometrie fingerprint fingerabdruck", null, null, 0, 3840);
        addFeature(arrayList, "devices", 2131953780, 2131953779, searchPlace8, 2131231346, activityTarget(E2EEDevicesActivity.class), "geraete sitzungen devices abmelden", null, null, 0, 3840);
        addFeature(arrayList, "security_info", 2131953908, 2131953907, searchPlace8, 2131231317, activityTarget(SecurityTransparencyActivity.class), "sicherheit verschluesselung transparenz e2ee", null, null, 0, 3840);
        addFeature(arrayList, "security_checkup", 2131963675, 2131963608, searchPlace8, 2131231257, activityTarget(SicherheitsPruefungActivity.class), "sicherheit pruefung check ampel sicher konto geraet 2fa passkey bildschirmsperre patch signatur pinning security checkup", null, null, 1259, 1792);
        addFeature(arrayList, "security_report", 2131966370, 2131966369, searchPlace8, 2131231348, activityTarget(SecurityReportActivity.class), "sicherheitsluecke schwachstelle melden security vulnerability disclosure bug", null, null, 0, 3840);
        addFeature(arrayList, "permissions", 2131953884, 2131953883, searchPlace8, 2131231257, activityTarget(PermissionsCockpitActivity.class), "berechtigungen rechte kamera mikrofon standort", null, null, 0, 3840);
        addFeature(arrayList, "metadata_shield", 2131953852, 2131953851, searchPlace8, 2131231352, activityTarget(MetadataShieldActivity.class), "exif gps metadaten foto standort", null, null, 0, 3840);
        addFeature(arrayList, "decoy", 2131953778, 2131953777, searchPlace8, 2131231225, activityTarget(DecoyActivity.class), "blickschutz tarnung uhr vorhang", null, null, 0, 3840);
        addFeature(arrayList, "account_data", 2131953698, 2131953697, searchPlace8, 2131231218, activityTarget(AccountDataActivity.class), "dsgvo export download konto loeschen privatsphaere center privacy center auskunft", null, null, 0, 3840);
        addFeature(arrayList, "daten_mitnehmen", 2131960600, 2131960599, searchPlace8, 2131231218, webTarget(2131960600, "/daten-mitnehmen.php"), "daten mitnehmen export exportieren wechseln anbieter umzug portabilitaet uebertragbarkeit dsgvo format herunterladen", null, null, 1334, 1792);
        addFeature(arrayList, "wordfilter", 2131966471, 2131954923, searchPlace8, 2131231182, new CallbackWrapper(new AlgorithmId(8)), "wort woerter filter ausblenden stumm schlagwort zensur begriffe feed", null, null, 0, 3840);
        addFeature(arrayList, "password", 2131954898, 2131954897, searchPlace8, 2131231390, new ClassKeyedProvider(AccountSettingsActivity.class, new AlgorithmId(9)), "passwort kennwort aendern zuruecksetzen sicherheit password", null, null, 0, 3840);
        addFeature(arrayList, "sessions", 2131954904, 2131954903, searchPlace8, 2131231346, new ClassKeyedProvider(AccountSettingsActivity.class, new AlgorithmId(10)), "geraete sitzungen sessions angemeldet abmelden anmeldungen", null, null, 0, 3840);
        // Mask 2816 is 256 + 512 + 2048, leaving bit 1024 clear, so this entry passes true as the
        // constructor's tenth argument where 3840 entries pass false. web_security and
        // account_settings use the same mask, and for all three the role, lock feature and
        // newSince still take their defaults.
        addFeature(arrayList, "visibility", 2131954910, 2131954909, searchPlace8, 2131231389, new ClassKeyedProvider(AccountSettingsActivity.class, new AlgorithmId(11)), "sichtbar sichtbarkeit wer sieht profil freundesliste fotos geburtstag zuletzt online privat nachricht anfragen", null, null, 0, 2816);
        addFeature(arrayList, "web_privacy_center", 2131954916, 2131962354, searchPlace8, 2131231389, activityTarget(PrivacyCenterActivity.class), "datenschutz privatsphaere center uebersicht auskunft blockiert stumm export loeschen dsgvo", null, null, 0, 3840);
        addFeature(arrayList, "web_security", 2131954918, 2131954917, searchPlace8, 2131231348, activityTarget(SecurityTransparencyActivity.class), "sicherheit verschluesselung e2ee", null, null, 0, 2816);
        // MultiActionCallback2 receives a short id string, this entry's title resource and a
        // symbol string. The callback decides how the entry opens and what openFeature is told.
        addFeature(arrayList, "web_tor", 2131954922, 2131962114, searchPlace8, 2131231181, new CallbackWrapper(new MultiActionCallback2("tor-guide", 2131954922, "\ud83e\uddc5")), "tor onion anonym netzwerk guide", null, null, 0, 3840);
        FeatureTarget activityTarget3 = activityTarget(WohlbefindenActivity.class);
        SettingCategory searchPlace9 = SettingCategory.WELLBEING;
        addFeature(arrayList, "wellbeing", 2131953930, 2131953929, searchPlace9, 2131231255, activityTarget3, "bildschirmzeit screen time pause", null, null, 0, 3840);
        addFeature(arrayList, "breathing", 2131953756, 2131953755, searchPlace9, 2131231326, activityTarget(BreathingActivity.class), "atmen atmung entspannen", null, null, 0, 3840);
        addFeature(arrayList, "grounding", 2131953808, 2131953807, searchPlace9, 2131231356, activityTarget(GroundingActivity.class), "erdung stress achtsamkeit", null, null, 0, 3840);
        addFeature(arrayList, "impuls", 2131953826, 2131953825, searchPlace9, 2131231311, activityTarget(ImpulsActivity.class), "impuls gedanke zitat", null, null, 0, 3840);
        addFeature(arrayList, "gratitude", 2131953806, 2131953805, searchPlace9, 2131231312, activityTarget(GratitudeActivity.class), "dankbar tagebuch", null, null, 0, 3840);
        addFeature(arrayList, "journal", 2131953832, 2131953831, searchPlace9, 2131231390, activityTarget(JournalActivity.class), "tagebuch journal privat", null, null, 0, 3840);
        addFeature(arrayList, "mood_calendar", 2131953856, 2131953855, searchPlace9, 2131231266, activityTarget(MoodCalendarActivity.class), "stimmung gefuehle kalender", null, null, 0, 3840);
        addFeature(arrayList, "zeitkapsel", 2131953936, 2131953935, searchPlace9, 2131231377, activityTarget(ZeitkapselActivity.class), "zeitkapsel zukunft brief", null, null, 0, 3840);
        addFeature(arrayList, "dnd", 2131953782, 2131953781, searchPlace9, 2131231309, activityTarget(DndSettingsActivity.class), "nicht stoeren dnd ruhe nacht", null, null, 0, 3840);
        addFeature(arrayList, "klang", 2131965082, 2131965081, searchPlace9, 2131231223, activityTarget(KlangEinstellungenActivity.class), "toene t\u00f6ne vibration klingelton anrufton nachrichtenton nacht gruss sounds", null, null, 0, 3840);
        addFeature(arrayList, "bibliothek", 2131965107, 2131965106, searchPlace9, 2131231204, activityTarget(LibraryActivity.class), "bibliothek library geschenk geschenke musik music player playlist toene t\u00f6ne", null, null, 0, 3840);
        addFeature(arrayList, "sounds", 2131953910, 2131953909, searchPlace9, 2131231349, activityTarget(SoundLibraryActivity.class), "sounds klingelton ton", null, null, 0, 3840);
        CallbackWrapper callbackWrapper = new CallbackWrapper(new AlgorithmId(13));
        SettingCategory searchPlace10 = SettingCategory.SETTINGS;
        addFeature(arrayList, "settings_main", 2131954906, 2131954905, searchPlace10, 2131231180, callbackWrapper, "einstellungen settings konto account privatsphaere benachrichtigungen darstellung sprache optionen", null, null, 0, 3840);
        addFeature(arrayList, "account_settings", 2131953700, 2131953699, searchPlace10, 2131231180, new CallbackWrapper(new AlgorithmId(14)), "einstellungen settings konto account passwort", null, null, 0, 2816);
        addFeature(arrayList, "notification_settings", 2131953868, 2131953867, searchPlace10, 2131231223, activityTarget(NotificationSettingsActivity.class), "push mitteilungen benachrichtigungen", null, null, 0, 3840);
        addFeature(arrayList, "email_notifications", 2131954896, 2131954895, searchPlace10, 2131231377, new ClassKeyedProvider(AccountSettingsActivity.class, new AlgorithmId(15)), "email mail benachrichtigung push nachrichten freundschaftsanfragen anmeldung login", null, null, 0, 3840);
        // These entries build WebNavigation directly with a third argument of 0. webTarget always
        // passes 1 and the admin web entries pass 2, and the value reaches WebNavigation
        // unchanged.
        addFeature(arrayList, "entwickler", 2131960596, 2131960595, searchPlace10, 2131231329, new CallbackWrapper(new WebNavigation("developer", 2131960596, 0)), "entwickler developer token zugriffstoken pat webhook webhooks api schnittstelle", null, null, 1334, 1792);
        addFeature(arrayList, "verbundene_apps", 2131960616, 2131960615, searchPlace10, 2131231298, new CallbackWrapper(new WebNavigation("connected", 2131960616, 0)), "verbunden verbundene apps verknuepfung verknuepft discord dienste zugriff trennen", null, null, 1334, 1792);
        addFeature(arrayList, "language", 2131953836, 2131953835, searchPlace10, 2131231240, activityTarget(LanguagePickerActivity.class), "sprache language deutsch englisch", null, null, 0, 3840);
        addFeature(arrayList, "theme", 2131953922, 2131953921, searchPlace10, 2131231253, activityTarget(ThemeSelectorActivity.class), "design dunkel hell dark mode farbe", null, null, 0, 3840);
        addFeature(arrayList, "accent_color", 2131953694, 2131953693, searchPlace10, 2131231228, activityTarget(AccentColorPickerActivity.class), "farbe akzent color", null, null, 0, 3840);
        addFeature(arrayList, "gradient_accent", 2131953804, 2131953803, searchPlace10, 2131231254, activityTarget(GradientAccentActivity.class), "verlauf gradient farbe", null, null, 0, 3840);
        addFeature(arrayList, "accessibility", 2131953696, 2131953695, searchPlace10, 2131231236, activityTarget(AccessibilitySettingsActivity.class), "schrift kontrast animationen bewegung farbenblind", null, null, 0, 3840);
        addFeature(arrayList, "chat_appearance", 2131953760, 2131953759, searchPlace10, 2131231292, activityTarget(ChatAppearanceActivity.class), "chat hintergrund blasen design", null, null, 0, 3840);
        addFeature(arrayList, "start_navigation", 2131953914, 2131953913, searchPlace10, 2131231337, activityTarget(StartNavigationActivity.class), "navigation leiste startseite tab", null, null, 0, 3840);
        addFeature(arrayList, "storage", 2131953916, 2131953915, searchPlace10, 2131231219, activityTarget(StoragePoolActivity.class), "speicher platz cache leeren", null, null, 0, 3840);
        addFeature(arrayList, "control_center", 2131954894, 2131954893, searchPlace10, 2131231298, activityTarget(SteuerzentraleActivity.class), "weitere web seiten steuerzentrale bereiche", null, null, 0, 3840);
        FeatureTarget activityTarget4 = activityTarget(HelpSupportActivity.class);
        SettingCategory searchPlace11 = SettingCategory.HELP;
        addFeature(arrayList, "help", 2131953820, 2131953819, searchPlace11, 2131231315, activityTarget4, "hilfe support ticket kontakt problem", null, null, 0, 3840);
        addFeature(arrayList, "faq", 2131953790, 2131953789, searchPlace11, 2131231317, activityTarget(HelpFaqActivity.class), "faq fragen antworten", null, null, 0, 3840);
        addFeature(arrayList, "kontakt", 2131960598, 2131960597, searchPlace11, 2131231377, webTarget(2131960598, "/kontakt.php"), "kontakt kontaktformular schreiben anfrage nachricht betreiber erreichen", null, null, 1334, 1792);
        addFeature(arrayList, "transparenzbericht", 2131960612, 2131960611, searchPlace11, 2131231244, webTarget(2131960612, "/legal/transparenz.php"), "transparenz transparenzbericht bericht meldungen moderation dsa zahlen", null, null, 1334, 1792);
        addFeature(arrayList, "ideas", 2131953824, 2131953823, searchPlace11, 2131231383, activityTarget(IdeasActivity.class), "ideen feedback vorschlag wunsch", null, null, 0, 3840);
        addFeature(arrayList, "patchnotes", 2131953882, 2131953881, searchPlace11, 2131231250, activityTarget(PatchnotesActivity.class), "neu update changelog version", null, null, 0, 3840);
        addFeature(arrayList, "about", 2131953692, 2131953691, searchPlace11, 2131231317, fragmentTarget("about"), "ueber version app info", null, null, 0, 3840);
        addFeature(arrayList, "legal", 2131953838, 2131953837, searchPlace11, 2131231244, activityTarget(LegalActivity.class), "agb datenschutz impressum recht", null, null, 0, 3840);
        addFeature(arrayList, "selftest", 2131954902, 2131954901, searchPlace11, 2131231329, activityTarget(SelfTestActivity.class), "selbsttest diagnose verbindung sitzung geraet pruefen problem fehler", null, null, 1260, 1792);
        addFeature(arrayList, "web_press", 2131954914, 2131962355, searchPlace11, 2131231244, activityTarget(PresseActivity.class), "presse medien pressemitteilung journalisten logo kontakt", null, null, 0, 3840);
        addFeature(arrayList, "web_dsa", 2131954912, 2131962113, searchPlace11, 2131231244, new CallbackWrapper(new MultiActionCallback2("dsa", 2131954912, "\u2696\ufe0f")), "dsa transparenz digital services act recht", null, null, 0, 3840);
        FeatureTarget activityTarget5 = activityTarget(AdminDashboardActivity.class);
        SettingCategory searchPlace12 = SettingCategory.ADMIN;
        // Admin entries use mask 3584, which is 512 + 1024 + 2048 with bit 256 clear, so the role
        // given here is kept. isFeatureVisible then filters these entries by the session's role.
        RequiredRole adminRole = RequiredRole.ADMIN;
        addFeature(arrayList, "admin_dashboard", 2131953710, 2131953709, searchPlace12, 2131231329, activityTarget5, "admin dashboard", adminRole, null, 0, 3584);
        addFeature(arrayList, "admin_users", 2131953740, 2131953739, searchPlace12, 2131231370, activityTarget(AdminUsersActivity.class), "admin nutzer user sperren", adminRole, null, 0, 3584);
        addFeature(arrayList, "admin_moderation", 2131953720, 2131953719, searchPlace12, 2131231332, activityTarget(AdminModerationActivity.class), "admin meldungen reports", adminRole, null, 0, 3584);
        // STAFF and TEAM entries sit in the admin category too. The category only groups entries;
        // which sessions see an entry depends on its role alone.
        addFeature(arrayList, "admin_guardian", 2131953714, 2131953713, searchPlace12, 2131231348, activityTarget(AdminGuardianActivity.class), "admin wortfilter zensur", RequiredRole.STAFF, null, 0, 3584);
        addFeature(arrayList, "admin_experts", 2131953712, 2131953711, searchPlace12, 2131231351, activityTarget(AdminExpertQueueActivity.class), "admin experten verifizierung", RequiredRole.STAFF, null, 0, 3584);
        addFeature(arrayList, "staff_team", 2131953912, 2131953911, searchPlace12, 2131231299, activityTarget(StaffTeamActivity.class), "team staff rolle", RequiredRole.TEAM, null, 0, 3584);
        addFeature(arrayList, "admin_pages", 2131953724, 2131953723, searchPlace12, 2131231298, activityTarget(AdminPagesMenuActivity.class), "admin katalog seiten", adminRole, null, 0, 3584);
        addFeature(arrayList, "admin_live", 2131953716, 2131953715, searchPlace12, 2131231366, activityTarget(AdminLiveControlActivity.class), "admin live streams", adminRole, null, 0, 3584);
        addFeature(arrayList, "admin_tickets", 2131953738, 2131953737, searchPlace12, 2131231265, activityTarget(AdminTicketsActivity.class), "admin tickets support", adminRole, null, 0, 3584);
        addFeature(arrayList, "admin_age", 2131953704, 2131953703, searchPlace12, 2131231257, activityTarget(AdminAgeVerificationActivity.class), "admin alter verifikation", adminRole, null, 0, 3584);
        addFeature(arrayList, "admin_strikes", 2131953734, 2131953733, searchPlace12, 2131231263, activityTarget(AdminStrikesActivity.class), "admin strikes verwarnung", adminRole, null, 0, 3584);
        addFeature(arrayList, "admin_mail", 2131953718, 2131953717, searchPlace12, 2131231377, activityTarget(AdminMailQueueActivity.class), "admin mail email queue", adminRole, null, 0, 3584);
        addFeature(arrayList, "admin_announcements", 2131953706, 2131953705, searchPlace12, 2131231338, activityTarget(AdminAnnouncementsActivity.class), "admin ankuendigung", adminRole, null, 0, 3584);
        addFeature(arrayList, "admin_roles", 2131953726, 2131953725, searchPlace12, 2131231328, activityTarget(AdminRolesActivity.class), "admin rollen rechte", adminRole, null, 0, 3584);
        addFeature(arrayList, "admin_settings", 2131953730, 2131953729, searchPlace12, 2131231386, activityTarget(AdminSettingsActivity.class), "admin wartung einstellungen", adminRole, null, 0, 3584);
        addFeature(arrayList, "admin_syscheck", 2131953736, 2131953735, searchPlace12, 2131231329, activityTarget(AdminSysCheckActivity.class), "admin system pruefung fehler", adminRole, null, 0, 3584);
        addFeature(arrayList, "admin_claude", 2131953708, 2131953707, searchPlace12, 2131231254, activityTarget(ClaudeChatActivity.class), "admin claude ki", adminRole, null, 0, 3584);
        // The admin web pages pass a .php path and a third argument of 2 to WebNavigation, unlike
        // the site pages built through webTarget.
        addFeature(arrayList, "admin_storage_health", 2131953732, 2131953731, searchPlace12, 2131231348, new CallbackWrapper(new WebNavigation("manage_storage.php", 2131953732, 2)), "admin storage speicher", adminRole, null, 0, 3584);
        addFeature(arrayList, "admin_scale", 2131953728, 2131953727, searchPlace12, 2131231329, new CallbackWrapper(new WebNavigation("scale_calculator.php", 2131953728, 2)), "admin skalierung", adminRole, null, 0, 3584);
        addFeature(arrayList, "admin_monitoring", 2131953722, 2131962292, searchPlace12, 2131231366, activityTarget(AdminServerMonitorActivity.class), "admin server monitoring herzschlag heartbeat status ausfall", adminRole, null, 0, 3584);

        // Nothing here sorts the list or removes duplicates. If an id were added twice, both
        // entries would be kept and findFeature would return the first.
        return arrayList;
    }

    /**
     * The label is the target's only state. openFeature reads it to pick a fragment or tab inside
     * MainActivity, or maps it through fragmentNameForId when called from another activity.
     */
    public static FragmentTarget fragmentTarget(String str) {
        return new FragmentTarget(str);
    }

    /**
     * The arguments reach WebNavigation in a different order, path first and title resource
     * second, with a fixed third argument of 1.
     */
    public static CallbackWrapper webTarget(int i, String str) {
        return new CallbackWrapper(new WebNavigation(str, i, 1));
    }

    /**
     * Looks up the color behind the category's iconRes and, unless the category is marked
     * separated, adapts it for night mode. uiMode & 48 isolates the platform's night bits, and 32
     * means night mode is on. If the adjustment throws, the raw resource color is returned.
     */
    public static int categoryColor(Context context, SettingCategory searchPlace) {
        int color = ContextCompat.getColor(context, searchPlace.iconRes);
        if (searchPlace.separated) {
            return color;
        }
        boolean z = (context.getResources().getConfiguration().uiMode & 48) == 32;
        try {
            return AppContextHolder.adjustForNightMode(color, z);
        } catch (Throwable unused) {
            return color;
        }
    }

    /**
     * Maps catalog fragment ids to the open_fragment extra that openFeature sends to MainActivity
     * when called from another activity. Two ids are renamed: "tab_home" becomes "stories" and
     * "tab_messages" becomes "messages". Any other id, such as "groups", "live", "rooms" or
     * "tab_wallet", returns null, and openFeature then treats the entry as not opened and shows
     * its error banner.
     */
    public static String fragmentNameForId(String str) {
        switch (str) {
            case "about":
                return "about";
            case "notifications":
                return "notifications";
            case "search":
                return "search";
            case "friends":
                return "friends";
            case "events":
                return "events";
            case "pages":
                return "pages";
            case "tab_home":
                return "stories";
            case "tab_messages":
                return "messages";
            default:
                return null;
        }
    }

    // mask kennzeichnet weggelassene Argumente: 256 Rolle (dann USER), 512 Sperr-Feature (dann keins),
    // 1024 ausgeblendet (dann nein), 2048 neu-seit-Build (dann 0)
    public static void addFeature(ArrayList arrayList, String str, int i, int i2, SettingCategory searchPlace, int i3, FeatureTarget target, String str2, RequiredRole role, String str3, int i4, int mask) {
        // Each mask bit replaces one argument with its default independently of the others. Worked
        // example: 3328 is 2048 + 1024 + 256, so the role becomes USER, newSince becomes 0 and the
        // tenth argument is false, while the lock feature string passes through unchanged.
        RequiredRole role2 = (mask & 256) != 0 ? RequiredRole.USER : role;
        String str4 = (mask & 512) != 0 ? null : str3;
        int newSince = (mask & 2048) != 0 ? 0 : i4;
        arrayList.add(new ContentItem(str, i, i2, searchPlace, i3, target, str2, role2, str4, (mask & 1024) == 0, newSince));
    }

    // Kleinschreibung, ß zu ss, Diakritika entfernt (ä wird zu a)
    public static String foldSearchText(String str) {
        // Lowercasing happens first, so capital letters are already folded before the ß
        // replacement and normalization. Example: "Größe" becomes "größe", then "grösse"; NFD then
        // splits ö into o plus a combining diaeresis, a nonspacing mark that diacriticPattern
        // matches. This form maps ä to a, while transliterateGerman maps it to ae, and
        // searchFeatures tries both.
        String lowerCase = str.toLowerCase(Locale.GERMAN);
        String normalize = Normalizer.normalize(StringsKt.replace(lowerCase, "ß", "ss", false), Normalizer.Form.NFD);
        return diacriticPattern.g(normalize, "");
    }

    /**
     * Scans the whole catalog, including hidden and role-restricted entries, and returns the first
     * entry whose id equals the argument, or null if none does. A null argument matches nothing,
     * because equals is called on the entry's id. Reading featureList here builds the catalog if
     * it does not exist yet.
     */
    public static ContentItem findFeature(String str) {
        Iterator it = ((List) featureList.getValue()).iterator();
        while (true) {
            if (!it.hasNext()) {
                return null;
            }
            ContentItem contentItem = (ContentItem) it.next();
            if (contentItem.id.equals(str)) {
                return contentItem;
            }
        }
    }

    /**
     * Decides visibility by the ordinal of the entry's role, so the position of each RequiredRole
     * constant matters. Ordinal 0 is visible to everyone, 1 needs admin or staff, 2 needs staff or
     * moderator, and 3 needs admin. Reordering the constants changes who sees what. Any exception,
     * including one from a session check, falls back to showing only USER entries.
     */
    public static boolean isFeatureVisible(ContentItem contentItem, SessionManager sessionManager) {
        try {
            // The mail entry is matched by its id string, so renaming "ft_mail" in the catalog
            // would bypass the MailClient.allowed gate.
            if (contentItem.id.equals("ft_mail")) {
                MailClient mailClient = MailClient.INSTANCE;
                // The mail gate is checked before the role, so while MailClient.allowed is false
                // the mail entry stays hidden even from admins.
                if (!MailClient.allowed) {
                    return false;
                }
            }
            int ordinal = contentItem.role.ordinal();
            if (ordinal == 0) {
                return true;
            }
            if (ordinal == 1) {
                if (sessionManager.isAdmin()) {
                    return true;
                }
                return sessionManager.isStaff();
            }
            if (ordinal == 2) {
                if (sessionManager.isStaff()) {
                    return true;
                }
                return sessionManager.isModerator();
            }
            if (ordinal != 3) {
                // An ordinal above 3 throws here and lands in the catch below, which decides
                // visibility by comparing the role with USER.
                throw new ExceptionWithCode(false);
            }
            return sessionManager.isAdmin();
        } catch (Throwable unused) {
            // On any error the session is not consulted at all: only entries whose role is USER
            // remain visible.
            return contentItem.role == RequiredRole.USER;
        }
    }

    /**
     * Matches runs of Unicode nonspacing marks, the category that NFD normalization splits accents
     * into. Both foldSearchText and transliterateGerman pass their NFD text to it. Static
     * initialization completes before any static method runs, so the pattern always exists when
     * they use it.
     */
    public static final RegexPattern diacriticPattern = new RegexPattern("\\p{Mn}+");

    // Kleinschreibung, Umlaute ausgeschrieben (ä zu ae, ß zu ss), übrige Diakritika entfernt
    public static String transliterateGerman(String str) {
        // The builder gets 8 chars of headroom because ß and each umlaut grow by one char. Longer
        // input simply makes the builder expand.
        String lowerCase = str.toLowerCase(Locale.GERMAN);
        StringBuilder sb = new StringBuilder(lowerCase.length() + 8);
        int length = lowerCase.length();
        for (int i = 0; i < length; i++) {
            char charAt = lowerCase.charAt(i);
            // The constants are the code points of ß (223), ä (228), ö (246) and ü (252). Because
            // the text was lowercased first, capital umlauts reach this loop as these lowercase
            // forms. Example: "Geräte" becomes "geraete", which matches catalog keywords written
            // that way, such as "geraete".
            if (charAt == 223) {
                sb.append("ss");
            } else if (charAt == 228) {
                sb.append("ae");
            } else if (charAt == 246) {
                sb.append("oe");
            } else if (charAt != 252) {
                sb.append(charAt);
            } else {
                sb.append("ue");
            }
        }
        // Once the umlauts are spelled out, any remaining accented letter such as é is split by
        // NFD into a base letter plus a mark that diacriticPattern matches.
        String normalize = Normalizer.normalize(sb.toString(), Normalizer.Form.NFD);
        return diacriticPattern.g(normalize, "");
    }

    // "Neu"-Badge für Funktionen der letzten drei Builds vor 1338, solange sie nicht geöffnet wurden
    public static boolean isNewBadgeVisible(Context context, ContentItem contentItem) {
        // The badge shows only when newSince is positive, the id is not marked seen, and 1338 -
        // newSince is 0, 1 or 2, meaning newSince lies between 1336 and 1338. Example: an unseen
        // entry with newSince 1337 gives 1 and shows a badge; 1334 gives 4 and shows none; 0 skips
        // the preference read entirely.
        int i = contentItem.newSince;
        if (i > 0) {
            // Starts as true so that a failed preference read hides the badge rather than showing
            // it.
            boolean seen = true;
            try {
                // The key is "ft_feat_seen_" plus the entry id, in the private "ft_feature_hub"
                // file; markFeatureSeen writes the same key.
                seen = context.getSharedPreferences("ft_feature_hub", 0).getBoolean("ft_feat_seen_" + contentItem.id, false);
            } catch (Throwable unused) {
            }
            if (i > 0 && !seen && 1338 - i >= 0 && 1338 - i < 3) {
                return true;
            }
        }
        return false;
    }

    /** The "new" badge check under the name the menu uses: {@link #isNewBadgeVisible}. */
    public static boolean isBadgeVisible(Context context, ContentItem contentItem) {
        return isNewBadgeVisible(context, contentItem);
    }

    /**
     * Sets the per-id key that isNewBadgeVisible reads, so after this runs the new badge for that
     * id no longer shows. The write is skipped when the flag is already true, and apply() saves
     * asynchronously. Errors are swallowed, which leaves the badge showing.
     */
    public static void markFeatureSeen(Context context, String str) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("ft_feature_hub", 0);
            if (sharedPreferences.getBoolean("ft_feat_seen_" + str, false)) {
                return;
            }
            sharedPreferences.edit().putBoolean("ft_feat_seen_" + str, true).apply();
        } catch (Throwable unused) {
        }
    }

    /**
     * Opens an entry in stages. A lock-feature notice can stop it first; then the target type
     * decides how to open it; success records the id as recent and marks it seen; failure shows a
     * generic error banner unless a callback handled the outcome. opened and showError start
     * pessimistic, so an exception before they are updated leads to the banner.
     */
    public static void openFeature(FragmentActivity fragmentActivity, ContentItem contentItem, SessionManager sessionManager) {
        String str = contentItem.lockFeature;
        // When the notice helper returns true, the method returns without opening the entry,
        // recording it or showing an error. A false return lets opening continue.
        if (str != null && LiveSessionHelper.showLockedFeatureNotice(fragmentActivity, sessionManager, str)) {
            return;
        }
        boolean opened = false;
        boolean showError = true;
        try {
            FeatureTarget target = contentItem.target;
            if (target instanceof ClassKeyedProvider) {
                // The activity class comes from the provider. Its creator, when present, receives
                // the Intent and the session and runs before startActivity.
                Intent intent = new Intent(fragmentActivity, ((ClassKeyedProvider) target).modelClass);
                ResultCallback4 creator = ((ClassKeyedProvider) target).creator;
                if (creator != null) {
                    creator.invoke(intent, sessionManager);
                }
                // If startActivity throws, for example because the activity cannot be found, the
                // flags below are never updated and the catch leaves showError true, so the banner
                // appears.
                fragmentActivity.startActivity(intent);
                opened = true;
                showError = false;
            } else if (target instanceof CallbackWrapper) {
                // ein Callback, der false liefert, zeigt selbst keinen Hinweis
                opened = (Boolean) ((CallbackWrapper) target).callback.invoke(fragmentActivity, sessionManager);
                // showError is cleared only after the callback has returned. If invoke throws,
                // showError stays true and the banner is shown.
                showError = false;
            } else {
                if (!(target instanceof FragmentTarget)) {
                    // Any other target type throws here and ends in the error banner through the
                    // catch.
                    throw new ExceptionWithCode(false);
                }
                boolean z = true;
                // Inside MainActivity the id is shown in place by openMainFragment. From any other
                // activity MainActivity is started with an open_fragment extra instead, which only
                // works for ids that fragmentNameForId can name.
                if (fragmentActivity instanceof MainActivity) {
                    z = openMainFragment((MainActivity) fragmentActivity, ((FragmentTarget) target).label);
                } else {
                    String fragmentName = fragmentNameForId(((FragmentTarget) target).label);
                    if (fragmentName == null) {
                        z = false;
                    } else {
                        // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
                        fragmentActivity.startActivity(new Intent(fragmentActivity, (Class<?>) MainActivity.class).addFlags(603979776).putExtra("open_fragment", fragmentName));
                    }
                }
                // For fragment targets showError is simply the inverse of success, so an id that
                // could not be opened always shows the banner.
                opened = z;
                showError = !z;
            }
        } catch (Throwable unused) {
        }
        // The entry is recorded only after a confirmed open, and recordRecentFeature also marks it
        // seen.
        if (opened) {
            recordRecentFeature(fragmentActivity, contentItem.id);
        } else if (showError) {
            String string = fragmentActivity.getString(2131953941);
            MessageBanner.showError(fragmentActivity, string);
        }
    }

    /**
     * Each known id gets a new fragment instance passed to showFragment, so reopening an entry
     * always creates a fresh fragment. The three tab ids select a tab by resource id instead. An
     * unknown id returns false, and so does any exception, including a null id failing the switch;
     * openFeature turns that false into the error banner.
     */
    public static boolean openMainFragment(MainActivity mainActivity, String str) {
        try {
            switch (str) {
                case "about":
                    mainActivity.showFragment(new AboutFragment());
                    return true;
                case "events":
                    mainActivity.showFragment(new EventListFragment());
                    return true;
                case "find_friends":
                    mainActivity.showFragment(new FindFriendsFragment());
                    return true;
                case "friend_requests":
                    mainActivity.showFragment(new FriendsFragment());
                    return true;
                case "friends":
                    mainActivity.showFragment(new FriendsTabFragment());
                    return true;
                case "groups":
                    mainActivity.showFragment(new GroupsTabsFragment());
                    return true;
                case "live":
                    mainActivity.showFragment(new LiveStreamsFragment());
                    return true;
                case "notifications":
                    mainActivity.showFragment(new NotificationsFragment());
                    return true;
                case "pages":
                    mainActivity.showFragment(new PagesFragment());
                    return true;
                case "replays":
                    mainActivity.showFragment(new RecordingsFragment());
                    return true;
                case "rooms":
                    mainActivity.showFragment(new RoomsFragment());
                    return true;
                case "search":
                    mainActivity.showFragment(new SearchFragment());
                    return true;
                case "tab_home":
                    mainActivity.selectTab(2131364331);
                    return true;
                case "tab_messages":
                    mainActivity.selectTab(2131364334);
                    return true;
                case "tab_wallet":
                    mainActivity.selectTab(2131364336);
                    return true;
                default:
                    return false;
            }
        } catch (Throwable unused) {
        }
        return false;
    }

    /**
     * Tries the settings activity by class name; this form of setClassName builds the component
     * from this activity's package. ActivityNotFoundException falls back to
     * AccountSettingsActivity. Any other failure, including the fallback itself failing, returns
     * false.
     */
    public static boolean openSettings(Activity activity) {
        try {
            try {
                Intent intent = new Intent().setClassName(activity, "me.velrator.friendstime.SettingsActivity");
                activity.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException unused) {
                activity.startActivity(new Intent(activity, (Class<?>) AccountSettingsActivity.class));
                return true;
            }
        } catch (Throwable unused2) {
        }
        return false;
    }

    // zuletzt geöffnete Funktionen, ohne Duplikate, höchstens acht
    public static List recentFeatureIds(FragmentActivity fragmentActivity) {
        // The stored value is a comma-separated list of ids under "recent_ids". Parts are trimmed,
        // empty parts dropped, duplicates removed with the first occurrence kept, and at most
        // eight returned. Example: " b, a,,b ,c" gives [b, a, c]. Any failure returns an empty
        // list.
        try {
            String string = fragmentActivity.getSharedPreferences("ft_feature_hub", 0).getString("recent_ids", "");
            // An empty string splits into one empty part, which the length filter below drops, so
            // having no stored list gives an empty result.
            Iterable ids = StringsKt.split(string != null ? string : "", new char[]{','}, false, 0);
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(ids, 10));
            for (String str : (Iterable<String>) ids) {
                arrayList.add(StringsKt.trim(str).toString());
            }
            ArrayList arrayList2 = new ArrayList();
            for (Object obj : arrayList) {
                if (((String) obj).length() > 0) {
                    arrayList2.add(obj);
                }
            }
            return CollectionsKt.take(CollectionsKt.toList(CollectionsKt.toSet(arrayList2)), 8);
        } catch (Throwable unused) {
            return CollectionsKt.emptyList();
        }
    }

    /**
     * Marks the id seen first and separately, so its badge clears even if saving the list fails.
     * The id then moves to the front: with "a,b,c" stored, opening "b" gives "b,a,c" and opening
     * "d" gives "d,a,b,c". The list is cut to eight before joining, so the oldest id drops off.
     * Because the join has no limit, the "..." marker is never added.
     */
    public static void recordRecentFeature(FragmentActivity fragmentActivity, String str) {
        markFeatureSeen(fragmentActivity, str);
        try {
            ArrayList arrayList = new ArrayList(recentFeatureIds(fragmentActivity));
            arrayList.remove(str);
            arrayList.add(0, str);
            // One preferences file holds both this recent list and the per-id seen flags.
            fragmentActivity.getSharedPreferences("ft_feature_hub", 0).edit().putString("recent_ids", CollectionsKt.joinToString(CollectionsKt.take(arrayList, 8), ",", "", "", -1, "...", null)).apply();
        } catch (Throwable unused) {
        }
    }

    // Jedes Suchwort muss vorkommen; Rang 0: Titel beginnt mit dem ersten Wort,
    // Rang 1: Titel enthält alle Wörter, Rang 2: sonst
    public static List searchFeatures(Context context, SessionManager sessionManager, String str) {
        // Splits the trimmed query on runs of whitespace by hand with a Matcher. With no
        // whitespace the whole query is a single term; otherwise each gap ends a term, and the
        // text after the last gap is the final term. Example: "neue  gruppe" gives ["neue",
        // "gruppe"].
        String query = StringsKt.trim(str).toString();
        Pattern compile = Pattern.compile("\\s+");
        StringsKt.requireNonNegativeLimit(0);
        Matcher matcher = compile.matcher(query);
        Iterable iterable;
        if (!matcher.find()) {
            iterable = CollectionsKt.listOf(query.toString());
        } else {
            ArrayList arrayList = new ArrayList(10);
            int start = 0;
            do {
                // Each term is the text from the end of the previous gap to the start of the
                // current one. Because the query was trimmed, the first term is never empty.
                arrayList.add(query.subSequence(start, matcher.start()).toString());
                start = matcher.end();
            } while (matcher.find());
            arrayList.add(query.subSequence(start, query.length()).toString());
            iterable = arrayList;
        }
        ArrayList arrayList2 = new ArrayList();
        for (Object obj : iterable) {
            // Blank terms are dropped. A query that is entirely blank, including the empty string,
            // returns an empty list before any catalog work is done.
            if (!StringsKt.isBlank((String) obj)) {
                arrayList2.add(obj);
            }
        }
        if (arrayList2.isEmpty()) {
            return CollectionsKt.emptyList();
        }
        // Each term gets two normalized forms stored at the same index: transliterated (ä to ae)
        // and folded (ä to a). Example: "Töne" becomes "toene" and "tone", so it matches keywords
        // written either way.
        ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList2, 10));
        Iterator it = arrayList2.iterator();
        while (it.hasNext()) {
            arrayList3.add(transliterateGerman((String) it.next()));
        }
        ArrayList arrayList4 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList2, 10));
        Iterator it2 = arrayList2.iterator();
        while (it2.hasNext()) {
            arrayList4.add(foldSearchText((String) it2.next()));
        }
        ArrayList arrayList5 = new ArrayList();
        features:
        for (Object obj2 : visibleFeatures(sessionManager)) {
            ContentItem contentItem = (ContentItem) obj2;
            try {
                String title = context.getString(contentItem.titleRes);
                String description = context.getString(contentItem.descRes);
                String categoryTitle = context.getString(contentItem.category.titleRes);
                String keywords = contentItem.keywords;
                // The searched text joins title, description, category title and keywords, then
                // appends a copy with hyphens and en dashes removed. That way "email" finds
                // "e-mail", and a query typed with a hyphen still matches the original text.
                String text = title + " " + description + " " + categoryTitle + " " + keywords;
                String searchText = text + " " + StringsKt.replace(StringsKt.replace(text, "-", "", false), "–", "", false);
                String transliterateGerman = transliterateGerman(searchText);
                String foldSearchText = foldSearchText(searchText);
                kotlin.ranges.IntRange w0 = kotlin.collections.CollectionsKt.getIndices(arrayList2);
                if (!w0.isEmpty()) {
                    kotlin.collections.IntIterator intRangeIterator = w0.iterator();
                    while (intRangeIterator.hasNext()) {
                        int nextInt = intRangeIterator.nextInt();
                        // A term counts as found if either of its normalized forms occurs in the
                        // haystack normalized the same way. The first term found in neither form
                        // skips the entry through the labeled continue, so every term must be
                        // present for an entry to be kept.
                        if (!StringsKt.contains(transliterateGerman, (CharSequence) arrayList3.get(nextInt), false) && !StringsKt.contains(foldSearchText, (CharSequence) arrayList4.get(nextInt), false)) {
                            continue features;
                        }
                    }
                }
                // Ranking looks at the title alone, and the prefix test uses only the first term.
                // Example: for the query "faktor zwei", a title beginning "Faktor" gets rank 0, a
                // title containing both words elsewhere gets 1, and a title with only "zwei" gets
                // 2.
                String transliterateGerman2 = transliterateGerman(title);
                String foldSearchText2 = foldSearchText(title);
                int rank;
                if (StringsKt.startsWith(transliterateGerman2, (String) arrayList3.get(0), false) || StringsKt.startsWith(foldSearchText2, (String) arrayList4.get(0), false)) {
                    rank = 0;
                } else {
                    rank = 1;
                    kotlin.ranges.IntRange w02 = kotlin.collections.CollectionsKt.getIndices(arrayList2);
                    if (!w02.isEmpty()) {
                        kotlin.collections.IntIterator intRangeIterator2 = w02.iterator();
                        while (intRangeIterator2.hasNext()) {
                            int nextInt2 = intRangeIterator2.nextInt();
                            if (!StringsKt.contains(transliterateGerman2, (CharSequence) arrayList3.get(nextInt2), false) && !StringsKt.contains(foldSearchText2, (CharSequence) arrayList4.get(nextInt2), false)) {
                                rank = 2;
                                break;
                            }
                        }
                    }
                }
                // Only entries in which every term matched reach this line. An exception for one
                // entry, such as a string resource that cannot be read, skips that entry alone
                // instead of failing the whole search.
                arrayList5.add(new Pair(Integer.valueOf(rank), contentItem));
            } catch (Throwable unused) {
            }
        }
        // The rank-and-entry pairs are ordered with SortComparator(18) and then reduced to the
        // entries, so callers receive ContentItems without their ranks.
        Iterable o1 = CollectionsKt.sortedWith(arrayList5, new SortComparator(18));
        ArrayList arrayList6 = new ArrayList(CollectionsKt.collectionSizeOrDefault(o1, 10));
        Iterator it3 = o1.iterator();
        while (it3.hasNext()) {
            arrayList6.add((ContentItem) ((Pair) it3.next()).getSecond());
        }
        return arrayList6;
    }

    /**
     * Filters the catalog in its stored order, dropping entries whose hidden flag is set and those
     * that isFeatureVisible rejects. Each call returns a fresh list that the caller can change
     * without affecting the catalog.
     */
    public static ArrayList visibleFeatures(SessionManager sessionManager) {
        ArrayList arrayList = new ArrayList();
        for (Object obj : (List) featureList.getValue()) {
            ContentItem contentItem = (ContentItem) obj;
            if (!contentItem.hidden && isFeatureVisible(contentItem, sessionManager)) {
                arrayList.add(obj);
            }
        }
        return arrayList;
    }
}
