/*
 * Turns a group-details reply into screen state on GroupProfile. On 200 it stores the GroupData,
 * fills the header views and the member list, and copies the type, permission and invite fields
 * onto the activity. It then rebuilds the member id list and asks the activity to check join
 * state. Status 301 ends the session, other codes toast the server message, and the progress
 * indicator is hidden at the end.
 */
package com.telreno.activity.groupChat

import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telreno.R
import com.telreno.network.sessionExpire
import com.telreno.pojo.BaseResponse
import com.telreno.pojo.GroupData
import retrofit2.Response

class GroupDetailsReply(
    private val apiResponse: Response<*>,
    private val groupProfile: GroupProfile
) : Runnable {

    override fun run() {
        if (apiResponse.isSuccessful) {
            when ((apiResponse.body() as BaseResponse<*>?)?.status_code) {
                200 -> {
                    // Stored on the activity before setUIData and the lookups below, which all
                    // read it back through groupProfile.groupDetails.
                    groupProfile.groupDetails =
                        (apiResponse.body() as BaseResponse<*>?)?.data as GroupData?
                    groupProfile.setUIData(groupProfile.groupDetails)
                    val profileRecycler =
                        groupProfile.findViewById<RecyclerView>(R.id.groupProfileRecycler)
                    profileRecycler.adapter = groupProfile.usersAdapter
                    // Only a non-empty image URL is loaded; with an empty one the ImageView keeps
                    // what it already shows. skipMemoryCache makes Glide load again instead of
                    // reusing a bitmap from its memory cache.
                    if (groupProfile.groupDetails!!.groupData!!.image.isNotEmpty()) {
                        Glide.with(groupProfile)
                            .load(groupProfile.groupDetails!!.groupData!!.image)
                            .skipMemoryCache(true)
                            .into(groupProfile.findViewById<ImageView>(R.id.groupProfileImage))
                    }
                    groupProfile.findViewById<TextView>(R.id.groupName).text =
                        groupProfile.groupDetails!!.groupData!!.groupName
                    groupProfile.group_type = groupProfile.groupDetails!!.groupData!!.groupType
                    groupProfile.permission = groupProfile.groupDetails!!.groupData!!.permissions
                    groupProfile.readPermission =
                        groupProfile.groupDetails!!.groupData!!.read_permissions
                    groupProfile.inviteLink =
                        groupProfile.groupDetails!!.groupData!!.invite_link

                    // Cleared first so that each details load replaces the id list instead of
                    // appending to it. Each member's quickblogId string is parsed with toInt,
                    // which throws NumberFormatException on a non-numeric value.
                    groupProfile.userIds?.clear()
                    for (i in groupProfile.groupDetails!!.groupData!!.group_members!!) {
                        groupProfile.userIds?.add(i.quickblogId.toInt())
                    }
                    Log.e(
                        groupProfile.TAG,
                        "getGroupDetails: " + groupProfile.groupDetails
                    )
                    // Called last, once userIds and the permission fields hold this reply's
                    // values.
                    groupProfile.checkForGroupJoin(
                        groupProfile.groupDetails
                            ?.groupData?.group_members
                    )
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
