/*
 * Holds JSON's "quickblog_id" and "selected" values; either stays null when its key is absent.
 */
package com.telreno.pojo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class QuickbloxIdStatusRes(
    @SerializedName("quickblog_id") var quickblog_id: String? = null,
    @SerializedName("selected") var selected: Boolean? = null
) : Serializable
