/*
 * Routes taps from many screens through one View.OnClickListener. Each instance stores an integer
 * kind and three untyped objects, and onClick casts those objects to the types that kind's case
 * expects and then runs that screen's handler. Most cases either change views directly, open a
 * confirmation or picker dialog, or disable a control and start a network request whose callback
 * receives the same views. Several cases first check a set, a busy flag or a time stamp so that
 * repeated taps do no extra work. The colour picker case builds swatches that are themselves
 * instances with kind 21, all sharing one holder that receives the dialog once it exists.
 */
package app.core;
import ft.LabelClickAction;
import app.ui.FriendItem;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.text.InputFilter;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.util.Calendar;
import java.util.Set;

import me.velrator.friendstime.FollowedHashtagsActivity;
import me.velrator.friendstime.FollowersListActivity;
import me.velrator.friendstime.FriendsBotWartelisteActivity;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.GroupChatCreateActivity;
import me.velrator.friendstime.GroupCreateActivity;
import me.velrator.friendstime.GroupEventsActivity;
import me.velrator.friendstime.GroupExtrasActivity;
import me.velrator.friendstime.GroupVoiceSettingsActivity;
import me.velrator.friendstime.HelpFaqActivity;
import me.velrator.friendstime.LanguagePickerActivity;
import me.velrator.friendstime.LinktreeDesignActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveLocationDiagActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.R;
import me.velrator.ftui.FtuiPill;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;
import app.ui.FtUtils;
import app.ui.HomeFragment;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

// Shared click listener; "kind" selects the handler, the three objects are that handler's arguments.
public final class ActionClickListener13 implements View.OnClickListener {
    /**
     * Chooses the case in onClick: 0 through 28 have their own cases, and any other value falls to
     * the default case, which inserts a mention into a live stream chat.
     */
    public final int kind;
    /**
     * The role and type of each object depend on kind. A mismatch between kind and the stored
     * objects fails with a ClassCastException only when the view is tapped, not when the listener
     * is built.
     */
    public final Object first, second, third;

    /**
     * Stores the arguments as given. The caller must order first, second and third exactly as the
     * chosen kind's case reads them.
     */
    public ActionClickListener13(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Fixes kind at 27 and places the button in first, the activity in second and the progress bar
     * in third, which is the layout case 27 casts.
     */
    public ActionClickListener13(LiveLocationDiagActivity liveLocationDiagActivity, MaterialButton materialButton, ProgressBar progressBar) {
        this.kind = 27;
        this.second = liveLocationDiagActivity;
        this.first = materialButton;
        this.third = progressBar;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // Copies the fields into locals once, so each case reads the same values for the whole
        // tap.
        int kind = this.kind;
        // Used only by case 23, as the hidden visibility for the chat toggle bar.
        int visibility = 8;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                MaterialButton followButton = (MaterialButton) first;
                ResultHandler resultHandler = (ResultHandler) second;
                UserProfile userProfile = (UserProfile) third;
                try {
                    // Haptic feedback can throw on some devices or views. It is wrapped so that a
                    // failure there never blocks the follow request.
                    followButton.performHapticFeedback(3);
                } catch (Throwable ignored) {
                }
                // Disabled before the request starts so a second tap cannot send another follow.
                // The button is passed on to SwitchedCallback together with the handler.
                followButton.setEnabled(false);
                // The client is built from resultHandler.items cast to String, so that field must
                // hold a String when kind is 0.
                FollowClient friendsApiClient2 = new FollowClient((String) resultHandler.items);
                int targetId = userProfile.userId;
                SwitchedCallback refreshToken = new SwitchedCallback(followButton, resultHandler, 2);
                friendsApiClient2.sendAction(targetId, refreshToken, "follow");
                break;
            case 1:
                FollowedHashtagsActivity followedHashtagsActivity = (FollowedHashtagsActivity) first;
                FollowedHashtag followedHashtag = (FollowedHashtag) second;
                ItemViewHolder5 itemViewHolder5 = (ItemViewHolder5) third;
                Set seenTags = followedHashtagsActivity.seenTags;
                String tag = followedHashtag.tag;
                // Set.add returns false when the tag is already present. In that case the tap does
                // nothing: no animation change, no disable and no request.
                if (seenTags.add(tag)) {
                    ViewEffects.cancelViewAnimation(itemViewHolder5.actionButton);
                    itemViewHolder5.actionButton.setEnabled(false);
                    HashtagRequest hashtagClient = followedHashtagsActivity.hashtagClient;
                    if (hashtagClient == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("hashtagClient");
                        throw null;
                    }
                    // Sends an "unfollow" request for this tag. KeyCallback mode 9 receives the
                    // activity, the hashtag and the row holder so it can update that row when the
                    // answer arrives.
                    hashtagClient.requestHashtag(new KeyCallback(followedHashtagsActivity, followedHashtag, itemViewHolder5, 9), "unfollow", tag);
                    break;
                }
                break;
            case 2:
                FollowersListActivity followersListActivity = (FollowersListActivity) first;
                FollowState followState = (FollowState) second;
                MediaItemViewHolder mediaItemViewHolder = (MediaItemViewHolder) third;
                Set seenIds = followersListActivity.getSeenIds();
                int userId = followState.id;
                // The user id goes into seenIds before any request. An id already in the set makes
                // the tap a no-op.
                if (seenIds.add(userId)) {
                    try {
                        View actionButton = mediaItemViewHolder.actionButton;
                        if (actionButton != null) {
                            actionButton.performHapticFeedback(3);
                        }
                    } catch (Throwable ignored) {
                    }
                    ViewEffects.cancelViewAnimation(mediaItemViewHolder.actionButton);
                    mediaItemViewHolder.actionButton.setEnabled(false);
                    KeyCallback callbackDispatcher5 = new KeyCallback(followersListActivity, followState, mediaItemViewHolder, 10);
                    // The current follow state decides which action is sent. A followed user gets
                    // "unfollow" with adapter mode 0, and anyone else gets "follow" with adapter
                    // mode 1. Both paths share callbackDispatcher5.
                    boolean following = followState.following;
                    FollowClient followersClient = followersListActivity.client;
                    if (following) {
                        if (followersClient == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("client");
                            throw null;
                        }
                        followersClient.sendAction(userId, new BoolStringCallbackAdapter(callbackDispatcher5, 0), "unfollow");
                        break;
                    } else {
                        if (followersClient == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("client");
                            throw null;
                        }
                        followersClient.sendAction(userId, new BoolStringCallbackAdapter(callbackDispatcher5, 1), "follow");
                        break;
                    }
                }
                break;
            case 3:
                FriendsBotWartelisteActivity wartelisteActivity = (FriendsBotWartelisteActivity) first;
                String entryId = (String) second;
                String phone = (String) third;
                int firstIndex = FriendsBotWartelisteActivity.FIRST_INDEX;
                // While the activity is submitting, taps are ignored and no dialog opens.
                if (!wartelisteActivity.submitting) {
                    try {
                        String removeTitle = wartelisteActivity.getString(2131963529);
                        String removeMessage = wartelisteActivity.getString(2131963527, phone);
                        String removeConfirm = wartelisteActivity.getString(2131963528);
                        // Asks for confirmation with the phone number inside the message. Only the
                        // confirm action, through CallbackDispatcher mode 16, acts on entryId. Any
                        // exception while building the dialog is swallowed, so the tap then has no
                        // visible effect.
                        FtUtils.showOptionsDialog(wartelisteActivity, removeTitle, removeMessage, removeConfirm, (String) null, "🗑️", true, false, (String) null, new CallbackDispatcher(wartelisteActivity, entryId, 16), 400);
                    } catch (Throwable ignored) {
                    }
                }
                break;
            case 4:
                // The time of the last accepted click (a captured var).
                LongHolder clickThrottle = (LongHolder) first;
                ValueTransform valueTransform = (ValueTransform) second;
                LoadingIndicator loadingIndicator = (LoadingIndicator) third;
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // Accepts a tap only if at least 600 ms have passed since the last accepted one.
                // elapsedRealtime keeps counting during sleep and ignores wall clock changes. For
                // example, with the last tap at 1000 ms, a tap at 1400 gives 400 and is dropped,
                // while a tap at 1700 gives 700, is accepted and stores 1700.
                if (elapsedRealtime - clickThrottle.value >= 600) {
                    // The time stamp is updated before the action runs, so a transform that throws
                    // still starts a new 600 ms window.
                    clickThrottle.value = elapsedRealtime;
                    v.getClass();
                    ViewEffects.animatePress(v);
                    try {
                        valueTransform.invoke(loadingIndicator);
                    } catch (Throwable ignored) {
                    }
                }
                break;
            case 5:
                FtuiPill ftuiPill = (FtuiPill) first;
                StoryShare storyShare = (StoryShare) second;
                Activity activity = (Activity) third;
                // Hides the pill and shows the label with the sharing text before loadAndPost, so
                // the label already reads as in progress while posting runs. A null labelView
                // skips the label but still posts.
                ftuiPill.setVisibility(View.GONE);
                String sharingTitle = activity.getString(2131953520);
                TextView labelView = storyShare.labelView;
                if (labelView != null) {
                    labelView.setText(sharingTitle);
                    labelView.setVisibility(View.VISIBLE);
                }
                storyShare.loadAndPost();
                break;
            case 6:
                EditText passwordField = (EditText) first;
                TextView toggleLabel = (TextView) second;
                Context context = (Context) third;
                // True when no transformation is set, which means the text is currently shown in
                // plain form. In that case masking is switched on; otherwise masking is removed.
                // The label text switches between the two strings to match.
                boolean masked = passwordField.getTransformationMethod() == null;
                passwordField.setTransformationMethod(masked ? PasswordTransformationMethod.getInstance() : null);
                toggleLabel.setText(context.getString(masked ? 2131956610 : 2131956608));
                CharSequence currentText = passwordField.getText();
                // Changing the transformation can move the cursor, so it is put back at the end of
                // the text. Null or empty text gives position 0.
                passwordField.setSelection(currentText != null ? currentText.length() : 0);
                break;
            case 7:
                ResultHolder2 mailDialogHolder = (ResultHolder2) first;
                FtMailActivity ftMailActivity = (FtMailActivity) second;
                JSONObject mailEntry = (JSONObject) third;
                // A dialog stored in the holder is cancelled before the next dialog opens, so the
                // two are never shown together. A holder with no value is skipped.
                LoadingIndicator mailPendingDialog = (LoadingIndicator) mailDialogHolder.value;
                if (mailPendingDialog != null) {
                    mailPendingDialog.cancel();
                }
                String saveTitle = ftMailActivity.getString(2131954120);
                String saveMessage = ftMailActivity.getString(2131954169, mailEntry.optString("name"));
                String saveConfirm = ftMailActivity.getString(2131954120);
                // Opens a save confirmation whose message includes the entry's "name". optString
                // returns an empty string when the key is absent. LabelClickAction mode 0 receives
                // the activity and the entry for the confirm action.
                FtUtils.showOptionsDialog((Context) ftMailActivity, saveTitle, saveMessage, saveConfirm, ftMailActivity.getString(2131954104), (String) null, true, false, (String) null, new LabelClickAction(ftMailActivity, mailEntry, 0), 416);
                break;
            case 8:
                ResultHolder2 uriDialogHolder = (ResultHolder2) first;
                FtMailActivity uriMailActivity = (FtMailActivity) second;
                Uri uri = (Uri) third;
                LoadingIndicator uriPendingDialog = (LoadingIndicator) uriDialogHolder.value;
                if (uriPendingDialog != null) {
                    uriPendingDialog.cancel();
                }
                String uriText = uri.toString();
                // Copies the URI's string form through the activity's own copyToClipboard, passing
                // false as its second argument.
                uriMailActivity.copyToClipboard(uriText, false);
                break;
            case 9:
                FragmentActivity fragmentActivity = (FragmentActivity) first;
                CardItem currencyState = (CardItem) second;
                ValueTransform currencyCallback = (ValueTransform) third;
                Handler mainHandler = CardCache.mainHandler;
                // The currency picker is entirely CardCache's work. The chosen value reaches the
                // caller through currencyCallback.
                CardCache.showCurrencyPicker(fragmentActivity, currencyState, currencyCallback);
                break;
            case 10:
                GroupChatCreateActivity groupChatCreateActivity = (GroupChatCreateActivity) first;
                FriendItem memberItem = (FriendItem) second;
                SelectableItemViewHolder selectableItemViewHolder = (SelectableItemViewHolder) third;
                Set selectedIds = groupChatCreateActivity.selectedIds;
                int memberId = memberItem.id;
                // Toggles membership of the member id. The checkbox is then set from the set
                // itself rather than flipped, so it cannot drift from the stored selection.
                if (selectedIds.contains(memberId)) {
                    selectedIds.remove(memberId);
                } else {
                    selectedIds.add(memberId);
                }
                selectableItemViewHolder.selectBox.setChecked(selectedIds.contains(memberId));
                // Lets the activity recompute its create button from the updated selection.
                GroupChatCreateActivity.refreshCreateButton(groupChatCreateActivity);
                break;
            case 11:
                GroupCreateActivity groupCreateActivity = (GroupCreateActivity) second;
                ImageView coverView = (ImageView) third;
                MaterialButton removeCoverButton = (MaterialButton) first;
                // Deletes the cover file if one exists, then clears the reference, so later code
                // sees no cover. The placeholder image replaces the preview, and the remove button
                // hides itself since there is nothing left to remove.
                File coverImageFile = groupCreateActivity.getCoverImageFile();
                if (coverImageFile != null) {
                    coverImageFile.delete();
                }
                groupCreateActivity.setCoverImageFile(null);
                coverView.setImageResource(2131230925);
                removeCoverButton.setVisibility(View.GONE);
                break;
            case 12:
                GroupEventsActivity groupEventsActivity = (GroupEventsActivity) first;
                Calendar value = (Calendar) second;
                TextView dateView = (TextView) third;
                v.getClass();
                ViewEffects.animatePress(v);
                // Calendar.get(1), get(2) and get(5) are year, zero-based month and day of month.
                // DatePickerDialog takes the month zero-based too, so no adjustment is made.
                // The date is followed by the time; the chosen moment is kept in value and shown in dateView.
                DateTimePickerListener onDateSet = new DateTimePickerListener(value, true, millis -> {
                    // Runs after the moment is chosen. It formats the updated value into dateView,
                    // and returning UnitValue.INSTANCE satisfies the callback's return type.
                    groupEventsActivity.setDateText(dateView, value);
                    return UnitValue.INSTANCE;
                }, groupEventsActivity);
                new DatePickerDialog(groupEventsActivity, onDateSet, value.get(1), value.get(2), value.get(5)).show();
                break;
            case 13:
                GroupEventsActivity rsvpActivity = (GroupEventsActivity) first;
                EventDetails eventDetails = (EventDetails) second;
                CallInviteViewHolder callInviteViewHolder = (CallInviteViewHolder) third;
                v.getClass();
                ViewEffects.animatePress(v);
                // labels and statuses are parallel arrays: index 0 is "going", 1 is "maybe" and 2
                // is "not_going". Each status is sent with its own label.
                String[] labels = {rsvpActivity.getString(2131954502), rsvpActivity.getString(2131954500), rsvpActivity.getString(2131954474)};
                String[] statuses = {"going", "maybe", "not_going"};
                // The dialog is built only while the activity is alive. Otherwise the tap ends
                // after the press animation.
                if (!rsvpActivity.isFinishing() && !rsvpActivity.isDestroyed()) {
                    TaggedHolder rsvpDialog = DialogFactory.createDialog(rsvpActivity, eventDetails.title, rsvpActivity.getString(2131954495), true);
                    int statusIndex = 0;
                    // labelIndex and statusIndex advance together, so both always point at the
                    // same entry of their arrays.
                    for (int labelIndex = 0; labelIndex < 3; labelIndex++) {
                        String label = labels[labelIndex];
                        String status = statuses[statusIndex];
                        // The option that matches the event's current myStatus gets a highlight
                        // colour and an extra string. The other options pass null for both.
                        boolean selected = Intrinsics.areEqual(status, eventDetails.myStatus);
                        // Picks an icon per index: 0 takes the last constant, 1 the middle one and
                        // anything else the first.
                        int icon = statusIndex != 0 ? statusIndex != 1 ? 2131231263 : 2131231315 : 2131231257;
                        // RsvpSelectCallback holds the status index, the status array, the event
                        // and the row holder, so choosing an option can send that status and
                        // refresh the row.
                        TaggedHolder.addOption(rsvpDialog, icon, label, false, selected ? Integer.valueOf(ContextCompat.getColor(rsvpActivity, 2131099694)) : null, selected ? rsvpActivity.getString(2131954475) : null, new RsvpSelectCallback(statusIndex, 5, rsvpActivity, eventDetails, statuses, callInviteViewHolder), 4);
                        statusIndex++;
                    }
                    rsvpDialog.showDialog();
                    break;
                }
                break;
            case 14:
                GroupExtrasActivity groupExtrasActivity = (GroupExtrasActivity) first;
                PollData2 pollData2 = (PollData2) second;
                PollOption3 pollOption3 = (PollOption3) third;
                if (v != null) {
                    int defaultMode = GroupExtrasActivity.DEFAULT_MODE;
                    v.performHapticFeedback(3);
                }
                // One vote request per poll while it is pending. A poll already in selectedIds is
                // ignored.
                if (groupExtrasActivity.selectedIds.add(pollData2.id)) {
                    // The client is a late-initialised property and throws if it was never
                    // assigned.
                    GroupExtrasApi extrasClient = groupExtrasActivity.client;
                    if (extrasClient == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    int pollId = pollData2.id;
                    int optionId = pollOption3.id;
                    ActionCallback6 voteCallback = new ActionCallback6(groupExtrasActivity, pollData2, 1);
                    // Starts a form body with poll_id. It then hands optionId and the field name
                    // "option_id" to DrawableFactory.addOptionField to finish the body. For poll 7
                    // and option 3, poll_id carries "7".
                    FormBody voteBody = DrawableFactory.addOptionField(optionId, new FormBody.Builder().add("poll_id", String.valueOf(pollId)), "option_id");
                    // Posts the body to the "vote" URL. JsonResponseHandler3 mode 26 wraps
                    // ActionCallback6 mode 1, which receives the activity and the poll.
                    extrasClient.sendRequest(extrasClient.buildUrl("vote"), voteBody, false, groupExtrasActivity.jsonHandler(new JsonResponseHandler3(voteCallback, extrasClient, 26)));
                    break;
                }
                break;
            case 15:
                GroupVoiceSettingsActivity voiceSettingsActivity = (GroupVoiceSettingsActivity) first;
                String emoji = (String) second;
                TaggedHolder emojiPicker = (TaggedHolder) third;
                int unsetId = GroupVoiceSettingsActivity.UNSET_ID;
                if (v != null) {
                    try {
                        v.performHapticFeedback(3);
                    } catch (Throwable ignored) {
                    }
                }
                // The chosen emoji is stored on the activity before the button text changes, so
                // the stored value and the label match. The picker dialog is then closed.
                voiceSettingsActivity.selectedEmoji = emoji;
                TextView emojiBtn = voiceSettingsActivity.getEmojiBtn();
                if (emojiBtn == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("emojiBtn");
                    throw null;
                }
                emojiBtn.setText(emoji);
                emojiPicker.dismissDialog();
                break;
            case 16:
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) first;
                Set expandedItems = ((HelpFaqActivity) second).expandedItems;
                RecyclerView.Adapter<?> faqAdapter = (RecyclerView.Adapter) third;
                // Uses the holder's current binding position, not a stored one, so rows moved
                // since binding still toggle the right entry. -1 means the holder is not bound,
                // and the tap is ignored.
                int position = ((RowViewHolder3) viewHolder).getBindingAdapterPosition();
                if (position != -1) {
                    // expandedItems stores positions. The tapped position is removed if present
                    // and added otherwise, and only that row is rebound.
                    if (expandedItems.contains(Integer.valueOf(position))) {
                        expandedItems.remove(Integer.valueOf(position));
                    } else {
                        expandedItems.add(Integer.valueOf(position));
                    }
                    faqAdapter.notifyItemChanged(position);
                    break;
                }
                break;
            case 17:
                HomeFragment homeFragment = (HomeFragment) first;
                View claimCard = (View) second;
                ImageView checkinImage = (ImageView) third;
                // pendingRefresh stops a second claim while one is in flight. With no auth token
                // the method returns without setting the flag or touching the button.
                if (!homeFragment.pendingRefresh) {
                    SessionManager session = homeFragment.session;
                    if (session == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    String authToken = session.getAuthToken();
                    if (authToken != null) {
                        // The flag is set and the button disabled with "..." before the request is
                        // enqueued. The tap is therefore blocked even before the network answers.
                        homeFragment.pendingRefresh = true;
                        Button claimButton = (Button) claimCard.findViewById(R.id.btnClaim);
                        claimButton.setEnabled(false);
                        claimButton.setText("...");
                        try {
                            claimButton.performHapticFeedback(3);
                        } catch (Throwable ignored) {
                        }
                        // Sends the form body claim=1 as a POST to apiBase with
                        // action=checkin_claim in the query, authorised with the bearer token.
                        RequestBody claimBody = RequestBody.Companion.create("claim=1", MediaType.Companion.parse("application/x-www-form-urlencoded"));
                        Request.Builder headerBuilder = new Request.Builder().url(homeFragment.apiBase + "?action=checkin_claim").header("Authorization", "Bearer ".concat(authToken));
                        Request.Builder postBuilder = headerBuilder.post(claimBody);
                        Request claimRequest = postBuilder.build();
                        ((OkHttpClient) homeFragment.httpClient.getValue()).newCall(claimRequest).enqueue(new TaggedHolder(homeFragment, claimButton, claimCard, checkinImage, 9));
                        break;
                    }
                }
                break;
            case 18:
                HomeFragment cardFragment = (HomeFragment) first;
                String cardKey = (String) second;
                Action onDismiss = (Action) third;
                try {
                    // Records today's date under cardKey in the "ft_home_cards" preferences. A
                    // failure there, such as a fragment with no context, is swallowed.
                    cardFragment.requireContext().getSharedPreferences("ft_home_cards", 0).edit().putString(cardKey, HomeFragment.todayDate()).apply();
                } catch (Throwable ignored) {
                }
                // The dismiss action runs whether or not the date was saved.
                onDismiss.invoke();
                break;
            case 19:
                LanguagePickerActivity languagePickerActivity = (LanguagePickerActivity) first;
                Language language = (Language) second;
                RecyclerView.Adapter<?> languageAdapter = (RecyclerView.Adapter) third;
                // Stores the new language code and then rebinds every row, so both the newly
                // selected and the previously selected rows redraw.
                languagePickerActivity.setSelectedCode(language.code);
                languageAdapter.notifyDataSetChanged();
                break;
            case 20:
                LinktreeDesignActivity linktreeDesignActivity = (LinktreeDesignActivity) first;
                String currentColor = (String) second;
                ValueTransform onApplyColor = (ValueTransform) third;
                // Converts 14 dp to pixels and rounds to the nearest pixel by adding 0.5 before
                // truncating. At density 2.0 this gives 28.5, truncated to 28. The other dp sizes
                // below use the same rounding.
                int horizontalPadding = (int) (14.0F * linktreeDesignActivity.getResources().getDisplayMetrics().density + 0.5F);
                LinearLayout linearLayout = new LinearLayout(linktreeDesignActivity);
                linearLayout.setOrientation(LinearLayout.VERTICAL);
                linearLayout.setPadding(horizontalPadding, 0, horizontalPadding, 0);
                String normalizedColor = LinktreeDesignActivity.normalizeHex(currentColor);
                // Shared by every swatch listener and filled only when the dialog is created
                // further down. Swatch taps happen after that, so they find the dialog in the
                // holder.
                ResultHolder2 colorDialogHolder = new ResultHolder2();
                String[] paletteColors = LinktreeDesignActivity.COLOR_SWATCHES;
                // Integer division builds only full rows of four. With 10 swatches there are 2
                // rows, and only the first 8 swatches are shown.
                int rows = paletteColors.length / 4;
                for (int row = 0; row < rows; row++) {
                    LinearLayout rowLayout = new LinearLayout(linktreeDesignActivity);
                    rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                    for (int column = 0; column < 4; column++) {
                        // Row-major index: row 1, column 2 reads swatch 6.
                        String swatchColor = paletteColors[(row * 4) + column];
                        // Compared against the normalised current colour, so at most the swatches
                        // equal to it are marked. A null normalised colour marks none.
                        boolean selectedSwatch = Intrinsics.areEqual(swatchColor, normalizedColor);
                        FrameLayout swatchFrame = new FrameLayout(linktreeDesignActivity);
                        swatchFrame.setContentDescription(swatchColor);
                        swatchFrame.setClickable(true);
                        swatchFrame.setFocusable(true);
                        View swatch = new View(linktreeDesignActivity);
                        GradientDrawable swatchShape = DrawableFactory.createShape(1);
                        swatchShape.setColor(UiUtils.parseColorOrDefault(-16777216, swatchColor));
                        // The selected swatch gets a 3 dp stroke in the highlight colour, and the
                        // others get 1 dp in the plain colour.
                        swatchShape.setStroke((int) ((selectedSwatch ? 3 : 1) * linktreeDesignActivity.getResources().getDisplayMetrics().density + 0.5F), selectedSwatch ? ContextCompat.getColor(linktreeDesignActivity, 2131099694) : ContextCompat.getColor(linktreeDesignActivity, 2131099719));
                        swatch.setBackground(swatchShape);
                        int swatchSize = (int) (36.0F * linktreeDesignActivity.getResources().getDisplayMetrics().density + 0.5F);
                        swatchFrame.addView(swatch, new FrameLayout.LayoutParams(swatchSize, swatchSize, 17));
                        if (selectedSwatch) {
                            // Adds an accessibility state description to the selected swatch only.
                            ViewCompat.setStateDescription(swatchFrame, linktreeDesignActivity.getString(2131959615));
                        }
                        // Kind 21 cancels the dialog held in the holder and passes this swatch's
                        // colour to onApplyColor.
                        swatchFrame.setOnClickListener(new ActionClickListener13(colorDialogHolder, onApplyColor, swatchColor, 21));
                        rowLayout.addView(swatchFrame, new LinearLayout.LayoutParams(0, (int) (linktreeDesignActivity.getResources().getDisplayMetrics().density * 48.0F + 0.5F), 1.0F));
                    }
                    linearLayout.addView(rowLayout);
                }
                EditText hexInput = new EditText(linktreeDesignActivity);
                hexInput.setHint("#rrggbb");
                hexInput.setMinimumHeight((int) (48.0F * linktreeDesignActivity.getResources().getDisplayMetrics().density + 0.5F));
                TextViewCompat.setTextAppearance(hexInput, 2132017819);
                hexInput.setHintTextColor(ContextCompat.getColor(linktreeDesignActivity, 2131099698));
                hexInput.setBackground(ContextCompat.getDrawable(linktreeDesignActivity, 2131231043));
                hexInput.setTextColor(ContextCompat.getColor(linktreeDesignActivity, 2131099697));
                hexInput.setInputType(524289);
                hexInput.setMaxLines(1);
                // Limits input to 7 characters, which is the length of the "#rrggbb" hint.
                hexInput.setFilters((InputFilter[]) new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(7)});
                // A current colour that does not normalise leaves the field empty.
                if (normalizedColor == null) {
                    normalizedColor = "";
                }
                hexInput.setText(normalizedColor);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                layoutParams.topMargin = (int) (12.0F * linktreeDesignActivity.getResources().getDisplayMetrics().density + 0.5F);
                linearLayout.addView(hexInput, layoutParams);
                ScrollView scrollView = new ScrollView(linktreeDesignActivity);
                scrollView.addView(linearLayout, new FrameLayout.LayoutParams(-1, -2));
                String pickerTitle = linktreeDesignActivity.getString(2131954433);
                String pickerConfirm = linktreeDesignActivity.getString(2131951821);
                // The returned dialog goes into the holder that the swatch listeners read.
                // MultiLambda mode 11 gets the hex field and onApplyColor so the confirm button
                // can apply the typed value.
                colorDialogHolder.value = DialogFactory.showCustomDialog(linktreeDesignActivity, pickerTitle, scrollView, null, pickerConfirm, linktreeDesignActivity.getString(2131959128), null, false, null, new MultiLambda(linktreeDesignActivity, hexInput, onApplyColor, 11), 968);
                break;
            case 21:
                ResultHolder2 swatchDialogHolder = (ResultHolder2) first;
                ValueTransform colorCallback = (ValueTransform) second;
                String pickedColor = (String) third;
                // Cancels the picker dialog if the holder has been filled, then passes the swatch
                // colour to the callback.
                LoadingIndicator colorDialog = (LoadingIndicator) swatchDialogHolder.value;
                if (colorDialog != null) {
                    colorDialog.cancel();
                }
                colorCallback.invoke(pickedColor);
                break;
            case 22:
                AppCompatDialog productSheet = (SheetDialog) first;
                LiveCameraActivity liveCameraActivity = (LiveCameraActivity) second;
                LiveProduct liveProduct = (LiveProduct) third;
                int defaultFlags = LiveCameraActivity.DEFAULT_FLAGS;
                // The sheet closes first. Without an auth token nothing else happens.
                productSheet.dismiss();
                SessionManager cameraSession = liveCameraActivity.session;
                if (cameraSession == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String cameraToken = cameraSession.getAuthToken();
                if (cameraToken != null) {
                    // Asks the API to feature this product in the current stream. ActionCallback6
                    // mode 8 receives the activity and the product.
                    new LiveProductApi(liveCameraActivity, cameraToken).featureProduct(liveCameraActivity.streamId, liveProduct.id, new ActionCallback6((Object) liveCameraActivity, (Object) liveProduct, 8));
                    break;
                }
                break;
            case 23:
                View chatPanel = (View) first;
                LiveCameraActivity cameraActivity = (LiveCameraActivity) second;
                Context cameraContext = (LiveCameraActivity) third;
                int cameraFlags = LiveCameraActivity.DEFAULT_FLAGS;
                // Measured before any change, so this is the state being toggled away from. A
                // missing panel counts as hidden.
                boolean chatVisible = chatPanel != null && chatPanel.getVisibility() == 0;
                if (chatPanel != null) {
                    // The chat panel flips its visibility. The pinned product card, chat input and
                    // toggle bar are shown when the panel was visible and hidden when it was not.
                    chatPanel.setVisibility(chatVisible ? 8 : 0);
                }
                View pinnedProductCard = cameraActivity.findViewById(R.id.idPinnedProductCard);
                if (pinnedProductCard != null) {
                    pinnedProductCard.setVisibility(chatVisible ? 0 : 8);
                }
                View chatInputView = cameraActivity.findViewById(R.id.idChatInput);
                if (chatInputView != null) {
                    chatInputView.setVisibility(chatVisible ? 0 : 8);
                }
                View chatToggleBar = cameraActivity.findViewById(R.id.idChatToggleBar);
                if (chatToggleBar != null) {
                    chatToggleBar.setVisibility(chatVisible ? 0 : visibility);
                }
                // The background and icon tint of the tapped view follow the same chatVisible
                // choice. The tint applies only when the view is a TextView.
                v.setBackgroundResource(chatVisible ? 2131231417 : 2131231422);
                TextView toggleText = v instanceof TextView ? (TextView) v : null;
                if (toggleText != null) {
                    toggleText.setCompoundDrawableTintList(ColorStateList.valueOf(cameraContext.getColor(chatVisible ? 2131100044 : 2131100983)));
                }
                EditText chatEdit = (EditText) cameraActivity.findViewById(R.id.idChatInput);
                Object inputService = cameraActivity.getSystemService("input_method");
                InputMethodManager inputMethodManager = inputService instanceof InputMethodManager ? (InputMethodManager) inputService : null;
                // When the panel was visible, the chat field takes focus and the soft keyboard is
                // requested. Otherwise focus is cleared and the keyboard hidden. Failures from the
                // input manager are ignored.
                if (chatVisible) {
                    if (chatEdit != null) {
                        chatEdit.requestFocus();
                    }
                    if (inputMethodManager != null) {
                        try {
                            inputMethodManager.showSoftInput(chatEdit, 1);
                        } catch (Throwable ignored) {
                        }
                    }
                } else {
                    if (chatEdit != null) {
                        chatEdit.clearFocus();
                    }
                    if (inputMethodManager != null) {
                        try {
                            inputMethodManager.hideSoftInputFromWindow(chatEdit != null ? chatEdit.getWindowToken() : null, 0);
                        } catch (Throwable ignored) {
                        }
                    }
                }
                break;
            case 24:
                LiveChatAdapter liveChatAdapter = (LiveChatAdapter) first;
                ChatMessage chatMessage = (ChatMessage) second;
                ChatMessageViewHolder thumbnailViewHolder2 = (ChatMessageViewHolder) third;
                // Records the message id before rebinding, so the adapter can draw the row
                // differently once it is rebound. An unbound holder gives -1 and skips the rebind.
                liveChatAdapter.notifiedIds.add(chatMessage.id);
                int messagePosition = thumbnailViewHolder2.getBindingAdapterPosition();
                if (messagePosition != -1) {
                    liveChatAdapter.notifyItemChanged(messagePosition);
                    break;
                }
                break;
            case 25:
                LiveLocationDiagActivity clipboardActivity = (LiveLocationDiagActivity) first;
                LiveLocationDiagActivity stringsActivity = (LiveLocationDiagActivity) second;
                String copiedValue = (String) third;
                int diagState = LiveLocationDiagActivity.NONE;
                // The clip label and messages come from the second activity, while the clipboard
                // service and banner use the first.
                String clipLabel = stringsActivity.getString(2131958401);
                try {
                    Object clipboardService = clipboardActivity.getSystemService("clipboard");
                    ((ClipboardManager) clipboardService).setPrimaryClip(ClipData.newPlainText(clipLabel, copiedValue));
                } catch (Throwable ignored) {
                    // If copying throws, the handler stops here and no success banner is shown.
                    break;
                }
                String copiedMessage = stringsActivity.getString(2131961028);
                MessageBanner.showSuccess(clipboardActivity, copiedMessage);
                break;
            case 26:
                LiveLocationDiagActivity diagActivity = (LiveLocationDiagActivity) second;
                String diagNo = (String) third;
                MaterialButton deleteButton = (MaterialButton) first;
                int diagStateNone = LiveLocationDiagActivity.NONE;
                // Disabled while the request runs. It is re-enabled and an error banner shown only
                // if starting the request throws synchronously.
                deleteButton.setEnabled(false);
                try {
                    LiveLocationApi liveLocationApi = LiveLocationApi.INSTANCE;
                    Context applicationContext = diagActivity.getApplicationContext();
                    ft.ApiState callbackDispatcher15 = new ft.ApiState(8, diagActivity);
                    // Posts a "delete" action with a single diag_no parameter. ApiResponseHandler2
                    // mode 3 wraps ApiState mode 8 for the activity to handle the response.
                    liveLocationApi.post(applicationContext, "delete", java.util.Collections.singletonList(new Pair("diag_no", diagNo)), "https://app.example/ajax/api_liveloc_diag.php", new ApiResponseHandler2(3, callbackDispatcher15));
                } catch (Throwable ignored) {
                    deleteButton.setEnabled(true);
                    String loadError = diagActivity.getString(2131958391);
                    MessageBanner.showError(diagActivity, loadError);
                }
                break;
            case 27:
                LiveLocationDiagActivity stopActivity = (LiveLocationDiagActivity) second;
                MaterialButton stopButton = (MaterialButton) first;
                ProgressBar progressBar = (ProgressBar) third;
                // While the activity is loading, the tap is ignored. Otherwise a confirmation
                // opens, and its confirm action, ActionLambda2 mode 2, receives the activity, the
                // stop button and the progress bar.
                if (!stopActivity.loading) {
                    String deleteTitle = stopActivity.getString(2131958386);
                    String deleteMessage = stopActivity.getString(2131958385);
                    String stopLabel = stopActivity.getString(2131958383);
                    FtUtils.showOptionsDialog(stopActivity, deleteTitle, deleteMessage, stopLabel, stopActivity.getString(android.R.string.cancel), (String) null, false, false, (String) null, new ActionLambda2((Object) stopActivity, (Object) stopButton, (Object) progressBar, 2), 480);
                    break;
                }
                break;
            case 28:
                Activity recordingActivity = (Activity) first;
                QuestionItem questionItem = (QuestionItem) second;
                TaggedHolder questionSheet = (TaggedHolder) third;
                if (v != null) {
                    v.performHapticFeedback(3);
                }
                String recordTitle = recordingActivity.getString(2131955881);
                String questionText = questionItem.text;
                String nextLabel = recordingActivity.getString(2131955862);
                // Shows the question text as the dialog message. ActionLambda2 gets the activity,
                // the question and the sheet for the chosen action.
                FtUtils.showOptionsDialog(recordingActivity, recordTitle, questionText, nextLabel, recordingActivity.getString(2131955859), "🎙", false, true, (String) null, new ActionLambda2(recordingActivity, questionItem, questionSheet), 256);
                break;
            default:
                // Reached for every kind outside 0 through 28.
                LiveStreamPlayerActivity playerActivity = (LiveStreamPlayerActivity) first;
                String mentionName = (String) second;
                AppCompatDialog mentionSheet = (SheetDialog) third;
                TextView chatInputText = playerActivity.chatInput;
                if (chatInputText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chatInput");
                    throw null;
                }
                // Appends the mention followed by a space, so typing can continue. For mentionName
                // "ana" this adds "@ana ".
                chatInputText.append("@" + mentionName + " ");
                EditText chatInputEdit = playerActivity.chatInput;
                if (chatInputEdit == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chatInput");
                    throw null;
                }
                // Puts the cursor after the inserted mention and focuses the input before the
                // sheet is dismissed.
                chatInputEdit.setSelection(chatInputEdit.getText().length());
                EditText chatInputFocus = playerActivity.chatInput;
                if (chatInputFocus == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("chatInput");
                    throw null;
                }
                chatInputFocus.requestFocus();
                mentionSheet.dismiss();
                break;
        }
    }

    /**
     * Accepts any kind. The button goes into first, the host into second and the payload into
     * third, the same layout that cases 11 and 26 cast.
     */
    public ActionClickListener13(ActionHost themedActivity, Object payload, MaterialButton materialButton, int kind) {
        this.kind = kind;
        this.second = themedActivity;
        this.third = payload;
        this.first = materialButton;
    }
}
