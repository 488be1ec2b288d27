/*
 * On the UI thread, shows a short toast with the message of the delete header response.
 */
package com.lanrivio.perpindahanbarang.ui.detail

import android.widget.Toast

class DeleteHeaderMessageToast (private val owner:DeleteHeaderMessageUi):
        Function1<FragmentNewPerpindahan, Unit> {

    override fun invoke(fragment: FragmentNewPerpindahan) {
        Toast.makeText(owner.perpindahan.activityParent, owner.headerResponse.message, Toast.LENGTH_SHORT).apply { show() }.show()
    }
}
