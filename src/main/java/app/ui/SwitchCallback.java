package app.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.core.ApiClient2;
import app.core.GifPickerSheet;
import app.core.SearchFragment;
import me.velrator.friendstime.R;
import app.core.ConsentCallback;
import app.core.MainThread;
import app.core.MessageBanner;
import app.core.Pair2;
import app.core.ReportHelper;
import app.core.ResultCallback7;
import app.core.ScreenTask;
import app.core.UnitValue;
import app.core.ValueTransform;
import kotlin.text.StringsKt;

import me.velrator.friendstime.AdminAgeVerificationActivity;
import me.velrator.friendstime.BookmarksActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.ImprintServiceActivity;

import okhttp3.FormBody;

import org.json.JSONObject;

/**
 * One callback whose behaviour is chosen by kind. target, position and extra carry per-kind
 * meanings; their runtime types must match what the branch casts to.
 *
 * Kinds made with (target, position, extra, kind):
 *  3  peer key state for a chat: target is the callback told whether the peer key is ready,
 *     position the attempt, extra the ChatActivity; the value is the Integer state.
 *  5  result of clearing a group chat: target the activity, position the group id, extra the
 *     action run on success; the value is the Boolean success.
 *  6  result of clearing a 1:1 thread: same fields, position is the other user's id.
 *  13 the user's own GIFs for a dialog: target the dialog, position its load generation, extra
 *     the tag; the value is the list of GIFs.
 *  26 search suggestions: target the feed screen, position its search sequence, extra the query;
 *     the value is the list of suggestions.
 * Kinds made with (target, position, kind):
 *  0  age verification, text for "request resubmit": position the request id; value the text.
 *  15 bookmark collection deleted: position the collection id; value the Boolean result.
 *  24 imprint service file delete: position the file id; value the callback for the result.
 * The (position, activity, reason) constructor makes a report of a page post (REPORT): the value
 * is the details text.
 */
public final class SwitchCallback implements ValueTransform {
    /** Kind of the (position, activity, reason) constructor. */
    public static final int REPORT = 27;

    public final int kind;
    public final Object target;
    public final int position;
    public final Object extra;

    public SwitchCallback(Object target, int position, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
        this.extra = extra;
    }

    public SwitchCallback(Object target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
        this.extra = null;
    }

    /** Fixed to REPORT: position is the post id, extra the reason, target the activity. */
    public SwitchCallback(int position, Activity target, String extra) {
        this.kind = REPORT;
        this.position = position;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0: {
                AdminAgeVerificationActivity activity = (AdminAgeVerificationActivity) target;
                String text = (String) value;
                // The length is measured after trimming, and the trimmed text is sent as "reason".
                String reason = StringsKt.trim(text).toString();
                if (reason.length() < 3) {
                    MessageBanner.showWarning(activity, "Bitte einen Hinweis mit mindestens 3 Zeichen angeben");
                } else {
                    Map<String, String> extraFields = Collections.singletonMap("reason", reason);
                    activity.submitAction(position, "request_resubmit", extraFields, "Neueinreichung angefordert");
                }
                return UnitValue.INSTANCE;
            }
            case 3: {
                ValueTransform readyCallback = (ValueTransform) target;
                int attempt = position;
                final ChatActivity chat = (ChatActivity) extra;
                int state = ((Integer) value).intValue();
                if (state == 0) {
                    readyCallback.invoke(Boolean.FALSE);
                } else if (state == 1) {
                    readyCallback.invoke(Boolean.TRUE);
                } else if (attempt < 3 && !chat.isActivityGone()) {
                    // Any other state is asked again after (attempt + 1) * 4000 ms: 4 s, 8 s, 12 s.
                    // After the third attempt, or once the chat is gone, nothing is reported.
                    final SwitchCallback retry = new SwitchCallback(readyCallback, attempt + 1, chat, 3);
                    chat.mainHandler.postDelayed(() -> {
                        if (!chat.isActivityGone()) {
                            E2EEManager.INSTANCE.peerKeyState(chat, chat.getUserId(), retry);
                        }
                    }, (attempt + 1) * 4000L);
                }
                return UnitValue.INSTANCE;
            }
            case 5:
                // Clear group: handled on the main thread by ScreenTask kind 3.
                MainThread.mainHandler.post(new ScreenTask(((Boolean) value).booleanValue(), target, position, extra, 3));
                return UnitValue.INSTANCE;
            case 6:
                // Clear thread: handled on the main thread by ScreenTask kind 4.
                MainThread.mainHandler.post(new ScreenTask(((Boolean) value).booleanValue(), target, position, extra, 4));
                return UnitValue.INSTANCE;
            case 13: {
                final GifPickerSheet holder = (GifPickerSheet) target;
                final int generation = position;
                final List gifs = (List) value;
                new Handler(Looper.getMainLooper()).post(() -> {
                    // An answer to an older load is dropped; a newer load is on its way.
                    if (generation != holder.requestId || holder.getContext() == null) {
                        return;
                    }
                    // The user's own GIFs replace the grid; none at all shows the empty state.
                    holder.items.clear();
                    if (gifs != null) {
                        holder.items.addAll(gifs);
                    }
                    holder.adapter.notifyDataSetChanged();
                    if (holder.items.isEmpty()) {
                        holder.state.showEmpty(R.drawable.ic_image_24, holder.getString(R.string.ugif_empty));
                    } else {
                        holder.state.showContent();
                    }
                });
                return UnitValue.INSTANCE;
            }
            case 15: {
                final BookmarksActivity activity = (BookmarksActivity) target;
                final int collectionId = position;
                final boolean deleted = ((Boolean) value).booleanValue();
                activity.handler.post(() -> {
                    if (activity.isFinishing() || activity.isDestroyed()) {
                        return;
                    }
                    if (!deleted) {
                        MessageBanner.showError(activity, "Sammlung konnte nicht gel\u00f6scht werden");
                        return;
                    }
                    // Drop the collection from the bar; a filter on it falls back to all bookmarks.
                    for (int i = activity.collections.size() - 1; i >= 0; i--) {
                        Object item = activity.collections.get(i);
                        if (item instanceof app.core.BookmarkCollection && ((app.core.BookmarkCollection) item).id == collectionId) {
                            activity.collections.remove(i);
                        }
                    }
                    activity.collectionCounts.remove(collectionId);
                    Integer filterId = activity.filterId;
                    if (filterId != null && filterId.intValue() == collectionId) {
                        activity.filterId = null;
                        activity.activeFolderId = null;
                    }
                    activity.buildCollectionsBar();
                    activity.loadBookmarks(true);
                });
                return UnitValue.INSTANCE;
            }
            case 24: {
                ImprintServiceActivity activity = (ImprintServiceActivity) target;
                ValueTransform done = (ValueTransform) value;
                ApiClient2 client = activity.client;
                // position is the file id; the server's answer to "delete_file" goes to done.
                // ConsentCallback 1 reads the delete_file answer, as for the other imprint actions.
                client.request(client.body(new Pair2("action", "delete_file"), new Pair2("file_id", String.valueOf(position))), client.headers(), new ConsentCallback(client, 1), done);
                return UnitValue.INSTANCE;
            }
            case 26: {
                final SearchFragment screen = (SearchFragment) target;
                final int searchId = position;
                final String query = (String) extra;
                final List results = (List) value;
                new Handler(Looper.getMainLooper()).post(() -> {
                    // Only the answer to the latest search is shown, and only while the screen is attached.
                    if (screen.isAdded() && searchId == screen.searchCounter) {
                        screen.showSuggestions(query, results);
                    }
                });
                return UnitValue.INSTANCE;
            }
            case REPORT: {
                Activity activity = (Activity) target;
                String details = (String) value;
                FormBody body = new FormBody.Builder()
                        .add("action", "report")
                        .add("page_post_id", String.valueOf(position))
                        .add("reason", (String) extra)
                        .add("details", details == null ? "" : details)
                        .build();
                ReportHelper.submitReport(activity, body, new ResultCallback7(activity, 1));
                return UnitValue.INSTANCE;
            }
            default:
                // No other kind is made.
                return UnitValue.INSTANCE;
        }
    }
}
