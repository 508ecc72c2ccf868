package com.telreno.bottomSheets

/**
 * Delegates sending [messageRow] to an existing [dialog] to
 * [ShareMessageBottomSheet.prepareSendMessage].
 */
internal suspend fun forwardPrepareSendAgain(
    sheet: ShareMessageBottomSheet,
    messageRow: com.telreno.room.ChatRowHelper,
    dialog: com.quickblox.chat.model.QBChatDialog,
    dbContact: com.telreno.room.ContactRowHelper,
) {
    // Same call as forwardPrepareSend, also sending to a dialog that already exists.
    sheet.prepareSendMessage(messageRow, dialog, dbContact = dbContact)
}
