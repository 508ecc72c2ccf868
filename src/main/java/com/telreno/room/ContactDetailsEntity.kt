package com.telreno.room

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "contacts_Table")
data class ContactDetailsEntity (
    @PrimaryKey
    var id: Int,
    var lastMessageTimestamp: Int,
    var messageType: Int,
    var quickBloxID: Int,
    var starMessageCount: Int,
    var unreadMessageCount: Int,
    var countryCode: String,
    var customData: String,
    var dialogId: String,
    var emailAddress: String,
    var firstName: String,
    var fullName: String,
    var lastMessage: String,
    var lastName: String,
    var loginUserID: String,
    var phoneNumber: String,
    var userDescription: String,
    var userProfileImageUrl: String,
    var lastMessageId: String,
    var contactType: Int,
    var isBlocked: Boolean = false,
)
