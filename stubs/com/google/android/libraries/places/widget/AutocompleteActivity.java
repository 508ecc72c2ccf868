// Stands in for the Google Places SDK's com.google.android.libraries.places.widget.AutocompleteActivity. Plain
// stand-in: no Places service can be reached here, so it finishes at once with RESULT_ERROR and a Status saying
// so (read back with Autocomplete.getStatusFromIntent).
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

public class AutocompleteActivity extends Activity {
    public static final int RESULT_ERROR = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Status status = new Status(CommonStatusCodes.API_NOT_CONNECTED, "Place search is not available here");
        setResult(RESULT_ERROR, new Intent().putExtra(Autocomplete.EXTRA_STATUS, status));
        finish();
    }
}
