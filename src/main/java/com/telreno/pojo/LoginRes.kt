/*
 * Represents a login response record that Gson fills from JSON by the key named in each
 * @SerializedName annotation, and that can be passed through Java serialization because the class
 * implements Serializable. Every field is a mutable String that defaults to the empty string.
 */
package com.telreno.pojo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Because every constructor parameter has a default, Kotlin also generates a no-argument
 * constructor, so Gson can build the object and a key missing from the JSON keeps its empty-string
 * default. Only quickblog_id, email, mobile_number and the friend, work and family first and last
 * names are declared nullable. Data-class equals, hashCode and copy cover all listed properties.
 */
data class LoginRes (

    @SerializedName("id") var id : String = "",
    @SerializedName("is_otp_verified") var is_otp_verified : String = "",
    @SerializedName("name") var name : String = "",
    @SerializedName("user_name") var user_name : String = "",
    @SerializedName("first_name") var first_name : String = "",
    @SerializedName("last_name") var last_name : String = "",
    @SerializedName("quickblog_id") var quickblog_id : String? = "",
    @SerializedName("email") var email : String? = "",
    @SerializedName("emirates_id") var emirates_id : String = "",
    @SerializedName("experience") var experience : String = "",
    @SerializedName("gender") var gender : String = "",
    @SerializedName("mobile_number") var mobile_number : String? = "",
    @SerializedName("parent_id") var parent_id : String = "",
    @SerializedName("password") var password : String = "",
    @SerializedName("profile_pic") var profile_pic : String = "",
    @SerializedName("qualification") var qualification : String = "",
    @SerializedName("remember_token") var remember_token : String = "",
    @SerializedName("status") var status : String = "",
    @SerializedName("token") var token : String = "",
    @SerializedName("type") var type : String = "",
    @SerializedName("dob") var dob : String = "",
    @SerializedName("country_code") var country_code : String = "",
    @SerializedName("address") var address : String = "",
    @SerializedName("friend_first_name") var friend_first_name : String? = "",
    @SerializedName("friend_last_name") var friend_last_name : String? = "",
    @SerializedName("work_first_name") var work_first_name : String? = "",
    @SerializedName("work_last_name") var work_last_name : String? = "",
    @SerializedName("family_first_name") var family_first_name : String? = "",
    @SerializedName("family_last_name") var family_last_name : String? = "",
    @SerializedName("friend_profile_pic") var friend_profile_pic : String = "",
    @SerializedName("family_profile_pic") var family_profile_pic : String = "",
    @SerializedName("work_profile_pic") var work_profile_pic : String = "",

    ): Serializable
