/*
 * Shows the signed-in user's contacts from the local Room database in a RecyclerView, with a
 * search bar, pull-to-refresh and a background pass that renames or removes entries based on
 * device contacts. onCreateView sets up the views and starts getContactsFromDB, which observes the
 * DAO's contact query as LiveData. Each emission replaces allContactList, submits the rows to the
 * adapter and calls validateContactName. Typing in the search box switches to a ViewModel search
 * LiveData, kept in searchLiveData so its observer can be removed before the next query or when
 * the box is cleared. isNameValidate is shared by the validation pass and doRefresh's timer, which
 * clears it so a later emission can validate again.
 */
package com.telreno.Fragments

import android.Manifest
import android.accounts.Account
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract.PhoneLookup
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.recyclerview.widget.LinearLayoutManager

import com.synelix.bushpig.utils.Prefs
import com.telreno.App
import com.telreno.R
import com.telreno.activity.homeScreen.HomeScreen
import com.telreno.activity.personalChat.ChatScreen
import com.telreno.adapter.ChatAdapter
import com.telreno.databinding.FragmentContactsBinding
import com.telreno.network.Apis
import com.telreno.network.ServiceGenerator
import com.telreno.quickbloxHelpers.ChatHelper
import com.telreno.quickbloxHelpers.getUserData
import com.telreno.quickbloxHelpers.prepareUser
import com.telreno.room.ChatDatabase
import com.telreno.room.ChatViewModel
import com.telreno.room.ContactRowHelper
import com.telreno.services.ContactSyncService
import com.telreno.services.ServiceHelper
import com.telreno.utils.createSyncAccount
import com.telreno.utils.getApplicationScope
import com.telreno.utils.hideKeyboard
import com.telreno.utils.toast
import com.vmadalin.easypermissions.EasyPermissions

import java.util.Timer

import kotlin.concurrent.timerTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject

class ContactsFragment : Fragment() {
    private lateinit var binding: FragmentContactsBinding
    /**
     * Set by the first validation pass that gets past the permission check, and also after a
     * failed pass. Only doRefresh's timer clears it, three seconds after a refresh starts.
     */
    var isNameValidate = false
    private var mAccount: Account?=null

    /**
     * Assigned in onCreateView. prefs, the adapter and most calls take their Context from it, so
     * none of them may run before onCreateView.
     */
    lateinit var v: View
    /**
     * Built on first use from v's application context, so the first access must come after v is
     * assigned.
     */
    val prefs by lazy{
        Prefs(v.context.applicationContext)
    }
    val api  by lazy{
        ServiceGenerator.createService(Apis::class.java)
    }
    /**
     * Request code given to EasyPermissions whenever READ_CONTACTS is requested, both at start and
     * in doRefresh.
     */
    val CONTACT_CODE = 201
    /**
     * Rows read by the click handler, indexed by the position stored in the clicked view's tag.
     * Each database or search emission clears and refills it.
     */
    val allContactList = ArrayList<ContactRowHelper>()
    /**
     * The list handed to ChatAdapter when the adapter is first built.
     */
    val allContactList1 = ArrayList<ContactRowHelper>()
    val TAG = javaClass.name
    /**
     * The current search LiveData. It is kept so its observers can be removed before a new search
     * or when the query is cleared.
     */
    private var searchLiveData: LiveData<*>? = null

    /**
     * Scoped to this fragment. The factory casts the activity's application to App to reach the
     * repository.
     */
    val chattingViewModel: ChatViewModel by viewModels {
        ChatViewModel.ChatViewModelFactory((requireActivity().application as App).repository)
    }

    /**
     * Click handler. With WRITE_EXTERNAL_STORAGE granted, a row with a non-empty dialogId opens
     * ChatScreen with dialog, name and userId extras. A row without a dialog but with a non-zero
     * quickBloxID asks HomeScreen to create one, and a zero ID does nothing. Without the
     * permission, HomeScreen shows its permission dialog. The context must be a HomeScreen for
     * these casts.
     */
    val adapter : ChatAdapter by lazy {
        ChatAdapter(v.context,allContactList1) {
            val position = it.tag as Int
            Log.e(TAG, ": $position" )
            if (checkStoragePermission()){
                Log.e(TAG, ": has permission " )
                if (allContactList[position].dialogId != ""){
                    val intent = Intent(v.context, ChatScreen::class.java)
                    intent.putExtra("dialog", allContactList[position].dialogId)
                    intent.putExtra("name", allContactList[position].fullName)
                    intent.putExtra("userId", allContactList[position].quickBloxID)
                    startActivity(intent)
                }
                else{
                    if (allContactList[position].quickBloxID!=0){
                        (v.context as HomeScreen).createDialog(allContactList[position].quickBloxID)
                    }
                }
            }
            else {
                (v.context as HomeScreen).showStoragePermissionDialog()
            }

        }
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_contacts, container, false)

        binding = FragmentContactsBinding.inflate(inflater, container, false)
        v = view

        // Loading starts before the account and permission steps; the coroutine does its own
        // database work on the IO dispatcher.
        getContactsFromDB()
        mAccount = createSyncAccount(v.context)
        // Without READ_CONTACTS, the user gets a toast and a permission request. With it,
        // ContactSyncService starts only when ServiceHelper reports it not running. A null
        // ServiceHelper instance skips the start, because null == false is false.
        if(!EasyPermissions.hasPermissions(view.context, Manifest.permission.READ_CONTACTS)){
            view.context.toast("Please allow Contact permission")
            EasyPermissions.requestPermissions(
                this,
                "Please allow contacts permission",
                CONTACT_CODE,
                Manifest.permission.READ_CONTACTS
            )
        }else{
            if (ServiceHelper.getInstance()?.getRunningService() == false) {
                val intent = Intent(view.context, ContactSyncService::class.java)
                view.context.startService(intent)
            }
        }

        binding.contactsRecycler.layoutManager = LinearLayoutManager(v.context)
        binding.contactsRecycler.adapter = adapter
        // Publishes this fragment's swipe layout on HomeScreen's shared field so HomeScreen code
        // can reach it.
        HomeScreen.swipeRefreshLayout = binding.swipeLayout

        binding.searchIcon.setOnClickListener {
            binding.searchChatBox.visibility = View.VISIBLE
            binding.searchIcon.visibility = View.GONE
            binding.videoCallIcon.visibility = View.GONE
            binding.appTitle.visibility = View.GONE
            binding.closeSearch.visibility = View.VISIBLE
            binding.searchChatBox.visibility = View.VISIBLE

            // Opening search sets the list's top margin to 120 dp, and closing sets it back to 100
            // dp. At a display density of 2.0, 120 dp becomes 240 px.
            val layoutParams =
                binding.contactsMainLayout.layoutParams as ConstraintLayout.LayoutParams
            val pixel = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                120f,
                resources.displayMetrics
            ).toInt()
            layoutParams.topMargin = pixel
            binding.contactsMainLayout.layoutParams = layoutParams
        }
        binding.closeSearch.setOnClickListener {
            binding.searchIcon.visibility = View.VISIBLE
            binding.videoCallIcon.visibility = View.VISIBLE
            binding.appTitle.visibility = View.VISIBLE
            binding.closeSearch.visibility = View.GONE
            binding.searchChatBox.visibility = View.GONE
            binding.searchChatBox.setText("")
            binding.appTitle.requestFocus()

            val layoutParams =
                binding.contactsMainLayout.layoutParams as ConstraintLayout.LayoutParams
            val pixel = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                100f,
                resources.displayMetrics
            ).toInt()
            layoutParams.topMargin = pixel
            binding.contactsMainLayout.layoutParams = layoutParams

            if (activity!=null){
                (activity as HomeScreen).hideKeyboard()
            }
            // Closing search reloads the full list from the database.
            getContactsFromDB()
        }

        binding.searchChatBox.addTextChangedListener(textWatcher)

        binding.swipeLayout.setOnRefreshListener {

            doRefresh()
        }
        return binding.root
    }

    /**
     * The lock covers launching the coroutine and the flag's check-and-set in its body. The flag
     * limits validation to one pass until doRefresh clears it.
     */
    @Synchronized
    internal fun validateContactName(list: List<ContactRowHelper>)= CoroutineScope(Dispatchers.IO).launch {
        // Permission is checked before the flag is taken. A pass without permission therefore
        // leaves the flag clear for a later try.
        if(!EasyPermissions.hasPermissions(v.context, Manifest.permission.READ_CONTACTS)) return@launch
        synchronized(this@ContactsFragment) {
            if (isNameValidate) return@launch
            isNameValidate = true
        }
        Log.e(TAG, "validateContactName: ", )
       try {
           val db = ChatDatabase.getDatabase(v.context, getApplicationScope()).chattingDao()
           for (i in list){
               // Each row's customData is parsed as JSON, and only rows whose object has
               // countryCode are looked up. Invalid JSON throws, which ends the whole pass in the
               // catch and leaves later rows unvisited.
               val obj = JSONObject(i.customData)
               if (obj.has("countryCode")){
                   val country_code =obj.getString("countryCode")
                      val name = getContactName(v.context,i.phoneNumber, country_code)
                   // A null name means no device contact matched, so the entry is dropped. The
                   // pass runs only with READ_CONTACTS, so the name comes from a device contact.
                   if (name!=null) {
                       db.updateNameByDeviceContact(i.quickBloxID,name)
                   } else {
                   db.removeFromContactList(i.quickBloxID)
                   }
               }
           }

       }
       catch (e: Exception){
           // The flag stays set after a failure, so no new pass runs until doRefresh's timer
           // clears it.
           isNameValidate = true
           e.printStackTrace()
       }
    }


    /**
     * Runs on IO. With no stored userId, it shows a toast, calls getUserData on the main thread
     * and loads nothing. Otherwise it turns the DAO query for myQBId and userId into LiveData and
     * observes it on the main thread with the view lifecycle owner.
     */
    fun getContactsFromDB() = CoroutineScope(Dispatchers.IO).launch {
        try {


            if (prefs.userId.isNullOrEmpty()){
                withContext(Dispatchers.Main) {
                    v.context.toast("fetching details")
                    getUserData(v.context)
                }
            }
             else{
                 ChatDatabase.getDatabase(v.context,getApplicationScope()).chattingDao().getAllContactsByUserId(prefs.myQBId.toString(),prefs.userId.toString()).asLiveData().also {
                     withContext(Dispatchers.Main){
                         // Each emission replaces allContactList in full and submits the same rows
                         // to the adapter. It also starts a validation pass, which returns early
                         // while isNameValidate is set.
                         it.observe(viewLifecycleOwner){
                             allContactList.clear()
                             adapter.submitList(it)
                             allContactList.addAll(it)
                             validateContactName(it)
                         }

                     }
                 }
             }

        }
        catch (e: Exception){
            e.printStackTrace()
        }
    }

    private fun checkStoragePermission(): Boolean {
        return ContextCompat.checkSelfPermission(v.context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
            // Empty text removes the search observer. If the chat session is logged in, it reloads
            // from the database; otherwise it calls prepareUser. Any non-empty text runs a new
            // search with the stored userId.
            if (charSequence?.isEmpty() == true) {
                searchLiveData?.removeObservers(this@ContactsFragment)
                activity as HomeScreen
                if (ChatHelper.isLogged()) {
                        getContactsFromDB()
                } else {
                    prepareUser(v.context)
                }
            } else {
                searchUsers(prefs.userId.toString(), charSequence.toString())
            }
        }

        override fun afterTextChanged(s: Editable?) {}
    }

    private fun searchUsers(loginUserId: String, searchQuery: String) {
        // The previous search observer is removed first, so only the latest query updates the
        // lists. The new one is observed with the fragment itself as owner.
        searchLiveData?.removeObservers(this)
        chattingViewModel.searchContactByName(loginUserId, searchQuery).also { searchLiveData = it }.observe(this){
            Log.e(TAG, "searchUsers: $it", )
            allContactList.clear()
            allContactList.addAll(it)
            adapter.submitList(it)
            adapter.notifyDataSetChanged()
        }

    }

    /**
     * Runs on the main thread. The timer is scheduled first, so the spinner stops and the flag
     * clears after 3000 ms whichever branch runs. When logged in, it reloads the list, repeats
     * onCreateView's permission and service steps, and notifies the adapter. Otherwise only
     * prepareUser runs.
     */
    private fun doRefresh()= CoroutineScope(Dispatchers.Main).launch{
        val timer = Timer()
        // After 3000 ms the spinner is hidden on the main thread and the flag cleared, so the
        // next emission allows one more validation; the timer then ends its thread.
        timer.schedule(timerTask {
            binding.swipeLayout.post { binding.swipeLayout.isRefreshing = false }
            isNameValidate = false
            timer.cancel()
        },3000)
        Toast.makeText(requireContext(), "Refreshing...", Toast.LENGTH_SHORT).show()
        if (ChatHelper.isLogged()){
            getContactsFromDB()
            if(!EasyPermissions.hasPermissions(v.context, Manifest.permission.READ_CONTACTS)){
                v.context.toast("Please allow Contact permission")
                EasyPermissions.requestPermissions(
                    this@ContactsFragment,
                    "Please allow contacts permission",
                    CONTACT_CODE,
                    Manifest.permission.READ_CONTACTS
                )
            }else{
                if (ServiceHelper.getInstance()?.getRunningService() == false) {
                    val intent = Intent(v.context, ContactSyncService::class.java)
                    v.context.startService(intent)
                }
            }
            adapter.notifyDataSetChanged()
        }
        else{
            prepareUser(v.context)

        }
    }


    /**
     * Matches the phone number against device contacts through PhoneLookup's filter URI and reads
     * DISPLAY_NAME from the first row. It returns null when the query gives no cursor, no row or
     * an empty name. Without READ_CONTACTS it returns the phone string itself.
     */
    @SuppressLint("Range")
    private fun getContactName(context: Context, phone: String?, country_code: String?): String? {
        if(!EasyPermissions.hasPermissions(v.context, Manifest.permission.READ_CONTACTS)){
            return phone
        }
        // Uri.encode escapes characters such as + and spaces, so the whole number stays one path
        // segment of the filter URI.
        val uri = Uri.withAppendedPath(
            PhoneLookup.CONTENT_FILTER_URI,
            Uri.encode(phone)
        )
        val projection = arrayOf(
            PhoneLookup.DISPLAY_NAME
        )
        val cursor: Cursor? = context.contentResolver.query(uri, projection, null, null, null)
        if (cursor == null) {
            return null
        } else {
            var name = ""
            if (cursor.moveToFirst()) {
                name =
                    cursor.getString(cursor.getColumnIndexOrThrow(PhoneLookup.DISPLAY_NAME))
            }
            // The cursor is closed in both the found and the not-found case before the result is
            // returned.
            if (!cursor.isClosed) {
                cursor.close()
            }
            return if (name == "") null else name
        }
    }

    /**
     * Same lookup as getContactName, but on country_code followed by phone. For example, "+1" and
     * "5550100" are looked up as "+15550100".
     */
    @SuppressLint("Range")
    private fun getContactNameWithCountryCode(
        context: Context,
        phone: String?,
        country_code: String?,
    ): String? {
        if(!EasyPermissions.hasPermissions(v.context, Manifest.permission.READ_CONTACTS)){
            return phone
        }
        val uri = Uri.withAppendedPath(
            PhoneLookup.CONTENT_FILTER_URI,
            Uri.encode(country_code + phone)
        )
        val projection = arrayOf(
            PhoneLookup.DISPLAY_NAME
        )
        val cursor: Cursor? = context.contentResolver.query(uri, projection, null, null, null)
        if (cursor == null) {
            return null
        } else {
            var name = ""
            if (cursor.moveToFirst()) {
                name =
                    cursor.getString(cursor.getColumnIndexOrThrow(PhoneLookup.DISPLAY_NAME))
            }
            if (!cursor.isClosed) {
                cursor.close()
            }
            // When no name is found, the joined number is returned instead of null. Null comes
            // back only when the query gives no cursor.
            return if (name == "") "$country_code$phone" else name
        }
    }

}
