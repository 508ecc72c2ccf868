/*
 * Bound service whose instances share one SyncAdapter held in the companion object and return its
 * binder to binding clients.
 */
package com.telreno.syncAdapter

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log

/**
 * Service to handle Account sync. It instantiates the syncadapter and returns its
 * IBinder.
 */
class SyncService : Service() {

    override fun onBind(intent: Intent?): IBinder? {
        Log.e("TAG", "onBind: called ");
        sSyncAdapter?.syncAdapterBinder?.let {
            return it
        }
        // Reached when the shared adapter or its binder is null, so the client gets an exception
        // instead of a binder.
        throw IllegalStateException()

    }

    override fun onCreate() {
        super.onCreate()
        Log.e("TAG", "SyncService: oncreate")
        // The lock makes the null check and the assignment one step, so concurrent creations build
        // only one adapter.
        synchronized(sSyncAdapterLock) {
            if (sSyncAdapter == null) {
                sSyncAdapter = SyncAdapter(applicationContext, true, false)
            }
        }
    }

    companion object {
        private var sSyncAdapter: SyncAdapter? = null
        private val sSyncAdapterLock = Any()
    }

}
