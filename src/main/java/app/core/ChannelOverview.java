/*
 * Value holder for a channel screen: rights, room limits, the channel list and the announcement
 * list. Equality is by value over all four fields. The hash folds rights, limits and channels with
 * multiplier 31, then adds the announcements hash, so equal instances hash alike.
 */
package app.core;

import java.util.ArrayList;

public final class ChannelOverview {
    public final RightsState rights;
    public final RoomLimits limits;
    public final ArrayList channels;
    public final ArrayList announcements;

    public ChannelOverview(RightsState rights, RoomLimits limits, ArrayList channels, ArrayList announcements) {
        this.rights = rights;
        this.limits = limits;
        this.channels = channels;
        this.announcements = announcements;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ChannelOverview) {
                ChannelOverview overview = (ChannelOverview) obj;
                // Each field's own equals is called directly, so a null field here throws
                // NullPointerException rather than comparing unequal.
                if (this.rights.equals(overview.rights) && this.limits.equals(overview.limits) && this.channels.equals(overview.channels) && this.announcements.equals(overview.announcements)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.announcements.hashCode() + AppHelpers5.hashListTimes(this.channels, (this.limits.hashCode() + (this.rights.hashCode() * 31)) * 31, 31);
    }

    @Override
    public final String toString() {
        return "ChannelOverview(rights=" + this.rights + ", limits=" + this.limits + ", channels=" + this.channels + ", announcements=" + this.announcements + ")";
    }
}
