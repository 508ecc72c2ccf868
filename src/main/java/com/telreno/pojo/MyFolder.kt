package com.telreno.pojo

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * Wraps the MyFoldersRes list read from the key directory, empty by default.
 */
data class MyFolder(
    @SerializedName("directory")
    var directory: ArrayList<MyFoldersRes> = ArrayList(),
) : Serializable
