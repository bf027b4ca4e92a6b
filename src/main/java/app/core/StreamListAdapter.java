/*
 * Binds LiveStreamInfo items from a RecordingsFragment's items list into rows inflated from
 * item_live_stream. Each bind fills the title, the streamer handle and a fixed viewers label. It
 * loads the thumbnail and avatar only when their URLs are non-blank, and it sets a click listener
 * on every row. Rows that pass RecordingsFragment.matchesSelected also get a long-click listener,
 * a matching accessibility action and an owner-hint badge. Other rows have these cleared, because
 * a recycled view keeps whatever the previous bind set.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;

import kotlin.text.StringsKt;
import me.velrator.friendstime.R;
import app.ui.FtUtils;

public final class StreamListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final RecordingsFragment state;

    public StreamListAdapter(RecordingsFragment recordingsFragment) {
        this.state = recordingsFragment;
    }

    @Override
    public final int getItemCount() {
        // The count comes straight from the fragment's list, so it must agree with the positions
        // passed to onBindViewHolder.
        return this.state.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveStreamInfo stream = (LiveStreamInfo) this.state.items.get(position);
        View view = holder.itemView;
        TextView textView = (TextView) view.findViewById(R.id.tvTitle);
        String title = stream.title;
        String avatarUrl = stream.streamerAvatar;
        textView.setText(title);
        ((TextView) view.findViewById(R.id.tvStreamer)).setText("@".concat(stream.streamerUsername));
        ((TextView) view.findViewById(R.id.tvViewers)).setText(view.getContext().getString(R.string.stream_viewers_live));
        ImageView imageView = (ImageView) view.findViewById(R.id.ivThumbnail);
        String thumbnailUrl = stream.thumbnailUrl;
        // The image is cleared first, so a recycled row whose stream has a null or blank thumbnail
        // URL does not keep the previous stream's picture.
        imageView.setImageDrawable(null);
        if (thumbnailUrl != null && !StringsKt.isBlank(thumbnailUrl)) {
            imageView.getClass();
            AppUtils6.loadAvatar(imageView, thumbnailUrl);
        }
        ShapeableImageView shapeableImageView = (ShapeableImageView) view.findViewById(R.id.ivAvatar);
        // The placeholder is reset on every bind and is replaced only when the avatar URL is
        // non-blank.
        shapeableImageView.setImageResource(R.drawable.avatar_placeholder);
        if (avatarUrl != null && !StringsKt.isBlank(avatarUrl)) {
            AppUtils6.loadAvatar(shapeableImageView, avatarUrl);
        }
        view.setOnClickListener(new ActionClickListener20(this.state, stream, 13));
        // Long click is enabled only for rows that pass matchesSelected; other rows have the
        // listener removed, so a recycled row does not keep the old one.
        if (RecordingsFragment.matchesSelected(this.state, stream)) {
            view.setOnLongClickListener(new DispatchingLongClickListener(this.state, stream, 25));
        } else {
            view.setOnLongClickListener(null);
        }
        if (RecordingsFragment.matchesSelected(this.state, stream)) {
            // The accessibility long-click action follows the listener above: it is labelled when
            // long click is enabled and removed otherwise.
            ViewCompat.replaceAccessibilityAction(view, AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK, view.getContext().getString(R.string.ui_a11y_zoom_image_action_bulk), new ThrowHelper(23));
        } else {
            ViewCompat.replaceAccessibilityAction(view, AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK, null, null);
        }
        String ownerHint = RecordingsFragment.matchesSelected(this.state, stream) ? stream.ownerHint : null;
        Context context = view.getContext();
        TextView streamerNameView = (TextView) view.findViewById(R.id.tvStreamer);
        ViewParent streamerParent = streamerNameView != null ? streamerNameView.getParent() : null;
        LinearLayout linearLayout = streamerParent instanceof LinearLayout ? (LinearLayout) streamerParent : null;
        // When the streamer name's parent is not a LinearLayout there is nowhere to put the badge,
        // so binding ends here and the badge is left untouched.
        if (linearLayout == null) {
            return;
        }
        
        // The tag lets a recycled row find the badge made by an earlier bind, so a second badge is
        // not added.
        TextView hintView = (TextView) linearLayout.findViewWithTag("ak1_owner_hint");
        int hintResId = 0;
        if (ownerHint != null) {
            // Only private, team and trash map to a resource. The hash narrows the choice and
            // equals confirms it, so any other value leaves hintResId at 0.
            int hashCode = ownerHint.hashCode();
            if (hashCode != -314497661) {
                if (hashCode != 3555933) {
                    if (hashCode == 110621496 && ownerHint.equals("trash")) {
                        hintResId = R.string.stream_hint_trash;
                    }
                } else if (ownerHint.equals("team")) {
                    hintResId = R.string.stream_hint_team;
                }
            } else if (ownerHint.equals("private")) {
                hintResId = R.string.stream_hint_private;
            }
        }

        if (hintResId != 0) {
            // The badge is created lazily on the first bind that needs it and is appended as the
            // last child of the layout.
            if (hintView == null) {
                hintView = new TextView(context);
                hintView.setTag("ak1_owner_hint");
                TextViewCompat.setTextAppearance(hintView, R.style.TextAppearance_FriendstTime_LabelSmall);
                hintView.setIncludeFontPadding(false);
                hintView.setMaxLines(1);
                hintView.setEllipsize(TextUtils.TruncateAt.END);
                hintView.setPadding(FtUtils.dpToPxRounded(8, context), FtUtils.dpToPxRounded(3, context), FtUtils.dpToPxRounded(8, context), FtUtils.dpToPxRounded(3, context));
                LinearLayout.LayoutParams hintLp = new LinearLayout.LayoutParams(-2, -2);
                hintLp.topMargin = FtUtils.dpToPxRounded(4, context);
                hintView.setLayoutParams(hintLp);
                linearLayout.addView(hintView);
            }
            boolean isTeamHint = Intrinsics.areEqual(ownerHint, "team");
            context.getClass();
            // Team uses the success colour; private and trash use the warning colour. The same
            // colour is used for both the text and the border.
            int fgColor = ContextCompat.getColor(context, isTeamHint ? R.color.color_success : R.color.color_warning);
            context.getClass();
            int surfaceColor = ContextCompat.getColor(context, R.color.ios26_surface);
            GradientDrawable gradientDrawable = DrawableFactory.newGradientDrawable(0);
            // A radius far larger than half the badge height rounds both ends fully, giving a pill
            // shape.
            gradientDrawable.setCornerRadius(FtUtils.dpToPxFloat(context, 999.0f));
            gradientDrawable.setColor(surfaceColor);
            gradientDrawable.setStroke(FtUtils.dpToPxRounded(1, context), fgColor);
            hintView.setBackground(gradientDrawable);
            hintView.setTextColor(fgColor);
            hintView.setText(context.getString(hintResId));
            hintView.setVisibility(View.VISIBLE);
        } else if (hintView != null) {
            hintView.setVisibility(View.GONE);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is ignored, so every row uses the same layout. attachToRoot is false
        // because RecyclerView attaches the row itself.
        return new ItemViewHolder6(DrawableFactory.inflaterFor(viewGroup).inflate(R.layout.item_live_stream, viewGroup, false));
    }
}
