/*
 * Bundles three executors: one background thread for disk work, a fixed pool of THREAD_COUNT (3)
 * threads for network work, and one that posts tasks to the main Looper.
 */
package com.synelix.bushpig.utils

import android.os.Handler
import android.os.Looper

import java.util.concurrent.Executor
import java.util.concurrent.Executors

open class AppExecutors private constructor(val diskIO: Executor = DiskIOThreadExecutor(),
                                        val networkIO: Executor = Executors.newFixedThreadPool(AppConstants.THREAD_COUNT),
                                        val mainThread: Executor = MainThreadExecutor()) {

  companion object {
      /**
       * Built eagerly; the private constructor leaves instanceOf as the only way to get an
       * instance.
       */
      private var INSTANCE = AppExecutors()
      fun instanceOf() = INSTANCE
  }

  private class MainThreadExecutor : Executor {
    private val mainThreadHandler = Handler(Looper.getMainLooper())

    override fun execute(command: Runnable) {
      mainThreadHandler.post(command)
    }
  }
}
