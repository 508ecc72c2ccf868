/*
 * Bound service that builds an Authenticator in onCreate and returns its iBinder to each client
 * that binds.
 */
package com.telreno.syncAdapter

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.util.Log

class AuthenticatorService : Service() {

    override fun onBind(p0: Intent?): IBinder? {
        return mAuthenticator.iBinder;
    }

    /**
     * Set in onCreate, which the service lifecycle runs before onBind.
     */
    private lateinit var mAuthenticator: Authenticator

    override fun onCreate() {
        super.onCreate()
        Log.e("TAG", "Auth service: ")
        mAuthenticator = Authenticator(this)
    }
}
