package com.telreno.utils

import android.content.Context
import java.util.Locale

/**
 * Applies the chosen language ("en", "ar-SA", ...) to the context's resources in place.
 */
object LocaleHelper {
    fun updateResourcesLegacy(context: Context, language: String): Context {
        val locale = Locale.forLanguageTag(language)
        Locale.setDefault(locale)
        val resources = context.resources
        val configuration = resources.configuration
        configuration.setLocale(locale)
        configuration.setLayoutDirection(locale)
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return context
    }
}
