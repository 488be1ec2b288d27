package com.lanrivio.perpindahanbarang

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.util.logging.Level
import java.util.logging.Logger

/**
 * The start (README): runs the list screen under Robolectric as the launcher opens it, against the
 * server stand-in, and prints the cards it shows. Left out of the test run.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp : AppTestSupport() {
    /**
     * Held in a field because java.util.logging keeps loggers only weakly, and a collected logger
     * would lose the OFF level.
     */
    private val okHttpLog = Logger.getLogger("okhttp3.OkHttpClient")

    @Test
    fun start() {
        okHttpLog.level = Level.OFF
        // Only the println output remains on the console.
        ShadowLog.stream = null
        launch()
        println("Perpindahan Barang: project ${activity.sessionManager.kodeProyek}, nik ${activity.sessionManager.isNikUserLoggedIn}, server ${server.url()}")
        var shown = 0
        // Each pass waits until more rows arrive or the end-of-data toast appears.
        while (!ShadowToast.showedToast("No more result found.")) {
            waitFor("the list") { headerList().adapter!!.itemCount > shown || ShadowToast.showedToast("No more result found.") }
            while (shown < headerList().adapter!!.itemCount) {
                // A card has a view holder only once it is on screen.
                headerList().scrollToPosition(shown)
                waitFor("card $shown") { headerList().findViewHolderForAdapterPosition(shown) != null }
                println("  " + texts(headerList().findViewHolderForAdapterPosition(shown)!!.itemView).joinToString(" | "))
                shown++
            }
        }
        println("$shown transfers; ${ShadowToast.getTextOfLatestToast()}")
    }
}
