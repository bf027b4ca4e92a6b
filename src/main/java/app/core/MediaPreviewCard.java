/*
 * Builds and manages a horizontal preview bar for a pending attachment: a rounded 56dp thumbnail,
 * a title filling the remaining width, and a remove button. setMedia stores an Attachment and
 * shows the bar. clearMedia drops it, and setExpanded(true) shows the bar with a placeholder title
 * even without media. The bar stays visible while expanded or while something is pending. Each of
 * these three calls ends by invoking the SuggestionListener so the owner can react to the new
 * state.
 */
package app.core;


import ft.DialogHelper;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.imageview.ShapeableImageView;

import java.lang.ref.WeakReference;

import me.velrator.ftui.FtuiIconButton;

public final class MediaPreviewCard {
    public final Object contextRef;
    public final Object callback;
    public Object layout;
    public Object imageView;
    public Object titleView;
    public Object pendingUri;
    public Object pendingMedia;
    /**
     * Set by setExpanded; keeps the bar visible after clearMedia and while nothing is pending.
     */
    public boolean expanded;
    /** While true, the bar's attachment buttons ignore taps (ClickDispatcher11 kinds 14 and 15). */
    public boolean disabled;

    /**
     * Stores the two references without building any views, so layout, imageView and titleView
     * stay null.
     */
    public MediaPreviewCard(WeakReference contextRef, WeakReference callback) {
        this.contextRef = contextRef;
        this.callback = callback;
    }

    public MediaPreviewCard(Context context, SuggestionListener callback) {
        this.contextRef = context;
        this.callback = callback;
        // pad (12dp) is used both as the bar's start padding and as the title's start margin, so
        // the outer edge and the gap after the thumbnail match.
        int pad = DialogHelper.dpToPxRounded(12, context);
        LinearLayout l0 = DrawableFactory.newLinearLayout(context, 0, 16);
        l0.setPadding(pad, DialogHelper.dpToPxRounded(8, context), DialogHelper.dpToPxRounded(4, context), DialogHelper.dpToPxRounded(4, context));
        l0.setBackgroundColor(ContextCompat.getColor(context, 2131099690));
        // Starts hidden and becomes visible only through setMedia or setExpanded(true).
        l0.setVisibility(View.GONE);
        layout = l0;

        ShapeableImageView imageView0 = new ShapeableImageView(context, null, 0);
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(DialogHelper.dpToPxRounded(56, context), DialogHelper.dpToPxRounded(56, context));
        imageView0.setLayoutParams(imgParams);
        imageView0.setScaleType(ImageView.ScaleType.CENTER_CROP);
        float r = DialogHelper.dpToPxRounded(10, context);
        imageView0.setShapeAppearanceModel(com.google.android.material.shape.ShapeAppearanceModel.builder()
                .setAllCorners(com.google.android.material.shape.CornerFamily.ROUNDED, r).build());
        imageView0.setBackgroundColor(ContextCompat.getColor(context, 2131099692));
        // 2 is View.IMPORTANT_FOR_ACCESSIBILITY_NO, so screen readers skip the thumbnail.
        imageView0.setImportantForAccessibility(2);
        imageView = imageView0;

        TextView textView = ViewUtils.createTextView(2132017819, context);
        textView.setTextColor(ContextCompat.getColor(context, 2131099698));
        // Width 0 with weight 1 makes the title take all space left between the thumbnail and the
        // button.
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        textParams.setMarginStart(pad);
        textView.setLayoutParams(textParams);
        titleView = textView;

        FtuiIconButton removeBtn = new FtuiIconButton(context);
        removeBtn.setImageResource(2131231078);
        removeBtn.setButtonStyle(0);
        removeBtn.setContentDescription(context.getString(2131966105));
        // Taps on the remove button go to ViewClickHandler kind 29 with this card.
        removeBtn.setOnClickListener(new ViewClickHandler(29, this));

        l0.addView(imageView0);
        l0.addView(textView);
        l0.addView(removeBtn);
    }

    public void clearMedia() {
        pendingMedia = null;
        pendingUri = null;
        ShapeableImageView imageView0 = (ShapeableImageView) imageView;
        imageView0.getClass();
        imageView0.setImageDrawable(null);
        LinearLayout linearLayout = (LinearLayout) layout;
        // With expanded false the bar hides once media is cleared; with expanded true it stays
        // visible.
        linearLayout.setVisibility(expanded ? View.VISIBLE : View.GONE);
        ((SuggestionListener) callback).invoke();
    }

    public boolean hasPending() {
        // True when either an Attachment or a URI string is pending. The casts require those
        // fields to hold exactly these types.
        return (Attachment) pendingMedia != null || (String) pendingUri != null;
    }

    public void setExpanded(boolean expanded) {
        LinearLayout linearLayout = (LinearLayout) layout;
        this.expanded = expanded;
        // Expanding blanks the thumbnail and replaces the title but leaves pendingMedia set, so
        // hasPending stays true.
        if (expanded) {
            ShapeableImageView imageView0 = (ShapeableImageView) imageView;
            imageView0.getClass();
            imageView0.setImageDrawable(null);
            ((TextView) titleView).setText(((Context) contextRef).getString(2131966104));
            linearLayout.setVisibility(View.VISIBLE);
        } else if (!hasPending()) {
            linearLayout.setVisibility(View.GONE);
        }
        ((SuggestionListener) callback).invoke();
    }

    public void setMedia(Attachment media, Uri thumbUri) {
        // Both arguments must be non-null; getClass throws NullPointerException before any state
        // changes.
        media.getClass();
        thumbUri.getClass();
        pendingMedia = media;
        // Only one kind of pending item is kept: setting media drops any pending URI string.
        pendingUri = null;
        String url = thumbUri.toString();
        ShapeableImageView imageView0 = (ShapeableImageView) imageView;
        AppUtils6.loadAvatar(imageView0, url);
        ((TextView) titleView).setText(((Context) contextRef).getString(2131966097));
        ((LinearLayout) layout).setVisibility(View.VISIBLE);
        ((SuggestionListener) callback).invoke();
    }
}
