package app.core;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import livekit.org.webrtc.SdpObserver;
import livekit.org.webrtc.SessionDescription;

import me.velrator.friendstime.AccountSettingsActivity;
import me.velrator.friendstime.ShareTargetActivity;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class ResultHandler implements SdpObserver, Callback {
    /** Selects the role of this instance; the network callbacks branch on it. */
    public final int mode;
    public final Object context;
    public final Object target;
    public final Object items;
    public Object result;
    public Object callback;

    public ResultHandler(ComponentLists lists) {
        mode = 0;
        target = Utils.toMutableList(lists.interceptors);
        items = Utils.toMutableList(lists.mappers);
        context = Utils.toMutableList(lists.keyers);
        result = Utils.toMutableList(lists.fetchers);
        callback = Utils.toMutableList(lists.decoders);
    }

    public ResultHandler(AccountSettingsActivity activity) {
        mode = 3;
        this.target = activity;
        items = new Handler(Looper.getMainLooper());
        context = new SessionManager(activity);
    }

    public ResultHandler() {
        mode = 1;
        this.context = new LockHolder();
        this.target = new ArrayList<>();
        this.items = new ArrayList<>();
    }

    public ResultHandler(Object target, Object items, Object context, Object result, Object callback, int mode) {
        this.mode = mode;
        this.target = target;
        this.items = items;
        this.context = context;
        this.result = result;
        this.callback = callback;
    }

    public ResultHandler(Context ownerContext, String tag, ViewGroup parent) {
        mode = 2;
        this.target = ownerContext;
        this.items = tag;
        this.context = parent;
    }

    public void addEntry(ShareRequest2 key, Class value) {
        ((ArrayList) items).add(new Pair2(key, value));
    }

    public void addPendingEntry(mg1 key, Class value) {
        ((ArrayList) result).add(new Pair2(key, value));
    }

    public Object awaitResult(ContinuationHandle caller) {
        Continuation2 co = new Continuation2(1, IntrinsicsOptimizable.interceptedOrSelf(caller));
        co.initCancellability();
        PlaceholderBase hl = (PlaceholderBase) this.result;
        if (hl != null) {
            co.resumeWith(hl);
        } else {
            nn2.e0(new ResultDispatcher(this, co, null, 5));
        }
        return co.getResult();
    }

    public Object awaitGeneration(ContinuationHandle caller) {
        mh5 continuation = new mh5(IntrinsicsOptimizable.interceptedOrSelf(caller), SuspendState.UNDECIDED);
        PlaceholderBase hl = (PlaceholderBase) this.callback;
        if (hl != null) {
            continuation.resumeWith(hl);
        } else {
            nn2.e0(new ResultDispatcher(this, continuation, null, 6));
        }
        return continuation.a();
    }

    public int dpToPx(int dp) {
        return (int) (dp * ((AccountSettingsActivity) target).getResources().getDisplayMetrics().density);
    }

    /** Reports the cached document as stale, or an empty result when nothing is cached. */
    public void deliverCached() {
        LegalDocCallback item = (LegalDocCallback) this.callback;
        Pair2 cached = (Pair2) this.target;
        item.invoke(cached != null ? new LegalDocResult((LegalDocument) cached.first, true, ((Number) cached.second).longValue(), true) : new LegalDocResult(null, false, 0L, true));
    }

    public boolean isActivityAlive() {
        Activity activity = (AccountSettingsActivity) target;
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    public String describeError(ServerResponse message) {
        Context context = (AccountSettingsActivity) target;
        if (message.fromCache)
            return context.getString(2131961269);
        return !StringHelpers.isBlank(message.getMessage()) ? message.getMessage() : context.getString(2131961268);
    }

    public void confirmShare(int mode, List results) {
        List recipients = (List) this.callback;
        String text = (String) this.items;
        Context context = (Context) this.context;
        ShareTargetActivity activity = (ShareTargetActivity) this.target;
        activity.isBusy = false;
        ArrayList flagged = new ArrayList<>();
        Iterator iterator = results.iterator();
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (((PageResult) item).keepPlainText) {
                flagged.add(item);
            }
        }
        if (!flagged.isEmpty() && !StringHelpers.isBlank(text) && activity.isAlive()) {
            context.getClass();
            String subject = (String) this.result;
            Object[] args = {StringHelpers.take(200, Utils.joinToString(flagged, ", ", null, null, 0, new DispatchingMapper(15), 30))};
            String title = activity.getString(2131962690);
            String message = HashUtils.concat(activity.getString(2131963379, args), "\n\n", activity.getString(2131962689));
            String positive = activity.getString(2131959697);
            FtUtils.showConfirmDialog(activity, title, message, positive, activity.getString(2131959635), "", false, false,
                    new SharePositiveAction(activity, context, recipients, text, results, mode),
                    new ShareNegativeAction(activity, context, subject, results, text, recipients, mode), 64);
            return;
        }
        activity.isSending = false;
        context.getClass();
        activity.dispatchShare(context, recipients, text, results, mode);
    }

    public void updateProgress(int liveBefore, int mediaId) {
        ShareTargetActivity close = (ShareTargetActivity) this.target;
        close.isBusy = false;
        if (close.isAlive()) {
            TextView cancelJobs = close.mediaLabel;
            if (cancelJobs != null) {
                cancelJobs.setText(close.getString(2131962731, Integer.valueOf(liveBefore), Integer.valueOf(mediaId)));
            } else {
                nn2.r0("tvProgress");
                throw null;
            }
        }
    }

    public void dismissOverlay() {
        ValueAnimator animator = (ValueAnimator) this.callback;
        if (animator != null)
            animator.cancel();
        this.callback = null;
        CardView item = (CardView) this.result;
        if (item != null)
            ((ViewGroup) this.context).removeView(item);
        this.result = null;
    }

    public void completeCreate(PlaceholderBase result) {
        ListenerSnapshot pw = new ListenerSnapshot(this, result, null, 0);

        List list = (List) nn2.d0(EmptyContext.INSTANCE, pw);
        if (list != null) {
            Iterator item = ((Iterable) list).iterator();

            while (item.hasNext()) {
                ((CoroutineContinuation2) item.next()).resumeWith(result);
            }
        }
    }

    public void completeSet(PlaceholderBase result) {
        ListenerSnapshot pw = new ListenerSnapshot(this, result, null, 1);

        List list = (List) nn2.d0(EmptyContext.INSTANCE, pw);
        if (list != null) {
            Iterator item = ((Iterable) list).iterator();

            while (item.hasNext()) {
                ((CoroutineContinuation2) item.next()).resumeWith(result);
            }
        }
    }

    public void refreshLabel() {
        Context close = (AccountSettingsActivity) this.target;
        String context = ((SessionManager) this.context).getEmail();
        TextView pw = (TextView) this.result;
        if (pw != null) {
            if (StringHelpers.isBlank(context)) {
                context = close.getString(2131961288);
            } else if (nn2.b((Boolean) this.callback, Boolean.FALSE)) {
                context = HashUtils.concat(context, "", close.getString(2131961291));
            }

            pw.setText(context);
        }
    }

    @Override
    public void onCreateFailure(String error) {
        this.completeCreate(new ValueWrapper2(error));
    }

    @Override
    public void onCreateSuccess(SessionDescription description) {
        this.completeCreate(description == null ? new ValueWrapper2("empty sdp") : new ValueWrapper(description));
    }

    @Override
    public void onFailure(Call call, IOException e) {
        switch (this.mode) {
            case 4:
                deliverCached();
                return;
            default:
                new Handler(Looper.getMainLooper()).post((ToggleUpdateTask) this.target);
                return;
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        String text = "";
        switch (this.mode) {
            case 4: {
                String documentVariant = (String) this.result;
                String documentKey = (String) this.context;
                Context appContext = (Context) this.items;
                Pair2 cached = (Pair2) this.target;
                LegalDocCallback callback = (LegalDocCallback) this.callback;
                try {
                    int code = response.code();
                    boolean fromNetwork = response.networkResponse() != null;
                    if (code == 304 && cached != null) {
                        // Not modified: the cached copy is still current.
                        appContext.getClass();
                        LegalDocumentCache.touchCachedDocument(appContext, documentKey, documentVariant);
                        callback.invoke(new LegalDocResult((LegalDocument) cached.first, false, System.currentTimeMillis(), false));
                    } else {
                        try {
                            ResponseBody body = response.body();
                            if (body != null) {
                                String bodyText = body.string();
                                if (bodyText != null) {
                                    text = bodyText;
                                }
                            }
                        } catch (Exception ignored) {
                        }

                        JSONObject object = null;
                        try {
                            object = new JSONObject(text);
                        } catch (Exception ignored) {
                        }

                        JSONObject document;
                        if (response.isSuccessful() && object != null && object.optBoolean("success")) {
                            document = object.optJSONObject("document");
                        } else {
                            document = null;
                        }

                        LegalDocument parsed;
                        if (document != null) {
                            parsed = LegalDocumentCache.parseDocument(document);
                        } else {
                            parsed = null;
                        }

                        if (parsed != null && document != null && fromNetwork) {
                            appContext.getClass();
                            LegalDocumentCache.saveDocument(appContext, documentKey, documentVariant, document);
                            callback.invoke(new LegalDocResult(parsed, false, System.currentTimeMillis(), false));
                        } else if (parsed != null) {
                            long receivedAt = response.receivedResponseAtMillis();
                            Long received = null;
                            if (receivedAt > 0L) {
                                received = receivedAt;
                            }
                            long fetchedAt = received != null ? received.longValue() : System.currentTimeMillis();

                            // Prefer the cached copy when it is at least as recent as this response.
                            if (cached != null && ((Number) cached.second).longValue() >= fetchedAt) {
                                callback.invoke(new LegalDocResult((LegalDocument) cached.first, true, ((Number) cached.second).longValue(), true));
                            } else {
                                callback.invoke(new LegalDocResult(parsed, true, fetchedAt, true));
                            }
                        } else if (code == 404) {
                            callback.invoke(new LegalDocResult(null, false, 0L, false));
                        } else {
                            deliverCached();
                        }
                    }
                } catch (Exception e) {
                    deliverCached();
                } finally {
                    response.close();
                }
                return;
            }
            default: {
                ToggleUpdateTask failureTask = (ToggleUpdateTask) this.target;
                try {
                    ResponseBody body = response.body();
                    if (body != null) {
                        String bodyText = body.string();
                        if (bodyText != null) {
                            text = bodyText;
                        }
                    }
                    response.close();
                    JSONObject object = new JSONObject(text);
                    if (object.optBoolean("success", false) && object.has("bookmarked")) {
                        boolean bookmarked = object.optBoolean("bookmarked");
                        Handler handler = new Handler(Looper.getMainLooper());
                        ReelsAdapter adapter = (ReelsAdapter) this.items;
                        PostViewHolder2 holder = (PostViewHolder2) this.context;
                        Reel reel = (Reel) this.result;
                        ReelsFragment fragment = (ReelsFragment) this.callback;
                        handler.post(new ToggleUpdateTask(1, adapter, reel, holder, fragment, bookmarked));
                    } else if (!object.optBoolean("success", false)) {
                        new Handler(Looper.getMainLooper()).post(failureTask);
                    }
                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).post(failureTask);
                }
                return;
            }
        }
    }

    @Override
    public void onSetFailure(String error) {
        this.completeSet(new ValueWrapper2(error));
    }

    @Override
    public void onSetSuccess() {
        this.completeSet(new ValueWrapper(UnitValue.INSTANCE));
    }
}
