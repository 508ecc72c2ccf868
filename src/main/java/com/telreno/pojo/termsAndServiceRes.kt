package com.telreno.pojo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * One static page: its text and the note for signed-in users.
 */
data class termsAndServiceRes(
    @SerializedName("description") var description: String = "",
    @SerializedName("auth_users") var auth_users: String = "",
) : Serializable
