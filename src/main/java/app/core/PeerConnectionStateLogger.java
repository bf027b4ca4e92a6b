/*
 * Handles a new peer connection state in three steps. It logs the state when verbose logging is
 * enabled, passes it to the owner's optional listener, and then stores it in the owner's
 * connectionState property.
 */
package app.core;

import livekit.org.webrtc.PeerConnection;
import app.ui.FtUtils;

public final class PeerConnectionStateLogger
   extends ArityLambda
   implements Action {
  public final LocalParticipantFlow owner;
  public final PeerConnection.PeerConnectionState $state;

  public PeerConnectionStateLogger(LocalParticipantFlow flow, PeerConnection.PeerConnectionState state) {
    super(0);
    this.owner = flow;
    this.$state = state;
  }

  @Override
  public final Object invoke() {
    LogLevel level = FtLogging.level;
    LogLevel verbose = LogLevel.VERBOSE;
    // Enum order decides: the message is logged only when VERBOSE is not ordered before the
    // configured level.
    int compareTo = verbose.compareTo(level);
    PeerConnection.PeerConnectionState state = this.$state;
    if (compareTo >= 0) {
      FtUtils.log(verbose, null, "onConnection new state: " + state);
    }

    LocalParticipantFlow owner = this.owner;
    ValueTransform it = owner.listener;
    if (it != null) {
      it.invoke(state);
    }

    owner.connectionState.setValue(state, LocalParticipantFlow.properties[0]);
    return UnitValue.INSTANCE;
  }
}
