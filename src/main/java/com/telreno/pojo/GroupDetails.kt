package com.telreno.pojo

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * One group as the server keeps it. groupType is "0" (public) or "1" (private); admins are members
 * that also carry their permissions.
 */
data class GroupDetails(
    @SerializedName("quickblox_group_id") var quickbloxGroupId: String = "",
    @SerializedName("quickblox_user_id") var quickbloxUserId: String = "",
    @SerializedName("group_name") var groupName: String = "",
    @SerializedName("group_type") var groupType: String = "",
    @SerializedName("image") var image: String = "",
    @SerializedName("permissions") var permissions: String = "",
    @SerializedName("read_permissions") var read_permissions: String = "",
    @SerializedName("invite_link") var invite_link: String = "",
    @SerializedName("group_members") var group_members: ArrayList<GroupMembers> = ArrayList(),
    @SerializedName("group_admins") var group_admins: ArrayList<GroupMembers> = ArrayList(),
) : Serializable
