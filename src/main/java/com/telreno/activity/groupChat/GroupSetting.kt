/*
 * Shows and edits a chat group's settings. A group is public or private, and a private group also
 * has a join mode (open or permission) and a read or read-and-participate property. The current
 * values arrive as intent extras. onCreate reflects them in the radio buttons through updateUI
 * before it attaches any listener. Save checks the selections, turns them into GroupPermissions
 * and GroupReadType strings, and passes them to updatePermissions. That method calls
 * api.updateChatGroup on executor.networkIO and posts the result back to the main looper.
 * Non-admins see the same values with editing disabled and Save hidden.
 */
package com.telreno.activity.groupChat

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton

import com.telreno.R
import com.telreno.activity.BaseAct
import com.telreno.helper.gone
import com.telreno.helper.visible
import com.telreno.network.sessionExpire
import com.telreno.pojo.BaseResponse
import com.telreno.pojo.GroupData
import com.telreno.utils.GroupPermissions
import com.telreno.utils.GroupReadType

class GroupSetting : BaseAct() {
    /**
     * Read from the "dialogId" extra. When it is null, updatePermissions returns before showing
     * progress or sending anything.
     */
    private var dialogID: String? = null
    /**
     * Only "0" and "1" are matched in updateUI. Any other value, including a missing extra, leaves
     * both type buttons unchecked.
     */
    private var group_type: String? = ""
    /**
     * Compared with GroupPermissions.open.toString() in updateUI; the Save handler declares its
     * own local of the same name instead of writing here.
     */
    private var permission: String? = ""
    private var readPermission: String? = ""
    /**
     * Defaults to false when the extra is absent, which puts the screen in its read-only mode.
     */
    private var isAdmin: Boolean = false
    private var inviteLink: String? = ""
    private var groupDetails: GroupData? = null

    private lateinit var copyButton: ImageView
    private lateinit var shareButton: ImageView
    private lateinit var groupLinkTV: TextView

    private val TAG = this::class.java.name
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_group_setting)

        copyButton = findViewById<ImageView>(R.id.copyIconGroupSettings)
        shareButton = findViewById<ImageView>(R.id.shareIconGroupSettings)
        groupLinkTV = findViewById<TextView>(R.id.GroupLinkTV)

        // The extras are read before updateUI, which relies on all of them being set.
        dialogID = intent.getStringExtra("dialogId")
        group_type = intent.getStringExtra("groupType") //0 - public 1 - private
        permission = intent.getStringExtra("permission")
        readPermission = intent.getStringExtra("readPermission")
        inviteLink = intent.getStringExtra("inviteLink")
        isAdmin = intent.getBooleanExtra("isAdmin", false)

        // Both calls run before any listener is attached, so the checks that updateUI sets do not
        // trigger the clearing and hiding logic below.
        setSpinner()
        updateUI()

        // Row taps only change the radios for admins. Non-admin radios are disabled but their rows
        // stay clickable, hence the guard.
        findViewById<LinearLayout>(R.id.privateGroup1).setOnClickListener {
            if (isAdmin) {
                findViewById<RadioButton>(R.id.radioType1).isChecked = true
                findViewById<RadioButton>(R.id.radioType2).isChecked = false
            }
        }
        findViewById<LinearLayout>(R.id.privateGroup2).setOnClickListener {
            if (isAdmin) {
                findViewById<RadioButton>(R.id.radioType2).isChecked = true
                findViewById<RadioButton>(R.id.radioType1).isChecked = false
            }
        }

        // Setting the other button's isChecked fires that button's listener in turn.
        // CompoundButton notifies only on a real state change, so the two listeners stop after one
        // exchange.
        findViewById<RadioButton>(R.id.radioType1).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                findViewById<RadioButton>(R.id.radioType1).isChecked = true
                findViewById<RadioButton>(R.id.radioType2).isChecked = false
                // Clearing both groups means that switching back to private requires choosing the
                // join mode and property again before Save accepts it.
                findViewById<RadioGroup>(R.id.rgOpen).clearCheck()
                findViewById<RadioGroup>(R.id.rgRead).clearCheck()
                findViewById<LinearLayout>(R.id.ll_privateGroup).visibility = View.GONE
            } else {
                findViewById<RadioButton>(R.id.radioType2).isChecked = true
                findViewById<RadioButton>(R.id.radioType1).isChecked = false
                findViewById<LinearLayout>(R.id.ll_privateGroup).visibility = View.VISIBLE
            }
        }

        findViewById<RadioButton>(R.id.radioType2).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                findViewById<RadioButton>(R.id.radioType1).isChecked = false
                findViewById<RadioButton>(R.id.radioType2).isChecked = true

                // rgRead stays hidden after private is picked until a join mode is chosen in
                // rgOpen.
                findViewById<RadioGroup>(R.id.rgRead).gone()
                findViewById<LinearLayout>(R.id.ll_privateGroup).visibility = View.VISIBLE
            } else {
                findViewById<RadioButton>(R.id.radioType1).isChecked = true
                findViewById<RadioButton>(R.id.radioType2).isChecked = false
                findViewById<LinearLayout>(R.id.ll_privateGroup).visibility = View.GONE
            }
        }

        // Both choices reveal the read options; checkedId is -1 after clearCheck, which matches
        // neither branch.
        findViewById<RadioGroup>(R.id.rgOpen).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.openType -> {
                    findViewById<RadioGroup>(R.id.rgRead).visible()
                }

                R.id.permissionType -> {
                    findViewById<RadioGroup>(R.id.rgRead).visible()
                }
            }
        }
        findViewById<ImageView>(R.id.backIconGroupSettings).setOnClickListener {
            super.onBackPressed()
        }
        // Worked example: with radioType2, permissionType and readType checked, this sends
        // is_private 1, GroupPermissions.permission.toString() and GroupReadType.read.toString().
        // With radioType1 checked it sends 0, null and null.
        findViewById<AppCompatButton>(R.id.btnSave).setOnClickListener {
            var is_private = 0
            // Neither type checked happens when the groupType extra was neither "0" nor "1" and
            // the user has not picked one.
            if (!findViewById<RadioButton>(R.id.radioType1).isChecked && !findViewById<RadioButton>(R.id.radioType2).isChecked) {
                Toast.makeText(this, "Please select group type public or private", Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }

            if (findViewById<RadioButton>(R.id.radioType2).isChecked) {
                is_private = 1

                // These two checks apply only to private groups, since public groups have no join
                // mode or read property.
                if (!findViewById<RadioButton>(R.id.openType).isChecked && !findViewById<RadioButton>(R.id.permissionType).isChecked) {
                    Toast.makeText(this, "Please select group type open or permission", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }

                if (!findViewById<RadioButton>(R.id.readType).isChecked && !findViewById<RadioButton>(R.id.readParticipateType).isChecked) {
                    Toast.makeText(this, "Please select group property ", Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
            }

            if (findViewById<RadioButton>(R.id.radioType1).isChecked) {
                is_private = 0
            }

            // These locals shadow the fields, so the fields keep the values from the intent after
            // a save.
            var permission: String? = null
            var readPermission: String? = null
            if (findViewById<RadioButton>(R.id.openType).isChecked) {
                permission = GroupPermissions.open.toString()
            }

            if (findViewById<RadioButton>(R.id.permissionType).isChecked) {
                permission = GroupPermissions.permission.toString()
            }

            if (findViewById<RadioButton>(R.id.readType).isChecked) {
                readPermission = GroupReadType.read.toString()
            }

            if (findViewById<RadioButton>(R.id.readParticipateType).isChecked) {
                readPermission = GroupReadType.read_participate.toString()
            }

            // Public groups send null for both, even if private options are still checked.
            if (is_private == 0) {
                readPermission = null
                permission = null
            }
            updatePermissions(dialogID, is_private, permission, readPermission)
        }

        // Copies the displayed text, which updateUI set from inviteLink.
        copyButton.setOnClickListener {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("text", groupLinkTV.text.toString())
            clipboard.setPrimaryClip(clip)
            Toast.makeText(this, "Link copied", Toast.LENGTH_SHORT).show()
        }

        // Sends the same displayed link as plain text through the system chooser.
        shareButton.setOnClickListener {
            val shareIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                val shareBody = groupLinkTV.text.toString()
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, "Group Link")
                putExtra(Intent.EXTRA_TEXT, shareBody)
            }
            startActivity(Intent.createChooser(shareIntent, "Share Using"))
        }
    }

    /**
     * Worked example: group_type "1" with a permission string that is neither open value checks
     * permissionType, because the else branch catches any non-open value. The same applies to the
     * read property, where any non-read value checks readParticipateType.
     */
    private fun updateUI() {
        Log.e(TAG, "updateUI: " + group_type + " " + permission + " " + readPermission)
        findViewById<TextView>(R.id.GroupLinkTV).text = inviteLink
        // For "0" the private section keeps its layout visibility, since only the "1" branch shows
        // it.
        if (group_type == "0") {
            findViewById<RadioButton>(R.id.radioType1).isChecked = true
        } else if (group_type == "1") {
            findViewById<RadioButton>(R.id.radioType2).isChecked = true
            findViewById<LinearLayout>(R.id.ll_privateGroup).visibility = View.VISIBLE

            if (permission == GroupPermissions.open.toString()) {
                findViewById<RadioButton>(R.id.openType).isChecked = true
            } else {
                findViewById<RadioButton>(R.id.permissionType).isChecked = true
            }

            findViewById<RadioGroup>(R.id.rgRead).visible()
            if (readPermission == GroupReadType.read.toString()) {
                findViewById<RadioButton>(R.id.readType).isChecked = true
            } else {
                findViewById<RadioButton>(R.id.readParticipateType).isChecked = true
            }
        }

        // Disabling the buttons blocks direct taps, while the isAdmin guards on the row listeners
        // block row taps.
        if (!isAdmin) {
            findViewById<AppCompatButton>(R.id.btnSave).gone()

            // Disable radio buttons
            findViewById<RadioButton>(R.id.radioType1).isEnabled = false
            findViewById<RadioButton>(R.id.radioType2).isEnabled = false
            findViewById<RadioButton>(R.id.openType).isEnabled = false
            findViewById<RadioButton>(R.id.permissionType).isEnabled = false
            findViewById<RadioButton>(R.id.readType).isEnabled = false
            findViewById<RadioButton>(R.id.readParticipateType).isEnabled = false
        }
    }

    /**
     * Fills spinnerType with three fixed labels, with "Select" at position 0. The same dropdown
     * layout serves both the closed view and the dropdown rows.
     */
    private fun setSpinner() {
        val stringArray: ArrayList<String> = arrayListOf<String>()
        stringArray.add("Select")
        stringArray.add("Read")
        stringArray.add("Read and Participate")

        val adapter: ArrayAdapter<String> = ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, stringArray)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        findViewById<Spinner>(R.id.spinnerType).adapter = adapter
    }

    /**
     * Sends the settings in one request. Parameters the screen does not edit are passed as null,
     * and the login token comes from prefs.
     */
    private fun updatePermissions(dialogId: String?, is_private: Int, permission: String?, read_permission: String?) {
        if (dialogId == null)
            return

        // Progress is shown before the connectivity check, so both the offline branch and every
        // background outcome must hide it again.
        showProgress()
            Log.e(TAG, "updatePermissions: "+dialogId + " " +is_private+ " " +permission +  " "+ read_permission)
        // The connectivity check happens before the background call. When offline, the progress is
        // hidden and a toast is shown.
        if ((this.getSystemService(CONNECTIVITY_SERVICE) as? ConnectivityManager)?.getActiveNetworkInfo()?.isConnected == true) {
            // execute() blocks, which is why the call runs on the network executor rather than the
            // main thread.
            executor.networkIO.execute(Runnable {
                try {
                    val response = api.updateChatGroup(
                        prefs.loginToken.toString(),
                        dialogId, null, null, null, null, null,
                        is_private, permission, read_permission
                    ).execute()

                    // Toasts and hideProgress touch views, so the result is handled on the main
                    // looper.
                    Handler(Looper.getMainLooper()).post {
                        hideProgress()
                        // An unsuccessful HTTP response, or a body status other than 200 or 301,
                        // only hides the progress and shows no message.
                        if (response.isSuccessful) {
                            val baseData: BaseResponse<*>? = response.body()
                            if (baseData?.status_code == 200) {
                                Toast.makeText(this, "Group updated successfully", Toast.LENGTH_SHORT).show()
                            } else if (baseData?.status_code == 301) {
                                // A status_code of 301 in the body is handled by sessionExpire
                                // rather than shown as an error.
                                sessionExpire(this)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any exception from the call hides the progress indicator and shows an error
                    // message.
                    Handler(Looper.getMainLooper()).post {
                        hideProgress()
                        Toast.makeText(this, "Failed to update group", Toast.LENGTH_SHORT).show()
                    }
                    // The stack trace is printed on the background thread, after the main-thread
                    // toast has been posted.
                    e.printStackTrace()
                }
            })

        } else {
            hideProgress()
            Toast.makeText(this, getString(R.string.msg_no_network), Toast.LENGTH_SHORT).show()
        }
    }
}
