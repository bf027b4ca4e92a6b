/*
 * Runs a menu action for a reel. Kind 0 asks for confirmation and then deletes the post through
 * DeletePostAction. Any other kind opens a report sheet with seven reasons, each wired to a
 * TypeDialogTask. Both need the fragment's session set and a signed-in user. Both do nothing if
 * the fragment is detached or its activity is missing, finishing or destroyed.
 */
package app.ui;

import app.core.ReelsFragment;

import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.functions.Function0;
import app.core.TaggedHolder;
import app.core.DialogFactory;

public final class ReportMenuAction implements Function0 {
    public final int kind;
    public final ReelsFragment fragment;
    public final Reel post;

    public ReportMenuAction(ReelsFragment fragment, Reel post, int i) {
        this.kind = i;
        this.fragment = fragment;
        this.post = post;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                Reel reel = this.post;
                ReelsFragment fragment = this.fragment;
                UserSession userSession = fragment.session;
                // An unset session is an error; the throw null ends the branch even if the helper
                // were to return.
                if (userSession == null) {
                    Checks.throwUninitialized("session");
                    throw null;
                }
                String userId = userSession.currentUserId();
                // A null user id or a detached fragment ends quietly without a dialog.
                if (userId != null && fragment.isAdded()) {
                    FragmentActivity activity = fragment.getActivity();
                    if (!(activity == null || activity.isFinishing() || activity.isDestroyed())) {
                        String string = activity.getString(2131956086);

                        String string2 = activity.getString(2131956085);

                        String string3 = activity.getString(2131956084);

                        String string4 = activity.getString(2131956077);

                        ConfirmDialog.show(activity, string, string2, string3, string4, "\uD83D\uDDD1\uFE0F", true, false, null, new DeletePostAction(userId, reel, fragment, 0), 384);
                    }
                }
                return VoidValue.INSTANCE;
            }
            default: {
                Reel reel2 = this.post;
                final ReelsFragment fragment2 = this.fragment;
                UserSession userSession2 = fragment2.session;
                if (userSession2 == null) {
                    Checks.throwUninitialized("session");
                    throw null;
                }
                final String userId2 = userSession2.currentUserId();
                if (userId2 != null && fragment2.isAdded()) {
                    FragmentActivity activity = fragment2.getActivity();
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        final String[] strArr = {activity.getString(2131956257), activity.getString(2131956251), activity.getString(2131956252), activity.getString(2131956255), activity.getString(2131956254), activity.getString(2131956253), activity.getString(2131956256)};
                        // These codes match the labels above by index, and each task gets the
                        // codes array plus its index, so both arrays must keep the same order and
                        // length 7.
                        final String[] strArr2 = {"spam", "harassment", "hate_speech", "nudity", "misinformation", "inappropriate", "other"};
                        TaggedHolder dialogBuilder = DialogFactory.createSheet(activity, activity.getString(2131956259), activity.getString(2131956258), true);
                        boolean live = reel2.isLive;
                        int postId = reel2.postId;
                        String str = live ? "live" : "post";
                        // Live reports use the live id; without one they fall back to the negated post id
                        int targetId;
                        if (live) {
                            targetId = reel2.liveId;
                            // A live reel with liveId 0 and postId 42 gets targetId -42, which the
                            // check below rejects, so no sheet appears.
                            if (targetId <= 0) {
                                postId = -postId;
                                targetId = postId;
                            }
                        } else {
                            targetId = postId;
                        }
                        // A non-positive target id, including a non-live post whose postId is 0 or
                        // less, skips the sheet entirely.
                        if (targetId > 0) {
                            for (int i3 = 0; i3 < 7; i3++) {
                                // Each item captures its own index i3, so a tap maps to the
                                // matching reason code.
                                TaggedHolder.addItem(dialogBuilder, 2131231330, strArr[i3], false, null, null, new TypeDialogTask(userId2, str, targetId, strArr2, i3, fragment2, activity), 28);
                            }
                            dialogBuilder.show();
                        }
                    }
                }
                return VoidValue.INSTANCE;
            }
        }
    }
}
