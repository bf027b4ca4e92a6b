/*
 * Shows a list of Memory items in a RecyclerView and builds every card in code, not from a layout
 * file. onCreateViewHolder supplies an empty full-size FrameLayout wrapped in a PillViewHolder.
 * onBindViewHolder clears that frame and adds a vertical column: a header, an optional image, an
 * optional preview, an optional details line and an action row. The adapter's density converter
 * sizes every dp value, and the share and menu listeners get the adapter and the bound Memory.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import kotlin.text.StringsKt;
import me.velrator.ftui.FtuiIconButton;
import me.velrator.friendstime.R;
import android.view.Gravity;
import kotlin.collections.CollectionsKt;

public final class FeedAdapter2 extends RecyclerView.Adapter {
    public final DensityConverter density;
    /**
     * Kept as given, not copied, so the caller changes this list and must notify the adapter for
     * rows to update.
     */
    public final ArrayList items;
    public final ActionCallback6 listener;

    public FeedAdapter2(DensityConverter density, ArrayList items, ActionCallback6 listener) {
        this.density = density;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Holders only come from onCreateViewHolder below, so this cast holds.
        PillViewHolder pillViewHolder = (PillViewHolder) viewHolder;
        pillViewHolder.getClass();
        Memory memory = (Memory) this.items.get(position);
        FeedAdapter2 owner = pillViewHolder.owner;
        memory.getClass();
        String imageUrl = memory.imageUrl;
        String preview = memory.contentPreview;
        FrameLayout frameLayout = pillViewHolder.container;
        // A recycled holder still holds the previous card's views, and without this the new card
        // would stack under the old one.
        frameLayout.removeAllViews();
        LinearLayout linearLayout = new LinearLayout(frameLayout.getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, and height from the content.
        linearLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        int yearsAgo = memory.yearsAgo;
        String header;
        // Only exactly 1 uses the separate string; any other value, 0 or negative included, is
        // formatted into memories_years_ago.
        if (yearsAgo == 1) {
            header = frameLayout.getContext().getString(R.string.memories_one_year_ago);
        } else {
            header = frameLayout.getContext().getString(R.string.memories_years_ago, Integer.valueOf(yearsAgo));
        }
        header.getClass();
        TextView headerView = new TextView(frameLayout.getContext());
        DensityConverter densityConverter = owner.density;
        // Joins the years-ago text and the post year with a spaced middle dot.
        headerView.setText(header + "  ·  " + memory.postYear);
        TextViewCompat.setTextAppearance(headerView, R.style.FT_TextAppearance_TitleSmall);
        headerView.setPadding(0, 0, 0, densityConverter.dpToPx(8));
        linearLayout.addView(headerView);
        // Null, empty or whitespace-only URLs add no image view, so there is no empty 180 dp
        // block.
        if (imageUrl != null && !StringsKt.isBlank(imageUrl)) {
            ImageView imageView = new ImageView(frameLayout.getContext());
            imageView.setLayoutParams(new LinearLayout.LayoutParams(-1, densityConverter.dpToPx(180)));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Context context = imageView.getContext();
            context.getClass();
            imageView.setBackgroundColor(ContextCompat.getColor(context, R.color.ft_bg_subtle));
            // A failure while starting the load is swallowed so the rest of the card still builds,
            // and the subtle background color shows instead.
            try {
                AppUtils6.loadAvatar(imageView, imageUrl);
            } catch (Throwable ignored) {
            }
            linearLayout.addView(imageView);
        }
        if (!StringUtils.isBlank(preview)) {
            TextView previewView = new TextView(frameLayout.getContext());
            // Previews of up to 80 characters stay whole, and longer ones become the first 77 plus
            // "...", exactly 80 (e.g. 120 characters gives 77 + 3). The 3-line limit below can
            // still cut the text further.
            if (preview.length() > 80) {
                preview = preview.substring(0, 77).concat("...");
            }
            previewView.setText(preview);
            TextViewCompat.setTextAppearance(previewView, R.style.FT_TextAppearance_BodyMedium);
            previewView.setPadding(0, densityConverter.dpToPx(8), 0, 0);
            previewView.setMaxLines(3);
            previewView.setEllipsize(TextUtils.TruncateAt.END);
            linearLayout.addView(previewView);
        }
        ArrayList details = new ArrayList();
        String feeling = memory.feeling;
        // Only null skips an entry, so an empty feeling or location still adds its emoji prefix on
        // its own.
        if (feeling != null) {
            details.add("😊 " + feeling);
        }
        String location = memory.location;
        if (location != null) {
            details.add("📍 " + location);
        }
        if (!details.isEmpty()) {
            TextView detailsView = new TextView(frameLayout.getContext());
            // A limit of -1 joins every entry, so the "..." truncation text never applies.
            detailsView.setText(CollectionsKt.joinToString(details, "  ·  ", "", "", -1, "...", null));
            TextViewCompat.setTextAppearance(detailsView, R.style.FT_TextAppearance_Caption);
            detailsView.setPadding(0, densityConverter.dpToPx(6), 0, 0);
            linearLayout.addView(detailsView);
        }
        LinearLayout actionRow = new LinearLayout(frameLayout.getContext());
        actionRow.setOrientation(LinearLayout.HORIZONTAL);
        actionRow.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
        layoutParams.topMargin = densityConverter.dpToPx(12);
        actionRow.setLayoutParams(layoutParams);
        Context context = frameLayout.getContext();
        String shareMonth = context.getString(R.string.memories_share_month);
        shareMonth.getClass();
        // The month pill gets a ShareActionHandler of kind 0 and the week pill one of kind 1, each
        // bound to this Memory.
        actionRow.addView(pillViewHolder.createPill(0, -22746, new ShareActionHandler(owner, memory, 0), shareMonth));
        String shareWeek = context.getString(R.string.memories_share_week);
        shareWeek.getClass();
        // Night mode keeps the accent color, day mode uses a darker one.
        int weekColor = (context.getResources().getConfiguration().uiMode & 48) != 32 ? -4959479 : -22746;
        actionRow.addView(pillViewHolder.createPill(2, weekColor, new ShareActionHandler(owner, memory, 1), shareWeek));
        View spacer = new View(context);
        // Zero width with weight 1 takes all the leftover width, which pushes the menu button to
        // the right end of the row.
        spacer.setLayoutParams(new LinearLayout.LayoutParams(0, 1, 1.0f));
        actionRow.addView(spacer);
        FtuiIconButton ftuiIconButton = new FtuiIconButton(context);
        ftuiIconButton.setImageResource(R.drawable.ic_more_vert);
        // The icon-only button uses memories_share_dismiss as its accessibility description.
        ftuiIconButton.setContentDescription(context.getString(R.string.memories_share_dismiss));
        ftuiIconButton.setOnClickListener(new DispatchClickListener(owner, memory, 23));
        actionRow.addView(ftuiIconButton);
        linearLayout.addView(actionRow);
        frameLayout.addView(linearLayout);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        viewGroup.getClass();
        FrameLayout frameLayout = new FrameLayout(viewGroup.getContext());
        // Fills the parent both ways, and the card column inside sets its own wrap-content height.
        frameLayout.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        return new PillViewHolder(this, frameLayout);
    }
}
