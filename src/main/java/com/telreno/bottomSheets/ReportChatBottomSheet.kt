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
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telreno.utils.toast

/**
 * Lists report reasons for a message (or, with isUserReport, its sender). The app's backend has
 * no report call, so a pick is only confirmed to the user.
 */
class ReportChatBottomSheet(
    private val isUserReport: Boolean = false,
    private val messageId: String = ""
) : BottomSheetDialogFragment() {
    private val TAG = javaClass.name
    private val reasons = listOf("Spam", "Abusive or harmful", "Fake or misleading", "Other")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Re-created by the system (after a rotation), the sheet has lost what it was opened with.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 32, 32, 32)
            addView(TextView(context).apply { text = if (isUserReport) "Report user" else "Report message" })
            addView(ListView(context).apply {
                adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, reasons)
                setOnItemClickListener { _, _, position, _ ->
                    Log.e(TAG, "report $messageId: ${reasons[position]}")
                    toast(context, "Reported")
                    dismiss()
                }
            })
        }
}
