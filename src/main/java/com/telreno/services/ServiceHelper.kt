/*
 * Keeps one process-wide service-running flag behind a lazily created shared instance; the flag
 * lives in the companion, so every instance reads and writes the same value.
 */
package com.telreno.services

class ServiceHelper {

    companion object {
        private var instance: ServiceHelper? = null

        /**
         * Volatile, so a write on one thread is seen by reads on any other thread.
         */
        @Volatile
        private var isServiceRunning = false

        fun getInstance(): ServiceHelper? {
            if (instance == null) {
                synchronized(ServiceHelper::class.java) {
                    if (instance == null) {
                        instance = ServiceHelper()
                    }
                }
            }
            return instance
        }
    }

    fun setRunningService(running: Boolean) {
        isServiceRunning = running
    }

    fun getRunningService(): Boolean {
        return isServiceRunning
    }
}
