/*
 * Schedules MAFCMRegistrationWorker as a one-time WorkManager job under a fixed unique name, so
 * repeated calls while one is still unfinished do not queue extra copies.
 */
package com.lv.imanara.core.base.manager

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.dortalor.MAFCMRegistrationWorker

/**
 * Androidが備える各種Workerを管理・実行するためのManager
 */
class WorkerManager {
    companion object {
        @JvmStatic
        fun enqueueMAFCMRegistrationWorker(context: Context) {
            // An empty builder sets no constraints, so the job has no network or charging
            // requirement.
            val constraints = Constraints.Builder().build()
            val request = OneTimeWorkRequest.Builder(MAFCMRegistrationWorker::class.java).apply {
                setConstraints(constraints)
            }.build()
            // With KEEP, any unfinished work under this name stays in place and the new request is
            // dropped.
            WorkManager.getInstance(context).enqueueUniqueWork(
                "MAFCMRegistrationWorker", ExistingWorkPolicy.KEEP, request
            )
        }
    }
}
