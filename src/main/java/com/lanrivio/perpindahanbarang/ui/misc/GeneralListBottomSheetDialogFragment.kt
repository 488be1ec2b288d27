package com.lanrivio.perpindahanbarang.ui.misc

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.lanrivio.perpindahanbarang.R
import com.lanrivio.perpindahanbarang.data.CommonDropDownListEnt
import com.lanrivio.perpindahanbarang.data.CommonEnt
import com.lanrivio.perpindahanbarang.data.ListItem

/**
 * Bottom sheet from which one row of a list is picked. The list may arrive before or after the
 * sheet's view exists; the loading animation shows until it does. A tap hands the row to the
 * activity's listener and closes the sheet.
 */
class GeneralListBottomSheetDialogFragment : BottomSheetDialogFragment() {

    interface GeneralBottomSheetListener {
        fun onListDDLClick(itemList: CommonDropDownListEnt)
        fun onListClick(itemList: CommonEnt)
    }

    lateinit var viewBottomSheet: View
    private lateinit var listener: GeneralBottomSheetListener
    private var items: List<ListItem>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as GeneralBottomSheetListener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBottomSheet = inflater.inflate(R.layout.bottom_sheet_general_list, container, false)
        viewBottomSheet.findViewById<TextView>(R.id.bottom_sheet_title).text = arguments?.getString("title")
        viewBottomSheet.findViewById<RecyclerView>(R.id.bottom_sheet_list).layoutManager = LinearLayoutManager(context)
        items?.let { showList(it) }
        return viewBottomSheet
    }

    fun onListLoaded(list: List<ListItem>) {
        items = list
        if (::viewBottomSheet.isInitialized) showList(list)
    }

    private fun showList(list: List<ListItem>) {
        viewBottomSheet.findViewById<View>(R.id.loading_animation_view).visibility = View.GONE
        viewBottomSheet.findViewById<RecyclerView>(R.id.bottom_sheet_list).adapter = ItemAdapter(list)
    }

    private fun onItemClick(item: ListItem) {
        if (item.getType() == ListItem.TYPE_DDL) listener.onListDDLClick(item as CommonDropDownListEnt)
        else listener.onListClick(item as CommonEnt)
        dismiss()
    }

    private inner class ItemAdapter(private val list: List<ListItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = list[position]
            (holder.itemView as TextView).text =
                if (item.getType() == ListItem.TYPE_DDL) (item as CommonDropDownListEnt).parameterName
                else (item as CommonEnt).parameterName
            holder.itemView.setOnClickListener { onItemClick(item) }
        }

        override fun getItemCount(): Int = list.size
    }
}
