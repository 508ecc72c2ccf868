// Stands in for ML Kit's com.google.mlkit.nl.languageid.LanguageIdentifier. Hands on to the served language-detector
// (com.optimaize.langdetect, its built-in language profiles loaded once from its jar): identifyLanguage answers, off the
// main thread, the text's language code ("en", "fr", ...), or "und" (undetermined) where it finds none at the
// client's default confidence of 0.5.
package com.google.mlkit.nl.languageid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.common.base.Optional;
import com.optimaize.langdetect.LanguageDetector;
import com.optimaize.langdetect.LanguageDetectorBuilder;
import com.optimaize.langdetect.i18n.LdLocale;
import com.optimaize.langdetect.ngram.NgramExtractors;
import com.optimaize.langdetect.profiles.LanguageProfileReader;
import com.optimaize.langdetect.text.CommonTextObjectFactories;
import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class LanguageIdentifier {
    private static final Executor WORKER = Executors.newSingleThreadExecutor();
    private static LanguageDetector detector;

    LanguageIdentifier() {
    }

    public Task<String> identifyLanguage(String text) {
        return Tasks.call(WORKER, () -> {
            Optional<LdLocale> found = detector().detect(CommonTextObjectFactories.forDetectingShortCleanText().forText(text));
            return found.isPresent() ? found.get().getLanguage() : "und";
        });
    }

    private static LanguageDetector detector() throws IOException {
        if (detector == null) {
            detector = LanguageDetectorBuilder.create(NgramExtractors.standard()).minimalConfidence(0.5)
                    .withProfiles(new LanguageProfileReader().readAllBuiltIn()).build();
        }
        return detector;
    }
}
