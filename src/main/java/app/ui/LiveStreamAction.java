/*
 * Binds one LiveStreamPlayerActivity to a fixed action id and, on invoke, turns that id into a
 * call on the activity. Most ids delegate to a single activity method. The rest first read
 * activity state (host role, liveId, session, isLive, hasRecording, the poll flags, pendingVodId)
 * and fall back to a toast, or do nothing, when that state rules the action out. Some branches
 * pass further callbacks on: id 1 gives the confirm dialog a StreamAction, id 8 gives the
 * questions screen a new LiveStreamAction with id 12, and id 26 enqueues an HTTP request answered
 * by LiveStreamCallback mode 8.
 */
package app.ui;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.MainActivity;

import okhttp3.Request;

import org.json.JSONObject;
import app.core.ClickDispatcher5;
import app.core.LiveStreamCallback;
import app.core.StreamAction;
import app.core.TaggedHolder;
import app.core.DialogFactory;
import app.core.EmojiUtils;
import app.core.FriendInviteHelper;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import app.core.Action;
import android.view.Gravity;
import android.graphics.Typeface;

/**
 * Runs one player action chosen by actionId, and every branch returns Unit.INSTANCE. Cases 2, 20 and 27
 * all toggle chat, and 3 and 25 both show the viewer list. Any id outside 0 to 27, including
 * negative ones, closes the overlay.
 */
public final class LiveStreamAction implements Action {
    /**
     * Fixed at construction. invoke switches on it every time it runs, so one instance always
     * performs the same action.
     */
    public final int actionId;
    public final LiveStreamPlayerActivity activity;

    /**
     * Neither argument is checked; a null activity fails only when invoke reaches a branch that
     * uses it.
     */
    public LiveStreamAction(LiveStreamPlayerActivity liveStreamPlayerActivity, int i) {
        this.actionId = i;
        this.activity = liveStreamPlayerActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.actionId) {
            case 0:
                LiveStreamPlayerActivity liveStreamPlayerActivity = this.activity;
                int i = LiveStreamPlayerActivity.$stable;
                liveStreamPlayerActivity.reloadStream();
                return Unit.INSTANCE;
            case 1:
                // Confirm-and-act for hosts needs the host role, a positive liveId and a non-null
                // token. A missing token, or a liveId of 0 or less, ends silently with no toast,
                // while an unset session throws.
                if (FtUtils.hasHostRole()) {
                    LiveStreamPlayerActivity liveStreamPlayerActivity2 = this.activity;
                    if (liveStreamPlayerActivity2.liveId > 0) {
                        Session session = liveStreamPlayerActivity2.session;
                        if (session == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("session");
                            throw null;
                        }
                        String token2 = session.getToken();
                        if (token2 != null) {
                            LiveStreamPlayerActivity liveStreamPlayerActivity3 = this.activity;
                            String string = liveStreamPlayerActivity3.getString(2131958591);
                            // The token is captured now and handed to StreamAction mode 3 together
                            // with the activity, so the confirm action uses the token read when
                            // the dialog opened.
                            FtUtils.showConfirmDialog(liveStreamPlayerActivity3, string, this.activity.getString(2131958590), this.activity.getString(2131958589), true, new StreamAction(3, token2, liveStreamPlayerActivity3));
                        }
                    }
                } else {
                    // Without the host role nothing happens.
                    int i2 = LiveStreamPlayerActivity.$stable;
                }
                return Unit.INSTANCE;
            case 2:
                LiveStreamPlayerActivity liveStreamPlayerActivity5 = this.activity;
                int i3 = LiveStreamPlayerActivity.$stable;
                liveStreamPlayerActivity5.toggleChat();
                return Unit.INSTANCE;
            case 3:
                LiveStreamPlayerActivity liveStreamPlayerActivity6 = this.activity;
                int i4 = LiveStreamPlayerActivity.$stable;
                liveStreamPlayerActivity6.showViewerList();
                return Unit.INSTANCE;
            case 4:
                LiveStreamPlayerActivity liveStreamPlayerActivity7 = this.activity;
                int i5 = LiveStreamPlayerActivity.$stable;
                liveStreamPlayerActivity7.openGiftPanel();
                return Unit.INSTANCE;
            case 5:
                LiveStreamPlayerActivity liveStreamPlayerActivity8 = this.activity;
                int i6 = LiveStreamPlayerActivity.$stable;
                liveStreamPlayerActivity8.shareStream();
                return Unit.INSTANCE;
            case 6:
                LiveStreamPlayerActivity liveStreamPlayerActivity9 = this.activity;
                JSONObject jSONObject = liveStreamPlayerActivity9.lastRecording;
                // Replay needs both the hasRecording flag and a stored recording; if either is
                // missing, a toast is shown instead.
                if (!liveStreamPlayerActivity9.hasRecording || jSONObject == null) {
                    LiveStreamPlayerActivity liveStreamPlayerActivity10 = this.activity;
                    String string2 = liveStreamPlayerActivity10.getString(2131958436);
                    ToastHelper.showToast(liveStreamPlayerActivity10, string2, null, 0, 12);
                } else {
                    // Position and cursor are reset before playRecording, so each replay starts at
                    // position 0 with an empty cursor rather than where an earlier replay stopped.
                    liveStreamPlayerActivity9.recordingPosition = 0;
                    liveStreamPlayerActivity9.recordingCursor = "";
                    liveStreamPlayerActivity9.playRecording(jSONObject);
                }
                return Unit.INSTANCE;
            case 7:
                LiveStreamPlayerActivity liveStreamPlayerActivity11 = this.activity;
                // When the stream is not live, a toast is shown. When it is live but the activity
                // is finishing or destroyed, nothing happens, so no dialog is attached to an
                // activity that is closing.
                if (!liveStreamPlayerActivity11.isLive) {
                    LiveStreamPlayerActivity liveStreamPlayerActivity12 = this.activity;
                    String string3 = liveStreamPlayerActivity12.getString(2131958760);
                    ToastHelper.showToast(liveStreamPlayerActivity12, string3, null, 0, 12);
                } else if (!liveStreamPlayerActivity11.isFinishing() && !this.activity.isDestroyed()) {
                    LiveStreamPlayerActivity liveStreamPlayerActivity13 = this.activity;
                    // The sizes below are dp values multiplied by density and truncated to int.
                    // With density 2.0, the field's minimum height is 112 px and the button's is
                    // 96 px.
                    float f = liveStreamPlayerActivity13.getResources().getDisplayMetrics().density;
                    TaggedHolder createDialog = DialogFactory.createDialog(liveStreamPlayerActivity13, liveStreamPlayerActivity13.getString(2131958515), this.activity.getString(2131958514), true);
                    EditText editText = new EditText(this.activity);
                    editText.setHint(this.activity.getString(2131958896));
                    TextViewCompat.setTextAppearance(editText, 2132017819);
                    editText.setHintTextColor(-7620924);
                    editText.setTextColor(-1639425);
                    editText.setMinHeight((int) (f * 56.0f));
                    editText.setMaxLines(3);
                    // i7 is 14 dp, used for the horizontal padding and the field's corner radius;
                    // i8 is 12 dp, used for the vertical padding. At density 3.0 these come to 42
                    // and 36 px.
                    int i7 = (int) (f * 14.0f);
                    int i8 = (int) (12.0f * f);
                    editText.setPadding(i7, i8, i7, i8);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(this.activity.getColor(2131099827));
                    gradientDrawable.setCornerRadius((float) i7);
                    gradientDrawable.setStroke((int) (f * 1.0f), 857920494);
                    editText.setBackground(gradientDrawable);
                    createDialog.addWithMargins(editText, 4, 10);
                    TextView textView = new TextView(this.activity);
                    textView.setText(this.activity.getString(2131958833));
                    textView.setGravity(Gravity.CENTER);
                    textView.setMinHeight((int) (f * 48.0f));
                    TextViewCompat.setTextAppearance(textView, 2132017825);
                    textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                    textView.setTextColor(textView.getContext().getColor(2131099797));
                    textView.setClickable(true);
                    textView.setFocusable(true);
                    GradientDrawable gradientDrawable2 = new GradientDrawable(GradientDrawable.Orientation.TL_BR, new int[]{-14494738, -15419226});
                    // 999 dp far exceeds the button's 48 dp minimum height, so the corners become
                    // fully round ends.
                    gradientDrawable2.setCornerRadius((float) ((int) (999.0f * f)));
                    textView.setBackground(gradientDrawable2);
                    // The button's handler, in mode 0, receives the input field, the activity and
                    // the dialog it was built into.
                    textView.setOnClickListener(new ClickDispatcher5(editText, this.activity, createDialog, 0));
                    TaggedHolder.attachView$default(createDialog, textView, 0, 0, 6);
                    // The input is added first and the button after it, and show is called last,
                    // so the dialog opens with both views in place.
                    createDialog.show();
                }
                return Unit.INSTANCE;
            case 8:
                LiveStreamPlayerActivity liveStreamPlayerActivity14 = this.activity;
                // Questions need a positive liveId; a liveId of 0 or less shows a short toast
                // instead.
                if (liveStreamPlayerActivity14.liveId <= 0) {
                    LiveStreamPlayerActivity liveStreamPlayerActivity15 = this.activity;
                    String string4 = liveStreamPlayerActivity15.getString(2131958697);
                    ToastHelper.showShortToast(liveStreamPlayerActivity15, string4);
                } else {
                    try {
                        Handler mainHandler = LiveQaHelper.mainHandler;
                        LiveStreamPlayerActivity liveStreamPlayerActivity16 = this.activity;
                        // The callback passed in is a new LiveStreamAction with id 12, which only
                        // sets isLive to false when it runs. Any Throwable while opening the
                        // screen is caught and shown as an error.
                        FriendDialogUtils.openQuestions(liveStreamPlayerActivity16, liveStreamPlayerActivity16.liveId, liveStreamPlayerActivity16.isHost(), new LiveStreamAction(this.activity, 12));
                    } catch (Throwable unused) {
                        LiveStreamPlayerActivity liveStreamPlayerActivity17 = this.activity;
                        HttpUrls.showError(2131958316, liveStreamPlayerActivity17, liveStreamPlayerActivity17);
                    }
                }
                return Unit.INSTANCE;
            case 9:
                LiveStreamPlayerActivity liveStreamPlayerActivity18 = this.activity;
                int i9 = LiveStreamPlayerActivity.$stable;
                liveStreamPlayerActivity18.showParticipants();
                return Unit.INSTANCE;
            case 10:
                LiveStreamPlayerActivity liveStreamPlayerActivity19 = this.activity;
                int i10 = LiveStreamPlayerActivity.$stable;
                try {
                    // Opens the friends dialog with app.core.ItemAction kind 3 as its callback. If
                    // opening it throws, the same error string as id 8 is shown.
                    AppUtils.showFriendsDialog(liveStreamPlayerActivity19, new app.core.ItemAction(liveStreamPlayerActivity19, 3));
                    return Unit.INSTANCE;
                } catch (Throwable unused2) {
                    LiveStreamPlayerActivity liveStreamPlayerActivity20 = this.activity;
                    HttpUrls.showError(2131958316, liveStreamPlayerActivity20, liveStreamPlayerActivity20);
                    return Unit.INSTANCE;
                }
            case 11:
                LiveStreamPlayerActivity liveStreamPlayerActivity21 = this.activity;
                int i11 = LiveStreamPlayerActivity.$stable;
                // Opens the invite-friends dialog for this stream (the twin app.core.LiveStreamAction2
                // case 12). The dialog reads the auth token itself and stops without a session;
                // liveId is passed through without a positivity check (the dialog checks it).
                FriendInviteHelper.showInviteDialog(liveStreamPlayerActivity21, liveStreamPlayerActivity21.liveId, liveStreamPlayerActivity21.getStreamTitle(), liveStreamPlayerActivity21.isHost(), false);
                return Unit.INSTANCE;
            case 12:
                // Only clears isLive; nothing is stopped or reloaded here. After this runs, id 7
                // shows its not-live toast instead of the dialog.
                this.activity.isLive = false;
                return Unit.INSTANCE;
            case 13:
                LiveStreamPlayerActivity liveStreamPlayerActivity22 = this.activity;
                int i12 = LiveStreamPlayerActivity.$stable;
                // Ids 13 and 15 pair as audio off and on, and ids 14 and 19 as video off and on.
                liveStreamPlayerActivity22.setAudioEnabled(false);
                return Unit.INSTANCE;
            case 14:
                LiveStreamPlayerActivity liveStreamPlayerActivity23 = this.activity;
                int i13 = LiveStreamPlayerActivity.$stable;
                liveStreamPlayerActivity23.setVideoEnabled(false);
                return Unit.INSTANCE;
            case 15:
                LiveStreamPlayerActivity liveStreamPlayerActivity24 = this.activity;
                int i14 = LiveStreamPlayerActivity.$stable;
                liveStreamPlayerActivity24.setAudioEnabled(true);
                return Unit.INSTANCE;
            case 16:
                LiveStreamPlayerActivity liveStreamPlayerActivity25 = this.activity;
                int i15 = LiveStreamPlayerActivity.$stable;
                // Reaction picker: the picked emoji is sent and shown (app.core.ItemAction kind 6).
                EmojiUtils.showPicker(liveStreamPlayerActivity25, new app.core.ItemAction(liveStreamPlayerActivity25, 6));
                return Unit.INSTANCE;
            case 17:
                LiveStreamPlayerActivity liveStreamPlayerActivity26 = this.activity;
                int i16 = LiveStreamPlayerActivity.$stable;
                // Files a report with the fixed reason "other".
                liveStreamPlayerActivity26.submitReport("other");
                return Unit.INSTANCE;
            case 18:
                LiveStreamPlayerActivity liveStreamPlayerActivity27 = this.activity;
                int i17 = LiveStreamPlayerActivity.$stable;
                liveStreamPlayerActivity27.toggleMute();
                return Unit.INSTANCE;
            case 19:
                LiveStreamPlayerActivity liveStreamPlayerActivity28 = this.activity;
                int i18 = LiveStreamPlayerActivity.$stable;
                liveStreamPlayerActivity28.setVideoEnabled(true);
                return Unit.INSTANCE;
            case 20:
                LiveStreamPlayerActivity liveStreamPlayerActivity29 = this.activity;
                int i19 = LiveStreamPlayerActivity.$stable;
                liveStreamPlayerActivity29.toggleChat();
                return Unit.INSTANCE;
            case 21:
                LiveStreamPlayerActivity liveStreamPlayerActivity30 = this.activity;
                int i20 = LiveStreamPlayerActivity.$stable;
                liveStreamPlayerActivity30.openHostProfile();
                return Unit.INSTANCE;
            case 22:
                LiveStreamPlayerActivity liveStreamPlayerActivity31 = this.activity;
                int i21 = LiveStreamPlayerActivity.$stable;
                liveStreamPlayerActivity31.showSettings();
                return Unit.INSTANCE;
            case 23:
                LiveStreamPlayerActivity liveStreamPlayerActivity32 = this.activity;
                int i22 = LiveStreamPlayerActivity.$stable;
                // Guards against double scheduling: the runnable is posted only when it is neither
                // already scheduled nor stopped. pollScheduled is set before the post, so a second
                // call made before the runnable runs finds the flag set and returns without
                // posting again.
                if (!liveStreamPlayerActivity32.pollScheduled && !liveStreamPlayerActivity32.pollStopped) {
                    liveStreamPlayerActivity32.pollScheduled = true;
                    liveStreamPlayerActivity32.handler.post(liveStreamPlayerActivity32.pollRunnable);
                }
                return Unit.INSTANCE;
            case 24:
                LiveStreamPlayerActivity liveStreamPlayerActivity33 = this.activity;
                int i23 = LiveStreamPlayerActivity.$stable;
                try {
                    // Start and finish sit in separate try blocks, so a failed start still lets
                    // the player finish, and a failure in either is dropped without a message.
                    // Starting comes first, so the main screen is launched before this one closes.
                    liveStreamPlayerActivity33.startActivity(new Intent(liveStreamPlayerActivity33, MainActivity.class).addFlags(603979776));
                } catch (Throwable unused4) {
                }
                try {
                    liveStreamPlayerActivity33.finish();
                } catch (Throwable unused5) {
                }
                return Unit.INSTANCE;
            case 25:
                LiveStreamPlayerActivity liveStreamPlayerActivity34 = this.activity;
                int i24 = LiveStreamPlayerActivity.$stable;
                liveStreamPlayerActivity34.showViewerList();
                return Unit.INSTANCE;
            case 26:
                LiveStreamPlayerActivity liveStreamPlayerActivity35 = this.activity;
                // There are three outcomes. A positive pendingVodId is played at once; otherwise
                // an exhausted list gives a toast; otherwise the next list is fetched from the
                // server.
                int i25 = liveStreamPlayerActivity35.pendingVodId;
                if (i25 > 0) {
                    liveStreamPlayerActivity35.playVod(i25);
                } else if (liveStreamPlayerActivity35.vodListExhausted) {
                    LiveStreamPlayerActivity liveStreamPlayerActivity36 = this.activity;
                    String string5 = liveStreamPlayerActivity36.getString(2131958705);
                    ToastHelper.showToast(liveStreamPlayerActivity36, string5, null, 0, 12);
                } else {
                    Session session3 = liveStreamPlayerActivity35.session;
                    if (session3 != null) {
                        String token3 = session3.getToken();
                        // A session without a token shows an error and sends no request.
                        if (token3 == null) {
                            LiveStreamPlayerActivity liveStreamPlayerActivity37 = this.activity;
                            HttpUrls.showError(2131958715, liveStreamPlayerActivity37, liveStreamPlayerActivity37);
                        } else {
                            LiveStreamPlayerActivity liveStreamPlayerActivity38 = this.activity;
                            int i26 = liveStreamPlayerActivity38.vodOwnerId;
                            // A positive vodOwnerId adds a user_id filter, built by
                            // AppUtils2.concatInt, to the query; a vodOwnerId of 0 or below leaves
                            // the list unfiltered.
                            String concatInt = i26 > 0 ? AppUtils2.concatInt(i26, "&user_id=") : "";
                            LiveStreamPlayerActivity liveStreamPlayerActivity39 = this.activity;
                            String string6 = liveStreamPlayerActivity39.getString(2131958818);
                            // The loading toast is shown before the request is enqueued. The
                            // response arrives later on LiveStreamCallback mode 8.
                            ToastHelper.showToast(liveStreamPlayerActivity39, string6, null, 0, 12);
                            // Sends a GET with an Authorization Bearer header. OkHttp's enqueue
                            // runs it off the calling thread, so this branch returns at once and
                            // the result arrives later through the callback.
                            liveStreamPlayerActivity39.httpClient.newCall(AppUtils2.buildGetRequest("Bearer ", token3, new Request.Builder().url("https://service.example/ajax/api_live_vod.php?action=list".concat(concatInt)), "Authorization")).enqueue(new LiveStreamCallback(liveStreamPlayerActivity39, 8));
                        }
                    } else {
                        // An unset session throws here, as it does in id 1.
                        Intrinsics.throwUninitializedPropertyAccessException("session");
                        throw null;
                    }
                }
                return Unit.INSTANCE;
            case 27:
                LiveStreamPlayerActivity liveStreamPlayerActivity41 = this.activity;
                int i28 = LiveStreamPlayerActivity.$stable;
                liveStreamPlayerActivity41.toggleChat();
                return Unit.INSTANCE;
            default:
                LiveStreamPlayerActivity liveStreamPlayerActivity40 = this.activity;
                int i27 = LiveStreamPlayerActivity.$stable;
                // closeOverlay runs for every id not listed above.
                liveStreamPlayerActivity40.closeOverlay();
                return Unit.INSTANCE;
        }
    }
}
