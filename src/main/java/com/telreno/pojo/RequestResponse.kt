package com.telreno.pojo

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * Wraps the "requests" array of joinGroupRequestList.
 */
data class RequestResponse(
    @SerializedName("requests")
    var requests: ArrayList<GroupJoinRequests> = ArrayList(),
) : Serializable
