/*
 * Exposes the chat screen's default ViewModel factory as an extension property.
 */
package com.telreno.activity.personalChat

import androidx.lifecycle.ViewModelProvider

val ChatScreen.defaultViewModelFactory: ViewModelProvider.Factory
    get() = defaultViewModelProviderFactory
