/*
 * Turns MediaCodec output buffers into FLV tag bodies, wraps each in an FlvPacket and hands it to
 * the callback: mode 1 builds H.264 video tags, mode 0 AAC audio tags. The first buffer of a
 * stream, or the first after onVisibilityChanged resets configSent, yields a configuration packet,
 * and later buffers yield media packets. The header array is shared by all packets and rewritten
 * on each call. sps and pps hold the audio format objects in audio mode and the raw SPS and PPS
 * NAL units in video mode.
 */
package app.core;


import app.ui.MediaType2;
import android.media.MediaCodec;
import android.util.Log;

import java.io.Serializable;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;

public final class MediaPacketizer extends LiveUtils {
    /**
     * False until the configuration packet has gone out; while false, the next buffer produces a
     * config packet instead of, or before, the media packet.
     */
    public boolean configSent;
    /**
     * Rewritten for every packet and copied into each packet array: video uses 5 bytes (codec and
     * frame type, packet type, 3-byte composition time), audio 2 (format byte, packet type).
     */
    public final byte[] header;
    public final int mode;
    public Serializable pps;
    /**
     * Serializable so the field can hold a SoundBitDepth in audio mode or a byte array in video
     * mode; onOutputBuffer casts by mode.
     */
    public Serializable sps;

    // mode 1 packs H.264 video, any other mode packs AAC audio
    public MediaPacketizer(int mode) {
        super();
        this.mode = mode;
        if (mode == 1) {
            this.header = new byte[5];
            return;
        }
        this.header = new byte[2];
        this.sps = SoundBitDepth.SND_16_BIT;
        this.pps = AudioObjectType.AAC_LC;
    }

    /**
     * Reads absolute indexes 0 to 3 without moving the position: 00 00 00 01 gives 4, 00 00 01
     * gives 3, anything else 0.
     */
    public static int findStartCodeLength(ByteBuffer buffer) {
        if (buffer.get(0) == 0 && buffer.get(1) == 0 && buffer.get(2) == 0 && buffer.get(3) == 1) {
            return 4;
        }
        return (buffer.get(0) == 0 && buffer.get(1) == 0 && buffer.get(2) == 1) ? 3 : 0;
    }

    // an offset of -1 skips the start code found at the beginning of the buffer
    public static ByteBuffer sliceAfterStartCode(ByteBuffer buffer, int offset) {
        ((Buffer) buffer).position(offset == -1 ? findStartCodeLength(buffer) : offset);
        // The slice begins at the new position, so index 0 of the result is the first byte after
        // the start code.
        ByteBuffer slice = buffer.slice();
        slice.getClass();
        return slice;
    }

    @Override // app.core.LiveUtils
    public final void onVisibilityChanged(boolean clearConfig) {
        switch (this.mode) {
            case 0:
                this.configSent = false;
                return;
            default:
                // Clearing sps and pps in video mode stops all video output until both hold byte
                // arrays again, since the config packet waits for both.
                if (clearConfig) {
                    this.sps = null;
                    this.pps = null;
                }
                this.configSent = false;
                return;
        }
    }

    @Override // app.core.LiveUtils
    public final void onOutputBuffer(ByteBuffer buffer, MediaCodec.BufferInfo info, ResultCallback2 callback) {
        switch (this.mode) {
            case 0: {
                buffer.getClass();
                info.getClass();
                ByteBuffer payload = DeviceStatus.sliceForInfo(buffer, info);
                byte[] tagHeader = this.header;
                // FLV audio tag byte: format 10 (AAC) in the high nibble via 0xA0, rate bits set
                // to 3, bit 1 from the bit depth value, bit 0 set for stereo.
                tagHeader[0] = (byte) ((byte) ((byte) ((byte) (((SoundBitDepth) this.sps).bitDepth << 1) | 1) | (byte) (3 << 2)) | 0xffffffa0);
                byte[] packet;
                if (this.configSent) {
                    tagHeader[1] = 1;
                    packet = new byte[payload.remaining() + tagHeader.length];
                    payload.get(packet, tagHeader.length, payload.remaining());
                } else {
                    int objectType = ((AudioObjectType) this.pps).code;
                    int[] sampleRates = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};
                    int packetLength = 9 + tagHeader.length;
                    packet = new byte[packetLength];
                    tagHeader[1] = 0;
                    int length = tagHeader.length;
                    // 44100 sits at index 4 of the AAC sample rate table, and 4 is also the
                    // fallback.
                    int rateIndex = ArrayUtil.indexOf(44100, sampleRates);
                    if (rateIndex == -1) {
                        rateIndex = 4;
                    }
                    // Two bytes of AudioSpecificConfig: 5-bit object type, the 4-bit rate index
                    // split across both bytes, and channel configuration 2 (16 = 2 << 3). An
                    // object type code of 2 with index 4 gives 0x12 0x10.
                    packet[length] = (byte) (objectType << 3 | rateIndex >> 1);
                    packet[length + 1] = (byte) ((rateIndex << 7 & 0x80) + 16);
                    int foundIndex = ArrayUtil.indexOf(44100, sampleRates);
                    int headerRateIndex = foundIndex == -1 ? 4 : foundIndex;
                    // The next seven bytes follow the ADTS header layout: sync bytes 0xFF 0xF9,
                    // profile as object type minus 1, rate index, channel bits via 0x80, a 13-bit
                    // frame length equal to packetLength (11 here), and buffer fullness bits all
                    // set.
                    packet[length + 2] = -1;
                    packet[length + 3] = -7;
                    packet[length + 4] = (byte) (objectType - 1 << 6 | headerRateIndex << 2);
                    packet[length + 5] = (byte) (packetLength >> 11 | 0x80);
                    packet[length + 6] = (byte) ((packetLength & 0x7ff) >> 3);
                    packet[length + 7] = (byte) ((byte) ((packetLength & 7) << 5) + 31);
                    packet[length + 8] = -4;
                    // This branch copies none of the buffer's audio, so the first encoded buffer
                    // yields only the config packet.
                    this.configSent = true;
                }
                System.arraycopy(tagHeader, 0, packet, 0, tagHeader.length);
                // Microseconds become milliseconds: 1234567 gives 1234.
                callback.invoke(new FlvPacket(packet, info.presentationTimeUs / 1000, packet.length, MediaType2.AUDIO));
                return;
            }
            default: {
                buffer.getClass();
                info.getClass();
                ByteBuffer payload = DeviceStatus.sliceForInfo(buffer, info);
                byte[] tagHeader = this.header;
                long timestamp = info.presentationTimeUs / 1000;
                tagHeader[2] = 0;
                tagHeader[3] = 0;
                tagHeader[4] = 0;
                MediaType2 mediaType = MediaType2.VIDEO;
                if (!this.configSent) {
                    // decoder configuration record built from SPS and PPS
                    tagHeader[0] = 23;
                    tagHeader[1] = 0;
                    byte[] spsBytes = (byte[]) this.sps;
                    byte[] ppsBytes = (byte[]) this.pps;
                    if (spsBytes == null || ppsBytes == null) {
                        Log.e("H264Packet", "waiting for a valid sps and pps");
                        // configSent stays false, so every video buffer is dropped with this log
                        // line until both arrays are present.
                        return;
                    }
                    // AVC decoder configuration record: 11 fixed bytes (version, three profile
                    // bytes, length-size byte, SPS count, two length fields, PPS count) plus both
                    // NAL units. sps[1] to sps[3] serve as profile, compatibility and level, so
                    // sps must begin with its NAL header and carry no start code.
                    byte[] configPacket = new byte[tagHeader.length + spsBytes.length + ppsBytes.length + 11];
                    ByteBuffer configBuffer = ByteBuffer.wrap(configPacket, tagHeader.length, (spsBytes.length + ppsBytes.length) + 11);
                    configBuffer.put((byte) 1);
                    configBuffer.put(spsBytes[1]);
                    configBuffer.put(spsBytes[2]);
                    configBuffer.put(spsBytes[3]);
                    // 0xFF declares 4-byte NAL lengths, matching the length prefix written before
                    // each frame; 0xE1 declares one SPS.
                    configBuffer.put((byte) -1);
                    configBuffer.put((byte) -31);
                    configBuffer.putShort((short) spsBytes.length);
                    configBuffer.put(spsBytes);
                    configBuffer.put((byte) 1);
                    configBuffer.putShort((short) ppsBytes.length);
                    configBuffer.put(ppsBytes);
                    System.arraycopy(tagHeader, 0, configPacket, 0, tagHeader.length);
                    callback.invoke(new FlvPacket(configPacket, timestamp, configPacket.length, mediaType));
                    this.configSent = true;
                }
                int startOffset;
                // A payload under 4 bytes, missing sps or pps, or a payload without a start code
                // leaves startOffset 0, and the buffer is then dropped.
                if (payload.remaining() >= 4) {
                    byte[] spsBytes = (byte[]) this.sps;
                    byte[] ppsBytes = (byte[]) this.pps;
                    if (spsBytes != null && ppsBytes != null) {
                        startOffset = findStartCodeLength(payload);
                        if (startOffset != 0) {
                            byte[] startCode = new byte[startOffset];
                            for (int i = 0; i < startOffset; i++) {
                                startCode[i] = 0;
                            }
                            startCode[startOffset - 1] = 1;
                            // a frame may begin with the SPS and PPS, each behind a start code
                            byte[] withSps = ArrayUtil.concatBytes(startCode, spsBytes);
                            byte[] withSpsCode = ArrayUtil.concatBytes(withSps, startCode);
                            byte[] withPps = ArrayUtil.concatBytes(withSpsCode, ppsBytes);
                            byte[] configPrefix = ArrayUtil.concatBytes(withPps, startCode);
                            // Example: a 4-byte start code, a 10-byte SPS and a 4-byte PPS give a
                            // 26-byte prefix; a frame starting with exactly it is packed from byte
                            // 26. This get moves the position, hence the rewind below.
                            if (payload.remaining() >= configPrefix.length) {
                                byte[] head = new byte[configPrefix.length];
                                payload.get(head, 0, configPrefix.length);
                                if (Arrays.equals(configPrefix, head)) {
                                    startOffset = configPrefix.length;
                                }
                            }
                        }
                    } else {
                        startOffset = 0;
                    }
                } else {
                    startOffset = 0;
                }
                if (startOffset != 0) {
                    ((Buffer) payload).rewind();
                    ByteBuffer nalUnit = sliceAfterStartCode(payload, startOffset);
                    int nalLength = nalUnit.remaining();
                    byte[] packet = new byte[tagHeader.length + nalLength + 4];
                    byte nalType = (byte) (nalUnit.get(0) & 0x1f);
                    int frameType;
                    // An IDR slice (type 5) or flag bit 1 (key frame) set makes a
                    // keyframe. A bare SPS or PPS (7 or 8) is dropped because it already went out
                    // in the config packet.
                    if (nalType != 5 && (info.flags & 1) == 0) {
                        if (nalType == 7 || nalType == 8) {
                            return;
                        }
                        frameType = 2;
                    } else {
                        frameType = 1;
                    }
                    // Gives 0x17 for key frames and 0x27 for inter frames; packet type 1 marks a
                    // NAL unit.
                    tagHeader[0] = (byte) (7 | frameType << 4);
                    tagHeader[1] = 1;
                    // 4-byte big-endian length before the NAL data: a 300-byte unit gives 00 00 01
                    // 2C.
                    packet[tagHeader.length] = (byte) (nalLength >>> 24);
                    packet[tagHeader.length + 1] = (byte) (nalLength >>> 16);
                    packet[tagHeader.length + 2] = (byte) (nalLength >>> 8);
                    packet[tagHeader.length + 3] = (byte) nalLength;
                    nalUnit.get(packet, tagHeader.length + 4, nalLength);
                    System.arraycopy(tagHeader, 0, packet, 0, tagHeader.length);
                    callback.invoke(new FlvPacket(packet, timestamp, packet.length, mediaType));
                }
                return;
            }
        }
    }
}
