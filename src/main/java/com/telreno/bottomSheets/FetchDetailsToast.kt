/*
 * Shows and returns a short toast using the sheet view's context.
 */
package com.telreno.bottomSheets

import android.widget.Toast

fun ShareMessageBottomSheet.fetchDetailsToast(): Toast {
    val toast = Toast.makeText(v.context, "fetching details", Toast.LENGTH_SHORT)
    toast.show()
    return toast
}
