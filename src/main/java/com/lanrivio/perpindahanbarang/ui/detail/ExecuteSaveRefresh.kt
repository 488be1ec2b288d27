/*
 * After a save, this callback switches the list fragment's swipe-refresh spinner on, running on
 * the UI thread through Anko.
 */
package com.lanrivio.perpindahanbarang.ui.detail

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanrivio.perpindahanbarang.R
import com.lanrivio.perpindahanbarang.ui.headerlist.FragmentPerpindahanList
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class ExecuteSaveRefresh(private val list: FragmentPerpindahanList) :
    Function1<AnkoAsyncContext<FragmentNewPerpindahan>, Unit> {
    override fun invoke(context: AnkoAsyncContext<FragmentNewPerpindahan>) {
        context.uiThread {
            // If the lookup finds no view, the result is null and the safe call then skips the
            // assignment.
            val listSwipeRefresh : SwipeRefreshLayout? = list.v.findViewById(R.id.listSwipeRefresh)
            listSwipeRefresh?.isRefreshing = true
        }
    }
}
