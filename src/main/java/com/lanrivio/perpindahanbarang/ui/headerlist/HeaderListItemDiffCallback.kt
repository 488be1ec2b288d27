/*
 * Tells DiffUtil how two header lists relate. Two items are the same row when their
 * lapPindahBrgUniqueID values match, and unchanged when equals reports them equal, so an edited
 * item that keeps its id is rebound in place.
 */
package com.lanrivio.perpindahanbarang.ui.headerlist

import androidx.recyclerview.widget.DiffUtil

import com.lanrivio.perpindahanbarang.data.PerpindahanHeaderEnt

class HeaderListItemDiffCallback(
    private val old: List<PerpindahanHeaderEnt>,
    private val new: List<PerpindahanHeaderEnt>
) :
    DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        old[oldItemPosition].lapPindahBrgUniqueID == new[newItemPosition].lapPindahBrgUniqueID

    override fun getOldListSize() = old.size

    override fun getNewListSize() = new.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) = old[oldItemPosition] == new[newItemPosition]

}
