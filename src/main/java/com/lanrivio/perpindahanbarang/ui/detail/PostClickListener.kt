/*
 * Handles a click on the post button. When the fragment's utils report an internet connection, it
 * asks for confirmation in a non-cancelable dialog, and only a confirmed answer runs executePost
 * on a background thread. When offline, a short toast says a network connection is needed and no
 * dialog appears.
 */
package com.lanrivio.perpindahanbarang.ui.detail

import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import org.jetbrains.anko.doAsync

class PostClickListener (private val fragment: FragmentNewPerpindahan)
    : View.OnClickListener{

    override fun onClick(v: View) {
        // Connectivity is checked once, at click time, and is not checked again when the user
        // confirms.
        if(fragment.utils.isConnectedToInternet()) {
            val alert = AlertDialog.Builder(fragment.activityParent)
            alert.setMessage("Posting Perpindahan?")
                .setCancelable(false)
                .setPositiveButton("Ya") { dialog, id ->
                    fragment.doAsync {
                        fragment.executePost()
                    }
                }
                .setNegativeButton("Tidak") { dialog, id -> dialog.cancel() }

            val alertDialog = alert.create()
            alertDialog.show()
        }else{
            val toast = Toast.makeText(fragment.activityParent, "Anda harus terkoneksi dengan jaringan untuk posting data", Toast.LENGTH_SHORT)
            toast.show()
        }
    }

}
