/*
 * Shows a list of groups as rows of name and round picture, loading each picture with Glide from
 * the group's image value, or from a bundled drawable when that value is empty. Every row shares
 * one click listener from the caller. The row's tag holds its adapter position, so that listener
 * can look up the group in the same list.
 */
package com.telreno.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.telreno.R
import com.telreno.pojo.GroupRes

import de.hdodenhof.circleimageview.CircleImageView

import java.util.ArrayList

class CommonGroupsAdapter(
    private var context: Context,
    private var groupList: ArrayList<GroupRes>,
    private var clickListener: View.OnClickListener
) :
    RecyclerView.Adapter<CommonGroupsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val binding = LayoutInflater
            .from(parent.context)
            .inflate(R.layout.contact_item, parent, false)
        return ViewHolder(binding)

    }


    override fun onBindViewHolder(
        holder: ViewHolder, position: Int
    ) {
        holder.itemView.findViewById<TextView>(R.id.contactName).text = groupList[position].groupName

        // The image value must be non-null here. An empty string selects the bundled picture
        // instead of a remote load.
        if (groupList[position].image!!.isNotEmpty()) {
            Glide.with(context).load(groupList[position].image)

                .into(holder.itemView.findViewById<CircleImageView>(R.id.profileImage))
        } else {
            val drawable = R.drawable.examplepic
            Glide.with(context).load(drawable)

                .into(holder.itemView.findViewById<CircleImageView>(R.id.profileImage))
        }
        holder.itemView.tag = position

        holder.itemView.setOnClickListener(clickListener)


    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun getItemCount(): Int = groupList.size

}
