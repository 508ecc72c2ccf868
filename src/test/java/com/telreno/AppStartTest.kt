package com.telreno

import backend.BackendServer
import com.telreno.activity.homeScreen.HomeScreen
import com.telreno.activity.startingAct.TutorialAct
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private lateinit var backend: BackendServer

    @Before
    fun startBackend() {
        backend = TestAccounts.start()
    }

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun freshInstallLandsOnTutorial() {
        assertEquals(TutorialAct::class.java, AppHost.launch().javaClass)
    }

    @Test
    fun storedLoginLandsOnHomeScreen() {
        TestAccounts.signIn(TestAccounts.register(backend)).finish()
        assertEquals(HomeScreen::class.java, AppHost.launch().javaClass)
    }
}
