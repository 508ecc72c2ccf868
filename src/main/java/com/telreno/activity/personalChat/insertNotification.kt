/*
 * Saves a notification settings row for the chat through chatDao's insert call.
 */
package com.telreno.activity.personalChat

import com.telreno.room.NotificationsEntity

suspend fun ChatProfile.insertNotification(notificationsEntity: NotificationsEntity) {
    chatDao.insertNotificationManagerRow(notificationsEntity)
}
