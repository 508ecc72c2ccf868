// Stands in for ML Kit's com.google.mlkit.nl.translate.TranslateLanguage: the language codes the app offers, which
// are the ones this stand-in supports.
package com.google.mlkit.nl.translate;

public class TranslateLanguage {
    public static final String ARABIC = "ar";
    public static final String ENGLISH = "en";
    public static final String FRENCH = "fr";
    public static final String TURKISH = "tr";

    /** The supported language of a BCP-47 tag ("fr-CA" gives "fr"), or null. */
    public static String fromLanguageTag(String tag) {
        String language = tag.split("-")[0].toLowerCase(java.util.Locale.ROOT);
        return java.util.List.of("hi", ARABIC, "es", TURKISH, FRENCH, "it", "el", "ru", ENGLISH).contains(language) ? language : null;
    }
}
