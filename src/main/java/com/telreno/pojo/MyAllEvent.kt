package com.telreno.pojo

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * Wraps the Events list read from the key events, empty by default.
 */
data class MyAllEvent(
    @SerializedName("events")
    var events: ArrayList<Events> = ArrayList(),
) : Serializable
