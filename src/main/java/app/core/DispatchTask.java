/*
 * Runs one of eleven unrelated jobs from a single Runnable, chosen by taskType. Each constructor
 * fixes taskType and packs its arguments into the same seven Object slots plus the int postId, and
 * run() casts those slots back for the matching branch. Because a slot's meaning changes with the
 * type, a slot may only be read in the branch whose constructor filled it. Several branches first
 * check that the host activity, view holder, dialog or request number is still current, and drop a
 * result that arrives too late.
 */
package app.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;

import java.security.PrivateKey;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.E2EEManager;
import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.HelpSupportActivity;
import me.velrator.friendstime.LiveStreamPlayerActivity;
import me.velrator.friendstime.PqSendHelper;
import me.velrator.friendstime.R;
import me.velrator.friendstime.SelfTestActivity;
import me.velrator.friendstime.SupportTicketActivity;

import okhttp3.Request;

public final class DispatchTask implements Runnable {
    @SuppressWarnings("unchecked")
    @Override
    public final void run() {
        // Types 0 to 9 have their own case; the type 10 constructor relies on the default branch.
        switch (taskType) {
            case 0: {
                // Passes the type 0 arguments on in their constructor order; any result reaches
                // the caller through the ResultCallback4 in latch, not through run().
                E2EEManager.decryptDirectSync((String) text, (String) token, (Context) context,
                        (PrivateKey) key, postId, (String) callback, (ResultCallback4) latch);
                return;
            }
            case 1: {
                Integer stRaw = (Integer) token;
                final Context sctx = (Context) context;
                final int spid = postId;
                final ResultHandler2 scb = (ResultHandler2) callback;
                final MessageApi sapi = (MessageApi) key;
                final String stext = (String) text;
                final ReplyOptions sopts = (ReplyOptions) latch;
                try {
                    int knownState;
                    // A stored state of exactly 1 or 0 is used as is; null or any other value
                    // starts a live lookup of the peer's key state.
                    if ((stRaw == null || stRaw.intValue() != 1) && (stRaw == null || stRaw.intValue() != 0)) {
                        // Ask for the peer's key state and wait up to 20 s; -1 stays if no answer arrives.
                        AtomicInteger state = new AtomicInteger(-1);
                        CountDownLatch stateLatch = new CountDownLatch(1);
                        try {
                            E2EEManager.INSTANCE.peerKeyState(sctx, spid, new ResultHandler2(state, stateLatch, 13));
                            // Blocks the thread running this task for up to 20 seconds; a timeout
                            // or interrupt is swallowed and the default of -1 is read below.
                            stateLatch.await(20L, TimeUnit.SECONDS);
                        } catch (Throwable ignored) {}
                        knownState = state.get();
                    } else {
                        knownState = stRaw;
                    }
                    // State 0 ends the send with a ClearTextStatus marked peer_keyless and the
                    // current readiness; every other state, including -1 from a lookup that timed
                    // out, goes to the encrypted send.
                    if (knownState == 0) {
                        scb.invoke(new ClearTextStatus(knownState, "peer_keyless", E2EEManager.INSTANCE.isReady()));
                    } else {
                        String pt = stext;
                        PqSendHelper.sendEncrypted(sctx, sapi, spid, pt, sopts, knownState, scb);
                    }
                } catch (Throwable t) {
                    // Only the exception class name is logged, not its message, and the callback
                    // still gets an ErrorInfo2, so the caller is answered even when the lookup or
                    // send throws.
                    Log.w("E2EESend", "sendText: " + t.getClass().getSimpleName());
                    scb.invoke(new ErrorInfo2(0, 0, 30, null, false));
                }
                return;
            }
            case 2: {
                // Drops stale suggestions: the request number captured in postId must still equal
                // the shared SerializableInt, the mail screen must not be destroyed and the
                // dropdown must be attached; otherwise nothing changes.
                if (postId != ((SerializableInt) text).value
                        || ((FtMailActivity) token).destroyed.get()
                        || !((MultiAutoCompleteTextView) callback).isAttachedToWindow()) {
                    return;
                }
                ((ArrayList) context).clear();
                ((ArrayList) context).addAll((ArrayList) key);
                ((ContactSuggestionAdapter) latch).notifyDataSetChanged();
                // After the adapter's backing list is refilled in place and the adapter is
                // notified, the dropdown opens only when there is something to show and the field
                // has focus; a failing showDropDown is ignored.
                if (!((ArrayList) key).isEmpty() && ((MultiAutoCompleteTextView) callback).hasFocus()) {
                    try { ((MultiAutoCompleteTextView) callback).showDropDown(); } catch (Throwable ignored) {}
                }
                return;
            }
            case 3: {
                HelpSupportActivity act = (HelpSupportActivity) token;
                Integer pendingTid = (Integer) callback;
                LoadingIndicator indStrip = (LoadingIndicator) context;
                int pendingPts = postId;
                ResultHolder2 stakePr = (ResultHolder2) key;
                HelpSupportActivity captureHost = (HelpSupportActivity) latch;
                String failMsg = (String) text;
                if (act.isFinishing() || act.isDestroyed()) return;
                // A non-null ticket id marks success; null takes the failure path with failMsg.
                if (pendingTid != null) {
                    // Success path:
                    indStrip.hide();
                    int pts = pendingPts;
                    // With no positive point count from the server, points come from the priority:
                    // urgent 1, high 4, low 72, anything else 24; for example pendingPts 0 with
                    // priority high shows 4.
                    if (pts <= 0) {
                        String priority = (String) stakePr.value;
                        pts = priority.equals("urgent") ? 1
                            : priority.equals("high") ? 4
                            : priority.equals("low")  ? 72
                            : 24;
                    }
                    int ptsSnapshot = pts;
                    MessageBanner.showSuccess(captureHost,
                        act.getString(R.string.support_points_granted_v1, ptsSnapshot));
                    // On success the help content is reloaded and the new ticket is opened by its
                    // id.
                    act.loadContent();
                    Intent openIntent = new Intent(captureHost, SupportTicketActivity.class);
                    openIntent.putExtra("ticket_id", pendingTid.intValue());
                    act.startActivity(openIntent);
                } else {
                    // Fail path:
                    indStrip.showFailure(true);
                    String retryText = act.getString(R.string.retry_top);
                    // The retry label is set on a best-effort basis; a failure to reach the
                    // message view is ignored.
                    try { indStrip.messageView.setText(retryText); } catch (Throwable ignored) {}
                    // A null failMsg falls back to the general error text.
                    String msg = (failMsg != null) ? failMsg : act.getString(R.string.error_general);
                    MessageBanner.showError(captureHost, msg);
                }
                return;
            }
            case 4: {
                BooleanHolder okHolder = (BooleanHolder) token;
                android.view.View srtBtnSnap = (android.view.View) callback;
                LiveStreamPlayerActivity strInst = (LiveStreamPlayerActivity) context;
                String detWasId = (String) text;
                BooleanHolder detWasKeyMissing = (BooleanHolder) key;
                int detWasHttp = postId;
                ResultHolder2 acceptR = (ResultHolder2) latch;
                // A true okHolder means the request was accepted: the button is disabled and a
                // waiting message is shown.
                if (okHolder.value) {
                    if (srtBtnSnap != null) srtBtnSnap.setEnabled(false);
                    MessageBanner.showSuccess(strInst,
                        strInst.getString(R.string.live_stream_srt_accepted_waiting));
                    // The permission and hint fields are set before refreshStreamOverlay, so the
                    // redraw sees guests, 0 and an empty hint.
                    strInst.publicVoicePermission = "guests";
                    strInst.returnPermission = 0;
                    strInst.showJoinHint = "";
                    LiveStreamPlayerActivity.refreshStreamOverlay(strInst);
                    // A non-blank detWasId adds a warning that a talk is already active, on top of
                    // the success message.
                    if (!StringUtils.isBlank(detWasId)) {
                        MessageBanner.showWarning(strInst,
                            strInst.getString(R.string.live_stream_talk_already_active));
                    }
                    strInst.refreshTalkUi();
                } else {
                    strInst.audioEnabled = false;
                    LiveStreamPlayerActivity.resetLiveState(strInst);
                    // A missing key or HTTP 409 counts as pending: the button stays disabled and a
                    // warning is shown; any other failure re-enables the button and shows the text
                    // in acceptR, or the generic miss text when that is blank.
                    if (detWasKeyMissing.value || detWasHttp == 409) {
                        if (srtBtnSnap != null) srtBtnSnap.setEnabled(false);
                        MessageBanner.showWarning(strInst,
                            strInst.getString(R.string.behavior_live_stream_talk_pending));
                    } else {
                        if (srtBtnSnap != null) srtBtnSnap.setEnabled(true);
                        MessageBanner.showError(strInst,
                            !StringUtils.isBlank((CharSequence) acceptR.value) ? (String) acceptR.value
                                : strInst.getString(R.string.live_stream_srt_miss));
                    }
                }
                return;
            }
            case 5: {
                // The team list is built only while the activity is alive and the dialog in
                // callback.second is still showing; the list is cleared before it is rebuilt.
                if (!ViewBuilders.isActivityAlive((Activity) token)
                        || !((SheetDialog) ((TaggedHolder) callback).second).isShowing()) return;
                ((LinearLayout) context).removeAllViews();
                final PageTeam team = (PageTeam) key;
                // A null team shows the given error text, or the generic team error text when that
                // is null.
                if (team == null) {
                    String em = (String) text;
                    if (em == null) {
                        em = ((Activity) token).getString(R.string.pages_team_error);
                    }
                    ((LinearLayout) context).addView(ViewBuilders.createPaddedText((Activity) token, em));
                    return;
                }
                int maxAdmins = team.maxAdmins;
                int adminCount = team.adminCount;
                // An unavailable team shows only the not-released text, with no header or rows.
                if (!team.available) {
                    ((LinearLayout) context).addView(ViewBuilders.createPaddedText((Activity) token,
                            ((Activity) token).getString(R.string.pages_team_not_released)));
                    return;
                }
                ((LinearLayout) context).addView(ViewBuilders.createSectionLabel((Activity) token,
                        ((Activity) token).getString(R.string.pages_team_admins_count, adminCount, maxAdmins)));
                // Every member gets a row; the role owner gets the owner label and neither a
                // remove label nor an action, and any other role is labelled admin and gets an
                // ActionContinuation built with this page id, dialog holder and list.
                for (Object member : team.members) {
                    final PagePerson person = (PagePerson) member;
                    final String initialRole = person.role.equals("owner") ? "owner" : "admin";
                    ((LinearLayout) context).addView(ViewBuilders.createUserRow((Activity) token, person,
                            ((Activity) token).getString("owner".equals(initialRole)
                                    ? R.string.pages_team_role_owner
                                    : R.string.pages_team_role_admin),
                            "owner".equals(initialRole) ? null
                                    : ((Activity) token).getString(R.string.pages_team_remove),
                            true,
                            "owner".equals(initialRole) ? null
                                    : new ActionContinuation(
                                            (Activity) token, person, (PagesClient) latch,
                                            postId, (TaggedHolder) callback, (LinearLayout) context, 8)),
                            ViewBuilders.createRowParams((Activity) token));
                }
                // Zero admins adds the empty text, and the add row can still follow, because the
                // limit check below is separate.
                if (adminCount == 0) {
                    ((LinearLayout) context).addView(ViewBuilders.createPaddedText((Activity) token,
                            ((Activity) token).getString(R.string.pages_team_admins_empty)));
                }
                // The limit uses the server counts: 3 admins of a maximum of 3 shows the limit
                // text, while 2 of 3 shows the add-admin row instead.
                if (adminCount >= maxAdmins) {
                    ((LinearLayout) context).addView(ViewBuilders.createPaddedText((Activity) token,
                            ((Activity) token).getString(R.string.pages_team_admins_limit_reached, maxAdmins)));
                } else {
                    ((LinearLayout) context).addView(ViewBuilders.createActionRow((Activity) token,
                            ((Activity) token).getString(R.string.pages_team_add_admin_subtitle),
                            ((Activity) token).getString(R.string.pages_team_add_admin),
                            new ShowDialogAction2((Activity) token, (PagesClient) latch,
                                    postId, (TaggedHolder) callback, (LinearLayout) context)),
                            ViewBuilders.createRowParams((Activity) token));
                }
                return;
            }
            case 6: {
                String avatarWasKeyId = (String) text;
                String avatarWasSealed = (String) token;
                Context avatarWasCtx = (Context) context;
                StringTriple avatarWasPeer = (StringTriple) key;
                String avatarWasAad = (String) callback;
                int avatarWasTargetPx = postId;
                String avatarWasTarget = (String) latch;
                Bitmap decoded = null;
                byte[] avatarAcc = null;
                try {
                    // The sealed photo is downloaded only when a key is cached for the key id and
                    // a sealed reference is given; otherwise decoded stays null.
                    byte[] avatarKey = PlaceCrypto.getCachedKey(avatarWasKeyId);
                    byte[] avatarSealed = (avatarKey != null && !StringUtils.isBlank(avatarWasSealed))
                            ? PlaceMoments.INSTANCE.downloadBytes(avatarWasCtx, avatarWasSealed)
                            : null;
                    if (avatarKey != null && avatarSealed != null) {
                        avatarAcc = PlaceCrypto.decryptPhoto(avatarWasKeyId, avatarWasPeer.first,
                                avatarWasAad, avatarKey, avatarSealed);
                        // The first pass reads only the image size and allocates no pixels.
                        BitmapFactory.Options bounds = new BitmapFactory.Options();
                        bounds.inJustDecodeBounds = true;
                        BitmapFactory.decodeByteArray(avatarAcc, 0, avatarAcc.length, bounds);
                        // inSample doubles while the sampled longest side stays at or above the
                        // target (at least 64); for example a side of 1000 with target 200 gives
                        // 2, then 4 (1000/4 is 250), and stops before 8 (125), so the image
                        // decodes at about 250 px.
                        int side = Math.max(bounds.outWidth, bounds.outHeight);
                        int target = Math.max(64, avatarWasTargetPx);
                        int inSample = 1;
                        if (side > 0) while (side / (inSample * 2) >= target) inSample *= 2;
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        opts.inSampleSize = inSample;
                        decoded = BitmapFactory.decodeByteArray(avatarAcc, 0, avatarAcc.length, opts);
                    }
                } catch (Throwable ignored) {
                } finally {
                    // The decrypted bytes are handed to wipe after decoding finishes or fails.
                    PlaceCrypto.wipe(avatarAcc);
                }
                // The bitmap, null after any failure, is posted to the main thread with the target
                // either way, so both outcomes reach the UI side.
                new android.os.Handler(android.os.Looper.getMainLooper()).post(new Task2(decoded, avatarWasTarget, 9));
                return;
            }
            case 7: {
                // If the holder no longer shows this post or the activity is going away, the post
                // id is removed from recycledIds and no request is made.
                if (!((ProfileHeaderAdapter) text).isViewHolderForId((ListItemHolder3) token, postId)
                        || ((ProfileHeaderAdapter) text).activity.isFinishing()
                        || ((ProfileHeaderAdapter) text).activity.isDestroyed()) {
                    ((ProfileHeaderAdapter) text).recycledIds.remove(postId);
                    return;
                }
                // Asks for only the first two comments from offset 0, without replies; the type 8
                // branch likewise keeps at most two.
                String url = "https://social.example/ajax/api_comments.php?action=list"
                        + "&post_id=" + postId
                        + "&offset=0&limit=2"
                        + "&with_replies=0";
                ResultCallback8 cb = new ResultCallback8(
                        (ProfileHeaderAdapter) text, postId,
                            (ListItemHolder3) token,
                            (LinearLayout) context, (Post) key,
                            (OpenPostAction) latch, 4);
                // The access token goes out as a Bearer Authorization header, and the response is
                // routed to ResultCallback8 through MultiModeTask.
                Request req = AppHelpers2.buildGetRequest(
                        "Bearer ", ((CommentApi) callback).getAccessToken(), new Request.Builder().url(url), "Authorization");
                ((CommentApi) callback).getClient().newCall(req).enqueue(new MultiModeTask(cb, (CommentApi) callback, 17));
                return;
            }
            case 8: {
                ((ProfileHeaderAdapter) text).recycledIds.remove(postId);
                if (((ProfileHeaderAdapter) text).activity.isFinishing()
                        || ((ProfileHeaderAdapter) text).activity.isDestroyed()) return;
                // A null comment list puts the post id in pendingIds; nothing is cached or bound.
                if (token == null) {
                    ((ProfileHeaderAdapter) text).pendingIds.add(postId);
                    return;
                }
                List<Comment> commentsSnapshot = new ArrayList<>();
                // Keeps only top-level comments, those with no parent id or one of zero or less;
                // parents null, 5 and 0 keep the first and third.
                for (Comment c : (List<Comment>) token) {
                    if (c.parentId == null || c.parentId <= 0) commentsSnapshot.add(c);
                }
                // At most two comments are cached for the post even if the holder has moved on,
                // but they are bound only while the holder still shows this post.
                List viewList = CollectionsKt.toList(CollectionsKt.take(commentsSnapshot, 2));
                ((ProfileHeaderAdapter) text).cachedViews.put(postId, viewList);
                if (((ProfileHeaderAdapter) text).isViewHolderForId((ListItemHolder3) callback, postId)) {
                    ((ProfileHeaderAdapter) text).bindCommentPreview((LinearLayout) context,
                            (Post) key, viewList, (OpenPostAction) latch);
                }
                return;
            }
            case 9: {
                Activity rptAct = (Activity) context;
                ReportClient rptPc = (ReportClient) key;
                String rptToken = (String) text;
                int rptTargetType = postId;
                final int FINAL_TT = rptTargetType;
                final String FINAL_OBJECT_ID_STR = (String) token;
                final String FINAL_REASON = (String) callback;
                final String FINAL_DESC = (String) latch;

                // A non-null description is sent as the single extra mod_wrap; without one the
                // shared empty map is used.
                final Map rptExtras = (FINAL_DESC != null)
                        ? Collections.singletonMap("mod_wrap", FINAL_DESC)
                        : EmptyMap.EMPTY;

                // AsyncAction receives the same arguments and extras as the report call itself.
                rptPc.submitReport(rptToken, FINAL_TT, FINAL_OBJECT_ID_STR, FINAL_REASON, rptExtras,
                    new AsyncAction(rptAct, rptPc, rptToken, FINAL_TT, FINAL_OBJECT_ID_STR, FINAL_REASON, rptExtras));
                return;
            }
            default: {
                // case 10
                int selfEpoch = postId;
                SelfTestActivity st = (SelfTestActivity) context;
                List results = (List) key;
                String local = (String) text;
                String apiBase = (String) token;
                String accessH = (String) callback;
                CountDownLatch done = (CountDownLatch) latch;
                int selfTestState = SelfTestActivity.DEFAULT_STATE;
                try {
                    // A result is added only while postId equals the activity's expectedId, so
                    // probes from an earlier run are dropped.
                    if (selfEpoch == st.expectedId) {
                        results.add(new Pair2(st.labelFor(local),
                                st.probe("https://social.example".concat(apiBase), accessH).code));
                    }
                } catch (Throwable ignored) { }
                // countDown runs after every outcome, a thrown probe included, so a thread waiting
                // on done is released once per task.
                done.countDown();
                return;
            }
        }
    }

    /**
     * Picks the branch in run(); each constructor sets it to a fixed value from 0 to 10.
     */
    public final int taskType;
    /**
     * Integer argument whose meaning depends on the type: post id, request number, point count,
     * HTTP status, page id, target size, target type or epoch.
     */
    public final int postId;
    /**
     * These six slots are untyped; each constructor decides what goes in each one, so a slot's
     * name fits only some types.
     */
    public final Object text;
    public final Object token;
    public final Object callback;
    public final Object context;
    public final Object key;
    public final Object latch;

    /**
     * Type 0: the slots keep the names of the arguments.
     */
    public DispatchTask(String text, String token, Context context, PrivateKey key, int postId,
                         String callback, ResultCallback4 latch) {
        this.taskType = 0; this.text = text; this.token = token; this.context = context; this.key = key;
        this.postId = postId; this.callback = callback; this.latch = latch;
    }

    /**
     * Type 5: the page id goes into postId, and the error text into text.
     */
    public DispatchTask(Activity activity, TaggedHolder dialogHolder, LinearLayout list, PageTeam team,
                         String errorMessage, PagesClient pi, int pageId) {
        this.taskType = 5; this.token = activity; this.callback = dialogHolder; this.context = list;
        this.key = team; this.text = errorMessage; this.latch = pi; this.postId = pageId;
    }

    /**
     * Type 9: the target type goes into postId, and the description into latch, where it selects
     * the extras map.
     */
    public DispatchTask(Activity context, ReportClient pc, String token, int targetType,
                         String objectIdStr, String reason, String desc) {
        this.taskType = 9; this.context = context; this.key = pc; this.text = token;
        this.postId = targetType; this.token = objectIdStr; this.callback = reason;
        this.latch = desc;
    }

    /**
     * Type 8: the comment list goes into token, and it may be null.
     */
    public DispatchTask(ProfileHeaderAdapter adapter, int postId, List comments,
                         ListItemHolder3 capturedHolder, LinearLayout capturedSection,
                         Post post, OpenPostAction env) {
        this.taskType = 8; this.text = adapter; this.postId = postId; this.token = comments;
        this.callback = capturedHolder; this.context = capturedSection; this.key = post; this.latch = env;
    }

    /**
     * Type 7: the holder and post id are what run() checks against the adapter before requesting.
     */
    public DispatchTask(ProfileHeaderAdapter adapter, ListItemHolder3 holder, int postId,
                         CommentApi api, LinearLayout section, Post post, OpenPostAction env) {
        this.taskType = 7; this.text = adapter; this.token = holder; this.postId = postId;
        this.callback = api; this.context = section; this.key = post; this.latch = env;
    }

    /**
     * Type 4: the HTTP status of the failed attempt goes into postId.
     */
    public DispatchTask(BooleanHolder okHolder, View srtBtnSnap, LiveStreamPlayerActivity streamInst,
                         String detWasId, BooleanHolder detWasKeyMissing, int detWasHttp,
                         ResultHolder2 acceptResult) {
        this.taskType = 4; this.token = okHolder; this.callback = srtBtnSnap;
        this.context = streamInst; this.text = detWasId; this.key = detWasKeyMissing;
        this.postId = detWasHttp; this.latch = acceptResult;
    }

    /**
     * Type 1: stRaw may be null, which forces the key-state lookup.
     */
    public DispatchTask(Integer stRaw, Context sctx, int spid,
                         ResultHandler2 scb, MessageApi sapi, String stext,
                         ReplyOptions sopts) {
        this.taskType = 1; this.token = stRaw; this.context = sctx; this.postId = spid;
        this.callback = scb; this.key = sapi; this.text = stext; this.latch = sopts;
    }

    /**
     * Type 6: the key id goes into text, the sealed reference into token, and the target size in
     * pixels into postId.
     */
    public DispatchTask(String text, String token, Context context, StringTriple peer,
                         String accessHeader, int targetPx, String target) {
        this.taskType = 6; this.text = text; this.token = token; this.context = context;
        this.key = peer; this.callback = accessHeader; this.postId = targetPx; this.latch = target;
    }

    /**
     * Type 2: postId holds the request number that is compared with requestSeq.
     */
    public DispatchTask(int postId, SerializableInt requestSeq, FtMailActivity host,
                         MultiAutoCompleteTextView dropdown,
                         ArrayList results, ArrayList suggestions,
                         ContactSuggestionAdapter adapter) {
        this.taskType = 2; this.postId = postId; this.text = requestSeq; this.token = host;
        this.callback = dropdown; this.context = results; this.key = suggestions; this.latch = adapter;
    }

    /**
     * Type 3: pendingTid in callback decides success or failure, and pendingPts goes into postId.
     */
    public DispatchTask(HelpSupportActivity act, Integer pendingTid, LoadingIndicator indStrip,
                         int pendingPts, ResultHolder2 stakePr, HelpSupportActivity captureHost,
                         String failMsg) {
        this.taskType = 3; this.token = act; this.callback = pendingTid; this.context = indStrip;
        this.postId = pendingPts; this.key = stakePr; this.latch = captureHost; this.text = failMsg;
    }

    /**
     * Type 10: postId carries the epoch compared with expectedId, and latch holds the latch
     * counted down at the end.
     */
    public DispatchTask(int postId, SelfTestActivity st, List results,
                         String local, String apiBase, String accessH, CountDownLatch done) {
        this.taskType = 10; this.postId = postId; this.context = st; this.key = results;
        this.text = local; this.token = apiBase; this.callback = accessH; this.latch = done;
    }
}
