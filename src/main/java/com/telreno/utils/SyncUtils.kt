package com.telreno.utils

import android.accounts.Account
import android.accounts.AccountManager
import android.content.ContentResolver
import android.content.Context
import android.os.Bundle

/**
 * The account the contact sync adapter runs under; adding it again when it exists does nothing.
 */
fun createSyncAccount(context: Context): Account {
    val account = Account(ACCOUNT, ACCOUNT_TYPE)
    val accountManager = context.getSystemService(Context.ACCOUNT_SERVICE) as AccountManager
    accountManager.addAccountExplicitly(account, null, null)
    return account
}

/**
 * Turns on automatic contact sync every SYNC_INTERVAL seconds and asks for one sync now.
 */
fun syncContacts(account: Account) {
    ContentResolver.setSyncAutomatically(account, AUTHORITY, true)
    ContentResolver.addPeriodicSync(account, AUTHORITY, Bundle.EMPTY, SYNC_INTERVAL)
    val extras = Bundle()
    extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true)
    extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true)
    ContentResolver.requestSync(account, AUTHORITY, extras)
}
