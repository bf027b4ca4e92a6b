/*
 * Runs one of many live-stream player actions, chosen by an integer code fixed at construction, as
 * a callback object passed to dialogs, pickers and other helpers. invoke switches on the code and
 * either forwards to a method of LiveStreamPlayerActivity or acts on its fields directly, such as
 * session, streamId, canModerate, isPolling and the VOD fields. Several codes share one target.
 * Codes 3 and 21 and any code without a case leave the guest queue, and 4 and 26 both toggle
 * follow. Every branch returns UnitValue.INSTANCE.
 */
package app.core;


import app.ui.AppUtils;
import app.ui.FtUtils;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.MainActivity;
import me.velrator.friendstime.R;

import okhttp3.Request;

import org.json.JSONObject;
import android.view.Gravity;
import android.graphics.Typeface;
import kotlin.jvm.internal.Intrinsics;

public final class LiveStreamAction2 implements Action {
    /**
     * Codes 0 to 27 have their own cases, and any other value falls through to the default branch.
     */
    public final int action;
    public final LiveStreamPlayerActivity activity;

    public LiveStreamAction2(LiveStreamPlayerActivity liveStreamPlayerActivity, int i) {
        this.action = i;
        this.activity = liveStreamPlayerActivity;
    }

    @Override
    public final Object invoke() {
        // The value 0 is the selector handed to ClickDispatcher5 in case 8. The value 12 is passed
        // unchanged as the last argument of every MessageBanner.showWithDefaults call below.
        final int i2 = 0;
        final int i3 = 12;
        // This starts empty and doubles as the fallback display name in case 12 and as the empty
        // user filter in case 27.
        String str = "";
        UnitValue unit = UnitValue.INSTANCE;
        final LiveStreamPlayerActivity liveStreamPlayerActivity = this.activity;
        switch (this.action) {
            case 0:
                liveStreamPlayerActivity.loadStreamInfo();
                return unit;
            case 1:
                liveStreamPlayerActivity.reconnectSession();
                return unit;
            case 2:
                // Restart needs lock access, a positive stream id and a stored auth token. If any
                // of these is missing, nothing is shown. Confirming the dialog runs StreamAction
                // code 3 with that token.
                if (UiUtils.hasLockAccess()) {
                    if (liveStreamPlayerActivity.streamId > 0) {
                        SessionManager sessionManager2 = liveStreamPlayerActivity.session;
                        if (sessionManager2 == null) {
                            // session is a late-initialised property, and this call throws when it
                            // was never set. The following throw is never reached.
                            Intrinsics.throwUninitializedPropertyAccessException("session");
                            throw null;
                        }
                        String authToken = sessionManager2.getAuthToken();
                        if (authToken != null) {
                            String string = liveStreamPlayerActivity.getString(R.string.livestream_restart_title);
                            string.getClass();
                            String string2 = liveStreamPlayerActivity.getString(R.string.livestream_restart_body);
                            String string3 = liveStreamPlayerActivity.getString(R.string.livestream_restart_action);
                            FtUtils.showConfirmDialog(liveStreamPlayerActivity, string, string2, string3, true, new StreamAction(3, authToken, liveStreamPlayerActivity));
                        }
                    }
                } else {
                    liveStreamPlayerActivity.getClass();
                }
                return unit;
            case 3:
                liveStreamPlayerActivity.leaveGuestQueue();
                return unit;
            case 4:
                liveStreamPlayerActivity.toggleFollow();
                return unit;
            case 5:
                liveStreamPlayerActivity.loadLeaderboard();
                return unit;
            case 6:
                liveStreamPlayerActivity.showInfoDialog();
                return unit;
            case 7:
                JSONObject jSONObject = liveStreamPlayerActivity.streamInfo;
                // Cached info is reapplied only when hasExtraInfo is set. activePollId and
                // currentChannel are cleared first, so applyStreamInfo treats the poll and channel
                // as new rather than unchanged.
                if (liveStreamPlayerActivity.hasExtraInfo && jSONObject != null) {
                    liveStreamPlayerActivity.activePollId = 0;
                    liveStreamPlayerActivity.currentChannel = "";
                    liveStreamPlayerActivity.applyStreamInfo(jSONObject);
                } else {
                    String string4 = liveStreamPlayerActivity.getString(R.string.livestream_no_info);
                    string4.getClass();
                    MessageBanner.showWithDefaults(liveStreamPlayerActivity, string4, null, 0L, i3);
                }
                return unit;
            case 8:
                if (!liveStreamPlayerActivity.canModerate) {
                    String string5 = liveStreamPlayerActivity.getString(R.string.livestream_rtmp_key_forbidden);
                    string5.getClass();
                    MessageBanner.showWithDefaults(liveStreamPlayerActivity, string5, null, 0L, i3);
                } else if (!liveStreamPlayerActivity.isFinishing() && !liveStreamPlayerActivity.isDestroyed()) {
                    // Sizes are given in dp and multiplied by the screen density. At density 2.0
                    // the input's minimum height is 112 px and its padding is 28 px horizontally
                    // and 24 px vertically.
                    float f = liveStreamPlayerActivity.getResources().getDisplayMetrics().density;
                    TaggedHolder dialog = DialogFactory.createDialog(liveStreamPlayerActivity, liveStreamPlayerActivity.getString(R.string.livestream_rtmp_key_title), liveStreamPlayerActivity.getString(R.string.livestream_rtmp_key_body), true);
                    EditText editText = new EditText(liveStreamPlayerActivity);
                    editText.setHint(liveStreamPlayerActivity.getString(R.string.livestream_rtmp_key_input));
                    TextViewCompat.setTextAppearance(editText, R.style.TextAppearance_App_BodyLarge);
                    editText.setHintTextColor(-7620924);
                    editText.setTextColor(-1639425);
                    editText.setMinHeight((int) (56 * f));
                    editText.setMaxLines(3);
                    int i5 = (int) (14 * f);
                    int i6 = (int) (12 * f);
                    editText.setPadding(i5, i6, i5, i6);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(liveStreamPlayerActivity.getColor(R.color.surface));
                    gradientDrawable.setCornerRadius(i5);
                    gradientDrawable.setStroke((int) (1 * f), 857920494);
                    editText.setBackground(gradientDrawable);
                    dialog.addWithMargins(editText, 4, 10);
                    TextView textView = new TextView(liveStreamPlayerActivity);
                    textView.setText(liveStreamPlayerActivity.getString(R.string.livestream_rtmp_key_save));
                    textView.setGravity(Gravity.CENTER);
                    textView.setMinHeight((int) (f * 48));
                    TextViewCompat.setTextAppearance(textView, R.style.TextAppearance_App_LabelLarge);
                    textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                    textView.setTextColor(textView.getContext().getColor(R.color.on_primary));
                    textView.setClickable(true);
                    textView.setFocusable(true);
                    GradientDrawable gradientDrawable2 = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{-14494738, -15419226});
                    // A 999 dp radius is far above half the button's 48 dp minimum height, so the
                    // ends are fully rounded.
                    gradientDrawable2.setCornerRadius((int) (f * 999));
                    textView.setBackground(gradientDrawable2);
                    // The save click is handled by ClickDispatcher5, which is given the input
                    // field, the activity and the dialog, with selector 0.
                    textView.setOnClickListener(new ClickDispatcher5(editText, liveStreamPlayerActivity, dialog, i2));
                    TaggedHolder.addViewWithDefaults(dialog, textView, 0, 0, 6);
                    dialog.showDialog();
                }
                return unit;
            case 9:
                int i7 = liveStreamPlayerActivity.streamId;
                // The questions panel needs a positive stream id. The code 13 instance passed
                // along clears canModerate whenever the panel invokes it, and any failure while
                // opening shows the generic error toast.
                if (i7 <= 0) {
                    String string6 = liveStreamPlayerActivity.getString(R.string.livestream_missing_id);
                    string6.getClass();
                    MessageBanner.showWarning(liveStreamPlayerActivity, string6);
                } else {
                    try {
                        LiveChatHelper.openQuestions(liveStreamPlayerActivity, i7, liveStreamPlayerActivity.isHost(), new LiveStreamAction2(liveStreamPlayerActivity, 13));
                    } catch (Throwable unused) {
                        StringBuilders.showStringToast(R.string.common_error_body, liveStreamPlayerActivity, liveStreamPlayerActivity);
                    }
                }
                return unit;
            case 10:
                liveStreamPlayerActivity.refreshStream();
                return unit;
            case 11:
                liveStreamPlayerActivity.getClass();
                // Any throwable from opening the friends dialog becomes the generic error toast
                // instead of propagating.
                try {
                    AppUtils.showFriendsDialog(liveStreamPlayerActivity, new ItemAction(liveStreamPlayerActivity, 3));
                } catch (Throwable unused2) {
                    StringBuilders.showStringToast(R.string.common_error_body, liveStreamPlayerActivity, liveStreamPlayerActivity);
                }
                return unit;
            case 12:
                // A failed name lookup, including a session that was never set, is swallowed, and
                // str stays "". The invite dialog therefore still opens, with an empty name.
                try {
                    SessionManager sessionManager = liveStreamPlayerActivity.session;
                    if (sessionManager == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    str = sessionManager.getDisplayName();
                } catch (Throwable unused3) {
                }
                FriendInviteHelper.showInviteDialog(liveStreamPlayerActivity, liveStreamPlayerActivity.streamId, str, liveStreamPlayerActivity.isHost(), false);
                return unit;
            case 13:
                liveStreamPlayerActivity.canModerate = false;
                return unit;
            case 14:
                liveStreamPlayerActivity.fetchHealthState(false);
                return unit;
            case 15:
                liveStreamPlayerActivity.loadStageGuests(false);
                return unit;
            case 16:
                liveStreamPlayerActivity.fetchHealthState(true);
                return unit;
            case 17:
                EmojiUtils.showPicker(liveStreamPlayerActivity, new ItemAction(liveStreamPlayerActivity, 6));
                return unit;
            case 18:
                liveStreamPlayerActivity.sendMessage("other");
                return unit;
            case 19:
                liveStreamPlayerActivity.leaveGuestSession();
                return unit;
            case 20:
                liveStreamPlayerActivity.loadStageGuests(true);
                return unit;
            case 21:
                liveStreamPlayerActivity.leaveGuestQueue();
                return unit;
            case 22:
                liveStreamPlayerActivity.requestGuestSlot();
                return unit;
            case 23:
                liveStreamPlayerActivity.loadStreamInfo2();
                return unit;
            case 24:
                // Both flags must be false. isPolling is set before posting, so repeated calls do
                // not queue joinTimeout a second time.
                if (!liveStreamPlayerActivity.isPolling && !liveStreamPlayerActivity.isFeedLoaded) {
                    liveStreamPlayerActivity.isPolling = true;
                    liveStreamPlayerActivity.mainHandler.post(liveStreamPlayerActivity.joinTimeout);
                }
                return unit;
            case 25:
                // Each step has its own try, so failing to start MainActivity does not stop this
                // screen from finishing.
                try {
                    liveStreamPlayerActivity.startActivity(new Intent(liveStreamPlayerActivity, (Class<?>) MainActivity.class).addFlags(603979776));
                } catch (Throwable unused4) {
                }
                try {
                    liveStreamPlayerActivity.finish();
                } catch (Throwable unused5) {
                }
                return unit;
            case 26:
                liveStreamPlayerActivity.toggleFollow();
                return unit;
            case 27:
                int i8 = liveStreamPlayerActivity.liveViewers;
                // A positive liveViewers value opens the VOD directly. Otherwise a pending VOD
                // shows a banner, and only then is the server asked for a list, which requires a
                // login token.
                if (i8 > 0) {
                    liveStreamPlayerActivity.openVod(i8);
                } else if (liveStreamPlayerActivity.vodPending) {
                    String string7 = liveStreamPlayerActivity.getString(R.string.livestream_vod_scheduled);
                    string7.getClass();
                    MessageBanner.showWithDefaults(liveStreamPlayerActivity, string7, null, 0L, i3);
                } else {
                    SessionManager sessionManager3 = liveStreamPlayerActivity.session;
                    if (sessionManager3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                    String authToken2 = sessionManager3.getAuthToken();
                    if (authToken2 == null) {
                        StringBuilders.showStringToast(R.string.livestream_vod_login_required, liveStreamPlayerActivity, liveStreamPlayerActivity);
                    } else {
                        int i9 = liveStreamPlayerActivity.vodUserId;
                        // The user filter is added to the list query only for a positive
                        // vodUserId. It is built by ViewUtils.concatNumber from that id and the
                        // "&user_id=" prefix.
                        String str2 = i9 > 0 ? ViewUtils.concatNumber(i9, "&user_id=") : str;
                        String string8 = liveStreamPlayerActivity.getString(R.string.livestream_vod_checking);
                        string8.getClass();
                        MessageBanner.showWithDefaults(liveStreamPlayerActivity, string8, null, 0L, i3);
                        // The token is sent as an Authorization "Bearer" header. The call runs
                        // asynchronously, and its response is handled by LiveStreamCallback code
                        // 8.
                        Request request = ViewUtils.buildWithHeader("Bearer ", authToken2, new Request.Builder().url("https://app.example/ajax/api_live_vod.php?action=list" + str2), "Authorization");
                        liveStreamPlayerActivity.httpClient.newCall(request).enqueue(new LiveStreamCallback(liveStreamPlayerActivity, 8));
                    }
                }
                return unit;
            default:
                // Any unlisted code, like codes 3 and 21, leaves the guest queue.
                liveStreamPlayerActivity.leaveGuestQueue();
                return unit;
        }
    }
}
