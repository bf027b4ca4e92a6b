package app.core;

/**
 * One notification channel row of the settings screen: the id of its switch, the id of its row
 * (long-press opens the system channel settings) and the channel id the switch stands for.
 */
public final class ChannelSpec {
    public final int switchId;
    public final int rowId;
    public final String channelId;

    public ChannelSpec(int switchId, int rowId, String channelId) {
        this.switchId = switchId;
        this.rowId = rowId;
        this.channelId = channelId;
    }
}
