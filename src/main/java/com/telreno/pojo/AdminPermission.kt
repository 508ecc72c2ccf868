/*
 * Wraps one GroupPermissions object, read and written under the JSON key id.
 */
package com.telreno.pojo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class AdminPermission(
        @SerializedName("id")
        var id: GroupPermissions = GroupPermissions()
): Serializable
