/*
 * Lists PerpindahanDetailEnt entries in a RecyclerView as cards and forwards card taps to a
 * callback. Rows come from repos, which starts empty and is swapped by updatePerpindahanDetail
 * after DetailListItemDiffCallback compares the old and new lists. Each bind fills the holder's
 * text views from one entry and sets a new click listener that passes that entry to itemClick.
 */
package com.lanrivio.perpindahanbarang.ui.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanrivio.perpindahanbarang.R
import com.lanrivio.perpindahanbarang.data.PerpindahanDetailEnt
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

class FragmentDetailAdapter(
    fragmentdetail: List<PerpindahanDetailEnt>?,
    context: Context
) : RecyclerView.Adapter<FragmentDetailAdapter.FragmentDetailViewHolder>() {

    private var repos: List<PerpindahanDetailEnt>
    var perpindahanDetailList = arrayListOf<PerpindahanDetailEnt>()
    var context = context

    init {
        repos = emptyList()
        // An ArrayList argument is kept as it is; null or any other list is copied into a new one.
        // The list kept here is not what gets displayed; rows come from repos.
        perpindahanDetailList = fragmentdetail as? ArrayList<PerpindahanDetailEnt> ?: ArrayList(fragmentdetail.orEmpty())
    }

    /**
     * This is lateinit, so a card tapped before setClickListener has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var itemClick: (PerpindahanDetailEnt) -> Unit
    fun setClickListener(itemClick: (PerpindahanDetailEnt) -> Unit) {
        this.itemClick = itemClick
    }

    class FragmentDetailViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var tvAlatInfoUniqueId: TextView = itemView.findViewById(R.id.tvAlatInfoUniqueId)
        var tvAlatUniqueId: TextView = itemView.findViewById(R.id.tvAlatUniqueId)
        var tvHeaderId: TextView = itemView.findViewById(R.id.tvHeaderId)
        var tvDetailId: TextView = itemView.findViewById(R.id.tvDetailId)
        var DetailCard: ConstraintLayout = itemView.findViewById(R.id.card_item_layout_detaillist_constraint)
        var tvJumlahAlat: TextView = itemView.findViewById(R.id.tvJumlahAlat)
        var tvNamaAlat: TextView = itemView.findViewById(R.id.tvNamaAlat)
        var tvPemakai: TextView = itemView.findViewById(R.id.tvPemakai)
        var tvEditItem: TextView = itemView.findViewById(R.id.tvEditItem)

        // Returns an empty string when the date cannot be parsed
        fun convertDate(date: String?): String {
            // Locale.US keeps weekday and month names in English whatever the device language is.
            // parse reads only from the start of the text, so anything after the yyyy-MM-dd part
            // is ignored. A null date throws inside the try and also ends in the empty string.
            val sdfs = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            try {
                val dt = sdfs.parse(date)
                val sdfs2 = SimpleDateFormat("E, dd MMM yyyy", Locale.US)
                return sdfs2.format(dt)
            } catch (e: Exception) {
                return ""
            }
        }

        fun PerpindahanDetailListItem(perpindahanDetailItem: PerpindahanDetailEnt) {
            tvAlatInfoUniqueId.text = "${perpindahanDetailItem.alatInfoUniqueID}"
            tvAlatUniqueId.text = "${perpindahanDetailItem.alatUniqueID}"
            tvHeaderId.text = "${perpindahanDetailItem.lapPindahBrgUniqueID}"
            tvDetailId.text = "${perpindahanDetailItem.lapPindahBrgDetilUniqueID}"
            // Appends an x to the count, so a jumlahDipindahkan of 3 shows as "3x".
            tvJumlahAlat.text = "${perpindahanDetailItem.jumlahDipindahkan}" + "x"
            tvNamaAlat.text = "${perpindahanDetailItem.namaAlat}"
            tvPemakai.text = "${perpindahanDetailItem.pemakaiN}"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FragmentDetailViewHolder {
        // Inflates with the parent's context, not the context passed to the constructor.
        return FragmentDetailViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(
                    R.layout.item_detaillist, parent, false
                )
        )
    }

    override fun onBindViewHolder(holder: FragmentDetailViewHolder, position: Int) {
        val perpindahanDetailItem : PerpindahanDetailEnt = repos[position]
        holder.PerpindahanDetailListItem(perpindahanDetailItem)
        // The listener captures the entry bound here. When an entry's contents change, DiffUtil
        // makes RecyclerView rebind that row, which replaces the listener with one for the new
        // entry.
        holder.DetailCard.setOnClickListener {
            itemClick.invoke(perpindahanDetailItem)
        }
    }

    override fun getItemCount(): Int {
        return repos.size
    }

    fun updatePerpindahanDetail(perpindahandetails: List<PerpindahanDetailEnt>, currentPage: Int) {
        val diffResult =
            DiffUtil.calculateDiff(DetailListItemDiffCallback(repos, perpindahandetails))
        repos = perpindahandetails
        diffResult.dispatchUpdatesTo(this)
    }
}
