/*
 * Returns the activity's ViewModelStore on each call, for code that expects a store-producing
 * function.
 */
package com.telreno.activity.groupChat

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
