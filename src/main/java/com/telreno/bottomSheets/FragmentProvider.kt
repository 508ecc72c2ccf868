/*
 * Returns a producer that always yields the given fragment.
 */
package com.telreno.bottomSheets

import androidx.fragment.app.Fragment

fun ShareMessageBottomSheet.FragmentProvider(viewModels: Fragment): () -> Fragment {
    return {
        viewModels
    }
}
