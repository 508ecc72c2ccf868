package com.telreno.adapter

import android.content.Context
import android.media.MediaPlayer
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.synelix.bushpig.utils.AppExecutors
import com.synelix.bushpig.utils.Prefs
import com.telreno.R
import com.telreno.network.Apis
import com.telreno.room.ChatDao
import com.telreno.room.ChatDatabase
import com.telreno.room.ChatRowHelper
import com.telreno.utils.applicationScope
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter
import java.text.DecimalFormat
import java.util.ArrayList

class ChattingAdapter(
    private var context: Context,
    private var qbChatMessages: ArrayList<ChatRowHelper>,
    private var receiverID: Int,
    private var imageClickListener: View.OnClickListener,
    private var videoClickListener: View.OnClickListener,
    private var deleteForMeClickListener: View.OnClickListener,
    private var deleteForAllClickListener: View.OnClickListener,
    private var scheduleDeleteListener: View.OnClickListener
) : RecyclerView.Adapter<ChattingAdapter.viewHolder>(), StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    val executor: AppExecutors by lazy {
        AppExecutors()
    }
    val api: Apis by lazy {
        Apis.create()
    }
    val prefs: Prefs by lazy {
        Prefs(context.applicationContext)
    }
    /**
     * Opened when the adapter is constructed, unlike the lazy fields above.
     */
    var chattingDao: ChatDao = ChatDatabase.getDatabase(context, applicationScope).chattingDao()
    /**
     * Prints at most two decimals and drops trailing zeros, e.g. 33.333 gives "33.33" and 50.0
     * gives "50".
     */
    var pollPerFormatter = DecimalFormat("#.##")
    var mediaPlayer = MediaPlayer()
    private val TAG = this::class.java.name
    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var search: String = ""
    lateinit var text: TextToSpeech
    var position = 0
    private var MSG_TYPE_LEFT = 0
    private var deleteAlertDialog: AlertDialog? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        // Only a viewType equal to MSG_TYPE_LEFT gets the left layout; every other value gets the
        // right one.
        val view: View = if (viewType == MSG_TYPE_LEFT) {
            LayoutInflater.from(parent.context).inflate(R.layout.chat_left_item, parent, false)

        } else {
            LayoutInflater.from(parent.context).inflate(R.layout.chat_right_item, parent, false)
        }
        return viewHolder(view)
    }

    companion object {
        val DIFF_CALLBACK: DiffUtil.ItemCallback<ChatRowHelper> = object : DiffUtil.ItemCallback<ChatRowHelper>() {
            override fun areItemsTheSame(
                oldItem: ChatRowHelper,
                newItem: ChatRowHelper
            ): Boolean {
                // Rows with equal ids count as the same item, so an edited message updates in
                // place instead of being removed and reinserted.
                return (oldItem.id.equals(newItem.id))
            }

            override fun areContentsTheSame(
                oldItem: ChatRowHelper,
                newItem: ChatRowHelper
            ): Boolean {
                return (oldItem == newItem)
            }
        }

        private var hasMore = true

        @JvmStatic
        var hasMoreInstance: Boolean
            get() = hasMore
            set(value) {
                this.hasMore = value
            }

    }

}
