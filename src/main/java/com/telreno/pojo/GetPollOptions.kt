package com.telreno.pojo

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * One answer of a poll: its share of the votes in percent and the users who chose it.
 */
data class GetPollOptions(
    @SerializedName("id") var id: String = "",
    @SerializedName("option") var option: String = "",
    @SerializedName("selection_percentage") var selection_percentage: Float = 0f,
    @SerializedName("users") var users: ArrayList<GetPollUsers> = ArrayList(),
) : Serializable

data class GetPollUsers(
    @SerializedName("user_id") var user_id: String = "",
) : Serializable
