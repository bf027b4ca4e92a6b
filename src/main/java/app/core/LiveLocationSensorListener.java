/*
 * Feeds two sensor streams into the live location service, with mode picking the stream. Mode 0
 * turns rotation-vector readings into a heading, adds the service's magnetic declination, and
 * stores the sum and the current time in the service's declination and lastDeclinationAt fields.
 * Any other mode turns step events into a step count. When that heading is recent, it moves the
 * service's position filter that many steps along the heading. The step branch therefore depends
 * on mode 0 having run within the last few seconds. Accuracy changes are ignored.
 */
package app.core;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

import me.velrator.friendstime.LiveLocationService;

public final class LiveLocationSensorListener implements SensorEventListener {
    public final int mode;
    public final LiveLocationService service;

    public LiveLocationSensorListener(LiveLocationService liveLocationService, int mode) {
        this.mode = mode;
        this.service = liveLocationService;
    }

    private final void ignoreRotationAccuracy(Sensor sensor, int accuracy) {
    }

    private final void ignoreStepAccuracy(Sensor sensor, int accuracy) {
    }

    @Override // android.hardware.SensorEventListener
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        int mode = this.mode;
    }

    @Override // android.hardware.SensorEventListener
    public void onSensorChanged(SensorEvent sensorEvent) {
        LiveLocationService liveLocationService = this.service;
        switch (this.mode) {
            case 0:
                try {
                    float[] rotation = new float[9];
                    // In the 3x3 row-major matrix, entries 1 and 4 are the east and north parts of
                    // the device's top axis, and the negated entries 2 and 5 are those of the
                    // direction the back of the screen faces.
                    SensorManager.getRotationMatrixFromVector(rotation, sensorEvent.values);
                    double ax = rotation[1];
                    double ay = rotation[4];
                    double bx = -(double) rotation[2];
                    double by = -(double) rotation[5];
                    // Take the heading from whichever axis pair has the larger horizontal projection.
                    boolean useFirstPair = Math.hypot(ax, ay) >= Math.hypot(bx, by);
                    double hx = useFirstPair ? ax : bx;
                    double hy = useFirstPair ? ay : by;
                    // A projection under 0.25 means the chosen axis points nearly straight up or
                    // down, so its heading would be unstable and the old value is kept. For
                    // example, hx 0.1 and hy 0.2 give about 0.22 and are skipped. Any exception
                    // also leaves the previous heading and timestamp unchanged.
                    if (!(Math.hypot(hx, hy) < 0.25d)) {
                        // atan2(east, north) gives the heading in radians clockwise from north.
                        liveLocationService.declination = Math.atan2(hx, hy) + LiveLocationService.magneticDeclination(liveLocationService);
                        liveLocationService.lastDeclinationAt = SystemClock.elapsedRealtime();
                    }
                } catch (Throwable ignored) {
                }
                return;
            default: {
                // Without the step counter each event counts as one step.
                int steps = 1;
                if (liveLocationService.usingStepCounter) {
                    long total = (long) sensorEvent.values[0];
                    long lastSample = liveLocationService.lastStepSample;
                    // The counter is cumulative, so the step count is the difference from the
                    // previous sample, clamped to 0..200. The first sample only sets the baseline.
                    // For example, a previous value of 1000 and a new one of 1004 give 4 steps,
                    // and a counter that went backwards gives 0.
                    long delta = lastSample >= 0L ? androidx.core.math.MathUtils.clamp(total - lastSample, 0L, 200L) : 0L;
                    liveLocationService.lastStepSample = total;
                    steps = (int) delta;
                }
                PositionFilter positionFilter = liveLocationService.pdrEstimator;
                if (steps > 0) {
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    boolean strategyActive = liveLocationService.strategyActive;
                    // Dead reckoning only while the heading is fresh (under 3 s old).
                    if (strategyActive && liveLocationService.motionSensorOn && elapsedRealtime - liveLocationService.lastDeclinationAt < 3000L) {
                        boolean initialized = positionFilter.initialized;
                        if (initialized) {
                            double heading = liveLocationService.declination;
                            if (steps <= 0) {
                                return;
                            }
                            positionFilter.sampleIndex += (long) steps;
                            positionFilter.lastAcceptTime = elapsedRealtime;
                            if (!initialized) {
                                return;
                            }
                            double stepCount = steps;
                            // Distance is steps times the filter's speedAvg. With 4 steps and 0.7
                            // this gives 2.8. posY then moves by cos(heading)·2.8, and accuracy
                            // grows by 0.3 per step, here by 1.2.
                            double distance = stepCount * positionFilter.speedAvg;
                            positionFilter.posX = CommonUtils.sinScaleOffset(heading, distance, positionFilter.posX);
                            positionFilter.posY = Math.cos(heading) * distance + positionFilter.posY;
                            positionFilter.accuracy = stepCount * 0.3d + positionFilter.accuracy;
                            positionFilter.skipCount += steps;
                            return;
                        }
                    }
                    if (strategyActive) {
                        liveLocationService.lastMotionAt += (long) steps;
                    }
                    // When the position cannot be moved, the step count and time are still
                    // recorded on the filter.
                    if (steps > 0) {
                        positionFilter.sampleIndex += (long) steps;
                        positionFilter.lastAcceptTime = elapsedRealtime;
                    }
                }
                return;
            }
        }
    }
}
