// Stands in for ML Kit language identification (com.google.mlkit.nl.languageid.LanguageIdentification): getClient
// gives a LanguageIdentifier, which hands on to the served language-detector (see LanguageIdentifier).
package com.google.mlkit.nl.languageid;

public class LanguageIdentification {
    public static LanguageIdentifier getClient() {
        return new LanguageIdentifier();
    }
}
