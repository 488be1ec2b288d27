/*
 * On the UI thread, shows a short "Posting successful!" toast, using the fragment's parent
 * activity as context.
 */
package com.lanrivio.perpindahanbarang.ui.detail

import android.widget.Toast

class PostSuccessToast (private val owner:PostSuccessUi):
        Function1<FragmentNewPerpindahan, Unit> {

    override fun invoke(fragment: FragmentNewPerpindahan) {
        Toast.makeText(owner.perpindahan.activityParent, "Posting successful!", Toast.LENGTH_SHORT).show()
    }
}
