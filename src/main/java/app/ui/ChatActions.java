/*
 * Runs one of many chat screen operations on a ChatActivity, chosen by an integer kind fixed at
 * construction. invoke switches on that kind. Some branches read activity state and return it,
 * some start network calls whose callbacks finish the work later, some build and show dialogs, and
 * the rest call a single activity method. Several kinds share the same body: 1 and 22 refresh
 * messages, 6 and 23 open the profile, 9 and 13 toggle mute, and 25 and 28 return the HTTP client.
 * Branches that need the session, personalization or client throw when that activity field is
 * still null.
 */
package app.ui;

import app.core.SessionStore;
import app.core.DatePickerCallback;

import app.core.HttpClientProvider;
import app.core.MessageApi;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.materialswitch.MaterialSwitch;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import me.velrator.friendstime.CallHistoryActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.R;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import app.core.MultiModeTask;
import app.core.PersonalizationSection;
import app.core.ChatClickListener;
import app.core.ClickAction2;
import app.core.ToggleListener;
import app.core.MuteButtonClickListener;
import app.core.ChatSoundClickListener;
import app.core.ClickDispatcher11;
import app.core.ChatMessage3;
import app.core.PollApi;
import app.core.ReportHelper;
import app.core.LocationPermissions;
import app.core.OrderComparator;
import app.core.ActionCallback;
import app.core.ChatActionRunnable;
import app.core.ChatSoundStatusAction;
import app.core.HolderAction;
import app.core.ResultHolder2;
import app.core.ChatPersonalization;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.ArraysKt;
import app.core.Action;

public final class ChatActions implements Action {
    /**
     * Selects the branch in invoke; any value outside 0 to 28, including negatives, falls to the
     * default branch, which resets the chat.
     */
    public final int kind;
    /**
     * Activity whose fields and methods every branch reads or calls.
     */
    public final ChatActivity activity;

    /**
     * Stores both values without checks, so an unknown kind still gives a working action that runs
     * the default branch.
     */
    public ChatActions(ChatActivity chatActivity, int i) {
        this.kind = i;
        this.activity = chatActivity;
    }

    /**
     * The result type depends on kind. Some kinds return a Boolean, an Integer, a search request,
     * a client or a list; the rest return Unit.INSTANCE.
     */
    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Requests smart reply suggestions for the current chat. With a null token nothing
            // happens and the button keeps its state.
            case 0: {
                Unit voidValue = Unit.INSTANCE;
                ChatActivity chatActivity = this.activity;
                SessionStore session = chatActivity.session;
                // A missing session stops the action with an exception. If Intrinsics.throwUninitializedPropertyAccessException returns, throw
                // null raises a NullPointerException, so nothing below runs.
                if (session == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String token = session.getToken();
                if (token != null) {
                    // If the layout has no smart reply button, no request is sent at all.
                    ImageButton imageButton = (ImageButton) chatActivity.findViewById(R.id.btnSmartReply);
                    if (imageButton != null) {
                        // The button is disabled and dimmed to 0.4 alpha before the request, so a
                        // second tap cannot send another call while this one is pending; the
                        // enqueued MultiModeTask receives the same button.
                        imageButton.setEnabled(false);
                        imageButton.setAlpha(0.4f);
                        Context applicationContext = chatActivity.getApplicationContext();
                        applicationContext.getClass();
                        OkHttpClient client = HttpClientProvider.INSTANCE.client(applicationContext);
                        int groupId = chatActivity.groupId;
                        int withUserId = chatActivity.userId;
                        // A positive group id wins: with groupId 7 the request asks by group_id=7
                        // even if userId is also set. When groupId is 0 or below, it asks by
                        // with_user with the user id.
                        String url = groupId > 0 ? AppUtils2.concatInt(groupId, "https://api.example/ajax/api_smart_reply.php?action=suggest&group_id=") : AppUtils2.concatInt(withUserId, "https://api.example/ajax/api_smart_reply.php?action=suggest&with_user=");
                        Request.Builder builder = HttpUrls.newRequest(url);
                        // The session token goes into a bearer Authorization header, and enqueue
                        // runs the call without blocking the caller.
                        builder.header("Authorization", "Bearer ".concat(token));
                        builder.get();
                        client.newCall(builder.build()).enqueue(new MultiModeTask(chatActivity, imageButton, 13));
                    }
                }
                return voidValue;
            }
            case 1: {
                int initState = ChatActivity.REQUEST_RECORD_AUDIO;
                this.activity.refreshMessages();
                return Unit.INSTANCE;
            }
            // Reports whether personalization is on for the current conversation id; a missing
            // personalization object throws instead of returning false.
            case 2: {
                ChatPersonalization personalization = this.activity.personalization;
                if (personalization != null) {
                    return Boolean.valueOf(personalization.isEnabled(this.activity.getConversationId()));
                }
                Intrinsics.throwUninitializedPropertyAccessException("personalization");
                throw null;
            }
            case 3:
                return Integer.valueOf(this.activity.messages.size());
            // True only when hasMore is set and oldestId is not Integer.MAX_VALUE; kind 5 uses the
            // same test before loading.
            case 4:
                if (this.activity.hasMore && this.activity.oldestId != Integer.MAX_VALUE) {
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            // Same test as kind 4, but it also starts loading older messages. It still returns
            // true while a load is already running, so the caller learns that more history can
            // come even though no new load started.
            case 5:
                if (!this.activity.hasMore || this.activity.oldestId == Integer.MAX_VALUE) {
                    return Boolean.FALSE;
                }
                if (!this.activity.isLoadingMore()) {
                    this.activity.loadOlderMessages();
                }
                return Boolean.TRUE;
            case 6: {
                int initState = ChatActivity.REQUEST_RECORD_AUDIO;
                this.activity.openProfile();
                return Unit.INSTANCE;
            }
            // chatLoader may be null, and then this does nothing; kind 19 does the same.
            case 7: {
                ChatActionRunnable chatLoader = this.activity.chatLoader;
                if (chatLoader != null) {
                    chatLoader.run();
                }
                return Unit.INSTANCE;
            }
            case 8: {
                int initState = ChatActivity.REQUEST_RECORD_AUDIO;
                this.activity.showInviteDialog();
                return Unit.INSTANCE;
            }
            case 9: {
                int initState = ChatActivity.REQUEST_RECORD_AUDIO;
                this.activity.toggleMute();
                return Unit.INSTANCE;
            }
            case 10: {
                int initState = ChatActivity.REQUEST_RECORD_AUDIO;
                this.activity.showPollVoters();
                return Unit.INSTANCE;
            }
            // Builds a new PollApi on each call. A null token becomes an empty string so
            // construction still happens, while a missing session throws.
            case 11: {
                SessionStore session = this.activity.session;
                if (session == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("session");
                    throw null;
                }
                String token = session.getToken();
                if (token == null) {
                    token = "";
                }
                return new PollApi(token);
            }
            case 12: {
                int initState = ChatActivity.REQUEST_RECORD_AUDIO;
                this.activity.showInviteDialog();
                return Unit.INSTANCE;
            }
            case 13: {
                int initState = ChatActivity.REQUEST_RECORD_AUDIO;
                this.activity.toggleMute();
                return Unit.INSTANCE;
            }
            case 14: {
                int initState = ChatActivity.REQUEST_RECORD_AUDIO;
                this.activity.unblockUser();
                return Unit.INSTANCE;
            }
            case 15: {
                int initState = ChatActivity.REQUEST_RECORD_AUDIO;
                this.activity.confirmBlockUser();
                return Unit.INSTANCE;
            }
            // Opens the report dialog for the other user with the type "user" and the archive
            // title and message strings; the getClass calls make a null string fail at once with a
            // NullPointerException.
            case 16: {
                ChatActivity chatActivity = this.activity;
                int userId = chatActivity.userId;
                String title = chatActivity.getString(R.string.archive_chat);
                title.getClass();
                String message = this.activity.getString(R.string.archive_chat_confirmation);
                message.getClass();
                ReportHelper.showReportDialog(userId, chatActivity, "user", title, message);
                return Unit.INSTANCE;
            }
            // Builds and shows the full-screen chat settings dialog for the current conversation.
            // isGroup (groupId above 0) picks the header and hint texts and hides the disappearing
            // subtitle for groups.
            case 17: {
                int initState = ChatActivity.REQUEST_RECORD_AUDIO;
                final ChatActivity chatActivity = this.activity;
                final int chatId = chatActivity.getConversationId();
                final boolean isGroup = chatActivity.groupId > 0;
                final Dialog dialog = new Dialog(chatActivity, R.style.FullScreenDialog);
                View root = chatActivity.getLayoutInflater().inflate(R.layout.bottomsheet_chat_settings, (ViewGroup) null);
                dialog.setContentView(root);
                Window window = dialog.getWindow();
                // The window fills the screen (-1 is MATCH_PARENT) and has a transparent
                // background. Any error from turning off window animations is swallowed, so the
                // dialog still opens.
                if (window != null) {
                    window.setLayout(-1, -1);
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    try {
                        window.setWindowAnimations(0);
                    } catch (Throwable ignored) {
                    }
                }
                View handle = root.findViewById(R.id.settingsHandle);
                if (handle != null) {
                    handle.setVisibility(View.GONE);
                }
                dialog.setOnDismissListener(new DismissAction(1, chatActivity));
                final TextView header = (TextView) root.findViewById(R.id.settingsHeader);
                if (header != null) {
                    header.setText(isGroup ? R.string.chat_settings_title : R.string.settings);
                }
                final TextView subhead = (TextView) root.findViewById(R.id.settingsSubhead);
                if (subhead != null) {
                    subhead.setText(isGroup ? R.string.chat_settings_group_hint : R.string.chat_settings_dm_hint);
                }
                final LinearLayout membersRow = (LinearLayout) root.findViewById(R.id.settings_group_members_row);
                final LinearLayout inviteToGroupRow = (LinearLayout) root.findViewById(R.id.btnInviteToGroup);
                final LinearLayout allowInvitesRow = (LinearLayout) root.findViewById(R.id.settings_group_allow_invites_row);
                final LinearLayout invitesRow = (LinearLayout) root.findViewById(R.id.settings_group_invites_row);
                final TextView invitesValue = (TextView) root.findViewById(R.id.tvSettingsGroupInvitesValue);
                final TextView membersCount = (TextView) root.findViewById(R.id.tvSettingsGroupMembersCount);
                final LinearLayout personalizationRow = (LinearLayout) root.findViewById(R.id.settings_personalization_row);
                final LinearLayout searchRow = (LinearLayout) root.findViewById(R.id.settings_search_row);
                LinearLayout disappearingRow = (LinearLayout) root.findViewById(R.id.settings_disappearing_row);
                final LinearLayout deleteAllRow = (LinearLayout) root.findViewById(R.id.settings_delete_all_row);
                final LinearLayout pushoverRow = (LinearLayout) root.findViewById(R.id.settings_pushover_row);
                final View disappearingLoading = root.findViewById(R.id.settingsDisappearingLoading);
                final ImageView disappearingBadge = (ImageView) root.findViewById(R.id.disappearingBadge);
                // settingsSync needs deferredAction, and deferredAction is built on ref. So ref is
                // filled only after settingsSync exists, and before the first invoke and before
                // chatMenu can be used.
                ResultHolder2 ref = new ResultHolder2();
                ActionCallback deferredAction = new ActionCallback(chatActivity, ref, 20);
                // PersonalizationSection gets every row view plus deferredAction and is invoked
                // once before dialog.show, so the rows are filled from the start.
                final PersonalizationSection settingsSync = new PersonalizationSection(chatActivity, chatId, chatActivity, membersRow, inviteToGroupRow, allowInvitesRow, invitesRow, invitesValue, membersCount, personalizationRow, searchRow, disappearingRow, deleteAllRow, disappearingLoading, disappearingBadge, pushoverRow, deferredAction);
                ref.value = settingsSync;
                // chatMenu gets a HolderAction over ref, which gives activity code a way back to
                // the same section instance later; each run of this branch replaces it.
                chatActivity.chatMenu = new HolderAction(1, ref);
                settingsSync.invoke();
                MaterialButton inviteFriendsButton = (MaterialButton) root.findViewById(R.id.btnSettingsInviteFriends);
                if (inviteFriendsButton != null) {
                    inviteFriendsButton.setOnClickListener(new ChatClickListener(chatActivity, 2));
                }
                MaterialButton inviteLinkButton = (MaterialButton) root.findViewById(R.id.btnSettingsInviteLink);
                if (inviteLinkButton != null) {
                    inviteLinkButton.setOnClickListener(new ClickAction2(chatActivity, chatId, deferredAction, chatActivity));
                }
                MaterialSwitch personalizationSwitch = (MaterialSwitch) root.findViewById(R.id.switchPersonalization);
                // If personalization is missing, this throws after the dialog is built but before
                // it is shown, so no dialog appears.
                ChatPersonalization personalization = chatActivity.personalization;
                if (personalization == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("personalization");
                    throw null;
                }
                // The switch starts from the stored state for chatId, and ToggleListener then
                // handles changes for that same id.
                personalizationSwitch.setChecked(personalization.isEnabled(chatId));
                personalizationSwitch.setOnCheckedChangeListener(new ToggleListener(chatActivity, chatId, 2));
                TextView logsTitle = (TextView) root.findViewById(R.id.tvLogsTitle);
                MaterialButton logsToggle = (MaterialButton) root.findViewById(R.id.btnLogsToggle);
                int logsChatId = chatActivity.getConversationId();
                ChatActivity.updateMuteLabel(chatActivity, logsChatId, logsTitle, logsToggle);
                // updateMuteLabel sets the logs label first; the button stays disabled when the
                // conversation id is 0.
                logsToggle.setEnabled(logsChatId != 0);
                logsToggle.setOnClickListener(new MuteButtonClickListener(logsChatId, chatActivity, chatActivity, logsTitle, logsToggle, 1));
                TextView disappearingTitle = (TextView) root.findViewById(R.id.tvDisappearingTitle);
                MaterialButton disappearingPick = (MaterialButton) root.findViewById(R.id.btnDisappearingPick);
                View disappearingSubtitle = root.findViewById(R.id.tvDisappearingSubtitle);
                if (disappearingSubtitle != null) {
                    disappearingSubtitle.setVisibility(isGroup ? 8 : 0);
                }
                // chatHeaderState is stored before the first bind, so later updates reach the
                // same title and button.
                chatActivity.chatHeaderState = new ChatSoundStatusAction(chatActivity, chatId, disappearingTitle, disappearingPick);
                ChatActivity.updateSoundLabel(chatActivity, chatId, disappearingTitle, disappearingPick);
                MaterialButton searchButton = (MaterialButton) root.findViewById(R.id.btnSearch);
                if (searchButton != null) {
                    searchButton.setOnClickListener(new ChatClickListener(chatActivity, 3));
                }
                MaterialButton disappearingToggle = (MaterialButton) root.findViewById(R.id.btnDisappearingToggle);
                if (disappearingToggle != null) {
                    // Both disappearing buttons use ChatSoundClickListener with the same title and
                    // pick views; they differ only in the last argument, 1 for the toggle and 0
                    // for the pick.
                    disappearingToggle.setOnClickListener(new ChatSoundClickListener(chatActivity, chatId, disappearingTitle, disappearingPick, 1));
                }
                if (disappearingPick != null) {
                    disappearingPick.setOnClickListener(new ChatSoundClickListener(chatActivity, chatId, disappearingTitle, disappearingPick, 0));
                }
                ((MaterialButton) root.findViewById(R.id.btnCloseSettings)).setOnClickListener(new ClickDispatcher11(dialog, chatActivity, 2));
                ((MaterialButton) root.findViewById(R.id.btnDeleteAllMessages)).setOnClickListener(new app.core.ClickHandler(chatActivity, chatActivity, isGroup, chatId, dialog));
                ((MaterialButton) root.findViewById(R.id.btnNewReportClose)).setOnClickListener(new DialogDismissListener2(dialog, 1));
                // Show comes last, so every listener and label is in place before the user can
                // touch the dialog.
                dialog.show();
                return Unit.INSTANCE;
            }
            case 18: {
                int initState = ChatActivity.REQUEST_RECORD_AUDIO;
                // The picker opens on today's year, month and day from Calendar fields 1, 2 and 5.
                // setMaxDate with the current time blocks future dates, and the chosen date goes
                // to DatePickerCallback.
                Calendar calendar = Calendar.getInstance();
                final ChatActivity chatActivity = this.activity;
                DatePickerDialog datePickerDialog = new DatePickerDialog(chatActivity, new DatePickerCallback(0, chatActivity), calendar.get(1), calendar.get(2), calendar.get(5));
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePickerDialog.show();
                return Unit.INSTANCE;
            }
            case 19: {
                ChatActionRunnable chatLoader = this.activity.chatLoader;
                if (chatLoader != null) {
                    chatLoader.run();
                }
                return Unit.INSTANCE;
            }
            case 20: {
                int initState = ChatActivity.REQUEST_RECORD_AUDIO;
                this.activity.showPollVoters();
                return Unit.INSTANCE;
            }
            // Collects the related message ids for the other user, keeps only positive ones and
            // sorts them with OrderComparator.REVERSE_ORDER. Any throw in that block, including a
            // missing personalization, leaves the list empty, so the user sees a toast instead of
            // a crash.
            case 21: {
                final ChatActivity chatActivity = this.activity;
                int initState = ChatActivity.REQUEST_RECORD_AUDIO;
                List ids = CollectionsKt.emptyList();
                try {
                    ChatPersonalization personalization = chatActivity.personalization;
                    if (personalization == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("personalization");
                        throw null;
                    }
                    Iterable related = personalization.getMessageIds(chatActivity.userId);
                    ArrayList positiveIds = new ArrayList();
                    for (Object obj : related) {
                        if (((Number) obj).intValue() > 0) {
                            positiveIds.add(obj);
                        }
                    }
                    ids = CollectionsKt.sortedWith(positiveIds, OrderComparator.REVERSE_ORDER);
                } catch (Throwable ignored) {
                }
                // With no ids, only the toast is shown and nothing else runs.
                if (ids.isEmpty()) {
                    String message = chatActivity.getString(R.string.monetization_available_soon);
                    message.getClass();
                    ToastHelper.show(chatActivity, message, null, 0L, 12);
                } else {
                    // Only ids that findMessageById cannot find yet are fetched, and at most the
                    // first 50 of them. For example, 120 ids with 80 missing send 50 ids, and the
                    // other 30 are not requested in this call.
                    ArrayList missingIds = new ArrayList();
                    Iterator it = ids.iterator();
                    while (it.hasNext()) {
                        Object next = it.next();
                        if (chatActivity.findMessageById(((Number) next).intValue()) == null) {
                            missingIds.add(next);
                        }
                    }
                    List batch = CollectionsKt.take(missingIds, 50);
                    // deferredAction keeps the full sorted id list, not just the batch. It runs at
                    // once when nothing is missing, otherwise after the fetch returns.
                    final ActionCallback deferredAction = new ActionCallback(chatActivity, ids, 21);
                    if (batch.isEmpty()) {
                        deferredAction.invoke();
                    } else {
                        MessageApi chatClient = chatActivity.client;
                        if (chatClient == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("client");
                            throw null;
                        }
                        // A negative group id is sent as 0, while userId is passed as it is; a
                        // missing client throws before any request.
                        chatClient.fetchMessagesByIds(chatActivity.userId, chatActivity.groupId >= 0 ? chatActivity.groupId : 0, batch, fetched -> {
                            // The fetched rows go into messageCache, where findMessageById finds
                            // them; the sheet then opens on the UI thread.
                            if (fetched instanceof List) {
                                for (Object row : (List) fetched) {
                                    if (row instanceof ChatMessage3) {
                                        chatActivity.messageCache.put(((ChatMessage3) row).id, (ChatMessage3) row);
                                    }
                                }
                            }
                            // The deferred action goes through runOnUiThread, so it touches views
                            // on the main thread whatever thread delivers the fetch result.
                            chatActivity.runOnUiThread(deferredAction::invoke);
                            return Unit.INSTANCE;
                        });
                    }
                }
                return Unit.INSTANCE;
            }
            case 22: {
                int initState = ChatActivity.REQUEST_RECORD_AUDIO;
                this.activity.refreshMessages();
                return Unit.INSTANCE;
            }
            case 23: {
                int initState = ChatActivity.REQUEST_RECORD_AUDIO;
                this.activity.openProfile();
                return Unit.INSTANCE;
            }
            // Opens call history as a new activity on top of the chat.
            case 24: {
                int initState = ChatActivity.REQUEST_RECORD_AUDIO;
                this.activity.startActivity(new Intent(this.activity, (Class<?>) CallHistoryActivity.class));
                return Unit.INSTANCE;
            }
            // Returns the client from HttpClientProvider, built from the application context
            // rather than the activity; kind 28 is identical.
            case 25: {
                int initState = ChatActivity.REQUEST_RECORD_AUDIO;
                Context applicationContext = this.activity.getApplicationContext();
                applicationContext.getClass();
                return HttpClientProvider.INSTANCE.client(applicationContext);
            }
            // Without location permission, both fine and coarse location are requested with
            // request code 1004, and nothing is shared in this call. With permission, the location
            // is shared at once.
            case 26: {
                int initState = ChatActivity.REQUEST_RECORD_AUDIO;
                ChatActivity chatActivity = this.activity;
                if (!LocationPermissions.hasLocationPermission(chatActivity)) {
                    ActivityCompat.requestPermissions(chatActivity, new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"}, 1004);
                } else {
                    chatActivity.shareLocation();
                }
                return Unit.INSTANCE;
            }
            // Returns the five location option labels as a set; if two translated labels were
            // equal, they would collapse into one entry.
            case 27: {
                int initState = ChatActivity.REQUEST_RECORD_AUDIO;
                return ArraysKt.toSet(new String[]{this.activity.getString(R.string.loc_preview_map), this.activity.getString(R.string.loc_open_google), this.activity.getString(R.string.loc_open_apple), this.activity.getString(R.string.loc_open_waze), this.activity.getString(R.string.loc_get_directions)});
            }
            case 28: {
                int initState = ChatActivity.REQUEST_RECORD_AUDIO;
                Context applicationContext = this.activity.getApplicationContext();
                applicationContext.getClass();
                return HttpClientProvider.INSTANCE.client(applicationContext);
            }
            // Any kind not listed above ends here, for example 29 or -1.
            default: {
                int initState = ChatActivity.REQUEST_RECORD_AUDIO;
                // The chat is reset only while the activity is still alive; a finishing or
                // destroyed activity is left alone.
                if (!this.activity.isActivityGone()) {
                    this.activity.resetChat();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
