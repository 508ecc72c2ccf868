/*
 * Shows the device's contacts in a list and starts chats or group creation from it. onCreate wires
 * the header so the title and the search field swap places, toggles the stored and non-stored
 * markers, and sets up the list with ChatAdapter and a fast-scroll decoration. If READ_CONTACTS is
 * already granted, a main-thread coroutine shows a progress bar, waits, launches the contact read
 * on the IO dispatcher, reattaches the adapter and hides the bar. Otherwise it requests the
 * permission, and onRequestPermissionsResult launches the read once the permission is granted.
 * Tapping a row passes through a storage-permission check before ChatScreen opens.
 */
package com.telreno.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.ContactsContract
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.telreno.Model.ContactModel
import com.telreno.R
import com.telreno.activity.createGroup.CreateGroup
import com.telreno.activity.personalChat.ChatScreen
import com.telreno.adapter.ChatAdapter
import com.telreno.pojo.ProfileRes
import com.telreno.recyclerView.FastScrollRecyclerViewItemDecoration
import com.telreno.room.ContactRowHelper
import com.telreno.utils.toast
import com.mrcompexpert.pm.PermissionManager
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class Contacts : BaseAct() {
    /**
     * Request code for the contacts permission; onRequestPermissionsResult compares against it to
     * recognise its own reply.
     */
    val CONTACT_CODE = 201
    /**
     * The click handler indexes into this list by row position, while the adapter is built on
     * allContactList1.
     */
    val allContactList = ArrayList<ContactRowHelper>()
    val allContactList1 = ArrayList<ContactRowHelper>()
    private val TAG = javaClass.name
    val myDataSet = ArrayList<String>()
    /**
     * Evaluated once during construction, before onCreate adds names to myDataSet, so it is built
     * from the list as it stood then.
     */
    val mapIndex = calculateIndexesForName(myDataSet)
    private var mDataArray:List<String>?=null
    lateinit var recyclerView: RecyclerView
    private val contactList = ArrayList<ContactModel>()
    private lateinit var backBtn: ImageView
    private lateinit var searchIcon: ImageView
    private lateinit var folderHeading: TextView
    private lateinit var searchFolder: EditText
    private lateinit var closeIcon: ImageView
    private lateinit var rvContact: RecyclerView
    lateinit var storedTv: TextView
    lateinit var nonStoredTv: TextView
    lateinit var storedView : View
    lateinit var nonStoredView : View
    private lateinit var creategroup: LinearLayout

    /**
     * Maps each upper-cased first letter to the position of its first occurrence, and
     * LinkedHashMap keeps the letters in order of first appearance. For example, ["akash", "Amit",
     * "Bob"] gives {"A"=0, "B"=2}. An empty name makes substring(0, 1) throw.
     */
    private fun calculateIndexesForName(items: ArrayList<String>): HashMap<String, Int> {
        val map = LinkedHashMap<String, Int>()
        for (i in 0 until items.size) {
            val name = items[i]
            val index = name.substring(0, 1).uppercase(Locale.ROOT)

            if (!map.containsKey(index)) {
                map[index] = i
            }
        }

        return map
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contacts)

        backBtn = findViewById(R.id.backIconContact)
        searchIcon = findViewById(R.id.searchIconContact)
        folderHeading = findViewById(R.id.headingContact)
        searchFolder = findViewById(R.id.searchContactEdittext)
        closeIcon = findViewById(R.id.closeIconContact)
        creategroup = findViewById(R.id.startGroupLinear)
        creategroup.setOnClickListener {
            val intent=Intent(this,CreateGroup::class.java)
            startActivity(intent)
        }
        val ls=intent
        // A "check" extra equal to "1" hides the create-group row. Any other value, or no extra at
        // all, shows it.
        if(ls.getStringExtra("check")=="1"){
            findViewById<LinearLayout>(R.id.startGroupLinear).visibility=View.GONE
        }
        else{
            findViewById<LinearLayout>(R.id.startGroupLinear).visibility=View.VISIBLE
        }
        // Search mode hides the back button, search icon and heading, and shows the search field
        // with its close icon. The close icon reverses exactly these five changes.
        searchIcon.setOnClickListener {
            backBtn.visibility = View.GONE
            searchIcon.visibility = View.GONE
            folderHeading.visibility = View.GONE
            searchFolder.visibility = View.VISIBLE
            closeIcon.visibility = View.VISIBLE
        }

        closeIcon.setOnClickListener {
            backBtn.visibility = View.VISIBLE
            searchIcon.visibility = View.VISIBLE
            folderHeading.visibility = View.VISIBLE
            searchFolder.visibility = View.GONE
            closeIcon.visibility = View.GONE
        }

        backBtn.setOnClickListener {
            super.onBackPressed()
        }

        storedTv = findViewById(R.id.storedTextView)
        nonStoredTv = findViewById(R.id.nonStoredTextView)
        nonStoredView = findViewById(R.id.nonStoredView)
        storedView = findViewById(R.id.storedView)

        // Only one of the two underline views is visible at a time, following which tab text was
        // tapped last.
        storedTv.setOnClickListener {
            storedView.visibility = View.VISIBLE
            nonStoredView.visibility = View.GONE
        }

        nonStoredTv.setOnClickListener {
            storedView.visibility = View.GONE
            nonStoredView.visibility = View.VISIBLE
        }

        rvContact = findViewById(R.id.rvContact)
        rvContact.setHasFixedSize(true)
        rvContact.layoutManager = LinearLayoutManager(this)
        // Reading the lazy adapter here is its first access, so ChatAdapter is created at this
        // point, bound to allContactList1.
        rvContact.adapter = adapter
        myDataSet.add("Akash")
        myDataSet.add("Vikas")
        myDataSet.add("Rohit")
        myDataSet.add("Mohit")
        // The check runs on every onCreate. When it fails, loading is left entirely to
        // onRequestPermissionsResult.
        if(ActivityCompat.checkSelfPermission(this,Manifest.permission.READ_CONTACTS)!=PackageManager.PERMISSION_GRANTED){
            //contacts permission not granted
            ActivityCompat.requestPermissions(this,arrayOf(Manifest.permission.READ_CONTACTS),
                CONTACT_CODE
            )
        }
        else{
            CoroutineScope(Dispatchers.Main).launch {
                findViewById<ProgressBar>(R.id.pbContact).visibility=View.VISIBLE
                // delay suspends the coroutine for 2000 ms without blocking the main thread, so
                // the progress bar stays visible during the wait.
                delay(2000)
                // The returned Job is not joined, so the lines below run as soon as the IO
                // coroutine has been launched, not when it finishes.
                getContactList()
                rvContact.layoutManager = LinearLayoutManager(this@Contacts)
                rvContact.adapter = adapter
                findViewById<ProgressBar>(R.id.pbContact).visibility=View.GONE
            }
        }
        // The decoration is added on every onCreate, whichever permission branch ran.
        val decoration = FastScrollRecyclerViewItemDecoration(this)
        rvContact.addItemDecoration(decoration)
        rvContact.itemAnimator = DefaultItemAnimator()
    }

    /**
     * Each click reads the row position from the clicked view's tag. A tag that is null or not an
     * Int makes the cast throw.
     */
    val adapter: ChatAdapter by lazy {
        ChatAdapter(
            this, allContactList1
        ) { v ->
            val pos = v.tag as Int
            Log.e(TAG, ": " + pos)
            if (checkStoragePermission()) {
                Log.e(TAG, ": has permission ")
                // Only a non-empty dialogId opens ChatScreen, passing the dialog id, full name and
                // QuickBlox id as extras.
                if (allContactList[pos].dialogId != "") {
                    val i = Intent(this, ChatScreen::class.java)
                    i.putExtra("dialog", allContactList[pos].dialogId)
                    i.putExtra("name", allContactList[pos].fullName)
                    i.putExtra("userId", allContactList[pos].quickBloxID)
                    startActivity(i)
                } else {
                    allContactList[pos].quickBloxID
                }
            }
        }
    }

    private val pm by lazy {
        PermissionManager(this)
    }

    /**
     * Runs on the IO dispatcher and returns its Job. The main contacts query is sorted by
     * DISPLAY_NAME, and each row then triggers a second query for phone rows whose CONTACT_ID
     * equals that row's id. The id is passed as a selection argument, not concatenated into the
     * query.
     */
    private fun getContactList(): Job {
        return CoroutineScope(Dispatchers.IO).launch{
            val cr = contentResolver
            val cur: Cursor? = cr.query(
                ContactsContract.Contacts.CONTENT_URI,
                null, null, null, ContactsContract.Contacts.DISPLAY_NAME
            )

            // A null or empty cursor skips the loop, and the safe call below closes the cursor
            // only if it exists.
            if (cur != null && cur.count > 0) {
                while (cur.moveToNext()) {
                    val id = cur.getString(
                        cur.getColumnIndex(ContactsContract.Contacts._ID)
                    )
                    val name = cur.getString(
                        cur.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
                    )

                    val pCur: Cursor? = cr.query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                        arrayOf(id),
                        null
                    )
                    // A contact with no phone row adds nothing to contactList.
                    if (pCur != null) {
                        // only the first phone number of each contact is taken
                        if (pCur.moveToNext()) {
                            val phoneNo = pCur.getString(
                                pCur.getColumnIndex(
                                    ContactsContract.CommonDataKinds.Phone.NUMBER
                                )
                            )
                            val contactModel = ContactModel()
                            contactModel.name = name
                            contactModel.number = phoneNo
                            contactList.add(contactModel)

                        }
                        // The phone cursor is closed for every contact, whether or not a number
                        // was read.
                        pCur.close()
                    }
                }
            }
            cur?.close()
        }

    }

    /**
     * Deserialises a JSON string into ProfileRes with a fresh Gson instance per call.
     */
    fun getLoginResObj(data: String): ProfileRes {
        val gson = Gson()
        return gson.fromJson(data, ProfileRes::class.java)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        Log.e(TAG, "onRequestPermissionsResult: $requestCode")
        if(requestCode==CONTACT_CODE){
            // An empty grantResults, as when the request is cancelled, counts as a denial. The
            // value 0 is PackageManager.PERMISSION_GRANTED.
            if(!((grantResults.isNotEmpty()) && (grantResults[0])==0)){
                toast(this,"please allow contact permission")
            }
            else{
                // On a grant the read starts directly, without the progress bar and delay used in
                // onCreate.
                getContactList()
            }
        }

    }

    private fun checkStoragePermission(): Boolean {
        // On API 30 and above, the result is the all-files-access state from
        // Environment.isExternalStorageManager.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            val write = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            val read = ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            // Below API 30, both checkSelfPermission results must equal PERMISSION_GRANTED for the
            // method to return true.
            read == PackageManager.PERMISSION_GRANTED && write == PackageManager.PERMISSION_GRANTED
        }
    }

}
