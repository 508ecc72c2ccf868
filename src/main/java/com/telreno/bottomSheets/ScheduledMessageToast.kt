/*
 * Acts as a (Context) -> Unit callback that logs the scheduled message under the sheet's tag and
 * shows a confirmation toast on that context.
 */
package com.telreno.bottomSheets

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.quickblox.chat.model.QBChatMessage

class ScheduledMessageToast(
    private val sheet: ShareMessageBottomSheet,
    private val chatMessage: QBChatMessage
) :(Context) -> Unit{
    override fun invoke(it: Context) {
        Log.e(sheet.TAG, "send schedule $chatMessage " )
        Toast.makeText(it, "Message Scheduled", Toast.LENGTH_SHORT).show()
    }

}
