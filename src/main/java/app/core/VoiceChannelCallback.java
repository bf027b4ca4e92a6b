/*
 * Receives results for the group voice channel screen and posts the resulting UI work to the
 * activity's main handler. Kind 0 expects a List and posts UiTaskRunnable4 in mode 27. Kind 1 and
 * any other kind expect a Boolean and post VoiceChannelMessageTask in mode 0 or 1. Always returns
 * Unit.
 */
package app.core;

import java.util.List;

import me.velrator.friendstime.GroupVoiceChannelActivity;
import kotlin.Unit;

public final class VoiceChannelCallback implements ValueTransform {

    public final int kind;

    public final GroupVoiceChannelActivity activity;

    public VoiceChannelCallback(GroupVoiceChannelActivity groupVoiceChannelActivity, int i) {
        this.kind = i;
        this.activity = groupVoiceChannelActivity;
    }

    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        GroupVoiceChannelActivity groupVoiceChannelActivity = this.activity;
        switch (this.kind) {
            case 0:
                // The cast throws ClassCastException if the value's type does not match the kind.
                List list = (List) obj;
                // Posting defers the work to mainHandler's thread rather than running it inline.
                groupVoiceChannelActivity.mainHandler.post(new UiTaskRunnable4(groupVoiceChannelActivity, list, 27));
                break;
            case 1:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                VoiceChannelMessageTask voiceChannelMessageTask = new VoiceChannelMessageTask(booleanValue, groupVoiceChannelActivity, 0);
                groupVoiceChannelActivity.mainHandler.post(voiceChannelMessageTask);
                break;
            default:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                VoiceChannelMessageTask voiceChannelMessageTask2 = new VoiceChannelMessageTask(booleanValue2, groupVoiceChannelActivity, 1);
                groupVoiceChannelActivity.mainHandler.post(voiceChannelMessageTask2);
                break;
        }
        return unit;
    }
}
