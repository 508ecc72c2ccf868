/*
 * Lists contacts with checkboxes for choosing group members and reports the chosen ones through
 * GroupUsersListHelper. Selections live in selectedList, which row clicks and checkbox changes
 * update, and each bind hands the current selection to the helper. Contacts whose quickBloxID is
 * in addedUsers are drawn grey, checked and disabled, and are kept out of the selection.
 * submitList swaps the contact list without clearing selectedList, so earlier picks stay chosen
 * when they appear again.
 */
package com.telreno.adapter

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.telreno.R
import com.telreno.helper.GroupUsersListHelper
import com.telreno.room.ContactRowHelper

import java.util.ArrayList

class CreateGroupAdapter(
    private var context: Context,
    private var contactList: ArrayList<ContactRowHelper>,
    private var groupUsersListHelper: GroupUsersListHelper,
    private var addedUsers: ArrayList<Int>? = null,
) :
    RecyclerView.Adapter<CreateGroupAdapter.viewHolder>() {
    /**
     * Holds the chosen contacts across rebinds and list swaps. It is checked with contains before
     * each add, so a contact enters it at most once.
     */
    private var selectedList = ArrayList<ContactRowHelper>()
    private val TAG = this.javaClass.name
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val contact: View =
            LayoutInflater.from(parent.context).inflate(R.layout.new_group_item, parent, false)
        return viewHolder(contact)
    }

    override fun getItemCount(): Int {
        return contactList.size
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        try {
            holder.itemView.findViewById<TextView>(R.id.contact_name).text =
                contactList[position].fullName
            // A disabled checkbox marks an already-added user, so clicks on that row do nothing.
            // Unchecking here also drops the contact from selectedList, while checking adds it
            // through the change listener below.
            holder.itemView.setOnClickListener {
                if (holder.itemView.findViewById<CheckBox>(R.id.checkbox).isEnabled) {
                    holder.itemView.findViewById<CheckBox>(R.id.checkbox).isChecked =
                        !holder.itemView.findViewById<CheckBox>(R.id.checkbox).isChecked
                    if (!holder.itemView.findViewById<CheckBox>(R.id.checkbox).isChecked && selectedList.contains(
                            contactList[position]
                        )
                    ) {
                        selectedList.remove(contactList[position])
                    }
                }
            }

            holder.itemView.findViewById<CheckBox>(R.id.checkbox)
                .setOnCheckedChangeListener { buttonView, isChecked ->
                    if (isChecked) {

                        if (!selectedList.contains(contactList[position])) {
                            selectedList.add(contactList[position])
                        }
                    }
                }
            // The listener is already attached, so any state change made here runs it. It is
            // detached before the forced check on an already-added user, so that user stays out of
            // selectedList.
            holder.itemView.findViewById<CheckBox>(R.id.checkbox).isChecked =
                selectedList.contains(contactList[position])

            // Runs on every bind, so the helper receives the adapter's selectedList object with
            // its contents at that moment.
            groupUsersListHelper.getUsers(selectedList)
            if (addedUsers != null && addedUsers!!.isNotEmpty() && addedUsers!!.contains(
                    contactList[position].quickBloxID
                )
            ) {
                holder.itemView.findViewById<TextView>(R.id.contact_name)
                    .setTextColor(context.getColor(R.color.heading_light))
                holder.itemView.findViewById<CheckBox>(R.id.checkbox).setOnCheckedChangeListener(null)
                holder.itemView.findViewById<CheckBox>(R.id.checkbox).isChecked = true
                holder.itemView.findViewById<CheckBox>(R.id.checkbox).isEnabled =
                    false
            } else {
                holder.itemView.findViewById<TextView>(R.id.contact_name)
                    .setTextColor(context.getColor(R.color.heading))
                holder.itemView.findViewById<CheckBox>(R.id.checkbox).isChecked =
                    selectedList.contains(contactList[position])
                holder.itemView.findViewById<CheckBox>(R.id.checkbox).isEnabled =
                    true
            }


        } catch (e: Exception) {
            // Any failure while binding is only printed, which leaves the row partly bound.
            e.printStackTrace()
        }


    }

    fun submitList(newContactList: ArrayList<ContactRowHelper>) {
        // The copy is taken before the old list is cleared, so passing the adapter's current list
        // object still leaves the new contents intact.
        val tmp = ArrayList<ContactRowHelper>()
        tmp.addAll(newContactList)
        Log.e(TAG, "submitList:adapter ${tmp.size}")
        contactList.clear()
        contactList = tmp


        notifyDataSetChanged()
    }

    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onViewRecycled(holder: viewHolder) {
        /**
         * Drops the checkbox listener before reuse. The listener captured the old position and
         * would otherwise add that contact when the reused box is checked later.
         */
        holder.itemView.findViewById<CheckBox>(R.id.checkbox).setOnCheckedChangeListener(null)
        super.onViewRecycled(holder)
    }
}
