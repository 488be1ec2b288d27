package com.lanrivio.perpindahanbarang.ui.detail

import android.view.LayoutInflater
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.lanrivio.perpindahanbarang.R

/**
 * Asks for confirmation before rejecting; the reject itself is handed to RejectConfirmListener,
 * which receives the inflated dialog view so it can read what was entered there.
 */
class RejectClickListener constructor(private val fragment: FragmentNewPerpindahan)
    : View.OnClickListener{

    override fun onClick(v: View) {
        // Rejecting needs the network, so when offline no dialog is shown and only a toast
        // explains why.
        if(fragment.utils.isConnectedToInternet()){
            val alert = AlertDialog.Builder(fragment.activityParent)
            val dialogLayout = LayoutInflater.from(fragment.activityParent).inflate(R.layout.reject_dialog, null)
            alert.setMessage("Reject Perpindahan?")
                .setCancelable(false)
                .setView(dialogLayout)
                .setPositiveButton("Ya", RejectConfirmListener(this,dialogLayout))
                .setNegativeButton("Tidak") { dialog, id -> dialog.cancel() }

            val alertDialog = alert.create()
            alertDialog.show()
        }else{
            val toast = Toast.makeText(fragment.activityParent, "Anda harus terkoneksi dengan jaringan untuk reject data", Toast.LENGTH_SHORT)
            toast.show()
        }
    }
}
