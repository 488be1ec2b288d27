/*
 * Keeps the fragment and header response from a delete call. It hands DeleteHeaderMessageToast to
 * Anko's uiThread, which reads both properties.
 */
package com.lanrivio.perpindahanbarang.ui.detail

import com.lanrivio.perpindahanbarang.data.HeaderResponse
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

class DeleteHeaderMessageUi (val perpindahan : FragmentNewPerpindahan, val headerResponse: HeaderResponse):
        Function1<AnkoAsyncContext<FragmentNewPerpindahan>, Unit>{


    override fun invoke(context: AnkoAsyncContext<FragmentNewPerpindahan>) {
        context.uiThread(DeleteHeaderMessageToast(this))
    }
}
