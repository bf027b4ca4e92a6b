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

import app.ui.bn2;
import app.ui.p16;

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

/**
 * Turns one async result into a UI update for one of many screens. `kind` picks both the type
 * `target` is cast to and the type `result` is cast to, so `kind`, `target` and the caller's
 * result type must match or `invoke` fails with a ClassCastException. `requestId` means something
 * different per kind: a load generation, a list index, a file id, an alarm id or a message id.
 */
public final class UiCallback implements ValueTransform {
   public final int kind;
   public final int requestId;
   public final Object target;

   public UiCallback(int requestId, Object target, int kind) {
      this.kind = kind;
      this.requestId = requestId;
      this.target = target;
   }

   /**
    * Same fields as the other constructor with the first two parameters swapped. Both overloads
    * exist so callers can pass either order, and field values do not depend on which one is used.
    */
   public UiCallback(Object target, int requestId, int kind) {
      this.kind = kind;
      this.target = target;
      this.requestId = requestId;
   }

   @Override
   public final Object invoke(Object result) {
      switch (this.kind) {
         case 0: {
            AdminAgeVerificationActivity activity = (AdminAgeVerificationActivity)this.target;
            String note = (String)result;
            // The length check and the stored reason both come from `p16.c1(note)`, so the rule
            // and the sent text always agree. Under 3 characters only shows a notice and sends no
            // action.
            if (p16.c1(note).toString().length() < 3) {
               ToastHelper.showNotice(activity, "Bitte einen Hinweis mit mindestens 3 Zeichen angeben");
            } else {
               Map params = Collections.singletonMap("reason", p16.c1(note).toString());
               activity.submitAction(this.requestId, "request_resubmit", params, "Neueinreichung angefordert");
            }
            return VoidValue.INSTANCE;
         }
         case 1: {
            AdminAusbauActivity activity = (AdminAusbauActivity)this.target;
            Admin admin = (Admin)result;
            // The admin result is not applied here. It is posted to the screen's handler so the
            // work runs on that handler's thread. The trailing int selects what the runnable does
            // with the result, so it must stay paired with this target type.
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
            // This runnable constructor takes requestId before the target, unlike case 1. The two
            // orders are separate overloads and are kept as they stand.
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
         case 13: {
            AdminUsersActivity activity = (AdminUsersActivity)this.target;
            String text = (String)result;
            // The trailing `true` is passed through unchanged. The text is handed over directly,
            // with no handler post.
            activity.handleUserAction(this.requestId, text, true);
            return VoidValue.INSTANCE;
         }
         case 14: {
            AdminWacheStatusActivity activity = (AdminWacheStatusActivity)this.target;
            Admin admin = (Admin)result;
            activity.handler.post(new AdminTaskRunnable(activity, this.requestId, admin, 19));
            return VoidValue.INSTANCE;
         }
         case 15: {
            BookmarksActivity activity = (BookmarksActivity)this.target;
            boolean checked = (Boolean)result;
            // Here `requestId` and the flag 2 go to the runnable, and the checked state travels
            // with them to the handler.
            activity.handler.post(new FlagRunnable(activity, this.requestId, 2, checked));
            return VoidValue.INSTANCE;
         }
         case 16: {
            GroupChatNameUpdater callback = (GroupChatNameUpdater)this.target;
            Boolean confirmed = (Boolean)result;
            // The forget call runs only on confirmation. Any Throwable from it is swallowed so the
            // callback below still receives the answer. A failed forget is therefore not reported.
            if (confirmed) {
               try {
                  GroupE2EE.INSTANCE.vergessen(this.requestId);
               } catch (Throwable e) {
               }
            }
            callback.invoke(confirmed);
            return VoidValue.INSTANCE;
         }
         case 17: {
            ComposerActivity activity = (ComposerActivity)this.target;
            String caption = (String)result;
            ArrayList images = activity.images;
            // `requestId` is the index of the image whose caption was edited. The list may have
            // shrunk since the dialog opened, so an index past the end drops the caption instead
            // of throwing.
            if (this.requestId < images.size()) {
               ComposerImageItem image = (ComposerImageItem)images.get(this.requestId);
               image.caption = caption;
               RecyclerView.Adapter adapter = activity.composerImageAdapter;
               // A missing adapter ends this branch in a throw and never skips the refresh
               // silently. This same null-then-throw pattern guards every late-bound view field
               // below.
               if (adapter == null) {
                  bn2.r0("composerImageAdapter");
                  throw null;
               }
               adapter.notifyItemChanged(this.requestId);
            }
            return VoidValue.INSTANCE;
         }
         case 18: {
            CreatorStudioActivity activity = (CreatorStudioActivity)this.target;
            JSONObject response = (JSONObject)result;
            // Only the newest curve request is applied. An answer for an older `curveRequestId`,
            // or one arriving after the screen stopped being active, is dropped without touching
            // `curveLoading`.
            if (activity.isActive() && this.requestId == activity.curveRequestId) {
               activity.curveLoading = false;
               try {
                  JSONObject curve;
                  if (response != null) {
                     curve = response.optJSONObject("curve");
                  } else {
                     curve = null;
                  }
                  // A null response, `success` false or a missing `curve` leaves the previous
                  // values, labels and source in place, but the curve is still re-rendered below.
                  if (response != null && response.optBoolean("success") && curve != null) {
                     JSONArray points = curve.optJSONArray("points");
                     ArrayList values = new ArrayList<>();
                     ArrayList labels = new ArrayList<>();
                     if (points != null) {
                        int length = points.length();
                        // Non-object entries in `points` are skipped. Values and labels are
                        // appended together, so both lists always have equal length. A point
                        // without "v" counts as 0 and one without "t" gets an empty label, e.g.
                        // [{"v":5,"t":"Mo"},7,{"t":"Di"}] gives values [5,0] and labels ["Mo",""].
                        for (int i = 0; i < length; i++) {
                           JSONObject point = points.optJSONObject(i);
                           if (point != null) {
                              values.add(Integer.valueOf(point.optInt("v", 0)));
                              labels.add(point.optString("t", ""));
                           }
                        }
                     }
                     // Assigned only after the whole array is parsed. An exception mid-loop
                     // therefore leaves the old lists intact.
                     activity.curveValues = values;
                     activity.curveLabels = labels;
                     activity.curveSource = curve.optString("source", "none");
                     curve.optString("title", "");
                  }
               } catch (Throwable e) {
               }
               // Runs even when parsing threw, so the loading state set to false above always
               // reaches the view.
               activity.renderCurve();
            }
            return VoidValue.INSTANCE;
         }
         case 19: {
            FriendsBotPanelActivity activity = (FriendsBotPanelActivity)this.target;
            Admin admin = (Admin)result;
            activity.handler.post(new UiTaskRunnable3(activity, this.requestId, admin, 6));
            return VoidValue.INSTANCE;
         }
         case 20: {
            GifPickerSheet holder = (GifPickerSheet)this.target;
            List list = (List)result;
            holder.mainHandler.post(new UiTaskRunnable3(this.requestId, holder, list, 9));
            return VoidValue.INSTANCE;
         }
         case 21: {
            ImprintReviewActivity activity = (ImprintReviewActivity)this.target;
            ReviewResult res = (ReviewResult)result;
            boolean alive = !activity.isFinishing() && !activity.isDestroyed();
            ReviewAdapter adapter = activity.adapter;
            ArrayList items = activity.items;
            // Results from an older load, or ones that arrive after the screen is finishing or
            // destroyed, are ignored completely. The refresh spinner is then left as it is.
            if (alive && this.requestId == activity.requestId) {
               SwipeRefreshLayout swipe = activity.swipe;
               if (swipe == null) {
                  bn2.r0("swipe");
                  throw null;
               }
               swipe.setRefreshing(false);
               activity.setLoading(false);
               if (res instanceof ReviewError) {
                  ReviewError error = (ReviewError)res;
                  String message = error.message;
                  int code = error.code;
                  // 401 and 403 close the screen after showing the server message. Any other error
                  // shows a retryable empty state only when nothing is listed yet. Otherwise it
                  // only shows a toast and keeps the stale list visible.
                  if (code != 403 && code != 401) {
                     if (items.isEmpty()) {
                        String title = activity.getString(2131955188);
                        activity.showEmptyState(title, message, true, new ReviewRetryAction(activity, 0));
                     } else {
                        ToastHelper.show(activity, message);
                     }
                  } else {
                     ToastHelper.show(activity, message);
                     activity.finish();
                  }
               } else if (res instanceof ReviewSuccess) {
                  activity.loaded = true;
                  ReviewListData data = (ReviewListData)((ReviewSuccess)res).data;
                  // Whether the list was empty is recorded before it is replaced. The expanded row
                  // is reset only on a first fill, so a refresh keeps the row the reviewer had
                  // opened, by position.
                  boolean wasEmpty = items.isEmpty();
                  items.clear();
                  items.addAll(data.items);
                  if (wasEmpty) {
                     adapter.expandedPosition = -1;
                  }
                  adapter.notifyDataSetChanged();
                  ReviewStats stats = data.stats;
                  int open = stats.open;
                  TextView statOpen = activity.statOpen;
                  if (statOpen == null) {
                     bn2.r0("statOpen");
                     throw null;
                  }
                  int decided = stats.decided;
                  statOpen.setText(String.valueOf(open));
                  TextView statReview = activity.statReview;
                  if (statReview == null) {
                     bn2.r0("statReview");
                     throw null;
                  }
                  statReview.setText(String.valueOf(stats.inReview));
                  TextView statDecided = activity.statDecided;
                  if (statDecided == null) {
                     bn2.r0("statDecided");
                     throw null;
                  }
                  statDecided.setText(String.valueOf(decided));
                  TextView heroSubtitle = activity.heroSubtitle;
                  if (heroSubtitle == null) {
                     bn2.r0("heroSubtitle");
                     throw null;
                  }
                  // The subtitle uses the same open and decided counts as the two stat tiles above
                  // it.
                  heroSubtitle.setText(activity.getString(2131955249, Integer.valueOf(open), Integer.valueOf(decided)));
                  // The empty-state wording follows the active filter: "decided", "all", and every
                  // other value, which falls into the third choice.
                  if (items.isEmpty()) {
                     String filter = activity.currentFilter;
                     String title = activity.getString(bn2.b(filter, "decided") ? 2131955174
                           : bn2.b(filter, "all") ? 2131955172 : 2131955176);
                     String filter1 = activity.currentFilter;
                     String text = activity.getString(bn2.b(filter1, "decided") ? 2131955173
                           : bn2.b(filter1, "all") ? 2131955171 : 2131955175);
                     activity.showEmptyState(title, text, false, null);
                  } else {
                     View emptyBox = activity.emptyBox;
                     if (emptyBox == null) {
                        bn2.r0("emptyBox");
                        throw null;
                     }
                     emptyBox.setVisibility(8);
                  }
               } else {
                  ArgumentChecker.unreachable();
                  return null;
               }
            }
            return VoidValue.INSTANCE;
         }
         case 22: {
            ImprintReviewCaseActivity activity = (ImprintReviewCaseActivity)this.target;
            ReviewResult res = (ReviewResult)result;
            // Same stale-result guard as the list screen, keyed on `destroyed` and the case's own
            // `requestSeq`.
            if (!activity.destroyed && this.requestId == activity.requestSeq) {
               View loader = activity.loader;
               if (loader == null) {
                  bn2.r0("loader");
                  throw null;
               }
               loader.setVisibility(8);
               activity.setLoading(false);
               if (res instanceof ReviewError) {
                  ReviewError error = (ReviewError)res;
                  int code = error.code;
                  String message = error.message;
                  // 401 and 403 show fixed local strings and close. 404 shows the server message
                  // and closes. Any other code shows an inline error only if no case was loaded
                  // before. With an earlier `caseDetail` it only toasts, so the previously
                  // rendered case stays on screen.
                  if (code != 401) {
                     if (code != 403) {
                        if (code != 404) {
                           if (activity.caseDetail == null) {
                              TextView errorText = activity.errorText;
                              if (errorText == null) {
                                 bn2.r0("errorText");
                                 throw null;
                              }
                              errorText.setText(message);
                              View errorBox = activity.errorBox;
                              if (errorBox == null) {
                                 bn2.r0("errorBox");
                                 throw null;
                              }
                              errorBox.setVisibility(0);
                           } else {
                              ToastHelper.show(activity, message);
                           }
                        } else {
                           ToastHelper.show(activity, message);
                           activity.finish();
                        }
                     } else {
                        String forbidden = activity.getString(2131955184);
                        ToastHelper.show(activity, forbidden);
                        activity.finish();
                     }
                  } else {
                     String loginRequired = activity.getString(2131955182);
                     ToastHelper.show(activity, loginRequired);
                     activity.finish();
                  }
               } else {
                  if (!(res instanceof ReviewSuccess)) {
                     ArgumentChecker.unreachable();
                     return null;
                  }
                  CaseDetail detail = (CaseDetail)((ReviewSuccess)res).data;
                  // Stored before rendering, so a later non-fatal error takes the toast path above
                  // instead of replacing the content.
                  activity.caseDetail = detail;
                  View errorBox = activity.errorBox;
                  if (errorBox == null) {
                     bn2.r0("errorBox");
                     throw null;
                  }
                  errorBox.setVisibility(8);
                  View content = activity.content;
                  if (content == null) {
                     bn2.r0("content");
                     throw null;
                  }
                  content.setVisibility(0);
                  // `pending` is read once and drives every editable part below: check boxes, note
                  // field, action box and the preserved ticks.
                  boolean pending = detail.isPending();
                  ArrayList auditEntries = detail.auditEntries;
                  String profileName = detail.profileName;
                  boolean filesDeleted = detail.filesDeleted;
                  String validUntil = detail.validUntil;
                  String note = detail.note;
                  String status = detail.status;
                  TextView statusTv = activity.statusText;
                  if (statusTv == null) {
                     bn2.r0("statusTv");
                     throw null;
                  }
                  statusTv.setText(app.core.StatusFormatter.statusDescription(activity, status));
                  TextView statusTv1 = activity.statusText;
                  if (statusTv1 == null) {
                     bn2.r0("statusTv");
                     throw null;
                  }
                  app.core.StatusFormatter.styleBadge(statusTv1, app.core.StatusFormatter.statusColor(activity, status));
                  View statusTv2 = activity.statusText;
                  if (statusTv2 == null) {
                     bn2.r0("statusTv");
                     throw null;
                  }
                  statusTv2.setVisibility(0);
                  boolean stillPending = detail.isPending();
                  String decidedAt = detail.decidedAt;
                  // The decision card is hidden while the case is undecided and filled only for a
                  // decided case.
                  if (stillPending) {
                     View decisionCard = activity.decisionCard;
                     if (decisionCard == null) {
                        bn2.r0("decisionCard");
                        throw null;
                     }
                     decisionCard.setVisibility(8);
                  } else {
                     int statusColor = app.core.StatusFormatter.statusColor(activity, status);
                     TextView decisionTitle = activity.decisionTitle;
                     if (decisionTitle == null) {
                        bn2.r0("decisionTitle");
                        throw null;
                     }
                     int titleRes;
                     // Unknown statuses get the default title, not an empty one.
                     switch (status) {
                        case "rejected":
                           titleRes = 2131955148;
                           break;
                        case "resubmit":
                           titleRes = 2131955149;
                           break;
                        case "withdrawn":
                           titleRes = 2131955151;
                           break;
                        case "approved":
                           titleRes = 2131955144;
                           break;
                        default:
                           titleRes = 2131955246;
                           break;
                     }
                     decisionTitle.setText(activity.getString(titleRes));
                     TextView decisionTitle1 = activity.decisionTitle;
                     if (decisionTitle1 == null) {
                        bn2.r0("decisionTitle");
                        throw null;
                     }
                     decisionTitle1.setTextColor(statusColor);
                     StringBuilder builder = new StringBuilder();
                     // The detail lines are joined with '\n' only between parts that are present.
                     // For example, a decision time plus a note gives two lines with no leading or
                     // trailing break. "Valid until" is added only for status "approved".
                     if (decidedAt != null && !p16.D0(decidedAt)) {
                        builder.append(activity.getString(2131955145, app.core.StatusFormatter.formatDateTime(decidedAt)));
                     }
                     if (status.equals("approved") && validUntil != null && !p16.D0(validUntil)) {
                        if (builder.length() > 0) {
                           builder.append('\n');
                        }
                        builder.append(activity.getString(2131955150, app.core.StatusFormatter.formatDateTime(validUntil)));
                     }
                     if (!p16.D0(note)) {
                        if (builder.length() > 0) {
                           builder.append('\n');
                        }
                        builder.append(activity.getString(2131955147, note));
                     }
                     if (filesDeleted) {
                        if (builder.length() > 0) {
                           builder.append('\n');
                        }
                        builder.append(activity.getString(2131955146));
                     }
                     TextView decisionText = activity.decisionText;
                     if (decisionText == null) {
                        bn2.r0("decisionText");
                        throw null;
                     }
                     decisionText.setText(builder.toString());
                     View decisionText1 = activity.decisionText;
                     if (decisionText1 == null) {
                        bn2.r0("decisionText");
                        throw null;
                     }
                     // With no detail line at all, the text view is hidden instead of showing an
                     // empty gap. The card itself stays visible.
                     decisionText1.setVisibility(builder.length() == 0 ? 8 : 0);
                     View decisionCard = activity.decisionCard;
                     if (decisionCard == null) {
                        bn2.r0("decisionCard");
                        throw null;
                     }
                     decisionCard.setVisibility(0);
                  }
                  UserInfo user = detail.user;
                  String submittedAt = detail.submittedAt;
                  TextView userName = activity.userName;
                  if (userName == null) {
                     bn2.r0("userName");
                     throw null;
                  }
                  String name;
                  if (user != null) {
                     name = user.name;
                  } else {
                     name = activity.getString(2131955251);
                  }
                  userName.setText(name);
                  TextView userSub = activity.userSub;
                  if (userSub == null) {
                     bn2.r0("userSub");
                     throw null;
                  }
                  // Without a user, the subtitle is cleared to "" so no text from a previously
                  // shown case remains.
                  userSub.setText(user != null ? activity.getString(2131955256, user.username, Integer.valueOf(user.id)) : "");
                  ArrayList meta = new ArrayList<>();
                  if (user != null) {
                     String lastSeenAt = user.lastSeenAt;
                     if (lastSeenAt != null && !p16.D0(lastSeenAt)) {
                        meta.add(activity.getString(2131955255, app.core.StatusFormatter.formatDateTime(lastSeenAt)));
                     }
                  }
                  if (user != null) {
                     meta.add(activity.getString(user.verified ? 2131955253 : 2131955252));
                  }
                  // The account-created line is always present. The other meta lines depend on the
                  // user and on the timestamps being present.
                  meta.add(activity.getString(2131955254, ImprintStyles.formatCreated(activity, detail.accountCreatedAt)));
                  if (submittedAt != null && !p16.D0(submittedAt)) {
                     meta.add(activity.getString(2131955257, app.core.StatusFormatter.formatDateTime(submittedAt)));
                  }
                  TextView userMeta = activity.userMeta;
                  if (userMeta == null) {
                     bn2.r0("userMeta");
                     throw null;
                  }
                  userMeta.setText(ListUtils2.join(meta, "\n", null, null, 0, null, 62));
                  String avatarUrl;
                  if (user != null && !p16.D0(avatarUrl = user.avatarUrl)) {
                     ShapeableImageView avatar = activity.avatar;
                     if (avatar == null) {
                        bn2.r0("avatar");
                        throw null;
                     }
                     ImageLoader2.load(avatar, avatarUrl);
                  } else {
                     AppCompatImageView avatar = activity.avatar;
                     if (avatar == null) {
                        bn2.r0("avatar");
                        throw null;
                     }
                     // Without a user or an avatar URL, the fixed placeholder image is set, which
                     // replaces any avatar loaded for an earlier render.
                     avatar.setImageResource(2131230850);
                  }
                  ViewGroup diffBox = activity.diffBox;
                  if (diffBox == null) {
                     bn2.r0("diffBox");
                     throw null;
                  }
                  // Cleared before both rows are added, so repeated renders never stack duplicate
                  // diff rows.
                  diffBox.removeAllViews();
                  String imprintTitle = detail.imprintTitle;
                  String profileTitle = detail.profileTitle;
                  String imprintName = detail.imprintName;
                  boolean nameDiffers = activity.differsByWords(profileName, imprintName);
                  boolean titleDiffers = activity.differsByWords(profileTitle, imprintTitle);
                  String nameLabel = activity.getString(2131955160);
                  activity.addDiffRow(nameLabel, profileName, imprintName, nameDiffers);
                  String titleLabel = activity.getString(2131955155);
                  activity.addDiffRow(titleLabel, profileTitle, imprintTitle, titleDiffers);
                  // The banner text and colour only reflect whether either field differs. The
                  // per-field flags are also handed to each row.
                  if (!nameDiffers && !titleDiffers) {
                     TextView diffBanner = activity.diffBanner;
                     if (diffBanner == null) {
                        bn2.r0("diffBanner");
                        throw null;
                     }
                     diffBanner.setText(activity.getString(2131955157));
                     TextView diffBanner1 = activity.diffBanner;
                     if (diffBanner1 == null) {
                        bn2.r0("diffBanner");
                        throw null;
                     }
                     diffBanner1.setTextColor(ContextCompat.getColor(activity, 2131099686));
                  } else {
                     TextView diffBanner = activity.diffBanner;
                     if (diffBanner == null) {
                        bn2.r0("diffBanner");
                        throw null;
                     }
                     diffBanner.setText(activity.getString(2131955156));
                     TextView diffBanner1 = activity.diffBanner;
                     if (diffBanner1 == null) {
                        bn2.r0("diffBanner");
                        throw null;
                     }
                     diffBanner1.setTextColor(ContextCompat.getColor(activity, 2131099684));
                  }
                  View imprintOff = activity.imprintOff;
                  if (imprintOff == null) {
                     bn2.r0("imprintOff");
                     throw null;
                  }
                  imprintOff.setVisibility(detail.imprintEnabled ? 8 : 0);
                  LinkedHashMap fileViews = activity.fileViews;
                  ArrayList files = detail.files;
                  ArrayList visibleFiles = new ArrayList<>();
                  int fileCount = files.size();
                  int fileIndex = 0;
                  // Files marked deleted are left out before sorting. They get no view, and any
                  // view they had is released below as stale.
                  while (fileIndex < fileCount) {
                     Object item = files.get(fileIndex);
                     fileIndex++;
                     if (!((FileItem)item).deleted) {
                        visibleFiles.add(item);
                     }
                  }
                  List sortedFiles = ListUtils2.sorted(visibleFiles, new ReviewOrder(8, activity));
                  ArrayList fileIds = new ArrayList<>(CollectionSizes.sizeOrDefault(sortedFiles, 10));
                  Iterator iterator = sortedFiles.iterator();
                  while (iterator.hasNext()) {
                     fileIds.add(Integer.valueOf(((FileItem)iterator.next()).id));
                  }
                  // File views are kept in `fileViews` by file id across reloads. A file that is
                  // still listed keeps its inflated view and whatever state
                  // `bindFile`/`prepareFile` gave it.
                  Set fileIdSet = ListUtils2.toSet(fileIds);
                  Iterable shownIds = fileViews.keySet();
                  // drop views of files that are no longer listed
                  ArrayList staleIds = new ArrayList<>();
                  for (Object id : shownIds) {
                     if (!fileIdSet.contains((Integer)id)) {
                        staleIds.add(id);
                     }
                  }
                  // Stale ids are collected first and removed in a second pass. Removing from
                  // `fileViews` while iterating its key set would raise a
                  // ConcurrentModificationException.
                  int staleCount = staleIds.size();
                  int staleIndex = 0;
                  while (staleIndex < staleCount) {
                     Object id = staleIds.get(staleIndex);
                     staleIndex++;
                     FileView staleView = (FileView)fileViews.remove(Integer.valueOf(((Number)id).intValue()));
                     if (staleView != null) {
                        activity.releaseFile(staleView);
                     }
                  }
                  // A view is inflated and prepared only for an id not seen before, so a reload
                  // does not prepare an already shown file again.
                  for (FileItem file : (List<FileItem>)sortedFiles) {
                     if (!fileViews.containsKey(file.id)) {
                        LayoutInflater inflater = activity.inflater;
                        if (inflater == null) {
                           bn2.r0("inflater");
                           throw null;
                        }
                        LinearLayout filesBox = activity.filesBox;
                        if (filesBox == null) {
                           bn2.r0("filesBox");
                           throw null;
                        }
                        // Inflated with `attachToRoot` false. All attaching is done by the ordered
                        // pass below.
                        View view = inflater.inflate(R.layout.item_imprint_review_file, filesBox, false);
                        FileView fileView = new FileView(file, Objects.requireNonNull(view));
                        fileViews.put(file.id, fileView);
                        ((TextView)view.findViewById(R.id.file_label)).setText(activity.fileLabel(file.name));
                        view.findViewById(R.id.btn_view).setOnClickListener(new FileClickListener(fileView, activity));
                        view.findViewById(R.id.btn_download).setOnClickListener(new FileClickListener(activity, fileView));
                        activity.bindFile(fileView);
                        activity.prepareFile(fileView);
                     }
                  }
                  ViewGroup filesBox = activity.filesBox;
                  if (filesBox == null) {
                     bn2.r0("filesBox");
                     throw null;
                  }
                  // Every view is detached and re-added in `sortedFiles` order. Reused views keep
                  // their old parent otherwise, and `addView` on a view that already has a parent
                  // throws. Re-adding also makes the on-screen order follow the sort even when ids
                  // were reused.
                  filesBox.removeAllViews();
                  for (FileItem file : (List<FileItem>)sortedFiles) {
                     FileView fileView = (FileView)fileViews.get(file.id);
                     if (fileView != null) {
                        ViewGroup filesBox1 = activity.filesBox;
                        if (filesBox1 == null) {
                           bn2.r0("filesBox");
                           throw null;
                        }
                        filesBox1.addView(fileView.view);
                     }
                  }
                  boolean noFiles = sortedFiles.isEmpty();
                  TextView filesEmpty = activity.filesEmptyText;
                  if (noFiles) {
                     if (filesEmpty == null) {
                        bn2.r0("filesEmpty");
                        throw null;
                     }
                     // The empty-files message differs depending on whether the files were
                     // deleted.
                     filesEmpty.setText(activity.getString(filesDeleted ? 2131955195 : 2131955197));
                     View filesEmpty1 = activity.filesEmptyText;
                     if (filesEmpty1 == null) {
                        bn2.r0("filesEmpty");
                        throw null;
                     }
                     filesEmpty1.setVisibility(0);
                  } else {
                     if (filesEmpty == null) {
                        bn2.r0("filesEmpty");
                        throw null;
                     }
                     filesEmpty.setVisibility(8);
                  }
                  LinkedHashMap checkBoxes = activity.checkBoxes;
                  // keep the reviewer's current ticks while the case is still open
                  HashMap checkedStates = new HashMap<>();
                  // The ticks are captured before `checkBoxes` is cleared, because the clear below
                  // would lose them. They are kept only while the case is pending. For a decided
                  // case they come from `detail.checks` instead.
                  if (pending) {
                     for (Map.Entry entry : (Set<Map.Entry>)checkBoxes.entrySet()) {
                        checkedStates.put((String)entry.getKey(), ((MaterialCheckBox)entry.getValue()).isChecked());
                     }
                  }
                  ViewGroup checksBox = activity.checksBox;
                  if (checksBox == null) {
                     bn2.r0("checksBox");
                     throw null;
                  }
                  checksBox.removeAllViews();
                  checkBoxes.clear();
                  int highlightColor = ContextCompat.getColor(activity, 2131099696);
                  ArrayList checkItems = detail.checkItems;
                  int checkCount = checkItems.size();
                  int checkIndex = 0;
                  while (checkIndex < checkCount) {
                     Object item = checkItems.get(checkIndex);
                     checkIndex++;
                     CheckItem checkItem = (CheckItem)item;
                     LayoutInflater inflater = activity.inflater;
                     if (inflater == null) {
                        bn2.r0("inflater");
                        throw null;
                     }
                     LinearLayout checksLayout = activity.checksBox;
                     if (checksLayout == null) {
                        bn2.r0("checksBox");
                        throw null;
                     }
                     View view = inflater.inflate(R.layout.item_imprint_review_check, checksLayout, false);
                     MaterialCheckBox box = (MaterialCheckBox)view.findViewById(R.id.check_cb);
                     TextView reason = (TextView)view.findViewById(R.id.check_reason);
                     String label = checkItem.label;
                     String key = checkItem.key;
                     box.setText(label);
                     boolean checked;
                     // A key missing from the chosen source counts as unchecked. Keys are matched
                     // on `CheckItem.key`, so a renamed key resets that box.
                     if (!pending) {
                        checked = bn2.b(detail.checks.get(key), Boolean.TRUE);
                     } else {
                        checked = bn2.b(checkedStates.get(key), Boolean.TRUE);
                     }
                     box.setChecked(checked);
                     // Decided cases show read-only boxes.
                     box.setEnabled(pending);
                     if (checkItem.highlighted) {
                        app.core.StatusFormatter.styleBadge(reason, highlightColor);
                        reason.setVisibility(0);
                     } else {
                        reason.setVisibility(8);
                     }
                     // The listener is attached after `setChecked`, so restoring the state does
                     // not fire it. Moving it above would trigger change handling during
                     // rendering.
                     box.setOnCheckedChangeListener(new CheckChangeListener(2, activity));
                     // `checkBoxes` is rebuilt in `checkItems` order, and the later snapshot reads
                     // from it. A duplicate key keeps only the last box in the map, although both
                     // views are shown.
                     checkBoxes.put(key, box);
                     ViewGroup checksBox1 = activity.checksBox;
                     if (checksBox1 == null) {
                        bn2.r0("checksBox");
                        throw null;
                     }
                     checksBox1.addView(view);
                  }
                  // Only a decided case overwrites the activity's `validUntil`. While pending, the
                  // value the reviewer may have picked is kept.
                  if (!pending) {
                     activity.validUntil = validUntil;
                  }
                  // Called after the check boxes are rebuilt, so `updateActions` sees the current
                  // boxes.
                  activity.updateButtons();
                  View noteEt = activity.noteEt;
                  if (noteEt == null) {
                     bn2.r0("noteEt");
                     throw null;
                  }
                  noteEt.setEnabled(pending);
                  // The note field is filled from the server only for a decided case. While
                  // pending, the reviewer's typed note survives reloads.
                  if (!pending) {
                     TextView noteEt1 = activity.noteEt;
                     if (noteEt1 == null) {
                        bn2.r0("noteEt");
                        throw null;
                     }
                     noteEt1.setText(note);
                  }
                  View actionBox = activity.actionBox;
                  if (actionBox == null) {
                     bn2.r0("actionBox");
                     throw null;
                  }
                  actionBox.setVisibility(!pending ? 8 : 0);
                  View deleteBox = activity.deleteBox;
                  if (deleteBox == null) {
                     bn2.r0("deleteBox");
                     throw null;
                  }
                  deleteBox.setVisibility(ImprintReviewCaseActivity.canDelete(detail) ? 0 : 8);
                  ViewGroup auditBox = activity.auditBox;
                  if (auditBox == null) {
                     bn2.r0("auditBox");
                     throw null;
                  }
                  auditBox.removeAllViews();
                  View auditEmpty = activity.auditEmpty;
                  if (auditEmpty == null) {
                     bn2.r0("auditEmpty");
                     throw null;
                  }
                  // Audit rows are rebuilt from scratch on every render. The empty hint shows only
                  // when there are no entries.
                  auditEmpty.setVisibility(auditEntries.isEmpty() ? 0 : 8);
                  int auditCount = auditEntries.size();
                  int auditIndex = 0;
                  while (auditIndex < auditCount) {
                     Object item = auditEntries.get(auditIndex);
                     auditIndex++;
                     AuditEntry entry = (AuditEntry)item;
                     LayoutInflater inflater = activity.inflater;
                     if (inflater == null) {
                        bn2.r0("inflater");
                        throw null;
                     }
                     LinearLayout auditLayout = activity.auditBox;
                     if (auditLayout == null) {
                        bn2.r0("auditBox");
                        throw null;
                     }
                     View auditView = inflater.inflate(R.layout.item_imprint_review_audit, auditLayout, false);
                     TextView auditTitle = (TextView)auditView.findViewById(R.id.audit_title);
                     String title = entry.type;
                     int titleRes;
                     switch (title) {
                        case "started":
                           titleRes = 2131955122;
                           break;
                        case "file_uploaded":
                           titleRes = 2131955118;
                           break;
                        case "decided_rejected":
                           titleRes = 2131955114;
                           break;
                        case "decided_resubmit":
                           titleRes = 2131955115;
                           break;
                        case "files_deleted_by_staff":
                           titleRes = 2131955120;
                           break;
                        case "submitted":
                           titleRes = 2131955123;
                           break;
                        case "case_opened":
                           titleRes = 2131955112;
                           break;
                        case "decided_approved":
                           titleRes = 2131955113;
                           break;
                        case "withdrawn":
                           titleRes = 2131955124;
                           break;
                        case "file_deleted_by_user":
                           titleRes = 2131955117;
                           break;
                        case "file_viewed":
                           titleRes = 2131955119;
                           break;
                        default:
                           titleRes = 0;
                           break;
                     }
                     // unknown event types are shown as their raw key
                     if (titleRes != 0) {
                        title = activity.getString(titleRes);
                     }
                     auditTitle.setText(title);
                     TextView auditDetail = (TextView)auditView.findViewById(R.id.audit_detail);
                     auditDetail.setText(activity.getString(2131955121, entry.actor, app.core.StatusFormatter.formatDateTime(entry.createdAt)));
                     ViewGroup auditBox1 = activity.auditBox;
                     if (auditBox1 == null) {
                        bn2.r0("auditBox");
                        throw null;
                     }
                     auditBox1.addView(auditView);
                  }
                  // Called last, once every section reflects `detail`.
                  activity.finishRender();
               }
            }
            return VoidValue.INSTANCE;
         }
         case 23: {
            ImprintServiceActivity activity = (ImprintServiceActivity)this.target;
            ValueTransform done = (ValueTransform)result;
            ApiClient2 client = activity.client;
            if (client == null) {
               bn2.r0("client");
               throw null;
            }
            // `requestId` is the file id here. The request posts action "delete_file" with that
            // id, and the server's answer goes to `done`.
            Pair2[] params = new Pair2[2];
            params[0] = new Pair2("action", "delete_file");
            params[1] = new Pair2("file_id", String.valueOf(this.requestId));
            client.request(client.buildForm(params), client.endpoint(), new ConsentCallback(client, 1), done);
            return VoidValue.INSTANCE;
         }
         case 24: {
            Activity activity = (LinktreeStatsActivity)this.target;
            app.core.LinktreeStats stats = (app.core.LinktreeStats)result;
            // Posted with `runOnUiThread`, so when invoke already runs on the main thread the
            // runnable executes immediately.
            activity.runOnUiThread(new UiTaskRunnable3(activity, this.requestId, stats, 23));
            return VoidValue.INSTANCE;
         }
         case 25: {
            LiveCameraActivity activity = (LiveCameraActivity)this.target;
            String text = (String)result;
            activity.handleResult(this.requestId, text);
            return VoidValue.INSTANCE;
         }
         case 26: {
            View view = (View)this.target;
            // `requestId` is the alarm id. It is removed from both `AlarmHelper.entries` and
            // `AlarmHelper.cache` before syncing. The application context is used, not the view's
            // own context.
            if ((Boolean)result) {
               HashMap entries = AlarmHelper.entries;
               entries.remove(Integer.valueOf(this.requestId));
               AlarmHelper.cache.remove(Integer.valueOf(this.requestId));
               Context context = view.getContext().getApplicationContext();
               AlarmHelper.sync(this.requestId, context);
            }
            return VoidValue.INSTANCE;
         }
         case 27: {
            LiveLocationService service = (LiveLocationService)this.target;
            int count = (Integer)result;
            // A count of 0 or less logs nothing. `requestId` is printed in parentheses after the
            // count.
            if (count > 0) {
               service.log(StringConcat.concat("Offline-Punkte nachgereicht: ", count, " (Freigabe ", this.requestId, ")"));
            }
            return VoidValue.INSTANCE;
         }
         case 28: {
            MarketplaceListActivity activity = (MarketplaceListActivity)this.target;
            PageResult page = (PageResult)result;
            // `requestId` goes first in this runnable constructor, and the trailing 7 selects the
            // page behaviour.
            activity.handler.post(new UiDispatchTask(this.requestId, activity, page, 7));
            return VoidValue.INSTANCE;
         }
         default: {
            TwoArgCallback callback = (TwoArgCallback)this.target;
            JSONObject response = (JSONObject)result;
            // On success the message id comes from "message_id", or 0 if it is absent, and the
            // error is null.
            if (response != null && response.optBoolean("success")) {
               callback.invoke(response.optInt("message_id", 0), null);
            } else {
               String error;
               // The server's "code" is used as the error text only when it passes both the null
               // check and the `p16.D0` check. Otherwise the fallback below applies.
               if (response == null || (error = response.optString("code")) == null || p16.D0(error)) {
                  error = null;
               }
               // "hybrid_required" is recorded with the peer_update and self_setup flags. Both are
               // false when there is no response. The callback then still receives the code itself
               // as the error.
               if (bn2.b(error, "hybrid_required")) {
                  NativePQ.INSTANCE.merkePflichtAbsage(this.requestId,
                        response != null && response.optBoolean("peer_update"),
                        response != null && response.optBoolean("self_setup"));
               }
               // A failed call always reports message id 0.
               Integer messageId = 0;
               if (error == null) {
                  String message = null;
                  if (response != null) {
                     String text = response.optString("message");
                     if (text != null && !p16.D0(text)) {
                        message = text;
                     }
                  }
                  // Without a code, the server's "message" is used. If it is missing, the
                  // localized network-error string is used, e.g. null → (0, network error) and
                  // {"success":false,"message":"x"} → (0, "x").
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
