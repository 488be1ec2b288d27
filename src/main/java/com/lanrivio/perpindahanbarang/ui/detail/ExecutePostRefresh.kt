/*
 * Anko async callback that, back on the UI thread, turns on the swipe-refresh spinner of the list
 * fragment passed in.
 */
package com.lanrivio.perpindahanbarang.ui.detail

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanrivio.perpindahanbarang.R
import com.lanrivio.perpindahanbarang.ui.headerlist.FragmentPerpindahanList
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

internal class ExecutePostRefresh(private val list: FragmentPerpindahanList) :
    Function1<AnkoAsyncContext<FragmentNewPerpindahan>, Unit> {
    override fun invoke(context: AnkoAsyncContext<FragmentNewPerpindahan>) {
        context.uiThread {
            // This is a nullable lookup: if list.v has no listSwipeRefresh, the assignment is
            // skipped.
            val listSwipeRefresh : SwipeRefreshLayout? = list.v.findViewById(R.id.listSwipeRefresh)
            listSwipeRefresh?.isRefreshing = true
        }
    }
}
