/*
 * Wraps the JSON key data as a list of strings, empty when absent.
 */
package com.telreno.pojo

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

data class UpdatePassword(
    @SerializedName("data")
    var data: ArrayList<String> = arrayListOf()
) : Serializable
