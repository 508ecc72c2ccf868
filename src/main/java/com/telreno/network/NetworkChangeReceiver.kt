/*
 * Reacts to connectivity broadcasts. When the state is connected it calls prepareUser with the
 * context, and when it is disconnected it shows a toast asking the user to check the connection.
 */
package com.telreno.network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.telreno.quickbloxHelpers.prepareUser
import com.telreno.utils.toast

class NetworkChangeReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // The nullable equals yields false when the intent or its action is null, so such
        // broadcasts are ignored.
        if (intent?.action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            val networkInfo = intent?.getParcelableExtra<NetworkInfo>("networkInfo")    //obtaining network info from the intent received
            if (networkInfo?.detailedState == NetworkInfo.DetailedState.CONNECTED) {
                if (context != null) {
                    prepareUser(context)
                }
            } else if (networkInfo?.detailedState == NetworkInfo.DetailedState.DISCONNECTED) {
                if (context != null) {
                    toast(context,"Please check your Internet ")
                }
            }
        }
    }
}
