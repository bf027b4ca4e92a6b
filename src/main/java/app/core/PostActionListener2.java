/*
 * Click listener for one CommunityNote held by a CommunityNotesController, with the mode choosing
 * the action. Mode 0 votes with true, mode 1 votes with false, mode 2 opens the author's profile,
 * and any other mode shows an options dialog. The profile and dialog modes first check that the
 * controller's activity is not gone.
 */
package app.core;

import android.content.Intent;
import android.view.View;

import me.velrator.friendstime.PostDetailActivity;
import me.velrator.friendstime.ProfileActivity;
import ft.DialogHelper;

public final class PostActionListener2 implements View.OnClickListener {
    public final int mode;
    public final CommunityNotesController owner;
    public final CommunityNote post;

    public PostActionListener2(CommunityNotesController communityNotesController, CommunityNote communityNote, int i) {
        this.mode = i;
        this.owner = communityNotesController;
        this.post = communityNote;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.owner.vote(this.post, true);
                return;
            case 1:
                this.owner.vote(this.post, false);
                return;
            case 2:
                // The controller's activity is cast to PostDetailActivity, so this mode throws
                // ClassCastException under any other activity.
                PostDetailActivity postDetailActivity = (PostDetailActivity) this.owner.activity;
                int i = this.post.authorId;
                // The profile opens only for a positive author id, and any throwable from
                // startActivity is swallowed.
                if (i > 0 && !this.owner.isActivityGone()) {
                    try {
                        postDetailActivity.startActivity(new Intent(postDetailActivity, ProfileActivity.class).putExtra("user_id", i));
                        return;
                    } catch (Throwable unused) {
                        return;
                    }
                }
                return;
            default:
                PostDetailActivity postDetailActivity2 = (PostDetailActivity) this.owner.activity;
                if (!this.owner.isActivityGone()) {
                    String string = postDetailActivity2.getString(2131965993);
                    string.getClass();
                    String string2 = postDetailActivity2.getString(2131965992);
                    string2.getClass();
                    String string3 = postDetailActivity2.getString(2131965990);
                    string3.getClass();
                    // The dialog receives four strings, an emoji, two flags, null, a
                    // CallbackDispatcher in mode 1 for this note, and 384 as the last argument.
                    DialogHelper.showOptionsDialog(postDetailActivity2, string, string2, string3, postDetailActivity2.getString(2131965987), "🗑️", true, false, null, new CallbackDispatcher(this.owner, this.post, 1), 384);
                    return;
                }
                return;
        }
    }
}
