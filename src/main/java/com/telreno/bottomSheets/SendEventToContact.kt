/*
 * Makes the dialog a private one-to-one chat with the contact's QuickBlox id, then runs
 * createDialog with a null first argument, flagged as an event.
 */
package com.telreno.bottomSheets

import com.telreno.room.ContactRowHelper
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBDialogType

suspend fun ShareMessageBottomSheet.sendEventToContact(dialog: QBChatDialog, dbContact: ContactRowHelper){
    dialog.occupantsIds = listOf(dbContact.quickBloxID)
    dialog.type = QBDialogType.PRIVATE

    createDialog(null,dialog,dbContact,
        isPoll = false,
        isEvent = true
    )
}
