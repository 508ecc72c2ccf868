/*
 * Shows the user's folders and uploads one attachment into the folder they pick. Tapping a row
 * opens a Yes/No confirmation. Yes shows a progress dialog, sends the file held by
 * attachmentHelper as a multipart request on the networkIO executor, and closes the bottom sheet.
 * The response is handled back on the main thread. The progress dialog is shared through
 * uploadAlertDialog: showUploadDialog stores it before the request starts, and the main-thread
 * result handlers dismiss whatever it holds.
 */
package com.telreno.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.synelix.bushpig.utils.AppExecutors
import com.synelix.bushpig.utils.Prefs
import com.telreno.R
import com.telreno.bottomSheets.UploadMediaBottomSheet
import com.telreno.activity.auth.SignIn
import com.telreno.network.Apis
import com.telreno.network.ServiceGenerator
import com.telreno.pojo.BaseResponseNoData
import com.telreno.pojo.MyFoldersRes
import com.telreno.quickbloxHelpers.AttachmentHelper
import com.telreno.utils.toast
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response

class UploadMediaIntoFolderAdapter(var context: Context,
                                   private var foldersData: ArrayList<MyFoldersRes>,
                                   private var attachmentHelper: AttachmentHelper,
                                   private var uploadMediaBottomSheet: UploadMediaBottomSheet) :
    RecyclerView.Adapter<UploadMediaIntoFolderAdapter.ViewHolder>() {

    /**
     * Holds the most recently shown progress dialog; each upload replaces it, and the success,
     * failure and exception paths dismiss it.
     */
    var uploadAlertDialog : AlertDialog? = null

    private val TAG = javaClass.name

    /**
     * These three are built on first use only; Prefs gets the application context so it does not
     * hold on to a screen's context.
     */
    private val prefs : Prefs by lazy {
        Prefs(context.applicationContext)
    }

    private val api : Apis by lazy {
        ServiceGenerator.createService(Apis::class.java)
    }

    private val executor : AppExecutors by lazy {
        AppExecutors.instanceOf()
    }

    inner class ViewHolder(itemView : View) :
        RecyclerView.ViewHolder(itemView){
            /**
             * Looks up android.R.id.content inside the row itself and may be null; it is used only
             * as the parent when inflating the upload dialog, which is never attached to it.
             */
            val viewGroup: ViewGroup? = itemView.findViewById(android.R.id.content)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.media_upload_folder_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: UploadMediaIntoFolderAdapter.ViewHolder, position: Int) {


        holder.itemView.findViewById<TextView?>(R.id.folderName).text = foldersData[position].directory_name
        // total_size is shown as received with a KB suffix and no conversion, so 512 displays as
        // "512 KB".
        holder.itemView.findViewById<TextView?>(R.id.folderSize).text = "${foldersData[position].total_size} KB"
        holder.itemView.findViewById<TextView?>(R.id.totalFiles).text = "${foldersData[position].total_files} files"

        holder.itemView.setOnClickListener {
            // mediaUrl is read as a local file path when the row is tapped, and the !! throws if
            // it is still null then.
            val file = File(attachmentHelper.mediaUrl!!)
            Log.e(TAG, "onBindViewHolder: ${file.absolutePath} ${foldersData[position].id}", )

            val builder = android.app.AlertDialog.Builder(context)
            builder.setMessage("Are you want to saved in ${foldersData[position].directory_name}")
                .setTitle("Saved in this folder")

            //performing positive action
            builder.setPositiveButton("Yes"){dialogInterface, which ->
                dialogInterface.dismiss()
                // The upload starts, showing its progress dialog, before the bottom sheet is
                // dismissed; the folder id is converted to Int for the API call.
                uploadMediaIntoFolder(foldersData[position].id.toInt(), file, holder)
                uploadMediaBottomSheet.dismiss()
            }
            //performing cancel action
            builder.setNegativeButton("No"){dialogInterface , which ->
                dialogInterface.dismiss()
            }
            // Create the alert dialog
            val alertDialog = builder.create()
            // Show the alert dialog
            alertDialog.show()

        }

    }

    override fun getItemCount(): Int {
        return foldersData.size
    }

    private fun uploadMediaIntoFolder(directoryID: Int, file: File, holder: ViewHolder){
        showUploadDialog(holder)
        // The request body reads the file's bytes when the request is written, and the part is
        // sent under the form field "file" with the file's own name.
        val fileBody = RequestBody.create(MediaType.parse("text/plain"), file)
        val filePart = MultipartBody.Part.createFormData("file", file.name, fileBody)
        toast(context, "Saving file start")
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val networkInfo = connectivityManager?.activeNetworkInfo

        // With no active connected network no request is made, and only the no-network toast is
        // shown.
        if (networkInfo != null && networkInfo.isConnected) {
            // The call runs synchronously on the network thread with execute(), so every dialog
            // and toast change is posted back to the main looper.
            executor.networkIO.execute(Runnable {
                var apiResponse: Response<BaseResponseNoData>?

                try {
                    // Reading the id inside the try means a null attachmentId lands in the catch
                    // and shows the failure toast instead of crashing the worker thread.
                    val attachmentID = attachmentHelper.attachmentId!!
                    apiResponse = api.uploadMediaIntoFolder("${prefs.loginToken}",directoryID,attachmentID, filePart).execute()
                    Log.e(
                        "checkLoginToken",
                        "getFolders: upload response received"
                    )

                    Handler(Looper.getMainLooper()).post(Runnable {
                        if (apiResponse != null) {

                            if (apiResponse!!.isSuccessful) {
                                val response = apiResponse!!.body()



                                // A body status_code of 301 is treated as an expired session: a
                                // toast, then SignIn is started with CLEAR_TOP, and NEW_TASK is
                                // required when the context is not an Activity.
                                if (response?.status_code == 301) {
                                    val msg = context.getString(R.string.session_expire)
                                    toast(context, msg)
                                    val intent = Intent(context, SignIn::class.java)
                                    intent.flags =  Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    context.startActivity(intent)
                                }else{
                                    // Any other successful body dismisses the progress dialog and
                                    // shows the server's message, or an empty toast if there is
                                    // none.
                                    uploadAlertDialog?.dismiss()
                                    val msg = response?.message ?: ""
                                    toast(context, msg)
                                }
                            } else {
                                // A non-2xx HTTP response dismisses the dialog and reports
                                // failure.
                                uploadAlertDialog?.dismiss()
                                toast(context, "Saving file failed")
                            }
                        }

                    })

                }catch (ex : Exception){
                    // Network errors from execute() and the null-id case both end here, handled on
                    // the main thread like the other outcomes.
                    Handler(Looper.getMainLooper()).post(Runnable {
                        uploadAlertDialog?.dismiss()
                        toast(context, "Saving file failed")
                    })
                    ex.printStackTrace()
                }


            })

        } else {
            val toast = Toast.makeText(
                context,
                context.getString(R.string.msg_no_network),
                Toast.LENGTH_SHORT
            )
            toast.show()
        }

    }

    /**
     * Builds and shows the progress dialog and stores it in uploadAlertDialog; both buttons only
     * dismiss it, and the request already on the executor keeps running.
     */
    private fun showUploadDialog(itemView: ViewHolder) {
        val dialogView = LayoutInflater.from(context).inflate(R.layout.file_upload_dialog, itemView.viewGroup, false)

        val cancelButton = dialogView.findViewById<AppCompatButton>(R.id.cancel_button)
        val bgButton = dialogView.findViewById<AppCompatButton>(R.id.background_button)

        // Create an AlertDialog builder
        val alertDialog = AlertDialog.Builder(context)
            .setView(dialogView)
            .create()
        uploadAlertDialog = alertDialog

        // The transparent window background lets the inflated layout's own shape show; window is
        // non-null once create() has run.
        alertDialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        alertDialog.show()



        // Set click listener for cancel button
        cancelButton.setOnClickListener {
            alertDialog.dismiss()
        }

        bgButton.setOnClickListener {
            alertDialog.dismiss()
        }


    }

}
