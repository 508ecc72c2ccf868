package com.telreno.bottomSheets

/**
 * Creates [dialog] via the QuickBlox REST service and routes the result to
 * [QbDialogCallback].
 */
internal suspend fun createDialogAsync(
    dialog: com.quickblox.chat.model.QBChatDialog,
    sheet: ShareMessageBottomSheet,
    isPoll: Boolean,
    isEvent: Boolean,
    messageRow: com.telreno.room.ChatRowHelper?,
    dbContact: com.telreno.room.ContactRowHelper?,
) {
    // Returns once the request is queued; the result arrives later in the callback, not here.
    com.quickblox.chat.QBRestChatService.createChatDialog(dialog).performAsync(
        QbDialogCallback(sheet, isPoll, isEvent, messageRow, dbContact)
    )
}
