/*
 * Gson body carrying a list of strings under the JSON key data.
 */
package com.telreno.pojo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AddFolder(
        @SerializedName("data")
        var data: ArrayList<String> = ArrayList()
): Serializable
