/*
 * Keeps ReportService running for the order ids this service has been given. Each start command
 * records a non-zero id once and schedules a periodic job. When the job fires and ReportService is
 * not running, a start-tracking intent is sent to it for every recorded id.
 */
package com.zenverio.goms.travel.utils

import android.app.Service
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.Context
import android.content.Intent

import com.zenverio.android.base.BaseApplication
import com.zenverio.goms.util.serviceRunning

/**
 * 用定时任务启动GPS服务
 */
class ReportJobService : JobService() {
    companion object {
        fun buildReportIntent(id: Int): Intent {
            val intent = Intent(BaseApplication.getContext(), ReportJobService::class.java)
            intent.putExtra("id", id)
            return intent
        }
    }

    /**
     * Ids live only in this instance and are never removed here, so every job run restarts
     * tracking for all of them.
     */
    private val pendingIds = ArrayList<Int>()

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A missing intent (the system's restart of this sticky service) or extra leaves id 0,
        // which names no order and is not queued.
        var id = 0
        intent?.run {
            id = getIntExtra("id", 0)
        }

        if (id != 0 && !pendingIds.contains(id)) {
            pendingIds.add(id)
        }

        try {
            // Job id 1 is fixed, so each start command reschedules the same job and replaces the
            // earlier one.
            val infoBuilder = JobInfo.Builder(1,
                    ComponentName(packageName, ReportJobService::class.java.name))
            infoBuilder.setPeriodic(5000)
            val jobScheduler = getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
            jobScheduler.schedule(infoBuilder.build())
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return Service.START_STICKY
    }

    override fun onStartJob(params: JobParameters): Boolean {
        // 是否在运行GPS服务
        val runningGPS = serviceRunning(ReportService::class.java.name)
        // Nothing is sent while ReportService runs, so the same id is not restarted on every
        // period.
        if (!runningGPS) {
            pendingIds.forEach {
                startService(ReportService.startTrackingIntent(it))
            }
        }
        // False tells the scheduler the work is finished, so jobFinished is never needed.
        return false
    }

    /**
     * False asks the scheduler not to retry this run when it is stopped.
     */
    override fun onStopJob(params: JobParameters): Boolean {
        return false
    }
}
