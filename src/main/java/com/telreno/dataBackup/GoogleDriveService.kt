/*
 * Signs the user in to Google with email and the DataBackup.SCOPES, reports sign-in results and
 * errors to serviceListener, and uploads a file to Drive with the last signed-in account.
 * serviceListener must be set first, since results reach it only when it is non-null. The activity
 * must also pass its results to onActivityResult.
 */
package com.telreno.dataBackup

import android.app.Activity
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.drive.Drive
import com.telreno.activity.DataBackup
import java.io.File
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * Google sign-in for the backup screen, with the Drive scopes it asks for, and the upload of a
 * backup to the signed-in account's Google Drive.
 */
class GoogleDriveService(private val activity: Activity, val config: GoogleDriveConfig) {
    var serviceListener: ServiceListener? = null

    /**
     * requestScopes takes one scope and then varargs, so SCOPES is split; an empty SCOPES would
     * throw at first().
     */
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
        // A remembered account that lacks any of the scopes reports nothing, which leaves auth to
        // be called.
        if (account != null && GoogleSignIn.hasPermissions(account, *DataBackup.SCOPES.toTypedArray())) {
            serviceListener?.loggedIn()
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for other request codes are ignored.
        if (requestCode != DataBackup.REQUEST_CODE_SIGN_IN) return
        GoogleSignIn.getSignedInAccountFromIntent(data)
            .addOnSuccessListener { serviceListener?.loggedIn() }
            .addOnFailureListener { serviceListener?.handleError(it) }
    }

    /** Answers true once Drive holds [file], else false after handleError. */
    fun uploadFileToGDrive(file: File): Deferred<Boolean> {
        // Completed by the task listeners, so a caller awaits this instead of the Drive task.
        val uploaded = CompletableDeferred<Boolean>()
        Drive.upload(activity, GoogleSignIn.getLastSignedInAccount(activity), file)
            .addOnSuccessListener { uploaded.complete(true) }
            .addOnFailureListener { serviceListener?.handleError(it); uploaded.complete(false) }
        return uploaded
    }
}
