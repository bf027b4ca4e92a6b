/*
 * Feeds a RecyclerView from the share activity's items list, which mixes section headers and
 * contact targets. View type 0 builds a plain header TextView in code, and type 1 inflates a
 * contact row. Binding fills in the name, the subtitle and the avatar, and reads the tick state
 * from the activity's selected map by target key. Each contact row gets a click listener built
 * around the activity and its target. Recycling clears the avatar image.
 */
package app.ui;
import app.core.ImageLoader2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import me.velrator.friendstime.R;
import me.velrator.friendstime.ShareTargetActivity;
import app.core.HeaderItem;
import app.core.StringUtils;
import app.core.HashUtils;

public final class ShareTargetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The adapter keeps no copy of the data: item count, item types and selection are all read
     * from the activity's fields on each call.
     */
    public final ShareTargetActivity activity;

    public ShareTargetAdapter(ShareTargetActivity shareTargetActivity) {
        this.activity = shareTargetActivity;
    }

    @Override
    public final int getItemCount() {
        return this.activity.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Headers get type 0 and every other item type 1; onCreateViewHolder relies on the same
        // values.
        return !(this.activity.items.get(position) instanceof HeaderItem) ? 1 : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.getClass();
        Object item = this.activity.items.get(position);
        item.getClass();
        // An item that is not a ShareItem throws ClassCastException here. A ShareItem that is
        // neither a header nor a contact reaches the throw at the end of the method.
        ShareItem shareItem = (ShareItem) item;
        if (shareItem instanceof HeaderItem) {
            ((HeaderViewHolder) holder).titleView.setText(((HeaderItem) shareItem).title);
            return;
        }
        if (shareItem instanceof ContactItem) {
            ShareViewHolder shareViewHolder = (ShareViewHolder) holder;
            SelectionTarget target = ((ContactItem) shareItem).target;
            ShareTargetActivity shareTargetActivity = shareViewHolder.activity;
            ImageView imageView = shareViewHolder.avatarView;
            target.getClass();
            String name = target.name;
            shareViewHolder.nameView.setText(name);
            String subtitle = target.subtitle;
            shareViewHolder.subtitleView.setText(subtitle);
            // 8 is View.GONE and 0 is View.VISIBLE, so a blank subtitle takes up no space.
            shareViewHolder.subtitleView.setVisibility(StringUtils.isBlank(subtitle) ? 8 : 0);
            String imagePath = target.imageUrl;
            // A null, blank or literal "null" URL counts as no image, and a default icon is used
            // instead.
            imagePath = (imagePath == null || StringUtils.isBlank(imagePath) || imagePath.equals("null")) ? null : imagePath;
            if (imagePath != null) {
                ImageLoader2.load(imageView, imagePath);
            } else {
                imageView.getClass();
                // The drawable is cleared before the resource is set, so a reused row does not
                // keep another contact's image.
                imageView.setImageDrawable(null);
                // Type 'g' shows the people icon; any other type char shows the shield icon.
                imageView.setImageResource(target.type != 'g' ? R.drawable.ic_twotone_shield_24 : R.drawable.ic_twotone_people_24);
            }
            // Selection is looked up by target key on each bind, so a rebind always shows the
            // current tick state.
            boolean z = shareTargetActivity.selected.containsKey(target.key());
            shareViewHolder.checkBox.setChecked(z);
            shareViewHolder.itemView.setSelected(z);
            View view = shareViewHolder.itemView;
            // When selected, the spoken description adds the select-mode text after the name;
            // otherwise it is the name alone.
            view.setContentDescription(z ? HashUtils.concat(name, ", ", view.getContext().getString(R.string.messages_group_action_select_mode)) : name);
            // Each bind attaches a new listener for the current target, so a reused row never acts
            // on its previous contact.
            shareViewHolder.itemView.setOnClickListener(new ItemClickListener(shareTargetActivity, target, 1));
            return;
        }
        ErrorThrower.throwNoWhenBranch();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        parent.getClass();
        if (viewType == 0) {
            TextView textView = new TextView(parent.getContext());
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the header fills the width and takes
            // the height it needs.
            textView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            ShareTargetActivity shareTargetActivity = this.activity;
            int dp = shareTargetActivity.dpToPx(12);
            ShareTargetActivity shareTargetActivity2 = this.activity;
            int dp2 = shareTargetActivity2.dpToPx(12);
            ShareTargetActivity shareTargetActivity3 = this.activity;
            int dp3 = shareTargetActivity3.dpToPx(12);
            ShareTargetActivity shareTargetActivity4 = this.activity;
            // Padding of 12 dp on the left, top and right, and 4 dp below, so the title sits close
            // to the first row under it.
            textView.setPadding(dp, dp2, dp3, shareTargetActivity4.dpToPx(4));
            textView.setTextAppearance(R.style.TextAppearance_Material3_LabelLarge);
            textView.setTextColor(ContextCompat.getColor(parent.getContext(), R.color.brand_secondary));
            textView.setAllCaps(true);
            return new HeaderViewHolder(textView);
        }
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new ShareViewHolder(this.activity, LayoutInflater.from(parent.getContext()).inflate(R.layout.item_w29t_share_target, parent, false));
    }

    @Override
    public final void onViewRecycled(RecyclerView.ViewHolder holder) {
        holder.getClass();
        if (holder instanceof ShareViewHolder) {
            ImageView imageView = ((ShareViewHolder) holder).avatarView;
            imageView.getClass();
            // The avatar is cleared when a row leaves the screen, so it holds no image until it is
            // bound again.
            imageView.setImageDrawable(null);
        }
        super.onViewRecycled(holder);
    }
}
