/*
 * Shows the device's most recently modified images in a three-column grid and lets the user select
 * up to 15 of them, each change being reported to a selection listener. It also sends single files
 * to the host chat screen, either picked from storage or captured with the camera. onCreateView
 * sets v and imageList first, registers this fragment with the host so the host can call
 * clearModelList, and then starts the storage permission check that loads the grid. imageList and
 * selectedPositions are shared by the loader, the click handler and clearModelList. filePath is
 * set when a capture file is created and is consumed by onActivityResult.
 */
package com.telreno.Fragments

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
import android.provider.MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telreno.R
import com.telreno.activity.groupChat.GroupChatScreen
import com.telreno.activity.personalChat.ChatScreen
import com.telreno.adapter.ImageAdapter
import com.telreno.adapter.ImageModel
import com.telreno.helper.ChatAttachmentSelectionHelper
import com.telreno.helper.ClearAttachmentModelList
import com.telreno.helper.gone
import com.telreno.utils.getFileFromUri
import com.telreno.utils.toast
import com.vmadalin.easypermissions.EasyPermissions
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The no-argument constructor passes a null listener, so every selection call goes through
 * imageSelectionListener and not through listener directly.
 */
class GalleryFragment(private val listener: ChatAttachmentSelectionHelper?) : Fragment(),
    EasyPermissions.PermissionCallbacks, ClearAttachmentModelList {
    // Re-created by the system (after a rotation) without its listener, it reports to its chat screen.
    private val imageSelectionListener get() = listener ?: activity as? ChatAttachmentSelectionHelper
    private var TAG = javaClass.name
    /**
     * Assigned in onCreateView; every method that reads v or v.context needs onCreateView to have
     * run first.
     */
    lateinit var v: View
    lateinit var recyclerView: RecyclerView
    /**
     * Positions in this list are the adapter positions that selectedPositions stores and the click
     * listener indexes with.
     */
    lateinit var imageList: ArrayList<ImageModel>
    lateinit var image: File
    lateinit var imageAdapter: ImageAdapter
    /**
     * Only the DATA column is requested, so each cursor row yields a file path.
     */
    val projection = arrayOf(MediaStore.Images.Media.DATA)
    val num = 100
    val sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " DESC"
    /**
     * Holds the adapter positions that are currently selected, at most 15 because of selectImage;
     * clearModelList walks it to reset the flags.
     */
    var selectedPositions = ArrayList<Int>()
    constructor() : this(null)
    /**
     * Content URI given to the camera for a photo; it is saved in onSaveInstanceState and read
     * back in onViewStateRestored.
     */
    private var fileUri: Uri? = null

    lateinit var mCurrentPhotoPath: String
    /**
     * Set by recordVideo to the output URI of the video and read in onActivityResult for the video
     * request code.
     */
    private var mUri: Uri? = null
    /**
     * These two codes let onActivityResult tell a photo capture from a video capture.
     */
    private val CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 101
    private val CAMERA_CAPTURE_VIDEO_REQUEST_CODE = 102
    /**
     * Set by getOutputMediaFile; onActivityResult sets it back to null once read, so a later
     * result cannot pick up the same file again.
     */
    var filePath: String? = null
    private lateinit var internalStorageLauncher: ActivityResultLauncher<Intent>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        v = inflater.inflate(R.layout.fragment_gallery, container, false)
        recyclerView = v.findViewById(R.id.gallery_recycler)
        imageList = ArrayList()

        val internalFileBtn = v.findViewById<LinearLayout>(R.id.internal_file_ld)
        // The host is cast to ChatScreen first; if that cast throws, the catch registers with
        // GroupChatScreen instead.
        try {
            (v.context as ChatScreen).setClearModelListListener(this)
        } catch (e: Exception) {
            (v.context as GroupChatScreen).setClearModelListListener(this)
        }

        // registerForActivityResult must be called before the fragment reaches STARTED, and
        // onCreateView comes earlier in the lifecycle.
        internalStorageLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val data: Intent? = result.data
                    if (data?.data != null) {
                        // The MIME type from the content resolver decides the branch, and
                        // getFileFromUri turns the URI into a File.
                        val type = v.context.contentResolver.getType(data.data!!)
                        val file = data.data?.let { getFileFromUri(v.context, it) }
                        Log.e(TAG, "result: $type")

                        // The match ignores case and any type without "video" counts as an image:
                        // "video/mp4" goes to uploadVideo, while "image/jpeg" or a null type goes
                        // to uploadImage.
                        if (type?.contains("video", true) == true) {
                            // The video path also needs the file to exist on disk, while the image
                            // path only needs it to be non-null.
                            if (file != null && file.exists()) {
                                uploadVideo(file)
                                Log.e(TAG, "found at :${file.absolutePath} ")

                            }
                        } else {
                            if (file != null) {
                                Log.e(TAG, "result: ${file.absolutePath}")
                                ImageModel().setImage(file.absolutePath)
                                uploadImage(file)
                                Log.e(TAG, "result: photo")
                            }
                        }

                    } else {
                        toast(v.context, "Getting error")
                    }

                }

            }

        internalFileBtn.setOnClickListener {
            // ACTION_PICK is sent with a single type string that holds both patterns; the result
            // comes back in internalStorageLauncher.
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = "image/* video/*"
            internalStorageLauncher.launch(intent)
        }

        // This either loads the images at once or asks for permission, in which case loading
        // starts in onPermissionsGranted.
        requestPermission()

        return v
    }

    /**
     * As a property initializer this registers when the fragment is constructed; its callback only
     * logs the returned URI.
     */
    val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                Log.e(TAG, ":found image ")
                // There are no request codes
                result.data?.let {
                    Log.e(TAG, ":${it.data} ")
                }
            }
        }

    /**
     * Runs on the IO dispatcher, and the images are ordered newest-modified first. The list is
     * replaced on Main so that a repeated call does not append the same images again.
     */
    private fun getAllImages() = CoroutineScope(Dispatchers.IO).launch {
        Log.e(TAG, "getAllImages: ")
        val loaded = ArrayList<ImageModel>()
        // With no selection arguments the query covers every image row in external storage,
        // ordered by sortOrder.
        val cur = v.context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            null,
            null,
            sortOrder
        )
        Log.e(TAG, "getAllImages: ${cur?.count}")
        // Each row's DATA path is wrapped in a new ImageModel and collected in loaded, not in
        // imageList, while still on the IO thread.
        while (cur!!.moveToNext()) {
            val absolutePathOfImage = cur.getString(cur.getColumnIndex(MediaStore.MediaColumns.DATA))
            val image = ImageModel()
            image.setImage(absolutePathOfImage)
            loaded.add(image)
            // Cursor positions start at 0 and the check runs after the add, so rows 0 to 300 are
            // kept: at most 301 images.
            if (cur.position == 300) {
                break
            }
        }
        cur.close()
        withContext(Dispatchers.Main) {
            imageList.clear()
            imageList.addAll(loaded)
        }
        // The adapter is built only after imageList holds the loaded images.
        setImageList()
    }

    private fun setImageList() = CoroutineScope(Dispatchers.Main).launch {
        Log.e("TAG", "setImageList")

        // Each call makes a new GridLayoutManager and a new ImageAdapter over the same imageList.
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        imageAdapter = ImageAdapter(v.context, imageList)
        recyclerView.adapter = imageAdapter

        val pbGallery = v.findViewById<ProgressBar>(R.id.pbGallery)
        // The progress bar is hidden as soon as an adapter is attached, even if imageList is
        // empty.
        pbGallery.gone()
        imageAdapter.setOnItemClickListener(object : ImageAdapter.OnItemClickListener {
            override fun onItemClick(position: Int, v: View?) {
                // Position 0 opens the camera flow instead of toggling a selection; the listener
                // put on that cell's image view also sends later taps on the image to
                // checkCameraPermission.
                if (position == 0) {
                    v?.findViewById<ImageView>(R.id.image)?.setOnClickListener {
                        checkCameraPermission()

                    }
                    checkCameraPermission()
                } else {
                    try {
                        // The model's own selected flag decides whether the tap selects or
                        // unselects the item.
                        if (!imageList[position].isSelected()) {
                            selectImage(position)
                        } else {
                            unSelectImage(position)
                        }
                    } catch (e: ArrayIndexOutOfBoundsException) {
                        e.printStackTrace()
                    }
                }

            }
        })
        setImagePickerList()
    }

    private fun setImagePickerList() {

    }

    private fun openChooser() {
        // The dialog offers photo or video; each option dismisses the dialog before it starts its
        // capture.
        val parent: ViewGroup = v.findViewById(android.R.id.content)
        val alertView: View = LayoutInflater.from(v.context)
            .inflate(R.layout.camera_options, parent, false)
        val captureImage = alertView.findViewById<TextView>(R.id.captureImage)
        val recordVideo = alertView.findViewById<TextView>(R.id.recordVideo)
        val alertDialogBuilder: AlertDialog.Builder = AlertDialog.Builder(v.context)
        alertDialogBuilder.setView(alertView)
        val alertDialog: AlertDialog = alertDialogBuilder.create()
        // requestWindowFeature has to be called before show, because a window feature cannot be
        // requested once content has been added.
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        alertDialog.show()

        captureImage.setOnClickListener {
            alertDialog.dismiss()
            captureImage()

        }

        recordVideo.setOnClickListener {
            alertDialog.dismiss()

            recordVideo()
        }
    }

    /**
     * For an ArrayList<Int> in Kotlin, remove(position) removes that value, not the element at
     * that index, so the stored position itself is dropped.
     */
    fun unSelectImage(position: Int) {
        imageList[position].setSelected(false)
        imageSelectionListener?.removeImage(imageList[position])
        selectedPositions.remove(position)
        imageAdapter.notifyDataSetChanged()
    }

    fun selectImage(position: Int) {
        // With 15 positions already stored, a 16th tap only shows the toast and changes nothing.
        if (selectedPositions.size < 15) {
            imageList[position].setSelected(true)
            Log.e(TAG, "selectImage:${imageList[position].getImage()} ")
            imageSelectionListener?.addImage(imageList[position])
            selectedPositions.add(position)
            // notifyDataSetChanged redraws every cell, so the selection marks stay in step with
            // the flags.
            imageAdapter.notifyDataSetChanged()
        } else {
            toast(v.context, "You can only sent 15 at once")
        }
    }

    /**
     * Request code 200 ties this storage request to the check in onPermissionsGranted.
     */
    val READ_STORAGE_PER = Manifest.permission.READ_EXTERNAL_STORAGE
    fun requestPermission() {
        if (EasyPermissions.hasPermissions(requireContext(), READ_STORAGE_PER)) {
            getAllImages()
        } else {
            EasyPermissions.requestPermissions(
                this, getString(R.string.permission_msg),
                200, READ_STORAGE_PER
            )
        }
    }

    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // Only the storage code 200 is handled, so a camera grant (code 1001) starts nothing here.
        // setImageList runs here and again when getAllImages finishes.
        if (requestCode == 200) {
            getAllImages()
            setImageList()
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // EasyPermissions reads the raw result and calls onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }


    // The host is a ChatScreen or, when that cast fails, a GroupChatScreen
    private fun uploadVideo(file: File) {
        try {
            (v.context as ChatScreen).uploadVideoMessage(file)
        } catch (e: Exception) {
            (v.context as GroupChatScreen).uploadVideoMessage(file)
        }
    }

    private fun uploadImage(file: File) {
        try {
            (v.context as ChatScreen).uploadImageMessage(file)
        } catch (e: Exception) {
            (v.context as GroupChatScreen).uploadImageMessage(file)
        }
    }

    /**
     * Only the two camera request codes passed to startActivityForResult are handled; picker
     * results arrive through internalStorageLauncher instead.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.e(TAG, "onActivityResult: $requestCode")
        if (resultCode == Activity.RESULT_OK && requestCode == CAMERA_CAPTURE_VIDEO_REQUEST_CODE) {
            if (mUri != null) {
                // The path of the FileProvider URI has each "//" collapsed to "/", so "a//b"
                // becomes "a/b", before it is used as a File path.
                val siteToPin = mUri!!.path!!
                val result = siteToPin.replace("//", "/")
                Log.e(TAG, "onActivityResult: $result")
                val video = File(result)
                uploadVideo(video)
            }
            // Any filePath left from getOutputMediaFile is read, then cleared, and uploaded only
            // if the file exists.
            if (filePath != null) {
                val video = File(filePath!!)
                filePath = null
                if (video.exists()) {
                    uploadVideo(video)
                }
            }

        } else if (resultCode == Activity.RESULT_OK && requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (filePath != null) {
                val selectedImage = File(filePath!!)
                filePath = null

                Log.e(TAG, "onActivityResult: ${fileUri?.path} ${selectedImage.exists()} ${selectedImage.absolutePath}")
                // Image captured and saved to the file passed in the Intent
                if (selectedImage.exists()) {
                    ImageModel().setImage(selectedImage.absolutePath)
                    uploadImage(selectedImage)
                }
            }

        }
    }

    @Suppress("DEPRECATION")
    private fun captureImage() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)

        // Create a file to save the image
        val photoFile = getOutputMediaFile(MEDIA_TYPE_IMAGE)
        // From Android N on, the photo URI is a FileProvider content URI with authority
        // packageName + ".provider". Below N, fileUri keeps whatever value it already had.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            fileUri = photoFile?.let {
                FileProvider.getUriForFile(v.context, v.context.packageName + ".provider", it)
            }
        }
        // The camera app writes the photo to EXTRA_OUTPUT, and onActivityResult finds it through
        // the filePath that getOutputMediaFile set.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri)

        // Start the image capture intent to take photo
        startActivityForResult(takePictureIntent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE)
    }


    @Suppress("DEPRECATION")
    private fun recordVideo() {
        val intent1 = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
        try {
            // createImageFile can throw IOException, which the catch below handles, so no capture
            // is started in that case.
            val video = createImageFile("mp4")
            val context = v.context.applicationContext
            mUri = FileProvider.getUriForFile(context, "com.telreno.provider", video)
            Log.d("uri", mUri.toString())
            // Assigning flags replaces any flags already on the intent with the read-URI grant
            // alone.
            intent1.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            intent1.putExtra(MediaStore.EXTRA_OUTPUT, mUri)
            startActivityForResult(intent1, CAMERA_CAPTURE_VIDEO_REQUEST_CODE)
        } catch (ex: IOException) {
            ex.printStackTrace()
        }
    }

    private fun getOutputMediaFileUri(type: Int): Uri {
        return Uri.fromFile(getOutputMediaFile(type))
    }

    @SuppressLint("SimpleDateFormat")
    private fun getOutputMediaFile(type: Int): File? {
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.
        val oldFile = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            "tempFile"
        )
        // Files go into a "tempFile" folder under the public Pictures directory; if that folder is
        // missing and cannot be created, the method returns null.
        var mediaStorageDir = oldFile
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null
            }
        }
        // Names take the form IMG_<millis>.jpg or VID_<millis>.mp4. Any other type returns null
        // without touching filePath.
        val timeStamp = System.currentTimeMillis()
        val mediaFile: File
        if (type == MEDIA_TYPE_IMAGE) {
            mediaFile =
                File(mediaStorageDir.path + File.separator + "IMG_" + timeStamp + ".jpg")
        } else if (type == MEDIA_TYPE_VIDEO) {
            mediaFile =
                File(mediaStorageDir.path + File.separator + "VID_" + timeStamp + ".mp4")
        } else {
            return null
        }
        // This side effect is what lets onActivityResult find the captured file later.
        filePath = mediaFile.absolutePath
        Log.e(TAG, "getOutputMediaFile: ${mediaFile.exists()} ${mediaFile.absolutePath}", )
        return mediaFile
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only fileUri is kept across re-creation; filePath and mUri are not saved.
        outState.putParcelable("file_uri", fileUri)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        fileUri = savedInstanceState?.getParcelable("file_uri")
    }


    //-------------------FOR PERMISSIONS-------------------
    fun checkCameraPermission() {
        // Camera permission uses request code 1001; the toast is shown before the system prompt.
        if (EasyPermissions.hasPermissions(requireContext(), Manifest.permission.CAMERA)) {
            openChooser()
        } else {
            toast(requireContext(), "Camera Permission not allowed")
            EasyPermissions.requestPermissions(
                this, "Please Allow camera permission",
                1001, Manifest.permission.CAMERA
            )
        }
    }


    @Throws(IOException::class)
    private fun createImageFile(format: String): File {
        // The name has one-second resolution, so two captures in the same second get the same file
        // name, Meen_yyyyMMdd_HHmmss.<format>.
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "Meen_$timeStamp.$format"
        val path = File(Environment.getExternalStorageDirectory(), "Meen")
        val dest = File(path.toString() + "/tempFiles")
        if (!dest.exists()) {
            dest.mkdirs()
        }
        return File(dest, imageFileName)
    }

    /**
     * The selected flags are reset, then the positions are cleared and the
     * adapter refreshed, all on the main thread. The positions are read before they are cleared.
     */
    override fun clearModelList(): Job = CoroutineScope(Dispatchers.Main).launch {
        Log.e(TAG, "clearModelList: ")
        // Each stored position indexes imageList, so the positions must still match the list that
        // was loaded.
        for (integer in selectedPositions) {
            imageList[integer].setSelected(false)
        }
        withContext(Dispatchers.Main) {
            selectedPositions.clear()
            imageAdapter.notifyDataSetChanged()

        }
    }


}
