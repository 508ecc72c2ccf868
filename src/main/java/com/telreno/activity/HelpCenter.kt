/*
 * Shows a help form where a logged-in user picks a subject loaded from the server, writes a
 * message, optionally attaches a picked image, and submits it. onCreate wires the views and starts
 * getSubjectList, which calls the API on the network executor and posts the result to the main
 * looper to fill the spinner. subjectList is shared state: the submit handler maps the spinner
 * position back into it with the same non-null-subject filter used to build the spinner labels.
 * Attaching goes through a permission check and then imagePicker, whose onSelected stores the path
 * in imagePath for submitHelpSupport to send as a multipart part. Picker and permission results
 * return through onActivityResult, which forwards them to both imagePicker and pm.
 */
package com.telreno.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.telreno.R
import com.telreno.network.sessionExpire
import com.telreno.pojo.SubjectDetails
import com.telreno.pojo.SubjectList
import com.telreno.utils.ImagePickerController
import com.telreno.utils.OnImageSelected
import com.telreno.utils.PERMS_FILE
import com.telreno.utils.RC_FILE_PERM
import com.telreno.utils.withTry
import com.mrcompexpert.pm.OnPermissionResult
import com.mrcompexpert.pm.PermissionManager
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File
import java.net.URLConnection

class HelpCenter : BaseAct() {

    lateinit var reasonsHelpSpinner: Spinner
    private lateinit var fileUploadButton: LinearLayout
    /**
     * Starts empty and is replaced only by a successful load. Until then the spinner has no
     * adapter, so its position is -1 and the submit guard stops there.
     */
    var subjectList : ArrayList<SubjectDetails> = ArrayList()
    /**
     * Request code 100 is used twice: for the direct storage permission request and for the
     * ACTION_GET_CONTENT launch in onRequestPermissionsResult.
     */
    private val STORAGE_PERMISSION = 100


    /**
     * An empty string means no attachment. submitHelpSupport builds a file part only when this is
     * non-empty.
     */
    var imagePath : String = ""

    private val pm: PermissionManager by lazy { PermissionManager(this) }
    /**
     * Only RC_FILE_PERM is handled. A denial does nothing, and a grant opens the image chooser.
     */
    private val permCallback: OnPermissionResult = object : OnPermissionResult {
        override fun onPermissionResult(req: Int, success: Boolean) {
            when (req) {
                RC_FILE_PERM -> {
                    if (success) {
                        imagePicker.openChooser()
                    }
                }
            }
        }
    }

    /**
     * Created lazily on first use. onSelected stores the path for submission and also shows it in
     * imagePathTV, so the user sees what will be attached.
     */
    private val imagePicker: ImagePickerController by lazy {
        ImagePickerController(this, object : OnImageSelected {
            override fun onSelected(path: String) {
                Log.e("TAG", "onSelected: $path")
                imagePath = path
                findViewById<TextView>(R.id.imagePathTV).text = path
            }

            override fun onError(msg: String) {

            }

            override fun removeImg() {

            }
        }).setUpWithCrop(true, 1, 1)
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help_center)
        reasonsHelpSpinner = findViewById(R.id.spinnerReasonHelp)
        fileUploadButton = findViewById(R.id.fileUploadHelp)


        val reasons = arrayOf("Select your subject", "Account not opening")


        // Loading is asynchronous, so the spinner stays empty until the posted Runnable sets its
        // adapter.
        getSubjectList()

        pm.setListener(permCallback)

        fileUploadButton.setOnClickListener {
            // Below Android 13, if WRITE_EXTERNAL_STORAGE is missing, it is requested straight
            // from the system and the click ends there. Otherwise the chooser opens at once when
            // pm.requestPermission returns true, and permCallback also opens it when RC_FILE_PERM
            // is reported as granted.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), STORAGE_PERMISSION)
                // The toast shows right after the request is sent, without waiting for the user's
                // answer.
                Toast.makeText(this, "Please allow permission first", Toast.LENGTH_SHORT).show()
            } else if (pm.requestPermission(RC_FILE_PERM, PERMS_FILE)) {
                imagePicker.openChooser()
            }

        }


        val back = findViewById<ImageView>(R.id.back)


        back.setOnClickListener {
            super.onBackPressed()
        }


        findViewById<Button>(R.id.submit).setOnClickListener {
            try {
                // The position is -1 when no adapter has been set yet, for example after a failed
                // or unfinished subject load.
                val selectedItemPosition = findViewById<Spinner>(R.id.spinnerReasonHelp).selectedItemPosition
                if(selectedItemPosition == -1){
                    Toast.makeText(
                        this, "Please select subject first", Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }
                // Spinner positions count only entries with a non-null subject. For example, with
                // [id 3 subject null, id 5 "Billing", id 7 "Login"], the spinner shows Billing and
                // Login, and position 1 maps to the filtered list's second entry, id 7.
                val subjectId = subjectList.filter { it.subject != null }[selectedItemPosition].id
                val message = findViewById<EditText>(R.id.message).text.toString()
                // isBlank also rejects a message made only of whitespace.
                if(message.isBlank()){
                    Toast.makeText(
                        this, "Please enter details for issue", Toast.LENGTH_SHORT
                    ).show()
                    return@setOnClickListener
                }
                // Passes the field set by imagePicker's onSelected. It is empty if nothing was
                // picked.
                submitHelpSupport(subjectId, message,imagePath)

            } catch (e: Exception) {
                // Any exception thrown while reading the form, including an index outside the
                // filtered list, ends in this generic toast instead of a crash.
                Toast.makeText(
                    this, "Something want wrong", Toast.LENGTH_SHORT
                ).show()
                e.printStackTrace()
            }
        }

    }




    //Handles the result of the storage permission request
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only the first grant result is checked. This matches the single permission requested in
        // the click handler.
        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // Permission has been granted for storage access
            // Now, open the file picker
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                // The generic content picker for any MIME type returns its result to
                // onActivityResult under STORAGE_PERMISSION.
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.type = "*/*"
                startActivityForResult(intent, STORAGE_PERMISSION)
            }
        } else {
            Toast.makeText(this, "Permission Denied", Toast.LENGTH_SHORT).show()
        }
    }


    private fun getSubjectList() {

        // With no active connected network, no request is made and only the no-network toast
        // appears.
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

        val activeNetworkInfo = connectivityManager?.activeNetworkInfo

        if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
            showProgress()

            // The blocking execute() call runs off the main thread. All view updates happen inside
            // the Runnable posted to the main looper.
            executor.networkIO.execute {
                withTry(this) {

                    val listDetails=api.getSubjectList(prefs.loginToken.toString()).execute()
                    Handler(Looper.getMainLooper()).post(object :Runnable{
                        override fun run() {

                            // Branching uses status_code from the response body. A response that
                            // is not HTTP-successful skips every branch and only hides progress.
                            if (listDetails.isSuccessful){

                                when (listDetails.body()?.status_code)  {
                                    200 -> {

                                        // A null body, null data or missing subject_list all leave
                                        // subjectList as an empty list.
                                        var subjectListDetailsObtained= listDetails.body()?.data as SubjectList?

                                        subjectList=subjectListDetailsObtained?.subject_list ?: ArrayList()

                                        // Labels keep subjectList's order and skip null subjects,
                                        // so label index i matches index i of the filtered list
                                        // used at submit.
                                        val idDataList = ArrayList<String>()
                                        for (i in subjectList) {
                                            if (i.subject != null) {
                                                idDataList.add(i.subject!!)
                                            }
                                        }

                                        // The closed spinner uses spinner_custom_item, while the
                                        // open dropdown uses the platform's simple dropdown item.
                                        val spinnerAdapter = ArrayAdapter(this@HelpCenter, R.layout.spinner_custom_item, idDataList)
                                        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

                                        reasonsHelpSpinner.adapter = spinnerAdapter

                                    }
                                    // A body status of 301 is handled as an expired session. A 401
                                    // or any other code shows the server's message, or an empty
                                    // toast if there is none.
                                    301 -> {
                                        sessionExpire(this@HelpCenter)

                                    }
                                    401 -> {
                                        Toast.makeText(
                                            this@HelpCenter, listDetails.body()?.message ?: "",
                                            Toast.LENGTH_SHORT
                                        ).show()

                                    }
                                    else -> {
                                        Toast.makeText(
                                            this@HelpCenter, listDetails.body()?.message ?: "",
                                            Toast.LENGTH_SHORT
                                        ).show()

                                    }
                                }
                            }

                            // Runs for every response that reaches the Runnable, whatever its
                            // status.
                            hideProgress()


                        }

                    })


                }
            }

        } else {
            Toast.makeText(this, getString(R.string.msg_no_network), Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * The file part is built before the network check, under the form field name "file". Its
     * content type is guessed from the file name, so "scan.png" gives image/png, and an unknown
     * extension falls back to application/octet-stream.
     */
    private fun submitHelpSupport(subjectId: Int?, message: String, imagePath: String) {
        // Prepare file for multipart upload if an image is selected
        val fileToUpload: MultipartBody.Part? = if (imagePath.isNotEmpty()) {
            val file = File(imagePath)
            val requestBody = RequestBody.create(MediaType.parse(URLConnection.guessContentTypeFromName(file.name) ?: "application/octet-stream"), file)
            MultipartBody.Part.createFormData("file", file.name, requestBody)
        } else {
            null
        }

        // Check network connection
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeNetworkInfo = connectivityManager?.activeNetworkInfo

        // This uses the same connectivity rule as getSubjectList, so nothing is sent without an
        // active connected network.
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
            showProgress()
            // The upload runs on the network executor, and the UI reaction is posted back to the
            // main looper.
            executor.networkIO.execute {
                withTry(this) {
                    // Call the API to submit the support request
                    val response = api.helpSupport(
                        prefs.loginToken.toString(),
                        subjectId,
                        message,
                        fileToUpload
                    ).execute()
                    // Update the UI on the main thread
                    Handler(Looper.getMainLooper()).post(object : Runnable {
                        override fun run() {

                            if (response.isSuccessful) {
                                when (response.body()?.status_code) {

                                    200 -> {
                                        Toast.makeText(
                                            this@HelpCenter, "Query submitted successfully",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        // Only a body status of 200 closes the screen. Every other
                                        // outcome leaves the form open with its input kept.
                                        this@HelpCenter.finish()


                                    }
                                    301 -> {
                                        // Session expired
                                        sessionExpire(this@HelpCenter)
                                    }

                                    401 -> {
                                        // Handle unauthorized error
                                        Toast.makeText(
                                            this@HelpCenter, response.body()?.message ?: "",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }

                                    else -> {
                                        // Handle other errors
                                        Toast.makeText(
                                            this@HelpCenter, response.body()?.message ?: "",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                    }
                                }
                            }


                            // Hide progress dialog
                            hideProgress()
                        }
                    })
                }
            }
        } else {
            // Inform user about no network connection
            Toast.makeText(this, getString(R.string.msg_no_network), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Every result goes to imagePicker first and then to pm, which covers both the crop/picker
     * flow and the permission manager's own activity results.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        imagePicker.onActivityResult(requestCode, resultCode, data)
        pm.onActivityResult(requestCode, resultCode, data)
    }
}
