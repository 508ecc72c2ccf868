package com.telreno.pojo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A ringtone offered by the server; audio is its URL. isSelcted is list state, not sent.
 */
data class Ringtones(
    @SerializedName("name") var name: String = "",
    @SerializedName("audio") var audio: String = "",
    @SerializedName("duration_time") var duration_time: String = "",
    var isSelcted: Boolean = false,
) : Serializable
