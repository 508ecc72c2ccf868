package com.telreno.bottomSheets

/**
 * Delegates sending [messageRow] to an existing [dialog] to
 * [ShareMessageBottomSheet.prepareSendMessage].
 */
internal suspend fun forwardPrepareSend(
    sheet: ShareMessageBottomSheet,
    messageRow: com.telreno.room.ChatRowHelper,
    dialog: com.quickblox.chat.model.QBChatDialog,
    dbContact: com.telreno.room.ContactRowHelper,
) {
    // The dialog must already exist; this path never creates one.
    sheet.prepareSendMessage(messageRow, dialog, dbContact = dbContact)
}
