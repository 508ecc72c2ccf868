/*
 * Lists PDF and .docx documents from the device's media store and lets the user pick up to 15 of
 * them as chat attachments. getAllDoc queries the store on an IO coroutine and swaps the rows into
 * docList on the main thread, and setDocList then binds docList to the RecyclerView. Taps toggle
 * rows through selectDoc and unSelectDoc, which report each change to the selection listener. A
 * PDF chosen in the system picker is inserted at the top and selected. docList and
 * selectedPositions are shared by all these paths, and the selected indices must stay in step with
 * the rows.
 */
package com.telreno.Fragments

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.format.Formatter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ProgressBar

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telreno.R
import com.telreno.Model.DocumentModel
import com.telreno.activity.groupChat.GroupChatScreen
import com.telreno.activity.personalChat.ChatScreen
import com.telreno.adapter.DocumentAdapter
import com.telreno.helper.ChatAttachmentSelectionHelper
import com.telreno.helper.ClearAttachmentModelList
import com.telreno.helper.gone
import com.telreno.helper.visible
import com.telreno.utils.getFileFromUri
import com.telreno.utils.toast
import com.vmadalin.easypermissions.EasyPermissions

import java.io.File

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DocumentFragment(private val listener: ChatAttachmentSelectionHelper? = null) : Fragment(),
    EasyPermissions.PermissionCallbacks, ClearAttachmentModelList {
    // Re-created by the system (after a rotation) without its listener, it reports to its chat screen.
    private val docSelectionListener get() = listener ?: requireActivity() as ChatAttachmentSelectionHelper
    private lateinit var recyclerView: RecyclerView
    /**
     * Set in onCreateView; the lazy adapter and every helper take their context from it, so none
     * of them may run before onCreateView.
     */
    lateinit var v: View
    private val REQUEST_CODE_STORAGE_ACCESS = 2001

    /**
     * Rows shown by the adapter, newest-modified first from the query, or a picked file at index
     * 0.
     */
    internal var docList = ArrayList<DocumentModel>()
    /**
     * Indices into docList of the selected rows, in tap order; its size enforces the 15-item cap
     * in selectDoc, and clearModelList walks it to reset the flags.
     */
    internal var selectedPositions = ArrayList<Int>()
    private val TAG = javaClass.simpleName

    /**
     * Created on first use, which needs v to be set. The adapter is given docList itself, so
     * in-place edits to the list show after notifyDataSetChanged. The click reads the row index
     * from the view's tag and toggles that row, and any exception, such as a stale index, is
     * swallowed.
     */
    private val docAdapter by lazy {
        DocumentAdapter(v.context, docList, View.OnClickListener {
            val position = it.tag as Int
            try {
                if (!docList[position].isSelected) {
                    selectDoc(position)
                } else {
                    unSelectDoc(position)
                }
            } catch (e: Exception) {
            }
        })
    }
    val READ_STORAGE_PER = android.Manifest.permission.READ_EXTERNAL_STORAGE

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_document, container, false)
        recyclerView = v.findViewById(R.id.documentRecycler)
        // Registers this fragment as the host screen's clear listener; the cast to ChatScreen is
        // tried first, and a failed cast falls through to GroupChatScreen.
        try {
            (v.context as ChatScreen).setClearModelListListener(this)
        } catch (e: Exception) {
            (v.context as GroupChatScreen).setClearModelListListener(this)
        }
        // Loads the list now if read permission is already held; otherwise the grant arrives later
        // in onPermissionsGranted.
        requestPermission()
        v.findViewById<LinearLayoutCompat>(R.id.llSelectDoc).setOnClickListener {
            if (EasyPermissions.hasPermissions(v.context, READ_STORAGE_PER)) {
                // Opens the system picker limited to PDFs; the chosen document comes back in
                // onActivityResult.
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "application/pdf"
                startActivityForResult(intent,101)
            }else{
                toast(v.context,"Please allow storage permission first")
            }
        }
        return v
    }




    /**
     * Request code 200 is the one onPermissionsGranted checks before it loads the list.
     */
    fun requestPermission() {
        if (EasyPermissions.hasPermissions(requireContext(), READ_STORAGE_PER)) {
            if (Build.VERSION.SDK_INT >= 30){
                getAllDoc()
                setDocList()
            }else{
                getAllDoc()
                setDocList()
            }
        } else { EasyPermissions.requestPermissions(this, getString(R.string.permission_msg), 200, READ_STORAGE_PER);
        }
    }
    /**
     * Turns the returned Uri into a File through getFileFromUri and, only when that file exists,
     * adds it as the first row and selects it; any failure is printed and the list is left alone.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        try {
            if (data?.data != null) {
                val uriPath = getFileFromUri(v.context, data.data!!)
                Log.e(TAG, "onActivityResult: ${uriPath?.exists()}" )
                if (uriPath != null && uriPath.exists()) {
                    val model = DocumentModel()
                    model.path = uriPath.absolutePath
                    model.size = getFileSize(uriPath.absolutePath)
                    // Inserting at index 0 moves every existing row down by one, so each stored
                    // index is shifted to match; for example, selections [0, 3] become [1, 4]
                    // before the new row takes 0.
                    for (i in selectedPositions.indices) selectedPositions[i] += 1
                    docList.add(0, model)
                    setDocList()
                    // Goes through the same 15-item cap as a tap, so with the cap reached the new
                    // row is listed but not selected.
                    selectDoc(0)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getExternalPDFFileList() {
        val result = arrayListOf<File>()
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
        startActivityForResult(intent, REQUEST_CODE_STORAGE_ACCESS)
    }

    private suspend fun searchDir(dir: File) {
        val fileList = dir.listFiles() ?: return

        for (i in fileList.indices) {
            if (fileList[i].isDirectory) {
                searchDir(fileList[i])
            } else {
                Log.e(TAG, "searchDir: " + fileList[i].absolutePath)
                if (fileList[i].name.endsWith(".pdf")) {
                    Log.e(TAG, "searchDir: ${fileList[i].absolutePath}")
                }
            }
        }
    }

    /**
     * Runs on the main thread because it touches views; each call re-attaches the layout manager
     * and adapter and hides the progress bar one second later.
     */
    private fun setDocList() = CoroutineScope(Dispatchers.Main).launch {
        recyclerView.layoutManager = LinearLayoutManager(v.context)
        recyclerView.adapter = docAdapter
        recyclerView.postDelayed({
            val pb = v.findViewById<ProgressBar>(R.id.pbDocs)
            pb.gone()
        }, 1000)
        // A second click route alongside the tag-based listener; both toggle the row through
        // selectDoc or unSelectDoc.
        docAdapter.setOnItemClickListener(object : DocumentAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, v: View) {
                try {
                    if (!docList[position].isSelected) {
                        selectDoc(position)
                    } else {
                        unSelectDoc(position)
                    }
                } catch (e: Exception) {
                }
            }
        })
    }

    /**
     * Clears the flag and tells the listener to drop the document. remove on a list of Int takes
     * the element here, not the index, so a selection at position 5 is removed wherever it sits in
     * selectedPositions.
     */
    internal fun unSelectDoc(position: Int) {
        docList[position].isSelected = false
        docSelectionListener.removeDoc(docList[position])
        selectedPositions.remove(position)
        docAdapter.notifyDataSetChanged()
    }

    internal fun selectDoc(position: Int) {
        // With 15 positions already held, the tap only shows a toast; nothing is flagged or
        // reported.
        if (selectedPositions.size < 15) {
            docList[position].isSelected = true
            docSelectionListener.addDoc(docList[position])
            selectedPositions.add(position)
            Log.e("TAG", "selectDoc: " + docList[position].path)
            docAdapter.notifyDataSetChanged()
        } else {
            toast(v.context, "You can only sent 15 at once")
        }
    }

    /**
     * Columns requested by the queries; getAllDoc reads only DATA from them.
     */
    val projection = arrayOf(
        MediaStore.MediaColumns.DATA,
        MediaStore.MediaColumns.SIZE,
        MediaStore.MediaColumns.MIME_TYPE
    )

    val sortOrder = "${MediaStore.Files.FileColumns.DATE_MODIFIED} DESC"

    /**
     * Shows the progress bar, queries the external files collection and builds a model for each
     * row, then replaces docList and rebinds the list.
     */
    private fun getAllDoc() = CoroutineScope(Dispatchers.IO).launch {
        val pb = v.findViewById<ProgressBar>(R.id.pbDocs)
        // Views are touched on the main thread only
        withContext(Dispatchers.Main) { pb.visible() }
        Log.e("TAG", "getAllDoc: ")
        // Collected here and swapped into docList on Main, so repeated loads never duplicate
        // entries.
        val loaded = ArrayList<DocumentModel>()

        // Matches rows whose path ends in .docx or whose MIME type is application/pdf; the second
        // LIKE has no wildcard, so it acts as an equality test.
        val selection = "${MediaStore.Files.FileColumns.DATA} LIKE '%.docx'" +
                " OR ${MediaStore.Files.FileColumns.MIME_TYPE} LIKE ('" + "application/pdf" + "')"

        try {
            val cursor = v.context.contentResolver.query(
                MediaStore.Files.getContentUri("external"),
                projection,
                selection,
                null,
                sortOrder
            )

            Log.e("TAG", "getAllDoc:count ${cursor?.count}")
            // A null cursor throws here and the catch below handles it, which leaves docList
            // as it was.
            while (cursor!!.moveToNext()) {
                val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA))
                val docModel = DocumentModel()
                docModel.path = path
                // The size is read from the file on disk, not from the SIZE column.
                docModel.size = getFileSize(path)
                Log.e("TAG", "getAllDoc: $path")
                loaded.add(docModel)
            }
            cursor.close()
            // The list is replaced on Main so the adapter never sees docList change from the IO
            // thread.
            withContext(Dispatchers.Main) {
                docList.clear()
                docList.addAll(loaded)
            }
            setDocList()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun fetch() {
        val list = arrayOf(
            MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf"),
            MimeTypeMap.getSingleton().getMimeTypeFromExtension("docx")
        )
        val resolver = v.context.contentResolver
        for (i in 0..1) {
            val cursor = resolver.query(
                MediaStore.Files.getContentUri("external"),
                projection,
                MediaStore.Files.FileColumns.MIME_TYPE + "=?",
                arrayOf(list[i]),
                null
            )
            while (cursor!= null && cursor.moveToNext()) {
                val name =
                    cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME))
                val path = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA))
                FileProvider.getUriForFile(
                    v.context,
                    v.context.packageName + ".provider",
                    File(path)
                )
                Log.e(TAG, "fetch: $name")
            }
            cursor!!.close()
        }
    }

    private fun fetchPdf(data: Intent?) {
        try {
            Log.e("TAG", "getAllDoc: ")
            docList.clear()
            val treeUri: Uri? = data?.data
            val resolver = v.context?.contentResolver!!
            if (treeUri != null) {
                resolver.takePersistableUriPermission(
                    treeUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
            }
            val pdfFileTypeMimeType =
                arrayOf(MimeTypeMap.getSingleton().getMimeTypeFromExtension("pdf").toString())
            val cursor = resolver.query(
                MediaStore.Files.getContentUri("external"),
                projection,
                MediaStore.Files.FileColumns.MIME_TYPE + "=?",
                pdfFileTypeMimeType,
                null
            )!!
            Log.e(TAG, "fetchPdf: ${cursor.count}")
            cursor.moveToFirst()
            while (!cursor.isAfterLast) {
                val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA))
                val docModel = DocumentModel()
                docModel.path = path
                docModel.size = getFileSize(path)
                Log.e("TAG", "getAllDoc: $path")
                docList.add(docModel)
                cursor.moveToNext()
            }
            cursor.close()
            setDocList()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Formats the length of the file at the path as a short size string such as "1.2 MB".
     * File.length returns 0 for a missing file, so such a row shows zero bytes.
     */
    private fun getFileSize(pathOfDoc: String): String {
        val file = File(pathOfDoc)
        val sizeStr = Formatter.formatShortFileSize(context, file.length())
        return sizeStr
    }

    /**
     * Only request 200, sent from requestPermission, starts the load.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        if (requestCode == 200) {
            getAllDoc()
            setDocList()
        }
    }

    /**
     * A denial leaves the list empty; the select button then keeps showing its permission toast.
     */
    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {

    }

    /**
     * Passes the system result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied on this fragment.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Called by the host chat screen. It unflags every selected row and empties selectedPositions,
     * but it does not call removeDoc on the listener.
     */
    override fun clearModelList() = CoroutineScope(Dispatchers.Main).launch {
        for (pos in selectedPositions) {
            docList[pos].isSelected = false
        }
        withContext(Dispatchers.Main) {
            selectedPositions.clear()
            docAdapter.notifyDataSetChanged()
        }
    }
}
