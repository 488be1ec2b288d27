/*
 * Tells DiffUtil how two lists of ApprovalTrackingEnt compare. Rows are the same item when their
 * ID values are equal. A matched row keeps its view unchanged only when the two entries compare
 * equal with ==.
 */
package com.lanrivio.perpindahanbarang.ui.approvalTracking

import androidx.recyclerview.widget.DiffUtil
import com.lanrivio.perpindahanbarang.data.ApprovalTrackingEnt

class ApprovalTrackingListItemDiffCallback(
    private val old: List<ApprovalTrackingEnt>,
    private val new: List<ApprovalTrackingEnt>
) :
    DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return old.size
    }

    override fun getNewListSize(): Int {
        return new.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return old[oldItemPosition].ID == new[newItemPosition].ID
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return old[oldItemPosition] == new[newItemPosition]
    }
}
