/*
 * Callback for handing back a picked date and time, or a chat row to schedule for deletion.
 */
package com.telreno.helper

import com.telreno.room.ChatRowHelper

interface BottomSheetValueHelper {
    fun getDateTimeFromBottomSheet(date : String, time : String)
    fun scheduleDelete(chatRowHelper: ChatRowHelper)
}
