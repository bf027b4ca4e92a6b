/*
 * A video track publication that follows its track's visibility and size and reports them to the
 * session. setTrack stores the track and starts a job for it. For an auto-managed sink, it also
 * copies the sink's size and visibility and invokes the settings updater. sendTrackSettings turns
 * disabled, dimensions or quality into a TrackSettings message sent through the participant's
 * session, and setSubscribed notifies the participant when the subscription changes.
 */
package app.core;

import livekit.org.webrtc.MediaStreamTrack;
import livekit.org.webrtc.VideoTrack;

public final class ParticipantVideoTrack extends TrackPublication {
   public static final int DEFAULT_FLAGS = 0;
   public final CachePolicy cachePolicy;
   public final boolean autoManage;
   public boolean disabled;
   public final VideoQuality videoQuality;
   public Dimensions dimensions;
   public boolean subscriptionAllowed;
   public final ScheduleJobFunction settingsUpdater;
   public LaunchedJob trackJob;

   /**
    * The CachePolicy, named isReconnecting here, must be non-null and is used to create the scopes
    * for the settings updater and for each track job; videoQuality is fixed to HIGH.
    */
   public ParticipantVideoTrack(ParentContext parent, CardCallback callback, CachePolicy isReconnecting, boolean flag) {
      super(parent, null, callback);
      isReconnecting.getClass();
      this.cachePolicy = isReconnecting;
      this.autoManage = flag;
      this.videoQuality = VideoQuality.HIGH;
      this.subscriptionAllowed = true;
      ScopeWrapper scope = BaseOptions.createScope(isReconnecting);
      ScheduleCallback scheduleCallback = new ScheduleCallback(this, null, 3);
      ResultHolder2 resultHolder = new ResultHolder2();
      // Coalesces settings updates within a 100 ms window
      this.settingsUpdater = new ScheduleJobFunction(resultHolder, scope, 100L, scheduleCallback);
   }

   public final void setTrack(TrackHandle track) {
      // The previous job is cancelled and cleared only when the new track differs, as decided by
      // LangUtils.areEqual.
      if (!LangUtils.areEqual(track, super.getTrack())) {
         CancellableTask job = this.trackJob;
         if (job != null) {
            job.cancel(null);
         }

         this.trackJob = null;
      }

      // PROPERTIES[0] names the track property and PROPERTIES[1] the subscribed one; each is
      // passed with the new value to its setValue call.
      Function1Like property = TrackPublication.PROPERTIES[0];
      this.trackValue.setValue(track, property);
      // A null track clears the value and starts no new job.
      if (track != null) {
         this.trackJob = LangUtils.launch(BaseOptions.createScope(this.cachePolicy), null, null, new SuspendTask(track, this, null, 17), 3);
         if (track instanceof VideoTrackSinkManager) {
            VideoTrackSinkManager sinkManager = (VideoTrackSinkManager) track;
            // Only an auto-managed sink supplies its last size and visibility, and the updater is
            // invoked after each of the two changes. An invisible sink sets disabled to true.
            if (sinkManager.autoManaged) {
               this.dimensions = sinkManager.lastSize;
               ScheduleJobFunction updater = this.settingsUpdater;
               updater.getClass();
               UnitValue unit = UnitValue.INSTANCE;
               updater.invoke(unit);
               this.disabled = !sinkManager.visible;
               updater.getClass();
               updater.invoke(unit);
            }
         }
      }

   }

   @Override
   public final void setSubscribed(boolean subscribed) {
      // Does nothing when the value is unchanged. Otherwise it stores the value and, if the
      // participant reference still holds a CardCallback, calls onSubscribed or onUnsubscribed.
      if (super.isSubscribed() != subscribed) {
         Function1Like property = TrackPublication.PROPERTIES[1];
         Boolean value = subscribed;
         this.subscribedValue.setValue(value, property);
         Object participant = this.participantRef.get();
         RequestArgs args;
         if (participant instanceof CardCallback) {
            args = (CardCallback) participant;
         } else {
            args = null;
         }

         if (args != null) {
            if (subscribed) {
               args.onSubscribed(this);
               return;
            }
            args.onUnsubscribed(this);
            return;
         }
      }

   }

   /**
    * Returns early when the participant reference no longer holds a CardCallback, so nothing is
    * sent.
    */
   public static final void sendTrackSettings(ParticipantVideoTrack publication) {
      Object participant = publication.participantRef.get();
      CardCallback callback = null;
      if (participant instanceof CardCallback) {
         callback = (CardCallback) participant;
      }

      if (callback == null) {
         return;
      }

      TrackHandle track = publication.getTrack();
      MediaStreamTrack mediaTrack;
      if (track != null) {
         mediaTrack = track.getMediaTrack();
      } else {
         mediaTrack = null;
      }

      // Local reception is set to follow disabled before the message is built, and only for a
      // WebRTC VideoTrack.
      if (mediaTrack instanceof VideoTrack) {
         ((VideoTrack) mediaTrack).setShouldReceive(!publication.disabled);
      }

      LiveSession session = callback.session;
      String sid = publication.sid;
      boolean disabled = publication.disabled;
      Dimensions dimensions = publication.dimensions;
      VideoQuality quality = publication.videoQuality;
      QualityLevel high = QualityLevel.HIGH;
      QualityLevel level = null;
      if (quality != null) {
         // Ordinals 0, 1 and 2 map to LOW, MEDIUM and HIGH. A null quality leaves level null, and
         // any other ordinal reports an unexpected branch and returns without sending.
         switch (quality.ordinal()) {
            case 0:
               level = QualityLevel.LOW;
               break;
            case 1:
               level = QualityLevel.MEDIUM;
               break;
            case 2:
               level = high;
               break;
            default:
               MultiTypeHandler.unexpectedBranch();
               return;
         }
      }

      session.getClass();
      sid.getClass();
      MessageBuilder settingsBuilder = TrackSettings.newBuilder();
      // Every setter is preceded by ensureMutable, which the builder needs before its instance is
      // written.
      settingsBuilder.ensureMutable();
      TrackSettings.setSid((TrackSettings) settingsBuilder.instance, sid);
      settingsBuilder.ensureMutable();
      TrackSettings.setDisabled((TrackSettings) settingsBuilder.instance, disabled);
      // Dimensions win over quality: 640x360 sends width 640 and height 360 with no quality.
      // Without dimensions the mapped level is sent, or HIGH when level is null.
      if (dimensions != null) {
         int width = dimensions.width;
         settingsBuilder.ensureMutable();
         TrackSettings.setWidth((TrackSettings) settingsBuilder.instance, width);
         int height = dimensions.height;
         settingsBuilder.ensureMutable();
         TrackSettings.setHeight((TrackSettings) settingsBuilder.instance, height);
      } else if (level != null) {
         settingsBuilder.ensureMutable();
         TrackSettings.setQuality((TrackSettings) settingsBuilder.instance, level);
      } else {
         settingsBuilder.ensureMutable();
         TrackSettings.setQuality((TrackSettings) settingsBuilder.instance, high);
      }

      // The settings are wrapped as the track-setting field of a TimelineMessage and sent on the
      // participant's session.
      MessageBuilder messageBuilder = TimelineMessage.newBuilder();
      messageBuilder.ensureMutable();
      TimelineMessage.setTrackSetting((TimelineMessage) messageBuilder.instance, (TrackSettings) settingsBuilder.build());
      session.send((TimelineMessage) messageBuilder.build());
   }
}
