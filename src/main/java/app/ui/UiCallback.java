/*
 * Routes an asynchronous result to the screen, service or callback that asked for it, picking one
 * of 30 branches by `kind`. The caller supplies a target object and a `requestId`, and later
 * passes the outcome to `invoke`. Each branch casts the target and the result to the types it
 * expects. It then either updates the target directly, passes the result on, or posts a task to
 * the target's handler or UI thread. `requestId` means something different in each branch: a list
 * index, a file id, a sequence number checked against the screen's current one, or a plain value
 * passed along. Every path that doesn't throw returns `VoidValue.INSTANCE`.
 */
package app.ui;
import app.core.UiDispatchTask;
import app.core.ApiClient2;
import app.core.Pair2;
import app.core.ConsentCallback;
import app.core.GroupChatNameUpdater;
import app.core.ComposerImageItem;
import app.core.UiTaskRunnable3;

import app.core.AdminTaskRunnable;

import app.core.GifPickerSheet;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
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
import java.util.Objects;
import java.util.Set;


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
import me.velrator.friendstime.FriendsBotPanelActivity;
import me.velrator.friendstime.GroupE2EE;
import me.velrator.friendstime.ImprintReviewActivity;
import me.velrator.friendstime.ImprintReviewCaseActivity;
import me.velrator.friendstime.ImprintServiceActivity;
import me.velrator.friendstime.LinktreeStatsActivity;
import me.velrator.friendstime.LiveCameraActivity;
import me.velrator.friendstime.LiveLocationService;
import me.velrator.friendstime.MarketplaceListActivity;
import me.velrator.friendstime.NativePQ;
import me.velrator.friendstime.R;

import org.json.JSONArray;
import org.json.JSONObject;
import app.core.ApiClient;
import app.core.AuditEntry;
import app.core.BooleanCallback;
import app.core.CallbackRunnable;
import app.core.FileItem;
import app.core.ImageLoader2;
import app.core.ListUtils2;
import app.core.PageResult;
import app.core.UserInfo;
import app.core.StringConcat;
import app.core.ValueTransform;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * One class covers many unrelated call sites. The pairing of `kind` with the runtime types of
 * `target` and `result` is the contract. A mismatched pair fails with `ClassCastException` at the
 * cast inside the chosen branch.
 */
public final class UiCallback implements ValueTransform {
   /**
    * Values 0 to 28 pick a named branch. Any other value falls through to the `default` branch,
    * which expects a `TwoArgCallback` target and a `JSONObject` result.
    */
   public final int kind;
   /**
    * Its meaning depends on the branch. In 17 it is an index into the composer images. In 23 it is
    * sent as the file id. In 18, 21 and 22 it is compared with the screen's latest request number
    * so that stale replies are dropped.
    */
   public final int requestId;
   /**
    * Receives the result. It is only cast, never null-checked, so it must match the branch chosen
    * by `kind`.
    */
   public final Object target;

   /**
    * Both constructors set the same three fields. They differ only in the order of the first two
    * parameters, `(int, Object, int)` here and `(Object, int, int)` below.
    */
   public UiCallback(int requestId, Object target, int kind) {
      this.kind = kind;
      this.requestId = requestId;
      this.target = target;
   }

   public UiCallback(Object target, int requestId, int kind) {
      this.kind = kind;
      this.target = target;
      this.requestId = requestId;
   }

   /**
    * The switch runs exactly one branch per call. Unboxing casts such as `(Boolean) result` or
    * `(Integer) result` throw on a null result. The JSON branches (18 and default) are the only
    * ones that check for a null result.
    */
   @Override
   public final Object invoke(Object result) {
      switch (this.kind) {
         // The note is trimmed before both the length check and the stored reason. So "  ab  "
         // trims to "ab", length 2, and only shows the notice without calling `submitAction`.
         case 0: {
            AdminAgeVerificationActivity activity = (AdminAgeVerificationActivity)this.target;
            String note = (String)result;
            // The length check and the stored reason both come from `StringsKt.trim(note)`, so the rule
            // and the sent text always agree. Under 3 characters only shows a notice and sends no
            // action.
            if (StringsKt.trim(note).toString().length() < 3) {
               ToastHelper.showNotice(activity, "Bitte einen Hinweis mit mindestens 3 Zeichen angeben");
            } else {
               Map params = Collections.singletonMap("reason", StringsKt.trim(note).toString());
               activity.submitAction(this.requestId, "request_resubmit", params, "Neueinreichung angefordert");
            }
            return VoidValue.INSTANCE;
         }
         // Branches 1 to 12 and 14 share one pattern: they hand the `Admin` result to an
         // `AdminTaskRunnable` posted on the screen's handler rather than touching views here. The
         // trailing number differs per screen and is passed to the runnable with the screen and
         // `requestId`.
         case 1: {
            AdminAusbauActivity activity = (AdminAusbauActivity)this.target;
            Admin admin = (Admin)result;
            activity.mainHandler.post(new AdminTaskRunnable(activity, this.requestId, admin, 0));
            return VoidValue.INSTANCE;
         }
         case 2: {
            AdminBetriebActivity activity = (AdminBetriebActivity)this.target;
            Admin admin = (Admin)result;
            activity.mainHandler.post(new AdminTaskRunnable(activity, this.requestId, admin, 1));
            return VoidValue.INSTANCE;
         }
         case 3: {
            AdminFirmenAntraegeActivity activity = (AdminFirmenAntraegeActivity)this.target;
            Admin admin = (Admin)result;
            activity.mainHandler.post(new AdminTaskRunnable(this.requestId, activity, admin, 2));
            return VoidValue.INSTANCE;
         }
         case 4: {
            AdminFirmenUebersichtActivity activity = (AdminFirmenUebersichtActivity)this.target;
            Admin admin = (Admin)result;
            activity.mainHandler.post(new AdminTaskRunnable(this.requestId, activity, admin, 3));
            return VoidValue.INSTANCE;
         }
         case 5: {
            AdminKachelnView view = (AdminKachelnView)this.target;
            Admin admin = (Admin)result;
            view.mainHandler.post(new AdminTaskRunnable(view, this.requestId, admin, 4));
            return VoidValue.INSTANCE;
         }
         case 6: {
            AdminKiKapazitaetActivity activity = (AdminKiKapazitaetActivity)this.target;
            Admin admin = (Admin)result;
            activity.mainHandler.post(new AdminTaskRunnable(activity, this.requestId, admin, 5));
            return VoidValue.INSTANCE;
         }
         case 7: {
            AdminModulWartungActivity activity = (AdminModulWartungActivity)this.target;
            Admin admin = (Admin)result;
            activity.mainHandler.post(new AdminTaskRunnable(this.requestId, activity, admin, 11));
            return VoidValue.INSTANCE;
         }
         case 8: {
            AdminSchulungenActivity activity = (AdminSchulungenActivity)this.target;
            Admin admin = (Admin)result;
            activity.mainHandler.post(new AdminTaskRunnable(activity, this.requestId, admin, 12));
            return VoidValue.INSTANCE;
         }
         case 9: {
            AdminSettingsActivity activity = (AdminSettingsActivity)this.target;
            Admin admin = (Admin)result;
            activity.handler.post(new AdminTaskRunnable(this.requestId, activity, admin, 13));
            return VoidValue.INSTANCE;
         }
         case 10: {
            AdminStatistikActivity activity = (AdminStatistikActivity)this.target;
            Admin admin = (Admin)result;
            activity.handler.post(new AdminTaskRunnable(activity, this.requestId, admin, 14));
            return VoidValue.INSTANCE;
         }
         case 11: {
            AdminStrikesActivity activity = (AdminStrikesActivity)this.target;
            Admin admin = (Admin)result;
            activity.handler.post(new AdminTaskRunnable(this.requestId, activity, admin, 15));
            return VoidValue.INSTANCE;
         }
         case 12: {
            AdminUserInsightActivity activity = (AdminUserInsightActivity)this.target;
            Admin admin = (Admin)result;
            activity.mainHandler.post(new AdminTaskRunnable(this.requestId, activity, admin, 17));
            return VoidValue.INSTANCE;
         }
         // Only this admin branch calls the screen directly. It passes the text, the request id
         // and `true`, with no handler hop.
         case 13: {
            AdminUsersActivity activity = (AdminUsersActivity)this.target;
            String text = (String)result;
            activity.handleUserAction(this.requestId, text, true);
            return VoidValue.INSTANCE;
         }
         case 14: {
            AdminWacheStatusActivity activity = (AdminWacheStatusActivity)this.target;
            Admin admin = (Admin)result;
            activity.handler.post(new AdminTaskRunnable(activity, this.requestId, admin, 19));
            return VoidValue.INSTANCE;
         }
         // The checkbox state is unboxed and carried into the posted update task, together with
         // the request id and the fixed value 2.
         case 15: {
            BookmarksActivity activity = (BookmarksActivity)this.target;
            boolean checked = (Boolean)result;
            activity.handler.post(new app.core.BookmarkUpdateTask(activity, this.requestId, 2, checked));
            return VoidValue.INSTANCE;
         }
         // When the user confirmed, the group key state for `requestId` is dropped first. Any
         // `Throwable` from that is swallowed so the wrapped callback is still told the answer. A
         // declined answer skips the drop but is still forwarded.
         case 16: {
            GroupChatNameUpdater callback = (GroupChatNameUpdater)this.target;
            Boolean confirmed = (Boolean)result;
            if (confirmed) {
               try {
                  GroupE2EE.INSTANCE.vergessen(this.requestId);
               } catch (Throwable e) {
               }
            }
            callback.invoke(confirmed);
            return VoidValue.INSTANCE;
         }
         // `requestId` is the position of the image whose caption was edited. The upper bound is
         // checked in case the list shrank while the dialog was open. For example, with 3 images
         // and position 3, nothing is changed or redrawn.
         case 17: {
            ComposerActivity activity = (ComposerActivity)this.target;
            String caption = (String)result;
            ArrayList images = activity.images;
            if (this.requestId < images.size()) {
               ComposerImageItem image = (ComposerImageItem)images.get(this.requestId);
               image.caption = caption;
               RecyclerView.Adapter adapter = activity.composerImageAdapter;
               // The adapter is a late-initialised property. Reaching this point before it is set
               // throws instead of silently skipping the redraw.
               if (adapter == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("composerImageAdapter");
                  throw null;
               }
               adapter.notifyItemChanged(this.requestId);
            }
            return VoidValue.INSTANCE;
         }
         // Only the reply matching `curveRequestId` is applied while the screen is active. If
         // requests 4 and 5 were sent, the late reply for 4 is ignored. On a failed or malformed
         // reply, loading is still cleared and `renderCurve` redraws the values already held.
         case 18: {
            CreatorStudioActivity activity = (CreatorStudioActivity)this.target;
            JSONObject response = (JSONObject)result;
            if (activity.isActive() && this.requestId == activity.curveRequestId) {
               activity.curveLoading = false;
               try {
                  JSONObject curve;
                  if (response != null) {
                     curve = response.optJSONObject("curve");
                  } else {
                     curve = null;
                  }
                  if (response != null && response.optBoolean("success") && curve != null) {
                     JSONArray points = curve.optJSONArray("points");
                     ArrayList values = new ArrayList<>();
                     ArrayList labels = new ArrayList<>();
                     // A missing "points" array gives empty lists. Non-object entries are skipped,
                     // so values and labels stay the same length. A point lacking "v" or "t"
                     // contributes 0 or "".
                     if (points != null) {
                        int length = points.length();
                        for (int i = 0; i < length; i++) {
                           JSONObject point = points.optJSONObject(i);
                           if (point != null) {
                              values.add(Integer.valueOf(point.optInt("v", 0)));
                              labels.add(point.optString("t", ""));
                           }
                        }
                     }
                     activity.curveValues = values;
                     activity.curveLabels = labels;
                     activity.curveSource = curve.optString("source", "none");
                     curve.optString("title", "");
                  }
               } catch (Throwable e) {
               }
               activity.renderCurve();
            }
            return VoidValue.INSTANCE;
         }
         // The bot panel result is posted to the panel's handler with the marker 6.
         case 19: {
            FriendsBotPanelActivity activity = (FriendsBotPanelActivity)this.target;
            Admin admin = (Admin)result;
            activity.handler.post(new UiTaskRunnable3(activity, this.requestId, admin, 6));
            return VoidValue.INSTANCE;
         }
         // The GIF list goes to the sheet's main handler with marker 9, so the sheet handles it in
         // a later handler turn rather than inside this callback.
         case 20: {
            GifPickerSheet holder = (GifPickerSheet)this.target;
            List list = (List)result;
            holder.mainHandler.post(new UiTaskRunnable3(this.requestId, holder, list, 9));
            return VoidValue.INSTANCE;
         }
            // The reply is ignored unless the activity is neither finishing nor destroyed and
            // `requestId` still equals its latest request. Only then are the refresh spinner and
            // loading state cleared.
            case 21: {
                ImprintReviewActivity target7 = (ImprintReviewActivity) this.target;
                int requestId = this.requestId;
                app.core.BaseState2 state = (app.core.BaseState2) result;
                int baseValue = ImprintReviewActivity.baseValue;
                boolean alive = !target7.isFinishing() && !target7.isDestroyed();
                app.core.ImprintReviewAdapter imprintReviewAdapter = target7.adapter;
                ArrayList items = target7.items;
                if (alive && requestId == target7.requestId) {
                    SwipeRefreshLayout swipe = target7.swipe;
                    swipe.setRefreshing(false);
                    target7.setLoading(false);
                    // 401 and 403 show the server message and close the screen. Any other failure
                    // keeps the screen open. With no rows it shows an empty state whose action
                    // retries through `ImprintReviewCallback`, and with rows it shows a banner and
                    // keeps the old list.
                    if (state instanceof app.core.FailResult) {
                        app.core.FailResult failed = (app.core.FailResult) state;
                        String message = failed.message;
                        int code = failed.code;
                        if (code != 403 && code != 401) {
                            if (items.isEmpty()) {
                                String string2 = target7.getString(2131955213);
                                target7.showEmpty(string2, message, true, () -> { new app.core.ImprintReviewCallback(target7, 0).invoke(); return kotlin.Unit.INSTANCE; });
                            } else {
                                app.core.MessageBanner.showError(target7, message);
                            }
                        } else {
                            app.core.MessageBanner.showError(target7, message);
                            target7.finish();
                        }
                    } else if (state instanceof app.core.ApiSuccess) {
                        // Success marks `needsReload` before the list is replaced, whether or not
                        // any rows came back.
                        target7.needsReload = true;
                        app.core.ImprintListResult listResult = (app.core.ImprintListResult) ((app.core.ApiSuccess) state).value;
                        // Emptiness is captured before `clear`. The highlight is reset only when
                        // the list was empty before this load, not after every refresh.
                        boolean empty = items.isEmpty();
                        items.clear();
                        items.addAll(listResult.items);
                        if (empty) {
                            imprintReviewAdapter.highlightedPosition = -1;
                        }
                        imprintReviewAdapter.notifyDataSetChanged();
                        // The three counters come from the server's counts, not from the size of
                        // `items`, which holds only the current filter's rows. The subtitle reuses
                        // the open and decided numbers.
                        app.core.ImprintCounts counts = listResult.counts;
                        int openCount = counts.open;
                        int decidedCount = counts.decided;
                        target7.statOpen.setText(String.valueOf(openCount));
                        target7.statReview.setText(String.valueOf(counts.inReview));
                        target7.statDecided.setText(String.valueOf(decidedCount));
                        target7.subtitleText.setText(target7.getString(2131955274, Integer.valueOf(openCount), Integer.valueOf(decidedCount)));
                        // Empty-state title and body are chosen by filter: "decided" and "all"
                        // each have their own pair of strings, and any other filter value uses the
                        // third pair.
                        if (items.isEmpty()) {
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
                return VoidValue.INSTANCE;
            }
            // As in branch 21, the reply applies only if the screen is not destroyed and
            // `requestSeq` still matches. The loader and busy state are cleared before the outcome
            // is examined.
            case 22: {
                ImprintReviewCaseActivity target8 = (ImprintReviewCaseActivity) this.target;
                int requestSeq = this.requestId;
                app.core.BaseState2 state2 = (app.core.BaseState2) result;
                int docKind = ImprintReviewCaseActivity.DEFAULT_DOC_KIND;
                if (!target8.destroyed && requestSeq == target8.requestSeq) {
                    target8.loader.setVisibility(View.GONE);
                    target8.setBusy(false);
                    if (state2 instanceof app.core.FailResult) {
                        app.core.FailResult failed = (app.core.FailResult) state2;
                        int code = failed.code;
                        String message = failed.message;
                        // 401 and 403 show fixed resource texts and close, and 404 shows the
                        // server message and closes. Other failures show the inline error box when
                        // no case has loaded yet (`caseData == null`), or otherwise a banner while
                        // the loaded case stays visible.
                        if (code != 401) {
                            if (code != 403) {
                                if (code != 404) {
                                    if (target8.caseData == null) {
                                        target8.errorText.setText(message);
                                        target8.errorBox.setVisibility(View.VISIBLE);
                                    } else {
                                        app.core.MessageBanner.showError(target8, message);
                                    }
                                } else {
                                    app.core.MessageBanner.showError(target8, message);
                                    target8.finish();
                                }
                            } else {
                                String string9 = target8.getString(2131955209);
                                app.core.MessageBanner.showError(target8, string9);
                                target8.finish();
                            }
                        } else {
                            String string10 = target8.getString(2131955207);
                            app.core.MessageBanner.showError(target8, string10);
                            target8.finish();
                        }
                    } else if (state2 instanceof app.core.ApiSuccess) {
                        app.core.ImprintCase imprintCase = (app.core.ImprintCase) ((app.core.ApiSuccess) state2).value;
                        target8.errorBox.setVisibility(View.GONE);
                        // The screen draws the case itself (owner, imprint diff, documents,
                        // validity and the decision buttons).
                        target8.showCase(imprintCase);
                    }
                }
                return VoidValue.INSTANCE;
            }
         // The result here is the completion callback, not data. `requestId` becomes the "file_id"
         // form value, so id 42 is sent as "42" alongside action "delete_file". The callback is
         // handed to `request` to be run when the deletion reply arrives.
         case 23: {
            ImprintServiceActivity activity = (ImprintServiceActivity)this.target;
            ValueTransform done = (ValueTransform)result;
            ApiClient2 client = activity.client;
            // `client` is late-initialised. Deleting before it is set throws rather than dropping
            // the request.
            if (client == null) {
               Intrinsics.throwUninitializedPropertyAccessException("client");
               throw null;
            }
            Pair2[] params = new Pair2[2];
            params[0] = new Pair2("action", "delete_file");
            params[1] = new Pair2("file_id", String.valueOf(this.requestId));
            client.request(client.buildForm(params), client.endpoint(), new ConsentCallback(client, 1), done);
            return VoidValue.INSTANCE;
         }
         // The stats are passed back through `runOnUiThread` with marker 23, so view updates
         // happen there and not on the caller's thread.
         case 24: {
            Activity activity = (LinktreeStatsActivity)this.target;
            app.core.LinktreeStats stats = (app.core.LinktreeStats)result;
            activity.runOnUiThread(new UiTaskRunnable3(activity, this.requestId, stats, 23));
            return VoidValue.INSTANCE;
         }
         case 25: {
            LiveCameraActivity activity = (LiveCameraActivity)this.target;
            String text = (String)result;
            activity.handleResult(this.requestId, text);
            return VoidValue.INSTANCE;
         }
         // Only a `true` result removes the entry. The entry is removed from both `entries` and
         // `cache` before `sync`, so the sync sees the removal. The application context is used,
         // so the sync does not depend on the view staying attached.
         case 26: {
            View view = (View)this.target;
            if ((Boolean)result) {
               HashMap entries = AlarmHelper.entries;
               entries.remove(Integer.valueOf(this.requestId));
               AlarmHelper.cache.remove(Integer.valueOf(this.requestId));
               Context context = view.getContext().getApplicationContext();
               AlarmHelper.sync(this.requestId, context);
            }
            return VoidValue.INSTANCE;
         }
         // Only a positive count is logged. For count 5 and `requestId` 9 the log reads
         // "Offline-Punkte nachgereicht: 5 (Freigabe 9)". Zero produces no entry.
         case 27: {
            LiveLocationService service = (LiveLocationService)this.target;
            int count = (Integer)result;
            if (count > 0) {
               service.log(StringConcat.concat("Offline-Punkte nachgereicht: ", count, " (Freigabe ", this.requestId, ")"));
            }
            return VoidValue.INSTANCE;
         }
         // The page result is posted to the list screen's handler as a `UiDispatchTask` with
         // marker 7.
         case 28: {
            MarketplaceListActivity activity = (MarketplaceListActivity)this.target;
            PageResult page = (PageResult)result;
            activity.handler.post(new UiDispatchTask(this.requestId, activity, page, 7));
            return VoidValue.INSTANCE;
         }
         // Success means a non-null response whose "success" is true. The callback then gets the
         // "message_id" (0 when absent) and a null error. Every failure calls it with message id 0
         // and a non-null error text.
         default: {
            TwoArgCallback callback = (TwoArgCallback)this.target;
            JSONObject response = (JSONObject)result;
            if (response != null && response.optBoolean("success")) {
               callback.invoke(response.optInt("message_id", 0), null);
            } else {
               String error;
               // The server's "code" is used as the error text only when it passes both the null
               // check and the `StringsKt.isBlank` check. Otherwise the fallback below applies.
               if (response == null || (error = response.optString("code")) == null || StringsKt.isBlank(error)) {
                  error = null;
               }
               // A "hybrid_required" code records the refusal for `requestId`. The two flags are
               // stored and read as false when the response lacks them. The code itself is still
               // passed on as the error text.
               if (Intrinsics.areEqual(error, "hybrid_required")) {
                  NativePQ.INSTANCE.merkePflichtAbsage(this.requestId,
                        response != null && response.optBoolean("peer_update"),
                        response != null && response.optBoolean("self_setup"));
               }
               Integer messageId = 0;
               // Without a usable code, the error text comes from the server's non-blank
               // "message". If that is missing or blank too, it comes from the resource string,
               // with "Netzwerk-Fehler" as its default. This keeps the callback from ever
               // receiving a null error on failure.
               if (error == null) {
                  String message = null;
                  if (response != null) {
                     String text = response.optString("message");
                     if (text != null && !StringsKt.isBlank(text)) {
                        message = text;
                     }
                  }
                  if (message == null) {
                     error = Ids.getString(2131960847, "Netzwerk-Fehler");
                  } else {
                     error = message;
                  }
               }
               callback.invoke(messageId, error);
            }
            return VoidValue.INSTANCE;
         }
      }
   }
}
