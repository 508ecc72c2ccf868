/*
 * Supplies the Apis service by delegating to ServiceGenerator.createService on each call.
 */
package com.telreno.adapter

import com.telreno.network.Apis
import com.telreno.network.ServiceGenerator

internal object GroupChattingAdapterApiProvider : () -> Apis {
    override fun invoke(): Apis = ServiceGenerator.createService(Apis::class.java)
}
