package app.core;

import android.content.Context;
import android.location.Location;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

/**
 * One location contribution (runs on LocationReporter's executor): scans the hashed Wi-Fi and cell
 * neighbourhood of a GPS fix and sends fix plus scans, signed, to the location service. A fix that
 * cannot be sent stays queued in LocationReporter.pendingLocations and goes out with the next one.
 * The int of the constructor is the Kotlin default mask of the caller.
 */
public final class ContributionTask implements Runnable {
    public final Context context;
    public final Location location;
    public final long elapsedMs;

    public ContributionTask(Context context, Location location, long elapsedMs, int mask) {
        this.context = context;
        this.location = location;
        this.elapsedMs = elapsedMs;
    }

    @Override
    public void run() {
        try {
            ScanSnapshot scans = LocationReporter.INSTANCE.collectScans(context, true, true);
            // A fix without any scan teaches the service nothing.
            if (scans.isEmpty()) return;
            JSONObject entry = new JSONObject()
                    .put("lat", location.getLatitude())
                    .put("lng", location.getLongitude())
                    .put("acc", (double) location.getAccuracy())
                    .put("t", location.getTime())
                    .put("wifi", LocationReporter.INSTANCE.wifiToJson((List) scans.wifi))
                    .put("cell", LocationReporter.INSTANCE.cellsToJson((List) scans.cells));
            ArrayList<Object> batch;
            ArrayList<Object> pending = LocationReporter.INSTANCE.getPendingLocations();
            synchronized (pending) {
                pending.add(entry);
                // At most 240 queued fixes are kept; the oldest go first.
                while (pending.size() > 240) pending.remove(0);
                batch = new ArrayList<>(pending);
            }
            org.json.JSONArray points = new org.json.JSONArray();
            for (Object o : batch) points.put(o);
            JSONObject answer = null;
            try {
                answer = LocationReporter.INSTANCE.postSigned(new JSONObject().put("punkte", points), "/v1/beitrag");
            } catch (Throwable ignored) {}
            if (answer != null) {
                synchronized (pending) {
                    pending.removeAll(batch);
                }
            }
        } catch (Throwable ignored) {}
    }
}
