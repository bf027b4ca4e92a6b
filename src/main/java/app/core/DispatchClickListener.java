/*
 * Routes many different clicks through one listener class. The constructor stores an action number
 * and two untyped objects, and onClick casts those objects to the types that action expects before
 * running it. Each case stands alone, so whoever creates the listener must pair each actionId with
 * the matching target and arg types; a mismatch throws ClassCastException only when the view is
 * tapped. Cases start screens with Intent extras, write SharedPreferences, toggle gallery
 * selection or call back into activities, adapters and callbacks held in the two object fields.
 */
package app.core;

import app.ui.DialogBuilder2;
import app.ui.SheetOption;

import ft.SearchIndex;
import app.ui.FriendItem;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import java.util.ArrayList;
import java.util.HashMap;

import me.velrator.friendstime.AppNetwork;
import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.FtMapView;
import me.velrator.friendstime.LiveClipActivity;
import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.LiveLocationDiagActivity;
import me.velrator.friendstime.LiveLocationMapActivity;
import me.velrator.friendstime.LiveLocationSetupActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.LoginActivity;
import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.MarketplaceCreateActivity;
import me.velrator.friendstime.MarketplaceDetailActivity;
import me.velrator.friendstime.MediaGalleryActivity;
import me.velrator.friendstime.MutedFriendsListActivity;
import me.velrator.friendstime.MutedListActivity;
import me.velrator.friendstime.ProfileActivity;
import app.ui.ClickFeedback;
import app.ui.FtUtils;
import ft.SetUpdateTask;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/** Click listener that runs one of several actions, chosen by {@code actionId}. */
public final class DispatchClickListener implements View.OnClickListener {
    /**
     * Selects the case in onClick: values 0 through 28 each have their own case, and any other
     * value runs the default case.
     */
    public final int actionId;
    /**
     * Its type and role depend on actionId and are not fixed; in case 5, for example, target is
     * the report text and arg the activity, while most other cases put the activity in target.
     */
    public final Object target;
    public final Object arg;

    /**
     * The parameter order (target, arg, actionId) differs from the field order, so callers must
     * pass the action number last.
     */
    public DispatchClickListener(Object target, Object arg, int actionId) {
        this.actionId = actionId;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onClick(View v) {
        switch (actionId) {
            case 0: {
                final LiveClipActivity self = (LiveClipActivity) this.target;
                final LiveClipInfo clip = (LiveClipInfo) this.arg;
                // The flag is set before the start, so a successful start leaves it true; if
                // startActivity throws, the flag goes back to false and an error banner is shown
                // instead.
                self.pendingRefresh = true;
                try {
                    self.startActivity(new Intent(self, LiveClipActivity.class).putExtra("clip_id", clip.clipId));
                } catch (Throwable t) {
                    self.pendingRefresh = false;
                    MessageBanner.showError(self, self.getString(2131958308));
                }
                return;
            }
            case 1: {
                final LiveStreamsFragment fr = (LiveStreamsFragment) this.target;
                final LiveStreamInfo s = (LiveStreamInfo) this.arg;
                // requireContext throws if the fragment is not attached, so this only works while
                // the fragment is attached.
                Intent i = new Intent(fr.requireContext(), LiveStreamPlayerActivity.class);
                i.putExtra("stream_id", s.streamId);
                fr.startActivity(i);
                return;
            }
            case 2: {
                final LiveKitCallActivity self = (LiveKitCallActivity) this.target;
                final Action action = (Action) this.arg;
                // The sheet is hidden first and the stored action runs afterwards.
                self.hideSheet();
                action.invoke();
                return;
            }
            case 3: {
                final SerializableInt chosenKind = (SerializableInt) this.target;
                final LocationState prevState = (LocationState) this.arg;
                // The activity is looked up from the tapped view's context; if none is found, the
                // click does nothing.
                final Activity activity = GameCardRenderer.findActivity(v.getContext());
                if (activity != null) {
                    int kind = chosenKind.value;
                    // Kinds 7 and 8 open the interval dialog only when a previous state exists,
                    // using that state's id; any other kind, or a null state, opens location
                    // settings, e.g. kind 7 with prevState null goes to openLocationSettings.
                    if ((kind == 7 || kind == 8) && prevState != null) {
                        SettingsBuilder.showIntervalDialog(activity, prevState, new IntervalCallback(prevState.id, activity));
                    } else {
                        LocationMapHelper.openLocationSettings(activity);
                    }
                }
                return;
            }
            case 4: {
                final LiveLocationDiagActivity self = (LiveLocationDiagActivity) this.target;
                final PermissionKind step = (PermissionKind) this.arg;
                try {
                    Intent intent = new Intent(self, LiveLocationSetupActivity.class);
                    // The enum constant's name is passed as a string extra, so renaming a
                    // PermissionKind constant changes what the setup screen receives.
                    intent.putExtra("step", step.name());
                    self.startActivity(intent);
                } catch (Throwable t) {
                    // Start fehlgeschlagen: kein Crash.
                }
                return;
            }
            case 5: {
                final String reportText = (String) this.target;
                final LiveLocationDiagActivity self = (LiveLocationDiagActivity) this.arg;
                try {
                    Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, reportText);
                    // The report is sent as plain text through the system chooser, with the
                    // chooser title taken from a string resource.
                    self.startActivity(Intent.createChooser(share, self.getString(2131958398)));
                } catch (Throwable t) {
                    // Chooser nicht möglich: kein Crash.
                }
                return;
            }
            case 6: {
                final LiveLocationMapActivity self = (LiveLocationMapActivity) this.target;
                final String newMode = (String) this.arg;
                // Only a real change does work; tapping the current mode again leaves preferences
                // and route data untouched.
                if (!newMode.equals(self.routeMode)) {
                    self.routeMode = newMode;
                    // Stored under route_mode in the ft_live_location preferences, so the mode
                    // outlasts the activity.
                    self.getSharedPreferences("ft_live_location", Context.MODE_PRIVATE).edit().putString("route_mode", newMode).apply();
                    self.updateModeHighlights();
                    // Route data, status, origin latitude (NaN marks it unset) and fetch start are
                    // all cleared so the old mode's route is not reused; the map is refreshed only
                    // when a payload is loaded.
                    self.routeData = null;
                    self.routeStatus = "";
                    self.routeOriginLat = Double.NaN;
                    self.fetchStart = 0L;
                    if (self.payload != null) {
                        self.refreshMapState();
                    }
                }
                return;
            }
            case 7: {
                final LiveLocationMapActivity self = (LiveLocationMapActivity) this.target;
                final FtMapView map = (FtMapView) this.arg;
                // Folge-Modus einschalten, falls er aus ist.
                if (self.shareId > 0 && !self.getSettings().prefs.getBoolean("follow", true)) {
                    self.getSettings().prefs.edit().putBoolean("follow", true).apply();
                    map.setFollowPoint(true);
                }
                // firstFix is set and any running fling is stopped; a NaN latitude means no
                // position yet, so centring is skipped but the map is still redrawn and the follow
                // button updated.
                map.firstFix = true;
                map.scroller.forceFinished(true);
                if (!Double.isNaN(map.latitude)) {
                    map.centerOn(map.latitude, map.longitude);
                }
                map.invalidate();
                self.updateFollowButtonAlpha();
                return;
            }
            case 8: {
                final LiveLocationSetupActivity self = (LiveLocationSetupActivity) this.target;
                final PermissionKind s = (PermissionKind) this.arg;
                try {
                    self.runStepAction(s);
                } catch (Throwable t) {
                // Eine Aktion darf den Dialog nicht zerstoeren.
                }
                return;
            }
            case 9: {
                final Context ctx = (LiveLocationSetupActivity) this.target;
                final LiveLocationSetupActivity self = (LiveLocationSetupActivity) this.arg;
                try {
                    // The flag goes through the application context, and the current step is shown
                    // again whether or not the write succeeded.
                    ctx.getApplicationContext()
                            .getSharedPreferences("ft_ll_setup", Context.MODE_PRIVATE)
                            .edit().putBoolean("maker_ok", true).apply();
                } catch (Throwable t) {
                // SharedPreferences nicht verfuegbar: kein Crash.
                }
                self.showCurrentStep();
                return;
            }
            case 10: {
                final TextView banner = (TextView) this.target;
                final LiveStreamPlayerActivity self = (LiveStreamPlayerActivity) this.arg;
                // The banner hides itself and drops its listener so it cannot trigger another
                // rejoin; guest, retry count and error state are reset before the room is joined
                // again.
                banner.setVisibility(View.GONE);
                banner.setClickable(false);
                banner.setOnClickListener(null);
                self.guestAway = false;
                self.reconnectAttempts = 0;
                self.hasError = false;
                self.joinLiveKitRoom();
                return;
            }
            case 11: {
                final LiveStreamPlayerActivity self = (LiveStreamPlayerActivity) this.target;
                final String emoji = (String) this.arg;
                // The reaction is both sent and shown locally before the optional haptic tap.
                self.sendReaction(emoji);
                self.showReaction(emoji, true);
                try {
                    View dv = self.getWindow().getDecorView();
                    if (dv != null) dv.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                } catch (Throwable t) {
                // Vibration ist optional: kein Crash, keine Folge.
                }
                // Kurzer Press-Effekt.
                v.animate().scaleX(1.4f).scaleY(1.4f).setDuration(110)
                        .withEndAction(new ViewRunnable(v, 27)).start();
                return;
            }
            case 12: {
                final LiveStreamPlayerActivity self = (LiveStreamPlayerActivity) this.target;
                final ViewAnimationTask animateGiftSent = (ViewAnimationTask) this.arg;
                // Geplanten Task abbrechen und direkt ausfuehren.
                self.mainHandler.removeCallbacks(animateGiftSent);
                animateGiftSent.run();
                return;
            }
            case 13: {
                final Dialog sheet = (Dialog) this.target;
                final Action action = (Action) this.arg;
                // Haptisches Feedback
                if (v != null) {
                    v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                }
                // Sheet schließen
                try { sheet.dismiss(); } catch (Throwable ig) {}
                action.invoke();
                return;
            }
            case 14: {
                final ChatMessage msg = (ChatMessage) this.target;
                final LiveStreamPlayerActivity self = (LiveStreamPlayerActivity) this.arg;
                // Eigene Nachrichten nicht aufklappen
                if (msg.isOwn) return;
                self.showLiveActions(msg.userId, msg.displayName, msg.avatarUrl);
                return;
            }
            case 15: {
                final RowAdapter2 self = (RowAdapter2) this.target;
                final NominatimItem result = (NominatimItem) this.arg;
                // Hands the tapped result straight to the adapter's listener.
                self.listener.invoke(result);
                return;
            }
            case 16: {
                final BooleanHolder logoutClicked = (BooleanHolder) this.target;
                final MainActivity self = (MainActivity) this.arg;
                // The holder acts as a once-only guard: the first tap sets it, and any later tap
                // on the same listener skips the whole logout.
                if (!logoutClicked.value) {
                    logoutClicked.value = true;
                    SessionStore session = self.session;
                    // A null session throws the Kotlin uninitialized-property exception; the throw
                    // null after it is never reached.
                    if (session == null) { Intrinsics.throwUninitializedPropertyAccessException("session"); throw null; }
                    // The auth token is read before session2.clear(). A null or blank token skips the
                    // background task but not the rest of the logout.
                    String sid = session.getAuthToken();
                    if (sid != null && !StringHelpers.isBlank(sid)) {
                        try {
                            LiveLocationManager.stopAll(
                                    self.getApplicationContext(),
                                    new BackgroundTask(sid, 1));
                        } catch (Throwable e) {
                            // Best-effort.
                        }
                    }
                    // The session is read again after the stop request and then cleared; each
                    // later cleanup step has its own try block, so one failure does not stop the
                    // rest.
                    SessionStore session2 = self.session;
                    if (session2 == null) { Intrinsics.throwUninitializedPropertyAccessException("session"); throw null; }
                    session2.clear();
                    try { E2EEManager.INSTANCE.reset(); } catch (Throwable ignored) {}
                    try {
                        AppNetwork.resetClient(self.getApplicationContext());
                    } catch (Throwable ignored) {}
                    try {
                        Context appCtx = self.getApplicationContext();
                        LangUtils.clearLocalData(appCtx);
                    } catch (Throwable ignored) {}
                    try {
                        // Cookies are removed and flushed, then all web storage is deleted; the
                        // WebView comment covers why failures are ignored.
                        CookieManager.getInstance().removeAllCookies(null);
                        CookieManager.getInstance().flush();
                        WebStorage.getInstance().deleteAllData();
                    } catch (Exception ignored) { /* WebView nicht initialisiert */ }
                    Intent loginIntent = new Intent(self, LoginActivity.class);
                    // NEW_TASK with CLEAR_TASK starts login in a fresh task, and finishAffinity
                    // closes the remaining activities here, so back cannot return to signed-in
                    // screens.
                    loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    self.startActivity(loginIntent);
                    self.finishAffinity();
                }
                return;
            }
            case 17: {
                final MarketplaceCreateActivity self = (MarketplaceCreateActivity) this.target;
                final TextView tvCond = (TextView) this.arg;
                // An empty code is placed before the known conditions so an empty choice is
                // offered first; a blank label is shown as an em dash.
                ArrayList<String> codes = ListHelpers.plus(CollectionsKt.listOf(""), ItemConditionList.CONDITIONS);
                ArrayList<SheetOption> rows = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(codes, 10));
                for (String code : codes) {
                    boolean sel = Intrinsics.areEqual(code, self.currencyCode);
                    String label = ItemConditionList.conditionLabel(self, code);
                    if (StringHelpers.isBlank(label)) {
                        label = "\u2014";
                    }
                    // A filled circle marks the row whose code matches, a hollow circle every
                    // other row.
                    rows.add(new SheetOption(sel ? "\u25CF" : "\u25CB", label, false));
                }
                // The MultiLambda receives the same codes list and the label view, so row order
                // and codes order must stay the same.
                DialogBuilder2.showOptionsSheet(self, self.getString(2131956868), null, rows, new MultiLambda(self, codes, tvCond, 19));
                return;
            }
            case 18: {
                final Context ctx = (MarketplaceDetailActivity) this.target;
                final MarketplaceBundle item = (MarketplaceBundle) this.arg;
                // Opens the seller's profile, passing the seller's user id as user_id.
                ctx.startActivity(new Intent(ctx, ProfileActivity.class).putExtra("user_id", item.seller.userId));
                return;
            }
            case 19: {
                final Context ctx = (MarketplaceDetailActivity) this.target;
                final MarketplaceRelated listing = (MarketplaceRelated) this.arg;
                // Gives tap feedback, then opens the detail screen for the related listing's id.
                ClickFeedback.perform(v);
                ctx.startActivity(new Intent(ctx, MarketplaceDetailActivity.class)
                        .putExtra("item_id", listing.marketplaceId));
                return;
            }
            case 20: {
                final FormSubmitCallback onRemoveAndUnmute = (FormSubmitCallback) this.target;
                final SheetDialog sheet = (SheetDialog) this.arg;
                // The callback receives a new RemoveEvent before the sheet is dismissed.
                onRemoveAndUnmute.invoke(new RemoveEvent());
                sheet.dismiss();
                return;
            }
            case 21: {
                final LinkItemViewHolder holder = (LinkItemViewHolder) this.target;
                final MediaGalleryActivity self = (MediaGalleryActivity) this.arg;
                // A position of -1 or one beyond the filtered list means the holder is no longer
                // in step with the list, so the tap is ignored.
                int pos = holder.getBindingAdapterPosition();
                if (pos == -1 || pos >= self.filteredItems.size()) return;
                DeviceGalleryItem item = (DeviceGalleryItem) self.filteredItems.get(pos);
                HashMap<Long, DeviceGalleryItem> itemMap = self.itemMap;
                ArrayList<Long> selectedItems = self.selectedItems;
                if (!self.multiSelect) {
                    // Without multi-select, one tap finishes at once with just this item.
                    self.finishWithUris(CollectionsKt.listOf(item));
                } else {
                    long id = item.id;
                    // indexOf matches the boxed id; selectedIdx is an int, so remove(int) removes
                    // by position, and the map entry for that id goes with it.
                    int selectedIdx = selectedItems.indexOf(id);
                    if (selectedIdx >= 0) {
                        selectedItems.remove(selectedIdx);
                        itemMap.remove(id);
                    } else {
                        // Adding is refused once maxSelection ids are held; with a limit of 10 and
                        // 10 selected, an eleventh tap only shows the warning.
                        if (selectedItems.size() >= self.maxSelection) {
                            String limitText = self.getString(2131956042, self.maxSelection);
                            MessageBanner.showWarning(self, limitText);
                            return;
                        }
                        selectedItems.add(id);
                        itemMap.put(id, item);
                    }
                    // The whole filtered range is notified with SELECTION_PAYLOAD rather than only
                    // the tapped row, then the done button is updated.
                    self.adapter.notifyItemRangeChanged(0, self.filteredItems.size(), MediaGalleryActivity.SELECTION_PAYLOAD);
                    self.updateDoneButton();
                }
                return;
            }
            case 22: {
                final DensityConverter self = (DensityConverter) this.target;
                final View hideRow = (MaterialCardView) this.arg;
                self.prefs
                    .edit()
                    .putLong("hidden_until_ms", System.currentTimeMillis() + 24L * 60L * 60L * 1000L)
                    .apply();
                // Fades the row out over 220 ms, then runs a SetUpdateTask built with code 24 for
                // the row and this object.
                hideRow.animate()
                    .alpha(0f)
                    .setDuration(220)
                    .withEndAction(new SetUpdateTask(hideRow, self, 24))
                    .start();
                return;
            }
            case 23: {
                final FeedAdapter2 d = (FeedAdapter2) this.target;
                final Memory m = (Memory) this.arg;
                // Passes the memory to the adapter's listener with the DISMISS action.
                d.listener.invoke(m, StoryMenuAction.DISMISS);
                return;
            }
            case 24: {
                final LinkHolder self = (LinkHolder) this.target;
                final Context uctx = (Context) this.arg;
                if (v != null) {
                    v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                }
                // An exception from the action propagates out of onClick before markFeatureSeen is
                // reached.
                self.action.invoke();
                // The feature is marked as seen only after its action has run, and only if it did
                // not throw.
                SearchIndex.markFeatureSeen(uctx, self.key);
                return;
            }
            case 25: {
                final TranslationPanel onDismiss = (TranslationPanel) this.target;
                final String code_3 = (String) this.arg;
                if (v != null) {
                    v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP);
                }
                // The change is checked before languageTag is overwritten; the panel is shown
                // either way, but translate runs only for a different tag.
                final boolean langChanged = !Intrinsics.areEqual(code_3, onDismiss.languageTag);
                onDismiss.languageTag = code_3;
                onDismiss.showPanel();
                // Neue Sprache: neu uebersetzen.
                if (langChanged) onDismiss.translate();
                return;
            }
            case 26: {
                final BooleanHolder expanded = (BooleanHolder) this.target;
                final TextView tv = (TextView) this.arg;
                // Toggles between full text (Integer.MAX_VALUE lines, no ellipsis) and five lines
                // cut off with an ellipsis at the end.
                expanded.value = !expanded.value;
                tv.setMaxLines(expanded.value ? Integer.MAX_VALUE : 5);
                tv.setEllipsize(expanded.value ? null : TextUtils.TruncateAt.END);
                return;
            }
            case 27: {
                final Context ctx = (MutedFriendsListActivity) this.target;
                final FriendItem muted = (FriendItem) this.arg;
                TapFeedback.perform(v);
                // The dialog title includes the friend's display name; the UiActionTask2 built
                // with code 19 receives the context and the friend.
                FtUtils.showOptionsDialog(ctx,
                        ctx.getString(2131956059, muted.displayName),
                        ctx.getString(2131956058),
                        ctx.getString(2131956072),
                        ctx.getString(2131956057),
                        "\uD83D\uDD14", false, false, null,
                        new UiActionTask2(ctx, muted, 19), 384);
                return;
            }
            case 28: {
                final Context ctx = (MutedListActivity) this.target;
                final MutedUser mutedUser = (MutedUser) this.arg;
                TapFeedback.perform(v);
                // Same dialog pattern as case 27, titled with the muted user's display name and
                // backed by a UiActionTask2 built with code 20.
                FtUtils.showOptionsDialog(ctx,
                        ctx.getString(2131956946, mutedUser.displayName),
                        ctx.getString(2131956945),
                        ctx.getString(2131956944),
                        ctx.getString(2131956881),
                        "\uD83D\uDD14", false, false, null,
                        new UiActionTask2(ctx, mutedUser, 20), 384);
                return;
            }
            default: {
                final UserRef person = (UserRef) this.target;
                final MutualFriendAdapter adapter = (MutualFriendAdapter) this.arg;
                Context context = adapter.context;
                int uid = person.id;
                // Only a positive user id opens the profile and then invokes the adapter's
                // listener; an id of zero or less makes the tap do nothing.
                if (uid > 0) {
                    context.startActivity(new Intent(context, ProfileActivity.class).putExtra("user_id", uid));
                    adapter.listener.invoke();
                }
                return;
            }
        }
    }
}
