/*
 * Wraps the fragment and parsed approval results. Inside an Anko background context, it posts
 * CheckCanPostApproveStatus to the UI thread, which reads both properties.
 */
package com.lanrivio.perpindahanbarang.ui.detail

import com.lanrivio.perpindahanbarang.data.ApprovalCoreResultEnt
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

class CheckCanPostApproveUi (val perpindahan : FragmentNewPerpindahan, val newListResponse: List<ApprovalCoreResultEnt>):
        Function1<AnkoAsyncContext<FragmentNewPerpindahan>, Unit> {


    override fun invoke(context: AnkoAsyncContext<FragmentNewPerpindahan>) {
        context.uiThread(CheckCanPostApproveStatus(this))
    }
}
