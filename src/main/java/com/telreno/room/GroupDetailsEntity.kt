/*
 * Declares a Room entity for a group's admins, membership, permissions and invite link, stored
 * under the table name contactDetails.
 */
package com.telreno.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * With autoGenerate, inserting id 0 lets Room assign the key.
 */
@Entity(tableName = "contactDetails")
data class GroupDetailsEntity(
    @PrimaryKey(autoGenerate = true)
    var id: Int,
    var groupId: String,
    var groupAdmins: ArrayList<String>,
    var iAmAdmin:Boolean,
    var groupType: String,
    var readPermissions: String,
    var inviteLink: String,
    var membersCount: Int,
    var userId: String,
    @ColumnInfo(name = "isJoined")
    var joinedGroup: Boolean,
    var groupName: String = "",
)
