package com.telreno.pojo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A request to join a group; id is what acceptGroupRequest takes as request_id.
 */
data class GroupJoinRequests(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("user_detail") var userDetail: GroupMembers? = null,
) : Serializable
