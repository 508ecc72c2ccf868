/*
 * Opens the schedule messages sheet from the chat screen.
 */
package com.telreno.activity.personalChat

fun ChatScreen.openScheduleBottomSheet() {
    showScheduleMessagesSheet()
}
