/*
 * Binds a list of activity-feed entries to RecyclerView rows, each showing an avatar, a sentence
 * made of the bold actor name followed by an action phrase, a time label and an optional subtitle.
 * Each row's click is handed to a ClickHandler4 built from this adapter, the bound item and the
 * number 6.
 */
package app.core;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import java.util.ArrayList;
import java.util.List;

import me.velrator.friendstime.R;

public final class FriendActivityAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference as passed in, so binding and getItemCount read the caller's list live and
     * callers that change it must notify the adapter.
     */
    public final List<ActivityItem2> items;
    public final ValueTransform onItemClick;

    public FriendActivityAdapter(ArrayList<ActivityItem2> items, ValueTransform onItemClick) {
        this.items = items;
        this.onItemClick = onItemClick;
    }

    @androidx.annotation.NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new ActivityViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_friend_activity, parent, false));
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull RecyclerView.ViewHolder holder, int pos) {
        ActivityViewHolder vh = (ActivityViewHolder) holder;
        ShapeableImageView imageView = vh.image;
        TextView subtitleView = vh.subtitleView;
        ActivityItem2 item = items.get(pos);
        Context context = vh.itemView.getContext();
        String str = item.profilePic;
        String avatarUrl = item.glyph;
        // Only a non-null, non-blank picture URL is loaded with Coil, crossfaded and cropped to a
        // circle. The same placeholder drawable is used on load error and when there is no URL, so
        // a recycled row without a URL does not keep the previous avatar.
        if (str != null && !AppUtils5.isBlank(str)) {
            coil.ImageLoader imageFetcher = coil.Coil.imageLoader(imageView.getContext());
            coil.request.ImageRequest.Builder requestBuilder = new coil.request.ImageRequest.Builder(imageView.getContext());
            requestBuilder.data(item.profilePic);
            requestBuilder.target(imageView);
            requestBuilder.crossfade(true);
            requestBuilder.error(R.drawable.bottom_nav_icon_tint);
            requestBuilder.transformations(new coil.transform.CircleCropTransformation());
            coil.request.ImageRequest request = requestBuilder.build();
            imageFetcher.enqueue(request);
        } else {
            imageView.setImageResource(R.drawable.bottom_nav_icon_tint);
        }
        String str2 = item.targetName;
        // A missing target name becomes empty so the format arguments below never receive null.
        if (str2 == null) {
            str2 = "";
        }
        String type = item.verb;
        String v;
        // A null verb makes this String switch throw NullPointerException, and any unrecognised
        // verb gets the default phrase. Only like_post, status_set, new_friend and comment_post
        // put the target name into their phrase.
        switch (type) {
            case "new_story":
                v = context.getString(2131953500);
                break;
            case "like_post":
                v = context.getString(2131953496, str2);
                break;
            case "status_set":
                // A whitespace-only target name is passed as the empty string for this phrase.
                v = context.getString(2131953501, AppUtils5.isBlank(str2) ? "" : str2);
                break;
            case "new_friend":
                v = context.getString(2131953497, str2);
                break;
            case "comment_post":
                v = context.getString(2131953494, str2);
                break;
            case "new_highlight":
                v = context.getString(2131953498);
                break;
            case "new_post":
                v = context.getString(2131953499);
                break;
            default:
                v = context.getString(2131953495);
                break;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        String str3 = item.actorName;
        String str4 = str3;
        // A blank actor name is shown as @? so the bold span below always covers some text.
        if(AppUtils5.isBlank(str3)){
            str4 = "@?";
        }

        builder.append(str4);
        // The span runs from 0 to the name's length, and EXCLUSIVE_EXCLUSIVE keeps the space and
        // phrase appended afterwards at normal weight.
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, str4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(" ");
        builder.append(v);
        vh.textView.setText(builder);
        vh.timeView.setText(item.timeAgo);
        // The value from item.glyph is shown as plain subtitle text. When it is null or blank the
        // subtitle is set GONE so it takes no space, and a recycled row that has one makes it
        // visible again.
        if (avatarUrl != null && !AppUtils5.isBlank(avatarUrl)) {
            subtitleView.setText(avatarUrl);
            subtitleView.setVisibility(View.VISIBLE);
        } else {
            subtitleView.setVisibility(View.GONE);
        }
        // A new listener is set on every bind so a recycled row reports its current item, not the
        // one it showed before.
        vh.itemView.setOnClickListener(new ClickHandler4(this ,item, 6));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
