/*
 * Two methods, addAccount and confirmCredentials, answer null, and the other five throw
 * UnsupportedOperationException. The context is only passed on to the base class.
 */
package com.telreno.syncAdapter

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.content.Context
import android.os.Bundle

/**
 * The stub authenticator the sync adapter's account type needs: the account carries no
 * credentials, so every operation is unsupported or answers nothing.
 */
class Authenticator(context: Context) : AbstractAccountAuthenticator(context) {

    override fun editProperties(response: AccountAuthenticatorResponse, accountType: String): Bundle =
        throw UnsupportedOperationException()

    /**
     * Returning null gives AccountManager nothing to show; createSyncAccount adds its account with
     * addAccountExplicitly, which does not go through this method.
     */
    override fun addAccount(
        response: AccountAuthenticatorResponse,
        accountType: String,
        authTokenType: String?,
        requiredFeatures: Array<out String>?,
        options: Bundle?
    ): Bundle? = null

    override fun confirmCredentials(
        response: AccountAuthenticatorResponse,
        account: Account,
        options: Bundle?
    ): Bundle? = null

    /**
     * createSyncAccount stores the account with a null password, so there is no token to hand out,
     * and any request for one ends in this exception.
     */
    override fun getAuthToken(
        response: AccountAuthenticatorResponse,
        account: Account,
        authTokenType: String,
        options: Bundle?
    ): Bundle = throw UnsupportedOperationException()

    /**
     * No label exists for any token type, matching getAuthToken.
     */
    override fun getAuthTokenLabel(authTokenType: String): String = throw UnsupportedOperationException()

    override fun updateCredentials(
        response: AccountAuthenticatorResponse,
        account: Account,
        authTokenType: String?,
        options: Bundle?
    ): Bundle = throw UnsupportedOperationException()

    /**
     * Feature queries fail as well, so a caller that filters accounts by feature gets this
     * exception.
     */
    override fun hasFeatures(
        response: AccountAuthenticatorResponse,
        account: Account,
        features: Array<out String>
    ): Bundle = throw UnsupportedOperationException()
}
