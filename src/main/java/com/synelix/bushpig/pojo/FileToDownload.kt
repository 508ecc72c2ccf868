/*
 * Serializable Gson record for one download: the source url, the local path and name, and whether
 * it has been downloaded. Fields default to empty strings or false.
 */
package com.synelix.bushpig.pojo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FileToDownload(
        @SerializedName("url")
        var url: String = "",
        @SerializedName("filePath")
        var filePath: String = "",
        @SerializedName("fileName")
        var fileName: String = "",
        @SerializedName("isDownloaded")
        var isDownloaded: Boolean = false
): Serializable
