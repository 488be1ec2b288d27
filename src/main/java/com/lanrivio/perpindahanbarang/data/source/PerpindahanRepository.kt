/*
 * Builds remote inquiry requests and turns each reply into a typed list of entities. Most public
 * get methods check connectivity through utils and then call a matching FromApi method. Offline,
 * they throw at once instead of returning a stream. Each FromApi method fills an ordered map of
 * parameter names to string values and turns it into a JsonArray of Params/ParamsValue objects. It
 * sends that array through apiInterface.doInquiry, takes the reply's "data" array and parses it
 * with Gson. The session manager's NIK and project code are read while a request is built, so a
 * session change affects only requests built afterwards.
 */
package com.lanrivio.perpindahanbarang.data.source

import android.content.Context
import android.util.Log

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.lanrivio.perpindahanbarang.data.ApprovalSchemeEnt
import com.lanrivio.perpindahanbarang.data.ApprovalTrackingEnt
import com.lanrivio.perpindahanbarang.data.NamaAlatMasterEnt
import com.lanrivio.perpindahanbarang.data.PemakaiByProyekEnt
import com.lanrivio.perpindahanbarang.data.PemakaiMasterEnt
import com.lanrivio.perpindahanbarang.data.PerpindahanDetailEnt
import com.lanrivio.perpindahanbarang.data.PerpindahanHeaderEnt
import com.lanrivio.perpindahanbarang.data.ProyekPemakaiGetDDLEnt
import com.lanrivio.perpindahanbarang.data.StockPengirimEnt
import com.lanrivio.perpindahanbarang.data.source.local.PerpindahanDao
import com.lanrivio.perpindahanbarang.data.source.remote.PerpindahanApiService
import com.lanrivio.perpindahanbarang.data.updateKodeProyekListApprovalEnt
import com.lanrivio.perpindahanbarang.misc.SessionManager
import com.lanrivio.perpindahanbarang.utility.Utils

import io.reactivex.Observable

import javax.inject.Inject

/**
 * All collaborators come from the injected constructor. Only apiInterface, utils and
 * sessionManager are read by the methods below.
 */
class PerpindahanRepository @Inject constructor(
    val apiInterface: PerpindahanApiService,
    val perpindahanDao: PerpindahanDao,
    val utils: Utils,
    val sessionManager: SessionManager,
    val context: Context
) {


    /**
     * When utils reports no connection, this throws NullPointerException during the call itself,
     * before any Observable exists. The error never reaches a subscriber's onError, so callers
     * must guard the call directly. Every wrapper built on the same connected/else pattern behaves
     * the same way.
     */
    fun getPerpindahanHeader(kodeProyek : String,currentPage:Int,
                             additionalWhereCond:String, isViewAll:Int, isProject : Boolean, pemakaiUniqueID :Int, approvalcond:String, PerpindahanHeaderNoTransFromNotif: String): Observable<List<PerpindahanHeaderEnt>> {
        val connected = utils.isConnectedToInternet()
        Log.d("checking","luar")
        return when {
            connected -> {
                getPerpindahanHeaderFromApi(kodeProyek,currentPage,additionalWhereCond,isViewAll,isProject,pemakaiUniqueID, approvalcond, PerpindahanHeaderNoTransFromNotif)
            }
            else -> {
                throw NullPointerException()
            }
        }
    }

    /**
     * Asks for one page of header rows, with a fixed page size of 5 and currentPage sent as text.
     * Page 3 therefore covers rows 11 to 15 if the server pages from 1.
     */
    fun getPerpindahanHeaderFromApi(kodeProyek : String,currentPage:Int,
                                    additionalWhereCond:String, isViewAll:Int, isProject : Boolean, pemakaiUniqueID:Int, approvalcond:String, PerpindahanHeaderNoTransFromNotif: String) :Observable<List<PerpindahanHeaderEnt>>{
        val apiRequestArray = JsonArray()
        // mutableMapOf keeps insertion order, so "UniqueDesc" is always the first element of the
        // request array, followed by the parameters in the order they are put. The
        // additionalWhereCond value is appended as given after the status clause, so it must bring
        // its own leading connector, such as " AND ...".
        val apiRequests = mutableMapOf(
            "UniqueDesc" to "SPT_PerpindahanBarang_Inq_Mobile"
        )
        // active rows only; narrowed to a single transaction when a transaction number is given
        var wherecond = if (additionalWhereCond == "") " AND a.Status = 1 " else  " AND a.Status = 1 " +additionalWhereCond
        // Single quotes in the transaction number are doubled so the value stays inside its quoted
        // literal. For example, A'1 becomes a.NoLapPindahBarang = 'A''1'. An empty string adds no
        // clause.
        if(PerpindahanHeaderNoTransFromNotif !=""){
            wherecond += " and a.NoLapPindahBarang = '${PerpindahanHeaderNoTransFromNotif.replace("'", "''")}'"
        }

        // @PemakaiDari is sent only for project users. Otherwise the key is left out entirely, not
        // sent empty.
        if(isProject) apiRequests.put("@PemakaiDari", "${pemakaiUniqueID}")
        apiRequests.put("@CurrentPage",currentPage.toString())
        apiRequests.put("@PageSize",5.toString())
        apiRequests.put("@SortBy","")
        apiRequests.put("@WhereCond",wherecond)
        // The logged-in NIK is taken from the session here, not from a parameter. The form and
        // zone values below are the same fixed strings on every header request.
        apiRequests.put("@nik",sessionManager.isNikUserLoggedIn)
        apiRequests.put("@kodeproyek",kodeProyek)
        apiRequests.put("@formid","EQ.03.03")
        apiRequests.put("@zonaid","003")
        apiRequests.put("@approvalcond",approvalcond)


        // Each map entry becomes an object such as {"Params":"@PageSize","ParamsValue":"5"}. The
        // array keeps the map's insertion order.
        apiRequests.entries.forEach {
            val param = it.key // Params
            val value = it.value // ParamsValue

            val newApiRequest = JsonObject()
            newApiRequest.addProperty("Params", param)
            newApiRequest.addProperty("ParamsValue", value)

            apiRequestArray.add(newApiRequest)

        }

        val gson = Gson()
        // The anonymous TypeToken subclass keeps the generic List<PerpindahanHeaderEnt> type at
        // runtime, so Gson builds entity objects rather than generic maps.
        val listType = object : TypeToken<List<PerpindahanHeaderEnt>>() {}.type

        // The reply must be a JSON object with a "data" array. That array is written back to a
        // string and parsed into the list. A reply that is not an object, a missing "data" field
        // or a non-array value ends the stream with an error, which doOnError logs before passing
        // it on.
        return apiInterface.doInquiry(apiRequestArray)
            .map { it.asJsonObject }
            .map { it.get("data") }
            .map { it.asJsonArray }
            .map { it.toString() }
            .map { gson.fromJson<List<PerpindahanHeaderEnt>>(it, listType) }.toObservable()
            .doOnError { Log.e("PerpindahanRepository", "inquiry failed", it) }

    }


    /**
     * Same offline behaviour as getPerpindahanHeader: throws immediately, otherwise delegates to
     * getPemakaiByProyekFromApi.
     */
    fun getPemakaiByProyek(kodeproyek : String): Observable<List<PemakaiByProyekEnt>> {
        val connected = utils.isConnectedToInternet()
        Log.d("checking","luar")
        return when {
            connected -> {
                getPemakaiByProyekFromApi(kodeproyek)
            }
            else -> {
                throw NullPointerException()
            }
        }
    }

    /**
     * Sends the GetPemakaiDDL procedure in "PemakaibyProyek" mode, filtered only by project code.
     * The reply is parsed the same way as the header inquiry.
     */
    fun getPemakaiByProyekFromApi(kodeproyek : String) :Observable<List<PemakaiByProyekEnt>>{
        val apiRequestArray = JsonArray()
        val apiRequests = mutableMapOf(
            "UniqueDesc" to "GetPemakaiDDL"
        )
        apiRequests.put("@Mode","PemakaibyProyek")
        apiRequests.put("@KodeProyek",kodeproyek)

        apiRequests.entries.forEach {
            val param = it.key // Params
            val value = it.value // ParamsValue

            val newApiRequest = JsonObject()
            newApiRequest.addProperty("Params", param)
            newApiRequest.addProperty("ParamsValue", value)

            apiRequestArray.add(newApiRequest)
        }

        val gson = Gson()
        val listType = object : TypeToken<List<PemakaiByProyekEnt>>() {}.type

        return apiInterface.doInquiry(apiRequestArray)
            .map { it.asJsonObject }
            .map { it.get("data") }
            .map { it.asJsonArray }
            .map { it.toString() }
            .map { gson.fromJson<List<PemakaiByProyekEnt>>(it, listType) }.toObservable()
            .doOnError { Log.e("PerpindahanRepository", "inquiry failed", it) }

    }


    /**
     * Throws immediately when offline. Otherwise it passes both the type code and the real project
     * code through to getApprovalSchemeFromApi.
     */
    fun getApprovalScheme(kodeProyekTipeAlat :String,noTransaksi:String, kodeproyekReal:String): Observable<List<ApprovalSchemeEnt>> {
        val connected = utils.isConnectedToInternet()
        Log.d("checking","luar")
        return when {
            connected -> {
                getApprovalSchemeFromApi(kodeProyekTipeAlat,noTransaksi, kodeproyekReal)
            }
            else -> {
                throw NullPointerException()
            }
        }
    }

    fun getApprovalSchemeFromApi(kodeProyekTipeAlat :String,noTransaksi:String, kodeproyekReal:String) :Observable<List<ApprovalSchemeEnt>>{
        val apiRequestArray = JsonArray()
        val apiRequests = mutableMapOf(
            "UniqueDesc" to "GetApprovalSchemeAsset"
        )

        // Exact string matches only. "804" gives "2", "808" gives "3" and "809" gives "1".
        // Anything else, including "" or "805", gives "5".
        val ownerType = if(kodeProyekTipeAlat == "804") "2" else if(kodeProyekTipeAlat == "808") "3" else if(kodeProyekTipeAlat == "809") "1" else "5"
        apiRequests.put("@OwnerType",ownerType)
        apiRequests.put("@kodeproyek",kodeproyekReal)
        apiRequests.put("@NoTransaksi",noTransaksi)
        apiRequests.put("@mode","PERPINDAHAN_BARANG")

        apiRequests.entries.forEach {
            val param = it.key // Params
            val value = it.value // ParamsValue

            val newApiRequest = JsonObject()
            newApiRequest.addProperty("Params", param)
            newApiRequest.addProperty("ParamsValue", value)

            apiRequestArray.add(newApiRequest)
        }

        val gson = Gson()
        val listType = object : TypeToken<List<ApprovalSchemeEnt>>() {}.type

        return apiInterface.doInquiry(apiRequestArray)
            .map { it.asJsonObject }
            .map { it.get("data") }
            .map { it.asJsonArray }
            .map { it.toString() }
            .map { gson.fromJson<List<ApprovalSchemeEnt>>(it, listType) }.toObservable()
            .doOnError { Log.e("PerpindahanRepository", "inquiry failed", it) }

    }


    /**
     * Throws immediately when offline. Otherwise it forwards headerID, page and the
     * caller-supplied NIK, not the session NIK.
     */
    fun getPerpindahanDetail(headerID : Int ,currentPage: Int,nik: String): Observable<List<PerpindahanDetailEnt>> {
        val connected = utils.isConnectedToInternet()
        Log.d("checking","luar")
        return when {
            connected -> {
                getPerpindahanDetailFromApi(headerID,currentPage,nik)
            }
            else -> {
                throw NullPointerException()
            }
        }
    }

    /**
     * Fetches the detail rows of one header, a page at a time.
     */
    fun getPerpindahanDetailFromApi(headerID : Int ,currentPage: Int,nik: String) :Observable<List<PerpindahanDetailEnt>>{
        val apiRequestArray = JsonArray()
        val apiRequests = mutableMapOf(
            "UniqueDesc" to "SPT_PerpindahanBarang_Detail_Inq_Mobile"
        )

        apiRequests.put("@modePaging","")
        apiRequests.put("@CurrentPage",currentPage.toString())
        // Detail pages hold 50 rows, unlike the 5-row header pages.
        apiRequests.put("@PageSize","50")
        apiRequests.put("@SortBy","")
        // The numeric headerID is written as a quoted literal. For example, 42 gives " and
        // a.LapPindahBrgUniqueID = '42' ". Being an Int, it cannot carry quotes of its own.
        apiRequests.put("@WhereCond", " and a.LapPindahBrgUniqueID = '"+headerID.toString()+"' ")
        apiRequests.put("@nik",nik)


        apiRequests.entries.forEach {
            val param = it.key // Params
            val value = it.value // ParamsValue

            val newApiRequest = JsonObject()
            newApiRequest.addProperty("Params", param)
            newApiRequest.addProperty("ParamsValue", value)

            apiRequestArray.add(newApiRequest)
        }

        val gson = Gson()
        val listType = object : TypeToken<List<PerpindahanDetailEnt>>() {}.type

        return apiInterface.doInquiry(apiRequestArray)
            .map { it.asJsonObject }
            .map { it.get("data") }
            .map { it.asJsonArray }
            .map { it.toString() }
            .map { gson.fromJson<List<PerpindahanDetailEnt>>(it, listType) }.toObservable()
            .doOnError { Log.e("PerpindahanRepository", "inquiry failed", it) }

    }

    /**
     * Called directly, with no connectivity check and no offline throw. Sends GetPemakaiDDL in
     * "Perpindahan" mode, keyed by owner type alone.
     */
    fun getProyekPemakaiGetDDLFromApi(selectedTipeAlat:String) : Observable<List<ProyekPemakaiGetDDLEnt>>{
        val apiRequestArray = JsonArray()
        val apiRequests = mutableMapOf(
            "UniqueDesc" to "GetPemakaiDDL"
        )

        // Same exact-match codes as the approval scheme, but unmatched type codes fall back to "4"
        // here instead of "5".
        val ownerType = if(selectedTipeAlat == "804") "2" else if(selectedTipeAlat == "808") "3" else if(selectedTipeAlat == "809") "1" else "4"
        apiRequests.put("@ownerType",ownerType)
        apiRequests.put("@Mode","Perpindahan")


        val gson = Gson()
        val listType = object : TypeToken<List<ProyekPemakaiGetDDLEnt>>() {}.type

        apiRequests.entries.forEach {
            val param = it.key // Params
            val value = it.value // ParamsValue

            val newApiRequest = JsonObject()
            newApiRequest.addProperty("Params", param)
            newApiRequest.addProperty("ParamsValue", value)

            apiRequestArray.add(newApiRequest)
        }

        return apiInterface.doInquiry(apiRequestArray)

            .map { it.asJsonObject }
            .map { it.get("data") }
            .map { it.asJsonArray }
            .map { it.toString() }
            .map { gson.fromJson<List<ProyekPemakaiGetDDLEnt>>(it, listType) }.toObservable()
            .doOnError { Log.e("PerpindahanRepository", "inquiry failed", it) }

    }

    fun getProyekPemakaiDariGetDDLFromApi(selectedTipeAlat:String,tipepemakai: String) : Observable<List<ProyekPemakaiGetDDLEnt>>{
        val apiRequestArray = JsonArray()
        val apiRequests = mutableMapOf(
            "UniqueDesc" to "GetPemakaiDDL"
        )

        val ownerType = if(selectedTipeAlat == "804") "2" else if(selectedTipeAlat == "808") "3" else if(selectedTipeAlat == "809") "1" else "4"
        apiRequests.put("@TipePemakai",tipepemakai)
        apiRequests.put("@ownerType",ownerType)
        apiRequests.put("@Mode","Perpindahan")

        val gson = Gson()
        val listType = object : TypeToken<List<ProyekPemakaiGetDDLEnt>>() {}.type

        apiRequests.entries.forEach {
            val param = it.key // Params
            val value = it.value // ParamsValue

            val newApiRequest = JsonObject()
            newApiRequest.addProperty("Params", param)
            newApiRequest.addProperty("ParamsValue", value)

            apiRequestArray.add(newApiRequest)
        }

        return apiInterface.doInquiry(apiRequestArray)
            .map { it.asJsonObject }
            .map { it.get("data") }
            .map { it.asJsonArray }
            .map { it.toString() }
            .map { gson.fromJson<List<ProyekPemakaiGetDDLEnt>>(it, listType) }.toObservable()
            .doOnError { Log.e("PerpindahanRepository", "inquiry failed", it) }

    }
    /**
     * Checks connectivity inline: it throws when offline, otherwise delegates to
     * getNamaAlatMasterEntFromAPI.
     */
    fun getNamaAlatMaster(pemakaiUniqueID: String, selectedTipeAlat: String): Observable<List<NamaAlatMasterEnt>> {
        return when {
            utils.isConnectedToInternet() -> {
                getNamaAlatMasterEntFromAPI(pemakaiUniqueID, selectedTipeAlat)
            }
            else -> {
                throw NullPointerException()
            }
        }
    }

    fun getNamaAlatMasterEntFromAPI(pemakaiUniqueID: String, selectedTipeAlat:String): Observable<List<NamaAlatMasterEnt>>{
        // Here unmatched type codes fall back to "5", matching the approval scheme and not the DDL
        // lookups.
        val ownerType = if(selectedTipeAlat == "804") "2" else if(selectedTipeAlat == "808") "3" else if(selectedTipeAlat == "809") "1" else "5"

        val apiRequestArray = JsonArray()
        // This request names its procedure under the key "@UniqueDesc", with the @ prefix, while
        // most other requests here use "UniqueDesc".
        val requests = mutableMapOf(
            "@UniqueDesc" to "SPM_Alat_GetDDLPaging_Mobile"
        )
        requests.put("@page","1")
        // The concatenated name, inventory number and extra content are wrapped in ISNULL, so the
        // LIKE '%%' test matches every row. In practice only "AND OwnerType = n" narrows the
        // result, for example OwnerType = 3 for type "808". Only page 1 is ever requested.
        requests.put("@search"," and ISNULL(NamaAlat,'') + ' - ' + ISNULL(c.InventoryNo,'') + ' (' + "+"ISNULL(ext.Konten,'') + ')' like '%%'"+ " AND OwnerType = "+ownerType)
        requests.put("@mode","ProyekPerpindahan")
        requests.put("@kode",pemakaiUniqueID)
        requests.entries.forEach {
            val newRequest = JsonObject()

            newRequest.addProperty("Params",it.key)
            newRequest.addProperty("ParamsValue",it.value)
            apiRequestArray.add(newRequest)
        }

        val gson = Gson()
        val listType = object : com.google.gson.reflect.TypeToken<List<NamaAlatMasterEnt>>() {}.type




        // doOnSubscribe logs once per subscription, before the request result arrives. Errors are
        // logged the same way as in the other inquiries.
        return apiInterface.doInquiry(apiRequestArray)

            .map { it.asJsonObject }
            .map { it.get("data") }
            .map { it.asJsonArray }
            .map { it.toString() }
            .map { gson.fromJson<List<NamaAlatMasterEnt>>(it, listType) }.toObservable()
            .doOnSubscribe { Log.d("PerpindahanRepository", "loading") }
            .doOnError { Log.e("PerpindahanRepository", "inquiry failed", it) }
    }


    /**
     * Throws when offline; otherwise delegates to getPemakaiMasterEntFromAPI.
     */
    fun getPemakaiMaster(tujuanPemakaiUniqueID:String): Observable<List<PemakaiMasterEnt>> {
        return when {
            utils.isConnectedToInternet() -> {
                getPemakaiMasterEntFromAPI(tujuanPemakaiUniqueID)
            }
            else -> {
                throw NullPointerException()
            }
        }
    }

    /**
     * Lists employees for the target user. Only the first page in "PAGING" mode is requested, and
     * the procedure key again carries the @ prefix.
     */
    fun getPemakaiMasterEntFromAPI(tujuanPemakaiUniqueID:String): Observable<List<PemakaiMasterEnt>>{
        val apiRequestArray = JsonArray()
        val requests = mutableMapOf(
            "@UniqueDesc" to "SPM_User_GetEmployeePMbyDefault_Mobile"
        )
        requests.put("@Pemakai",tujuanPemakaiUniqueID)
        // Both patterns are '%%', so neither condition narrows the rows by name or NIK. The result
        // depends on @Pemakai and the server's paging.
        requests.put("@search"," and Nama like '%%' or NIK like '%%'")
        requests.put("@page","1")
        requests.put("@mode","PAGING")
        requests.entries.forEach {
            val newRequest = JsonObject()

            newRequest.addProperty("Params",it.key)
            newRequest.addProperty("ParamsValue",it.value)
            apiRequestArray.add(newRequest)
        }

        val gson = Gson()
        val listType = object : com.google.gson.reflect.TypeToken<List<PemakaiMasterEnt>>() {}.type




        return apiInterface.doInquiry(apiRequestArray)

            .map { it.asJsonObject }
            .map { it.get("data") }
            .map { it.asJsonArray }
            .map { it.toString() }
            .map { gson.fromJson<List<PemakaiMasterEnt>>(it, listType) }.toObservable()
            .doOnSubscribe { Log.d("PerpindahanRepository", "loading") }
            .doOnError { Log.e("PerpindahanRepository", "inquiry failed", it) }
    }


    /**
     * Throws when offline. Otherwise it forwards the tool id, the inventory flag and the user id
     * to getStockPengirimFromApi.
     */
    fun getStockPengirim(alatID:Int,isInvent:Int,pemakaiUniqueID: String): Observable<List<StockPengirimEnt>> {
        val connected = utils.isConnectedToInternet()
        Log.d("checking","luar")
        return when {
            connected -> {
                getStockPengirimFromApi(alatID,isInvent,pemakaiUniqueID)
            }
            else -> {
                throw NullPointerException()
            }
        }
    }

    /**
     * Asks SPAGetDDL in "ALAT_STOCK" mode for stock of one tool at one user.
     */
    fun getStockPengirimFromApi(alatID:Int,isInvent:Int,pemakaiUniqueID:String) :Observable<List<StockPengirimEnt>>{
        val apiRequestArray = JsonArray()
        val apiRequests = mutableMapOf(
            "UniqueDesc" to "SPAGetDDL"
        )

        // The numeric arguments are turned into decimal strings because every ParamsValue is sent
        // as text. For example, alatID 7 and isInvent 1 become "7" and "1".
        apiRequests.put("@id",alatID.toString())
        apiRequests.put("@idPemakai",pemakaiUniqueID.toString())
        apiRequests.put("@isInvent",isInvent.toString())
        apiRequests.put("@mode","ALAT_STOCK")


        apiRequests.entries.forEach {
            val param = it.key // Params
            val value = it.value // ParamsValue

            val newApiRequest = JsonObject()
            newApiRequest.addProperty("Params", param)
            newApiRequest.addProperty("ParamsValue", value)

            apiRequestArray.add(newApiRequest)
        }

        val gson = Gson()
        val listType = object : TypeToken<List<StockPengirimEnt>>() {}.type

        return apiInterface.doInquiry(apiRequestArray)
            .map { it.asJsonObject }
            .map { it.get("data") }
            .map { it.asJsonArray }
            .map { it.toString() }
            .map { gson.fromJson<List<StockPengirimEnt>>(it, listType) }.toObservable()
            .doOnError { Log.e("PerpindahanRepository", "inquiry failed", it) }
    }

    /**
     * The connectivity result is discarded, so this never throws. It always builds and returns the
     * request whether or not a connection is reported.
     */
    fun getApprovalTrackingHistory(approvalNo : String): Observable<List<ApprovalTrackingEnt>> {
        utils.isConnectedToInternet()
                return getApprovalTrackingHistoryFromApi(approvalNo)
    }

    /**
     * Approval history of one approval number. It is scoped to the session's project code and
     * logged-in NIK, read when the request is built.
     */
    fun getApprovalTrackingHistoryFromApi(approvalNo: String) : Observable<List<ApprovalTrackingEnt>>{
        val apiRequestArray = JsonArray()
        val apiRequests = mutableMapOf(
            "UniqueDesc" to "ApprovalHistoryDetailInqMobile"
        )

        apiRequests.put("@mode","Tracking Approval")
        // sessionManager.kodeProyek is read here, so the project that is current when this method
        // runs decides which history is returned.
        apiRequests.put("@kdpryk",sessionManager.kodeProyek)
        apiRequests.put("@NIK",sessionManager.isNikUserLoggedIn)
        apiRequests.put("@approvalNo",approvalNo)


        apiRequests.entries.forEach {
            val param = it.key // Params
            val value = it.value // ParamsValue

            val newApiRequest = JsonObject()
            newApiRequest.addProperty("Params", param)
            newApiRequest.addProperty("ParamsValue", value)

            apiRequestArray.add(newApiRequest)
        }


        val gson = Gson()
        val listType = object : TypeToken<List<ApprovalTrackingEnt>>() {}.type

        return apiInterface.doInquiry(apiRequestArray)
            .map { it.asJsonObject }
            .map { it.get("data") }
            .map { it.asJsonArray }
            .map { it.toString() }
            .map { gson.fromJson<List<ApprovalTrackingEnt>>(it, listType) }.toObservable()
            .doOnError { Log.e("PerpindahanRepository", "inquiry failed", it) }

    }


    /**
     * Like getApprovalTrackingHistory, it ignores the connectivity result and always returns the
     * request.
     */
    fun updateKodeProyekListApproval(approvalNo : String): Observable<List<updateKodeProyekListApprovalEnt>> {
        utils.isConnectedToInternet()
                return updateKodeProyekListApprovalFromApi(approvalNo)
    }

    fun updateKodeProyekListApprovalFromApi(approvalNo: String) : Observable<List<updateKodeProyekListApprovalEnt>>{
        val apiRequestArray = JsonArray()
        val apiRequests = mutableMapOf(
            "UniqueDesc" to "SPT_UpdateApproval_KodeProyekList_Perpindahan"
        )

        apiRequests.put("@ApprovalNo", approvalNo)


        apiRequests.entries.forEach {
            val param = it.key // Params
            val value = it.value // ParamsValue

            val newApiRequest = JsonObject()
            newApiRequest.addProperty("Params", param)
            newApiRequest.addProperty("ParamsValue", value)

            apiRequestArray.add(newApiRequest)
        }


        val gson = Gson()
        val listType = object : TypeToken<List<updateKodeProyekListApprovalEnt>>() {}.type

        // Parsing goes through updateKodeProyekListApprovalEnt with a TypeToken, exactly as in the
        // other inquiries. An empty "data" array yields an empty list, not an error.
        return apiInterface.doInquiry(apiRequestArray)
            .map { it.asJsonObject }
            .map { it.get("data") }
            .map { it.asJsonArray }
            .map { it.toString() }
            .map { gson.fromJson<List<updateKodeProyekListApprovalEnt>>(it, listType) }.toObservable()
            .doOnError { Log.e("PerpindahanRepository", "inquiry failed", it) }

    }

}
