/*
 * Binds each ad campaign held by the activity to an inflated list row: name and title, budget and
 * spend as euro amounts, click count, and an image or a placeholder. The campaign's status,
 * lower-cased with Locale.ROOT, is matched three times: for the colored status badge, for the
 * detail line, and for the text and enabled state of the secondary button. The adapter keeps no
 * copy of the data; every count and bind reads the activity's campaign list. Both buttons hand
 * their clicks to listener objects built with the activity and the campaign.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.util.Arrays;
import java.util.Locale;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AdManagerActivity;
import me.velrator.friendstime.R;
import kotlin.Pair;

public final class AdManagerAdapter extends RecyclerView.Adapter {

    public final AdManagerActivity activity;

    public AdManagerAdapter(AdManagerActivity activity) {
        this.activity = activity;
    }

    /**
     * Reads the activity's list on each call, so any change to that list needs the matching notify
     * call before the rows redraw.
     */
    public final int getItemCount() {
        return this.activity.getCampaigns().size();
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder returns an ItemViewHolder30 for every view
        // type.
        ItemViewHolder30 itemViewHolder30 = (ItemViewHolder30) viewHolder;
        ImageView imageView = itemViewHolder30.avatar;
        TextView textView2 = itemViewHolder30.detail;
        MaterialButton materialButton = itemViewHolder30.secondaryButton;
        AdManagerActivity adManagerActivity = this.activity;
        final AdCampaign campaign = (AdCampaign) adManagerActivity.getCampaigns().get(i);
        itemViewHolder30.title.setText(campaign.name);
        // The ad's own title goes under the campaign name.
        String str = campaign.title;
        itemViewHolder30.subtitle.setText(StringUtils.isBlank(str) ? "—" : str);
        // Locale.GERMAN gives a comma decimal separator with two places, so a budget of 12.5 shows
        // as "12,50 €"; the spent amount below uses the same format.
        itemViewHolder30.label.setText(String.format(Locale.GERMAN, "%.2f €", Arrays.copyOf(new Object[]{Double.valueOf(campaign.budget)}, 1)));
        itemViewHolder30.timestamp.setText(String.format(Locale.GERMAN, "%.2f €", Arrays.copyOf(new Object[]{Double.valueOf(campaign.spent)}, 1)));
        itemViewHolder30.count.setText(String.valueOf(campaign.clicksCount));
        String str2 = campaign.image;
        // A null or blank image URL falls back to a bundled drawable instead of starting a load.
        if (str2 == null || StringsKt.isBlank(str2)) {
            imageView.setImageResource(2131230925);
        } else {
            UiUtils.loadImage(imageView, str2);
        }
        // Lower-casing makes the match case-insensitive, and it requires status to be non-null.
        // Each branch yields a label and a color. Archived, completed and ended share one pair.
        // Any other status shows the raw status upper-cased, in the same color as paused; for
        // example "draft" becomes "DRAFT".
        String lowerCase = campaign.status.toLowerCase(Locale.ROOT);
        int iIntValue = 0;
        Pair pair = null;
        switch (lowerCase) {
            case "active":
                String string = itemViewHolder30.itemView.getContext().getString(2131956450);
                Context context = itemViewHolder30.itemView.getContext();
                iIntValue = ContextCompat.getColor(context, 2131100043);
                pair = new Pair(string, Integer.valueOf(iIntValue));
                break;
            case "archived":
            case "completed":
            case "ended":
                String string2 = itemViewHolder30.itemView.getContext().getString(2131956451);
                Context context2 = itemViewHolder30.itemView.getContext();
                iIntValue = ContextCompat.getColor(context2, 2131099955);
                pair = new Pair(string2, Integer.valueOf(iIntValue));
                break;
            case "paused":
                String string3 = itemViewHolder30.itemView.getContext().getString(2131956452);
                Context context3 = itemViewHolder30.itemView.getContext();
                iIntValue = ContextCompat.getColor(context3, 2131099971);
                pair = new Pair(string3, Integer.valueOf(iIntValue));
                break;
            case "pending":
                String string4 = itemViewHolder30.itemView.getContext().getString(2131956453);
                Context context4 = itemViewHolder30.itemView.getContext();
                iIntValue = ContextCompat.getColor(context4, 2131099824);
                pair = new Pair(string4, Integer.valueOf(iIntValue));
                break;
            case "rejected":
                String string5 = itemViewHolder30.itemView.getContext().getString(2131956454);
                Context context5 = itemViewHolder30.itemView.getContext();
                iIntValue = ContextCompat.getColor(context5, 2131100045);
                pair = new Pair(string5, Integer.valueOf(iIntValue));
                break;
            default:
                String upperCase = campaign.status.toUpperCase(Locale.ROOT);
                Context context6 = itemViewHolder30.itemView.getContext();
                iIntValue = ContextCompat.getColor(context6, 2131099971);
                pair = new Pair(upperCase, Integer.valueOf(iIntValue));
                break;
        }
        // Every branch of the switch assigns the pair, so it is non-null here.
        String str3 = (String) pair.getFirst();
        int iIntValue2 = ((Number) pair.getSecond()).intValue();
        TextView textView3 = itemViewHolder30.status;
        textView3.setText(str3);
        textView3.setBackgroundColor(iIntValue2);
        // Only pending and rejected campaigns get the detail line. Every other status hides it
        // with GONE, so a recycled row does not keep a previous campaign's note.
        String lowerCase2 = campaign.status.toLowerCase(Locale.ROOT);
        if (lowerCase2.equals("pending")) {
            textView2.setVisibility(View.VISIBLE);
            textView2.setText(itemViewHolder30.itemView.getContext().getString(2131956446));
        } else if (lowerCase2.equals("rejected")) {
            textView2.setVisibility(View.VISIBLE);
            textView2.setText(itemViewHolder30.itemView.getContext().getString(2131956447));
        } else {
            textView2.setVisibility(View.GONE);
        }
        // The primary button's listener gets the activity, the campaign and the fixed tag 7,
        // whatever the status.
        itemViewHolder30.primaryButton.setOnClickListener(new TaggedClickListener(adManagerActivity, campaign, 7));
        String lowerCase3 = campaign.status.toLowerCase(Locale.ROOT);
        // Only active and paused campaigns leave the secondary button enabled, each with its own
        // label. Pending, rejected and all other statuses disable it, each with a label of its own
        // or a shared fallback.
        switch (lowerCase3) {
            case "active":
                materialButton.setText(itemViewHolder30.itemView.getContext().getString(2131956448));
                materialButton.setEnabled(true);
                break;
            case "paused":
                materialButton.setText(itemViewHolder30.itemView.getContext().getString(2131956449));
                materialButton.setEnabled(true);
                break;
            case "pending":
                materialButton.setText(itemViewHolder30.itemView.getContext().getString(2131956444));
                materialButton.setEnabled(false);
                break;
            case "rejected":
                materialButton.setText(itemViewHolder30.itemView.getContext().getString(2131956445));
                materialButton.setEnabled(false);
                break;
            default:
                materialButton.setText(itemViewHolder30.itemView.getContext().getString(2131956443));
                materialButton.setEnabled(false);
                break;
        }
        // The listener receives the lower-cased status, so it can act on the state the button was
        // labelled for.
        materialButton.setOnClickListener(new ViewClickRouter(lowerCase3, itemViewHolder30, campaign, adManagerActivity, 0));
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with attachToRoot false leaves attaching the row to the RecyclerView.
        View viewInflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ad_manager, viewGroup, false);
        return new ItemViewHolder30(viewInflate);
    }
}
