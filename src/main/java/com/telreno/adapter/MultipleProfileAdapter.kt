/*
 * Lists saved accounts, showing each one's user name, a contact line and a picture taken from its
 * stored userData. The row whose myQBId matches the one in Prefs is marked with an online dot and
 * cannot be tapped to switch. Every other row passes its position to the switch clickListener
 * through the view tag and has a popup menu whose logout item removes that account from
 * PrefsDatabase on the IO dispatcher. submitList swaps in a new list and rebinds every row.
 */
package com.telreno.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.synelix.bushpig.utils.Prefs
import com.telreno.R
import com.telreno.helper.gone
import com.telreno.helper.visible
import com.telreno.multipleProfilesHelper.MeenSharedPrefsEntity
import com.telreno.multipleProfilesHelper.PrefsDatabase
import com.telreno.quickbloxHelpers.getLoginResObj
import com.telreno.utils.toast

import de.hdodenhof.circleimageview.CircleImageView

import java.util.ArrayList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MultipleProfileAdapter(
    internal var context: Context,
    private var profileList: ArrayList<MeenSharedPrefsEntity>,
    private var clickListener: View.OnClickListener
) :
    RecyclerView.Adapter<MultipleProfileAdapter.ViewHolder>() {

    /**
     * Created once per adapter; myQBId is read from it on every bind to find the current account.
     */
    val prefs = Prefs(context)

    /**
     * Holds no view references, so onBindViewHolder looks up each view by id on every bind.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.profile_item, parent, false)
        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.itemView.findViewById<AppCompatTextView>(R.id.tvUserName).text =
            profileList[position].userName
        // The position stored here is how clickListener tells which account was tapped.
        holder.itemView.findViewById<LinearLayout>(R.id.llAccountSwitch).tag = position
        holder.itemView.findViewById<LinearLayout>(R.id.llAccountSwitch)
            .setOnClickListener(clickListener)
        // Any exception here, such as one from parsing userData, is printed and the rest of this
        // row's binding is skipped, which can leave the row partly filled.
        try {
            // With empty or unreadable userData, the email is blank and the picture shows the placeholder.
            holder.itemView.findViewById<AppCompatTextView>(R.id.tvUserEmail).text = ""
            Glide.with(context).load(R.drawable.examplepic).into(holder.itemView.findViewById<CircleImageView>(R.id.ivProfile))
            if (profileList[position].userData.isNotEmpty()) {
                // A null result leaves the blank email and placeholder set just above.
                getLoginResObj(profileList[position].userData)?.let { obj ->
                    if (obj.mobile_number.isNotEmpty()) {
                        holder.itemView.findViewById<AppCompatTextView>(R.id.tvUserEmail).text =
                            context.getString(R.string.full_name, obj.country_code, obj.mobile_number)
                    } else {
                        holder.itemView.findViewById<AppCompatTextView>(R.id.tvUserEmail).text = obj.email
                    }

                    if (obj.profile_pic.isNotEmpty()) {
                        // The placeholder shows while the remote picture loads.
                        Glide.with(context).load(obj.profile_pic).placeholder(R.drawable.examplepic)
                            .into(holder.itemView.findViewById<CircleImageView>(R.id.ivProfile))
                    }else{
                        Glide.with(context).load(R.drawable.examplepic).into(holder.itemView.findViewById<CircleImageView>(R.id.ivProfile))
                    }
                }

            }
            // The current account shows the online dot and hides the menu. Clearing the listener
            // set earlier in this method makes tapping its row do nothing.
            if (profileList[position].myQBId == prefs.myQBId) {
                holder.itemView.findViewById<CircleImageView>(R.id.ivOnlineDot).visible()
                holder.itemView.findViewById<CircleImageView>(R.id.ivThreeDot).gone()
                holder.itemView.findViewById<LinearLayout>(R.id.llAccountSwitch)
                    .setOnClickListener(null)
            } else {
                holder.itemView.findViewById<CircleImageView>(R.id.ivOnlineDot).gone()
                holder.itemView.findViewById<CircleImageView>(R.id.ivThreeDot).visible()
            }
            // The position is captured at bind time, and the menu's logout item deletes the
            // account at that index.
            holder.itemView.findViewById<CircleImageView>(R.id.ivThreeDot).setOnClickListener {
                val popup = PopupMenu(context, it)
                popup.inflate(R.menu.multiprofile_menu)
                popup.show()
                popup.setOnMenuItemClickListener(PopupMenu.OnMenuItemClickListener { item ->
                    if (item.itemId == R.id.logout) {
                        deleteAccount(position)
                        return@OnMenuItemClickListener true
                    }
                    false
                })
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Runs on a new IO-dispatcher scope that is not tied to any lifecycle. It deletes both stored
     * records keyed by the account's userId, but leaves profileList unchanged, so the row stays
     * until submitList supplies a new list.
     */
    private fun deleteAccount(pos: Int) = CoroutineScope(Dispatchers.IO).launch {
        try {
            val prefDao = PrefsDatabase.getDatabase(context).prefDao
            prefDao.deleteAccount(profileList[pos].userId)
            prefDao.deleteQBAccount(profileList[pos].userId)
            withContext(Dispatchers.Main) {
                // The toast is shown on the Main dispatcher because it touches the UI.
                context.toast("Removed")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        return profileList.size
    }

    /**
     * The caller's list is held by reference, and notifyDataSetChanged rebinds every visible row.
     */
    fun submitList(newList: ArrayList<MeenSharedPrefsEntity>) {
        profileList = newList
        notifyDataSetChanged()
    }
}
