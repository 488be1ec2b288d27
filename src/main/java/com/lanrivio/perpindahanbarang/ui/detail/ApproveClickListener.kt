/*
 * Handles the approve click. When the device is online, it asks for confirmation in a dialog that
 * cannot be dismissed by tapping outside or pressing back. If the user presses Ya, executeApprove
 * runs off the main thread with the text typed in the dialog. When offline, it only shows a toast
 * and opens no dialog.
 */
package com.lanrivio.perpindahanbarang.ui.detail

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.lanrivio.perpindahanbarang.R
import org.jetbrains.anko.doAsync

internal class ApproveClickListener(private val perpindahan: FragmentNewPerpindahan) :
    View.OnClickListener {
    override fun onClick(view: View?) {

        if (perpindahan.utils.isConnectedToInternet()) {
            val alertDialog = AlertDialog.Builder(perpindahan.activityParent)
            // The inflated view is held in the closure so the Ya handler can later find
            // etRejectReason in it.
            val dialogView = LayoutInflater.from(perpindahan.activityParent).inflate(R.layout.reject_dialog, null)
            alertDialog.setMessage("Approve Perpindahan?").setCancelable(false)
                .setView(dialogView)
                .setPositiveButton("Ya") { _, _ ->
                    perpindahan.doAsync {
                        // The field is read when Ya is pressed, inside the doAsync block, so the
                        // text is whatever was typed by then.
                        val etRejectReason: EditText = dialogView.findViewById(R.id.etRejectReason)
                        val rejectReasonText = etRejectReason.text.toString()
                        perpindahan.executeApprove(rejectReasonText)
                    }
                }
                .setNegativeButton("Tidak") { dialog, id ->
                    dialog.cancel()
                }

            val alert = alertDialog.create()
            alert.show()
        } else {
            val toast = Toast.makeText(perpindahan.activityParent, "Anda harus terkoneksi dengan jaringan untuk approve data", Toast.LENGTH_SHORT)
            toast.show()
        }
    }
}
