package com.telreno.adapter

import android.content.Context
import android.os.AsyncTask
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.telreno.R
import com.telreno.room.ChatRowHelper
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import de.hdodenhof.circleimageview.CircleImageView
import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class ChattingAdapter(
    private val redirectToProfile: Boolean,
    private val chatMessages: ArrayList<ChatRowHelper>,
    private val onItemClickListener: OnItemClickListener,
    private val onLongItemClickListener: OnLongItemClickListener,
    context: Context,
    private val isUserInChannel: Boolean,
    private val viewModel: ChannelActivityViewModel
) : RecyclerView.Adapter<ChattingAdapter.viewHolder>(),

    StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    var context: Context? = null
    /**
     * Starts as the same list object passed in, not a copy, so changes to chatMessages show here
     * until setFilter swaps in another list.
     */
    private var qbChatMessages: ArrayList<ChatRowHelper> = chatMessages
    val TAG = ""
    private var search: String? = null


    /**
     * Replaces the whole backing list and redraws every row. The search text is kept with it.
     */
    fun setFilter(newList: ArrayList<ChatRowHelper>, searchString: String) {
        this.search = searchString
        qbChatMessages = newList
        notifyDataSetChanged()
    }

    /**
     * Indexes the current list, which may be the filtered one, so positions match what is on
     * screen. Throws IndexOutOfBoundsException for a position outside 0 until getItemCount().
     */
    fun getItemByPosition(position: Int): ChatRowHelper {
        return qbChatMessages[position]
    }


    /**
     * Counts the current list, so after setFilter this is the filtered size.
     */
    override fun getItemCount(): Int {
        return qbChatMessages.size
    }


    /**
     * A single holder layout carries the views for every message kind: text, image, audio, pdf,
     * docx, generic file, video, event, poll and star.
     */
    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // parent view
        val viewGroup: ViewGroup? = itemView.findViewById(android.R.id.content)

        //linear layout container for message
        val textContainer: LinearLayout = itemView.findViewById(R.id.ll_message_body_container)
        // text views
        val messageTV: EmojiconTextView = itemView.findViewById(R.id.messageTV)
        val messageTimeTv: TextView = itemView.findViewById(R.id.message_time_tv)

        // image views container
        val rl_image_attach_container: LinearLayout =
            itemView.findViewById(R.id.rl_image_attach_container)
        val iv_attach_image: ImageView = itemView.findViewById(R.id.iv_attach_image_preview)
        val imageDownloadIcon: ImageView = itemView.findViewById(R.id.image_download_btn)
        val pb_attach_image: ProgressBar = itemView.findViewById(R.id.pb_attach_image)

        // audio views
        val audio_container: LinearLayout = itemView.findViewById(R.id.ll_audio_attach_container)
        val audio_file_name: androidx.appcompat.widget.AppCompatTextView = itemView.findViewById(R.id.audio_name)
        val audio_seekbar: SeekBar = itemView.findViewById(R.id.audio_seekbar)
        val play_audio_duration: androidx.appcompat.widget.AppCompatTextView = itemView.findViewById(R.id.play_audio_duration)
        val total_audio_duration: androidx.appcompat.widget.AppCompatTextView = itemView.findViewById(R.id.total_audio_duration)
        val audio_play_icon: androidx.appcompat.widget.AppCompatImageView = itemView.findViewById(R.id.audio_play_icon)




        //pdf views container
        val pdfContainer: LinearLayout = itemView.findViewById(R.id.pdfContainer)
        val pdfPreviewImage: ImageView = itemView.findViewById(R.id.pdfPreviewImage)
        val pdfNameTV: TextView = itemView.findViewById(R.id.pdfNameTV)
        val pdfPageCountTV: TextView = itemView.findViewById(R.id.pdfPageCountTv)
        val pdfSizeTV: TextView = itemView.findViewById(R.id.pdfSizeTV)

        // docx views container
        val docxContainer: LinearLayout = itemView.findViewById(R.id.docxContainer)
        val docxNameTV: TextView = itemView.findViewById(R.id.docxNameTV)
        val docxSizeTV: TextView = itemView.findViewById(R.id.docxSizeTV)

        // file container
        val fileContainer: LinearLayout = itemView.findViewById(R.id.fileContainer)
        val fileNameTV: TextView = itemView.findViewById(R.id.fileNameTV)
        val fileSizeTV: TextView = itemView.findViewById(R.id.fileSizeTV)
        val fileTypeTV: TextView = itemView.findViewById(R.id.fileTypeTV)

        // video views container
        val videoContainer: LinearLayout = itemView.findViewById(R.id.rl_video_attach_container)
        val videoThumb: ImageView = itemView.findViewById(R.id.iv_video_preview)
        val playIconVideo: ImageView = itemView.findViewById(R.id.video_play_icon)
        val pb_video: ProgressBar = itemView.findViewById(R.id.pb_attach_video)

        // profile images
        val profileImage: CircleImageView = itemView.findViewById(R.id.civ_avatar)
        // event view
        val eventContainer: LinearLayout = itemView.findViewById(R.id.event_container)
        val eventImageView: androidx.appcompat.widget.AppCompatImageView =
            itemView.findViewById(R.id.event_image)
        val eventTitle: TextView = itemView.findViewById(R.id.event_title)
        val eventDate: TextView = itemView.findViewById(R.id.event_date)
        val eventTime: TextView = itemView.findViewById(R.id.event_time)
        val eventDescription: TextView = itemView.findViewById(R.id.event_description)

        val eventNotificationIcon: ImageView = itemView.findViewById(R.id.eventNotificationIcon)

        // poll view
        val pollContainer: LinearLayout = itemView.findViewById(R.id.pollContainer)
        val pollTime: TextView = itemView.findViewById(R.id.pollTime)
        val pollQuestion: TextView = itemView.findViewById(R.id.pollQuestion)
        val pollCreatedBy: androidx.appcompat.widget.AppCompatTextView =
            itemView.findViewById(R.id.createBy)
        val pollView: LinearLayout = itemView.findViewById(R.id.poll_top_ld)

        // Star view
        val starIcon: LinearLayout = itemView.findViewById(R.id.ll_starMessage)






    }

    /**
     * Companion state is shared by every ChattingAdapter instance, so one adapter's paging flag is
     * seen by all of them.
     */
    companion object {
        /**
         * True until a caller clears it.
         */
        private var hasMore = true

        /**
         * JvmStatic lets Java code call this accessor as a static method on ChattingAdapter.
         */
        @JvmStatic
        var hasMoreInstance: Boolean
            get() = hasMore
            set(value) {
                hasMore = value
            }
    }

    /**
     * Copies the stream into the file off the main thread, then shows a toast and, when a view is
     * given, loads the file into it.
     */
    private inner class LoaderAsyncTask (
        private val context: Context,
        private val file: File,
        private val inputStream: InputStream,
        private val imageView: AppCompatImageView?
    ) : AsyncTask<Void?, Void?, Boolean?>() {

        /**
         * Copy errors are only logged, never rethrown, and the result is true either way, so
         * onPostExecute always runs.
         */
        override fun doInBackground(vararg params: Void?): Boolean {

            // write to file
            Log.d(TAG, "Downloading File as InputStream")
            val fileOutputStream: FileOutputStream = file.outputStream()
            try {
                // Nested use closes both streams, even when copyTo throws partway.
                inputStream.use { input ->
                    fileOutputStream.use { output ->
                        input.copyTo(output)
                    }
                }
            }catch (e: Exception){
                e.message?.let { Log.d(TAG, it) }
            }
            return true
        }

        /**
         * Runs on the UI thread, which the Toast and Glide's into() call need.
         */
        override fun onPostExecute(result: Boolean?) {
            Log.d(TAG, "File Downloaded ${file.absolutePath}")
            val toast = Toast.makeText(context, "file Downloaded ", Toast.LENGTH_SHORT)
            toast.show()

            // load the downloaded image into the imageview
            if (imageView != null) {
                // Loads from the file path just written. With DiskCacheStrategy.ALL, Glide caches
                // both the source data and the decoded result on disk.
                Glide.with(context)
                    .load(file.absolutePath)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView)
            }
        }
    }
}
