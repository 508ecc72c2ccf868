/*
 * Serializable Gson list entry with an Int image, a name, and selected and default flags. These
 * default to zero, an empty string or false.
 */
package com.synelix.bushpig.pojo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ListData(
        @SerializedName("image")
        var image: Int = 0,
        @SerializedName("name")
        var name: String = "",
        @SerializedName("isSelected")
        var isSelected: Boolean = false,
        @SerializedName("isDefault")
        var isDefault: Boolean = false
): Serializable
