/*
 * Dispatches one callback result by the stored kind, using the captured values for that kind.
 * Constructors fill one integer and four object slots, and invoke casts them back to the types its
 * branch needs. The incoming argument differs by branch: a list index, a Boolean, a JSON object, a
 * list, a server reply string, a load result, or a send callback. Most branches build a dialog or
 * background work and hand it on. Every branch returns Unit.INSTANCE.
 */
package app.core;

import kotlin.Unit;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import me.velrator.friendstime.AdminSicherheitActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.LibraryActivity;
import me.velrator.friendstime.PlaceMomentDetailActivity;
import me.velrator.friendstime.PqSendHelper;
import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.ShareTargetActivity;

import okhttp3.Request;

import org.json.JSONObject;
import ft.DialogHelper;

// Shared callback; "kind" selects which captured values are used and how.
public final class DispatchLambda7 implements ValueTransform {
    /**
     * Selects the branch in invoke. Kinds 0, 1, 3 and 4 come from the typed constructors. Any
     * other value comes from the two generic constructors and must match the casts of its branch.
     * Kinds other than 0–7 and 9, including 8, take the default branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    /**
     * Integer argument whose meaning depends on kind. It is the target user for kinds 0, 1 and the
     * default, the friend id in kind 2, an item argument for playTracks in kind 6, and half the
     * image size in dp in kind 7.
     */
    public final int userId;
    public final Object text;
    public final Object third;

    /**
     * Kind 0 captures the selectable status values, the activity, a text shown in the message, and
     * the current status for the confirmation dialog.
     */
    public DispatchLambda7(ArrayList first, AdminSicherheitActivity second, String text, String third, int userId) {
        this.kind = 0;
        this.first = first;
        this.second = second;
        this.text = text;
        this.third = third;
        this.userId = userId;
    }

    /**
     * Kind 1 captures the chat screen, the message text, its reply options and the algorithm
     * action used when sending.
     */
    public DispatchLambda7(ChatActivity first, String text, ReplyOptions second, DeferredAction6 third, int userId) {
        this.kind = 1;
        this.first = first;
        this.text = text;
        this.second = second;
        this.third = third;
        this.userId = userId;
    }

    /**
     * Generic constructor. The caller supplies kind and must order the slots as its branch
     * expects. For example, kind 2 needs a Handler first, a Context second, the token as text and
     * an ActionThunk third.
     */
    public DispatchLambda7(int userId, int kind, Object first, Object second, Object text, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.text = text;
        this.userId = userId;
        this.third = third;
    }

    /**
     * Same as the other generic constructor but takes the Context first. Here the String parameter
     * is the text slot and the last Object is third.
     */
    public DispatchLambda7(int userId, int kind, Context first, Object second, Object third, String text) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.userId = userId;
        this.text = text;
        this.third = third;
    }

    public DispatchLambda7(FragmentActivity first, int userId, ConsentCallback2 second, String text, String third) {
        this.kind = 3;
        this.first = first;
        this.userId = userId;
        this.second = second;
        this.text = text;
        this.third = third;
    }

    /**
     * Kind 4 keeps the activity, two strings, the user id and a further transform that the UI task
     * receives.
     */
    public DispatchLambda7(int userId, Activity first, ValueTransform second, String text, String third) {
        this.kind = 4;
        this.first = first;
        this.text = text;
        this.third = third;
        this.userId = userId;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // The argument is the chosen position in this list. A position outside the list
                // makes get throw IndexOutOfBoundsException before any dialog appears.
                ArrayList arrayList = (ArrayList) this.first;
                AdminSicherheitActivity adminSicherheitActivity = (AdminSicherheitActivity) this.second;
                int intValue = (Integer) obj;
                int mode = AdminSicherheitActivity.DEFAULT_MODE;
                String selected = (String) arrayList.get(intValue);
                String title = adminSicherheitActivity.getString(R.string.admin_security_confirm_title);
                // The message is filled with the captured text, the label of the current status
                // and the label of the newly chosen one.
                String message = adminSicherheitActivity.getString(R.string.admin_security_confirm, new Object[]{(String) this.text, adminSicherheitActivity.statusLabel((String) this.third, ""), adminSicherheitActivity.statusLabel(selected, "")});
                // The confirm action gets the user id and the chosen raw status value, not its
                // label.
                DialogHelper.showOptionsDialog(adminSicherheitActivity, title, message, adminSicherheitActivity.statusLabel(selected, ""), null, null, false, false, null, new AdminSecurityAction(adminSicherheitActivity, this.userId, selected), 496);
                return Unit.INSTANCE;
            case 1:
                ChatActivity chatActivity = (ChatActivity) this.first;
                String messageText = (String) this.text;
                ReplyOptions replyOptions = (ReplyOptions) this.second;
                DeferredAction6 algorithmId = (DeferredAction6) this.third;
                boolean booleanValue = ((Boolean) obj).booleanValue();
                int none = ChatActivity.NONE;
                // True sends straight away after clearing system messages. False routes through
                // confirmAndSend, which also receives whether E2EE is ready.
                if (booleanValue) {
                    chatActivity.clearSystemMessages();
                    chatActivity.sendInBackground(messageText, replyOptions, algorithmId, true);
                    return Unit.INSTANCE;
                }
                chatActivity.confirmAndSend(this.userId, E2EEManager.INSTANCE.isReady(), messageText, replyOptions, algorithmId, true);
                return Unit.INSTANCE;
            case 2:
                Handler handler = (Handler) this.first;
                Context context = (Context) this.second;
                String token = (String) this.text;
                ActionThunk actionThunk = (ActionThunk) this.third;
                // When the argument is false, no request is made and only the background task is
                // posted on the handler.
                if (!((Boolean) obj).booleanValue()) {
                    handler.post(new BackgroundTask2(context, 11));
                    return Unit.INSTANCE;
                }
                // The reloaded badge catalog goes to UiTaskRunner 17 on the handler, which shows the
                // friend's invite notice and then runs the action.
                final int friendId = this.userId;
                // OkHttp runs enqueue callbacks on a worker thread, which is why the result is
                // re-posted on the handler.
                ResultCallback2 badgeTask = catalog -> {
                    handler.post(new UiTaskRunner(catalog, friendId, context, actionThunk, 17));
                    return UnitValue.INSTANCE;
                };
                // The token is appended after the Bearer scheme. A null token makes String.concat
                // throw NullPointerException.
                Request request = StringBuilders.newRequestBuilder("https://app.example/ajax/api_friend_badges.php?action=list").header("Authorization", "Bearer ".concat(token)).build();
                HttpClientProvider2 httpClient = HttpClients.instance;
                httpClient.getDefaultClient(context).newCall(request).enqueue(new JsonResponseCallback4(badgeTask, null, 16));
                return Unit.INSTANCE;
            case 3:
                FragmentActivity fragmentActivity = (FragmentActivity) this.first;
                // The argument must be a JSONObject. It is bundled with the user id, consent
                // callback and both strings into the task given to the biometric prompt.
                BiometricHelper.showPrompt(fragmentActivity, new ActionTask9((JSONObject) obj, this.userId, fragmentActivity, (ConsentCallback2) this.second, (String) this.text, (String) this.third));
                return Unit.INSTANCE;
            case 4:
                Activity activity = (Activity) this.first;
                List list = (List) obj;
                ActionTask9 task = new ActionTask9(list, activity, (String) this.text, (String) this.third, this.userId, (ValueTransform) this.second, 5);
                // The list-driven task is wrapped so that it runs on the activity's UI thread,
                // whatever thread delivered the list.
                activity.runOnUiThread(new UiRunnable2(0, activity, task));
                return Unit.INSTANCE;
            case 5:
                Activity hostActivity = (Activity) this.first;
                GroupApi groupClient = (GroupApi) this.second;
                String groupText = (String) this.text;
                GroupDetailAction2 groupDetailAction2 = (GroupDetailAction2) this.third;
                String response = (String) obj;
                // An empty extracted text means nothing is shown. Any other text becomes the body
                // of the confirmation dialog.
                String confirmText = JsonFieldReader.readField(response, response);
                if (confirmText.length() != 0) {
                    TaggedHolder dialog = DialogFactory.createDialog(hostActivity, hostActivity.getString(R.string.subscribe_confirm_title), confirmText, true);
                    String hideLabel = hostActivity.getString(R.string.subscribe_confirm_hide_label);
                    // Both buttons get the same captured values. They differ only in the final
                    // selector, 0 for the hide option and 1 for the other one.
                    TaggedHolder.addButton(dialog, R.drawable.ic_visibility_off, hideLabel, false, null, hostActivity.getString(R.string.subscribe_confirm_hide_title), new ActivityLaunchTask(hostActivity, groupClient, this.userId, groupText, confirmText, groupDetailAction2, 0), 12);
                    String cancelLabel = hostActivity.getString(R.string.subscribe_confirm_cancel_label);
                    TaggedHolder.addButton(dialog, R.drawable.ic_check, cancelLabel, false, null, hostActivity.getString(R.string.subscribe_confirm_cancel_title), new ActivityLaunchTask(hostActivity, groupClient, this.userId, groupText, confirmText, groupDetailAction2, 1), 12);
                    dialog.showDialog();
                }
                return Unit.INSTANCE;
            case 6:
                ArrayList actions = (ArrayList) this.first;
                LibraryActivity libraryActivity = (LibraryActivity) this.second;
                ArrayList items = (ArrayList) this.text;
                LibraryEntry challengeList = (LibraryEntry) this.third;
                int position = (Integer) obj;
                int zero = LibraryActivity.DEFAULT_ZERO;
                // Only the action at this position equal to "play" starts playback. Every other
                // action opens the join dialog for the challenge.
                if (Intrinsics.areEqual(actions.get(position), "play")) {
                    libraryActivity.playTracks(items, userId);
                    return Unit.INSTANCE;
                }
                String joinTitle = libraryActivity.getString(R.string.library_challenge_join_title);
                String challengeTitle = challengeList.title;
                // A challenge without a title falls back to the default title string.
                if (StringUtils.isNullOrEmpty(challengeTitle)) {
                    challengeTitle = libraryActivity.getString(R.string.library_challenge_default_title);
                }
                String joinButton = libraryActivity.getString(R.string.library_challenge_join_title);
                DialogHelper.showOptionsDialog(libraryActivity, joinTitle, challengeTitle, joinButton, libraryActivity.getString(R.string.library_challenge_join_label), null, false, false, null, new ActionCallbackHolder(libraryActivity, challengeList, 14), 480);
                return Unit.INSTANCE;
            case 7:
                PlaceMomentDetailActivity placeMomentDetailActivity = (PlaceMomentDetailActivity) this.first;
                RouteSummary momentItem = (RouteSummary) this.second;
                StringTriple peopleEntry = (StringTriple) this.text;
                ImageView imageView = (ImageView) this.third;
                // obj is true on a thumbnail cache hit, else the loaded result; either way the
                // full image is loaded next.
                // The int field is doubled and then converted from dp. For example, 48 becomes 96
                // dp.
                BitmapLoader.loadAsync(placeMomentDetailActivity, momentItem.route.uuid, peopleEntry, "full", placeMomentDetailActivity.dpToPx(this.userId * 2), new PokeResponseListener(placeMomentDetailActivity, imageView, 20));
                return Unit.INSTANCE;
            case 9:
                Activity reportActivity = (Activity) this.first;
                ReportClient hbClient = (ReportClient) this.second;
                String firstText = (String) this.text;
                String secondText = (String) this.third;
                String reply = (String) obj;
                String reportText = JsonFieldReader.readField(reply, reply);
                // The input dialog is skipped when the activity is finishing or destroyed, so a
                // late reply does not touch a dead window.
                if (!reportActivity.isFinishing() && !reportActivity.isDestroyed()) {
                    String hint = reportActivity.getString(R.string.housing_report_title_hint);
                    String okLabel = reportActivity.getString(R.string.dialog_ok);
                    String cancelText = reportActivity.getString(R.string.dialog_cancel);
                    // The entered title continues in ActionContinuation, together with the report
                    // client, both captured strings, the user id and the text read from the reply.
                    FileTransferUtils.showInputDialog(reportActivity, hint, okLabel, cancelText, "", AppHelpers2.getStringOrDefault(R.string.housing_report_title, reportActivity, cancelText), null, "\ud83d\udea9", true, true, true, 1000, false, null, new ActionContinuation(reportActivity, hbClient, firstText, this.userId, secondText, reportText, 12), 28736);
                }
                return Unit.INSTANCE;
            default:
                // The default branch expects a Context first, a MessageApi second, the message
                // body as text and the reply text as third.
                Context sendContext = (Context) this.first;
                MessageApi messageApi = (MessageApi) this.second;
                String messageBody = (String) this.text;
                String replyText = (String) this.third;
                ValueTransform callback = (ValueTransform) obj;
                // The third value becomes the reply text of a fresh ReplyOptions. The callback
                // argument receives the send result (SentMessage, ErrorInfo2 ...) as it is.
                PqSendHelper.sendInBackground(sendContext, messageApi, this.userId, messageBody, new ReplyOptions(replyText, 0, 0, 0, 23), null, callback);
                return Unit.INSTANCE;
        }
    }
}
