// Stands in for ML Kit language identification (com.google.mlkit.nl.languageid.LanguageIdentification). Plain
// stand-in: there is no language model here, so every text is answered "und" (undetermined).
package com.google.mlkit.nl.languageid;

public class LanguageIdentification {
    public static LanguageIdentifier getClient() {
        return new LanguageIdentifier();
    }
}
