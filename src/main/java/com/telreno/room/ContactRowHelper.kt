package com.telreno.room

import java.io.Serializable

/**
 * Serializable, so every added property must be serializable too; isBlocked defaults to false, and
 * unreadMessageCount alone cannot be reassigned.
 */
data class ContactRowHelper(
    var id: Int,
    var lastMessageTimestamp: Int,
    var messageType: Int,
    var quickBloxID: Int,
    var starMessageCount: Int,
    val unreadMessageCount: Int,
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
    var contactType: Int,
    var isBlocked: Boolean = false
) : Serializable
