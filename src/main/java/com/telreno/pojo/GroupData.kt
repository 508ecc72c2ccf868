package com.telreno.pojo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The groupDetail reply: one group under "group", the key MultiGroupData uses for its list.
 */
data class GroupData(
    @SerializedName("group")
    var groupData: GroupDetails = GroupDetails(),
) : Serializable
