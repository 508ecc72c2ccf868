/*
 * Each time it is invoked, this function object asks ServiceGenerator for an Apis service.
 */
package com.telreno.activity.groupChat

import com.telreno.network.Apis
import com.telreno.network.ServiceGenerator

internal object ApiProvider : () -> Apis {
    override fun invoke(): Apis = ServiceGenerator.createService(Apis::class.java)
}
