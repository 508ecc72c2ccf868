package com.telreno.pojo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A cloud folder; total_size is in KB and shown as sent.
 */
data class MyFoldersRes(
    @SerializedName("id") var id: String = "",
    @SerializedName("directory_name") var directory_name: String = "",
    @SerializedName("total_files") var total_files: String = "",
    @SerializedName("total_size") var total_size: String = "",
) : Serializable
