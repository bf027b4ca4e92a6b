/*
 * Thin static wrappers that build camera2 output and session configurations, create a loudness
 * codec controller and set a job trace tag. Each passes its arguments straight to the platform
 * call.
 */
package app.core;

import android.app.job.JobInfo;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.media.LoudnessCodecController;
import android.util.Size;

import java.util.List;
import com.google.common.util.concurrent.MoreExecutors;

import java.util.concurrent.Executor;

public abstract class PlatformFactory {
    public static OutputConfiguration newOutputConfiguration(int i, Size size) {
        return new OutputConfiguration(i, size);
    }

    public static SessionConfiguration newSessionConfiguration(int i, List list) {
        return new SessionConfiguration(i, list);
    }

    /**
     * Because a direct executor does not switch threads, the listener runs on whichever thread the
     * controller delivers updates from.
     */
    public static LoudnessCodecController newLoudnessCodecController(int sessionId, LoudnessCodecController.OnLoudnessCodecUpdateListener listener) {
        // Loudness updates are delivered through a direct executor rather than through a
        // handler.
        Executor executor = MoreExecutors.directExecutor();
        return LoudnessCodecController.create(sessionId, executor, listener);
    }

    public static void setTraceTag(JobInfo.Builder builder, String str) {
        builder.setTraceTag(str);
    }
}
