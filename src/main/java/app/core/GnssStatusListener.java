/*
 * Receives GNSS status callbacks for a LiveLocationService. Each satellite status update tallies
 * satellites by fix use and by Galileo constellation and writes the counts into the service's
 * counter fields. The first-fix callback builds a log line from whatever those fields hold at that
 * moment.
 */
package app.core;

import androidx.core.location.GnssStatusCompat;

import me.velrator.friendstime.LiveLocationService;

public final class GnssStatusListener extends GnssStatusCompat.Callback {
    public final LiveLocationService service;

    public GnssStatusListener(LiveLocationService service) {
        super();
        this.service = service;
    }

    @Override
    public void onSatelliteStatusChanged(GnssStatusCompat compat) {
        compat.getClass();
        int total = compat.getSatelliteCount();
        int used = 0;
        int galSeen = 0;
        int galUsed = 0;

        // Constellation type 6 is Galileo.
        for(int i = 0; i < total; ++i) {
            if (compat.getConstellationType(i) == 6) {
                ++galSeen;
            }

            if (compat.usedInFix(i)) {
                ++used;
                if (compat.getConstellationType(i) == 6) {
                    ++galUsed;
                }
            }
        }

        LiveLocationService target = this.service;
        target.gpsSatellites = total;
        target.galileoUsed = used;
        target.galileoVisible = galUsed;
        target.satellitesVisible = galSeen;
    }

    @Override
    public void onFirstFix(int ttffMillis) {
        LiveLocationService target = this.service;
        // Integer division truncates the time to whole seconds, so a first fix after 2500 ms is
        // reported as 2 s.
        StringBuilder builder = AppHelpers2.buildSequence("Satelliten: erster Punkt nach ", ttffMillis / 1000, " s \u00b7 benutzt ", target.galileoUsed, "/");
        ViewUtils.appendValues(target.gpsSatellites, target.galileoVisible, " \u00b7 Galileo benutzt/sichtbar ", "/", builder);
        builder.append(target.satellitesVisible);
        String message = builder.toString();
        target.logLine(message);
    }
}
