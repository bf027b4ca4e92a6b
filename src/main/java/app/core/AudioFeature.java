package app.core;

/**
 * Audio track features announced to the LiveKit server (livekit.AudioTrackFeature); the number
 * is the protocol value.
 */
public enum AudioFeature {
    TF_STEREO(0),
    TF_NO_DTX(1),
    TF_AUTO_GAIN_CONTROL(2),
    TF_ECHO_CANCELLATION(3),
    TF_NOISE_SUPPRESSION(4),
    TF_ENHANCED_NOISE_CANCELLATION(5),
    TF_PRECONNECT_BUFFER(6);

    public final int number;

    AudioFeature(int number) {
        this.number = number;
    }
}
