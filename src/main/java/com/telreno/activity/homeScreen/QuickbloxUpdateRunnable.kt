/*
 * Handles the server reply after the user's QuickBlox id has been sent. On status 200 it marks the
 * id as updated and saves the screen's current id. On 301 it expires the session, and otherwise it
 * shows the server message.
 */
package com.telreno.activity.homeScreen

import android.widget.Toast
import com.telreno.network.sessionExpire
import com.telreno.pojo.BaseResponse
import retrofit2.Response

class QuickbloxUpdateRunnable(private val response: Response<*>, private val screen: HomeScreen) :
    Runnable {

    override fun run() {
        if (response.isSuccessful) {
            val status_code = (response.body() as BaseResponse<*>?)?.status_code
            if (status_code != null && status_code == 200) {
                screen.prefs.isQbUpdated = true
                // Copies the id held on the screen at the time of the reply, not a value taken
                // from the response.
                screen.prefs.myQBId = screen.quickbloxId
            } else
                if (status_code != null && status_code == 301) {
                    sessionExpire(screen)
                } else if (status_code != null && status_code == 401) {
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
        // Runs whether or not the response succeeded, so the progress indicator is always hidden.
        screen.hideProgress()
    }
}
