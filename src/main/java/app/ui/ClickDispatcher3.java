/*
 * Routes taps from many unrelated screens through one click listener, choosing the handler by an
 * integer code. The constructor stores an owner object (activity, fragment, adapter or helper) and
 * a per-item value. onClick casts both to the classes that the code requires and then acts. Most
 * cases start a detail or profile screen with an id extra. Others change fields on the owner and
 * then call its render, preview or search method. Each code must be paired with matching target
 * and argument classes, or the cast fails with ClassCastException when the view is tapped.
 */
package app.ui;

import app.core.ReelsFragment;

import app.core.RoomItem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.EventDetailActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.HashtagDetailActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.MarketplaceDetailActivity;
import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.ProfileCoverCropActivity;
import me.velrator.friendstime.RegOhneMailActivity;
import me.velrator.friendstime.RegisterActivity;
import me.velrator.friendstime.RelationshipEditActivity;
import me.velrator.friendstime.RoomVoiceActivity;
import me.velrator.friendstime.RouletteActivity;
import app.core.ActivityAction;
import app.core.CallbackAction;
import app.core.ImageLoader2;
import app.core.LinkOpener;
import app.core.PageResult;
import app.core.ProfileBadge;
import app.core.RoomAdapter;
import app.core.StringUtils;
import app.core.TaggedHolder;
import app.core.DialogFactory;
import app.core.StringExtensions;
import androidx.appcompat.app.AppCompatActivity;

/**
 * All three fields are final and set once, so a listener stays bound to the same owner and item
 * for its whole life; pointing a view at a different item needs a new instance.
 */
public final class ClickDispatcher3 implements View.OnClickListener {
    /**
     * Owner whose fields and methods the chosen case reads and changes; its runtime class must
     * match what the case for the current type casts it to.
     */
    public final Object target;
    /**
     * Per-item value for the case; case 0 accepts null as a meaningful value, meaning no filter.
     */
    public final Object argument;
    /**
     * Codes 0 to 28 each have their own branch; any other value falls through to the default
     * branch, which toggles an expandable section.
     */
    public final int type;

    public ClickDispatcher3(Object target, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Read only by the CallbackAction path of case 16; it stays false when the handler throws,
        // so no launch is recorded then.
        boolean handled = false;
        int kind = this.type;
        switch (kind) {
            case 0:
                // Picking a filter preset on the cover crop screen always resets the strength to
                // full, whichever preset was active before.
                ProfileCoverCropActivity profileCoverCropActivity = (ProfileCoverCropActivity) this.target;
                ColorMatrix colorMatrix = (ColorMatrix) this.argument;
                profileCoverCropActivity.selectedFilter = colorMatrix;
                profileCoverCropActivity.filterStrength = 1.0f;
                ProgressBar progressBar = profileCoverCropActivity.strengthBar;
                // The bar is set to 100 to match the strength of 1.0; both views are null-checked,
                // so the fields are still updated and the filter is applied when either view is
                // absent.
                if (progressBar != null) {
                    progressBar.setProgress(100);
                }
                View strengthPanel = profileCoverCropActivity.strengthPanel;
                if (strengthPanel != null) {
                    // A null matrix stands for no filter, so the strength panel is set to GONE;
                    // any real matrix makes it VISIBLE.
                    strengthPanel.setVisibility(colorMatrix != null ? 0 : 8);
                }
                // Called after both fields are written so that applyFilter sees the new matrix and
                // strength together.
                profileCoverCropActivity.applyFilter();
                return;
            case 1:
                // Shows a dialog for one profile badge with its title, an optional earned date,
                // its icon and an optional description.
                ProfileSectionBinder sectionBinder = (ProfileSectionBinder) this.target;
                ProfileBadge badge = (ProfileBadge) this.argument;
                ProfileActivity profileActivity = sectionBinder.activity;
                // A dialog cannot be shown on an activity that is finishing or destroyed, so the
                // tap is dropped in that state.
                if (profileActivity.isFinishing() || profileActivity.isDestroyed()) {
                    return;
                }
                String earnedAt = badge.earnedAt;
                String description = badge.description;
                // A null earnedAt becomes an empty string, which the length check below then
                // rejects, so no date line is shown.
                String dateText = earnedAt != null ? StringUtils.trim(earnedAt).toString() : null;
                if (dateText == null) {
                    dateText = "";
                }
                // Only the first ten characters, the yyyy-MM-dd part, are parsed, so any time
                // suffix is ignored; strings shorter than ten characters produce no date.
                String formattedDate;
                // Dates starting with "0000" are placeholders and are not shown
                if (dateText.length() < 10 || StringExtensions.startsWith(dateText, "0000", false)) {
                    formattedDate = null;
                } else {
                    try {
                        // Parsing uses Locale.US so the digits read the same on any device, while
                        // display uses the device locale in MEDIUM style; any parse error leaves
                        // formattedDate null.
                        Date parsedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(dateText.substring(0, 10));
                        formattedDate = parsedDate != null ? DateFormat.getDateInstance(2, Locale.getDefault()).format(parsedDate) : null;
                    } catch (Exception e) {
                        formattedDate = null;
                    }
                }
                // With no usable date the dialog gets a null message and shows only the title
                // above the custom view.
                String dialogMessage = formattedDate != null ? profileActivity.getString(2131965795, formattedDate) : null;
                TaggedHolder dialog = DialogFactory.create(profileActivity, badge.title, dialogMessage, true);
                // Vertical layout centred horizontally, holding the badge icon and, if present,
                // the description below it.
                LinearLayout linearLayout = new LinearLayout(profileActivity);
                linearLayout.setOrientation(1);
                linearLayout.setGravity(1);
                // Padding is given in dp and converted by ProfileSectionBinder.dp with the
                // activity as context.
                linearLayout.setPadding(ProfileSectionBinder.dp(16, profileActivity), ProfileSectionBinder.dp(4, profileActivity), ProfileSectionBinder.dp(16, profileActivity), ProfileSectionBinder.dp(8, profileActivity));
                // The icon is built at size 56 and placed in a 64 by 64 dp box.
                linearLayout.addView(ProfileSectionBinder.createBadgeIcon(profileActivity, badge, 56), new LinearLayout.LayoutParams(ProfileSectionBinder.dp(64, profileActivity), ProfileSectionBinder.dp(64, profileActivity)));
                // A blank or null description adds no text view, so the dialog then shows the icon
                // alone.
                if (!StringUtils.isBlank(description)) {
                    TextView descriptionView = ProfileSectionBinder.createTextView(profileActivity, description, 2132017827);
                    descriptionView.setGravity(17);
                    linearLayout.addView(descriptionView, ProfileSectionBinder.topMarginParams(12, profileActivity));
                }
                TaggedHolder.setCustomView(dialog, linearLayout, 0, 0, 6);
                dialog.show();
                return;
            case 2:
                // Opens the player for a recorded stream; any Throwable from startActivity, such
                // as a missing activity, shows a toast instead of crashing.
                Context context = ((ProfileSectionBinder) this.target).activity;
                VodItem vodItem = (VodItem) this.argument;
                try {
                    context.startActivity(new Intent(context, LiveStreamPlayerActivity.class).putExtra("vod_id", vodItem.id));
                    return;
                } catch (Throwable e) {
                    ToastHelper.show(context, context.getString(2131965863));
                    return;
                }
            case 3:
                // Opens the tapped user's profile, using the adapter's stored context to start the
                // screen.
                UserListAdapter userListAdapter = (UserListAdapter) this.target;
                UserListItem userListItem = (UserListItem) this.argument;
                Context listContext = userListAdapter.context;
                listContext.startActivity(new Intent(listContext, ProfileActivity.class).putExtra("user_id", userListItem.userId));
                return;
            case 4:
                // All reel tap logic lives in ReelsFragment.onReelClicked; this case only forwards
                // the fragment and the reel.
                ReelsFragment.onReelClicked((ReelsFragment) this.target, (Reel) this.argument);
                return;
            case 5:
                // Starts RegOhneMailActivity and passes the registration mode string under the
                // "modus" extra.
                Activity registerHost = (AppCompatActivity) this.target;
                String registrationMode = (String) this.argument;
                Intent registerIntent = new Intent(registerHost, RegOhneMailActivity.class).putExtra("modus", registrationMode);
                registerHost.startActivity(registerIntent);
                return;
            case 6:
                // Passes the chosen mode to the register screen, which handles the selection
                // itself.
                RegisterActivity registerActivity = (RegisterActivity) this.target;
                String mode = (String) this.argument;
                registerActivity.selectMode(mode);
                return;
            case 7:
                // Relationship status choice; until data has loaded, or while a save is running,
                // the tap goes to handleStatusClickWhileBusy and the selection is left unchanged.
                RelationshipEditActivity statusEditActivity = (RelationshipEditActivity) this.target;
                String status = (String) this.argument;
                if (!statusEditActivity.loaded || statusEditActivity.saving) {
                    statusEditActivity.handleStatusClickWhileBusy();
                    return;
                }
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                ViewAnimator.press(view);
                // The status is stored before updatePreview so that the preview is rebuilt from
                // the new choice.
                statusEditActivity.selectedStatus = status;
                statusEditActivity.updatePreview();
                return;
            case 8:
                // Partner choice on the relationship screen, with the same busy guard as the
                // status choice.
                RelationshipEditActivity partnerEditActivity = (RelationshipEditActivity) this.target;
                PartnerCandidate partnerCandidate = (PartnerCandidate) this.argument;
                if (!partnerEditActivity.loaded || partnerEditActivity.saving) {
                    partnerEditActivity.handlePartnerClickWhileBusy();
                    return;
                }
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                ViewAnimator.press(view);
                String partnerId = partnerCandidate.id;
                MaterialCardView materialCardView = partnerEditActivity.partnerCard;
                // Visibility is read before updatePreview because that call can change it. Hidden
                // before and visible after plays the reveal; already visible plays none; still
                // hidden after plays none.
                boolean partnerCardWasHidden = materialCardView.getVisibility() != 0;
                partnerEditActivity.selectedPartnerId = partnerId;
                partnerEditActivity.updatePreview();
                // Animate the partner card only when it has just become visible
                if (partnerCardWasHidden) {
                    MaterialCardView shownCard = partnerEditActivity.partnerCard;
                    if (shownCard.getVisibility() == 0) {
                        ViewAnimator.reveal(shownCard, 1.0f);
                    }
                }
                TextView previewEmoji = partnerEditActivity.previewEmoji;
                // The preview emoji bounces on every accepted partner pick, whether or not the
                // card was revealed.
                ViewAnimator.bounce(previewEmoji);
                return;
            case 9:
                // Opens the partner's profile from a relationship entry; unlike the status and
                // partner cases, this tap is not blocked while loading or saving.
                RelationshipEditActivity requestActivity = (RelationshipEditActivity) this.target;
                RelationshipEntry relationshipEntry = (RelationshipEntry) this.argument;
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                requestActivity.startActivity(new Intent(requestActivity, ProfileActivity.class).putExtra("user_id", relationshipEntry.partner.id));
                return;
            case 10:
                // Passes the friend item and the tapped view to the adapter's own click callback,
                // so the adapter decides what happens.
                FriendAdapter friendAdapter = (FriendAdapter) this.target;
                FriendItem friendItem = (FriendItem) this.argument;
                KeyResultHandler keyResultHandler = friendAdapter.onItemClick;
                keyResultHandler.invoke(friendItem, view);
                return;
            case 11:
                // requireContext throws IllegalStateException if the fragment is not attached, so
                // this tap must only arrive while it is attached.
                Fragment streamListFragment = (LiveStreamListFragment) this.target;
                LiveStream liveStream = (LiveStream) this.argument;
                Intent vodIntent = new Intent(streamListFragment.requireContext(), LiveStreamPlayerActivity.class);
                vodIntent.putExtra("vod_id", liveStream.id);
                streamListFragment.startActivity(vodIntent);
                return;
            case 12:
                ((RoomAdapter) this.target).onRoomClick.invoke((RoomItem) this.argument);
                return;
            case 13:
                // Manual retry of the voice room connection: resets the retry counter, detaches
                // this listener so that further taps on the button do nothing, and shows the
                // status message before reconnecting.
                RoomVoiceActivity roomVoiceActivity = (RoomVoiceActivity) this.target;
                TextView retryButton = (TextView) this.argument;
                roomVoiceActivity.retryCount = 0;
                retryButton.setOnClickListener(null);
                roomVoiceActivity.statusMessage = roomVoiceActivity.getString(2131957016);
                roomVoiceActivity.renderStatus();
                roomVoiceActivity.reconnect();
                return;
            case 14:
                // Opens a chat with the roulette match, with taps debounced against
                // lastChatOpenTime.
                RouletteActivity rouletteActivity = (RouletteActivity) this.target;
                RouletteMatch rouletteMatch = (RouletteMatch) this.argument;
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // Ignore repeated taps within one second
                if (elapsedRealtime - rouletteActivity.lastChatOpenTime < 1000) {
                    return;
                }
                rouletteActivity.lastChatOpenTime = elapsedRealtime;
                // A failed start is swallowed without a message, and the timestamp has already
                // been updated, so the next second of taps is still ignored.
                try {
                    rouletteActivity.startActivity(new Intent(rouletteActivity, ChatActivity.class).putExtra("user_id", rouletteMatch.userId).putExtra("display_name", rouletteMatch.displayName).putExtra("username", rouletteMatch.username).putExtra("is_online", rouletteMatch.online));
                    return;
                } catch (Throwable e) {
                    return;
                }
            case 15:
                // Hands the tapped option string to the picker.
                OptionPicker optionPicker = (OptionPicker) this.target;
                optionPicker.pick((String) this.argument);
                return;
            case 16:
                // Runs a chat shortcut; nothing happens when the fragment has no host activity.
                ChatFragment chatFragment = (ChatFragment) this.target;
                ShortcutItem shortcutItem = (ShortcutItem) this.argument;
                FragmentActivity activity = chatFragment.getActivity();
                if (activity == null) {
                    return;
                }
                String requiredFeature = shortcutItem.requiredFeature;
                String shortcutKey = shortcutItem.key;
                // Only shortcuts with a required feature are checked; if FeatureGate reports it
                // locked, the tap ends before the haptic feedback and before the keyboard is
                // dismissed.
                if (requiredFeature != null) {
                    UserSession userSession = chatFragment.session;
                    if (FeatureGate.isLocked(activity, userSession, requiredFeature)) {
                        return;
                    }
                }
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                chatFragment.dismissKeyboard();
                ImageLoader2 action = shortcutItem.action;
                // Three action kinds are handled; for each, ShortcutLauncher.recordLaunch runs
                // only after the action succeeded.
                if (action instanceof ActivityAction) {
                    try {
                        Intent shortcutIntent = new Intent(activity, ((ActivityAction) action).activityClass);
                        // The optional configure callback gets the intent and the session before
                        // the start, so it can add extras.
                        TwoArgCallback configure = ((ActivityAction) action).configure;
                        if (configure != null) {
                            UserSession configureSession = chatFragment.session;
                            configure.invoke(shortcutIntent, configureSession);
                        }
                        chatFragment.startActivity(shortcutIntent);
                        ShortcutLauncher.recordLaunch(activity, shortcutKey);
                        return;
                    } catch (Throwable e) {
                        String string = activity.getString(2131954971);
                        ToastHelper.show(activity, string);
                        return;
                    }
                } else if (action instanceof CallbackAction) {
                    try {
                        // The handler returns a Boolean; only true records the launch, and an
                        // exception shows the error toast and records nothing.
                        TwoArgCallback handler = ((CallbackAction) action).handler;
                        UserSession handlerSession = chatFragment.session;
                        handled = ((Boolean) handler.invoke(activity, handlerSession)).booleanValue();
                    } catch (Throwable e) {
                        String string2 = activity.getString(2131954971);
                        ToastHelper.show(activity, string2);
                    }
                    if (handled) {
                        ShortcutLauncher.recordLaunch(activity, shortcutKey);
                        return;
                    }
                    return;
                } else if (action instanceof TabAction) {
                    // Tab actions can only run when the host is MainActivity; any other host, or a
                    // false result from openInMainActivity, shows the same error toast.
                    MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
                    if (mainActivity != null) {
                        if (ShortcutLauncher.openInMainActivity(mainActivity, ((TabAction) action).destination)) {
                            ShortcutLauncher.recordLaunch(activity, shortcutKey);
                            return;
                        }
                    }
                    String string3 = activity.getString(2131954971);
                    ToastHelper.show(activity, string3);
                    return;
                } else {
                    // Any other action class is treated as an unexpected branch.
                    ArgumentChecker.unexpectedBranch();
                    return;
                }
            case 17:
                // Deletes one entry from the recent-search list shown in the fragment.
                ChatFragment historyFragment = (ChatFragment) this.target;
                RecyclerView.ViewHolder viewHolder = (RecentSearchViewHolder) this.argument;
                view.performHapticFeedback(0);
                // The position is -1 (NO_POSITION) for an unbound holder and can be beyond the
                // list if it has shrunk, so both cases are ignored.
                int bindingAdapterPosition = viewHolder.getBindingAdapterPosition();
                ArrayList recentSearches = historyFragment.recentSearches;
                if (bindingAdapterPosition < 0 || bindingAdapterPosition >= recentSearches.size()) {
                    return;
                }
                // The entry is removed and saved before the adapter is notified, so the rows that
                // rebind read the shortened list; the following rows are refreshed because their
                // positions have moved.
                recentSearches.remove(bindingAdapterPosition);
                historyFragment.saveRecentSearches();
                historyFragment.recentAdapter().notifyItemRemoved(bindingAdapterPosition);
                historyFragment.recentAdapter().notifyItemRangeChanged(bindingAdapterPosition, recentSearches.size());
                historyFragment.updateEmptyState();
                return;
            case 18:
                // Cases 18 to 26 open search results from the fragment, each with the result's id
                // under a key for that screen.
                Fragment eventResultsFragment = (ChatFragment) this.target;
                EventResult eventResult = (EventResult) this.argument;
                Intent eventIntent = new Intent(eventResultsFragment.requireContext(), EventDetailActivity.class);
                eventIntent.putExtra("event_id", eventResult.id);
                eventResultsFragment.startActivity(eventIntent);
                return;
            case 19:
                Fragment groupResultsFragment = (ChatFragment) this.target;
                GroupResult groupResult = (GroupResult) this.argument;
                Intent groupIntent = new Intent(groupResultsFragment.requireContext(), GroupDetailActivity.class);
                groupIntent.putExtra("group_id", groupResult.id);
                groupResultsFragment.startActivity(groupIntent);
                return;
            case 20:
                Fragment hashtagResultsFragment = (ChatFragment) this.target;
                HashtagResult hashtagResult = (HashtagResult) this.argument;
                Intent hashtagIntent = new Intent(hashtagResultsFragment.requireContext(), HashtagDetailActivity.class);
                hashtagIntent.putExtra("tag", hashtagResult.tag);
                hashtagResultsFragment.startActivity(hashtagIntent);
                return;
            case 21:
                Fragment streamResultsFragment = (ChatFragment) this.target;
                LiveStream streamResult = (LiveStream) this.argument;
                Intent streamIntent = new Intent(streamResultsFragment.requireContext(), LiveStreamPlayerActivity.class);
                // This uses the "stream_id" key, while cases 2 and 11 pass "vod_id" to the same
                // player.
                streamIntent.putExtra("stream_id", streamResult.id);
                streamResultsFragment.startActivity(streamIntent);
                return;
            case 22:
                Fragment marketplaceResultsFragment = (ChatFragment) this.target;
                MarketplaceResult marketplaceResult = (MarketplaceResult) this.argument;
                Intent itemIntent = new Intent(marketplaceResultsFragment.requireContext(), MarketplaceDetailActivity.class);
                itemIntent.putExtra("item_id", marketplaceResult.id);
                marketplaceResultsFragment.startActivity(itemIntent);
                return;
            case 23:
                Fragment pageResultsFragment = (ChatFragment) this.target;
                PageResult pageResult = (PageResult) this.argument;
                Intent pageIntent = new Intent(pageResultsFragment.requireContext(), PageDetailActivity.class);
                pageIntent.putExtra("page_id", pageResult.id);
                pageResultsFragment.startActivity(pageIntent);
                return;
            case 24:
                Fragment postResultsFragment = (ChatFragment) this.target;
                PostResult postResult = (PostResult) this.argument;
                Intent postIntent = new Intent(postResultsFragment.requireContext(), PostDetailActivity.class);
                postIntent.putExtra("post_id", postResult.id);
                postResultsFragment.startActivity(postIntent);
                return;
            case 25:
                Fragment linkResultsFragment = (ChatFragment) this.target;
                LinkResult linkResult = (LinkResult) this.argument;
                Context linkContext = linkResultsFragment.requireContext();
                // The result's path is appended to a fixed base URL and opened through LinkOpener;
                // String.concat throws NullPointerException if the path is null.
                LinkOpener.open(linkContext, "https://social.example".concat(linkResult.path));
                return;
            case 26:
                Fragment userResultsFragment = (ChatFragment) this.target;
                FriendItem userResult = (FriendItem) this.argument;
                Intent profileIntent = new Intent(userResultsFragment.requireContext(), ProfileActivity.class);
                profileIntent.putExtra("user_id", userResult.id);
                userResultsFragment.startActivity(profileIntent);
                return;
            case 27:
                // Restores a saved search into the form and runs it.
                ChatFragment savedSearchFragment = (ChatFragment) this.target;
                SavedSearch savedSearch = (SavedSearch) this.argument;
                view.performHapticFeedback(1);
                ViewAnimator.press(view);
                // If the fragment's view has been destroyed there are no chips to check, so the
                // tap ends before any state changes.
                View fragmentView = savedSearchFragment.getView();
                if (fragmentView == null) {
                    return;
                }
                // Fill the search form from the saved search without reacting to its own listeners
                savedSearchFragment.suppressListeners = true;
                String query;
                // The finally block resets suppressListeners even if a lookup or cast throws, so
                // the form's listeners are never left switched off.
                try {
                    TextView inputText = savedSearchFragment.input;
                    query = savedSearch.query;
                    String sortOrder = savedSearch.sortOrder;
                    String timeRange = savedSearch.timeRange;
                    inputText.setText(query);
                    EditText inputField = savedSearchFragment.input;
                    inputField.setSelection(query.length());
                    // An unknown tab key gives -1 and falls back to tab 0; with keys [a, b, c],
                    // key b selects 1 and key z selects 0.
                    int tabIndex = savedSearchFragment.tabKeys.indexOf(savedSearch.tabKey);
                    Integer foundIndex = tabIndex;
                    if (tabIndex < 0) {
                        foundIndex = null;
                    }
                    int selectedTab = foundIndex != null ? foundIndex.intValue() : 0;
                    TabLayout tabLayout = savedSearchFragment.tabs;
                    TabLayout.Tab tab = tabLayout.getTabAt(selectedTab);
                    if (tab != null) {
                        tab.select();
                    }
                    savedSearchFragment.currentTab = (String) savedSearchFragment.tabKeys.get(selectedTab);
                    ChipGroup chipGroup = (ChipGroup) fragmentView.findViewById(2131365177);
                    int chipId;
                    // A string switch throws NullPointerException on a null timeRange; "day",
                    // "week", "month" and "year" each check their own chip, and any other value
                    // checks the default chip.
                    switch (timeRange) {
                        case "day":
                            chipId = 2131365849;
                            break;
                        case "week":
                            chipId = 2131365851;
                            break;
                        case "year":
                            chipId = 2131365852;
                            break;
                        case "month":
                            chipId = 2131365850;
                            break;
                        default:
                            chipId = 2131365848;
                            break;
                    }
                    chipGroup.check(chipId);
                    ((ChipGroup) fragmentView.findViewById(2131365179)).check("date".equals(sortOrder) ? 2131365853 : 2131365854);
                    savedSearchFragment.timeRange = timeRange;
                    savedSearchFragment.sortOrder = sortOrder;
                } finally {
                    savedSearchFragment.suppressListeners = false;
                }
                // Runs after the listeners are restored: it records the query, hides the keyboard
                // and searches in the restored tab.
                savedSearchFragment.addToHistory(query);
                savedSearchFragment.dismissKeyboard();
                savedSearchFragment.search(query, savedSearchFragment.currentTab);
                return;
            case 28:
                // Routes a search suggestion by its type string.
                ChatFragment suggestionFragment = (ChatFragment) this.target;
                app.core.Suggestion suggestion = (app.core.Suggestion) this.argument;
                view.performHapticFeedback(1);
                String suggestionType = suggestion.type;
                int suggestionId = suggestion.id;
                String suggestionText = suggestion.text;
                // User, page and group suggestions need a positive id; otherwise the tap is
                // ignored and not even added to the history.
                if (!"user".equals(suggestionType)) {
                    if ("page".equals(suggestionType)) {
                        if (suggestionId > 0) {
                            suggestionFragment.addToHistory(suggestionText);
                            Intent suggestedPageIntent = new Intent(suggestionFragment.requireContext(), PageDetailActivity.class);
                            suggestedPageIntent.putExtra("page_id", suggestionId);
                            suggestionFragment.startActivity(suggestedPageIntent);
                            return;
                        }
                        return;
                    } else if ("group".equals(suggestionType)) {
                        if (suggestionId > 0) {
                            suggestionFragment.addToHistory(suggestionText);
                            Intent suggestedGroupIntent = new Intent(suggestionFragment.requireContext(), GroupDetailActivity.class);
                            suggestedGroupIntent.putExtra("group_id", suggestionId);
                            suggestionFragment.startActivity(suggestedGroupIntent);
                            return;
                        }
                        return;
                    } else if ("hashtag".equals(suggestionType)) {
                        suggestionFragment.addToHistory(suggestionText);
                        // The history keeps the text as typed, but the leading '#' is stripped for
                        // the tag extra, so "#music" opens "music".
                        String tag = StringUtils.trimStart(suggestionText, '#');
                        Intent suggestedTagIntent = new Intent(suggestionFragment.requireContext(), HashtagDetailActivity.class);
                        suggestedTagIntent.putExtra("tag", tag);
                        suggestionFragment.startActivity(suggestedTagIntent);
                        return;
                    } else {
                        // Any unknown type is treated as a plain query: it fills the input, moves
                        // the cursor to the end and searches in the current tab.
                        TextView suggestionInput = suggestionFragment.input;
                        suggestionInput.setText(suggestionText);
                        EditText suggestionField = suggestionFragment.input;
                        suggestionField.setSelection(suggestionText.length());
                        suggestionFragment.addToHistory(suggestionText);
                        suggestionFragment.dismissKeyboard();
                        suggestionFragment.search(suggestionText, suggestionFragment.currentTab);
                        return;
                    }
                } else if (suggestionId > 0) {
                    suggestionFragment.addToHistory(suggestionText);
                    Intent suggestedUserIntent = new Intent(suggestionFragment.requireContext(), ProfileActivity.class);
                    suggestedUserIntent.putExtra("user_id", suggestionId);
                    suggestionFragment.startActivity(suggestedUserIntent);
                    return;
                } else {
                    return;
                }
            default:
                // Toggles an expandable section; this branch handles every type code not listed
                // above.
                ExpandableSection expandableSection = (ExpandableSection) this.target;
                View sectionView = (View) this.argument;
                boolean wasExpanded = expandableSection.expanded;
                if (wasExpanded == (!wasExpanded)) {
                    expandableSection.applyExpanded(sectionView, false);
                    return;
                }
                // The flag is flipped before applyExpanded so that it renders the new state;
                // onExpand runs only on a change from collapsed to expanded.
                expandableSection.expanded = !wasExpanded;
                expandableSection.applyExpanded(sectionView, true);
                if (!wasExpanded) {
                    expandableSection.onExpand();
                    return;
                }
                return;
        }
    }
}
