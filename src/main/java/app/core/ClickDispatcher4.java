/*
 * Routes each click on this listener to one handler chosen by kind and casts target to the type
 * that handler expects. Many cases only close a screen, reload data or run a stored callback. The
 * larger ones read an input field, reject empty input and repeat taps, disable the send control
 * and start one network request whose reply goes to a callback object. The kind and target pair is
 * fixed at construction, so a mismatched pair fails only at click time, with a ClassCastException.
 */
package app.core;

import kotlin.text.StringsKt;
import me.velrator.friendstime.FriendsFragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.AbstractCollection;
import java.util.List;
import java.util.Map;

import me.velrator.friendstime.ConnectionActivity;
import me.velrator.friendstime.ConstellationActivity;
import me.velrator.friendstime.CreatorStudioActivity;
import me.velrator.friendstime.E2EEDevicesActivity;
import me.velrator.friendstime.EmergencyBroadcastActivity;
import me.velrator.friendstime.FollowedHashtagsActivity;
import me.velrator.friendstime.FollowersListActivity;
import me.velrator.friendstime.FriendActivityActivity;
import me.velrator.friendstime.FriendsBotPanelActivity;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.GratitudeActivity;
import me.velrator.friendstime.GroupChatCreateActivity;
import me.velrator.friendstime.GroupInvitesActivity;
import me.velrator.friendstime.GroupMediaActivity;
import me.velrator.friendstime.GroupReadingActivity;
import me.velrator.friendstime.WalletActivity;
import me.velrator.ftui.FtuiEmptyState;

import okhttp3.FormBody;

import org.json.JSONObject;
import app.ui.FtUtils;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/** Shared click listener: {@link #kind} selects which handler runs on {@link #target}. */
public final class ClickDispatcher4 implements View.OnClickListener {
    /**
     * Selects the case in onClick; each value needs a target of one specific type.
     */
    public final int kind;
    public final Object target;

    public ClickDispatcher4(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // Kind 0 posts a comment from the fragment's input bar, which may carry pending
                // media instead of text.
                CommentsSheetFragment gr = (CommentsSheetFragment) target;
                EditText input = gr.input;
                if (input == null) {
                    // The Kotlin helper throws when a lateinit field was never assigned; the throw
                    // null after it cannot be reached and only ends the branch for the compiler.
                    Intrinsics.throwUninitializedPropertyAccessException("input");
                    throw null;
                }
                // The text is read once, before the checks, so the empty test and the request use
                // the same value.
                final String text = DrawableFactory.textOf(input);
                // Nothing is sent while the bar has no input state or its panel is expanded.
                if (gr.inputBar == null || gr.getBar().expanded) {
                    return;
                }
                // Empty text is still sent when the bar holds pending media, for example a picked
                // attachment with no caption.
                if (text.length() == 0 && !gr.getBar().hasPending()) {
                    return;
                }
                SessionStore session = gr.session;
                if (session == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String token = session.getAuthToken();
                // Without a token the tap is dropped silently and the send button stays enabled.
                if (token == null) {
                    return;
                }
                View sendButton = gr.sendButton;
                if (sendButton == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("sendBtn");
                    throw null;
                }
                // Disabled before the request starts so a second tap cannot post twice; this
                // method never re-enables it.
                sendButton.setEnabled(false);
                // A CommentApi is built on each tap with the current token. The request carries
                // the post id, text, bar count, pending media and URI, and AsyncPostAction
                // receives the fragment.
                final CommentApi api = new CommentApi(token);
                final int postId = gr.postId;
                api.createComment(
                        postId,
                        text,
                        gr.inputBar.count,
                        (Attachment) gr.getBar().pendingMedia,
                        (String) gr.getBar().pendingUri,
                        0,
                        new AsyncPostAction(gr, 0));
                return;
            }
            case 1: {
                ConnectionActivity connectionActivity = (ConnectionActivity) target;
                int i = ConnectionActivity.NO_ID;
                connectionActivity.finish();
                return;
            }
            case 2: {
                ConstellationActivity constellationActivity = (ConstellationActivity) target;
                int i = ConstellationActivity.DEFAULT_VALUE;
                constellationActivity.loadFriends();
                return;
            }
            case 3: {
                CreatorStudioActivity creatorStudioActivity = (CreatorStudioActivity) target;
                int i = CreatorStudioActivity.ZERO;
                creatorStudioActivity.loadStats();
                return;
            }
            case 4: {
                ((CallbackDispatcher) target).invoke();
                return;
            }
            case 6: {
                E2EEDevicesActivity e2EEDevicesActivity = (E2EEDevicesActivity) target;
                int i = E2EEDevicesActivity.DEFAULT_STATE;
                e2EEDevicesActivity.finish();
                return;
            }
            case 7: {
                EmergencyBroadcastActivity emergencyBroadcastActivity = (EmergencyBroadcastActivity) target;
                // Only a positive id is stored, so a screen opened without an emergency id closes
                // without overwriting the last acknowledged one.
                if (emergencyBroadcastActivity.emergencyId > 0) {
                    try {
                        // Mode 0 is Context.MODE_PRIVATE and apply writes asynchronously; any
                        // failure is swallowed so the screen still closes.
                        emergencyBroadcastActivity.getSharedPreferences("ft_prefs", 0).edit().putInt("last_emergency_ack_id", emergencyBroadcastActivity.emergencyId).apply();
                    } catch (Throwable th2) {
                    }
                }
                EmergencyBroadcastActivity.isShowing = false;
                emergencyBroadcastActivity.finish();
                return;
            }
            case 8: {
                InviteCandidatesPicker pb = (InviteCandidatesPicker) target;
                // getClass is only a null check here: a null view throws NullPointerException.
                view.getClass();
                SynchronizedLazy handlerHolder = ViewEffects.handlerHolder;
                // The press animation runs on every tap, even when the checks below reject it.
                ViewEffects.animatePress(view);
                AbstractCollection selected = pb.selectedIds;
                // sending blocks repeat taps while a request is in flight, and an empty selection
                // sends nothing.
                if (pb.sending || selected.isEmpty()) {
                    return;
                }
                // The flag is set first. Then the info view is hidden and the send button and rows
                // are redrawn to show the sending state.
                pb.sending = true;
                View infoView = pb.infoView;
                if (infoView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("info");
                    throw null;
                }
                infoView.setVisibility(View.GONE);
                pb.updateSendButton();
                pb.itemAdapter.notifyDataSetChanged();
                CategoryCache cacheHolder = pb.inviteParams;
                int i = pb.eventId;
                // The selection is copied so that later changes to selectedIds do not alter this
                // request.
                List ids = CollectionsKt.toList(selected);
                ForwardingCallback ru = new ForwardingCallback(pb, 1);
                String url = "https://app.example/ajax/api_event.php?action=invite";
                // Ids are joined with commas and no limit (-1). For example, ids 3, 7 and 12
                // become user_ids=3,7,12, sent alongside event_id.
                FormBody body = new FormBody.Builder().add("event_id", String.valueOf(i)).add("user_ids", CollectionsKt.joinToString(ids, ",", "", "", -1, "...", null)).build();
                // The invite goes through the authenticated helper with the cache holder's context
                // and key; ForwardingCallback wraps the picker as the reply target.
                ApiRequestHelper.sendAuthenticated(cacheHolder.context, new LambdaDispatcher2(27, ru), url, cacheHolder.key, body, true);
                return;
            }
            case 9: {
                ((Action) target).invoke();
                return;
            }
            case 10: {
                FollowedHashtagsActivity followedHashtagsActivity = (FollowedHashtagsActivity) target;
                int i = FollowedHashtagsActivity.NO_FLAGS;
                followedHashtagsActivity.finish();
                return;
            }
            case 11: {
                FollowersListActivity followersListActivity = (FollowersListActivity) target;
                int i = FollowersListActivity.NO_FLAGS;
                followersListActivity.finish();
                return;
            }
            case 12: {
                FriendActivityActivity friendActivityActivity = (FriendActivityActivity) target;
                int i = FriendActivityActivity.ZERO;
                friendActivityActivity.finish();
                return;
            }
            case 13: {
                FriendsFragment nm = (FriendsFragment) target;
                // A fragment without a context cannot show a dialog, so the tap is ignored.
                Context ctx = nm.getContext();
                if (ctx == null) {
                    return;
                }
                // The items are copied first so the dialog callback works on the list as it was at
                // the moment of the tap.
                List snapshot = CollectionsKt.toList(nm.items);
                // Needs at least two items and no load in progress; a single friend, for example,
                // makes the tap a no-op.
                if (nm.loading || snapshot.size() < 2) {
                    return;
                }
                String string2 = nm.getString(2131960551);
                string2.getClass();
                // The snapshot size fills the message's format argument.
                String string = nm.getString(2131960549, snapshot.size());
                string.getClass();
                String string3 = nm.getString(2131954024);
                string3.getClass();
                // A CallbackDispatcher holding the fragment and the snapshot is passed as the
                // dialog's callback.
                FtUtils.showOptionsDialog(ctx, string2, string, string3, nm.getString(2131954027), null, false, false, null, new CallbackDispatcher(nm, snapshot, 12), 480);
                return;
            }
            case 14: {
                FriendsBotPanelActivity friendsBotPanelActivity = (FriendsBotPanelActivity) target;
                EditText editText = friendsBotPanelActivity.input;
                if (editText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("input");
                    throw null;
                }
                Editable text2 = editText.getText();
                // The text is trimmed and a null Editable counts as empty, so whitespace alone
                // sends nothing.
                String obj = text2 != null ? StringsKt.trim(text2.toString()).toString() : null;
                if (obj == null) {
                    obj = "";
                }
                // pending blocks a second send while it is set.
                if (obj.length() == 0 || friendsBotPanelActivity.pending) {
                    return;
                }
                // A missing token drops the tap before pending is set, so the panel stays usable.
                String token2 = friendsBotPanelActivity.readToken();
                if (token2 == null) {
                    return;
                }
                friendsBotPanelActivity.pending = true;
                TextView textView = friendsBotPanelActivity.send;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("send");
                    throw null;
                }
                textView.setEnabled(false);
                // The form fields start as action=send plus the trimmed content.
                Map r = MapUtils.mutableMapOf(new Pair2("action", "send"), new Pair2("content", obj));
                int i2 = friendsBotPanelActivity.convId;
                // conv_id is added only for a positive convId; with 0, for example, no
                // conversation id is sent.
                if (i2 > 0) {
                    r.put("conv_id", String.valueOf(i2));
                }
                // The trimmed text is handed to the result handler together with the activity.
                ApiRequests.postRequest(friendsBotPanelActivity, token2, friendsBotPanelActivity.endpoint, r, new ResultHandler2(friendsBotPanelActivity, obj, 25));
                return;
            }
            case 15: {
                FtMailActivity ftMailActivity = (FtMailActivity) target;
                RegexPattern htmlTagPattern = FtMailActivity.HTML_TAG_PATTERN;
                // An empty JSONObject opens the composer with no prefilled fields.
                ftMailActivity.showCompose(new JSONObject());
                return;
            }
            case 16: {
                LinearLayout linearLayout = (LinearLayout) target;
                Handler handler = MessageBanner.mainHandler;
                ViewParent parent = linearLayout.getParent();
                // A banner without a ViewGroup parent is already detached, so nothing is animated.
                ViewGroup group = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                if (group != null) {
                    MessageBanner.animateOut(linearLayout, group);
                }
                return;
            }
            case 17: {
                CallbackDispatcher ao2 = (CallbackDispatcher) target;
                try {
                    // Haptic failures are ignored so the callback still runs.
                    view.performHapticFeedback(1);
                } catch (Throwable th3) {
                }
                ao2.invoke();
                return;
            }
            case 18: {
                Action action = ((FtuiEmptyState) target).onAction;
                // A null onAction makes the tap a no-op.
                if (action != null) {
                    action.invoke();
                    return;
                }
                return;
            }
            case 19: {
                Action action2 = ((HeaderBar) target).listener;
                if (action2 != null) {
                    action2.invoke();
                    return;
                }
                return;
            }
            case 20: {
                GifPickerSheet gifPickerSheet = (GifPickerSheet) target;
                List list = GifPickerSheet.SUGGESTED_TAGS;
                // Showing a dialog fragment after state is saved throws IllegalStateException. The
                // tap is therefore ignored then, and also when the sheet is not attached.
                if (gifPickerSheet.isAdded() && !gifPickerSheet.isStateSaved()) {
                    UserRulesFragment create = new UserRulesFragment();
                    // The new fragment's model gets a handler holding both the new fragment and
                    // this sheet.
                    create.setViewModel(new JsonResponseHandler3(create, gifPickerSheet, 0));
                    create.show(gifPickerSheet.getChildFragmentManager(), "gif_upload");
                    return;
                }
                return;
            }
            case 21: {
                GiftPickerSheet giftPickerSheet = (GiftPickerSheet) target;
                Context context = giftPickerSheet.getContext();
                // Without a context, the wallet screen does not open and the sheet is not
                // dismissed.
                if (context != null) {
                    context.startActivity(new Intent(context, WalletActivity.class));
                    giftPickerSheet.dismiss();
                    return;
                }
                return;
            }
            case 22: {
                ((AlertDialog) target).dismiss();
                return;
            }
            case 23: {
                GratitudeActivity gratitudeActivity = (GratitudeActivity) target;
                EditText editText2 = gratitudeActivity.input;
                // With no input view the tap does nothing.
                if (editText2 != null) {
                    String text3 = DrawableFactory.textOf(editText2);
                    // Blank text shows a warning banner instead of starting a request.
                    if (StringUtils.isBlank(text3)) {
                        String string32 = gratitudeActivity.getString(2131954607);
                        string32.getClass();
                        MessageBanner.showWarning(gratitudeActivity, string32);
                        return;
                    }
                    ApiClient5 apiClient5 = gratitudeActivity.api;
                    // A missing API client shows an error banner and sends nothing.
                    if (apiClient5 == null) {
                        String string4 = gratitudeActivity.getString(2131954608);
                        string4.getClass();
                        MessageBanner.showError(gratitudeActivity, string4);
                        return;
                    }
                    // refreshQueued blocks repeat submits while it is set.
                    if (gratitudeActivity.refreshQueued) {
                        return;
                    }
                    gratitudeActivity.refreshQueued = true;
                    int i3 = gratitudeActivity.selectedMood;
                    // The mood is kept only within 1..5. For example, selectedMood 0 becomes null
                    // and no mood field is sent, while 3 sends mood=3.
                    Integer num = (1 <= i3 && i3 < 6) ? i3 : null;
                    GratitudeUiUpdater updater = new GratitudeUiUpdater(gratitudeActivity, 1);
                    // The form starts with action=add; the content is the untrimmed text that
                    // passed the blank check.
                    FormBody.Builder p = DrawableFactory.formBuilder(null, 1, null, "action", "add");
                    p.add("content", text3);
                    if (num != null) {
                        int intValue = num.intValue();
                        if (1 <= intValue && intValue < 6) {
                            p.add("mood", String.valueOf(num.intValue()));
                        }
                    }
                    // The reply goes to a JsonResponseHandler3 that holds the UI updater and the
                    // client.
                    apiClient5.enqueueRequest("https://app.example/ajax/api_gratitude.php", p.build(), new JsonResponseHandler3(updater, apiClient5, 2));
                    return;
                }
                return;
            }
            case 24: {
                GroupChatCreateActivity groupChatCreateActivity = (GroupChatCreateActivity) target;
                int i4 = GroupChatCreateActivity.NONE;
                groupChatCreateActivity.finish();
                return;
            }
            case 25: {
                GroupCommentsSheet f = (GroupCommentsSheet) target;
                EditText editText3 = f.input;
                if (editText3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("input");
                    throw null;
                }
                final String content = DrawableFactory.textOf(editText3);
                MentionPicker mentionPicker = f.mentionHelper;
                // Nothing is sent while the mention popup is expanded; without a mention picker
                // there is no popup to block the send.
                if (mentionPicker == null || !((MediaPreviewCard) mentionPicker.popup).expanded) {
                    // The pending GIF URI is read from the popup card only when a picker exists.
                    String uri = mentionPicker != null ? (String) ((MediaPreviewCard) mentionPicker.popup).pendingUri : null;
                    // Only zero-length text counts as empty. For example, no text with a pending
                    // GIF still sends a comment with empty content and a gif_url.
                    if (content.length() == 0 && (uri == null || StringsKt.isBlank(uri))) {
                        return;
                    }
                    View sendBtn2 = f.sendBtn;
                    if (sendBtn2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("sendBtn");
                        throw null;
                    }
                    sendBtn2.setEnabled(false);
                    ContextNamePair client = f.api;
                    if (client == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("client");
                        throw null;
                    }
                    int i5 = f.postId;
                    // The picker's count becomes parent_id when it is positive; with no picker it
                    // is 0 and the field is left out.
                    int i6 = mentionPicker != null ? mentionPicker.count : 0;
                    CallbackDispatcher7 ml = new CallbackDispatcher7(f, mentionPicker, 10);
                    // ViewUtils.addIdAndText receives the post id, the post_id and content field
                    // names and the text; the optional fields are added after it.
                    FormBody.Builder p2 = ViewUtils.addIdAndText(i5, new FormBody.Builder(), "post_id", "content", content);
                    if (i6 > 0) {
                        p2.add("parent_id", String.valueOf(i6));
                    }
                    if (uri != null && !StringsKt.isBlank(uri)) {
                        p2.add("gif_url", uri);
                    }
                    FormBody body2 = p2.build();
                    // The comment goes to the group post endpoint using the client's context and
                    // name; the callback wraps the sheet and the picker.
                    ApiHelpers.sendRequestWithDefaults(client.context, "https://app.example/ajax/api_group_post_mobile.php?action=comment", client.name, body2, new JsonResponseCallback3(1, ml), 32);
                    return;
                }
                return;
            }
            case 26: {
                GroupInvitesActivity groupInvitesActivity = (GroupInvitesActivity) target;
                int i7 = GroupInvitesActivity.DEFAULT_VALUE;
                groupInvitesActivity.finish();
                return;
            }
            case 27: {
                GroupMediaActivity groupMediaActivity = (GroupMediaActivity) target;
                groupMediaActivity.finish();
                return;
            }
            case 28: {
                ChatDialogAction gb = (ChatDialogAction) target;
                // Haptic feedback needs a view; unlike kind 17, a failure here is not caught.
                if (view != null) {
                    view.performHapticFeedback(3);
                }
                gb.invoke();
                return;
            }
            default: {
                // Any kind not matched above, 5 included, lands here, so the target must then be a
                // GroupReadingActivity or the cast throws ClassCastException.
                GroupReadingActivity groupReadingActivity = (GroupReadingActivity) target;
                int i9 = GroupReadingActivity.DEFAULT_ID;
                groupReadingActivity.finish();
                return;
            }
        }
    }
}
