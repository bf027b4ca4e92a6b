/*
 * Adapter for the list of encrypted-messaging devices. It reads the activity's device list afresh
 * for each bind and for the count, so that list must not change without the adapter being
 * notified. Each row shows an icon, a display name, a platform label, an optional status badge, a
 * relative last-seen time and, for some rows, a remove button. Every branch sets each view's
 * visibility, text or alpha, because holders are recycled between rows.
 */
package app.core;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.util.Objects;

import me.velrator.friendstime.E2EEDevicesActivity;
import me.velrator.friendstime.R;

public final class DeviceListAdapter extends RecyclerView.Adapter<CallItemViewHolder> {
    public final E2EEDevicesActivity activity;

    public DeviceListAdapter(E2EEDevicesActivity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public CallItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // requireNonNull fails fast if inflation ever returns null.
        return new CallItemViewHolder(Objects.requireNonNull(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_e2ee_device, parent, false)));
    }

    @Override
    public void onBindViewHolder(@NonNull CallItemViewHolder holder, int position) {
        View card = holder.card;
        TextView titleView = holder.titleView;
        TextView subtitleView = holder.subtitleView;
        TextView statusView = holder.statusView;
        TextView dateView = holder.dateView;
        TextView amountView = holder.amountView;
        TextView noteView = holder.noteView;
        TextView extraView = holder.extraView;
        MaterialButton actionButton = holder.actionButton;

        DeviceRow d = activity.getDevices().get(position);
        boolean active = d.isActive;
        // A row counts as current if its flag says so, or if its uuid is not blank and equals the
        // activity's current device id.
        boolean current = d.isCurrent
                || (!Strings.isBlank(d.uuid) && d.uuid.equals(activity.getCurrentDeviceId()));

        // Plattform-Icon
        String icon;
        // platform and deviceClass must be non-null, or lowercasing throws.
        String platLower = d.platform.toLowerCase(java.util.Locale.ROOT);
        // The device class decides the icon first. platform is used only for unknown classes:
        // class "other" with platform "Web" gets the globe icon.
        switch (d.deviceClass.toLowerCase(java.util.Locale.ROOT)) {
            case "smartphone":
                icon = "\uD83D\uDCF1";
                break;
            case "tablet":
                icon = "\uD83D\uDCF1";
                break;
            case "computer":
                icon = "\uD83D\uDCBB";
                break;
            default:
                switch (platLower) {
                    case "web":
                        icon = "\uD83C\uDF10";
                        break;
                    case "desktop":
                        icon = "\uD83D\uDCBB";
                        break;
                    default:
                        icon = "\uD83D\uDCF1";
                        break;
                }
        }
        titleView.setText(icon);
        // Geräte-Titel
        subtitleView.setText(activity.deviceDisplayName(d));
        // Plattform-Text
        dateView.setText(switch (d.deviceClass.toLowerCase(java.util.Locale.ROOT)) {
            case "smartphone" -> activity.getString(R.string.device_platform_android);
            case "tablet" -> activity.getString(R.string.device_platform_tablet);
            case "computer" -> activity.getString(R.string.device_platform_desktop);
            default -> d.platform.toUpperCase(java.util.Locale.ROOT);
        });

        // Status-Badge
        if (!active) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText(activity.getString(R.string.device_status_inactive));
            statusView.setTextColor(ContextCompat.getColor(statusView.getContext(), R.color.ft_offline));
            card.setAlpha(0.55f);
        } else if (current) {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText(activity.getString(R.string.device_status_active));
            statusView.setTextColor(ContextCompat.getColor(statusView.getContext(), R.color.ft_accent));
            card.setAlpha(1f);
        } else {
            statusView.setVisibility(View.GONE);
            // Alpha is reset in every branch, so a recycled holder that was dimmed for an inactive
            // row comes back fully opaque.
            card.setAlpha(1f);
        }

        amountView.setVisibility(View.GONE);

        noteView.setVisibility(View.GONE);

        // Zuletzt aktiv
        String lastRaw = d.lastSeenAt;
        String lastDisplay;
        if (Strings.isBlank(lastRaw)) {
            lastDisplay = activity.getString(R.string.device_last_active_never);
        } else {
            try {
                // The timestamp must match "yyyy-MM-dd HH:mm:ss". Any parse failure shows the raw
                // string instead.
                java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss", java.util.Locale.GERMANY);
                java.util.Date dt = sdf.parse(lastRaw);
                if (dt != null) {
                    // Example: a stamp 150 minutes old gives diffMin 150 and diffH 2, so the hours
                    // string shows 2. A stamp in the future gives a negative diffMin and shows as
                    // just now. From 7 days on, the exact date is shown.
                    long diffMin = (System.currentTimeMillis() - dt.getTime()) / 60000L;
                    long diffH = diffMin / 60;
                    long diffD = diffH / 24;
                    if (diffMin < 1) lastDisplay = activity.getString(R.string.device_last_active_just_now);
                    else if (diffMin < 60) lastDisplay = activity.getString(R.string.device_last_active_minutes, (int)diffMin);
                    else if (diffH < 24) lastDisplay = activity.getString(R.string.device_last_active_hours, (int)diffH);
                    else if (diffD < 7)  lastDisplay = activity.getString(R.string.device_last_active_days, (int)diffD);
                    else lastDisplay = new java.text.SimpleDateFormat("dd.MM.yyyy HH:mm", java.util.Locale.getDefault()).format(dt);
                } else {
                    lastDisplay = lastRaw;
                }
            } catch (Exception e) {
                lastDisplay = lastRaw;
            }
        }
        // The computed text, relative or absolute, is inserted into the device_registered_on
        // string.
        extraView.setText(activity.getString(R.string.device_registered_on, lastDisplay));

        // Aktions-Button
        if (active && !current) {
            actionButton.setVisibility(View.VISIBLE);
            actionButton.setText(activity.getString(R.string.device_btn_remove));
            actionButton.setEnabled(true);
            actionButton.setBackgroundColor(ContextCompat.getColor(actionButton.getContext(), R.color.ft_offline));
            actionButton.setOnClickListener(new ClickDispatcher11(activity, d, 26));
        } else {
            actionButton.setVisibility(View.GONE);
            actionButton.setOnClickListener(null);
        }
    }

    @Override public int getItemCount() { return activity.getDevices().size(); }
}
