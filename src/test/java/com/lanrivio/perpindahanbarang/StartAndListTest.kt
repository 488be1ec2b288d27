package com.lanrivio.perpindahanbarang

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanrivio.perpindahanbarang.misc.SessionManager
import com.lanrivio.perpindahanbarang.ui.detail.FragmentNewPerpindahan
import com.lanrivio.perpindahanbarang.ui.headerlist.FilterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class StartAndListTest : AppTestSupport() {

    @Test
    fun launcherExtrasAreStoredAndTheListOpens() {
        launch()
        val session = SessionManager(RuntimeEnvironment.getApplication())
        assertEquals("1001", session.isNikUserLoggedIn)
        assertEquals("token-1001", session.userToken)
        assertEquals(server.url(), session.urlConfig)
        assertEquals("1201", session.kodeProyek)
        waitFor("the list") { headerList().childCount > 0 }
    }

    @Test
    fun startedWithoutExtrasAsksForTheLauncherAndCloses() {
        launch(Intent(RuntimeEnvironment.getApplication(), com.lanrivio.perpindahanbarang.ui.headerlist.PerpindahanListActivity::class.java))
        assertEquals("Please use launcher to use application", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun projectSiteListsItsTransfersAsCardsNewestFirst() {
        launch()
        waitFor("first page") { headerList().adapter!!.itemCount == 5 && headerList().childCount > 0 }
        assertEquals(
            "PB/804/2026/0007 | 5 December 2026 | Dari: Proyek Gedung A | Dikirim ke: Proyek Jembatan B | by  | Andi Saputra | NOT POSTED",
            rowTexts(headerList())[0]
        )
        println(rowTexts(headerList()))
    }
}
