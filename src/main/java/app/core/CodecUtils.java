/*
 * Reads the user's codec setting for outgoing video and works out per-layer bitrates. getSendCodec
 * reads the send_codec preference, falling back to auto. On its first call it also probes the
 * platform codec list for an AVC encoder that passes isUsableEncoder, and caches the answer in
 * avcEncoderAvailable for later calls. ladderBitrates does not use either of them: it turns one
 * bitrate ceiling into a sorted list of layer bitrates.
 */
package app.core;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class CodecUtils {
    /**
     * Null until the first probe finishes, then holds its result; volatile so a value written on
     * one thread is seen on others without locking.
     */
    public static volatile Boolean avcEncoderAvailable;



    @NonNull
    public static String getSendCodec(Context context) {
        String str;
        try {
            // Mode 0 opens a private preferences file; a failure while reading it, or a null
            // stored value, leaves the setting at auto.
            str = context.getSharedPreferences("ft_live_video", 0).getString("send_codec", "auto");
            if (str == null) {
                str = "auto";
            }
        } catch (Throwable e) {
            str = "auto";
        }
        String lowerStr = str.toLowerCase(Locale.ROOT);
        String result = "";
        if (!lowerStr.equals("")) {
            if (!lowerStr.equals("")) {
                boolean available = false;
                Boolean boolVal = avcEncoderAvailable;
                if (boolVal != null) {
                    available = boolVal;
                } else {
                    // Looks once for a usable hardware AVC encoder and caches the answer
                    try {
                        // Lists regular codecs only. If the probe throws, available stays false
                        // and that false is cached too, so the probe is not retried.
                        MediaCodecInfo[] codecInfos = new MediaCodecList(0).getCodecInfos();
                        search:
                        for (MediaCodecInfo codecInfo : codecInfos) {
                            if (codecInfo.isEncoder()) {
                                String[] supportedTypes = codecInfo.getSupportedTypes();
                                for (String type : supportedTypes) {
                                    // The type match ignores case. Once an encoder's AVC entry is
                                    // found, its other types are skipped: a usable encoder ends
                                    // the whole search, and an unusable one moves the search on to
                                    // the next codec.
                                    if (StringsKt.equals(type, "video/avc", true)) {
                                        if (isUsableEncoder(codecInfo)) {
                                            available = true;
                                            break search;
                                        }
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (Throwable e) {
                        // Ignore exceptions during hardware capability probing
                    }
                    avcEncoderAvailable = available;
                }
                if (!available) {
                    return result;
                }
            }
            result = "";
        }
        return result;
    }

    /**
     * On API 29 and up the platform's own flags decide, requiring hardware acceleration and not
     * software-only; older devices lack those flags, so the encoder name is matched against
     * software codec prefixes instead.
     */
    public static boolean isUsableEncoder(MediaCodecInfo encoder) {
        if (Build.VERSION.SDK_INT >= 29) {
            if (!encoder.isHardwareAccelerated() || encoder.isSoftwareOnly()) {
                return false;
            }
        } else {
            String codecName = encoder.getName();
            String lowerName = codecName.toLowerCase(Locale.ROOT);
            if (StringsKt.startsWith(lowerName, "omx.google.", false) || 
                StringsKt.startsWith(lowerName, "c2.android.", false) || 
                StringsKt.startsWith(lowerName, "c2.google.", false) || 
                StringsKt.endsWith(lowerName, "", false)) {
                return false;
            }
        }
        return true;
    }

    // One bitrate per layer: scaled from the max, at least 300 kbps, never above the max
    @NonNull
    public static List ladderBitrates(int preferredMaxBitrateBps, boolean enableSimulcast) {
        // A zero or negative ceiling yields no layers.
        if (preferredMaxBitrateBps <= 0) {
            return CollectionsKt.emptyList();
        }
        Iterable multipliers = enableSimulcast ? CollectionsKt.arrayListOf(new Double[]{0.6d, 1.0d}) : CollectionsKt.listOf(Double.valueOf(1.0d));
        ArrayList bitrates = new ArrayList(CollectionsKt.collectionSizeOrDefault(multipliers, 10));
        Iterator iterator = multipliers.iterator();
        while (iterator.hasNext()) {
            double multiplier = ((Number) iterator.next()).doubleValue();
            int calculateBitrate = (int) (preferredMaxBitrateBps * multiplier);
            int clampedBitrate = Math.max(300000, calculateBitrate);
            if (clampedBitrate > preferredMaxBitrateBps) {
                clampedBitrate = preferredMaxBitrateBps;
            }
            bitrates.add(Integer.valueOf(clampedBitrate));
        }
        // Duplicates are dropped and the rest sorted ascending. With simulcast, 1,000,000 gives
        // [600000, 1000000]; 200,000 gives 120,000, raised to 300,000 and then cut back to
        // 200,000, the same as the top layer, so only [200000] remains.
        return CollectionsKt.sorted(CollectionsKt.distinct(bitrates));
    }
}
