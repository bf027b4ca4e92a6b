/*
 * Turns one listener class into many actions: the constructor fixes an opcode, and onClick runs
 * that case, casting target and argument to the types the case expects. A listener built with a
 * mismatched pair therefore fails with ClassCastException only when it is tapped. Most cases open
 * another screen with an Intent carrying an id, or hand the item to a callback held by an adapter.
 * A few do more work on the spot: gift purchase confirmation, gradient accent saving, group chat
 * creation and wiki page saving, the last two sending authenticated form requests. Any opcode not
 * matched by cases 0 to 28 falls to the default case.
 */
package app.ui;
import app.core.PackageItem;
import app.core.ActionCallbackHolder;
import app.core.AdminClient;
import app.core.AppHelpers5;
import app.core.AppUtils3;
import app.core.CallbackDispatcher13;
import app.core.CaseDispatchFunction;
import app.core.ChatGroupApi;
import app.core.CoinShopAction;
import app.core.CollectionUtils;
import app.core.ContextSupplier;
import app.core.DispatchLambda7;
import app.core.DrawableFactory;
import app.core.Gift;
import app.core.GiftPickerSheet;
import app.core.GroupExtrasApi;
import app.core.GxFile;
import app.core.GxWikiItem;
import app.core.JsonResponseHandler3;
import app.core.LinkHelper;
import app.core.MessageBanner;
import app.core.PrideAccentSettings;
import app.core.SessionManager;
import app.core.ViewUtils;
import app.core.GifItem;
import app.core.GifGridAdapter;
import app.core.GalleryThumbAdapter;
import app.core.IconViewHolder;
import app.core.SlideItem;
import app.core.SlideAdapter;
import app.core.ScrollToFormTask;
import app.core.BotActionMessage;
import app.core.ItemViewHolder31;
import app.core.ActivityItem2;
import app.core.FriendActivityAdapter;
import app.core.FindFriendsFragment;
import app.core.SettingCategory;
import app.core.MotionUtils;
import app.core.FollowState;

import app.core.GroupsTabsFragment;
import app.core.Action;
import app.core.WikiPage;

import app.core.DatePickerCallback;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.FamilyPauseActivity;
import me.velrator.friendstime.FeatureHubActivity;
import me.velrator.friendstime.FollowedHashtagsActivity;
import me.velrator.friendstime.FollowersListActivity;
import me.velrator.friendstime.FriendsBotPanelActivity;
import me.velrator.friendstime.FriendsBotWartelisteActivity;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.GradientAccentActivity;
import me.velrator.friendstime.GroupChatCreateActivity;
import me.velrator.friendstime.GroupCreateActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.GroupExpensesActivity;
import me.velrator.friendstime.GroupExtrasActivity;
import me.velrator.friendstime.GroupInvitesActivity;
import me.velrator.friendstime.GroupMediaActivity;
import me.velrator.friendstime.HashtagDetailActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.ProfileGalleryViewerActivity;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiChipGroup;

import okhttp3.FormBody;
import okhttp3.Request;
import app.core.ApiClient;
import app.core.GalleryItem;
import app.core.ImageLoader2;
import app.core.LinkOpener;
import app.core.ListUtils2;
import app.core.ResultCallback;
import app.core.TaskDispatcher;
import app.core.TaggedHolder;
import app.core.DialogFactory;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;

/** Click listener whose action is chosen by {@code opcode}. */
public final class MultiActionClickListener implements View.OnClickListener {

    /**
     * The receiver of the action; its real type depends on opcode, for example an activity,
     * fragment, adapter, view holder or view.
     */
    public final Object target;
    /**
     * Data for the action, such as the tapped item, a URL, a token, a button or a follow-up
     * callback. Each case casts it, just like target.
     */
    public final Object argument;
    /**
     * Fixed per instance; it selects the switch branch that onClick runs.
     */
    public final int opcode;

    /**
     * Stores the pair unchecked, so a type mismatch surfaces only on the first click.
     */
    public MultiActionClickListener(Object target, Object argument, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        switch (this.opcode) {
            case 0:
                app.core.ExpertAdapter adapter = (app.core.ExpertAdapter) this.target;
                app.core.ExpertCertificate expert = (app.core.ExpertCertificate) this.argument;
                MotionUtils.animatePress(view);
                // The fifth handler of the adapter opens the certificate's view page.
                adapter.onRejectCertificate.invoke(expert);
                return;
            case 1:
                String address = (String) this.target;
                FamilyPauseActivity familyPauseActivity = (FamilyPauseActivity) this.argument;
                boolean familyPauseActive = FamilyPauseActivity.resumed;
                try {
                    String action = StringsKt.startsWith(address, "tel:", false) ? "android.intent.action.DIAL" : "android.intent.action.VIEW";
                    familyPauseActivity.startActivity(new Intent(action, Uri.parse(address)));
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            case 2:
                FeatureHubActivity featureHub = (FeatureHubActivity) this.target;
                SettingCategory color = (SettingCategory) this.argument;
                // Haptic feedback runs only when a view was passed; the selection logic below runs
                // even with a null view.
                if (view != null) {
                    int hubStable = FeatureHubActivity.stable;
                    view.performHapticFeedback(3);
                }
                // The reset flag is set and the list refreshed only when the category really
                // changes. syncChipSelection still runs on every tap, including a repeat tap on the
                // current category.
                if (featureHub.selectedCategory != color) {
                    featureHub.selectedCategory = color;
                    featureHub.pendingReset = true;
                    featureHub.refreshList();
                }
                featureHub.syncChipSelection();
                return;
            case 3:
                // Opens the tapped friend's profile keyed by user_id, with the fragment's context
                // as the source.
                FindFriendsFragment groupHolder = (FindFriendsFragment) this.target;
                FriendItem friendItem = (FriendItem) this.argument;
                Intent intent = new Intent(groupHolder.requireContext(), ProfileActivity.class);
                intent.putExtra("user_id", friendItem.userId);
                groupHolder.startActivity(intent);
                return;
            case 4:
                FollowedHashtagsActivity followedHashtagsActivity = (FollowedHashtagsActivity) this.target;
                TagItem tagItem = (TagItem) this.argument;
                // Press animation first, then the hashtag detail screen for this tag.
                MotionUtils.animatePress(view);
                Intent hashtagIntent = new Intent(followedHashtagsActivity, HashtagDetailActivity.class);
                hashtagIntent.putExtra("tag", tagItem.tag);
                followedHashtagsActivity.startActivity(hashtagIntent);
                return;
            case 5:
                FollowersListActivity followersListActivity = (FollowersListActivity) this.target;
                FollowState entry = (FollowState) this.argument;
                // The same profile hand-off as case 3, started from the followers list.
                Intent followerIntent = new Intent(followersListActivity, ProfileActivity.class);
                followerIntent.putExtra("user_id", entry.userId);
                followersListActivity.startActivity(followerIntent);
                return;
            case 6:
                FriendActivityAdapter categoryController = (FriendActivityAdapter) this.target;
                // Delegates to the adapter's item callback, so the adapter decides what a tap on
                // an activity entry does.
                categoryController.onItemClick.invoke((ActivityItem2) this.argument);
                return;
            case 7:
                ItemViewHolder31 sendViewHolder = (ItemViewHolder31) this.target;
                FriendItem friend = (FriendItem) this.argument;
                // Haptic feedback is best-effort: any exception from it is dropped, so the chat
                // still opens.
                try {
                    View popupView = sendViewHolder.primaryButton;
                    if (popupView != null) {
                        popupView.performHapticFeedback(3);
                    }
                } catch (Throwable ignored) {
                }
                ClickFeedback.animate(sendViewHolder.primaryButton);
                // The chat screen receives five values from the friend item (id, display name,
                // username, picture and online flag) and is started from the item view's context.
                Intent chatIntent = new Intent(sendViewHolder.itemView.getContext(), ChatActivity.class);
                chatIntent.putExtra("user_id", friend.userId);
                chatIntent.putExtra("display_name", friend.displayName);
                chatIntent.putExtra("username", friend.username);
                chatIntent.putExtra("profile_pic", friend.profilePic);
                chatIntent.putExtra("is_online", friend.isOnline);
                sendViewHolder.itemView.getContext().startActivity(chatIntent);
                return;
            case 8:
                FriendsBotPanelActivity botPanel = (FriendsBotPanelActivity) this.target;
                BotActionMessage bot = (BotActionMessage) this.argument;
                MotionUtils.animatePress(view);
                int botId = bot.id;
                String botName = bot.text;
                int panelId = FriendsBotPanelActivity.panelId;
                // The bot is selected by the message's id and text; the panel handles everything
                // after that.
                botPanel.selectBot(botId, botName);
                return;
            case 9:
                FriendsBotWartelisteActivity wartelisteActivity = (FriendsBotWartelisteActivity) this.target;
                PackageItem item = (PackageItem) this.argument;
                int wartelisteStable = FriendsBotWartelisteActivity.stable;
                String paketKey = item.id;
                View formWrap = wartelisteActivity.formWrap;
                // The uninitialized checks throw before anything changes, so a tap before the form
                // views exist crashes instead of doing nothing.
                if (formWrap == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("formWrap");
                    throw null;
                }
                // Only while the form is visible does a tap select the package and scroll to it;
                // otherwise the tap has no effect.
                if (formWrap.getVisibility() == 0) {
                    FtuiChipGroup ftuiChipGroup = wartelisteActivity.paketChips;
                    if (ftuiChipGroup == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("paketChips");
                        throw null;
                    }
                    // The package id is passed as a one-element list of selected keys.
                    ftuiChipGroup.setSelectedKeys(CollectionsKt.listOf(paketKey));
                    View scroll = wartelisteActivity.scroll;
                    if (scroll != null) {
                        // Posting the scroll makes it run after the current UI work, so the chip
                        // change is made first.
                        scroll.post(new ScrollToFormTask(wartelisteActivity, 0));
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("scroll");
                        throw null;
                    }
                }
                return;
            case 10:
                FtMailActivity ftMailActivity = (FtMailActivity) this.target;
                Action afterClose = (Action) this.argument;
                DrawerLayout drawerLayout = ftMailActivity.drawer;
                // The drawer closes first and then the action runs; an uninitialized drawer throws
                // before the action is invoked.
                if (drawerLayout != null) {
                    drawerLayout.closeDrawer(8388611);
                    afterClose.invoke();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("schublade");
                    throw null;
                }
            case 11:
                FtMailActivity mailForDate = (FtMailActivity) this.target;
                EditText editText = (EditText) this.argument;
                List datePickLabels = FtMailActivity.sharedItems;
                Calendar calendar = Calendar.getInstance();
                // The picker opens on today's date, taken from a fresh Calendar as year, month and
                // day, and the chosen date goes to the callback tied to the text field.
                new DatePickerDialog(mailForDate, new DatePickerCallback(3, editText), calendar.get(1), calendar.get(2), calendar.get(5)).show();
                return;
            case 12:
                FtMailActivity mailForArchive = (FtMailActivity) this.target;
                List<Integer> messageIds = (List) this.argument;
                List archiveLabels = FtMailActivity.sharedItems;
                mailForArchive.setProgressIndex(false);
                // Every id in the list is handed to one move call with the "archive" target.
                mailForArchive.moveMessages("archive", messageIds);
                return;
            case 13:
                SlideAdapter toggleController = (SlideAdapter) this.target;
                // Delegates the slide item to the adapter's action callback.
                toggleController.onAction.invoke((SlideItem) this.argument);
                return;
            case 14:
                IconViewHolder holder = (IconViewHolder) this.target;
                GalleryThumbAdapter gallery = (GalleryThumbAdapter) this.argument;
                int adapterPos = holder.getBindingAdapterPosition();
                // -1 is RecyclerView's no-position value: a holder that is no longer bound, e.g.
                // during removal, opens nothing.
                if (adapterPos != -1) {
                    Context context = gallery.context;
                    ArrayList imageUrls = gallery.items;
                    // hasSelection is what becomes the viewer's delete permission.
                    boolean reverse = gallery.hasSelection;
                    // An empty list opens nothing, so the viewer is never started with an index
                    // into no items.
                    if (!imageUrls.isEmpty()) {
                        // The items and the delete permission are handed over through static fields on
                        // the viewer. Only the start index travels in the intent, so these fields must
                        // be set before startActivity.
                        ProfileGalleryViewerActivity.pendingItems = ListUtils2.toMutableList(imageUrls);
                        ProfileGalleryViewerActivity.pendingCanDelete = reverse;
                        Intent viewerIntent = new Intent(context, (Class<?>) ProfileGalleryViewerActivity.class).putExtra("index", adapterPos);
                        // Only a context that is not an Activity gets the extra flag added before
                        // starting.
                        if (!(context instanceof Activity)) {
                            viewerIntent.addFlags(268435456);
                        }
                        context.startActivity(viewerIntent);
                        return;
                    }
                    return;
                }
                return;
            case 15:
                GifGridAdapter itemController = (GifGridAdapter) this.target;
                // Passes the GIF to the adapter's longClickListener callback.
                itemController.longClickListener.invoke((GifItem) this.argument);
                return;
            case 16:
                GiftPickerSheet giftPickerSheet = (GiftPickerSheet) this.target;
                Gift gift = (Gift) this.argument;
                // A sheet that no longer has a context ignores the tap.
                if (giftPickerSheet.getContext() == null) {
                    return;
                }
                long jElapsedRealtime = SystemClock.elapsedRealtime();
                // Ignore clicks while sending and double taps within 800 ms
                if (giftPickerSheet.sending || jElapsedRealtime - giftPickerSheet.timestamp < 800) {
                    return;
                }
                // The timestamp is stored before the balance checks, so a tap that only shows a
                // dialog still starts the 800 ms window. For example, with taps at 1000 and 1500
                // ms, the second is dropped.
                giftPickerSheet.timestamp = jElapsedRealtime;
                // With an unknown balance, the tap shows a dialog naming the gift, with one button
                // acting through the sheet and one plain button, instead of the purchase dialog.
                if (!giftPickerSheet.balanceKnown) {
                    FragmentActivity activity = giftPickerSheet.getActivity();
                    if (activity != null) {
                        TaggedHolder taggedHolderCreate = DialogFactory.create(activity, activity.getString(2131954596), activity.getString(2131954595, gift.name), true);
                        String string = activity.getString(2131954583);
                        TaggedHolder.addButtonWithDefaults(taggedHolderCreate, 2131231327, string, false, null, activity.getString(2131954584), new ContextSupplier(7, giftPickerSheet), 12);
                        String string2 = activity.getString(2131954578);
                        TaggedHolder.addButtonWithDefaults(taggedHolderCreate, 2131231325, string2, false, null, null, null, 28);
                        taggedHolderCreate.showDialog();
                        return;
                    }
                    return;
                }
                // Too few coins, e.g. a balance of 20 for a 30-coin gift, leads to
                // showConfirmDialog with the cost and name instead of the purchase dialog.
                if (giftPickerSheet.balance < gift.costCoins) {
                    giftPickerSheet.showConfirmDialog(gift, gift.costCoins, gift.name);
                    return;
                }
                String confirmPrefix = "";
                String str = giftPickerSheet.recipientName;
                // The recipient line is used only when a name is set and the user id is positive.
                // If the context is gone at that point, the prefix ends up as just "\n".
                String str2 = (str == null || giftPickerSheet.recipientUserId <= 0) ? null : str;
                if (str2 != null) {
                    Context sheetContext = giftPickerSheet.getContext();
                    if (sheetContext != null) {
                        String recipientLine = sheetContext.getString(2131954581, str2);
                        if (recipientLine != null) {
                            confirmPrefix = recipientLine;
                        }
                    }
                    confirmPrefix = confirmPrefix.concat("\n");
                }
                FragmentActivity activity2 = giftPickerSheet.getActivity();
                if (activity2 != null) {
                    // The title shows the emoji and name. The body lists the cost and the balance
                    // left after one purchase, e.g. a balance of 100 and a cost of 30 shows 70.
                    TaggedHolder taggedHolderCreate2 = DialogFactory.create(activity2, activity2.getString(2131954586, gift.emoji + " " + gift.name), confirmPrefix + activity2.getString(2131954580, Integer.valueOf(gift.costCoins)) + " 🪙\n" + activity2.getString(2131954575, Integer.valueOf(giftPickerSheet.balance - gift.costCoins)), true);
                    String string4 = activity2.getString(2131954585);
                    // Two purchase buttons use CoinShopAction with 1 and 2. The second is labelled
                    // with five times the cost, e.g. 30 gives "x5 (150 🪙)".
                    TaggedHolder.addButtonWithDefaults(taggedHolderCreate2, 2131231333, string4, false, null, null, new CoinShopAction(giftPickerSheet, gift, 1), 28);
                    TaggedHolder.addButtonWithDefaults(taggedHolderCreate2, 2131231327, "x5 (" + gift.costCoins * 5 + " 🪙)", false, null, null, new CoinShopAction(giftPickerSheet, gift, 2), 28);
                    String string5 = activity2.getString(2131954578);
                    TaggedHolder.addButtonWithDefaults(taggedHolderCreate2, 2131231325, string5, false, null, null, null, 28);
                    taggedHolderCreate2.showDialog();
                    return;
                }
                return;
            case 17:
                GradientAccentActivity gradientAccentActivity = (GradientAccentActivity) this.target;
                app.ui.SectionItem gradientSwatch = (app.ui.SectionItem) this.argument;
                try {
                    int[] stops = gradientSwatch.colors;
                    // The middle stop becomes the accent colour at index length/2, so 5 stops use
                    // index 2 and 4 stops also use index 2. An empty array throws, the outer catch
                    // absorbs it, and the screen still closes.
                    int middleColor = stops[stops.length / 2];
                    try {
                        // Only the first four stops are saved, joined with commas into the
                        // gradient_stops preference. A failed save is ignored and the accent is
                        // still applied.
                        String strJoinToString = CollectionUtils.joinToString(ArraysKt.take(stops, 4), ",", null, null, 0, new CaseDispatchFunction(1), 30);
                        gradientAccentActivity.getApplicationContext().getSharedPreferences("friendstime_accessibility", 0).edit().putString("gradient_stops", strJoinToString).apply();
                    } catch (Throwable ignored) {
                    }
                    AppUtils3.setAccentColor(middleColor, gradientAccentActivity);
                    AppUtils3.setAccentMode(gradientAccentActivity, "GRADIENT");
                    // Falls back to the default colours unless gradient mode reads back true and
                    // its stops load without error; the result is then published in the static
                    // currentAccentColors.
                    int[] accentColors = PrideAccentSettings.DEFAULT_ACCENT_COLORS;
                    try {
                        if (AppUtils3.isGradientMode(gradientAccentActivity)) {
                            accentColors = AppUtils3.getGradientStops(gradientAccentActivity);
                        }
                    } catch (Throwable ignored) {
                    }
                    PrideAccentSettings.currentAccentColors = accentColors;
                    Toast.makeText(gradientAccentActivity, gradientAccentActivity.getString(2131956621, gradientSwatch.title), Toast.LENGTH_SHORT).show();
                } catch (Throwable ignored) {
                }
                // Runs whether or not anything above failed.
                gradientAccentActivity.finish();
                return;
            case 18:
                GroupChatCreateActivity groupChatCreateActivity = (GroupChatCreateActivity) this.target;
                String str3 = (String) this.argument;
                // Nothing happens unless the trimmed name is non-empty and at least one member is
                // selected. For example, "  " with two members is ignored and the button stays
                // enabled.
                Set ids = groupChatCreateActivity.selectedIds;
                AppCompatEditText appCompatEditText = groupChatCreateActivity.nameInput;
                if (appCompatEditText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("nameInput");
                    throw null;
                }
                Editable text = appCompatEditText.getText();
                if (text == null) {
                    return;
                }
                String strObj = text.toString();
                if (strObj == null) {
                    return;
                }
                String strTrim = StringsKt.trim(strObj).toString();
                if (strTrim == null || strTrim.length() == 0 || ids.isEmpty()) {
                    return;
                }
                View btn = groupChatCreateActivity.createButton;
                if (btn == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("createBtn");
                    throw null;
                }
                // Disabled before the request goes out, so a second tap cannot send another create
                // request at the same moment.
                btn.setEnabled(false);
                ChatGroupApi chatGroupApi = new ChatGroupApi(groupChatCreateActivity, str3);
                Iterable memberIds = CollectionsKt.toList(ids);
                app.core.DispatchCallback resultHandler = new app.core.DispatchCallback(groupChatCreateActivity, strTrim, 24);
                // The form carries the trimmed name plus one member_ids[] entry per selected id,
                // e.g. ids {3, 7} add member_ids[]=3 and member_ids[]=7.
                FormBody.Builder builderNewFormBuilder = DrawableFactory.newFormBuilder(null, 1, null, "name", strTrim);
                for (Number number : (Iterable<Number>) memberIds) {
                    builderNewFormBuilder.add("member_ids[]", String.valueOf(number.intValue()));
                }
                // The request targets the create action with a bearer Authorization header. The
                // reply goes through the dispatcher to a handler built with the activity and the
                // trimmed name.
                Request requestBuildRequest = DrawableFactory.buildRequest(builderNewFormBuilder, ViewUtils.addHeader("Bearer ", chatGroupApi.token, AppHelpers5.newRequestBuilder("https://app.example/ajax/api_chat_groups.php?action=create"), "Authorization"));
                chatGroupApi.getClient().newCall(requestBuildRequest).enqueue(new CallbackDispatcher13(27, resultHandler));
                return;
            case 19:
                GroupCreateActivity groupCreateActivity = (GroupCreateActivity) this.target;
                MaterialButton materialButton = (MaterialButton) this.argument;
                SessionManager sessionManager = groupCreateActivity.formHelper;
                if (sessionManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                // Without a stored auth token the tap is ignored and the button is left untouched.
                String authToken = sessionManager.getAuthToken();
                if (authToken == null) {
                    return;
                }
                AdminClient groupApi3 = new AdminClient(groupCreateActivity, authToken);
                int pendingRequest = groupCreateActivity.getPendingRequest();
                String string6 = groupCreateActivity.getString(2131965627);
                String string7 = groupCreateActivity.getString(2131965630);
                JsonResponseHandler3 jsonResponseHandler3 = new JsonResponseHandler3(groupCreateActivity, materialButton, 13);
                // Categories load first; the callback receives the pending request value, both
                // strings and the handler bound to the button.
                groupApi3.loadCategories(new DispatchLambda7(pendingRequest, groupCreateActivity, jsonResponseHandler3, string7, string6));
                return;
            case 20:
                GroupDetailActivity groupDetailActivity = (GroupDetailActivity) this.target;
                FriendItem member = (FriendItem) this.argument;
                int detailStable = GroupDetailActivity.STABLE;
                // A member tap opens that member's profile, like cases 3 and 5.
                Intent memberIntent = new Intent(groupDetailActivity, ProfileActivity.class);
                memberIntent.putExtra("user_id", member.userId);
                groupDetailActivity.startActivity(memberIntent);
                return;
            case 21:
                TextView v = (TextView) this.target;
                Action tap = (Action) this.argument;
                int expensesStable = GroupExpensesActivity.INIT_MARKER;
                // Animates the tapped text view, then runs the action.
                MotionUtils.animatePress(v);
                tap.invoke();
                return;
            case 22:
                GroupExtrasActivity groupExtrasActivity = (GroupExtrasActivity) this.target;
                Action afterReload = (Action) this.argument;
                int reloadStable = GroupExtrasActivity.stable;
                // Refreshes the screen first, then runs the follow-up action.
                groupExtrasActivity.refresh();
                afterReload.invoke();
                return;
            case 23:
                GroupExtrasActivity groupExtrasActivity2 = (GroupExtrasActivity) this.target;
                GxWikiItem gxWikiItem = (GxWikiItem) this.argument;
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                // Opens the tapped wiki item by its id, after haptic feedback when a view was
                // passed.
                groupExtrasActivity2.loadWikiPage(gxWikiItem.itemId);
                return;
            case 24:
                Context context6 = (GroupExtrasActivity) this.target;
                GxFile gxFile = (GxFile) this.argument;
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                String str6 = gxFile.url;
                if (str6 == null || StringsKt.isBlank(str6) || !StringsKt.startsWith(str6, "https://", false)) {
                    String string8 = context6.getString(2131965538);
                    MessageBanner.showError(context6, string8);
                    return;
                }
                LinkHelper.confirmOpenLink(context6, str6, null, new ActionCallbackHolder(context6, str6, 2));
                return;
            case 25:
                GroupExtrasActivity wikiActivity = (GroupExtrasActivity) this.target;
                WikiPage page = (WikiPage) this.argument;
                int wikiStable = GroupExtrasActivity.stable;
                // Loads the page by id, the same call case 23 makes for wiki list items.
                wikiActivity.loadWikiPage(page.id);
                return;
            case 26:
                // Adds an option field to the given layout through a static helper on the
                // activity.
                GroupExtrasActivity.addOptionField((LinearLayout) this.target, (GroupExtrasActivity) this.argument);
                return;
            case 27:
                GroupExtrasActivity groupExtrasActivity5 = (GroupExtrasActivity) this.target;
                MaterialButton materialButton2 = (MaterialButton) this.argument;
                // Once the submitting flag is set below, repeat taps do nothing.
                if (groupExtrasActivity5.submitting) {
                    return;
                }
                EditText titleEdit = groupExtrasActivity5.titleInput;
                Editable text2;
                String strObj2;
                String strTrim2;
                // A missing field or missing text reads as "". The title is trimmed, but the body
                // is kept exactly as typed.
                String title = (titleEdit == null || (text2 = titleEdit.getText()) == null || (strObj2 = text2.toString()) == null || (strTrim2 = StringsKt.trim(strObj2).toString()) == null) ? "" : strTrim2;
                EditText editText2 = groupExtrasActivity5.bodyInput;
                Editable text3;
                String strObj3;
                if (editText2 == null || (text3 = editText2.getText()) == null || (strObj3 = text3.toString()) == null) {
                    strObj3 = "";
                }
                // An empty title only shows a warning; the submitting flag and the button stay
                // unchanged.
                if (title.length() == 0) {
                    String string9 = groupExtrasActivity5.getString(2131965586);
                    MessageBanner.showWarning(groupExtrasActivity5, string9);
                    return;
                }
                // The flag and the button are set before the client check, so an uninitialized
                // client throws with both already locked.
                groupExtrasActivity5.submitting = true;
                materialButton2.setEnabled(false);
                GroupExtrasApi pollClient = groupExtrasActivity5.client;
                if (pollClient == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("client");
                    throw null;
                }
                int groupId = groupExtrasActivity5.groupId;
                int pageId = groupExtrasActivity5.pageId;
                int pageRevision = groupExtrasActivity5.pageRevision;
                JsonResponseHandler3 saveHandler = new JsonResponseHandler3(groupExtrasActivity5, materialButton2, 16);
                // The form holds group_id, page_id, title, content and base_version, the last
                // taken from pageRevision.
                FormBody formBody = DrawableFactory.buildForm(pageRevision, ViewUtils.addIntAndString(pageId, new FormBody.Builder().add("group_id", String.valueOf(groupId)), "page_id", "title", title).add("content", strObj3), "base_version");
                // Sent like the other wiki requests of the screen (its jsonHandler hands the reply on).
                pollClient.sendRequest(pollClient.buildUrl("wiki_save"), formBody, false, groupExtrasActivity5.jsonHandler(new JsonResponseHandler3(saveHandler, pollClient, 24)));
                return;
            case 28:
                GroupMediaActivity mediaActivity = (GroupMediaActivity) this.target;
                String imageUrl = (String) this.argument;
                int mediaStable = GroupMediaActivity.stable;
                // A full-screen dialog holds one match-parent image scaled to fit on black; the
                // image's click listener is built around the dialog.
                Dialog d = new Dialog(mediaActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                ImageView iv = new ImageView(mediaActivity);
                iv.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                iv.setBackgroundColor(iv.getContext().getColor(R.color.black));
                iv.setOnClickListener(new DialogDismissListener2(d, 10));
                ImageLoader2.load(iv, imageUrl);
                d.setContentView(iv);
                d.show();
                return;
            default:
                // Every opcode not matched above lands here and opens the group invites screen
                // from the given context.
                GroupsTabsFragment fragment = (GroupsTabsFragment) this.target;
                Context ctx = (Context) this.argument;
                int invitesStable = GroupInvitesActivity.DEFAULT_VALUE;
                fragment.startActivity(new Intent(ctx, GroupInvitesActivity.class));
                return;
        }
    }
}
