package app.core;

import me.velrator.friendstime.LiveStreamPlayerActivity;

public final class LiveStreamStateListener implements ValueTransform {
     public final int mode;

     public final LiveStreamPlayerActivity activity;

     public final ChatMessage target;

     public LiveStreamStateListener(LiveStreamPlayerActivity activity, ChatMessage target, int mode) {
         this.mode = mode;
         this.activity = activity;
         this.target = target;
     }

     @Override
     public final Object invoke(Object value) {
          int mode = this.mode;
          UnitValue unit = UnitValue.INSTANCE;
          ChatMessage target = this.target;
          LiveStreamPlayerActivity activity = this.activity;
          // value must be a non-null Boolean, because a null fails on unboxing.
          boolean live = (Boolean) value;

          // The result of pinning (mode 0) or removing (other modes) the chat message is posted
          // to the activity's main handler, so it runs later rather than inline.
          switch (mode) {
              case 0:
                  activity.mainHandler.post(new StreamNoticeTask(live, activity, target, 0));
                  return unit;
              default:
                  activity.mainHandler.post(new StreamNoticeTask(live, activity, target, 1));
                  return unit;
          }
      }
}
