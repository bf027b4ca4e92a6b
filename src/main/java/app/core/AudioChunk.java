package app.core;

/**
 * One block of PCM read from the microphone (AudioRecord): the shared read buffer, how many of its
 * bytes are valid, and the capture time in microseconds. The buffer is reused by the next read, so
 * a receiver must use or copy the bytes before it returns.
 */
public final class AudioChunk {
    public byte[] data;
    public int length;
    public long timestampUs;
}
