/*
 * Looks up the saved notification row for dialogId; a null dialogId throws.
 */
package com.telreno.activity.personalChat

import com.telreno.room.NotificationsEntity

suspend fun ChatProfile.loadNotificationStatus(): NotificationsEntity? {
    return chatDao.getNotificationStatus(dialogId!!)
}
