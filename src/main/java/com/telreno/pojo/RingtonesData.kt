package com.telreno.pojo

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * Wraps the "ringtones" array.
 */
data class RingtonesData(
    @SerializedName("ringtones")
    var ringtones: ArrayList<Ringtones> = ArrayList(),
) : Serializable
