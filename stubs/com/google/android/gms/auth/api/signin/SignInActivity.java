// Stands in for Google sign-in's own sign-in screen (a sign-in service is not rebuilt here). Plain: it finishes at
// once with RESULT_OK and the one signed-in account's email, which GoogleSignIn.getSignedInAccountFromIntent reads.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInActivity extends Activity {
    static final String EXTRA_EMAIL = "email";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_EMAIL, GoogleSignIn.ACCOUNT.getEmail()));
        finish();
    }
}
