/*
 * Loads the dialog's stored details into currentDialogDetails; a null dialogId leaves them
 * unchanged.
 */
package com.telreno.activity.groupChat

internal fun GroupChatScreen.loadCurrentUserDetails(dialogId: String?) {
    if (dialogId != null) {
        currentDialogDetails = chatDao.getCurrentDialogDetails(dialogId)
    }
}
