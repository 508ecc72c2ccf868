/*
 * Reacts to a group image upload reply. On 200 it confirms with a toast and posts a system message
 * to the group dialog. A 301 ends the session, and other codes are ignored.
 */
package com.telreno.activity.groupChat

import android.util.Log
import android.widget.Toast
import com.telreno.network.sessionExpire
import com.telreno.pojo.BaseResponse
import retrofit2.Response

class GroupImageUploadReply(
    private val apiResponse: Response<*>,
    private val groupProfile: GroupProfile
) : Runnable {

    override fun run() {
        if (apiResponse.isSuccessful) {
            when ((apiResponse.body() as BaseResponse<*>?)?.status_code) {
                200 -> {
                    Toast.makeText(
                        groupProfile,
                        "Image Updated",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    // The notice goes to dialogID, the chat dialog of this group, with fixed text
                    // instead of the server message.
                    groupProfile.sendSystemMessage(
                        groupProfile.dialogID,
                        "Admin update group image"
                    )
                    Log.e(
                        groupProfile.TAG,
                        "addChatGroup: " + apiResponse.body()
                    )
                }
                301 -> {
                    sessionExpire(groupProfile)
                }
                else -> {
                }

            }
        }
    }

}
