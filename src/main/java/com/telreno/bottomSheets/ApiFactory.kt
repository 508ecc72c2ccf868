package com.telreno.bottomSheets

/**
 * Creates the `Apis` retrofit service used by [ShareMessageBottomSheet].
 */
internal object ApiFactory : () -> com.telreno.network.Apis {
    /**
     * Invoke this object like a function to get the Apis service.
     */
    override fun invoke(): com.telreno.network.Apis =
        com.telreno.network.ServiceGenerator.createService(com.telreno.network.Apis::class.java)
}
