/*
 * Holds one poll decoded by Gson, with each property bound to the JSON key in its SerializedName,
 * plus nested creator details and a list of options, and supports Java serialization.
 */
package com.telreno.pojo

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin adds a no-argument constructor and JSON keys that are
 * missing stay empty rather than null.
 */
data class GetPollsRes(
    @SerializedName("id")
    var id: String = "",

    @SerializedName("user_id")
    var user_id:String = "",

    @SerializedName("question")
    var question:String = "",

    @SerializedName("type")
    var type:String = "",

    @SerializedName("time")
    var time:String = "",

    @SerializedName("status")
    var status:String = "",

    @SerializedName("created_at")
    var created_at:String = "",

    @SerializedName("created_by")
    var created_by:GetPollCreationDetails = GetPollCreationDetails(),

    @SerializedName("options")
    var options:ArrayList<GetPollOptions> = ArrayList()

):java.io.Serializable
