/*
 * Shows the user's folders from the server in a two-column grid and lets the user add a folder or
 * search folders by name. Each server call follows the same path: check connectivity, show
 * progress, run the blocking request on the network executor inside withTry, then post back to the
 * main looper to handle the status code and hide progress. folderList is the shared state: the
 * adapter reads it, and getFolders and searchFolders clear and refill it in place. Tapping a
 * non-audio folder opens FolderView for result code 201, and a returned result is passed up to
 * this screen's caller, which then closes.
 */
package com.telreno.activity.folders

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telreno.R
import com.telreno.activity.BaseAct
import com.telreno.adapter.FolderAdapter
import com.telreno.adapter.recentFolderAdapter
import com.telreno.helper.GridSpacingItemDecoration
import com.telreno.network.sessionExpire
import com.telreno.pojo.BaseResponse
import com.telreno.pojo.MyFoldersRes
import com.telreno.utils.toast
import com.telreno.utils.withTry

class MyFolder : BaseAct() {
    /**
     * Backing list handed to FolderAdapter once; it is always cleared and refilled rather than
     * reassigned, so the adapter keeps the same reference and each refill must be followed by
     * notifyDataSetChanged.
     */
    var folderList = ArrayList<MyFoldersRes>()
    var folderListSearch = ArrayList<MyFoldersRes>()
    private val TAG = javaClass.name
    /**
     * Set in onCreate from the "isFileShare" extra (false when absent) and forwarded to FolderView
     * only for non-audio folders.
     */
    private var isFileSharing: Boolean? = false
    /**
     * Added only to folderRecyclerView; its first argument matches the span count of 2 used for
     * both grids.
     */
    private val itemDecoration = GridSpacingItemDecoration(2, 30, true)
    /**
     * Lazy, so it is first built when onCreate assigns it to the grid. The click listener reads
     * the item position from the clicked view's tag as an Int and indexes folderList, so tags must
     * stay in step with the list's current contents.
     */
    private val adapter: FolderAdapter by lazy {
        FolderAdapter(this,folderList, View.OnClickListener {
            var intValue = it.tag as Int
            // The name is compared ignoring case, so "Audio" or "AUDIO" also match; that folder is
            // started without a result request and without the name or sharing extras.
            if (folderList[intValue].directory_name.equals("audio",true))
            {
                startActivity(Intent(this, FolderView::class.java).putExtra("folderId", folderList[intValue].id))

            }
            else
            {
                // Request code 201 is the one onActivityResult checks before passing a result
                // upward.
                startActivityForResult(
                    Intent(this, FolderView::class.java).putExtra("folderId", folderList[intValue].id).putExtra("folderName", folderList[intValue].directory_name).putExtra("isFileShare",isFileSharing),
                    201
                )
            }
        })
    }
    val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        }

        // An empty field reloads the full list from the server, while any other text runs a
        // server-side search, so each edit that leaves text sends a new request. For example,
        // typing "ab" sends searches for "a" and then "ab".
        override fun afterTextChanged(p0: Editable?) {
            if (p0 != null && p0.length == 0) {
                Log.e(TAG, "afterTextChanged: len 0 "+folderList)
                getFolders()
            } else {
                searchFolders(p0?.toString()!!)
            }
        }
    }

    /**
     * Sets up the two grids, the search bar toggling and the add button, then loads the folders.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_folder)
        findViewById<ImageView>(R.id.add_folder_button_MyFolder).setOnClickListener {
            showDialog()
        }
        isFileSharing = intent.getBooleanExtra("isFileShare",false)
        findViewById<RecyclerView>(R.id.recentRecyclerView).layoutManager =
            GridLayoutManager(this,2)
        findViewById<RecyclerView>(R.id.folderRecyclerView).layoutManager =
            GridLayoutManager(this,2)
        findViewById<RecyclerView>(R.id.folderRecyclerView).adapter = adapter
        findViewById<RecyclerView>(R.id.folderRecyclerView).addItemDecoration(itemDecoration)
        findViewById<RecyclerView>(R.id.recentRecyclerView).adapter = recentFolderAdapter()
        findViewById<EditText>(R.id.search_folder_edittext).addTextChangedListener(textWatcher)
        // Entering search mode hides the back icon, search icon and heading, shows the text field
        // and close icon, and gives the field a 10dp bottom margin.
        findViewById<ImageView>(R.id.search_icon_folder).setOnClickListener {
            findViewById<ImageView>(R.id.back_icon_folder).visibility = View.GONE
            findViewById<ImageView>(R.id.search_icon_folder).visibility = View.GONE
            findViewById<TextView>(R.id.headingFolder).visibility = View.GONE
            findViewById<EditText>(R.id.search_folder_edittext).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.close_icon_folder).visibility = View.VISIBLE
            var params = findViewById<EditText>(R.id.search_folder_edittext).layoutParams as ConstraintLayout.LayoutParams
            params.bottomMargin = dpToPx(10f)
            findViewById<EditText>(R.id.search_folder_edittext).layoutParams = params
        }
        // Leaving search mode reverses the visibility changes and resets the margin to 0. Clearing
        // the text fires afterTextChanged with length 0, which is what calls getFolders and
        // restores the full list.
        findViewById<ImageView>(R.id.close_icon_folder).setOnClickListener {
            findViewById<ImageView>(R.id.back_icon_folder).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.search_icon_folder).visibility = View.VISIBLE
            findViewById<TextView>(R.id.headingFolder).visibility = View.VISIBLE
            findViewById<EditText>(R.id.search_folder_edittext).visibility = View.GONE
            findViewById<ImageView>(R.id.close_icon_folder).visibility = View.GONE
            var params = findViewById<EditText>(R.id.search_folder_edittext).layoutParams as ConstraintLayout.LayoutParams
            params.bottomMargin = dpToPx(0f)
            findViewById<EditText>(R.id.search_folder_edittext).layoutParams = params
            findViewById<EditText>(R.id.search_folder_edittext).setText("")
        }
        findViewById<ImageView>(R.id.back_icon_folder).setOnClickListener {
            // Calls the superclass handler directly.
            super.onBackPressed()
        }
        getFolders()
    }

    /**
     * Builds a cancelable, untitled dialog with a transparent window background so only the
     * layout's own drawing shows. The submit button passes the typed name as is, empty or not,
     * together with the dialog so addFolder can dismiss it on success.
     */
    private fun showDialog() {
        val dialog = Dialog(this)
        dialog.setCancelable(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.person_poll_dialog)
        val window = dialog.window
        val wlp = dialog.window!!.attributes
        dialog.setContentView(R.layout.layout_for_add_folder)

        val edName = dialog.findViewById(R.id.edGetFolderName) as EditText
        val button = dialog.findViewById(R.id.addFolderSubmit) as Button
        button.setOnClickListener { addFolder(edName.text.toString(),dialog) }
        window!!.attributes = wlp
        //  window to transparent
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        dialog.show()
    }
    /**
     * Sends a new folder name to the server. The dialog stays open unless the server answers 200,
     * so the user can retry after an error message.
     */
    private fun addFolder(folderName: String, dialog:Dialog){
        val context=this
        val connectionManager=context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeConnection:NetworkInfo? = connectionManager?.activeNetworkInfo
        // When there is no active network, activeNetworkInfo is null, isConnected yields null, and
        // the comparison with true fails, so the no-network toast is shown and nothing is sent.
        if (activeConnection?.isConnected == true){
            showProgress()
            // execute() blocks, so it runs on the background executor; every view and toast update
            // is posted to the main looper.
            executor.networkIO.execute(Runnable{
                withTry(context, this) {
                    val response = api.addFolder(prefs.loginToken.toString(),folderName).execute()
                    Handler(Looper.getMainLooper()).post(object : Runnable{
                        override fun run() {
                            // A failed HTTP response shows no message; only the progress indicator
                            // is hidden below.
                            if (response.isSuccessful){
                                val baseResponse = response.body() as BaseResponse?
                                when (baseResponse?.status_code) {
                                    // Success closes the dialog and reloads the whole list so the
                                    // new folder appears.
                                    200 -> {
                                        dialog.dismiss()
                                        getFolders()
                                        toast(this@MyFolder,"Folder Added Successfully")
                                    }
                                    // Status 301 is treated as an expired session and handed to
                                    // sessionExpire.
                                    301 -> {
                                        sessionExpire(this@MyFolder)
                                    }
                                    401 -> {
                                        toast(this@MyFolder, baseResponse?.message ?: "")
                                    }
                                    else -> {
                                        toast(this@MyFolder, baseResponse?.message ?: "")
                                    }
                                }
                            }
                            // Runs after every status branch and after a failed HTTP response
                            // alike, so the progress indicator set above is cleared in each of
                            // these cases.
                            hideProgress()
                        }
                    })

                }


            })
        }
        else{
            val toast =Toast.makeText(this,getString(R.string.msg_no_network),Toast.LENGTH_SHORT)
            toast.show()
        }

    }

     /**
      * Loads every folder of the logged-in user. It runs on create, on each resume, after a folder
      * is added and when the search text is emptied.
      */
     internal fun getFolders(){
        val context=this
        val connectionManager=context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeConnection:NetworkInfo? = connectionManager?.activeNetworkInfo
        if (activeConnection?.isConnected == true){
            showProgress()
            executor.networkIO.execute(Runnable{
                withTry(context, this) {
                    val response = api.myFolder(prefs.loginToken.toString()).execute()
                    Log.e("checkLoginToken", "getFolders: ")
                    Handler(Looper.getMainLooper()).post(object : Runnable{
                        override fun run() {
                            if (response.isSuccessful){
                                val baseResponse = response.body() as BaseResponse?
                                when (baseResponse?.status_code) {
                                    200 -> {
                                        // The list is emptied before the server's directory array
                                        // is added, so a reload replaces rather than appends.
                                        folderList.clear()
                                        val data = response.body()!!
                                        folderList.addAll((data.data as com.telreno.pojo.MyFolder).directory)
                                        for (res in folderList)
                                        {
                                            Log.e("checkFolders", "getFolders: "+res )

                                        }
                                        adapter.notifyDataSetChanged()
                                        // Stores the folder count as text, for example 5 folders
                                        // become "5". Only this full load updates it; search
                                        // results never change it.
                                        prefs.folderCount = folderList.size.toString()
                                    }
                                    301 -> {
                                        sessionExpire(this@MyFolder)
                                    }
                                    401 -> {
                                        toast(this@MyFolder, baseResponse?.message ?: "")
                                    }
                                    else -> {
                                        toast(this@MyFolder, baseResponse?.message ?: "")
                                    }
                                }
                            }
                            hideProgress()
                        }
                    })

                }


            })
        }
        else{
            val toast =Toast.makeText(this,getString(R.string.msg_no_network),Toast.LENGTH_SHORT)
            toast.show()
        }

    }
    /**
     * Asks the server for folders matching the typed name and replaces folderList with the
     * matches. Because the adapter and click listener both read folderList, a tapped search result
     * maps to the matching folder at that position.
     */
    private fun searchFolders(folderName: String){
        val context=this
        val connectionManager=context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val activeConnection:NetworkInfo? = connectionManager?.activeNetworkInfo
        if (activeConnection?.isConnected == true){
            showProgress()
            executor.networkIO.execute(Runnable{
                withTry(context, this) {
                    val response = api.searchFolder(prefs.loginToken.toString(),folderName).execute()
                    Handler(Looper.getMainLooper()).post(object : Runnable{
                        override fun run() {
                            if (response.isSuccessful){
                                val baseResponse = response.body() as BaseResponse?
                                when (baseResponse?.status_code) {
                                    200 -> {
                                        folderList.clear()
                                        val data = response.body()!!
                                        folderList.addAll((data.data as com.telreno.pojo.MyFolder).directory)

                                        adapter.notifyDataSetChanged()
                                    }
                                    301 -> {
                                        sessionExpire(this@MyFolder)
                                    }
                                    401 -> {
                                        toast(this@MyFolder,  baseResponse?.message ?: "")
                                    }
                                    else -> {
                                        toast(this@MyFolder, baseResponse?.message ?: "")
                                    }
                                }
                            }
                            hideProgress()
                        }
                    })

                }


            })
        }
        else{
            val toast =Toast.makeText(this,getString(R.string.msg_no_network),Toast.LENGTH_SHORT)
            toast.show()
        }

    }
    private fun searchFolder(search: CharSequence) {
        Log.e(TAG, "searchFolder: "+search+" "+folderList.size+" "+folderListSearch.size+" " )
        folderListSearch.clear()
        for (res in folderList)
        {
            if (res.directory_name.contains(search.toString(), true)){
                folderListSearch.add(res)
            }
        }
        adapter.submitList(folderListSearch)
    }
    /**
     * Reloads the list each time the screen returns to the foreground, so changes made in
     * FolderView are shown.
     */
    override fun onResume() {
        super.onResume()
        getFolders()
    }
    /**
     * Only a result for request 201 that carries data is handled: the data is passed to this
     * screen's caller with code 201 and this screen closes. The incoming resultCode is not
     * checked.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 201 && data != null){
            setResult(201,data)
            finish()
        }

    }
}
