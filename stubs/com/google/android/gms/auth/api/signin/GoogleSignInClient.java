// Stands in for Google sign-in's com.google.android.gms.auth.api.signin.GoogleSignInClient: its sign-in intent opens
// the plain SignInActivity.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;

public final class GoogleSignInClient {
    private final Context context;

    GoogleSignInClient(Context context) {
        this.context = context;
    }

    public Intent getSignInIntent() {
        return new Intent(context, SignInActivity.class);
    }
}
