/*
 * Runs one of several deferred UI and network tasks chosen by an int kind, casting the three
 * untyped arguments differently for each kind. Kinds 6, 20, 21 and the default branch update views
 * or state from a loaded result. Kind 13 runs a vault sync and posts its outcome back as kind 14.
 * Kind 24 opens a link or shows an error, and kind 25 pushes whiteboard JSON over HTTP and
 * schedules a refresh on success. Kinds 6, 24 and the default first check that their fragment or
 * activity is still usable, and kind 20 reposts its refresh task after a delay while its tracker
 * is active.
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

/**
 * Cases 6, 13, 20, 21, 24, 25 and the default branch of DispatchTask2.run(), moved out unchanged
 * (the task's fields passed in): written for another app version (StreamSummary, ParticipantTracker,
 * SpeakerSink, the reply-preview MessageCache, ProviderConfig, WhiteboardRefreshTask, WorkspaceData,
 * WorkspaceAction and ClickTask exist nowhere; KeyCallback has no vault-progress kind); nothing
 * creates those kinds. Left out of the build.
 */
final class DispatchTask2Other {
    private DispatchTask2Other() {
    }

    /**
     * taskType picks the branch. Any value other than 6, 13, 20, 21, 24 or 25 falls to the
     * default, which casts the arguments to WorkspaceActivity types and throws a
     * ClassCastException for anything else.
     */
    static void run(int taskType, Object primary, Object secondary, Object tertiary) {
        switch (taskType) {
            case 6: {
                StreamEndSheet fragment = (StreamEndSheet) primary;
                StreamSummary summary = (StreamSummary) secondary;
                View root = (View) tertiary;
                // Does nothing when the sheet is no longer added or the summary is null, so no
                // view is touched after detachment.
                if (fragment.isAdded() && summary != null) {
                    int coins = summary.coins;
                    ArrayList gifters = summary.topGifters;
                    ((TextView) root.findViewById(2131365157)).setText(summary.title);
                    TextView durationView = (TextView) root.findViewById(2131365147);
                    long duration = summary.durationSeconds;
                    // Splits seconds into clock parts. For example, 3725 gives hours 1, minutes 2
                    // and seconds 5, shown as 1:02:05, while 125 gives hours 0 and the shorter
                    // form 02:05.
                    long hours = duration / 3600L;
                    long minutes = duration % 3600L / 60L;
                    long seconds = duration % 60L;
                    durationView.setText(hours > 0L
                            ? String.format("%d:%02d:%02d", hours, minutes, seconds)
                            : String.format("%02d:%02d", minutes, seconds));
                    ((TextView) root.findViewById(2131365154)).setText(StreamEndSheet.formatCount(summary.viewers));
                    ((TextView) root.findViewById(2131365153)).setText(StreamEndSheet.formatCount(summary.peakViewers));
                    ((TextView) root.findViewById(2131365152)).setText(StreamEndSheet.formatCount(summary.likes));
                    ((TextView) root.findViewById(2131365151)).setText(StreamEndSheet.formatCount(summary.comments));
                    ((TextView) root.findViewById(2131365155)).setText(StreamEndSheet.formatCount(summary.gifts));
                    ((TextView) root.findViewById(2131365156)).setText(StreamEndSheet.formatCount(summary.followers));
                    ViewGroup gifterList = (LinearLayout) root.findViewById(2131365158);
                    View noGifters = (TextView) root.findViewById(2131365148);
                    // Old rows are cleared first, so repeated runs do not stack duplicate gifter
                    // rows.
                    gifterList.removeAllViews();
                    // An empty gifter list shows only the placeholder text. Otherwise the
                    // placeholder is hidden and one row is inflated for each gifter, in list
                    // order.
                    if (gifters.isEmpty()) {
                        noGifters.setVisibility(0);
                    } else {
                        noGifters.setVisibility(8);
                        LayoutInflater inflater = LayoutInflater.from(fragment.getContext());
                        int size = gifters.size();
                        int rank = 0;
                        for (int index = 0; index < size; index++) {
                            Gifter gifter = (Gifter) gifters.get(index);
                            // rank is incremented before it is used, so the first row reads 1.,
                            // the second 2., and so on.
                            rank++;
                            View row = inflater.inflate(R.layout.item_top_gifter_row, gifterList, false);
                            ((TextView) row.findViewById(2131365636)).setText(rank + ".");
                            ((TextView) row.findViewById(2131365635)).setText(gifter.name);
                            ((TextView) row.findViewById(2131365634)).setText(StreamEndSheet.formatCount(gifter.amount));
                            ShapeableImageView avatar = (ShapeableImageView) row.findViewById(2131365633);
                            // A default image is set first, so a gifter without a usable avatar
                            // URL still shows an image; a non-blank URL is then loaded over it.
                            avatar.setImageResource(2131230850);
                            String avatarUrl = gifter.avatarUrl;
                            if (avatarUrl != null && !StringUtils.isBlank(avatarUrl)) {
                                ImageLoader2.load(avatar, avatarUrl);
                            }

                            // inflate was called with attachToRoot false, so the row is added here
                            // explicitly.
                            gifterList.addView(row);
                        }
                    }

                    // The coins row is only ever made visible here, never hidden again. It needs
                    // both fragment.isOwner and a positive amount.
                    if (fragment.isOwner && coins > 0) {
                        root.findViewById(2131365150).setVisibility(0);
                        ((TextView) root.findViewById(2131365149)).setText(StreamEndSheet.formatCount(coins) + " Coins");
                    }
                }
                break;
            }


            case 13: {
                // The sync runs synchronously inside this task. Its result, or an error turned
                // into a SyncProgress, is handed to the activity's main handler as kind 14 with
                // the same key.
                VaultSyncTask loader = (VaultSyncTask) primary;
                VaultActivity activity = (VaultActivity) secondary;
                String key = (String) tertiary;
                ShareUtils result;
                try {
                    // The same sync as the twin app.core.UiTaskRunnable2 15.
                    result = loader.syncVault(new KeyCallback(activity, loader, 19));
                } catch (Throwable e) {
                    String message = e.getMessage();
                    // Any Throwable becomes a SyncProgress with zero counts and the exception
                    // message, or the exception's simple class name when the message is null, so
                    // kind 14 always receives a result.
                    result = new SyncProgress(0, 0, message == null ? e.getClass().getSimpleName() : message);
                }

                activity.mainHandler.post(new DispatchTask2(activity, result, key, 14));
                break;
            }

            case 20: {
                ParticipantTracker tracker = (ParticipantTracker) secondary;
                List participants = (List) primary;
                RefreshTask refreshTask = (RefreshTask) tertiary;
                // Once the tracker is inactive nothing happens at all, and this also stops the
                // repost below.
                if (tracker.active) {
                    // A null participant list skips the update but still reschedules the refresh.
                    if (participants != null) {
                        SpeakerSink sink = tracker.sink;
                        int localId = tracker.localId;
                        Set selected = tracker.selected;
                        ArrayList remote = new ArrayList<>();
                        for (Object item : participants) {
                            // Excludes the local participant, so only remote ids are tracked.
                            if (((Participant) item).id != localId) {
                                remote.add(item);
                            }
                        }

                        ArrayList remoteIds = new ArrayList<>(CollectionSizes.sizeOrDefault(remote, 10));
                        for (Object item : remote) {
                            remoteIds.add(Integer.valueOf(((Participant) item).id));
                        }

                        Set remoteSet = ListUtils2.toSet(remoteIds);
                        for (Number number : (Set<Number>) remoteSet) {
                            int id = number.intValue();
                            // Only ids new to selected are handled, and a new id becomes a speaker
                            // only if it is above localId. For example, with localId 5, a new id 7
                            // is added as a speaker while a new id 3 is only marked selected.
                            if (!selected.contains(id)) {
                                selected.add(id);
                                if (localId < id) {
                                    tracker.addSpeaker(id, false);
                                }
                            }
                        }

                        // Drop speakers that are no longer among the remote participants
                        for (Number number : (Set<Number>) (Set) kotlin.collections.SetsKt.minus((Set<Object>) selected, (Iterable<Object>) remoteSet)) {
                            int id = number.intValue();
                            selected.remove(id);
                            tracker.removeSpeaker(id);
                        }

                        // The sink receives a set built from selected, plus the tracker's speaker
                        // count and the size of selected.
                        sink.setSpeakers(ListUtils2.toSet(selected));
                        sink.setCounts(tracker.countSpeakers(), selected.size());
                    }

                    // active is checked again before refreshTask is reposted after delayMs; while
                    // it stays true, the refresh keeps repeating.
                    if (tracker.active) {
                        tracker.handler.postDelayed(refreshTask, tracker.delayMs);
                    }
                }
                break;
            }

            case 21: {
                String key = (String) tertiary;
                ChatMessage2 message = (ChatMessage2) primary;
                View view = (View) secondary;

                HashSet pendingKeys = MessageCache.pendingKeys;
                // The key is removed under the set's own lock, so the load counts as finished
                // before the result is cached.
                synchronized (pendingKeys) {
                    pendingKeys.remove(key);
                }

                // A null message is cached as the emptyMessage placeholder, so the key gets a
                // cache entry even when loading returned nothing.
                MessageCache.messages.put(key, message == null ? MessageCache.emptyMessage : message);

                // Binds only when the view's tag still equals key. A view that has since been
                // tagged for another key keeps its own content.
                if (message != null && Objects.equals(view.getTag(), key)) {
                    MessageCache.bindMessage(view, message, key);
                }
                break;
            }

            case 24: {
                ProviderConfig fragment = (ProviderConfig) primary;
                String url = (String) tertiary;
                String message = (String) secondary;
                Context context = fragment.getContext();
                // Skips everything when the fragment is detached or has no context.
                if (fragment.isAdded() && context != null) {
                    if (url != null) {
                        Context launchContext = fragment.getContext();
                        if (launchContext != null) {
                            try {
                                // A non-null url opens in a custom tab with the title shown and
                                // the URL bar kept. If that throws, a plain ACTION_VIEW intent is
                                // tried, and if that also throws, a toast is shown.
                                CustomTabsIntent intent = new CustomTabsIntent.Builder()
                                    .setShowTitle(true)
                                    .setUrlBarHidingEnabled(false)
                                    .build();
                                intent.launchUrl(launchContext, Uri.parse(url));
                            } catch (Exception e) {
                                try {
                                    fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                                } catch (Exception e2) {
                                    ToastHelper.show(launchContext, 2131966302, launchContext);
                                }
                            }
                        }
                        // Returning here means that a url never falls through to the error toast
                        // below.
                        return;
                    }

                    // Without a url, the given message is shown, or a generic resource string when
                    // it is null.
                    AppUtils2.showErrorToast(context,
                        message != null ? message : context.getString(2131966309));
                }
                break;
            }

            case 25:
                pushWhiteboardJson(primary, secondary, tertiary);
                break;


            default: {
                WorkspaceActivity activity = (WorkspaceActivity) primary;
                WorkspaceData data = (WorkspaceData) secondary;
                ApiResult2 state = (ApiResult2) tertiary;
                // Nothing is updated once the activity is no longer alive.
                if (activity.isAlive()) {
                    // Null data means the load failed. The content is replaced by an error label
                    // and a retry button, using the generic text when state.message is null.
                    if (data == null) {
                        String msg = state.message == null ? activity.getString(2131964683) : activity.errorText(state);
                        WorkspaceAction retry = new WorkspaceAction(activity, 2);
                        // The content is cleared before the label and retry button are added, so
                        // the error view does not stack on earlier content. The button wraps a
                        // WorkspaceAction of kind 2 in a ClickTask of kind 15.
                        activity.clearContent();

                        ViewGroup content = activity.content;
                        TextView label = WorkspaceActivity.createLabel(activity, msg, 6);
                        label.setPadding(0, activity.dp(24), 0, activity.dp(12));
                        content.addView(label);

                        ViewGroup content1 = activity.content;
                        content1.addView(activity.createButton(activity.getString(2131964701), false,
                            new ClickTask(15, retry)));
                    } else {
                        String name = data.name;
                        activity.data = data;
                        if (!StringUtils.isBlank(name)) {
                            activity.workspaceName = name;
                            TextView titleView = activity.titleView;
                            ShapeFactory.applyTitle(
                                activity.getString(2131964716), " \u00b7 ", activity.workspaceName, titleView);
                        }

                        // Tabs show only for a team workspace whose permissions include
                        // team.manage. Otherwise the tab row is hidden and selectedTab is forced
                        // back to 0, so the overview is shown.
                        boolean teamManage = data.isTeam && data.permissions.contains("team.manage");
                        View tabRow = activity.tabsRow;
                        tabRow.setVisibility(teamManage ? 0 : 8);
                        if (!teamManage && activity.selectedTab != 0) {
                            activity.selectedTab = 0;
                        }
                        activity.refreshHeader();

                        // Tab 1 shows the settings. Tab 2 shows the members, followed by the empty
                        // state if the list is empty, and 0 or any other value shows the overview.
                        switch (activity.selectedTab) {
                            case 1:
                                activity.showSettings();
                                break;
                            case 2:
                                activity.showMembers();
                                if (activity.members.isEmpty()) {
                                    activity.showEmptyMembers();
                                }
                                break;
                            default:
                                activity.showOverview();
                        }
                    }
                }
                break;
            }
        }
    }

    static void pushWhiteboardJson(Object primary, Object secondary, Object tertiary) {
        WhiteboardActivity activity = (WhiteboardActivity) primary;
        String json = (String) tertiary;
        String token = (String) secondary;

        try {
            // The room id and the JSON travel as form fields, and the token as a Bearer
            // Authorization header. A null token makes concat throw, and the catch below swallows
            // that.
            FormBody body = new FormBody.Builder().add("room_id", activity.roomId).add("json", json).build();
            Request request = new Request.Builder().url("https://app.example/ajax/api_call_whiteboard.php?action=push")
                    .header("Authorization", "Bearer ".concat(token)).post(body).build();
            // execute() blocks until the response arrives, so this must run off the main thread,
            // where Android rejects network calls.
            Response response = ((OkHttpClient) activity.httpClient.getValue()).newCall(request).execute();
            boolean successful = response.isSuccessful();
            // The response is closed right after its status is read; the body is never read.
            response.close();
            // Only a successful status posts a WhiteboardRefreshTask of kind 0 to the main
            // handler. A failed status and any exception both end silently.
            if (successful) {
                activity.mainHandler.post(new app.core.WhiteboardRefreshTask(activity, 0));
            }
        } catch (Exception e) {
            // Push failures are ignored
        }
    }
}
