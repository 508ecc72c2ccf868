/*
 * Makes the dialog a private one-to-one chat with the contact's QuickBlox id, then runs
 * createDialog with a null first argument, flagged as a poll.
 */
package com.telreno.bottomSheets

import com.telreno.room.ContactRowHelper
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBDialogType

suspend fun ShareMessageBottomSheet.sendPollToContact(dialog: QBChatDialog, dbContact: ContactRowHelper){
    dialog.occupantsIds = listOf(dbContact.quickBloxID)
    dialog.type = QBDialogType.PRIVATE

    createDialog(null,dialog,dbContact,
        isPoll = true,
        isEvent = false
    )
}
