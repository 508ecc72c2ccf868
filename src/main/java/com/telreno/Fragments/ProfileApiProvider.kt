/*
 * Calling this object returns an Apis client from ServiceGenerator.createService, requested on
 * every call.
 */
package com.telreno.Fragments

import com.telreno.network.Apis
import com.telreno.network.ServiceGenerator

internal object ProfileApiProvider : () -> Apis {
    override fun invoke(): Apis = ServiceGenerator.createService(Apis::class.java)
}
