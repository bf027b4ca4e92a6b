/*
 * Abstract type made only of getters, so each subclass supplies every value, including a WebRTC
 * degradation preference and an untyped item list.
 */
package app.core;

import java.util.List;

import livekit.org.webrtc.RtpParameters;

public abstract class SenderOptions {
    public abstract String getId();
    public abstract String getLabel();
    public abstract boolean isEnabled();
    public abstract RtpParameters.DegradationPreference getDegradationPreference();
    public abstract uv getConfig();
    public abstract eg6 getPolicy();
    public abstract List getItems();
}
