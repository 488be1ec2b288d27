/*
 * Covers launching the transfer list: storing the launcher's extras, refusing a launch without
 * them, showing transfers as cards that page on when the end is reached, status bubbles, the empty
 * state, pull-to-refresh, offline behaviour, the filter screen and a notification that opens one
 * transfer. Cards are read by scrolling each adapter position into view and collecting its texts,
 * since RecyclerView binds only rows that are laid out. Expected counts and numbers come from the
 * transfers seeded on the test server, whose first page holds five.
 */
package com.lanrivio.perpindahanbarang

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanrivio.perpindahanbarang.misc.SessionManager
import com.lanrivio.perpindahanbarang.ui.headerlist.FilterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import okhttp3.OkHttpClient
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.logging.Handler
import java.util.logging.LogRecord
import java.util.logging.Logger

@RunWith(RobolectricTestRunner::class)
class StartAndListTest : AppTestSupport() {

    @Test
    fun launcherExtrasAreStoredAndTheListOpens() {
        // Captures every message the OkHttpClient java.util.logging logger publishes during launch
        // and the first page load.
        val logged = StringBuilder()
        val okHttpLog = object : Handler() {
            override fun publish(record: LogRecord) { logged.append(record.message) }
            override fun flush() {}
            override fun close() {}
        }
        Logger.getLogger(OkHttpClient::class.java.name).addHandler(okHttpLog)
        launch()
        val session = SessionManager(RuntimeEnvironment.getApplication())
        // The launcher's nik, token, server URL and project code are read back through a new
        // SessionManager.
        assertEquals("1001", session.isNikUserLoggedIn)
        assertEquals("token-1001", session.userToken)
        assertEquals(server.url(), session.urlConfig)
        assertEquals("1201", session.kodeProyek)
        waitFor("the list") { headerList().childCount > 0 }
        // The handler is removed before asserting, so a failure does not leave it on the shared
        // logger for later tests.
        Logger.getLogger(OkHttpClient::class.java.name).removeHandler(okHttpLog)
        // the calls, with the session's nik and token in their bodies, stay out of the log
        assertEquals("", logged.toString())
    }

    @Test
    fun startedWithoutExtrasAsksForTheLauncherAndCloses() {
        // An intent naming only the activity, with no extras: the activity toasts and finishes at
        // once.
        launch(Intent(RuntimeEnvironment.getApplication(), com.lanrivio.perpindahanbarang.ui.headerlist.PerpindahanListActivity::class.java))
        assertEquals("Please use launcher to use application", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    /** Each card's first text (the number) with the view of its card. */
    private fun cards(): List<Pair<String, View>> = (0 until headerList().adapter!!.itemCount).map { position ->
        headerList().scrollToPosition(position)
        // findViewHolderForAdapterPosition returns null for rows not laid out, hence the scroll
        // and wait; scrolling to the last row also asks for the next page.
        waitFor("row $position") { headerList().findViewHolderForAdapterPosition(position) != null }
        val card = headerList().findViewHolderForAdapterPosition(position)!!.itemView
        texts(card)[0] to card
    }

    private fun numbers(): List<String> = cards().map { it.first }

    @Test
    fun projectSiteListsItsTransfersAsCardsAndPagesOnAtTheEnd() {
        launch()
        // childCount > 0 waits until the five cards are laid out, not just held by the adapter.
        waitFor("first page") { headerList().adapter!!.itemCount == 5 && headerList().childCount > 0 }
        // A card's texts joined in order, from the number through source and destination to the
        // creator and the status NOT POSTED.
        assertEquals(
            "PB/804/2026/0007 | 5 December 2026 | Dari: Proyek Gedung A | Dikirim ke: Proyek Jembatan B | by  | Andi Saputra | NOT POSTED",
            rowTexts(headerList())[0]
        )
        assertEquals(
            listOf("PB/804/2026/0007", "PB/804/2026/0006", "PB/804/2026/0005", "PB/808/2026/0003", "PB/804/2026/0002"),
            numbers()
        )
        // Reading all five cards scrolled to the last one, which requested page two; one more
        // transfer arrives, giving six.
        waitFor("second page") { headerList().adapter!!.itemCount == 6 }
        // Scrolling to the new end asks for a third page, which is empty and only toasts that
        // there is no more.
        headerList().scrollToPosition(5)
        waitForToast("No more result found.")
        assertEquals("PB/804/2026/0001", numbers()[5])
        // The no-data layout stays hidden while the list has rows.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.layout_content_nodata).visibility)
    }

    @Test
    fun recreatedListPagesOnWithoutRepeatingRows() {
        launch()
        waitFor("first page") { headerList().adapter!!.itemCount == 5 && headerList().childCount > 0 }
        controller.recreate()
        // After recreation the new instance reloads page one; waiting 1.5 s lets any load still
        // running settle, so exactly six rows after paging proves no page was added twice.
        val settled = System.currentTimeMillis() + 1500
        waitFor("page 1 reloaded") { System.currentTimeMillis() > settled && headerList().adapter!!.itemCount == 5 }
        headerList().scrollToPosition(4)
        waitFor("second page") { headerList().adapter!!.itemCount >= 6 }
        assertEquals(6, headerList().adapter!!.itemCount)
    }

    @Test
    fun statusBubbleFollowsTheApprovalStatus() {
        launch()
        waitFor("first page") { headerList().adapter!!.itemCount == 5 }
        // One bubble per status: 0007 not posted is grey, 0006 waiting for approval is blue, 0003
        // red; the map is in list order, so it compares directly with the filtered cards.
        val bubbles = mapOf(
            "PB/804/2026/0007" to R.drawable.grey_bubble, "PB/804/2026/0006" to R.drawable.blue_bubble,
            "PB/808/2026/0003" to R.drawable.red_bubble
        )
        val shown = cards().filter { it.first in bubbles }.map { (number, card) ->
            number to shadowOf(card.findViewById<View>(R.id.layoutApprovalStatus).background).createdFromResId
        }
        assertEquals(bubbles.toList(), shown)
    }

    @Test
    fun emptyListShowsTheNoDataLayout() {
        // Project 809 has no transfers, so the first load already reports no more result and the
        // no-data layout shows.
        launch(launcherIntent(projectId = "809"))
        waitForToast("No more result found.")
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.layout_content_nodata).visibility)
        assertEquals(0, headerList().adapter!!.itemCount)
    }

    @Test
    fun pullToRefreshReloadsThePageWithoutTheFilter() {
        launch()
        waitFor("first page") { headerList().adapter!!.itemCount >= 5 }
        val list = activity.supportFragmentManager.findFragmentByTag("fragmentPerpindahanList")
            as com.lanrivio.perpindahanbarang.ui.headerlist.FragmentPerpindahanList
        // Setting a filter condition first lets the refresh prove that it clears it.
        list.fragmentHeaderViewModel.approvalcond = "Rejected"
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.listSwipeRefresh)
        // setRefreshing does not call the listener, so the private mListener field is read by
        // reflection and its onRefresh called as a real swipe would.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertEquals("", list.fragmentHeaderViewModel.approvalcond)
        // The reload ends with the spinner off and page one back, 0007 first.
        waitFor("page 1 again") { !swipe.isRefreshing && headerList().adapter!!.itemCount == 5 }
        assertEquals("PB/804/2026/0007", numbers()[0])
    }

    @Test
    fun offlineListOnlyTellsItIsNotConnected() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network at launch the list only toasts and stays empty.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        launch()
        assertEquals("Tidak terkoneksi dengan jaringan.", ShadowToast.getTextOfLatestToast())
        assertEquals(0, headerList().adapter!!.itemCount)
    }

    @Test
    fun scrollingToTheEndOfflineTellsSoAndPagesOnOnceOnline() {
        launch()
        waitFor("first page") { headerList().adapter!!.itemCount == 5 && headerList().childCount > 0 }
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // The current network info is kept so it can be restored.
        val network = connectivity.activeNetworkInfo
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // Reaching the end offline toasts instead of loading and leaves the refresh spinner off.
        headerList().scrollToPosition(4)
        waitForToast("Tidak terkoneksi dengan jaringan.")
        assertFalse(activity.findViewById<SwipeRefreshLayout>(R.id.listSwipeRefresh).isRefreshing)
        shadowOf(connectivity).setActiveNetworkInfo(network)
        // Once online again the test scrolls to the top and back down, so the end is reached anew
        // and page two loads.
        headerList().scrollToPosition(0)
        waitFor("top") { headerList().findViewHolderForAdapterPosition(0) != null }
        headerList().scrollToPosition(4)
        waitFor("second page") { headerList().adapter!!.itemCount == 6 }
    }

    @Test
    fun filterChosenOnTheFilterScreenReloadsTheList() {
        launch()
        waitFor("first page") { headerList().adapter!!.itemCount >= 5 }
        activity.findViewById<View>(R.id.iconFilter).performClick()
        // The filter icon starts FilterActivity for a result; Robolectric records the intent
        // instead of starting it, so the test builds the activity from that intent.
        val filterIntent = shadowOf(activity).nextStartedActivityForResult
        assertEquals(FilterActivity::class.java.name, filterIntent.intent.component!!.className)

        val filter = Robolectric.buildActivity(FilterActivity::class.java, filterIntent.intent).setup().get()
        filter.findViewById<RadioButton>(R.id.radio_waitingforapproval).performClick()
        filter.findViewById<EditText>(R.id.editTextTanggalPerpindahan).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePickerDialog months are zero-based, so index 10 shows as Nov in the field.
        picker.updateDate(2026, 10, 25)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("date") { filter.findViewById<EditText>(R.id.editTextTanggalPerpindahan).text.toString() == "25-Nov-2026" }
        filter.findViewById<Button>(R.id.btnApplyFilter).performClick()
        // Apply sets a result and finishes the filter screen.
        assertTrue(filter.isFinishing)

        // The result is handed back by hand, since the two activities were built separately.
        shadowOf(activity).receiveResult(filterIntent.intent, Activity.RESULT_OK, shadowOf(filter).resultIntent)
        waitFor("filtered list") { headerList().adapter!!.itemCount == 1 }
        // Only the transfer waiting for approval on that day matches.
        assertEquals(listOf("PB/804/2026/0005"), numbers())
    }

    @Test
    fun notificationNarrowsTheListToItsTransferAndOpensIt() {
        // The notification extra is a JSON string naming a transfer number; the list is narrowed
        // to that transfer and its form opens.
        launch(launcherIntent(notification = "{\"NoTrans\":\"PB/804/2026/0006\",\"Title\":\"Approval\"}"))
        waitFor("the transfer's form") { fragment("fragmentNewPerpindahan")?.view != null }
        // bundleDataHeader holds the header the form was opened with.
        assertEquals("PB/804/2026/0006", form().bundleDataHeader.noLapPindahBarang)
        assertEquals(1, headerList().adapter!!.itemCount)
    }
}
