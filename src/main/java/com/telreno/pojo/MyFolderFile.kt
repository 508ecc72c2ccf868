package com.telreno.pojo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A file kept in a cloud folder. fileSize is in kilobytes, file_path its URL, fileUID the QuickBlox
 * upload id once the file has been sent in a chat.
 */
data class MyFolderFile(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("directory_id") var directoryId: Int = 0,
    @SerializedName("file_name") var fileName: String = "",
    @SerializedName("file_size") var fileSize: String = "0",
    @SerializedName("file_type") var fileType: String = "",
    @SerializedName("file_path") var file_path: String = "",
    @SerializedName("file_uid") var fileUID: String? = null,
) : Serializable
