/*
 * Lists the audio files that MediaStore reports on external storage and lets the user toggle a
 * selected flag on each row. onCreate checks read-storage permission: if it is already granted,
 * the list loads and binds at once; otherwise a request goes out with code 100, and
 * onRequestPermissionsResult does the same loading once the first result is granted. getAllAudio
 * must run before setAudioList, because the adapter is given the very list that getAllAudio fills.
 * Taps change the shared AudioModel objects in place and then redraw the whole list.
 */
package com.telreno.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telreno.Model.AudioModel
import com.telreno.R
import com.telreno.adapter.AudioAdapter

class AudioFileSelector : AppCompatActivity() {
    /**
     * The same instance is handed to AudioAdapter, so changes to its items show up after a notify
     * call without building a new adapter.
     */
    private lateinit var audioList: ArrayList<AudioModel>
    private lateinit var audioAdapter: AudioAdapter
    private lateinit var recyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_audio_file_selecter)
         recyclerView = findViewById(R.id.audioRecycler)
        audioList = ArrayList()

        // The request code 100 must match the one checked in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 100)
        } else {
            getAllAudio()
            setAudioList()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only a grant of the first requested permission triggers loading; a denial or an empty
        // result array, as when the dialog is dismissed, leaves the screen unbound.
        if (requestCode == 100 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            getAllAudio()
            setAudioList()
        }
    }

    private fun setAudioList() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        // This listener does nothing itself; row taps are handled through setOnItemClickListener
        // below.
        val listener = View.OnClickListener { }
        audioAdapter = AudioAdapter(this, audioList, listener)
        recyclerView.adapter = audioAdapter

        audioAdapter.setOnItemClickListener(object : AudioAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, v: View) {
                try {
                    // Each tap flips the flag, so tapping the same row twice returns it to
                    // unselected.
                    if (!audioList[position].isSelected) {
                        selectAudio(position)
                    } else {
                        unSelectAudio(position)
                    }
                } catch (e: Exception) {
                }

            }
        })
    }

    private fun unSelectAudio(position: Int) {
        audioList[position].isSelected = false
        // notifyDataSetChanged rebinds every row even though only one item changed.
        audioAdapter.notifyDataSetChanged()

    }

    private fun selectAudio(position: Int) {
        audioList[position].isSelected = true
        audioAdapter.notifyDataSetChanged()

    }


    /**
     * Only the file-path column is requested, which is the one value read per row.
     */
    val projection = arrayOf(MediaStore.Audio.AudioColumns.DATA)
    private fun getAllAudio() {
        // Clearing first keeps a repeated load from adding every file twice.
        audioList.clear()

        try {
            val c = contentResolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, projection, null, null, null)

            // Each cursor row becomes one AudioModel with only its path set; if an error is
            // thrown, the rows added before it stay in the list.
            while (c!!.moveToNext()) {

                val audioModel = AudioModel()
                val path = c.getString(c.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))
                audioModel.path = (path)
                audioList.add(audioModel)

            }
            c.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
