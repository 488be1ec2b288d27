/*
 * Handles the reject flow. The click handler checks connectivity, then shows a non-cancelable
 * confirmation dialog built from reject_dialog and passes the inflated view to
 * RejectConfirmListener. On Ya, that listener reads the reason text in an Anko background block
 * and calls executeReject with it. Tidak only cancels the dialog, and when the device is offline a
 * toast is shown instead.
 */
package com.lanrivio.perpindahanbarang.ui.detail

import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.lanrivio.perpindahanbarang.R

import org.jetbrains.anko.doAsync

class RejectClickListener constructor(private val fragment: FragmentNewPerpindahan)
    : View.OnClickListener{

    override fun onClick(v: View) {
        if(fragment.utils.isConnectedToInternet()){
            val alert = AlertDialog.Builder(fragment.activityParent)
            val dialogLayout = LayoutInflater.from(fragment.activityParent).inflate(R.layout.reject_dialog, null)
            alert.setMessage("Reject Perpindahan?")
                .setCancelable(false)
                .setView(dialogLayout)
                .setPositiveButton("Ya", RejectConfirmListener(fragment,dialogLayout))
                .setNegativeButton("Tidak") { dialog, id -> dialog.cancel() }

            val alertDialog = alert.create()
            alertDialog.show()
        }else{
            val toast = Toast.makeText(fragment.activityParent, "Anda harus terkoneksi dengan jaringan untuk reject data", Toast.LENGTH_SHORT)
            toast.show()
        }
    }
}

/**
 * This listener keeps the dialog layout because DialogInterface.OnClickListener receives only the
 * dialog, not its view. The reason field is therefore found through mDialogView.
 */
internal class RejectConfirmListener(
    private val perpindahan: FragmentNewPerpindahan,
    private val mDialogView: View
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        perpindahan.doAsync {
            val etRejectReason: EditText = mDialogView.findViewById(R.id.etRejectReason)
            val rejectReasonText = etRejectReason.text.toString()
            perpindahan.executeReject(rejectReasonText)
        }
    }
}
