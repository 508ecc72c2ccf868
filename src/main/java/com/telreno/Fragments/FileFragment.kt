/*
 * Lists files from the external MediaStore volume so the user can pick chat attachments, and
 * passes each pick to a selection listener. The scan runs on the IO dispatcher, then swaps its
 * results into fileList on Main and binds the adapter. The scan needs storage permission, so it
 * starts at once when the permission is already held and otherwise after EasyPermissions reports
 * the grant. Selecting or unselecting a row sets its isSelected flag, tells the listener and
 * updates selectedPositions, which the host screen can reset through clearModelList.
 */
package com.telreno.Fragments

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.text.format.Formatter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telreno.Model.FileModel
import com.telreno.R
import com.telreno.activity.groupChat.GroupChatScreen
import com.telreno.activity.personalChat.ChatScreen
import com.telreno.adapter.FileAdapter
import com.telreno.helper.ChatAttachmentSelectionHelper
import com.telreno.helper.ClearAttachmentModelList
import com.telreno.helper.gone
import com.telreno.utils.getFileFromUri
import com.telreno.utils.toast
import com.vmadalin.easypermissions.EasyPermissions

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FileFragment(private val listener: ChatAttachmentSelectionHelper? = null) : Fragment(),
    EasyPermissions.PermissionCallbacks, ClearAttachmentModelList {
    // Re-created by the system (after a rotation) without its listener, it reports to its chat screen.
    private val fileSelectionListener get() = listener ?: requireActivity() as ChatAttachmentSelectionHelper
    private lateinit var v: View
    private lateinit var recyclerView: RecyclerView
    lateinit var fileList: ArrayList<FileModel>
    val projection = arrayOf(MediaStore.Files.FileColumns.DATA)
    private val READ_STORAGE_PER = Manifest.permission.READ_EXTERNAL_STORAGE
    /**
     * Holds indexes into fileList, not files, so every insertion at the front of fileList must
     * shift them.
     */
    internal val selectedPositions = arrayListOf<Int>()

    /**
     * Lazy, so it must first be read after onCreateView has set v and fileList; the click lambda
     * reads the row's view tag as its index into fileList.
     */
    internal val fileAdapter: FileAdapter by lazy {
        FileAdapter(this.v.context, fileList) {
            val index = it.tag as Int
            try {
                if (!fileList[index].isSelected) {
                    selectFile(index)
                } else {
                    unSelectFile(index)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        v = inflater.inflate(R.layout.fragment_file, container, false)
        recyclerView = v.findViewById(R.id.fileRecycler)
        fileList = ArrayList()
        // Registers with whichever chat screen hosts this fragment so that screen can later call
        // clearModelList; if the cast to ChatScreen throws, the GroupChatScreen cast is tried
        // instead.
        try {
            (v.context as ChatScreen).setClearModelListListener(this)
        } catch (e: Exception) {
            (v.context as GroupChatScreen).setClearModelListListener(this)
        }
        requestPermission()
        v.findViewById<LinearLayoutCompat>(R.id.llSelectDoc).setOnClickListener {
            if (EasyPermissions.hasPermissions(v.context, READ_STORAGE_PER)) {
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "*/*"
                // The picked document comes back in onActivityResult, which acts on any result
                // that carries a data Uri.
                startActivityForResult(intent, 101)
            } else {
                v.context.toast("Please allow storage permission first")
            }
        }
        return v
    }

    fun requestPermission() {
        // Binding here shows the adapter with whatever fileList holds; getAllFile binds again once
        // its scan has filled the list.
        if (EasyPermissions.hasPermissions(requireContext(), READ_STORAGE_PER)) {
            getAllFile()
            setFileList()
        } else {
            val per = getString(R.string.permission_msg)
            // Request code 200 is the one onPermissionsGranted checks before scanning.
            EasyPermissions.requestPermissions(
                this, per,
                200, READ_STORAGE_PER
            )
        }
    }

    /**
     * Safe to call more than once: each call rebinds the same lazy adapter and sets the click
     * listener again.
     */
    private fun setFileList() = CoroutineScope(Dispatchers.Main).launch {
        recyclerView.layoutManager = LinearLayoutManager(v.context)
        recyclerView.adapter = fileAdapter
        // The spinner hides a fixed 1000 ms after binding, not when the scan finishes.
        recyclerView.postDelayed({
            v.findViewById<ProgressBar>(R.id.pbFile).gone()
        }, 1000)
        fileAdapter.setOnItemClickListener(object : FileAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, v: View) {
                try {
                    if (!fileList[position].isSelected) {
                        Log.e("TAG", "onItemClick: $position")
                        selectFile(position)
                    } else {
                        unSelectFile(position)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }

    internal fun unSelectFile(position: Int) {
        fileList[position].isSelected = false
        fileSelectionListener.removeFile(fileList[position])
        // On an ArrayList<Int> this removes the stored value equal to position, not the element at
        // that slot.
        selectedPositions.remove(position)
        Log.e("TAG", "unSelectFile: ${fileList[position].path} ")
        fileAdapter.notifyDataSetChanged()
    }

    internal fun selectFile(position: Int) {
        // Once 15 indexes are stored, any further selection only shows the toast and changes
        // nothing.
        if (selectedPositions.size < 15) {
            fileList[position].isSelected = true
            Log.e("TAG", "SelectFile: ${fileList[position].path} ")
            fileSelectionListener.addFile(fileList[position])
            selectedPositions.add(position)
            fileAdapter.notifyDataSetChanged()
        } else {
            v.context.toast("You can only sent 15 at once")
        }
    }

    private fun getAllFile() = CoroutineScope(Dispatchers.IO).launch {
        // Collected here and swapped into fileList on Main, so a repeat scan, after the permission
        // grant, doesn't duplicate rows.
        val scanned = ArrayList<FileModel>()
        try {
            // No selection arguments, so every row on the volume is returned, with only the DATA
            // column.
            val collection = MediaStore.Files.getContentUri("external")
            val c = v.context.contentResolver
                .query(collection, projection, null, null, null)

            while (c!!.moveToNext()) {

                // Video.Media.DATA and FileColumns.DATA are the same MediaColumns column name, so
                // this finds the projected column.
                val path = c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.DATA))
                val model = FileModel()
                // A failure on one row only skips that row; the loop carries on with the next.
                try {
                    model.path = path

                    model.size = getFileSize(path)
                    // Skip empty files and folders
                    if (model.size != "0 B" && !File(path).isDirectory) {
                        scanned.add(model)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            c.close()
            // fileList is changed only on Main, so the adapter never sees the list half-filled by
            // this scan.
            withContext(Dispatchers.Main) {
                fileList.clear()
                fileList.addAll(scanned)
            }
            setFileList()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getFileSize(pathOfDoc: String): String {
        val file = File(pathOfDoc)
        // File.length() gives 0 for a path that doesn't exist, so such a file gets the same size
        // text as an empty one.
        return Formatter.formatShortFileSize(context, file.length())
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions routes the result to onPermissionsGranted or onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(
            requestCode, permissions, grantResults, this
        )
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        if (requestCode == 200) {
            // Same scan-then-bind order as requestPermission when the permission is already held.
            getAllFile()
            setFileList()
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {

    }

    /**
     * Clears only this fragment's flags and indexes; it doesn't call removeFile on the listener.
     */
    override fun clearModelList(): Job = CoroutineScope(Dispatchers.Main).launch {
        for (i in selectedPositions) {
            fileList[i].isSelected = false
        }

        withContext(Dispatchers.Main) {
            selectedPositions.clear()
            fileAdapter.notifyDataSetChanged()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        try {
            if (intent?.data != null) {
                val file = getFileFromUri(v.context, intent.data!!)
                Log.e("TAG", "onActivityResult: ${file?.exists()}")
                file?.let {
                    if (it.exists()) {
                        val model = FileModel()
                        model.path = it.absolutePath
                        model.size = getFileSize(it.absolutePath)
                        // The new row goes in at index 0, so each stored index moves up by one to
                        // keep pointing at the same file, for example [0, 3] becomes [1, 4].
                        for (i in selectedPositions.indices) selectedPositions[i] += 1
                        fileList.add(0, model)
                        setFileList()
                        // Goes through the 15-file cap, so when the cap is already reached the
                        // picked file is listed but stays unselected.
                        selectFile(0)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
