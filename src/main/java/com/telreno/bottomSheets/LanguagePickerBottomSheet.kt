/*
 * Shows a list of languages with their flags. A tap dismisses the sheet and translates the stored
 * chat row's message into the tapped language. ML Kit first identifies the message's language,
 * then a translator for that language pair returns the text, which appears as a toast.
 * getChatRowHelper must be called before a tap, because translate reads the row only then.
 */
package com.telreno.bottomSheets

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.mlkit.nl.languageid.LanguageIdentification
import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.TranslatorOptions
import com.telreno.R
import com.telreno.adapter.LanguageAdapter
import com.telreno.room.ChatRowHelper
import com.telreno.utils.toast

/**
 * Picks a language and shows the given chat row's text translated into it (ML Kit); the source
 * language is identified from the text.
 */
class LanguagePickerBottomSheet : BottomSheetDialogFragment() {
    private val TAG = javaClass.name
    private var chatRowHelper: ChatRowHelper? = null

    // Names, flags and ML Kit codes share their index
    private val languageList = listOf("Hindi", "Arabic", "Spanish", "Turkish", "French", "Italian", "Greek", "Russian", "English")
    /**
     * A tapped row's tag is its index in these lists, so tag 2 picks "es".
     */
    private val languageCodes = listOf("hi", "ar", "es", "tr", "fr", "it", "el", "ru", "en")
    private val flagList = listOf(
        R.drawable.flag_india, R.drawable.flag_saudi_arabia, R.drawable.flag_spain, R.drawable.flag_turkey,
        R.drawable.flag_france, R.drawable.flag_italy, R.drawable.flag_greece, R.drawable.flag_russian_federation,
        R.drawable.flag_united_states_of_america
    )

    /**
     * Stores the row whose message a later tap translates; nothing reads it until then.
     */
    fun getChatRowHelper(row: ChatRowHelper) {
        chatRowHelper = row
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val v = inflater.inflate(R.layout.chat_language_dialog, container, false)
        v.findViewById<RecyclerView>(R.id.rvLang).layoutManager = LinearLayoutManager(v.context)
        // The adapter's callback gets the tapped row view, whose tag holds its position as an Int.
        v.findViewById<RecyclerView>(R.id.rvLang).adapter = LanguageAdapter(v.context, languageList, flagList) {
            translate(languageCodes[it.tag as Int])
        }
        return v
    }

    private fun translate(targetLanguage: String) {
        // With no row or no message the tap does nothing, and the sheet stays open.
        val text = chatRowHelper?.message ?: return
        // The application context is taken before dismiss, since the listeners below run after the
        // fragment is gone.
        val context = requireContext().applicationContext
        dismiss()
        LanguageIdentification.getClient().identifyLanguage(text).addOnSuccessListener { languageCode ->
            if (languageCode == "und") {
                toast(context, "Language not detected")
                return@addOnSuccessListener
            }
            // Null when the identified language has no ML Kit translation model.
            val sourceLanguage = TranslateLanguage.fromLanguageTag(languageCode)
            if (sourceLanguage == null) {
                toast(context, "Language not supported")
                return@addOnSuccessListener
            }
            val translator = Translation.getClient(
                TranslatorOptions.Builder().setSourceLanguage(sourceLanguage).setTargetLanguage(targetLanguage).build()
            )
            // The translator is closed exactly once on either path: here after success, or by the
            // download's completion listener after a failure.
            translator.translate(text).addOnSuccessListener { toast(context, it); translator.close() }.addOnFailureListener { e ->
                // A missing language model is downloaded; the next pick translates
                Log.e(TAG, "translate: ${e.message}")
                toast(context, "Language pack start downloading..")
                translator.downloadModelIfNeeded()
                    .addOnSuccessListener { toast(context, "Language pack downloaded.") }
                    .addOnFailureListener { toast(context, "Failed to download resource ") }
                    .addOnCompleteListener { translator.close() }
            }
        }
    }
}
