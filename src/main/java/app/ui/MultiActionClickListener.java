package app.ui;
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
import app.core.StringUtils;
import app.core.TaskDispatcher;
import app.core.TaggedHolder;
import app.core.DialogFactory;

/** Click listener whose action is chosen by {@code opcode}. */
public final class MultiActionClickListener implements View.OnClickListener {

    public final Object target;
    public final Object argument;
    public final int opcode;

    /**
     * The opcode decides what types target and argument must be, and onClick casts them with no
     * check. A mismatched pair fails with a ClassCastException on the first click, not when the
     * listener is built.
     */
    public MultiActionClickListener(Object target, Object argument, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        // Each case unpacks its own target and argument pair. Any opcode outside 0 to 28 falls
        // through to the invites screen in the default branch.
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
                    // A "tel:" address opens the dialer with the number filled in but not called.
                    // Every other address is handed to a VIEW intent.
                    String action = StringMatcher.startsWith(address, "tel:", false) ? "android.intent.action.DIAL" : "android.intent.action.VIEW";
                    // Any failure to start the activity, such as no app handling the URI, is
                    // swallowed and the click does nothing.
                    familyPauseActivity.startActivity(new Intent(action, Uri.parse(address)));
                    return;
                } catch (Throwable ignored) {
                    return;
                }
            case 2:
                FeatureHubActivity featureHub = (FeatureHubActivity) this.target;
                SettingCategory color = (SettingCategory) this.argument;
                // view can be null here, so haptic feedback is only attempted when it is present.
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
                FindFriendsFragment groupHolder = (FindFriendsFragment) this.target;
                FriendItem friendItem = (FriendItem) this.argument;
                Intent intent = new Intent(groupHolder.requireContext(), ProfileActivity.class);
                intent.putExtra("user_id", friendItem.userId);
                groupHolder.startActivity(intent);
                return;
            case 4:
                FollowedHashtagsActivity followedHashtagsActivity = (FollowedHashtagsActivity) this.target;
                TagItem tagItem = (TagItem) this.argument;
                MotionUtils.animatePress(view);
                Intent hashtagIntent = new Intent(followedHashtagsActivity, HashtagDetailActivity.class);
                hashtagIntent.putExtra("tag", tagItem.tag);
                followedHashtagsActivity.startActivity(hashtagIntent);
                return;
            case 5:
                FollowersListActivity followersListActivity = (FollowersListActivity) this.target;
                FollowState entry = (FollowState) this.argument;
                Intent followerIntent = new Intent(followersListActivity, ProfileActivity.class);
                followerIntent.putExtra("user_id", entry.userId);
                followersListActivity.startActivity(followerIntent);
                return;
            case 6:
                FriendActivityAdapter categoryController = (FriendActivityAdapter) this.target;
                categoryController.onItemClick.invoke((ActivityItem2) this.argument);
                return;
            case 7:
                ItemViewHolder31 sendViewHolder = (ItemViewHolder31) this.target;
                FriendItem friend = (FriendItem) this.argument;
                try {
                    // Haptic failures are ignored so they can never block opening the chat.
                    View popupView = sendViewHolder.primaryButton;
                    if (popupView != null) {
                        popupView.performHapticFeedback(3);
                    }
                } catch (Throwable ignored) {
                }
                ClickFeedback.animate(sendViewHolder.primaryButton);
                // The chat screen gets the friend's id, names, picture and online state as extras.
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
                botPanel.selectBot(botId, botName);
                return;
            case 9:
                FriendsBotWartelisteActivity wartelisteActivity = (FriendsBotWartelisteActivity) this.target;
                WaitlistItem item = (WaitlistItem) this.argument;
                int wartelisteStable = FriendsBotWartelisteActivity.stable;
                String paketKey = item.paketKey;
                View formWrap = wartelisteActivity.formWrap;
                // A missing formWrap ends the click here, before any chip is touched.
                if (formWrap == null) {
                    bn2.r0("formWrap");
                    throw null;
                }
                // The package chip is preselected and the form scrolled to only while the form is
                // visible. Otherwise the click has no effect.
                if (formWrap.getVisibility() == 0) {
                    FtuiChipGroup ftuiChipGroup = wartelisteActivity.paketChips;
                    if (ftuiChipGroup == null) {
                        bn2.r0("paketChips");
                        throw null;
                    }
                    ftuiChipGroup.setSelectedKeys(bn2.N(paketKey));
                    View scroll = wartelisteActivity.scroll;
                    if (scroll != null) {
                        // The scroll is posted so it runs later on the UI thread instead of inside
                        // this click.
                        scroll.post(new ScrollToFormTask(wartelisteActivity, 0));
                        return;
                    } else {
                        bn2.r0("scroll");
                        throw null;
                    }
                }
                return;
            case 10:
                FtMailActivity ftMailActivity = (FtMailActivity) this.target;
                zw1 afterClose = (zw1) this.argument;
                DrawerLayout drawerLayout = ftMailActivity.drawer;
                // The drawer is closed before afterClose runs, so the follow-up action always
                // starts with the drawer shut.
                if (drawerLayout != null) {
                    drawerLayout.closeDrawer(8388611);
                    afterClose.invoke();
                    return;
                } else {
                    bn2.r0("schublade");
                    throw null;
                }
            case 11:
                FtMailActivity mailForDate = (FtMailActivity) this.target;
                EditText editText = (EditText) this.argument;
                List datePickLabels = FtMailActivity.sharedItems;
                Calendar calendar = Calendar.getInstance();
                // The picker opens on today's date, taken from the current Calendar's year, month
                // and day.
                new DatePickerDialog(mailForDate, new DatePickerCallback(3, editText), calendar.get(1), calendar.get(2), calendar.get(5)).show();
                return;
            case 12:
                FtMailActivity mailForArchive = (FtMailActivity) this.target;
                List<Integer> messageIds = (List) this.argument;
                List archiveLabels = FtMailActivity.sharedItems;
                // The progress state is reset before the archive move starts.
                mailForArchive.setProgressIndex(false);
                mailForArchive.moveMessages("archive", messageIds);
                return;
            case 13:
                SlideAdapter toggleController = (SlideAdapter) this.target;
                toggleController.onAction.invoke((SlideItem) this.argument);
                return;
            case 14:
                IconViewHolder holder = (IconViewHolder) this.target;
                GalleryThumbAdapter gallery = (GalleryThumbAdapter) this.argument;
                int adapterPos = holder.getBindingAdapterPosition();
                // -1 means the holder is no longer bound to an adapter position, so a tap during a
                // rebind opens nothing.
                if (adapterPos != -1) {
                    Context context = gallery.context;
                    ArrayList imageUrls = gallery.items;
                    boolean reverse = gallery.hasSelection;
                    // An empty gallery opens no viewer.
                    if (!imageUrls.isEmpty()) {
                        // The items and the delete permission are handed over through static fields on
                        // the viewer. Only the start index travels in the intent, so these fields must
                        // be set before startActivity.
                        ProfileGalleryViewerActivity.pendingItems = ListUtils2.toMutableList(imageUrls);
                        ProfileGalleryViewerActivity.pendingCanDelete = reverse;
                        Intent viewerIntent = new Intent(context, (Class<?>) ProfileGalleryViewerActivity.class).putExtra("index", adapterPos);
                        // Starting an activity from a context that is not an Activity requires a
                        // new-task flag, which is added only in that case.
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
                itemController.longClickListener.invoke((GifItem) this.argument);
                return;
            case 16:
                TaskDispatcher taskDispatcher = (TaskDispatcher) this.target;
                TipRequest tip = (TipRequest) this.argument;
                if (taskDispatcher.getContext() != null) {
                    long nowMs = SystemClock.elapsedRealtime();
                    // Taps are ignored while a payment is busy, or within 800 ms of the last
                    // accepted tap. elapsedRealtime keeps this gap immune to wall-clock changes.
                    if (taskDispatcher.busy || nowMs - taskDispatcher.lastClickMs < 800) {
                        return;
                    }
                    // Only accepted taps move the timestamp, so rejected taps do not extend the
                    // wait.
                    taskDispatcher.lastClickMs = nowMs;
                    // Users who cannot pay get a dialog offering a payment method and cancel, and
                    // no send dialog.
                    if (!taskDispatcher.canPay) {
                        FragmentActivity activity = taskDispatcher.getActivity();
                        if (activity != null) {
                            TaggedHolder banDialog = DialogFactory.create(activity, activity.getString(R.string.coinvault_ban_title), activity.getString(R.string.coinvault_ban_msg, new Object[]{tip.userName}), true);
                            String string = activity.getString(R.string.coinvault_payment_method);
                            TaggedHolder.addButton$default(banDialog, (int) R.drawable.fdr_credit_card, string, false, null, activity.getString(R.string.coinvault_banuser_method), new ActionTask5(4, taskDispatcher), 12);
                            String cancelLabel = activity.getString(R.string.cancel);
                            TaggedHolder.addButton$default(banDialog, (int) R.drawable.fdr_xmark, cancelLabel, false, null, null, null, 28);
                            banDialog.show();
                            return;
                        }
                        return;
                    }
                    int balance = taskDispatcher.balance;
                    int amount = tip.amount;
                    if (balance < amount) {
                        taskDispatcher.spend(tip, amount, tip.userName);
                        return;
                    }
                    String bonusLabel = taskDispatcher.bonusLabel;
                    // The bonus line is shown only with a non-null label and a bonus above zero.
                    String bonusLine = ((bonusLabel != null) && (taskDispatcher.bonus > 0)) ? bonusLabel : null;
                    String prefix = "";
                    if (bonusLine != null) {
                        Context bonusContext = taskDispatcher.getContext();
                        if (bonusContext != null) {
                            String bonusText = bonusContext.getString(2131954556, bonusLine);
                            if (bonusText != null) {
                                prefix = bonusText;
                            }
                        }
                        // The newline is added whenever a bonus applies, even if no text could be
                        // built. In that case the prefix is just "\n".
                        prefix = prefix.concat("\n");
                    }
                    FragmentActivity sendActivity = taskDispatcher.getActivity();
                    if (sendActivity != null) {
                        // The dialog shows the balance after sending. For example, a balance of
                        // 100 and an amount of 20 shows 80.
                        TaggedHolder sendDialog = DialogFactory.create(sendActivity, sendActivity.getString(R.string.coinvault_sendcoins_title, new Object[]{GalleryRow.format(tip.displayName, " ", tip.userName)}), BooleanHashUtils.join(prefix, sendActivity.getString(R.string.coinvault_sendcoins_msg, new Object[]{Integer.valueOf(tip.amount)}), " 🪙\n", sendActivity.getString(R.string.coinvault_sendcoins_balance, new Object[]{Integer.valueOf(taskDispatcher.balance - tip.amount)})), true);
                        String sendLabel = sendActivity.getString(R.string.coinvault_send_number);
                        TaggedHolder.addButton$default(sendDialog, (int) R.drawable.fdr_hashtag, sendLabel, false, null, null, new DialogClickListener(taskDispatcher, tip, 1), 28);
                        // This second send option is labelled with five times the tip. For
                        // example, an amount of 20 shows 100.
                        TaggedHolder.addButton$default(sendDialog, (int) R.drawable.fdr_credit_card, HttpUrls.wrap(amount * 5, "x5 (", " 🪙)"), false, null, null, new DialogClickListener(taskDispatcher, tip, 2), 28);
                        String cancelText = sendActivity.getString(R.string.cancel);
                        TaggedHolder.addButton$default(sendDialog, (int) R.drawable.fdr_xmark, cancelText, false, null, null, null, 28);
                        sendDialog.show();
                        return;
                    }
                    return;
                }
                return;
            case 17:
                GradientAccentActivity gradientActivity = (GradientAccentActivity) this.target;
                SectionItem section = (SectionItem) this.argument;
                int gradientStable = GradientAccentActivity.stable;
                try {
                    // The middle stop is index length / 2. Five colours give index 2, and four
                    // colours also give index 2, the upper middle. An empty array throws here, the
                    // outer catch absorbs it, and the screen still closes.
                    int middle = section.colors[section.colors.length / 2];
                    try {
                        String csv = ListUtils2.joinToString(is.O0(4, section.colors), ",", null, null, 0, new ScheduleCallback(1), 30);
                        // A failure to save the stops is ignored so the accent can still be
                        // applied.
                        gradientActivity.getApplicationContext().getSharedPreferences("friendstime_accessibility", 0).edit().putString("gradient_stops", csv).apply();
                    } catch (Throwable ignored) {
                    }
                    AccessibilityPrefs.applyMiddle(middle, gradientActivity);
                    AccessibilityPrefs.setMode(gradientActivity, "GRADIENT");
                    // Saved stops replace the defaults only when they exist and load without
                    // error.
                    int[] stops = GradientStore.defaults;
                    try {
                        if (AccessibilityPrefs.hasSavedStops(gradientActivity)) {
                            stops = AccessibilityPrefs.loadSavedStops(gradientActivity);
                        }
                    } catch (Throwable ignored) {
                    }
                    GradientStore.current = stops;
                    Toast.makeText(gradientActivity, gradientActivity.getString(R.string.gradient_toast_applied, new Object[]{section.title}), 0).show();
                } catch (Throwable ignored) {
                }
                // The screen always closes, whether or not applying succeeded.
                gradientActivity.finish();
                return;
            case 18:
                GroupChatCreateActivity chatCreateActivity = (GroupChatCreateActivity) this.target;
                String token = (String) this.argument;
                Set<Integer> members = chatCreateActivity.members;
                AppCompatEditText appCompatEditText = chatCreateActivity.nameInput;
                if (appCompatEditText == null) {
                    bn2.r0("nameInput");
                    throw null;
                }
                Editable text = appCompatEditText.getText();
                if (text != null) {
                    String name = text.toString();
                    if (name != null) {
                        name = StringUtils.trim(name).toString();
                    }
                    String trimmedName = name;
                    // A group is created only with a non-blank trimmed name and at least one
                    // selected member. A null text or empty input does nothing.
                    if (!(trimmedName == null || trimmedName.length() == 0) && !members.isEmpty()) {
                        View createButton = chatCreateActivity.createBtn;
                        if (createButton == null) {
                            bn2.r0("createBtn");
                            throw null;
                        }
                        // The button is disabled before the request so repeated taps cannot submit
                        // twice.
                        createButton.setEnabled(false);
                        ChatGroupRequest request = new ChatGroupRequest(chatCreateActivity, token);
                        Iterable memberIds = ListUtils2.toMutableList(members);
                        CallbackDispatcher7 onCreated = new CallbackDispatcher7(chatCreateActivity, trimmedName, 23);
                        FormBody.Builder form = ShapeFactory.newForm(null, 1, null, "name", trimmedName);
                        // Each member becomes its own repeated "member_ids[]" form field.
                        for (Number number : (Iterable<Number>) memberIds) {
                            form.add("member_ids[]", String.valueOf(number.intValue()));
                        }
                        Request.Builder requestBuilder = HttpUrls.builderFor("https://app.example/ajax/api_chat_groups.php?action=create");
                        // The token is sent as a Bearer Authorization header.
                        Request httpRequest = ShapeFactory.buildPost(form, AppUtils2.addHeader("Bearer ", request.token, requestBuilder, "Authorization"));
                        request.client().newCall(httpRequest).enqueue(new ResultCallback(27, onCreated));
                        return;
                    }
                    return;
                }
                return;
            case 19:
                GroupCreateActivity groupCreateActivity = (GroupCreateActivity) this.target;
                MaterialButton createBtn = (MaterialButton) this.argument;
                Session session = groupCreateActivity.session;
                if (session == null) {
                    bn2.r0("session");
                    throw null;
                }
                String userToken = session.userToken();
                // Without a user token, nothing is sent and the click does nothing.
                if (userToken != null) {
                    new GroupResponseParser(groupCreateActivity, userToken).parse(new DeferredAction2(groupCreateActivity.version, groupCreateActivity, new GroupApiCallback(groupCreateActivity, createBtn, 8), groupCreateActivity.getString(2131965518), groupCreateActivity.getString(2131965515)));
                    return;
                }
                return;
            case 20:
                GroupDetailActivity groupDetailActivity = (GroupDetailActivity) this.target;
                FriendItem member = (FriendItem) this.argument;
                int detailStable = GroupDetailActivity.STABLE;
                Intent memberIntent = new Intent(groupDetailActivity, ProfileActivity.class);
                memberIntent.putExtra("user_id", member.userId);
                groupDetailActivity.startActivity(memberIntent);
                return;
            case 21:
                TextView v = (TextView) this.target;
                Action tap = (Action) this.argument;
                int expensesStable = GroupExpensesActivity.INIT_MARKER;
                MotionUtils.animatePress(v);
                tap.invoke();
                return;
            case 22:
                GroupExtrasActivity groupExtrasActivity = (GroupExtrasActivity) this.target;
                zw1 afterReload = (zw1) this.argument;
                int reloadStable = GroupExtrasActivity.stable;
                groupExtrasActivity.refresh();
                afterReload.invoke();
                return;
            case 23:
                GroupExtrasActivity extrasActivity = (GroupExtrasActivity) this.target;
                MemberRow row = (MemberRow) this.argument;
                int removeStable = GroupExtrasActivity.stable;
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                extrasActivity.removeMember(row.memberId);
                return;
            case 24:
                Context extrasContext = (GroupExtrasActivity) this.target;
                LinkItem link = (LinkItem) this.argument;
                int linkStable = GroupExtrasActivity.stable;
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                String url = link.url;
                // Only non-blank https links are opened. Anything else shows a toast instead.
                if (url != null && !StringUtils.isBlank(url) && StringMatcher.startsWith(url, "https://", false)) {
                    LinkOpener linkOpener = ReportDispatcher.linkOpener;
                    ReportDispatcher.openUrl(extrasContext, url, null, new ActionTask2(extrasContext, url, 2));
                    return;
                } else {
                    ToastHelper.show(extrasContext, extrasContext.getString(2131965426));
                    return;
                }
            case 25:
                GroupExtrasActivity wikiActivity = (GroupExtrasActivity) this.target;
                WikiPage page = (WikiPage) this.argument;
                int wikiStable = GroupExtrasActivity.stable;
                wikiActivity.loadWikiPage(page.id);
                return;
            case 26:
                GroupExtrasActivity.onRowClicked((LinearLayout) this.target, (GroupExtrasActivity) this.argument);
                return;
            case 27:
                GroupExtrasActivity saveActivity = (GroupExtrasActivity) this.target;
                MaterialButton materialButton = (MaterialButton) this.argument;
                // While a save is in progress, further taps are ignored.
                if (!saveActivity.saving) {
                    EditText titleInput = saveActivity.titleInput;
                    Editable titleText = titleInput != null ? titleInput.getText() : null;
                    // A missing title input or missing text counts as an empty title. The title is
                    // trimmed but the content is sent as typed.
                    String title = titleText != null ? StringUtils.trim(titleText.toString()).toString() : null;
                    if (title == null) {
                        title = "";
                    }
                    EditText contentInput = saveActivity.bodyInput;
                    Editable contentText = contentInput != null ? contentInput.getText() : null;
                    String content = contentText != null ? contentText.toString() : null;
                    if (content == null) {
                        content = "";
                    }
                    // An empty title shows an error and leaves saving false, so the user can
                    // retry.
                    if (title.length() == 0) {
                        ToastHelper.showError(saveActivity, saveActivity.getString(R.string.groups_extras_error_wiki_title_required));
                        return;
                    }
                    // The saving flag and the disabled button are both set before the request goes
                    // out.
                    saveActivity.saving = true;
                    materialButton.setEnabled(false);
                    ApiClient apiClient = saveActivity.client;
                    if (apiClient == null) {
                        bn2.r0("client");
                        throw null;
                    }
                    apiClient.post(ApiClient.endpoint("wiki_save"), ShapeFactory.addIntField(saveActivity.pageRevision, AppUtils2.addFormFields(saveActivity.pageId, new FormBody.Builder().add("group_id", String.valueOf(saveActivity.groupId)), "page_id", "title", title).add("content", content), "base_version"), new GroupApiCallback(new GroupApiCallback(saveActivity, materialButton, 12), apiClient, 20));
                    return;
                }
                return;
            case 28:
                GroupMediaActivity mediaActivity = (GroupMediaActivity) this.target;
                String imageUrl = (String) this.argument;
                int mediaStable = GroupMediaActivity.stable;
                // The image opens in a fullscreen dialog, and tapping the image dismisses it.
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
                GroupsTabsFragment fragment = (GroupsTabsFragment) this.target;
                Context ctx = (Context) this.argument;
                int invitesStable = GroupInvitesActivity.DEFAULT_VALUE;
                fragment.startActivity(new Intent(ctx, GroupInvitesActivity.class));
                return;
        }
    }
}
