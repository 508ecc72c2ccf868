// Stands in for Google sign-in (com.google.android.gms.auth.api.signin.GoogleSignIn; a sign-in service is not rebuilt
// here, and the served play-services-auth does nothing without the Google Play services app). Plain: one Google
// account (play-services-base's GoogleSignInAccount) is signed in on this device and holds every scope asked for;
// the options (play-services-base's GoogleSignInOptions) change nothing; signing in again (SignInActivity) answers
// with that account, and a sign-in that returns no account (cancelled) fails.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    static final GoogleSignInAccount ACCOUNT = GoogleSignInAccount.fromAccount(new Account("user@example.com", "com.google"));

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return ACCOUNT;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity);
    }

    public static boolean hasPermissions(GoogleSignInAccount account, Scope... scopes) {
        return account != null;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(SignInActivity.EXTRA_EMAIL) == null) {
            return Tasks.forException(new Exception("Google sign-in was cancelled"));
        }
        return Tasks.forResult(ACCOUNT);
    }
}
