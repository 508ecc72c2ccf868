/*
 * Holds one member's profile as Gson reads it from JSON, with each property bound to its key
 * through SerializedName, plus lists of GroupRes and SharedMedia entries; Serializable lets it
 * pass through Java serialization.
 */
package com.telreno.pojo

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * Every parameter has a default, so missing keys leave empty strings or empty lists; quickblox_id
 * reads the key quickblog_id, so only the annotation sets the mapping.
 */
data class MemberProfileRes(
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
    @SerializedName("notifications")
    var notifications: String = "",

    @SerializedName("ringtone_id")
    var ringtone_id: String = "",

    @SerializedName("type_of_user")
    var type_of_user: String = "",

    @SerializedName("quickblog_id")
    var quickblox_id: String = "",


    @SerializedName("common_group")
    var common_group: ArrayList<GroupRes> = ArrayList(),

    @SerializedName("shared_media")
    var shared_media: ArrayList<SharedMedia> = ArrayList()
):Serializable
