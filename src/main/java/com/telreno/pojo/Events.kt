package com.telreno.pojo

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * An event. date is yyyy-MM-dd and time/end_time are "hh:mm a"; each reminder_time is "HH:mm"
 * before the start.
 */
data class Events(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("title") var title: String = "",
    @SerializedName("description") var description: String = "",
    @SerializedName("date") var date: String = "",
    @SerializedName("time") var time: String = "",
    @SerializedName("end_time") var end_time: String = "",
    @SerializedName("image") var image: String = "",
    @SerializedName("location") var location: String = "",
    @SerializedName("reminder") var reminder: ArrayList<EventReminder> = ArrayList(),
) : Serializable

data class EventReminder(
    @SerializedName("reminder_time") var reminder_time: String = "",
) : Serializable
