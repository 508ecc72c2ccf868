/*
 * Lists audio files from AudioModel paths, showing each file's name, duration, estimated size and
 * a selection checkbox. Row clicks go to a listener stored in the companion object and set through
 * setOnItemClickListener, which must be called before any row is tapped. Checkbox clicks go to the
 * constructor's listener, with the position stored in the checkbox tag. Binding reads file
 * metadata synchronously through MediaMetadataRetriever, and that single read fills both the
 * duration and the size text.
 */
package com.telreno.adapter

import android.content.Context
import android.media.MediaMetadataRetriever
import android.text.format.Formatter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telreno.Model.AudioModel
import com.telreno.R
import java.io.File

class AudioAdapter (
        private var context: Context,
        private var audioList: ArrayList<AudioModel>,
        private var checkBoxClickListener: View.OnClickListener
):     RecyclerView.Adapter<AudioAdapter.ViewHolder>() {


    companion object {
        /**
         * Held in the companion, so it is shared by every AudioAdapter instance; the last setter
         * wins. Being lateinit, reading it before it is set throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var  onItemClickListener : OnItemClickListener

    }
    interface OnItemClickListener{
        fun onItemClick(position: Int, v: View)
    }

    fun setOnItemClickListener(onItemClickListener1: OnItemClickListener){
        onItemClickListener = onItemClickListener1
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val audioTitle: TextView = itemView.findViewById(R.id.audioTitle)
        val duration: TextView = itemView.findViewById(R.id.audioduration)
        val audioSize: TextView = itemView.findViewById(R.id.audioSize)
        val checkBox: CheckBox = itemView.findViewById(R.id.checkBoxAudio)

        init {
            // adapterPosition is RecyclerView.NO_POSITION (-1) when the holder is not currently
            // bound to an item.
            itemView.setOnClickListener { v ->
                onItemClickListener.onItemClick(adapterPosition,v)
            }
        }
        
    }




    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        var viewItem = inflater.inflate(R.layout.audio_item, parent, false)

        return ViewHolder(viewItem)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        var file = File(audioList[position].path.toString())

        holder.audioTitle.text = file.name
        // Placeholder that getAudioDuration overwrites; it stays if reading the metadata fails.
        holder.audioSize.text = "  0 kB"
        // getAudioDuration also writes the size text as a side effect.
        holder.duration.text =getAudioDuration(file,holder.audioSize)
        holder.checkBox.isChecked = audioList[position].isSelected
        // The position goes in the tag so checkBoxClickListener can find the AudioModel to toggle.
        holder.checkBox.tag = position
        holder.checkBox.setOnClickListener(checkBoxClickListener)

    }

    override fun onViewRecycled(holder: ViewHolder) {
        // Clears any checked-change listener before the holder is reused for another row.
        holder.checkBox.setOnCheckedChangeListener(null)
        super.onViewRecycled(holder)
    }

    override fun getItemCount(): Int {
        return audioList.size
    }

    /**
     * Returns "0:0" when anything throws, including a missing duration or bitrate, because the
     * resulting null-assertion failure is caught too. The retriever is released in finally on both
     * paths.
     */
    private fun getAudioDuration(file: File, audioSize: TextView): String {

        val metaRetriever = MediaMetadataRetriever()
        return try{
            metaRetriever.setDataSource(file.path)
            var duration =  metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
            val fileSize =  metaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)
            // Bitrate (bits/s) times duration (ms) divided by 8000 gives bytes. For example,
            // 128000 × 180000 / 8000 = 2,880,000 bytes, shown as roughly 2.9 MB.
            val shortFileSize =  Formatter.formatFileSize(context,fileSize!!.toLong() * duration!!.toLong() / 8000)
            audioSize.text= "  $shortFileSize"
            Log.d("Audio size $shortFileSize ",fileSize)
            // METADATA_KEY_DURATION is in milliseconds, which is the unit formateMilliSeccond
            // expects.
            formateMilliSeccond(duration!!.toLong())
        }catch (e:Exception){
            e.printStackTrace()
            "0:0"

        } finally {
            metaRetriever.release()
        }
    }




    /**
     * Builds [H:]M:SS, adding hours only when nonzero and never padding minutes. For example,
     * 3,725,000 ms gives 1 hour and a remainder of 125,000, so 2 minutes and 5 seconds, producing
     * "1:2:05"; 65,000 ms gives "1:05".
     */
    private fun formateMilliSeccond(milliSeconds: Long): String {
        var finalTimerString = ""
        var secondsString = ""

        // Convert total duration into time
        val hours = (milliSeconds / (1000 * 60 * 60)).toInt()
        // The remainder is below one hour in ms (3,600,000), so converting it to Int cannot
        // overflow.
        val minutes = (milliSeconds % (1000 * 60 * 60)).toInt() / (1000 * 60)
        val seconds = (milliSeconds % (1000 * 60 * 60) % (1000 * 60) / 1000).toInt()
        // Add hours if there
        if (hours > 0) {
            finalTimerString = "$hours:"
        }

        // Prepending 0 to seconds if it is one digit
        if (seconds < 10) {
            secondsString = "0$seconds"
        } else {
            secondsString = "" + seconds
        }

        finalTimerString = "$finalTimerString$minutes:$secondsString"

        // return timer string
        return finalTimerString
    }

}
