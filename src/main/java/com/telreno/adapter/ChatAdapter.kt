package com.telreno.adapter

import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.signature.ObjectKey
import com.github.marlonlom.utilities.timeago.TimeAgo
import com.synelix.bushpig.utils.AppExecutors
import com.synelix.bushpig.utils.Prefs
import com.telreno.R
import com.telreno.activity.groupChat.GroupChatScreen
import com.telreno.activity.personalChat.ChatScreen
import com.telreno.helper.MessageSearchHelper
import com.telreno.network.Apis
import com.telreno.network.ServiceGenerator
import com.telreno.pojo.MemberProfileRes
import com.telreno.room.ContactRowHelper
import com.telreno.utils.getProfileImagePath
import com.quickblox.chat.model.QBDialogType

import de.hdodenhof.circleimageview.CircleImageView

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The adapter edits the list passed in, in place: submitList and clearList clear and refill that
 * same ArrayList, so the caller's reference always matches the rows shown.
 */
class ChatAdapter(
    private var context: Context,
    private var users: ArrayList<ContactRowHelper>,
    private var messageSearchHelper: MessageSearchHelper? = null,
    private var onItemClick: View.OnClickListener
) :
    RecyclerView.Adapter<ChatAdapter.viewHolder>() {
    val TAG = javaClass.name
    var isSearch: Boolean = false
    private var isProfileMethodCalled = false


    /**
     * Built from the application context on first use, so this object does not hold on to an
     * activity.
     */
    val prefs: Prefs by lazy {
        Prefs(context.applicationContext)
    }

    val executor: AppExecutors by lazy {
        AppExecutors.instanceOf()
    }

    val api: Apis by lazy {
        ServiceGenerator.createService(Apis::class.java)
    }

    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {

        return viewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.chat_item, parent, false)
        )
    }

    override fun getItemCount(): Int {

        return users.size
    }

    /**
     * Holders are recycled, so every branch below sets the text, visibility or listener it
     * touches. A branch that skipped one would show a value left from another row.
     */
    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        val user = users[position]

        // Set on click listener for chatting
        if (isSearch) {
            // Search results carry the matched message id in customData so the opened chat can go
            // to it. Private dialogs open ChatScreen with the peer id; every other type opens
            // GroupChatScreen.
            when (user.contactType) {
                QBDialogType.PRIVATE.code -> {
                    holder.itemView.findViewById<RelativeLayout>(R.id.chatListLayout)
                        .setOnClickListener {
                            Intent(context, ChatScreen::class.java).apply {
                                putExtra("dialog", user.dialogId)
                                putExtra("name", user.fullName)
                                putExtra("userId", user.quickBloxID)
                                putExtra("isSearch", true)
                                putExtra("searchMessageId", user.customData)
                            }.let { context.startActivity(it) }
                        }
                }
                else -> {
                    holder.itemView.findViewById<RelativeLayout>(R.id.chatListLayout)
                        .setOnClickListener {
                            Intent(context, GroupChatScreen::class.java).apply {
                                putExtra("dialog", user.dialogId)
                                putExtra("name", user.fullName)
                                putExtra("isSearch", true)
                                putExtra("searchMessageId", user.customData)
                            }.let { context.startActivity(it) }
                        }
                }
            }
        } else {
            // The shared listener gets the row index from this tag, so the tag has to be reset on
            // every bind.
            holder.itemView.findViewById<RelativeLayout>(R.id.chatListLayout).setOnClickListener(onItemClick)
            holder.itemView.findViewById<RelativeLayout>(R.id.chatListLayout).tag = position
        }

        holder.itemView.findViewById<TextView>(R.id.person_name).text = user.fullName

            // Blocking wins over the last message text. With no message and no block, the text is
            // cleared.
            if (user.lastMessage.isNotEmpty() && !user.isBlocked)
                holder.itemView.findViewById<TextView>(R.id.last_message).text =
                    user.lastMessage
            else if (user.isBlocked)
                holder.itemView.findViewById<TextView>(R.id.last_message).text =
                    context.getString(R.string.you_block_user)
            else
                holder.itemView.findViewById<TextView>(R.id.last_message).text = ""

        if (user.unreadMessageCount > 0) {
            holder.itemView.findViewById<TextView>(R.id.unreadMsgCountTv).visibility =
                View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.unreadMsgCountTv).text =
                user.unreadMessageCount.toString()
        } else {
            holder.itemView.findViewById<TextView>(R.id.unreadMsgCountTv).visibility = View.GONE
        }

        // Zero means there is no last message. The timestamp is in seconds, and 1000L widens it to
        // Long before multiplying: 1,700,000,000 × 1000 does not fit in an Int.
        if (user.lastMessageTimestamp != 0) {
            holder.itemView.findViewById<TextView>(R.id.last_message_time).visibility = View.VISIBLE
            holder.itemView.findViewById<TextView>(R.id.last_message_time).isSelected = true
            holder.itemView.findViewById<TextView>(R.id.last_message_time).text =
                TimeAgo.using(user.lastMessageTimestamp * 1000L)
        } else {
            holder.itemView.findViewById<TextView>(R.id.last_message_time).visibility = View.GONE
        }

        try {
            // setting profile photo to adapter.
            val dir = getProfileImagePath(context)

            var file: File
            // Private dialogs and type 0 are stored as "<quickBloxID>.jpg", groups as
            // "<dialogId>.jpg".
            when (user.contactType) {
                QBDialogType.PRIVATE.code, 0 -> {
                    file = File(dir, user.quickBloxID.toString() + ".jpg")
                }
                else -> {
                    file = File(dir, user.dialogId + ".jpg")
                }
            }

            // The modification time is used as the signature, so a file rewritten under the same
            // name is not served from Glide's memory cache.
            if (file.exists()) {
                Glide.with(context)
                    .load(file)
                    .placeholder(R.drawable.examplepic)
                    .signature(ObjectKey(file.lastModified()))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(holder.itemView.findViewById(R.id.profile_image) as CircleImageView)
            } else {
                Glide.with(context).load(R.drawable.examplepic)
                    .into(holder.itemView.findViewById(R.id.profile_image) as CircleImageView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Glide.with(context).load(R.drawable.examplepic)
                .into(holder.itemView.findViewById(R.id.profile_image) as CircleImageView)

        }
    }


    /**
     * Runs on the IO dispatcher. qbIdList and usersResponse are paired by index, so qbIdList must
     * be at least as long as usersResponse.
     */
    private fun downloadAllProfileImage(
        context: Context,
        qbIdList: ArrayList<Int>,
        usersResponse: MutableList<MemberProfileRes>
    ) = CoroutineScope(Dispatchers.IO).launch {
        for (index in usersResponse.indices) {
            Log.e(TAG, "downloadAllProfileImage: " + usersResponse[index].profile_pic)
            val directory = getProfileImagePath(context)
            val mypath = File(directory, "${qbIdList[index]}.jpg")
            // An entry with an empty profile_pic is skipped, and any existing file for it is left
            // alone.
            if (usersResponse[index].profile_pic.isNotEmpty()) {
                try {
                    Log.e(TAG, "downloadAllProfileImage: open connection")
                    val url = URL(usersResponse[index].profile_pic)
                    val connection: HttpURLConnection = url.openConnection() as HttpURLConnection
                    connection.doInput = true
                    connection.connect()
                    val input: InputStream = connection.inputStream
                    // The bellow line return a directory in internal storage
                    val file = File(context.filesDir, "/meen")


                    // Create the storage directory if it does not exist
                    if (!file.exists()) {
                        file.mkdirs()
                    }

                    // Create a file to save the image
                    val file2 = File(file.absolutePath, "${qbIdList[index]}.jpg")
                    Log.e("TAG", "downloadProfileImage: " + file2.absolutePath)

                    // Create an FOS stream to write data into the file
                    input.use { FileOutputStream(file2).use { input.copyTo(it) } }
                    input.close()

                    // notifyDataSetChanged must run on the main thread. Each successful download
                    // rebinds every row.
                    launch(Dispatchers.Main) {
                        if (file2.exists()) {
                            notifyDataSetChanged()
                            Log.e("TAG", "downloadProfileImage: true")
                        } else {
                            Toast.makeText(context, "image not download", Toast.LENGTH_SHORT).show()
                            Log.e("TAG", "downloadProfileImage: false")
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        }

    }

    /**
     * Replaces the rows and sets the search mode that decides the click behaviour for every later
     * bind.
     */
    fun submitList(newList: List<ContactRowHelper>, isSearch: Boolean = false) {
        this.isSearch = isSearch
        users.clear()
        users.addAll(newList)
        notifyDataSetChanged()
    }

    fun clearList() {
        users.clear()
        notifyDataSetChanged()
    }
}
