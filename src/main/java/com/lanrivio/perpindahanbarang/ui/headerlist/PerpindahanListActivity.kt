/*
 * Hosts the goods-transfer list screen and serves as the listener for the shared bottom-sheet
 * picker. onCreate copies login and project data from the launching intent into SessionManager,
 * reads an optional JSON notification for a transaction number, then shows
 * FragmentPerpindahanList. Filter results returned under FILTER_CODE are written into that
 * fragment's view model, and the list reloads from page one. Picker selections are routed by
 * parameterType to the fragment found under a fixed tag. The chosen name goes into a TextView and
 * the chosen id into that fragment's fields.
 */
package com.lanrivio.perpindahanbarang.ui.headerlist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.gson.Gson
import com.lanrivio.perpindahanbarang.R
import com.lanrivio.perpindahanbarang.data.CommonDropDownListEnt
import com.lanrivio.perpindahanbarang.data.CommonEnt
import com.lanrivio.perpindahanbarang.data.NotificationEnt
import com.lanrivio.perpindahanbarang.misc.SessionManager
import com.lanrivio.perpindahanbarang.ui.detail.FragmentAddItem
import com.lanrivio.perpindahanbarang.ui.detail.FragmentNewPerpindahan
import com.lanrivio.perpindahanbarang.ui.misc.GeneralListBottomSheetDialogFragment

import dagger.android.AndroidInjection

import javax.inject.Inject

class PerpindahanListActivity : AppCompatActivity(), GeneralListBottomSheetDialogFragment.GeneralBottomSheetListener {

    @Inject
    lateinit var sessionManager: SessionManager

    /**
     * Every tag lookup in this class goes through this reference: the list, add-item and
     * new-transfer fragments.
     */
    var fragmentManager: FragmentManager = supportFragmentManager

    lateinit var fragmentTransaction: FragmentTransaction

    private val READ_EXTERNAL_STORAGE_REQUEST_CODE = 77
    private val WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 66

    /**
     * Assigned only in onActivityResult for a successful filter result, and read nowhere else in
     * this class.
     */
    lateinit var extrasResult:Bundle

    /**
     * onActivityResult ignores any result whose request code differs from this value.
     */
    private val FILTER_CODE = 99

    /**
     * Both conditions start empty and are overwritten by the filter result. A key missing there
     * becomes null, and the later toString() turns that null into the text "null".
     */
    internal var additionalWhereCond:String? = ""
    internal var approvalcond:String? = ""

    /**
     * Stays empty unless a notification extra parses and its NoTrans converts to a string.
     */
    var PerpindahanHeaderNoTransFromNotif:String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_perpindahan_list)
        // Injection must come before the session block below. Otherwise reading the lateinit
        // sessionManager throws, the catch treats it as a bad launch, and the activity finishes.
        AndroidInjection.inject(this)

        try {
            // Each extra is forced with !!, so any missing key throws into the catch. Values
            // assigned before that key stay in the session.
            sessionManager.createLoginSession(
                true,
                intent.extras!!.getString("nik")!!,
                intent.extras!!.getString("email")!!,
                "user",
                intent.extras!!.getString("token")!!,
                intent.extras!!.getString("nama")!!
            )
            sessionManager.urlConfig = intent.extras!!.getString("url")!!
            sessionManager.kodeProyek = intent.extras!!.getString("projectid")!!
            sessionManager.namaProyek = intent.extras!!.getString("projectname")!!

            Log.d("sessionManager", intent.extras!!.getString("url")!!)
        }catch (ex:Exception){
            // finish() does not return from onCreate, so the notification parsing and fragment
            // setup below still run before the activity closes.
            Toast.makeText(this, "Please use launcher to use application", Toast.LENGTH_SHORT).show()
            finish()
        }

        try {
            val gson = Gson()
            // If the extra is absent or is not valid JSON, the exception is logged by the outer
            // catch and the transaction number keeps its empty value.
            val notificationEnt: NotificationEnt =
                gson.fromJson(intent.getStringExtra("notificationEnt"), NotificationEnt::class.java)

            try {
                PerpindahanHeaderNoTransFromNotif = notificationEnt.NoTrans.toString()
            } catch (ex: Exception) {
                Log.d("notificationEnt", ex.toString())
            }
        } catch (ex: Exception) {
            Log.d("notificationEnt", ex.toString())
        }

        initView()

        fragmentTransaction = supportFragmentManager.beginTransaction()
        val fragment = FragmentPerpindahanList()
        // After a recreation the fragment manager already holds the list fragment under this tag,
        // so it is added only once. Its back-stack entry becomes the single entry that
        // onBackPressed checks.
        if(fragmentManager.findFragmentByTag("fragmentPerpindahanList") == null) {
            fragmentTransaction.replace(R.id.fragment_perpindahan_list, fragment, "fragmentPerpindahanList")
                .addToBackStack("fragmentPerpindahanList").commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if(requestCode == FILTER_CODE && resultCode == Activity.RESULT_OK) {
            // A successful filter result must carry extras, because both !! operators throw when
            // the intent or its bundle is null.
            extrasResult = data!!.extras!!

            additionalWhereCond = extrasResult.getString("additionalWhereCond")
            approvalcond = extrasResult.getString("approvalcond")

            // The cast requires the list fragment to be registered under this tag, which onCreate
            // ensures on first launch.
            val fragmentPerpindahanList =
                fragmentManager.findFragmentByTag("fragmentPerpindahanList") as FragmentPerpindahanList

            fragmentPerpindahanList.fragmentHeaderViewModel.additionalWhereCond = additionalWhereCond.toString()
            fragmentPerpindahanList.fragmentHeaderViewModel.approvalcond = approvalcond.toString()

            // The page resets to 1 so the new filter starts from the first page rather than
            // appending to the old results.
            fragmentPerpindahanList.currentPage = 1
            // The safe call skips the spinner when the view has no swipe layout. The reload below
            // still runs.
            val swipeRefreshLayout = fragmentPerpindahanList.v.findViewById<SwipeRefreshLayout>(R.id.listSwipeRefresh)
            swipeRefreshLayout?.isRefreshing = true
            // The reload keeps the fragment's current view-all, project and PemakaiUniqueID
            // values, so only the filter conditions change.
            fragmentPerpindahanList.loadData(fragmentPerpindahanList.isViewAll,fragmentPerpindahanList.isProject(),fragmentPerpindahanList.PemakaiUniqueID)
        }
    }

    override fun onBackPressed() {
        // One entry means only the list fragment remains, so the activity closes instead of
        // popping to an empty container.
        if(supportFragmentManager.backStackEntryCount == 1){
            finish()
        } else {
            // For deeper screens the user confirms first. "Ya" runs the default back handling,
            // which pops the back stack, and "Tidak" only dismisses the dialog.
            val builder = AlertDialog.Builder(this)
            builder.setMessage("Kembali ke halaman sebelumnya?")
                .setCancelable(false)
                .setPositiveButton("Ya") { dialog, id ->
                    super.onBackPressed()
                }
                .setNegativeButton("Tidak") { dialog, id ->
                    dialog.cancel()
                }
            val alert = builder.create()
            alert.show()
        }
    }

    fun initView(){

    }

    /**
     * parameterName is shown to the user and parameterValue is stored as the id. Types not matched
     * below are ignored. Each branch requires its target fragment to be present with a created
     * view, or the cast or !! throws.
     */
    override fun onListDDLClick(itemList: CommonDropDownListEnt) {
        when (itemList.parameterType) {
            "Pemakai" -> {
                Toast.makeText(applicationContext, "Pemakai selected: ${itemList.parameterValue}", Toast.LENGTH_SHORT).show()
                // Update UI or perform relevant action
                val fragmentAddItem = fragmentManager.findFragmentByTag("fragmentAddItem") as FragmentAddItem
                val edtSelectedPemakai = fragmentAddItem.view!!.findViewById<TextView>(R.id.selectedPemakai)
                edtSelectedPemakai.text = itemList.parameterName
                fragmentAddItem.selectedPemakaiTujuanUniqueID = itemList.parameterValue
            }
            "KeProyek" -> {
                Toast.makeText(applicationContext, "Ke Proyek selected: ${itemList.parameterValue}", Toast.LENGTH_SHORT).show()
                // Update UI or perform relevant action
                val fragmentNewPerpindahan =
                    fragmentManager.findFragmentByTag("fragmentNewPerpindahan") as FragmentNewPerpindahan
                val edtSelectedKeProyek = fragmentNewPerpindahan.view!!.findViewById<TextView>(R.id.selectedKeProyek)
                edtSelectedKeProyek.text = itemList.parameterName
                fragmentNewPerpindahan.ddlState.selectedKeProyekID = itemList.parameterValue
            }
            "DariProyek" -> {
                Toast.makeText(applicationContext, "Dari Proyek selected: ${itemList.parameterValue}", Toast.LENGTH_SHORT).show()
                // Update UI or perform relevant action
                val fragmentNewPerpindahan =
                    fragmentManager.findFragmentByTag("fragmentNewPerpindahan") as FragmentNewPerpindahan
                val edtSelectedDariProyek = fragmentNewPerpindahan.view!!.findViewById<TextView>(R.id.selectedDariProyek)
                edtSelectedDariProyek.text = itemList.parameterName
                fragmentNewPerpindahan.ddlState.selectedDariProyekID = itemList.parameterValue
            }
        }
    }

    /**
     * For namaalat, jenisInventaris picks the key for the stock lookup: 1 uses alatUniqueID and 2
     * uses alatInfoUniqueID. Any other value sets the fields but fetches no stock.
     */
    override fun onListClick(itemList: CommonEnt) {
        when (itemList.parameterType) {
            "namaalat" -> {
                Toast.makeText(applicationContext, "Nama Alat selected: ${itemList.parameterValue}", Toast.LENGTH_SHORT).show()
                // Update UI or perform relevant action
                val fragmentAddItem = fragmentManager.findFragmentByTag("fragmentAddItem") as FragmentAddItem
                val edtSelectedNamaAlat = fragmentAddItem.view!!.findViewById<TextView>(R.id.selectedNamaAlat)
                edtSelectedNamaAlat.text = itemList.parameterName
                fragmentAddItem.selectedNamaAlatID = itemList.alatInfoUniqueID.toString()
                fragmentAddItem.selectedNamaAlatUniqueID = itemList.alatUniqueID.toString()
                fragmentAddItem.selectedJenisInventaris = itemList.jenisInventaris.toString()

                if(itemList.jenisInventaris == 1){
                    fragmentAddItem.getStockPengirim(itemList.alatUniqueID,itemList.jenisInventaris)
                } else if(itemList.jenisInventaris == 2) {
                    fragmentAddItem.getStockPengirim(itemList.alatInfoUniqueID,itemList.jenisInventaris)
                }
            }
            "tipealat" -> {
                Toast.makeText(applicationContext, "Tipe Alat selected: ${itemList.parameterValue}", Toast.LENGTH_SHORT).show()
                // Update UI or perform relevant action
                val fragmentNewPerpindahan =
                    fragmentManager.findFragmentByTag("fragmentNewPerpindahan") as FragmentNewPerpindahan
                val edtSelectedTipeAlat = fragmentNewPerpindahan.view!!.findViewById<TextView>(R.id.selectedTipeAlat)
                edtSelectedTipeAlat.text = itemList.parameterName
                fragmentNewPerpindahan.ddlState.selectedTipeAlatID = itemList.parameterValue

                // Only this branch pushes ddlState to the observable, so subscribers re-evaluate
                // after a type change. The project picks above update ddlState without emitting.
                fragmentNewPerpindahan.mObservableButtonState.onNext(fragmentNewPerpindahan.ddlState)
            }
        }
    }
}
