/*
 * Routes each click to one action chosen by the id fixed at construction: ids 0 to 28 each have
 * their own branch, and any other id falls to the default branch, which clears a whiteboard and
 * starts status polling. Each branch casts first and second to the exact types it needs, so
 * whoever creates the listener must pair the id with matching objects, or the click throws
 * ClassCastException. Most branches change fields of the screens, adapters or holders they
 * receive, start activities or invoke callbacks. The listener keeps no state of its own beyond its
 * three final fields.
 */
package app.ui;

import app.core.Action;
import me.velrator.friendstime.AppNetwork;
import app.core.DensityConverter;
import app.core.DeviceGalleryItem;
import app.core.DialogCallback;
import app.core.FeedAdapter2;
import app.core.RemoveEvent;
import app.core.ValueTransform;
import android.view.HapticFeedbackConstants;
import app.core.LangUtils;
import app.core.LinkHolder;
import app.core.LinkItemViewHolder;
import app.core.ListHelpers;
import app.core.LiveStreamInfo;
import app.core.LocationState;
import app.core.MarketplaceRelated;
import app.core.Memory;
import app.core.MessageBanner;
import app.core.MultiLambda;
import app.core.MutedUser;
import app.core.MutualFriendAdapter;
import app.core.NominatimItem;
import app.core.RowAdapter2;
import app.core.SessionStore;
import app.core.SettingsBuilder;
import app.core.UserRef;
import ft.SearchIndex;
import app.core.IntervalCallback;
import app.core.LocationMapHelper;
import app.core.LiveLocationManager;
import app.core.ItemConditionList;

import app.core.NoteListItem;
import app.core.RecordingMenuAction;
import app.core.StringIntArrayPair;
import ft.SetUpdateTask;
import app.core.SheetDialog;
import app.core.StoryMenuAction;
import app.core.StringHelpers;
import app.core.TapFeedback;
import app.core.TranslationPanel;
import app.core.UiActionTask2;
import app.core.ViewAnimationTask;
import app.core.ViewRunnable;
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
import app.core.BooleanHolder;
import app.core.SerializableInt;
import app.core.VideoRecord;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

/**
 * Click listener shared by many screens; {@code id} selects which action runs
 * on the two captured objects.
 */
public final class ClickDispatcher4 implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values outside 0..28 do not fail; they run the default
     * branch.
     */
    public final int id;
    /**
     * Both objects are cast in onClick to types that depend on id, so their meaning changes from
     * branch to branch.
     */
    public final Object first;
    public final Object second;

    /**
     * Arguments come in the order first, second, id. Nothing is checked here, so a mismatched
     * pairing only shows up as a ClassCastException on the first click.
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
                {
                final LiveStreamsFragment fr = (LiveStreamsFragment) this.first;
                final LiveStreamInfo s = (LiveStreamInfo) this.second;
                // The stream is passed to the player by its id alone, under the "stream_id" extra;
                // the fragment's context builds the intent.
                Intent i = new Intent(fr.requireContext(), LiveStreamPlayerActivity.class);
                i.putExtra("stream_id", s.streamId);
                fr.startActivity(i);
                return;
            }
            case 1:
                {
                final LiveKitCallActivity self = (LiveKitCallActivity) this.first;
                final Action action = (Action) this.second;
                // The sheet is hidden first and the chosen action runs after it, so the action
                // runs with the sheet already gone.
                self.hideSheet();
                action.invoke();
                return;
            }
            case 2:
                {
                final SerializableInt chosenKind = (SerializableInt) this.first;
                final LocationState prevState = (LocationState) this.second;
                // If no activity can be found behind the view's context, the tap does nothing.
                final Activity activity = AlarmHelper.findActivity(view.getContext());
                if (activity != null) {
                    int kind = chosenKind.value;
                    // Only kinds 7 and 8 with an existing share open the interval dialog. Any
                    // other kind, and kinds 7 or 8 with prevState null, open the location settings
                    // instead. For example, kind 7 with no previous state goes to the settings
                    // branch.
                    if ((kind == 7 || kind == 8) && prevState != null) {
                        // After a change the cards of the share are drawn again (IntervalCallback).
                        SettingsBuilder.showIntervalDialog(activity, prevState, new IntervalCallback(prevState.id, activity));
                    } else {
                        LocationMapHelper.openLocationSettings(activity);
                    }
                }
                return;
            }
            case 3:
                {
                final LiveLocationMapActivity self = (LiveLocationMapActivity) this.first;
                final String newMode = (String) this.second;
                // Tapping the mode that is already active does nothing, so the cached route is
                // dropped only when the mode really changes.
                if (!newMode.equals(self.routeMode)) {
                    self.routeMode = newMode;
                    // The new mode is stored under "route_mode" in the "ft_live_location"
                    // preferences. apply() writes to disk in the background, but the in-memory
                    // value changes at once.
                    self.getSharedPreferences("ft_live_location", Context.MODE_PRIVATE).edit().putString("route_mode", newMode).apply();
                    self.updateModeHighlights();
                    // The route data, status, origin latitude (NaN) and fetchStart are reset
                    // together, so nothing tied to the old mode is kept.
                    self.routeData = null;
                    self.routeStatus = "";
                    self.routeOriginLat = Double.NaN;
                    self.fetchStart = 0L;
                    // Without a payload only the reset happens and no map refresh runs.
                    if (self.payload != null) {
                        self.refreshMapState();
                    }
                }
                return;
            }
            case 4:
                {
                final LiveLocationMapActivity self = (LiveLocationMapActivity) this.first;
                final FtMapView map = (FtMapView) this.second;
                // Folge-Modus einschalten, falls er aus ist.
                if (self.shareId > 0 && !self.getSettings().prefs.getBoolean("follow", true)) {
                    self.getSettings().prefs.edit().putBoolean("follow", true).apply();
                    map.setFollowPoint(true);
                }
                // The running fling is stopped with forceFinished before recentring, so a scroll
                // still in progress cannot move the map away from the centred point.
                map.firstFix = true;
                map.scroller.forceFinished(true);
                // A NaN latitude means there is no position yet; the map is then only redrawn and
                // not centred.
                if (!Double.isNaN(map.latitude)) {
                    map.centerOn(map.latitude, map.longitude);
                }
                map.invalidate();
                self.updateFollowButtonAlpha();
                return;
            }
            case 5:
                {
                final TextView banner = (TextView) this.first;
                final LiveStreamPlayerActivity self = (LiveStreamPlayerActivity) this.second;
                // The banner is hidden, made unclickable and loses its listener, so a second tap
                // cannot start another join.
                banner.setVisibility(View.GONE);
                banner.setClickable(false);
                banner.setOnClickListener(null);
                // guestAway, the reconnect counter and the error flag are cleared before the join,
                // so it starts with zero attempts and no error state.
                self.guestAway = false;
                self.reconnectAttempts = 0;
                self.hasError = false;
                self.joinLiveKitRoom();
                return;
            }
            case 6:
                {
                final LiveStreamPlayerActivity self = (LiveStreamPlayerActivity) this.first;
                final String emoji = (String) this.second;
                // The reaction is sent and also shown locally in the same tap.
                self.sendReaction(emoji);
                self.showReaction(emoji, true);
                try {
                    View dv = self.getWindow().getDecorView();
                    // The decor view can be null, and any throw from the haptic call is swallowed,
                    // so vibration never stops the scale animation that follows.
                    if (dv != null) dv.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                } catch (Throwable t) {
                // Vibration ist optional: kein Crash, keine Folge.
                }
                // Kurzer Press-Effekt.
                view.animate().scaleX(1.4f).scaleY(1.4f).setDuration(110)
                        .withEndAction(new ViewRunnable(view, 27)).start();
                return;
            }
            case 7:
                {
                final LiveStreamPlayerActivity self = (LiveStreamPlayerActivity) this.first;
                final ViewAnimationTask animateGiftSent = (ViewAnimationTask) this.second;
                // Geplanten Task abbrechen und direkt ausfuehren.
                self.mainHandler.removeCallbacks(animateGiftSent);
                // Removing the task first keeps it from running a second time later at its
                // scheduled time.
                animateGiftSent.run();
                return;
            }
            case 8:
                {
                final Dialog sheet = (Dialog) this.first;
                final Action action = (Action) this.second;
                // Haptisches Feedback
                if (view != null) {
                    // view is null when the listener is called directly. The feedback is then
                    // skipped, but the dismiss and the action still run.
                    view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                }
                // Sheet schließen
                try { sheet.dismiss(); } catch (Throwable ig) {}
                // Any failure in dismiss is swallowed, so the action runs even when closing the
                // sheet throws.
                action.invoke();
                return;
            }
            case 9:
                {
                final ChatMessage msg = (ChatMessage) this.first;
                final LiveStreamPlayerActivity self = (LiveStreamPlayerActivity) this.second;
                // Eigene Nachrichten nicht aufklappen
                if (msg.isOwn) return;
                // The menu gets the author's id, name and avatar as stored on the message.
                self.showLiveActions(msg.userId, msg.displayName, msg.avatarUrl);
                return;
            }
            case 10:
                {
                final RowAdapter2 self = (RowAdapter2) this.first;
                final NominatimItem result = (NominatimItem) this.second;
                // The tapped result is passed unchanged to the adapter's listener.
                self.listener.invoke(result);
                return;
            }
            case 11:
                {
                final BooleanHolder logoutClicked = (BooleanHolder) this.first;
                final MainActivity self = (MainActivity) this.second;
                // The holder makes the logout run once. The first tap sets it to true, and later
                // taps find it true and return at once.
                if (!logoutClicked.value) {
                    logoutClicked.value = true;
                    SessionStore session = self.session;
                    // An unset session throws UninitializedPropertyAccessException, not a
                    // NullPointerException.
                    if (session == null) { Intrinsics.throwUninitializedPropertyAccessException("session"); throw null; }
                    // The auth token is read before session2.clearSession(). A null or blank token
                    // skips the background task but not the rest of the logout.
                    String sid = session.getAuthToken();
                    if (sid != null && !StringHelpers.isBlank(sid)) {
                        try {
                            // Live-location shares are stopped first; then the server logout runs
                            // with the token (BackgroundTask kind 1).
                            LiveLocationManager.stopAll(
                                    self.getApplicationContext(),
                                    new app.core.BackgroundTask(sid, 1));
                        } catch (Throwable e) {
                            // Best-effort.
                        }
                    }
                    SessionStore session2 = self.session;
                    if (session2 == null) { Intrinsics.throwUninitializedPropertyAccessException("session"); throw null; }
                    session2.clearSession();
                    // Each clean-up step has its own try block (E2EE reset, network client reset,
                    // local data, cookies and web storage), so a failure in one does not stop the
                    // later steps or the move to the login screen.
                    try { E2EEManager.INSTANCE.reset(); } catch (Throwable ignored) {}
                    try {
                        AppNetwork.resetClient(self.getApplicationContext());
                    } catch (Throwable ignored) {}
                    try {
                        Context appCtx = self.getApplicationContext();
                        LangUtils.clearLocalData(appCtx);
                    } catch (Throwable ignored) {}
                    try {
                        CookieManager.getInstance().removeAllCookies(null);
                        CookieManager.getInstance().flush();
                        WebStorage.getInstance().deleteAllData();
                    } catch (Exception ignored) { /* WebView nicht initialisiert */ }
                    Intent loginIntent = new Intent(self, LoginActivity.class);
                    // NEW_TASK together with CLEAR_TASK starts the login screen in a fresh task.
                    // finishAffinity then closes this activity's task, so Back cannot return to
                    // the logged-in screens.
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    self.startActivity(loginIntent);
                    self.finishAffinity();
                }
                return;
            }
            case 12:
                {
                final MarketplaceCreateActivity self = (MarketplaceCreateActivity) this.first;
                final TextView tvCond = (TextView) this.second;
                // The list starts with an empty code, followed by the known conditions, so the
                // sheet offers one row with no condition.
                ArrayList<String> codes = ListHelpers.plus(CollectionsKt.listOf(""), ItemConditionList.CONDITIONS);
                // codes is a collection, so the initial capacity is its size; 10 is only the
                // fallback for a non-collection.
                ArrayList<SheetOption> rows = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(codes, 10));
                for (String code : codes) {
                    boolean sel = Intrinsics.areEqual(code, self.currencyCode);
                    String label = ItemConditionList.conditionLabel(self, code);
                    // A blank label, for example for the leading empty code, is shown as a
                    // placeholder dash, so no row is left without text.
                    if (StringHelpers.isBlank(label)) {
                        label = "\u2014";
                    }
                    // One marker glyph flags the selected code and another marks the rest; the
                    // third argument is false for every row.
                    rows.add(new SheetOption(sel ? "\u25CF" : "\u25CB", label, false));
                }
                // MultiLambda of kind 19 receives the screen, the same codes list and the
                // condition text view, so its handler can reach all three once a row is picked.
                DialogBuilder2.showOptionsSheet(self, self.getString(2131956868), null, rows, new MultiLambda(self, codes, tvCond, 19));
                return;
            }
            case 13:
                {
                final Context ctx = (MarketplaceDetailActivity) this.first;
                final app.core.MarketplaceBundle item = (app.core.MarketplaceBundle) this.second;
                // The profile opens for the seller of the shown item, using item.seller.userId as
                // "user_id".
                ctx.startActivity(new Intent(ctx, ProfileActivity.class).putExtra("user_id", item.seller.userId));
                return;
            }
            case 14:
                {
                final Context ctx = (MarketplaceDetailActivity) this.first;
                final MarketplaceRelated listing = (MarketplaceRelated) this.second;
                ClickFeedback.perform(view);
                // A related listing opens as a new detail activity on top of the current one, so
                // Back returns to the first listing.
                ctx.startActivity(new Intent(ctx, MarketplaceDetailActivity.class)
                        .putExtra("item_id", listing.marketplaceId));
                return;
            }
            case 15:
                {
                final ValueTransform onRemoveAndUnmute = (ValueTransform) this.first;
                final SheetDialog sheet = (SheetDialog) this.second;
                // The remove event is sent to the callback first; the sheet is dismissed
                // afterwards.
                onRemoveAndUnmute.invoke(new RemoveEvent());
                sheet.dismiss();
                return;
            }
            case 16:
                {
                final LinkItemViewHolder holder = (LinkItemViewHolder) this.first;
                final MediaGalleryActivity self = (MediaGalleryActivity) this.second;
                // getBindingAdapterPosition returns -1 while the holder is not bound to a
                // position. That value, and a position past the end of filteredItems, both make
                // the tap do nothing.
                int pos = holder.getBindingAdapterPosition();
                if (pos == -1 || pos >= self.filteredItems.size()) return;
                DeviceGalleryItem item = (DeviceGalleryItem) self.filteredItems.get(pos);
                HashMap<Long, DeviceGalleryItem> itemMap = self.itemMap;
                ArrayList<Long> selectedItems = self.selectedItems;
                // In single-select mode the tapped item is returned at once through
                // finishWithUris.
                if (!self.multiSelect) {
                    self.finishWithUris(CollectionsKt.listOf(item));
                } else {
                    long id = item.id;
                    // The tap toggles the item's id. A found id is removed from both the list and
                    // the map; a new id is added only while there is room. For example, with
                    // maxSelection 3 and 3 ids selected, tapping a fourth item shows the warning
                    // and changes nothing.
                    int selectedIdx = selectedItems.indexOf(id);
                    if (selectedIdx >= 0) {
                        // selectedIdx is an int, so this is remove(int) by position, not
                        // remove(Object) by id.
                        selectedItems.remove(selectedIdx);
                        itemMap.remove(id);
                    } else {
                        if (selectedItems.size() >= self.maxSelection) {
                            String limitText = self.getString(2131956042, self.maxSelection);
                            MessageBanner.showWarning(self, limitText);
                            return;
                        }
                        selectedItems.add(id);
                        itemMap.put(id, item);
                    }
                    // Every row is notified with SELECTION_PAYLOAD, so the adapter can update the
                    // selection state of each row without a full rebind; the done button is
                    // updated after that.
                    self.adapter.notifyItemRangeChanged(0, self.filteredItems.size(), MediaGalleryActivity.SELECTION_PAYLOAD);
                    self.updateDoneButton();
                }
                return;
            }
            case 17:
                {
                final DensityConverter self = (DensityConverter) this.first;
                final View hideRow = (MaterialCardView) this.second;
                // Stores a time 24 hours ahead, that is 86,400,000 ms. A tap at time t keeps the
                // row hidden until t + 86,400,000.
                self.prefs
                    .edit()
                    .putLong("hidden_until_ms", System.currentTimeMillis() + 24L * 60L * 60L * 1000L)
                    .apply();
                // The card fades out over 220 ms, and SetUpdateTask of kind 24 runs only after the
                // fade has ended.
                hideRow.animate()
                    .alpha(0f)
                    .setDuration(220)
                    .withEndAction(new SetUpdateTask(hideRow, self, 24))
                    .start();
                return;
            }
            case 18:
                {
                final FeedAdapter2 d = (FeedAdapter2) this.first;
                final Memory m = (Memory) this.second;
                // The memory is reported to the adapter's listener with the DISMISS menu action.
                d.listener.invoke(m, StoryMenuAction.DISMISS);
                return;
            }
            case 19:
                {
                final LinkHolder self = (LinkHolder) this.first;
                final Context uctx = (Context) this.second;
                // view may be null when this is called directly. The haptic feedback is then skipped,
                // but the open still happens.
                if (view != null) {
                    view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                }
                self.action.invoke();
                // The feature is marked as seen only after its action has run, and only if the
                // action did not throw.
                SearchIndex.markFeatureSeen(uctx, self.key);
                return;
            }
            case 20:
                {
                final TranslationPanel onDismiss = (TranslationPanel) this.first;
                final String code_3 = (String) this.second;
                if (view != null) {
                    view.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                }
                // The comparison runs before languageTag is overwritten. Picking the current
                // language again, for example "de" while "de" is set, only shows the panel again
                // and starts no new translation.
                final boolean langChanged = !Intrinsics.areEqual(code_3, onDismiss.languageTag);
                onDismiss.languageTag = code_3;
                onDismiss.showPanel();
                // Neue Sprache: neu uebersetzen.
                if (langChanged) onDismiss.translate();
                return;
            }
            case 21:
                {
                final BooleanHolder expanded = (BooleanHolder) this.first;
                final TextView tv = (TextView) this.second;
                // Each tap switches between the full text and five lines with an end ellipsis. For
                // example, a collapsed text turns to true, gets MAX_VALUE lines and loses its
                // ellipsis.
                expanded.value = !expanded.value;
                tv.setMaxLines(expanded.value ? Integer.MAX_VALUE : 5);
                tv.setEllipsize(expanded.value ? null : TextUtils.TruncateAt.END);
                return;
            }
            case 22:
                {
                final Context ctx = (MutedFriendsListActivity) this.first;
                final FriendItem muted = (FriendItem) this.second;
                TapFeedback.perform(view);
                // The options dialog title carries the friend's display name, and UiActionTask2 of
                // kind 19 gets the context and the friend to act on the choice.
                FtUtils.showOptionsDialog(ctx,
                        ctx.getString(2131956059, muted.displayName),
                        ctx.getString(2131956058),
                        ctx.getString(2131956072),
                        ctx.getString(2131956057),
                        "\uD83D\uDD14", false, false, null,
                        new UiActionTask2(ctx, muted, 19), 384);
                return;
            }
            case 23:
                {
                final Context ctx = (MutedListActivity) this.first;
                final MutedUser mutedUser = (MutedUser) this.second;
                TapFeedback.perform(view);
                // This is the same dialog pattern as for muted friends, but with this screen's
                // strings and UiActionTask2 of kind 20 for the muted user.
                FtUtils.showOptionsDialog(ctx,
                        ctx.getString(2131956946, mutedUser.displayName),
                        ctx.getString(2131956945),
                        ctx.getString(2131956944),
                        ctx.getString(2131956881),
                        "\uD83D\uDD14", false, false, null,
                        new UiActionTask2(ctx, mutedUser, 20), 384);
                return;
            }
            case 24:
                {
                final UserRef person = (UserRef) this.first;
                final MutualFriendAdapter adapter = (MutualFriendAdapter) this.second;
                Context context = adapter.context;
                int uid = person.id;
                // Ids of 0 or less are ignored: no profile opens and the listener is not called.
                if (uid > 0) {
                    context.startActivity(new Intent(context, ProfileActivity.class).putExtra("user_id", uid));
                    // The adapter's listener is told only after the profile screen has been
                    // started.
                    adapter.listener.invoke();
                }
                return;
            }
            case 25:
                MyDataActivity dataActivity = (MyDataActivity) this.first;
                FtuiListRow row = (FtuiListRow) this.second;
                // The default is true, so if reading fails the toggle stores false.
                boolean sendReports = true;
                try {
                    sendReports = dataActivity.getApplicationContext().getSharedPreferences("ft_anr_melder_v1", 0).getBoolean("senden", true);
                } catch (Throwable ignored) {
                }
                // The stored flag is inverted on each tap; true becomes false and false becomes
                // true.
                boolean newValue = !sendReports;
                try {
                    dataActivity.getApplicationContext().getSharedPreferences("ft_anr_melder_v1", 0).edit().putBoolean("senden", newValue).apply();
                } catch (Throwable ignored) {
                }
                // apply() updates the in-memory preferences at once, so reads made from here on
                // see the new value even before it reaches disk.
                row.setSubtitle(MyDataActivity.titleWithStatus(dataActivity));
                return;
            case 26:
                MyNotesActivity notesActivity = (MyNotesActivity) this.first;
                NoteListItem note = (NoteListItem) this.second;
                // The tapped note opens the profile of its userId.
                notesActivity.startActivity(new Intent(notesActivity, ProfileActivity.class).putExtra("user_id", note.userId));
                return;
            case 27:
                MyRecordingsActivity recordings = (MyRecordingsActivity) this.first;
                VideoRecord recording = (VideoRecord) this.second;
                // While a request runs, or when the screen is not active, the tap opens no menu.
                if (!recordings.requesting && recordings.isActive()) {
                    // Context menu for the recording; merge mode offers a reduced set of entries.
                    TaggedHolder sheet = DialogFactory.create(recordings, StringUtils.isBlank(recording.title) ? recordings.getString(2131960980) : recording.title, MyRecordingsActivity.statusLabel(recordings, recording), true);
                    // In trash mode the sheet holds one entry. A teamHidden recording gets an
                    // entry with no action (null); any other gets RecordingMenuAction kind 5.
                    if (recordings.trashMode) {
                        if (recording.teamHidden) {
                            String leaveLabel = recordings.getString(2131960934);
                            TaggedHolder.addItem(sheet, 2131231102, leaveLabel, false, null, recordings.getString(2131960970), null, 12);
                        } else {
                            String mergeLabel = recordings.getString(2131960965);
                            TaggedHolder.addItem(sheet, 2131231126, mergeLabel, false, null, recordings.getString(2131960966), new RecordingMenuAction(recordings, recording, 5), 12);
                        }
                    } else {
                        // sourceReady must be exactly Boolean.TRUE (null counts as not ready) and
                        // vodId must be positive for kind 6. Otherwise hlsReady gives kind 7 under
                        // the same label, and if neither holds there is no such entry.
                        if (Intrinsics.areEqual(recording.sourceReady, Boolean.TRUE) && recording.vodId > 0) {
                            String transferLabel = recordings.getString(2131960986);
                            TaggedHolder.addItem(sheet, 2131231121, transferLabel, false, null, null, new RecordingMenuAction(recordings, recording, 6), 28);
                        } else if (recording.hlsReady) {
                            String downloadLabel = recordings.getString(2131960986);
                            TaggedHolder.addItem(sheet, 2131231121, downloadLabel, false, null, null, new RecordingMenuAction(recordings, recording, 7), 28);
                        }
                        String providerLabel = recordings.getString(2131960963);
                        TaggedHolder.addItem(sheet, 2131231084, providerLabel, false, null, null, new RecordingMenuAction(recordings, recording, 8), 28);
                        // A published recording gets the entry with kind 9; an unpublished one
                        // gets the entry with kind 10.
                        if (recording.published) {
                            String memberLabel = recordings.getString(2131960978);
                            TaggedHolder.addItem(sheet, 2131231087, memberLabel, false, null, recordings.getString(2131960979), new RecordingMenuAction(recordings, recording, 9), 12);
                        } else {
                            String hideLabel = recordings.getString(2131960960);
                            TaggedHolder.addItem(sheet, 2131231086, hideLabel, false, null, null, new RecordingMenuAction(recordings, recording, 10), 28);
                        }
                        String deleteLabel = recordings.getString(2131960972);
                        // The delete entry comes last, with true as its fourth argument, and runs
                        // RecordingMenuAction kind 0.
                        TaggedHolder.addItem(sheet, 2131231144, deleteLabel, true, null, null, new RecordingMenuAction(recordings, recording, 0), 24);
                    }
                    sheet.show();
                    return;
                }
                return;
            case 28:
                NameplateStudioActivity studio = (NameplateStudioActivity) this.first;
                StringIntArrayPair preset = (StringIntArrayPair) this.second;
                // The studio is marked as touched by the user before the colours change.
                studio.userTouched = true;
                int[] presetColors = preset.values;
                // The preset's array is copied, so later edits of gradientColors leave the preset
                // untouched. A null preset array sets gradientColors to null and skips the editor
                // update.
                studio.gradientColors = (int[]) (presetColors != null ? Arrays.copyOf(presetColors, presetColors.length) : null);
                int[] colors = studio.gradientColors;
                if (colors != null) {
                    app.core.ColorPaletteView editor = studio.customEditor;
                    // If colours are present but customEditor was never set,
                    // UninitializedPropertyAccessException is thrown before the preview is
                    // redrawn.
                    if (editor != null) {
                        editor.setColors(colors);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("customEditor");
                        throw null;
                    }
                }
                // The preview and swatch selection are refreshed even when gradientColors is null.
                studio.applyPreview();
                studio.updateSwatchSelection();
                return;
            default:
                // Any id other than 0..28 ends here. The whiteboard is cleared first, then the
                // call screen's status polling starts.
                WhiteboardView whiteboard = (WhiteboardView) this.first;
                NativeCallActivity nativeCall = (NativeCallActivity) this.second;
                whiteboard.clear();
                nativeCall.startStatusPolling();
                return;
        }
    }
}
