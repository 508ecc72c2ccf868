/*
 * Runs every task on one background thread, in submission order, so disk tasks never overlap.
 */
package com.synelix.bushpig.utils

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class DiskIOThreadExecutor : Executor {
    private val diskIO: ExecutorService = Executors.newSingleThreadExecutor()
    override fun execute(command: Runnable) {
        diskIO.execute(command)
    }
}
