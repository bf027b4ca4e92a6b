package app.core;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import me.velrator.friendstime.R;

/**
 * Buttons of a reel in ReelsAdapter; the constructor fixes the kind. Kind 0, the comment button,
 * opens the reel's comments sheet (its "ft_comment_added" result reaches ReelsFragment's
 * PostCountListener). Kind 1, the more button, opens a sheet with the playback speed and either
 * delete (own reel) or report. Kind 2, the follow icon, follows the author; DispatchLambda4 hands
 * the answer to the UI.
 */
public final class ReelClickListener implements View.OnClickListener {
    public final int kind;
    public final Reel reel;
    public final PostViewHolder2 holder;
    public final ReelsFragment fragment;

    public ReelClickListener(Reel reel, PostViewHolder2 holder, ReelsAdapter adapter, ReelsFragment fragment) {
        this.kind = 0;
        this.reel = reel;
        this.holder = holder;
        this.fragment = fragment;
    }

    public ReelClickListener(PostViewHolder2 holder, ReelsFragment fragment, Reel reel) {
        this.kind = 1;
        this.reel = reel;
        this.holder = holder;
        this.fragment = fragment;
    }

    public ReelClickListener(ReelsFragment fragment, PostViewHolder2 holder, Reel reel) {
        this.kind = 2;
        this.reel = reel;
        this.holder = holder;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ReelsFragment fragment = this.fragment;
        Reel r = this.reel;
        // Nothing opens once the fragment is detached or its activity is going away.
        FragmentActivity activity = fragment.getActivity();
        if (!fragment.isAdded() || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        switch (this.kind) {
            case 0:
                // Live reels have no comments.
                if (r.isLive || r.id <= 0) {
                    return;
                }
                CommentsSheetFragment.newInstance(r.id).show(activity.getSupportFragmentManager(), "reel_comments");
                return;
            case 1: {
                TaggedHolder sheet = DialogFactory.create(activity, activity.getString(R.string.reel_options_title), null, true);
                TaggedHolder.addItem$default(sheet, R.drawable.ic_play_arrow_24, activity.getString(2131956296), false, null, null,
                        new SpeedOptionsAction(fragment, this.holder.getBindingAdapterPosition(), 0), 28);
                if (r.isOwn) {
                    TaggedHolder.addItem$default(sheet, R.drawable.ic_delete, activity.getString(R.string.reel_delete_title), false,
                            null, null, new ReportDialogAction(fragment, r, 0), 28);
                } else if (!r.isLive) {
                    TaggedHolder.addItem$default(sheet, R.drawable.ic_flag_24, activity.getString(R.string.reel_report_title), false,
                            null, null, new ReportDialogAction(fragment, r, 1), 28);
                }
                sheet.showDialog();
                return;
            }
            default: {
                String token = fragment.session.getAuthToken();
                if (token == null || r.isOwn || r.isFollowing) {
                    return;
                }
                // Disabled until the answer arrives; ActionRunnable5 enables it again.
                this.holder.likeIcon.setEnabled(false);
                new FollowClient(token).sendAction(r.userId, new DispatchLambda4(this.holder, r, fragment, 2), "follow");
                return;
            }
        }
    }
}
