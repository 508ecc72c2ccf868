/*
 * Receives a QuickBlox user lookup result and writes the user's full name into a caller-owned
 * Ref.ObjectRef; errors leave that cell unchanged.
 */
package com.telreno.activity.personalChat

import android.os.Bundle

import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException
import com.quickblox.users.model.QBUser

import kotlin.jvm.internal.Ref

internal class NameByQbIdCallback(private val name: Ref.ObjectRef<String>) : QBEntityCallback<QBUser> {
    override fun onSuccess(user: QBUser?, bundle: Bundle?) {
        // A null user throws here.
        name.element = user!!.fullName
    }

    override fun onError(exception: QBResponseException?) {

    }
}
