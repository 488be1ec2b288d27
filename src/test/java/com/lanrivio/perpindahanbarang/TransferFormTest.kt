/*
 * Exercises the transfer form and its add-item form: creating, validating and saving a new
 * transfer, the head-office variant that needs a source project, adding, editing and deleting tool
 * items against stock, and which buttons an opened transfer shows for its status and user. Choices
 * are made through bottom sheets by their visible text and dates through the picker, and saved
 * data is checked by reading the transfer back from the test server. A new transfer gets the
 * number after the seven seeded ones, 0008, with the current year in the middle.
 */
package com.lanrivio.perpindahanbarang

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class TransferFormTest : AppTestSupport() {

    /**
     * Starts a new transfer from the list's add card with tool type and destination picked,
     * leaving date, vehicle and notes to each test.
     */
    private fun openNewForm(tipeAlat: String, keProyek: String) {
        launch()
        waitFor("the list") { headerList().childCount > 0 }
        activity.findViewById<View>(R.id.menu_card_view_add).performClick()
        waitFor("the form") { fragment("fragmentNewPerpindahan")?.view != null }
        formView<TextView>(R.id.txt_choose_tipealat).performClick()
        pickFromSheet(tipeAlat)
        formView<TextView>(R.id.txt_choose_keproyek).performClick()
        pickFromSheet(keProyek)
    }

    /**
     * Opens the add-item form over the transfer form and picks a tool; the stock field reads 0
     * until that tool's stock has loaded, so waiting for another value keeps later amount clicks
     * after the load.
     */
    private fun openAddItem(tool: String) {
        formView<TextView>(R.id.btnAddItem).performClick()
        waitFor("add item form") { fragment("fragmentAddItem")?.view != null }
        itemView<TextView>(R.id.txt_choose_namaalat).performClick()
        pickFromSheet(tool)
        waitFor("stock of $tool") { itemView<EditText>(R.id.etStock).text.toString() != "0" }
    }

    /**
     * Looks up a view inside the add-item fragment, as formView does for the transfer form.
     */
    private fun <T : View> itemView(id: Int): T = addItemForm().v.findViewById(id)

    private fun amount() = itemView<TextView>(R.id.txtJumlahDipindahkan).text.toString()

    /**
     * Each row of the transfer's item list as its joined texts: tool, amount with an x, the user
     * if any, then Edit.
     */
    private fun detailRows(): List<String> = rowTexts(formView<RecyclerView>(R.id.order_details_list))

    @Test
    fun newTransferIsSavedOnTheServerAndListed() {
        openNewForm("Peralatan", "Proyek Jembatan B")
        formView<EditText>(R.id.etTanggalLaporan).performClick()
        pickDate(LocalDate.now())
        formView<EditText>(R.id.etNoKendaraan).setText("B 2222 CC")
        formView<EditText>(R.id.etNotesOptional).setText("Kirim besok pagi")
        // The tick icon saves the header.
        formView<ImageView>(R.id.tickIcon).performClick()

        waitForToast("Simpan berhasil")
        waitFor("form closed") { fragment("fragmentNewPerpindahan") == null }
        // Project 804, the current year, and 0008 as the next number after the seeded seven.
        val number = "PB/804/${LocalDate.now().year}/0008"
        val saved = server.transfer(number)
        // The destination picked by name is stored as id 12; source 11 is filled in without any
        // choice for a project-site user, and the vehicle number goes to TrukID.
        assertEquals("12", saved.get("DikirimkeID").asString)
        assertEquals("11", saved.get("DariID").asString)
        assertEquals("B 2222 CC", saved.get("TrukID").asString)
        waitFor("new card") { headerList().findViewHolderForAdapterPosition(0)?.itemView?.let { texts(it) }?.contains(number) == true }
    }

    @Test
    fun saveThatCannotReachTheServerIsReported() {
        openNewForm("Peralatan", "Proyek Jembatan B")
        formView<EditText>(R.id.etTanggalLaporan).performClick()
        pickDate(LocalDate.now())
        // Stopping the server after the form is valid makes only the save call fail; the failure
        // prefix is followed by the error text and the form stays open.
        server.stop()
        formView<ImageView>(R.id.tickIcon).performClick()
        waitFor("failure toast") { ShadowToast.getTextOfLatestToast()?.startsWith("Simpan gagal. ") == true }
        assertTrue(form().isVisible)
    }

    @Test
    fun formRefusesMissingChoicesAndOutOfRangeDates() {
        launch()
        waitFor("the list") { headerList().childCount > 0 }
        activity.findViewById<View>(R.id.menu_card_view_add).performClick()
        waitFor("the form") { fragment("fragmentNewPerpindahan")?.view != null }
        val today = LocalDate.now()
        // Types a date straight into the field in the d-Mon-yyyy form the field shows: month
        // DECEMBER gives D plus ec, so day 5 reads 5-Dec- and the year; null clears the field.
        // Returns the toast the save shows.
        fun saveWith(date: LocalDate?): String {
            formView<EditText>(R.id.etTanggalLaporan).setText(date?.let { "${it.dayOfMonth}-${it.month.name.take(1)}${it.month.name.substring(1, 3).lowercase()}-${it.year}" } ?: "")
            formView<ImageView>(R.id.tickIcon).performClick()
            return ShadowToast.getTextOfLatestToast()
        }
        // The checks run in order, date, tool type, destination, then the date range, so each
        // message shows only once the earlier fields are filled.
        assertEquals("Tanggal Laporan harus diisi", saveWith(null))
        assertEquals("Tipe Alat harus dipilih", saveWith(today))
        formView<TextView>(R.id.txt_choose_tipealat).performClick()
        pickFromSheet("Peralatan")
        assertEquals("Ke Proyek harus dipilih", saveWith(today))
        formView<TextView>(R.id.txt_choose_keproyek).performClick()
        pickFromSheet("Proyek Jembatan B")
        // 31 days back lies outside the 30-day window.
        assertEquals("Tanggal Laporan tidak boleh kurang dari tanggal hari ini - 30 hari", saveWith(today.minusDays(31)))
        // The first of next month breaks both rules, and the this-month rule is reported first.
        assertEquals("Tanggal Laporan maksimal harus berada di bulan ini", saveWith(today.plusMonths(1).withDayOfMonth(1)))
        val tomorrow = today.plusDays(1)
        // Tomorrow breaks the not-after-today rule, except on a month's last day, when it falls in
        // the next month and the month rule answers first.
        assertEquals(
            if (tomorrow.month == today.month) "Tanggal Laporan tidak bisa melebihi dari tanggal hari ini"
            else "Tanggal Laporan maksimal harus berada di bulan ini",
            saveWith(tomorrow)
        )
        // None of the refused saves reached the server, which still holds the seven seeded
        // transfers.
        assertEquals(7, server.transferCount())
    }

    @Test
    fun headOfficeTransferNeedsItsSourceProject() {
        // nik 2001 with project 804 gets the head-office form: no tool type choice, and a source
        // project to pick.
        launch(launcherIntent(nik = "2001", projectId = "804"))
        waitFor("the list") { headerList().adapter!!.itemCount >= 5 }
        activity.findViewById<View>(R.id.menu_card_view_add).performClick()
        waitFor("the form") { fragment("fragmentNewPerpindahan")?.view != null }
        assertEquals(View.GONE, formView<View>(R.id.layout_tipe_alat).visibility)
        formView<EditText>(R.id.etTanggalLaporan).performClick()
        pickDate(LocalDate.now())
        formView<TextView>(R.id.txt_choose_keproyek).performClick()
        pickFromSheet("Proyek Jembatan B")
        formView<ImageView>(R.id.tickIcon).performClick()
        assertEquals("Dari Proyek harus dipilih", ShadowToast.getTextOfLatestToast())
        formView<TextView>(R.id.txt_choose_dariproyek).performClick()
        pickFromSheet("Gudang Peralatan Pusat")
        formView<ImageView>(R.id.tickIcon).performClick()
        waitForToast("Simpan berhasil")
        val saved = server.transfer("PB/804/${LocalDate.now().year}/0008")
        // The chosen warehouse is stored as source 21, and 804 as Department.
        assertEquals("21", saved.get("DariID").asString)
        assertEquals("804", saved.get("Department").asString)
    }

    @Test
    fun itemIsAddedWithinItsStockAndSentWithTheSave() {
        openNewForm("Peralatan", "Proyek Jembatan B")
        openAddItem("Scaffolding Set")
        // 20 held, 9 taken by transfers still in progress
        assertEquals("11", itemView<EditText>(R.id.etStock).text.toString())
        // Scaffolding is counted by amount, so no user (pemakai) is asked for.
        assertEquals(View.GONE, itemView<View>(R.id.pemakai_layout).visibility)
        // After plus the amount reads 11, the available stock; one minus brings it to 10.
        itemView<ImageButton>(R.id.imgButtonPlusJumlahDipindahkan).performClick()
        assertEquals("11", amount())
        itemView<ImageButton>(R.id.imgButtonMinusJumlahDipindahkan).performClick()
        assertEquals("10", amount())
        // Saving returns to the transfer form, which lists the item with its amount and no user.
        itemView<Button>(R.id.btnSave).performClick()
        waitFor("item listed") { fragment("fragmentAddItem") == null && detailRows().isNotEmpty() }
        assertEquals("Scaffolding Set | 10x | Edit", detailRows()[0])

        formView<EditText>(R.id.etTanggalLaporan).performClick()
        pickDate(LocalDate.now())
        formView<ImageView>(R.id.tickIcon).performClick()
        waitForToast("Simpan berhasil")
        // The item goes out inside the header save, with tool id 703 and amount 10.
        val item = server.transfer("PB/804/${LocalDate.now().year}/0008").getAsJsonArray("Items")[0].asJsonObject
        assertEquals(703, item.get("AlatInfoUniqueID").asInt)
        assertEquals(10, item.get("JumlahDipindahkan").asInt)
    }

    @Test
    fun itemFormChecksToolAmountAndDuplicates() {
        openNewForm("Peralatan", "Proyek Jembatan B")
        formView<TextView>(R.id.btnAddItem).performClick()
        waitFor("add item form") { fragment("fragmentAddItem")?.view != null }
        // Saving before any tool is chosen is refused first.
        itemView<Button>(R.id.btnSave).performClick()
        assertEquals("Nama Alat harus dipilih", ShadowToast.getTextOfLatestToast())
        itemView<TextView>(R.id.txt_choose_namaalat).performClick()
        pickFromSheet("Mesin Las")
        waitFor("stock") { itemView<EditText>(R.id.etStock).text.toString() == "2" }
        // Three minus presses against a stock of 2 leave the amount at 0, not below, and a zero
        // amount is refused.
        repeat(3) { itemView<ImageButton>(R.id.imgButtonMinusJumlahDipindahkan).performClick() }
        assertEquals("0", amount())
        itemView<Button>(R.id.btnSave).performClick()
        assertEquals("Jumlah Kembali harus diisi", ShadowToast.getTextOfLatestToast())
        // One plus gives 1, which is accepted and closes the item form.
        itemView<ImageButton>(R.id.imgButtonPlusJumlahDipindahkan).performClick()
        itemView<Button>(R.id.btnSave).performClick()
        waitFor("item listed") { fragment("fragmentAddItem") == null }

        openAddItem("Mesin Las")
        // Picking the same tool again is refused as a duplicate, and the list keeps its one row.
        itemView<Button>(R.id.btnSave).performClick()
        assertEquals("Alat sudah ada, harap pilih Alat lain.", ShadowToast.getTextOfLatestToast())
        assertEquals(1, detailRows().size)
    }

    @Test
    fun singleUnitToolKeepsItsAmountAndTakesAPemakai() {
        // A Peralatan IT tool is a single unit: minus leaves the amount at 1 and a user must be
        // chosen.
        openNewForm("Peralatan IT", "Proyek Jembatan B")
        openAddItem("Laptop Dell Latitude")
        assertEquals(View.VISIBLE, itemView<View>(R.id.pemakai_layout).visibility)
        itemView<ImageButton>(R.id.imgButtonMinusJumlahDipindahkan).performClick()
        assertEquals("1", amount())
        itemView<TextView>(R.id.txt_choose_pemakai).performClick()
        pickFromSheet("Rina Wulandari")
        assertEquals("Rina Wulandari", itemView<TextView>(R.id.selectedPemakai).text.toString())
        // The add-item form keeps the chosen user's id, 1102, apart from the shown name.
        assertEquals("1102", addItemForm().selectedPemakaiTujuanUniqueID)
    }

    @Test
    fun existingItemIsEditedThenDeletedOnTheServer() {
        launch()
        openTransfer("PB/804/2026/0007")
        waitFor("items") { detailRows().isNotEmpty() }
        // Tapping a row opens the add-item form filled with that item.
        formView<RecyclerView>(R.id.order_details_list).getChildAt(0)
            .findViewById<View>(R.id.card_item_layout_detaillist_constraint).performClick()
        waitFor("item form") { fragment("fragmentAddItem")?.view != null }
        assertEquals("Scaffolding Set", itemView<TextView>(R.id.selectedNamaAlat).text.toString())
        assertEquals("4", amount())
        itemView<ImageButton>(R.id.imgButtonMinusJumlahDipindahkan).performClick()
        itemView<Button>(R.id.btnSave).performClick()
        // One minus turns 4 into 3, and the row updates in place, keeping its user.
        waitFor("item edited") { fragment("fragmentAddItem") == null && detailRows() == listOf("Scaffolding Set | 3x | Dedi Kurniawan | Edit") }

        formView<RecyclerView>(R.id.order_details_list).getChildAt(0)
            .findViewById<View>(R.id.card_item_layout_detaillist_constraint).performClick()
        waitFor("item form") { fragment("fragmentAddItem")?.view != null }
        // Deleting an existing item asks first and removes it from the server at once, before any
        // header save.
        itemView<Button>(R.id.btnDelete).performClick()
        answerDialog("Hapus Item?")
        waitForToast("Data berhasil dihapus")
        waitFor("item gone") { detailRows().isEmpty() }
        assertEquals(0, server.transfer("PB/804/2026/0007").getAsJsonArray("Items").size())
    }

    @Test
    fun openedTransferIsFilledAndOnlyNotPostedStaysEditable() {
        launch()
        openTransfer("PB/804/2026/0007")
        // An opened not-posted transfer is filled with its date in d-Mon-yyyy, tool type and
        // destination; the destination can no longer be chosen, while save, delete and post stay
        // open to this user.
        assertEquals("5-Dec-2026", formView<EditText>(R.id.etTanggalLaporan).text.toString())
        assertEquals("Peralatan", formView<TextView>(R.id.selectedTipeAlat).text.toString())
        assertEquals("Proyek Jembatan B", formView<TextView>(R.id.selectedKeProyek).text.toString())
        waitFor("items") { detailRows() == listOf("Scaffolding Set | 4x | Dedi Kurniawan | Edit") }
        waitFor("post allowed") { formView<Button>(R.id.btnSave).visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, formView<View>(R.id.tickIcon).visibility)
        assertEquals(View.VISIBLE, formView<View>(R.id.btnDeleteHeader).visibility)
        assertEquals(View.GONE, formView<View>(R.id.txt_choose_keproyek).visibility)
        assertEquals(View.GONE, formView<View>(R.id.btnApprove).visibility)

        formView<View>(R.id.cancelIcon).performClick()
        waitFor("back on the list") { fragment("fragmentNewPerpindahan") == null }
        // 0005 is waiting for approval, so for this user every editing button and approve are
        // hidden.
        openTransfer("PB/804/2026/0005")
        waitFor("items") { detailRows().isNotEmpty() }
        assertEquals(View.GONE, formView<View>(R.id.tickIcon).visibility)
        assertEquals(View.GONE, formView<View>(R.id.btnAddItem).visibility)
        assertEquals(View.GONE, formView<View>(R.id.btnSave).visibility)
        assertEquals(View.GONE, formView<View>(R.id.btnApprove).visibility)
    }

    @Test
    fun notPostedTransferOfAnotherCreatorCannotBePosted() {
        launch(launcherIntent(nik = "1002"))
        openTransfer("PB/804/2026/0007")
        // nik 1002 did not create 0007: posting is hidden once the can-post answer arrives, yet
        // deleting the header stays visible.
        waitFor("can-post answer") { formView<Button>(R.id.btnSave).visibility == View.GONE }
        assertEquals(View.VISIBLE, formView<View>(R.id.btnDeleteHeader).visibility)
    }

    @Test
    fun deletedTransferLeavesTheServerAndTheList() {
        launch()
        openTransfer("PB/804/2026/0007")
        // Deleting asks for confirmation, removes the transfer from the server and reloads the
        // list, whose top card then becomes 0006.
        formView<Button>(R.id.btnDeleteHeader).performClick()
        answerDialog("Hapus Perpindahan?")
        waitForToast("Delete berhasil")
        assertNull(server.transfer("PB/804/2026/0007"))
        waitFor("reloaded list") {
            fragment("fragmentNewPerpindahan") == null && headerList().findViewHolderForAdapterPosition(0)
                ?.itemView?.let { texts(it) }?.contains("PB/804/2026/0006") == true
        }
    }
}
