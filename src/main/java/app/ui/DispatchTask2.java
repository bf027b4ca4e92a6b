/*
 * Defers one of several UI follow-up actions to a Runnable, usually posted after background work.
 * A numeric task type picks the action, and three untyped slots (primary, secondary, tertiary)
 * carry its inputs. The constructors fill the slots, and run() switches on taskType and casts each
 * slot back to the type that case expects, so a slot's meaning depends on the type. The
 * constructor that builds a task must put each value in the slot its case reads, or run() fails
 * with a ClassCastException. Many cases first check that the target activity is not finishing or
 * destroyed before they touch its views.
 */
package app.ui;

import app.core.StoryViewersDialog;
import app.core.VaultSyncTask;
import app.core.ShareUtils;
import app.core.KeyCallback;
import app.core.SyncProgress;
import app.core.SharedInstance;
import app.core.ResultCode;
import app.core.TimeRange2;
import app.core.TimestampedLabel;

import app.core.StreamEndSheet;
import app.core.ApiResult2;

import app.core.CampaignSettings;
import app.core.MainHandler3;
import app.core.ReportFile;
import app.core.ZipRecentsUtil;
import app.core.StringUtils;
import app.core.IntRangeIterator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.processing.SurfaceEdge;
import androidx.camera.core.processing.SurfaceProcessorNode;
import androidx.camera.video.VideoCapture;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.Format;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.video.VideoRendererEventListener;
import androidx.work.WorkerParameters;
import androidx.work.impl.StartStopToken;
import androidx.work.impl.WorkLauncherImpl;

import com.google.android.material.imageview.ShapeableImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.text.StringsKt;
import livekit.org.webrtc.VideoFileRenderer;
import livekit.org.webrtc.VideoFrame;

import me.velrator.friendstime.ProfileActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.StoriesViewerActivity;
import me.velrator.friendstime.StoryCreateActivity;
import me.velrator.friendstime.StoryHighlightCreateActivity;
import me.velrator.friendstime.TourActivity;
import me.velrator.friendstime.TwoFactorActivity;
import me.velrator.friendstime.VaultActivity;
import me.velrator.friendstime.WhiteboardActivity;
import me.velrator.friendstime.WorkspaceActivity;
import me.velrator.ftui.FtuiEmptyState;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;
import app.core.AuthHelper;
import app.core.ChatMessage2;
import app.core.ImageLoader2;
import app.core.ListUtils2;
import app.core.MessageCache;
import app.core.TaskRunnable2;
import app.core.TwoFactorSetup;
import app.core.ValueHolder;
import app.core.StringJoin;
import app.core.IndexRange;

public final class DispatchTask2 implements Runnable {
    /**
     * Selects the branch in run(); a value with no matching case, such as 6 or 21, makes run() do
     * nothing.
     */
    public final int taskType;
    /**
     * Holds the owning activity or dialog in cases 0, 2, 4 and 5, and a payload in most other
     * cases.
     */
    public final Object secondary;
    /**
     * In cases 1, 3, 8, 9, 10, 14, 15, 22, 23 and 27 this is the activity or Context; in cases 0,
     * 2, 4 and 5 it is a list.
     */
    public final Object primary;
    /**
     * Usually a key, message, file or second list; see each case for the type it is cast to.
     */
    public final Object tertiary;

    /**
     * Fixes taskType at 21 and stores the view in secondary, the message in primary and the key in
     * tertiary.
     */
    public DispatchTask2(View view, ChatMessage2 message, String key) {
        this.taskType = 21;
        this.tertiary = key;
        this.primary = message;
        this.secondary = view;
    }

    /**
     * Places the list in primary, which cases 0, 4 and 5 cast to List.
     */
    public DispatchTask2(int taskType, Object secondary, Object tertiary, List primary) {
        this.taskType = taskType;
        this.secondary = secondary;
        this.primary = primary;
        this.tertiary = tertiary;
    }

    /**
     * General form: each argument goes to the slot of the same name, with no reordering.
     */
    public DispatchTask2(Object primary, Object secondary, Object tertiary, int taskType) {
        this.taskType = taskType;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * The two strings are stored swapped: the second argument goes to tertiary and the third to
     * secondary. Case 3 (and case 24, now in DispatchTask2Other) read them back in that order. This overload is chosen only
     * when both middle arguments are statically Strings; otherwise the Object overload above
     * applies.
     */
    public DispatchTask2(Object primary, String tertiary, String secondary, int taskType) {
        this.taskType = taskType;
        this.primary = primary;
        this.tertiary = tertiary;
        this.secondary = secondary;
    }

    /**
     * Builds a case 2 task: activity in secondary, produced file in tertiary, source files in
     * primary.
     */
    public DispatchTask2(StoryCreateActivity activity, File file, List files) {
        this.taskType = 2;
        this.secondary = activity;
        this.tertiary = file;
        this.primary = files;
    }


    @Override
    public void run() {
        // Copied to a local before the switch; the field is final, so both hold the same value.
        int taskType = this.taskType;

        switch (taskType) {
            // Opens the profile of the first friend whose name equals the tertiary string.
            case 0: {
                List friends = (List) this.primary;
                Context context = (StoriesViewerActivity) this.secondary;
                String name = (String) this.tertiary;
                FriendItem match = null;
                // A null list, or a list with no matching name, leaves match null, so no profile
                // is opened.
                if (friends != null) {
                    Iterator iterator = friends.iterator();
                    while (iterator.hasNext()) {
                        Object item = iterator.next();
                        // Objects.equals treats two nulls as equal, so a null name matches a
                        // friend whose name is also null; the loop stops at the first match.
                        if (Objects.equals(((FriendItem) item).name, name)) {
                            match = (FriendItem) item;
                            break;
                        }
                    }
                }

                if (match != null) {
                    Intent intent = new Intent(context, ProfileActivity.class);
                    intent.putExtra("user_id", match.userId);
                    context.startActivity(intent);
                }
                break;
            }

            // Shows the story preview; a bitmap held in the ResultHolder2 is preferred over the
            // file.
            case 1: {
                StoryCreateActivity activity = (StoryCreateActivity) this.primary;
                app.core.ResultHolder2 holder = (app.core.ResultHolder2) this.secondary;
                File file = (File) this.tertiary;
                // This runs after background work, so the views are skipped once the activity is
                // finishing or destroyed.
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    Object bitmap = holder.value;
                    ImageView preview = activity.preview;
                    if (bitmap != null) {
                        preview.setImageBitmap((Bitmap) bitmap);
                    } else {
                        // With no bitmap, the image is loaded from the file's URI.
                        preview.setImageURI(Uri.fromFile(file));
                    }
                }
                break;
            }

            // Finishes producing a story image: on success it shows the file in the editor,
            // otherwise it shows the empty state.
            case 2: {
                StoryCreateActivity activity = (StoryCreateActivity) this.secondary;
                File file = (File) this.tertiary;
                List files = (List) this.primary;
                View loader = activity.loader;
                // The loader is hidden in both outcomes, before the success check.
                loader.setVisibility(View.GONE);
                // Files of 1024 bytes or less count as failed output. For example, an 800-byte
                // file goes to the else branch and shows the error toast.
                if (file != null && file.exists() && file.length() > 1024L) {
                    activity.mediaFile = file;
                    activity.isVideo = false;
                    // The filter state is reset and the color filter cleared before
                    // selectFilter(0), so no filter from an earlier image stays applied.
                    activity.filterIndex = 0;
                    activity.preview.setColorFilter(null);
                    activity.filterRow.setVisibility(View.VISIBLE);
                    activity.selectFilter(0);
                    activity.preview.setVisibility(View.VISIBLE);
                    activity.preview.setImageURI(Uri.fromFile(file));
                    activity.controls.setVisibility(View.VISIBLE);
                    // The toast argument is the number of source files as a string; three files
                    // give "3".
                    AppUtils2.showToast(activity, activity.getString(2131961227, String.valueOf(files.size())));
                } else {
                    activity.emptyState.setVisibility(View.VISIBLE);
                    AppUtils2.showErrorToast(activity, activity.getString(2131956364));
                }
                break;
            }

            case 3: {
                StoryCreateActivity activity = (StoryCreateActivity) this.primary;
                String first = (String) this.tertiary;
                String second = (String) this.secondary;
                activity.showLinkDialog(first, second);
                break;
            }

            // Shows a highlight's stories, or a retry state when loading failed.
            case 4: {
                StoryHighlightCreateActivity activity = (StoryHighlightCreateActivity) this.secondary;
                List stories = (List) this.primary;
                String highlightId = (String) this.tertiary;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // A null list means the load failed. An empty but non-null list still goes to
                    // the handler branch.
                    if (stories == null) {
                        activity.loader.setVisibility(View.GONE);
                        FtuiEmptyState empty = activity.empty;
                        // The retry callback carries the activity, the highlight id and the value
                        // 24, so a retry can reload the same highlight.
                        ft.DialogHelper.bindNetworkErrorState(empty, new app.core.LinkCallback(activity, highlightId, 24), null, null);
                        activity.empty.setVisibility(View.VISIBLE);
                    } else {
                        // The list is handed on through the activity's handler rather than
                        // rendered here.
                        activity.handler.post(new app.core.TaskRunnable10(activity, stories, 4));
                    }
                }
                break;
            }

            // Fills the story viewers dialog with two lists, or shows its empty state.
            case 5: {
                StoryViewersDialog holder = (StoryViewersDialog) this.secondary;
                List first = (List) this.primary;
                List second = (List) this.tertiary;
                List emptyList = Collections.emptyList();
                // Results that arrive after the dialog was closed are dropped.
                if (holder.dialog.isShowing()) {
                    // Only when both lists are null does the dialog switch to its empty state.
                    if (first == null && second == null) {
                        holder.empty = true;
                        holder.showEmptyState();
                    } else {
                        // A single null list is replaced by an empty list so render() always gets
                        // two non-null lists. For example, first = [a, b] with second = null
                        // renders viewers [a, b] and no filtered viewers.
                        holder.viewers = first == null ? emptyList : first;
                        holder.filteredViewers = second == null ? emptyList : second;
                        holder.render();
                    }
                }
                break;
            }

            // Shares an image together with text through a system chooser while the tour activity
            // is active.
            case 8: {
                TourActivity activity = (TourActivity) this.primary;
                Uri imageUri = (Uri) this.secondary;
                String shareText = (String) this.tertiary;
                if (activity.isActive()) {
                    try {
                        Intent intent = new Intent("android.intent.action.SEND");
                        intent.setType("image/png");
                        intent.putExtra("android.intent.extra.STREAM", imageUri);
                        intent.putExtra("android.intent.extra.TEXT", activity.getString(2131964602, shareText));
                        // Flag value 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the
                        // chosen app read the image URI.
                        intent.addFlags(1);
                        activity.startActivity(Intent.createChooser(intent, activity.getString(2131964600)));
                    } catch (Throwable e) {
                        AppUtils2.showErrorToast(activity, activity.getString(2131964599));
                    }
                }
                break;
            }

            // Handles the result of starting two-factor setup: a null setup means failure, with
            // the reason in tertiary.
            case 9: {
                TwoFactorActivity activity = (TwoFactorActivity) this.primary;
                TwoFactorSetup setup = (TwoFactorSetup) this.secondary;
                String error = (String) this.tertiary;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // Loader and button are reset before the branch, so a failure leaves the
                    // button enabled for a retry.
                    activity.loader.setVisibility(View.GONE);
                    activity.setupBtn.setEnabled(true);
                    if (setup == null) {
                        int messageRes;
                        // Known error codes map to their own message resources; any other code
                        // uses the generic one.
                        if (error.equals("already_enabled")) {
                            messageRes = 2131962644;
                        } else if (error.equals("password_required")) {
                            messageRes = 2131962646;
                        } else if (error.equals("password_wrong")) {
                            messageRes = 2131962649;
                        } else if (error.equals("too_many_attempts")) {
                            messageRes = 2131962650;
                        } else if (error.equals("app_update_required")) {
                            messageRes = 2131962651;
                        } else {
                            messageRes = 2131961891;
                        }

                        AppUtils2.showErrorToast(activity, activity.getString(messageRes));
                        // For "already_enabled", the toast is followed by a programmatic click on
                        // the setup button.
                        if (error.equals("already_enabled")) {
                            activity.setupBtn.performClick();
                        }
                    } else {
                        // The secret is kept in activity.lastValue as well as shown.
                        String secret = activity.lastValue = setup.secret;
                        TextView secretText = activity.secretText;
                        // Show the secret in groups of four characters
                        secretText.setText(ListUtils2.joinToString(StringsKt.chunked(secret, 4), " ", null, null, 0, null, 62));
                        ImageLoader2.load(activity.qrImage, setup.qrUrl);
                        activity.setupCard.setVisibility(View.VISIBLE);
                        activity.verifyCard.setVisibility(View.VISIBLE);
                        TextView setupBtn = activity.setupBtn;
                        // After success, the button gets new text and is disabled, and focus moves
                        // to the code field to enter the verification code.
                        setupBtn.setText(activity.getString(2131961892));
                        activity.setupBtn.setEnabled(false);
                        activity.code.requestFocus();
                    }
                }
                break;
            }

            // Runs a broadcast's work off the receiver and then completes its PendingResult.
            case 10: {
                Context context = (Context) this.primary;
                Intent intent = (Intent) this.secondary;
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.tertiary;

                try {
                    // Errors from the handler are swallowed so the finish() call below is still
                    // reached.
                    app.core.UnifiedPushHelper.handleBroadcast(context, intent);
                } catch (Throwable ignored) {
                }
                try {
                    // finish() is in its own try block, so the broadcast is completed even when
                    // handling failed.
                    pendingResult.finish();
                } catch (Throwable ignored) {
                }
                break;
            }



            // Applies the result of a vault operation, choosing the display by the ShareUtils
            // subtype.
            case 14: {
                VaultActivity activity = (VaultActivity) this.primary;
                ShareUtils result = (ShareUtils) this.secondary;
                String key = (String) this.tertiary;
                // The loader is cleared even when the activity is finishing, so a finished load
                // never stays recorded as running.
                activity.loader = null;
                if (!activity.isFinishing()) {
                    // SharedInstance only clears the action area.
                    if (result instanceof SharedInstance) {
                        activity.showAction(null, null, null);
                    } else if (result instanceof ResultCode) {
                        activity.showAction(null, null, null);
                        AppUtils2.showToast(activity, activity.getString(2131965247));
                        // A ResultCode also shows a toast, and it refreshes the vault only when
                        // its code is positive; zero or negative codes skip the refresh.
                        if (((ResultCode) result).code > 0) {
                            activity.refresh();
                        }
                    } else if (result instanceof TimeRange2) {
                        // The start and end values are formatted as file sizes for the message.
                        TimeRange2 pair = (TimeRange2) result;
                        activity.showAction(activity.getString(2131965249,
                                AppUtils2.formatFileSize(pair.startMillis), AppUtils2.formatFileSize(pair.endMillis)), null, null);
                    } else if (result instanceof SyncProgress) {
                        SyncProgress failure = (SyncProgress) result;
                        String message = failure.message;
                        // The optional message part, followed by a space, comes before the
                        // done/total part. For example, message "x", done 3, total 5 produce the
                        // formatted "x" text, a space, then the formatted 3-of-5 text. A null
                        // message leaves only the count part. The action button gets a
                        // ScreenAction with the same key.
                        activity.showAction(StringJoin.concat(
                                message != null ? StringJoin.concat(activity.getString(2131965248, message), " ") : "",
                                activity.getString(2131965250, failure.done, failure.total)), 2131965252,
                                new ScreenAction(activity, key, 0));
                    } else {
                        // Any other ShareUtils subtype goes to Unreachable.fail().
                        Unreachable.fail();
                    }
                }
                break;
            }

            // Opens a vault file in an external viewer chosen by the user.
            case 15: {
                Context activity = (VaultActivity) this.primary;
                Uri uri = (Uri) this.secondary;
                TimestampedLabel entry = (TimestampedLabel) this.tertiary;

                try {
                    // entry.detail is used as the MIME type and entry.label as the chooser title;
                    // flag 1 grants the viewer read access to the URI.
                    activity.startActivity(Intent.createChooser(new Intent("android.intent.action.VIEW")
                            .setDataAndType(uri, entry.detail).addFlags(1), entry.label));
                } catch (Throwable e) {
                    String message = e.getMessage();
                    // A null exception message is replaced with an empty string so the formatted
                    // error stays readable.
                    AppUtils2.showErrorToast(activity, activity.getString(2131963935, message == null ? "" : message));
                }
                break;
            }

            case 22: {
                FragmentActivity activity = (FragmentActivity) this.primary;
                JSONObject labels = (JSONObject) this.secondary;
                CampaignSettings request = (CampaignSettings) this.tertiary;
                // Labels fall back to their own key, so a missing "ok_pk" label shows the text
                // "ok_pk".
                AppUtils2.showToast(activity, labels.optString("ok_pk", "ok_pk"));
                // The report carries one entry, key "m", holding the request id.
                MainHandler3.sendDetailReport(activity, Collections.singletonMap("m", request.id));
                break;
            }

            // Turns a server response into an assessment dialog, or into an error toast when it
            // cannot be shown.
            case 23: {
                FragmentActivity activity = (FragmentActivity) this.primary;
                Admin response = (Admin) this.secondary;
                String baseUrl = (String) this.tertiary;
                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    JSONObject body = null;
                    CampaignSettings assessment = null;
                    // Only an ApiJsonResult gives a body. Any other response leaves body null and
                    // skips straight to the error handling below.
                    if (response instanceof ApiJsonResult) {
                        body = ((ApiJsonResult) response).json;
                    }
                    if (body != null) {
                        List emptyList = Collections.emptyList();
                        JSONObject report = body.optJSONObject("meldung");
                        if (report != null) {
                            JSONObject ein = report.optJSONObject("einschaetzung");
                            // A missing "einschaetzung" object becomes an empty one, so the reads
                            // below return their defaults instead of failing.
                            if (ein == null) ein = new JSONObject();
                            JSONArray filesArray = ein.optJSONArray("dateien");
                            List files;
                            if (filesArray == null) {
                                files = emptyList;
                            } else {
                                IndexRange range = FtUtils.intRangeUntil(0, filesArray.length());
                                ArrayList list = new ArrayList();
                                Iterator it = range.iterator();
                                // Walks indexes 0 up to length minus one. Entries that are not
                                // JSON objects give a null entry and are skipped.
                                while (((IntRangeIterator) it).hasRemaining) {
                                    JSONObject obj = filesArray.optJSONObject(((IntRangeIterator) it).nextInt());
                                    ReportFile entry = null;
                                    if (obj != null) {
                                        String path = obj.optString("pfad");
                                        String kind = ShapeFactory.optLabel(path, "art", obj);
                                        String status = obj.optString("status");
                                        String note = ShapeFactory.optLabel(status, "hinweis", obj);
                                        entry = new ReportFile(path, kind, status, note);
                                    }
                                    if (entry != null) list.add(entry);
                                }
                                files = list;
                            }

                            JSONArray passkeysArray = report.optJSONArray("passkeys");
                            List passkeys;
                            if (passkeysArray == null) {
                                passkeys = emptyList;
                            } else {
                                IndexRange range = FtUtils.intRangeUntil(0, passkeysArray.length());
                                ArrayList list = new ArrayList();
                                Iterator it = range.iterator();
                                while (((IntRangeIterator) it).hasRemaining) {
                                    JSONObject obj = passkeysArray.optJSONObject(((IntRangeIterator) it).nextInt());
                                    String idStr = null;
                                    if (obj != null) {
                                        // Only entries whose "art" equals "android" add their
                                        // "id". org.json's optString returns "" for a missing key,
                                        // so such an entry without an id adds "".
                                        if (Objects.equals(obj.optString("art"), "android")) {
                                            idStr = obj.optString("id");
                                        }
                                    }
                                    if (idStr != null) list.add(idStr);
                                }
                                passkeys = list;
                            }

                            String id = report.optString("id");
                            String time = ShapeFactory.optLabel(id, "zeit", report);
                            String level = report.optString("stufe");
                            String title = ShapeFactory.optLabel(level, "titel", report);
                            String source = report.optString("quelle");
                            List lines = ZipRecentsUtil.jsonArrayToStrings(report.optJSONArray("zeilen"));
                            // The verdict defaults to "hinweis" when the key is missing.
                            String verdict = ein.optString("urteil", "hinweis");
                            List reasons = ZipRecentsUtil.jsonArrayToStrings(ein.optJSONArray("gruende"));
                            String action = ein.optString("aktion");
                            JSONArray optionsArray = ein.optJSONArray("soll_moeglich");
                            // Only the number of "soll_moeglich" entries is kept, 0 when the array
                            // is missing.
                            int optionCount = optionsArray != null ? optionsArray.length() : 0;
                            String kind = ein.optString("art");
                            String decision = null;
                            // The decision stays null without an "entscheidung" object. With one,
                            // it is the "e" value, or "" when that is absent.
                            JSONObject decisionObj = report.optJSONObject("entscheidung");
                            if (decisionObj != null) {
                                decision = decisionObj.optString("e");
                            }
                            boolean test = report.optBoolean("test", false);

                            assessment = new CampaignSettings(id, time, level, title, source, lines, verdict, reasons, action,
                                    files, optionCount, kind, decision, passkeys, test);
                        }
                    }

                    // The dialog needs a parsed assessment and a body flagged "success" or "ok";
                    // otherwise control reaches the error toast below.
                    if (body != null && assessment != null) {
                        String level = assessment.level;
                        if (body.optBoolean("success", false) || body.optBoolean("ok", false)) {
                            JSONObject labels = body.optJSONObject("L");
                            // Without an "L" object, every lookup returns its fallback, which is
                            // the key itself, so the dialog still shows text.
                            if (labels == null) labels = new JSONObject();

                            // Level "rot" gets one symbol prefix and "gelb" another; any other
                            // level gets none.
                            String prefix = level.equals("rot") ? "\uD83D\uDD34 "
                                    : level.equals("gelb") ? "\uD83D\uDFE1 " : "";
                            AlertDialogBuilder dialog = new AlertDialogBuilder(activity, 0)
                                    .setTitle(prefix + labels.optString("titel", "titel"));

                            Collection files = assessment.files;
                            StringBuilder text = new StringBuilder();
                            if (assessment.test) {
                                text.append(labels.optString("test", "test")).append("\n\n");
                            }
                            text.append(labels.optString("was", "was")).append(": ").append(assessment.title).append('\n');
                            text.append(labels.optString("wann", "wann")).append(": ");

                            // Swapping 'T' for a space and keeping 19 characters turns
                            // YYYY-MM-DDTHH:MM:SS.sss+hh into YYYY-MM-DD HH:MM:SS, without
                            // fractions or offset.
                            String time = assessment.time.replace('T', ' ');
                            text.append(StringsKt.take(time, 19)).append('\n');

                            text.append(labels.optString("quelle", "quelle")).append(": ");
                            String source = assessment.source;
                            text.append(StringUtils.isBlank(source) ? "\u2014" : source).append('\n');

                            for (String line : (List<String>) assessment.lines) {
                                text.append("\u2022 ").append(line).append('\n');
                            }

                            text.append('\n').append(labels.optString("einschaetzung", "einschaetzung")).append(": ");
                            // The verdict picks its label by a "u_" key; verdict "hinweis" looks
                            // up "u_hinweis" and shows that key when there is no label.
                            String verdictKey = "u_".concat(assessment.verdict);
                            text.append(labels.optString(verdictKey, verdictKey)).append('\n');

                            for (String reason : (List<String>) assessment.reasons) {
                                text.append("\u2022 ").append(reason).append('\n');
                            }

                            text.append(labels.optString("empfehlung", "empfehlung")).append(": ");
                            text.append(assessment.action).append('\n');

                            if (!files.isEmpty()) {
                                text.append('\n').append(labels.optString("dateien", "dateien")).append(":\n");

                                // The listed files are limited by ListUtils2.take(files, 40); each
                                // line shows path, kind, a status label and an optional hint.
                                for (ReportFile file : (List<ReportFile>) ListUtils2.take(files, 40)) {
                                    text.append("\u2022 ").append(file.path).append(" (").append(file.kind).append(", ");
                                    // As with the verdict, status "ok" looks up "st_ok" and falls
                                    // back to the key text.
                                    String statusKey = "st_".concat(file.status);
                                    text.append(labels.optString(statusKey, statusKey));
                                    if (!StringUtils.isBlank(file.hint)) {
                                        text.append(": ").append(file.hint);
                                    }
                                    text.append(")\n");
                                }
                            }

                            String decision = assessment.decision;
                            if (decision != null) {
                                text.append('\n').append(labels.optString("entschieden", "entschieden")).append(": ");
                                // Only "bestaetigt" maps to the confirmed label. Any other value,
                                // including "", shows the rejected label.
                                String decisionKey = decision.equals("bestaetigt") ? "e_bestaetigt" : "e_abgelehnt";
                                text.append(labels.optString(decisionKey, decisionKey));
                            }

                            // The neutral button only closes. Reject and confirm each get an
                            // AuthDialogListener with the same inputs, mode 0 for reject and 1 for
                            // confirm.
                            dialog.setMessage(text.toString())
                                   .setNeutralButton(labels.optString("schliessen", "schliessen"))
                                   .setNegativeButton(labels.optString("ablehnen", "ablehnen"),
                                           new AuthDialogListener(activity, baseUrl, assessment, labels, 0))
                                   .setPositiveButton(labels.optString("bestaetigen", "bestaetigen"),
                                           new AuthDialogListener(activity, baseUrl, assessment, labels, 1))
                                   .show();

                            // Returning here skips the error toast that follows.
                            return;
                        }
                    }

                    // The error text comes from an ApiErrorResult message if there is one, then
                    // the body's "message", then "error", then a fixed fallback. With neither
                    // error nor body, the text is "?".
                    String errMsg = null;
                    if (response instanceof ApiErrorResult) {
                        errMsg = ((ApiErrorResult) response).message;
                    }
                    if (errMsg == null && body != null) {
                        errMsg = body.optString("message", "");
                        if (StringUtils.isBlank(errMsg)) errMsg = body.optString("error", "");
                        if (StringUtils.isBlank(errMsg)) errMsg = "Der Server hat die Aktion abgelehnt.";
                    } else if (errMsg == null) {
                        errMsg = "?";
                    }
                    AppUtils2.showErrorToast(activity, errMsg);
                }
                break;
            }

            // Reports the result of a workspace action while the activity is still alive.
            case 27: {
                WorkspaceActivity activity = (WorkspaceActivity) this.primary;
                ApiResult2 state = (ApiResult2) this.secondary;
                String msg = (String) this.tertiary;
                if (activity.isAlive()) {
                    // On success, the optional message is shown before loadPages(). On failure, the
                    // state's own description is shown.
                    if (state.ok) {
                        if (msg != null) {
                            AppUtils2.showToast(activity, msg);
                        }
                        activity.loadPages();
                    } else {
                        // The failure text is built by the activity from the state rather than
                        // taken from msg.
                        AppUtils2.showErrorToast(activity, activity.errorText(state));
                    }
                }
                break;
            }

        }
    }
}
