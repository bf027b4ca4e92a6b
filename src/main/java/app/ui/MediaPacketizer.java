/*
 * Turns MediaCodec output buffers into tagged AAC audio (mode 0) or H.264 video (mode 1) packets
 * and passes each one, wrapped in a MediaFrame, to a ValueTransform callback. The first packetize
 * call after construction or reset sends a configuration packet and sets configSent; later calls
 * send data packets. For audio this is a config block, and for video an AVC decoder configuration
 * record built from the stored SPS and PPS. The header array is a scratch buffer that every call
 * rewrites and copies into its packet, so two concurrent calls would overwrite each other's header
 * bytes.
 */
package app.ui;

import android.media.MediaCodec;
import android.util.Log;

import java.io.Serializable;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import app.core.ValueTransform;

// Packs encoder output into tagged AAC audio (mode 0) or H.264 video (mode 1) packets.
public final class MediaPacketizer extends BasePacketizer {
    /**
     * Tag header bytes shared by all packets: 2 for audio, 5 for video. Each call rewrites them
     * before copying them out.
     */
    public final byte[] header;
    public final int mode;
    /**
     * Mode 0 holds an AacProfile whose value goes into the config bytes. Mode 1 holds the PPS as
     * raw NAL bytes; they are written into the record as they are and get start codes prepended
     * only for the repeat check.
     */
    public Serializable ppsOrProfile;
    /**
     * True once the config packet has gone out. Reset clears it so the next call sends it again.
     */
    public boolean configSent;
    /**
     * Mode 0 holds a SampleRate whose value fills the sample-size bit of the audio tag byte. Mode
     * 1 holds the SPS as byte[]; sps[1..3] are read as profile, compatibility and level, so it
     * needs at least 4 bytes starting at the NAL header.
     */
    public Serializable spsOrSampleRate;

    /**
     * Mode 1 gets the 5-byte header and leaves SPS and PPS null until they are assigned. Any other
     * mode gets the 2-byte header and the audio defaults.
     */
    public MediaPacketizer(int mode) {
        super();
        this.mode = mode;
        byte[] headerArray = null;
        switch (mode) {
            case 1:
                headerArray = new byte[5];
                break;
            default:
                headerArray = new byte[2];
                break;
        }
        header = headerArray;

        switch (mode) {
            case 1:
                break;
            default:
                spsOrSampleRate = SampleRate.SND_16_BIT;
                ppsOrProfile = AacProfile.AAC_LC;
                break;
        }
    }

    /**
     * Clears configSent so the next packetize sends a config packet again. Only video honours
     * clearConfig: with SPS and PPS dropped, video packetize logs and returns without output until
     * both are set again. Audio keeps its rate and profile.
     */
    @Override
    public final void reset(boolean clearConfig) {
        switch (mode) {
            case 0:
                configSent = false;
                break;
            default:
                if (clearConfig) {
                    this.spsOrSampleRate = null;
                    this.ppsOrProfile = null;
                }
                configSent = false;
                break;
        }
    }

    @Override
    public final void packetize(ByteBuffer buf, MediaCodec.BufferInfo info, ValueTransform callback) {
        final byte[] scratch = header;
        final int mode = this.mode;
        final ValueTransform output = callback;
        byte[] result;
        long timestampMs;
        switch (mode) {
            case 0:
                // getClass() serves as a null check: a null buf or info throws
                // NullPointerException before any state changes.
                buf.getClass();
                info.getClass();
                ByteBuffer payloadBuf = BufferUtil.extractPayload(buf, info);

                // audio tag header: format, rate, sample size and channel bits
                int soundSize = ((SampleRate) spsOrSampleRate).value;
                // With soundSize 1 this is 160 + 12 + 2 + 1 = 0xAF; with 0 it is 0xAD.
                scratch[0] = (byte) (10 << 4 | 3 << 2 | soundSize << 1 | 1);
                if (!configSent) {
                    int profile = ((AacProfile) ppsOrProfile).value;
                    // AAC sampling-frequency table; the position of a rate in the array is the
                    // index written into the config.
                    final int[] sampleRates = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};

                    // 9 config bytes after the 2-byte tag header, so 11 in total.
                    final int adtsLen = 9 + scratch.length;

                    result = new byte[adtsLen];

                    // Second tag byte 0 marks a config packet; the data branch below sets 1.
                    scratch[1] = 0;
                    int resultOffset = scratch.length;

                    final int defaultSr = 4;

                    final int targetSampleRate = 44100;

                    // 44100 sits at index 4, so both lookups give 4; the -1 fallback also gives 4.
                    int sampleRateIndex = ArrayHelper.indexOf(targetSampleRate, sampleRates);
                    if (sampleRateIndex == -1) sampleRateIndex = defaultSr;

                    // Two-byte AudioSpecificConfig: 5 bits profile, 4 bits rate index, then
                    // channel bits. With index 4 the first byte is profile<<3 | 2. The second byte
                    // is (512 & 0x80) + 16 = 0x10, which is channel configuration 2.
                    result[resultOffset] = (byte) (profile << 3 | sampleRateIndex >> 1);
                    result[resultOffset + 1] = (byte) (((sampleRateIndex << 7) & 0x80) + 16);

                    int cfgSrIndex = ArrayHelper.indexOf(targetSampleRate, sampleRates);
                    if (cfgSrIndex == -1) cfgSrIndex = defaultSr;

                    // The next seven bytes form an ADTS header: sync 0xFF 0xF9, then profile minus
                    // 1 and rate index, then channel and frame-length bits.
                    result[resultOffset + 2] = -1;
                    result[resultOffset + 3] = (byte) 0xf9;
                    result[resultOffset + 4] = (byte) ((profile - 1) << 6 | cfgSrIndex << 2);
                    // With adtsLen 11, 11>>11 | 0x80 = 0x80, (11 & 0x7ff)>>3 = 0x01, and ((11 &
                    // 7)<<5) + 31 = 0x7F. The low 0x1F here together with 0xFC gives buffer
                    // fullness 0x7FF and no extra raw blocks.
                    result[resultOffset + 5] = (byte) (adtsLen >> 11 | 0x80);
                    result[resultOffset + 6] = (byte) ((adtsLen & 0x7ff) >> 3);
                    result[resultOffset + 7] = (byte) ((byte) ((adtsLen & 7) << 5) + 31);
                    result[resultOffset + 8] = (byte) 0xFC;

                    // payloadBuf is not copied on this path, so this call sends only the config
                    // packet.
                    configSent = true;
                } else {
                    scratch[1] = 1;
                    int remainingSize = payloadBuf.remaining();
                    // Data packet is the tag header plus the remaining payload, e.g. 371 payload
                    // bytes give a 373-byte packet.
                    result = new byte[remainingSize + scratch.length];
                    payloadBuf.get(result, scratch.length, payloadBuf.remaining());
                }
                // Header copied last so both branches share one copy step; scratch[1] was already
                // set by the branch.
                System.arraycopy(scratch, 0, result, 0, scratch.length);
                // Microseconds are truncated to milliseconds: 1,234,567 µs becomes 1234 ms.
                timestampMs = info.presentationTimeUs / 1000L;
                MediaFrame frame = new MediaFrame(result, timestampMs, result.length, MediaKind.AUDIO);
                output.invoke(frame);
                return;

            default:
                buf.getClass();
                info.getClass();

                final ByteBuffer payload = BufferUtil.extractPayload(buf, info);
                timestampMs = info.presentationTimeUs / 1000L;

                // Composition-time bytes are zero for every video packet.
                scratch[2] = 0;
                scratch[3] = 0;
                scratch[4] = 0;
                ValueTransform sendResult = output;
                if (!configSent) {
                    scratch[0] = 23;
                    scratch[1] = 0;

                    byte[] sps = (byte[]) spsOrSampleRate;
                    byte[] pps = (byte[]) ppsOrProfile;

                    // Without both parameter sets nothing is sent, not even this buffer's frame.
                    // configSent stays false, so the next call tries again.
                    if (sps == null || pps == null) {
                        Log.e("H264Packet", "waiting for a valid sps and pps");
                        return;
                    }
                    // Fixed record bytes: version, profile, compatibility, level, 0xFF, 0xE1, 2
                    // SPS length bytes, PPS count and 2 PPS length bytes, 11 in total. A 25-byte
                    // SPS and 4-byte PPS give 40, or 45 with the 5-byte header.
                    int extraSize = sps.length + 11 + pps.length;
                    int totalConfigSize = scratch.length + extraSize;

                    result = new byte[totalConfigSize];
                    // Writer starts after the header gap, which the arraycopy fills later.
                    // putShort writes big-endian by default.
                    ByteBuffer writer = ByteBuffer.wrap(result, scratch.length, extraSize);

                    writer.put((byte) 1);

                    byte profile0 = sps[1];
                    writer.put(profile0);

                    byte compat0 = sps[2];
                    writer.put(compat0);

                    byte level0 = sps[3];
                    writer.put(level0);

                    // 0xFF declares 4-byte NAL lengths, matching the length prefix on data
                    // packets. 0xE1 declares one SPS.
                    writer.put((byte) 0xFF);
                    writer.put((byte) 0xE1);
                    writer.putShort((short) sps.length);
                    writer.put(sps);

                    writer.put((byte) 1);
                    writer.putShort((short) pps.length);
                    writer.put(pps);

                    System.arraycopy(scratch, 0, result, 0, scratch.length);
                    MediaFrame configFrame = new MediaFrame(result, timestampMs, totalConfigSize, MediaKind.VIDEO);
                    sendResult.invoke(configFrame);
                    // After the config frame is sent, this same buffer still continues below as a
                    // data packet.
                    configSent = true;
                }

                // length of the prefix to skip: the start code, or start code + SPS + PPS when the frame repeats them
                int prefixLen;
                // A prefix is found only when the buffer has at least 4 bytes, SPS and PPS are
                // known, and it starts with a start code. Otherwise prefixLen is 0 and the buffer
                // is dropped.
                if (payload.remaining() >= 4) {
                    byte[] knownSps = (byte[]) spsOrSampleRate;
                    byte[] knownPps = (byte[]) ppsOrProfile;
                    if (knownSps != null && knownPps != null) {
                        prefixLen = findStartCodeLength(payload);
                        if (prefixLen != 0) {
                            byte[] start = new byte[prefixLen];
                            for (int i = 0; i < prefixLen; i++) {
                                start[i] = 0;
                            }
                            start[prefixLen - 1] = 1;
                            // Expected repeated-config prefix: start code, SPS, start code, PPS,
                            // start code. With a 4-byte start code, a 25-byte SPS and a 4-byte PPS
                            // this is 41 bytes; a match skips all of them so the packet starts at
                            // the next NAL.
                            byte[] configBytes = ArrayHelper.concat(ArrayHelper.concat(ArrayHelper.concat(ArrayHelper.concat(start, knownSps), start), knownPps), start);
                            if (payload.remaining() >= configBytes.length) {
                                final int endIndex = configBytes.length;
                                byte[] dest = new byte[endIndex];
                                // This relative get moves the position, which is why the buffer is
                                // rewound below.
                                payload.get(dest, 0, endIndex);
                                if (Arrays.equals(configBytes, dest)) {
                                    prefixLen = configBytes.length;
                                }
                            }
                        } else {
                            prefixLen = 0;
                        }
                    } else {
                        prefixLen = 0;
                    }
                } else {
                    prefixLen = 0;
                }
                if (prefixLen == 0) {
                    return;
                }
                ((Buffer) payload).rewind();
                // Slicing from prefixLen drops the start code or the repeated config.
                ByteBuffer outBuffer = sliceFromOffset(payload, prefixLen);
                int payloadSize = outBuffer.remaining();
                // Tag header, 4-byte length, NAL data. A 1000-byte NAL gives length bytes 00 00 03
                // E8 and 1009 bytes in total.
                int outputSize = scratch.length + payloadSize + 4;
                byte[] sendBuf = new byte[outputSize];
                final byte nalMask = 0x1F;
                // The low 5 bits of the first NAL byte are the NAL unit type.
                byte nalTypeMasked = (byte) (outBuffer.get(0) & nalMask);
                int frameType;
                // IDR units or buffers with flag bit 1 (BUFFER_FLAG_KEY_FRAME) set are keyframes. Only other
                // buffers are checked for SPS (7) or PPS (8) and dropped.
                if (nalTypeMasked != 5 && (info.flags & 1) == 0) {
                    // SPS and PPS units are not sent as frames
                    if (nalTypeMasked == 7 || nalTypeMasked == 8) {
                        return;
                    }
                    frameType = 2;
                } else {
                    frameType = 1;
                }
                // Keyframes give 0x17 and others 0x27; second byte 1 marks a NAL-unit packet.
                scratch[0] = (byte) (7 | frameType << 4);
                scratch[1] = 1;

                final int sizeOffsetBase = 4;
                int lengthOffset = scratch.length;
                sendBuf[lengthOffset] = (byte) (payloadSize >>> 24);
                sendBuf[lengthOffset + 1] = (byte) (payloadSize >>> 16);
                sendBuf[lengthOffset + 2] = (byte) (payloadSize >>> 8);
                sendBuf[lengthOffset + 3] = (byte) payloadSize;
                outBuffer.get(sendBuf, scratch.length + sizeOffsetBase, payloadSize);
                System.arraycopy(scratch, 0, sendBuf, 0, scratch.length);
                MediaFrame outputFrame = new MediaFrame(sendBuf, timestampMs, outputSize, MediaKind.VIDEO);
                sendResult.invoke(outputFrame);
                return;
        }
    }

    /**
     * Reads absolute indices 0 to 3 whatever the position is, so the caller must ensure at least 4
     * bytes. Returns 4 for 00 00 00 01, 3 for 00 00 01, and 0 otherwise.
     */
    public static int findStartCodeLength(ByteBuffer buffer) {
        if (buffer.get(0) == 0 && buffer.get(1) == 0 && buffer.get(2) == 0 && buffer.get(3) == 1) {
            return 4;
        } else if (buffer.get(0) == 0 && buffer.get(1) == 0 && buffer.get(2) == 1) {
            return 3;
        } else {
            return 0;
        }
    }

    /**
     * An offset of -1 means the detected start-code length is used. The slice starts at that
     * offset and shares content with the original, whose position is left there. For example, 00
     * 00 01 65 with -1 gives a slice that starts at 0x65.
     */
    public static ByteBuffer sliceFromOffset(ByteBuffer buffer, int offsetOrSentinel) {
        final int sentinel = -1;
        int position = offsetOrSentinel == sentinel ? findStartCodeLength(buffer) : offsetOrSentinel;

        ((Buffer) buffer).position(position);
        ByteBuffer slice = buffer.slice();
        slice.getClass();
        return slice;
    }
}
