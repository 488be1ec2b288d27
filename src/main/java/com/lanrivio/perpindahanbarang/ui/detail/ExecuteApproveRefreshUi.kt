/*
 * From an Anko background context, posts a local function object to the UI thread that turns on
 * the refresh spinner of the list fragment's SwipeRefreshLayout. The fragment passed in by
 * uiThread is ignored, and only the list fragment's view v is used.
 */
package com.lanrivio.perpindahanbarang.ui.detail

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanrivio.perpindahanbarang.R
import com.lanrivio.perpindahanbarang.ui.headerlist.FragmentPerpindahanList
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

class ExecuteApproveRefreshUi (val list : FragmentPerpindahanList):
        Function1<AnkoAsyncContext<FragmentNewPerpindahan>, Unit>{


    override fun invoke(context: AnkoAsyncContext<FragmentNewPerpindahan>) {
        class RefreshingShower(): Function1<FragmentNewPerpindahan, Unit>{
            override fun invoke(fragment: FragmentNewPerpindahan) {
                // findViewById returns null when listSwipeRefresh is not in v's hierarchy, and
                // setting isRefreshing would then throw.
                if (list.v.findViewById<SwipeRefreshLayout>(R.id.listSwipeRefresh)!=null) {
                    list.v.findViewById<SwipeRefreshLayout>(R.id.listSwipeRefresh).isRefreshing = true
                }
            }
        }
        context.uiThread(RefreshingShower())
    }
}
