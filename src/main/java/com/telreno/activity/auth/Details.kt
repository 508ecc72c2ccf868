/*
 * Collects a user name, first name and last name for the email or phone contact passed in by the
 * previous screen, and shows that contact at the top. On submit it checks that each name field is
 * non-blank and then starts CreatePassword with the contact details and the typed names.
 */
package com.telreno.activity.auth

import android.content.Intent
import android.os.Bundle
import com.telreno.activity.BaseAct
import com.telreno.databinding.ActivityDetailsBinding
import com.telreno.utils.toast

class Details : BaseAct() {
    private lateinit var binding: ActivityDetailsBinding
    private var isPhone = false
    private var countryCode = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val intent = intent
        // A missing extra becomes the string "null"
        countryCode = "${intent.getStringExtra("countryCode")}"
        isPhone = intent.getBooleanExtra("isPhone", false)

        darkStatusBar()
        // For phone sign-ups the shown contact is prefixed with the country code, so code "+1" and
        // number "5551234" display as "+1 5551234".
        if (isPhone)
            binding.emailPhoneTv.setText(countryCode + " " + intent.getStringExtra("emailPhone"))
        else
            binding.emailPhoneTv.setText(intent.getStringExtra("emailPhone"))

        binding.submit.setOnClickListener {
            // Checks run in order: user name, first name, last name. The first blank or
            // whitespace-only field shows a toast and stops the handler, so each tap shows at most
            // one message.
            if (binding.usernameEditText.text.trim().isEmpty()) {
                toast(this, "Please enter user name")
                return@setOnClickListener
            }
            if (binding.firstNameEditText.text.trim().isEmpty()) {
                toast(this, "Please enter first name")
                return@setOnClickListener
            }
            if (binding.lastNameEditText.text.trim().isEmpty()) {
                toast(this, "Please enter last name")
                return@setOnClickListener
            }

            val i = Intent(this, CreatePassword::class.java)
            // The comparison with "null" catches the interpolated missing extra, so CreatePassword
            // gets no countryCode extra instead of the text "null".
            if (countryCode != "null")
                i.putExtra("countryCode", countryCode)
            i.putExtra("isPhone", isPhone)
            // The contact is forwarded as it arrived, without the country code prefix shown on
            // screen.
            i.putExtra("emailPhone", intent.getStringExtra("emailPhone"))
            // Names are forwarded untrimmed, exactly as typed.
            i.putExtra("userName", binding.usernameEditText.text.toString())
            i.putExtra("firstName", binding.firstNameEditText.text.toString())
            i.putExtra("lastName", binding.lastNameEditText.text.toString())
            startActivity(i)
        }

        binding.backDetails.setOnClickListener {
            super.onBackPressed()
        }
    }
}
