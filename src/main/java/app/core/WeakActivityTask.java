/*
 * Posts a UI-thread task to a voice activity held only through a weak reference, so a pending
 * action does not keep a closed activity alive. Type 0 expects a GroupVoiceChannelActivity, and
 * every other type expects a RoomVoiceActivity. If the activity has been collected, nothing is
 * posted. Either way the unit value is returned.
 */
package app.core;

import java.lang.ref.WeakReference;

import me.velrator.friendstime.GroupVoiceChannelActivity;
import me.velrator.friendstime.RoomVoiceActivity;

public final class WeakActivityTask implements Action {
    public final int type;
    public final WeakReference activityRef;

    @Override
    public final Object invoke() {
        int i = this.type;
        WeakReference weakReference = this.activityRef;
        UnitValue unitValue = UnitValue.INSTANCE;
        
        switch (i) {
            case 0:
                // The cast must fit the type. A cleared reference yields null and skips the post,
                // but a reference to the other activity class throws ClassCastException.
                GroupVoiceChannelActivity groupVoiceChannelActivity = (GroupVoiceChannelActivity) weakReference.get();
                if (groupVoiceChannelActivity != null) {
                    groupVoiceChannelActivity.runOnUiThread(new GroupVoiceChannelTask(groupVoiceChannelActivity, 0));
                }
                return unitValue;
            default:
                RoomVoiceActivity roomVoiceActivity = (RoomVoiceActivity) weakReference.get();
                if (roomVoiceActivity != null) {
                    roomVoiceActivity.runOnUiThread(new RoomRunnable(roomVoiceActivity, 0));
                }
                return unitValue;
        }
    }

    public WeakActivityTask(WeakReference weakReference, int i) {
        this.type = i;
        this.activityRef = weakReference;
    }
}
