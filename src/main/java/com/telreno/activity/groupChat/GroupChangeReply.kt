/*
 * Applies a group-change reply on the GroupProfile screen: status 200 reloads the group details,
 * 301 ends the session, and any other status shows the server's message as a toast.
 */
package com.telreno.activity.groupChat

import android.widget.Toast
import com.telreno.network.sessionExpire
import com.telreno.pojo.BaseResponse
import retrofit2.Response

class GroupChangeReply(
    private val apiResponse: Response<*>,
    private val groupProfile: GroupProfile,
    private val groupId: String
) : Runnable {

    override fun run() {
        if (apiResponse.isSuccessful) {
            when ((apiResponse.body() as BaseResponse<*>?)?.status_code) {
                200 -> {
                    groupProfile.getGroupDetails(groupId)
                }
                301 -> {
                    sessionExpire(groupProfile)
                }
                else -> {
                    Toast.makeText(
                        groupProfile,
                        (apiResponse.body() as BaseResponse<*>?)?.message ?: "",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }

            }
        }
        // Reached whatever the status, even when the HTTP call itself failed, so the progress
        // indicator is cleared on every path that completes.
        groupProfile.hideProgress()
    }

}
