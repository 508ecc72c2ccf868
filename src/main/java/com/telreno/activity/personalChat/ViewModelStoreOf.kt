/*
 * Exposes the chat screen's ViewModelStore as an extension property.
 */
package com.telreno.activity.personalChat

import androidx.lifecycle.ViewModelStore

val ChatScreen.viewModelStoreOf: ViewModelStore
    get() = viewModelStore
