/*
 * Shows the user's folders in a bottom sheet, passing them with attachmentHelper and the sheet
 * itself to UploadMediaIntoFolderAdapter. Creating the view starts a folder fetch on the network
 * executor and attaches the shared folderList to the adapter. The result is posted back to the
 * main looper, which refills that same list and notifies the adapter. A button opens the MyFolder
 * screen, and a 301 status code sends the user to SignIn.
 */
package com.telreno.bottomSheets

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.synelix.bushpig.utils.AppExecutors
import com.synelix.bushpig.utils.Prefs
import com.telreno.App
import com.telreno.R
import com.telreno.activity.auth.SignIn
import com.telreno.activity.folders.MyFolder
import com.telreno.adapter.UploadMediaIntoFolderAdapter
import com.telreno.databinding.FragmentUploadMediaBottomSheetBinding
import com.telreno.network.Apis
import com.telreno.network.ServiceGenerator
import com.telreno.pojo.MyFoldersRes
import com.telreno.quickbloxHelpers.AttachmentHelper
import com.telreno.utils.toast

class UploadMediaBottomSheet(
    var mContext: Context = App.instance,
    private var attachmentHelper: AttachmentHelper = AttachmentHelper()
) : BottomSheetDialogFragment() {

    private lateinit var binding: FragmentUploadMediaBottomSheetBinding
    lateinit var v: View
    /**
     * Built from v's context, so it must not be read before onCreateView assigns v; getFolders
     * first reads it on the network thread, after that assignment.
     */
    private val prefs by lazy { Prefs(v.context.applicationContext) }
    private val api by lazy { ServiceGenerator.createService(Apis::class.java) }
    private val executor by lazy { AppExecutors.instanceOf() }
    private val TAG = javaClass.name
    var folderList = arrayListOf<MyFoldersRes>()
    /**
     * Holds the same folderList instance, so the list must be changed in place for the adapter to
     * see updates.
     */
    internal val adapter by lazy {
        UploadMediaIntoFolderAdapter(
            mContext,
            folderList,
            attachmentHelper,
            this
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system (after a rotation), the sheet has lost what it was opened with.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // v is inflated apart from the binding and is not the returned view; the code uses it only
        // for its context.
        v = inflater.inflate(R.layout.fragment_upload_media_bottom_sheet, container, false)
        binding = FragmentUploadMediaBottomSheetBinding.inflate(inflater, container, false)
        // Returns at once; the result is posted to the main looper, so it runs only after this
        // method has attached the adapter below.
        getFolders()
        binding.folderRecycler.layoutManager = LinearLayoutManager(v.context)
        binding.folderRecycler.adapter = adapter
        binding.createFolder.setOnClickListener {
            startActivity(Intent(mContext, MyFolder::class.java))
        }
        return binding.root
    }

    private fun getFolders() {
        val manager = mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val networkInfo = manager?.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnected) {
            executor.networkIO.execute {
                try {
                    // Blocking call, run on networkIO; any exception it throws goes to the catch
                    // below.
                    val response = api.myFolder(prefs.loginToken.toString()).execute()
                    Log.e("checkLoginToken", "getFolders: ")
                    // Exceptions thrown inside this posted block run later on the main thread,
                    // outside the try.
                    Handler(Looper.getMainLooper()).post {
                        // The body's status_code picks the branch; an unsuccessful HTTP response
                        // shows nothing.
                        if (response.isSuccessful) {
                            if (response.body()?.status_code == 200) {
                                folderList.clear()
                                // Clearing first means a repeated fetch replaces the folders
                                // instead of duplicating them.
                                folderList.addAll((response.body()!!.data as com.telreno.pojo.MyFolder).directory)
                                adapter.notifyDataSetChanged()
                            } else if (response.body()?.status_code == 301) {
                                toast(mContext, mContext.getString(R.string.session_expire))
                                val i = Intent(mContext, SignIn::class.java)
                                i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                                // mContext may not be an activity, and starting an activity from
                                // outside one requires NEW_TASK.
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                mContext.startActivity(i)
                            } else if (response.body()?.status_code == 401) {
                                toast(v.context, response.body()?.message ?: "")
                            } else {
                                toast(v.context, response.body()?.message ?: "")
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Handler(Looper.getMainLooper()).post {
                        toast(mContext, mContext.getString(R.string.msg_no_network))
                    }
                }
            }
        } else
            Toast.makeText(
                mContext,
                mContext.getString(R.string.msg_no_network),
                Toast.LENGTH_SHORT
            ).show()
    }
}
