/*
 * Holds one deferred step whose form is chosen by kind, and runs it when invoke receives a value.
 * Each constructor fixes kind and fills the four untyped slots and position. invoke casts those
 * slots and the argument to the types that kind's case expects, then does work such as showing a
 * dialog, starting a request, loading an image or sending a message. Kinds 0, 1, 3, 6 and 8 have
 * typed constructors, while the two generic constructors take kind from the caller. Every branch
 * returns VoidValue.INSTANCE.
 */
package app.ui;


import app.core.GroupApi;
import app.core.ReplyOptions;
import app.core.DeferredAction6;
import app.core.GroupDetailAction2;
import app.core.ActivityLaunchTask;
import app.core.HttpClientProvider;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import me.velrator.friendstime.AdminSicherheitActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.PlaceMomentDetailActivity;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.ShareTargetActivity;

import okhttp3.Request;
import app.core.AdminConfirmAction;
import app.core.CallbackAdapter;
import ft.DialogHelper;
import app.core.E2eeCrypto;
import app.core.TaggedHolder;
import app.core.DialogFactory;
import app.core.StringExtensions;
import app.core.ValueTransform;

public final class DeferredAction2 implements ValueTransform {
    /**
     * Values 0 to 8 each have a case in invoke; anything else runs the default branch.
     */
    public final int kind;
    /**
     * first to fourth hold different types per kind; storing something other than what that kind's
     * case casts to makes invoke throw ClassCastException.
     */
    public final Object first;
    public final Object second;
    /**
     * Passed into each branch's action; kind 5 doubles it for dpToPx and kind 6 uses it as the
     * E2eeCrypto token.
     */
    public final int position;
    public final Object third;
    public final Object fourth;

    /**
     * Kind 0: the list is indexed later by the Integer argument, and the two strings go into the
     * confirmation message.
     */
    public DeferredAction2(ArrayList arrayList, AdminSicherheitActivity adminSicherheitActivity, String str, String str2, int i) {
        this.kind = 0;
        this.first = arrayList;
        this.second = adminSicherheitActivity;
        this.third = str;
        this.fourth = str2;
        this.position = i;
    }

    /**
     * Kind 1: the String goes to third and the ReplyOptions to second, matching the casts in case
     * 1.
     */
    public DeferredAction2(ChatActivity chatActivity, String str, ReplyOptions payload, DeferredAction6 contextCallback, int i) {
        this.kind = 1;
        this.first = chatActivity;
        this.third = str;
        this.second = payload;
        this.fourth = contextCallback;
        this.position = i;
    }

    /**
     * Kind 3: second holds the result callback and first the activity that runs ListResultTask.
     */
    public DeferredAction2(int i, Activity activity, ValueTransform resultCallback2, String str, String str2) {
        this.kind = 3;
        this.first = activity;
        this.third = str;
        this.fourth = str2;
        this.position = i;
        this.second = resultCallback2;
    }

    /**
     * Kind 6: third is the key given to KeyUploadClient and fourth the activity whose handler
     * receives the posted tasks.
     */
    public DeferredAction2(ProfileBio profileBio, int i, UserSummary userSummary, ProfileActivity profileActivity, String str) {
        this.kind = 6;
        this.first = profileBio;
        this.position = i;
        this.second = userSummary;
        this.fourth = profileActivity;
        this.third = str;
    }

    /**
     * Kind 8: fourth holds the forwarded chat list and third the filter string.
     */
    public DeferredAction2(ShareTargetActivity shareTargetActivity, Context context, List list, String str, int i) {
        this.kind = 8;
        this.first = shareTargetActivity;
        this.second = context;
        this.fourth = list;
        this.third = str;
        this.position = i;
    }

    /**
     * Generic form: position comes first, kind second, then the four objects in slot order.
     */
    public DeferredAction2(int i, int i2, Object obj, Object obj2, Object obj3, Object obj4) {
        this.kind = i2;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.position = i;
        this.fourth = obj4;
    }

    /**
     * Other generic form: the final String lands in third while obj2 lands in fourth, so argument
     * order differs from slot order.
     */
    public DeferredAction2(int i, int i2, Context context, Object obj, Object obj2, String str) {
        this.kind = i2;
        this.first = context;
        this.second = obj;
        this.position = i;
        this.third = str;
        this.fourth = obj2;
    }

    @Override
    public final Object invoke(Object value) {
        int i = this.kind;
        // Used by kind 6 in place of a null cipher.
        String others = "";
        int position = this.position;
        VoidValue voidValue = VoidValue.INSTANCE;
        Object o = this.fourth;
        Object o2 = this.third;
        Object o3 = this.second;
        Object o4 = this.first;
        switch (i) {
            case 0:
                ArrayList listKicken = (ArrayList) o4;
                AdminSicherheitActivity activity = (AdminSicherheitActivity) o3;
                String switchText = (String) o2;
                String params = (String) o;
                // Unboxing a null argument throws NullPointerException, and an index outside
                // listKicken throws from get.
                int clusterIndex = (Integer) value;
                String nick2 = (String) listKicken.get(clusterIndex);
                String string = activity.getString(2131966446);
                String nick3 = activity.statusLabel(params, "");
                String nick4 = activity.statusLabel(nick2, "");
                // The formatted message combines switchText with the status labels of params and
                // of the picked nick.
                String message = activity.getString(2131966445, switchText, nick3, nick4);
                // AdminSecurityAction is built with position and the picked nick and passed as the
                // dialog's final action argument.
                ConfirmDialog.show(activity, string, message, activity.statusLabel(nick2, ""), null, null, false, false, null, new app.core.AdminSecurityAction(activity, position, nick2), 496);
                return voidValue;
            case 1:
                ChatActivity activity2 = (ChatActivity) o4;
                String event = (String) o2;
                ReplyOptions params2 = (ReplyOptions) o3;
                DeferredAction6 participants = (DeferredAction6) o;
                // value must be a Boolean; a null here throws NullPointerException on unboxing.
                boolean confirmed = (Boolean) value;
                // Kind 1: true clears the system messages and then sends at once. false goes
                // through confirmAndSend, passing E2EEManager's readiness at this moment.
                if (confirmed) {
                    activity2.clearSystemMessages();
                    activity2.sendInBackground(event, params2, participants, true);
                } else {
                    boolean z = E2EEManager.INSTANCE.isReady();
                    activity2.confirmAndSend(position, z, event, params2, participants, true);
                }
                return voidValue;
            case 2:
                Handler h = (Handler) o4;
                Context c = (Context) o3;
                String s = (String) o2;
                BadgeCallback k = (BadgeCallback) o;
                // false makes no request and posts BackgroundTask2 kind 11 to h; true fetches the
                // badge list with s as the bearer token.
                if (!(Boolean) value) {
                    h.post(new BackgroundTask2(c, 11));
                } else {
                    BadgeListHandler onMainThread = new BadgeListHandler(h, position, c, k, 6);
                    // s must be non-null, because String.concat throws NullPointerException on
                    // null.
                    Request.Builder url = HttpUrls.requestFor("https://app.example/ajax/api_friend_badges.php?action=list").header("Authorization", "Bearer ".concat(s));
                    // enqueue runs the call on OkHttp's threads, so invoke returns before the
                    // response; JsonResponseCallback4 wraps BadgeListHandler as the enqueue
                    // callback.
                    HttpClientProvider.INSTANCE.client(c).newCall(url.build()).enqueue(new app.core.JsonResponseCallback4(16, onMainThread));
                }
                return voidValue;
            case 3:
                Activity activity3 = (Activity) o4;
                String event2 = (String) o2;
                String str22 = (String) o;
                ValueTransform participants2 = (ValueTransform) o3;
                List ruhe = (List) value;
                // The list is not handled here: ListResultTask kind 4 gets it with the stored
                // strings, position and callback.
                ListResultTask execute = new ListResultTask(ruhe, activity3, event2, str22, position, participants2, 4);
                // runOnUiThread runs the wrapped task at once if already on the UI thread,
                // otherwise queues it there.
                activity3.runOnUiThread(new SafeUiRunnable(0, activity3, execute));
                return voidValue;
            case 4:
                Activity activity4 = (Activity) o4;
                GroupApi client = (GroupApi) o3;
                String message2 = (String) o2;
                GroupDetailAction2 participants3 = (GroupDetailAction2) o;
                String text2 = (String) value;
                String key = ShapeFactory.clean(text2, text2);
                // Kind 4: a cleaned text of length zero shows no dialog. Otherwise two options
                // pass the cleaned key to ActivityLaunchTask with mode 0 (whole words) or 1 (any part).
                if (key.length() != 0) {
                    // The dialog shows the cleaned key rather than the raw text.
                    TaggedHolder jumpText = DialogFactory.create(activity4, activity4.getString(2131965392), key, true);
                    String bio = activity4.getString(2131965388);
                    TaggedHolder.addOption(jumpText, 2131231256, bio, false, null, activity4.getString(2131965389), new ActivityLaunchTask(activity4, client, position, message2, key, participants3, 0), 12);
                    String title = activity4.getString(2131965390);
                    TaggedHolder.addOption(jumpText, 2131231181, title, false, null, activity4.getString(2131965391), new ActivityLaunchTask(activity4, client, position, message2, key, participants3, 1), 12);
                    jumpText.show();
                }
                return voidValue;
            case 5:
                PlaceMomentDetailActivity activity5 = (PlaceMomentDetailActivity) o4;
                app.core.RouteSummary url2 = (app.core.RouteSummary) o3;
                app.core.StringTriple callQuality = (app.core.StringTriple) o2;
                ImageView avatar = (ImageView) o;
                // value is not used in this case; the image is chosen by the stored route's uuid
                // with the variant "full".
                String lower = url2.route.uuid;
                // Kind 5: the size requested is twice the position in dp (the twin
                // app.core.DispatchLambda7 7). For example, position 60 asks for dpToPx(120).
                ImageLoader.loadImage(activity5, lower, callQuality, "full", activity5.dpToPx(position * 2), new ResponseHandler2(activity5, avatar, 7));
                return voidValue;
            case 6:
                ProfileBio action = (ProfileBio) o4;
                UserSummary coreData = (UserSummary) o3;
                int token = position;
                ProfileActivity activity6 = (ProfileActivity) o;
                Handler act = activity6.handler;
                String cacheKey = (String) o2;
                // value may be null, meaning no keys; both paths below handle that.
                E2eeKeys e2eeKeys = (E2eeKeys) value;
                if (!action.encrypted) {
                    // Plain bio: the trimmed text is posted for display first, and only then is an
                    // encrypted copy uploaded when keys exist and pass isUsable for the bio's
                    // keyVersion.
                    String task = StringExtensions.trim(action.plain).toString();
                    act.post(new ProfileBioTask(activity6, coreData, task));
                    if (e2eeKeys != null) {
                        if (E2eeCrypto.isUsable(e2eeKeys, action.keyVersion)) {
                            // A failure in encrypt or upload is caught and dropped; the text
                            // already posted stays shown.
                            try {
                                // Encrypted with token and the user's id, to the keys' publicKey
                                // and keyId.
                                String url3 = E2eeCrypto.encrypt(task, token, coreData.id, e2eeKeys.publicKey, e2eeKeys.keyId);
                                new KeyUploadClient(cacheKey).upload(url3, coreData.id, new ClickActionFunction(29));
                            } catch (Throwable unused) {
                            }
                        }
                    }
                    return voidValue;
                }
                // Encrypted bio: decrypted stays null unless decryption succeeds, and log.reason
                // records why not.
                MenuAnchor log = new MenuAnchor();
                log.reason = "no_key";
                String decrypted = null;
                // Without keys the reason stays "no_key"; a failed decrypt records why.
                decrypt: {
                    if (e2eeKeys != null) {
                        // "stale" remains the reason unless the error is an ApiException3, which
                        // supplies its own code.
                        String failure = "stale";
                        try {
                            String cipher = action.cipher;
                            String cipherText = cipher != null ? cipher : others;
                            decrypted = E2eeCrypto.decrypt(cipherText, e2eeKeys.secret, token, coreData.id);
                            // Leaving the block here skips the reason update, so on success
                            // log.reason keeps its initial value alongside the non-null plaintext.
                            break decrypt;
                        } catch (Throwable error) {
                            if (error instanceof app.core.ApiException3) {
                                failure = ((app.core.ApiException3) error).error.text;
                            }
                        }
                        // Traces: keys null gives null text with "no_key"; an ApiException3 gives
                        // its error text; any other throwable gives "stale".
                        log.reason = failure;
                    }
                }
                // TaskRunnable kind 21 gets the plaintext or null, the log and the user summary,
                // on the activity's handler.
                act.post(new TaskRunnable(activity6, decrypted, log, coreData, 21));
                return voidValue;
            case 7:
                Activity activity7 = (Activity) o4;
                ReportApi events = (ReportApi) o3;
                String reason = (String) o2;
                String presenceInfo = (String) o;
                String it3 = (String) value;
                String builder = ShapeFactory.clean(it3, it3);
                // A finishing or destroyed activity gets no dialog, and nothing else happens.
                if (activity7.isFinishing() || activity7.isDestroyed()) {
                    return voidValue;
                }
                String message4 = activity7.getString(2131962974);
                String prompt = activity7.getString(2131962972);
                String hint = activity7.getString(2131962971);
                String label2 = DialogHelper.format(2131962980, activity7, hint);
                // The cleaned text travels as builder into ReportSubmitAction with the stored
                // reason, position and presenceInfo.
                ReportSubmitAction positive4 = new ReportSubmitAction(activity7, events, reason, position, presenceInfo, builder, 11);
                DialogBuilder2.showInputDialog(activity7, message4, prompt, hint, "", label2, null, "🚩", true, true, true, 1000, false, null, positive4, 28736);
                return voidValue;
            case 8:
                ShareTargetActivity activity8 = (ShareTargetActivity) o4;
                Context c2 = (Context) o3;
                List forwardedChatUuids = (List) o;
                String filter = (String) o2;
                // value is the list of extra groups; position passes through as showTargets' last
                // argument.
                List zusatzGruppen = (List) value;
                // Kind 8: the sending flag is cleared before showTargets renders the extra groups
                // it received (the twin app.core.DispatchLambda7 10).
                activity8.isSending = false;
                activity8.showTargets(c2, forwardedChatUuids, filter, zusatzGruppen, position);
                return voidValue;
            // Reached by every kind outside 0 to 8; value must be the ValueTransform that
            // CallbackAdapter 12 wraps for ChatSender.send.
            default:
                Context c3 = (Context) o4;
                ChatClient usersApiClient = (ChatClient) o3;
                String usersApiUrl = (String) o2;
                String event1 = (String) o;
                ValueTransform done = (ValueTransform) value;
                // The payload text is the fourth slot's string; its numeric arguments are fixed.
                MessagePayload payload = new MessagePayload(event1, 0, 0, 0, 23);
                CallbackAdapter adapter = new CallbackAdapter(12, done);
                me.velrator.friendstime.ChatSender.send(c3, usersApiClient, position, usersApiUrl, payload, null, adapter);
                return voidValue;
        }
    }
}
