package app.core;

import android.view.View;

/**
 * The kind code decides how first and second are cast. 0 means an adapter and a StoryUser; any
 * other value means a SettingsFragment and a ChannelSpec. Mismatched arguments
 * throw ClassCastException. Returning true consumes the long press.
 */
public final class LongClickAction implements View.OnLongClickListener {

    public final int kind;

    public final Object first;

    public final Object second;

    public LongClickAction(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean onLongClick(View view) {
        int i = this.kind;
        Object obj = this.second;
        Object obj2 = this.first;
        switch (i) {
            case 0:
                StoryUserAdapter adapter = (StoryUserAdapter) obj2;
                StoryUser user = (StoryUser) obj;
                adapter.onItemLongClick.invoke(user);
                return true;
            default:
                SettingsFragment settingsFragment = (SettingsFragment) obj2;
                ChannelSpec channel = (ChannelSpec) obj;
                settingsFragment.openChannelSettings(channel.channelId);
                return true;
        }
    }
}
