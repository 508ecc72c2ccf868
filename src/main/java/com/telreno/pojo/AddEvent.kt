/*
 * Gson body holding a list of poll strings under the JSON key polls.
 */
package com.telreno.pojo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AddEvent(
        @SerializedName("polls")
        var polls: ArrayList<String> = ArrayList()
): Serializable
