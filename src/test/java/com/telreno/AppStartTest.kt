package com.telreno

import backend.BackendServer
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
        backend = BackendServer.start(System.getProperty("backend.port", "18089").toInt())
    }

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun freshInstallLandsOnTutorial() {
        assertEquals(TutorialAct::class.java, AppHost.launch().javaClass)
    }
}
