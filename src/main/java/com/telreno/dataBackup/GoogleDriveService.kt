package com.telreno.dataBackup

import android.app.Activity
import android.content.Intent
import android.util.Log
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.telreno.activity.DataBackup
import java.io.File
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * Google sign-in for the backup screen, with the Drive scopes it asks for. Google Drive itself is
 * not served here: uploadFileToGDrive is a stand-in that uploads nothing, reports so through
 * handleError and answers false.
 */
class GoogleDriveService(private val activity: Activity, val config: GoogleDriveConfig) {
    var serviceListener: ServiceListener? = null

    private val signInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
        .requestEmail()
        .requestScopes(DataBackup.SCOPES.first(), *DataBackup.SCOPES.drop(1).toTypedArray())
        .build()

    fun auth() {
        activity.startActivityForResult(
            GoogleSignIn.getClient(activity, signInOptions).signInIntent,
            DataBackup.REQUEST_CODE_SIGN_IN
        )
    }

    fun checkLoginStatus() {
        val account = GoogleSignIn.getLastSignedInAccount(activity)
        if (account != null && GoogleSignIn.hasPermissions(account, *DataBackup.SCOPES.toTypedArray())) {
            serviceListener?.loggedIn()
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != DataBackup.REQUEST_CODE_SIGN_IN) return
        GoogleSignIn.getSignedInAccountFromIntent(data)
            .addOnSuccessListener { serviceListener?.loggedIn() }
            .addOnFailureListener { serviceListener?.handleError(it) }
    }

    fun uploadFileToGDrive(file: File): Deferred<Boolean> {
        val message = "Google Drive is not served: stand-in, ${file.name} was not uploaded"
        Log.e(DataBackup.TAG, message)
        serviceListener?.handleError(UnsupportedOperationException(message))
        return CompletableDeferred(false)
    }
}
