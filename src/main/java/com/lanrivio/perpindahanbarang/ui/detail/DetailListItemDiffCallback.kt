/*
 * Tells DiffUtil how two lists of PerpindahanDetailEnt differ. A row counts as the same item only
 * when its alatInfoUniqueID, alatUniqueID and lapPindahBrgDetilUniqueID all match. A matched row
 * is rebound only when equals on the whole entry reports a difference.
 */
package com.lanrivio.perpindahanbarang.ui.detail

import androidx.recyclerview.widget.DiffUtil
import com.lanrivio.perpindahanbarang.data.PerpindahanDetailEnt

class DetailListItemDiffCallback(
    private val old: List<PerpindahanDetailEnt>,
    private val new: List<PerpindahanDetailEnt>
): DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return old.size
    }

    override fun getNewListSize(): Int {
        return new.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return old[oldItemPosition].alatInfoUniqueID == new[newItemPosition].alatInfoUniqueID &&
                old[oldItemPosition].alatUniqueID == new[newItemPosition].alatUniqueID &&
                old[oldItemPosition].lapPindahBrgDetilUniqueID == new[newItemPosition].lapPindahBrgDetilUniqueID
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return old[oldItemPosition] == new[newItemPosition]
    }
}
