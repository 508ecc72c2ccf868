/*
 * Holds a user profile parsed by Gson, each property bound to the JSON key named in its
 * SerializedName annotation; alongside the user's own names, contact details and picture it
 * carries friend, work and family names and pictures, plus quickbloxId read from the
 * "quickblog_id" key.
 */
package com.telreno.pojo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * All parameters have defaults, so Kotlin emits a no-argument constructor and keys missing from
 * the JSON stay empty or null.
 */
data class ProfileRes(
    @SerializedName("id") var id: String = "",
    @SerializedName("first_name") var first_name: String = "",
    @SerializedName("last_name") var last_name: String = "",
    @SerializedName("user_name") var user_name: String = "",
    @SerializedName("email") var email: String = "",
    @SerializedName("country_code") var country_code: String = "",
    @SerializedName("mobile_number") var mobile_number: String = "",
    @SerializedName("profile_pic") var profile_pic: String = "",
    @SerializedName("friend_first_name") var friend_first_name: String? = "",
    @SerializedName("friend_last_name") var friend_last_name: String? = "",
    @SerializedName("work_first_name") var work_first_name: String? = "",
    @SerializedName("work_last_name") var work_last_name: String? = "",
    @SerializedName("family_first_name") var family_first_name: String? = "",
    @SerializedName("family_last_name") var family_last_name: String? = "",
    @SerializedName("friend_profile_pic") var friend_profile_pic: String = "",
    @SerializedName("family_profile_pic") var family_profile_pic: String = "",
    @SerializedName("quickblog_id") var quickbloxId: String? = null,
    @SerializedName("work_profile_pic") var work_profile_pic: String = "",
) : Serializable
