/*
 * Shows a short "fetching details" toast and then asks the screen to load the user data.
 */
package com.telreno.activity.homeScreen

import android.widget.Toast

class UserDataFetcher(private val screen: HomeScreen) {
    fun fetch() {
        var str = "fetching details"
        val toast: Toast = Toast.makeText(screen, str, Toast.LENGTH_SHORT)
        toast.show()
        screen.getUserData()
    }
}
