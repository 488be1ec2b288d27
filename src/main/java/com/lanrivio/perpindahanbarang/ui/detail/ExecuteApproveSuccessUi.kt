/*
 * Keeps the fragment so that ExecuteApproveSuccessToast can reach its parent activity when Anko's
 * uiThread runs it after approving.
 */
package com.lanrivio.perpindahanbarang.ui.detail

import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

class ExecuteApproveSuccessUi (val perpindahan : FragmentNewPerpindahan):
        Function1<AnkoAsyncContext<FragmentNewPerpindahan>, Unit>{

    override fun invoke(context: AnkoAsyncContext<FragmentNewPerpindahan>) {
        context.uiThread(ExecuteApproveSuccessToast(this))
    }
}
