/*
 * Video encoder factory that hands encoder creation to a SimulcastVideoEncoderFactory built over a
 * hardware encoder factory, and trims the codec list that factory reports. getSupportedCodecs
 * drops VP9 entries with no parameters, collapses duplicates through CodecInfoKey in a
 * LinkedHashSet that keeps first-seen order, and maps each key back to its original
 * VideoCodecInfo.
 */
package app.core;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;

import livekit.org.webrtc.EglBase;
import livekit.org.webrtc.HardwareVideoEncoderFactory;
import livekit.org.webrtc.SimulcastVideoEncoderFactory;
import livekit.org.webrtc.VideoCodecInfo;
import livekit.org.webrtc.VideoEncoder;
import livekit.org.webrtc.VideoEncoderFactory;
import app.ui.Checks;

public final class SimulcastHwEncoderFactory implements VideoEncoderFactory {
    public final SimulcastVideoEncoderFactory simulcastFactory;

    public SimulcastHwEncoderFactory(EglBase.Context context) {
        HardwareVideoEncoderFactory hardwareVideoEncoderFactory = new HardwareVideoEncoderFactory(context, true, false);
        // The same wrapped hardware factory serves as the primary factory, and a ClientHolder
        // around it, wrapped again, is passed as the second one.
        ResponseCallback3 responseCallback3 = new ResponseCallback3(19, hardwareVideoEncoderFactory);
        ResponseCallback3 responseCallback32 = new ResponseCallback3(19, new ClientHolder(responseCallback3));
        this.simulcastFactory = new SimulcastVideoEncoderFactory(responseCallback3, responseCallback32);
    }

    @Override
    public final VideoEncoder createEncoder(VideoCodecInfo videoCodecInfo) {
        return this.simulcastFactory.createEncoder(videoCodecInfo);
    }

    @Override
    public final VideoCodecInfo[] getSupportedCodecs() {
        VideoCodecInfo[] supportedCodecs = this.simulcastFactory.getSupportedCodecs();
        LinkedHashSet linkedHashSet = new LinkedHashSet();
        for (VideoCodecInfo videoCodecInfo : supportedCodecs) {
            // VP9 entries without parameters are left out
            if (StringReplacer.sameText(videoCodecInfo.name, "vp9")) {
                Map map = videoCodecInfo.params;
                if (map == null || map.isEmpty()) {
                    continue;
                }
            }
            // requireNonNull throws if name, params or scalabilityModes is null; a VP9 entry with
            // null params never reaches here.
            CodecInfoKey codecInfoKey = new CodecInfoKey(Objects.requireNonNull(videoCodecInfo.name), Objects.requireNonNull(videoCodecInfo.params), Objects.requireNonNull(videoCodecInfo.scalabilityModes));
            codecInfoKey.codecInfo = videoCodecInfo;
            // When CodecInfoKey reports two entries equal, LinkedHashSet keeps the one added
            // first, so the earlier VideoCodecInfo wins.
            linkedHashSet.add(codecInfoKey);
        }
        ArrayList arrayList = new ArrayList(CollectionUtils3.sizeOrDefault(linkedHashSet, 10));
        Iterator it = linkedHashSet.iterator();
        while (it.hasNext()) {
            VideoCodecInfo videoCodecInfo2 = ((CodecInfoKey) it.next()).codecInfo;
            // codecInfo is set on every key before it is added, so the throwing branch is not
            // taken for these keys.
            if (videoCodecInfo2 != null) {
                arrayList.add(videoCodecInfo2);
            } else {
                Checks.throwUninitialized("originalInfo");
                throw null;
            }
        }
        return (VideoCodecInfo[]) arrayList.toArray(new VideoCodecInfo[0]);
    }
}
