// Stands in for ML Kit's com.google.mlkit.nl.translate.TranslateLanguage: the language codes the app names.
package com.google.mlkit.nl.translate;

public class TranslateLanguage {
    public static final String ARABIC = "ar";
    public static final String ENGLISH = "en";
    public static final String FRENCH = "fr";
    public static final String TURKISH = "tr";
}
