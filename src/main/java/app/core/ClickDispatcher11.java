/*
 * Runs one of many small click actions, chosen by the integer kind fixed at construction, with the
 * two stored objects cast to whatever that kind expects. Each kind pairs a target, such as an
 * activity, dialog, adapter or callback, with the item the click concerns. The casts are
 * unchecked, so callers must pass objects whose types match the kind, or the click throws
 * ClassCastException. Any kind without its own case, including 11 and 12, reaches the default
 * branch, which treats the pair as an invite picker and a candidate.
 */
package app.core;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.widget.AppCompatEditText;

import java.util.ArrayList;
import java.util.Set;

import me.velrator.friendstime.CallInviteActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.CoinShopActivity;
import me.velrator.friendstime.ComposerActivity;
import me.velrator.friendstime.CreatorStudioActivity;
import me.velrator.friendstime.DndSettingsActivity;
import me.velrator.friendstime.E2EEDevicesActivity;
import me.velrator.friendstime.EventDetailActivity;
import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.WalletActivity;
import me.velrator.ftui.FtuiListRow;

import org.json.JSONObject;
import app.ui.ClickFeedback;
import app.ui.Session;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ClickDispatcher11 implements View.OnClickListener {
    /**
     * Selects the branch in onClick and stays fixed for the lifetime of the listener.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * The argument order is first, second, then kind, which differs from the order the fields are
     * declared in.
     */
    public ClickDispatcher11(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                CallInviteActivity.sendInvite((CallInviteActivity) first, (Friend) second);
                return;
            case 1: {
                TextView momentView = (TextView) first;
                ChatActivity activity = (ChatActivity) second;
                int momentId;
                // Any exception while looking up the registered state is swallowed and leaves
                // momentId at 0, which makes the click do nothing.
                try {
                    // The banner is registered by GameCardRenderer.bindTimer; its timer JSON is the moment.
                    SessionState item = GameCardRenderer.viewStates.get(momentView);
                    if (item != null) {
                        JSONObject data = item.timerJson;
                        if (data != null) {
                            momentId = data.optInt("id", 0);
                        } else {
                            momentId = 0;
                        }
                    } else {
                        momentId = 0;
                    }
                } catch (Throwable e) {
                    momentId = 0;
                }
                if (momentId > 0 && momentId > 0) {
                    // For moment 42 the marker is [MOMENT:42], and it is compared with each
                    // message's trimmed text.
                    String marker = "[MOMENT:" + momentId + "]";
                    ArrayList messages = activity.messages;
                    int size = messages.size();
                    // index counts the messages passed without a match, so on a match it equals
                    // the matching position: a match at position 2 leaves index 2 after two failed
                    // increments. It becomes -1 only when the list runs out.
                    int index = 0;
                    int position = 0;
                    // Look for a loaded message whose (decrypted) text is exactly the moment marker
                    while (true) {
                        if (position >= size) {
                            index = -1;
                            break;
                        }
                        Object entry = messages.get(position);
                        position++;
                        ChatMessage3 message = (ChatMessage3) entry;
                        String text;
                        // Plain messages are read from msg. Encrypted messages, and any tagged
                        // v2-pqxdh, are looked up in cachedLabels by id, so a message that is not
                        // yet in that map has null text and cannot match.
                        if (!message.encrypted && !Intrinsics.areEqual(message.cipherVersion, "v2-pqxdh")) {
                            text = message.msg;
                        } else {
                            text = (String) activity.cachedLabels.get(message.id);
                        }
                        if (Intrinsics.areEqual(text != null ? StringsKt.trim(text).toString() : null, marker)) {
                            break;
                        }
                        index++;
                    }
                    // A found marker scrolls the loaded chat to it; otherwise the moment is opened
                    // directly by its id.
                    if (index >= 0) {
                        activity.scrollToIndex(index, true);
                        return;
                    }
                    ChatActivity.showMoment(activity, 0, null, momentId, 11);
                    return;
                }
                return;
            }
            case 2: {
                Dialog dialog = (Dialog) first;
                ChatActivity activity = (ChatActivity) second;
                // This dialog is closed before the E2EE status dialog opens.
                dialog.dismiss();
                activity.showE2eeStatusDialog();
                return;
            }
            case 3: {
                ChatActivity activity = (ChatActivity) first;
                CallInfo call = (CallInfo) second;
                // Joins an existing call as the callee, with is_caller false and auto_accept true,
                // using the room and call type of the clicked call info and the chat's group id.
                Intent intent = new Intent(activity, LiveKitCallActivity.class);
                intent.putExtra("room_id", call.roomId);
                intent.putExtra("call_type", call.callType);
                intent.putExtra("group_id", activity.groupId);
                // The group name is the chat title with a fixed leading prefix removed and then
                // trimmed; a title without that prefix is only trimmed.
                intent.putExtra("group_name", StringsKt.trim(StringsKt.removePrefix(activity.chatTitle, "\ud83d\udc65 ")).toString());
                intent.putExtra("is_caller", false);
                intent.putExtra("auto_accept", true);
                activity.startActivity(intent);
                return;
            }
            case 4: {
                ChatAdapter adapter = (ChatAdapter) first;
                ChatEvent event = (ChatEvent) second;
                // A null onEventClick makes the click a no-op.
                ValueTransform handler = adapter.onEventClick;
                if (handler != null) {
                    handler.invoke(event);
                }
                return;
            }
            case 5: {
                View anchor = (View) first;
                ParsedLink link = (ParsedLink) second;
                Context context = anchor.getContext();
                // The Context needed for routing is taken from the clicked view rather than
                // stored.
                UrlRouter.routeUrl(context, link.url);
                return;
            }
            case 6:
                ((ValueTransform) first).invoke((GradientBackground) second);
                return;
            case 7:
                ((ValueTransform) first).invoke((Payload) second);
                return;
            case 8: {
                TaggedHolder holder = (TaggedHolder) first;
                GroupStateHost host = (GroupStateHost) second;
                // The dialog held by the tagged holder is closed before the group action runs.
                holder.dismissDialog();
                GameCardRenderer.disableAndInvoke(host, null, null, new GroupActionHandler(host, 7));
                return;
            }
            case 9: {
                FrameLayout layout = (FrameLayout) first;
                AdState state = (AdState) second;
                // The message is shown before the game is fetched again into the same layout.
                GameCardRenderer.showError(layout, state, 2131959828, false);
                GameCardRenderer.fetchGameInfo(layout, state);
                return;
            }
            case 10: {
                TaggedHolder holder = (TaggedHolder) first;
                Action callback = (Action) second;
                // The dialog is closed before the callback runs, so the callback sees it already
                // dismissed.
                holder.dismissDialog();
                callback.invoke();
                return;
            }
            case 13: {
                AppCompatDialog dialog = (SheetDialog) first;
                Context context = (CoinShopActivity) second;
                // A failing dismiss is ignored so the wallet screen still opens.
                try {
                    dialog.dismiss();
                } catch (Throwable e) {
                }
                context.startActivity(new Intent(context, WalletActivity.class));
                return;
            }
            case 14: {
                MediaPreviewCard card = (MediaPreviewCard) first;
                SuggestionListener listener = (SuggestionListener) second;
                // Clicks on a disabled card are dropped.
                if (!card.disabled) {
                    listener.invoke();
                }
                return;
            }
            case 15: {
                MediaPreviewCard card = (MediaPreviewCard) first;
                Action action = (Action) second;
                // Same guard as kind 14, but with an Action instead of a listener.
                if (!card.disabled) {
                    action.invoke();
                }
                return;
            }
            case 16: {
                ResultCallback4 callback = (ResultCallback4) first;
                Comment comment = (Comment) second;
                // Passes the clicked view to the callback along with the comment.
                callback.invoke(view, comment);
                return;
            }
            case 17: {
                Comment comment = (Comment) first;
                Context context = (Context) second;
                // Comments with a user id of 0 or below open nothing, and a failed activity start
                // is swallowed.
                if (comment.userId > 0) {
                    try {
                        context.startActivity(new Intent(context, ProfileActivity.class).putExtra("user_id", comment.userId));
                    } catch (Throwable e) {
                    }
                }
                return;
            }
            case 18:
                ((ValueTransform) first).invoke((Comment) second);
                return;
            case 19: {
                ProfileRowCallbacks holder = (ProfileRowCallbacks) first;
                Comment comment = (Comment) second;
                // The holder's onMore is cast to the two-argument callback and called with the
                // view and the comment, as in kind 16.
                ResultCallback4 callback = (ResultCallback4) holder.onMore;
                callback.invoke(view, comment);
                return;
            }
            case 20: {
                CommentsSheetFragment commentsFragment = (CommentsSheetFragment) first;
                String insertion = (String) second;
                TextView input = commentsFragment.input;
                // Each read of input repeats the uninitialized-property check; if the field was
                // never set, the click throws instead of inserting.
                if (input == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("input");
                    throw null;
                }
                int selectionStart = input.getSelectionStart();
                // A negative selection start is treated as 0, and the end is clamped the same way
                // below.
                if (selectionStart < 0) {
                    selectionStart = 0;
                }
                TextView input2 = commentsFragment.input;
                if (input2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("input");
                    throw null;
                }
                int selectionEnd = input2.getSelectionEnd();
                int end = 0;
                if (selectionEnd >= 0) {
                    end = selectionEnd;
                }
                // min and max put the range in order, so a backwards selection still works: with
                // start 5 and end 2, characters 2 to 5 are replaced, and a three-character
                // insertion puts the cursor at 5.
                int iMin = Math.min(selectionStart, end);
                int iMax = Math.max(selectionStart, end);
                EditText editText = commentsFragment.input;
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("input");
                    throw null;
                }
                Editable text = editText.getText();
                if (text != null) {
                    // A null Editable leaves the text unchanged, though the cursor move is still
                    // attempted.
                    text.replace(iMin, iMax, insertion);
                }
                // Placing the cursor can throw if the index is out of range; the error is ignored
                // because the text is already inserted.
                try {
                    EditText editText2 = commentsFragment.input;
                    if (editText2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("input");
                        throw null;
                    }
                    editText2.setSelection(iMin + insertion.length());
                } catch (Throwable e) {
                }
                return;
            }
            case 21: {
                CommunityNotesController controller = (CommunityNotesController) first;
                String rawUrl = (String) second;
                Context host = (PostDetailActivity) controller.activity;
                // Nothing happens while the controller is busy, or when sanitizeUrl rejects the
                // link by returning null.
                if (!controller.busy) {
                    String url = WebLinkUtils.sanitizeUrl(rawUrl);
                    if (url != null) {
                        // The title, the message (formatted with the sanitized URL), the confirm
                        // label and the cancel label all come from string resources.
                        String title = host.getString(2131966017);
                        String message = host.getString(2131966014, url);
                        String confirm = host.getString(2131966016);
                        app.ui.ConfirmDialog.show(host, title, message, confirm, host.getString(2131965987), "\ud83d\udd17",
                                false, false, null, (Action) () -> {
                                    // Confirming opens the source in the browser; a missing handler is ignored.
                                    try {
                                        host.startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(url)));
                                    } catch (Throwable ignored) {
                                    }
                                    return UnitValue.INSTANCE;
                                }, 448);
                    }
                }
                return;
            }
            case 22: {
                ComposerActivity activity = (ComposerActivity) first;
                LinearLayout optionRow = (LinearLayout) second;
                ViewGroup container = activity.pollOptionsContainer;
                if (container == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("pollOptionsContainer");
                    throw null;
                }
                // With two or fewer children only a toast appears, so a removal never brings the
                // child count below two.
                if (container.getChildCount() <= 2) {
                    String message = activity.getString(2131953075);
                    Toasts.show(activity, message);
                } else {
                    // view may be null here, so the haptic feedback call is guarded.
                    if (view != null) {
                        view.performHapticFeedback(3);
                    }
                    ViewGroup container2 = activity.pollOptionsContainer;
                    if (container2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pollOptionsContainer");
                        throw null;
                    }
                    container2.removeView(optionRow);
                }
                return;
            }
            case 23: {
                ComposerActivity activity = (ComposerActivity) first;
                PostMedia media = (PostMedia) second;
                // Clicks are ignored while the post is being submitted.
                if (!activity.isSubmitting()) {
                    if (view != null) {
                        view.performHapticFeedback(3);
                    }
                    String key = ComposerActivity.mediaKey(media);
                    Set excluded = activity.excludedMedia;
                    // The media key toggles membership in excludedMedia. An excluded item is
                    // always restored, and an included one is excluded unless the check below
                    // refuses.
                    if (excluded.contains(key)) {
                        excluded.remove(key);
                    } else {
                        AppCompatEditText etContent = activity.etContent;
                        if (etContent == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("etContent");
                            throw null;
                        }
                        // Null text gives null content, which is treated the same as empty below.
                        String content = null;
                        Editable text = etContent.getText();
                        if (text != null) {
                            String raw = text.toString();
                            if (raw != null) {
                                content = StringsKt.trim(raw).toString();
                            }
                        }
                        // Refuse to drop the last media item when the post would otherwise be empty
                        if ((content == null ? "" : content).length() == 0 && activity.mediaCount() <= 1 && !activity.hasPoll) {
                            String message = activity.getString(2131960717);
                            Toasts.show(activity, message);
                            return;
                        }
                        // Any non-blank text, a poll, or more than one media item lets the
                        // exclusion through.
                        excluded.add(key);
                    }
                    // Both the preview and the post button are refreshed after either kind of
                    // toggle.
                    activity.refreshMediaPreview();
                    activity.updatePostButton();
                }
                return;
            }
            case 24: {
                JSONObject stream = (JSONObject) first;
                CreatorStudioActivity activity = (CreatorStudioActivity) second;
                int streamId = stream.optInt("stream_id");
                // Tapping the stream already shown, or one without a positive stream_id, does
                // nothing.
                if (streamId > 0 && activity.streamId != streamId) {
                    activity.streamId = streamId;
                    // Old detail and summary items and the status are reset before loading, so the
                    // next render does not show the previous stream's data.
                    activity.detailItems = activity.summaryItems = java.util.Collections.emptyList();
                    activity.streamStatus = "none";
                    String token = null;
                    // An uninitialized session throws, and the catch turns that into a null token.
                    try {
                        Session session = activity.session;
                        if (session == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("session");
                            throw null;
                        }
                        token = session.token();
                    } catch (Throwable e) {
                    }
                    // Without a usable token the stream is not loaded, but the view is still
                    // rendered with the reset state.
                    if (token != null && !StringOps.isBlank(token)) {
                        activity.loadStream(streamId, token);
                    }
                    activity.render();
                }
                return;
            }
            case 25: {
                DndSettingsActivity activity = (DndSettingsActivity) first;
                FtuiListRow row = (FtuiListRow) second;
                DoNotDisturbMode[] modes = DoNotDisturbMode.values();
                String title = activity.getString(2131965065);
                ArrayList labels = new ArrayList<>(modes.length);
                for (DoNotDisturbMode mode : modes) {
                    labels.add(DndSettingsActivity.modeLabel(activity, mode));
                }
                // The preselected option is AUS when enabled is false. Otherwise it is STUMM when
                // modus is "stumm", and NACHT for any other or missing modus, since enabled
                // defaults to true. Its index in values() matches the label list built from the
                // same array.
                SharedPreferences sharedPreferences = activity.getSharedPreferences("ft_dnd_v1", 0);
                String storedMode = sharedPreferences.getString("modus", null);
                int selected = java.util.Arrays.asList(modes).indexOf(
                        !sharedPreferences.getBoolean("enabled", true) ? DoNotDisturbMode.AUS
                        : Intrinsics.areEqual(storedMode, "stumm") ? DoNotDisturbMode.STUMM : DoNotDisturbMode.NACHT);
                String cancel = activity.getString(2131965016);
                // The picked index goes to the mode handler (app.ui.DialogClickHandler 1), which stores it.
                app.ui.DialogClickHandler onPick = new app.ui.DialogClickHandler(activity, modes, row, 1);
                // The lambda forwards the chosen index, with a null dialog, to the handler.
                FileTransferUtils.showOptionDialog(activity, title, labels, selected, cancel, (ValueTransform) which -> {
                    onPick.onClick(null, (Integer) which);
                    return UnitValue.INSTANCE;
                });
                return;
            }
            case 26: {
                E2EEDevicesActivity activity = (E2EEDevicesActivity) first;
                DeviceRow device = (DeviceRow) second;
                String title = activity.getString(2131953225);
                // The message puts the device's display name above a fixed explanation, separated
                // by a blank line.
                String message = TextJoin.concat(activity.deviceDisplayName(device), "\n\n", activity.getString(2131953226));
                String confirm = activity.getString(2131953225);
                // Confirmation is handled by a CallbackDispatcher of kind 6 that holds the
                // activity and the device.
                app.ui.ConfirmDialog.show(activity, title, message, confirm, activity.getString(2131951925), "\ud83d\udd10",
                        true, false, null, new CallbackDispatcher(activity, device, 6), 384);
                return;
            }
            case 27: {
                EventDetail event = (EventDetail) first;
                Context context = (EventDetailActivity) second;
                int creatorId = event.creatorId;
                // A creator id of 0 or below does not open a profile.
                if (creatorId > 0) {
                    Intent intent = new Intent(context, ProfileActivity.class);
                    intent.putExtra("user_id", creatorId);
                    context.startActivity(intent);
                }
                return;
            }
            case 28: {
                Context context = (EventDetailActivity) first;
                UserRef user = (UserRef) second;
                // Click feedback plays before navigating; unlike the creator case, this branch
                // does not check the user id.
                ClickFeedback.play(view);
                Intent intent = new Intent(context, ProfileActivity.class);
                intent.putExtra("user_id", user.userId);
                context.startActivity(intent);
                return;
            }
            default: {
                InviteCandidatesPicker picker = (InviteCandidatesPicker) first;
                EventInviteCandidate candidate = (EventInviteCandidate) second;
                // Selection toggles are ignored while the picker is loading.
                if (!picker.loading) {
                    InviteCandidatesPicker.toggleSelection(picker, candidate);
                }
                return;
            }
        }
    }
}
