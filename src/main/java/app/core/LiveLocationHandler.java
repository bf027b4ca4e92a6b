/*
 * Routes callbacks from the live location service back into that service, with the branch fixed by
 * the action code given at construction. Code 0 receives the result of a single own-location
 * request, logs its source and accuracy, passes it on while sharing, and may schedule the next
 * task. Code 1 takes a batch of offline radio scans, adds neighbouring fixes from the location
 * history, resolves positions, filters them through privacy zones, and encrypts and enqueues one
 * backlog entry per active share and point. It then flushes the shares and may schedule another
 * flush. Any other code forwards liveloc_watch signals with a positive ref to the service handler.
 */
package app.core;


import android.content.Context;
import android.location.Location;
import android.os.BaseBundle;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import kotlin.collections.CollectionsKt;

import me.velrator.friendstime.LiveLocationService;
import me.velrator.friendstime.SignalSocket;
import kotlin.jvm.internal.Intrinsics;

public final class LiveLocationHandler implements ValueTransform {
    public final int action;
    public final LiveLocationService service;

    public LiveLocationHandler(LiveLocationService liveLocationService, int i) {
        this.action = i;
        this.service = liveLocationService;
    }

    @Override // app.core.ValueTransform
    @SuppressWarnings("unchecked")
    public final Object invoke(Object obj) {
        LiveLocationService service = this.service;
        switch (this.action) {
            case 0: {
                // Result of the own location request
                Location location = (Location) obj;
                // Cleared before anything else, so the flag is reset for a null result as well.
                service.locationRequestPending = false;
                if (location != null) {
                    BaseBundle extras = location.getExtras();
                    String source;
                    if (extras != null) {
                        // The source comes from the ft_quelle extra. A missing bundle and a
                        // missing key both end up as the empty string below.
                        source = extras.getString("ft_quelle");
                    } else {
                        source = null;
                    }
                    if (source == null) {
                        source = "";
                    }
                    // An empty or missing source is shown as "-" in LocationDiagnostics but as "?" in
                    // the log line.
                    LocationDiagnostics.ftSource = source.length() == 0 ? "-" : source;
                    String shownSource = source.length() == 0 ? "?" : source;
                    // Accuracy is truncated to whole metres for the log, e.g. 12.8 becomes 12.
                    int accuracy = (int) location.getAccuracy();
                    service.log("Eigene Ortung: Quelle=" + shownSource + " acc=" + accuracy + " m");
                }
                // A null location skips both the log and onOwnLocation. A non-null one is
                // forwarded only while sharing is on.
                if (location != null && service.sharing) {
                    service.onOwnLocation(location);
                }
                // While sharing without a streaming tracker, LocationServiceTask 4 (viewer mode) is scheduled again
                // after 30 000 ms.
                if (service.sharing && !service.locationTracker.streaming) {
                    service.handler.postDelayed(new LocationServiceTask(service, 4), 30000L);
                }
                return UnitValue.INSTANCE;
            }
            case 1: {
                // Offline radio scans: (timestamp, location) pairs to be resolved and sent
                List<TimedPair> scans = (List<TimedPair>) obj;
                // Cleared at once, also when scanning has stopped or the list is empty; in those
                // cases the branch does nothing else.
                service.scanPending = false;
                if (service.scanning && !scans.isEmpty()) {
                    // Two passes find the earliest and the latest scan timestamp. For example,
                    // times 300, 100 and 200 give firstTime 100 and lastTime 300.
                    Iterator<TimedPair> minIterator = scans.iterator();
                    if (!minIterator.hasNext()) {
                        ListUtils.throwNoSuchElement();
                        return null;
                    }
                    long firstTime = ((Number) minIterator.next().first).longValue();
                    while (minIterator.hasNext()) {
                        long time = ((Number) minIterator.next().first).longValue();
                        if (firstTime > time) {
                            firstTime = time;
                        }
                    }
                    Iterator<TimedPair> maxIterator = scans.iterator();
                    if (!maxIterator.hasNext()) {
                        ListUtils.throwNoSuchElement();
                        return null;
                    }
                    long lastTime = ((Number) maxIterator.next().first).longValue();
                    while (maxIterator.hasNext()) {
                        long time = ((Number) maxIterator.next().first).longValue();
                        if (lastTime < time) {
                            lastTime = time;
                        }
                    }
                    ArrayList<ScanPoint> points = new ArrayList<>();
                    for (TimedPair scan : scans) {
                        long time = ((Number) scan.first).longValue();
                        Location scanLocation = (Location) scan.second;
                        double latitude = scanLocation.getLatitude();
                        double longitude = scanLocation.getLongitude();
                        double accuracy = scanLocation.getAccuracy();
                        // Accuracy is floored at 20 for the resolver: 8 is passed as 20, while 35
                        // stays 35. A NaN accuracy fails the < test and is kept as it is.
                        double minAccuracy = 20.0;
                        if (!(accuracy < 20.0)) {
                            minAccuracy = accuracy;
                        }
                        // The final false marks a scan point, as opposed to the history fixes
                        // added below with true.
                        points.add(new ScanPoint(time, latitude, longitude, minAccuracy, false));
                    }
                    // Last known fix shortly before the first scan
                    kotlin.collections.ArrayDeque<?> history = service.locationHistory;
                    // History entries are read as [time, latitude, longitude, accuracy]. Walking
                    // from the end of the deque, the first entry that is earlier than firstTime by
                    // less than 1.2E06 is taken. With firstTime 2 000 000, an entry at 1 500 000
                    // qualifies, but one at 700 000 (1 300 000 earlier) does not.
                    ListIterator<?> backwards = history.listIterator(history.getSize());
                    double[] before = null;
                    while (backwards.hasPrevious()) {
                        double[] entry = (double[]) backwards.previous();
                        double time = entry[0];
                        double start = firstTime;
                        if (time < start && start - time < 1.2E06) {
                            before = entry;
                            break;
                        }
                    }
                    if (before != null) {
                        points.add(new ScanPoint((long) before[0], before[1], before[2], before[3], true));
                    }
                    // First known fix shortly after the last scan
                    Iterator<?> forwards = service.locationHistory.iterator();
                    double[] after = null;
                    while (forwards.hasNext()) {
                        double[] entry = (double[]) forwards.next();
                        double time = entry[0];
                        double end = lastTime;
                        if (time > end && time - end < 1.2E06) {
                            after = entry;
                            break;
                        }
                    }
                    if (after != null) {
                        points.add(new ScanPoint((long) after[0], after[1], after[2], after[3], true));
                    }
                    ArrayList<ResolvedPoint> resolved;
                    try {
                        // If the resolver throws, the raw scan locations are used one to one, with
                        // accuracy truncated to int and without the history fixes.
                        resolved = PositionResolver.resolve(points);
                    } catch (Throwable e) {
                        resolved = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(scans, 10));
                        for (TimedPair scan : scans) {
                            long time = ((Number) scan.first).longValue();
                            double latitude = ((Location) scan.second).getLatitude();
                            double longitude = ((Location) scan.second).getLongitude();
                            int accuracy = (int) ((Location) scan.second).getAccuracy();
                            resolved.add(new ResolvedPoint(latitude, longitude, accuracy, time));
                        }
                    }
                    int size = resolved.size();
                    int sent = 0;
                    int index = 0;
                    while (index < size) {
                        ResolvedPoint point = resolved.get(index);
                        index++;
                        long time = point.timestamp;
                        // Each point is rebuilt as a Location with provider ft. Its timestamp is
                        // kept separately and passed to the encoder.
                        Location location = new Location("ft");
                        location.setLatitude(point.latitude);
                        location.setLongitude(point.longitude);
                        location.setAccuracy(point.accuracy);
                        // Cancellation is checked per point. Points already enqueued stay in the
                        // backlog, and the sent count covers only them.
                        if (service.getScanControl().isCancelled()) {
                            break;
                        }
                        boolean hidden = false;
                        // If the privacy zone check throws, the point is treated as hidden and is
                        // not sent.
                        try {
                            double latitude = location.getLatitude();
                            double longitude = location.getLongitude();
                            // A new PlacesStore is built for every point, so the places and the
                            // city_only preference are read afresh each time and passed to the
                            // zone evaluation.
                            PlacesStore places = new PlacesStore(service);
                            hidden = (Boolean) PrivacyZones.evaluate(latitude, longitude,
                                    places.loadPlaces(),
                                    places.prefs.getBoolean("city_only", false)).hidden;
                        } catch (Throwable e) {
                            hidden = true;
                        }
                        if (!hidden) {
                            for (Object item : LiveLocationService.pendingShares.entrySet()) {
                                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) item;
                                int shareId = ((Number) entry.getKey()).intValue();
                                PendingShare session = (PendingShare) entry.getValue();
                                // A pending share gets the point only if it is also active and not
                                // paused. A paused share is skipped, and its sequence is not
                                // advanced.
                                if (LiveLocationService.activeShares.containsKey(shareId)
                                        && !LiveLocationService.pausedShares.contains(shareId)) {
                                    long sequence;
                                    try {
                                        // The sequence is raised before it is used, so each
                                        // enqueued point gets a new number per share. If
                                        // enqueueing fails further down, that number is still
                                        // consumed.
                                        session.sequence += 1L;
                                        sequence = session.sequence;
                                    } catch (Throwable e) {
                                        continue;
                                    }
                                    double latitude;
                                    double longitude;
                                    int accuracy;
                                    try {
                                        latitude = location.getLatitude();
                                        longitude = location.getLongitude();
                                        accuracy = (int) location.getAccuracy();
                                    } catch (Throwable e) {
                                        continue;
                                    }
                                    try {
                                        // Besides position, accuracy and time, the encoder gets
                                        // fixed -1, empty-string and false arguments and the
                                        // source ft. The result is encrypted with the share's
                                        // liveLocId, group key, user id and the same sequence.
                                        String payload = LivePositionCodec.encodePosition(latitude, longitude, accuracy, time,
                                                -1.0F, -1, "", false, -1, "ft");
                                        Context applicationContext = service.getApplicationContext();
                                        LocationBacklog.enqueue(applicationContext, shareId, sequence,
                                                LivePositionCodec.encryptPosition(session.liveLocId, session.groupKey,
                                                        session.userId, sequence, payload),
                                                0L, true);
                                        // sent counts enqueued entries, one per point and share,
                                        // so three points delivered to two shares give 6.
                                        sent++;
                                    } catch (Throwable e) {
                                    }
                                }
                            }
                        }
                    }
                    // With nothing enqueued, neither the log line nor the share flushes happen.
                    if (sent > 0) {
                        service.log(HashUtils.concat("Offline-Funkmessungen aufgeloest: ", scans.size(), " -> ", sent,
                                " Punkte"));
                        for (Object key : LiveLocationService.pendingShares.keySet()) {
                            // Every pending share is flushed, including paused or inactive ones
                            // that received nothing in this batch.
                            service.flushShare(((Number) key).intValue());
                        }
                    }
                    // The queue size is read under the queue's own lock. If entries remain,
                    // LocationServiceTask 5 (flush of the pending shares) runs after 2000 ms.
                    ArrayList<?> pending = LocationReporter.INSTANCE.getCachedLocations();
                    int pendingCount;
                    synchronized (pending) {
                        pendingCount = pending.size();
                    }
                    if (pendingCount > 0) {
                        service.handler.postDelayed(new LocationServiceTask(service, 5), 2000L);
                    }
                }
                return UnitValue.INSTANCE;
            }
            default: {
                SignalSocket.Signal signal = (SignalSocket.Signal) obj;
                // Only liveloc_watch signals with a positive ref are passed on. They are posted to
                // the service handler as SignalDispatchTask code 2, so they run on that handler's
                // thread rather than the caller's.
                if (Intrinsics.areEqual(signal.getKind(), "liveloc_watch") && signal.getRef() > 0) {
                    service.handler.post(new SignalDispatchTask(signal, 2));
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
