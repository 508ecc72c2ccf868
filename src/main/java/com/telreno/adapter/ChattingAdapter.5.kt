package com.telreno.adapter

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.mlkit.nl.languageid.LanguageIdentification
import com.google.mlkit.nl.languageid.LanguageIdentifier
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.TranslatorOptions
import com.telreno.R
import com.telreno.helper.gone
import com.telreno.helper.visible
import com.telreno.utils.MessageType
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import java.util.Locale

/**
 * Adapter for chat message rows that also supplies sticky headers. It backs the long-press popup's
 * translate and read-aloud actions.
 */
class ChattingAdapter : RecyclerView.Adapter<ChattingAdapter.viewHolder>(),
    StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    val TAG: String
    lateinit var context: Context

    lateinit var text: TextToSpeech

    /**
     * Shows only the popup actions that fit the message type. Media types get folder and upload,
     * and only TEXT gets translate, speaker and copy. Types in the else branch leave every action
     * as the layout inflated it.
     */
    @SuppressLint("RestrictedApi")
    private fun setPopUI(messageType: MessageType, dialogView : View) {
        when (messageType) {
            MessageType.IMAGE, MessageType.AUDIO, MessageType.VIDEO, MessageType.PDF, MessageType.DOCX,MessageType.OTHER -> {
                dialogView.findViewById<ImageView>(R.id.card_translate).gone()
                dialogView.findViewById<CardView>(R.id.c_translate).gone()
                dialogView.findViewById<ImageView>(R.id.card_speaker).gone()
                dialogView.findViewById<ImageView>(R.id.card_folder).visible()
                dialogView.findViewById<ImageView>(R.id.card_star).visible()
                dialogView.findViewById<ImageView>(R.id.card_copy).gone()
                dialogView.findViewById<ImageView>(R.id.card_share).visible()
                dialogView.findViewById<ImageView>(R.id.card_upload).visible()
                dialogView.findViewById<ImageView>(R.id.card_delete).visible()
                dialogView.findViewById<ImageView>(R.id.card_info).visible()
            }
            MessageType.EVENT, MessageType.POLL-> {
                dialogView.findViewById<ImageView>(R.id.card_translate).gone()
                dialogView.findViewById<CardView>(R.id.c_translate).gone()
                dialogView.findViewById<ImageView>(R.id.card_speaker).gone()
                dialogView.findViewById<ImageView>(R.id.card_folder).gone()
                dialogView.findViewById<ImageView>(R.id.card_star).visible()
                dialogView.findViewById<ImageView>(R.id.card_copy).gone()
                dialogView.findViewById<ImageView>(R.id.card_share).visible()
                dialogView.findViewById<ImageView>(R.id.card_upload).gone()
                dialogView.findViewById<ImageView>(R.id.card_delete).visible()
                dialogView.findViewById<ImageView>(R.id.card_info).visible()
            }
            MessageType.TEXT-> {
                dialogView.findViewById<ImageView>(R.id.card_translate).visible()
                dialogView.findViewById<CardView>(R.id.c_translate).visible()
                dialogView.findViewById<ImageView>(R.id.card_speaker).visible()
                dialogView.findViewById<ImageView>(R.id.card_folder).gone()
                dialogView.findViewById<ImageView>(R.id.card_star).visible()
                dialogView.findViewById<ImageView>(R.id.card_copy).visible()
                dialogView.findViewById<ImageView>(R.id.card_share).visible()
                dialogView.findViewById<ImageView>(R.id.card_upload).gone()
                dialogView.findViewById<ImageView>(R.id.card_delete).visible()
                dialogView.findViewById<ImageView>(R.id.card_info).visible()
            }
            else -> {}
        }
    }
    /**
     * The message is spoken in its detected language. An unidentified language, or a failed
     * identification, is only logged and nothing is spoken.
     */
    private fun determineSpeakText(message: String) {
        val languageIdentifier: LanguageIdentifier = LanguageIdentification.getClient()
        languageIdentifier.identifyLanguage(message)
            .addOnSuccessListener { languageCode ->
                // "und" means the language could not be identified
                if (languageCode == "und") {
                    Log.e(TAG, "translateText: don't determine language")
                } else {
                    Log.e(TAG, "speaktext: determine language $languageCode")
                    speakText(languageCode,message)
                }
            }
            .addOnFailureListener { e ->
                Log.e(TAG, "translateText: ${e.message}")
            }
    }

    /**
     * TextToSpeech starts asynchronously, so the language is set and the message spoken only
     * inside the init callback, once the status is SUCCESS. Each call builds a new engine and
     * replaces the one held in text.
     */
    private fun speakText(locale:String,message: String) {
        try {
            Log.e(TAG, "speakText: $locale")
            text = TextToSpeech(context) { status ->
                if (status == TextToSpeech.SUCCESS) {
                    setSpeakLangAndSpeak(locale,message)
                }
            }
            Log.e(TAG, "speakText:available language ${text.availableLanguages}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The locale comes from ML Kit language identification. Each known code maps to an engine
     * locale.
     */
    private fun setSpeakLangAndSpeak(locale: String,message: String) {
        try {
            when (locale) {
                "en"-> {
                    Log.e(TAG, "speakText:english en $message")
                    val result: Int = text.setLanguage(Locale.US)
                    when(result){
                        // If the engine lacks this voice, the voice-data installer opens instead
                        // of speaking, so the message is not read until the user speaks it again.
                        TextToSpeech.LANG_MISSING_DATA, TextToSpeech.LANG_NOT_SUPPORTED ->{
                            Log.e(TAG, "speakText: language not supported $result")
                            openTTSDownload()
                        }
                        else->{
                            // QUEUE_FLUSH drops anything still queued, so only this message is
                            // read.
                            text.speak(message, TextToSpeech.QUEUE_FLUSH, null, null)
                        }
                    }
                }
                "hi"-> {
                    val result: Int = text.setLanguage(Locale.forLanguageTag("hin"))
                    when(result){
                        TextToSpeech.LANG_MISSING_DATA, TextToSpeech.LANG_NOT_SUPPORTED ->{
                            Log.e(TAG, "speakText: language not supported $result")
                            openTTSDownload()
                        }
                        else->{
                            text.speak(message, TextToSpeech.QUEUE_FLUSH, null, null)
                        }
                    }
                }
                "ar"-> {
                    val result: Int = text.setLanguage(Locale("ar", "SA"))
                    when(result){
                        TextToSpeech.LANG_MISSING_DATA, TextToSpeech.LANG_NOT_SUPPORTED ->{
                            Log.e(TAG, "speakText: language not supported $result")
                            openTTSDownload()
                        }
                        else->{
                            text.speak(message, TextToSpeech.QUEUE_FLUSH, null, null)
                        }
                    }
                }
                "es"-> {
                    val result: Int = text.setLanguage(Locale("es", "ES"))
                    when(result){
                        TextToSpeech.LANG_MISSING_DATA, TextToSpeech.LANG_NOT_SUPPORTED ->{
                            Log.e(TAG, "speakText: language not supported $result")
                            openTTSDownload()
                        }
                        else->{
                            text.speak(message, TextToSpeech.QUEUE_FLUSH, null, null)
                        }
                    }
                }
                "fr"-> {
                    val result: Int = text.setLanguage(Locale("fr", "FR"))
                    when(result){
                        TextToSpeech.LANG_MISSING_DATA, TextToSpeech.LANG_NOT_SUPPORTED ->{
                            Log.e(TAG, "speakText: language not supported $result")
                            openTTSDownload()
                        }
                        else->{
                            text.speak(message, TextToSpeech.QUEUE_FLUSH, null, null)
                        }
                    }
                }
                "tr"-> {
                    val result: Int = text.setLanguage(Locale("tr", "TR"))
                    when(result){
                        TextToSpeech.LANG_MISSING_DATA, TextToSpeech.LANG_NOT_SUPPORTED ->{
                            Log.e(TAG, "speakText: language not supported $result")
                            openTTSDownload()
                        }
                        else->{
                            text.speak(message, TextToSpeech.QUEUE_FLUSH, null, null)
                        }
                    }
                }
                "el"-> {
                    val result: Int = text.setLanguage(Locale("el", "GR"))
                    when(result){
                        TextToSpeech.LANG_MISSING_DATA, TextToSpeech.LANG_NOT_SUPPORTED ->{
                            Log.e(TAG, "speakText: language not supported $result")
                            openTTSDownload()
                        }
                        else->{
                            text.speak(message, TextToSpeech.QUEUE_FLUSH, null, null)
                        }
                    }
                }
                "it"-> {
                    val result: Int = text.setLanguage(Locale.ITALIAN)
                    when(result){
                        TextToSpeech.LANG_MISSING_DATA, TextToSpeech.LANG_NOT_SUPPORTED ->{
                            Log.e(TAG, "speakText: language not supported $result")
                            openTTSDownload()
                        }
                        else->{
                            text.speak(message, TextToSpeech.QUEUE_FLUSH, null, null)
                        }
                    }
                }
                "ru"-> {
                    val result: Int = text.setLanguage(Locale("ru", "RU"))
                    when(result){
                        TextToSpeech.LANG_MISSING_DATA, TextToSpeech.LANG_NOT_SUPPORTED ->{
                            Log.e(TAG, "speakText: language not supported $result")
                            openTTSDownload()
                        }
                        else->{
                            text.speak(message, TextToSpeech.QUEUE_FLUSH, null, null)
                        }
                    }
                }
                else -> {
                    Log.e(TAG, "speakText: else")
                    text.setLanguage(Locale.UK)
                    text.speak(message, TextToSpeech.QUEUE_FLUSH, null)
                }
            }
        }catch (e:Exception){
        }
    }
    /**
     * Asks the Google TTS engine to install missing voice data.
     */
    private fun openTTSDownload() {
        val installTTS = Intent()
        installTTS.action = "android.speech.tts.engine.INSTALL_TTS_DATA"
        // context may not be an Activity. Starting an activity from a non-Activity context needs
        // FLAG_ACTIVITY_NEW_TASK.
        installTTS.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        installTTS.setPackage("com.google.android.tts")
        try {
            Log.v(TAG, "Installing voice data: " + installTTS.toUri(0))
            context.startActivity(installTTS)
        } catch (ex: ActivityNotFoundException) {
            Log.e(TAG, "Failed to install TTS data, no acitivty found for " + installTTS + ")")
        }
    }

    /**
     * Parallel to imgList, so the flag at index i belongs to the name at index i. Reordering one
     * list means reordering the other. The chosen name is later matched against string resources
     * in translateText.
     */
    private val languageList = listOf(
        "Hindi",
        "Arabic",
        "Spanish",
        "Turkish",
        "French",
        "Italian",
        "Greek",
        "Russian",
        "English"
    )

    private val imgList = listOf(
        R.drawable.flag_india,
        R.drawable.flag_saudi_arabia,
        R.drawable.flag_spain,
        R.drawable.flag_turkey,
        R.drawable.flag_france,
        R.drawable.flag_italy,
        R.drawable.flag_greece,
        R.drawable.flag_russian_federation,
        R.drawable.flag_united_states_of_america
    )

    /**
     * Shows the language picker for one message and translates that message into the picked
     * language.
     */
    private fun showLanguageDialog(holder: viewHolder, position: Int) {
        val dialogView = LayoutInflater.from(context)
            .inflate(R.layout.chat_language_dialog, holder.viewGroup, false)
        dialogView.findViewById<RecyclerView>(R.id.rv_lang).layoutManager =
            LinearLayoutManager(context)

        val alertBuilder = AlertDialog.Builder(context)
        alertBuilder.setView(dialogView)
        val alertDialog = alertBuilder.create()

        // Must run before show(), since window features cannot be requested once content is set.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val window = alertDialog.window
        val wlp = window?.attributes

        wlp?.gravity = Gravity.CENTER
        // With gravity set, x is an offset from the centred position, so the dialog shifts 30 px
        // sideways.
        wlp?.x = 30
        wlp?.y = 0

        alertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Window size is in pixels, not dp.
        alertDialog.window?.setLayout(530, 574)

        dialogView.findViewById<RecyclerView>(R.id.rv_lang).adapter = LanguageAdapter(
            context,
            languageList, imgList
        ) {
            alertDialog.dismiss()
            // LanguageAdapter sets each item's tag to its Int index into languageList.
            determineLanguage(holder, position, languageList[it.tag as Int])
        }
        alertDialog.show()

    }

    /**
     * The source language is detected from the text currently shown in the row. After a
     * translation, that is the translated text, not the original message.
     */
    private fun determineLanguage(
        holder: viewHolder,
        position: Int,
        lang: String
    ) {
        val languageIdentifier: LanguageIdentifier = LanguageIdentification.getClient()
        languageIdentifier.identifyLanguage(holder.messageTV.text.toString())
            .addOnSuccessListener { languageCode ->
                if (languageCode == "und") {
                    Log.e(TAG, "translateText: don't determine language")
                } else {
                    Log.e(TAG, "translateText: determine language $languageCode")
                    translateText(holder, position, languageCode, lang)
                }
            }
            .addOnFailureListener { e ->
                Log.e(TAG, "translateText: ${e.message}")
            }
    }

    private fun translateText(
        holder: viewHolder,
        position: Int,
        language: String,
        lang: String
    ) {
        // Maps the picked display name to an ML Kit language code. A name that matches none of
        // these string resources is translated to English.
        try {
            var targetLanguage: String
            when (lang) {
                context.getString(R.string.english) -> targetLanguage = "en"
                context.getString(R.string.hindi) -> targetLanguage = "hi"
                context.getString(R.string.spanish) -> targetLanguage = "es"
                context.getString(R.string.arabic) -> targetLanguage = "ar"
                context.getString(R.string.french) -> targetLanguage = "fr"
                context.getString(R.string.turkish) -> targetLanguage = "tr"
                context.getString(R.string.greek) -> targetLanguage = "el"
                context.getString(R.string.italian) -> targetLanguage = "it"
                context.getString(R.string.russian) -> targetLanguage = "ru"
                else -> targetLanguage = "en"
            }
            Log.e(TAG, "translateText: $language $targetLanguage")
            val translatorOptions =
                TranslatorOptions.Builder().setSourceLanguage(language)
                    .setTargetLanguage(targetLanguage).build()

            // The translator is built per call from the detected source and the picked target.
            val languageTranslator = Translation.getClient(translatorOptions)
            languageTranslator.translate(holder.messageTV.text.toString())
                .addOnSuccessListener { translatedText ->
                    Log.e(TAG, "showMessageDialog success: $translatedText")
                    // Only the displayed text changes. The message data behind the row is not
                    // touched, so rebinding the row restores the original text.
                    holder.messageTV.text = translatedText
                }
                .addOnFailureListener { e ->
                    onTranslateFailure(holder, languageTranslator, e)
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
