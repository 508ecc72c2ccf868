/*
 * Carries a user profile that Gson parses, with each property named after its snake_case JSON key.
 */
package com.telreno.pojo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property defaults to an empty string, so a key missing from the response reads as empty
 * instead of null; id is kept as a string as well.
 */
data class UpdateProfileRes(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("first_name")
    var first_name: String = "",
    @SerializedName("last_name")
    var last_name: String = "",
    @SerializedName("user_name")
    var user_name: String = "",
    @SerializedName("email")
    var email: String = "",
    @SerializedName("country_code")
    var country_code: String = "",
    @SerializedName("mobile_number")
    var mobile_number: String = "",
    @SerializedName("profile_pic")
    var profile_pic: String = "",
    @SerializedName("friend_profile_pic")
    var friend_profile_pic: String = "",
    @SerializedName("family_profile_pic")
    var family_profile_pic: String = "",
    @SerializedName("work_profile_pic")
    var work_profile_pic: String = "",
) : Serializable
