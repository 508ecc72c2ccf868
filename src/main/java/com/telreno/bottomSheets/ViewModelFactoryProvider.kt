/*
 * Returns a producer that, each time it runs, uses the owner's default factory when the owner
 * supplies one and otherwise falls back to the given fragment's default factory.
 */
package com.telreno.bottomSheets

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

fun ShareMessageBottomSheet.ViewModelFactoryProvider(ownerProducer: () -> ViewModelStoreOwner,viewModels: Fragment): () -> ViewModelProvider.Factory {
    return {
        (ownerProducer() as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: viewModels.defaultViewModelProviderFactory
    }
}
