package app.core;

/**
 * An audio source mixed into the live stream's microphone audio (CompositorEncoderThread
 * audioSinks): 16-bit little-endian mono PCM at the encoder's 44.1 kHz.
 */
public interface AudioMixSource {
    /** Fills out with up to length bytes of PCM and returns how many were written (0 when none). */
    int read(int length, byte[] out);
}
