/*
 * Drives the transfer form through posting, approving, rejecting, approval tracking and back-key
 * handling under Robolectric. Each test launches the list activity as a given user (nik), opens
 * one seeded transfer by its number, clicks the real views and answers any confirmation dialog.
 * Each outcome is checked by its toast text and, where data changes, by reading the transfer back
 * from the test server as JSON. Server answers arrive asynchronously, so each step that depends on
 * one polls with waitFor instead of asserting at once.
 */
package com.lanrivio.perpindahanbarang

import android.content.Context
import android.net.ConnectivityManager
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ApprovalTest : AppTestSupport() {

    /**
     * Reads the approval status from the server's copy of the transfer, so assertions see what was
     * stored rather than what the form shows.
     */
    private fun statusOf(noTrans: String) = server.transfer(noTrans).get("Status_Approval").asString

    /**
     * Shared by approve and reject, which use the same confirmation dialog: its etRejectReason
     * field carries an approver's note as well as a rejection reason. The dialog is awaited first
     * because it opens only after the button's handler runs. The text is set before answerDialog
     * so that the answer sends it; approverRejectsWithAReason checks that it reaches the server as
     * Reason.
     */
    private fun approveDialogWith(note: String, message: String) {
        waitFor("dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.etRejectReason).setText(note)
        answerDialog(message)
    }

    @Test
    fun creatorPostsATransferForApproval() {
        launch()
        openTransfer("PB/804/2026/0007")
        // The post button appears only once the form knows this user may post, so waiting keeps
        // the click after that answer.
        waitFor("post button") { formView<Button>(R.id.btnSave).visibility == View.VISIBLE }
        formView<Button>(R.id.btnSave).performClick()
        answerDialog("Posting Perpindahan?")
        waitForToast("Posting berhasil")
        val posted = server.transfer("PB/804/2026/0007")
        // Posting moves the status to Waiting for Approval and gives the transfer an approval
        // number.
        assertEquals("Waiting for Approval", posted.get("Status_Approval").asString)
        assertEquals("APV-0007", posted.get("ApprovalNo").asString)
        waitFor("approval number listed") { posted.has("KodeProyekList") }
        // After posting, the form closes and the list reloads; the top card shows the new status
        // in capitals, as an unposted card shows NOT POSTED.
        waitFor("reloaded list") {
            fragment("fragmentNewPerpindahan") == null && headerList().findViewHolderForAdapterPosition(0)
                ?.itemView?.let { texts(it) }?.contains("WAITING FOR APPROVAL") == true
        }
    }

    @Test
    fun postingTheServerRefusesIsReported() {
        launch()
        openTransfer("PB/804/2026/0007")
        waitFor("post button") { formView<Button>(R.id.btnSave).visibility == View.VISIBLE }
        // posted meanwhile from another device
        server.transfer("PB/804/2026/0007").addProperty("Status_Approval", "Waiting for Approval")
        formView<Button>(R.id.btnSave).performClick()
        answerDialog("Posting Perpindahan?")
        // The server refuses the second posting, the toast adds its reason after the failure
        // prefix, and the form stays open.
        waitForToast("Posting gagal. Posting tidak diizinkan")
        assertTrue(form().isVisible)
    }

    @Test
    fun approverApprovesWithANote() {
        // nik 2002 may approve transfer 0005, so both the approve and the reject button appear.
        launch(launcherIntent(nik = "2002"))
        openTransfer("PB/804/2026/0005")
        waitFor("approve button") { formView<Button>(R.id.btnApprove).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, formView<View>(R.id.btnReject).visibility)
        formView<Button>(R.id.btnApprove).performClick()
        approveDialogWith("Sudah dicek", "Approve Perpindahan?")
        waitForToast("Approve berhasil")
        assertEquals("Approved", statusOf("PB/804/2026/0005"))
        // the approved transfer moves its tools from the project to the warehouse
        assertEquals(15, server.stock(11, 703))
        assertEquals(55, server.stock(21, 703))
        // A successful approval also closes the form.
        waitFor("form closed") { fragment("fragmentNewPerpindahan") == null }
    }

    @Test
    fun approverRejectsWithAReason() {
        launch(launcherIntent(nik = "2001"))
        openTransfer("PB/804/2026/0006")
        waitFor("reject button") { formView<Button>(R.id.btnReject).visibility == View.VISIBLE }
        formView<Button>(R.id.btnReject).performClick()
        approveDialogWith("Alat masih dipakai", "Reject Perpindahan?")
        waitForToast("Reject berhasil")
        assertEquals("Rejected", statusOf("PB/804/2026/0006"))
        // Approvals are stored per approver, keyed by nik, with the typed text kept under Reason.
        assertEquals("Alat masih dipakai", server.transfer("PB/804/2026/0006").getAsJsonObject("Approvals").getAsJsonObject("2001").get("Reason").asString)
    }

    @Test
    fun roleOutsideTheSchemeGetsTheAlertAndChangesNothing() {
        launch(launcherIntent(nik = "1002"))
        openTransfer("PB/804/2026/0006")
        // nik 1002 is outside the approval scheme of 0006; the approve button is hidden once the
        // can-approve answer arrives, so waiting for GONE proves that answer came back.
        waitFor("can-approve answer") { formView<Button>(R.id.btnApprove).visibility == View.GONE }
        // performClick fires the listener even on a GONE view, which lets the test reach the
        // server's role check through the normal confirmation dialog.
        formView<Button>(R.id.btnApprove).performClick()
        approveDialogWith("", "Approve Perpindahan?")
        // The refusal comes as an AlertDialog holding the server's message, not as a toast, and
        // the status stays unchanged.
        waitFor("role alert") { (ShadowDialog.getLatestDialog() as? android.app.AlertDialog)?.isShowing == true }
        assertEquals(
            "Role anda tidak ditemukan di skema approval ini. Your role is not in approval scheme",
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString()
        )
        assertEquals("Waiting for Approval", statusOf("PB/804/2026/0006"))
    }

    @Test
    fun offlineButtonsOnlyTellTheNetworkIsNeeded() {
        launch(launcherIntent(nik = "2001"))
        openTransfer("PB/804/2026/0006")
        waitFor("approve button") { formView<Button>(R.id.btnApprove).visibility == View.VISIBLE }
        // Removing the active network after the buttons are shown makes each click meet the
        // offline check first.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(connectivity).setActiveNetworkInfo(null)
        // Counting shown dialogs before the clicks lets the last assertion prove that no
        // confirmation opened offline; each button only toasts a message naming its own action.
        val dialogs = ShadowDialog.getShownDialogs().size
        formView<Button>(R.id.btnSave).performClick()
        assertEquals("Anda harus terkoneksi dengan jaringan untuk posting data", ShadowToast.getTextOfLatestToast())
        formView<Button>(R.id.btnApprove).performClick()
        assertEquals("Anda harus terkoneksi dengan jaringan untuk approve data", ShadowToast.getTextOfLatestToast())
        formView<Button>(R.id.btnReject).performClick()
        assertEquals("Anda harus terkoneksi dengan jaringan untuk reject data", ShadowToast.getTextOfLatestToast())
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun trackingShowsEachApprovalStepAndGoesBack() {
        launch()
        openTransfer("PB/804/2026/0005")
        // The tracking link opens a separate fragment with the status, the approval number behind
        // a # and one timeline row per step.
        formView<TextView>(R.id.btn_see_approval_tracking).performClick()
        waitFor("timeline") { fragment("fragmentApprovalTracking")?.view?.findViewById<RecyclerView>(R.id.recyclerViewTimeLine)?.childCount == 3 }
        val tracking = fragment("fragmentApprovalTracking")!!.view!!
        assertEquals("Waiting for Approval", tracking.findViewById<TextView>(R.id.approval_status_txt).text.toString())
        assertEquals("#APV-0005", tracking.findViewById<TextView>(R.id.approval_no_text).text.toString())
        // Done steps show a time and who acted; the pending step has no time and names who it
        // waits for.
        assertEquals(
            listOf(
                "2026-11-25T11:00:00 | Posting by Andi Saputra",
                "2026-11-26T08:30:00 | Approved by Budi Santoso",
                "Waiting for approval by Eka Pratama"
            ),
            rowTexts(tracking.findViewById(R.id.recyclerViewTimeLine))
        )
        // Recreating the activity must restore the tracking fragment and refill its timeline, and
        // its back arrow must still lead to the form.
        controller.recreate()
        waitFor("timeline after recreation") { fragment("fragmentApprovalTracking")?.view?.findViewById<RecyclerView>(R.id.recyclerViewTimeLine)?.childCount == 3 }
        fragment("fragmentApprovalTracking")!!.view!!.findViewById<View>(R.id.nav_back_track).performClick()
        waitFor("back on the form") { fragment("fragmentApprovalTracking") == null }
        assertTrue(form().isVisible)
    }

    @Test
    fun backKeyAsksOnTheFormAndClosesTheAppOnTheList() {
        launch()
        openTransfer("PB/804/2026/0007")
        // A back press is sent as a down and then an up event, the way a hardware key delivers it.
        fun pressBack() {
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        }
        pressBack()
        // A negative answer keeps the form open; the positive answer on the next press returns to
        // the list.
        answerDialog("Kembali ke halaman sebelumnya?", android.content.DialogInterface.BUTTON_NEGATIVE)
        assertTrue(form().isVisible)
        pressBack()
        answerDialog("Kembali ke halaman sebelumnya?")
        waitFor("back on the list") { fragment("fragmentNewPerpindahan") == null }
        // Only a back press on the list itself finishes the activity.
        assertFalse(activity.isFinishing)
        pressBack()
        assertTrue(activity.isFinishing)
    }
}
