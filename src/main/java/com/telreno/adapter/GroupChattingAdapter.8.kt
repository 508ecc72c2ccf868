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
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.firebase.storage.FirebaseStorage
import com.telreno.R
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import de.hdodenhof.circleimageview.CircleImageView
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

class GroupChattingAdapter(private var context1: Context?, private val pojoList : ArrayList<GroupChatMessagePojo>, private val membersList : ArrayList<GroupMemberPojo>, private val checkedStateList:SparseBooleanArrayParcelable)
    : RecyclerView.Adapter<GroupChattingAdapter.viewHolder>(), StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    private val TAG : String = GroupChattingAdapter::class.java.simpleName
    /**
     * Throws NullPointerException while the adapter is being built if context1 is null, so callers
     * must pass a non-null context.
     */
    var context : Context = context1!!
    private var firebaseStorage: FirebaseStorage? = null

     class viewHolder(itemView: View): RecyclerView.ViewHolder(itemView)
    {
        /**
         * Declared nullable, so a layout without android.R.id.content leaves this null instead of
         * failing.
         */
        val viewGroup : ViewGroup? = itemView.findViewById(android.R.id.content)
        /**
         * Every view below is declared non-null, so Kotlin's null check throws as soon as the
         * holder is created if the item layout lacks any of these ids.
         */
        val textContainer : LinearLayout = itemView.findViewById(R.id.ll_message_body_container)
        val messageTV : TextView = itemView.findViewById(R.id.messageTV)
        val messageTimeTv : TextView = itemView.findViewById(R.id.message_time_tv)
        val senderName : TextView = itemView.findViewById(R.id.sender_name_tv)
        val rl_image_attach_container : CardView = itemView.findViewById(R.id.rl_image_attach_container)
        val iv_attach_image : ImageView = itemView.findViewById(R.id.iv_attach_image_preview)
        val pb_attach_image : ProgressBar = itemView.findViewById(R.id.pb_attach_image)
        val audio_container : LinearLayout = itemView.findViewById(R.id.ll_audio_attach_container)
        val audio_file_name : AppCompatTextView = itemView.findViewById(R.id.audio_name)
        val audio_seekbar : SeekBar = itemView.findViewById(R.id.audio_seekbar)
        val play_audio_duration : AppCompatTextView = itemView.findViewById(R.id.play_audio_duration)
        val total_audio_duration : AppCompatTextView = itemView.findViewById(R.id.total_audio_duration)
        val audio_play_icon : AppCompatImageView = itemView.findViewById(R.id.audio_play_icon)
        val pdfContainer : LinearLayout = itemView.findViewById(R.id.pdfContainer)
        val pdfPreviewImage : ImageView = itemView.findViewById(R.id.pdfPreviewImage)
        val pdfNameTV : TextView = itemView.findViewById(R.id.pdfNameTV)
        val pdfPageCountTV : TextView = itemView.findViewById(R.id.pdfPageCountTv)
        val pdfSizeTV : TextView = itemView.findViewById(R.id.pdfSizeTV)
        val docxContainer : LinearLayout = itemView.findViewById(R.id.docxContainer)
        val docxNameTV : TextView = itemView.findViewById(R.id.docxNameTV)
        val docxSizeTV : TextView = itemView.findViewById(R.id.docxSizeTV)
        val fileContainer : LinearLayout = itemView.findViewById(R.id.fileContainer)
        val fileNameTV : TextView = itemView.findViewById(R.id.fileNameTV)
        val fileSizeTV : TextView = itemView.findViewById(R.id.fileSizeTV)
        val fileTypeTV : TextView = itemView.findViewById(R.id.fileTypeTV)
        val videoContainer : CardView = itemView.findViewById(R.id.rl_video_attach_container)
        val videoThumb : ImageView = itemView.findViewById(R.id.iv_video_preview)
        val playIconVideo : ImageView = itemView.findViewById(R.id.video_play_icon)
        val pb_video : ProgressBar = itemView.findViewById(R.id.pb_attach_video)
        val profileImage : CircleImageView = itemView.findViewById(R.id.civ_avatar)
        val eventContainer : CardView = itemView.findViewById(R.id.event_container)
        val eventImageView :AppCompatImageView = itemView.findViewById(R.id.event_image)
        val eventTitle : TextView = itemView.findViewById(R.id.event_title)
        val eventDate : TextView = itemView.findViewById(R.id.event_date)
        val eventTime : TextView = itemView.findViewById(R.id.event_time)
        val eventDescription: TextView = itemView.findViewById(R.id.event_description)
        val eventNotificationIcon : ImageView = itemView.findViewById(R.id.eventNotificationIcon)
        val pollContainer : LinearLayout = itemView.findViewById(R.id.pollContainer)
        val pollTime :TextView = itemView.findViewById(R.id.pollTime)
        val pollQuestion :TextView = itemView.findViewById(R.id.pollQuestion)
        val pollCreatedBy :AppCompatTextView = itemView.findViewById(R.id.createBy)
        val pollView: LinearLayout = itemView.findViewById(R.id.poll_top_ld)
        val starIcon: LinearLayout = itemView.findViewById(R.id.ll_starMessage)
        val sytemMessageTv: TextView = itemView.findViewById(R.id.tv_systemMessage)
    }

    /**
     * Inner class, so it can reach the adapter's TAG. It also holds the given context and
     * imageView until the copy finishes.
     */
    private inner class LoaderAsyncTask internal constructor(private val context: Context, private val file: File, private val inputStream: InputStream, private val imageView: AppCompatImageView?) : AsyncTask<Void, Void, Boolean>() {
        override fun doInBackground(vararg params: Void?): Boolean {
            Log.d(TAG, "Downloading File as InputStream")
            // This creates or truncates the target file before the try block, so an error while
            // opening it is not handled by the catch below.
            val stream = FileOutputStream(file)
            try {
                // use closes the output stream and then the input stream, even when copyTo throws
                // partway.
                inputStream.use { input -> stream.use { output -> input.copyTo(output) } }
            } catch (e: Exception) {
                e.message?.let {
                    Log.d(TAG, it)
                }
            }
            // Always true, including after a caught copy failure, and onPostExecute does not read
            // the result.
            return true
        }

        /**
         * Runs on the main thread, which the Toast and Glide's into() require.
         */
        override fun onPostExecute(result: Boolean?) {
            Log.d(TAG, "File Downloaded ${file.absolutePath}")
            Toast.makeText(context, "file Downloaded ", Toast.LENGTH_SHORT).show()

            imageView?.let {
                // Loads from the local file path. DiskCacheStrategy.ALL caches both the source
                // data and the decoded, transformed image.
                Glide.with(context).load(file.absolutePath).diskCacheStrategy(DiskCacheStrategy.ALL).into(it)
            }
        }
    }
}
