/*
 * Lists ringtones with a radio button on each row, plays the tapped ringtone as a preview and,
 * through setRingtone, saves the chosen one. Binding pre-selects the row whose name matches the
 * file saved in prefs, gives each row an icon from a repeating set, and makes a row tap act on its
 * radio button. Checking a radio button replaces mediaPlayer with a new player for that ringtone
 * and moves the isSelcted flag and selectedPosition to that row. setRingtone relies on a Ringtone
 * activity context and on selectedPosition; it either stores the path of an already saved file or
 * starts a download.
 */
package com.telreno.adapter

import android.content.Context
import android.media.MediaPlayer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.synelix.bushpig.utils.Prefs
import com.telreno.R
import com.telreno.activity.settings.Ringtone
import com.telreno.pojo.Ringtones
import com.telreno.utils.downloadRingtone
import com.telreno.utils.playAudioUrl
import com.telreno.utils.toast

import java.io.File

class RingtoneAdapter(
    private val context: Context,
    private val ringtones: ArrayList<Ringtones>,
    private val onClickListener: View.OnClickListener
) :
    RecyclerView.Adapter<RingtoneAdapter.viewHolder>() {

    /**
     * Set once the saved ringtone has matched a row, so later binds skip the pre-selection.
     */
    var isExecute = false
    /**
     * Row whose isSelcted flag is currently true; -1 until a row is selected.
     */
    private var lastCheckedPosition: Int = -1
    var mediaPlayer: MediaPlayer? = null
    private val prefs: Prefs = Prefs(context.applicationContext)
    var selectedPosition: Int = -1

    class viewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val radio: RadioButton = itemView.findViewById(R.id.ringtoneRadio)
        val image: ImageView = itemView.findViewById(R.id.imageVIewRingtone)

    }

    /**
     * Seven icons, indexed 0 to 6 by imagePosition.
     */
    val list: ArrayList<Int> = arrayListOf(
        R.drawable.icon_a,
        R.drawable.icon_b,
        R.drawable.icon_c,
        R.drawable.icon_e,
        R.drawable.icon_f,
        R.drawable.icon_g,
        R.drawable.icon_h,
    )

    var imagePosition: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): viewHolder {
        val inflatedView =
            LayoutInflater.from(parent.context).inflate(R.layout.ringtone_item, parent, false)
        return viewHolder(inflatedView)
    }

    override fun onBindViewHolder(holder: viewHolder, position: Int) {
        // Pre-select the ringtone that is currently saved, only once
        if (prefs.ringtone != null && prefs.ringtone!!.isNotEmpty()) {
            val file = File(prefs.ringtone)
            // Matches on file name only. For example, a saved path ending in Bell.mp3 selects the
            // row named "Bell", which is the same name format that setRingtone writes.
            if (file.exists() && file.name == ringtones[holder.adapterPosition].name + ".mp3" && !isExecute) {
                isExecute = true
                lastCheckedPosition = holder.adapterPosition
                ringtones[lastCheckedPosition].isSelcted = true
            } else {
                Log.e(
                    "TAG",
                    "onBindViewHolder: " + file.name + " == " + ringtones[holder.adapterPosition].name
                )
            }
        }

        // Cycle through the icon backgrounds
        if (imagePosition >= 6) {
            // Starting from 0, successive binds use indices 1, 2, …, 6, then 0, and repeat, so a
            // row's icon depends on bind order rather than on its position.
            imagePosition = 0
        } else {
            imagePosition += 1
        }

        // Reads the row's flag, so a rebind after notifyItemChanged shows the current selection.
        holder.radio.isChecked = ringtones[holder.adapterPosition].isSelcted
        holder.itemView.findViewById<TextView>(R.id.ringtoneNameTV).text =
            ringtones[holder.adapterPosition].name
        holder.itemView.findViewById<TextView>(R.id.ringtoneDurationTV).text =
            ringtones[holder.adapterPosition].duration_time

        holder.image.setBackgroundResource(list[imagePosition])

        holder.itemView.setOnClickListener {
            // performClick checks an unchecked RadioButton, which fires the listener below; on a
            // button that is already checked it changes nothing and fires nothing.
            holder.itemView.findViewById<RadioButton>(R.id.ringtoneRadio).performClick()
        }

        holder.itemView.findViewById<RadioButton>(R.id.ringtoneRadio)
            .setOnCheckedChangeListener { buttonView, isChecked ->

                if (isChecked) {
                    try {
                        if (mediaPlayer != null) {
                            // Releases (and so stops) any earlier player, whatever its state,
                            // before a new one is assigned, so two ringtones never play at once.
                            mediaPlayer?.release()
                            mediaPlayer = null
                        }


                        // Playback starts only once the player reports it is prepared; on
                        // completion the player is stopped and reset, and the next selection
                        // releases it.
                        mediaPlayer = playAudioUrl(ringtones[holder.adapterPosition].audio)

                        mediaPlayer?.setOnPreparedListener { mp ->
                            if (!mp.isPlaying) {
                                mp.start()
                            }
                        }

                        mediaPlayer?.setOnCompletionListener { mp ->
                            mp.stop()
                            mp.reset()

                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    // notifyItemChanged only schedules a rebind on a later layout pass, so the
                    // rebound rows show the isSelcted flags set just below; the old row then binds
                    // unchecked.
                    val previousPosition = lastCheckedPosition
                    lastCheckedPosition = holder.adapterPosition
                    notifyItemChanged(previousPosition)
                    notifyItemChanged(lastCheckedPosition)
                    selectedPosition = holder.adapterPosition

                    if (previousPosition >= 0) ringtones[previousPosition].isSelcted = false
                    if (lastCheckedPosition >= 0) ringtones[lastCheckedPosition].isSelcted = true
                }

            }
    }

    override fun getItemCount() = ringtones.size

    fun setRingtone() {


        Log.e("TAG", "setRingtone:" + selectedPosition)

        // Throws ClassCastException unless the adapter was created with a Ringtone activity as its
        // context.
        val ringtone = context as Ringtone
        if (selectedPosition == -1) {
            toast(context, "Please select a ringtone first")
        } else {
            ringtone.showProgress()
            ringtone.disableTouch(true)
            val fileUrl: File = File(context.filesDir, "/meen")
            if (!fileUrl.exists()) {
                fileUrl.mkdirs()
            }
            val file = File(fileUrl.absolutePath, "${ringtones[selectedPosition].name}.mp3")
            // A file already saved under this name is used directly. Otherwise downloadRingtone is
            // started with the ringtone's name and audio URL, and on that branch this method
            // neither saves the path nor finishes the activity.
            if (file.exists()) {

                prefs.ringtone = file.absolutePath
                toast(context, "Ringtone set successfully")
                ringtone.finish()

            } else {
                downloadRingtone(
                    context,
                    ringtones[selectedPosition].name,
                    ringtones[selectedPosition].audio
                )
            }


        }
    }



}
