package com.telreno.pojo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The poll's author, shown as "By first last".
 */
data class GetPollCreationDetails(
    @SerializedName("first_name") var first_name: String = "",
    @SerializedName("last_name") var last_name: String = "",
) : Serializable
