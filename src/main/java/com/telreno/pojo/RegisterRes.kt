package com.telreno.pojo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The new user's id, which the OTP and QuickBlox sign-up steps carry on.
 */
data class RegisterRes(
    @SerializedName("id") var id: String = "",
) : Serializable
