/*
 * Shows a paged list of goods-transfer headers and opens one in a detail fragment when its card is
 * tapped or the add button is pressed. Every load goes through the view model: project sessions
 * first fetch a user ID with getPemakaiByProyek, and that result's observer then calls loadData.
 * The header observer rebuilds the list when currentPage is 1 and appends otherwise. Scrolling to
 * the end raises currentPage and loads again, and isLoading keeps a second page request from
 * starting while one is pending. Cards open through performNoBackStackTransaction, which swaps
 * FragmentNewPerpindahan into the activity's container.
 */
package com.lanrivio.perpindahanbarang.ui.headerlist

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanrivio.perpindahanbarang.R
import com.lanrivio.perpindahanbarang.data.PemakaiByProyekEnt
import com.lanrivio.perpindahanbarang.data.PerpindahanHeaderEnt
import com.lanrivio.perpindahanbarang.data.source.local.PerpindahanDao
import com.lanrivio.perpindahanbarang.data.source.remote.PerpindahanApiService
import com.lanrivio.perpindahanbarang.di.component.DaggerAppComponent
import com.lanrivio.perpindahanbarang.di.modules.AppModule
import com.lanrivio.perpindahanbarang.misc.SessionManager
import com.lanrivio.perpindahanbarang.ui.detail.FragmentNewPerpindahan
import com.lanrivio.perpindahanbarang.utility.Utils
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import javax.inject.Inject

/**
 * The host activity must be a PerpindahanListActivity, because onCreateView casts it and reads its
 * notification transaction number.
 */
class FragmentPerpindahanList() : Fragment() {

    lateinit var utils: Utils
    @Inject set

    lateinit var fragmentHeaderViewModel: FragmentPerpindahanListViewModel
    lateinit var fragmentHeaderAdapter: FragmentHeaderAdapter

    lateinit var v: View
    lateinit var activityParent: PerpindahanListActivity
    lateinit var btnAddNew: CardView

    lateinit var apiInterface: PerpindahanApiService
    @Inject set

    lateinit var perpindahanDao: PerpindahanDao
    @Inject set

    lateinit var sessionManager: SessionManager
    @Inject set

    lateinit var fragmentHeaderViewModelFactory: FragmentPerpindahanListViewModelFactory
    @Inject set

    /**
     * onAttach assigns this first, but the injection in onCreate runs afterwards and sets it
     * again, so the injected instance is the one the RecyclerView and scroll listener use.
     */
    lateinit var layoutManager: LinearLayoutManager
    @Inject set

    lateinit var layoutManagerLainnya: LinearLayoutManager
    @Inject set

    /**
     * currentPage is the page number sent to the view model, with 1 as the first page.
     * totalItemCountResult holds the size of the last page received. isLoading blocks further
     * scroll-triggered loads until a result arrives.
     */
    var currentPage = 0
    var totalItemCountResult = 0
    var isLoading = false

    /**
     * This list starts out as the adapter's backing list, but after every first-page result it is
     * replaced by a fresh copy, and later pages are appended to that copy.
     */
    var listHeader: ArrayList<PerpindahanHeaderEnt> = arrayListOf<PerpindahanHeaderEnt>()

    /**
     * Set from the last item of the user-by-project result and sent to loadData and to every
     * opened detail fragment as a string.
     */
    var PemakaiUniqueID = 0

    var isViewAll = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        layoutManager = LinearLayoutManager(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must happen before onCreateView, which uses utils, sessionManager and the
        // view-model factory.
        DaggerAppComponent.builder()
            .appModule(AppModule(activity!!.application))
            .build()
            .inject(this)

        // Because the instance is retained, fields such as listHeader and PemakaiUniqueID survive
        // a configuration change, while onCreateView still runs again and resets currentPage to 1.
        retainInstance = true
        isProject()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        v = inflater.inflate(R.layout.fragment_perpindahan_list, container, false)

        // These are read on every onCreateView, so a non-empty notification transaction number on
        // the activity is picked up each time the view is rebuilt.
        fragmentManagerContainer = activity!!.supportFragmentManager
        activityParent = activity as PerpindahanListActivity
        PerpindahanHeaderNoTransFromNotif = activityParent.PerpindahanHeaderNoTransFromNotif

        fragmentHeaderAdapter = FragmentHeaderAdapter(
            listHeader,
            activityParent.applicationContext,
            sessionManager
        )

        // The factory supplies the view model's dependencies, and scoping it to this fragment
        // keeps one instance across recreated views.
        fragmentHeaderViewModel = ViewModelProviders.of(this, fragmentHeaderViewModelFactory).get(FragmentPerpindahanListViewModel::class.java)

        fragmentHeaderAdapter.setClickListener(fun(header: PerpindahanHeaderEnt){
            onHeaderCardClick(header)
        })
        v.findViewById<RecyclerView>(R.id.listRecyclerView).adapter = fragmentHeaderAdapter
        v.findViewById<RecyclerView>(R.id.listRecyclerView).layoutManager = layoutManager

        initView(v)

        // Every new view starts again from the first page, so the first result clears the adapter
        // and replaces listHeader.
        currentPage = 1

        v.findViewById<SwipeRefreshLayout>(R.id.listSwipeRefresh)?.isRefreshing = true

        // When offline, no request is sent and the spinner set just above stays on until a later
        // refresh or page load gets a result.
        if(utils.isConnectedToInternet()){

            if(isProject()){
                getPemakaiByProyek()
            }else{
                loadData(
                    isViewAll,
                    isProject(),
                    PemakaiUniqueID
                )
            }


        }else{

            val toast: Toast = Toast.makeText(
                activityParent, "Tidak terkoneksi dengan jaringan.",
                Toast.LENGTH_SHORT
            )

            toast.show()
        }

        // Observers are tied to the view's lifecycle, so each onCreateView registers a new pair
        // and the pair of the earlier view goes with it.
        fragmentHeaderViewModel.PerpindahanHeaderEntResult.observe(viewLifecycleOwner, Observer<List<PerpindahanHeaderEnt>?>{ it ->

            v.findViewById<SwipeRefreshLayout>(R.id.listSwipeRefresh)?.isRefreshing = false

            // A null result changes nothing, so the spinner is hidden but isLoading stays as it
            // was.
            if(it != null){

                // A page of size 0 sets this to 0, and the scroll listener then stops asking for
                // more pages until a refresh loads a non-empty page.
                totalItemCountResult = it.size

                if(currentPage == 1){
                    fragmentHeaderAdapter.perpindahanHeaderList.clear()
                }

                if(it.isNotEmpty()){

                    v.findViewById<View>(R.id.layout_content_nodata).visibility = View.GONE

                    // Example: page 1 brings 10 headers, which become listHeader. Page 2 brings 10
                    // more, which are appended, so the adapter receives all 20 together with page
                    // number 2.
                    if(currentPage != 1){
                        listHeader.addAll(it)

                        fragmentHeaderAdapter.updatePerpindahanHeader(listHeader, currentPage)


                    }else{

                        // The first page is copied into a new list, so later appends to listHeader
                        // do not change the list object the observer was given.
                        val listHeaderTemp = ArrayList<PerpindahanHeaderEnt>()
                        listHeaderTemp.addAll(it)

                        listHeader = listHeaderTemp
                        fragmentHeaderAdapter.updatePerpindahanHeader(it, currentPage)

                    }
                }else{
                    // An empty later page keeps the rows already shown and only shows the toast,
                    // while an empty first page also shows the no-data layout.
                    if(currentPage == 1){
                        v.findViewById<View>(R.id.layout_content_nodata).visibility = View.VISIBLE
                    }


                    val toast: Toast = Toast.makeText(
                            activityParent, "No more result found.",
                            Toast.LENGTH_SHORT
                    )
                    toast.show()

                }

                // The list is redrawn after every non-null result, even an empty one.
                isLoading = false
                fragmentHeaderAdapter.notifyDataSetChanged()


                // Coming from a notification, the first header of the first non-empty page is
                // opened at once. The refresh listener clears this value, so later refreshes do
                // not open it again.
                if(PerpindahanHeaderNoTransFromNotif.equals("") == false
                    && currentPage == 1
                    && it.isNotEmpty()
                ){
                    onHeaderCardClick(it[0])
                }


            }
        })

        // This observer runs the second step of the project path. Each user-by-project result
        // starts a header load, even an empty one, which leaves PemakaiUniqueID unchanged.
        fragmentHeaderViewModel.GetPemakaiByProyekResult.observe(viewLifecycleOwner, Observer<List<PemakaiByProyekEnt>?>{ it ->
            if(it != null){

                // Each pass overwrites the ID, so with several items the last one wins. The !!
                // throws if that field is null.
                for(item in it){
                    PemakaiUniqueID = item.PemakaiUniqueID!!
                }

                loadData(
                    isViewAll,
                    isProject(),
                    PemakaiUniqueID
                )
            }
        })

        return v
    }



    // Every project code except the head-office ones counts as a project
    fun isProject(): Boolean{
        // The five codes here differ from the three used by the add button and onHeaderCardClick.
        // Codes 114 and 888 load as non-project but still open the detail as "proyek".
        if(sessionManager.kodeProyek.equals("808") == false &&
            sessionManager.kodeProyek.equals("804") == false &&
            sessionManager.kodeProyek.equals("809") == false &&
            sessionManager.kodeProyek.equals("114") == false &&
            sessionManager.kodeProyek.equals("888") == false
        ){
            return  true
        }else{
            return false
        }
    }

    /**
     * The request is started on the activity, so the filter result comes back to the activity's
     * onActivityResult and not to this fragment.
     */
    private val FILTER_CODE = 99

    fun initView(rootView: View){

        rootView.findViewById<View>(R.id.iconFilter).setOnClickListener {
            val intent = Intent(activityParent, FilterActivity::class.java)
            activityParent.startActivityForResult(intent, FILTER_CODE)
        }

        // A pull to refresh clears the notification number and both view-model filter strings, so
        // the reload asks for an unfiltered first page.
        rootView.findViewById<SwipeRefreshLayout>(R.id.listSwipeRefresh).setOnRefreshListener {
            PerpindahanHeaderNoTransFromNotif = ""
            currentPage = 1
            fragmentHeaderViewModel.additionalWhereCond = ""
            fragmentHeaderViewModel.approvalcond = ""

            if(utils.isConnectedToInternet()){

                if(isProject()){
                    getPemakaiByProyek()
                }else{
                    loadData(
                        isViewAll,
                        isProject(),
                        PemakaiUniqueID
                    )
                }

            }else{

                val toast: Toast = Toast.makeText(
                    activityParent, "Tidak terkoneksi dengan jaringan.",
                    Toast.LENGTH_SHORT
                )

                toast.show()
            }
        }

        // The new entry is a blank header with ID 0, and only TipeTransaksi differs between the
        // two branches. The session codes choose between "proyek" and "pusat".
        rootView.findViewById<CardView>(R.id.menu_card_view_add).setOnClickListener{

            if(!sessionManager.kodeProyek.equals("808")
                && !sessionManager.kodeProyek.equals("804")
                && !sessionManager.kodeProyek.equals("809")
            ){
                val item = PerpindahanHeaderEnt(
                    0,
                    "",
                    "",
                    0,
                    "",
                    0,
                    "",
                    "",
                    1,
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    0,
                    "0",
                    "",
                    "",
                    "",
                    false)

                val perpindahanHeader = FragmentNewPerpindahan()
                val bundleOrder = Bundle()
                bundleOrder.putSerializable("REPO_ITEM", item)
                // Bundle values are strings, so the receiving fragment gets the ID as text, for
                // example "0" if no user-by-project result has arrived yet.
                bundleOrder.putString("PemakaiUniqueID", PemakaiUniqueID.toString())
                bundleOrder.putString("TipeTransaksi", "proyek")
                perpindahanHeader.arguments = bundleOrder

                performNoBackStackTransaction(R.id.fragment_new_perpindahan, fragmentManagerContainer, "fragmentNewPerpindahan", perpindahanHeader)

            }else{
                val item = PerpindahanHeaderEnt(
                    0,
                    "",
                    "",
                    0,
                    "",
                    0,
                    "",
                    "",
                    1,
                    "",
                    "",
                    "",
                    "",
                    "",
                    "",
                    0,
                    "0",
                    "",
                    "",
                    "",
                    false)

                val perpindahanHeader = FragmentNewPerpindahan()
                val bundleOrder = Bundle()
                bundleOrder.putSerializable("REPO_ITEM", item)
                bundleOrder.putString("PemakaiUniqueID", PemakaiUniqueID.toString())
                bundleOrder.putString("TipeTransaksi", "pusat")
                perpindahanHeader.arguments = bundleOrder

                performNoBackStackTransaction(R.id.fragment_new_perpindahan, fragmentManagerContainer, "fragmentNewPerpindahan", perpindahanHeader)
            }


        }

        // Infinite scroll: a page request starts when the last item comes into view, and only
        // while no request is pending and the last page was non-empty.
        rootView.findViewById<RecyclerView>(R.id.listRecyclerView).addOnScrollListener(object: RecyclerView.OnScrollListener(){
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy:Int){
                super.onScrolled(recyclerView, dx, dy)
                var currentItem = layoutManager.childCount

                var totalItem = layoutManager.itemCount

                var firstVisibleItem = layoutManager.findFirstVisibleItemPosition()

                // Example: 8 visible children starting at position 12 with 20 items gives 8 + 12 =
                // 20 >= 20, so the next page is requested.
                if(currentItem + firstVisibleItem >= totalItem){

                    if(isLoading == false){

                        if(totalItemCountResult > 0){
                            isLoading = true

                            rootView.findViewById<SwipeRefreshLayout>(R.id.listSwipeRefresh)?.isRefreshing = true

                            Log.d("currentPage", "adding to "+currentPage)


                            if(utils.isConnectedToInternet()){

                                // The page number goes up only when a request is actually sent. On
                                // the project path the new page is loaded by the user-by-project
                                // observer once its result arrives.
                                currentPage += 1

                                if(isProject()){
                                    getPemakaiByProyek()
                                }else{
                                    loadData(
                                        isViewAll,
                                        isProject(),
                                        PemakaiUniqueID
                                    )

                                }
                            }else{
                                // No request is sent, so paging and the spinner are released again.
                                isLoading = false
                                rootView.findViewById<SwipeRefreshLayout>(R.id.listSwipeRefresh)?.isRefreshing = false

                                val toast: Toast = Toast.makeText(
                                    activityParent, "Tidak terkoneksi dengan jaringan.",
                                    Toast.LENGTH_SHORT
                                )

                                toast.show()
                            }

                        }

                    }

                }

            }
        })
    }

    /**
     * This only starts the request. The follow-up header load happens in the
     * GetPemakaiByProyekResult observer set up in onCreateView.
     */
    fun getPemakaiByProyek(){
        fragmentHeaderViewModel.getPemakaiByProyek(sessionManager.kodeProyek)
    }
    lateinit var fragmentManagerContainer: FragmentManager
    /**
     * A non-empty value is passed with every load and opens the first header of the first page.
     * Refresh sets it back to an empty string.
     */
    var PerpindahanHeaderNoTransFromNotif = ""

    /**
     * The page number is read from currentPage, so callers must update it before calling.
     */
    fun loadData(isViewAll: Int, isProject: Boolean, PemakaiUniqueID: Int){
        fragmentHeaderViewModel.loadPerpindahanHeader(
                sessionManager.kodeProyek,
            currentPage,
            isViewAll,
            isProject,
            PemakaiUniqueID,
            PerpindahanHeaderNoTransFromNotif

        )
    }



    /**
     * Called from the adapter's card click and from the notification auto-open in the result
     * observer.
     */
    private fun onHeaderCardClick(perpindahanheader: PerpindahanHeaderEnt) {
        Log.d("clicking", "clicked card"+perpindahanheader.lapPindahBrgUniqueID)

        if(!sessionManager.kodeProyek.equals("808")
            && !sessionManager.kodeProyek.equals("804")
            && !sessionManager.kodeProyek.equals("809")
        ){
            // This builds a new entity from every field of the tapped header, so the detail
            // fragment does not get the same object that the list holds. The same three-code check
            // as the add button chooses between "proyek" and "pusat".
            val item = PerpindahanHeaderEnt(
                perpindahanheader.lapPindahBrgUniqueID,
                perpindahanheader.noLapPindahBarang,
                perpindahanheader.TanggalLaporan,
                perpindahanheader.DariID,
                perpindahanheader.DariText,
                perpindahanheader.DikirimkeID,
                perpindahanheader.DikirimKeText,
                perpindahanheader.Catatan,
                perpindahanheader.Status,
                perpindahanheader.Pembuat,
                perpindahanheader.WaktuBuat,
                perpindahanheader.Pengubah,
                perpindahanheader.WaktuUbah,
                perpindahanheader.status_Approval,
                perpindahanheader.Status_Approval_Str,
                perpindahanheader.IsUserFinalApproval,
                perpindahanheader.approvalNo,
                perpindahanheader.department,
                perpindahanheader.TrukID,
                perpindahanheader.PembuatNIK,
                perpindahanheader.isSyncPending)

            val perpindahanHeader = FragmentNewPerpindahan()
            val bundleOrder = Bundle()
            bundleOrder.putSerializable("REPO_ITEM", item)
            bundleOrder.putString("PemakaiUniqueID", PemakaiUniqueID.toString())
            bundleOrder.putString("TipeTransaksi", "proyek")
            perpindahanHeader.arguments = bundleOrder

            performNoBackStackTransaction(R.id.fragment_new_perpindahan, fragmentManagerContainer, "fragmentNewPerpindahan", perpindahanHeader)

        }else{
            val item = PerpindahanHeaderEnt(
                perpindahanheader.lapPindahBrgUniqueID,
                perpindahanheader.noLapPindahBarang,
                perpindahanheader.TanggalLaporan,
                perpindahanheader.DariID,
                perpindahanheader.DariText,
                perpindahanheader.DikirimkeID,
                perpindahanheader.DikirimKeText,
                perpindahanheader.Catatan,
                perpindahanheader.Status,
                perpindahanheader.Pembuat,
                perpindahanheader.WaktuBuat,
                perpindahanheader.Pengubah,
                perpindahanheader.WaktuUbah,
                perpindahanheader.status_Approval,
                perpindahanheader.Status_Approval_Str,
                perpindahanheader.IsUserFinalApproval,
                perpindahanheader.approvalNo,
                perpindahanheader.department,
                perpindahanheader.TrukID,
                perpindahanheader.PembuatNIK,
                perpindahanheader.isSyncPending)

            val perpindahanHeader = FragmentNewPerpindahan()
            val bundleOrder = Bundle()
            bundleOrder.putSerializable("REPO_ITEM", item)
            bundleOrder.putString("PemakaiUniqueID", PemakaiUniqueID.toString())
            bundleOrder.putString("TipeTransaksi", "pusat")
            perpindahanHeader.arguments = bundleOrder

            performNoBackStackTransaction(R.id.fragment_new_perpindahan, fragmentManagerContainer, "fragmentNewPerpindahan", perpindahanHeader)
        }

    }

    /**
     * With the tag already present, the top back-stack entry is popped first and the fragment is
     * then replaced, so repeated opens with this tag do not stack copies. The pop is only
     * asynchronous, though, and runs after the new transaction is queued.
     */
    fun performNoBackStackTransaction(
        containerViewId: Int,
        fragmentManager: FragmentManager,
        tag: String,
        fragment: Fragment) {
        // Adds the transaction to a "back stack" so we can remove it later

        val backStackSize = fragmentManager.backStackEntryCount
        // The first branch, with its own slide animations, applies only to the tag
        // "fragmentApprovalTracking". This fragment always passes "fragmentNewPerpindahan", so it
        // takes the slide-up animations.
        if(fragmentManager.findFragmentByTag(tag) == null){
            when (tag) {
                "fragmentApprovalTracking" -> {
                    fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.slide_from_right_to_left, R.anim.slide_from_left_to_right)
                        .replace(containerViewId, fragment, tag)
                        .addToBackStack(tag)
                        .commit()
                }else -> {
                    fragmentManager.beginTransaction()
                        .setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_bottom)
                        .replace(containerViewId, fragment, tag)
                        .addToBackStack(tag)
                        .commit()
                }
            }
        }else{
            fragmentManager.popBackStack()
            fragmentManager.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_bottom)
                .replace(containerViewId, fragment, tag)
                .addToBackStack(tag)
                .commit()
        }


    }


}
