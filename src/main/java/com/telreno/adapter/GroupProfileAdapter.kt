/*
 * Shows a group's members in a RecyclerView, with a name label and profile picture per row. For
 * the current user's row the label is "You" or "You (Admin)". For any other row a background
 * lookup prefers a name stored in the local chat database over the member's first and last name,
 * adding " (Admin)" when the id is in adminIds. Each name TextView is tagged with the member's id
 * before that lookup starts, so the lookup's later write can tell whether the row now shows
 * someone else. Row clicks pass the position, the view's x and y and the current label to the
 * GroupUserListener.
 */
package com.telreno.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.synelix.bushpig.utils.Prefs
import com.telreno.R
import com.telreno.activity.personalChat.ChatScreen
import com.telreno.helper.GroupUserListener
import com.telreno.pojo.GroupMembers
import com.telreno.room.ChatDatabase
import com.telreno.utils.applicationScope
import com.quickblox.chat.QBRestChatService
import com.quickblox.chat.model.QBChatDialog
import com.quickblox.chat.model.QBDialogType
import com.quickblox.core.QBEntityCallback
import com.quickblox.core.exception.QBResponseException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GroupProfileAdapter(
    private var context: Context, private var groupUsers: ArrayList<GroupMembers>,
    private var adminIds: ArrayList<Int>, private var userClickListener: GroupUserListener
) : RecyclerView.Adapter<GroupProfileAdapter.viewHolder>() {
    private val TAG = javaClass.name
    /**
     * Supplies the current user's id, which is compared with each member's id to pick the "You"
     * labels.
     */
    var prefs: Prefs? = Prefs(context)
    class viewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val viewGroup: ViewGroup? = view.findViewById(android.R.id.content)
        val item = view.findViewById<LinearLayout>(R.id.contact_layout)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.contact_item, parent, false)
        return viewHolder(view)
    }

    override fun getItemCount(): Int {
        return groupUsers.size
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        val quickID = prefs?.myQBId
        Log.e(TAG, "onBindViewHolder: " + adminIds)
        // Set before getContactName runs, so its main-thread check always compares against the
        // member bound most recently.
        holder.itemView.findViewById<TextView>(R.id.contactName).tag = groupUsers[position].quickblogId
        // adminIds holds Ints, so the id string is converted for this check, while the self check
        // compares the raw string with myQBId.
        if (adminIds.contains(groupUsers.get(position).quickblogId.toInt())) {
            if(groupUsers.get(position).quickblogId.equals(quickID)){
                holder.itemView.findViewById<TextView>(R.id.contactName).text = "You (Admin)"
            }else{
                // The fallback name is first and last name joined by a space: firstName "Ana" and
                // lastName "Ruiz" give "Ana Ruiz (Admin)" when the database has no name for that
                // id.
                getContactName(
                    "${groupUsers[position].firstName} ${groupUsers[position].lastName}",
                    groupUsers[position].quickblogId, holder.itemView.findViewById<TextView>(R.id.contactName),
                    true
                )
            }
        } else if(groupUsers.get(position).quickblogId.equals(quickID)){
            holder.itemView.findViewById<TextView>(R.id.contactName).text = "You"
        } else {
            getContactName(
                "${groupUsers[position].firstName} ${groupUsers[position].lastName}",
                groupUsers[position].quickblogId, holder.itemView.findViewById<TextView>(R.id.contactName)
            )
        }
        // An empty URL loads the placeholder drawable directly; a non-empty one shows the
        // placeholder until the picture arrives.
        if (groupUsers[position].profilePic.length>0){
            Glide.with(context)
                .load(groupUsers[position].profilePic)
                .placeholder(R.drawable.examplepic)
                .into(holder.itemView.findViewById<ImageView>(R.id.profileImage))
        }else{
            Glide.with(context)
                .load(R.drawable.examplepic)
                .into(holder.itemView.findViewById<ImageView>(R.id.profileImage))
        }

        holder.itemView.tag = position
        // The label is read when the click happens, so the listener gets whatever text the lookup
        // or a "You" branch wrote last.
        holder.itemView.setOnClickListener(fun(v: View) {
            return userClickListener.clickListener(
                position,
                v.x,
                v.y,
                holder.itemView.findViewById<TextView>(R.id.contactName).text.toString()
            )
        })
    }

    /**
     * Queries the database on the IO dispatcher, then moves to the main thread to write the label,
     * since views may only be changed there. A null or empty stored name falls back to the given
     * name. Any exception is printed and the label keeps its earlier text.
     */
    private fun getContactName(
        name: String, qbId: String, contactNameTv: TextView,
        isAdmin: Boolean = false
    ): Job {
        return CoroutineScope(Dispatchers.IO).launch {
            Log.e(TAG, "getContactName: $qbId")
            try {
                val dbName = ChatDatabase.getDatabase(context, applicationScope).chattingDao()
                    .getNameByQb(qbId)
                Log.e(TAG, "getContactName: $dbName $qbId")
                withContext(Dispatchers.Main) {
                    // A row rebound to another member since the lookup began is left alone.
                    if (contactNameTv.tag != qbId) return@withContext
                    if (dbName != null && dbName.isNotEmpty()) {
                        if (isAdmin) {
                            contactNameTv.text = "$dbName (Admin)"
                        } else {
                            contactNameTv.text = dbName
                        }
                    } else {
                        if (isAdmin) {
                            contactNameTv.text = "$name (Admin)"
                        } else {
                            contactNameTv.text = name
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Clears and refills the list instance received in the constructor, so the caller's list
     * changes as well; the new admin ids are appended to those already held.
     */
    fun submitList(newUsersList: ArrayList<GroupMembers>, newAdminIds: ArrayList<Int>) {
        groupUsers.clear()
        groupUsers.addAll(newUsersList)
        adminIds.addAll(newAdminIds)
        notifyDataSetChanged()
    }

    /**
     * Creates a private QuickBlox dialog whose only listed occupant is the given id. On success it
     * opens ChatScreen with the dialog id, the dialog name and that id as extras; on error the
     * stack trace is printed.
     */
    private fun createDialog(item: Int) {
        Log.e(TAG, "createDialog: ")
        val occupantIdsList: ArrayList<Int> = ArrayList()
        val id = item
        occupantIdsList.add(id)

        val dialog = QBChatDialog()
        dialog.type = QBDialogType.PRIVATE
        dialog.occupantsIds = occupantIdsList

        QBRestChatService.createChatDialog(dialog).performAsync(object :
            QBEntityCallback<QBChatDialog> {
            override fun onSuccess(result: QBChatDialog?, bundle: Bundle?) {
                Log.e(TAG, "onSuccess: $result")
                //open Chat Screen
                val intent = Intent(context, ChatScreen::class.java)
                intent.putExtra("dialog", result?.dialogId)
                intent.putExtra("name", result?.name)
                intent.putExtra("userId", id)
                context.startActivity(intent)

            }

            override fun onError(exception: QBResponseException?) {
                exception!!.printStackTrace()
            }
        })
    }
}
