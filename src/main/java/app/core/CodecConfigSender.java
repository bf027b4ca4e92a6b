/*
 * Installs a packetizer for the current video codec on the RTMP client's packet sender and fills
 * it with the encoder's parameter sets. sendConfig reads the codec from the sender's dispatcher,
 * creates the matching packetizer, stores it as the sender's secondaryQueue and copies the
 * parameter bytes into it. The CameraStreamer's rtmpClient must be set before this is called, or
 * it throws.
 */
package app.core;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class CodecConfigSender {
    public final CameraStreamer session;

    public CodecConfigSender(CameraStreamer streamCallback) {
        this.session = streamCallback;
    }

    public void sendConfig(ByteBuffer sps, ByteBuffer pps, ByteBuffer vps) {
        // A duplicate shares the bytes but keeps its own position and limit, so the slicing and
        // reads below do not move the caller's buffers.
        ByteBuffer spsBuffer = sps.duplicate();
        ByteBuffer ppsBuffer = pps != null ? pps.duplicate() : null;
        ByteBuffer vpsBuffer = vps != null ? vps.duplicate() : null;
        spsBuffer.getClass();

        MediaRestarter client = this.session.rtmpClient;
        if (client == null) {
            Intrinsics.throwUninitializedPropertyAccessException("rtmpClient");
            throw null;
        }

        MessageDispatcher packetSender = client.packetSender;
        packetSender.getClass();

        // ordinal 1 is H.265, 2 takes the whole first buffer, anything else is H.264
        final int codecType = packetSender.dispatcher.codecType.ordinal();

        if (codecType == 1) {
            // H.265 needs all three parameter sets; a missing vps or pps goes to the
            // argument-error helper and no packetizer is installed.
            if (vpsBuffer != null && ppsBuffer != null) {
                HevcPacketizer rtmpSenderH265 = new HevcPacketizer();
                packetSender.secondaryQueue = rtmpSenderH265;

                // Each set is cut with the same helper and copied into a fresh array sized by the
                // slice's remaining bytes.
                ByteBuffer spsSlice = HevcPacketizer.sliceAfterStartCode(spsBuffer, -1);
                ByteBuffer ppsSlice = HevcPacketizer.sliceAfterStartCode(ppsBuffer, -1);
                ByteBuffer vpsSlice = HevcPacketizer.sliceAfterStartCode(vpsBuffer, -1);

                byte[] spsData = new byte[spsSlice.remaining()];
                byte[] ppsData = new byte[ppsSlice.remaining()];
                byte[] vpsData = new byte[vpsSlice.remaining()];

                spsSlice.get(spsData, 0, spsData.length);
                ppsSlice.get(ppsData, 0, ppsData.length);
                vpsSlice.get(vpsData, 0, vpsData.length);

                rtmpSenderH265.sps = spsData;
                rtmpSenderH265.pps = ppsData;
                rtmpSenderH265.vps = vpsData;

            } else {
                MultiTypeHandler.throwIllegalArgumentMessage("pps or vps can't be null with h265");
            }
        } else if (codecType == 2) {
            RawPacketizer rtmpSenderRaw = new RawPacketizer();
            packetSender.secondaryQueue = rtmpSenderRaw;

            byte[] data;
            // A heap buffer hands over its whole backing array as it is. A direct buffer, or one
            // without an accessible array, is rewound and copied, so the copy also starts at byte
            // 0.
            if (spsBuffer.hasArray() && !spsBuffer.isDirect()) {
                ByteBuffer buffer = spsBuffer;
                data = buffer.array();
                data.getClass();
            } else {
                ((Buffer) spsBuffer).rewind();
                data = new byte[spsBuffer.remaining()];
                spsBuffer.get(data);
            }

            rtmpSenderRaw.config = data;

        } else {
            // H.264 needs pps besides sps; without it the argument-error helper is called.
            if (ppsBuffer != null) {
                H264Packetizer rtmpSender = new H264Packetizer(1);
                packetSender.secondaryQueue = rtmpSender;

                ByteBuffer spsSlice = H264Packetizer.sliceAfterStartCode(spsBuffer, -1);
                ByteBuffer ppsSlice = H264Packetizer.sliceAfterStartCode(ppsBuffer, -1);

                byte[] spsData = new byte[spsSlice.remaining()];
                byte[] ppsData = new byte[ppsSlice.remaining()];

                spsSlice.get(spsData, 0, spsData.length);
                ppsSlice.get(ppsData, 0, ppsData.length);

                rtmpSender.sps = spsData;
                rtmpSender.pps = ppsData;
            } else {
                MultiTypeHandler.throwIllegalArgumentMessage("pps can't be null with h264");
            }
        }
    }
}
