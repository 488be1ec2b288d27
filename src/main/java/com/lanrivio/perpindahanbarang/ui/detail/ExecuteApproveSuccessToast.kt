/*
 * On the UI thread, shows a short "Approval successful!" toast, using the fragment's parent
 * activity as context.
 */
package com.lanrivio.perpindahanbarang.ui.detail

import android.widget.Toast

class ExecuteApproveSuccessToast (private val owner:ExecuteApproveSuccessUi):
        Function1<FragmentNewPerpindahan, Unit> {

    override fun invoke(fragment: FragmentNewPerpindahan) {
        Toast.makeText(owner.perpindahan.activityParent, "Approval successful!", Toast.LENGTH_SHORT).show()
    }
}
