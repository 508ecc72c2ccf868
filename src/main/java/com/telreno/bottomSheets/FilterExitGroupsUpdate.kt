package com.telreno.bottomSheets

/**
 * Replaces [ShareMessageBottomSheet.adapter]'s submitted list and the backing
 * [ShareMessageBottomSheet.allContactList] with the filtered contact list,
 * then notifies the adapter of the change.
 */
internal suspend fun filterExitGroupsUpdate(sheet: ShareMessageBottomSheet, contactList: ArrayList<com.telreno.room.ContactRowHelper>) {
    // Clearing first leaves the backing list holding only the filtered contacts, with no
    // duplicates.
    sheet.allContactList.clear()
    sheet.adapter.submitList(contactList)
    sheet.allContactList.addAll(contactList)
    sheet.adapter.notifyDataSetChanged()
}
