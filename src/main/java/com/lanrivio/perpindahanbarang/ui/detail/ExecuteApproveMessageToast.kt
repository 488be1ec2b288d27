/*
 * On the UI thread, shows a short toast with the first approval result's message, so an empty list
 * throws here.
 */
package com.lanrivio.perpindahanbarang.ui.detail

import android.widget.Toast

class ExecuteApproveMessageToast (private val owner:ExecuteApproveMessageUi):
        Function1<FragmentNewPerpindahan, Unit> {

    override fun invoke(fragment: FragmentNewPerpindahan) {
        Toast.makeText(owner.perpindahan.activityParent, owner.newListResponse[0].message.toString(), Toast.LENGTH_SHORT).show()
    }
}
