/*
 * Shows one PerpindahanHeaderEnt with its detail rows as a form and sends save, delete, post,
 * approve and reject requests for it. onCreate injects dependencies and reads the header from the
 * arguments. onCreateView then builds the detail list, subscribes to view-model LiveData for
 * detail pages and the two project pick lists, and calls initView, which lays out the form from
 * kodeProyek, the header id and status_Approval and starts the first loads. The shared ddlState
 * carries the three chosen ids from the pickers into validation, the add-item screen and every
 * request payload. Each execute method serializes a request with Gson and waits on the service's
 * execute() call; on success it resets and reloads the fragment tagged fragmentPerpindahanList and
 * removes the one tagged fragmentNewPerpindahan.
 */
package com.lanrivio.perpindahanbarang.ui.detail

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lanrivio.perpindahanbarang.R
import com.lanrivio.perpindahanbarang.data.ApprovalCoreResultEnt
import com.lanrivio.perpindahanbarang.data.ApprovalEnt
import com.lanrivio.perpindahanbarang.data.CommonDropDownListEnt
import com.lanrivio.perpindahanbarang.data.CommonEnt
import com.lanrivio.perpindahanbarang.data.PerpindahanDetailEnt
import com.lanrivio.perpindahanbarang.data.PerpindahanDetailEntSave
import com.lanrivio.perpindahanbarang.data.PerpindahanHeaderEnt
import com.lanrivio.perpindahanbarang.data.PerpindahanHeaderEntSave
import com.lanrivio.perpindahanbarang.data.PostingResponseEnt
import com.lanrivio.perpindahanbarang.data.ProyekPemakaiGetDDLEnt
import com.lanrivio.perpindahanbarang.data.source.remote.PerpindahanApiService
import com.lanrivio.perpindahanbarang.di.component.DaggerAppComponent
import com.lanrivio.perpindahanbarang.di.modules.AppModule
import com.lanrivio.perpindahanbarang.misc.SessionManager
import com.lanrivio.perpindahanbarang.ui.approvalTracking.FragmentApprovalTracking
import com.lanrivio.perpindahanbarang.ui.headerlist.FragmentHeaderAdapter
import com.lanrivio.perpindahanbarang.ui.headerlist.FragmentPerpindahanList
import com.lanrivio.perpindahanbarang.ui.headerlist.FragmentPerpindahanListViewModel
import com.lanrivio.perpindahanbarang.ui.headerlist.FragmentPerpindahanListViewModelFactory
import com.lanrivio.perpindahanbarang.ui.headerlist.PerpindahanListActivity
import com.lanrivio.perpindahanbarang.ui.misc.GeneralListBottomSheetDialogFragment
import com.lanrivio.perpindahanbarang.utility.Utils
import com.lanrivio.perpindahanbarang.utility.setCalendar

import io.reactivex.observers.DisposableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import javax.inject.Inject

import okhttp3.MediaType
import okhttp3.RequestBody

import org.jetbrains.anko.alert
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.noButton
import org.jetbrains.anko.toast
import org.jetbrains.anko.yesButton
import org.json.JSONException

/**
 * Needs arguments holding a PerpindahanHeaderEnt under EXTRA_REPO_OBJECT plus the strings
 * PemakaiUniqueID and TipeTransaksi. A header whose lapPindahBrgUniqueID is 0 is handled as a new
 * record with no details to load; any other id is loaded and shown with its stored values. The
 * hosting activity must be a PerpindahanListActivity, because onCreateView casts to it.
 */
class FragmentNewPerpindahan : Fragment() {

    //region variable untuk semua di parent fragment
    lateinit var v: View
    /**
     * Created once per fragment instance, so with retainInstance it outlives each recreated view.
     * Being a BehaviorSubject, it hands the last pushed DDLState to every new subscriber straight
     * away.
     */
    var mObservableButtonState = BehaviorSubject.create<DDLState>()
    /**
     * Holds the current subscription to mObservableButtonState; changeVariable disposes the old
     * one before replacing it, so only one observer touches the current view.
     */
    lateinit var disposableObserverButtonState: DisposableObserver<DDLState>

    //endregion

    //region variable constant, string, integer, dll.
    val EXTRA_REPO_OBJECT = "REPO_ITEM"
    /**
     * Key under which a PerpindahanDetailEnt is handed to FragmentAddItem, both for a new row and
     * for an existing row that was tapped.
     */
    val EXTRA_REPO_OBJECT_DETAIL = "REPO_ITEM_DETAIL"
    /**
     * Page number sent by loadData. The value 1 means the first page: the detail observer then
     * clears the adapter list and rebuilds listDetail and listDetailToSave instead of appending.
     * onCreateView sets it to 1, and nothing in this class increments it.
     */
    var currentPage: Int = 0
    /**
     * Sent as the scheme name with post, approve and reject requests. It starts empty and is only
     * read in this class; being a public var, it gets its value from code that holds a reference
     * to this fragment.
     */
    var approvalSchemeName: String = ""
    /**
     * Read from the arguments. For a new header whose kodeProyek is not 808, 804 or 809, initView
     * copies it into ddlState.selectedDariProyekID.
     */
    var PemakaiUniqueID: String = ""
    /**
     * When it equals "pusat", validateFields also requires selectedDariProyekID to be chosen.
     */
    var TipeTransaksi: String = ""
    /**
     * Display copies of the loaded detail rows. They are rebuilt when a first page arrives and
     * appended to for later pages.
     */
    var listDetail: ArrayList<PerpindahanDetailEnt> = ArrayList()
    /**
     * A second set of instances built from the same rows as listDetail, so changes to the objects
     * in one list do not show in the other. executeSave turns each entry into a
     * PerpindahanDetailEntSave.
     */
    var listDetailToSave: ArrayList<PerpindahanDetailEnt> = ArrayList()
    /**
     * Size of the most recent detail batch, including an empty batch.
     */
    var totalItemCountResult : Int = 0
    /**
     * Cleared to false whenever a detail batch arrives; nothing in this class sets it to true.
     */
    var isLoading: Boolean = false
    //endregion

    //region variable lateinit DI
    @Inject
    lateinit var apiInterface: PerpindahanApiService

    /**
     * Its isConnectedToInternet decides whether initView also requests the approval scheme.
     */
    @Inject
    lateinit var utils: Utils

    /**
     * Supplies kodeProyek, isNikUserLoggedIn and userToken. kodeProyek picks the layout variant
     * and is sent with every request.
     */
    @Inject
    lateinit var sessionManager: SessionManager

    /**
     * Injected, then replaced in onAttach by a LinearLayoutManager built with the attaching
     * context; onCreateView installs that replacement on the detail RecyclerView.
     */
    @Inject
    lateinit var layoutManager: LinearLayoutManager

    /**
     * Used in onCreateView to obtain a FragmentPerpindahanListViewModel scoped to this fragment.
     */
    @Inject
    lateinit var fragmentHeaderViewModelFactory: FragmentPerpindahanListViewModelFactory

    //endregion

    //region variable lateinit lainnya
    lateinit var ddlState: DDLState
    /**
     * The host activity. It serves toasts, alert dialogs, runOnUiThread and the setCalendar date
     * picker.
     */
    lateinit var activityParent: PerpindahanListActivity
    /**
     * The activity's supportFragmentManager. Every tag lookup and every transaction in this class
     * runs through it, including finding this fragment and the list fragment.
     */
    lateinit var fragmentManagerContainer: FragmentManager
    lateinit var fragmentPerpindahanListViewModel: FragmentPerpindahanListViewModel
    lateinit var fragmentDetailAdapter: FragmentDetailAdapter
    lateinit var etTanggalPerpindahan: EditText
    lateinit var dividerItemDecoration: DividerItemDecoration
    /**
     * Replaced by a new instance on every picker click. The KeProyek and DariProyek observers
     * write into whichever instance it holds when their results arrive, so a picker must have been
     * opened before those results come in.
     */
    lateinit var bottomSheetGeneral: GeneralListBottomSheetDialogFragment
    lateinit var tickIcon: ImageView
    lateinit var cancelIcon: ImageView
    /**
     * The fragment arguments. onCreate reads the header and the two strings from it.
     */
    lateinit var bundle: Bundle
    /**
     * The header under edit. Its lapPindahBrgUniqueID, noLapPindahBarang, approvalNo and
     * status_Approval drive the layout and fill every request payload.
     */
    lateinit var bundleDataHeader: PerpindahanHeaderEnt
    lateinit var btnSave: Button
    lateinit var btnApprove: Button
    lateinit var btnReject: Button

    //endregion

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Overwrites the injected layout manager with one tied to this context, before
        // onCreateView attaches it to the RecyclerView.
        layoutManager = LinearLayoutManager(context)
    }

    /**
     * This subscribes checkState to every DDLState pushed into mObservableButtonState. Because it
     * is a BehaviorSubject, the last pushed state is delivered right away on subscribe. The
     * subscription of an earlier view of this retained fragment is disposed first.
     */
    private fun changeVariable() {
        // With retainInstance the fragment keeps its fields while the view is rebuilt, so an
        // earlier subscription may still point at the old view; disposing it stops checkState from
        // running against a stale layout.
        if (::disposableObserverButtonState.isInitialized) disposableObserverButtonState.dispose()
        disposableObserverButtonState = object : DisposableObserver<DDLState>() {
            override fun onNext(data: DDLState) {
                checkState(data)
            }

            // An error would end the subscription with nothing logged; this class never calls
            // onError on the subject.
            override fun onError(e: Throwable) {
            }

            override fun onComplete() {
            }
        }
        // Subscription and delivery both happen on the main thread, which checkState needs because
        // it changes a view.
        mObservableButtonState.subscribeOn(AndroidSchedulers.mainThread()).observeOn(
            AndroidSchedulers.mainThread()
        ).subscribe(disposableObserverButtonState)
    }

    /**
     * For any kodeProyek other than 808, 804 and 809, this enables txt_choose_keproyek only once
     * selectedTipeAlatID is no longer "0"; for those three codes it changes nothing. For example,
     * DDLState("0","12","0") leaves it disabled and DDLState("804","12","0") enables it. The only
     * push in this class comes from onCreateView, so later changes to ddlState do not re-run this
     * check.
     */
    fun checkState(ddlState: DDLState) {
        // txt_choose_keproyek hanya aktif jika tipe alat sudah dipilih
        if (sessionManager.kodeProyek != "808" && sessionManager.kodeProyek != "804" && sessionManager.kodeProyek != "809"){
            v.findViewById<TextView>(R.id.txt_choose_keproyek).apply {
                isEnabled = ddlState.selectedTipeAlatID != "0"
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection has to happen before any injected field is read. It needs an attached
        // activity, because of activity!!.
        DaggerAppComponent.builder()
            .appModule(AppModule(activity!!.application))
            .build()
            .inject(this)

        // Keeps this instance, with its lists, header and subject, across configuration changes.
        // onCreate therefore runs once, while onCreateView and initView run for each new view.
        retainInstance = true
        // The cast fails when the fragment was created without arguments, so the caller must
        // always supply them.
        bundle = arguments as Bundle
        if (bundle != null) {
            // The header must have been stored as a Serializable PerpindahanHeaderEnt under
            // EXTRA_REPO_OBJECT; any other type fails the cast here.
            bundleDataHeader = bundle.getSerializable(EXTRA_REPO_OBJECT) as PerpindahanHeaderEnt
            PemakaiUniqueID = bundle.getString("PemakaiUniqueID")
            TipeTransaksi = bundle.getString("TipeTransaksi")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Kept in the field v, because validation and the execute methods read form values from it
        // after this method returns.
        v = inflater.inflate(R.layout.fragment_new_perpindahan, container, false)
        // Every view starts from three "0" ids, which validateFields treats as not chosen.
        // initView then fills in what the header or the session provides.
        ddlState = DDLState("0","0","0")
        // Fails unless the host is a PerpindahanListActivity.
        activityParent = activity as PerpindahanListActivity
        //set adapter
        fragmentDetailAdapter = FragmentDetailAdapter(
            listDetail, activityParent.applicationContext
        )
        fragmentPerpindahanListViewModel = ViewModelProviders.of(
            this, fragmentHeaderViewModelFactory
        )[FragmentPerpindahanListViewModel::class.java]
        // Tapping a row opens FragmentAddItem on a copy of that row, with isNew set to "0".
        fragmentDetailAdapter.setClickListener { perpdetail -> onDetailCardClick(perpdetail) }
        v.findViewById<RecyclerView>(R.id.order_details_list).adapter = fragmentDetailAdapter
        v.findViewById<RecyclerView>(R.id.order_details_list).layoutManager = layoutManager
        // This manager is also used to look up this fragment by its tag, so this fragment must be
        // managed by it.
        fragmentManagerContainer = activity!!.supportFragmentManager

        // initView fills ddlState before the first push below, so checkState sees the ids that
        // came from the header or the session. It also calls loadData, which on the first view
        // reads currentPage while it still holds 0.
        initView(v)
        // Results handled after this point see page 1, so the first batch replaces any earlier
        // rows.
        currentPage = 1
        changeVariable()
        // Pushes the same DDLState object that the pickers and validation use. The BehaviorSubject
        // delivers it to the observer just subscribed, which sets up txt_choose_keproyek.
        mObservableButtonState.onNext(ddlState)

        // ApprovalSchemeObserver gets this fragment, so it can act on the fragment's fields when
        // the scheme result arrives.
        fragmentPerpindahanListViewModel.GetApprovalSchemeResult.observe(
            viewLifecycleOwner,
            ApprovalSchemeObserver(this@FragmentNewPerpindahan)
        )

        fragmentPerpindahanListViewModel.PerpindahanDetailEntResult.observe(
            viewLifecycleOwner,
            Observer { perpindahandetailEnt ->
                Log.d("log", perpindahandetailEnt.size.toString())
                // A null result is ignored completely: no clearing, no count, and isLoading stays
                // as it was.
                if (perpindahandetailEnt != null) {

                    // For a first page the adapter list is cleared below even if the batch is
                    // empty, yet an empty batch leaves listDetail and listDetailToSave as they
                    // were.
                    totalItemCountResult = perpindahandetailEnt.size
                    // If currentPage == first page then clear all item
                    if (currentPage == 1) fragmentDetailAdapter.perpindahanDetailList.clear()

                    // If list result is empty then not updating UI
                   if(perpindahandetailEnt.isNotEmpty()) {

                        // The outer details layout is made visible only when at least one row has
                        // arrived.
                        v.findViewById<RelativeLayout>(R.id.layoutOuterDetailsList)
                            .setVisibility(View.VISIBLE)

                        // let's update data adapter and notify
                        var dummylist = ArrayList<PerpindahanDetailEnt>()
                        // Each incoming row becomes two independent PerpindahanDetailEnt
                        // instances, one for display in listDetail and one for the save payload in
                        // listDetailToSave.
                        var dummylist2 = ArrayList<PerpindahanDetailEnt>()
                        for (perpindahandetail in perpindahandetailEnt.iterator()) {
                            val item = PerpindahanDetailEnt(
                                perpindahandetail.lapPindahBrgDetilUniqueID,
                                perpindahandetail.lapPindahBrgUniqueID,
                                perpindahandetail.alatUniqueID,
                                perpindahandetail.alatInfoUniqueID,
                                perpindahandetail.namaAlat,
                                perpindahandetail.pemakai,
                                perpindahandetail.pemakaiN,
                                perpindahandetail.stok,
                                perpindahandetail.jumlahAlat,
                                perpindahandetail.jumlahDipindahkan,
                                perpindahandetail.catatan,
                                perpindahandetail.pembuat,
                                perpindahandetail.waktuBuat,
                                perpindahandetail.pengubah,
                                perpindahandetail.waktuUbah,
                                perpindahandetail.jenisInventaris,
                                perpindahandetail.pemakaiPRY,
                                perpindahandetail.isNew,
                                perpindahandetail.flagGroupOwner,
                                perpindahandetail.isSyncPending
                            )
                            val item2 = PerpindahanDetailEnt(
                                perpindahandetail.lapPindahBrgDetilUniqueID,
                                perpindahandetail.lapPindahBrgUniqueID,
                                perpindahandetail.alatUniqueID,
                                perpindahandetail.alatInfoUniqueID,
                                perpindahandetail.namaAlat,
                                perpindahandetail.pemakai,
                                perpindahandetail.pemakaiN,
                                perpindahandetail.stok,
                                perpindahandetail.jumlahAlat,
                                perpindahandetail.jumlahDipindahkan,
                                perpindahandetail.catatan,
                                perpindahandetail.pembuat,
                                perpindahandetail.waktuBuat,
                                perpindahandetail.pengubah,
                                perpindahandetail.waktuUbah,
                                perpindahandetail.jenisInventaris,
                                perpindahandetail.pemakaiPRY,
                                perpindahandetail.isNew,
                                perpindahandetail.flagGroupOwner,
                                perpindahandetail.isSyncPending
                            )
                            dummylist.add(item)
                            dummylist2.add(item2)
                        }

                       // Later pages append, and the adapter gets the whole accumulated
                       // listDetail. For example, 10 rows already held plus a page-2 batch of 5
                       // hand 15 rows to updatePerpindahanDetail.
                       if(currentPage != 1) {
                           listDetail.addAll(dummylist)
                           listDetailToSave.addAll(dummylist2)
                           fragmentDetailAdapter.updatePerpindahanDetail(
                               listDetail,
                               currentPage
                           )
                         }
                        else{
                            // On the first page both lists are replaced by new ones, so rows from
                            // an earlier load cannot leak into the save payload.
                            listDetail = ArrayList()
                            listDetailToSave = ArrayList()
                            listDetail.addAll(dummylist)
                            listDetailToSave.addAll(dummylist2)
                            // The first page hands the adapter the response list itself rather
                            // than listDetail.
                            fragmentDetailAdapter.updatePerpindahanDetail(
                                perpindahandetailEnt,
                                currentPage
                            )
                        }
                    }

                    // Runs for empty batches too, so an empty page still ends the loading state
                    // and refreshes the adapter.
                    isLoading = false
                    // update data adapter and notify update adapter
                    fragmentDetailAdapter.notifyDataSetChanged()
                }
            })

        fragmentPerpindahanListViewModel.ProyekPemakaiGetDDLEntResult.observe(
            viewLifecycleOwner,
            Observer { ddlEnt ->
                if (ddlEnt != null) {
                    // Each ProyekPemakaiGetDDLEnt becomes a CommonDropDownListEnt holding its
                    // name, its id as text and the marker "KeProyek"; the bottom sheet receives
                    // that marker with every entry.
                    val commonlist = mutableListOf<CommonDropDownListEnt>()
                    val iterateProp: Iterator<ProyekPemakaiGetDDLEnt> = ddlEnt.iterator()
                    for (prop: ProyekPemakaiGetDDLEnt in iterateProp) {
                        val commondropdownlistEnt = CommonDropDownListEnt(
                            prop.namaPemakai.toString(),
                            prop.pemakaiUniqueID.toString(),
                            "KeProyek"
                        )
                        commonlist.add(commondropdownlistEnt)
                    }
                    // Feeds the list into the most recently opened bottom sheet and hides its
                    // loading animation. Both steps rely on that sheet having been created and its
                    // view inflated.
                    bottomSheetGeneral.onListLoaded(
                        commonlist
                    )
                    bottomSheetGeneral.viewBottomSheet.findViewById<LottieAnimationView>(R.id.loading_animation_view).visibility =
                        View.GONE
                }
            })

        fragmentPerpindahanListViewModel.ProyekPemakaiDariGetDDLEntResult.observe(
            viewLifecycleOwner,
            Observer { ddlEnt ->
                if (ddlEnt != null) {
                    // Same mapping as the KeProyek list, but every entry carries the marker
                    // "DariProyek".
                    val commonlist = mutableListOf<CommonDropDownListEnt>()
                    val iterateProp: Iterator<ProyekPemakaiGetDDLEnt> = ddlEnt.iterator()
                    for (prop: ProyekPemakaiGetDDLEnt in iterateProp) {
                        val commondropdownlistEnt = CommonDropDownListEnt(
                            prop.namaPemakai.toString(),
                            prop.pemakaiUniqueID.toString(),
                            "DariProyek"
                        )
                        commonlist.add(commondropdownlistEnt)
                    }
                    bottomSheetGeneral.onListLoaded(
                        commonlist
                    )
                    // Hides the loading animation in the open sheet once the DariProyek list is in
                    // place.
                    bottomSheetGeneral.viewBottomSheet.findViewById<LottieAnimationView>(R.id.loading_animation_view).visibility =
                        View.GONE
                }
            })

        return v
    }

    /**
     * Binds the form controls, picks the layout variant from kodeProyek and the header state,
     * seeds ddlState, starts the first loads and attaches every click handler. It runs for each
     * new view of this retained fragment.
     */
    fun initView(v: View) {
        etTanggalPerpindahan = v.findViewById<EditText>(R.id.etTanggalLaporan)
        tickIcon = v.findViewById<ImageView>(R.id.tickIcon)
        cancelIcon = v.findViewById<ImageView>(R.id.cancelIcon)
        btnSave = v.findViewById(R.id.btnSave)
        btnApprove = v.findViewById(R.id.btnApprove)
        btnReject = v.findViewById(R.id.btnReject)

        etTanggalPerpindahan.setOnClickListener {
            // Delegates to the activity's setCalendar extension, which is given this EditText.
            activityParent.setCalendar(etTanggalPerpindahan)
        }

        //region tampil layout yg sesuai
        if (sessionManager.kodeProyek != "808" && sessionManager.kodeProyek != "804" && sessionManager.kodeProyek != "809") {
            // Here kodeProyek is neither 808, 804 nor 809: the tipe alat row is shown and the dari
            // proyek row is hidden. Those three codes get the opposite, so kodeProyek "804" shows
            // dari proyek and hides tipe alat.
            v.findViewById<LinearLayout>(R.id.layout_tipe_alat).visibility = View.VISIBLE
            v.findViewById<LinearLayout>(R.id.layout_dari_proyek).visibility = View.GONE
        }
        else {
            v.findViewById<LinearLayout>(R.id.layout_tipe_alat).visibility = View.GONE
            v.findViewById<LinearLayout>(R.id.layout_dari_proyek).visibility = View.VISIBLE
        }
        //endregion

        //region layout sesuai dengan btnSave GONE atau VISIBLE

        //Handling View untuk Header New
        if (bundleDataHeader.lapPindahBrgUniqueID == 0) {
            // A new header, with id 0, has no request status and no approval tracking yet, so
            // those views are hidden and no details or approval scheme are requested.
            v.findViewById<TextView>(R.id.labelRequestStatus).visibility = View.GONE
            v.findViewById<EditText>(R.id.etRequestStatus).visibility = View.GONE
            v.findViewById<LinearLayout>(R.id.requeststatus_layout).visibility = View.GONE
            v.findViewById<TextView>(R.id.btn_see_approval_tracking).visibility = View.GONE

            if (sessionManager.kodeProyek != "808" && sessionManager.kodeProyek != "804" && sessionManager.kodeProyek != "809") {
                // Outside the three special codes, the source comes from the argument
                // PemakaiUniqueID and the tipe alat must still be chosen. For 808, 804 and 809,
                // kodeProyek itself becomes selectedTipeAlatID.
                ddlState.selectedDariProyekID = PemakaiUniqueID
            }
            else {
                ddlState.selectedTipeAlatID = sessionManager.kodeProyek
            }
        }
        else {
            if (bundleDataHeader.status_Approval == "Not Posted") {
                // Only a "Not Posted" header shows the save, delete, tick and add-item controls.
                // In both branches the three picker texts are hidden, so an existing header keeps
                // the ids it was saved with.
                v.findViewById<Button>(R.id.btnSave).visibility = View.VISIBLE
                v.findViewById<Button>(R.id.btnDeleteHeader).visibility = View.VISIBLE
                tickIcon.visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.btnAddItem).visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.txt_choose_tipealat).visibility = View.GONE
                v.findViewById<TextView>(R.id.txt_choose_dariproyek).visibility = View.GONE
                v.findViewById<TextView>(R.id.txt_choose_keproyek).visibility = View.GONE
            } else {
                v.findViewById<Button>(R.id.btnSave).visibility = View.GONE
                v.findViewById<Button>(R.id.btnDeleteHeader).visibility = View.GONE
                tickIcon.visibility = View.GONE
                v.findViewById<TextView>(R.id.btnAddItem).visibility = View.GONE
                v.findViewById<TextView>(R.id.txt_choose_tipealat).visibility = View.GONE
                v.findViewById<TextView>(R.id.txt_choose_dariproyek).visibility = View.GONE
                v.findViewById<TextView>(R.id.txt_choose_keproyek).visibility = View.GONE
            }

            //set tanggal perpindahan dari header
            try {
                // Converts the stored yyyy-MM-dd'T'HH:mm:ss text into the d-MMM-yyyy pattern that
                // validateFields parses back. If parsing fails, the raw stored text is shown
                // unchanged.
                val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                val tanggalLaporanText: String = try {
                    val tanggalLaporan = inputFormat.parse(bundleDataHeader.TanggalLaporan)
                    val outputFormat = SimpleDateFormat("d-MMM-yyyy", Locale.US)
                    outputFormat.format(tanggalLaporan)
                } catch (e: Exception) {
                    Log.d("error", e.toString())
                    bundleDataHeader.TanggalLaporan
                }

                v.findViewById<EditText>(R.id.etTanggalLaporan).setText(tanggalLaporanText)

                //set header Info Detail Header
                if (bundleDataHeader.department != null) {
                    // department takes precedence over the session code. Only "804" and "808" get
                    // a label ("Peralatan" and "Peralatan IT", matching the tipe alat picker); any
                    // other value sets the id and leaves the label alone.
                    ddlState.selectedTipeAlatID = bundleDataHeader.department.toString()
                    if (ddlState.selectedTipeAlatID == "804") v.findViewById<TextView>(R.id.selectedTipeAlat).text =
                        "Peralatan"
                    else if (ddlState.selectedTipeAlatID == "808") v.findViewById<TextView>(R.id.selectedTipeAlat).text =
                        "Peralatan IT"
                } else {
                    // With no department on the header, the session's kodeProyek stands in as the
                    // tipe alat id.
                    ddlState.selectedTipeAlatID = sessionManager.kodeProyek
                }
                v.findViewById<TextView>(R.id.selectedDariProyek).text = bundleDataHeader.DariText
                // The stored from and to ids are copied into ddlState as text, so saving an
                // existing header sends them back unchanged unless a picker changes them.
                ddlState.selectedDariProyekID = bundleDataHeader.DariID.toString()
                v.findViewById<TextView>(R.id.selectedKeProyek).text = bundleDataHeader.DikirimKeText
                ddlState.selectedKeProyekID = bundleDataHeader.DikirimkeID.toString()
                v.findViewById<EditText>(R.id.etNoKendaraan).setText(bundleDataHeader.TrukID)
                v.findViewById<EditText>(R.id.etNotesOptional).setText(bundleDataHeader.Catatan)
                v.findViewById<EditText>(R.id.etRequestStatus).setText(bundleDataHeader.status_Approval)

            } catch (e: Exception) {
                // Any exception in this block skips the remaining header fields, logs the error
                // and lets initView carry on.
                Log.d("error", e.toString())
            }
            //end set tanggal perpindahan dari header

            if (utils.isConnectedToInternet()) {
                // Details are loaded whether or not the device is online; only the approval-scheme
                // request depends on connectivity. That request uses department, or kodeProyek
                // when department is null.
                loadData()
                val requestNo = bundleDataHeader.noLapPindahBarang
                getApprovalScheme(requestNo, bundleDataHeader.department ?: sessionManager.kodeProyek)
            } else {
                loadData()
            }
        }
        //endregion

        //region tampil dialog dari view
        v.findViewById<TextView>(R.id.txt_choose_tipealat).setOnClickListener {
            // Opens the fixed two-entry tipe alat picker.
            onChooseTipeAlatClick()
        }
        v.findViewById<TextView>(R.id.txt_choose_keproyek).setOnClickListener {
            // Asks for the KeProyek list filtered by the current tipe alat and opens a new sheet
            // for it.
            onChooseKeProyekClick()
        }
        v.findViewById<TextView>(R.id.txt_choose_dariproyek).setOnClickListener {
            onChooseDariProyekClick()
        }
        //endregion

        //region onClick
        v.findViewById<TextView>(R.id.btnAddItem).setOnClickListener {
            // A blank detail row: id 0, empty texts, zero amounts and false flags. Only
            // lapPindahBrgUniqueID is set, to the header id, so FragmentAddItem opens it as a new
            // row of this header.
            val newdetail = PerpindahanDetailEnt(
                0,
                bundleDataHeader.lapPindahBrgUniqueID,
                0,
                0,
                "",
                "",
                "",
                0,
                0,
                0,
                "",
                "",
                "",
                "",
                "",
                0,
                "",
                false,
                false,
                false
            )
            var fragmentAddItem = FragmentAddItem()
            var bundle = Bundle()
            bundle.putSerializable(EXTRA_REPO_OBJECT_DETAIL, newdetail)
            // The string "1" marks the row as new; taps on existing rows send "0" instead.
            bundle.putString("isNew", "1")
            bundle.putString("status_permintaan", bundleDataHeader.status_Approval)
            // PemakaiUniqueID and SelectedDariProyekID both carry the current source id.
            bundle.putString("PemakaiUniqueID", ddlState.selectedDariProyekID)
            bundle.putString(
                "SelectedTipeAlat",
                ddlState.selectedTipeAlatID
            )
            bundle.putString(
                "SelectedDariProyekID",
                ddlState.selectedDariProyekID
            )
            bundle.putString(
                "SelectedKeProyekID",
                ddlState.selectedKeProyekID
            )
            bundle.putString("HeaderID", bundleDataHeader.lapPindahBrgUniqueID.toString())
            fragmentAddItem.arguments = bundle
            // Shown in fragment_add_item. An existing fragmentAddItem is popped and replaced, so
            // only the newest one stays.
            performNoBackStackTransaction(
                R.id.fragment_add_item,
                fragmentManagerContainer,
                "fragmentAddItem",
                fragmentAddItem
            )
        }
        cancelIcon.setOnClickListener {
            // Looks this fragment up by tag. The lookup fails unless this fragment was added under
            // the tag fragmentNewPerpindahan.
            val fragmentDetail =
                fragmentManagerContainer.findFragmentByTag("fragmentNewPerpindahan") as FragmentNewPerpindahan
            fragmentManagerContainer.beginTransaction()
                .setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_bottom)
                .remove(fragmentDetail)
                .commit()
            // After the animated removal, the back stack is popped, so back navigation does not
            // return to this form.
            fragmentManagerContainer.popBackStack()
        }
        // SaveClickListener gets both this fragment and the root view, which it can hand on to
        // validateFields.
        tickIcon.setOnClickListener(SaveClickListener(this@FragmentNewPerpindahan, v))
        v.findViewById<Button>(R.id.btnDeleteHeader).setOnClickListener(
            DeleteClickListener(
                this@FragmentNewPerpindahan
            )
        )
        // btnSave runs PostClickListener, so this button posts rather than saves; saving goes
        // through tickIcon.
        v.findViewById<Button>(R.id.btnSave).setOnClickListener(PostClickListener(this@FragmentNewPerpindahan))
        v.findViewById<Button>(R.id.btnApprove)
            .setOnClickListener(ApproveClickListener(this@FragmentNewPerpindahan))
        v.findViewById<Button>(R.id.btnReject)
            .setOnClickListener(RejectClickListener(this@FragmentNewPerpindahan))
        v.findViewById<TextView>(R.id.btn_see_approval_tracking).setOnClickListener {
            // Passes the whole header under REPO_ITEM, the same key as EXTRA_REPO_OBJECT.
            var fragmentApprovalTracking = FragmentApprovalTracking()
            var bundle = Bundle()
            bundle.putSerializable("REPO_ITEM", bundleDataHeader)
            fragmentApprovalTracking.arguments = bundle
            performNoBackStackTransaction(
                R.id.fragment_approval_tracking,
                fragmentManagerContainer,
                "fragmentApprovalTracking",
                fragmentApprovalTracking
            )
        }
        //endregion
    }

    /**
     * The view model takes the tipe alat or project code first, then the transaction number, then
     * the session kodeProyek, so the order of the two parameters here is reversed.
     */
    fun getApprovalScheme(noTransaksi: String, kodeproyekTipeAlat: String) {
        fragmentPerpindahanListViewModel.getApprovalScheme(
            kodeproyekTipeAlat,
            noTransaksi,
            sessionManager.kodeProyek
        )
    }

    /**
     * This asks the approval service whether the current user may post or approve. The first
     * element of the JSON list in response.message carries IsCanPosting and IsCanApprove, which
     * CheckCanPostApproveStatus turns into the visibility of Post, Approve and Reject.
     */
    fun executeCheckIsCanPostApprove(approvalSchemeName: String) {
        // New Step Approval
        val dg = Gson()
        // A posting-check request: action "is_can_posting", no approve flag and no reason, keyed
        // by noLapPindahBarang and approvalNo.
        val approvalDoAction = ApprovalEnt(
            sessionManager.isNikUserLoggedIn, sessionManager.kodeProyek,
            "EQ.03.03", bundleDataHeader.noLapPindahBarang, "is_can_posting", null,
            bundleDataHeader.approvalNo, sessionManager.userToken, approvalSchemeName, null
        )

        try {
            val requestJson = dg.toJson(approvalDoAction)
            // If creating the body throws a JSONException, myreqbody becomes null and the cast
            // below throws. That exception lands in the outer catch.
            var myreqbody = try {
                val JSON = MediaType.parse("application/json; charset=utf-8")
                RequestBody.create(JSON, requestJson)
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
            // A null body fails at !! and lands in the outer catch. In this method every failure,
            // including isSucceed false, is only logged and the button visibility stays as it is.
            val response = apiInterface.doApprovalPosting(myreqbody as RequestBody).execute().body()!!
            if (response.isSucceed) {
                val listType = CheckCanPostApproveListType().type
                val listResponsePost: List<ApprovalCoreResultEnt> =
                    dg.fromJson(response.message, listType)
                // The parsed result is applied to the buttons through CheckCanPostApproveUi on the
                // doAsync thread.
                doAsync(CheckCanPostApproveUi(this, listResponsePost))
            }
        } catch (e: Exception) {
            Log.d("exception", e.toString())
        }

    }

    fun loadData() {
        // Uses the header id, not noLapPindahBarang, together with currentPage and the user NIK.
        val requestNo = bundleDataHeader.lapPindahBrgUniqueID
        fragmentPerpindahanListViewModel.loadPerpindahanDetail(
            requestNo,
            currentPage,
            sessionManager.isNikUserLoggedIn
        )
    }

    // Function on Click Detail Item Card
    private fun onDetailCardClick(perpindahandetail: PerpindahanDetailEnt) {
        Log.d("clicking", "clicked card" + perpindahandetail.lapPindahBrgDetilUniqueID.toString())
        // Copying each field gives FragmentAddItem its own instance, separate from the one the
        // adapter displays.
        val requestdetail = PerpindahanDetailEnt(
            perpindahandetail.lapPindahBrgDetilUniqueID,
            perpindahandetail.lapPindahBrgUniqueID,
            perpindahandetail.alatUniqueID,
            perpindahandetail.alatInfoUniqueID,
            perpindahandetail.namaAlat,
            perpindahandetail.pemakai,
            perpindahandetail.pemakaiN,
            perpindahandetail.stok,
            perpindahandetail.jumlahAlat,
            perpindahandetail.jumlahDipindahkan,
            perpindahandetail.catatan,
            perpindahandetail.pembuat,
            perpindahandetail.waktuBuat,
            perpindahandetail.pengubah,
            perpindahandetail.waktuUbah,
            perpindahandetail.jenisInventaris,
            perpindahandetail.pemakaiPRY,
            perpindahandetail.isNew,
            perpindahandetail.flagGroupOwner,
            perpindahandetail.isSyncPending
        )
        var fragmentAddItem = FragmentAddItem()
        var bundle = Bundle()
        bundle.putSerializable(EXTRA_REPO_OBJECT_DETAIL, requestdetail)
        // "0" marks the row as existing, as opposed to the "1" sent by the add-item button.
        bundle.putString("isNew", "0");
        bundle.putString("status_permintaan", bundleDataHeader.status_Approval)
        bundle.putString("PemakaiUniqueID", ddlState.selectedDariProyekID)
        bundle.putString(
            "SelectedTipeAlat",
            ddlState.selectedTipeAlatID
        )
        bundle.putString(
            "SelectedDariProyekID",
            ddlState.selectedDariProyekID
        )
        bundle.putString(
            "SelectedKeProyekID",
            ddlState.selectedKeProyekID
        )
        bundle.putString("HeaderID", bundleDataHeader.lapPindahBrgUniqueID.toString())
        fragmentAddItem.arguments = bundle
        performNoBackStackTransaction(
            R.id.fragment_add_item,
            fragmentManagerContainer,
            "fragmentAddItem",
            fragmentAddItem
        )

    }

    fun onChooseTipeAlatClick() {
        var bundle = Bundle()
        // The tipe alat choices are fixed in code: "Peralatan" with id 804 and "Peralatan IT" with
        // id 808, both tagged "tipealat".
        val titleString = "Pilih Tipe Alat"
        bundle.putString("title", titleString)
        bottomSheetGeneral = GeneralListBottomSheetDialogFragment()
        bottomSheetGeneral.arguments = bundle
        bottomSheetGeneral.isCancelable = true
        bottomSheetGeneral.show(fragmentManagerContainer, "GeneralList")

        var commonlist = mutableListOf<CommonEnt>()
        var commonent =
            CommonEnt("Peralatan", "804", "tipealat", 0, "", 0, "", "", 0, 0, "", "", 0)
        commonlist.add(commonent)
        commonent = CommonEnt("Peralatan IT", "808", "tipealat", 0, "", 0, "", "", 0, 0, "", "", 0)
        commonlist.add(commonent)
        // The list is handed over right after show, without a request or loading animation, unlike
        // the project pickers.
        bottomSheetGeneral.onListLoaded(commonlist)

    }


    fun onChooseKeProyekClick() {

        // The request is sent before the new sheet is created and shown. The observer fills
        // whichever bottomSheetGeneral holds when the result comes back.
        loadKeProyek(ddlState.selectedTipeAlatID)

        var bundle = Bundle()
        val titleString = "Pilih Ke Proyek"
        bundle.putString("title", titleString)
        bottomSheetGeneral = GeneralListBottomSheetDialogFragment()
        bottomSheetGeneral.arguments = bundle
        bottomSheetGeneral.isCancelable = true
        bottomSheetGeneral.show(fragmentManagerContainer, "GeneralList")
    }

    fun loadKeProyek(selectedTipeAlat: String) {
        // selectedTipeAlatID is the only filter sent. With the initial "0", the request carries
        // "0".
        fragmentPerpindahanListViewModel.getKeProyek(selectedTipeAlat)
    }

    fun onChooseDariProyekClick() {

        // Sends the DariProyek request with the current tipe alat before opening the sheet that
        // will receive the list.
        loadDariProyek(ddlState.selectedTipeAlatID)

        var bundle = Bundle()
        val titleString = "Pilih Dari Proyek"
        bundle.putString("title", titleString)
        bottomSheetGeneral = GeneralListBottomSheetDialogFragment()
        bottomSheetGeneral.arguments = bundle
        bottomSheetGeneral.isCancelable = true
        bottomSheetGeneral.show(fragmentManagerContainer, "GeneralList")
    }

    fun loadDariProyek(selectedTipeAlat: String) {
        // Always asks for the "PemakaiAlat" category.
        fragmentPerpindahanListViewModel.getDariProyek(selectedTipeAlat, "PemakaiAlat")
    }

    /**
     * Puts the fragment into containerViewId under tag. Each branch replaces the container content
     * and adds the transaction to the back stack under that tag.
     */
    fun performNoBackStackTransaction(
        containerViewId: Int,
        fragmentManager: FragmentManager,
        tag: String,
        fragment: Fragment
    ) {
        val backStackCount = fragmentManager.getBackStackEntryCount()
        val foundFragment = fragmentManager.findFragmentByTag(tag)
        // A new tag gets a transaction with no pop. Approval tracking slides horizontally,
        // everything else slides up. If the tag is already present, the top back-stack entry is
        // popped first and the fragment is put in again with the slide-up animations.
        if (foundFragment == null) {
            when (tag) {
                "fragmentApprovalTracking" -> {
                    fragmentManager.beginTransaction().setCustomAnimations(
                        R.anim.slide_from_right_to_left,
                        R.anim.slide_from_left_to_right
                    ).replace(containerViewId, fragment, tag).addToBackStack(tag).commit()
                }
                else ->{
                    fragmentManager.beginTransaction().setCustomAnimations(
                        R.anim.slide_in_up,
                        R.anim.slide_out_bottom
                    ).replace(containerViewId, fragment, tag)
                        .addToBackStack(tag).commit()
                }
            }
        } else {
            // Fragment with this tag already exists in the manager
            fragmentManager.popBackStack()
            fragmentManager.beginTransaction().setCustomAnimations(
                R.anim.slide_in_up,
                R.anim.slide_out_bottom
            ).replace(containerViewId, fragment, tag)
                .addToBackStack(tag).commit()
        }
    }

    /**
     * The three picker ids as text, each "0" until chosen. It is Serializable so it can be stored
     * in a Bundle. One instance is shared by the pickers, validation, the add-item bundles and the
     * payloads.
     */
    data class DDLState(var selectedTipeAlatID: String="0", var selectedDariProyekID: String="0", var selectedKeProyekID: String="0") : Serializable{
    }

    /**
     * Checks run in a fixed order and stop at the first failure with one toast: the date is
     * present, tipe alat is chosen, ke proyek is chosen, dari proyek is chosen when TipeTransaksi
     * is "pusat", and then the date rules. A date that cannot be parsed returns false with only a
     * log entry.
     */
    fun validateFields(v: View): Boolean {
        val etTanggalLaporan = v.findViewById<EditText>(R.id.etTanggalLaporan)
        if (etTanggalLaporan.text.toString() == "") {
            activityParent.toast("Tanggal Laporan harus diisi")
            return false
        }
        
        if (ddlState.selectedTipeAlatID == "0"){
            activityParent.toast("Tipe Alat harus dipilih")
            return false
        }
        
        if (ddlState.selectedKeProyekID == "0"){
            activityParent.toast("Ke Proyek harus dipilih")
            return false
        }
        
        if (TipeTransaksi == "pusat"){
            if (ddlState.selectedDariProyekID == "0"){
                activityParent.toast("Dari Proyek harus dipilih")
                return false
            }
        }

        // The pattern must match the d-MMM-yyyy text that initView writes into the date field.
        val df = SimpleDateFormat("d-MMM-yyyy", Locale.US)
        try {
            val selectedDate = df.parse(v.findViewById<EditText>(R.id.etTanggalLaporan).text.toString())
            // Formatting and then parsing today with the same pattern drops the time of day. Both
            // values are then midnight and compare as whole days.
            val hariIniDate = df.parse(df.format(Date()))

            val selectedDateInMilliseconds = selectedDate.getTime()
            val hariIniDateInMilliseconds = hariIniDate.getTime()

            // 2592000000 ms is 30 × 24 × 3600 × 1000, so a date 31 days before today fails here
            // and one 30 days back passes.
            if (selectedDateInMilliseconds < (hariIniDateInMilliseconds - 2592000000) ) {
                activityParent.toast("Tanggal Laporan tidak boleh kurang dari tanggal hari ini - 30 hari")
                return false
            }
            else if (selectedDate.year * 12 + selectedDate.month > hariIniDate.year * 12 + hariIniDate.month) {
                // Months are compared as year × 12 + month, so December of one year (Y×12+11) is
                // less than January of the next ((Y+1)×12). Any later month is also after today,
                // so this check only chooses the message shown.
                activityParent.toast("Tanggal Laporan maksimal harus berada di bulan ini")
                return false
            }
            else if (selectedDateInMilliseconds > hariIniDateInMilliseconds) {
                // Catches a later day in the current month, such as tomorrow.
                activityParent.toast("Tanggal Laporan tidak bisa melebihi dari tanggal hari ini")
                return false
            }
        }
        catch (e: Exception) {
            Log.d("error", e.toString())
            // A parse failure rejects the form without a toast.
            return false
        }

        return true
    }

    /**
     * Sends the header with every row of listDetailToSave through doSavePerpindahanHeader. On
     * success it shows a toast, resets and reloads the list fragment, and removes this fragment. A
     * failing response shows an alert with the response text; an exception shows a toast with its
     * message.
     */
    fun executeSave() {
        var detailRequestlist = mutableListOf<PerpindahanDetailEntSave>()
        for (perpindahandetail in listDetailToSave.iterator()) {
            if (bundleDataHeader.approvalNo != "" && bundleDataHeader.approvalNo != "0" && bundleDataHeader.status_Approval == "APPROVED") {
            }
            // Each save row carries the ids, catatan, jumlahAlat, pengubah, pemakai and
            // jumlahDipindahkan of its entry.
            val perpindahandetailEntSave = PerpindahanDetailEntSave(
                perpindahandetail.alatUniqueID,
                perpindahandetail.catatan,
                perpindahandetail.jumlahAlat,
                perpindahandetail.lapPindahBrgDetilUniqueID,
                perpindahandetail.lapPindahBrgUniqueID,
                perpindahandetail.pengubah,
                perpindahandetail.alatInfoUniqueID,
                perpindahandetail.pemakai,
                perpindahandetail.jumlahDipindahkan
            )
            detailRequestlist.add(perpindahandetailEntSave)
        }

        var nopol: String
        var notes: String
        // Both branches give the same result: nopol takes the etNoKendaraan text and notes the
        // etNotesOptional text; an empty field stays empty.
        if (v.findViewById<EditText>(R.id.etNoKendaraan).text.toString() == "") {
            nopol = ""
            notes = v.findViewById<EditText>(R.id.etNotesOptional).text.toString()
        } else {
            notes = v.findViewById<EditText>(R.id.etNotesOptional).text.toString()
            nopol = v.findViewById<EditText>(R.id.etNoKendaraan).text.toString()
        }

        // Header payload: ids from bundleDataHeader, the date text as shown, the three ddlState
        // ids, a constant 1, the user NIK, "EQ.03.03", the token, and null in the last slot where
        // executeDeleteHeader puts "DeleteData".
        val perpindahanHeaderEntSave = PerpindahanHeaderEntSave(
            bundleDataHeader.lapPindahBrgUniqueID,
            bundleDataHeader.noLapPindahBarang,
            etTanggalPerpindahan.text.toString(),
            ddlState.selectedDariProyekID,
            ddlState.selectedKeProyekID,
            1,
            notes,
            ddlState.selectedTipeAlatID,
            bundleDataHeader.approvalNo,
            nopol,
            detailRequestlist,
            sessionManager.isNikUserLoggedIn,
            "EQ.03.03",
            sessionManager.userToken,
            null
        )

        val dg = Gson()
        try {
            val requestJsonHeader = dg.toJson(perpindahanHeaderEntSave)
            var myreqbody = try {
                val JSON = MediaType.parse("application/json; charset=utf-8")
                RequestBody.create(JSON, requestJsonHeader)
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
            // Waits on execute() and requires a body. A null body or a failed call goes to the
            // catch at the end.
            val response = apiInterface.doSavePerpindahanHeader(myreqbody as RequestBody).execute().body()!!
            if (response.isSucceed) {
                doAsync {
                    activityParent.runOnUiThread {
                        activityParent.toast("Simpan berhasil")
                    }
                }

                // Looks up the list fragment by tag. If none is registered the cast throws, and
                // the catch reports a save failure even though the server accepted it.
                val f =
                    fragmentManagerContainer.findFragmentByTag("fragmentPerpindahanList") as FragmentPerpindahanList
                f.apply {
                    // Resets the list fragment to its first page before its loadData, so the
                    // refreshed list starts from the top.
                    currentPage = 1
                }
                doAsync(ExecuteSaveRefresh(f))
                // Clears the list fragment's notification transaction number before reloading it
                // with its own isViewAll, isProject() and PemakaiUniqueID.
                f.PerpindahanHeaderNoTransFromNotif = ""
                f.loadData(
                    f.isViewAll,
                    f.isProject(),
                    f.PemakaiUniqueID
                )

                val fragmentDetail =
                    fragmentManagerContainer.findFragmentByTag("fragmentNewPerpindahan") as FragmentNewPerpindahan
                fragmentManagerContainer.beginTransaction()
                    .remove(fragmentDetail)
                    .commit()
                // Removes this fragment by its tag and pops the back stack, so the user returns to
                // the refreshed list.
                fragmentManagerContainer.popBackStack()

            } else {
                doAsync {
                    activityParent.runOnUiThread {
                        activityParent.alert {
                            // Shows the whole response object as text, not just its message.
                            message = "Simpan gagal. " + response.toString()
                            isCancelable = false // alert dialog will not close when clicked outside of it
                            yesButton {
                            }
                            noButton {}
                        }.show()
                    }
                }
            }

        } catch (e: Exception) {
            Log.d("exception", e.toString())
            // The toast runs through runOnUiThread, so it reaches the main thread whatever thread
            // this method is called on.
            activityParent.runOnUiThread { activityParent.toast("Simpan gagal. " + e.message) }
        }
    }

    /**
     * Sends a "posting" action with approvalSchemeName. On success it parses response.message as a
     * PostingResponseEnt array and passes the first Approval_Number to
     * updateKodeProyekListApproval, then refreshes the list and closes this form like executeSave.
     * A failing response toasts its message.
     */
    fun executePost(){
        // New Step Approval
        val dg = Gson()
        val approvalDoAction = ApprovalEnt(
            sessionManager.isNikUserLoggedIn, sessionManager.kodeProyek,
            "EQ.03.03", bundleDataHeader.noLapPindahBarang, "posting", null,
            bundleDataHeader.approvalNo, sessionManager.userToken, approvalSchemeName, null
        )

        try {
            val requestJson = dg.toJson(approvalDoAction)
            var myreqbody = try {
                val JSON = MediaType.parse("application/json; charset=utf-8")
                RequestBody.create(JSON, requestJson)
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
            val response = apiInterface.doApprovalPosting(myreqbody as RequestBody).execute().body()!!
            if (response.isSucceed) {
                val listType = object : TypeToken<Array<PostingResponseEnt>>() {}.type
                val listResponsePost: Array<PostingResponseEnt> =
                    dg.fromJson(response.message, listType)
                // An empty array throws at get(0), which reaches the catch and shows the posting
                // failure toast.
                updateKodeProyekListApproval(listResponsePost.get(0).Approval_Number.toString())
                doAsync {
                    // execute your Thread
                    activityParent.runOnUiThread {
                        activityParent.toast("Posting berhasil")
                    }
                }

                val f =
                    fragmentManagerContainer.findFragmentByTag("fragmentPerpindahanList") as FragmentPerpindahanList
                f.apply {
                    currentPage = 1
                }
                doAsync(ExecutePostRefresh(f))
                f.PerpindahanHeaderNoTransFromNotif = ""
                f.loadData(
                    f.isViewAll,
                    f.isProject(),
                    f.PemakaiUniqueID
                )

                val fragmentDetail =
                    fragmentManagerContainer.findFragmentByTag("fragmentNewPerpindahan") as FragmentNewPerpindahan
                fragmentManagerContainer.beginTransaction()
                    .remove(fragmentDetail)
                    .commit()
                fragmentManagerContainer.popBackStack()
            } else {
                activityParent.runOnUiThread { activityParent.toast("Posting gagal. " + response.message) }
            }
        } catch (e: Exception) {
            Log.d("exception", e.toString())
            activityParent.runOnUiThread { activityParent.toast("Posting gagal. " + e.message) }
        }
    }

    /**
     * Sends the approve flag "1" with the given reason through doApprovalPosting. A success needs
     * both isSucceed and a first result whose message is not the exact text "Your role is not in
     * approval scheme"; that text leads to a non-cancelable alert instead, and the form stays
     * open.
     */
    fun executeApprove(reason:String){
        // New Step Approval
        val dg = Gson()
        val approvalDoAction = ApprovalEnt(
            sessionManager.isNikUserLoggedIn, sessionManager.kodeProyek,
            "EQ.03.03", bundleDataHeader.noLapPindahBarang, null, "1",
            bundleDataHeader.approvalNo, sessionManager.userToken, approvalSchemeName, reason
        )

        try {
            val requestJson = dg.toJson(approvalDoAction)
            var myreqbody = try {
                val JSON = MediaType.parse("application/json; charset=utf-8")
                RequestBody.create(JSON, requestJson)
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
            val response = apiInterface.doApprovalPosting(myreqbody as RequestBody).execute().body()!!
            if (response.isSucceed) {
                val listType = object : TypeToken<List<ApprovalCoreResultEnt>>() {}.type
                val listResponse = dg.fromJson<List<ApprovalCoreResultEnt>>(
                    response.message,
                    listType)
                // Only the first result's message is checked, and an empty list throws into the
                // catch. Any other message, including null, counts as success.
                if(listResponse[0].message != "Your role is not in approval scheme"){
                    doAsync {
                        // execute your Thread
                        activityParent.runOnUiThread {
                            activityParent.toast("Approve berhasil")
                        }
                    }

                    val f =
                        fragmentManagerContainer.findFragmentByTag("fragmentPerpindahanList") as FragmentPerpindahanList
                    f.apply {
                        currentPage = 1
                    }
                    // ExecuteApproveRefreshUi runs on the doAsync thread with the list fragment,
                    // while the reload below runs here.
                    doAsync(ExecuteApproveRefreshUi(f))

                    f.PerpindahanHeaderNoTransFromNotif = ""
                    f.loadData(
                        f.isViewAll,
                        f.isProject(),
                        f.PemakaiUniqueID
                    )

                    val fragmentDetail =
                        fragmentManagerContainer.findFragmentByTag("fragmentNewPerpindahan") as FragmentNewPerpindahan
                    fragmentManagerContainer.beginTransaction()
                        .remove(fragmentDetail)
                        .commit()
                    // Approval closes the form the same way as save and post.
                    fragmentManagerContainer.popBackStack()
                } else {
                    doAsync {
                        activityParent.runOnUiThread {
                            activityParent.alert {
                                // The alert appends the server message to the local text.
                                message = "Role anda tidak ditemukan di skema approval ini. " + listResponse[0].message
                                isCancelable = false // alert dialog will not close when clicked outside of it
                                yesButton {
                                }
                            }.show()
                        }
                    }
                }
            } else {
                activityParent.runOnUiThread { activityParent.toast("Approve gagal. " + response.message) }
            }
        } catch (e: Exception) {
            Log.d("exception", e.toString())
            activityParent.runOnUiThread { activityParent.toast("Approve gagal. " + e.message) }
        }
    }

    /**
     * The mirror of executeApprove: the flag is "0" and the reason is rejectReason. The same
     * role-message check, refresh and close steps apply, with reject texts and
     * ExecuteRejectRefresh.
     */
    fun executeReject(rejectReason:String){
        // New Step Approval
        val dg = Gson()
        val approvalDoAction = ApprovalEnt(
            sessionManager.isNikUserLoggedIn, sessionManager.kodeProyek,
            "EQ.03.03", bundleDataHeader.noLapPindahBarang, null, "0",
            bundleDataHeader.approvalNo, sessionManager.userToken, approvalSchemeName, rejectReason
        )

        try {
            val requestJson = dg.toJson(approvalDoAction)
            var myreqbody = try {
                val JSON = MediaType.parse("application/json; charset=utf-8")
                RequestBody.create(JSON, requestJson)
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
            val response = apiInterface.doApprovalPosting(myreqbody as RequestBody).execute().body()!!
            if (response.isSucceed) {
                val listType = object : TypeToken<List<ApprovalCoreResultEnt>>() {}.type
                val listResponse = dg.fromJson<List<ApprovalCoreResultEnt>>(
                    response.message,
                    listType
                )
                // Same exact-text role check as in approve. An empty list throws into the catch.
                if (listResponse[0].message != "Your role is not in approval scheme") {
                    doAsync {
                        // execute your Thread
                        activityParent.runOnUiThread {
                            activityParent.toast("Reject berhasil")
                        }
                    }
                    val f =
                        fragmentManagerContainer.findFragmentByTag("fragmentPerpindahanList") as FragmentPerpindahanList
                    f.apply {
                        currentPage = 1
                    }
                    doAsync(ExecuteRejectRefresh(f))

                    f.PerpindahanHeaderNoTransFromNotif = ""
                    f.loadData(
                        f.isViewAll,
                        f.isProject(),
                        f.PemakaiUniqueID
                    )

                    val fragmentDetail =
                        fragmentManagerContainer.findFragmentByTag("fragmentNewPerpindahan") as FragmentNewPerpindahan
                    fragmentManagerContainer.beginTransaction()
                        .remove(fragmentDetail)
                        .commit()
                    fragmentManagerContainer.popBackStack()

                } else {
                    doAsync {
                        activityParent.runOnUiThread {
                            activityParent.alert {
                                message = "Role anda tidak ditemukan di skema approval ini. " + listResponse[0].message
                                isCancelable = false // alert dialog will not close when clicked outside of it
                                yesButton {
                                }
                            }.show()
                        }
                    }
                }
            } else {
                activityParent.runOnUiThread { activityParent.toast("Reject gagal. " + response.message) }
            }
        } catch (e: Exception) {
            Log.d("exception", e.toString())
            activityParent.runOnUiThread { activityParent.toast("Reject gagal. " + e.message) }
        }
    }

    /**
     * Passes the approval number from the posting response straight to the view model.
     */
    fun updateKodeProyekListApproval(approvalNo:String){
        fragmentPerpindahanListViewModel.updateKodeProyekListApproval(approvalNo)
    }

    /**
     * Builds the same header payload as executeSave, but with an empty detail list and
     * "DeleteData" in the last slot, and sends it through doSavePerpindahanDetailDelete. Success,
     * failure and exception are handled as in executeSave, with delete texts and
     * DeleteHeaderRefreshUi.
     */
    fun executeDeleteHeader() {
        // No rows are sent; the header ids and the "DeleteData" marker identify what is removed.
        var detailRequestlist = mutableListOf<PerpindahanDetailEntSave>()
        var nopol: String
        var notes: String
        if (v.findViewById<EditText>(R.id.etNoKendaraan).text.toString() == "") {
            nopol = ""
            notes = v.findViewById<EditText>(R.id.etNotesOptional).text.toString()
        } else {
            notes = v.findViewById<EditText>(R.id.etNotesOptional).text.toString()
            nopol = v.findViewById<EditText>(R.id.etNoKendaraan).text.toString()
        }

        val perpindahanHeaderEntSave = PerpindahanHeaderEntSave(
            bundleDataHeader.lapPindahBrgUniqueID,
            bundleDataHeader.noLapPindahBarang,
            etTanggalPerpindahan.text.toString(),
            ddlState.selectedDariProyekID,
            ddlState.selectedKeProyekID,
            1,
            notes,
            ddlState.selectedTipeAlatID,
            bundleDataHeader.approvalNo,
            nopol,
            detailRequestlist,
            sessionManager.isNikUserLoggedIn,
            "EQ.03.03",
            sessionManager.userToken,
            "DeleteData"
        )

        val dg = Gson()
        try {
            val requestJsonHeader = dg.toJson(perpindahanHeaderEntSave)
            var myreqbody = try {
                val JSON = MediaType.parse("application/json; charset=utf-8")
                RequestBody.create(JSON, requestJsonHeader)
            } catch (e: JSONException) {
                e.printStackTrace()
                null
            }
            // Same body handling as the other requests: a failed body creation or a null body ends
            // in the catch toast.
            val response = apiInterface.doSavePerpindahanDetailDelete(myreqbody as RequestBody).execute().body()!!
            if (response.isSucceed) {
                doAsync {
                    activityParent.runOnUiThread {
                        activityParent.toast("Delete berhasil")
                    }
                }

                val f =
                    fragmentManagerContainer.findFragmentByTag("fragmentPerpindahanList") as FragmentPerpindahanList
                f.apply {
                    currentPage = 1
                }
                doAsync(DeleteHeaderRefreshUi(f))
                f.PerpindahanHeaderNoTransFromNotif = ""
                f.loadData(
                    f.isViewAll,
                    f.isProject(),
                    f.PemakaiUniqueID
                )

                val fragmentDetail =
                    fragmentManagerContainer.findFragmentByTag("fragmentNewPerpindahan") as FragmentNewPerpindahan
                fragmentManagerContainer.beginTransaction()
                    .remove(fragmentDetail)
                    .commit()
                // After a successful delete, this form is removed and the back stack popped,
                // exactly as after a save.
                fragmentManagerContainer.popBackStack()

            } else {
                doAsync {
                    activityParent.runOnUiThread {
                        activityParent.alert {
                            message = "Delete gagal. " + response.toString()
                            isCancelable = false // alert dialog will not close when clicked outside of it
                            yesButton {
                            }
                            noButton {}
                        }.show()
                    }
                }
            }

        } catch (e: Exception) {
            Log.d("exception", e.toString())
            activityParent.runOnUiThread { activityParent.toast("Delete gagal. " + e.message) }
        }
    }

    /**
     * Maps true to 1 and false to 0.
     */
    fun toInt(flag: Boolean) = if (flag) 1 else 0

}
