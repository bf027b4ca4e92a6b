/*
 * Binds a feature hub list made of three row kinds: section headers, a row of recently used
 * feature chips, and single feature cards. getItemViewType maps each item class to view type 0, 1
 * or 2. onCreateViewHolder inflates the matching layout into its holder, and onBindViewHolder
 * fills that holder from the item. Colors, backgrounds, labels and click handling come from the
 * hosting FeatureHubActivity. Items of any other class go to
 * MultiTypeHandler.throwUnsupportedOperation, and list diffs are computed by ChatItemDiffCallback.
 */
package app.core;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import kotlin.text.StringsKt;

import me.velrator.friendstime.FeatureHubActivity;
import me.velrator.friendstime.R;

public final class FeatureHubAdapter extends ListAdapter<NamedBase, RecyclerView.ViewHolder> {
    /**
     * Shared with every holder this adapter creates. Holders read its accent color, dark mode flag
     * and helpers at bind time.
     */
    public final FeatureHubActivity activity;

    public FeatureHubAdapter(FeatureHubActivity activity) {
        super(ChatItemDiffCallback.INSTANCE);
        this.activity = activity;
    }

    @Override
    public int getItemViewType(int position) {
        NamedBase namedBase = (NamedBase) getItem(position);
        if (namedBase instanceof ErrorInfo) {
            return 0;
        }
        if (namedBase instanceof RecentsCategory) {
            return 1;
        }
        if (namedBase instanceof PrefixedItem) {
            return 2;
        }
        // Unknown item classes reach this call, and the 0 after it is only used if the call
        // returns.
        MultiTypeHandler.throwUnsupportedOperation();
        return 0;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        viewHolder.getClass();
        NamedBase namedBase = (NamedBase) getItem(i);
        if (namedBase instanceof ErrorInfo) {
            // If the holder is the wrong class for the item, it is left unbound and no error is
            // raised.
            if (viewHolder instanceof FeatureHubViewHolder2) {
                FeatureHubViewHolder2 featureHubViewHolder2 = (FeatureHubViewHolder2) viewHolder;
                ErrorInfo errorInfo = (ErrorInfo) namedBase;
                FeatureHubActivity featureHubActivity = featureHubViewHolder2.activity;
                View view = featureHubViewHolder2.headerView;
                // The header shape is filled with the item's code value used as a color.
                GradientDrawable gradientDrawable = DrawableFactory.shapeDrawable(1);
                gradientDrawable.setColor(errorInfo.code);
                view.setBackground(gradientDrawable);
                featureHubViewHolder2.titleView.setText(errorInfo.title);
                TextView textView = featureHubViewHolder2.subtitleView;
                // The count is shown as decimal text, so 7 becomes "7".
                textView.setText(String.valueOf(errorInfo.count));
                String str = errorInfo.message;
                TextView textView2 = featureHubViewHolder2.badgeView;
                // With a message, the badge replaces the count and acts as a clickable action.
                // Without one, the count shows and the badge listener is cleared, so a recycled
                // holder does not keep an earlier click action.
                if (str != null) {
                    textView2.setVisibility(View.VISIBLE);
                    textView2.setText(str);
                    textView2.setTextColor(featureHubActivity.accentColor);
                    textView.setVisibility(View.GONE);
                    // The action of the recently-used header empties that list and shows the
                    // hub again without it.
                    textView2.setOnClickListener(v -> {
                        featureHubActivity.getSharedPreferences("ft_feature_hub", 0).edit().remove("recent_ids").apply();
                        featureHubActivity.refreshList();
                    });
                    return;
                }
                textView2.setVisibility(View.GONE);
                textView2.setOnClickListener(null);
                textView.setVisibility(View.VISIBLE);
                return;
            }
        } else if (namedBase instanceof RecentsCategory) {
            if (viewHolder instanceof FeatureHubHolder) {
                FeatureHubHolder featureHubHolder = (FeatureHubHolder) viewHolder;
                RecentsCategory recentsCategory = (RecentsCategory) namedBase;
                FeatureHubActivity featureHubActivity2 = featureHubHolder.activity;
                LinearLayout linearLayout = featureHubHolder.container;
                // Chips from a previous bind are removed first, because this holder can be
                // recycled for another recents item.
                linearLayout.removeAllViews();
                LayoutInflater from = LayoutInflater.from(linearLayout.getContext());
                Iterator it = recentsCategory.items.iterator();
                while (it.hasNext()) {
                    FeatureItem featureItem = (FeatureItem) it.next();
                    // Each chip is inflated against the row for its layout params but attached
                    // only after it is filled. An empty item list leaves the row empty.
                    View inflate = from.inflate(R.layout.hub_item_recent, (ViewGroup) linearLayout, false);
                    inflate.findViewById(R.id.chip_bg).setBackground(featureHubActivity2.iconBackground(featureItem.color));
                    ImageView imageView = (ImageView) inflate.findViewById(R.id.chip_icon);
                    imageView.setImageResource(featureItem.item.iconRes);
                    imageView.setImageTintList(ColorStateList.valueOf(featureItem.color));
                    TextView textView3 = (TextView) inflate.findViewById(R.id.chip_label);
                    textView3.setText(featureItem.title);
                    // The label is auto-fitted only when the chip has a fixed positive width. Any
                    // error is ignored, so the chip is still added at its default text size.
                    try {
                        ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
                        if (layoutParams != null && layoutParams.width > 0) {
                            // Text space is the chip width minus chip and label horizontal
                            // padding. For example, 100 px with chip padding 8+8 and label padding
                            // 4+4 leaves 76 px.
                            int width = (layoutParams.width - inflate.getPaddingStart()) - inflate.getPaddingEnd();
                            int paddingStart = textView3.getPaddingStart();
                            int paddingEnd = (width - paddingStart) - textView3.getPaddingEnd();
                            if (paddingEnd > 0) {
                                CharSequence text = textView3.getText();
                                String label = text != null ? text.toString() : null;
                                if (label == null) {
                                    label = "";
                                }
                                // The label is split on spaces, newlines and tabs, and empty
                                // pieces are dropped, so fitting is measured per word. For
                                // example, "Voice  Notes" gives [Voice, Notes].
                                Iterable words = StringsKt.split(label, new char[]{' ', '\n', '\t'}, false, 0);
                                ArrayList arrayList = new ArrayList();
                                Iterator it2 = words.iterator();
                                while (true) {
                                    if (!it2.hasNext()) {
                                        break;
                                    }
                                    Object next = it2.next();
                                    String str2 = (String) next;
                                    if (str2.length() > 0) {
                                        arrayList.add(next);
                                    }
                                }
                                if (!arrayList.isEmpty()) {
                                    // Sizes use unit 2, which is sp. The floor is 10 sp and each
                                    // shrink step is 0.5 sp, both converted to pixels for this
                                    // display.
                                    float applyDimension = TypedValue.applyDimension(2, 10.0f, textView3.getResources().getDisplayMetrics());
                                    float applyDimension2 = TypedValue.applyDimension(2, 0.5f, textView3.getResources().getDisplayMetrics());
                                    TextPaint textPaint = new TextPaint(textView3.getPaint());
                                    float textSize = textView3.getTextSize();
                                    // Shrink the label in small steps until it fits, but not below the minimum size.
                                    float f = textSize;
                                    // Shrinks while one more step stays at or above the floor and
                                    // maxTextWidth, measured with a copy of the label's paint,
                                    // exceeds the space. For example, starting at 14 px with a 1
                                    // px step and a 10 px floor, and words that first fit at 12
                                    // px, it goes 14 to 13 to 12 and stops.
                                    while (f - applyDimension2 >= applyDimension && FeatureHubActivity.maxTextWidth(textPaint, arrayList, f) > paddingEnd) {
                                        f -= applyDimension2;
                                    }
                                    // The size is only set, in unit 0 (px), when it changed, so
                                    // otherwise the layout's own size is kept.
                                    if (f != textSize) {
                                        textView3.setTextSize(0, f);
                                    }
                                    // If the words still overflow at the final size, hyphenation
                                    // frequency 1 lets long words break. Otherwise 0 turns
                                    // hyphenation off.
                                    textView3.setHyphenationFrequency(FeatureHubActivity.maxTextWidth(textPaint, arrayList, f) > paddingEnd ? 1 : 0);
                                }
                            }
                        }
                    } catch (Throwable unused) {
                    }
                    inflate.setContentDescription(featureItem.title);
                    // Chips use kind 1 of FeatureHubClickListener, and feature cards use kind 0.
                    inflate.setOnClickListener(new FeatureHubClickListener(featureHubActivity2, featureItem, 1));
                    linearLayout.addView(inflate);
                }
                return;
            }
        } else if (!(namedBase instanceof PrefixedItem)) {
            MultiTypeHandler.throwUnsupportedOperation();
            return;
        } else if (viewHolder instanceof FeatureHubViewHolder) {
            FeatureHubViewHolder featureHubViewHolder = (FeatureHubViewHolder) viewHolder;
            PrefixedItem prefixedItem = (PrefixedItem) namedBase;
            FeatureItem featureItem2 = prefixedItem.source;
            View view2 = featureHubViewHolder.root;
            FeatureHubActivity featureHubActivity3 = featureHubViewHolder.activity;
            // The card background and the icon tint both come from the feature's color.
            view2.setBackground(featureHubActivity3.iconBackground(featureItem2.color));
            ImageView imageView2 = featureHubViewHolder.icon;
            imageView2.setImageResource(featureItem2.item.iconRes);
            imageView2.setImageTintList(ColorStateList.valueOf(featureItem2.color));
            TextView textView4 = featureHubViewHolder.title;
            // flagC shows the category title in the feature color. Otherwise that view is hidden,
            // so a recycled card does not keep an old title.
            if (prefixedItem.flagC) {
                textView4.setVisibility(View.VISIBLE);
                textView4.setText(featureItem2.categoryTitle);
                textView4.setTextColor(featureItem2.color);
            } else {
                textView4.setVisibility(View.GONE);
            }
            featureHubViewHolder.subtitle.setText(featureItem2.title);
            TextView textView5 = featureHubViewHolder.badge;
            textView5.setText(featureItem2.subtitle);
            TextView textView6 = featureHubViewHolder.detail;
            // The detail view may be missing from the layout, hence the null checks. When flagD is
            // set, it shows the fallback label on a pill of the accent color.
            if (prefixedItem.flagD && textView6 != null) {
                textView6.setText(featureHubActivity3.getFallbackLabel());
                textView6.setTextColor(featureHubActivity3.accentColor);
                int i2 = featureHubActivity3.accentColor;
                GradientDrawable gradientDrawable2 = DrawableFactory.shapeDrawable(0);
                // A 999 dp corner radius is larger than the view, which fully rounds the ends.
                gradientDrawable2.setCornerRadius(MessageBanner.dpToPx(featureHubActivity3, 999.0f));
                // Fill alpha is 64 of 255 in dark mode (about 25%) and 36 otherwise (about 14%).
                gradientDrawable2.setColor(ColorUtils.setAlphaComponent(i2, featureHubActivity3.isDarkMode ? 64 : 36));
                textView6.setBackground(gradientDrawable2);
                textView6.setContentDescription(featureHubActivity3.getFallbackLabel() + ": " + featureItem2.title);
                textView6.setVisibility(View.VISIBLE);
                // The spoken description becomes "label: title. subtitle", with the fallback label
                // first.
                featureHubViewHolder.itemView.setContentDescription(featureHubActivity3.getFallbackLabel() + ": " + featureItem2.title + ". " + featureItem2.subtitle);
            } else {
                if (textView6 != null) {
                    textView6.setVisibility(View.GONE);
                }
                // Without the badge, the description is just the title and subtitle joined by ".
                // ".
                featureHubViewHolder.itemView.setContentDescription(featureItem2.title + ". " + featureItem2.subtitle);
            }
            featureHubViewHolder.itemView.setOnClickListener(new FeatureHubClickListener(featureHubActivity3, featureItem2, 0));
            return;
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater f = DrawableFactory.inflaterFrom(viewGroup);
        FeatureHubActivity featureHubActivity = this.activity;
        // View type 0 gets the section layout, 1 gets the recents row, and any other value gets
        // the feature card layout.
        if (i == 0) {
            return new FeatureHubViewHolder2(featureHubActivity, Objects.requireNonNull(f.inflate(R.layout.hub_item_section, viewGroup, false)));
        }
        return i != 1 ? new FeatureHubViewHolder(featureHubActivity, Objects.requireNonNull(f.inflate(R.layout.hub_item_feature, viewGroup, false))) : new FeatureHubHolder(featureHubActivity, Objects.requireNonNull(f.inflate(R.layout.hub_item_recent_row, viewGroup, false)));
    }
}
