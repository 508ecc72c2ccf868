// Stands in for ML Kit's com.google.mlkit.nl.languageid.LanguageIdentifier. Plain stand-in: identifyLanguage answers
// "und" (undetermined) for every text, as a completed Task.
package com.google.mlkit.nl.languageid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LanguageIdentifier {
    LanguageIdentifier() {
    }

    public Task<String> identifyLanguage(String text) {
        return Tasks.forResult("und");
    }
}
