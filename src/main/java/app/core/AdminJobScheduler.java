package app.core;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import me.velrator.friendstime.AdminTeamMeldungenJob;

/**
 * Schedules and cancels {@link AdminTeamMeldungenJob} (job id {@link AdminTeamMeldungenJob#JOB_ID}),
 * which polls the team's new reports. It runs periodically on any network connection and survives
 * reboots only through the job's own boot receiver.
 */
public final class AdminJobScheduler {
    /** JobInfo's shortest period. */
    public static final long INTERVAL_MS = 15L * 60L * 1000L;

    private AdminJobScheduler() {
    }

    /** Schedules the poll unless it is already pending. */
    public static void schedule(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler == null || scheduler.getPendingJob(AdminTeamMeldungenJob.JOB_ID) != null) {
            return;
        }
        JobInfo job = new JobInfo.Builder(AdminTeamMeldungenJob.JOB_ID,
                new ComponentName(context, AdminTeamMeldungenJob.class))
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setPeriodic(INTERVAL_MS)
                .build();
        scheduler.schedule(job);
    }

    public static void cancel(Context context) {
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler != null) {
            scheduler.cancel(AdminTeamMeldungenJob.JOB_ID);
        }
    }
}
