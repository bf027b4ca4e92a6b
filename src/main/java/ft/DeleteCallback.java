/*
 * Adapts one-argument callbacks to many different screens and services. Each instance holds an
 * owner object, an integer id and a kind code, and invoke casts the owner and the argument to the
 * types that kind expects and then acts on them. Most kinds post a task built from owner, id and
 * argument to the owner's handler, or run it on the UI thread. Other kinds check input text,
 * update a composer image, apply a loaded curve, route an API result to error or list views, or
 * start a form request. The kind and the owner type must agree at construction, because each
 * branch casts target without a check and a mismatch throws ClassCastException.
 */
package ft;
import app.core.StatusFormatter;



import app.core.FileRowClickListener;
import app.core.ConsentCallback;
import app.core.*;
import app.core.ActionCallback;
import app.core.ApiClient;
import app.core.AuditEntry;
import app.core.ComposerImageItem;
import app.core.GroupChatNameUpdater;
import app.core.ImprintCase;
import app.core.ImprintCounts;
import app.core.ImprintReviewAdapter;
import app.core.ImprintReviewCallback;
import app.core.ImprintUser;
import app.core.LinktreeStats;
import app.core.MapUtils;
import app.core.MarketplaceListPage;
import app.core.MessageBanner;
import app.core.Pair2;
import app.core.RegexPattern;
import app.core.UiDispatchTask;
import app.core.UnitValue;
import app.core.ValueTransform;
import app.ui.*;
import me.velrator.ftui.*;
import me.velrator.friendstime.*;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import me.velrator.friendstime.AdminAgeVerificationActivity;
import me.velrator.friendstime.AdminAusbauActivity;
import me.velrator.friendstime.AdminBetriebActivity;
import me.velrator.friendstime.AdminFirmenAntraegeActivity;
import me.velrator.friendstime.AdminFirmenUebersichtActivity;
import me.velrator.friendstime.AdminKachelnView;
import me.velrator.friendstime.AdminKiKapazitaetActivity;
import me.velrator.friendstime.AdminModulWartungActivity;
import me.velrator.friendstime.AdminSchulungenActivity;
import me.velrator.friendstime.AdminSettingsActivity;
import me.velrator.friendstime.AdminStatistikActivity;
import me.velrator.friendstime.AdminStrikesActivity;
import me.velrator.friendstime.AdminUserInsightActivity;
import me.velrator.friendstime.AdminUsersActivity;
import me.velrator.friendstime.AdminWacheStatusActivity;
import me.velrator.friendstime.BookmarksActivity;
import me.velrator.friendstime.ComposerActivity;
import me.velrator.friendstime.CreatorStudioActivity;
import me.velrator.friendstime.FamilyActivity;
import me.velrator.friendstime.FriendsBotPanelActivity;
import me.velrator.friendstime.GroupE2EE;
import me.velrator.friendstime.ImprintReviewActivity;
import me.velrator.friendstime.ImprintReviewCaseActivity;
import me.velrator.friendstime.ImprintServiceActivity;
import me.velrator.friendstime.LinktreeStatsActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveLocationService;
import me.velrator.friendstime.MarketplaceListActivity;
import me.velrator.friendstime.R;

import org.json.JSONArray;
import org.json.JSONObject;
import app.core.GifPickerSheet;
import app.core.ListHelpers;
import app.core.TextConcat;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Every field is final, so an instance always dispatches the same kind to the same owner and id
 * for as long as it lives.
 */
public final class DeleteCallback implements ValueTransform {
    /**
     * Selects the branch in invoke. Values 0 to 28 have their own cases, and any other value falls
     * to the default marketplace branch.
     */
    public final int kind;
    /**
     * The object the chosen branch acts on. It is typed as Object and cast per kind, so it must be
     * the type that kind expects.
     */
    public final Object target;
    /**
     * The integer handed on with the owner. Depending on kind it is an item, group, stream,
     * parent, file, tab, guest, share or page id, an image position, or a request sequence number.
     */
    public final int targetId;

    /**
     * Both constructors store the same three fields and differ only in parameter order, so the id
     * can come first or the owner can come first.
     */
    public DeleteCallback(int targetId, Object target, int kind) {
        this.kind = kind;
        this.targetId = targetId;
        this.target = target;
    }

    /**
     * Stores the same three fields as the constructor above, with the owner first.
     */
    public DeleteCallback(Object target, int targetId, int kind) {
        this.kind = kind;
        this.target = target;
        this.targetId = targetId;
    }

    /**
     * Casts obj to the argument type of the chosen kind (String, Boolean, Integer, JSONObject,
     * List, a state object or a page), acts on target, and returns UnitValue.INSTANCE. An argument
     * of the wrong type throws ClassCastException.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                AdminAgeVerificationActivity target = (AdminAgeVerificationActivity) this.target;
                int itemId = this.targetId;
                String string = (String) obj;
                int defaultValue = AdminAgeVerificationActivity.NO_ID;
                // The note is trimmed before it is measured. So "  ab  " counts as 2 characters
                // and is rejected with a warning, while " abc " counts as 3 and passes.
                if (StringsKt.trim(string).toString().length() < 3) {
                    MessageBanner.showWarning(target, "Bitte einen Hinweis mit mindestens 3 Zeichen angeben");
                } else {
                    // The trimmed text becomes the single "reason" entry. singletonMap builds an
                    // immutable map with one entry.
                    Map map = Collections.singletonMap("reason", StringsKt.trim(string).toString());
                    // Passes the item id, the action name and the success message together with
                    // the reason map.
                    target.submitAction(itemId, "request_resubmit", map, "Neueinreichung angefordert");
                }
                return UnitValue.INSTANCE;
            }
            case 1: {
                AdminAusbauActivity target2 = (AdminAusbauActivity) this.target;
                // The argument is not read in this branch. It is only carried into the posted task
                // along with the owner and the id.
                FeedBaseEntity tab = (FeedBaseEntity) obj;
                int emptyCount = AdminAusbauActivity.EMPTY_COUNT;
                // The tab update is posted to the owner's handler instead of running inline. The
                // last argument selects the AdminTaskRunnable variant and must stay paired with this
                // owner type. The position of targetId varies between constructor calls.
                target2.mainHandler.post(new AdminTaskRunnable(target2, this.targetId, tab, 0));
                return UnitValue.INSTANCE;
            }
            case 2: {
                AdminBetriebActivity activity = (AdminBetriebActivity) this.target;
                FeedBaseEntity tab = (FeedBaseEntity) obj;
                int defaultIndex = AdminBetriebActivity.DEFAULT_INDEX;
                // Same pattern as kind 1, but the variant code is 1 and the owner type differs.
                activity.mainHandler.post(new AdminTaskRunnable(activity, this.targetId, tab, 1));
                return UnitValue.INSTANCE;
            }
            case 3: {
                AdminFirmenAntraegeActivity instance = (AdminFirmenAntraegeActivity) this.target;
                FeedBaseEntity tab = (FeedBaseEntity) obj;
                int zeroValue = AdminFirmenAntraegeActivity.zeroValue;
                // This call passes the id before the owner, which is the other argument order of
                // AdminTaskRunnable.
                instance.mainHandler.post(new AdminTaskRunnable(this.targetId, instance, tab, 2));
                return UnitValue.INSTANCE;
            }
            case 4: {
                AdminFirmenUebersichtActivity instance2 = (AdminFirmenUebersichtActivity) this.target;
                FeedBaseEntity tab = (FeedBaseEntity) obj;
                int zeroValue = AdminFirmenUebersichtActivity.zeroValue;
                instance2.mainHandler.post(new AdminTaskRunnable(this.targetId, instance2, tab, 3));
                return UnitValue.INSTANCE;
            }
            case 5: {
                AdminKachelnView target3 = (AdminKachelnView) this.target;
                FeedBaseEntity tab = (FeedBaseEntity) obj;
                int defaultCode = AdminKachelnView.defaultCode;
                target3.mainHandler.post(new AdminTaskRunnable(target3, this.targetId, tab, 4));
                return UnitValue.INSTANCE;
            }
            case 6: {
                AdminKiKapazitaetActivity instance3 = (AdminKiKapazitaetActivity) this.target;
                FeedBaseEntity tab = (FeedBaseEntity) obj;
                int defaultCode = AdminKiKapazitaetActivity.defaultCode;
                instance3.mainHandler.post(new AdminTaskRunnable(instance3, this.targetId, tab, 5));
                return UnitValue.INSTANCE;
            }
            case 7: {
                AdminModulWartungActivity instance4 = (AdminModulWartungActivity) this.target;
                FeedBaseEntity tab = (FeedBaseEntity) obj;
                int defaultValue = AdminModulWartungActivity.DEFAULT_VALUE;
                instance4.mainHandler.post(new AdminTaskRunnable(this.targetId, instance4, tab, 11));
                return UnitValue.INSTANCE;
            }
            case 8: {
                AdminSchulungenActivity activity = (AdminSchulungenActivity) this.target;
                FeedBaseEntity tab = (FeedBaseEntity) obj;
                int defaultValue = AdminSchulungenActivity.DEFAULT_VALUE;
                activity.mainHandler.post(new AdminTaskRunnable(activity, this.targetId, tab, 12));
                return UnitValue.INSTANCE;
            }
            case 9: {
                AdminSettingsActivity instance5 = (AdminSettingsActivity) this.target;
                FeedBaseEntity tab = (FeedBaseEntity) obj;
                kotlin.text.Regex secretKeyPattern = AdminSettingsActivity.SECRET_KEY_PATTERN;
                // This owner posts through a field named handler instead of mainHandler. In both
                // cases post queues the task, so it runs after invoke returns and not inside it.
                instance5.handler.post(new AdminTaskRunnable(this.targetId, instance5, tab, 13));
                return UnitValue.INSTANCE;
            }
            case 10: {
                AdminStatistikActivity target4 = (AdminStatistikActivity) this.target;
                FeedBaseEntity tab = (FeedBaseEntity) obj;
                int defaultMode = AdminStatistikActivity.DEFAULT_MODE;
                target4.handler.post(new AdminTaskRunnable(target4, this.targetId, tab, 14));
                return UnitValue.INSTANCE;
            }
            case 11: {
                AdminStrikesActivity instance6 = (AdminStrikesActivity) this.target;
                FeedBaseEntity tab = (FeedBaseEntity) obj;
                int defaultMode = AdminStrikesActivity.DEFAULT_MODE;
                instance6.handler.post(new AdminTaskRunnable(this.targetId, instance6, tab, 15));
                return UnitValue.INSTANCE;
            }
            case 12: {
                AdminUserInsightActivity instance7 = (AdminUserInsightActivity) this.target;
                FeedBaseEntity tab = (FeedBaseEntity) obj;
                Pair2[] dateFormats = AdminUserInsightActivity.dateFormats;
                instance7.mainHandler.post(new AdminTaskRunnable(this.targetId, instance7, tab, 17));
                return UnitValue.INSTANCE;
            }
            case 13: {
                AdminUsersActivity activity = (AdminUsersActivity) this.target;
                String status = (String) obj;
                int zeroConstant = AdminUsersActivity.zeroConstant;
                // Passes the status string with the target id and a fixed true flag.
                activity.setExpert(this.targetId, status, true);
                return UnitValue.INSTANCE;
            }
            case 14: {
                AdminWacheStatusActivity target5 = (AdminWacheStatusActivity) this.target;
                FeedBaseEntity result = (FeedBaseEntity) obj;
                int zeroConstant = AdminWacheStatusActivity.zeroConstant;
                target5.mainHandler.post(new AdminTaskRunnable(target5, this.targetId, result, 19));
                return UnitValue.INSTANCE;
            }
            case 15: {
                BookmarksActivity target6 = (BookmarksActivity) this.target;
                // Unboxing the Boolean throws NullPointerException if the callback delivers null.
                boolean value = (Boolean) obj;
                // The constant 2 selects the BookmarkUpdateTask variant. The id and the boolean
                // travel with it to the handler.
                target6.handler.post(new BookmarkUpdateTask(target6, this.targetId, 2, value));
                return UnitValue.INSTANCE;
            }
            case 16: {
                int groupId = this.targetId;
                GroupChatNameUpdater instance8 = (GroupChatNameUpdater) this.target;
                Boolean confirmed = (Boolean) obj;
                // Only a true answer calls GroupE2EE.vergessen for the group, and it does so
                // before the answer is passed on.
                if (confirmed) {
                    try {
                        GroupE2EE.INSTANCE.vergessen(groupId);
                    } catch (Throwable ignored) {
                        // a failure here must not block the callback below
                    }
                }
                // The original answer is forwarded in both cases, so the wrapped updater also
                // receives false.
                instance8.invoke(confirmed);
                return UnitValue.INSTANCE;
            }
            case 17: {
                int position = this.targetId;
                ComposerActivity instance9 = (ComposerActivity) this.target;
                String altText = (String) obj;
                int defaultFlags = ComposerActivity.DEFAULT_FLAGS;
                ArrayList imageItems = instance9.imageItems;
                // Ignores a position at or past the end of the list. For example, position 3 with
                // 3 images changes nothing instead of throwing IndexOutOfBoundsException.
                if (position < imageItems.size()) {
                    ComposerImageItem item = (ComposerImageItem) imageItems.get(position);
                    item.altText = altText;
                    RecyclerView.Adapter composerImageAdapter = instance9.composerImageAdapter;
                    // Only the changed row is rebound, not the whole list.
                    composerImageAdapter.notifyItemChanged(position);
                }
                return UnitValue.INSTANCE;
            }
            case 18: {
                CreatorStudioActivity instance10 = (CreatorStudioActivity) this.target;
                int id = this.targetId;
                JSONObject data = (JSONObject) obj;
                int zero = CreatorStudioActivity.ZERO;
                // Drops replies for a stream that is no longer selected, or for a screen that is
                // gone. A reply for stream 5 after the user switched to stream 7 changes nothing,
                // not even loadingCurve.
                if (instance10.isAlive() && id == instance10.selectedStreamId) {
                    // Cleared before parsing, so the loading state also ends when the reply is a
                    // failure.
                    instance10.loadingCurve = false;
                    try {
                        JSONObject curve;
                        if (data != null) {
                            curve = data.optJSONObject("curve");
                        } else {
                            curve = null;
                        }
                        // Needs both success set to true and a curve object. Otherwise the old
                        // values, labels and metric stay as they were.
                        if (data != null && data.optBoolean("success") && curve != null) {
                            JSONArray optJSONArray = curve.optJSONArray("points");
                            ArrayList points = new ArrayList<>();
                            ArrayList dates = new ArrayList<>();
                            if (optJSONArray != null) {
                                int length = optJSONArray.length();
                                // Entries that are not objects are skipped together. This keeps
                                // values and labels the same length and aligned by index.
                                for (int i = 0; i < length; i++) {
                                    JSONObject point = optJSONArray.optJSONObject(i);
                                    if (point != null) {
                                        // A missing v reads as 0, and a missing t becomes an empty
                                        // label.
                                        points.add(Integer.valueOf(point.optInt("v", 0)));
                                        dates.add(point.optString("t", ""));
                                    }
                                }
                            }
                            instance10.curveValues = points;
                            instance10.curveLabels = dates;
                            // Falls back to "none" when the curve has no source.
                            String metric = curve.optString("source", "none");
                            instance10.metric = metric;
                            curve.optString("title", "");
                        }
                    } catch (Throwable th) {
                        // a malformed response keeps the previous curve
                    }
                    // Renders whether or not parsing succeeded, because loadingCurve has already
                    // changed.
                    instance10.renderAll();
                }
                return UnitValue.INSTANCE;
            }
            case 19: {
                FamilyActivity activity = (FamilyActivity) this.target;
                Pair2[] pairs = new Pair2[2];
                int parentId = this.targetId;
                String input = (String) obj;
                boolean resumed = FamilyActivity.resumed;
                // The parent id is sent as a string and the note is trimmed. Together they form
                // the map sent with the "dispute" action.
                pairs[0] = new Pair2("parent_id", String.valueOf(parentId));
                pairs[1] = new Pair2("note", StringsKt.trim(input).toString());
                // The true flag and the FamilyActionHandler with code 25 are handed to postAction
                // unchanged.
                activity.postAction("dispute", MapUtils.fromPairs(pairs), true, new FamilyActionHandler(activity, 25));
                return UnitValue.INSTANCE;
            }
            case 20: {
                FriendsBotPanelActivity instance11 = (FriendsBotPanelActivity) this.target;
                FeedBaseEntity tab = (FeedBaseEntity) obj;
                int zero = FriendsBotPanelActivity.ZERO;
                // The last argument selects the UiTaskRunnable3 variant for this owner type.
                instance11.handler.post(new UiTaskRunnable3(instance11, this.targetId, tab, 6));
                return UnitValue.INSTANCE;
            }
            case 21: {
                GifPickerSheet sheet = (GifPickerSheet) this.target;
                List tabs = (List) obj;
                // Here the id comes before the owner, the argument is a list, and the variant code
                // is 9.
                sheet.mainHandler.post(new UiTaskRunnable3(this.targetId, sheet, tabs, 9));
                return UnitValue.INSTANCE;
            }
            case 22: {
                ImprintReviewActivity target7 = (ImprintReviewActivity) this.target;
                int requestId = this.targetId;
                BaseState2 state = (BaseState2) obj;
                int baseValue = ImprintReviewActivity.baseValue;
                // The screen counts as alive only while it is neither finishing nor destroyed.
                boolean alive = !target7.isFinishing() && !target7.isDestroyed();
                ImprintReviewAdapter imprintReviewAdapter = target7.adapter;
                ArrayList items = target7.items;
                // Only the reply that matches the latest requestId is applied. The result of an
                // older request is dropped so it cannot overwrite newer data.
                if (alive && requestId == target7.requestId) {
                    SwipeRefreshLayout swipe = target7.swipe;
                    // Both the pull-to-refresh spinner and the loading state end before the result
                    // is examined, so they stop on failure as well as on success.
                    swipe.setRefreshing(false);
                    target7.setLoading(false);
                    if (state instanceof FailResult) {
                        FailResult failed = (FailResult) state;
                        String message = failed.message;
                        int code = failed.code;
                        // Codes 401 and 403 show the message and close the screen. Any other
                        // failure keeps the screen open.
                        if (code != 403 && code != 401) {
                            // With no items yet, the empty view shows the error with a retry
                            // action that runs ImprintReviewCallback kind 0. With items already
                            // shown, only a banner appears, so the existing list stays visible.
                            if (items.isEmpty()) {
                                String string2 = target7.getString(2131955213);
                                target7.showEmpty(string2, message, true, () -> { new ImprintReviewCallback(target7, 0).invoke(); return kotlin.Unit.INSTANCE; });
                            } else {
                                MessageBanner.showError(target7, message);
                            }
                        } else {
                            MessageBanner.showError(target7, message);
                            target7.finish();
                        }
                    } else if (state instanceof ApiSuccess) {
                        target7.needsReload = true;
                        // The success value is cast to ImprintListResult, so a value of any other
                        // type throws ClassCastException.
                        ImprintListResult listResult = (ImprintListResult) ((ApiSuccess) state).value;
                        // Read before the list is cleared, so the highlight is reset only when the
                        // list was empty before this load.
                        boolean empty = items.isEmpty();
                        items.clear();
                        items.addAll(listResult.items);
                        if (empty) {
                            imprintReviewAdapter.highlightedPosition = -1;
                        }
                        imprintReviewAdapter.notifyDataSetChanged();
                        ImprintCounts counts = listResult.counts;
                        // The counts shown come from the result's counts object, not from the size
                        // of the list.
                        int openCount = counts.open;
                        int decidedCount = counts.decided;
                        target7.statOpen.setText(String.valueOf(openCount));
                        target7.statReview.setText(String.valueOf(counts.inReview));
                        target7.statDecided.setText(String.valueOf(decidedCount));
                        // Formats the open and decided counts into a single subtitle string.
                        target7.subtitleText.setText(target7.getString(2131955274, Integer.valueOf(openCount), Integer.valueOf(decidedCount)));
                        if (items.isEmpty()) {
                            // The empty texts depend on the filter. "decided" and "all" each have
                            // their own title and body, and any other filter value uses the third
                            // pair.
                            String filter = target7.currentFilter;
                            String string7 = target7.getString(Intrinsics.areEqual(filter, "decided") ? 2131955199
                                    : Intrinsics.areEqual(filter, "all") ? 2131955197 : 2131955201);
                            String filter2 = target7.currentFilter;
                            String string8 = target7.getString(Intrinsics.areEqual(filter2, "decided") ? 2131955198
                                    : Intrinsics.areEqual(filter2, "all") ? 2131955196 : 2131955200);
                            target7.showEmpty(string7, string8, false, null);
                        } else {
                            View emptyBox = target7.emptyBox;
                            emptyBox.setVisibility(View.GONE);
                        }
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 23: {
                ImprintReviewCaseActivity target8 = (ImprintReviewCaseActivity) this.target;
                int requestSeq = this.targetId;
                BaseState2 state2 = (BaseState2) obj;
                int docKind = ImprintReviewCaseActivity.DEFAULT_DOC_KIND;
                // Ignores replies that arrive after the screen is destroyed, or whose sequence
                // number is not the current one.
                if (!target8.destroyed && requestSeq == target8.requestSeq) {
                    target8.loader.setVisibility(View.GONE);
                    target8.setBusy(false);
                    if (state2 instanceof FailResult) {
                        FailResult failed = (FailResult) state2;
                        int code = failed.code;
                        String message = failed.message;
                        // Codes 401, 403 and 404 each close the screen. For 401 and 403 a fixed
                        // string is shown in place of the server message, while 404 shows the
                        // server message.
                        if (code != 401) {
                            if (code != 403) {
                                if (code != 404) {
                                    // Before any case has loaded, the error appears inline in the
                                    // error box. Once a case is shown, a banner is used so the
                                    // case stays visible.
                                    if (target8.caseData == null) {
                                        target8.errorText.setText(message);
                                        target8.errorBox.setVisibility(View.VISIBLE);
                                    } else {
                                        MessageBanner.showError(target8, message);
                                    }
                                } else {
                                    MessageBanner.showError(target8, message);
                                    target8.finish();
                                }
                            } else {
                                String string9 = target8.getString(2131955209);
                                MessageBanner.showError(target8, string9);
                                target8.finish();
                            }
                        } else {
                            String string10 = target8.getString(2131955207);
                            MessageBanner.showError(target8, string10);
                            target8.finish();
                        }
                    } else if (state2 instanceof ApiSuccess) {
                        // The success value is cast to ImprintCase, so a value of any other type
                        // throws ClassCastException.
                        ImprintCase imprintCase = (ImprintCase) ((ApiSuccess) state2).value;
                        // The error box is hidden first, so a successful retry after a failed load
                        // clears the earlier error.
                        target8.errorBox.setVisibility(View.GONE);
                        // The screen draws the case itself (owner, imprint diff, documents,
                        // validity and the decision buttons).
                        target8.showCase(imprintCase);
                    }
                }
                return UnitValue.INSTANCE;
            }
            case 24: {
                ImprintServiceActivity instance12 = (ImprintServiceActivity) this.target;
                int fileId = this.targetId;
                ValueTransform callback2 = (ValueTransform) obj;
                // Builds a form with action delete_file and the file id, then sends it with the
                // client's headers. obj is the caller's callback and is passed as the last
                // argument of request.
                ApiClient2 apiClient = instance12.client;
                Pair2[] params = new Pair2[2];
                params[0] = new Pair2("action", "delete_file");
                params[1] = new Pair2("file_id", String.valueOf(fileId));
                apiClient.request(apiClient.buildForm(params), apiClient.headers(), new ConsentCallback(apiClient, 1), callback2);
                return UnitValue.INSTANCE;
            }
            case 25: {
                // The owner is kept under the Activity type, because only runOnUiThread is needed
                // from it.
                Activity instance13 = (LinktreeStatsActivity) this.target;
                int tabId = this.targetId;
                LinktreeStats stats = (LinktreeStats) obj;
                List dayOptions = LinktreeStatsActivity.DAY_OPTIONS;
                // Unlike most kinds, this uses runOnUiThread, which runs the task at once when
                // already on the UI thread and queues it otherwise.
                instance13.runOnUiThread(new UiTaskRunnable3(instance13, tabId, stats, 23));
                return UnitValue.INSTANCE;
            }
            case 26: {
                LiveCameraActivity activity = (LiveCameraActivity) this.target;
                int guestId = this.targetId;
                String value2 = (String) obj;
                int defaultValue = LiveCameraActivity.DEFAULT_VALUE;
                // The guest id and the entered text go straight to kickGuest.
                activity.kickGuest(guestId, value2);
                return UnitValue.INSTANCE;
            }
            case 27: {
                int shareId = this.targetId;
                View view = (View) this.target;
                // Unboxing throws NullPointerException on a null result. On true, the share's
                // stored request time and poll interval are dropped before requestLocation, so it starts
                // without the earlier timing.
                if ((Boolean) obj) {
                    // Both maps are keyed by the boxed share id. Removing a key that is not
                    // present does nothing.
                    ParserConfig.lastRequestTimes.remove(Integer.valueOf(shareId));
                    ParserConfig.pollIntervals.remove(Integer.valueOf(shareId));
                    // The application context is passed so requestLocation gets a context not tied to this
                    // view's activity.
                    Context applicationContext = view.getContext().getApplicationContext();
                    ParserConfig.requestLocation(shareId, applicationContext);
                }
                return UnitValue.INSTANCE;
            }
            case 28: {
                LiveLocationService service = (LiveLocationService) this.target;
                int shareId = this.targetId;
                int count = (Integer) obj;
                ConcurrentHashMap sessions = LiveLocationService.sessions;
                // A count of zero or less logs nothing. A positive count is logged together with
                // the share id.
                if (count > 0) {
                    service.log(TextConcat.concat("Offline-Punkte nachgereicht: ", count, " (Freigabe ", shareId, ")"));
                }
                return UnitValue.INSTANCE;
            }
            // Any kind outside 0 to 28 lands here and treats target as MarketplaceListActivity, so
            // an unknown kind with any other owner throws ClassCastException.
            default: {
                MarketplaceListActivity target9 = (MarketplaceListActivity) this.target;
                int pageId = this.targetId;
                MarketplaceListPage page = (MarketplaceListPage) obj;
                // Posts UiDispatchTask variant 7 with the page id first, then the owner and the
                // loaded page.
                target9.handler.post(new UiDispatchTask(pageId, target9, page, 7));
                return UnitValue.INSTANCE;
            }
        }
    }
}
