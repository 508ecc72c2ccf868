/*
 * Lists pending requests to join a group, each with a name, a picture and approve and reject
 * buttons. The caller supplies one approve listener and one reject listener that every row shares.
 * Each button's tag holds its row position, so a listener can find which request was acted on.
 * submitList swaps in a new list and redraws every row.
 */
package com.telreno.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.telreno.R
import com.telreno.pojo.GroupJoinRequests


class GroupRequestsAdapter(
    private var context: Context, private var requestList: ArrayList<GroupJoinRequests>,
    private var approveClickListener: View.OnClickListener, private var rejectClickListener: View.OnClickListener
) : RecyclerView.Adapter<GroupRequestsAdapter.ViewHolder>() {

    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.group_member_request_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The first and last name go into the full_name string resource; if userDetail is null,
        // both arguments are null.
        holder.itemView.findViewById<TextView>(R.id.tv_username).text = context.getString(
            R.string.full_name, requestList[position].userDetail?.firstName,
            requestList[position].userDetail?.lastName)
        // The picture URL is used only when it is present and non-empty; otherwise the placeholder
        // drawable is loaded.
        if (requestList[position].userDetail?.profilePic?.isNotEmpty() == true){
            Glide.with(context)
                .load(requestList[position].userDetail?.profilePic)
                .placeholder(R.drawable.examplepic)
                .into(holder.itemView.findViewById<ImageView>(R.id.iv_profile))
        }else{
            Glide.with(context)
                .load(R.drawable.examplepic)
                .into(holder.itemView.findViewById<ImageView>(R.id.iv_profile))
        }
        // The tag is reset on every bind because recycled button views still carry the position of
        // their previous row.
        holder.itemView.findViewById<ImageView>(R.id.iv_approve).tag = position
        holder.itemView.findViewById<ImageView>(R.id.iv_approve).setOnClickListener(approveClickListener)
        holder.itemView.findViewById<ImageView>(R.id.iv_reject).tag = position
        holder.itemView.findViewById<ImageView>(R.id.iv_reject).setOnClickListener(rejectClickListener)
    }

    override fun getItemCount(): Int {
        return requestList.size
    }

    fun submitList(newList: ArrayList<GroupJoinRequests>) {
        // The adapter now holds the caller's list itself, so later changes the caller makes to it
        // appear at the next refresh.
        requestList = newList
        notifyDataSetChanged()
    }
}
