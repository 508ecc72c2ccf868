package com.telreno.jobs

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import backend.BackendServer
import com.hbb20.CountryCodePicker
import com.quickblox.users.QBUsers
import com.synelix.bushpig.utils.Prefs
import com.telreno.AppHost
import com.telreno.R
import com.telreno.TestAccounts
import com.telreno.activity.auth.CreatePassword
import com.telreno.activity.auth.Details
import com.telreno.activity.auth.Password
import com.telreno.activity.auth.SignIn
import com.telreno.activity.auth.SignupActivity
import com.telreno.activity.auth.VerifyOtp
import com.telreno.activity.homeScreen.HomeScreen
import com.telreno.quickbloxHelpers.SharedPrefsHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AuthJobsTest {
    private lateinit var backend: BackendServer
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun start() {
        backend = TestAccounts.start()
    }

    @After
    fun stop() = backend.stop()

    /** The next app screen started (the system's permission dialog is passed over). */
    private fun next(): Activity =
        AppHost.start(TestAccounts.waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.component != null } })

    private fun type(a: Activity, id: Int, text: String) = a.findViewById<EditText>(id).setText(text)


    /** A5: SignIn → Password → HomeScreen; the app keeps the login as Password and HomeScreen write it. */
    @Test
    fun signInWithPhoneAndPasswordKeepsTheLogin() {
        val me = TestAccounts.register(backend)
        val home = TestAccounts.signIn(me)
        assertEquals(HomeScreen::class.java, home.javaClass)
        assertTrue(ShadowToast.showedToast("Login successful"))
        val prefs = Prefs(app)
        assertTrue(prefs.isLogin)
        assertEquals(me.id, prefs.userId)
        assertEquals(me.fullName, prefs.fullname)
        assertEquals(me.qbId.toString(), prefs.myQBId)
        assertTrue(prefs.loginToken!!.startsWith("Bearer "))
        assertEquals(me.qbId, SharedPrefsHelper.getQbUser()!!.id)
    }

}
