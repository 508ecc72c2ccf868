/*
 * Gson body listing poll strings under the JSON key polls.
 */
package com.telreno.pojo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AddPoll(
        @SerializedName("polls")
        var polls: ArrayList<String> = ArrayList()
): Serializable
