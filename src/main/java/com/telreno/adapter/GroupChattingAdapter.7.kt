package com.telreno.adapter

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.speech.tts.TextToSpeech
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.google.mlkit.nl.languageid.LanguageIdentification
import com.telreno.R
import com.telreno.helper.gone
import com.telreno.helper.visible
import com.telreno.utils.MessageType
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import java.util.Locale

class GroupChattingAdapter(
    private val context: Context
) : RecyclerView.Adapter<GroupChattingAdapter.viewHolder>(), StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private val TAG = "GroupChattingAdapter"

    /**
     * Each call builds a new TextToSpeech and stores it in text. The engine only reports ready
     * through the listener, so picking the language and speaking happen there and not after the
     * constructor returns.
     */
    private fun speakText(supportedLanguage: String, message: String) {

        try {
            Log.e(TAG, "speakText: $supportedLanguage")

            text = TextToSpeech(

                context

            ) { status ->
                if (status == TextToSpeech.SUCCESS) {
                    setSpeakLangAndSpeak(supportedLanguage, message)
                }
            }
            // This runs right after the constructor returns, before the init listener has fired,
            // so the engine may not be ready yet when its language list is read.
            Log.e(TAG, "speakText:available language ${text.availableLanguages}")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Identifies the message's language on the device and speaks it in that language. When
     * identification fails or returns "und", the message is logged and never spoken.
     */
    private fun determineSpeakText(message: String) {

        val newLabeler = LanguageIdentification.getClient()
        newLabeler.identifyLanguage(
            message
        )
            .addOnSuccessListener {

                // "und" means the language could not be identified
                if (it == "und") {
                    Log.e(TAG, "translateText: don't determine language")
                } else {
                    Log.e(TAG, "speaktext: determine language $it")

                    // The language tag from ML Kit is passed on unchanged, for example "fr" or
                    // "ru"; setSpeakLangAndSpeak matches on these short codes.
                    speakText(it, message)
                }
            }
            .addOnFailureListener { e ->
                Log.e(TAG, "translateText: ${e.message}")
            }

    }

    /**
     * Only called from the TextToSpeech init listener after SUCCESS, so text is already set here.
     * Nine codes get an explicit locale and an availability check. Any other code falls through to
     * the UK English voice.
     */
    private fun setSpeakLangAndSpeak(
        supportedLanguage: String,
        message: String
    ) {
        try {

            when (supportedLanguage) {
                "en" -> {
                    Log.e(TAG, "speakText:english en $message")
                    var result = text!!.setLanguage(Locale.US)

                    // If the voice data is missing or the language is unsupported, the message is
                    // not spoken at all. The user is sent to the voice installer instead, and
                    // nothing retries after the install.
                    if (result == TextToSpeech.LANG_MISSING_DATA ||
                        result == TextToSpeech.LANG_NOT_SUPPORTED
                    ) {
                        Log.e(TAG, "speakText: language not supported $result")

                        openTTSDownload()
                    } else {
                        // QUEUE_FLUSH drops whatever this engine is still speaking, so the newest
                        // message always replaces the previous one.
                        text!!.speak(
                            message,
                            TextToSpeech.QUEUE_FLUSH,
                            null,
                            null
                        )
                    }
                }
                "fr" -> {
                    val result = text!!.setLanguage(
                        Locale("fr", "FR")
                    )

                    if (result == TextToSpeech.LANG_MISSING_DATA ||
                        result == TextToSpeech.LANG_NOT_SUPPORTED
                    ) {
                        Log.e(TAG, "speakText: language not supported $result")

                        openTTSDownload()
                    } else {
                        text!!.speak(
                            message,
                            TextToSpeech.QUEUE_FLUSH,
                            null,
                            null
                        )
                    }
                }
                "ru" -> {
                    val result = text!!.setLanguage(
                        Locale("ru", "RU")
                    )
                    if (result == TextToSpeech.LANG_MISSING_DATA ||
                        result == TextToSpeech.LANG_NOT_SUPPORTED
                    ) {
                        Log.e(TAG, "speakText: language not supported $result")

                        openTTSDownload()
                    } else {
                        text!!.speak(
                            message,
                            TextToSpeech.QUEUE_FLUSH,
                            null,
                            null
                        )
                    }
                }
                "es" -> {
                    val result = text!!.setLanguage(
                        Locale("es", "ES")
                    )
                    if (result == TextToSpeech.LANG_MISSING_DATA ||
                        result == TextToSpeech.LANG_NOT_SUPPORTED
                    ) {
                        Log.e(TAG, "speakText: language not supported $result")

                        openTTSDownload()
                    } else {
                        text!!.speak(
                            message,
                            TextToSpeech.QUEUE_FLUSH,
                            null,
                            null
                        )
                    }
                }
                "ar" -> {
                    val result = text!!.setLanguage(
                        Locale("ar", "SA")
                    )

                    if (result == TextToSpeech.LANG_MISSING_DATA ||
                        result == TextToSpeech.LANG_NOT_SUPPORTED
                    ) {
                        Log.e(TAG, "speakText: language not supported $result")

                        openTTSDownload()
                    } else {
                        text!!.speak(
                            message,
                            TextToSpeech.QUEUE_FLUSH,
                            null,
                            null
                        )
                    }
                }
                "it" -> {
                    // Locale.ITALIAN has no country part, unlike the other branches, so the engine
                    // picks its default Italian region.
                    val result = text!!.setLanguage(Locale.ITALIAN)
                    if (result == TextToSpeech.LANG_MISSING_DATA ||
                        result == TextToSpeech.LANG_NOT_SUPPORTED
                    ) {
                        Log.e(TAG, "speakText: language not supported $result")

                        openTTSDownload()
                    } else {
                        text!!.speak(
                            message,
                            TextToSpeech.QUEUE_FLUSH,
                            null,
                            null
                        )
                    }
                }
                "tr" -> {
                    val result = text!!.setLanguage(
                        Locale("tr", "TR")
                    )
                    if (result == TextToSpeech.LANG_MISSING_DATA ||
                        result == TextToSpeech.LANG_NOT_SUPPORTED
                    ) {
                        Log.e(TAG, "speakText: language not supported $result")

                        openTTSDownload()
                    } else {
                        text!!.speak(
                            message,
                            TextToSpeech.QUEUE_FLUSH,
                            null,
                            null
                        )
                    }
                }
                "el" -> {
                    val result = text!!.setLanguage(
                        Locale("el", "GR")
                    )
                    if (result == TextToSpeech.LANG_MISSING_DATA ||
                        result == TextToSpeech.LANG_NOT_SUPPORTED
                    ) {
                        Log.e(TAG, "speakText: language not supported $result")

                        openTTSDownload()
                    } else {
                        text!!.speak(
                            message,
                            TextToSpeech.QUEUE_FLUSH,
                            null,
                            null
                        )
                    }
                }
                "hi" -> {
                    // This branch builds the locale from the tag "hin", while ML Kit reported the
                    // code "hi".
                    val result = text!!.setLanguage(
                        Locale.forLanguageTag("hin")
                    )
                    if (result == TextToSpeech.LANG_MISSING_DATA ||
                        result == TextToSpeech.LANG_NOT_SUPPORTED
                    ) {
                        Log.e(TAG, "speakText: language not supported $result")

                        openTTSDownload()
                    } else {
                        text!!.speak(
                            message,
                            TextToSpeech.QUEUE_FLUSH,
                            null,
                            null
                        )
                    }
                }

                else -> {
                    // Unlike the branches above, this one does not check the result of setting the
                    // language, so it speaks with whatever voice the engine falls back to.
                    Log.e(TAG, "speakText: else")
                    text!!.language = Locale.UK
                    text!!.speak(
                        message,
                        TextToSpeech.QUEUE_FLUSH,
                        null
                    )
                }
            }
        } catch (e: java.lang.Exception) {
        }
    }

    // Opens the Google TTS engine's voice data installer
    private fun openTTSDownload() {
        val installIntent = Intent()
        installIntent.action = TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA
        // The adapter holds a plain Context that may not be an Activity. Starting an activity from
        // such a context needs FLAG_ACTIVITY_NEW_TASK.
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // This limits the intent to the Google engine. When that package is missing, startActivity
        // throws ActivityNotFoundException, which is logged below, and nothing opens.
        installIntent.setPackage("com.google.android.tts")
        try {
            Log.v(
                TAG, "Installing voice data: " + installIntent.toUri(
                    0

                )
            )
            context.startActivity(installIntent)
        } catch (ex: ActivityNotFoundException) {
            Log.e(
                TAG, "Failed to install TTS data, no acitivty found for "

                        + installIntent + ")"
            )
        }
    }

    /**
     * This only dismisses the dialog.
     */
    private fun downloadLanguagePackLambda52(langDialog: AlertDialog, v: View) {
        langDialog.dismiss()

    }

    /**
     * Sets which action icons appear in a message's popup for its type. Every listed branch sets
     * all ten views, so a reused popup view never keeps icons from an earlier type. Types not
     * listed leave the view exactly as it was.
     */
    private fun setPopUI(type: MessageType, view: View) {
        when (type) {
            // File and media messages can be saved to a folder or uploaded, but have no text to
            // translate, read aloud or copy.
            MessageType.IMAGE, MessageType.AUDIO, MessageType.VIDEO, MessageType.PDF, MessageType.DOCX, MessageType.OTHER -> {
                view.findViewById<ImageView>(R.id.card_translate).gone()
                view.findViewById<CardView>(R.id.c_translate).gone()
                view.findViewById<ImageView>(R.id.card_speaker).gone()
                view.findViewById<ImageView>(R.id.card_folder).visible()
                view.findViewById<ImageView>(R.id.card_star).visible()
                view.findViewById<ImageView>(R.id.card_copy).gone()
                view.findViewById<ImageView>(R.id.card_share).visible()
                view.findViewById<ImageView>(R.id.card_upload).visible()
                view.findViewById<ImageView>(R.id.card_delete).visible()
                view.findViewById<ImageView>(R.id.card_info).visible()
            }

            // Events and polls lose the folder and upload actions too, and keep only star, share,
            // delete and info.
            MessageType.EVENT, MessageType.POLL -> {
                view.findViewById<ImageView>(R.id.card_translate).gone()
                view.findViewById<CardView>(R.id.c_translate).gone()
                view.findViewById<ImageView>(R.id.card_speaker).gone()
                view.findViewById<ImageView>(R.id.card_folder).gone()
                view.findViewById<ImageView>(R.id.card_star).visible()
                view.findViewById<ImageView>(R.id.card_copy).gone()
                view.findViewById<ImageView>(R.id.card_share).visible()
                view.findViewById<ImageView>(R.id.card_upload).gone()
                view.findViewById<ImageView>(R.id.card_delete).visible()
                view.findViewById<ImageView>(R.id.card_info).visible()
            }

            // TEXT is the only type that shows translate, speaker and copy, since those actions
            // work on the message text.
            MessageType.TEXT -> {
                view.findViewById<ImageView>(R.id.card_translate).visible()
                view.findViewById<CardView>(R.id.c_translate).visible()
                view.findViewById<ImageView>(R.id.card_speaker).visible()
                view.findViewById<ImageView>(R.id.card_folder).gone()
                view.findViewById<ImageView>(R.id.card_star).visible()
                view.findViewById<ImageView>(R.id.card_copy).visible()
                view.findViewById<ImageView>(R.id.card_share).visible()
                view.findViewById<ImageView>(R.id.card_upload).gone()
                view.findViewById<ImageView>(R.id.card_delete).visible()
                view.findViewById<ImageView>(R.id.card_info).visible()
            }
            else -> {

            }
        }
    }


}
