/*
 * Shows the empty-folder screen, whose create button opens MyFolder. A private dialog path also
 * lets the user create a folder by name. The dialog checks the input and hands it to addFolder.
 * That method checks connectivity and calls the API on the network executor. Results and failures
 * are posted back to the main thread, where the progress indicator is hidden.
 */
package com.telreno.activity.folders

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import com.telreno.R
import com.telreno.activity.BaseAct
import com.telreno.network.sessionExpire
import com.telreno.utils.toast

class MyFolderEmpty : BaseAct() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_folder_empty)

        findViewById<ImageView>(R.id.emptyFolderBack).setOnClickListener {
            super.onBackPressed()
        }
        findViewById<Button>(R.id.createFolder).setOnClickListener {
            startActivity(Intent(this,MyFolder::class.java))
        }
    }

    private fun showDialog() {
        lateinit var dialog : Dialog
        dialog= Dialog(this)
        dialog.setCancelable(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.person_poll_dialog)
        val window = dialog.window
        val wlp = window!!.attributes
        // This second call replaces person_poll_dialog, so the views below come from
        // layout_for_add_folder.
        dialog.setContentView(R.layout.layout_for_add_folder)

        var edGetFolderName: EditText = dialog.findViewById(R.id.edGetFolderName)
        val addFolderSubmit: Button = dialog.findViewById(R.id.addFolderSubmit)
        addFolderSubmit.setOnClickListener {
            // Trimming rejects names made only of spaces; the dialog stays open and shows a toast.
            if(edGetFolderName.text.trim().isEmpty()) {
                toast("Please enter folder name")
                return@setOnClickListener
            }
            else
            {
                addFolder(edGetFolderName.text.toString())
                // The dialog closes as soon as the request starts, before its outcome is known.
                dialog.dismiss()

            }

        }

        window.attributes = wlp
        // A transparent window background leaves only the layout's own drawing visible.
        dialog.window!!.setBackgroundDrawable( ColorDrawable(android.graphics.Color.TRANSPARENT));

        dialog.show()
    }

    private fun addFolder(folderName:String) {
        val con = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        // A null network info means no active network, which leads to the no-network toast with no
        // progress shown.
        val info = con?.activeNetworkInfo

        if (info != null && info.isConnected)
        {
            // Every later path hides this again: after any response in the posted block, or in the
            // catch.
            showProgress()
            executor.networkIO.execute {
                try {
                    // execute() blocks, which is why the call runs on the network executor and not
                    // the main thread.
                    val response = api.addFolder(prefs.loginToken.toString(),folderName).execute()
                    // UI work such as toasts, startActivity and progress must run on the main
                    // looper.
                    val handler = Handler(Looper.getMainLooper())
                    handler.post {
                        run {
                            // A response that is not successful shows no message and only hides
                            // the progress.
                            if (response.isSuccessful) {
                                // The body's own status code picks the outcome: 200 opens
                                // MyFolder, 301 ends the session, and any other code shows the
                                // server message.
                                when (response?.body()?.status_code) {
                                    200 -> {
                                        startActivity(Intent(this,MyFolder::class.java))
                                        this.toast(response?.body()?.message.orEmpty())
                                    }
                                    301 -> {
                                        sessionExpire(this)
                                    }
                                    401 -> {
                                        this.toast(response?.body()?.message.orEmpty())
                                    }
                                    else -> {
                                        this.toast(response?.body()?.message.orEmpty())
                                    }
                                }
                            }
                            hideProgress()
                        }
                    }
                } catch (e: Exception) {
                    // This catch covers only the background call; an exception thrown later inside
                    // a posted block is not caught here.
                    val handler = Handler(Looper.getMainLooper())
                    // Report the failure on the main thread and stop the progress indicator
                    handler.post {
                        hideProgress()
                        this.toast(e.message.toString())
                    }
                }
            }
        }
        else
        {
            Toast.makeText(this,getString(R.string.msg_no_network),Toast.LENGTH_SHORT).show()
        }
    }
}
