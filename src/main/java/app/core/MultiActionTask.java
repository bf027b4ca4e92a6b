/*
 * Single Action type carrying one of six UI follow-ups chosen by its constructor: trusting a mail
 * sender's remote images, applying a challenge or market listing result, toggling live-location
 * sharing, showing the outcome of a verification request, or resolving a share's display text.
 * Each constructor stores a mode and reuses the five generic fields owner, value, item, extra and
 * flag for its own arguments, and invoke dispatches on mode to the matching private method, which
 * casts the fields back. Modes 0 to 4 return UnitValue.INSTANCE; the share mode returns a string
 * or null.
 */
package app.core;


import app.ui.ActivityHolder;
import ft.DialogHelper;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.HashSet;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

import me.velrator.friendstime.FtMailActivity;
import me.velrator.friendstime.GroupExtrasActivity;
import me.velrator.friendstime.LiveLocationService;
import me.velrator.friendstime.R;
import me.velrator.friendstime.ShareSender;

import org.json.JSONObject;

public final class MultiActionTask implements Action
{
    public final int mode;
    /**
     * What each field holds depends on mode; the private methods cast them to the types the
     * matching constructor stored.
     */
    public final Object owner, value, item, extra;
    public final boolean flag;
    /**
     * Mode 3: the context goes to owner, the location state to value, the activity to item and the
     * result action to extra.
     */
    public MultiActionTask(Context ctx, LocationState state, boolean retry, Activity act, Action cb)
    {
        mode = 3;
        owner = ctx;
        value = state;
        flag = retry;
        item = act;
        extra = cb;
    }
    public MultiActionTask(GroupExtrasSection g, ChallengeData challenge, ChallengeData result, String msg, boolean claim)
    {
        mode = 1;
        owner = g;
        item = challenge;
        extra = result;
        value = msg;
        flag = claim;
    }
    public MultiActionTask(GroupExtrasSection g, Listing listing, boolean success, String error, String status)
    {
        mode = 2;
        owner = g;
        item = listing;
        flag = success;
        value = error;
        extra = status;
    }
    public MultiActionTask(ActivityHolder h, ApiResponse3 response, VerifyStart start, boolean refresh, String fallbackHost)
    {
        mode = 4;
        owner = h;
        item = response;
        extra = start;
        flag = refresh;
        value = fallbackHost;
    }
    public MultiActionTask(FtMailActivity mail, String result, JSONObject original, LinearLayout root, boolean recursive)
    {
        mode = 0;
        owner = mail;
        value = result;
        item = original;
        extra = root;
        flag = recursive;
    }
    /**
     * Mode 6 has no case of its own in invoke and lands in the default branch, resolveText.
     */
    public MultiActionTask(boolean forAll, String emoji, MessageApi api, ShareTarget object, CachedShareFile context)
    {
        mode = 6;
        flag = forAll;
        value = emoji;
        owner = api;
        item = object;
        extra = context;
    }

    @Override
    public final Object invoke()
    {
        switch (mode) {
            case 0: return this.trustSenderImages();
            case 1: return this.applyChallengeResult();
            case 2: return this.applyListingResult();
            case 3: return this.toggleLiveLocation();
            case 4: return this.applyVerifyResult();
            default: return this.resolveText();
        }
    }

    private Object trustSenderImages()
    {
        UnitValue unit = UnitValue.INSTANCE;

        FtMailActivity ftMail = (FtMailActivity) owner;
        String url = (String) value;
        JSONObject psj = (JSONObject) item;
        LinearLayout psc = (LinearLayout) extra;
        boolean recursive = flag;

        HashSet set = ftMail.remoteImageSenders;
        Locale locale = Locale.ROOT;
        locale.getClass();
        // Locale.ROOT keeps the lowercasing independent of the device language, so the same sender
        // always maps to the same set entry.
        String lower = url.toLowerCase(locale);
        lower.getClass();
        set.add(lower);

        // The MailActionTask runs on a new thread of its own, while the message body is reloaded
        // right away on the calling thread with the sender already added to the set.
        MailActionTask body = new MailActionTask(ftMail, url, 1);

        DelayedAction2 action = new DelayedAction2(4, body);

        Thread thread = new Thread(action);
        thread.start();

        ftMail.loadMessageBody(psj, psc, true, recursive);

        return unit;
    }

    private Object applyChallengeResult()
    {
        UnitValue unitVal = UnitValue.INSTANCE;
        GroupExtrasSection ch = (GroupExtrasSection) owner;
        ChallengeData gc = (ChallengeData) item;
        ChallengeData gcc = (ChallengeData) extra;
        String err = (String) value;
        boolean completed = flag;

        // The challenge id leaves the pending set on both paths, success or failure.
        ch.pendingChallengeIds.remove(gc.challengeId);
        GroupExtrasActivity activity = ch.activity;

        // A null result means failure: the given error text is shown, or, when absent, one of two
        // fallback strings picked by completed, and the challenge list is reloaded.
        if (gcc == null) {
            String msg = err;
            if (msg == null) {
                int resId = completed ? 2131954317 : 2131954300;
                msg = ch.resolveString(resId);
            }
            MessageBanner.showError(activity, msg);
            ch.loadChallenges();
        } else {
            String info = completed
                    ? ch.resolveString(2131954318)
                    : ch.formatString(2131954299, gcc.streak);
            MessageBanner.showSuccess(activity, info);
            {
                String tag = "ch_";
                final String tagf = ViewUtils.withPrefix(gc.challengeId, tag);
                LinearLayout updated = ch.buildChallengeCard(gcc);

                LinearLayout container = ch.container;
                // Only an existing card found by its tag is replaced, at the same index and with
                // its old layout params; if no view carries the tag, the new card is not added.
                View old = container.findViewWithTag(tagf);

                if (old != null) {
                    int idx = container.indexOfChild(old);
                    {
                        if (idx >= 0) {
                            ViewGroup.LayoutParams lp = old.getLayoutParams();
                            container.removeViewAt(idx);
                            container.addView(updated, idx, lp);
                        }
                    }
                }
            }
        }
        return unitVal;
    }

    private Object applyListingResult()
    {
        UnitValue uval = UnitValue.INSTANCE;
        GroupExtrasSection host = (GroupExtrasSection) owner;
        Listing lx = (Listing) item;
        boolean ok = flag;
        String err = (String) value;
        String status = (String) extra;

        // As in the challenge path, the listing id is cleared before the outcome is shown.
        host.pendingListingIds.remove(lx.id);
        GroupExtrasActivity act = host.activity;

        if (!ok) {
            String e2 = err != null ? err : act.getString(2131954407);
            MessageBanner.showError(act, e2);
        } else {
            // status is only read on success and must then be non-null; "sold" selects one
            // message, every other status the other, and the market is reloaded afterwards.
            int msgId = status.equals("sold") ? 2131954397 : 2131954396;
            String msg = act.getString(msgId);
            MessageBanner.showSuccess(act, msg);
            host.loadMarket();
        }
        return uval;
    }

    private Object toggleLiveLocation()
    {
        ConcurrentHashMap hashMap = LiveLocationService.activeRequests;
        Context ctx = (Context) owner;
        LocationState state = (LocationState) value;
        Activity activity = (Activity) item;
        Action result = (Action) extra;
        boolean newValue = flag;

        ctx.getClass();

        int id = state.id;
        ResultHandler lambda = new ResultHandler(activity, result, 13);

        // The application context, not the activity, is handed to the settings call and its
        // callback.
        Context appCtx = ctx.getApplicationContext();

        LiveLocationApi api = LiveLocationApi.INSTANCE;

        appCtx.getClass();

        MultiTaskCallback cb = new MultiTaskCallback(id, appCtx, lambda, 2);

        // The request carries the negation of flag, and the callback wraps the activity and the
        // result action through ResultHandler mode 13.
        api.updateLiveLocationSettings(appCtx, id, null, !newValue, cb);

        return UnitValue.INSTANCE;
    }

    private Object applyVerifyResult()
    {
        ActivityHolder host = (ActivityHolder) owner;
        ApiResponse3 resp = (ApiResponse3) item;
        VerifyStart vs = (VerifyStart) extra;
        boolean refresh = flag;
        String fallbackHost = (String) value;

        ResponseCallback cb = host.callback;
        Activity activity = host.activity;

        // Loading state is cleared before either outcome is shown.
        cb.setLoading(false);
        boolean ok = resp.success;
        String msg = resp.message;

        if (!ok) {
            String err;

            if (StringUtils.isBlank(msg)) {
                // When the message is blank, the fallback text depends on whether the request
                // failed in transport (no data).
                int resId = resp.data == null ? 2131960321 : 2131960524;
                err = host.getString(resId);
            } else {
                err = msg;
            }

            MessageBanner.showError(activity, err);
        } else {
            // Without a VerifyStart, or when refresh is set, a success banner is shown and the
            // callback refreshes; otherwise a dialog with the verification details is built.
            if (vs == null || refresh) {
                String info = StringUtils.isBlank(msg) ? host.getString(2131960360) : msg;
                MessageBanner.showSuccess(activity, info);
                cb.refresh();
            } else {
                ViewGroup container = host.container;

                {
                    // The error-colored hint comes first, then the host line, the value line and
                    // the action button, all added to host.container in that order.
                    TextView hint = DialogHelper.createStyledText(activity, host.getString(2131960381), 2132017819);

                    Context ctx = activity;
                    {
                        int color = ContextCompat.getColor(ctx, R.color.error);
                        hint.setTextColor(color);
                    }

                    container.addView(hint, ActivityHolder.rowParams(host));
                }
                {
                    // A blank txtHost falls back to the host passed at construction.
                    String text = !StringUtils.isBlank(vs.txtHost) ? vs.txtHost : fallbackHost;

                    TextView txt = DialogHelper.createStyledText(activity, host.getString(2131960380, text), 2132017819);

                    int textColor = ContextCompat.getColor(activity, R.color.onSurface);
                    txt.setTextColor(textColor);

                    // Host and value lines are made selectable, so their text can be copied.
                    txt.setTextIsSelectable(true);

                    container.addView(txt, ActivityHolder.rowParams(host));
                }
                {
                    TextView valueText = DialogHelper.createStyledText(activity, host.getString(2131960383, vs.txtValue), 2132017819);

                    int textColor = ContextCompat.getColor(activity, R.color.onSurface);
                    valueText.setTextColor(textColor);

                    valueText.setTextIsSelectable(true);

                    container.addView(valueText, ActivityHolder.rowParams(host));
                }
                // Button
                {
                    View btn = host.createButton(host.getString(2131960378), false, new ScreenActionTask(host, vs, 1));

                    container.addView(btn);
                }
                {
                    String title = host.getString(2131960382);

                    ScrollView scrollView = new ScrollView(activity);
                    // container becomes the scroll view's child here, so it must not already have
                    // a parent, since Android allows only one parent per view.
                    scrollView.addView(container);

                    DialogFactory.showDialog(activity, title, scrollView, null, host.getString(2131960516), null, null, false, new ActionInvoker2(host, 1), new Factory(19), 456);
                }
            }
        }

        return UnitValue.INSTANCE;
    }

    private Object resolveText()
    {
        java.lang.String ownDispText = (java.lang.String) value;
        MessageApi messageApi = (MessageApi) owner;
        ShareTarget state = (ShareTarget) item;
        CachedShareFile remotePath = (CachedShareFile) extra;
        boolean success = flag;

        String forceOverride = ownDispText;

        {
            // When flag is set, the given text is returned unchanged; otherwise the share sender
            // is asked through ActionDispatcher mode 12, waiting with a limit of 300.
            if (!success) {

                ValuePair result = (ValuePair) ShareSender.awaitResult(300L, new ActionDispatcher(messageApi, state, remotePath, 12));
                int awaitBinary = 0;

                if (result != null) {
                    awaitBinary = ((Number) result.first).intValue();
                }

                // A positive count in the first element yields null; otherwise the second element
                // is returned if non-null, else "?". E.g. (2, x) gives null, (0, "ok") gives "ok",
                // and a null pair or (0, null) gives "?".
                if (awaitBinary > 0) {
                    forceOverride = null;
                } else {

                    if (result != null) {
                        forceOverride = (java.lang.String) result.second;
                        if (forceOverride != null) {
                            return forceOverride;
                        }
                    }
                    forceOverride = "?";
                }
            }
        }

        return forceOverride;
    }
}
