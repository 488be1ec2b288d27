/*
 * Shows the approval history of one movement header as a vertical timeline. onCreate builds the
 * Dagger graph to inject dependencies, then gets the view model and reads the header from the
 * arguments. onCreateView relies on both being set, so that order is required. Each new view gets
 * a fresh adapter and layout manager, asks the view model for the history of the header's approval
 * number, and fills the timeline when the LiveData emits a non-empty list. The back control
 * removes this fragment by tag and pops the back stack.
 */
package com.lanrivio.perpindahanbarang.ui.approvalTracking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lanrivio.perpindahanbarang.R
import com.lanrivio.perpindahanbarang.data.ApprovalTrackingEnt
import com.lanrivio.perpindahanbarang.data.PerpindahanHeaderEnt
import com.lanrivio.perpindahanbarang.data.source.remote.PerpindahanApiService
import com.lanrivio.perpindahanbarang.di.component.DaggerAppComponent
import com.lanrivio.perpindahanbarang.di.modules.AppModule
import com.lanrivio.perpindahanbarang.misc.SessionManager
import com.lanrivio.perpindahanbarang.ui.headerlist.FragmentPerpindahanListViewModel
import com.lanrivio.perpindahanbarang.ui.headerlist.FragmentPerpindahanListViewModelFactory
import com.lanrivio.perpindahanbarang.ui.headerlist.PerpindahanListActivity
import com.lanrivio.perpindahanbarang.ui.timelineview.Orientation
import com.lanrivio.perpindahanbarang.utility.Utils
import javax.inject.Inject

class FragmentApprovalTracking : Fragment() {

    @Inject
    lateinit var utils: Utils

    @Inject
    lateinit var apiInterface: PerpindahanApiService

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var fragmentHeaderViewModelFactory: FragmentPerpindahanListViewModelFactory

    @Inject
    lateinit var layoutManager : LinearLayoutManager

    lateinit var fragmentHeaderViewModel: FragmentPerpindahanListViewModel

    lateinit var fragmentManagerContainer : FragmentManager

    lateinit var mRecyclerViewTimeline: RecyclerView

    lateinit var mTimeLineAdapter: TimelineAdapter

    lateinit var activityParent : PerpindahanListActivity

    lateinit var bundleDataHeader: PerpindahanHeaderEnt

    lateinit var bundle : Bundle

    //Fragment Arguments
    private val EXTRA_REPO_OBJECT = "REPO_ITEM"


    /**
     * Injection must run before the view model lookup below, since the lateinit factory is read
     * there.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //dagger2 graph
        DaggerAppComponent
            .builder()
            .appModule(AppModule(activity!!.application))
            .build()
            .inject(this)


        // A retained instance keeps its fields across configuration changes. onCreate runs once,
        // but onCreateView runs for each new activity, which is why the per-view setup lives
        // there.
        retainInstance = true
        fragmentHeaderViewModel =
            ViewModelProviders.of(this,fragmentHeaderViewModelFactory).get(FragmentPerpindahanListViewModel::class.java)
        // The caller must supply arguments holding a PerpindahanHeaderEnt under "REPO_ITEM". If
        // there are no arguments, or the value is missing or of another type, these casts throw.
        bundle = arguments as Bundle
        bundleDataHeader = bundle.getSerializable(EXTRA_REPO_OBJECT) as PerpindahanHeaderEnt

    }


    /**
     * This list starts empty, and the adapter takes a copy of it. Rows only arrive through
     * updateApprovalTrackingData.
     */
    var approvalHistoryEntArrayList: ArrayList<ApprovalTrackingEnt> = arrayListOf()

    lateinit var v: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        v =  inflater.inflate(R.layout.fragment_approval_tracking, container, false)
        // Taken with each view, since this retained fragment outlives its activity.
        fragmentManagerContainer = activity!!.supportFragmentManager

        mTimeLineAdapter = TimelineAdapter(approvalHistoryEntArrayList.toList(),Orientation.VERTICAL,context!!,false)
        mRecyclerViewTimeline = v.findViewById(R.id.recyclerViewTimeLine)

        mRecyclerViewTimeline.adapter = mTimeLineAdapter
        // A layout manager serves one RecyclerView, so each new view of this retained fragment
        // gets its own.
        layoutManager = LinearLayoutManager(context)
        mRecyclerViewTimeline.layoutManager = layoutManager

        val approvalStatus = v.findViewById<TextView>(R.id.approval_status_txt)
        approvalStatus.text =  bundleDataHeader.status_Approval
        val approvalNo = v.findViewById<TextView>(R.id.approval_no_text)
        approvalNo.text = "#"+bundleDataHeader.approvalNo

        // The fetch is issued on every view creation, so a rotation requests the history again.
        fragmentHeaderViewModel.getApprovalTrackingHistory(bundleDataHeader.approvalNo.toString())

        // Observed with the view as owner, so the observer of an earlier view of this retained
        // instance is removed with that view.
        fragmentHeaderViewModel.GetApprovalTrackingResult.observe(viewLifecycleOwner, Observer {
            // The view is looked up on each emission. The safe call skips it when the layout has
            // no such view, and the spinner stops for any result, including null or empty.
            val refreshData = v.findViewById<SwipeRefreshLayout>(R.id.listSwipeRefresh)
            refreshData?.isRefreshing = false

            it?.let{
                // An empty or null result leaves the rows already shown in place.
                if (it.isNotEmpty()){
                    mTimeLineAdapter.updateApprovalTrackingData(it)
                    // Rebinds every row, because no DiffUtil result is used here.
                    mTimeLineAdapter.notifyDataSetChanged()
                }
            }
        })




        val navBack : LinearLayout = v.findViewById(R.id.nav_back_track)
        navBack.setOnClickListener { view ->
            fragmentManagerContainer.apply {
                // The cast throws if no fragment is registered under the tag
                // "fragmentApprovalTracking", so this fragment must be added with exactly that
                // tag.
                val tracking = findFragmentByTag("fragmentApprovalTracking") as FragmentApprovalTracking
                beginTransaction().setCustomAnimations(R.anim.slide_from_right_to_left,R.anim.slide_from_left_to_right)
                    .remove(tracking)
                    .commit()

                // Runs after the remove is committed and pops the top back-stack entry
                // asynchronously.
                popBackStack()
            }
        }

        return v
    }
}
