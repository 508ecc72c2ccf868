/*
 * Holds one admin's permissions within a group, decoded by Gson from the keys named in
 * SerializedName.
 */
package com.telreno.pojo

import com.google.gson.annotations.SerializedName

/**
 * Each flag is a nullable String, not a Boolean, and every field defaults to null, so callers must
 * null-check before comparing values.
 */
data class GroupAdminPermissions(

    @SerializedName("id") var id: Int? = null,
    @SerializedName("group_id") var groupId: String? = null,
    @SerializedName("admin_id") var adminId: String? = null,
    @SerializedName("edit_group_info") var editGroupInfo: String? = null,
    @SerializedName("remove_member") var removeMember: String? = null,
    @SerializedName("delete_chat") var deleteChat: String? = null,
    @SerializedName("add_new_admin") var addNewAdmin: String? = null,
    @SerializedName("created_at") var createdAt: String? = null,
    @SerializedName("updated_at") var updatedAt: String? = null

):java.io.Serializable
