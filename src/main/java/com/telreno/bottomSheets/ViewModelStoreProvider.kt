/*
 * Returns a producer that resolves the owner only when invoked, then yields its ViewModelStore.
 */
package com.telreno.bottomSheets

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

fun ShareMessageBottomSheet.ViewModelStoreProvider(ownerProducer: () -> ViewModelStoreOwner): () -> ViewModelStore {
    return {
        ownerProducer().viewModelStore
    }
}
