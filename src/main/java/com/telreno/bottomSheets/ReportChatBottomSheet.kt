package com.telreno.bottomSheets

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telreno.utils.toast

/**
 * Lists report reasons for a message (or, with isUserReport, its sender). The app's backend has
 * no report call, so a pick is only confirmed to the user.
 */
class ReportChatBottomSheet(
    private val mActivity: AppCompatActivity,
    private val isUserReport: Boolean,
    private val messageId: String
) : BottomSheetDialogFragment() {
    private val TAG = javaClass.name
    private val reasons = listOf("Spam", "Abusive or harmful", "Fake or misleading", "Other")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(mActivity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 32, 32, 32)
            addView(TextView(mActivity).apply { text = if (isUserReport) "Report user" else "Report message" })
            addView(ListView(mActivity).apply {
                adapter = ArrayAdapter(mActivity, android.R.layout.simple_list_item_1, reasons)
                setOnItemClickListener { _, _, position, _ ->
                    Log.e(TAG, "report $messageId: ${reasons[position]}")
                    toast(mActivity, "Reported")
                    dismiss()
                }
            })
        }
}
