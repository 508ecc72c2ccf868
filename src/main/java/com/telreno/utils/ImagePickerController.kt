/*
 * Lets an activity or fragment take an image from the camera or the gallery, optionally crop it,
 * and receive the file path through an OnImageSelected callback. openChooser shows a list, and
 * select sets up Croperino's file and directory before it launches the camera or gallery intent.
 * The host must forward its onActivityResult here, where results are routed by the request codes
 * in ImageSource. When crop is on, a CropImage activity is launched second, and its CROP result
 * delivers the final path. Crop settings, the generated file name and the xyz flag carry state
 * between these calls.
 */
package com.telreno.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import com.telreno.R
import com.mikelau.croperino.CropImage
import com.mikelau.croperino.CropUtil
import com.mikelau.croperino.CroperinoConfig
import com.mikelau.croperino.CroperinoFileUtil
import com.mikelau.croperino.InternalStorageContentProvider
import de.keyboardsurfer.android.widget.crouton.Crouton
import de.keyboardsurfer.android.widget.crouton.Style
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import org.jetbrains.anko.selector

class ImagePickerController {
    /**
     * When true, camera and gallery results go through CropImage before the callback runs.
     */
    private var crop = false
    /**
     * Rotated copy of a 90-degree camera photo; the CROP result reports it when xyz is 1.
     */
    private var tempFile: File? = null
    /**
     * Reset to 0 on each new pick and set to 1 only after the rotated copy is sent to crop; the
     * CROP result reads it to choose which file to report.
     */
    private var xyz = 0
    /**
     * Set fresh on each pick by setupFile; the rotated camera copy in Downloads is saved under
     * this name.
     */
    private var name: String = ""
    /**
     * x and y form the crop aspect ratio sent to CropImage; the default is 1:1.
     */
    private var x: Int = 1
    private var y: Int = 1
    /**
     * The constructor used sets only one of activity and frag; launches go through the fragment
     * when it exists, so results return to it.
     */
    private var activity: AppCompatActivity? = null
    private var frag: Fragment? = null
    private val callback: OnImageSelected


    constructor(activity: AppCompatActivity, callback: OnImageSelected) {
        this.activity = activity
        this.callback = callback
    }

    constructor(frag: Fragment, callback: OnImageSelected) {
        this.frag = frag
        this.callback = callback
    }

    /**
     * Prefers the fragment's context; with no fragment context, activity must be non-null or
     * checkNotNull throws.
     */
    private val context: Context
        get() = frag?.context ?: checkNotNull(activity).baseContext

    private fun getActivity(): Activity? {
        return frag?.activity ?: activity
    }

    private fun setupFile() {
        // The millisecond timestamp keeps names distinct unless two picks run in the same
        // millisecond.
        name = "Meen_" + System.currentTimeMillis() + ".jpg"
        CroperinoConfig(name, "", context.filesDir?.absolutePath)
        // Runs after the config call, so the directory is set up with this pick's name and the app
        // files path.
        CroperinoFileUtil.setupDirectory(context)


    }

    private fun runCropImage(file: File) {
        val i = Intent(context, CropImage::class.java)
        i.putExtra("image-path", file.path)
        i.putExtra("scale", true)
        i.putExtra("aspectX", x)
        i.putExtra("aspectY", y)
        i.putExtra(
            "color",
            ContextCompat.getColor(context, R.color.primary_dark_material_dark)
        )
        i.putExtra("bgColor", ContextCompat.getColor(context, R.color.white))

        // Falls back to activity only when frag is null, because a non-null frag call yields Unit,
        // which is not null.
        frag?.startActivityForResult(i, ImageSource.CROP.rq) ?: activity?.startActivityForResult(
            i, ImageSource.CROP.rq
        )
    }

    /**
     * Returns this for chaining, for example ImagePickerController(this, cb).setUpWithCrop(true,
     * 16, 9).openChooser().
     */
    fun setUpWithCrop(crop: Boolean, x: Int = 1, y: Int = 1): ImagePickerController {
        this.crop = crop
        this.x = x
        this.y = y
        return this
    }

    private fun select(source: ImageSource) {
        // Runs first so each launch has a fresh name and Croperino setup.
        setupFile()
        when (source) {
            ImageSource.CAMERA -> {
                // Cleared so a later CROP result reports Croperino's temp file and not an older
                // rotated copy.
                this.xyz = 0
                prepareCamera()
            }
            ImageSource.GALLERY -> {
                this.xyz = 0
                val galleryIntent = Intent(Intent.ACTION_PICK)
                galleryIntent.type = "image/*"
                // Asks the picker for images already stored on the device.
                galleryIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true)
                frag?.startActivityForResult(galleryIntent, ImageSource.GALLERY.rq) ?: activity?.startActivityForResult(
                    galleryIntent, ImageSource.GALLERY.rq
                )

            }
            else -> {
            }
        }
    }

    fun openChooser(showRemove: Boolean = false) {
        val items =
            if (showRemove) listOf(
                ImageSource.CAMERA.type,
                ImageSource.GALLERY.type,
                context.getString(
                    R.string.remove
                )
            )
            else listOf(ImageSource.CAMERA.type, ImageSource.GALLERY.type)
        // i is the tapped index. Comparing it with rq - 1 maps index 0 to CAMERA (rq 1) and index
        // 1 to GALLERY (rq 2), so this depends on the item order and on those codes. Index 2
        // exists only when showRemove is true.
        getActivity()?.selector("", items) { _, i ->
            if (i == ImageSource.CAMERA.rq - 1)
                select(ImageSource.CAMERA)
            else if (i == ImageSource.GALLERY.rq - 1)
                select(ImageSource.GALLERY)
            else if (i == 2) {
                // Removal goes straight to the callback, with no activity launched.
                callback.removeImg()
            }
        }
    }

    private fun prepareCamera() {
        // determine Uri of camera image to save.
        try {
            val out: Uri
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            val state = Environment.getExternalStorageState()
            val isExternalStorageAvailable = Environment.MEDIA_MOUNTED == state

            // With external storage mounted, the photo goes to a new Croperino camera file.
            // Otherwise it goes to Croperino's internal content provider.
            if (isExternalStorageAvailable) {
                out = if (Uri.fromFile(CroperinoFileUtil.newCameraFile()) != null) {
                    // From API 23 on, the camera app gets a content URI from this app's
                    // FileProvider, whose authority is packageName + ".provider". Older versions
                    // get a plain file URI.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        FileProvider.getUriForFile(
                            context,
                            context.packageName + ".provider",
                            CroperinoFileUtil.newCameraFile()
                        )
                    } else {
                        Uri.fromFile(CroperinoFileUtil.newCameraFile())
                    }
                } else {
                    FileProvider.getUriForFile(
                        context,
                        context.packageName + ".provider",
                        CroperinoFileUtil.newCameraFile()
                    )
                }

            } else {
                out = InternalStorageContentProvider.CONTENT_URI
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, out)
            intent.putExtra("return-data", true)
            // The literal 1 equals ImageSource.CAMERA.rq, so onActivityResult routes this result
            // to the camera branch.
            frag?.startActivityForResult(intent, 1) ?: activity?.startActivityForResult(
                intent,
                1
            )
        } catch (e: Exception) {
            // Clears any croutons still showing so that only this error is displayed.
            Crouton.cancelAllCroutons()
            when (e) {
                is ActivityNotFoundException -> {
                    Crouton.makeText(getActivity(), "Activity not found", Style.ALERT).show()
                }
                is IOException -> {
                    Crouton.makeText(getActivity(), "Image file captured not found", Style.ALERT)
                        .show()
                }
                else -> {
                    e.printStackTrace()
                    Crouton.makeText(getActivity(), "Camera access failed", Style.ALERT).show()
                }
            }
        }

    }

    /**
     * this method call from onActivityResult
     *
     * @param requestCode to determine PICK FROM GALLERY or TAKE FROM CAMERA
     * @param resultCode  to determine is code is OK
     * @param data        data which carry image content
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        var imageRotation = 0
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == ImageSource.CAMERA.rq) {
                if (crop) {
                    // The camera output is read back from Croperino's temp file.
                    val filename = CroperinoFileUtil.getTempFile().path
                    imageRotation = getImageOrientation(filename)

                    val bmp = BitmapFactory.decodeFile(filename)
                    // Only an EXIF reading of exactly 90 is rotated here; 180, 270 and 0 take the
                    // else branch and are cropped as stored.
                    if (imageRotation == 90) { //90 degree rotation
                        val rotated = CropUtil.rotateImage(bmp, 90f)


                        // The rotated copy goes to the public Downloads directory under this
                        // pick's name.
                        val f = File(
                            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                            name
                        )


                        val bos = ByteArrayOutputStream()
                        // JPEG quality 20 of 100 keeps the file small at the cost of detail.
                        rotated!!.compress(Bitmap.CompressFormat.JPEG, 20, bos)
                        val bitmapdata = bos.toByteArray()

                        try {
                            f.createNewFile()
                            // use closes the stream even when write or flush throws.
                            FileOutputStream(f).use { fos ->
                                fos.write(bitmapdata)
                                fos.flush()
                            }
                        } catch (e: IOException) {
                            e.printStackTrace()
                            // On a write failure the callback gets an error and no crop is
                            // launched.
                            callback.onError("Error selecting image.")
                            return
                        }

                        tempFile = f
                        runCropImage(f)
                        // Marks that the coming CROP result should report tempFile.
                        xyz = 1

                    } else {  // for others it will work fine
                        val file = CroperinoFileUtil.getTempFile()
                        runCropImage(file)
                    }
                } else {
                    this.xyz = 0
                    // Without crop, the camera path reports Croperino's temp file directly.
                    callback.onSelected(CroperinoFileUtil.getTempFile().absolutePath)
                }


            } else if (requestCode == ImageSource.GALLERY.rq) {
                this.xyz = 0
                // Hands the result intent to Croperino's newGalleryFile. The crop branch then
                // crops Croperino's temp file, while the other branch reports the path resolved
                // from data's URI.
                CroperinoFileUtil.newGalleryFile(data, getActivity())
                val filename = CroperinoFileUtil.getPath(getActivity(), data?.data)
                if (crop) {
                    val file = CroperinoFileUtil.getTempFile()
                    runCropImage(file)
                } else {
                    callback.onSelected(filename)
                }
            } else if (requestCode == ImageSource.CROP.rq) {
                if (xyz == 1)
                    callback.onSelected(tempFile?.absolutePath.toString())
                else
                    callback.onSelected(CroperinoFileUtil.getTempFile().absolutePath)
            } else if (requestCode == ImageSource.REMOVE.rq) {
                callback.removeImg()
            }
        } else callback.onError("Error selecting image.")
    }

    /**
     * Maps the EXIF orientation tag to degrees, so ORIENTATION_ROTATE_90 gives 90. A normal,
     * flipped or missing tag, or a failed read, gives 0.
     */
    fun getImageOrientation(imagePath: String): Int {
        var rotate = 0
        try {
            val exif = ExifInterface(
                imagePath
            )
            val orientation = exif.getAttributeInt(
                ExifInterface.TAG_ORIENTATION,
                ExifInterface.ORIENTATION_NORMAL
            )
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_270 -> rotate =
                    270
                ExifInterface.ORIENTATION_ROTATE_180 -> rotate =
                    180
                ExifInterface.ORIENTATION_ROTATE_90 -> rotate =
                    90
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return rotate
    }

    /**
     * Decodes srcPath, rotates it by rotation degrees and scales each side to 30%, so 4000×3000
     * becomes 1200×900. It then writes the result over srcPath as JPEG quality 20 and launches the
     * crop. Any exception is only printed.
     */
    private fun resaveBitmap(srcPath: String, dstPath: String, rotation: Int): File {
        var file = File(dstPath)
        if (file.exists()) {
            file.delete()
            file = File(srcPath, dstPath)
        }
        try {
            var bm = BitmapFactory.decodeFile(srcPath)
            bm = checkRotationFromCamera(bm, srcPath, rotation)
            bm = Bitmap.createScaledBitmap(
                bm, (bm.width * 0.3f).toInt(),
                (bm.height * 0.3f).toInt(), false
            )
            val out = FileOutputStream(srcPath)
            bm!!.compress(Bitmap.CompressFormat.JPEG, 20, out)
            out.flush()
            out.close()
            runCropImage(file)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        return file
    }

    /**
     * Returns a new bitmap of bm turned by rotate degrees; createBitmap sizes the result to fit,
     * so 90 swaps width and height.
     */
    private fun checkRotationFromCamera(
        bm: Bitmap,
        pathToFile: String,
        rotate: Int
    ): Bitmap {

        val matrix = Matrix()
        matrix.postRotate(rotate.toFloat())
        return Bitmap.createBitmap(bm, 0, 0, bm.width, bm.height, matrix, true)
    }
}
