/*
 * Shows header items as cards in a RecyclerView. Rows come only from the list last passed to
 * updatePerpindahanHeader, which diffs it against the previous list with
 * HeaderListItemDiffCallback and sends just the changed positions to the view. For each bound row,
 * the view holder's PerpindahanHeaderListItem fills in the text fields, a formatted date, a
 * coloured approval-status bubble and a circle-cropped avatar loaded with Glide. Tapping a card
 * passes that row's item to the function given to setClickListener.
 */
package com.lanrivio.perpindahanbarang.ui.headerlist

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.lanrivio.perpindahanbarang.R
import com.lanrivio.perpindahanbarang.data.PerpindahanHeaderEnt
import com.lanrivio.perpindahanbarang.misc.SessionManager

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

class FragmentHeaderAdapter(fragmentheader: List<PerpindahanHeaderEnt>?, context: Context, sessionManager: SessionManager) : RecyclerView.Adapter<FragmentHeaderAdapter.FragmentHeaderViewHolder>() {

    /**
     * Read only inside a card's click listener, so a tap before setClickListener is called throws
     * UninitializedPropertyAccessException.
     */
    lateinit var itemClick: (PerpindahanHeaderEnt) -> Unit
    var perpindahanHeaderList = ArrayList<PerpindahanHeaderEnt>()
    var context = context
    var sessionManager = sessionManager

    /**
     * Backs getItemCount and onBindViewHolder; starts empty, so the first update diffs against
     * nothing and inserts every item.
     */
    private var repos: List<PerpindahanHeaderEnt> = emptyList()

    init {
        // An ArrayList argument is kept as it is; null or any other list is copied into a new one.
        perpindahanHeaderList = fragmentheader as? ArrayList<PerpindahanHeaderEnt> ?: ArrayList(fragmentheader.orEmpty())
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FragmentHeaderViewHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_headerlist, parent, false)
        return FragmentHeaderViewHolder(view)
    }

    override fun onBindViewHolder(holder: FragmentHeaderViewHolder, position: Int) {
        val perpindahanHeaderItem = repos[position]
        holder.PerpindahanHeaderListItem(perpindahanHeaderItem, context, sessionManager)

        // Set again on every bind so that a recycled card reports the item now bound to it, not
        // the one it showed before.
        holder.headerCard.setOnClickListener {
            itemClick.invoke(perpindahanHeaderItem)
        }
    }

    override fun getItemCount(): Int {
        return repos.size
    }

    fun setClickListener(itemClick: (PerpindahanHeaderEnt) -> Unit) {
        this.itemClick = itemClick
    }

    fun updatePerpindahanHeader(headers: List<PerpindahanHeaderEnt>, currentPage: Int) {
        // The diff has to be computed against the old repos before that list is replaced.
        val result = DiffUtil.calculateDiff(
            HeaderListItemDiffCallback(
                this.repos, headers
            )
        )
        // Assigned before dispatching so that getItemCount and onBindViewHolder already see the
        // new list when RecyclerView reacts to the insert, remove and change notifications.
        this.repos = headers
        result.dispatchUpdatesTo(this)
    }

    class FragmentHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var headerCard = itemView.findViewById<ConstraintLayout>(R.id.card_item_layout_headerlist_constraint)
        var imageViewCreatorProfile = itemView.findViewById<ImageView>(R.id.creatorImage)
        var tvCreatorName = itemView.findViewById<TextView>(R.id.creatorName)
        var tvCreatorNamePref = itemView.findViewById<TextView>(R.id.creatorNamePref)
        var tvTanggalLaporan = itemView.findViewById<TextView>(R.id.tvTanggalLaporan)
        var tvHeaderId = itemView.findViewById<TextView>(R.id.tvHeaderId)
        var tvNoLapPindahBarang = itemView.findViewById<TextView>(R.id.tvNoLapPindahBarang)
        var tvDari = itemView.findViewById<TextView>(R.id.tvDari)
        var tvDikirimKe = itemView.findViewById<TextView>(R.id.tvDikirimKe)
        var layoutApprovalStatus = itemView.findViewById<LinearLayout>(R.id.layoutApprovalStatus)
        var tvApprovalStatus = itemView.findViewById<TextView>(R.id.tvApprovalStatus)

        /**
         * Reformats a date-only string as weekday, two-digit day, short month and year in US
         * English; any parse failure returns an empty string.
         */
        fun convertDate(date: String): String {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)

            try {
                val inputDate: Date = inputFormat.parse(date)
                val outputFormat = SimpleDateFormat("E, dd MMM yyyy", Locale.US)
                return outputFormat.format(inputDate)
            } catch (e: Exception) {
                return ""
            }
        }

        fun PerpindahanHeaderListItem(perpindahanHeaderItem: PerpindahanHeaderEnt, context: Context, sessionManager: SessionManager) {

            // parse(String) reads from the start of the text, so anything after the seconds, such
            // as a fraction or an offset, is ignored.
            val awal = "yyyy-MM-dd'T'HH:mm:ss"
            val inputFormat = SimpleDateFormat(awal, Locale.US)

            var finalDate = ""

            try {
                // A report date of exactly "-" falls back to the creation time in WaktuBuat; a
                // null TanggalLaporan is not "-" and goes to parse.
                val date_: Date = if(!perpindahanHeaderItem.TanggalLaporan.equals("-")){
                    inputFormat.parse(perpindahanHeaderItem.TanggalLaporan)
                }else{
                    inputFormat.parse(perpindahanHeaderItem.WaktuBuat)
                }
                // In the US locale, "d MMMM yyyy" gives the day without a leading zero and the
                // full English month name.
                val outputFormat = SimpleDateFormat("d MMMM yyyy", Locale.US)
                finalDate = outputFormat.format(date_)
            } catch (e: java.lang.Exception) {
                // an unparseable date leaves the date text empty
            }

            // Saved because assigning a drawable as background replaces the view's padding with
            // the drawable's own; the values are restored at the end.
            val padding_left = layoutApprovalStatus.paddingLeft
            val padding_top = layoutApprovalStatus.paddingTop
            val padding_right = layoutApprovalStatus.paddingRight
            val padding_bottom = layoutApprovalStatus.paddingBottom

            tvHeaderId.text = perpindahanHeaderItem.lapPindahBrgUniqueID.toString()
            tvCreatorNamePref.text = "by "
            tvCreatorName.text = perpindahanHeaderItem.Pembuat.toString()
            tvTanggalLaporan.text = finalDate
            tvNoLapPindahBarang.text = perpindahanHeaderItem.noLapPindahBarang.toString()
            tvDari.text = "Dari: "+perpindahanHeaderItem.DariText
            tvDikirimKe.text = "Dikirim ke: "+perpindahanHeaderItem.DikirimKeText

            // The !! throws NullPointerException when the status is null.
            tvApprovalStatus.text = perpindahanHeaderItem.status_Approval!!.uppercase(Locale.getDefault())
            // Matching uses the lowercased status, so "Approved" and "APPROVED" both pick green; a
            // status that matches none of these branches sets no background here.
            if(perpindahanHeaderItem.status_Approval!!.lowercase(Locale.getDefault()) == "not posted"){
                layoutApprovalStatus.background = AppCompatResources.getDrawable(context, R.drawable.grey_bubble)
            }else if(perpindahanHeaderItem.status_Approval!!.lowercase(Locale.getDefault()) == "on progress" || perpindahanHeaderItem.status_Approval!!.lowercase(Locale.getDefault()) == "waiting for approval"){
                layoutApprovalStatus.background = AppCompatResources.getDrawable(context, R.drawable.blue_bubble)
            }else if(perpindahanHeaderItem.status_Approval!!.lowercase(Locale.getDefault()) == "approved"){
                layoutApprovalStatus.background = AppCompatResources.getDrawable(context, R.drawable.green_bubble)
            }else if(perpindahanHeaderItem.status_Approval!!.lowercase(Locale.getDefault()) == "rejected"){
                layoutApprovalStatus.background = AppCompatResources.getDrawable(context, R.drawable.red_bubble)
            }

            // The avatar path is built from the session's urlConfig and the creator's PembuatNIK.
            var imageUrl = sessionManager.urlConfig + "assets/images/avatar/"+perpindahanHeaderItem.PembuatNIK+".jpg"

            // Failed loads show profile_placeholder; DiskCacheStrategy.ALL keeps both the source
            // and the transformed image on disk.
            Glide.with(context)
                .load(imageUrl)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.profile_placeholder)
                .apply(RequestOptions.circleCropTransform())
                .into(imageViewCreatorProfile)

            // Puts back the padding saved before the bubble background was set.
            layoutApprovalStatus.setPadding(padding_left, padding_top, padding_right, padding_bottom)
        }
    }
}
