/*
 * Drives a storage screen list. Position 0 is always a header summarising usage; it is followed
 * either by one row per stored item or, when the list is empty, by a single empty or loading row.
 * The header reads everything from one StorageSummary: total size and file count, a four-segment
 * bar with a legend for photo, video, sound and file, a quota bar with a warning state, and cache
 * sizes with a clear button. Taps go to small listener objects built with this adapter and an int
 * tag. Item rows map adapter positions back to the list by subtracting one for the header.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import me.velrator.friendstime.R;
import me.velrator.friendstime.StoragePoolActivity;
import app.ui.AppUtils2;
import kotlin.collections.ArraysKt;

public final class StorageAdapter extends RecyclerView.Adapter {
    public final StorageSummary stats;

    public final ParsedPayload itemClickHandler;

    public final StoragePoolAction fileSection;

    public final StoragePoolAction soundSection;

    /**
     * Item list without the header; list index i is shown at adapter position i + 1.
     */
    public final List items;

    public final StoragePoolAction videoSection;

    public final StoragePoolAction photoSection;

    public StorageAdapter(ArrayList items, StorageSummary stats, ParsedPayload itemClickHandler, StoragePoolAction photoSection, StoragePoolAction videoSection, StoragePoolAction soundSection, StoragePoolAction fileSection) {
        super();
        // The getClass() calls act as null checks, so a null items list or null stats fails here
        // rather than later during binding.
        items.getClass();
        stats.getClass();

        this.items = items;
        this.stats = stats;
        this.itemClickHandler = itemClickHandler;
        this.photoSection = photoSection;
        this.videoSection = videoSection;
        this.soundSection = soundSection;
        this.fileSection = fileSection;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = DrawableFactory.inflaterFrom(parent);

        View view;
        // View type 0 is the header and 2 the empty row; any other value, which getItemViewType
        // gives as 1, is an item row.
        if (viewType != 0) {
            if (viewType != 2) {
                view = inflater.inflate(R.layout.item_storage_file, parent, false);
                return new ItemViewHolder3(Objects.requireNonNull(view));
            } else {
                view = inflater.inflate(R.layout.item_storage_empty, parent, false);
                return new ContainerViewHolder(Objects.requireNonNull(view));
            }
        } else {
            view = inflater.inflate(R.layout.item_storage_header, parent, false);
            return new StorageHeaderViewHolder(Objects.requireNonNull(view));
        }
    }

    // One header row, plus either the items or a single empty-state row.
    @Override
    public final int getItemCount() {
        List listToSize = this.items;

        // For example, 5 items give 6 positions and an empty list gives 2.
        return (listToSize.isEmpty() ? 1 : listToSize.size()) + 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.getClass();
        StorageSummary s = this.stats;

        List listToSize = this.items;

        if (holder instanceof StorageHeaderViewHolder) {
            StorageHeaderViewHolder vh = (StorageHeaderViewHolder) holder;

            View view = vh.itemView;

            View cacheButton = vh.cacheButton;

            TextView usageText = vh.usageText;

            ViewGroup legendContainer = vh.legendContainer;

            TextView usageDetailText = vh.usageDetailText;

            MaterialButton manageButton = vh.manageButton;

            View usageBar = vh.usageBar;

            Context context = view.getContext();

            TextView totalSizeText = vh.totalSizeText;

            int poolState = StoragePoolActivity.ZERO_INT;

            totalSizeText.setText(AppUtils2.formatFileSize(s.totalSizeBytes));

            TextView fileCountTextView = vh.fileCountText;
            fileCountTextView.setText(context.getString(2131961735, Integer.valueOf(s.totalFiles)));

            // Clipping to the outline keeps the weighted segments inside the track's outline.
            vh.usageTrack.setClipToOutline(true);

            vh.barTrack.setClipToOutline(true);

            // Each segment pairs a category key with its bar view and a color resource. The same
            // list drives the legend below, so this order sets the order of both.
            kotlin.Triple[] segments = new kotlin.Triple[4];
            segments[0] = new kotlin.Triple("photo", vh.photoBar, 2131099694);
            segments[1] = new kotlin.Triple("video", vh.videoBar, 2131099686);
            segments[2] = new kotlin.Triple("sound", vh.soundBar, 2131099689);
            segments[3] = new kotlin.Triple("file", vh.fileBar, 2131099698);
            Iterable barSegments = ArraysKt.asList(segments);

            // A negative total is treated as zero, which gives every segment weight 0.
            long totalBytes = s.totalSizeBytes;
            if (totalBytes < 0L) {
                totalBytes = 0L;
            }

            for (kotlin.Triple segment : (Iterable<kotlin.Triple>) barSegments) {
                String category = (String) segment.getFirst();
                View segmentView = (View) segment.getSecond();

                int colorRes = ((Number) segment.getThird()).intValue();

                CategoryStat stat = (CategoryStat) s.categories.get(category);

                long sizeBytes = 0L;

                if (stat != null) sizeBytes = stat.bytes;

                float ratio;
                // Each segment's weight is its share of the total; for example, 300 MB of photos
                // out of 1200 MB gives 0.25. A category with no stat counts as 0 bytes.
                if (totalBytes > 0L)
                    ratio = (float) sizeBytes / totalBytes;
                else {
                    ratio = 0.0F;
                }

                ViewGroup.LayoutParams lp = segmentView.getLayoutParams();

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lp;
                layoutParams.weight = ratio;
                // Passing the same params object back requests a new layout, so the changed weight
                // takes effect.
                segmentView.setLayoutParams(segmentView.getLayoutParams());

                segmentView.setBackgroundColor(ContextCompat.getColor(context, colorRes));
            }

            // Legend rows are rebuilt from scratch on every bind, so rows from earlier binds do
            // not accumulate.
            legendContainer.removeAllViews();

            Pair2[] labelPairs = new Pair2[4];
            labelPairs[0] = new Pair2("photo", 2131961718);
            labelPairs[1] = new Pair2("video", 2131961720);
            labelPairs[2] = new Pair2("sound", 2131961719);
            labelPairs[3] = new Pair2("file", 2131961717);
            // Maps each category key to its label string resource, used as the first argument of
            // the legend text.
            Map categoryLabels = MapUtils.mapOf(labelPairs);

            for (kotlin.Triple segment : (Iterable<kotlin.Triple>) barSegments) {
                String category = (String) segment.getFirst();

                int colorRes = ((Number) segment.getThird()).intValue();

                CategoryStat stat = (CategoryStat) s.categories.get(category);

                if (stat != null) {
                    int count = stat.count;
                    // Only categories with a stat and a positive count get a legend row; a
                    // category with bytes but a count of 0 gets none.
                    if (count > 0) {
                        int color = ContextCompat.getColor(context, colorRes);
                        Object[] labelArgs = new Object[2];

                        Object categoryLabel = categoryLabels.get(category);

                        // getClass() throws if a key has no label. All four bar keys are present
                        // in the map, so this holds for every segment.
                        categoryLabel.getClass();

                        labelArgs[0] = context.getString(((Number) categoryLabel).intValue());

                        labelArgs[1] = Integer.valueOf(count);

                        String label = context.getString(2131961737, labelArgs);

                        label.getClass();

                        poolState = StoragePoolActivity.ZERO_INT;

                        String sizeLabel = AppUtils2.formatFileSize(stat.bytes);

                        // Legend sizes are given in dp and scaled by the display density; at
                        // density 2.0 the dot is 18 px and the row's top margin is 6 px.
                        float displayDensity = context
                                .getResources()
                                .getDisplayMetrics()
                                .density;

                        LinearLayout legendRow = DrawableFactory.createLinearLayout(context, 0, 16);

                        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, -2);

                        rowParams.topMargin = (int) (3.0F * displayDensity);
                        legendRow.setLayoutParams(rowParams);

                        LinearLayout.LayoutParams colorDotParams = new LinearLayout.LayoutParams(
                                (int) (9.0F * displayDensity),
                                (int) (9.0F * displayDensity));

                        View colorDot = new View(context);
                        colorDot.setLayoutParams(colorDotParams);

                        GradientDrawable colorDotDrawable = new GradientDrawable();
                        // Shape 1 is GradientDrawable.OVAL, which makes the color dot round.
                        colorDotDrawable.setShape(1);
                        colorDotDrawable.setColor(color);
                        colorDot.setBackground(colorDotDrawable);

                        // Width 0 with weight 1 lets the label take the remaining width, which
                        // pushes the size text to the end of the row.
                        LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(0, -2, 1.0F);

                        labelParams.setMarginStart((int) (8.0F * displayDensity));

                        TextView labelView = new TextView(context);
                        labelView.setLayoutParams(labelParams);
                        TextViewCompat.setTextAppearance(labelView, 2132017820);
                        labelView.setText(label);
                        labelView.setTextColor(ContextCompat.getColor(context, 2131099699));

                        TextView sizeView = new TextView(context);
                        TextViewCompat.setTextAppearance(sizeView, 2132017825);
                        sizeView.setText(sizeLabel);
                        sizeView.setTextColor(ContextCompat.getColor(context, 2131099697));

                        legendRow.addView(colorDot);
                        legendRow.addView(labelView);
                        legendRow.addView(sizeView);

                        legendContainer.addView(legendRow);
                    }
                }

            }

            int manageButtonTextRes;

            // The button text follows selection mode, and the button is hidden (8, GONE) when
            // there are no items to manage.
            if (s.selectionMode) manageButtonTextRes = 2131961741;
            else {
                manageButtonTextRes = 2131961740;
            }

            manageButton.setText(manageButtonTextRes);

            int manageButtonVisibility;

            if (listToSize.isEmpty()) manageButtonVisibility = 8;
            else {
                manageButtonVisibility = 0;
            }

            manageButton.setVisibility(manageButtonVisibility);
            // Both header buttons use one listener class, told apart by the tag: 0 for the manage
            // button, 1 for the cache button.
            manageButton.setOnClickListener(new ToggleClickListener6(this, 0));

            long usedBytesInQuota = s.usedBytes;
            long quotaBytes = s.quotaBytes;

            // The quota display is used only when usage is known (zero or more) and the quota is
            // positive. Otherwise the unknown-usage text is shown, the detail is cleared and the
            // bar weight is set to 0.
            if (usedBytesInQuota >= 0L && quotaBytes > 0L) {
                poolState = StoragePoolActivity.ZERO_INT;

                usageText.setText(context.getString(2131961728, AppUtils2.formatFileSize(usedBytesInQuota), AppUtils2.formatFileSize(quotaBytes)));
                // The bar's weight is the free fraction clamped to 0..1. For example, 3 GB used of
                // a 4 GB quota gives (4 − 3) / 4 = 0.25; usage above the quota gives a negative
                // ratio, which is clamped to 0.
                float ratio = (float) (quotaBytes - usedBytesInQuota) / quotaBytes;

                float parentWeightInStats = AppUtils6.coerceFloat(ratio, 0.0F, 1.0F);

                ViewGroup.LayoutParams lp = usageBar.getLayoutParams();
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lp;
                layoutParams.weight = parentWeightInStats;
                usageBar.setLayoutParams(usageBar.getLayoutParams());

                // The threshold is twice the pool size. The state counts as enough space when the
                // threshold is 0 or less, or when used bytes are at or above it. For example, a 1
                // GB pool gives a 2 GB threshold, so 1.5 GB used falls into the warning state.
                long threshold = s.poolBytes * 2L;
                boolean enoughSpace = !(threshold > 0L && usedBytesInQuota < threshold);

                // The warning state changes the bar color, the detail message and the detail text
                // color together.
                String usageDetailMessage;
                int barColor;
                if (enoughSpace) {
                    barColor = 2131099694;
                } else {
                    barColor = 2131099696;
                }

                usageBar.setBackgroundColor(
                        ContextCompat.getColor(context, barColor));

                if (enoughSpace) {
                    usageDetailMessage = context.getString(2131961745, AppUtils2.formatFileSize(threshold));
                } else {
                    String formattedWarningThreshold = AppUtils2.formatFileSize(threshold);

                    String formattedUsedBytes = AppUtils2.formatFileSize(usedBytesInQuota);

                    usageDetailMessage = context.getString(2131961746, formattedWarningThreshold, formattedUsedBytes);
                }

                usageDetailText.setText(usageDetailMessage);

                int usagePrimaryTextColor;
                if (enoughSpace) usagePrimaryTextColor = 2131099698;
                else {
                    usagePrimaryTextColor = 2131099696;
                }

                usageDetailText.setTextColor(ContextCompat.getColor(context, usagePrimaryTextColor));
            } else {
                usageText.setText(context.getString(2131961730));

                // Cleared so a recycled header does not keep the message from an earlier bind.
                usageDetailText.setText("");
                ViewGroup.LayoutParams lp = usageBar.getLayoutParams();

                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lp;
                layoutParams.weight = 0.0F;
                usageBar.setLayoutParams(usageBar.getLayoutParams());
            }

            TextView cacheSizeText = vh.cacheSizeText;

            poolState = StoragePoolActivity.ZERO_INT;

            cacheSizeText.setText(AppUtils2.formatFileSize(s.cacheBytes));

            vh.cacheBreakdownText.setText(
                    context.getString(2131961713,
                            AppUtils2.formatFileSize(s.imageCacheBytes),
                            AppUtils2.formatFileSize(s.mediaCacheBytes),
                            AppUtils2.formatFileSize(s.otherCacheBytes)));

            boolean isEnabled;
            // The clear-cache button is enabled only while some cache bytes exist.
            isEnabled = s.cacheBytes > 0L;

            cacheButton.setEnabled(isEnabled);
            cacheButton.setOnClickListener(new ToggleClickListener6(this, 1));
        } else {

            String iconText;

            if (holder instanceof ContainerViewHolder) {
                LinearLayout container = ((ContainerViewHolder) holder).container;

                // While loading, the empty row shows a status view instead of the empty-state
                // message; each branch passes a callback built with this adapter and its own tag.
                if (s.loading) {
                    FileTransferUtils.showStatus(container, new VoidCallbackAdapter(this, 0));

                } else {

                    FileTransferUtils.showEmptyState(container, 2131231089, container.getContext()
                                    .getString(2131961732),
                            container.getContext().getString(2131961731),
                            container.getContext().getString(2131961747), new VoidCallbackAdapter(this, 1), 32);
                }

                container.setVisibility(View.VISIBLE);

            } else if (holder instanceof ItemViewHolder3) {

                ItemViewHolder3 vh = (ItemViewHolder3) holder;
                // Subtracting one skips the header; for example, position 1 binds items[0].
                StorageRef item = (StorageRef) listToSize.get(position - 1);

                TextView icon = vh.titleView;
                // The category chooses the icon glyph, and any category not listed gets the
                // generic document glyph.
                switch (item.category) {
                    case "avatar":
                        iconText = "👤";
                        break;
                    case "photo":
                        iconText = "📸";
                        break;
                    case "sound":
                        iconText = "🔊";
                        break;
                    case "video":
                        iconText = "🎬";
                        break;
                    default:
                        iconText = "📄";
                }

                icon.setText(iconText);

                vh.subtitleView.setText(item.originalName);

                TextView detail = vh.statusView;

                int poolState = StoragePoolActivity.ZERO_INT;

                String sep = " · ";

                DrawableFactory.setJoinedText(AppUtils2.formatFileSize(item.size),
                        sep, item.createdAt, detail);

                // The row and its container get separate listeners for the same item, tagged 0 and
                // 1.
                vh.itemView.setOnClickListener(new ItemActionClickListener2(this, item, 0));
                vh.container.setOnClickListener(new ItemActionClickListener2(this, item, 1));

            }
        }
    }

    @Override
    public final int getItemViewType(int position) {
        int viewType;
        // Position 0 is always the header. After it, an empty list makes the row the empty row
        // (type 2), which matches the single extra row counted in getItemCount.
        if (position == 0) {
            viewType = 0;
        } else if (this.items.isEmpty()) {
            viewType = 2;
        } else {
            viewType = 1;
        }

        return viewType;
    }
}
