/*
 * Click handler with two behaviours, picked by kind. Kind 0 opens the string in first as an
 * external link, using the Context in second. Any other kind starts CommentsActivity from the
 * Fragment in first, for the PostItem in second.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import me.velrator.friendstime.CommentsActivity;
import app.core.AppUtils3;
import app.core.PostItem;

public final class ClickActionListener implements View.OnClickListener {
    // 0 opens a link in first, anything else opens the comments of a post
    public final int kind;
    public final Object first;
    public final Object second;

    public ClickActionListener(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0: {
                String s = (String) first;
                Context context = (Context) second;
                // A null link does nothing, and any failure while opening the link is swallowed,
                // so opening it never throws out of onClick.
                if (s != null) {
                    try {
                        AppUtils3.openExternalLink(context, s);
                    } catch (Throwable e) {
                    }
                }
                return;
            }
            default: {
                // Expects first to be a Fragment and second a PostItem, otherwise the casts
                // throw.
                Fragment fragment = (Fragment) first;
                PostItem item = (PostItem) second;
                Intent intent = new Intent(fragment.requireContext(), CommentsActivity.class);
                // The comments screen receives the post id under the extra "post_id".
                intent.putExtra("post_id", item.id);
                fragment.startActivity(intent);
                return;
            }
        }
    }
}
