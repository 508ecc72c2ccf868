/*
 * Runs on a HomeScreen the handling of a server reply about the user's stored QuickBlox id. The
 * reply body is read as a BaseResponse. A 200 status whose data says selected marks the id as up
 * to date. Any other 200 clears the flag and asks the screen to push the id again, which then goes
 * through QuickbloxUpdateRunnable. A 301 status ends the session, and every other status shows the
 * server message as a toast.
 */
package com.telreno.activity.homeScreen

import android.widget.Toast
import com.telreno.network.sessionExpire
import com.telreno.pojo.BaseResponse
import com.telreno.pojo.QuickbloxIdStatusRes
import retrofit2.Response

class QuickbloxStatusRunnable(private val response: Response<*>, private val screen: HomeScreen) :
    Runnable {

    /**
     * An unsuccessful HTTP response does nothing here.
     */
    override fun run() {
        if (response.isSuccessful) {
            val status_code = (response.body() as BaseResponse<*>?)?.status_code
            if (status_code != null && status_code == 200) {
                val data = (response.body() as BaseResponse<*>?)?.data
                // A null data value, or one whose selected is false or null, takes the else branch
                // and triggers an update.
                val quickbloxIdStatusRes = data as QuickbloxIdStatusRes?
                if (quickbloxIdStatusRes != null && quickbloxIdStatusRes.selected == true) {
                    screen.prefs.isQbUpdated = true
                } else {
                    screen.prefs.isQbUpdated = false
                    screen.updateQuickBloxId()
                }
            } else {
                if (status_code != null && status_code == 301) {
                    sessionExpire(screen)
                } else if (status_code != null && status_code == 401) {
                    // The 401 branch and the final branch behave the same: each shows the message,
                    // or an empty toast when the message is null.
                    Toast.makeText(
                        screen,
                        (response.body() as BaseResponse<*>?)?.message ?: "",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                } else {
                    Toast.makeText(
                        screen,
                        (response.body() as BaseResponse<*>?)?.message ?: "",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }

            }
        }
    }
}
