/*
 * Anko async callback that shows the HeaderResponse message as a short toast once control is back
 * on the UI thread.
 */
package com.lanrivio.perpindahanbarang.ui.detail

import android.widget.Toast
import com.lanrivio.perpindahanbarang.data.HeaderResponse
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class ExecuteSaveMessageToast(private val perpindahan: FragmentNewPerpindahan, private val headerResponse: HeaderResponse) :
    Function1<AnkoAsyncContext<FragmentNewPerpindahan>, Unit> {
    override fun invoke(context: AnkoAsyncContext<FragmentNewPerpindahan>) {
        context.uiThread {
            // The toast uses the hosting activity from the fragment as its Context.
            val toast = Toast.makeText(perpindahan.activityParent, headerResponse.message, Toast.LENGTH_SHORT)
            toast.show()
            toast.show()
        }
    }
}
