/*
 * Opens ProfileActivity for a reel's author when a view is clicked. Both variant branches build
 * the same intent: they put reel.userId under "user_id" and start it from the context of the
 * holder's item view. The variant value therefore does not change the result.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import me.velrator.friendstime.ProfileActivity;

public final class OpenProfileClickListener2 implements View.OnClickListener {
    public final PostViewHolder2 holder;
    // Selects which click action this instance performs.
    public final int variant;
    public final Reel reel;

    public OpenProfileClickListener2(ReelsAdapter reelsAdapter, PostViewHolder2 postViewHolder2, Reel reel, int i) {
        this.variant = i;
        this.holder = postViewHolder2;
        this.reel = reel;
    }

    @Override
    public final void onClick(View view) {
        switch (this.variant) {
            case 0:
                View view2 = this.holder.itemView;
                Context context = view2.getContext();
                // The context comes from the holder's item view, not from the clicked view passed
                // to onClick.
                Intent intent = new Intent(context, (Class<?>) ProfileActivity.class);
                intent.putExtra("user_id", this.reel.userId);
                View view3 = this.holder.itemView;
                view3.getContext().startActivity(intent);
                break;
            default:
                View view4 = this.holder.itemView;
                Context context2 = view4.getContext();
                Intent intent2 = new Intent(context2, (Class<?>) ProfileActivity.class);
                intent2.putExtra("user_id", this.reel.userId);
                View view5 = this.holder.itemView;
                view5.getContext().startActivity(intent2);
                break;
        }
    }
}
