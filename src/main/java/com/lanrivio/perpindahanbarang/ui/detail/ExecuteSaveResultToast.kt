/*
 * Async callback that shows the fixed "Data berhasil disimpan" short toast on the UI thread, with
 * the fragment's activityParent as the Context.
 */
package com.lanrivio.perpindahanbarang.ui.detail

import android.widget.Toast
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class ExecuteSaveResultToast(private val perpindahan: FragmentNewPerpindahan) :
    Function1<AnkoAsyncContext<FragmentNewPerpindahan>, Unit> {
    override fun invoke(context: AnkoAsyncContext<FragmentNewPerpindahan>) {
        context.uiThread {
            val toast = Toast.makeText(perpindahan.activityParent, "Data berhasil disimpan", Toast.LENGTH_SHORT)
            toast.show()
            toast.show()
        }
    }
}
