package app.core;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import me.velrator.friendstime.R;

/**
 * The answer of a list request, run on the UI thread. Kind 27: the streamers the user follows
 * (api_live_follow.php?action=list_own, FollowListLoader; okhttp callback GfPoly kind 19). The
 * loader is free again; a failed answer (null list) shows the error banner, an empty one a note,
 * otherwise a sheet lists the streamers and a tap opens a streamer's own sheet (profile,
 * unfollow: ButtonAction kind 21 with the session token).
 */
public final class ListResultTask implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int code;
    public final int kind;

    public ListResultTask(Object first, Object second, Object third, int code, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.code = code;
        this.kind = kind;
    }

    @Override
    public final void run() {
        FragmentActivity activity = (FragmentActivity) this.first;
        List creators = (List) this.second;
        String token = (String) this.third;
        FollowListLoader.loading = false;
        if (!FollowListLoader.isAlive(activity)) {
            return;
        }
        if (creators == null) {
            // 401/403: the session is no longer valid; any other code is a general failure.
            int message = this.code == 401 || this.code == 403 ? 2131958801 : R.string.err_go_live_try_again;
            MessageBanner.showError(activity, activity.getString(message));
            return;
        }
        if (creators.isEmpty()) {
            MessageBanner.showWithDefaults(activity, activity.getString(R.string.live_follow_list_empty), null, 0L, 12);
            return;
        }
        TaggedHolder sheet = DialogFactory.createSheet(activity, activity.getString(R.string.live_follow_list_title), null, true);
        for (Object item : creators) {
            LiveCreatorInfo creator = (LiveCreatorInfo) item;
            String name = StringUtils.isBlank(creator.firstname) ? "@" + creator.username : creator.firstname;
            TaggedHolder.addOption(sheet, 2131231368, name, false, null, creator.live ? "LIVE" : null,
                    new ButtonAction(activity, token, creator, name, 21), 12);
        }
        sheet.showDialog();
    }
}
