package com.lanrivio.perpindahanbarang.ui.detail

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import com.lanrivio.perpindahanbarang.R
import org.jetbrains.anko.doAsync

internal class RejectClickListener(
    private val perpindahan: FragmentNewPerpindahan,
    private val mDialogView: View
) : DialogInterface.OnClickListener {
    /**
     * Reads the reason typed into the dialog and rejects in the background so the UI thread is not
     * blocked.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) {
        perpindahan.doAsync {
            val etRejectReason: EditText = mDialogView.findViewById(R.id.etRejectReason)
            val rejectReasonText = etRejectReason.text.toString()
            perpindahan.executeReject(rejectReasonText)
        }
    }
}
