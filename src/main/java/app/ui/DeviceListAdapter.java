/*
 * Binds the activity's device list to RecyclerView rows for the encryption device screen. Each row
 * shows an icon and a type label chosen from the device type or platform, a verified or
 * current-device status, a relative last-seen time and a remove button. The adapter reads the list
 * and the current device id from the activity on every bind, so changes there appear only after
 * the adapter is notified.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import me.velrator.friendstime.E2EEDevicesActivity;
import me.velrator.friendstime.R;
import app.core.StringUtils;

public final class DeviceListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final E2EEDevicesActivity activity;
    public DeviceListAdapter(E2EEDevicesActivity activity) { super(); this.activity = activity; }
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        parent.getClass();
        // Inflates item_e2ee_device without attaching it, so RecyclerView adds the row itself.
        return new DeviceViewHolder(Objects.requireNonNull(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_e2ee_device, parent, false)));
    }
    @Override
    public final int getItemCount() {
        return activity.devices.size();
    }
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeviceViewHolder viewHolder = (DeviceViewHolder) holder;
        viewHolder.getClass();
        View itemView = viewHolder.itemView;
        TextView statusText = viewHolder.statusText;
        MaterialButton removeButton = viewHolder.removeButton;
        E2EEDevicesActivity owner = this.activity;
        DeviceItem device = (DeviceItem) owner.devices.get(position);
        boolean verified = device.verified;
        String platform = device.platform;
        String deviceId = device.deviceId;
        // A device counts as current when it is flagged so, or when its non-blank id matches the
        // activity's current device id.
        boolean isCurrent = device.current
                || (!StringUtils.isBlank(deviceId) && deviceId.equals(owner.currentDeviceId));

        Locale locale = Locale.ROOT;
        // Lowercased with Locale.ROOT, so matching does not depend on the user's locale.
        String type = device.deviceType.toLowerCase(locale);
        type.getClass();

        // Icon comes from the device type, else from the platform
        String icon;
        switch (type) {
            case "smartphone":
            case "tablet":
                icon = "\uD83D\uDCF1";
                break;
            case "computer":
                icon = "\uD83D\uDCBB";
                break;
            // Unknown types fall back to the platform: desktop and web get their own glyphs, and
            // everything else gets the same glyph as smartphones.
            default: {
                String platformLower = platform.toLowerCase(locale);
                platformLower.getClass();
                if (platformLower.equals("desktop")) {
                    icon = "\uD83D\uDCBB";
                } else if (platformLower.equals("web")) {
                    icon = "\uD83C\uDF10";
                } else {
                    icon = "\uD83D\uDCF1";
                }
            }
        }
        viewHolder.iconView.setText(icon);
        viewHolder.nameText.setText(owner.describeDevice(device));

        String typeLabel;
        switch (type) {
            case "computer":
                typeLabel = owner.getString(R.string.e2ee_devices_type_computer);
                break;
            case "tablet":
                typeLabel = owner.getString(R.string.e2ee_devices_type_tablet);
                break;
            case "smartphone":
                typeLabel = owner.getString(R.string.e2ee_devices_type_smartphone);
                break;
            default:
                // Unknown types show the platform in upper case; for example, web becomes WEB.
                typeLabel = platform.toUpperCase(locale);
                typeLabel.getClass();
        }
        viewHolder.typeView.setText(typeLabel);

        // Unverified takes precedence over current: such a row is dimmed to 55% opacity with a
        // warning label, even for this device.
        if (!verified) {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(owner.getString(R.string.e2ee_devices_unverified));
            Context statusContext = statusText.getContext();
            statusContext.getClass();
            statusText.setTextColor(ContextCompat.getColor(statusContext, R.color.ch_warning));
            itemView.setAlpha(0.55F);
        } else if (isCurrent) {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(owner.getString(R.string.e2ee_devices_current));
            Context statusContext = statusText.getContext();
            statusContext.getClass();
            statusText.setTextColor(ContextCompat.getColor(statusContext, R.color.ch_accent));
            // Alpha is reset in both other branches because a recycled row may still carry the
            // dimmed value.
            itemView.setAlpha(1.0F);
        } else {
            statusText.setVisibility(View.GONE);
            itemView.setAlpha(1.0F);
        }

        viewHolder.badgeView.setVisibility(View.GONE);
        viewHolder.detailView.setVisibility(View.GONE);
        TextView lastSeenView = viewHolder.lastSeenView;
        String lastSeen = device.lastSeen;
        if (StringUtils.isBlank(lastSeen)) {
            lastSeen = owner.getString(R.string.e2ee_devices_last_seen_never);
            lastSeen.getClass();
        } else {
            try {
                // Parsed as yyyy-MM-dd HH:mm:ss in the default time zone; on a parse failure the
                // raw string is shown.
                Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.GERMANY).parse(lastSeen);
                if (date != null) {
                    // Integer division truncates: 125 minutes gives 2 hours, so the hours text is
                    // shown. At 7 days or more the absolute date is shown instead.
                    long minutes = (System.currentTimeMillis() - date.getTime()) / 60000L;
                    long hours = minutes / 60L;
                    long days = hours / 24L;
                    String relative;
                    if (minutes < 1L) {
                        relative = owner.getString(R.string.e2ee_devices_last_seen_now);
                    } else if (minutes < 60L) {
                        relative = owner.getString(R.string.e2ee_devices_last_seen_min, (int) minutes);
                    } else if (hours < 24L) {
                        relative = owner.getString(R.string.e2ee_devices_last_seen_hours, (int) hours);
                    } else if (days < 7L) {
                        relative = owner.getString(R.string.e2ee_devices_last_seen_days, (int) days);
                    } else {
                        relative = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(date);
                    }
                    relative.getClass();
                    lastSeen = relative;
                }
            } catch (Exception e) {
                // an unparseable timestamp is shown as received
            }
        }
        lastSeenView.setText(owner.getString(R.string.e2ee_devices_last_seen, lastSeen));

        // Only verified devices other than the current one can be removed. The listener is cleared
        // otherwise, so a recycled row keeps no reference to an old device.
        if (verified && !isCurrent) {
            removeButton.setVisibility(View.VISIBLE);
            removeButton.setText(owner.getString(R.string.e2ee_devices_remove));
            removeButton.setEnabled(true);
            Context buttonContext = removeButton.getContext();
            buttonContext.getClass();
            removeButton.setBackgroundColor(ContextCompat.getColor(buttonContext, R.color.ch_warning));
            removeButton.setOnClickListener(new ClickAction22(owner, device, 26));
        } else {
            removeButton.setVisibility(View.GONE);
            removeButton.setOnClickListener(null);
        }
    }
}
