/*
 * Shows a delete confirmation on click. Only the positive answer runs the fragment's header
 * deletion on a background thread.
 */
package com.lanrivio.perpindahanbarang.ui.detail

import android.view.View

import androidx.appcompat.app.AlertDialog

import org.jetbrains.anko.doAsync

class DeleteClickListener constructor(private val fragment: FragmentNewPerpindahan) : View.OnClickListener{

    override fun onClick(v: View) {
        // The dialog is non-cancelable, so only its two buttons can close it.
        val alert = AlertDialog.Builder(fragment.activityParent)
        alert.setMessage("Hapus Perpindahan?")
            .setCancelable(false)
            .setPositiveButton("Ya") { dialog, id ->
                fragment.doAsync {
                    fragment.executeDeleteHeader()
                }
            }
            .setNegativeButton("Tidak") { dialog, id -> dialog.cancel() }
        val alertDialog = alert.create()
        //show alert dialog
        alertDialog.show()
    }

}
