/*
 * Handles the reply to removing a member. On 200 it announces the removal by name in the group
 * dialog and reloads the group details, so the member list is fetched again. A 301 ends the
 * session, other codes toast the server message, and the progress indicator is hidden at the end.
 */
package com.telreno.activity.groupChat

import android.widget.Toast
import com.telreno.network.sessionExpire
import com.telreno.pojo.BaseResponse
import retrofit2.Response

class RemoveMemberReply(
    private val apiResponse: Response<*>,
    private val groupProfile: GroupProfile,
    private val groupId: String,
    private val name: String
) : Runnable {

    override fun run() {
        if (apiResponse.isSuccessful) {
            when ((apiResponse.body() as BaseResponse<*>?)?.status_code) {
                200 -> {

                    // Sent to the groupId given to this reply, the same id that is then used to
                    // reload the details.
                    groupProfile.sendSystemMessage(
                        groupId,
                        "Admin remove $name"
                    )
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
