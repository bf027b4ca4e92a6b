/*
 * Routes view clicks for many unrelated screens through one listener class. The constructor stores
 * a target (the activity, fragment, adapter, holder or view that owns the action), an item (row
 * data or a second object the action needs) and a kind index. onClick casts target and item to the
 * types that kind expects and runs that screen's action. Typical actions start an activity with
 * extras, invoke an adapter callback, show a dialog or enqueue a form request. If the kind and
 * argument types do not match, the casts fail with ClassCastException at click time.
 */
package app.core;
import app.ui.FriendItem;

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
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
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
import me.velrator.friendstime.GroupExtrasActivity;
import me.velrator.friendstime.GroupMediaActivity;
import me.velrator.friendstime.HashtagDetailActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.ProfileGalleryViewerActivity;
import me.velrator.ftui.FtuiChipGroup;

import okhttp3.FormBody;
import okhttp3.Request;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

/** Shared click listener; {@code kind} selects which screen's handler runs. */
public final class ClickHandler4 implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 28 have their own cases, and any other value
     * reaches the default image-viewer branch.
     */
    public final int kind;
    /**
     * Owner of the action. Its runtime type must match what the chosen kind casts it to, and for
     * kind 1 it is the URL string.
     */
    public final Object target;
    /**
     * Per-click payload. For several kinds it is a helper object rather than row data, such as an
     * activity, adapter, button, list, edit field or image URL.
     */
    public final Object item;

    public ClickHandler4(Object target, Object item, int kind) {
        this.kind = kind;
        this.target = target;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                ExpertAdapter expertAdapter = (ExpertAdapter) this.target;
                ExpertCertificate expertCertificate = (ExpertCertificate) this.item;
                // Plays the press animation before handing the certificate to the adapter's reject
                // callback.
                MotionUtils.animatePress(v);
                expertAdapter.onRejectCertificate.invoke(expertCertificate);
                return;
            case 1:
                String url = (String) this.target;
                Context context = (FamilyPauseActivity) this.item;
                try {
                    context.startActivity(new Intent(StringsKt.startsWith(url, "tel:", false) ? "android.intent.action.DIAL" : "android.intent.action.VIEW", Uri.parse(url)));
                } catch (Throwable ignored) {
                }
                return;
            case 2:
                FeatureHubActivity featureHubActivity = (FeatureHubActivity) this.target;
                SettingCategory navSection = (SettingCategory) this.item;
                if (v != null) {
                    v.performHapticFeedback(3);
                }
                // Re-tapping the current category skips the reset and reload. The chip sync below
                // still runs either way, so the chips match selectedCategory.
                if (featureHubActivity.selectedCategory != navSection) {
                    featureHubActivity.selectedCategory = navSection;
                    featureHubActivity.pendingReset = true;
                    featureHubActivity.refreshList();
                }
                featureHubActivity.syncChipSelection();
                return;
            case 3:
                FindFriendsFragment findFriendsFragment = (FindFriendsFragment) this.target;
                FriendItem memberItem = (FriendItem) this.item;
                // Opens the tapped member's profile by user id. requireContext throws if the
                // fragment is no longer attached.
                findFriendsFragment.startActivity(new Intent(findFriendsFragment.requireContext(), (Class<?>) ProfileActivity.class).putExtra("user_id", memberItem.userId));
                return;
            case 4:
                Context context2 = (FollowedHashtagsActivity) this.target;
                FollowedHashtag followedHashtag = (FollowedHashtag) this.item;
                MotionUtils.animatePress(v);
                // Passes the followed tag as the "tag" extra after the press animation.
                Intent intent = new Intent(context2, (Class<?>) HashtagDetailActivity.class);
                intent.putExtra("tag", followedHashtag.tag);
                context2.startActivity(intent);
                return;
            case 5:
                Context context3 = (FollowersListActivity) this.target;
                FollowState followState = (FollowState) this.item;
                Intent intent2 = new Intent(context3, (Class<?>) ProfileActivity.class);
                intent2.putExtra("user_id", followState.userId);
                context3.startActivity(intent2);
                return;
            case 6:
                FriendActivityAdapter friendActivityAdapter = (FriendActivityAdapter) this.target;
                ActivityItem2 activityItem = (ActivityItem2) this.item;
                // Hands the activity row to the adapter's item-click callback unchanged.
                friendActivityAdapter.onItemClick.invoke(activityItem);
                return;
            case 7:
                ItemViewHolder31 itemViewHolder31 = (ItemViewHolder31) this.target;
                FriendItem member = (FriendItem) this.item;
                // Haptic feedback is best-effort. Any throwable from it is ignored, so it cannot
                // stop the chat from opening.
                try {
                    View view = itemViewHolder31.primaryButton;
                    if (view != null) {
                        view.performHapticFeedback(3);
                    }
                } catch (Throwable ignored) {
                }
                // Cancels any running animation on the button, then starts the chat with the
                // member's id, display name, username, picture and online flag as extras.
                ViewEffects.cancelViewAnimation(itemViewHolder31.primaryButton);
                Intent intent3 = new Intent(itemViewHolder31.itemView.getContext(), (Class<?>) ChatActivity.class);
                intent3.putExtra("user_id", member.userId);
                intent3.putExtra("display_name", member.displayName);
                intent3.putExtra("username", member.username);
                intent3.putExtra("profile_pic", member.profilePic);
                intent3.putExtra("is_online", member.isOnline);
                itemViewHolder31.itemView.getContext().startActivity(intent3);
                return;
            case 8:
                FriendsBotPanelActivity friendsBotPanelActivity = (FriendsBotPanelActivity) this.target;
                BotActionMessage botItem = (BotActionMessage) this.item;
                MotionUtils.animatePress(v);
                // Opens the bot conversation using the message's id and text.
                friendsBotPanelActivity.openConversation(botItem.id, botItem.text);
                return;
            case 9:
                FriendsBotWartelisteActivity friendsBotWartelisteActivity = (FriendsBotWartelisteActivity) this.target;
                PackageItem packageEntry = (PackageItem) this.item;
                String packageKey = packageEntry.id;
                // Unset late-init views throw with the property name as Kotlin late-init access
                // does, before any UI change happens.
                View view2 = friendsBotWartelisteActivity.formWrap;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("formWrap");
                    throw null;
                }
                // Acts only while the form is visible (0 is View.VISIBLE). It preselects this
                // package's chip, then posts the scroll to the view's queue so it runs after the
                // current click handling.
                if (view2.getVisibility() == 0) {
                    FtuiChipGroup ftuiChipGroup = friendsBotWartelisteActivity.chipGroup;
                    if (ftuiChipGroup == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("paketChips");
                        throw null;
                    }
                    ftuiChipGroup.setSelectedKeys(CollectionsKt.listOf(packageKey));
                    View view3 = friendsBotWartelisteActivity.scrollView;
                    if (view3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("scroll");
                        throw null;
                    }
                    view3.post(new ScrollToFormTask(friendsBotWartelisteActivity, 0));
                    return;
                }
                return;
            case 10:
                FtMailActivity ftMailActivity = (FtMailActivity) this.target;
                Action action = (Action) this.item;
                DrawerLayout drawerLayout = ftMailActivity.drawer;
                if (drawerLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("schublade");
                    throw null;
                }
                // Closes the drawer, then runs the stored menu action.
                drawerLayout.closeDrawer(8388611);
                action.invoke();
                return;
            case 11:
                FtMailActivity ftMailActivity2 = (FtMailActivity) this.target;
                EditText dateEdit = (EditText) this.item;
                Calendar calendar = Calendar.getInstance();
                // Opens the picker at today's date, since Calendar fields 1, 2 and 5 are YEAR,
                // MONTH and DAY_OF_MONTH. The callback with mode 3 receives the chosen date
                // together with dateEdit.
                new DatePickerDialog(ftMailActivity2, new DatePickerCallback(3, dateEdit), calendar.get(1), calendar.get(2), calendar.get(5)).show();
                return;
            case 12:
                FtMailActivity ftMailActivity3 = (FtMailActivity) this.target;
                List uids = (List) this.item;
                // Calls refreshList(false) first, then sends the move of the given uids to
                // "archive".
                ftMailActivity3.refreshList(false);
                ftMailActivity3.moveMessages("archive", uids);
                return;
            case 13:
                ResultHolder2 holder = (ResultHolder2) this.target;
                FtMailActivity mailActivity = (FtMailActivity) this.item;
                // holder.value holds the dialog this button belongs to. It is cancelled if set,
                // and the label editor then opens with a null argument.
                Dialog cancellable2 = (Dialog) holder.value;
                if (cancellable2 != null) {
                    cancellable2.cancel();
                }
                mailActivity.showLabelEditor(null);
                return;
            case 14:
                SlideAdapter slideAdapter = (SlideAdapter) this.target;
                SlideItem slideItem = (SlideItem) this.item;
                slideAdapter.onAction.invoke(slideItem);
                return;
            case 15:
                RecyclerView.ViewHolder iconViewHolder = (IconViewHolder) this.target;
                GalleryThumbAdapter galleryThumbAdapter = (GalleryThumbAdapter) this.item;
                // The position is read at click time because the holder may have been rebound. A
                // value of -1 (NO_POSITION) means the row is gone, so the click is ignored.
                int bindingAdapterPosition = iconViewHolder.getBindingAdapterPosition();
                if (bindingAdapterPosition != -1) {
                    Context context4 = galleryThumbAdapter.context;
                    ArrayList items = galleryThumbAdapter.items;
                    boolean canDelete = galleryThumbAdapter.hasSelection;
                    // An empty list opens nothing.
                    if (!items.isEmpty()) {
                        // The item list and delete flag are handed over through static fields, so
                        // they must be set before startActivity. Only the index travels as an
                        // intent extra, and toList stores a separate list rather than the
                        // adapter's own.
                        ProfileGalleryViewerActivity.pendingItems = CollectionsKt.toList(items);
                        ProfileGalleryViewerActivity.pendingCanDelete = canDelete;
                        Intent intentPutExtra = new Intent(context4, (Class<?>) ProfileGalleryViewerActivity.class).putExtra("index", bindingAdapterPosition);
                        // Starting an activity from a non-Activity context needs
                        // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
                        if (!(context4 instanceof Activity)) {
                            intentPutExtra.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                        context4.startActivity(intentPutExtra);
                        return;
                    }
                    return;
                }
                return;
            case 16:
                GifGridAdapter gifGridAdapter = (GifGridAdapter) this.target;
                GifItem gifItem = (GifItem) this.item;
                // Forwards the tapped GIF to the adapter's longClickListener callback.
                gifGridAdapter.longClickListener.invoke(gifItem);
                return;
            case 17:
                GiftPickerSheet giftPickerSheet = (GiftPickerSheet) this.target;
                Gift gift = (Gift) this.item;
                // A null context means the sheet is no longer attached, so the tap is dropped.
                if (giftPickerSheet.getContext() == null) {
                    return;
                }
                long jElapsedRealtime = SystemClock.elapsedRealtime();
                // Ignore clicks while sending and double taps within 800 ms
                if (giftPickerSheet.sending || jElapsedRealtime - giftPickerSheet.timestamp < 800) {
                    return;
                }
                // The timestamp is stored only once a click passes both checks. A tap 500 ms after
                // the last accepted one is dropped, and a tap at 900 ms proceeds.
                giftPickerSheet.timestamp = jElapsedRealtime;
                // While the balance is not yet known, a two-button dialog replaces the purchase
                // confirmation. The first button carries a ContextSupplier bound to the sheet, and
                // the second has no action.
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
                // Too few coins, for example a balance of 30 against a cost of 50, leads to
                // showConfirmDialog with the cost and name instead of the purchase dialog.
                if (giftPickerSheet.balance < gift.costCoins) {
                    giftPickerSheet.showConfirmDialog(gift, gift.costCoins, gift.name);
                    return;
                }
                String confirmPrefix = "";
                String str = giftPickerSheet.recipientName;
                // The recipient line is added only when a name exists and the user id is positive.
                // If the sheet has no context at that moment, the prefix falls back to a bare
                // newline.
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
                    // The body shows the cost and the balance left after one gift: with 120 coins
                    // and a 50-coin gift it reports 70. The first two buttons carry CoinShopAction
                    // modes 1 and 2. The second is labelled with five times the cost, for example
                    // "x5 (250 🪙)" for a 50-coin gift.
                    TaggedHolder taggedHolderCreate2 = DialogFactory.create(activity2, activity2.getString(2131954586, gift.emoji + " " + gift.name), confirmPrefix + activity2.getString(2131954580, Integer.valueOf(gift.costCoins)) + " 🪙\n" + activity2.getString(2131954575, Integer.valueOf(giftPickerSheet.balance - gift.costCoins)), true);
                    String string4 = activity2.getString(2131954585);
                    TaggedHolder.addButtonWithDefaults(taggedHolderCreate2, 2131231333, string4, false, null, null, new CoinShopAction(giftPickerSheet, gift, 1), 28);
                    TaggedHolder.addButtonWithDefaults(taggedHolderCreate2, 2131231327, "x5 (" + gift.costCoins * 5 + " 🪙)", false, null, null, new CoinShopAction(giftPickerSheet, gift, 2), 28);
                    String string5 = activity2.getString(2131954578);
                    TaggedHolder.addButtonWithDefaults(taggedHolderCreate2, 2131231325, string5, false, null, null, null, 28);
                    taggedHolderCreate2.showDialog();
                    return;
                }
                return;
            case 18:
                GradientAccentActivity gradientAccentActivity = (GradientAccentActivity) this.target;
                app.ui.SectionItem gradientSwatch = (app.ui.SectionItem) this.item;
                try {
                    int[] stops = gradientSwatch.colors;
                    // The middle stop becomes the single accent colour, so both four and five
                    // stops pick index 2. An empty array throws here, which skips all settings,
                    // but the activity still finishes.
                    int middleColor = stops[stops.length / 2];
                    try {
                        // Saves only the first four stops, comma-joined, under gradient_stops. A
                        // failed write is ignored, and the accent is still applied.
                        String strJoinToString = CollectionUtils.joinToString(ArraysKt.take(stops, 4), ",", null, null, 0, new CaseDispatchFunction(1), 30);
                        gradientAccentActivity.getApplicationContext().getSharedPreferences("friendstime_accessibility", 0).edit().putString("gradient_stops", strJoinToString).apply();
                    } catch (Throwable ignored) {
                    }
                    AppUtils3.setAccentColor(middleColor, gradientAccentActivity);
                    AppUtils3.setAccentMode(gradientAccentActivity, "GRADIENT");
                    // Falls back to the default colours when gradient mode is off or reading the
                    // stops throws. The result is published in the static currentAccentColors.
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
                // Outside every try block, so the picker closes after any tap even if the steps
                // above threw.
                gradientAccentActivity.finish();
                return;
            case 19:
                GroupChatCreateActivity groupChatCreateActivity = (GroupChatCreateActivity) this.target;
                String str3 = (String) this.item;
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
                // Requires a non-blank trimmed name and at least one selected member. Otherwise
                // the click does nothing and the button stays enabled.
                if (strTrim == null || strTrim.length() == 0 || ids.isEmpty()) {
                    return;
                }
                View btn = groupChatCreateActivity.createButton;
                if (btn == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("createBtn");
                    throw null;
                }
                // Disabled before the request is queued, so repeated taps cannot send the create
                // request twice while it is in flight.
                btn.setEnabled(false);
                ChatGroupApi chatGroupApi = new ChatGroupApi(groupChatCreateActivity, str3);
                Iterable memberIds = CollectionsKt.toList(ids);
                DispatchCallback resultHandler = new DispatchCallback(groupChatCreateActivity, strTrim, 24);
                FormBody.Builder builderNewFormBuilder = DrawableFactory.newFormBuilder(null, 1, null, "name", strTrim);
                // Each selected id becomes a repeated member_ids[] field next to name. For
                // example, ids {4, 9} give member_ids[]=4 and member_ids[]=9.
                for (Number number : (Iterable<Number>) memberIds) {
                    builderNewFormBuilder.add("member_ids[]", String.valueOf(number.intValue()));
                }
                // Attaches the API token as a Bearer Authorization header and enqueues the call,
                // so the result reaches DispatchCallback asynchronously through
                // CallbackDispatcher13.
                Request requestBuildRequest = DrawableFactory.buildRequest(builderNewFormBuilder, ViewUtils.addHeader("Bearer ", chatGroupApi.token, AppHelpers5.newRequestBuilder("https://app.example/ajax/api_chat_groups.php?action=create"), "Authorization"));
                chatGroupApi.getClient().newCall(requestBuildRequest).enqueue(new CallbackDispatcher13(27, resultHandler));
                return;
            case 20:
                GroupCreateActivity groupCreateActivity = (GroupCreateActivity) this.target;
                MaterialButton materialButton = (MaterialButton) this.item;
                SessionManager sessionManager = groupCreateActivity.formHelper;
                if (sessionManager == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String authToken = sessionManager.getAuthToken();
                // Without an auth token nothing is requested and the button is left as it is.
                if (authToken == null) {
                    return;
                }
                AdminClient groupApi3 = new AdminClient(groupCreateActivity, authToken);
                int pendingRequest = groupCreateActivity.getPendingRequest();
                String string6 = groupCreateActivity.getString(2131965627);
                String string7 = groupCreateActivity.getString(2131965630);
                JsonResponseHandler3 jsonResponseHandler3 = new JsonResponseHandler3(groupCreateActivity, materialButton, 13);
                // Loads the categories first. The passed lambda carries the pending request value,
                // two strings and a handler bound to the clicked button for the next step.
                groupApi3.loadCategories(new DispatchLambda7(pendingRequest, groupCreateActivity, jsonResponseHandler3, string7, string6));
                return;
            case 21:
                Context context5 = (GroupDetailActivity) this.target;
                UserRef userRef = (UserRef) this.item;
                Intent intent4 = new Intent(context5, (Class<?>) ProfileActivity.class);
                intent4.putExtra("user_id", userRef.userId);
                context5.startActivity(intent4);
                return;
            case 22:
                TextView clickable = (TextView) this.target;
                ExpenseViewFactory item = (ExpenseViewFactory) this.item;
                // Here the target is the clicked TextView itself, animated before the factory
                // callback runs.
                MotionUtils.animatePress(clickable);
                item.invoke();
                return;
            case 23:
                GroupExtrasActivity groupExtrasActivity = (GroupExtrasActivity) this.target;
                Action action2 = (Action) this.item;
                // Shows the loading state first, then runs the stored action.
                groupExtrasActivity.showLoading();
                action2.invoke();
                return;
            case 24:
                GroupExtrasActivity groupExtrasActivity2 = (GroupExtrasActivity) this.target;
                GxWikiItem gxWikiItem = (GxWikiItem) this.item;
                if (v != null) {
                    v.performHapticFeedback(3);
                }
                // Loads the wiki page for the tapped entry's itemId after haptic feedback.
                groupExtrasActivity2.loadWikiPage(gxWikiItem.itemId);
                return;
            case 25:
                Context context6 = (GroupExtrasActivity) this.target;
                GxFile gxFile = (GxFile) this.item;
                if (v != null) {
                    v.performHapticFeedback(3);
                }
                String str6 = gxFile.url;
                if (str6 == null || StringsKt.isBlank(str6) || !StringsKt.startsWith(str6, "https://", false)) {
                    String string8 = context6.getString(2131965538);
                    MessageBanner.showError(context6, string8);
                    return;
                }
                LinkHelper.confirmOpenLink(context6, str6, null, new ActionCallbackHolder(context6, str6, 2));
                return;
            case 26:
                GroupExtrasActivity groupExtrasActivity3 = (GroupExtrasActivity) this.target;
                WikiPage wikiPage = (WikiPage) this.item;
                groupExtrasActivity3.showWikiEditor(wikiPage);
                return;
            case 27:
                // Delegates to a static helper that appends an option field to the given layout.
                GroupExtrasActivity.addOptionField((LinearLayout) this.target, (GroupExtrasActivity) this.item);
                return;
            case 28:
                GroupExtrasActivity groupExtrasActivity5 = (GroupExtrasActivity) this.target;
                MaterialButton materialButton2 = (MaterialButton) this.item;
                // The submitting flag blocks double taps while a save is in flight. It is set only
                // after the title check passes, so an empty title leaves the form usable.
                if (groupExtrasActivity5.submitting) {
                    return;
                }
                EditText editText = groupExtrasActivity5.titleInput;
                Editable text2;
                String strObj2;
                String strTrim2;
                // Missing input views or text collapse to an empty string. Only the title is
                // trimmed and required; the body may be empty and is sent untrimmed.
                String title = (editText == null || (text2 = editText.getText()) == null || (strObj2 = text2.toString()) == null || (strTrim2 = StringsKt.trim(strObj2).toString()) == null) ? "" : strTrim2;
                EditText editText2 = groupExtrasActivity5.bodyInput;
                Editable text3;
                String strObj3;
                if (editText2 == null || (text3 = editText2.getText()) == null || (strObj3 = text3.toString()) == null) {
                    strObj3 = "";
                }
                if (title.length() == 0) {
                    String string9 = groupExtrasActivity5.getString(2131965586);
                    MessageBanner.showWarning(groupExtrasActivity5, string9);
                    return;
                }
                // The flag and the disabled button are set before sending, and nothing here resets
                // them.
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
                // The form carries group_id, page_id, title, content and base_version set to the
                // page revision. For example, group 7, page 12 and revision 3 give group_id=7,
                // page_id=12 and base_version=3.
                FormBody formBody = DrawableFactory.buildForm(pageRevision, ViewUtils.addIntAndString(pageId, new FormBody.Builder().add("group_id", String.valueOf(groupId)), "page_id", "title", title).add("content", strObj3), "base_version");
                // Sent like the other wiki requests of the screen (its jsonHandler hands the reply on).
                pollClient.sendRequest(pollClient.buildUrl("wiki_save"), formBody, false, groupExtrasActivity5.jsonHandler(new JsonResponseHandler3(saveHandler, pollClient, 24)));
                return;
            default:
                Context context7 = (GroupMediaActivity) this.target;
                String imageUrl = (String) this.item;
                // Shows the image in a full-screen dialog. The ImageView fills it (-1 is
                // MATCH_PARENT) and scales to fit, and tapping the image runs
                // DialogDismissListener with this dialog.
                Dialog dialog = new Dialog(context7, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                ImageView imageView = new ImageView(context7);
                imageView.setContentDescription(context7.getString(2131952300));
                imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageView.setBackgroundColor(imageView.getContext().getColor(2131099682));
                imageView.setOnClickListener(new DialogDismissListener(dialog, 10));
                AppUtils6.loadAvatar(imageView, imageUrl);
                dialog.setContentView(imageView);
                dialog.show();
                return;
        }
    }
}
