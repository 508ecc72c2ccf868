package com.telreno.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.mlkit.nl.languageid.LanguageIdentification
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.Translator
import com.google.mlkit.nl.translate.TranslatorOptions
import com.mackhartley.roundedprogressbar.RoundedProgressBar
import com.telreno.R
import com.telreno.pojo.GetPollsRes
import com.telreno.room.ChatRowHelper
import com.telreno.utils.getDateAsHeaderId
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class GroupChattingAdapter : RecyclerView.Adapter<GroupChattingAdapter.viewHolder>(),
    StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private lateinit var search: String
    val TAG : String
    private val inflater: LayoutInflater


    private lateinit var qbChatMessages: ArrayList<ChatRowHelper>

    lateinit var context: Context

    // Highlights the option with the highest selection percentage, if any option was selected.
    private fun setPollOptionStyle(poll: View, getPollsRes: GetPollsRes) {
        Log.e(TAG, "setPollOptionStyle: ")
        // These start values plus the maxPercentage > 0 checks below mean an empty option list, or
        // one where every option is at 0, highlights nothing.
        var selectedPos = 0
        var maxPercentage = 0f
        for (i in 0 until getPollsRes.options.size){
            val options = getPollsRes.options[i]
            // With >= a later option wins a tie, so percentages 40, 40, 20 highlight the second
            // option (index 1), not the first.
            if (options.selection_percentage>=maxPercentage){
                    maxPercentage = options.selection_percentage
                    selectedPos = i
            }
        }
        Log.e("TAG", "setPollOptionStyle: "+getPollsRes.question+" "+maxPercentage+" "+selectedPos)
        // Only indices 0 to 3 have matching views, so a winner at index 4 or above is left
        // unstyled.
        if (selectedPos==0&& maxPercentage>0){
            poll.findViewById<RoundedProgressBar>(R.id.roundProgressBar1).setProgressDrawableColor(context.getColor(R.color.poll_progress_pink))
            poll.findViewById<AppCompatTextView>(R.id.option1).setTextColor(context.getColor(R.color.colorPrimary))
            poll.findViewById<AppCompatTextView>(R.id.option1).setTypeface(poll.findViewById<AppCompatTextView>(R.id.option1).typeface,Typeface.BOLD)
            poll.findViewById<AppCompatTextView>(R.id.option1Percent).setTextColor(context.getColor(R.color.colorPrimary))
            poll.findViewById<AppCompatTextView>(R.id.poll_number_one).background = AppCompatResources.getDrawable(context, R.drawable.poll_number_circle)
            poll.findViewById<AppCompatTextView>(R.id.poll_number_one).setTextColor(context.getColor(R.color.white))
        }
        else if (selectedPos==1&& maxPercentage>0){
            poll.findViewById<RoundedProgressBar>(R.id.roundProgressBar2).setProgressDrawableColor(context.getColor(R.color.poll_progress_pink))
            poll.findViewById<AppCompatTextView>(R.id.option2).setTextColor(context.getColor(R.color.colorPrimary))
            poll.findViewById<AppCompatTextView>(R.id.option2).setTypeface(poll.findViewById<AppCompatTextView>(R.id.option2).typeface,Typeface.BOLD)
            poll.findViewById<AppCompatTextView>(R.id.option2Percent).setTextColor(context.getColor(R.color.colorPrimary))
            poll.findViewById<AppCompatTextView>(R.id.poll_number_two).background = AppCompatResources.getDrawable(context, R.drawable.poll_number_circle)
            poll.findViewById<AppCompatTextView>(R.id.poll_number_two).setTextColor(context.getColor(R.color.white))
        }
        else if (selectedPos==2&& maxPercentage>0){
            poll.findViewById<RoundedProgressBar>(R.id.roundProgressBar3).setProgressDrawableColor(context.getColor(R.color.poll_progress_pink))
            poll.findViewById<AppCompatTextView>(R.id.option3).setTextColor(context.getColor(R.color.colorPrimary))
            poll.findViewById<AppCompatTextView>(R.id.option3).setTypeface(poll.findViewById<AppCompatTextView>(R.id.option3).typeface,Typeface.BOLD)
            poll.findViewById<AppCompatTextView>(R.id.option3Percent).setTextColor(context.getColor(R.color.colorPrimary))
            poll.findViewById<AppCompatTextView>(R.id.poll_number_three).background = AppCompatResources.getDrawable(context, R.drawable.poll_number_circle)
            poll.findViewById<AppCompatTextView>(R.id.poll_number_three).setTextColor(context.getColor(R.color.white))
        }
        else if (selectedPos==3&& maxPercentage>0){
            poll.findViewById<RoundedProgressBar>(R.id.roundProgressBar4).setProgressDrawableColor(context.getColor(R.color.poll_progress_pink))
            poll.findViewById<AppCompatTextView>(R.id.option4).setTextColor(context.getColor(R.color.colorPrimary))
            poll.findViewById<AppCompatTextView>(R.id.option4).setTypeface(poll.findViewById<AppCompatTextView>(R.id.option4).typeface,Typeface.BOLD)
            poll.findViewById<AppCompatTextView>(R.id.option4Percent).setTextColor(context.getColor(R.color.colorPrimary))
            poll.findViewById<AppCompatTextView>(R.id.poll_number_four).background = AppCompatResources.getDrawable(context, R.drawable.poll_number_circle)
            poll.findViewById<AppCompatTextView>(R.id.poll_number_four).setTextColor(context.getColor(R.color.white))
        }

    }

    override fun getHeaderId(pos: Int): Long {
        val obj = qbChatMessages[pos]
        // The timestamp is in seconds and is scaled to milliseconds, so 1,700,000,000 becomes
        // 1,700,000,000,000. Rows whose ids are equal share one sticky header, so this must agree
        // with the date chosen in onBindHeaderViewHolder.
        val getDateAsHeaderId = getDateAsHeaderId(obj.timestamp.toLong() * 1000)
        return getDateAsHeaderId
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup?): RecyclerView.ViewHolder {
        val timeHeaderView: View = inflater.inflate(R.layout.chatscreen_time_header, parent, false)
        val timeHeaderViewHolder = object : RecyclerView.ViewHolder(timeHeaderView) {}
        return timeHeaderViewHolder
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, pos: Int) {
        val headerView = holder?.itemView
        val headerDateTv = headerView?.findViewById(R.id.header_date_textview) as TextView?
        val headerContainer = headerView?.findViewById(R.id.header_container) as LinearLayout?
        val obj = qbChatMessages[pos]
        // "d MMM" gives day and short month with no padding. The older format pads the day to two
        // digits and adds the year.
        val DATE_FORMAT_THIS_YEAR = "d MMM"
        val DATE_FORMAT_OLDER_THIS_YEAR = "dd MMM, yyyy"


        // The !! throws if the row has no timestamp, and the value is in seconds like in
        // getHeaderId.
        val dateMessageSent = obj.timestamp?.toLong()!! * 1000
        val dateCal = Calendar.getInstance()
        dateCal.timeInMillis = dateMessageSent
        val now = Calendar.getInstance()
        // Locale.ENGLISH keeps the month names in English whatever the device language is.
        val dateFormatThisYears = SimpleDateFormat(DATE_FORMAT_THIS_YEAR, Locale.ENGLISH)
        val dateFormatOlderThisYears = SimpleDateFormat(DATE_FORMAT_OLDER_THIS_YEAR, Locale.ENGLISH)
        // Only the day-of-year is compared here. The year is checked separately through thisYear
        // in the branches below.
        val sameDay = now[Calendar.DAY_OF_YEAR] == dateCal[Calendar.DAY_OF_YEAR]
        // Because every branch that uses this also needs thisYear, a message from the last day of
        // a year seen on the first day of the next one gets the full dated format, not
        // "yesterday".
        val oneDayBefore = now[Calendar.DAY_OF_YEAR]-dateCal[Calendar.DAY_OF_YEAR]==1
        val yesterday = oneDayBefore
        val thisYear = now[Calendar.YEAR] == dateCal[Calendar.YEAR]
        val headerText: String
        headerText =  if (sameDay && thisYear) {
            context!!.getString(R.string.today)
        } else if (yesterday && thisYear) {
            context!!.getString(R.string.yesterday)
        } else if (thisYear) {
            dateFormatThisYears.format(Date(dateMessageSent))
        } else {
            dateFormatOlderThisYears.format(Date(dateMessageSent))
        }
        headerDateTv?.setText(headerText)
    }

    /**
     * This is the only place qbChatMessages and search are set. getItemCount and the header
     * methods throw until it has been called once.
     */
    fun setFilter(newList: ArrayList<ChatRowHelper>, searchString: String) {
        this.search = searchString
        this.qbChatMessages = newList
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return qbChatMessages.size
    }

    private fun showLanguageDialog(holder: viewHolder, pos: Int) {
        // The entries here and in languageFlag must stay in the same order. A row's tag is an
        // index into languageName, and the matching flag is at the same index.
        val languageName = listOf<String>("Hindi","Arabic","Spanish","Turkish","French","Italian","Greek",
            "Russian","English")
        val languageFlag = listOf<Int>((R.drawable.flag_india),
                (R.drawable.flag_saudi_arabia),
                (R.drawable.flag_spain),
                (R.drawable.flag_turkey),
                (R.drawable.flag_france),
                (R.drawable.flag_italy),
                (R.drawable.flag_greece),
                (R.drawable.flag_russian_federation),
                (R.drawable.flag_united_states_of_america))

        val view1 = LayoutInflater.from(context).inflate(R.layout.chat_language_dialog, holder.viewGroup, false)
        view1.findViewById<RecyclerView>(R.id.rv_lang).layoutManager = LinearLayoutManager(context)
        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder.setView(view1)
        val langDialog = dialogBuilder.create()
        langDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val layoutParams = langDialog.window?.attributes
        layoutParams?.gravity = Gravity.CENTER
        // With CENTER gravity, x moves the dialog 30 px right of the center.
        layoutParams?.x = 30
        layoutParams?.y = 0
        langDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // The size is in pixels, not dp, so it looks different on screens with other densities.
        langDialog.window?.setLayout(530, 574)
        view1.findViewById<RecyclerView>(R.id.rv_lang).adapter =
            LanguageAdapter(context, languageName, languageFlag) { view2 ->
                showLanguageDialogClick(langDialog, this, holder, pos, languageName, view2)
            }
        langDialog.show()
    }

    companion object {
        // The clicked language is taken from the tag of the clicked row.
        private fun showLanguageDialogClick(langDialog: AlertDialog, adapter: GroupChattingAdapter, holder: viewHolder, pos: Int, languageName: List<String>, view1: View) {
            langDialog.dismiss()
            // The tag must be an Int within languageName's range, or the cast or the lookup
            // throws.
            adapter.determineLanguage(holder, pos, languageName[view1.tag as Int])
        }

        private fun determineLanguageSuccess(adapter: GroupChattingAdapter, holder: viewHolder, pos: Int, lang: String, language: String) {
            // "und" is the code ML Kit's language identification returns when it cannot tell the
            // language. Nothing is translated in that case.
            if (language == "und"){
                Log.e(adapter.TAG, "translateText: don't determine language")
            }else {
                Log.e(adapter.TAG, "translateText: determine language "+language)
                adapter.translateText(holder,pos,language,lang)
            }
        }

        private fun determineLanguageFailure(adapter: GroupChattingAdapter, it: Exception) {
            Log.e(adapter.TAG, "translateText: "+it.message)
        }

        private fun translateTextSuccess(adapter: GroupChattingAdapter, holder: viewHolder, it: String) {
            Log.e(adapter.TAG, "showMessageDialog success: $it")
            holder.messageTV.text = it
        }

        // A failed translation offers to download the language model.
        private fun translateTextFailure(adapter: GroupChattingAdapter, holder: viewHolder, englishGermanTranslator: Translator, it: Exception) {
            // Every failure opens the download prompt, not only a missing model.
            adapter.downloadLanguagePack(holder, englishGermanTranslator)
            Log.e(adapter.TAG, "showMessageDialog: exception "+it.message+"\n\n "+it.cause)
        }

        private fun downloadLanguagePackOk(adapter: GroupChattingAdapter, langDialog: AlertDialog, englishGermanTranslator: Translator, view1: View) {
            Toast.makeText(adapter.context, "Language pack start downloading..", Toast.LENGTH_SHORT).show()
            langDialog.dismiss()
            // If the model is already on the device, downloadModelIfNeeded completes without
            // fetching it again. The prompt is dismissed before the download starts, so only the
            // toasts report the result.
            englishGermanTranslator.downloadModelIfNeeded()
                    .addOnSuccessListener { downloadLanguagePackSuccess(adapter, it) }
                    .addOnFailureListener { downloadLanguagePackFailure(adapter, it) }
        }

        private fun downloadLanguagePackSuccess(adapter: GroupChattingAdapter, it: Void?) {
           // The application context is used because this callback can run after the view's
           // context is gone.
           Toast.makeText(adapter.context.applicationContext, "Language pack downloaded.", Toast.LENGTH_SHORT).show()
        }

        private fun downloadLanguagePackFailure(adapter: GroupChattingAdapter, it: Exception) {
               Toast.makeText(adapter.context.applicationContext, "Failed to download resource ", Toast.LENGTH_SHORT).show()
        }
    }

    private fun determineLanguage(holder: viewHolder, pos: Int, lang: String) {
        val languageIdentifier = LanguageIdentification.getClient()
        // This reads the text the view shows now, so after a translation the translated text is
        // the one identified again.
        languageIdentifier.identifyLanguage(holder.messageTV.text.toString())
                .addOnSuccessListener{ determineLanguageSuccess(this, holder, pos,lang, it) }
                .addOnFailureListener { determineLanguageFailure(this, it) }
    }

    private fun translateText(holder: viewHolder, pos: Int, sourceLang: String, targetLang: String) {
        try {
            var targetLanguage = "en"
            // The picked name is compared with string resources, while the dialog passes the fixed
            // English names from showLanguageDialog. A name that matches no resource keeps the
            // default "en".
            if (targetLang == context.getString(R.string.english)) targetLanguage = "en"
            else if (targetLang == context.getString(R.string.hindi)) targetLanguage = "hi"
            else if (targetLang == context.getString(R.string.spanish)) targetLanguage = "es"
            else if (targetLang == context.getString(R.string.arabic)) targetLanguage = "ar"
            else if (targetLang == context.getString(R.string.french)) targetLanguage = "fr"
            else if (targetLang == context.getString(R.string.turkish)) targetLanguage = "tr"
            else if (targetLang == context.getString(R.string.greek)) targetLanguage = "el"
            else if (targetLang == context.getString(R.string.italian)) targetLanguage = "it"
            else if (targetLang == context.getString(R.string.russian)) targetLanguage = "ru"

            Log.e(TAG, "translateText: $sourceLang $targetLanguage")

            // sourceLang is the tag returned by language identification and is passed in unchanged
            // as the translator's source.
            val englishGermanTranslator = Translation.getClient(
                TranslatorOptions.Builder()
                    .setSourceLanguage(sourceLang)
                    .setTargetLanguage(targetLanguage)
                    .build())
            // On success the view's text is replaced, so the next translation starts from the
            // translated text.
            englishGermanTranslator.translate(holder.messageTV.text.toString())
                    .addOnSuccessListener { translateTextSuccess(this, holder, it) }
                    .addOnFailureListener { translateTextFailure(this, holder, englishGermanTranslator, it) }

        } catch (e: Exception) {
            // The exception is only printed, and the message keeps its current text.
            e.printStackTrace()
        }
    }

    private fun downloadLanguagePack(holder: viewHolder, englishGermanTranslator: Translator) {
        val view1 = LayoutInflater.from(context).inflate(R.layout.download_lang_dialog, holder.viewGroup, false)
        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder.setView(view1)
        val langDialog = dialogBuilder.create()
        langDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        val layoutParams = langDialog.window?.attributes
        layoutParams?.gravity = Gravity.CENTER
        layoutParams?.x = 30
        layoutParams?.y = 0
        langDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        view1.findViewById<AppCompatButton>(R.id.btn_ok).setOnClickListener{ view2 -> downloadLanguagePackOk(this,langDialog,englishGermanTranslator, view2) }
        view1.findViewById<AppCompatButton>(R.id.btn_cancel).setOnClickListener{ langDialog.dismiss() }
        langDialog.show()
    }
}
