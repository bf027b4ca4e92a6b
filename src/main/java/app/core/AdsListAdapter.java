/*
 * Binds the host screen's campaign list into rows. The adapter reads the list from the host on
 * every count and bind, so the host owns the data and must notify the adapter after changing it.
 * Each bind fills the texts and image, maps the status string to a badge label and colour and to a
 * button label, and attaches a click listener that carries the row, the campaign and the host.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;
import java.util.Objects;

import kotlin.text.StringsKt;
import me.velrator.friendstime.AdsListActivity;
import me.velrator.friendstime.R;
import app.ui.AppUtils;

/**
 * RecyclerView adapter for the creator's ad campaign list. Each row shows the
 * campaign's image, title, target slug, status badge, metrics and an action
 * button whose label depends on the status.
 */
public final class AdsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Source of the campaign list and receiver of row actions; the adapter keeps no copy of the
     * campaigns.
     */
    public final AdsListActivity host;

    public AdsListAdapter(AdsListActivity host) {
        this.host = host;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_ad_campaign, parent, false);
        // The layout is inflated with attachToRoot false because RecyclerView attaches each row
        // itself.
        return new AdCampaignViewHolder(Objects.requireNonNull(view));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdCampaignViewHolder row = (AdCampaignViewHolder) holder;
        // Indexes the host's current list directly, so the position must be in range of that list
        // as it is now; a list changed without notifying the adapter can throw here.
        AdCampaign campaign = (AdCampaign) host.getCampaigns().get(position);
        String status = campaign.status;
        String imageUrl = campaign.image;
        row.title.setText(campaign.title);
        String targetSlug = campaign.targetUrl;
        // A slug that the isBlank check rejects is shown as empty text.
        row.targetSlug.setText(StringUtils.isBlank(targetSlug) ? "" : targetSlug);
        row.impressions.setText(String.format(Locale.GERMAN, "", Double.valueOf(campaign.impressions)));
        row.clicks.setText(String.format(Locale.GERMAN, "", Double.valueOf(campaign.clicksCount)));
        row.spend.setText(String.valueOf(campaign.spent));
        // A null or blank URL sets the bundled placeholder instead of starting a load, so a
        // recycled row does not keep the previous campaign's image.
        if (imageUrl != null && !StringsKt.isBlank(imageUrl)) {
            UiUtils.loadImage(row.thumbnail, imageUrl);
        } else {
            row.thumbnail.setImageResource(2131230925);
        }

        // Status badge text and colour.
        ValuePair statusInfo = switch (status) {
            case "active" -> new ValuePair(row.itemView.getContext().getString(R.string.ads_status_active),
                    ContextCompat.getColor(row.itemView.getContext(), R.color.success));
            case "paused" -> new ValuePair(row.itemView.getContext().getString(R.string.ads_status_paused),
                    ContextCompat.getColor(row.itemView.getContext(), R.color.warning));
            case "pending" -> new ValuePair(row.itemView.getContext().getString(R.string.ads_status_pending),
                    ContextCompat.getColor(row.itemView.getContext(), R.color.accent));
            case "rejected" -> new ValuePair(row.itemView.getContext().getString(R.string.ads_status_rejected),
                    ContextCompat.getColor(row.itemView.getContext(), R.color.error));
            // Ended, completed and archived campaigns share the ended label and the subtle colour.
            case "ended", "completed" -> new ValuePair(row.itemView.getContext().getString(R.string.ads_status_ended),
                    ContextCompat.getColor(row.itemView.getContext(), R.color.onSurfaceSubtle));
            case "archived" -> new ValuePair(row.itemView.getContext().getString(R.string.ads_status_ended),
                    ContextCompat.getColor(row.itemView.getContext(), R.color.onSurfaceSubtle));
            default -> new ValuePair(status.toUpperCase(Locale.ROOT),
                    ContextCompat.getColor(row.itemView.getContext(), R.color.warning));
        };
        String statusText = (String) statusInfo.first;
        int statusColor = ((Number) statusInfo.second).intValue();
        row.statusBadge.setText(statusText);
        row.statusBadge.setBackgroundColor(statusColor);

        // Action button label per status; only active and paused campaigns can be acted on.
        String btnLabel = switch (status) {
            case "active" -> row.itemView.getContext().getString(R.string.ads_action_pause);
            case "paused" -> row.itemView.getContext().getString(R.string.ads_action_resume);
            case "pending" -> row.itemView.getContext().getString(2131956444);
            case "rejected" -> row.itemView.getContext().getString(2131956445);
            case "ended", "completed", "archived" -> row.itemView.getContext().getString(R.string.ads_action_view);
            default -> row.itemView.getContext().getString(R.string.ads_action_edit);
        };
        row.actionButton.setText(btnLabel);
        // Only active and paused rows have an enabled button, so clicks arrive only from those two
        // states even though every row gets a listener.
        row.actionButton.setEnabled(status.equals("active") || status.equals("paused"));

        // A new listener replaces the one from the row's previous binding, so a recycled holder
        // acts on the campaign bound now.
        row.actionButton.setOnClickListener(new ActionClickListener4(row, campaign, host, 10));
    }

    @Override
    public int getItemCount() {
        // Counts the host's list at call time, which matches the indexing in onBindViewHolder.
        return host.getCampaigns().size();
    }
}
