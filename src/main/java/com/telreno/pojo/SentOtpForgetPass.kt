package com.telreno.pojo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The id of the user the reset OTP was sent to.
 */
data class SentOtpForgetPass(
    @SerializedName("user_id") var user_id: String = "",
) : Serializable
