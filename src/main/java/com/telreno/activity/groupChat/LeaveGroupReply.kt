/*
 * Completes leaving a group. On 200 it toasts the server message, announces the departure in the
 * dialog and marks the dialog as not joined through updateJoinStatus. It then finishes
 * GroupProfile with result code 3001 and a "left" extra. A 301 sends the user to SignIn, and other
 * codes toast the message. The body is read as BaseResponseNoData, and the progress indicator is
 * hidden last.
 */
package com.telreno.activity.groupChat

import android.content.Intent
import android.widget.Toast
import com.telreno.R
import com.telreno.activity.auth.SignIn
import com.telreno.pojo.BaseResponseNoData
import com.telreno.quickbloxHelpers.updateJoinStatus
import retrofit2.Response

class LeaveGroupReply(
    private val apiResponse: Response<*>,
    private val groupProfile: GroupProfile
) : Runnable {

    override fun run() {
        if (apiResponse.isSuccessful) {
            when ((apiResponse.body() as BaseResponseNoData?)?.status_code) {
                200 -> {

                    Toast.makeText(
                        groupProfile,
                        (apiResponse.body() as BaseResponseNoData?)?.message ?: "",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    // This intent only carries the result: it is handed to setResult below and
                    // never started, so the caller receives left=true together with code 3001.
                    val intent = Intent(groupProfile, GroupChatScreen::class.java)
                    intent.putExtra("left", true)
                    groupProfile.sendSystemMessage(
                        groupProfile.dialogID,
                        "${groupProfile.prefs.fullname} left group"
                    )
                    updateJoinStatus(
                        groupProfile.applicationContext,
                        groupProfile.chatDao,
                        groupProfile.dialogID,
                        false,
                        "You Left"
                    )
                    // setResult comes before finish so that the result is delivered to the
                    // activity that started GroupProfile.
                    groupProfile.setResult(3001, intent)
                    groupProfile.finish()
                }
                301 -> {
                    Toast.makeText(
                        groupProfile,
                        groupProfile.getString(R.string.session_expire),
                        Toast.LENGTH_SHORT
                    ).show()

                    // With CLEAR_TOP, any activities above an existing SignIn in the task are
                    // closed; GroupProfile itself is not finished in this branch.
                    val intent = Intent(groupProfile, SignIn::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    groupProfile.startActivity(intent)
                }
                else -> {
                    Toast.makeText(
                        groupProfile,
                        (apiResponse.body() as BaseResponseNoData?)?.message ?: "",
                        Toast.LENGTH_SHORT
                    )
                        .show()
                }

            }
        }
        groupProfile.hideProgress()
    }

}
