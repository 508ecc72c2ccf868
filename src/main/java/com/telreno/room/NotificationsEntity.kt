package com.telreno.room

/**
 * All fields have defaults, so Kotlin also generates a no-argument constructor.
 */
data class NotificationsEntity(
    var id: Int=0,
    var dialogId: String="",
    var userId: String="",
    var isNotificationBlocked: Boolean=false
)
