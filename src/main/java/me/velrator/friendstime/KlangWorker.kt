/*
 * Runs KlangRepository.sync as background work and reports success whether the sync returns or
 * throws, so failures never trigger a retry.
 */
package me.velrator.friendstime

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import app.core.KlangRepository

class KlangWorker(ctx: Context, params: WorkerParameters) : Worker(ctx, params) {
    override fun doWork(): Result {
        return try {
            KlangRepository.sync(applicationContext)
            Result.success()
        } catch (_: Throwable) {
            Result.success()
        }
    }
}
