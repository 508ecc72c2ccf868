package com.telreno.pojo

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * Wraps the "polls" array of myPollList and searchPoll.
 */
data class GetPolls(
    @SerializedName("polls")
    var polls: ArrayList<GetPollsRes> = ArrayList(),
) : Serializable
