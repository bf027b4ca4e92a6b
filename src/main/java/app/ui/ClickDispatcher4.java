package app.ui;
import app.core.ChatMessage;

import app.core.SessionStore;
import app.core.LiveStreamsFragment;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import app.core.ApiClient;
import app.core.MarketplaceBundle;
import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.FtMapView;
import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.LiveLocationMapActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.LoginActivity;
import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.MarketplaceCreateActivity;
import me.velrator.friendstime.MarketplaceDetailActivity;
import me.velrator.friendstime.MediaGalleryActivity;
import me.velrator.friendstime.MutedFriendsListActivity;
import me.velrator.friendstime.MutedListActivity;
import me.velrator.friendstime.MyDataActivity;
import me.velrator.friendstime.MyNotesActivity;
import me.velrator.friendstime.MyRecordingsActivity;
import me.velrator.friendstime.NameplateStudioActivity;
import me.velrator.friendstime.NativeCallActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.WhiteboardView;
import me.velrator.ftui.FtuiListRow;
import app.core.GalleryItem;
import app.core.OptionRow;
import app.core.PreferencesHolder;
import app.core.StringUtils;
import app.core.TaggedHolder;
import app.core.DialogFactory;
import app.core.ListUtils;
import app.core.BooleanHolder;
import app.core.SerializableInt;
import androidx.camera.video.Recording;

/**
 * Click listener shared by many screens; {@code id} selects which action runs
 * on the two captured objects.
 */
public final class ClickDispatcher4 implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value other than 0 to 28 takes the default branch.
     */
    public final int id;
    public final Object first;
    public final Object second;

    /**
     * The types of first and second depend on id. Each branch casts them, so a mismatched pair
     * throws ClassCastException on click.
     */
    public ClickDispatcher4(Object first, Object second, int id) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            case 0:
                LiveStreamsFragment fragment = (LiveStreamsFragment) this.first;
                LiveStream stream = (LiveStream) this.second;
                Intent intent = new Intent(fragment.requireContext(), LiveStreamPlayerActivity.class);
                intent.putExtra("stream_id", stream.id);
                fragment.startActivity(intent);
                return;
            case 1:
                LiveKitCallActivity callActivity = (LiveKitCallActivity) this.first;
                Callback cb = (Callback) this.second;
                callActivity.closePanel();
                cb.invoke();
                return;
            case 2:
                SerializableInt chatState = (SerializableInt) this.first;
                ChatSummary fresh = (ChatSummary) this.second;
                // If no Activity backs the clicked view's context, the click does nothing.
                Activity activity = AlarmHelper.findActivity(view.getContext());
                if (activity != null) {
                    int kind = chatState.kind;
                    // Only kinds 7 and 8 can open the conversation directly, and only when a fresh
                    // summary was captured. Every other case falls back to the chat screens.
                    if (kind == 7 || kind == 8) {
                        if (fresh != null) {
                            ChatLauncher.open(activity, fresh, new ServiceProvider(20));
                        } else {
                            ChatScreens.open(activity);
                        }
                    } else {
                        ChatScreens.open(activity);
                    }
                }
                return;
            case 3:
                LiveLocationMapActivity mapActivity = (LiveLocationMapActivity) this.first;
                String key = (String) this.second;
                // Tapping the mode already active does nothing, so the current route is kept and
                // not fetched again.
                if (!key.equals(mapActivity.routeMode)) {
                    mapActivity.routeMode = key;
                    // The chosen mode is saved before the cached route is dropped, so it survives
                    // a restart even if no new route is fetched.
                    mapActivity.getSharedPreferences("ft_live_location", 0).edit().putString("route_mode", key).apply();
                    // Any request still running for the old mode is stopped, and the route fields
                    // are reset, so a result for the old mode is not shown under the new one.
                    mapActivity.stopRouteRequest();
                    mapActivity.route = null;
                    mapActivity.routeLabel = "";
                    mapActivity.routeDistance = Double.NaN;
                    mapActivity.routeFetchedAt = 0L;
                    // Without a known location no route can be requested. The route stays empty
                    // until a location arrives.
                    if (mapActivity.lastLocation != null) {
                        mapActivity.requestRoute();
                    }
                }
                return;
            case 4:
                LiveLocationMapActivity locationActivity = (LiveLocationMapActivity) this.first;
                FtMapView map = (FtMapView) this.second;
                // Follow is switched back on only while something is being shared and the saved
                // flag is off. Otherwise the setting is left as it is.
                if (locationActivity.sharedCount > 0 && !locationActivity.getSettings().prefs.getBoolean("follow", true)) {
                    locationActivity.getSettings().prefs.edit().putBoolean("follow", true).apply();
                    map.setFollowPoint(true);
                }
                // Auto-centering resumes: the map no longer counts as moved by the user.
                map.userMoved = false;
                // A running fling is stopped first so it cannot move the map away after it has
                // been centered.
                map.scroller.forceFinished(true);
                // A NaN latitude means there is no point yet. The map then only redraws in
                // auto-center mode.
                if (!Double.isNaN(map.latitude)) {
                    map.centerOn(map.latitude, map.longitude);
                }
                map.invalidate();
                locationActivity.updateFollowButtonAlpha();
                return;
            case 5:
                TextView pill = (TextView) this.first;
                LiveStreamPlayerActivity player = (LiveStreamPlayerActivity) this.second;
                pill.setVisibility(8);
                pill.setClickable(false);
                // The listener is removed as well as the pill being hidden, so a hidden pill
                // cannot fire this branch again.
                pill.setOnClickListener(null);
                player.unreadPillVisible = false;
                // The unread count and the scrolled-up flag are reset before scrolling, so the
                // pill does not reappear for messages already on screen.
                player.unreadCount = 0;
                player.scrolledUp = false;
                player.scrollChatToEnd();
                return;
            case 6:
                LiveStreamPlayerActivity reactionPlayer = (LiveStreamPlayerActivity) this.first;
                String emoji = (String) this.second;
                reactionPlayer.sendReaction(emoji);
                reactionPlayer.showReaction(emoji, true);
                // A failure of the haptic call is swallowed so the button animation below still
                // runs.
                try {
                    View root = reactionPlayer.getWindow().getDecorView();
                    if (root != null) {
                        root.performHapticFeedback(3);
                    }
                } catch (Throwable ignored) {
                }
                view.animate().scaleX(1.4f).scaleY(1.4f).setDuration(110).withEndAction(new ViewTask(view, 29)).start();
                return;
            case 7:
                LiveStreamPlayerActivity timerPlayer = (LiveStreamPlayerActivity) this.first;
                Runnable task = (Runnable) this.second;
                // The pending run is removed before the task runs now, so the task does not run a
                // second time when its delay expires.
                timerPlayer.handler.removeCallbacks(task);
                task.run();
                return;
            case 8:
                Dialog dialog = (Dialog) this.first;
                Callback dialogCallback = (Callback) this.second;
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                // A failure to dismiss is swallowed so the callback still runs.
                try {
                    dialog.dismiss();
                } catch (Throwable ignored) {
                }
                dialogCallback.invoke();
                return;
            case 9:
                ChatMessage msg = (ChatMessage) this.first;
                LiveStreamPlayerActivity chatPlayer = (LiveStreamPlayerActivity) this.second;
                // System messages have no sender (user id 0), so tapping them opens no user card.
                if (msg.userId > 0) {
                    int senderId = msg.userId;
                    String sender = msg.displayName;
                    String senderAvatar = msg.avatarUrl;
                    chatPlayer.showUserCard(senderId, sender, senderAvatar);
                }
                return;
            case 10:
                ResultSheet resultSheet = (ResultSheet) this.first;
                ResultItem result = (ResultItem) this.second;
                resultSheet.onSelect.invoke(result);
                return;
            case 11:
                BooleanHolder loggingOut = (BooleanHolder) this.first;
                MainActivity mainActivity = (MainActivity) this.second;
                // The flag makes logout run once. Further taps while it is in progress do nothing.
                if (!loggingOut.value) {
                    loggingOut.value = true;
                    SessionStore session = mainActivity.session;
                    if (session == null) {
                        Checks.throwUninitialized("session");
                        throw null;
                    }
                    // The token is read before the session is cleared. After clear() it would no
                    // longer be available for the token task.
                    String token = session.token();
                    // A null or blank token skips the token task. Logout still continues.
                    if (token != null && !StringUtils.isBlank(token)) {
                        try {
                            Context applicationContext = mainActivity.getApplicationContext();
                            PreferencesHolder.run(applicationContext, new TokenTask(token, 1));
                        } catch (Throwable ignored) {
                        }
                    }
                    SessionStore currentSession = mainActivity.session;
                    if (currentSession == null) {
                        Checks.throwUninitialized("session");
                        throw null;
                    }
                    currentSession.clear();
                    // Each cleanup step has its own try, so one failing step does not stop the
                    // rest or the move to the login screen.
                    try {
                        E2EEManager.INSTANCE.reset();
                    } catch (Throwable ignored) {
                    }
                    try {
                        ApiClient.reset(mainActivity.getApplicationContext());
                    } catch (Throwable ignored) {
                    }
                    try {
                        Context appContext = mainActivity.getApplicationContext();
                        Checks.clearStoredData(appContext);
                    } catch (Throwable ignored) {
                    }
                    try {
                        CookieManager.getInstance().removeAllCookies(null);
                        CookieManager.getInstance().flush();
                        WebStorage.getInstance().deleteAllData();
                    } catch (Exception ignored) {
                    }
                    Intent loginIntent = new Intent(mainActivity, LoginActivity.class);
                    loginIntent.setFlags(268468224);
                    mainActivity.startActivity(loginIntent);
                    // All activities of this task are finished, so Back cannot return to screens
                    // of the signed-out session.
                    mainActivity.finishAffinity();
                }
                return;
            case 12:
                MarketplaceCreateActivity createActivity = (MarketplaceCreateActivity) this.first;
                TextView conditionPill = (TextView) this.second;
                // The empty key comes first as an extra option. Its label falls back to "—" when
                // blank.
                ArrayList<String> options = ListUtils.plus(Checks.listOf(""), MarketplaceOptions.keys);
                ArrayList<OptionRow> rows = new ArrayList<>(CollectionSizes.sizeOrDefault(options, 10));
                for (String option : options) {
                    String marker = Checks.areEqual(option, createActivity.selectedKey) ? "●" : "○";
                    String label = MarketplaceOptions.label(createActivity, option);
                    if (StringUtils.isBlank(label)) {
                        label = "—";
                    }
                    rows.add(new OptionRow(marker, label, false));
                }
                String title = createActivity.getString(2131956843);
                // The same options list goes to the callback, so a chosen row index maps back to
                // its key.
                DialogBuilder2.showChoices(createActivity, title, null, rows, new CallbackDispatcher3(createActivity, options, conditionPill, 10));
                return;
            case 13:
                MarketplaceDetailActivity detailActivity = (MarketplaceDetailActivity) this.first;
                MarketplaceBundle bundle = (MarketplaceBundle) this.second;
                Intent profileIntent = new Intent(detailActivity, ProfileActivity.class);
                profileIntent.putExtra("user_id", bundle.seller.id);
                detailActivity.startActivity(profileIntent);
                return;
            case 14:
                MarketplaceDetailActivity sourceActivity = (MarketplaceDetailActivity) this.first;
                MarketplaceItem item = (MarketplaceItem) this.second;
                ClickFeedback.bounce(view);
                Intent itemIntent = new Intent(sourceActivity, MarketplaceDetailActivity.class);
                itemIntent.putExtra("item_id", item.id);
                sourceActivity.startActivity(itemIntent);
                return;
            case 15:
                MenuActionHandler actionHandler = (MenuActionHandler) this.first;
                AppCompatDialog menuDialog = (AlertDialogHost) this.second;
                // The action runs before the dialog is dismissed.
                actionHandler.invoke(new MenuAction());
                menuDialog.dismiss();
                return;
            case 16:
                GalleryViewHolder holder = (GalleryViewHolder) this.first;
                MediaGalleryActivity gallery = (MediaGalleryActivity) this.second;
                int bindingAdapterPosition = holder.getBindingAdapterPosition();
                // A position of -1 means the holder is no longer bound to an item. The upper bound
                // check covers a list that shrank since binding.
                if (bindingAdapterPosition != -1) {
                    ArrayList items = gallery.items;
                    if (bindingAdapterPosition < items.size()) {
                        Object entry = items.get(bindingAdapterPosition);
                        GalleryItem galleryItem = (GalleryItem) entry;
                        HashMap<Long, GalleryItem> selectedItems = gallery.selectedItems;
                        ArrayList<Long> selectedIds = gallery.selectedIds;
                        // In single mode the tapped item is delivered at once. Multi mode toggles
                        // it in the selection.
                        if (!gallery.multiSelect) {
                            gallery.deliver(Checks.listOf(galleryItem));
                        } else {
                            long itemId = galleryItem.id;
                            // selectedIds keeps the tap order and selectedItems maps each id to
                            // its item. Both are updated together so they hold the same ids.
                            int indexOf = selectedIds.indexOf(Long.valueOf(itemId));
                            if (indexOf >= 0) {
                                selectedIds.remove(indexOf);
                                selectedItems.remove(Long.valueOf(itemId));
                            } else {
                                // Adding beyond maxSelection only shows a message and returns
                                // before the refresh, so the view stays as it was.
                                if (selectedIds.size() < gallery.maxSelection) {
                                    selectedIds.add(Long.valueOf(itemId));
                                    selectedItems.put(Long.valueOf(itemId), galleryItem);
                                } else {
                                    String limitMessage = gallery.getString(2131956017, Integer.valueOf(gallery.maxSelection));
                                    ToastHelper.show(gallery, limitMessage);
                                    return;
                                }
                            }
                            // Every row is refreshed with the selection payload, not just the
                            // tapped one, so all rows update their selection state.
                            gallery.adapter.notifyItemRangeChanged(0, items.size(), MediaGalleryActivity.SELECTION_PAYLOAD);
                            gallery.updateSelectionBar();
                        }
                    }
                }
                return;
            case 17:
                HintCard hintCard = (HintCard) this.first;
                View card = (MaterialCardView) this.second;
                // Hide the card for one day.
                hintCard.prefs.edit().putLong("hidden_until_ms", System.currentTimeMillis() + 86400000).apply();
                // The card fades out first. UiTask2 runs only after the fade ends.
                card.animate().alpha(0.0f).setDuration(220).withEndAction(new UiTask2(card, hintCard, 22)).start();
                return;
            case 18:
                SuggestionAdapter suggestionAdapter = (SuggestionAdapter) this.first;
                Suggestion suggestion = (Suggestion) this.second;
                suggestionAdapter.onAction.invoke(suggestion, SuggestionAction.DISMISS);
                return;
            case 19:
                LinkCard linkCard = (LinkCard) this.first;
                Context cx = (Context) this.second;
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                linkCard.onOpen.invoke();
                Links.open(cx, linkCard.link);
                return;
            case 20:
                CallHolder callHolder = (CallHolder) this.first;
                String mode = (String) this.second;
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                // The mode is compared before it is overwritten. render() always runs, but
                // onModeChanged only runs on a real change.
                boolean unchanged = Checks.areEqual(mode, callHolder.mode);
                callHolder.mode = mode;
                callHolder.render();
                if (!unchanged) {
                    callHolder.onModeChanged();
                }
                return;
            case 21:
                BooleanHolder expanded = (BooleanHolder) this.first;
                TextView desc = (TextView) this.second;
                boolean wasExpanded = expanded.value;
                expanded.value = !wasExpanded;
                // Collapsed text shows 5 lines with an ellipsis at the end. Expanded text has no
                // line limit and no ellipsis.
                desc.setMaxLines(!wasExpanded ? Integer.MAX_VALUE : 5);
                desc.setEllipsize(!expanded.value ? TextUtils.TruncateAt.END : null);
                return;
            case 22:
                MutedFriendsListActivity mutedFriends = (MutedFriendsListActivity) this.first;
                FriendItem friend = (FriendItem) this.second;
                HapticHelper.tick(view);
                String body = mutedFriends.getString(2131956034, friend.displayName);
                String hint = mutedFriends.getString(2131956033);
                String confirm = mutedFriends.getString(2131956047);
                String cancel = mutedFriends.getString(2131956032);
                ConfirmDialog.show(mutedFriends, body, hint, confirm, cancel, "🔔", false, false, null, new ActionThunk(mutedFriends, friend, 20), 384);
                return;
            case 23:
                Context mutedChats = (MutedListActivity) this.first;
                MutedChat chat = (MutedChat) this.second;
                HapticHelper.tick(view);
                String chatBody = mutedChats.getString(2131956921, chat.title);
                String chatHint = mutedChats.getString(2131956920);
                String chatConfirm = mutedChats.getString(2131956919);
                String chatCancel = mutedChats.getString(2131956856);
                ConfirmDialog.show(mutedChats, chatBody, chatHint, chatConfirm, chatCancel, "🔔", false, false, null, new ActionThunk(mutedChats, chat, 21), 384);
                return;
            case 24:
                app.core.Person2 member = (app.core.Person2) this.first;
                MemberListHost host = (MemberListHost) this.second;
                Context ctx = host.context;
                int userId = member.userId;
                // A userId of 0 or below opens no profile and does not call onNavigate.
                if (userId > 0) {
                    ctx.startActivity(new Intent(ctx, ProfileActivity.class).putExtra("user_id", userId));
                    host.onNavigate.invoke();
                }
                return;
            case 25:
                MyDataActivity dataActivity = (MyDataActivity) this.first;
                FtuiListRow row = (FtuiListRow) this.second;
                boolean sendReports = true;
                try {
                    // If the read fails, the value is taken as true, so this tap then stores
                    // false.
                    sendReports = dataActivity.getApplicationContext().getSharedPreferences("ft_anr_melder_v1", 0).getBoolean("senden", true);
                } catch (Throwable ignored) {
                }
                boolean newValue = !sendReports;
                try {
                    dataActivity.getApplicationContext().getSharedPreferences("ft_anr_melder_v1", 0).edit().putBoolean("senden", newValue).apply();
                } catch (Throwable ignored) {
                }
                // The subtitle is rebuilt after the write so the row shows the new setting.
                row.setSubtitle(MyDataActivity.titleWithStatus(dataActivity));
                return;
            case 26:
                MyNotesActivity notesActivity = (MyNotesActivity) this.first;
                NoteEntry note = (NoteEntry) this.second;
                notesActivity.startActivity(new Intent(notesActivity, ProfileActivity.class).putExtra("user_id", note.userId));
                return;
            case 27:
                MyRecordingsActivity recordings = (MyRecordingsActivity) this.first;
                Recording recording = (Recording) this.second;
                // While loading, or before isReady(), the tap opens no menu.
                if (!recordings.getLoading() && recordings.isReady()) {
                    // Context menu for the recording; merge mode offers a reduced set of entries.
                    TaggedHolder sheet = DialogFactory.create(recordings, StringUtils.isBlank(recording.title) ? recordings.getString(2131960980) : recording.title, MyRecordingsActivity.describe(recordings, recording), true);
                    if (recordings.mergeMode) {
                        if (recording.merged) {
                            String leaveLabel = recordings.getString(2131960934);
                            TaggedHolder.addItem(sheet, 2131231102, leaveLabel, false, null, recordings.getString(2131960970), null, 12);
                        } else {
                            String mergeLabel = recordings.getString(2131960965);
                            TaggedHolder.addItem(sheet, 2131231126, mergeLabel, false, null, recordings.getString(2131960966), new RecordingAction(recordings, recording, 5), 12);
                        }
                    } else {
                        // A transfer with at least one entry is preferred over a plain download.
                        // Both use the same label.
                        if (Checks.areEqual(recording.transferReady, Boolean.TRUE) && recording.transferCount > 0) {
                            String transferLabel = recordings.getString(2131960986);
                            TaggedHolder.addItem(sheet, 2131231121, transferLabel, false, null, null, new RecordingAction(recordings, recording, 6), 28);
                        } else if (recording.downloadable) {
                            String downloadLabel = recordings.getString(2131960986);
                            TaggedHolder.addItem(sheet, 2131231121, downloadLabel, false, null, null, new RecordingAction(recordings, recording, 7), 28);
                        }
                        String providerLabel = recordings.getString(2131960963);
                        TaggedHolder.addItem(sheet, 2131231084, providerLabel, false, null, null, new RecordingAction(recordings, recording, 8), 28);
                        if (recording.hasMembers) {
                            String memberLabel = recordings.getString(2131960978);
                            TaggedHolder.addItem(sheet, 2131231087, memberLabel, false, null, recordings.getString(2131960979), new RecordingAction(recordings, recording, 9), 12);
                        } else {
                            String hideLabel = recordings.getString(2131960960);
                            TaggedHolder.addItem(sheet, 2131231086, hideLabel, false, null, null, new RecordingAction(recordings, recording, 10), 28);
                        }
                        String deleteLabel = recordings.getString(2131960972);
                        TaggedHolder.addItem(sheet, 2131231144, deleteLabel, true, null, null, new RecordingAction(recordings, recording, 0), 24);
                    }
                    sheet.show();
                    return;
                }
                return;
            case 28:
                NameplateStudioActivity studio = (NameplateStudioActivity) this.first;
                NameplatePreset preset = (NameplatePreset) this.second;
                studio.customSelected = true;
                int[] presetColors = preset.colors;
                // The preset's array is copied so later edits to the custom colors do not change
                // the preset. A null array leaves the editor unchanged.
                studio.colors = (int[]) (presetColors != null ? Arrays.copyOf(presetColors, presetColors.length) : null);
                int[] colors = studio.colors;
                if (colors != null) {
                    GradientEditorView editor = studio.customEditor;
                    // Once the preset has colors, the editor must exist. A missing customEditor
                    // throws.
                    if (editor != null) {
                        editor.setColors(colors);
                    } else {
                        Checks.throwUninitialized("customEditor");
                        throw null;
                    }
                }
                studio.refreshPreview();
                studio.refreshPresets();
                return;
            default:
                // Every id without its own case lands here.
                WhiteboardView whiteboard = (WhiteboardView) this.first;
                NativeCallActivity nativeCall = (NativeCallActivity) this.second;
                whiteboard.clear();
                nativeCall.onWhiteboardCleared();
                return;
        }
    }
}
