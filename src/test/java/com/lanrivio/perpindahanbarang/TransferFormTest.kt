package com.lanrivio.perpindahanbarang

import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class TransferFormTest : AppTestSupport() {

    @Test
    fun newTransferIsSavedOnTheServerAndListed() {
        launch()
        waitFor("the list") { headerList().childCount > 0 }
        activity.findViewById<android.view.View>(R.id.menu_card_view_add).performClick()
        waitFor("the form") { fragment("fragmentNewPerpindahan")?.view != null }

        formView<TextView>(R.id.txt_choose_tipealat).performClick()
        pickFromSheet("Peralatan")
        formView<TextView>(R.id.txt_choose_keproyek).performClick()
        pickFromSheet("Proyek Jembatan B")
        formView<EditText>(R.id.etTanggalLaporan).performClick()
        pickDate(LocalDate.now())
        formView<EditText>(R.id.etNoKendaraan).setText("B 2222 CC")
        formView<EditText>(R.id.etNotesOptional).setText("Kirim besok pagi")
        formView<ImageView>(R.id.tickIcon).performClick()

        waitForToast("Simpan berhasil")
        waitFor("form closed") { fragment("fragmentNewPerpindahan") == null }
        val saved = server.transfer("PB/804/${LocalDate.now().year}/0008")
        assertEquals("12", saved.get("DikirimkeID").asString)
        assertEquals("11", saved.get("DariID").asString)
        assertEquals("B 2222 CC", saved.get("TrukID").asString)
        waitFor("new card") { headerList().findViewHolderForAdapterPosition(0)?.itemView?.let { texts(it) }?.contains("PB/804/${LocalDate.now().year}/0008") == true }
    }
}
