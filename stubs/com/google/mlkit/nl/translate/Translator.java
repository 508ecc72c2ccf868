// Stands in for ML Kit's com.google.mlkit.nl.translate.Translator. Plain stand-in: no translation model can be had
// here, so translate and downloadModelIfNeeded both answer with a failed Task (an exception naming the languages).
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class Translator {
    private final TranslatorOptions options;

    Translator(TranslatorOptions options) {
        this.options = options;
    }

    public Task<String> translate(String text) {
        return Tasks.forException(unavailable());
    }

    public Task<Void> downloadModelIfNeeded() {
        return Tasks.forException(unavailable());
    }

    /** Nothing is held here to release. */
    public void close() {
    }

    private Exception unavailable() {
        return new Exception("No " + options.sourceLanguage + "->" + options.targetLanguage + " translation model is available here");
    }
}
