/*
 * Anko async callback that shows the list fragment's refresh spinner on the UI thread after a
 * reject.
 */
package com.lanrivio.perpindahanbarang.ui.detail

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanrivio.perpindahanbarang.R
import com.lanrivio.perpindahanbarang.ui.headerlist.FragmentPerpindahanList
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class ExecuteRejectRefresh(private val list: FragmentPerpindahanList) :
    Function1<AnkoAsyncContext<FragmentNewPerpindahan>, Unit> {
    override fun invoke(context: AnkoAsyncContext<FragmentNewPerpindahan>) {
        // Anko's uiThread holds the FragmentNewPerpindahan weakly, so nothing runs if that
        // reference has already been cleared.
        context.uiThread {
            val listSwipeRefresh : SwipeRefreshLayout? = list.v.findViewById(R.id.listSwipeRefresh)
            listSwipeRefresh?.isRefreshing = true
        }
    }
}
