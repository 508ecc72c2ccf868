package com.telreno.bottomSheets

/**
 * Creates the chat dialog for forwarding [messageRow] via
 * [ShareMessageBottomSheet.createDialog], with the poll/event flags left at
 * their defaults.
 */
internal suspend fun forwardCreateDialog(
    sheet: ShareMessageBottomSheet,
    messageRow: com.telreno.room.ChatRowHelper?,
    dialog: com.quickblox.chat.model.QBChatDialog,
    dbContact: com.telreno.room.ContactRowHelper?,
) {
    // The named argument leaves the poll and event flags at their defaults.
    sheet.createDialog(messageRow, dialog, dbContact = dbContact)
}
