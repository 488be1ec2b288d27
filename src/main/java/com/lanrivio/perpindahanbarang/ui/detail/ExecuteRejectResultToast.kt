/*
 * Shows the message of the first ApprovalCoreResultEnt in the reject response as a short toast on
 * the UI thread.
 */
package com.lanrivio.perpindahanbarang.ui.detail

import android.widget.Toast
import com.lanrivio.perpindahanbarang.data.ApprovalCoreResultEnt
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class ExecuteRejectResultToast(private val perpindahan: FragmentNewPerpindahan, private val newListResponse: List<ApprovalCoreResultEnt>) :
    Function1<AnkoAsyncContext<FragmentNewPerpindahan>, Unit> {
    override fun invoke(context: AnkoAsyncContext<FragmentNewPerpindahan>) {
        context.uiThread {
            // Only index 0 is read, so the list must hold at least one entry or this throws on the
            // UI thread.
            val toast = Toast.makeText(perpindahan.activityParent, newListResponse[0].message.toString(), Toast.LENGTH_SHORT)
            toast.show()
        }
    }
}
