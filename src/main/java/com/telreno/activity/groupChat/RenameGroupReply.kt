/*
 * Applies a successful group rename. On 200 it toasts, puts the new name into the header at once,
 * announces the change in the dialog, stores the name in the local database and reloads the group
 * details from the server. A 301 ends the session, and other codes do nothing.
 */
package com.telreno.activity.groupChat

import android.util.Log
import android.widget.TextView
import android.widget.Toast
import com.telreno.R
import com.telreno.network.sessionExpire
import com.telreno.pojo.BaseResponse
import retrofit2.Response

class RenameGroupReply(
    private val apiResponse: Response<*>,
    private val groupProfile: GroupProfile,
    private val groupName: String
) : Runnable {

    override fun run() {
        if (apiResponse.isSuccessful) {
            when ((apiResponse.body() as BaseResponse<*>?)?.status_code) {
                200 -> {
                    Toast.makeText(groupProfile, "Group name updated", Toast.LENGTH_SHORT).show()
                    // Uses the name the user submitted, held by this reply; the success body is
                    // not read for it.
                    groupProfile.findViewById<TextView>(R.id.groupName).text =
                        groupName
                    groupProfile.sendSystemMessage(
                        groupProfile.dialogID,
                        "Admin changed group name"
                    )
                    groupProfile.updateGroupNameInDb(
                        "${groupProfile.dialogID}",
                        groupName
                    )
                    // dialogID must be non-null here, or !! throws a NullPointerException.
                    groupProfile.getGroupDetails(groupProfile.dialogID!!)
                    Log.e(
                        groupProfile.TAG, "addChatGroup: " + apiResponse.body()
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
