/*
 * Handles a group-change reply that is confirmed to the user. On 200 it shows the server's message
 * and then reloads the group details. On 301 it ends the session, and other codes toast the
 * message. The progress indicator is hidden afterwards, even when the HTTP call failed.
 */
package com.telreno.activity.groupChat

import android.widget.Toast
import com.telreno.network.sessionExpire
import com.telreno.pojo.BaseResponse
import retrofit2.Response

class GroupChangeToastReply(
    private val apiResponse: Response<*>,
    private val groupProfile: GroupProfile,
    private val groupId: String
) : Runnable {

    override fun run() {
        if (apiResponse.isSuccessful) {
            when ((apiResponse.body() as BaseResponse<*>?)?.status_code) {
                200 -> {

                    // A null body or message falls back to an empty string, so a toast is still
                    // shown, with no text.
                    Toast.makeText(
                        groupProfile,
                        (apiResponse.body() as BaseResponse<*>?)?.message ?: "",
                        Toast.LENGTH_SHORT
                    )
                        .show()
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
        groupProfile.hideProgress()
    }
}
