package com.telreno

import backend.BackendServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (not part of the test run): the app from its launcher under Robolectric, its host, with
 * the backend stand-in running. Prints the screen it lands on and its texts, and writes
 * target/start.png. Run: mvn -B -ntp test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val backend = BackendServer.start(System.getProperty("backend.port", "18089").toInt())
        try {
            val activity = AppHost.launch()
            println("Screen: " + activity.javaClass.name)
            AppHost.texts(activity.window.decorView).forEach { println("  " + it) }
            AppHost.screenshot(activity, File("target/start.png"))
            println("Picture: target/start.png")
        } finally {
            backend.stop()
        }
    }
}
