/*
 * Delivers a one-argument asynchronous result to one of several screens, chosen by the kind code
 * given at construction. Target, payload and flag carry the context for each kind, and value is
 * the result being delivered. Most kinds only cast their context and post or run a task on the
 * screen's handler or UI thread, passing the result along. Kind 2 does the real work: it merges a
 * mail page response into the mail screen's message list. When a search failed on the network, it
 * falls back to an offline search of cached messages.
 */
package app.core;

import android.graphics.Bitmap;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.AdminExpertQueueActivity;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.LinktreeDesignActivity;
import me.velrator.friendstime.ProfileMentionsActivity;
import me.velrator.friendstime.R;
import me.velrator.friendstime.WorkspaceActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class BoolCallback implements ValueTransform {

    /**
     * Selects the branch in invoke: 0 to 5 each have their own case, and any other value falls
     * through to the workspace branch.
     */
    public final int kind;

    /**
     * The object the callback acts on; its runtime type must match what the chosen branch casts it
     * to, or invoke throws ClassCastException.
     */
    public final Object target;

    /**
     * Extra context, cast per kind: for example, the requested page for kind 2, the bitmap for
     * kind 3, the privacy key for kind 4 and the activity for kind 5.
     */
    public final Object payload;

    /**
     * Per-kind boolean: for kind 2 it means the message list is replaced rather than appended to,
     * for kind 4 it is the default privacy value, and for kind 5 it becomes the item's hidden
     * state.
     */
    public final boolean flag;

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            // Posts a task to the main handler with the certificate, the boolean result and the
            // flag, so the screen update runs on that handler's thread.
            case 0: {
                ((AdminExpertQueueActivity) target).mainHandler.post(new UiTask((AdminExpertQueueActivity) target,
                        (ExpertCertificate) payload, ((Boolean) value).booleanValue(), flag, 1));
                return UnitValue.INSTANCE;
            }
            case 1: {
                AdminExpertQueueActivity activity = (AdminExpertQueueActivity) target;
                // Same as kind 0, but for an expert application instead of a certificate.
                activity.mainHandler.post(new UiTask(activity, (ExpertApplication) payload, ((Boolean) value).booleanValue(), flag, 0));
                return UnitValue.INSTANCE;
            }
            case 2: {
                FtMailActivity mailActivity = (FtMailActivity) target;
                BlockIndex page = (BlockIndex) payload;
                Pair2 pair = (Pair2) value;
                RegexPattern htmlTagPattern = FtMailActivity.HTML_TAG_PATTERN;
                MailResponse mailFolder = (MailResponse) pair.first;
                JSONObject parsed = null;
                String rawBody = (String) pair.second;
                // Clears the loading flag and stops the refresh spinner first, so the screen never
                // stays busy, even when the response turns out to be stale.
                mailActivity.loading = false;
                RecyclerView.Adapter messageAdapter = mailActivity.messageAdapter;
                ArrayList messages = mailActivity.messages;
                SwipeRefreshLayout swipeRefreshLayout = mailActivity.swipeRefresh;
                // If the refresh view is unset, the branch reports it through Intrinsics and
                // returns null without touching the list.
                if (swipeRefreshLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ziehen");
                    return null;
                }
                swipeRefreshLayout.setRefreshing(false);
                // A response for a page that is no longer the current folder state (compared by
                // reference) is dropped, and the current view is reloaded instead: a full page
                // load for searches or while syncing, otherwise reloadCurrent.
                if (page != (BlockIndex) mailActivity.folderState) {
                    if (Intrinsics.areEqual((String) ((BlockIndex) mailActivity.folderState).type, "search") || mailActivity.syncing) {
                        mailActivity.loadPage(true);
                    } else {
                        mailActivity.reloadCurrent();
                    }
                } else {
                    JSONObject result = mailFolder.json;
                    // Failure path: the raw body is still used if it parses as JSON with a messages
                    // list. Parse errors are swallowed.
                    if (!mailFolder.ok || result == null) {
                        if (rawBody != null) {
                            try {
                                parsed = new JSONObject(rawBody);
                            } catch (Throwable ignored) {
                            }
                        }
                        // The offline fallback runs only for a search, when nothing parseable came
                        // back and the call itself failed (offline).
                        if (parsed == null && mailFolder.networkFailed && Intrinsics.areEqual((String) page.type, "search")) {
                            // Offline search over the locally cached messages.
                            Map<String, String> filters = (Map) page.filters;
                            // The offline matches are collected into a JSON object shaped like a
                            // server reply, with total and messages, so the merge below handles
                            // both paths the same way.
                            JSONArray offlineMessages = new JSONArray();
                            ArrayList entries = OfflineMailCache.listEntries(mailActivity.accountId, mailActivity);
                            ArrayList filtered = new ArrayList();
                            // Entries in spam or trash are skipped. Every other entry must match
                            // the q filter over sender, name, recipient, subject and preview, the
                            // from filter over sender and name, and the subject filter. When att
                            // is "1", it must also have attachments.
                            for (Object obj : entries) {
                                JSONObject it = (JSONObject) obj;
                                String folder = it.optString("folder");
                                if (!Intrinsics.areEqual(folder, "spam") && !Intrinsics.areEqual(folder, "trash")) {
                                    String searchText = StringBuilders.appendAll(new StringBuilder().append(it.optString("from")).append(" ").append(it.optString("from_name")).append(" ").append(it.optString("to")), " ", it.optString("subject"), " ", it.optString("preview"));
                                    if (FtMailActivity.matchesQuery(searchText, (String) filters.get("q")) && FtMailActivity.matchesQuery(AppHelpers2.concat3(it.optString("from"), " ", it.optString("from_name")), (String) filters.get("from"))) {
                                        String subject = it.optString("subject");
                                        subject.getClass();
                                        if (FtMailActivity.matchesQuery(subject, (String) filters.get("subject")) && (!Intrinsics.areEqual(filters.get("att"), "1") || it.optBoolean("has_attachments"))) {
                                            filtered.add(obj);
                                        }
                                    }
                                }
                            }
                            // Matches are sorted with SortComparator(21) and capped at 200; for
                            // example, 350 matches yield a total of 200, since total is taken from
                            // the array length, not the match count.
                            Iterator it2 = CollectionsKt.take(CollectionsKt.sortedWith(filtered, new SortComparator(21)), 200).iterator();
                            while (it2.hasNext()) {
                                offlineMessages.put((JSONObject) it2.next());
                            }
                            JSONObject offlineResult;
                            try {
                                offlineResult = new JSONObject().put("total", offlineMessages.length()).put("messages", offlineMessages);
                            } catch (JSONException e) {
                                // The callback cannot declare it, so it is rethrown unchecked.
                                throw rethrow(e);
                            }
                            offlineResult.getClass();
                            result = offlineResult;
                        } else {
                            // Outside the offline case, a parsed body counts only if it has a
                            // messages key; otherwise result stays null.
                            result = parsed != null && parsed.has("messages") ? parsed : null;
                        }
                        // Nothing usable: a replacing load empties the list first, then the error
                        // text for this response is shown and the empty state recomputed.
                        if (result == null) {
                            if (flag) {
                                messages.clear();
                                RecyclerView.Adapter adapter = messageAdapter;
                                adapter.notifyDataSetChanged();
                            }
                            String error = mailActivity.errorMessage(mailFolder);
                            mailActivity.setHint(error);
                            mailActivity.updateEmptyState();
                            return UnitValue.INSTANCE;
                        }
                        // Reached with either a parsed raw body or the offline search result; both
                        // show the offline cache hint.
                        String hint = mailActivity.getString(R.string.ft_mail_offline_cache);
                        mailActivity.setHint(hint);
                    } else {
                        // On success, the hint is cleared only when the stored service status
                        // reports "ok"; otherwise the previous hint stays.
                        JSONObject serviceStatus = mailActivity.serviceStatus;
                        if (Intrinsics.areEqual(serviceStatus != null ? serviceStatus.optString("service") : null, "ok")) {
                            mailActivity.setHint(null);
                        }
                    }
                    // A replacing load clears the old messages before merging, so the dedupe set
                    // built below starts empty.
                    if (flag) {
                        messages.clear();
                    }
                    // pageNumber takes the reply's total, or 0 when it is missing.
                    mailActivity.pageNumber = result.optInt("total");
                    // Existing messages are keyed by id in drafts, otherwise by thread_id, or by id
                    // when thread_id is empty.
                    ArrayList knownIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(messages, 10));
                    int size = messages.size();
                    int i = 0;
                    while (i < size) {
                        JSONObject known = (JSONObject) messages.get(i);
                        i++;
                        String id = Intrinsics.areEqual((String) ((BlockIndex) mailActivity.folderState).key, "drafts") ? "" : known.optString("thread_id");
                        if (StringUtils.isNullOrEmpty(id)) {
                            id = known.optString("id");
                        }
                        knownIds.add(id);
                    }
                    // A new message is appended only when its key is not yet in the set. Since
                    // set.add also records the key, duplicates within the same reply are dropped
                    // too: two messages with thread_id 7 keep only the first.
                    HashSet set = CollectionsKt.toHashSet(knownIds);
                    JSONArray messagesArr = result.optJSONArray("messages");
                    Iterator it3 = FtMailActivity.jsonArrayToList(messagesArr).iterator();
                    it3.getClass();
                    while (it3.hasNext()) {
                        Object next = it3.next();
                        next.getClass();
                        JSONObject message = (JSONObject) next;
                        String string = (Intrinsics.areEqual((String) ((BlockIndex) mailActivity.folderState).key, "drafts") || StringUtils.isNullOrEmpty(message.optString("thread_id"))) ? message.optString("id") : message.optString("thread_id");
                        if (set.add(string)) {
                            messages.add(message);
                        }
                    }
                    // The whole adapter is refreshed, then the empty state and title are
                    // recomputed from the merged list.
                    messageAdapter.notifyDataSetChanged();
                    mailActivity.updateEmptyState();
                    mailActivity.updateTitle();
                }
                return UnitValue.INSTANCE;
            }
            case 3: {
                LinktreeDesignActivity linktreeDesignActivity = (LinktreeDesignActivity) target;
                Bitmap bitmap = (Bitmap) payload;
                Outcome3 fileResult = (Outcome3) value;
                boolean enabled = flag;
                RegexPattern regexPattern = LinktreeDesignActivity.hexColorPattern;
                // getClass() throws NullPointerException for a null result before the UI task is
                // built.
                fileResult.getClass();
                // Hands the flag, bitmap and file result to a task run on the UI thread.
                linktreeDesignActivity.runOnUiThread(new ActionRunnable2(linktreeDesignActivity, enabled, bitmap, fileResult, 18));
                return UnitValue.INSTANCE;
            }
            case 4: {
                SwitchSettingsListener listener = (SwitchSettingsListener) target;
                String str = (String) payload;
                boolean def = flag;
                JSONObject response = (JSONObject) value;
                // A null response is passed on as null. Otherwise the listener gets minor_locked
                // (false when absent) and the privacy_extra value for the key in payload. That
                // value is null when privacy_extra or the key is missing, and falls back to flag
                // when the stored value is not a boolean.
                if (response == null) {
                    listener.invoke(null);
                } else {
                    JSONObject extra = response.optJSONObject("privacy_extra");
                    listener.invoke(new SettingsResult(response.optBoolean("minor_locked", false),
                            (Boolean) (extra != null && extra.has(str) ? Boolean.valueOf(extra.optBoolean(str, def)) : null)));
                }
                return UnitValue.INSTANCE;
            }
            case 5: {
                ActivityItem item = (ActivityItem) target;
                ProfileMentionsActivity activity = (ProfileMentionsActivity) payload;
                JSONObject jsonObject = (JSONObject) value;
                jsonObject.getClass();
                // Sets the item's hidden state to flag and redraws only its row; an item no longer
                // in the mentions list (index -1) is skipped.
                item.hidden = flag;
                int idx = activity.getMentions().indexOf(item);
                if (idx >= 0) {
                    activity.getAdapter().notifyItemChanged(idx);
                }
                return UnitValue.INSTANCE;
            }
            default:
                break;
        }
        // Any other kind: WorkspaceActivity, invoked with ApiResult2
        WorkspaceActivity workspaceActivity = (WorkspaceActivity) target;
        InviteInfo inviteInfo = (InviteInfo) payload;
        ApiResult2 apiResult2 = (ApiResult2) value;
        int defaultTab = WorkspaceActivity.DEFAULT_TAB;
        apiResult2.getClass();
        // Posts a task to the workspace handler with the result, flag and invite info; a null
        // result has already thrown on the line above.
        workspaceActivity.handler.post(new MultiTaskRunnable(workspaceActivity, apiResult2, flag, inviteInfo, 12));
        return UnitValue.INSTANCE;
    }

    /**
     * The two constructors differ only in argument order; both store the same four fields.
     */
    public BoolCallback(Object target, Object payload, boolean flag, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
        this.flag = flag;
    }

    public BoolCallback(Object target, boolean flag, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.payload = payload;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
