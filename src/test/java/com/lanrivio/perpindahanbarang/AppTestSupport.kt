package com.lanrivio.perpindahanbarang

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lanrivio.perpindahanbarang.ui.headerlist.PerpindahanListActivity
import android.app.DatePickerDialog
import android.content.DialogInterface
import androidx.fragment.app.Fragment
import com.lanrivio.perpindahanbarang.ui.detail.FragmentAddItem
import com.lanrivio.perpindahanbarang.ui.detail.FragmentNewPerpindahan
import com.lanrivio.perpindahanbarang.ui.misc.GeneralListBottomSheetDialogFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import stubserver.StandInServer
import java.time.Duration
import java.time.LocalDate

/**
 * Starts the server stand-in for each test and the list screen as the launcher does, and lets the
 * main looper run until the screen shows what a test waits for.
 */
abstract class AppTestSupport {
    lateinit var server: StandInServer
    lateinit var controller: ActivityController<PerpindahanListActivity>
    val activity: PerpindahanListActivity get() = controller.get()

    @Before
    fun startServer() {
        ShadowLog.stream = System.out
        server = StandInServer.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    fun launcherIntent(nik: String = "1001", projectId: String = "1201", notification: String? = null): Intent =
        Intent(RuntimeEnvironment.getApplication(), PerpindahanListActivity::class.java)
            .putExtra("nik", nik)
            .putExtra("email", "$nik@example.com")
            .putExtra("token", "token-$nik")
            .putExtra("nama", "User $nik")
            .putExtra("url", server.url())
            .putExtra("projectid", projectId)
            .putExtra("projectname", "Proyek $projectId")
            .apply { if (notification != null) putExtra("notificationEnt", notification) }

    fun launch(intent: Intent = launcherIntent()): PerpindahanListActivity {
        controller = Robolectric.buildActivity(PerpindahanListActivity::class.java, intent).setup()
        return activity
    }

    /** Runs the main looper, with the clock moving, until [condition] holds or ten seconds pass. */
    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (condition()) return
            check(System.currentTimeMillis() < end) { "Timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    fun waitForToast(text: String) =
        waitFor("toast \"$text\" (last shown: ${ShadowToast.getTextOfLatestToast()})") { ShadowToast.showedToast(text) }

    /** The texts of the list rows now bound, each row's visible texts joined with " | ". */
    fun rowTexts(list: RecyclerView): List<String> =
        (0 until list.childCount).map { texts(list.getChildAt(it)).joinToString(" | ") }

    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotEmpty() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun headerList(): RecyclerView = activity.findViewById(R.id.listRecyclerView)

    fun fragment(tag: String): Fragment? = activity.supportFragmentManager.findFragmentByTag(tag)

    fun form(): FragmentNewPerpindahan = fragment("fragmentNewPerpindahan") as FragmentNewPerpindahan

    fun addItemForm(): FragmentAddItem = fragment("fragmentAddItem") as FragmentAddItem

    fun <T : View> formView(id: Int): T = form().v.findViewById(id)

    /** Clicks the row of the shown list sheet whose text is [text], once the list has arrived. */
    fun pickFromSheet(text: String) {
        var row: View? = null
        waitFor("sheet row \"$text\"") {
            val sheet = fragment("GeneralList") as? GeneralListBottomSheetDialogFragment
            val list = sheet?.view?.findViewById<RecyclerView>(R.id.bottom_sheet_list)
            row = list?.let { l -> (0 until l.childCount).map { l.getChildAt(it) }.firstOrNull { (it as TextView).text == text } }
            row != null
        }
        row!!.performClick()
        waitFor("sheet closed") { fragment("GeneralList") == null }
    }

    /** Opens the card of [noTrans] in the list, scrolling to it first. */
    fun openTransfer(noTrans: String) {
        waitFor("card $noTrans") {
            val list = headerList()
            val position = (0 until list.adapter!!.itemCount).firstOrNull { position ->
                list.scrollToPosition(position)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                list.findViewHolderForAdapterPosition(position)?.itemView?.let { texts(it).contains(noTrans) } == true
            }
            position != null && list.findViewHolderForAdapterPosition(position)!!.itemView
                .findViewById<View>(R.id.card_item_layout_headerlist_constraint).performClick()
        }
        waitFor("form of $noTrans") { fragment("fragmentNewPerpindahan")?.view != null }
    }

    /** Sets the date of the date picker the last click opened and confirms it. */
    fun pickDate(date: LocalDate) {
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        dialog.updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Answers the alert that is showing, with its message checked. */
    fun answerDialog(message: String, button: Int = DialogInterface.BUTTON_POSITIVE) {
        waitFor("dialog \"$message\"") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(message, dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
