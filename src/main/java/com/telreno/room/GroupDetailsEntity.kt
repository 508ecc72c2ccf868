package com.telreno.room

/**
 * iAmAdmin is a stored flag, not derived from groupAdmins.
 */
data class GroupDetailsEntity(
    var id: Int,
    var groupId: String,
    var groupAdmins: ArrayList<String>,
    var iAmAdmin:Boolean,
    var groupType: String,
    var readPermissions: String,
    var inviteLink: String,
    var membersCount: Int,
    var userId: String,
    var joinedGroup: Boolean,
)
