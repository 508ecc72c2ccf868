/*
 * First screen offering sign-up and sign-in, which also prepares contact syncing and asks for
 * runtime permissions. onCreate creates the sync account, starts a contact sync at once if
 * READ_CONTACTS is already held, and then requests contacts, storage, camera and audio through
 * EasyPermissions. The system result is forwarded to EasyPermissions in
 * onRequestPermissionsResult, which calls onPermissionsGranted, where a READ_CONTACTS grant under
 * REQUEST_CODE starts the sync. Separate helpers download ML Kit translation models and ask for
 * storage access through a dialog.
 */
package com.telreno.activity.startingAct

import android.Manifest
import android.accounts.Account
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.util.Log

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.mlkit.nl.translate.TranslateLanguage
import com.google.mlkit.nl.translate.Translation
import com.google.mlkit.nl.translate.TranslatorOptions
import com.telreno.R
import com.telreno.activity.auth.SignIn
import com.telreno.activity.auth.SignupActivity
import com.telreno.databinding.ActivityOnBoardingBinding
import com.telreno.utils.createSyncAccount
import com.telreno.utils.syncContacts
import com.vmadalin.easypermissions.EasyPermissions
import com.vmadalin.easypermissions.models.PermissionRequest

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class OnBoarding : AppCompatActivity(), EasyPermissions.PermissionCallbacks{
    private lateinit var binding: ActivityOnBoardingBinding
    private lateinit var mAccount: Account
    /**
     * Used by getPermissions and checked in onPermissionsGranted; results carrying any other code
     * are ignored there.
     */
    private val REQUEST_CODE = 201

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnBoardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.signup.setOnClickListener {
            val intent  = Intent(this, SignupActivity::class.java)
            startActivity(intent)
        }
        binding.signin.setOnClickListener {
            startActivity(Intent(this,SignIn::class.java))
        }

        // mAccount must be set here, before any permission callback can arrive, because
        // onPermissionsGranted reads this lateinit field.
        mAccount = createSyncAccount(this)

        // If contacts access was granted earlier, syncing starts right away; otherwise it waits
        // for onPermissionsGranted.
        if (EasyPermissions.hasPermissions(this, READ_CONTACTS_PER)) {
            syncContacts(mAccount)
        }
        // Called on every onCreate, including when all four permissions are already held.
        getPermissions()

    }

    val READ_STORAGE_PER = Manifest.permission.READ_EXTERNAL_STORAGE
    val WRITE_STORAGE_PER = Manifest.permission.WRITE_EXTERNAL_STORAGE
    val READ_CONTACTS_PER = Manifest.permission.READ_CONTACTS
    val CAMERA_PER = Manifest.permission.CAMERA
    val RECORD_PER = Manifest.permission.RECORD_AUDIO

    private fun getPermissions(){
        // Contacts, write storage, camera and audio go out in one request under REQUEST_CODE; the
        // rationale string and the Ok/Cancel texts are what EasyPermissions shows when it explains
        // the request.
        val perRequest = PermissionRequest.Builder(this)
            .code(REQUEST_CODE)
            .perms(arrayOf(
                READ_CONTACTS_PER,
                WRITE_STORAGE_PER,
                CAMERA_PER,
                RECORD_PER
            ))
            .rationale(R.string.permission_msg)
            .positiveButtonText("Ok")
            .negativeButtonText("Cancel")
            .build()
        EasyPermissions.requestPermissions(this, perRequest)
    }

    @RequiresApi(Build.VERSION_CODES.R)
    private  fun  requestPermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            try {
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.addCategory("android.intent.category.DEFAULT")
                intent.data = Uri.parse(String.format("package:%s", applicationContext.packageName))
                startActivityForResult(intent, 2296)

            } catch (e: Exception) {

                val intent = Intent()
                intent.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                startActivityForResult(intent, 2296)
            }
        }
    }
    /**
     * Only part of the requested set may be granted, so the sync depends on READ_CONTACTS being in
     * perms, not on all four being granted.
     */
    override fun onPermissionsGranted(requestCode: Int, perms: List<String>) {
        // Some permissions have been granted
        if (requestCode == REQUEST_CODE) {
            if (perms.contains(READ_CONTACTS_PER)) {
                syncContacts(mAccount)
            }
        }
    }

    override fun onPermissionsDenied(requestCode: Int, perms: List<String>) {
        // Some permissions have been denied
    }
    @RequiresApi(Build.VERSION_CODES.R)
    private val TAG = javaClass.name

    private fun checkPermission(): Boolean {

        //checking the build version since Environment.isExternalStorageManager() is available only from API level 30 (Android 11.0)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //Android is 11 (R) or above
            val isManager: Boolean = Environment.isExternalStorageManager()
            Log.e(TAG, "checkPermission: $isManager")
            isManager
        } else {
            //Below android 11
            val write =
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val read = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
            write == PackageManager.PERMISSION_GRANTED && read == PackageManager.PERMISSION_GRANTED
        }
    }


    /**
     * Forwarding the system result to EasyPermissions is what makes onPermissionsGranted and
     * onPermissionsDenied run; without the second call neither callback fires.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    /**
     * Runs in GlobalScope, so the coroutine is not tied to this activity's lifecycle; two
     * translator clients are built from the English-to-Arabic and Arabic-to-Turkish options and
     * each is asked to fetch its model.
     */
    fun downloadLanguage() = GlobalScope.launch {
        val englishArabicTranslatorOptions =
            TranslatorOptions.Builder().setSourceLanguage(TranslateLanguage.ENGLISH)
                .setTargetLanguage(TranslateLanguage.ARABIC).build()
        val arabicTurkishTranslatorOptions =
            TranslatorOptions.Builder().setSourceLanguage(TranslateLanguage.ARABIC)
                .setTargetLanguage(TranslateLanguage.TURKISH).build()
        val arabicFrenchTranslatorOptions =
            TranslatorOptions.Builder().setSourceLanguage(TranslateLanguage.ARABIC)
                .setTargetLanguage(TranslateLanguage.FRENCH).build()

        val arabicEnglishTranslator =
            Translation.getClient(englishArabicTranslatorOptions)
        val arabicTurkishTranslator =
            Translation.getClient(arabicTurkishTranslatorOptions)


        // downloadModelIfNeeded returns an ML Kit Task that nothing here listens to, so the
        // coroutine ends once both downloads are started and a failed download goes unreported.
        arabicEnglishTranslator.downloadModelIfNeeded()
        arabicTurkishTranslator.downloadModelIfNeeded()
    }
    /**
     * Cancelable Yes/No dialog; both buttons dismiss it first, and only Yes goes on to
     * askStoragePermission.
     */
    fun showStoragePermissionDialog() {
        val builder = androidx.appcompat.app.AlertDialog.Builder(this)
        builder.setMessage(getString(R.string.storage_permission_chat))
        builder.setCancelable(true)
        builder.setPositiveButton("Yes") { dialog, id ->
            dialog.cancel()
            askStoragePermission()
        }
        builder.setNegativeButton("No") { dialog, id -> dialog.cancel() }
        val alert11 = builder.create()
        alert11.show()
    }

    private fun askStoragePermission() {
        // On Android 11 (R) and above the route is the all-files-access settings screen; below it,
        // a normal runtime request for WRITE_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                // The package-specific settings intent is tried first; if starting it throws, the
                // generic all-files-access screen is opened instead, both with request code 2296.
                val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
                intent.addCategory("android.intent.category.DEFAULT")
                intent.data = Uri.parse(
                    String.format(
                        "package:%s",
                        applicationContext.packageName
                    )
                )
                startActivityForResult(intent, 2296)
            } catch (e: Exception) {
                val intent = Intent()
                intent.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
                startActivityForResult(intent, 2296)
            }
        } else {
            //request for the permission
            try {
                // This request uses 2296, not REQUEST_CODE, so even though the result passes
                // through EasyPermissions, onPermissionsGranted ignores it.
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    2296
                )
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }

    }

}
