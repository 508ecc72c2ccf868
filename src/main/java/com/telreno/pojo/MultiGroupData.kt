/*
 * Wraps the GroupDetails list that Gson reads from the JSON key group.
 */
package com.telreno.pojo

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

data class MultiGroupData(
    @SerializedName("group")
    var groupData: ArrayList<GroupDetails> = ArrayList(),
) : Serializable
