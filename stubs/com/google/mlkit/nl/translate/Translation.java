// Stands in for ML Kit translation (com.google.mlkit.nl.translate.Translation). Plain stand-in: no translation
// model can be had here, so every Translator it gives fails (see Translator).
package com.google.mlkit.nl.translate;

public class Translation {
    public static Translator getClient(TranslatorOptions options) {
        return new Translator(options);
    }
}
