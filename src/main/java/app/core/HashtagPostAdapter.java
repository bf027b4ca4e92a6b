/*
 * Binds the posts of a HashtagDetailActivity into RecyclerView rows of the item_post layout. It
 * reads the list straight from the activity each time, so the item count and the bound data stay
 * in step. Each bind fills a recycled ListItemHolder3 from one PostItem: author name and style,
 * handle, time, badges, body, avatar, one media preview and the like and comment counts. It then
 * attaches new click listeners. Visibility is set on every bind, since a recycled row keeps
 * whatever the previous post left.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;
import kotlin.collections.CollectionsKt;

import kotlin.text.StringsKt;
import me.velrator.friendstime.HashtagDetailActivity;
import me.velrator.friendstime.R;

public final class HashtagPostAdapter extends RecyclerView.Adapter {
    public final HashtagDetailActivity activity;

    public HashtagPostAdapter(HashtagDetailActivity hashtagDetailActivity) {
        this.activity = hashtagDetailActivity;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.activity.posts.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ListItemHolder3 postViewHolder = (ListItemHolder3) viewHolder;
        postViewHolder.getClass();
        MaterialButton materialButton2 = postViewHolder.commentButton;
        MaterialButton materialButton3 = postViewHolder.likeButton;
        HashtagDetailActivity hashtagDetailActivity = this.activity;
        // Rows slide in only the first time a higher position is bound. With currentOffset 5,
        // binding 6 animates and raises the offset to 6, while rebinding 3 later does nothing. The
        // offset lives on the activity.
        if (i > hashtagDetailActivity.currentOffset) {
            hashtagDetailActivity.currentOffset = i;
            View view = postViewHolder.itemView;
            view.getClass();
            ViewAnimations.slideIn(view, 1.0F);
        }
        PostItem postItem = (PostItem) hashtagDetailActivity.posts.get(i);
        String str = postItem.displayName;
        int i2 = postItem.imageCount;
        String str2 = postItem.videoUrl;
        String str3 = postItem.imageUrl;
        List list = postItem.images;
        String str4 = postItem.profilePic;
        Context element1 = hashtagDetailActivity;
        String str5 = postItem.content;
        TextView textView = postViewHolder.authorNameText;
        textView.setText(str);
        WeakHashMap styles = NameStyler.styles;
        Context context = postViewHolder.itemView.getContext();
        context.getClass();
        String str7 = postItem.nameStyle;
        int i3 = postItem.userId;
        if (postItem.own) {
            // The signed-in user's own posts use the locally saved name style.
            try {
                // The saved csv replaces the post's style only when it is non-empty and its saved
                // uid equals a positive post userId; any error while reading keeps the post's own
                // style.
                SharedPreferences sharedPreferences = context.getSharedPreferences("ft_name_style", 0);
                String string = sharedPreferences.getString("csv", "");
                if (string == null) {
                    string = "";
                }
                if (string.length() > 0 && i3 > 0 && sharedPreferences.getInt("uid", 0) == i3) {
                    str7 = string;
                }
            } catch (Throwable unused) {
            }
        }
        NameStyler.apply(textView, str7);
        DrawableFactory.setPrefixedText(postViewHolder.authorHandleText, "@", postItem.username);
        DrawableFactory.setPrefixedText(postViewHolder.timeText, "· ", postItem.timeAgo);
        // Visibility 8 is View.GONE and 0 is View.VISIBLE, so these icons appear only for verified
        // and premium posts.
        postViewHolder.verifiedIcon.setVisibility(!postItem.isVerified ? 8 : 0);
        postViewHolder.badgeIcon.setVisibility(!postItem.isPremium ? 8 : 0);
        TextView textView2 = postViewHolder.bodyText;
        if (!StringUtils.isBlank(str5)) {
            textView2.setVisibility(View.VISIBLE);
            textView2.setText(str5);
        } else {
            textView2.setVisibility(View.GONE);
        }
        ShapeableImageView shapeableImageView = postViewHolder.avatarImage;
        // A null or blank profile picture falls back to a bundled image resource.
        if (str4 == null || StringsKt.isBlank(str4)) {
            shapeableImageView.setImageResource(2131755010);
        } else {
            AppUtils6.loadAvatar(shapeableImageView, str4);
        }
        // The preview URL is the first media item's url, else imageUrl, else videoUrl; an empty
        // images list makes firstOrNull return null.
        ImageItem imageItem = (ImageItem) CollectionsKt.firstOrNull(list);
        String str8 = imageItem != null ? imageItem.url : null;
        if (str8 == null) {
            str8 = str3 != null ? str3 : str2;
        }
        View mediaContainer = postViewHolder.singleImageContainer;
        if (str8 == null || StringsKt.isBlank(str8)) {
            mediaContainer.setVisibility(View.GONE);
        } else {
            mediaContainer.setVisibility(View.VISIBLE);
            String findVideoUrl = MediaUrls.findVideoUrl(postItem);
            // z marks the media as video. It is true when the first item is a video, or when
            // videoUrl is non-blank and imageUrl is null or blank.
            boolean z;
            // Videos and single-image video posts open as a video preview.
            if (!Intrinsics.areEqual(imageItem != null ? imageItem.mediaType : null, "video")
                    && (str2 == null || StringsKt.isBlank(str2) || (str3 != null && !StringsKt.isBlank(str3)))) {
                // A post flagged as video, or one where MediaUrls finds a video URL, counts as
                // video only if its list holds at most one "image" item. Example: two image items
                // give imageCount 2 and z false, so the post shows as an image.
                if (postItem.hasVideo || findVideoUrl != null) {
                    int imageCount = 0;
                    if (!list.isEmpty()) {
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            // A count that wraps past Integer.MAX_VALUE to a negative value throws
                            // rather than going on.
                            if (((ImageItem) it.next()).mediaType.equals("image") && ++imageCount < 0) {
                                CollectionsKt.throwCountOverflow();
                                throw null;
                            }
                        }
                    }
                    z = imageCount <= 1;
                } else {
                    z = false;
                }
            } else {
                z = true;
            }
            // Video media load the preview image chosen by MediaUrls; other media load the preview
            // URL itself through loadAvatar.
            if (z) {
                String findPreviewImage = MediaUrls.findPreviewImage(postItem);
                MediaUrls.loadImage(postViewHolder.singleImage, findPreviewImage);
            } else {
                AppUtils6.loadAvatar(postViewHolder.singleImage, str8);
            }
            postViewHolder.overlayIcon.setVisibility(z ? 0 : 8);
            TextView textView3 = postViewHolder.mediaCounterText;
            // With imageCount 3 the counter reads "1 / 3 ▶"; a count of one or zero hides it.
            if (i2 > 1) {
                textView3.setVisibility(View.VISIBLE);
                textView3.setText("1 / " + i2 + " \u25b6");
            } else {
                textView3.setVisibility(View.GONE);
            }
            // The tap handler gets the video URL, the preview URL and the video flag computed
            // above, with mode 0.
            ClickActionListener3 clickActionListener3 = new ClickActionListener3(findVideoUrl, str8, z, element1, 0);
            postViewHolder.singleImage.setOnClickListener(clickActionListener3);
        }
        postViewHolder.linkPreview.setVisibility(View.GONE);
        postViewHolder.editedText.setVisibility(View.GONE);
        materialButton3.setText(String.valueOf(postItem.likesCount));
        materialButton2.setText(String.valueOf(postItem.commentsCount));
        // The like button's icon tint and text colour use one of two colour resources, picked by
        // likedByMe.
        int i4 = postItem.likedByMe ? 2131099696 : 2131099698;
        materialButton3.setIconTintResource(i4);
        materialButton3.setTextColor(element1.getColor(i4));
        // The like listener also gets this adapter and the holder. Avatar, name and handle share
        // one ActionCallbackHolder through ClickHandler10 modes 0, 1 and 2.
        ViewClickRouter viewClickRouter = new ViewClickRouter(postItem, postViewHolder, this, element1, 18);
        materialButton3.setOnClickListener(viewClickRouter);
        ClickListener clickListener = new ClickListener((Object) element1, (Object) postItem, 6);
        materialButton2.setOnClickListener(clickListener);
        ActionCallbackHolder actionCallbackHolder = new ActionCallbackHolder(element1, postItem, 4);
        ClickHandler10 clickHandler10 = new ClickHandler10(actionCallbackHolder, 0);
        shapeableImageView.setOnClickListener(clickHandler10);
        ClickHandler10 clickHandler102 = new ClickHandler10(actionCallbackHolder, 1);
        textView.setOnClickListener(clickHandler102);
        ClickHandler10 clickHandler103 = new ClickHandler10(actionCallbackHolder, 2);
        postViewHolder.authorHandleText.setOnClickListener(clickHandler103);
        postViewHolder.menuButton.setVisibility(View.GONE);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = DrawableFactory.from(viewGroup);
        // attachToRoot is false because RecyclerView adds the row itself; the view type is
        // ignored, so every row uses item_post.
        View inflate = layoutInflater.inflate(R.layout.item_post, viewGroup, false);
        inflate.getClass();
        ListItemHolder3 postViewHolder = new ListItemHolder3(inflate);
        return postViewHolder;
    }
}
