/*
 * Async callback that posts a fixed "Rejected!" short toast on the UI thread, using the fragment's
 * activityParent as the Context.
 */
package com.lanrivio.perpindahanbarang.ui.detail

import android.widget.Toast
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class ExecuteRejectedToast(private val perpindahan: FragmentNewPerpindahan) :
    Function1<AnkoAsyncContext<FragmentNewPerpindahan>, Unit> {
    override fun invoke(context: AnkoAsyncContext<FragmentNewPerpindahan>) {
        context.uiThread {
            val toast = Toast.makeText(perpindahan.activityParent, "Rejected!", Toast.LENGTH_SHORT)
            toast.show()
        }
    }
}
