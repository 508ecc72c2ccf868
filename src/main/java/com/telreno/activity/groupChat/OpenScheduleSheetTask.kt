package com.telreno.activity.groupChat

/**
 * Task class for opening schedule sheet
 */
class OpenScheduleSheetTask(
    private val screen: GroupChatScreen
) {

    /**
     * Delegates entirely to the screen and holds no state of its own.
     */
    fun run() {
        screen.showScheduleMessagesSheet()
    }
}
