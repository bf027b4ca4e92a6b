package app.core;

/**
 * Receives the PCM blocks that the microphone record loop reads (AudioCapture). The chunk's buffer
 * is reused by the next read, so a receiver must use or copy the bytes before it returns.
 */
public interface AudioSink {
    void onAudio(AudioChunk chunk);
}
