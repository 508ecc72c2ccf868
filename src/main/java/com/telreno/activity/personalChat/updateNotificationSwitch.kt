/*
 * Sets the notification switch from a stored row, so the switch is on exactly when
 * isNotificationBlocked is false.
 */
package com.telreno.activity.personalChat

import androidx.appcompat.widget.SwitchCompat
import com.telreno.R
import com.telreno.room.NotificationsEntity

suspend fun ChatProfile.updateNotificationSwitch(result: NotificationsEntity) {
    val notificationSwitch = findViewById<SwitchCompat>(R.id.notificationSwitch)
    notificationSwitch.isChecked = !result.isNotificationBlocked
}
