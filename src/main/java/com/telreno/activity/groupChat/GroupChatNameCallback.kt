/*
 * Adapts a QuickBlox user fetch to a plain callback: success passes the user's full name to
 * onName, a null user throws, and errors are ignored.
 */
package com.telreno.activity.groupChat

import android.os.Bundle
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.model.QBUser

internal class GroupChatNameCallback(
    private val onName: (String) -> Unit,
) : QBEntityCallback<QBUser> {
    override fun onSuccess(user: QBUser?, bundle: Bundle?) {
        onName(user!!.fullName)
    }

    override fun onError(e: QBResponseException?) = Unit
}
