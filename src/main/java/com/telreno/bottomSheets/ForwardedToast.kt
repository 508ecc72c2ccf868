package com.telreno.bottomSheets

/** Shows the "Message forwarded successfully" toast and dismisses the sheet. */
internal suspend fun showForwardedToast(sheet: ShareMessageBottomSheet) {
    // Reads the sheet view's context before the sheet is dismissed.
    android.widget.Toast.makeText(sheet.v.context, "Message forwarded successfully ", android.widget.Toast.LENGTH_SHORT).show()
    sheet.dismiss()
}
