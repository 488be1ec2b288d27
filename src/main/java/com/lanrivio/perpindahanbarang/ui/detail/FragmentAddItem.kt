/*
 * Shows a slide-up form for adding or editing one item-transfer detail row, and writes the result
 * into the detail lists of the FragmentNewPerpindahan found by its tag. The arguments supply the
 * existing detail entity, an isNew flag, the request status and several project and type IDs.
 * onCreate injects dependencies, reads those arguments and subscribes to three view-model LiveData
 * results, and onCreateView builds the view through initView. Choosing a tool or a user opens a
 * GeneralListBottomSheetDialogFragment and asks the view model to load its list; the matching
 * observer then fills the open sheet. Saving either appends a new row or updates an existing one
 * in the parent's display list and to-save list, while deleting posts a JSON request on a
 * background thread before removing the row from both lists.
 */
package com.lanrivio.perpindahanbarang.ui.detail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.airbnb.lottie.LottieAnimationView
import com.google.gson.Gson
import com.lanrivio.perpindahanbarang.R
import com.lanrivio.perpindahanbarang.data.CommonDropDownListEnt
import com.lanrivio.perpindahanbarang.data.CommonEnt
import com.lanrivio.perpindahanbarang.data.HeaderResponse
import com.lanrivio.perpindahanbarang.data.PerpindahanDetailEnt
import com.lanrivio.perpindahanbarang.data.PerpindahanDetailEntSave
import com.lanrivio.perpindahanbarang.data.PerpindahanHeaderEntSave
import com.lanrivio.perpindahanbarang.data.source.remote.PerpindahanApiService
import com.lanrivio.perpindahanbarang.di.component.DaggerAppComponent
import com.lanrivio.perpindahanbarang.di.modules.AppModule
import com.lanrivio.perpindahanbarang.misc.SessionManager
import com.lanrivio.perpindahanbarang.ui.headerlist.FragmentPerpindahanListViewModel
import com.lanrivio.perpindahanbarang.ui.headerlist.FragmentPerpindahanListViewModelFactory
import com.lanrivio.perpindahanbarang.ui.headerlist.PerpindahanListActivity
import com.lanrivio.perpindahanbarang.ui.misc.GeneralListBottomSheetDialogFragment

import javax.inject.Inject

import okhttp3.MediaType
import okhttp3.RequestBody

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.json.JSONException

/**
 * Form state lives in plain fields shared by initView, the click handlers and the observers; the
 * selected-* strings start at placeholder values and are overwritten from the argument entity when
 * an existing row is edited.
 */
class FragmentAddItem : Fragment() {
    @Inject lateinit var layoutManager: LinearLayoutManager
    lateinit var Pembuat: String
    lateinit var fragmentManagerContainer: FragmentManager
    @Inject lateinit var apiInterface: PerpindahanApiService
    @Inject lateinit var fragmentHeaderViewModelFactory: FragmentPerpindahanListViewModelFactory
    @Inject lateinit var sessionManager: SessionManager
    lateinit var activityParent: PerpindahanListActivity
    lateinit var isNew: String
    lateinit var StatusPermintaan: String
    lateinit var fragmentHeaderViewModel: FragmentPerpindahanListViewModel
    lateinit var v: View
    /**
     * Detail entity read from the arguments under EXTRA_REPO_OBJECT_DETAIL; its two record IDs are
     * copied into every saved or deleted entry, even when a new row is being added.
     */
    lateinit var bundleDataDetail: PerpindahanDetailEnt
    /**
     * Holds the last JumlahAkhir value received from the stock query, and stays 0 until a
     * non-empty result arrives.
     */
    var stockPengirim: Int = 0
    lateinit var bundle: Bundle
    /**
     * Assigned only when a chooser opens; the list observers write into it, so a list result that
     * arrives before any chooser was opened finds this lateinit uninitialised.
     */
    lateinit var bottomSheetGeneral: GeneralListBottomSheetDialogFragment
    lateinit var SelectedTipeAlat: String
    lateinit var imgButtonPlusJumlahDipindahkan: ImageButton
    lateinit var imgButtonMinusJumlahDipindahkan: ImageButton
    lateinit var txtJumlahDipindahkanAmount: TextView
    val EXTRA_REPO_OBJECT = "REPO_ITEM"
    val EXTRA_REPO_OBJECT_DETAIL = "REPO_ITEM_DETAIL"
    var isProject = 1

    //Variable Nama Alat selected Result
    var selectedNamaAlatID = "0"
    var selectedNamaAlatUniqueID = "-"
    /**
     * Parsed as an integer by the plus and minus handlers and on save; the value 1 disables
     * stepping the amount in both directions.
     */
    var selectedJenisInventaris = "0"

    //Variable Pemakai selected Result
    var selectedPemakaiTujuanUniqueID = ""
    /**
     * Read from the "PemakaiUniqueID" argument and passed both to the tool list load and to the
     * stock query.
     */
    var KodeProyekPemakaiUniqueID = ""
    var SelectedDariProyekID = "0"
    /**
     * SelectedKeProyekID filters the user list when that chooser opens.
     */
    var SelectedKeProyekID = "0"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        layoutManager = LinearLayoutManager(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs here and fills every @Inject field, including the view-model factory that
        // the next statement needs.
        DaggerAppComponent
            .builder()
            .appModule(AppModule(activity!!.application))
            .build()
            .inject(this)

        fragmentHeaderViewModel = ViewModelProviders.of(this, fragmentHeaderViewModelFactory)
            .get(FragmentPerpindahanListViewModel::class.java)

        // Keeps this fragment instance, and with it the form fields, across configuration changes.
        retainInstance = true
        // Arguments are required: this cast throws if none were set, and the detail entity and
        // "PemakaiUniqueID" must also be present, because their cast and !! fail otherwise.
        bundle = arguments as Bundle
        if (bundle != null) {
            bundleDataDetail = bundle.getSerializable(EXTRA_REPO_OBJECT_DETAIL) as PerpindahanDetailEnt
            isNew = bundle.getString("isNew")
            StatusPermintaan = bundle.getString("status_permintaan")

            KodeProyekPemakaiUniqueID = bundle.getString("PemakaiUniqueID")!!
            SelectedTipeAlat = bundle.getString("SelectedTipeAlat")
            SelectedKeProyekID = bundle.getString("SelectedKeProyekID")
            SelectedDariProyekID = bundle.getString("SelectedDariProyekID")
        }



        //Nama Alat Master LiveData Init
        fragmentHeaderViewModel.NamaAlatMasterEntResult.observe(this, Observer {
            // Each tool row becomes a CommonEnt tagged "namaalat", with the full alatInfoUniqueID
            // string as its value; that string may also hold comma-separated numbers, which are
            // spread into three integer slots.
            it?.let {
                val list = arrayListOf<CommonEnt>()
                for(line in it){
                    val alatInfoUniqueID = line.alatInfoUniqueID.toString()
                    val macam = alatInfoUniqueID.split(",")
                    // A single part leaves the three slots at 0. With several parts there must be
                    // at least three integer parts: for example, "5,7,9" puts 9, 5 and 7 into the
                    // ninth, tenth and thirteenth constructor arguments.
                    if(macam.size==1){
                        list.add(
                            CommonEnt(
                            line.namaAlat.toString(),
                            line.alatInfoUniqueID.toString(),
                            "namaalat",0,"",0,"","",0,0,"","",0
                        ))
                    }else{
                        list.add(
                            CommonEnt(
                                line.namaAlat.toString(),
                                line.alatInfoUniqueID.toString(),
                                "namaalat",
                                0,
                                "",
                                0,
                                "",
                                "",
                                Integer.parseInt(macam[2]),
                                Integer.parseInt(macam[0]),
                                "",
                                "",
                                Integer.parseInt(macam[1])
                            )
                        )
                    }

                }
                // Fills whichever sheet was opened most recently, and hides its loading animation
                // only once the list has arrived.
                bottomSheetGeneral.onListLoaded(list)
                val progressBar = bottomSheetGeneral.viewBottomSheet.findViewById<LottieAnimationView>(R.id.loading_animation_view)
                progressBar.visibility = View.GONE
            }
        })

        //Pemakai Master LiveData Init
        fragmentHeaderViewModel.PemakaiMasterEntResult.observe(this, Observer {
            it?.let {
                val list = arrayListOf<CommonDropDownListEnt>()
                for(line in it){
                    // Users are listed by Nama, with NIK as the value and the tag "Pemakai".
                    list.add(CommonDropDownListEnt(line.Nama.toString(),line.NIK.toString(),"Pemakai"))
                }
                bottomSheetGeneral.onListLoaded(list)
                val progressBar = bottomSheetGeneral.viewBottomSheet.findViewById<LottieAnimationView>(R.id.loading_animation_view)
                progressBar.visibility = View.GONE

            }
        })

        //Get Stock Pengirim Result
        fragmentHeaderViewModel.GetStockPengirimResult.observe(this, Observer {
            it?.let {
                // When several rows come back, only the last JumlahAkhir is kept.
                for (result in it){
                    stockPengirim = result.JumlahAkhir!!
                }

                // Needs the fragment's view, so the result must arrive while the view exists. Both
                // the stock field and the transfer amount are set to the full stock; for example,
                // a stock of 12 shows 12 in both.
                val selectedJumlahStock = this@FragmentAddItem.view!!.findViewById<EditText>(R.id.etStock)
                selectedJumlahStock.setText(stockPengirim.toString())

                val textViewJumlahDipindahkan = this@FragmentAddItem.view!!.findViewById<TextView>(R.id.txtJumlahDipindahkan)
                textViewJumlahDipindahkan.text = stockPengirim.toString()
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_add_item, container, false)
        // The activity's fragment manager hosts this fragment, the parent form and the bottom
        // sheets, so every lookup by tag below goes through it; the cast requires the host to be
        // PerpindahanListActivity.
        fragmentManagerContainer = activity!!.supportFragmentManager
        activityParent = activity as PerpindahanListActivity

        initView(v)
        return v
    }

    /**
     * Binds the widgets and wires every click handler. Editing mode is chosen by isNew == "0"; any
     * other value leaves the layout's default visibility and empty fields.
     */
    fun initView(v:View){
        //INIT
        imgButtonPlusJumlahDipindahkan = v.findViewById<ImageButton>(R.id.imgButtonPlusJumlahDipindahkan)
        imgButtonMinusJumlahDipindahkan = v.findViewById<ImageButton>(R.id.imgButtonMinusJumlahDipindahkan)
        txtJumlahDipindahkanAmount = v.findViewById<TextView>(R.id.txtJumlahDipindahkan)

        //Pemakai hanya ditampilkan untuk tipe alat 808
        if(this.SelectedTipeAlat=="808"){
            v.findViewById<LinearLayout>(R.id.pemakai_layout).visibility = View.VISIBLE
        }else{
            v.findViewById<LinearLayout>(R.id.pemakai_layout).visibility = View.GONE
        }

        // isNew "0" means an existing row is being edited, so the tool cannot be changed. The row
        // stays editable only while the request status is blank or "Not Posted"; any other status
        // makes the form read-only and hides save and delete.
        if (isNew=="0"){

            if(StatusPermintaan=="" || StatusPermintaan=="Not Posted"){
                v.findViewById<Button>(R.id.btnDelete).visibility = View.VISIBLE
                v.findViewById<Button>(R.id.btnSave).visibility = View.VISIBLE
                v.findViewById<TextView>(R.id.txt_choose_namaalat).visibility = View.GONE
                v.findViewById<TextView>(R.id.txt_choose_pemakai).visibility = View.VISIBLE
                v.findViewById<ImageButton>(R.id.imgButtonPlusJumlahDipindahkan).isEnabled = true
                v.findViewById<ImageButton>(R.id.imgButtonMinusJumlahDipindahkan).isEnabled = true
                v.findViewById<EditText>(R.id.etNotesOptional).isEnabled = true
            }
            else{
                v.findViewById<Button>(R.id.btnDelete).visibility = View.GONE
                v.findViewById<Button>(R.id.btnSave).visibility = View.GONE
                v.findViewById<TextView>(R.id.txt_choose_namaalat).visibility = View.GONE
                v.findViewById<TextView>(R.id.txt_choose_pemakai).visibility = View.GONE
                v.findViewById<ImageButton>(R.id.imgButtonPlusJumlahDipindahkan).isEnabled = false
                v.findViewById<ImageButton>(R.id.imgButtonMinusJumlahDipindahkan).isEnabled = false
                v.findViewById<EditText>(R.id.etNotesOptional).isEnabled = false
            }

            // Restores the stored choices, so that saving and deleting reuse the row's own IDs and
            // inventory kind.
            v.findViewById<TextView>(R.id.selectedNamaAlat).text = bundleDataDetail.namaAlat
            selectedNamaAlatID = bundleDataDetail.alatInfoUniqueID.toString()
            selectedNamaAlatUniqueID = bundleDataDetail.alatUniqueID.toString()

            selectedJenisInventaris = bundleDataDetail.jenisInventaris.toString()

            v.findViewById<TextView>(R.id.selectedPemakai).text = bundleDataDetail.pemakaiN
            selectedPemakaiTujuanUniqueID = bundleDataDetail.pemakai.toString()

            v.findViewById<EditText>(R.id.etStock).setText(bundleDataDetail.stok.toString())
            txtJumlahDipindahkanAmount.text = bundleDataDetail.jumlahDipindahkan.toString()
            v.findViewById<EditText>(R.id.etNotesOptional).setText(bundleDataDetail.catatan)

        }

        // Steps up by one while the amount is below the stock in etStock: with stock 3 and amount
        // 2 it goes to 3, and further taps do nothing. Both texts must hold integers, or parseInt
        // throws.
        imgButtonPlusJumlahDipindahkan.setOnClickListener {
            if(Integer.parseInt(selectedJenisInventaris)!=1){
                if(Integer.parseInt(txtJumlahDipindahkanAmount.text.toString()) < Integer.parseInt(v.findViewById<EditText>(R.id.etStock).text.toString())){
                    txtJumlahDipindahkanAmount.text = (Integer.parseInt(txtJumlahDipindahkanAmount.text.toString())+1).toString()
                }
            }

        }

        // Steps down by one and stops at 0; like the plus button, it does nothing when the
        // inventory kind is 1.
        imgButtonMinusJumlahDipindahkan.setOnClickListener {
            if(Integer.parseInt(selectedJenisInventaris)!=1){
                if(Integer.parseInt(txtJumlahDipindahkanAmount.text.toString())!=0){
                    txtJumlahDipindahkanAmount.text = (Integer.parseInt(txtJumlahDipindahkanAmount.text.toString())-1).toString()
                }
            }
        }

        //Close Layout Detail On Cancel
        v.findViewById<ImageView>(R.id.cancelIcon).setOnClickListener {
            // Closing removes this fragment with a slide-out animation, found by the tag
            // "fragmentAddItem" it must have been added with, and then pops the back stack; the
            // save and delete paths close the same way.
            val fragmentTransaction = fragmentManagerContainer.beginTransaction()
            fragmentTransaction.setCustomAnimations(R.anim.slide_in_up,R.anim.slide_out_bottom)
            val thisFragment = fragmentManagerContainer.findFragmentByTag("fragmentAddItem") as FragmentAddItem
            fragmentTransaction.remove(thisFragment).commit()
            fragmentManagerContainer.popBackStack()
        }

        v.findViewById<TextView>(R.id.txt_choose_namaalat).setOnClickListener {
            // The tool list is filtered by the PemakaiUniqueID argument and the selected tool
            // type.
            onChooseNamaAlatClick(KodeProyekPemakaiUniqueID,SelectedTipeAlat)
        }

        v.findViewById<TextView>(R.id.txt_choose_pemakai).setOnClickListener {
            onChoosePemakaiClick(SelectedKeProyekID)
        }

        v.findViewById<Button>(R.id.btnSave).setOnClickListener {
            // Builds two detail entities from the same form values. The copy in listDetail goes
            // into the parent's to-save list and the copy in listDetailNew into its displayed
            // list, so the two lists hold separate objects.
            if(validateFields(v)){
                val listDetail = arrayListOf<PerpindahanDetailEnt>()
                val selectedKodeAlat = selectedNamaAlatID
                val selectedUniqueIDNamaAlat = selectedNamaAlatUniqueID
                val editTextNotes = v.findViewById<EditText>(R.id.etNotesOptional).text.toString()
                // The record IDs come from the argument entity, so a new row carries whatever IDs
                // that entity holds.
                val selectedLapPermintaanBarangDetailUniqueID = bundleDataDetail.lapPindahBrgDetilUniqueID
                val selectedPermintaanBarangUniqueID = bundleDataDetail.lapPindahBrgUniqueID


                // Both tool IDs, the stock and the amount are parsed with parseInt here, so each
                // must hold integer text; a parse failure throws before either parent list is
                // touched.
                listDetail.add(
                    PerpindahanDetailEnt(
                        selectedLapPermintaanBarangDetailUniqueID,
                        selectedPermintaanBarangUniqueID,
                        Integer.parseInt(selectedUniqueIDNamaAlat),
                        Integer.parseInt(selectedKodeAlat),
                        v.findViewById<TextView>(R.id.selectedNamaAlat).text.toString(),
                        selectedPemakaiTujuanUniqueID,
                        v.findViewById<TextView>(R.id.selectedPemakai).text.toString(),
                        Integer.parseInt(v.findViewById<EditText>(R.id.etStock).text.toString()),
                        Integer.parseInt(v.findViewById<TextView>(R.id.txtJumlahDipindahkan).text.toString()),
                        Integer.parseInt(v.findViewById<TextView>(R.id.txtJumlahDipindahkan).text.toString()),
                        v.findViewById<EditText>(R.id.etNotesOptional).text.toString(),
                        sessionManager.userName,
                        "",
                        null,
                        null,
                        Integer.parseInt(selectedJenisInventaris),
                        "",
                        false,
                        false,
                        false
                    )
                )

                val selectedLapPermintaanBarangDetailUniqueIDNew = bundleDataDetail.lapPindahBrgDetilUniqueID
                val selectedPermintaanBarangUniqueIDNew = bundleDataDetail.lapPindahBrgUniqueID
                val listDetailNew = arrayListOf<PerpindahanDetailEnt>()
                listDetailNew.add(
                    PerpindahanDetailEnt(
                        selectedLapPermintaanBarangDetailUniqueIDNew,
                        selectedPermintaanBarangUniqueIDNew,
                        Integer.parseInt(selectedUniqueIDNamaAlat),
                        Integer.parseInt(selectedKodeAlat),
                        v.findViewById<TextView>(R.id.selectedNamaAlat).text.toString(),
                        selectedPemakaiTujuanUniqueID,
                        v.findViewById<TextView>(R.id.selectedPemakai).text.toString(),
                        Integer.parseInt(v.findViewById<EditText>(R.id.etStock).text.toString()),
                        Integer.parseInt(v.findViewById<TextView>(R.id.txtJumlahDipindahkan).text.toString()),
                        Integer.parseInt(v.findViewById<TextView>(R.id.txtJumlahDipindahkan).text.toString()),
                        v.findViewById<EditText>(R.id.etNotesOptional).text.toString(),
                        sessionManager.userName,
                        "",
                        null,
                        null,
                        Integer.parseInt(selectedJenisInventaris),
                        "",
                        false,
                        false,
                        false
                    )
                )


                var isDouble = 0


                val fragmentTransaction = fragmentManagerContainer.beginTransaction()
                // The parent form must be registered under "fragmentNewPerpindahan"; its details
                // panel is made visible before any list changes.
                val fragmentNewPerpindahan = fragmentManagerContainer.findFragmentByTag("fragmentNewPerpindahan") as FragmentNewPerpindahan
                fragmentNewPerpindahan.v.findViewById<RelativeLayout>(R.id.layoutOuterDetailsList).visibility = View.VISIBLE

                var isSaved = 0
                var indexToBeZeroed = -1

                var isDoubleInternal = 0
                var indexToBeZeroedInternal = -1

                // A row counts as a duplicate when both alatInfoUniqueID and alatUniqueID match.
                // The last match wins, so indexToBeZeroed points at the final duplicate.
                fragmentNewPerpindahan.listDetail.forEachIndexed {index,data->
                    if(data.alatInfoUniqueID == listDetailNew.get(0).alatInfoUniqueID && data.alatUniqueID == listDetailNew.get(0).alatUniqueID ){
                        isDouble = 1
                        indexToBeZeroed = index
                    }
                }

                // With no duplicate, the new row is appended to both lists, the adapter is
                // refreshed and the form closes.
                if (isDouble==0){
                    fragmentNewPerpindahan.listDetailToSave.add(listDetail.get(0))
                    fragmentNewPerpindahan.listDetail.add(listDetailNew.get(0))
                    fragmentNewPerpindahan.fragmentDetailAdapter.updatePerpindahanDetail(fragmentNewPerpindahan.listDetail,1)
                    fragmentNewPerpindahan.fragmentDetailAdapter.notifyDataSetChanged()
                    val thisFragment = fragmentManagerContainer.findFragmentByTag("fragmentAddItem") as FragmentAddItem
                    fragmentTransaction.remove(thisFragment).commit()
                    fragmentManagerContainer.popBackStack()
                }else{
                    // When the tool is already displayed, the to-save list is searched with the
                    // same key to decide whether to append there or replace.
                    fragmentNewPerpindahan.listDetailToSave.forEachIndexed {index,data->
                        if(data.alatInfoUniqueID == listDetail.get(0).alatInfoUniqueID && data.alatUniqueID == listDetail.get(0).alatUniqueID ){
                            isDoubleInternal = 1
                            indexToBeZeroedInternal = index
                        }
                    }
                    if(isDoubleInternal==0){
                        fragmentNewPerpindahan.listDetailToSave.add(listDetail.get(0))
                        isSaved = 1
                    }else{
                        // Replacing is allowed only when editing. Adding a tool that is already
                        // present shows a toast and leaves the form open, and the transaction
                        // begun above is not committed.
                        if(isNew!="0"){
                            val toast = Toast.makeText(activityParent, "Alat sudah ada, harap pilih Alat lain.", Toast.LENGTH_SHORT)
                            toast.show()
                        }else{
                            fragmentNewPerpindahan.listDetailToSave.set(indexToBeZeroedInternal,listDetail.get(0))
                            isSaved = 1
                        }
                    }

                    // The displayed row is updated in place, changing only its amounts, user and
                    // notes; its name and IDs stay as they were. For example, editing an amount
                    // from 4 to 6 replaces the to-save entry and copies the new amounts onto the
                    // shown row.
                    if(isSaved==1) {
                        fragmentNewPerpindahan.listDetail.get(indexToBeZeroed).jumlahAlat = listDetailNew.get(0).jumlahAlat
                        fragmentNewPerpindahan.listDetail.get(indexToBeZeroed).jumlahDipindahkan = listDetailNew.get(0).jumlahDipindahkan
                        fragmentNewPerpindahan.listDetail.get(indexToBeZeroed).pemakai = listDetailNew.get(0).pemakai
                        fragmentNewPerpindahan.listDetail.get(indexToBeZeroed).pemakaiN = listDetailNew.get(0).pemakaiN
                        fragmentNewPerpindahan.listDetail.get(indexToBeZeroed).catatan = listDetailNew.get(0).catatan
                        fragmentNewPerpindahan.fragmentDetailAdapter.updatePerpindahanDetail(fragmentNewPerpindahan.listDetail,1)
                        fragmentNewPerpindahan.fragmentDetailAdapter.notifyDataSetChanged()
                        val thisFragment = fragmentManagerContainer.findFragmentByTag("fragmentAddItem") as FragmentAddItem
                        fragmentTransaction.remove(thisFragment).commit()
                        fragmentManagerContainer.popBackStack()
                    }
                }


            }
        }

        // Deletion needs confirmation. On "Ya" it runs inside an Anko doAsync block, because
        // executeDeleteDetail makes a blocking network call.
        v.findViewById<Button>(R.id.btnDelete).setOnClickListener {
            val alertDialogBuilder = AlertDialog.Builder(activityParent)

            // set pesan dari dialog
            alertDialogBuilder
                .setMessage("Hapus Item?")
                .setCancelable(false)
                .setPositiveButton("Ya") { dialog, id ->
                    doAsync {
                        executeDeleteDetail()
                    }
                }
                .setNegativeButton("Tidak") { dialog, id ->
                    // jika tombol ini diklik, akan menutup dialog
                    // dan tidak terjadi apa2
                    dialog.cancel()
                }

            // membuat alert dialog dari builder
            val alertDialog = alertDialogBuilder.create()

            // menampilkan alert dialog
            alertDialog.show()
        }
    }

    /**
     * Starts the tool load before showing a fresh sheet; the NamaAlatMasterEntResult observer
     * later fills that sheet. Every call creates a new sheet and replaces bottomSheetGeneral.
     */
    fun onChooseNamaAlatClick(pemakaiUniqueID: String,selectedTipeAlat: String){
        fragmentHeaderViewModel.loadNamaAlatMasterSpinner(pemakaiUniqueID,selectedTipeAlat)
        val bundle = Bundle()
        bundle.putString("title","Select Nama Alat")
        bottomSheetGeneral = GeneralListBottomSheetDialogFragment()
        bottomSheetGeneral.arguments= bundle
        bottomSheetGeneral.isCancelable = true
        bottomSheetGeneral.show(fragmentManagerContainer, "GeneralList")

    }

    /**
     * Follows the same pattern for users, filtered by the project ID passed in;
     * PemakaiMasterEntResult fills the sheet.
     */
    fun onChoosePemakaiClick(tujuanPemakaiUniqueID: String){
        fragmentHeaderViewModel.loadPemakaiMasterSpinner(tujuanPemakaiUniqueID)
        //Pemakai Master Fetch LiveData
        val bundle = Bundle()
        bundle.putString("title","Select Pemakai")
        bottomSheetGeneral = GeneralListBottomSheetDialogFragment()
        bottomSheetGeneral.arguments= bundle
        bottomSheetGeneral.isCancelable = true
        bottomSheetGeneral.show(fragmentManagerContainer, "GeneralList")

    }

    /**
     * Forwards to the view model together with the PemakaiUniqueID argument; the answer arrives
     * through GetStockPengirimResult, which resets both the stock and the amount shown.
     */
    fun getStockPengirim(alatID:Int,isInvent:Int){
        fragmentHeaderViewModel.getStockPengirim(alatID,isInvent,KodeProyekPemakaiUniqueID)
    }

    /**
     * Stops at the first failed check and shows a toast. The amount check compares text, so only
     * the exact string "0" is rejected.
     */
    fun validateFields(v:View):Boolean{
        if(selectedNamaAlatID=="0"){
            val toast = Toast.makeText(activityParent, "Nama Alat harus dipilih", Toast.LENGTH_SHORT)
            toast.show()
            return false
        }

        if(v.findViewById<TextView>(R.id.txtJumlahDipindahkan).text.toString()=="0"){
            val toast = Toast.makeText(activityParent, "Jumlah Kembali harus diisi", Toast.LENGTH_SHORT)
            toast.show()
            return false
        }

        return true
    }

    /**
     * Must run off the main thread. It sends a delete request for this single row and, on success,
     * removes the row from the parent's lists on the UI thread and closes the form.
     */
    fun executeDeleteDetail(){
        var listDetailForSavingToServer = arrayListOf<PerpindahanDetailEntSave>()
        // The request carries one detail that holds only the row's IDs and the logged-in user's
        // NIK; the other fields are null.
        listDetailForSavingToServer.add(
            PerpindahanDetailEntSave(
                bundleDataDetail.alatUniqueID,
                null,
                null,
                bundleDataDetail.lapPindahBrgDetilUniqueID,
                bundleDataDetail.lapPindahBrgUniqueID,
                sessionManager.isNikUserLoggedIn,
                bundleDataDetail.alatInfoUniqueID,
                null,
                null
            )
        )

        // The header wraps that detail with the record ID, the user's NIK, a fixed code string and
        // the session token.
        var headerModelForSave = PerpindahanHeaderEntSave(
            bundleDataDetail.lapPindahBrgUniqueID,
            "",
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            listDetailForSavingToServer,
            sessionManager.isNikUserLoggedIn,
            "EQ.03.03",
            sessionManager.userToken,
            null
        )

        var response: HeaderResponse? = null

        // Gson turns the header into JSON, which is sent as an application/json body; execute()
        // blocks until the server answers.
        try{
            val gson = Gson()
            val jsonString = gson.toJson(headerModelForSave)
            var body: RequestBody? = null

            try{
                body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"),
                    jsonString
                )
            }catch (e: JSONException){
                e.printStackTrace()
            }

            // A null body or a null response throws, and the outer catch tells the user.
            response = apiInterface
                .doSavePerpindahanDetailDelete(body!!)
                .execute()
                .body()

            // When isSucceed is false nothing further happens: no message is shown and the form
            // stays open.
            if(response!!.isSucceed){
                // Toasts must be shown on the main thread, so they are posted through uiThread.
                doAsync {
                    uiThread {
                        val toast = Toast.makeText(activityParent, "Data berhasil dihapus", Toast.LENGTH_SHORT)
                        toast.show()
                    }
                }

                val fragmentTransaction = fragmentManagerContainer.beginTransaction()
                val fragmentNewPerpindahan = fragmentManagerContainer.findFragmentByTag("fragmentNewPerpindahan") as FragmentNewPerpindahan
                fragmentNewPerpindahan.currentPage = 1

                doAsync {
                    uiThread {

                        // The list edits are posted to the main thread, where the adapter is
                        // refreshed. Each search keeps the last row that matches detail ID,
                        // alatInfoUniqueID and alatUniqueID, and both lists must contain the row
                        // for removeAt to get a valid index.
                        var indexToBeZeroed = -1
                        var indexToBeZeroedDetailToSave = -1

                        for (i in 0..fragmentNewPerpindahan.listDetailToSave.size-1){
                            if(fragmentNewPerpindahan.listDetailToSave[i].lapPindahBrgDetilUniqueID == bundleDataDetail.lapPindahBrgDetilUniqueID && fragmentNewPerpindahan.listDetailToSave[i].alatInfoUniqueID == bundleDataDetail.alatInfoUniqueID && fragmentNewPerpindahan.listDetailToSave[i].alatUniqueID == bundleDataDetail.alatUniqueID
                            ){
                                indexToBeZeroedDetailToSave = i
                            }
                        }

                        fragmentNewPerpindahan.listDetailToSave.removeAt(indexToBeZeroedDetailToSave)


                        for(j in 0..fragmentNewPerpindahan.listDetail.size-1){
                            if(fragmentNewPerpindahan.listDetail[j].lapPindahBrgDetilUniqueID == bundleDataDetail.lapPindahBrgDetilUniqueID && fragmentNewPerpindahan.listDetail[j].alatInfoUniqueID == bundleDataDetail.alatInfoUniqueID && fragmentNewPerpindahan.listDetail[j].alatUniqueID == bundleDataDetail.alatUniqueID
                            ){
                                indexToBeZeroed = j
                            }
                        }
                        fragmentNewPerpindahan.listDetail.removeAt(indexToBeZeroed)
                        fragmentNewPerpindahan.fragmentDetailAdapter.updatePerpindahanDetail(fragmentNewPerpindahan.listDetail,1)
                        fragmentNewPerpindahan.fragmentDetailAdapter.notifyDataSetChanged()

                    }
                }

                // Closes by tag in the same way as cancel, from this background thread, while the
                // list removal is posted to the UI thread separately.
                val addItemFragment = fragmentManagerContainer.findFragmentByTag("fragmentAddItem") as FragmentAddItem
                fragmentTransaction.remove(addItemFragment).commit()
                fragmentManagerContainer.popBackStack()

            }

        }catch (e: Exception){
            // Any exception, whether from serialisation, the network call or a missing fragment,
            // shows "Hapus gagal." with its message on the UI thread.
            activityParent.runOnUiThread { Toast.makeText(activityParent, "Hapus gagal. " + e.message, Toast.LENGTH_SHORT).show() }
        }
    }

}
