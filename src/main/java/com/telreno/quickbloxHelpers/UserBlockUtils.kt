/*
 * Reports whether a QuickBlox user ID is in a named chat privacy list. retrievePrivacyList fetches
 * the list through the chat service's privacy-list manager and passes it to
 * checkIfUserAlreadyBlocked. That check matches list items against the value of the item built by
 * preparePrivacyItem. Not-connected and no-response failures return false instead of propagating.
 */
package com.telreno.quickbloxHelpers

import android.content.Context
import android.util.Log
import com.telreno.R
import com.quickblox.chat.QBChatService
import com.quickblox.chat.model.QBPrivacyList
import com.quickblox.chat.model.QBPrivacyListItem
import org.jivesoftware.smack.SmackException
import org.jivesoftware.smack.XMPPException

fun retrievePrivacyList(context: Context, qbUserId: String): Boolean {
    var defaultPrivacyList = QBPrivacyList()
    val privacyListsManager = QBChatService.getInstance().privacyListsManager
    try {
        // The list name comes from a string resource, so changing that resource changes which list
        // is checked.
        defaultPrivacyList = privacyListsManager.getPrivacyList(context.getString(R.string.privacy_list_name))
    } catch (e: SmackException.NotConnectedException) {
        e.printStackTrace()
        return false
    } catch (e: SmackException.NoResponseException) {
        e.printStackTrace()
        return false
    } catch (e: XMPPException) {
        // Fall back to the empty list when the privacy list could not be fetched
        val returnStatus = defaultPrivacyList.checkIfUserAlreadyBlocked(qbUserId)
        e.printStackTrace()
        return returnStatus
    }

    return defaultPrivacyList.checkIfUserAlreadyBlocked(qbUserId)
}

private fun QBPrivacyList.checkIfUserAlreadyBlocked(qbUserId: String): Boolean {
    var returnStatus = false
    // A list with null items is treated as blocking no one and yields false.
    if (this.items != null) {
        for (defaultPrivacyList in this.items) {
            // Only valueForType is compared, so an item's allow, type and mutual-block settings do
            // not affect a match.
            if (defaultPrivacyList.valueForType == preparePrivacyItem(qbUserId).valueForType) {
                returnStatus = true
                Log.e("TAG", "checkIfUserAlreadyBlocked: unblock user $returnStatus")
                break
            }
        }
    }
    Log.e("TAG", "checkIfUserAlreadyBlocked: $returnStatus")
    return returnStatus
}

/**
 * Builds a deny item for the user; the caller here reads only its valueForType.
 */
private fun preparePrivacyItem(qbUserId: String): QBPrivacyListItem {
    val privacyItem = QBPrivacyListItem()
    privacyItem.isAllow = false
    privacyItem.type = QBPrivacyListItem.Type.USER_ID
    privacyItem.valueForType = qbUserId
    privacyItem.isMutualBlock = true
    return privacyItem
}
