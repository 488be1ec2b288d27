/*
 * Shows approval tracking entries as a vertical or horizontal timeline in a RecyclerView. Rows are
 * read only from repos, which starts empty and is replaced by updateApprovalTrackingData after
 * ApprovalTrackingListItemDiffCallback compares the old and new lists. Each position gets a view
 * type from TimelineView based on its place in the list, and each holder passes that type to its
 * marker once, when it is created. Binding then picks the marker, the date visibility and the
 * message from the entry's approval status.
 */
package com.lanrivio.perpindahanbarang.ui.approvalTracking

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.lanrivio.perpindahanbarang.R
import com.lanrivio.perpindahanbarang.data.ApprovalTrackingEnt
import com.lanrivio.perpindahanbarang.ui.timelineview.Orientation
import com.lanrivio.perpindahanbarang.ui.timelineview.TimelineView
import com.lanrivio.perpindahanbarang.ui.timelineview.VectorDrawableUtils

class TimelineAdapter(
    listTrackingEnt: List<ApprovalTrackingEnt>,
    orientation: Orientation,
    context: Context,
    mLinePadding: Boolean
) : RecyclerView.Adapter<TimelineAdapter.TimelineViewHolder>() {

    lateinit var mLayoutInflater: LayoutInflater
    /**
     * Keeps the constructor list, but getItemCount and onBindViewHolder read repos, so no rows
     * show until updateApprovalTrackingData runs.
     */
    var mFeedList: List<ApprovalTrackingEnt> = listTrackingEnt
    var mContext: Context = context
    var mOrientation: Orientation = orientation
    /**
     * Together with mOrientation, this picks one of four item layouts in onCreateViewHolder.
     */
    var mWithLinePadding: Boolean = mLinePadding

    override fun getItemViewType(position: Int): Int {
        // itemCount is the size of repos, so the type given to a position depends on the current
        // list length.
        return TimelineView.getTimeLineViewType(position, itemCount)
    }

    private var repos: List<ApprovalTrackingEnt> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimelineViewHolder {
        mLayoutInflater = LayoutInflater.from(mContext)

        var view: View
        if (mOrientation === Orientation.HORIZONTAL) {
            val layout = if (mWithLinePadding)
                R.layout.item_timeline_horizontal_line_padding
            else
                R.layout.item_timeline_horizontal
            view = mLayoutInflater.inflate(layout, parent, false)
        } else {
            val layout = if (mWithLinePadding)
                R.layout.item_timeline_line_padding
            else
                R.layout.item_timeline
            view = mLayoutInflater.inflate(layout, parent, false)
        }
        return TimelineViewHolder(view, viewType)
    }

    override fun getItemCount(): Int {
        return repos.size
    }

    override fun onBindViewHolder(holder: TimelineViewHolder, position: Int) {
        val ents = repos[position]

        // These checks use exact, case-sensitive matches on the untrimmed status. "Posting" gets
        // ic_marker tinted with colorPrimary, "Approved" gets the active marker, and any other
        // value, including one with extra spaces, gets the inactive marker in grey.
        if (ents.status_Approve.equals("Posting")) {
            holder.timelineMarker.setMarker(
                ContextCompat.getDrawable(mContext, R.drawable.ic_marker),
                ContextCompat.getColor(mContext, R.color.colorPrimary)
            )
        } else if (ents.status_Approve.equals("Approved")) {
            holder.timelineMarker.setMarker(
                mContext.getDrawable(R.drawable.ic_marker_active)
            )
        } else {
            holder.timelineMarker.setMarker(
                VectorDrawableUtils.getDrawable(
                    mContext,
                    R.drawable.ic_marker_inactive, android.R.color.darker_gray
                )
            )
        }

        if (ents.approvalDate != null) {
            holder.timelineDate.visibility = View.VISIBLE
            holder.timelineDate.text = ents.approvalDate
        } else {
            // GONE is set on null because a recycled holder may still show an earlier row's date.
            holder.timelineDate.visibility = View.GONE
        }
        // Here the status is trimmed. "Approved" shows "Approved by " followed by nama, and
        // "Nothing" shows the waiting text instead.
        if (ents.status_Approve.trim() != "Nothing") {
            holder.timelineMessage.text = ents.status_Approve.toString() + " by " + ents.nama
        } else {
            holder.timelineMessage.text = "Waiting for approval by " + ents.nama
        }
    }

    class TimelineViewHolder(itemView: View, viewType: Int) :
        RecyclerView.ViewHolder(itemView) {
        var timelineDate: TextView = itemView.findViewById(R.id.text_timeline_date)
        var timelineMessage: TextView = itemView.findViewById(R.id.text_timeline_title)
        var timelineMarker: TimelineView = itemView.findViewById(R.id.time_marker)

        init {
            timelineMarker.initLine(viewType)
        }

    }

    fun updateApprovalTrackingData(trackingList: List<ApprovalTrackingEnt>) {
        val diffResult =
            DiffUtil.calculateDiff(ApprovalTrackingListItemDiffCallback(repos, trackingList))
        // The diff must be computed before repos is swapped, and repos must be swapped before
        // dispatch, because the dispatched notifications make RecyclerView read the new list.
        repos = trackingList
        diffResult.dispatchUpdatesTo(this)
    }

}
