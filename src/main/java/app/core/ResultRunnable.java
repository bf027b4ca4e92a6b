/*
 * Runs one of three result handlers, chosen by $r8$classId. Kind 28 fills the roulette screen with
 * a loaded friend list, or reports why it cannot. Kind 0 sends a group message built from an
 * encryption package, or reports that package's failure. Any other kind applies a fact-check
 * status to a post, or on a null status shows a message and puts back the vote values captured at
 * construction. The fields change meaning with the kind, so each constructor stores its arguments
 * in the slots run reads for that kind.
 */
package app.core;

import android.content.Context;
import android.util.Log;

import me.velrator.friendstime.ChatActivity;
import me.velrator.friendstime.GroupE2EE;
import me.velrator.friendstime.RouletteActivity;

/**
 * $r8$classId picks the behaviour. 0, from the second constructor, sends a group chat message; 1,
 * from the first, applies a fact-check result to a feed post; 28 shows the roulette's friends. In both, $settingsKeySuffix is used
 * as the message text.
 */
public final class ResultRunnable implements Runnable {
    public final int $r8$classId;
    public final Object $alt;
    public final Object $invoker;
    public final Object $onOk;
    public final String $settingsKeySuffix;
    public final Object $stepDeck;
    public final int $t;
    public final int $v3;
    public final String $viewKey;

    /**
     * Sets id 1, which run handles in its default branch. t, v3 and viewKey are the vote counts
     * and own vote restored if no status arrives.
     */
    public ResultRunnable(FactCheckStatus invoker, Post stepDeck, FeedAdapter alt, ListItemHolder3 onOk, String settingsKeySuffix, String viewKey, int t, int v3) {
        this.$r8$classId = 1;
        this.$invoker = invoker;
        this.$stepDeck = stepDeck;
        this.$alt = alt;
        this.$onOk = onOk;
        this.$settingsKeySuffix = settingsKeySuffix;
        this.$viewKey = viewKey;
        this.$t = t;
        this.$v3 = v3;
    }

    /**
     * The message local starts as $settingsKeySuffix and may be replaced by a default in the
     * fact-check branch.
     */
    @Override // java.lang.Runnable
    public final void run() {
        int classId = this.$r8$classId;
        String message = this.$settingsKeySuffix;
        Object onOk = this.$onOk;
        Object alt = this.$alt;
        Object stepDeck = this.$stepDeck;
        Object invoker = this.$invoker;
        switch (classId) {
            case 28: {
                // The roulette's friend list (ResponseCallback3 13): null means the load failed,
                // fewer than two friends leave nothing to spin.
                RouletteActivity activity = (RouletteActivity) invoker;
                java.util.List friends = (java.util.List) stepDeck;
                // A finishing or destroyed activity is left untouched.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                if (friends == null) {
                    activity.statusView.setText(activity.getString(me.velrator.friendstime.R.string.error_network));
                    return;
                }
                if (friends.size() < 2) {
                    activity.statusView.setText(activity.getString(2131956284));
                    activity.spinButton.setVisibility(android.view.View.GONE);
                    return;
                }
                // The list is kept on both the activity and the wheel, and invalidate makes the
                // wheel redraw with it. The content description carries the friend count.
                activity.friends = friends;
                activity.statusView.setText(activity.getString(2131956287));
                activity.wheelView.items = friends;
                activity.wheelView.invalidate();
                activity.wheelView.setContentDescription(activity.getString(2131965719, friends.size()));
                RouletteActivity.showReadyState(activity);
                return;
            }
            case 0:
                GroupE2EE.Paket paket = (GroupE2EE.Paket) invoker;
                ChatActivity chatActivity = (ChatActivity) stepDeck;
                ChatUpdateTask orgPanelTask = (ChatUpdateTask) alt;
                DeferredAction6 deferredAction6 = (DeferredAction6) onOk;
                // A null package means group encryption failed. The message is logged, and a UI
                // update with an error string is posted with two follow-up callbacks.
                if (paket == null) {
                    Log.w(chatActivity.logTag, "Gruppen-E2EE fehlgeschlagen: " + message);
                    String string = chatActivity.getString(2131962691);
                    chatActivity.postUiUpdate(string, new NoArgActionInvoker(orgPanelTask, 0)::invoke, new ChatNotifyTask(deferredAction6, chatActivity, 1)::invoke);
                    return;
                } else {
                    MessageApi messageApi = chatActivity.client;
                    // A missing client ends in a thrown exception before anything is sent.
                    if (messageApi == null) {
                        Intrinsics.r0("client");
                        throw null;
                    }
                    // The package's epoch and bundle go out with t, v3 and viewKey. The group
                    // state is requested right after sending, and its result is forwarded to a
                    // ChatActivityCallback.
                    messageApi.sendGroupMessage(chatActivity.groupId, paket.getEpoche(), this.$t, this.$v3, new KeyCallback(deferredAction6, chatActivity, orgPanelTask, 1), paket.getBundle(), this.$viewKey);
                    ChatActivityCallback zustandCallback = new ChatActivityCallback(chatActivity, 5);
                    GroupE2EE.INSTANCE.zustand(chatActivity, chatActivity.groupId, (zustand, error) -> {
                        zustandCallback.invoke(zustand, error);
                        return kotlin.Unit.INSTANCE;
                    });
                    return;
                }
            default:
                FactCheckStatus factCheckStatus = (FactCheckStatus) invoker;
                Post post = (Post) stepDeck;
                FeedAdapter feedAdapter = (FeedAdapter) alt;
                ListItemHolder3 listItemHolder3 = (ListItemHolder3) onOk;
                // A returned status overwrites the post's five fact-check fields before the holder
                // is rebound.
                if (factCheckStatus != null) {
                    post.votesTrue = factCheckStatus.votesTrue;
                    post.votesFalse = factCheckStatus.votesFalse;
                    post.myFactVote = factCheckStatus.myVote;
                    post.factCheckStatus = factCheckStatus.status;
                    post.authorTrustScore = factCheckStatus.authorTrustScore;
                    feedAdapter.bindFactCheck(listItemHolder3, (PostItem) post);
                    return;
                }
                Context context = feedAdapter.context;
                // A null or blank message, such as "  ", is replaced with a default string
                // resource before the banner is shown.
                if (message == null) {
                    message = "";
                }
                if (StringUtils.isBlank(message)) {
                    message = feedAdapter.context.getString(2131962245);
                }
                MessageBanner.showWithDefaults(context, message, null, 0L, 12);
                // Without a status, the post gets back the own vote and counts captured at
                // construction, and the rebind shows them.
                post.myFactVote = this.$viewKey;
                post.votesTrue = this.$t;
                post.votesFalse = this.$v3;
                feedAdapter.bindFactCheck(listItemHolder3, (PostItem) post);
                return;
        }
    }

    /**
     * Roulette friends (kind 28): friends is the loaded list, or null when the load failed.
     */
    public ResultRunnable(RouletteActivity activity, Iterable friends, int kind) {
        // kind must be 28 for run to treat this as the roulette case; any other value makes run
        // cast the activity to another type. friends must also be a List, since run casts it to
        // one.
        this.$r8$classId = kind;
        this.$invoker = activity;
        this.$stepDeck = friends;
        this.$alt = null;
        this.$onOk = null;
        this.$settingsKeySuffix = null;
        this.$viewKey = null;
        this.$t = 0;
        this.$v3 = 0;
    }

    /**
     * Sets id 0, the group-message branch of run.
     */
    public ResultRunnable(GroupE2EE.Paket invoker, ChatActivity stepDeck, String settingsKeySuffix, int t, int v3, String viewKey, ChatUpdateTask alt, DeferredAction6 onOk) {
        this.$r8$classId = 0;
        this.$invoker = invoker;
        this.$stepDeck = stepDeck;
        this.$settingsKeySuffix = settingsKeySuffix;
        this.$t = t;
        this.$v3 = v3;
        this.$viewKey = viewKey;
        this.$alt = alt;
        this.$onOk = onOk;
    }
}
