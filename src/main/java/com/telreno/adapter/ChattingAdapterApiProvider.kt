/*
 * Returns the Apis service from ServiceGenerator.createService whenever invoked as a function.
 */
package com.telreno.adapter

import com.telreno.network.Apis
import com.telreno.network.ServiceGenerator

internal object ChattingAdapterApiProvider : () -> Apis {
    override fun invoke(): Apis = ServiceGenerator.createService(Apis::class.java)
}
