/*
 * Runs a result produced elsewhere against one of several app screens or helpers, choosing the
 * handling branch by the integer kind held in the task. Each constructor fixes kind and stores the
 * same five remaining fields (target, payload, extra, number, flag), whose types and meanings
 * differ per kind, and run() casts them back to match. Many branches first check that the activity
 * is still alive, and often that number equals a generation or request counter on that activity,
 * so results that arrive late are dropped. The branches then mutate fields on the target activity,
 * refresh its lists or views, and report the outcome through MessageBanner.
 */
package app.core;

import android.content.Context;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.text.StringsKt;
import me.velrator.friendstime.BioLinksEditActivity;
import me.velrator.friendstime.BookmarksActivity;
import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.IdeasActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveKitCallActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.MetadataShieldActivity;
import me.velrator.friendstime.NativeCallActivity;
import me.velrator.ftui.FtuiListGroup;
import me.velrator.ftui.FtuiListRow;

import org.json.JSONArray;
import org.json.JSONObject;
import app.ui.AppUtils;
import app.ui.CollectionSizes;
import app.ui.Session;
import android.view.Gravity;
import android.graphics.Typeface;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

// Delivers a background result to one of several screens; kind selects the screen.
public final class UiTask3 implements Runnable {
    /**
     * Branch selector read by run(): 0 to 11 pick a matching case, and every other value,
     * including the 12 set by the NativeCallActivity constructor, goes to the default branch,
     * which casts target to NativeCallActivity.
     */
    public final int kind;
    /**
     * Per-kind boolean, most often whether the background work succeeded; kinds 1, 4, 6, 7, 8 and
     * 11 read it with their own meaning.
     */
    public final boolean flag;
    /**
     * Receiver of the result, usually an activity; run() casts it to the type its kind expects, so
     * a mismatched pairing fails with ClassCastException only when the task runs.
     */
    public final Object target;
    /**
     * Per-kind value such as a list page, file, status string or holder object; its type must
     * match the cast in the branch for kind.
     */
    public final Object payload;
    /**
     * Per-kind integer: a generation or request counter checked against the activity, a list
     * position, a count, a slot or a user id.
     */
    public final int number;
    /**
     * Second per-kind value, often an error message used in place of a default string when it is
     * non-null.
     */
    public final Object extra;

    /**
     * Builds a kind 8 task: generation is later compared with activity.callGeneration, and status
     * holds the decryption state name checked against the fixed set in the switch.
     */
    public UiTask3(int generation, LiveKitCallActivity activity, String participantId, boolean flag, String status) {
        kind = 8;
        this.number = generation;
        this.target = activity;
        this.extra = participantId;
        this.flag = flag;
        this.payload = status;
    }

    /**
     * Copies every field into a local before branching, then runs exactly one case and returns
     * from it.
     */
    @Override
    public final void run() {
        int kind = this.kind;
        // Starts at zero so that kind 7 reports silence for the local user whenever the microphone
        // is off or the measured level is negative.
        float level = 0.0F;
        // Constant true, used where a branch assigns true to a boolean field.
        boolean yes = true;
        int number = this.number;
        Object payload = this.payload;
        Object extra = this.extra;
        boolean flag = this.flag;
        Object target = this.target;
        switch (kind) {
            case 0:
                {
                    // Result of deleting one bio link: number is the position the link had when
                    // the delete started, and link is the entry that was deleted.
                    BioLinksEditActivity activity = (BioLinksEditActivity) target;
                    BioLink link = (BioLink) payload;
                    String error = (String) extra;
                    int defaultIndex = BioLinksEditActivity.DEFAULT_INDEX;
                    // Nothing is touched once the activity is no longer alive, so a late result
                    // cannot update a closed screen.
                    boolean alive = activity.isAlive();
                    ArrayList links = activity.bioLinks;
                    if (alive) {
                        if (flag) {
                            // Removes in place only when the position is still valid and still
                            // holds the same id. Example: links [id 5, id 9] and number 1 with
                            // link id 9 removes position 1; if id 5 was removed meanwhile, the
                            // list is [id 9], index 1 is out of range, and the list is reloaded
                            // instead.
                            if (number >= 0 && number < links.size() && ((BioLink) links.get(number)).id == link.id) {
                                links.remove(number);
                                RecyclerView.Adapter adapter = activity.adapter;
                                if (adapter == null) {
                                    // Reports the lateinit adapter as uninitialized and stops; the
                                    // throw null that follows is never reached.
                                    Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                    throw null;
                                }
                                // Tells the adapter about the single removed row so the other rows
                                // keep their positions and animate.
                                adapter.notifyItemRemoved(number);
                            } else {
                                // The list has changed since the request started, so the whole
                                // list is fetched again instead of guessing which row went away.
                                activity.loadLinks();
                            }
                            // Runs on both the in-place path and the reload path, so the screen
                            // state matches the shortened list.
                            activity.refreshState();
                            String string = activity.getString(2131952469);
                            string.getClass();
                            MessageBanner.showSuccess(activity, string);
                        } else {
                            // Falls back to a fixed resource string when the background work gave
                            // no message.
                            if (error == null) {
                                error = activity.getString(2131952463);
                                error.getClass();
                            }
                            MessageBanner.showError(activity, error);
                        }
                    }
                    return;
                }
            case 1:
                {
                    // Appends one page of bookmarks: payload is the page, extra maps collection
                    // counts, and number is the load generation.
                    BookmarksActivity activity = (BookmarksActivity) target;
                    Iterable page = (List) payload;
                    Map counts = (Map) extra;
                    int initMarker = BookmarksActivity.INIT_MARKER;
                    boolean finishing = activity.isFinishing();
                    ArrayList bookmarks = activity.allBookmarks;
                    // A result from an older load (number differs from loadGeneration) or for a
                    // closing activity is ignored completely, and dirty stays as it was.
                    if (!finishing && !activity.isDestroyed() && number == activity.loadGeneration) {
                        activity.dirty = false;
                        // A null page leaves the list and the loading state unchanged, having only
                        // cleared dirty.
                        if (page != null) {
                            int capacity = CollectionSizes.sizeOrDefault(bookmarks, 10);
                            ArrayList ids = new ArrayList<>(capacity);
                            // Gathers the post id of every bookmark already shown, so the page can
                            // be checked against them.
                            int size = bookmarks.size();
                            int index = 0;
                            while (index < size) {
                                Object item = bookmarks.get(index);
                                index++;
                                ids.add(Integer.valueOf(((PostItem) item).postId));
                            }
                            // Turns the ids into a hash set so that each check for a page item is
                            // a constant-time lookup.
                            HashSet seen = CollectionsKt.toHashSet(ids);
                            ArrayList fresh = new ArrayList<>();
                            for (Object item : page) {
                                Object current;
                                Object candidate = current = item;
                                // add returns false for an id already present, which drops both
                                // items already shown and repeats within the page. Example:
                                // existing ids {1, 2} and page ids [2, 3, 3] give fresh = [the
                                // first 3].
                                if (seen.add(((PostItem) current).postId)) {
                                    fresh.add(candidate);
                                }
                            }
                            // loading becomes true only when flag is set and the page added at
                            // least one new item; an empty or fully duplicate page sets it to
                            // false.
                            activity.loading = !flag || fresh.isEmpty() ? false : yes;
                            // When nothing new arrived, the counts, filter and list are left
                            // untouched.
                            if (!fresh.isEmpty()) {
                                bookmarks.addAll(fresh);
                                // Counts from the page overwrite earlier entries with the same
                                // key, then the filter is applied again before drawing.
                                activity.collectionCounts.putAll(counts);
                                activity.applyFilter(false);
                                activity.render();
                            }
                        }
                    }
                    return;
                }
            case 2:
                {
                    // Result of saving a chat background image: payload is the saved file, extra
                    // an error message, and number is passed to keyFor to build the per-chat
                    // preference key.
                    ChatActivity activity = (ChatActivity) target;
                    File file = (File) payload;
                    String error = (String) extra;
                    // Skips all work once the activity is gone.
                    if (!activity.isActivityGone()) {
                        if (flag) {
                            ChatPersonalization personalization = activity.personalization;
                            if (personalization == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("personalization");
                                throw null;
                            }
                            String absolutePath = file.getAbsolutePath();
                            // A null path removes the per-chat key, and any other value is stored
                            // under that key, so the preference mirrors the saved file.
                            SharedPreferences.Editor editor = personalization.prefs().edit();
                            if (absolutePath == null) {
                                editor.remove(ChatPersonalization.keyFor(number, "bg_image_uri"));
                            } else {
                                editor.putString(ChatPersonalization.keyFor(number, "bg_image_uri"), absolutePath);
                            }
                            // apply() updates the in-memory preferences at once and writes to disk
                            // in the background, so the applyPersonalization call that follows
                            // already reads the new path.
                            editor.apply();
                            activity.applyPersonalization();
                            // The chat menu callback is optional and runs only when one is set.
                            HolderAction action = activity.chatMenu;
                            if (action != null) {
                                action.invoke();
                            }
                            String string = activity.getString(2131959624);
                            string.getClass();
                            MessageBanner.showSuccess(activity, string);
                        } else if (error != null) {
                            String string = activity.getString(2131952679, error);
                            string.getClass();
                            MessageBanner.showError(activity, string);
                        } else {
                            AppHelpers2.showLongChatMessage(activity, 2131952680, activity);
                        }
                    }
                    return;
                }
            case 3:
                {
                    // Hands a password change result to E2EEManager together with the callback
                    // from payload; this branch does no liveness check of its own.
                    Context context = (Context) target;
                    String message = (String) extra;
                    E2EEManager.finishPasswordChange(context, number, (ResultCallback) payload, flag, message);
                    return;
                }
            case 4:
                {
                    // Result of loading the ideas list: extra is the raw JSON response, payload
                    // the scope string, and flag asks for the selection to be cleared.
                    IdeasActivity activity = (IdeasActivity) target;
                    String response = (String) extra;
                    String scope = (String) payload;
                    int requestCounter = activity.requestCounter;
                    ArrayList items = activity.items;
                    // Only the reply to the latest request is used; any other number is dropped so
                    // an older, slower reply cannot overwrite newer data.
                    if (number == requestCounter && !activity.isFinishing() && !activity.isDestroyed()) {
                        SwipeRefreshLayout swipe = activity.swipe;
                        if (swipe == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("swipe");
                            throw null;
                        }
                        // The pull-to-refresh spinner is stopped before any outcome is handled, so
                        // it stops on every path past the counter check.
                        swipe.setRefreshing(false);
                        // A null or blank response replaces the content with a warning only while
                        // the list is empty, and otherwise keeps the current list without any
                        // message.
                        if (response != null && !StringsKt.isBlank(response)) {
                            try {
                                JSONObject object = new JSONObject(response);
                                // A reply without "success": true is a failure; a blank "error"
                                // value becomes null so the fixed strings apply.
                                if (!object.optBoolean("success", false)) {
                                    String error = object.optString("error", "");
                                    error.getClass();
                                    if (StringUtils.isBlank(error)) {
                                        error = null;
                                    }
                                    // With nothing on screen the failure fills the content area as
                                    // a warning state, and with items already listed it appears
                                    // only as a banner so the list stays.
                                    if (items.isEmpty()) {
                                        String string = activity.getString(2131955080);
                                        string.getClass();
                                        if (error == null) {
                                            error = activity.getString(2131955079);
                                            error.getClass();
                                        }
                                        IdeasActivity.showWarnState(activity, string, error);
                                    } else {
                                        if (error == null) {
                                            error = activity.getString(2131962245);
                                            error.getClass();
                                        }
                                        MessageBanner.showError(activity, error);
                                    }
                                } else {
                                    // Reads whether the current user is an admin of the ideas,
                                    // defaulting to false when the key is absent.
                                    activity.active = object.optBoolean("i_am_admin", false);
                                    // Clears the list before parsing so the reply replaces the
                                    // earlier content instead of adding to it.
                                    items.clear();
                                    JSONArray array = object.optJSONArray("ideas");
                                    // A missing "ideas" array is read as empty, which leads to the
                                    // info state below.
                                    if (array == null) {
                                        array = new JSONArray();
                                    }
                                    int length = array.length();
                                    for (int index = 0; index < length; index++) {
                                        JSONObject idea = array.optJSONObject(index);
                                        // Elements that are not JSON objects are skipped without
                                        // an error.
                                        if (idea != null) {
                                            int id = idea.optInt("id");
                                            int userId;
                                            // For scope "my" an idea that has no "user_id" is
                                            // taken as the current user's. scope must be non-null
                                            // here, since equals is called on it.
                                            if (scope.equals("my") && !idea.has("user_id")) {
                                                SessionManager session = activity.session;
                                                if (session == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("session");
                                                    throw null;
                                                }
                                                userId = session.getUserId();
                                            } else {
                                                userId = idea.optInt("user_id");
                                            }
                                            String fallbackName;
                                            // Name fallback: for "my" the session username or an
                                            // em dash when that is null, and for other scopes
                                            // always an em dash, used only when "username" is
                                            // absent.
                                            if (scope.equals("my")) {
                                                SessionManager session = activity.session;
                                                if (session == null) {
                                                    Intrinsics.throwUninitializedPropertyAccessException("session");
                                                    throw null;
                                                }
                                                fallbackName = session.getUsername();
                                                if (fallbackName == null) {
                                                    fallbackName = "\u2014";
                                                }
                                            } else {
                                                fallbackName = "\u2014";
                                            }
                                            String username = idea.optString("username", fallbackName);
                                            username.getClass();
                                            String title = idea.optString("title");
                                            title.getClass();
                                            String body = idea.optString("body");
                                            body.getClass();
                                            // Defaults: category "feature", status "pending", an
                                            // empty admin note and zero upvotes.
                                            String category = idea.optString("category", "feature");
                                            category.getClass();
                                            String status = idea.optString("status", "pending");
                                            status.getClass();
                                            String adminNote = idea.optString("admin_note", "");
                                            adminNote.getClass();
                                            // isNull is true both for an explicit JSON null and
                                            // for a missing key, so either one gives a null target
                                            // wave.
                                            Integer targetWave = idea.isNull("target_wave") ? null
                                                    : Integer.valueOf(idea.optInt("target_wave"));
                                            int upvotes = idea.optInt("upvotes", 0);
                                            boolean upvoted = idea.optBoolean("i_upvoted", false);
                                            items.add(new IdeaRow(id, userId, username, title, body, category, status,
                                                    adminNote, targetWave, upvotes, upvoted));
                                        }
                                    }
                                    // An empty result shows the info state; otherwise the
                                    // selection is cleared first when flag is set, and the state
                                    // container is hidden so the list is visible.
                                    if (items.isEmpty()) {
                                        IdeasActivity.showInfoState(activity);
                                    } else {
                                        if (flag) {
                                            IdeasAdapter adapter = activity.adapter;
                                            if (adapter == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                                throw null;
                                            }
                                            adapter.selectedIndex = -1;
                                        }
                                        IdeasActivity.hideContainer(activity);
                                    }
                                    // Every successful parse ends with a full data refresh, since
                                    // the whole list was replaced.
                                    RecyclerView.Adapter adapter = activity.adapter;
                                    if (adapter == null) {
                                        Intrinsics.throwUninitializedPropertyAccessException("adapter");
                                        throw null;
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            } catch (Throwable ignored) {
                                // Any failure while parsing falls here; as above, an empty screen
                                // gets a full warning state and a filled one only gets a banner.
                                if (items.isEmpty()) {
                                    String string = activity.getString(2131955061);
                                    string.getClass();
                                    String detail = activity.getString(2131955052);
                                    detail.getClass();
                                    IdeasActivity.showWarnState(activity, string, detail);
                                } else {
                                    String string = activity.getString(2131955087);
                                    string.getClass();
                                    MessageBanner.showError(activity, string);
                                }
                            }
                        } else if (items.isEmpty()) {
                            // Blank response with no items: a fixed warning state explains that
                            // nothing could be loaded.
                            String string = activity.getString(2131955083);
                            string.getClass();
                            String detail = activity.getString(2131955084);
                            detail.getClass();
                            IdeasActivity.showWarnState(activity, string, detail);
                        }
                    }
                    return;
                }
            case 5:
                {
                    // Reports sending to a chat participant: on success the display name and
                    // number fill a formatted message, on failure the error or a fixed fallback is
                    // shown. No liveness check is made.
                    Context context = (LiveCameraActivity) target;
                    ChatMessage message = (ChatMessage) payload;
                    String error = (String) extra;
                    int initMarker = LiveCameraActivity.INIT_MARKER;
                    if (flag) {
                        String string = context.getString(2131958063, message.displayName, Integer.valueOf(number));
                        string.getClass();
                        MessageBanner.showSuccess(context, string);
                    } else {
                        if (error == null) {
                            error = context.getString(2131958060);
                            error.getClass();
                        }
                        MessageBanner.showError(context, error);
                    }
                    return;
                }
            case 6:
                {
                    // Viewer update for the live camera screen: number is the viewer count, extra
                    // an optional notice message, payload that notice's id, and flag whether the
                    // stream is still live.
                    LiveCameraActivity activity = (LiveCameraActivity) target;
                    String message = (String) extra;
                    String noticeId = (String) payload;
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        TextView viewersView = activity.viewersView;
                        if (viewersView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewersView");
                            throw null;
                        }
                        // Shows the count at once, then passes the same number to updateCounters.
                        viewersView.setText(String.valueOf(number));
                        LiveCameraActivity.updateCounters(activity, 0, number, 0, 5);
                        // The stats panel update is wrapped so a failure there cannot stop the
                        // notice and live-state handling below.
                        try {
                            int streamId = activity.streamId;
                            Integer viewers = number;
                            LiveStatsSnapshot snapshot = new LiveStatsSnapshot(streamId, null, viewers, null, null, null,
                                    null, null, null, null, null, null, 8186);
                            StatsPanel panel = StatsPanels.getShowingDialog();
                            // Posts the snapshot only when an open panel belongs to this stream
                            // and is active, through that panel's own handler.
                            if (panel != null && panel.streamId == streamId && panel.active) {
                                panel.mainHandler.post(new TaskRunnable11(panel, snapshot, 14));
                            }
                        } catch (Throwable ignored) {}
                        // A notice is shown only when both message and id are non-blank and the id
                        // differs from the last one shown, so repeated updates carrying the same
                        // notice do nothing.
                        if (message != null && !StringsKt.isBlank(message) && noticeId != null
                                && !StringUtils.isBlank(noticeId) && !noticeId.equals(activity.lastNoticeId)) {
                            // The id is recorded before any view is built, so it is not shown
                            // again even if building the view fails.
                            activity.lastNoticeId = noticeId;
                            if (!activity.isFinishing() && !activity.isDestroyed()) {
                                ViewGroup content = null;
                                try {
                                    // If the content frame cannot be found, no notice is shown,
                                    // but the id stays recorded.
                                    content = (FrameLayout) activity.findViewById(android.R.id.content);
                                } catch (Throwable ignored) {}
                                if (content != null) {
                                    // A notice still on screen is detached from its parent first,
                                    // so at most one notice card is present.
                                    View previous = activity.noticeView;
                                    if (previous != null) {
                                        try {
                                            ViewParent parent = previous.getParent();
                                            ViewGroup parentGroup;
                                            if (parent instanceof ViewGroup) {
                                                parentGroup = (ViewGroup) parent;
                                            } else {
                                                parentGroup = null;
                                            }
                                            if (parentGroup != null) {
                                                parentGroup.removeView(previous);
                                            }
                                        } catch (Throwable ignored) {}
                                    }
                                    // All sizes are in dp multiplied by screen density and
                                    // truncated to whole pixels. Example at density 3: padding 48
                                    // by 36 px, corner 54 px, stroke 6 px, icon 72 px, top margin
                                    // 192 px.
                                    float density = activity.getResources().getDisplayMetrics().density;
                                    LinearLayout layout = new LinearLayout(activity);
                                    layout.setOrientation(LinearLayout.HORIZONTAL);
                                    layout.setGravity(Gravity.CENTER_VERTICAL);
                                    int horizontal = (int) (16.0F * density);
                                    int vertical = (int) (12.0F * density);
                                    GradientDrawable drawable = DrawableFactory.paddedBackground(layout, horizontal,
                                            vertical, horizontal, vertical);
                                    drawable.setCornerRadius((int) (18.0F * density));
                                    drawable.setColor(activity.getColor(2131099880));
                                    drawable.setStroke((int) (2.0F * density), activity.getColor(2131100012));
                                    layout.setBackground(drawable);
                                    layout.setElevation((int) (8.0F * density));
                                    ImageView icon = new ImageView(activity);
                                    icon.setImageResource(2131231317);
                                    icon.setColorFilter(activity.getColor(2131100031));
                                    icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                    int iconSize = (int) (24.0F * density);
                                    ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(iconSize, iconSize);
                                    params.setMarginEnd(vertical);
                                    icon.setLayoutParams(params);
                                    LinearLayout texts = new LinearLayout(activity);
                                    texts.setOrientation(LinearLayout.VERTICAL);
                                    // Width 0 with weight 1 makes the text column take all width
                                    // the icon leaves; -2 is WRAP_CONTENT.
                                    texts.setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1.0F));
                                    TextView titleView = new TextView(activity);
                                    TextViewCompat.setTextAppearance(titleView, 2132017820);
                                    titleView.setText(activity.getString(2131958047));
                                    titleView.setTextColor(activity.getColor(2131100031));
                                    titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
                                    TextView messageView = new TextView(activity);
                                    TextViewCompat.setTextAppearance(messageView, 2132017819);
                                    messageView.setText(message);
                                    Context context = messageView.getContext();
                                    context.getClass();
                                    messageView.setTextColor(ContextCompat.getColor(context, 2131099819));
                                    texts.addView(titleView);
                                    texts.addView(messageView);
                                    layout.addView(icon);
                                    layout.addView(texts);
                                    // Full width (-1) and wrapped height, pinned to the top of the
                                    // content frame.
                                    FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(-1, -2);
                                    frameParams.gravity = Gravity.TOP;
                                    int margin = (int) (14.0F * density);
                                    frameParams.setMargins(margin, (int) (64.0F * density), margin, 0);
                                    layout.setLayoutParams(frameParams);
                                    // Starts invisible and 30 dp above its final place, then
                                    // slides down and fades in over 260 ms.
                                    layout.setAlpha(0.0F);
                                    layout.setTranslationY(-(float) (int) (30.0F * density));
                                    activity.noticeView = layout;
                                    content.addView(layout);
                                    // One dismiss task serves both as the click action and as the
                                    // timed removal.
                                    ViewAnimationTask dismiss = new ViewAnimationTask(activity, layout, density, 0);
                                    // Tapping the card runs the dismiss task through
                                    // ClickListener.
                                    layout.setOnClickListener(new ClickListener((Object) activity, (Object) dismiss, 23));
                                    layout.animate().alpha(1.0F).translationY(0.0F).setDuration(260L).start();
                                    try {
                                        // The vibrator may be absent, and vibrate throws
                                        // SecurityException without the VIBRATE permission, so
                                        // every failure here is caught and ignored.
                                        Object systemService = activity.getSystemService("vibrator");
                                        Vibrator vibrator;
                                        if (systemService instanceof Vibrator) {
                                            vibrator = (Vibrator) systemService;
                                        } else {
                                            vibrator = null;
                                        }
                                        if (vibrator != null) {
                                            vibrator.vibrate(60L);
                                        }
                                    } catch (Throwable ignored) {}
                                    // Removes the notice automatically after 12 seconds if it was
                                    // not tapped away.
                                    activity.mainHandler.postDelayed(dismiss, 12000L);
                                }
                            }
                        }
                        // A report with flag false while the screen thinks it is live means the
                        // stream ended: isLive is cleared first, so a later report with flag false
                        // does nothing here.
                        if (activity.isLive && !flag) {
                            activity.isLive = false;
                            activity.resetLiveState();
                            String string = activity.getString(2131957958);
                            string.getClass();
                            MessageBanner.showInternal(activity, string, NoticeType.ERROR, 3800L);
                            // Upload shutdown errors are ignored so onLiveEnded still runs.
                            try {
                                activity.stopChunkUpload();
                            } catch (Exception ignored) {}
                            LiveCameraActivity.onLiveEnded(activity);
                        }
                    }
                    return;
                }
            case 7:
                {
                    // Audio levels for a call room: payload holds the remote level, extra the
                    // local one, and number the remote participant's id.
                    CallRoom room = (CallRoom) target;
                    MutableFloat remoteLevel = (MutableFloat) payload;
                    MutableFloat localLevel = (MutableFloat) extra;
                    // Levels are ignored until the room has started.
                    if (room.started) {
                        room.updateAudioLevel(remoteLevel.value, number);
                        // When flag is set the local user's level is reported too, under
                        // room.userId.
                        if (flag) {
                            if (room.micEnabled) {
                                // Uses the local level only with the mic on and a non-negative
                                // value; otherwise zero. Example: mic on and level -1 reports 0.
                                float value = localLevel.value;
                                if (value >= 0.0F) {
                                    level = value;
                                }
                            }
                            room.updateAudioLevel(level, room.userId);
                        }
                    }
                    return;
                }
            case 8:
                {
                    // Per-participant end-to-end encryption state in a call, dropped when the call
                    // generation has changed or no encryption session exists.
                    LiveKitCallActivity activity = (LiveKitCallActivity) target;
                    String participantId = (String) extra;
                    String status = (String) payload;
                    if (number == activity.callGeneration) {
                        E2eeCallSession session = activity.e2eeSession;
                        if (session != null) {
                            status.getClass();
                            // Only runs when flag is false, and only for a participant already
                            // known to the session.
                            if (!flag) {
                                TrackInfo peer = session.peers.get(participantId);
                                if (peer != null) {
                                    // Uses duration as the time failing began, with 0 meaning no
                                    // failure: OK and KEY_RATCHETED reset it, the three error
                                    // states fall through below, and any other status is ignored.
                                    switch (status) {
                                        case "MISSING_KEY":
                                            break;
                                        case "INTERNAL_ERROR":
                                            break;
                                        case "OK":
                                            peer.duration = 0L;
                                            return;
                                        case "KEY_RATCHETED":
                                            peer.duration = 0L;
                                            return;
                                        case "DECRYPTION_FAILED":
                                            break;
                                        default:
                                            return;
                                    }
                                    // Remember when decryption for this peer started failing.
                                    if (peer.duration == 0L) {
                                        // Keeps the first failure time, so repeated errors do not
                                        // push the start time forward.
                                        peer.duration = System.currentTimeMillis();
                                    }
                                }
                            }
                        }
                    }
                    return;
                }
            case 9:
                {
                    // Result of an action on a named viewer: success formats name and number into
                    // a message; failure shows the error or a fixed fallback.
                    Context context = (LiveStreamPlayerActivity) target;
                    String name = (String) extra;
                    String error = (String) payload;
                    int initMarker = LiveStreamPlayerActivity.INIT_MARKER;
                    if (flag) {
                        String string = context.getString(2131958771, name, Integer.valueOf(number));
                        string.getClass();
                        MessageBanner.showSuccess(context, string);
                    } else {
                        if (error == null) {
                            error = context.getString(2131958758);
                            error.getClass();
                        }
                        MessageBanner.showError(context, error);
                    }
                    return;
                }
            case 10:
                {
                    // Result of asking to join the stream as co-streamer: flag and accepted.value
                    // decide the outcome, number is the slot, and result may carry a server
                    // message.
                    LiveStreamPlayerActivity activity = (LiveStreamPlayerActivity) target;
                    BooleanHolder accepted = (BooleanHolder) payload;
                    ResultHolder2 result = (ResultHolder2) extra;
                    // Cleared on every outcome so a new request can be made.
                    activity.requestPending = false;
                    // Accepted: the slot is stored and the camera and microphone permissions are
                    // checked (0 is PERMISSION_GRANTED).
                    if (flag && accepted.value) {
                        ViewFeedback.vibrateNotify(activity.getWindow().getDecorView());
                        String string = activity.getString(2131958717);
                        string.getClass();
                        MessageBanner.showSuccess(activity, string);
                        activity.pendingSlot = number;
                        int cameraGranted = ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") == 0 ? 1 : 0;
                        boolean audioGranted = ContextCompat.checkSelfPermission(activity, "android.permission.RECORD_AUDIO") != 0
                                ? false : yes;
                        // With both permissions granted the co-stream starts at once; otherwise
                        // both are requested together.
                        if (cameraGranted != 0 && audioGranted) {
                            activity.startCoStream(number);
                        } else {
                            activity.permissionLauncher.launch(new String[]{"android.permission.CAMERA",
                                    "android.permission.RECORD_AUDIO"});
                        }
                    } else {
                        // A refused request, when no co-stream is running and the screen is not
                        // closing, re-enables the request button and clears requestSent.
                        if (flag && activity.coStreamSession == null && !activity.isClosing) {
                            activity.requestSent = false;
                            View button = activity.findViewById(2131363821);
                            if (button != null) {
                                button.setEnabled(true);
                            }
                        }
                        String string;
                        // The message choice: flag false with accepted true gives a fixed neutral
                        // notice; otherwise a non-blank server message, else a generic error. The
                        // same test picks neutral or error styling.
                        if (!flag && accepted.value) {
                            string = activity.getString(2131958713);
                        } else if (!StringUtils.isBlank((CharSequence) result.value)) {
                            string = (String) result.value;
                        } else {
                            string = activity.getString(2131962245);
                        }
                        string.getClass();
                        if (!flag && accepted.value) {
                            MessageBanner.showWithDefaults(activity, string, null, 0L, 12);
                        } else {
                            MessageBanner.showError(activity, string);
                        }
                    }
                    return;
                }
            case 11:
                {
                    // Result of reading image metadata: payload is the preview bitmap or null,
                    // extra the list of found tags, and flag used when no tags are found.
                    MetadataShieldActivity activity = (MetadataShieldActivity) target;
                    Bitmap bitmap = (Bitmap) payload;
                    ArrayList tags = (ArrayList) extra;
                    int initMarker = MetadataShieldActivity.INIT_MARKER;
                    // Dropped if the activity is closing or number no longer equals activity.mode,
                    // so a result for an earlier mode is not shown.
                    if (!activity.isFinishing() && !activity.isDestroyed() && number == activity.mode) {
                        View label = activity.infoText;
                        if (label == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("resultLabel");
                            throw null;
                        }
                        label.setVisibility(View.VISIBLE);
                        ImageView preview = activity.previewImage;
                        // A null bitmap hides the preview and shows a failure text in the BAD
                        // accent color.
                        if (bitmap == null) {
                            if (preview == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("preview");
                                throw null;
                            }
                            preview.setVisibility(View.GONE);
                            TextView infoText = activity.infoText;
                            if (infoText == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("resultLabel");
                                throw null;
                            }
                            infoText.setText(activity.getString(2131965339));
                            TextView colorTarget = activity.infoText;
                            if (colorTarget == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("resultLabel");
                                throw null;
                            }
                            colorTarget.setTextColor(AppUtils.getAccentColor(Severity.BAD, activity));
                        } else {
                            if (preview == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("preview");
                                throw null;
                            }
                            preview.setImageBitmap(bitmap);
                            boolean empty = tags.isEmpty();
                            TextView infoText = activity.infoText;
                            Severity warn = Severity.WARN;
                            if (!empty) {
                                if (infoText == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("resultLabel");
                                    throw null;
                                }
                                // Picks one of two count strings depending on whether more than
                                // one tag was found, both formatted with the count.
                                infoText.setText(tags.size() > 1
                                        ? activity.getString(2131956890, Integer.valueOf(tags.size()))
                                        : activity.getString(2131956891, Integer.valueOf(tags.size())));
                                TextView colorTarget = activity.infoText;
                                if (colorTarget == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("resultLabel");
                                    throw null;
                                }
                                colorTarget.setTextColor(AppUtils.getAccentColor(warn, activity));
                                // Builds one row per tag, each with the tag name as title, its
                                // value as subtitle and WARN tone.
                                FtuiListGroup group = new FtuiListGroup(activity);
                                Iterator iterator = tags.iterator();
                                iterator.getClass();
                                while (iterator.hasNext()) {
                                    Object next = iterator.next();
                                    next.getClass();
                                    Pair2 tag = (Pair2) next;
                                    String title = (String) tag.first;
                                    Object second = tag.second;
                                    second.getClass();
                                    String value = (String) second;
                                    FtuiListRow row = new FtuiListRow(activity);
                                    // Example: a title whose first space is at index 2 splits into
                                    // a two-char emoji and the trimmed rest; a space at index 0,
                                    // at 5 or beyond, or no space at all (-1) keeps the title
                                    // whole. Index counts UTF-16 chars.
                                    int space = StringsKt.indexOf(title, ' ', 0, false);
                                    // A short leading token before the first space is shown as the row's emoji.
                                    if (1 <= space && space < 5) {
                                        row.setEmoji(title.substring(0, space));
                                        space++;
                                        row.setTitle(StringsKt.trim(title.substring(space)).toString());
                                    } else {
                                        row.setTitle(title);
                                    }
                                    row.setSubtitle(value);
                                    row.setTone(warn);
                                    group.addRow(row);
                                }
                                // The tag group is appended with an 8 dp top margin; this branch
                                // does not clear earlier children.
                                ViewGroup container = activity.contentContainer;
                                if (container == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("tagList");
                                    throw null;
                                }
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
                                params.topMargin = activity.dp(8);
                                container.addView(group, params);
                            } else if (flag) {
                                if (infoText == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("resultLabel");
                                    throw null;
                                }
                                infoText.setText(activity.getString(2131965337));
                                TextView colorTarget = activity.infoText;
                                if (colorTarget == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("resultLabel");
                                    throw null;
                                }
                                colorTarget.setTextColor(AppUtils.getAccentColor(warn, activity));
                            } else {
                                if (infoText == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("resultLabel");
                                    throw null;
                                }
                                infoText.setText(activity.getString(2131965338));
                                TextView colorTarget = activity.infoText;
                                if (colorTarget == null) {
                                    Intrinsics.throwUninitializedPropertyAccessException("resultLabel");
                                    throw null;
                                }
                                colorTarget.setTextColor(activity.secondaryTextColor);
                            }
                            // The strip button is shown whenever a bitmap was produced, whether or
                            // not tags were found.
                            View cleanButton = activity.stripPill;
                            if (cleanButton == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("cleanBtn");
                                throw null;
                            }
                            cleanButton.setVisibility(View.VISIBLE);
                        }
                    }
                    return;
                }
            default:
                {
                    // Call result for one peer: success formats the name into a message, failure
                    // formats the error or a fixed fallback, and both use the default banner.
                    NativeCallActivity activity = (NativeCallActivity) target;
                    String name = (String) extra;
                    String error = (String) payload;
                    int initMarker = NativeCallActivity.NO_FLAGS;
                    String string;
                    if (flag) {
                        string = activity.getString(2131960134, name);
                    } else {
                        if (error == null) {
                            error = activity.getString(2131960168);
                            error.getClass();
                        }
                        string = activity.getString(2131960114, error);
                    }
                    string.getClass();
                    MessageBanner.showWithDefaults(activity, string, null, 0L, 12);
                    // On success the peer whose user id is number is also hung up, with a fixed
                    // reason string.
                    if (flag) {
                        activity.hangupPeer(number, activity.getString(2131960180));
                    }
                    return;
                }
        }
    }

    /**
     * Builds a kind 6 task: viewers is the count, live is false when the stream has ended, and
     * message and noticeId describe an optional notice.
     */
    public UiTask3(int viewers, String message, String noticeId, LiveCameraActivity activity, boolean live) {
        kind = 6;
        this.target = activity;
        this.number = viewers;
        this.extra = message;
        this.payload = noticeId;
        this.flag = live;
    }

    /**
     * Builds a kind 4 task: requestId must equal the activity's requestCounter for the reply to be
     * used.
     */
    public UiTask3(int requestId, IdeasActivity activity, String response, String scope, boolean resetSelection) {
        kind = 4;
        this.number = requestId;
        this.target = activity;
        this.extra = response;
        this.payload = scope;
        this.flag = resetSelection;
    }

    /**
     * Builds a kind 5 task reporting a send result for the given chat message.
     */
    public UiTask3(int count, ChatMessage message, String error, LiveCameraActivity activity, boolean success) {
        kind = 5;
        this.flag = success;
        this.target = activity;
        this.payload = message;
        this.number = count;
        this.extra = error;
    }

    /**
     * Builds a kind 3 task that is passed on to E2EEManager.finishPasswordChange.
     */
    public UiTask3(Context context, int value, ResultCallback callback, boolean success, String message) {
        kind = 3;
        this.target = context;
        this.number = value;
        this.extra = message;
        this.flag = success;
        this.payload = callback;
    }

    /**
     * General constructor taking the kind explicitly; the caller must give target, payload and
     * extra the types the branch for that kind casts to.
     */
    public UiTask3(Activity context, boolean flag, int number, Object payload, String extra, int kind) {
        this.kind = kind;
        this.target = context;
        this.flag = flag;
        this.number = number;
        this.payload = payload;
        this.extra = extra;
    }

    /**
     * General constructor for any target type, the only shown way to build kinds 0, 1, 2 and 7;
     * types must match that kind's casts.
     */
    public UiTask3(Object target, int number, Object payload, boolean flag, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.number = number;
        this.payload = payload;
        this.flag = flag;
        this.extra = extra;
    }

    /**
     * Builds a kind 9 task reporting an action on a named viewer.
     */
    public UiTask3(LiveStreamPlayerActivity activity, String name, String error, boolean success, int count) {
        kind = 9;
        this.flag = success;
        this.target = activity;
        this.extra = name;
        this.number = count;
        this.payload = error;
    }

    /**
     * Builds a kind 10 task: success and accepted together decide whether the co-stream starts at
     * slot.
     */
    public UiTask3(LiveStreamPlayerActivity activity, boolean success, BooleanHolder accepted, int slot, ResultHolder2 result) {
        kind = 10;
        this.target = activity;
        this.flag = success;
        this.payload = accepted;
        this.number = slot;
        this.extra = result;
    }

    /**
     * Builds a kind 11 task: generation is compared with activity.mode, and stripped chooses the
     * text shown when no tags are found.
     */
    public UiTask3(MetadataShieldActivity activity, int generation, Bitmap bitmap, ArrayList tags, boolean stripped) {
        kind = 11;
        this.target = activity;
        this.number = generation;
        this.payload = bitmap;
        this.extra = tags;
        this.flag = stripped;
    }

    /**
     * Builds a kind 12 task, handled by the default branch; userId is the peer hung up on success.
     */
    public UiTask3(NativeCallActivity activity, boolean success, String name, String error, int userId) {
        kind = 12;
        this.target = activity;
        this.flag = success;
        this.extra = name;
        this.payload = error;
        this.number = userId;
    }
}
