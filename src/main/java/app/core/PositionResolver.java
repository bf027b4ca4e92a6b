package app.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Resolves offline radio-scan positions against the known fixes just before and after them
 * (anchors). Each scan point is combined with the position the anchors give for its time (linear
 * between two anchors, or the single anchor), whose uncertainty grows with the time gap at walking
 * pace; the two are weighted by their inverse variances. Anchors themselves are not returned.
 */
public final class PositionResolver {
    /** Assumed movement between a scan and an anchor, in metres per second. */
    public static final double DRIFT_M_PER_S = 1.5;

    private PositionResolver() {
    }

    public static ArrayList<ResolvedPoint> resolve(List<ScanPoint> points) {
        ArrayList<ScanPoint> sorted = new ArrayList<>(points);
        Collections.sort(sorted, new Comparator<ScanPoint>() {
            @Override
            public int compare(ScanPoint a, ScanPoint b) {
                return Long.compare(a.time, b.time);
            }
        });
        ArrayList<ResolvedPoint> out = new ArrayList<>();
        for (ScanPoint p : sorted) {
            if (p.anchor) continue;
            ScanPoint before = null;
            ScanPoint after = null;
            for (ScanPoint q : sorted) {
                if (!q.anchor) continue;
                if (q.time <= p.time) {
                    before = q;
                } else if (after == null) {
                    after = q;
                }
            }
            double lat = p.latitude;
            double lng = p.longitude;
            double acc = Math.max(1.0, p.accuracy);
            double[] prior = anchorEstimate(p.time, before, after);
            if (prior != null) {
                double w1 = 1.0 / (acc * acc);
                double w2 = 1.0 / (prior[2] * prior[2]);
                lat = (lat * w1 + prior[0] * w2) / (w1 + w2);
                lng = (lng * w1 + prior[1] * w2) / (w1 + w2);
                acc = Math.sqrt(1.0 / (w1 + w2));
            }
            out.add(new ResolvedPoint(lat, lng, (int) Math.ceil(acc), p.time));
        }
        return out;
    }

    /** {latitude, longitude, accuracy} the anchors give for time t, or null without anchors. */
    static double[] anchorEstimate(long t, ScanPoint first, ScanPoint second) {
        if (first == null && second == null) return null;
        if (first != null && second != null && second.time > first.time
                && t >= first.time && t <= second.time) {
            double f = (double) (t - first.time) / (double) (second.time - first.time);
            double lat = first.latitude + (second.latitude - first.latitude) * f;
            double lng = first.longitude + (second.longitude - first.longitude) * f;
            double gap = Math.min(t - first.time, second.time - t) / 1000.0;
            double acc = Math.max(first.accuracy, second.accuracy) + gap * DRIFT_M_PER_S;
            return new double[]{lat, lng, Math.max(1.0, acc)};
        }
        ScanPoint a = first;
        if (a == null || (second != null && Math.abs(second.time - t) < Math.abs(a.time - t))) {
            a = second;
        }
        double gap = Math.abs(t - a.time) / 1000.0;
        return new double[]{a.latitude, a.longitude, Math.max(1.0, a.accuracy + gap * DRIFT_M_PER_S)};
    }
}
