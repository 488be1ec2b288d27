/*
 * On the UI thread, shows a short toast with fixed confirmation text, using the fragment's parent
 * activity as context.
 */
package com.lanrivio.perpindahanbarang.ui.detail

import android.widget.Toast

class DeleteHeaderSavedToast (private val owner:DeleteHeaderSavedUi):
        Function1<FragmentNewPerpindahan, Unit>{

    override fun invoke(fragment: FragmentNewPerpindahan) {
        Toast.makeText(owner.perpindahan.activityParent, "Data berhasil disimpan", Toast.LENGTH_SHORT).apply { show() }.show()
    }
}
