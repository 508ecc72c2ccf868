/*
 * Maps each row of the Room table contactTable to one contact or dialog record. Several properties
 * use column names that differ from their Kotlin names through @ColumnInfo; for example, fullName
 * is stored as personName and unreadMessageCount as updatedNotification. Implementing Serializable
 * lets whole rows be passed through Java serialization.
 */
package com.telreno.room

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * Because id is autoGenerate, Room treats an id of 0 as unset on insert and lets SQLite assign the
 * next key. Boolean fields are stored as integers, so a defaultValue of "0" means false. Each
 * defaultValue matches its Kotlin default, so rows written outside Room get empty text or 0.
 */
@Entity(tableName = "contactTable")
data class ContactRowHelper(
    @PrimaryKey(autoGenerate = true)
    var id: Int,
    @ColumnInfo(name = "lastMessageTimeInTimeStamp")
    var lastMessageTimestamp: Int,
    var messageType: Int,
    @ColumnInfo(name = "qbID")
    var quickBloxID: Int,
    var starMessageCount: Int,
    @ColumnInfo(name = "updatedNotification")
    val unreadMessageCount: Int,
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
    var contactType: Int,
    var isBlocked: Boolean = false,
    @ColumnInfo(defaultValue = "''") var lastMessageId: String = "",
    @ColumnInfo(defaultValue = "''") var dialogWith: String = "",
    @ColumnInfo(defaultValue = "0") var onlineStatus: Int = 0,
    @ColumnInfo(defaultValue = "0") var isDeviceContact: Boolean = false,
    @ColumnInfo(defaultValue = "0") var qbIds: Int = 0,
    @ColumnInfo(defaultValue = "''") var groupName: String = "",
    @ColumnInfo(defaultValue = "0") var blockedMe: Boolean = false,
    @ColumnInfo(defaultValue = "0") var isMute: Boolean = false,
    @ColumnInfo(defaultValue = "''") var meenId: String = "",
    @ColumnInfo(defaultValue = "0") var isDialog: Int = 0
) : Serializable
