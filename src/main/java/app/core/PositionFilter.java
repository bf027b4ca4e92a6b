package app.core;

/**
 * Kalman-Positionsfilter: filtert GPS-Sprünge heraus und lernt aus echten
 * GPS-Fixes eine mittlere Schrittweite.
 */
public final class PositionFilter {
    /**
     * refLat/refLon is the anchor of the local plane. posX/posY are metres east and north of it,
     * and reset() sets them back to zero.
     */
    public double refLat, refLon;
    public double posX, posY;
    public double accuracy;
    public long lastUpdateTime;
    public boolean initialized;
    public int outlierCount;
    // Steps dead-reckoned since the last sent fix: LiveLocationSensorListener adds them,
    // LiveLocationTask2 resets the count after sending.
    public int skipCount;

    // === Letzter echter GPS-Fix ===
    public double lastLat, lastLon;
    public long lastFixTime;
    public long sampleIndex;
    public long lastSampleIndex;

    // === GESCHWINDIGKEITS-SCHÄTZUNG ===
    // exponentieller Durchschnitt der beobachteten Geschwindigkeit
    public double speedAvg;
    public int updateCount;

    public long lastAcceptTime;

    public boolean update(double lat, double lon, float acc, long timeMs, boolean realFix) {
        // A missing or non-positive accuracy is treated as a poor 100 m reading rather than a
        // perfect one.
        double measAcc = acc > 0 ? acc : 100f;
        // Interne Genauigkeitsuntergrenze: nie genauer als 3 m annehmen, damit das
        // Kalman-Modell nicht dem GPS-Rauschen folgt.
        if (measAcc < 3.0) measAcc = 3.0;
        if (!initialized) {
            reset(lat, lon, measAcc, timeMs);
            // Anker nur bei echten GPS-Fixes setzen
            if (realFix) { lastLat = lat; lastLon = lon; lastFixTime = timeMs; lastSampleIndex = sampleIndex; }
            return true;
        }

        // Messung in lokale flache Koordinaten (Meter)
        double mx = (lon - refLon) * 111320 * Math.cos(Math.toRadians(refLat));
        double my = (lat - refLat) * 111320;

        // Echter GPS-Fix mit höchstens 30 m Genauigkeit: Geschwindigkeit lernen
        // (nur bei höchstens 90 s Abstand zum letzten Fix) und Filter auf den Fix zurücksetzen.
        if (realFix && measAcc <= 30) {
            // Speed is learned only when the previous real fix lies at most 90 s back.
            boolean canLearn =
                lastFixTime >= 0
                    && timeMs - lastFixTime <= 90000;

            if (canLearn) {
                // Anzahl Messpunkte seit letztem Fix
                long sinceFix = sampleIndex - lastSampleIndex;
                // Luftlinie zum letzten Fix in flachen Koordinaten
                double fixDx = (lon - lastLon) * 111320 * Math.cos(Math.toRadians(lastLat));
                double fixDy = (lat - lastLat) * 111320;
                double fixDst = Math.hypot(fixDx, fixDy);
                // At least 15 samples and at least 10 m of travel are needed, so short jitter does
                // not count as movement.
                if (sinceFix >= 15
                    && !(fixDst < 10)) {
                    // Example: 20 m over 25 samples gives 0.8 per sample. With speedAvg still 0,
                    // the blend gives 0.24, which the clamp raises to 0.4.
                    double obs = fixDst / sinceFix;
                    // Nur Werte zwischen 0,4 und 1,1 fließen in den Durchschnitt ein.
                    if (!(obs < 0.4) && !(obs > 1.1)) {
                        speedAvg = Math.max(0.4, Math.min(1.1, obs * 0.3 + speedAvg * 0.7));
                        updateCount++;
                    }
                }
            }

            // Reset durch realen Fix.
            reset(lat, lon, measAcc, timeMs);
            lastLat = lat; lastLon = lon;
            lastFixTime = timeMs;
            lastSampleIndex = sampleIndex;
            return true;
        }

        // Zeitabstand seit letztem Update
        long dtMs = timeMs - lastUpdateTime;
        // An out-of-order timestamp counts as no elapsed time, so accuracy never grows from a
        // negative dt.
        if (dtMs < 0) dtMs = 0;
        double dt = dtMs / 1000.0;

        // Prozessrauschen: ohne aktuellen Fix wächst die Unsicherheit mit der Zeit
        boolean recentFix = (timeMs - lastAcceptTime) < 30000;
        // After 30 s without an accepted fix, uncertainty grows by 0.5 m per second. Example: 10 s
        // adds 5 m.
        if (!recentFix && dt > 0) accuracy += dt * 0.5;

        // Erkennung von Ausreißern (Distanz Messung vs. aktueller Standort)
        double dist = Math.hypot(mx - posX, my - posY);
        // Example: accuracy 4 m and measurement 3 m give sqrt(16 + 9) · 3 = 15 m.
        double gate = Math.sqrt(accuracy * accuracy + measAcc * measAcc) * 3.0;
        // Only non-real samples are rejected, and at most 3 in a row. The fourth consecutive one
        // is accepted, so the filter cannot lock onto a stale position.
        if (!realFix && recentFix && dist > gate && outlierCount < 3) {
            outlierCount++;
            return false;
        }
        outlierCount = 0;

        // Mittlerer gewichteter Wert (Kalman)
        if (measAcc <= accuracy) {
            // Messung mindestens so genau wie aktueller Schätzwert - direkt übernehmen
            reset(lat, lon, measAcc, timeMs);
            return true;
        }

        // Example: accuracy 4 m and measurement 8 m give 16 / 80 = 0.2. The new accuracy is
        // sqrt(16 · 0.8) ≈ 3.58 m.
        double gain = accuracy * accuracy / (accuracy * accuracy + measAcc * measAcc);
        posX = ViewUtils.lerp(mx, posX, gain, posX);
        posY = ViewUtils.lerp(my, posY, gain, posY);
        accuracy = Math.sqrt(accuracy * accuracy * (1 - gain));
        // Untergrenze von 3 m auch für den Schätzwert
        if (accuracy < 3.0) accuracy = 3.0;
        // lastUpdateTime moves only on accepted samples, so rejected outliers do not shorten the
        // next dt.
        lastUpdateTime = timeMs;
        return true;
    }

    /**
     * Returns null until the first update() has anchored the filter.
     */
    public double[] toLatLon() {
        if (!initialized) return null;
        double lat = refLat + posY / 111320.0;
        double lon = refLon + posX / (111320.0 * Math.cos(Math.toRadians(refLat)));
        return new double[]{lat, lon};
    }

    /**
     * Re-anchors the plane at the given point. The previous offset and the outlier streak are
     * discarded.
     */
    public void reset(double lat, double lon, double acc, long timeMs) {
        this.refLat = lat; this.refLon = lon;
        this.posX = 0; this.posY = 0;
        this.accuracy = acc;
        this.initialized = true;
        this.outlierCount = 0;
        this.lastUpdateTime = timeMs;
        this.lastAcceptTime = timeMs;
    }
}
