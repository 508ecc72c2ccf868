/*
 * Hosts the user profile screen by putting a new UserProfileFragment into the fl_wrapper container
 * on creation.
 */
package com.telreno.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.telreno.Fragments.UserProfileFragment
import com.telreno.R

class UserProfileActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_profile)

        makeCurrentFragment(UserProfileFragment())
    }

    /**
     * Replaces whatever fragment is in fl_wrapper and commits right away; the returned transaction
     * is already committed.
     */
    private fun makeCurrentFragment(fragment: Fragment): FragmentTransaction {
        return supportFragmentManager.beginTransaction().apply {
            replace(R.id.fl_wrapper, fragment)
            commit()
        }
    }
}
