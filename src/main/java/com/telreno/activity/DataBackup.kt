/*
 * Zips every file in the app's databases directory into one backup file under the files directory
 * and uploads it to Google Drive through GoogleDriveService, showing progress in a status text and
 * progress bar. At creation the activity registers itself as the service's ServiceListener, asks
 * the service to check login status, and shows the signed-in account email and the size of any
 * local backup. The backup runs in an IO coroutine scope and switches to the main thread for each
 * UI update. That scope is cancelled in onDestroy. Activity results go to the service, and the
 * listener callbacks track login state, open downloaded files, and report cancellation and errors.
 */
package com.telreno.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.format.Formatter
import android.text.method.ScrollingMovementMethod
import android.util.Log
import android.webkit.MimeTypeMap
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.Scope
import com.google.android.gms.drive.Drive
import com.telreno.R
import com.telreno.dataBackup.GoogleDriveConfig
import com.telreno.dataBackup.GoogleDriveService
import com.telreno.dataBackup.ServiceListener
import com.telreno.dataBackup.ZipManager
import com.telreno.helper.gone
import com.telreno.helper.visible
import java.io.File
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DataBackup : BaseAct(), ServiceListener {

    companion object {
        val SCOPES: Set<Scope> = setOf(Drive.SCOPE_FILE, Drive.SCOPE_APPFOLDER)
        /**
         * PDF and Word document MIME types, handed to GoogleDriveConfig when the config field is
         * built.
         */
        val documentMimeTypes: ArrayList<String> = arrayListOf("application/pdf", "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document")

        /** Intent constants**/
        /**
         * activity request code for requesting user sign in via google
         */
        const val REQUEST_CODE_SIGN_IN = 101
        /**
         * activity request code for selecting items via open file box
         */
        const val REQUEST_CODE_OPEN_ITEM = 100

        const val TAG = "GoogleDriveService"
    }

    lateinit var googleDriveService: GoogleDriveService
    val config = GoogleDriveConfig("Google Drive", documentMimeTypes)
    /**
     * Starts as LOGGED_OUT and switches to LOGGED_IN only in loggedIn().
     */
    private var state = ButtonState.LOGGED_OUT
    private lateinit var instructionTv: TextView
    /**
     * These lazy views are looked up on first access, so they must not be touched before
     * setContentView in onCreate; requireViewById throws if the id is absent from the layout.
     */
    private val back by lazy { requireViewById<ImageView>(R.id.back) }
    private val login by lazy { requireViewById<Button>(R.id.login) }
    private val start by lazy { requireViewById<Button>(R.id.start) }
    private val tv_backupStatus by lazy { requireViewById<TextView>(R.id.tvBackupStatus) }
    private val tv_googleId by lazy { requireViewById<TextView>(R.id.tvGoogleId) }
    private val pb_loading by lazy { requireViewById<ProgressBar>(R.id.pbLoading) }
    /**
     * SupervisorJob keeps one failed backup from cancelling the scope for later clicks. The
     * handler receives uncaught exceptions from launched coroutines on a background thread, so it
     * posts the UI reset through runOnUiThread.
     */
    private val backupScope = CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineExceptionHandler { _, e ->
        e.printStackTrace()
        runOnUiThread {
            tv_backupStatus.text = getString(R.string.uploading_failed)
            pb_loading.gone()
        }
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_data_backup)

        instructionTv = findViewById(R.id.backupTV)
        instructionTv.movementMethod = ScrollingMovementMethod()

        back.setOnClickListener { super.onBackPressed() }

        googleDriveService = GoogleDriveService(this, config)
        // The listener is set before checkLoginStatus so any callback it triggers reaches this
        // activity.
        googleDriveService.serviceListener = this

        //by default check for login
        googleDriveService.checkLoginStatus()

        login.setOnClickListener {
        }

        start.setOnClickListener {
            try {
                tv_backupStatus.text = getString(R.string.preparing_backup)
                pb_loading.visible()

                backupScope.launch {
                    val zipManager = ZipManager()
                    // strip the trailing "/meen" to get the databases directory
                    val rootPath = getDatabasePath("meen").absolutePath.substring(0, getDatabasePath("meen").absolutePath.length - 5)
                    val rootDir = File(rootPath)
                    // listFiles returns null when the path is not a readable directory, and
                    // pathList then stays empty.
                    val files = rootDir.listFiles()
                    val pathList = ArrayList<String>()
                    pathList.clear()
                    files?.forEach {
                        pathList.add(it.absolutePath)
                    }

                    Log.e(TAG, "onCreate: ${filesDir.path}MeenBackup")

                    // The output path is filesDir.path joined directly to "MeenBackup", for
                    // example "/data/user/0/pkg/filesMeenBackup". The same string is rebuilt below
                    // and in checkForGoogleLogin, so all three must stay identical.
                    zipManager.zip(pathList, "${filesDir.path}MeenBackup")

                    val folder = File("${filesDir.path}MeenBackup")

                    Log.e(TAG, "onCreate: backup created at ${folder.absolutePath} ${folder.exists()}")

                    withContext(Dispatchers.Main){
                        tv_backupStatus.text = getString(R.string.uploading_backup)
                    }
                    // Suspends the IO coroutine until the upload reports a Boolean success flag.
                    val ret = googleDriveService.uploadFileToGDrive(folder).await()

                    withContext(Dispatchers.Main){
                        if(ret) {
                            tv_backupStatus.text =
                                getString(R.string.uploading_success)
                        } else {
                            // On failure the code re-runs auth and refreshes the account and
                            // local-backup display. The next line then overwrites the status text
                            // that checkForGoogleLogin may have set.
                            googleDriveService.auth()
                            checkForGoogleLogin()
                            tv_backupStatus.text = getString(R.string.uploading_failed)
                        }
                        pb_loading.gone()
                    }
                    Log.e(TAG, "onCreate: uploading completed")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        tv_googleId.setOnClickListener {
            googleDriveService.auth()
            checkForGoogleLogin()
        }

        checkForGoogleLogin()

        setButtons()

    }

    private fun checkForGoogleLogin(){

        val account = GoogleSignIn.getLastSignedInAccount(this)

        // A null account means nobody is signed in, and the email text is then left unchanged.
        if(account!=null){
            tv_googleId.text = account.email
        }

        val folder = File("${filesDir.path}MeenBackup")

        if(folder.exists()){
            // folder.length() is in bytes, and dividing by 1024 truncates to KiB before
            // getFileSize multiplies back. For example, 5000 bytes becomes 4 and is shown as 4096
            // bytes.
            tv_backupStatus.text = "Local backup found ${getFileSize(folder.length()/1024)}"
        }

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        // The scope is cancelled before super.onDestroy, so a running backup stops and its pending
        // main-thread updates never touch the destroyed views.
        backupScope.cancel()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed on unfiltered, so the service must pick out its own request
        // codes.
        googleDriveService.onActivityResult(requestCode, resultCode, data)
    }

    private fun setButtons() {
        when (state) {
            ButtonState.LOGGED_OUT -> {
            }
            else -> {
            }
        }

    }

    override fun loggedIn() {
        state = ButtonState.LOGGED_IN
        setButtons()
    }

    override fun fileDownloaded(file: File) {
        val target = Intent(Intent.ACTION_VIEW)
        // Builds a content URI with the authority "<package>.provider". FileProvider.getUriForFile
        // throws IllegalArgumentException if the file lies outside the provider's configured
        // paths.
        val uri = FileProvider.getUriForFile(this, "${applicationContext.packageName}.provider", file)

        val url = Uri.fromFile(file)
        // The file URI is used only to get the extension. An unknown extension yields a null MIME
        // type, which is then set as the intent type.
        val extension = MimeTypeMap.getFileExtensionFromUrl(url.toString())
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        target.setDataAndType(uri, mime)
        // Lets the receiving app read the content URI without holding its own storage permission.
        target.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        // resolveActivity returns null when no installed app handles the view intent.
        if (target.resolveActivity(packageManager) != null) {
            startActivity(target)
        } else {
            Toast.makeText(this, "can't open file", Toast.LENGTH_SHORT).show()
        }
    }

    override fun cancelled() {
        Toast.makeText(this, "user cancelled open file", Toast.LENGTH_SHORT).show()
    }

    override fun handleError(exception: Exception) {
        // The error is only logged with its full stack trace, so nothing is shown to the user
        // here.
        val errorMessage = getString(R.string.status_error, exception.message)
        val sw = StringWriter()
        exception.printStackTrace(PrintWriter(sw))
        val stack = sw.toString()
        Log.e(TAG, "handleError: $errorMessage $stack ${exception.message}")
    }

    /**
     * Takes a size in KiB and turns it back into bytes, because formatShortFileSize expects bytes.
     */
    private fun getFileSize(size: Long): String {
        return Formatter.formatShortFileSize(this, size * 1024)
    }

}
