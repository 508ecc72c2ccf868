/*
 * Wraps ServiceGenerator.createService for Apis in a lambda invoked on demand.
 */
package com.telreno.activity.personalChat

import com.telreno.network.Apis
import com.telreno.network.ServiceGenerator

private val chatApiProvider: () -> Apis = {
    ServiceGenerator.createService(Apis::class.java)
}
