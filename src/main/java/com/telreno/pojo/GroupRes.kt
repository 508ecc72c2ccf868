package com.telreno.pojo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A group shared with a member, as listed in MemberProfileRes.common_group.
 */
data class GroupRes(
    @SerializedName("group_name") var groupName: String? = "",
    @SerializedName("image") var image: String? = "",
) : Serializable
