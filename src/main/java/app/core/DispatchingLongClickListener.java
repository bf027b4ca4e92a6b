/*
 * Handles long presses for many unrelated screens through one listener class. Each instance holds
 * an owner, an item and an integer code, and onLongClick switches on the code to cast owner and
 * item to the types that branch expects before running its handler. The handlers toggle and
 * persist admin-page favourites, toggle bookmarks over HTTP, open reaction popups and moderation
 * sheets, copy or share text, and rerun searches. The boolean result tells Android whether the
 * press was consumed: most branches return true, and a few return false so that normal handling
 * goes on. Codes 4, 13 and any value outside the listed cases fall through to the search branch in
 * default.
 */
package app.core;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AdminPagesMenuActivity;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.GroupChatSettingsActivity;
import me.velrator.friendstime.GroupPlainChatActivity;
import me.velrator.friendstime.GroupVoiceChannelActivity;
import me.velrator.friendstime.LegalDocActivity;
import me.velrator.friendstime.LifeEventsActivity;
import me.velrator.friendstime.LinktreeActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.NotificationsFragment;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.SchriftzauberActivity;
import me.velrator.friendstime.StoryCreateActivity;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONObject;
import app.ui.FtUtils;
import app.ui.HomeFragment;
import android.view.Gravity;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

// Long-click listener shared by several screens; code selects which handler runs.
public final class DispatchingLongClickListener implements View.OnLongClickListener {
    /**
     * Chooses the switch branch. It is fixed at construction, and it decides which runtime types
     * owner and item must have.
     */
    public final int code;
    /**
     * Screen, adapter or helper whose state or methods the chosen branch uses. It is cast to a
     * different type per code, so a mismatched pairing throws ClassCastException only when the
     * long press happens.
     */
    public final Object owner;
    /**
     * Per-row value that goes with owner, such as a post, message, context or query string, and is
     * cast according to code.
     */
    public final Object item;

    /**
     * Nothing is validated here. The caller must pair each code with the owner and item types its
     * branch casts to.
     */
    public DispatchingLongClickListener(Object owner, Object item, int code) {
        this.code = code;
        this.owner = owner;
        this.item = item;
    }

    /**
     * Several branches check view for null before haptic feedback, but cases 10 and 14 call
     * methods on it directly, so those two need a non-null view.
     */
    @Override
    public final boolean onLongClick(View view) {
        switch (this.code) {
            case 0: {
                // Toggles the long-pressed admin page in the activity's favourite list, saves the
                // list, shows a banner and rebuilds the list.
                AdminPagesMenuActivity activity = (AdminPagesMenuActivity) this.owner;
                AdminPage adminPage = (AdminPage) this.item;
                List<String> favorites = activity.favoritePages;
                String page = adminPage.page;
                // Each bare getClass() call in this method acts as a null check: it throws
                // NullPointerException when the reference is null and otherwise has no effect.
                favorites.getClass();
                page.getClass();
                // Membership is read before the list changes, so the banner further down reports
                // the state from before the toggle: removed if it was a favourite, added if it was
                // not.
                boolean wasFavorite = false;
                if (!favorites.isEmpty()) {
                    Iterator<String> it = favorites.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        // Stored entries are compared with the trimmed page name. A stored "Users"
                        // therefore matches a page named " Users ".
                        if (Objects.equals(it.next(), StringsKt.trim(page).toString())) {
                            wasFavorite = true;
                            break;
                        }
                    }
                }
                String pageName = adminPage.page;
                favorites.getClass();
                pageName.getClass();
                // The trimmed name is what gets stored or removed, so favourites never keep
                // surrounding whitespace.
                String trimmed = StringsKt.trim(pageName).toString();
                // A name that is empty after trimming leaves the list as it was, but the save,
                // banner and rebuild below still run.
                if (trimmed.length() != 0) {
                    boolean contained = false;
                    if (!favorites.isEmpty()) {
                        Iterator<String> it2 = favorites.iterator();
                        while (it2.hasNext()) {
                            if (Objects.equals(it2.next(), trimmed)) {
                                contained = true;
                                break;
                            }
                        }
                    }
                    // Removal builds a new list in the original order and drops every entry equal
                    // to the name, so duplicates are removed too.
                    if (contained) {
                        List<String> remaining = new ArrayList<>();
                        for (String favorite : favorites) {
                            if (!Objects.equals(favorite, trimmed)) {
                                remaining.add(favorite);
                            }
                        }
                        favorites = remaining;
                    } else {
                        // An added name goes to the front and the list is cut to 40 entries. With
                        // 40 favourites, adding "Logs" gives "Logs" followed by the first 39 old
                        // entries, and the last old entry is lost.
                        favorites = CollectionsKt.take(CollectionsKt.plus(CollectionsKt.listOf(trimmed), favorites), 40);
                    }
                }
                // The field is assigned before saving because the save step below reads
                // activity.favoritePages, not the local variable.
                activity.favoritePages = favorites;
                SharedPreferences.Editor edit = activity.getPrefs().edit();
                List<String> saved = activity.favoritePages;
                saved.getClass();
                // The whole list is written under "favoriten" as one newline-separated string. A
                // limit of -1 means no truncation, so the "..." marker is never used here.
                edit.putString("favoriten", CollectionsKt.joinToString(saved, "\n", "", "", -1, "...", null)).apply();
                // The message resource is picked by the state before the toggle and formatted with
                // the page's display title, not its trimmed key.
                String message = activity.getString(wasFavorite ? R.string.a3mt_admpm_fav_removed : R.string.a3mt_admpm_fav_added, adminPage.title);
                message.getClass();
                MessageBanner.showWithDefaults(activity, message, NoticeType.SUCCESS, 0L, 8);
                // Rebuilding redraws the screen with the new favourite order.
                activity.rebuildList();
                return true;
            }
            case 1: {
                // Toggles a bookmark for the pressed post on the server, then reloads the bookmark
                // list.
                BookmarksFragment bookmarksFragment = (BookmarksFragment) this.owner;
                Post post = (Post) this.item;
                String authToken = bookmarksFragment.getSession().getAuthToken();
                // Without an auth token no request is sent, but the press is still consumed.
                if (authToken != null) {
                    Context context = bookmarksFragment.requireContext();
                    context.getClass();
                    int postId = post.postId;
                    // The toggle's result (still bookmarked or not) reloads the list on the main thread.
                    ResultCallback2 callback = bookmarked -> {
                        // Posting to the fragment's main handler runs the reload on that handler's
                        // thread, whichever thread delivers the callback.
                        bookmarksFragment.mainHandler.post(bookmarksFragment::reload);
                        return UnitValue.INSTANCE;
                    };
                    // A POST whose form carries the post id under post_id, sent with the session
                    // token. Its result is routed through LambdaDispatcher2 to the callback above.
                    HttpClient.send(context, "https://app.example/ajax/api_bookmarks.php?action=toggle", authToken, "POST", DrawableFactory.withField(postId, new FormBody.Builder(), "post_id"), new LambdaDispatcher2(3, callback));
                }
                return true;
            }
            case 2: {
                // Asks the server who reacted to this chat message, using the hosting Activity for
                // the session and the HTTP client.
                ChatMessage3 message = (ChatMessage3) this.owner;
                Context context = (Context) this.item;
                int messageId = message.id;
                // Messages without a positive id have no server record, so nothing is requested.
                if (messageId > 0) {
                    Handler handler = MainHandlerHolder.MAIN_HANDLER;
                    // Unwrap the context chain down to the hosting Activity, if any.
                    while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                        context = ((ContextWrapper) context).getBaseContext();
                    }
                    // If the wrapper chain ends in a non-Activity context, such as an application
                    // context, activity is null and the branch does nothing except consume the
                    // press.
                    Activity activity = context instanceof Activity ? (Activity) context : null;
                    if (activity != null && messageId > 0) {
                        String authToken = new SessionManager(activity).getAuthToken();
                        if (authToken != null) {
                            // Builds a GET request whose URL ends in the message id and whose
                            // Authorization header is "Bearer " followed by the token.
                            Request request = ViewUtils.buildAuthRequest("Bearer ", authToken, AppHelpers2.buildUrl("https://app.example/ajax/chat_reaction.php?action=who&message_id=", messageId, new Request.Builder()), "Authorization");
                            // enqueue runs the call asynchronously on OkHttp's threads, and
                            // ApiResponseHandler3 receives the response together with the
                            // activity.
                            HttpClients.getDefaultClient(activity).newCall(request).enqueue(new ApiResponseHandler3(20, activity));
                        }
                    }
                }
                return true;
            }
            case 3: {
                // Starts a swipe-reply for the message bound to the pressed row.
                ChatAdapter chatAdapter = (ChatAdapter) this.owner;
                RecyclerView.ViewHolder viewHolder = (FallViewHolder) this.item;
                List<ChatMessage3> messages = chatAdapter.messages;
                // getBindingAdapterPosition returns NO_POSITION (-1) for an unbound holder.
                // getOrNull then yields null, and the press is not consumed.
                ChatMessage3 message = (ChatMessage3) CollectionsKt.getOrNull(messages, viewHolder.getBindingAdapterPosition());
                boolean handled = false;
                // Only messages with a positive id count. The press is consumed even when no
                // onSwipeReply handler is set.
                if (message != null && message.id > 0) {
                    ChatActivityHandler chatActivityHandler = chatAdapter.onSwipeReply;
                    if (chatActivityHandler != null) {
                        chatActivityHandler.invoke(message);
                    }
                    handled = true;
                }
                return handled;
            }
            case 5:
                // The transform's result is unboxed to boolean, so it must return a non-null
                // Boolean or a NullPointerException is thrown.
                return (Boolean) ((ValueTransform) this.owner).invoke((Comment) this.item);
            case 6: {
                // Opens the action menu for the mail message under the pressed row.
                FtMailActivity ftMailActivity = (FtMailActivity) this.owner;
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) this.item;
                ArrayList<JSONObject> messages = ftMailActivity.messages;
                // The same position lookup as for chat rows. An unbound row gives null and no
                // menu, but the press is still consumed.
                JSONObject message = (JSONObject) CollectionsKt.getOrNull(messages, viewHolder.getBindingAdapterPosition());
                if (message != null) {
                    FtMailActivity.showMessageActions(ftMailActivity, message);
                }
                return true;
            }
            case 7: {
                GifGridAdapter gifGridAdapter = (GifGridAdapter) this.owner;
                GifItem gifItem = (GifItem) this.item;
                ConfirmDialogListener confirmDialogListener = gifGridAdapter.clickListener;
                // With no listener set, false is returned so the view's default long-press
                // handling continues.
                if (confirmDialogListener != null) {
                    return ((Boolean) confirmDialogListener.invoke(gifItem)).booleanValue();
                }
                return false;
            }
            case 8:
                // Opens the member sheet for the given settings entry and always consumes the
                // press.
                GroupChatSettingsActivity.showMemberSheet((GroupChatSettingsActivity) this.owner, (ChatSettings) this.item);
                return true;
            case 9: {
                // Copies a group chat message's text to the clipboard and shows a confirmation
                // banner.
                GroupPlainChatActivity activity = (GroupPlainChatActivity) this.owner;
                ChatMessage2 message = (ChatMessage2) this.item;
                if (view != null) {
                    // Haptic constant 0 is HapticFeedbackConstants.LONG_PRESS.
                    view.performHapticFeedback(0);
                }
                String text = message.text;
                try {
                    // "clipboard" is the value of Context.CLIPBOARD_SERVICE. The instanceof check
                    // turns an unexpected service object into null, and then nothing is copied.
                    Object systemService = activity.getSystemService("clipboard");
                    ClipboardManager clipboardManager = systemService instanceof ClipboardManager ? (ClipboardManager) systemService : null;
                    if (clipboardManager != null) {
                        // The clip is plain text labelled "chat". The banner is shown only after a
                        // successful copy.
                        clipboardManager.setPrimaryClip(ClipData.newPlainText("chat", text));
                        String copiedLabel = activity.getString(R.string.a3mt_msg_copied_chat);
                        copiedLabel.getClass();
                        MessageBanner.showSuccess(activity, copiedLabel);
                    }
                } catch (Throwable unused) {
                }
                return true;
            }
            case 10: {
                // Builds and shows a popup row of reaction chips above the pressed view, with the
                // current reaction highlighted.
                GroupDetailProvider groupDetailProvider = (GroupDetailProvider) this.owner;
                GroupDetailCallback groupDetailCallback = (GroupDetailCallback) this.item;
                if (view != null) {
                    // Haptic constant 3 is HapticFeedbackConstants.KEYBOARD_TAP.
                    view.performHapticFeedback(3);
                }
                view.getClass();
                // The provider returns the current reaction, or null when none is chosen. That
                // value drives both the highlight and the alpha of each chip.
                String currentReaction = (String) groupDetailProvider.invoke();
                Context context = view.getContext();
                float density = context.getResources().getDisplayMetrics().density;
                PopupWindow popupWindow = new PopupWindow(context);
                LinearLayout row = DrawableFactory.createLayout(context, 0, 16);
                // Sizes are given in dp and multiplied by density. At density 2.0 the row gets 16
                // px of horizontal and 12 px of vertical padding.
                int horizontalPadding = (int) (8.0f * density);
                int verticalPadding = (int) (6.0f * density);
                row.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                row.setBackground(ContextCompat.getDrawable(context, R.drawable.ft_react_popup_bg));
                // The same 12 dp elevation is applied to the row and to the popup window below.
                float elevation = 12.0f * density;
                row.setElevation(elevation);
                row.setClipChildren(false);
                row.setClipToPadding(false);
                // Each chip is a 48 dp square. At density 3.0 that is 144 px.
                int chipSize = (int) (48.0f * density);
                boolean animate = true;
                try {
                    // When the system animator scale is 0 (animations switched off), chips appear
                    // at full size with no pop-in. If the setting can't be read, animate stays
                    // true.
                    animate = !(Settings.Global.getFloat(context.getContentResolver(), "animator_duration_scale", 1.0f) == 0.0f);
                } catch (Throwable unused) {
                }
                Iterable reactions = PollClient.REACTIONS;
                Iterator iterator = reactions.iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    Object next = iterator.next();
                    int nextIndex = index + 1;
                    // Guard from Kotlin's indexed iteration. The index turns negative only after
                    // Integer.MAX_VALUE items.
                    if (index < 0) {
                        CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    String reaction = (String) next;
                    boolean isSelected = Intrinsics.areEqual(currentReaction, reaction);
                    TextView chip = new TextView(context);
                    Set<String> allowedExtensions = PollClient.ALLOWED_EXTENSIONS;
                    // The chip shows the emoji for the reaction key, and its content description
                    // below gives the readable label for accessibility.
                    chip.setText(UiUtils.reactionEmoji(reaction));
                    chip.setTextSize(26.0f);
                    chip.setGravity(Gravity.CENTER);
                    chip.setMinWidth(chipSize);
                    chip.setMinHeight(chipSize);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(chipSize, chipSize);
                    int margin = (int) (2.0f * density);
                    layoutParams.setMargins(margin, 0, margin, 0);
                    chip.setLayoutParams(layoutParams);
                    chip.setClickable(true);
                    chip.setFocusable(true);
                    chip.setContentDescription(ReactionRowBinder.getReactionLabel(context, reaction));
                    // When a reaction is already chosen, every other chip is dimmed to 0.85 alpha.
                    // When none is chosen, all chips stay fully opaque.
                    chip.setAlpha(isSelected || currentReaction == null ? 1.0f : 0.85f);
                    if (isSelected) {
                        int color = ContextCompat.getColor(context, R.color.reaction_selected_bg);
                        int borderColor = ContextCompat.getColor(context, R.color.reaction_selected_border);
                        GradientDrawable background = DrawableFactory.createGradient(0);
                        // A radius of 999 dp is larger than any chip, so the selected background
                        // is drawn as a pill or circle.
                        background.setCornerRadius(context.getResources().getDisplayMetrics().density * 999.0f);
                        background.setColor(color);
                        // The stroke is 1 dp rounded to the nearest pixel. At density 2.625, 2.625
                        // + 0.5 = 3.125 becomes a 3 px border.
                        background.setStroke((int) ((context.getResources().getDisplayMetrics().density * 1.0f) + 0.5f), borderColor);
                        chip.setBackground(background);
                    }
                    if (animate) {
                        // Chips start at scale 0 only when animating, so the animation below can
                        // grow them to full size.
                        chip.setScaleX(0.0f);
                        chip.setScaleY(0.0f);
                    }
                    // The click listener receives the chip, the animate flag, the popup, the
                    // callback and the reaction key.
                    chip.setOnClickListener(new ActionClickListener14(chip, animate, popupWindow, groupDetailCallback, reaction));
                    row.addView(chip);
                    if (animate) {
                        // Chips pop in one after another. The chip at index 4 starts after 4 × 28
                        // = 112 ms and each grows over 180 ms with an overshoot tension of 2.4.
                        chip.animate().scaleX(1.0f).scaleY(1.0f).setStartDelay(index * 28L).setDuration(180L).setInterpolator(new OvershootInterpolator(2.4f)).start();
                    }
                    index = nextIndex;
                }
                // The add button after the chips gets the popup, context, current reaction and
                // callback through a ButtonAction.
                ButtonAction actionThunk2 = new ButtonAction(popupWindow, context, currentReaction, groupDetailCallback, 20);
                Context popupContext = context;
                View plusButton = EmojiUtils.createAddButton(popupContext, 44, actionThunk2);
                row.addView(plusButton);
                // The row sits in a horizontal scroll view so it can grow wider than the screen
                // without being cut off.
                HorizontalScrollView scrollView = new HorizontalScrollView(popupContext);
                scrollView.setHorizontalScrollBarEnabled(false);
                scrollView.setClipChildren(false);
                scrollView.setClipToPadding(false);
                scrollView.addView(row);
                popupWindow.setContentView(scrollView);
                // Being outside-touchable and focusable lets a tap outside the popup, or Back,
                // dismiss it.
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                // A fully transparent background means only the row's own rounded drawable is
                // visible.
                popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                popupWindow.setElevation(elevation);
                // -2 is WRAP_CONTENT, so the window takes the size of the row.
                popupWindow.setWidth(-2);
                popupWindow.setHeight(-2);
                try {
                    // A drop-down normally places its top at the anchor's bottom edge. Shifting it
                    // up by twice the anchor height puts it one view height above the anchor's
                    // top. For a 120 px view the offset is -240.
                    popupWindow.showAsDropDown(view, 0, -(view.getHeight() * 2));
                } catch (Throwable unused) {
                }
                return true;
            }
            case 11: {
                // Shows a sheet for a voice-channel member titled "@username", with a profile
                // button and a second, flagged button.
                GroupVoiceChannelActivity activity = (GroupVoiceChannelActivity) this.owner;
                GroupVoiceMember member = (GroupVoiceMember) this.item;
                // No sheet is shown while the activity is finishing or destroyed, so no dialog is
                // attached to a closing activity.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    TaggedHolder sheet = DialogFactory.create(activity, "@".concat(member.username), null, true);
                    String profileLabel = activity.getString(R.string.a3mt_view_profile);
                    profileLabel.getClass();
                    TaggedHolder.addButton(sheet, R.drawable.ic_person, profileLabel, false, null, null, new GroupVoiceMemberAction(activity, member, 0), 28);
                    String removeLabel = activity.getString(R.string.a3mt_voice_action_end_room);
                    removeLabel.getClass();
                    TaggedHolder.addButton(sheet, R.drawable.ic_remove, removeLabel, true, null, null, new GroupVoiceMemberAction(activity, member, 1), 24);
                    sheet.showDialog();
                }
                return true;
            }
            case 12: {
                // Opens story creation from the home screen.
                HomeFragment homeFragment = (HomeFragment) this.owner;
                Context context = (Context) this.item;
                // Launching through reloadLauncher delivers the result to the fragment's
                // registered result callback.
                homeFragment.reloadLauncher.launch(new Intent(context, (Class<?>) StoryCreateActivity.class));
                return true;
            }
            case 14: {
                // Copies the whole text of the shown legal document to the clipboard, under the
                // guest-document label.
                LegalDocActivity activity = (LegalDocActivity) this.owner;
                TextView textView = (TextView) this.item;
                float[] textScales = LegalDocActivity.TEXT_SCALES;
                view.performHapticFeedback(0);
                String text = textView.getText().toString();
                String label = activity.getString(R.string.a3mt_guest_doc_label);
                label.getClass();
                activity.copyToClipboard(text, label);
                return true;
            }
            case 15:
                // Asks for confirmation before deleting the life event and always consumes the
                // press.
                LifeEventsActivity.confirmDelete((LifeEventsActivity) this.owner, (EventItem3) this.item);
                return true;
            case 16:
                ((LinktreeActivity) this.owner).showLinkMenu((LinktreeLink) this.item);
                return true;
            case 17: {
                // Opens the guest action sheet in the live camera screen for the guest described
                // by the triple.
                LiveCameraActivity activity = (LiveCameraActivity) this.owner;
                kotlin.Triple triple = (kotlin.Triple) this.item;
                if (view != null) {
                    view.performHapticFeedback(0);
                }
                // triple.getFirst() must be a Number and triple.getSecond() a non-null String. Anything else throws.
                int intValue = ((Number) triple.getFirst()).intValue();
                Object third = triple.getSecond();
                third.getClass();
                // Only the first two triple elements are used: a numeric id and a string.
                activity.showGuestActionSheet(intValue, (String) third);
                return true;
            }
            case 18: {
                // Switches the beauty toggle between GONE (8) and VISIBLE (0). A toggle that is
                // INVISIBLE (4) is not GONE, so it becomes GONE.
                Switch toggle = (Switch) this.owner;
                LiveCameraActivity activity = (LiveCameraActivity) this.item;
                toggle.setVisibility(toggle.getVisibility() == 8 ? 0 : 8);
                if (toggle.getVisibility() == 0) {
                    String label = activity.getString(R.string.a3mt_fx_beauty_label);
                    label.getClass();
                    // The label banner appears only when the toggle has just become visible.
                    MessageBanner.showWithDefaults(activity, label, null, 0L, 12);
                }
                return true;
            }
            case 19: {
                // Builds the action sheet for a live camera chat message: report, moderation
                // actions when a token exists, and a user-report section.
                ChatMessage message = (ChatMessage) this.owner;
                LiveCameraActivity activity = (LiveCameraActivity) this.item;
                // Own messages get no sheet, and false leaves the press unconsumed.
                if (message.isOwn) {
                    return false;
                }
                if (view != null) {
                    view.performHapticFeedback(0);
                }
                // The whole sheet is built inside try, so any failure here, including an unset
                // session, ends in the failure toast instead of a crash.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    try {
                        TaggedHolder sheet = DialogFactory.create(activity, message.text, activity.getString(R.string.a3mt_cam_actions), true);
                        SessionManager session = activity.session;
                        // session is a lateinit property. Reading it before assignment throws
                        // UninitializedPropertyAccessException, which the catch below handles.
                        if (session == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("session");
                            throw null;
                        }
                        String authToken = session.getAuthToken();
                        // Moderation buttons need a ModerationApi, and one can only be built with
                        // an auth token. Without a token only the report button and the reporting
                        // section can appear.
                        ModerationApi moderationRequest = authToken != null ? new ModerationApi(activity, authToken) : null;
                        String generalTitle = activity.getString(R.string.a3mt_cam_general);
                        generalTitle.getClass();
                        sheet.addTextRow(generalTitle);
                        String reportLabel = activity.getString(R.string.a3mt_cam_report);
                        reportLabel.getClass();
                        TaggedHolder.addButton(sheet, R.drawable.ic_report, reportLabel, false, null, null, new LiveCameraReportAction(activity, message, 0), 28);
                        // The moderation buttons are delete, hide, kick, ban, unban, delete user
                        // and end. Each GuestModAction gets the request, the activity and the
                        // message, plus an index for actions 1 to 6.
                        if (moderationRequest != null) {
                            String deleteLabel = activity.getString(R.string.a3mt_cam_guest_delete);
                            deleteLabel.getClass();
                            TaggedHolder.addButton(sheet, R.drawable.ic_trash, deleteLabel, true, null, null, new GuestModAction(moderationRequest, message, activity), 24);
                            String lifecycleTitle = activity.getString(R.string.a3mt_cam_lifecycle);
                            lifecycleTitle.getClass();
                            sheet.addTextRow(lifecycleTitle);
                            String hideLabel = activity.getString(R.string.a3mt_cam_mod_hide);
                            hideLabel.getClass();
                            TaggedHolder.addButton(sheet, R.drawable.profile_ic_hide_video, hideLabel, false, null, null, new GuestModAction(moderationRequest, activity, message, 1), 28);
                            String kickLabel = activity.getString(R.string.a3mt_cam_mod_kick);
                            kickLabel.getClass();
                            TaggedHolder.addButton(sheet, R.drawable.ic_live, kickLabel, false, null, null, new GuestModAction(activity, message, moderationRequest, 2), 28);
                            String banLabel = activity.getString(R.string.a3mt_cam_guest_ban);
                            banLabel.getClass();
                            TaggedHolder.addButton(sheet, R.drawable.ic_live, banLabel, false, null, null, new GuestModAction(activity, message, moderationRequest, 3), 28);
                            String unbanLabel = activity.getString(R.string.a3mt_cam_member_unban);
                            unbanLabel.getClass();
                            TaggedHolder.addButton(sheet, R.drawable.ic_live, unbanLabel, false, null, null, new GuestModAction(activity, message, moderationRequest, 4), 28);
                            String deleteUserLabel = activity.getString(R.string.a3mt_cam_guest_delete_user);
                            deleteUserLabel.getClass();
                            TaggedHolder.addButton(sheet, R.drawable.ic_user_remove, deleteUserLabel, false, null, null, new GuestModAction(moderationRequest, activity, message, 5), 28);
                            String endLabel = activity.getString(R.string.a3mt_cam_mod_end);
                            endLabel.getClass();
                            TaggedHolder.addButton(sheet, R.drawable.profile_ic_agb, endLabel, true, null, null, new GuestModAction(activity, message, moderationRequest, 6), 24);
                        }
                        // The user-report section needs confirmExit to be false, a positive
                        // message id, a positive sender id, and a sender other than the signed-in
                        // user.
                        if (!activity.confirmExit && !message.isOwn && message.id > 0) {
                            int senderId = message.userId;
                            if (senderId > 0) {
                                SessionManager currentSession = activity.session;
                                if (currentSession == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("session");
                                    throw null;
                                }
                                if (senderId != currentSession.getUserId()) {
                                    String reportingTitle = activity.getString(R.string.a3mt_stream_chat_reporting);
                                    reportingTitle.getClass();
                                    sheet.addTextRow(reportingTitle);
                                    String reportUserLabel = activity.getString(R.string.a3mt_stream_chat_report_user);
                                    reportUserLabel.getClass();
                                    // The report-user button carries the moderation notice string
                                    // as its subtitle.
                                    TaggedHolder.addButton(sheet, R.drawable.ic_flag, reportUserLabel, false, null, activity.getString(R.string.a3mt_chat_moderation_gdpr), new LiveCameraReportAction(activity, message, 1), 12);
                                }
                            }
                        }
                        sheet.showDialog();
                    } catch (Throwable unused) {
                        // Shows a toast from a string resource in place of the sheet.
                        StringBuilders.showResToast(activity, R.string.a3mt_cam_action_failed, activity);
                    }
                }
                return true;
            }
            case 20: {
                // Passes the indexed entry to the transform after haptic feedback. The transform's
                // result is ignored and the press is always consumed.
                ValueTransform valueTransform = (ValueTransform) this.owner;
                IndexedEntry indexedEntry = (IndexedEntry) this.item;
                if (view != null) {
                    view.performHapticFeedback(0);
                }
                valueTransform.invoke(indexedEntry);
                return true;
            }
            case 21: {
                // Builds the live-stream chat sheet: a moderation layout when
                // UiUtils.canModerate() is true, and a viewer layout otherwise.
                ChatMessage message = (ChatMessage) this.owner;
                LiveStreamPlayerActivity activity = (LiveStreamPlayerActivity) this.item;
                boolean isOwn = message.isOwn;
                int messageId = message.id;
                int senderId = message.userId;
                String text = message.text;
                // Own messages open nothing and return false so the press passes on.
                if (isOwn) {
                    return false;
                }
                if (UiUtils.canModerate()) {
                    TaggedHolder sheet = DialogFactory.create(activity, text, activity.getString(R.string.a3mt_stream_chat_actions), true);
                    boolean isHidden = message.isHidden;
                    // The visibility button reads "show" for hidden messages and "hide" for
                    // visible ones.
                    String visibilityLabel = activity.getString(isHidden ? R.string.a3mt_stream_mod_show : R.string.a3mt_stream_mod_hide);
                    visibilityLabel.getClass();
                    // Only the hide action shows a preview: the first 60 characters of the message
                    // as subtitle.
                    TaggedHolder.addButton(sheet, R.drawable.icon_filter_bad, visibilityLabel, false, null, isHidden ? null : StringsKt.take(message.text, 60), new LiveStreamAction(message, activity), 12);
                    String deleteLabel = activity.getString(R.string.a3mt_stream_mod_delete);
                    deleteLabel.getClass();
                    TaggedHolder.addButton(sheet, R.drawable.ic_remove, deleteLabel, true, null, null, new LiveStreamAction(activity, message, 1), 24);
                    if (!isOwn) {
                        // Adds the mute options for the sender, using the sender id and message
                        // text.
                        activity.showMuteMenu(sheet, senderId, text);
                        // The report entry needs the stream not to be ended (isEnded2), positive
                        // message and sender ids, and a sender other than the current user.
                        if (!activity.isEnded2 && messageId > 0 && senderId > 0) {
                            SessionManager session = activity.session;
                            if (session == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("session");
                                throw null;
                            }
                            if (senderId != session.getUserId()) {
                                String reportingTitle = activity.getString(R.string.a3mt_stream_chat_reporting);
                                reportingTitle.getClass();
                                sheet.addTextRow(reportingTitle);
                                String reportUserLabel = activity.getString(R.string.a3mt_stream_chat_report_user);
                                reportUserLabel.getClass();
                                TaggedHolder.addButton(sheet, R.drawable.ic_flag, reportUserLabel, false, null, activity.getString(R.string.a3mt_chat_moderation_gdpr), new LiveStreamAction(activity, message, 2), 12);
                            }
                        }
                        String guestSettingsTitle = activity.getString(R.string.a3mt_stream_guest_settings);
                        guestSettingsTitle.getClass();
                        sheet.addTextRow(guestSettingsTitle);
                        // Moderators only see a block button when the sender is not already
                        // blocked. This layout has no unblock button.
                        if (!activity.isBlockedUser(message)) {
                            String blockLabel = activity.getString(R.string.a3mt_cam_member_ban);
                            blockLabel.getClass();
                            TaggedHolder.addButton(sheet, R.drawable.ic_person, blockLabel, false, null, null, new LiveStreamAction(activity, message, 3), 28);
                        }
                    }
                    // The admin section with strikes and disable needs elevated access and a
                    // positive sender id other than the current user.
                    if (!isOwn && UiUtils.hasElevatedAccess() && senderId > 0) {
                        // Unlike case 19, these session reads are not inside a try. The session
                        // must be initialised or the exception leaves onLongClick.
                        SessionManager session = activity.session;
                        if (session == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("session");
                            throw null;
                        }
                        if (senderId != session.getUserId()) {
                            String adminTitle = activity.getString(R.string.a3mt_stream_admin_section);
                            adminTitle.getClass();
                            sheet.addTextRow(adminTitle);
                            String strikesLabel = activity.getString(R.string.a3mt_stream_admin_strikes);
                            strikesLabel.getClass();
                            TaggedHolder.addButton(sheet, R.drawable.signal_outline, strikesLabel, true, null, null, new LiveStreamAction(activity, message, 4), 24);
                            String disableLabel = activity.getString(R.string.a3mt_stream_admin_disable);
                            disableLabel.getClass();
                            TaggedHolder.addButton(sheet, R.drawable.signal_outline, disableLabel, false, null, null, new LiveStreamAction(activity, message, 5), 28);
                        }
                    }
                    sheet.showDialog();
                } else {
                    // For viewers, a sender id of zero or less shows no sheet, but the press is
                    // still consumed.
                    if (!isOwn && senderId > 0) {
                        TaggedHolder sheet = DialogFactory.create(activity, text, activity.getString(R.string.a3mt_stream_chat_options), true);
                        String messageLabel = activity.getString(R.string.a3mt_stream_chat_message_via_sheet);
                        messageLabel.getClass();
                        TaggedHolder.addButton(sheet, R.drawable.message_ic_forwar, messageLabel, false, null, null, new LiveStreamAction(activity, message, 6), 28);
                        // The sheet offers unblock or block depending on whether the sender is
                        // currently blocked.
                        if (activity.isBlockedUser(message)) {
                            String unblockLabel = activity.getString(R.string.a3mt_stream_unblock_user);
                            unblockLabel.getClass();
                            TaggedHolder.addButton(sheet, R.drawable.ic_person, unblockLabel, false, null, null, new LiveStreamAction(activity, message, 7), 28);
                        } else {
                            String blockLabel = activity.getString(R.string.a3mt_cam_member_ban);
                            blockLabel.getClass();
                            TaggedHolder.addButton(sheet, R.drawable.ic_person, blockLabel, false, null, null, new LiveStreamAction(activity, message, 8), 28);
                        }
                        // Viewers get the report button without the reporting header, under the
                        // same ended-stream and self checks as for moderators.
                        if (!activity.isEnded2 && messageId > 0) {
                            SessionManager session = activity.session;
                            if (session == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("session");
                                throw null;
                            }
                            if (senderId != session.getUserId()) {
                                String reportUserLabel = activity.getString(R.string.a3mt_stream_chat_report_user);
                                reportUserLabel.getClass();
                                TaggedHolder.addButton(sheet, R.drawable.ic_flag, reportUserLabel, false, null, activity.getString(R.string.a3mt_chat_moderation_gdpr), new LiveStreamAction(activity, message, 9), 12);
                            }
                        }
                        sheet.showDialog();
                    }
                }
                return true;
            }
            case 22: {
                // Handles a long press on a notification filter.
                NotificationsFragment notificationsFragment = (NotificationsFragment) this.owner;
                NotificationCategory notificationCategory = (NotificationCategory) this.item;
                Set<String> likeTypes = NotificationsFragment.LIKE_TYPES;
                if (view != null) {
                    view.performHapticFeedback(0);
                }
                // The All and Unread filters just click the All pill. Other categories open a
                // mark-as-read menu.
                if (notificationCategory == NotificationCategory.ALL || notificationCategory == NotificationCategory.UNREAD) {
                    View rootView = notificationsFragment.getView();
                    if (rootView != null) {
                        MaterialButton materialButton = (MaterialButton) rootView.findViewById(R.id.notif_pill_all);
                        if (materialButton != null) {
                            materialButton.performClick();
                        }
                    }
                } else {
                    TabLayout tabLayout = notificationsFragment.tabs;
                    if (tabLayout == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("tabs");
                        throw null;
                    }
                    // The tab index is the category's code, so codes must follow the tab order.
                    TabLayout.Tab tab = tabLayout.getTabAt(notificationCategory.code);
                    CharSequence tabText;
                    String tabLabel;
                    // If the tab or its text is missing, the enum constant's name stands in as the
                    // label in the menu title.
                    if (tab == null || (tabText = tab.getText()) == null || (tabLabel = tabText.toString()) == null) {
                        tabLabel = notificationCategory.name();
                    }
                    Context context = notificationsFragment.requireContext();
                    context.getClass();
                    String title = notificationsFragment.getString(R.string.a3mt_notif_filter_menu_title, tabLabel);
                    title.getClass();
                    String markAllLabel = notificationsFragment.getString(R.string.a3mt_notif_filter_mark_all_label);
                    markAllLabel.getClass();
                    String cancelLabel = notificationsFragment.getString(R.string.a3mt_ad_menu_cancel);
                    cancelLabel.getClass();
                    // The menu title names the filter. UiActionTask2 receives the category and the
                    // fragment for the confirmed mark-all action.
                    FtUtils.showOptionsDialog(context, title, markAllLabel, cancelLabel, notificationsFragment.getString(R.string.a3mt_notif_filter_mark_read_confirm), "✅", false, false, null, new UiActionTask2(notificationCategory, notificationsFragment, 26), 384);
                }
                return true;
            }
            case 23: {
                // Opens the pin dialog for a post on a profile, unless the user has hidden that
                // post.
                ProfileHeaderAdapter profileHeaderAdapter = (ProfileHeaderAdapter) this.owner;
                Post post = (Post) this.item;
                Context context = profileHeaderAdapter.activity;
                int postId = post.postId;
                context.getClass();
                SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("friendstime_user_prefs", 0);
                Set<String> defaultIds = java.util.Collections.emptySet();
                // Hidden post ids are kept as strings, hence the String.valueOf comparison. A
                // missing set falls back to the empty set.
                Set<String> hiddenIds = sharedPreferences.getStringSet("hidden_post_ids", defaultIds);
                // A hidden post returns false, so no dialog opens and the press is not consumed.
                if (!(hiddenIds != null ? hiddenIds : defaultIds).contains(String.valueOf(postId))) {
                    // The dialog is told whether the post id is in the adapter's placeholders.
                    profileHeaderAdapter.activity.showPinDialog(post, profileHeaderAdapter.placeholders.contains(post.postId));
                    return true;
                }
                return false;
            }
            case 24: {
                // Opens an edit/delete sheet for a story highlight on the profile.
                ProfileHeaderAdapter profileHeaderAdapter = (ProfileHeaderAdapter) this.owner;
                StoryHighlight highlightItem = (StoryHighlight) this.item;
                ProfileActivity profileActivity = profileHeaderAdapter.activity;
                // The same ChatHandlerFunction instance goes to both actions so they report back
                // to this adapter.
                ChatHandlerFunction chatHandlerFunction = new ChatHandlerFunction(profileHeaderAdapter, 1);
                profileActivity.getClass();
                SessionManager session = profileActivity.session;
                if (session == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String authToken = session.getAuthToken();
                // Without an auth token no sheet is shown, but the press is still consumed.
                if (authToken != null) {
                    TaggedHolder sheet = DialogFactory.create(profileActivity, "⭐ ".concat(highlightItem.title), null, true);
                    String editLabel = profileActivity.getString(R.string.a3mt_profile_hl_edit);
                    editLabel.getClass();
                    TaggedHolder.addButton(sheet, R.drawable.ic_edit_pencil, editLabel, false, null, null, new ProfileDialogAction(profileActivity, highlightItem, authToken, chatHandlerFunction, 0), 28);
                    String deleteLabel = profileActivity.getString(R.string.a3mt_profile_hl_delete);
                    deleteLabel.getClass();
                    TaggedHolder.addButton(sheet, R.drawable.ic_remove, deleteLabel, true, null, null, new ProfileDialogAction(profileActivity, highlightItem, authToken, chatHandlerFunction, 1), 24);
                    sheet.showDialog();
                }
                return true;
            }
            case 25: {
                // Shows share and delete actions for a recorded stream.
                RecordingsFragment recordingsFragment = (RecordingsFragment) this.owner;
                LiveStreamInfo liveStreamInfo = (LiveStreamInfo) this.item;
                Activity activity = recordingsFragment.getActivity();
                // A detached fragment or a dying activity gets no sheet. Returning true still
                // consumes the press.
                if (activity == null || !recordingsFragment.isAdded() || activity.isFinishing() || activity.isDestroyed()) {
                    return true;
                }
                String title = liveStreamInfo.title;
                // A blank title is replaced by the default stream title string.
                if (StringUtils.isBlank(title)) {
                    title = recordingsFragment.getString(R.string.a3mt_profile_our_stream);
                    title.getClass();
                }
                TaggedHolder sheet = DialogFactory.create(activity, title, null, true);
                String shareLabel = recordingsFragment.getString(R.string.a3mt_stream_live_vod_main);
                shareLabel.getClass();
                TaggedHolder.addButton(sheet, R.drawable.ic_share, shareLabel, false, null, recordingsFragment.getString(R.string.a3mt_stream_live_clip_title), new LinkCallback(recordingsFragment, activity, 5), 12);
                String deleteLabel = recordingsFragment.getString(R.string.a3mt_delete_btn);
                deleteLabel.getClass();
                TaggedHolder.addButton(sheet, R.drawable.ic_delete, deleteLabel, true, null, null, new StreamDeleteAction(recordingsFragment, liveStreamInfo, 0), 24);
                sheet.showDialog();
                return true;
            }
            case 26: {
                // Starts a member reorder only when reordering is enabled and the member is
                // neither the selected nor the highlighted one.
                RoomMemberAdapter roomMemberAdapter = (RoomMemberAdapter) this.owner;
                RoomMember roomMember = (RoomMember) this.item;
                if (!roomMemberAdapter.reorderEnabled) {
                    return false;
                }
                int userId = roomMember.userId;
                // The selected and highlighted members can't start a reorder. Returning false lets
                // the view's default long press run.
                if (userId == roomMemberAdapter.selectedId || userId == roomMemberAdapter.highlightedId) {
                    return false;
                }
                roomMemberAdapter.onLongClick.invoke(roomMember);
                return true;
            }
            case 27: {
                // Shares the text view's content through the system share chooser.
                Context context = (SchriftzauberActivity) this.owner;
                TextView textView = (TextView) this.item;
                CharSequence text = textView.getText();
                String shareText = text != null ? text.toString() : null;
                // Null text counts as empty. Blank text shares nothing and still consumes the
                // press.
                if (shareText == null) {
                    shareText = "";
                }
                if (!StringUtils.isBlank(shareText)) {
                    try {
                        // ACTION_SEND with type text/plain and EXTRA_TEXT is the standard share
                        // intent. The chooser title comes from resources.
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("text/plain");
                        intent.putExtra("android.intent.extra.TEXT", shareText);
                        context.startActivity(Intent.createChooser(intent, context.getString(R.string.a3mt_share_chooser_title)));
                        return true;
                    } catch (Throwable unused) {
                        return true;
                    }
                }
                return true;
            }
            default: {
                // Codes with no case of their own come here. owner must be a SearchFragment and
                // item a String query, or the casts throw.
                SearchFragment searchFragment = (SearchFragment) this.owner;
                String query = (String) this.item;
                TextView inputView = searchFragment.input;
                if (inputView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("input");
                    throw null;
                }
                // Text is set before the cursor is moved, because setSelection with an index past
                // the current text length throws IndexOutOfBoundsException.
                inputView.setText(query);
                EditText editText = searchFragment.input;
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("input");
                    throw null;
                }
                // Placing the cursor at query.length() leaves it after the last character.
                editText.setSelection(query.length());
                searchFragment.hideKeyboard();
                // The search reruns with the fragment's current search type, after the keyboard
                // has been hidden.
                searchFragment.runSearch(query, searchFragment.searchType);
                return true;
            }
        }
    }
}
