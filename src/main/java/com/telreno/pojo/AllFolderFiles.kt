/*
 * Holds MyFolderFile entries; the JSON key is file, while the property is files.
 */
package com.telreno.pojo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AllFolderFiles(
        @SerializedName("file")
        var files: ArrayList<MyFolderFile> = ArrayList()
): Serializable
