/*
 * Applies a finished network answer to an activity, in one of two modes set by the constructor
 * used. Mode 0 reads the boxed results of a live stream guest request and then does one of three
 * things: it joins the guest stage, sends a fresh guest request, or shows a message. Mode 1
 * applies a page invite answer to the answered button, the shared invite counters and the list of
 * still active invite buttons. Both constructors store differently typed objects in the same
 * generic fields, and run() casts them back by mode, so each field's meaning depends on the mode.
 * Mode 0 reads the Ref boxes only when run() executes, so their values at that moment count.
 */
package app.core;

import ft.ImageLoader;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Ref;

import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.R;

import okhttp3.FormBody;
import okhttp3.Request;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Deferred UI step: mode 0 handles the answer to a live stream guest request,
 * mode 1 handles the answer to a page invite.
 */
public final class LiveStreamTask implements Runnable {
    /**
     * Set to 0 by the live stream constructor and to 1 by the invite constructor; the switch in
     * run() sends any value other than 0 to the invite branch.
     */
    public final int mode;
    public final Activity activity;
    /**
     * Mode 0 holds the aborted flag box here, and mode 1 holds the PageInviteResult, which may be
     * null when the invite call failed.
     */
    public final Object result;
    /**
     * Mode 0 holds the error code box here, and mode 1 holds the invite button that was pressed.
     */
    public final Object subject;
    public final String fallbackText;
    public final Ref.IntRef firstCounter;
    public final Ref.IntRef secondCounter;
    /**
     * Mode 0 holds the invite code box here, and mode 1 holds the invited PagePerson, whose
     * displayName fills the success text.
     */
    public final Object detail;
    /**
     * Mode 0 holds the server error message box here, and mode 1 holds the list of invite buttons
     * that run() removes from and disables.
     */
    public final Object extra;
    /** Mode 1: the shared invite counters (invites left, limit) of the page invite list. */
    public final SerializableInt invitesLeft;
    public final SerializableInt inviteLimit;
    /**
     * Mode 0 holds the button re-enabled on every failure path, and it may be null. Mode 1 holds
     * the counter TextView, which run() casts back and never null-checks.
     */
    public final View toggleView;

    /**
     * Builds a mode 1 task. The Ref counters stay null, and the buttons list is mutated by run(),
     * so the caller sees the answered button removed.
     */
    public LiveStreamTask(Activity activity, PageInviteResult result, TextView button, String fallbackText, SerializableInt invitesLeft, SerializableInt inviteLimit, PagePerson person, ArrayList buttons, TextView counterView) {
        mode = 1;
        this.activity = activity;
        this.result = result;
        this.subject = button;
        this.fallbackText = fallbackText;
        this.invitesLeft = invitesLeft;
        this.inviteLimit = inviteLimit;
        this.firstCounter = null;
        this.secondCounter = null;
        this.detail = person;
        this.extra = buttons;
        this.toggleView = counterView;
    }

    /**
     * Mode 0 constructor. Here firstCounter holds the request id and secondCounter the admin
     * count; mode 1 keeps its counters in invitesLeft and inviteLimit. Case 0 of run() relies on
     * this layout.
     */
    public LiveStreamTask(LiveStreamPlayerActivity liveStreamPlayerActivity, Ref.BooleanRef aborted, Ref.ObjectRef errorCode, Ref.IntRef requestId, Ref.ObjectRef inviteCode, String fallbackText, Ref.IntRef adminCount, View view, Ref.ObjectRef errorMessage) {
        mode = 0;
        this.activity = liveStreamPlayerActivity;
        this.result = aborted;
        this.subject = errorCode;
        this.firstCounter = requestId;
        this.detail = inviteCode;
        this.fallbackText = fallbackText;
        this.secondCounter = adminCount;
        this.toggleView = view;
        this.extra = errorMessage;
        this.invitesLeft = null;
        this.inviteLimit = null;
    }

    @Override
    public final void run() {
        // Fields are copied into locals once, before the switch casts them to each mode's real
        // types.
        int currentMode = this.mode;
        View view = this.toggleView;
        Object extraValue = this.extra;
        Object detailValue = this.detail;
        Ref.IntRef secondBox = this.secondCounter;
        Ref.IntRef firstBox = this.firstCounter;
        String fallback = this.fallbackText;
        Object subjectValue = this.subject;
        Object resultValue = this.result;
        switch (currentMode) {
            case 0:
                LiveStreamPlayerActivity player = (LiveStreamPlayerActivity) this.activity;
                Ref.BooleanRef aborted = (Ref.BooleanRef) resultValue;
                Ref.ObjectRef errorCode = (Ref.ObjectRef) subjectValue;
                Ref.ObjectRef inviteCode = (Ref.ObjectRef) detailValue;
                Ref.ObjectRef errorMsgServer = (Ref.ObjectRef) extraValue;
                // The leaving flag is cleared before branching, so it is false after every outcome
                // of the request.
                player.leavingGuest = false;
                // Intrinsics.areEqual tolerates a null error code. A set aborted flag or
                // "already_open" both lead to the stage; any other code falls to the branches
                // below.
                if (aborted.element || Intrinsics.areEqual(errorCode.element, "already_open")) {
                    player.audioEnabled = true;
                    player.guestMode = "stage";
                    // The boxed request id, quote and admin count are copied into the player
                    // before the join callback runs, so that callback already sees them.
                    player.requestId = firstBox.element;
                    String quote;
                    // quote comes from inviteCode unless the StringsKt.isBlank check rejects it; then
                    // fallbackText is used.
                    if (!StringsKt.isBlank((CharSequence) inviteCode.element)) {
                        quote = (String) inviteCode.element;
                    } else {
                        quote = fallback;
                    }
                    player.quote = quote;
                    player.adminCount = secondBox.element;
                    player.retryCount2 = 0;
                    player.hasNoViewers = false;
                    // The join callback runs before resetPlayer(), and the retry counter and
                    // viewer flag are reset just above it.
                    LiveStreamPlayerActivity.onGuestStageJoined(player);
                    player.resetPlayer();
                    try {
                        // Any Throwable from the vibration is swallowed, so the success banner
                        // below is still shown.
                        ImageLoader.vibrateNotify(player.getWindow().getDecorView());
                    } catch (Throwable ignored) {
                    }
                    // "already_open" gets its own success text; a join through the aborted flag
                    // gets the connected-and-watching text.
                    MessageBanner.showSuccess(player, Intrinsics.areEqual(errorCode.element, "already_open") ? player.getString(R.string.live_stream_guest_already_open) : player.getString(R.string.live_stream_guest_connected_watching));
                } else if (Intrinsics.areEqual(errorCode.element, "unavailable")) {
                    if (view != null) {
                        view.setEnabled(true);
                    }
                    if (player.guestSession != null || player.isEnded) {
                        String string = player.getString(R.string.live_stream_guest_already_in_progress);
                        MessageBanner.showWithDefaults(player, string, null, 0L, 12);
                        return;
                    }
                    // A stream id of zero or less ends the handling with no request sent.
                    if (player.streamId > 0) {
                        SessionStore sessionStore = player.session;
                        // A null session throws through the uninitialized-property path below,
                        // while a null auth token returns quietly with nothing sent.
                        if (sessionStore != null) {
                            String authToken = sessionStore.getAuthToken();
                            if (authToken != null) {
                                // The live request button is disabled before the call so it cannot
                                // send a duplicate. It is handed to the callback, which is built
                                // with mode 0.
                                View liveBtn = player.findViewById(R.id.btnLiveRequest);
                                player.audioEnabled = true;
                                if (liveBtn != null) {
                                    liveBtn.setEnabled(false);
                                }
                                // The form body carries the stream id under the field name
                                // "stream_id".
                                FormBody body = DrawableFactory.addFormField(player.streamId, new FormBody.Builder(), "stream_id");
                                // The request is a POST whose Authorization header is "Bearer "
                                // followed by the token.
                                Request request = DrawableFactory.authorizedPost("Bearer ", authToken,
                                        new Request.Builder().url("https://api.example/ajax/api_live_guests.php?action=request"),
                                        "Authorization", body);
                                okhttp3.OkHttpClient okHttpClient = player.httpClient;
                                String errorFallback = fallback;
                                // The call is queued on the player's OkHttp client and returns at
                                // once; its answer reaches LiveStreamRequestCallback on another
                                // thread.
                                okHttpClient.newCall(request).enqueue(new LiveStreamRequestCallback(player, liveBtn, errorFallback, 0));
                                return;
                            }
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    return;
                } else if (Intrinsics.areEqual(errorCode.element, "already_on_stage")) {
                    if (view != null) {
                        view.setEnabled(true);
                    }
                    String onStageMessage = player.getString(R.string.live_stream_guest_already_on_stage);
                    MessageBanner.showWithDefaults(player, onStageMessage, null, 0L, 12);
                    return;
                } else {
                    if (view != null) {
                        view.setEnabled(true);
                    }
                    // Any other code counts as a failed request. The server's message is shown
                    // unless it is blank, in which case the generic request error text is used.
                    LiveStreamPlayerActivity.onGuestRequestFailed(player);
                    String message;
                    if (!StringsKt.isBlank((CharSequence) errorMsgServer.element)) {
                        message = (String) errorMsgServer.element;
                    } else {
                        message = player.getString(R.string.live_stream_guest_request_error);
                    }
                    MessageBanner.showWarning(player, message);
                    return;
                }
                return;
            default:
                // Mode 1 handling starts here, so the generic fields are cast back to their invite
                // types.
                final PageInviteResult pageInviteResult = (PageInviteResult) resultValue;
                TextView reference = (TextView) subjectValue;
                PagePerson person = (PagePerson) detailValue;
                ArrayList button = (ArrayList) extraValue;
                TextView sentCounter = (TextView) view;
                Activity requests = this.activity;
                // Once the activity is no longer alive, nothing is touched: the counters and
                // buttons keep their old state.
                if (!ViewBuilders.isActivityAlive(requests)) {
                    return;
                }
                // A null result means the invite call itself failed. The button is re-enabled so
                // the user can retry, and the fallback text is shown as an error.
                if (pageInviteResult == null) {
                    reference.setEnabled(true);
                    final Activity activity = requests;
                    MessageBanner.showError(activity, ViewBuilders.textOrDefault(activity, this.fallbackText));
                    return;
                }
                // Counters are written back into the shared counters, so later answers start from
                // these values. With left 3 and limit 10, the counter text is built from 3 and 10.
                this.invitesLeft.value = pageInviteResult.left;
                this.inviteLimit.value = pageInviteResult.limit;
                // The counter view is made visible on every answer that has a result, including
                // refused ones.
                sentCounter.setText(requests.getString(R.string.page_unic_invite_count, new Object[]{Integer.valueOf(this.invitesLeft.value), Integer.valueOf(this.inviteLimit.value)}));
                sentCounter.setVisibility(View.VISIBLE);
                // A real success needs both ok and at least one sent invite. The button is marked
                // sent, disabled and removed from the list, so the disable loop below skips it.
                if (pageInviteResult.ok && pageInviteResult.sent > 0) {
                    reference.setText(requests.getString(R.string.page_unic_invite_sent));
                    reference.setEnabled(false);
                    reference.setTextColor(-7620924);
                    button.remove(reference);
                    String successMessage = requests.getString(R.string.page_unic_invite_success, new Object[]{person.displayName});
                    MessageBanner.showSuccess(requests, successMessage);
                } else if (pageInviteResult.code.equals("none")) {
                    reference.setText(requests.getString(R.string.page_unic_invite_sent));
                    reference.setEnabled(false);
                    reference.setTextColor(-7620924);
                    button.remove(reference);
                    MessageBanner.showWithDefaults(requests, ViewBuilders.textOrDefault(requests, this.fallbackText), null, 0L, 12);
                } else {
                    // The button is re-enabled for every code except "limit". For example, code
                    // "limit" gives setEnabled(false) and code "error" gives setEnabled(true).
                    reference.setEnabled(pageInviteResult.code.equals("limit") ^ true);
                    MessageBanner.showError(requests, ViewBuilders.textOrDefault(requests, this.fallbackText));
                }
                // When left is 0 or below, every remaining button is disabled. The loop walks a
                // copied list made by toList, not the shared one.
                if (this.invitesLeft.value <= 0) {
                    Iterator iterator = CollectionsKt.toList(button).iterator();
                    while (iterator.hasNext()) {
                        ((TextView) iterator.next()).setEnabled(false);
                    }
                }
                return;
        }
    }
}
