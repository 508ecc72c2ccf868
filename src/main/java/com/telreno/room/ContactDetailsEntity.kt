/*
 * Describes one stored contact or chat dialog as a Room table row. Several properties map to
 * differently named columns, so raw queries must use those column names.
 */
package com.telreno.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id is the only primary key. isDialog is set from dialogId only when the object is built: an
 * empty dialogId gives 0 and any other gives 1. Changing dialogId later leaves isDialog as it was.
 */
@Entity(tableName = "contacts_Table")
data class ContactDetailsEntity (
    @PrimaryKey
    var id: Int,
    @ColumnInfo(name = "lastMessageTimeInTimeStamp")
    var lastMessageTimestamp: Int,
    var messageType: Int,
    @ColumnInfo(name = "qbID")
    var quickBloxID: Int,
    var starMessageCount: Int,
    @ColumnInfo(name = "updatedNotification")
    var unreadMessageCount: Int,
    var countryCode: String,
    var customData: String,
    @ColumnInfo(name = "dialogID")
    var dialogId: String,
    var emailAddress: String,
    var firstName: String,
    @ColumnInfo(name = "personName")
    var fullName: String,
    var lastMessage: String,
    var lastName: String,
    var loginUserID: String,
    @ColumnInfo(name = "personContactNo")
    var phoneNumber: String,
    var userDescription: String,
    @ColumnInfo(name = "profileImage")
    var userProfileImageUrl: String,
    var lastMessageId: String,
    var contactType: Int,
    var isBlocked: Boolean = false,
    // contactType holds the QuickBlox dialog type (3 private, 2 group) or 0; a row with a dialog is a dialog row
    var isDialog: Int = if (dialogId.isEmpty()) 0 else 1,
)
