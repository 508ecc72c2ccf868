/*
 * Shows the files of one server-side folder as a list and lets the user open, download, delete,
 * search and upload them. When launched in sharing mode, it instead returns the chosen files to
 * the caller. onCreate reads the folder id and sharing flag from the launching intent, wires the
 * views and calls getFileList, which refills the files list that the adapter renders. Every server
 * request checks connectivity, runs the blocking call on executor.networkIO and posts its outcome
 * to the main looper before touching views. Delete and upload both finish by calling getFileList
 * again, so the list matches the server afterwards.
 */
package com.telreno.activity.folders

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.PopupMenu
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telreno.R
import com.telreno.activity.BaseAct
import com.telreno.activity.FileViewer
import com.telreno.adapter.FolderFilesAdapter
import com.telreno.helper.gone
import com.telreno.helper.visible
import com.telreno.network.sessionExpire
import com.telreno.pojo.MyFolderFile
import com.telreno.utils.getFileFromUri
import com.telreno.utils.withTry

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Screen state lives in files, directoryId and isFileSharing. onCreate sets it, and every later
 * click, text and network handler reads it.
 */
class FolderView : BaseAct() {
    /**
     * Holds the dialog most recently created by showUploadDialog so the upload callbacks can close
     * it. It stays null until the first upload, which is why every use is a safe call.
     */
    internal var uploadAlertDialog: AlertDialog? = null

    /**
     * Entries are looked up by the position stored in each item view's tag. getFileList clears and
     * refills this list in place, always inside a main-looper post.
     */
    val files = arrayListOf<MyFolderFile>()
    internal val TAG = javaClass.name
    /**
     * The folder id from the folderId extra, kept as a string. Uploading converts it with toInt,
     * so a non-numeric id would throw a NumberFormatException there.
     */
    private var directoryId: String? = ""
    /**
     * Starts false and is overwritten in onCreate. The lazy adapter is first read only after that
     * assignment, so the adapter receives the intent's value.
     */
    private var isFileSharing: Boolean? = false

    // Item views carry their list position as tag
    internal val adapter by lazy {
        // Item clicks branch on fileType: pdf goes to an external viewer chooser, docx asks
        // whether to download, open or cancel, and every other type opens FileViewer.
        FolderFilesAdapter(this@FolderView, files, isFileSharing, { v ->
            val selectedIndex = v.tag as Int
            val currentFolderFile = files[selectedIndex]
            if (currentFolderFile.fileType == "pdf") {
                Toast.makeText(this@FolderView, "pdf/docx on progress", Toast.LENGTH_SHORT).show()
                openPdf(files[selectedIndex])
            } else if (currentFolderFile.fileType == "docx") {
                // Yes queues a DownloadManager download and Open hands the file to an external
                // app. No only dismisses; the dialog does not dismiss itself on Open.
                val docDownloadDialog =
                    AlertDialog.Builder(this)
                        .setTitle("Are you want to download this file")
                        .setNegativeButton(
                            "No"
                        ) { dialog, _ -> dialog.dismiss() }
                        .setPositiveButton(
                            "Yes"
                        ) { dialog, _ ->
                            dialog.dismiss()
                            downloadFileByUrl(files[selectedIndex])
                        }
                        .setNeutralButton(
                            "Open"
                        ) { _, _ ->
                            openDocx(files[selectedIndex])
                        }.create()
                docDownloadDialog.show()
            } else {
                // Putting a MyFolderFile into an extra compiles only because it is Serializable or
                // Parcelable.
                val fileViewer = Intent(this, FileViewer::class.java)
                fileViewer.putExtra("file", files[selectedIndex])
                startActivity(fileViewer)

            }

        }, { view ->
            val popup = PopupMenu(this, view)
            // This holds the row's list position from the tag, not a file id; both menu actions
            // index into files with it.
            val selectedFileId = view.tag as Int
            popup.inflate(R.menu.file_menu)
            // Returning true consumes the menu click, and any other item returns false so the
            // event is not treated as handled.
            popup.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.download -> {
                        downloadFileByUrl(files[selectedFileId])
                        true
                    }
                    R.id.delete_file -> {
                        // The server needs both the owning directory id and the file id, and both
                        // are read from the entry itself.
                        deleteFileFromFolder(
                            files[selectedFileId].directoryId,
                            files[selectedFileId].id
                        )
                        true
                    }
                    else -> {
                        false
                    }
                }
            }
            popup.show()
        })

    }

    /**
     * Deletes one file on the server and, on status 200, reloads the folder named by
     * selectedDirectoryId, which is the entry's own directory rather than the activity's
     * directoryId field.
     */
    private fun deleteFileFromFolder(
        selectedDirectoryId: Int,
        id: Int
    ) {
        // The progress indicator is shown before the connectivity check, so the offline branch
        // below must hide it again.
        showProgress()
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetworkInfo = connectivityManager?.activeNetworkInfo
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {

            // execute() blocks until the server answers, so the request runs on the network
            // executor and only the posted block below touches the UI.
            executor.networkIO.execute {
                try {
                    val result = api.deleteFile(
                        prefs.loginToken.toString(),
                        selectedDirectoryId,
                        id
                    ).execute()
                    Log.e("checkLoginToken", "getFolders: ")
                    val mainHandler = Handler(Looper.getMainLooper())
                    mainHandler.post {
                        if (result.isSuccessful) {
                            // status_code is a field of the response body, separate from the HTTP
                            // status that isSuccessful checks. 301 ends the session via
                            // sessionExpire, and every other code shows the server message or an
                            // empty toast.
                            when (result.body()?.status_code) {
                                200 -> {
                                    hideProgress()
                                    getFileList(selectedDirectoryId.toString())
                                    Toast.makeText(
                                        this,
                                        "Files deleted successfully.",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                                301 -> {
                                    sessionExpire(this)

                                }

                                401 -> {
                                    Toast.makeText(
                                        this,
                                        result.body()?.message ?: "",
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()

                                }
                                else -> {
                                    Toast.makeText(
                                        this,
                                        result.body()?.message ?: "",
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()

                                }
                            }
                        }
                        // Reached after every branch, including a non-2xx HTTP response, so the
                        // indicator is cleared whatever the body says.
                        hideProgress()
                    }
                } catch (e: Exception) {
                    // Network or parsing failures from execute() land here. The message is shown
                    // through a main-looper post because this block runs on the worker thread.
                    e.printStackTrace()
                    Handler(Looper.getMainLooper()).post {
                        hideProgress()
                        Toast.makeText(
                            this,
                            e.localizedMessage ?: e.toString(),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        } else {
            // Offline: no request is sent, and the indicator shown above is hidden.
            hideProgress()
            Toast.makeText(
                this,
                getString(R.string.msg_no_network),
                Toast.LENGTH_SHORT
            ).show()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_folder_view)
        // getStringExtra yields null when the extra is missing, which skips the initial load below
        // and the later reloads that check directoryId.
        directoryId = intent.getStringExtra("folderId")
        isFileSharing = intent.getBooleanExtra("isFileShare", false)
        val headingName = intent.getStringExtra("folderName")
        findViewById<TextView>(R.id.heading_folder).text = headingName
        findViewById<RecyclerView>(R.id.files_recycler).layoutManager =
            LinearLayoutManager(this@FolderView)
        // In sharing mode the upload button shows a send icon, and its click returns the selection
        // instead of opening a document picker.
        if (isFileSharing != null && isFileSharing == true) {
            findViewById<de.hdodenhof.circleimageview.CircleImageView>(R.id.upload_file).setImageDrawable(
                AppCompatResources.getDrawable(
                    this,
                    R.drawable.sent_icon
                )
            )
            Toast.makeText(this, "File share", Toast.LENGTH_SHORT).show()
        }
        // The lazy adapter is first built here, after isFileSharing was read from the intent.
        findViewById<RecyclerView>(R.id.files_recycler).adapter = adapter

        // A null or empty id leaves the list unloaded; the non-null assertion is safe only because
        // of this check.
        if (directoryId.isNullOrEmpty().not()) {
            getFileList(directoryId!!)
        }

        // Search mode hides the back icon, search icon and heading and shows the input field and
        // close icon; the close handler below reverses each change.
        findViewById<ImageView>(R.id.searchIcon_folder).setOnClickListener {
            findViewById<ImageView>(R.id.backIcon_folder).visibility = View.GONE
            findViewById<ImageView>(R.id.searchIcon_folder).visibility = View.GONE
            findViewById<TextView>(R.id.heading_folder).visibility = View.GONE
            findViewById<EditText>(R.id.searchFolder_edittext).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.closeIcon_folder).visibility = View.VISIBLE
            var linearLayout =
                findViewById<EditText>(R.id.searchFolder_edittext).layoutParams as ConstraintLayout.LayoutParams
            // A 10 dp bottom margin is applied while searching, and the close handler sets it back
            // to 0.
            linearLayout.bottomMargin = dpToPx(10f)
            findViewById<EditText>(R.id.searchFolder_edittext).layoutParams = linearLayout
        }

        findViewById<ImageView>(R.id.closeIcon_folder).setOnClickListener {
            findViewById<ImageView>(R.id.backIcon_folder).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.searchIcon_folder).visibility = View.VISIBLE
            findViewById<TextView>(R.id.heading_folder).visibility = View.VISIBLE
            findViewById<EditText>(R.id.searchFolder_edittext).visibility = View.GONE
            findViewById<ImageView>(R.id.closeIcon_folder).visibility = View.GONE
            var linearLayout =
                findViewById<EditText>(R.id.searchFolder_edittext).layoutParams as ConstraintLayout.LayoutParams
            linearLayout.bottomMargin = dpToPx(0f)
            findViewById<EditText>(R.id.searchFolder_edittext).layoutParams = linearLayout
            // Clearing the text fires the text watcher with an empty query, which reloads the full
            // folder listing.
            findViewById<EditText>(R.id.searchFolder_edittext).setText("")
        }

        findViewById<EditText>(R.id.searchFolder_edittext).addTextChangedListener(textWatcher)
        findViewById<ImageView>(R.id.backIcon_folder).setOnClickListener {
            super.onBackPressed()
        }

        findViewById<de.hdodenhof.circleimageview.CircleImageView>(R.id.upload_file).setOnClickListener {
            if (isFileSharing != null && isFileSharing == true) {
                // In sharing mode the adapter's selectedFile list is handed back to the caller.
                sendFiles(adapter.selectedFile)

            } else {
                // Opens the system document picker for any MIME type. The choice returns to
                // onActivityResult under request code 101.
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "*/*"
                startActivityForResult(intent, 101)
            }
        }
    }

    /**
     * An empty selection only shows a toast and keeps the screen open. Otherwise the list is
     * returned as the selectedFiles extra with result code 201, and the activity finishes.
     */
    private fun sendFiles(selectedFile: ArrayList<MyFolderFile>) {
        if (selectedFile.isEmpty()) {
            Toast.makeText(this, "Please select file first", Toast.LENGTH_SHORT).show()
            return
        } else {
            val intent = Intent(this, MyFolder::class.java)
            intent.putExtra("selectedFiles", selectedFile)
            setResult(201, intent)
            finish()
        }
    }

    /**
     * Handles only request 101 from the document picker. When the result carries no uri, nothing
     * is uploaded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101) {
            Log.e(TAG, "onActivityResult: ${data?.data}")
            val uri: Uri? = data?.data


            if (uri != null) {
                // getFileFromUri turns the picked uri into a local File. The upload runs only when
                // that file exists and a folder id is known.
                val file = getFileFromUri(this, uri)
                Log.e(TAG, "onActivityResult: ${file?.exists()}")

                if (directoryId != null && file != null && file.exists()) {
                    uploadMediaIntoFolder(directoryId!!.toInt(), file)
                }
            }
        }
    }

    /**
     * Fetches the folder's full listing, replaces files with it and switches between the list and
     * the no-files text.
     */
    internal fun getFileList(directoryId: String) {
        showProgress()
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetworkInfo = connectivityManager?.activeNetworkInfo
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {

            executor.networkIO.execute {
                try {
                    val result = api.getFilesFromFolder(
                        prefs.loginToken.toString(),
                        directoryId
                    ).execute()
                    Log.e("checkLoginToken", "getFolders: ")
                    val mainHandler = Handler(Looper.getMainLooper())
                    mainHandler.post {
                        if (result.isSuccessful) {
                            when (result.body()?.status_code) {
                                200 -> {
                                    hideProgress()
                                    // Clearing and refilling in place keeps the same list instance
                                    // that the tag lookups use. A body without files leaves the
                                    // list empty.
                                    files.clear()
                                    result.body()?.data?.files?.let { files.addAll(it) }
                                    // An empty result, such as after deleting the last file, shows
                                    // tv_no_files and hides the RecyclerView.
                                    if (files.isEmpty()) {
                                        findViewById<TextView>(R.id.tv_no_files).visible()
                                        findViewById<RecyclerView>(R.id.files_recycler).gone()
                                    } else {
                                        findViewById<TextView>(R.id.tv_no_files).gone()
                                        findViewById<RecyclerView>(R.id.files_recycler).visible()
                                    }
                                    adapter.notifyDataSetChanged()
                                    Toast.makeText(
                                        this,
                                        "Files fetched successfully.",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                                301 -> {
                                    sessionExpire(this)

                                }

                                401 -> {
                                    Toast.makeText(
                                        this,
                                        result.body()?.message ?: "",
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()

                                }
                                else -> {
                                    Toast.makeText(
                                        this,
                                        result.body()?.message ?: "",
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()

                                }
                            }
                        }
                        hideProgress()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Handler(Looper.getMainLooper()).post {
                        hideProgress()
                        Toast.makeText(
                            this,
                            e.localizedMessage ?: e.toString(),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
        } else {
            hideProgress()
            Toast.makeText(
                this,
                getString(R.string.msg_no_network),
                Toast.LENGTH_SHORT
            )
                .show()
        }

    }

    /**
     * Wraps an ACTION_VIEW intent for the remote file_path with the PDF MIME type in a chooser so
     * the user picks the viewer. FLAG_ACTIVITY_NEW_TASK starts it in a separate task.
     */
    private fun openPdf(myFolderFile: MyFolderFile) {
        val intent = Intent(Intent.ACTION_VIEW).setDataAndType(
            Uri.parse(myFolderFile.file_path), "application/pdf"
        )
        val j = Intent.createChooser(intent, "Chose")
        j.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(j)

    }

    /**
     * Works like openPdf but declares the application/msword MIME type, so the chooser offers apps
     * registered for that type.
     */
    private fun openDocx(myFolderFile: MyFolderFile) {
        val intent = Intent(
            Intent.ACTION_VIEW
        ).setDataAndType(
            Uri.parse(myFolderFile.file_path), "application/msword"
        )

        val j = Intent.createChooser(intent, "Chose")
        j.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(j)

    }

    /**
     * Only onTextChanged reacts to input. The other two callbacks exist because the interface
     * requires them.
     */
    val textWatcher = object : TextWatcher {
        override fun afterTextChanged(p0: Editable?) {

        }

        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

        }

        // An emptied query reloads the whole folder, any other text runs a search
        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            // Every keystroke triggers a request. Typing "ab" sends a search for "a" and then one
            // for "ab", and deleting back to empty calls getFileList.
            if (p0 != null && p0.isEmpty()) {
                if (directoryId != null) {
                    getFileList(directoryId!!)
                }
            } else if (p0 != null && p0.isNotEmpty() && directoryId != null) {
                searchMyFile(p0, directoryId!!)
            }
        }
    }

    /**
     * Sends the query for one folder and, on status 200, passes the matching files to the adapter
     * through submitList.
     */
    private fun searchMyFile(
        search: CharSequence,
        folderId: String
    ) {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetworkInfo = connectivityManager?.activeNetworkInfo
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
            // Here the indicator appears only after the connectivity check, so the offline branch
            // has nothing to hide.
            showProgress()

            executor.networkIO.execute {
                // The blocking call runs inside withTry instead of the explicit try/catch used by
                // the other requests.
                withTry(this) {
                    val result =
                        api.searchFile(
                            prefs.loginToken.toString(),
                            search.toString(),
                            folderId
                        ).execute()
                    Log.e("checkLoginToken", " :")
                    val mainHandler = Handler(Looper.getMainLooper())
                    mainHandler.post {
                        if (result.isSuccessful) {
                            when (result.body()?.status_code) {
                                200 -> {
                                    // Results go to adapter.submitList rather than into files,
                                    // which is emptied first.
                                    files.clear()
                                    result.body()?.data?.files?.let { adapter.submitList(it) }
                                    Log.e(TAG, "searchFiles : ${result.body()?.data?.files}")
                                }
                                301 -> {
                                    sessionExpire(this)
                                }
                                401 -> {
                                    Toast.makeText(
                                        this,
                                        result.body()?.message ?: "",
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()
                                }
                                else -> {
                                    Toast.makeText(
                                        this,
                                        result.body()?.message ?: "",
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()
                                }
                            }
                        }
                        hideProgress()
                    }
                }
            }
        } else {
            Toast.makeText(
                this,
                getString(R.string.msg_no_network),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Queues file_path with the system DownloadManager, which downloads in the background and
     * shows a notification during the download and after completion. The returned id is only
     * logged.
     */
    private fun downloadFileByUrl(folderFile: MyFolderFile) {
        Toast.makeText(this, "Download Start", Toast.LENGTH_SHORT).show()
        val url = folderFile.file_path
        val downloadManager =
            this.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        val uri = Uri.parse(url)
        val request = DownloadManager.Request(uri)
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        val id = downloadManager.enqueue(request)
        Log.e(TAG, "downloadFileByUrl: $id")
    }

    /**
     * Uploads one local file into directoryId as a multipart request and, on status 200, reloads
     * that folder's listing.
     */
    private fun uploadMediaIntoFolder(
        directoryId: Int,
        file: File
    ) {

        // The dialog opens before the connectivity check, so each exit path, including offline and
        // failures, dismisses it.
        showUploadDialog()
        val requestBody = RequestBody.create(MediaType.parse("text/plain"), file)
        // The form field is named file and carries the local file name, with the contents streamed
        // from disk as the part body.
        val fileToUpload = MultipartBody.Part.createFormData("file", file.name, requestBody)

        Toast.makeText(
            this@FolderView,
            "Saving file start",
            Toast.LENGTH_SHORT
        ).show()

        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetworkInfo = connectivityManager?.activeNetworkInfo
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {

            executor.networkIO.execute {
                try {
                    val result = api.uploadMediaIntoFolder(
                        prefs.loginToken.toString(), directoryId, file = fileToUpload
                    ).execute()
                    Log.e("checkLoginToken", "getFolders: ")
                    val mainHandler = Handler(Looper.getMainLooper())
                    mainHandler.post {
                        if (result.isSuccessful) {
                            when (result.body()?.status_code) {
                                200 -> {
                                    uploadAlertDialog?.dismiss()
                                    getFileList(directoryId.toString())
                                    Toast.makeText(
                                        this,
                                        result.body()?.message ?: "",
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()
                                }
                                301 -> {
                                    uploadAlertDialog?.dismiss()
                                    sessionExpire(this)

                                }

                                401 -> {
                                    uploadAlertDialog?.dismiss()
                                    Toast.makeText(
                                        this,
                                        result.body()?.message ?: "",
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()

                                }
                                else -> {
                                    uploadAlertDialog?.dismiss()
                                    Toast.makeText(
                                        this,
                                        result.body()?.message ?: "",
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()

                                }
                            }
                        } else {
                            // A non-2xx HTTP response shows the HTTP status message instead of a
                            // body message.
                            uploadAlertDialog?.dismiss()
                            Toast.makeText(
                                this,
                                result.message(),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                } catch (e: Exception) {
                    // On failure the dialog is dismissed and the stack trace printed, but no
                    // message is shown to the user.
                    uploadAlertDialog?.dismiss()
                    e.printStackTrace()
                }
            }
        } else {
            uploadAlertDialog?.dismiss()
            Toast.makeText(
                this,
                getString(R.string.msg_no_network),
                Toast.LENGTH_SHORT
            )
                .show()
        }

    }

    /**
     * Inflates the upload dialog layout against the content root without attaching it, so its
     * layout params resolve. The dialog is stored in uploadAlertDialog before it is shown.
     */
    private fun showUploadDialog() {
        val group: ViewGroup = findViewById(android.R.id.content)
        val dialogView: View =
            LayoutInflater.from(this).inflate(R.layout.file_upload_dialog, group, false)
        val dialogCancelButton = dialogView.findViewById<AppCompatButton>(R.id.cancel_button)
        val dialogBackgroundButton = dialogView.findViewById<AppCompatButton>(R.id.background_button)

        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setView(dialogView)
        val alertDialog = dialogBuilder.create()
        uploadAlertDialog = alertDialog
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.show()


        // Both buttons only close the dialog; the upload already queued on the executor keeps
        // running either way.
        dialogCancelButton.setOnClickListener {
            alertDialog.dismiss()
        }

        dialogBackgroundButton.setOnClickListener {
            alertDialog.dismiss()
        }


    }
}
