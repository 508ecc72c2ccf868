/*
 * Applies a group-details HTTP response to a GroupChatScreen. On status 200 it stores the group
 * data on the screen, saves it through insertGroupDetails, and fills in the header image, name,
 * member count and type-specific UI. Status 301 goes to sessionExpire, other codes show the server
 * message as a toast, and an unsuccessful HTTP response does nothing. It touches views, so it must
 * run on the main thread.
 */
package com.telreno.activity.groupChat

import android.util.Log
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.telreno.R
import com.telreno.network.sessionExpire
import com.telreno.pojo.BaseResponse
import com.telreno.pojo.GroupData
import com.telreno.quickbloxHelpers.insertGroupDetails
import de.hdodenhof.circleimageview.CircleImageView
import retrofit2.Response

internal class GroupChatResponseRunnable(
    private val response: Response<*>,
    private val screen: GroupChatScreen
) : Runnable {
    override fun run() {
        if (response.isSuccessful) {
            // A null body gives a null status, which falls to the else branch and shows an empty
            // toast.
            val baseResponse = response.body() as BaseResponse<*>?
            when (baseResponse?.status_code) {
                200 -> {
                    screen.groupDetails = baseResponse?.data as GroupData?
                    insertGroupDetails(
                        screen.myId,
                        screen.chatDao,
                        screen.groupDetails,
                        screen.prefs.userId.toString()
                    )
                    // An empty image URL skips Glide, so the profile view keeps whatever it
                    // already showed.
                    if (screen.groupDetails!!.groupData.image.isNotEmpty()
                    ) {
                        Log.e(
                            screen.TAG,
                            "getGroupDetails: " + screen.groupDetails!!.groupData.image
                        )
                        Glide
                            .with(screen)
                            .load(screen.groupDetails!!.groupData.image)
                            .into(screen.findViewById<CircleImageView>(R.id.userProfileImageChatScreen))
                    }
                    screen.findViewById<TextView>(R.id.userNameChatScreen).text =
                        screen.groupDetails?.groupData?.groupName
                    screen.findViewById<TextView>(R.id.totalParticipants).text =
                        screen.groupDetails!!.groupData!!.group_members.size.toString() + " members"
                    screen.setGroupUIByType(screen.groupDetails!!)
                    Log.e(screen.TAG, "getGroupDetails: " + screen.groupDetails.toString())
                }
                301 -> sessionExpire(screen)
                401 -> {
                    Toast.makeText(screen, baseResponse?.message ?: "", Toast.LENGTH_SHORT).show()
                }
                else -> Toast.makeText(screen, baseResponse?.message ?: "", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
