package com.telreno.pojo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A group member; quickblogId is the QuickBlox user id as text, spelled as the server sends it.
 * permissions is set only for entries of group_admins.
 */
data class GroupMembers(
    @SerializedName("quickblog_id") var quickblogId: String = "",
    @SerializedName("first_name") var firstName: String = "",
    @SerializedName("last_name") var lastName: String = "",
    @SerializedName("profile_pic") var profilePic: String = "",
    @SerializedName("permissions") var permissions: GroupAdminPermissions? = null,
) : Serializable
