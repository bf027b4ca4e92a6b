/*
 * Value holding one send-side video snapshot: codec name, target and camera frame rates, and a
 * list of per-layer details. describe turns these, plus a global note read from AppUtils6.fpsInfo,
 * into a one-line status string with partly German labels, printing layers in sorted order.
 * equals, hashCode and toString cover all four fields.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class EncodeSummary {
    public final double cameraFps;
    public final String codec;
    public final ArrayList<LayerInfo> layers;
    public final int targetFps;

    public EncodeSummary(double d, String str, ArrayList<LayerInfo> arrayList, int i) {
        this.cameraFps = d;
        this.codec = str;
        this.layers = arrayList;
        this.targetFps = i;
    }

    public final String describe() {
        StringBuilder sb = new StringBuilder();
        sb.append("send codec=");
        sb.append(this.codec.length() == 0 ? "?" : this.codec);
        sb.append(" ziel=");
        sb.append(this.targetFps);
        sb.append("fps kamera=");
        double camera = this.cameraFps;
        // Rates of 10 or more, and exactly 0, print as a truncated integer; other rates keep one
        // decimal in the root locale, e.g. 29.97 gives "29" and 7.46 gives "7.5".
        String camera2 = camera >= 10.0d || camera == 0.0d ? String.valueOf((int) camera) : String.format(Locale.ROOT, "%.1f", new Object[] {Double.valueOf(camera)});
        sb.append(camera2);
        sb.append("fps");
        // An empty note becomes null so the whole " ae=" segment is left out.
        String ae = AppUtils6.fpsInfo;
        if (!(ae.length() > 0)) {
            ae = null;
        }
        if (ae != null) {
            sb.append(" ae=");
            sb.append(ae);
        }
        // Layers print in the order SortComparator3(16) gives, in a new list, leaving this.layers
        // untouched; each adds a " | rid:" segment, with "-" for an empty rid.
        List<LayerInfo> sortedBy = (List<LayerInfo>) CollectionsKt.sortedWith(this.layers, new SortComparator3(16));
        for (LayerInfo v : sortedBy) {
            sb.append(" | ");
            String rid = v.rid;
            if (rid.length() == 0) {
                rid = "-";
            }
            sb.append(rid);
            sb.append(':');
            // An inactive layer prints only "aus". An active one prints alignedWidth x height, the
            // fps, the width field labelled kbit/s, the encode time, HW or SW, the encoder name
            // cut to 60 chars and the limit, or "?" when the limit is empty.
            if (!v.active) {
                sb.append("aus");
            } else {
                sb.append(v.alignedWidth);
                sb.append('x');
                sb.append(v.height);
                sb.append(' ');
                sb.append(StatsValues.formatRating(v.fps));
                sb.append("fps ");
                sb.append(v.width);
                sb.append("kbit/s enc=");
                sb.append(StatsValues.formatRating(v.encodeMs));
                sb.append("ms ");
                sb.append(v.hardware ? "HW" : "SW");
                sb.append('(');
                sb.append(StringsKt.take(v.encoder, 60));
                sb.append(") lim=");
                String lim = v.limit;
                if (lim.length() == 0) {
                    lim = "?";
                }
                sb.append(lim);
            }
        }
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EncodeSummary)) {
            return false;
        }
        EncodeSummary other = (EncodeSummary) obj;
        return Double.compare(this.cameraFps, other.cameraFps) == 0 && this.codec.equals(other.codec) && this.layers.equals(other.layers) && this.targetFps == other.targetFps;
    }

    @Override
    public final int hashCode() {
        // Folds cameraFps, codec and layers through the two helpers with multiplier 31, then adds
        // the targetFps hash without a further multiply.
        int codecHash = HashCombiner.addString(Double.hashCode(this.cameraFps) * 31, 31, this.codec);
        int layersHash = AppHelpers5.hashListTimes(this.layers, codecHash, 31);
        return Integer.hashCode(this.targetFps) + layersHash;
    }

    @Override
    public final String toString() {
        double d = this.cameraFps;
        String str = this.codec;
        ArrayList<LayerInfo> arrayList = this.layers;
        int targetFps = this.targetFps;
        StringBuilder sb = new StringBuilder();
        sb.append("Summary(cameraFps=");
        sb.append(d);
        sb.append(", codec=");
        sb.append(str);
        sb.append(", layers=");
        sb.append(arrayList);
        sb.append(", targetFps=");
        sb.append(targetFps);
        sb.append(")");
        return sb.toString();
    }
}
