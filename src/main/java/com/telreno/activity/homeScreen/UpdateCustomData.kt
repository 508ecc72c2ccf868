package com.telreno.activity.homeScreen

import com.telreno.room.ContactRowHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun HomeScreen.updateCustomData(contactList: List<ContactRowHelper>?) {
    contactList?.let {
        val usersIDsStringMap: ArrayList<HashMap<Int, String>> =
            arrayListOf()
        val usersIDs: ArrayList<Int> = arrayListOf()
        for (contact in it.iterator()) {
            // Only contacts that already have a dialog but no custom data are collected.
            if (contact.dialogId.isNotEmpty()) {
                if (contact.customData.isEmpty()) {
                    usersIDs.add(contact.quickBloxID)
                    // Each map holds one entry mapping quickBloxID to dialogId, added in the same
                    // order as usersIDs.
                    val stringQBIdMap = HashMap<Int, String>()
                    stringQBIdMap[contact.quickBloxID] = contact.dialogId
                    usersIDsStringMap.add(stringQBIdMap)
                }
            }
        }

        withContext(Dispatchers.Main) {
            // Skips the request entirely when no contact needs custom data.
            if (usersIDs.isNotEmpty()) {
                //update the custom data
                getCustomDataFromQB(usersIDs, usersIDsStringMap)
            }
        }
    }
}
