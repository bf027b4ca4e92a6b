/*
 * Builds a camera2 SessionConfiguration from a session type, an output list, an executor and a
 * state callback, passing all four straight to the constructor, which needs API level 28 or
 * higher.
 */
package app.core;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;

import java.util.List;
import java.util.concurrent.Executor;

public abstract class SessionConfigs {
    public static SessionConfiguration createSessionConfig(
            int sessionType,
            List<OutputConfiguration> outputs,
            Executor executor,
            CameraCaptureSession.StateCallback callback
    ) {
        return new SessionConfiguration(sessionType, outputs, executor, callback);
    }
}
