/*
 * Routes clicks from many screens through one listener class. Each instance stores an action code,
 * a host (the holder, adapter, fragment or activity that created it) and an item, and onClick
 * casts both to the types that action expects. Most actions open a detail screen by putting the
 * item's id into an Intent extra. Others change state on the host and ask it to refresh, build a
 * badge dialog, or restore a saved search into the search controls. The creator must pair the
 * action code with matching host and item types, because a mismatch fails with ClassCastException
 * only at click time.
 */
package app.core;

import ft.SearchIndex;

import android.content.Context;
import android.content.Intent;
import android.graphics.ColorMatrix;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.tabs.TabLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import kotlin.text.StringsKt;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.EventDetailActivity;
import me.velrator.friendstime.GroupDetailActivity;
import me.velrator.friendstime.HashtagDetailActivity;
import me.velrator.friendstime.HighlightViewerActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.MarketplaceDetailActivity;
import me.velrator.friendstime.PageDetailActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.ProfileCoverCropActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.RegOhneMailActivity;
import me.velrator.friendstime.RegisterActivity;
import me.velrator.friendstime.RelationshipEditActivity;
import me.velrator.friendstime.RoomVoiceActivity;
import me.velrator.friendstime.RouletteActivity;
import app.ui.FriendItem;
import android.view.Gravity;
import kotlin.jvm.internal.Intrinsics;

/**
 * A single listener type for all these click sites; the action chosen at construction decides the
 * branch and how host and item are cast.
 */
public final class ActionClickListener20 implements View.OnClickListener {
    /**
     * Branch selector: values 0 to 28 have their own case, and any other value falls to the
     * default branch, which treats host and item as a SearchFragment and a saved Hashtag search.
     */
    public final int action;

    /**
     * Owner of the click, with a type that depends on action, e.g. a ViewHolder for 0 and 1,
     * RelationshipEditActivity for 9 to 11, and SearchFragment for 18 to 28 and the default.
     */
    public final Object host;

    /**
     * Per-click data, usually the bound row's model; it can also be a plain String (7, 8, 9, 17),
     * a TextView (15) or a ColorMatrix that may be null (2).
     */
    public final Object item;

    /**
     * Stores the three values without checks; wrong types surface only when onClick casts them.
     */
    public ActionClickListener20(Object host, Object item, int action) {
        this.action = action;
        this.host = host;
        this.item = item;
    }

    /**
     * Runs the branch for action; each branch returns on its own, so no case falls through into
     * the next.
     */
    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // The holder's itemView context starts the viewer, so the highlight opens from
                // whatever screen shows the list.
                HighlightViewHolder highlightHolder = (HighlightViewHolder) this.host;
                StoryHighlight highlight = (StoryHighlight) this.item;
                Intent highlightIntent = new Intent(highlightHolder.itemView.getContext(), HighlightViewerActivity.class);
                highlightIntent.putExtra("highlight_id", highlight.id);
                highlightHolder.itemView.getContext().startActivity(highlightIntent);
                return;
            case 1:
                // Works with any ViewHolder; only its itemView context is used.
                RecyclerView.ViewHolder userHolder = (RecyclerView.ViewHolder) this.host;
                UserRef userRef = (UserRef) this.item;
                Intent intent = new Intent(userHolder.itemView.getContext(), ProfileActivity.class);
                intent.putExtra("user_id", userRef.id);
                userHolder.itemView.getContext().startActivity(intent);
                return;
            case 2:
                ProfileCoverCropActivity cropActivity = (ProfileCoverCropActivity) this.host;
                // Choosing a filter resets its strength to full: intensity 1.0 matches progress
                // 100 on the bar, so both show the same value.
                cropActivity.colorMatrix = (ColorMatrix) this.item;
                cropActivity.intensity = 1.0f;
                ProgressBar intensityBar = cropActivity.intensityBar;
                if (intensityBar != null) {
                    intensityBar.setProgress(100);
                }
                View resetView = cropActivity.resetView;
                if (resetView != null) {
                    // The reset control is shown only while a filter matrix is set; a null item
                    // clears the filter and hides it.
                    resetView.setVisibility(cropActivity.colorMatrix != null ? View.VISIBLE : View.GONE);
                }
                // The preview is redrawn last, after matrix and intensity are both updated.
                cropActivity.updatePreview();
                return;
            case 3:
                ft.ListUpdater2 profileExtrasBinder = (ft.ListUpdater2) this.host;
                ProfileBadge profileBadge = (ProfileBadge) this.item;
                ProfileActivity profileActivity = profileExtrasBinder.activity;
                // The dialog needs a live activity window; a tap that arrives while the profile is
                // closing does nothing.
                if (!profileActivity.isFinishing() && !profileActivity.isDestroyed()) {
                    String awardedAt = profileBadge.awardedAt;
                    String description = profileBadge.description;
                    // awardedAt is trimmed before the checks, so surrounding spaces don't break
                    // the ten-character date prefix.
                    String trimmed = awardedAt != null ? StringsKt.trim(awardedAt).toString() : null;
                    if (trimmed == null) {
                        trimmed = "";
                    }
                    // Dates starting with "0000" are placeholders and are not shown
                    String datePart = (trimmed.length() < 10 || StringsKt.startsWith(trimmed, "0000", false)) ? null : trimmed.substring(0, 10);
                    // Only the first ten characters, a yyyy-MM-dd day, are parsed, so any time
                    // part is dropped. They are read with Locale.US and shown as a localized date
                    // in the default locale, and a parse failure just leaves the date out.
                    String formattedDate = null;
                    if (datePart != null) {
                        try {
                            Date parsed = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(datePart);
                            formattedDate = parsed != null ? DateFormat.getDateInstance(2, Locale.getDefault()).format(parsed) : null;
                        } catch (Exception e) {
                            formattedDate = null;
                        }
                    }
                    // Without a usable date the message is null, and the dialog shows the badge
                    // name as its title.
                    String message = formattedDate != null ? profileActivity.getString(R.string.badge_acquired_on_prefix, formattedDate) : null;
                    TaggedHolder dialog = DialogFactory.buildMessageDialog(profileActivity, profileBadge.name, message, true);
                    // The custom content is a centered vertical stack: the badge image at 64dp
                    // square, then the description if it is not blank, with a 12dp top margin.
                    LinearLayout linearLayout = new LinearLayout(profileActivity);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                    linearLayout.setPadding(ft.ListUpdater2.dpToPx(16, profileActivity), ft.ListUpdater2.dpToPx(4, profileActivity), ft.ListUpdater2.dpToPx(16, profileActivity), ft.ListUpdater2.dpToPx(8, profileActivity));
                    linearLayout.addView(ft.ListUpdater2.createAvatarView(profileActivity, profileBadge, 56), new LinearLayout.LayoutParams(ft.ListUpdater2.dpToPx(64, profileActivity), ft.ListUpdater2.dpToPx(64, profileActivity)));
                    if (!StringUtils.isBlank(description)) {
                        TextView descriptionView = ft.ListUpdater2.createTextView(profileActivity, description, R.style.TextAppearance_Material3_BodyMedium);
                        descriptionView.setGravity(Gravity.CENTER);
                        linearLayout.addView(descriptionView, ft.ListUpdater2.createTopMarginParams(12, profileActivity));
                    }
                    // Content is attached before show(), so the dialog appears with it.
                    TaggedHolder.setContentViewDefault(dialog, linearLayout, 0, 0, 6);
                    dialog.show();
                    return;
                }
                return;
            case 4:
                // A failing launch is caught and reported with a generic error banner, so the
                // click does not crash.
                Context vodContext = ((ft.ListUpdater2) this.host).activity;
                ProfileVod profileVod = (ProfileVod) this.item;
                try {
                    vodContext.startActivity(new Intent(vodContext, LiveStreamPlayerActivity.class).putExtra("vod_id", profileVod.id));
                } catch (Throwable th) {
                    MessageBanner.showError(vodContext, vodContext.getString(R.string.error_generic));
                }
                return;
            case 5:
                ReactorAdapter reactorAdapter = (ReactorAdapter) this.host;
                Reactor reactor = (Reactor) this.item;
                Context reactorContext = reactorAdapter.activity;
                // Uses the adapter's activity as context to open the reacting user's profile.
                reactorContext.startActivity(new Intent(reactorContext, ProfileActivity.class).putExtra("user_id", reactor.userId));
                return;
            case 6:
                // A live item's time label opens the stream.
                ReelsFragment.openLiveStream((ReelsFragment) this.host, (Reel) this.item);
                return;
            case 7:
                ActionHost themedActivity = (ActionHost) this.host;
                String mode = (String) this.item;
                int regOhneMailMode = RegOhneMailActivity.DEFAULT_MODE;
                // The tapped option's mode string is passed to the registration screen in the
                // "modus" extra.
                Intent regIntent = new Intent(themedActivity, RegOhneMailActivity.class).putExtra("modus", mode);
                themedActivity.startActivity(regIntent);
                return;
            case 8:
                RegisterActivity registerActivity = (RegisterActivity) this.host;
                // The register screen's own mode buttons start the registration in that mode, as
                // the auth option links of case 7 do.
                registerActivity.startActivity(new Intent(registerActivity, RegOhneMailActivity.class).putExtra("modus", (String) this.item));
                return;
            case 9:
                RelationshipEditActivity relationshipEditActivity = (RelationshipEditActivity) this.host;
                String option = (String) this.item;
                // Taps are refused until the data is loaded and while the activity is busy;
                // notifyNotReady handles the refusal.
                if (!relationshipEditActivity.loaded || relationshipEditActivity.busy) {
                    relationshipEditActivity.notifyNotReady();
                    return;
                }
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                MotionUtils.animatePress(view);
                // Stores the chosen visibility option, then refreshViews redraws from the
                // activity's fields.
                relationshipEditActivity.visibility = option;
                relationshipEditActivity.refreshViews();
                return;
            case 10:
                RelationshipEditActivity statusEditActivity = (RelationshipEditActivity) this.host;
                RelStatusOption preset = (RelStatusOption) this.item;
                // The same guard applies as for relationship options. A refused tap goes to
                // notifyNotReady instead.
                if (statusEditActivity.loaded && !statusEditActivity.busy) {
                    if (view != null) {
                        view.performHapticFeedback(3);
                    }
                    MotionUtils.animatePress(view);
                    String status = preset.key;
                    MaterialCardView partnerCard = statusEditActivity.getPartnerCard();
                    if (partnerCard == null) {
                        // partnerCard is a late-initialised property; reading it before it is set
                        // throws UninitializedPropertyAccessException, and the same holds for
                        // previewEmoji below.
                        Intrinsics.throwUninitializedPropertyAccessException("partnerCard");
                        throw null;
                    }
                    // Visibility is read before refreshViews, because refreshViews may show or
                    // hide the card for the new status; comparing before and after reveals the
                    // transition.
                    boolean wasHidden = partnerCard.getVisibility() != 0;
                    statusEditActivity.status = status;
                    statusEditActivity.refreshViews();
                    // Animate the partner card only when it has just become visible
                    if (wasHidden) {
                        MaterialCardView shownCard = statusEditActivity.getPartnerCard();
                        if (shownCard == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("partnerCard");
                            throw null;
                        }
                        // E.g. picking a status that shows the partner card while it was hidden:
                        // wasHidden is true and the card is now VISIBLE (0), so it fades in.
                        // Picking a second such status leaves wasHidden false, and no animation
                        // runs.
                        if (shownCard.getVisibility() == 0) {
                            MaterialCardView animatedCard = statusEditActivity.getPartnerCard();
                            if (animatedCard != null) {
                                MotionUtils.fadeInSlide(animatedCard, 1.0f);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("partnerCard");
                                throw null;
                            }
                        }
                    }
                    // The preview emoji pops on every accepted status tap, whatever the card did.
                    TextView previewEmoji = statusEditActivity.getPreviewEmoji();
                    if (previewEmoji != null) {
                        MotionUtils.animatePop(previewEmoji);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("previewEmoji");
                        throw null;
                    }
                }
                statusEditActivity.notifyNotReady();
                return;
            case 11:
                RelationshipEditActivity requestActivity = (RelationshipEditActivity) this.host;
                FriendRequest request = (FriendRequest) this.item;
                boolean relationshipFlag = RelationshipEditActivity.sActive;
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                // Opens the profile of the request's sender; unlike cases 9 and 10, this branch
                // has no loaded or busy guard.
                requestActivity.startActivity(new Intent(requestActivity, ProfileActivity.class).putExtra("user_id", request.from.userId));
                return;
            case 12:
                FriendsAdapter friendsAdapter = (FriendsAdapter) this.host;
                FriendItem friendItem = (FriendItem) this.item;
                // Hands the item and the clicked view to the adapter's callback, which decides
                // what happens.
                friendsAdapter.listener.invoke(friendItem, view);
                return;
            case 13:
                RecordingsFragment recordingsFragment = (RecordingsFragment) this.host;
                LiveStreamInfo recording = (LiveStreamInfo) this.item;
                Intent recordingIntent = new Intent(recordingsFragment.requireContext(), LiveStreamPlayerActivity.class);
                // A recording's streamId goes in the "vod_id" extra, while case 23 passes the same
                // field as "stream_id" for a live stream.
                recordingIntent.putExtra("vod_id", recording.streamId);
                recordingsFragment.startActivity(recordingIntent);
                return;
            case 14:
                RoomMemberAdapter roomMemberAdapter = (RoomMemberAdapter) this.host;
                RoomMember member = (RoomMember) this.item;
                // Passes the member to the adapter's onClick callback.
                roomMemberAdapter.onClick.invoke(member);
                return;
            case 15:
                RoomVoiceActivity roomVoiceActivity = (RoomVoiceActivity) this.host;
                TextView line1View = (TextView) this.item;
                // The retry counter goes back to zero and the status line stops being clickable,
                // so a second tap cannot repeat this.
                roomVoiceActivity.retryCount = 0;
                line1View.setOnClickListener(null);
                // The status text is set before updateStatusText and updateMuteButtons, so both
                // render the closed-room state.
                roomVoiceActivity.statusText = roomVoiceActivity.getString(R.string.room_voice_room_closed_default);
                roomVoiceActivity.updateStatusText();
                roomVoiceActivity.updateMuteButtons();
                return;
            case 16:
                RouletteActivity rouletteActivity = (RouletteActivity) this.host;
                FriendInfo friend = (FriendInfo) this.item;
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // Ignore repeated taps within one second
                if (elapsedRealtime - rouletteActivity.startTime < 1000) {
                    return;
                }
                // The timestamp is stored before the launch and only for accepted taps, so the
                // window counts from the last accepted tap. E.g. accepted at 5000 ms: a tap at
                // 5600 is dropped and one at 6100 goes through.
                rouletteActivity.startTime = elapsedRealtime;
                try {
                    // Passes the friend's id, name, username and online flag as extras; a failed
                    // launch is caught and ignored without any message.
                    rouletteActivity.startActivity(new Intent(rouletteActivity, ChatActivity.class).putExtra("user_id", friend.uid).putExtra("display_name", friend.name).putExtra("username", friend.username).putExtra("is_online", friend.online));
                    return;
                } catch (Throwable th) {
                    return;
                }
            case 17:
                ((RoutePlanner) this.host).showRouteDetails((String) this.item);
                return;
            case 18:
                SearchFragment searchFragment = (SearchFragment) this.host;
                ContentItem feature = (ContentItem) this.item;
                List presets = SearchFragment.hashtagPresets;
                // A fragment no longer attached has no activity, and the tap is then ignored.
                FragmentActivity activity = searchFragment.getActivity();
                if (activity != null) {
                    String lockKey = feature.lockFeature;
                    String featureId = feature.id;
                    // Features with a lock key go through showLockedFeatureNotice first; when it
                    // returns true, the notice replaces the action and nothing else runs.
                    if (lockKey != null) {
                        Set lockedKeys = LiveSessionHelper.restrictedFeatures;
                        SessionManager lockSession = searchFragment.session;
                        if (lockSession == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("session");
                            throw null;
                        }
                        if (LiveSessionHelper.showLockedFeatureNotice(activity, lockSession, lockKey)) {
                            return;
                        }
                    }
                    if (view != null) {
                        view.performHapticFeedback(3);
                    }
                    // Suggestions are dismissed before any target runs, so they close even if
                    // launching fails.
                    searchFragment.dismissSuggestions();
                    FeatureTarget target = feature.target;
                    // Three target kinds follow: an activity class to start, a callback to run, or
                    // a MainActivity page. recordRecentFeature is called only once the action has
                    // gone through.
                    if (target instanceof ClassKeyedProvider) {
                        try {
                            Intent featureIntent = new Intent(activity, ((ClassKeyedProvider) target).modelClass);
                            // The optional creator receives the Intent and the session before
                            // launch, so it can add extras to the Intent.
                            ResultCallback4 creator = ((ClassKeyedProvider) target).creator;
                            if (creator != null) {
                                SessionManager creatorSession = searchFragment.session;
                                if (creatorSession == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("session");
                                    throw null;
                                }
                                creator.invoke(featureIntent, creatorSession);
                            }
                            searchFragment.startActivity(featureIntent);
                            // Recorded after startActivity, so a launch that throws is not added
                            // to recent features and shows the error banner instead.
                            SearchIndex.recordRecentFeature(activity, featureId);
                        } catch (Throwable th) {
                            MessageBanner.showError(activity, activity.getString(R.string.settings_action_error));
                        }
                    } else if (target instanceof CallbackWrapper) {
                        boolean handled = false;
                        try {
                            ResultCallback4 callback = ((CallbackWrapper) target).callback;
                            SessionManager callbackSession = searchFragment.session;
                            if (callbackSession == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("session");
                                throw null;
                            }
                            // The callback's Boolean result says whether it handled the feature; a
                            // thrown error leaves handled false, so nothing is recorded.
                            handled = (Boolean) callback.invoke(activity, callbackSession);
                        } catch (Throwable th) {
                            MessageBanner.showError(activity, activity.getString(R.string.settings_action_error));
                        }
                        if (handled) {
                            SearchIndex.recordRecentFeature(activity, featureId);
                        }
                    } else if (target instanceof FragmentTarget) {
                        // Page targets work only inside MainActivity; any other host activity, or
                        // a label with no page, ends in the error banner.
                        MainActivity mainActivity = activity instanceof MainActivity ? (MainActivity) activity : null;
                        if (mainActivity != null) {
                            // The catalog label names the MainActivity page to open; a label
                            // without a page counts as not navigated.
                            String fragmentName = SearchIndex.fragmentNameForId(((FragmentTarget) target).label);
                            if (fragmentName != null) {
                                mainActivity.openTarget(fragmentName, null);
                                SearchIndex.recordRecentFeature(activity, featureId);
                                return;
                            }
                        }
                        MessageBanner.showError(activity, activity.getString(R.string.settings_action_error));
                    } else {
                        // Any other kind of target goes to WhenErrors.noBranchMatched.
                        WhenErrors.noBranchMatched();
                    }
                }
                return;
            case 19:
                SearchFragment historyFragment = (SearchFragment) this.host;
                ActionViewHolder actionViewHolder = (ActionViewHolder) this.item;
                view.performHapticFeedback(0);
                // getBindingAdapterPosition gives -1 when the holder is no longer bound, e.g.
                // while it is being removed; the range check drops such taps and out-of-range
                // positions.
                int position = actionViewHolder.getBindingAdapterPosition();
                List history = historyFragment.searchHistory;
                if (position >= 0 && position < history.size()) {
                    // The list is changed and saved first, and only then told to the adapter: the
                    // removal at position, then a rebind from position on, so later rows pick up
                    // their new index.
                    history.remove(position);
                    historyFragment.persistHistory();
                    historyFragment.historyAdapter().notifyItemRemoved(position);
                    historyFragment.historyAdapter().notifyItemRangeChanged(position, history.size());
                    // Runs after the removal, so it sees the shortened list, e.g. zero entries
                    // after the last one is deleted.
                    historyFragment.updateEmptyState();
                    return;
                }
                return;
            case 20:
                SearchFragment eventFragment = (SearchFragment) this.host;
                SearchResult event = (SearchResult) this.item;
                // Cases 20 to 26 and 28 open the detail screen for a search result, each with its
                // own extra key for the id.
                Intent eventIntent = new Intent(eventFragment.requireContext(), EventDetailActivity.class);
                eventIntent.putExtra("event_id", event.eventId);
                eventFragment.startActivity(eventIntent);
                return;
            case 21:
                SearchFragment groupFragment = (SearchFragment) this.host;
                GroupItem2 group = (GroupItem2) this.item;
                Intent groupIntent = new Intent(groupFragment.requireContext(), GroupDetailActivity.class);
                groupIntent.putExtra("group_id", group.groupId);
                groupFragment.startActivity(groupIntent);
                return;
            case 22:
                SearchFragment hashtagFragment = (SearchFragment) this.host;
                TrendingHashtag trendingHashtag = (TrendingHashtag) this.item;
                Intent hashtagIntent = new Intent(hashtagFragment.requireContext(), HashtagDetailActivity.class);
                hashtagIntent.putExtra("tag", trendingHashtag.tag);
                hashtagFragment.startActivity(hashtagIntent);
                return;
            case 23:
                SearchFragment streamFragment = (SearchFragment) this.host;
                LiveStreamInfo stream = (LiveStreamInfo) this.item;
                Intent streamIntent = new Intent(streamFragment.requireContext(), LiveStreamPlayerActivity.class);
                streamIntent.putExtra("stream_id", stream.streamId);
                streamFragment.startActivity(streamIntent);
                return;
            case 24:
                SearchFragment marketplaceFragment = (SearchFragment) this.host;
                MarketplaceListing listing = (MarketplaceListing) this.item;
                Intent listingIntent = new Intent(marketplaceFragment.requireContext(), MarketplaceDetailActivity.class);
                listingIntent.putExtra("item_id", listing.listingId);
                marketplaceFragment.startActivity(listingIntent);
                return;
            case 25:
                SearchFragment pageFragment = (SearchFragment) this.host;
                PageItem page = (PageItem) this.item;
                Intent pageIntent = new Intent(pageFragment.requireContext(), PageDetailActivity.class);
                pageIntent.putExtra("page_id", page.pageId);
                pageFragment.startActivity(pageIntent);
                return;
            case 26:
                SearchFragment postFragment = (SearchFragment) this.host;
                PostItem post = (PostItem) this.item;
                Intent postIntent = new Intent(postFragment.requireContext(), PostDetailActivity.class);
                postIntent.putExtra("post_id", post.postId);
                postFragment.startActivity(postIntent);
                return;
            case 27:
                SearchFragment glossaryFragment = (SearchFragment) this.host;
                GlossaryItem glossaryItem = (GlossaryItem) this.item;
                Context glossaryContext = glossaryFragment.requireContext();
                // Glossary entries have no screen of their own: the item's path is appended to a
                // fixed base address, and the result goes to UrlRouter.
                UrlRouter.routeUrl(glossaryContext, "https://community.example".concat(glossaryItem.path));
                return;
            case 28:
                SearchFragment memberFragment = (SearchFragment) this.host;
                FriendItem memberItem = (FriendItem) this.item;
                Intent memberIntent = new Intent(memberFragment.requireContext(), ProfileActivity.class);
                memberIntent.putExtra("user_id", memberItem.userId);
                memberFragment.startActivity(memberIntent);
                return;
            default:
                SearchFragment savedSearchFragment = (SearchFragment) this.host;
                Hashtag savedSearch = (Hashtag) this.item;
                // The item here is a saved search; a tap restores its query, tab, period and sort
                // into the controls, then runs it again.
                view.performHapticFeedback(1);
                SynchronizedLazy lazy = ViewEffects.handlerHolder;
                MotionUtils.animatePress(view);
                List presetList = SearchFragment.hashtagPresets;
                View rootView = savedSearchFragment.getView();
                // Without a fragment view the saved search is not applied.
                if (rootView != null) {
                    // Suppress listeners while the saved search is applied to the UI
                    savedSearchFragment.applyingState = true;
                    String query;
                    try {
                        EditText editText = savedSearchFragment.input;
                        if (editText == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("input");
                            throw null;
                        }
                        query = savedSearch.query;
                        String sort = savedSearch.sort;
                        String period = savedSearch.period;
                        editText.setText(query);
                        EditText editText2 = savedSearchFragment.input;
                        if (editText2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("input");
                            throw null;
                        }
                        // Puts the cursor at the end of the restored query.
                        editText2.setSelection(query.length());
                        int tabIndex = 0;
                        // A saved tab key missing from tabKeys gives -1, which falls back to the
                        // first tab (index 0). searchType is then read from the same index, so the
                        // tab and the type agree.
                        int foundIndex = savedSearchFragment.tabKeys.indexOf(savedSearch.tab);
                        if (foundIndex >= 0) {
                            tabIndex = foundIndex;
                        }
                        TabLayout tabLayout = savedSearchFragment.tabs;
                        if (tabLayout == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tabs");
                            throw null;
                        }
                        TabLayout.Tab tab = tabLayout.getTabAt(tabIndex);
                        if (tab != null) {
                            tab.select();
                        }
                        savedSearchFragment.searchType = (String) savedSearchFragment.tabKeys.get(tabIndex);
                        ChipGroup periodGroup = (ChipGroup) rootView.findViewById(R.id.chipGroupPeriod);
                        int periodChipId;
                        // Unknown period values check the all-time chip, but the period string
                        // itself is stored unchanged below.
                        switch (period) {
                            case "day":
                                periodChipId = R.id.chipPeriodDay;
                                break;
                            case "week":
                                periodChipId = R.id.chipPeriodWeek;
                                break;
                            case "year":
                                periodChipId = R.id.chipPeriodYear;
                                break;
                            case "month":
                                periodChipId = R.id.chipPeriodMonth;
                                break;
                            default:
                                periodChipId = R.id.chipPeriodAll;
                                break;
                        }
                        periodGroup.check(periodChipId);
                        ((ChipGroup) rootView.findViewById(R.id.chipGroupSort)).check(Intrinsics.areEqual(sort, "date") ? R.id.chipSortDate : R.id.chipSortRelevance);
                        savedSearchFragment.period = period;
                        savedSearchFragment.sort = sort;
                    } finally {
                        // Cleared in finally, so an exception while applying never leaves
                        // listeners suppressed.
                        savedSearchFragment.applyingState = false;
                    }
                    // Saving, dismissing and searching come after the flag is cleared, using the
                    // restored query and the searchType set above.
                    savedSearchFragment.saveQuery(query);
                    savedSearchFragment.dismissSuggestions();
                    savedSearchFragment.runSearch(query, savedSearchFragment.searchType);
                }
                return;
        }
    }
}
