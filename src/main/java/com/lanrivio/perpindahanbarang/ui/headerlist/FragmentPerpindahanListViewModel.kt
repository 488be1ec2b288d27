/*
 * Wraps calls to the injected repository so that each lookup, list load or update in this screen
 * reports through LiveData. Every request method follows one pattern: build a DisposableObserver
 * and keep it in the matching field, take the repository's Observable, run it on a new thread,
 * move results to the main thread, debounce them by 400 ms, then subscribe. Each request has its
 * own Result, Error and Loader LiveData. onNext posts the list to Result and false to Loader, and
 * onError posts the message to Error and false to Loader. Only loadPerpindahanHeader reads the
 * shared where-conditions and disposes its earlier observer before starting again.
 */
package com.lanrivio.perpindahanbarang.ui.headerlist

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lanrivio.perpindahanbarang.data.ApprovalSchemeEnt
import com.lanrivio.perpindahanbarang.data.ApprovalTrackingEnt
import com.lanrivio.perpindahanbarang.data.NamaAlatMasterEnt
import com.lanrivio.perpindahanbarang.data.PemakaiByProyekEnt
import com.lanrivio.perpindahanbarang.data.PemakaiMasterEnt
import com.lanrivio.perpindahanbarang.data.PerpindahanDetailEnt
import com.lanrivio.perpindahanbarang.data.PerpindahanHeaderEnt
import com.lanrivio.perpindahanbarang.data.ProyekPemakaiGetDDLEnt
import com.lanrivio.perpindahanbarang.data.StockPengirimEnt
import com.lanrivio.perpindahanbarang.data.source.PerpindahanRepository
import com.lanrivio.perpindahanbarang.data.updateKodeProyekListApprovalEnt

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

/**
 * Built through constructor injection, and the repository is its only dependency; every method
 * below gets its Observable from it.
 */
class FragmentPerpindahanListViewModel @Inject constructor (
    private val perpindahanRepository: PerpindahanRepository
): ViewModel() {

    /** disposable object**/
    lateinit var disposableObserverPerpindahanHeaderEnt : DisposableObserver<List<PerpindahanHeaderEnt>>
    /**
     * Each lateinit field holds the observer of its method's most recent call. Reading one before
     * that method has run throws UninitializedPropertyAccessException, which is why the header
     * loader checks isInitialized before disposing.
     */
    lateinit var disposableObserverPemakaiByProyekEnt : DisposableObserver<List<PemakaiByProyekEnt>>
    lateinit var disposableObserverGetApprovalScheme : DisposableObserver<List<ApprovalSchemeEnt>>
    lateinit var disposableObserverPerpindahanDetailEnt : DisposableObserver<List<PerpindahanDetailEnt>>
    lateinit var disposableObserverProyekPemakaiGetDDLEnt : DisposableObserver<List<ProyekPemakaiGetDDLEnt>>
    /**
     * Has the same type as the field above but is kept apart, so the Dari lookup and the Ke lookup
     * each keep their own observer.
     */
    lateinit var disposableObserverProyekPemakaiDariGetDDLEnt : DisposableObserver<List<ProyekPemakaiGetDDLEnt>>
    lateinit var disposableObserverNamaAlatMasterEnt : DisposableObserver<List<NamaAlatMasterEnt>>
    lateinit var disposableObserverPemakaiMasterEnt : DisposableObserver<List<PemakaiMasterEnt>>
    lateinit var disposableObserverGetStockPengirim : DisposableObserver<List<StockPengirimEnt>>
    lateinit var disposableObserverUpdateKodeProyekListApproval : DisposableObserver<List<updateKodeProyekListApprovalEnt>>
    lateinit var disposableObserverGetApprovalTracking : DisposableObserver<List<ApprovalTrackingEnt>>

    /** livedata **/
    var PerpindahanHeaderEntResult = MutableLiveData<List<PerpindahanHeaderEnt>>()
    /**
     * Nullable because Throwable.message can be null, and onError posts it unchanged.
     */
    var PerpindahanHeaderEntError = MutableLiveData<String?>()
    /**
     * This class only ever posts false here, from onNext or onError. A source that completes
     * without emitting posts nothing, so Loader keeps whatever value it held.
     */
    var PerpindahanHeaderEntLoader = MutableLiveData<Boolean>()

    /**
     * Observers attach to a LiveData instance, not to the property. Reassigning one of these vars
     * therefore cuts off everything already observing the old instance.
     */
    var GetPemakaiByProyekResult = MutableLiveData<List<PemakaiByProyekEnt>>()
    var GetPemakaiByProyekError = MutableLiveData<String?>()
    var GetPemakaiByProyekLoader = MutableLiveData<Boolean>()

    var GetApprovalSchemeResult = MutableLiveData<List<ApprovalSchemeEnt>>()
    var GetApprovalSchemeError = MutableLiveData<String?>()
    var GetApprovalSchemeLoader = MutableLiveData<Boolean>()

    var PerpindahanDetailEntResult = MutableLiveData<List<PerpindahanDetailEnt>>()
    var PerpindahanDetailEntError = MutableLiveData<String?>()
    var PerpindahanDetailEntLoader = MutableLiveData<Boolean>()

    /**
     * The Ke lookup posts to this triple and the Dari lookup to the next one, so two lists of the
     * same type never overwrite each other.
     */
    var ProyekPemakaiGetDDLEntResult = MutableLiveData<List<ProyekPemakaiGetDDLEnt>>()
    var ProyekPemakaiGetDDLEntError = MutableLiveData<String?>()
    var ProyekPemakaiGetDDLEntLoader = MutableLiveData<Boolean>()

    var ProyekPemakaiDariGetDDLEntResult = MutableLiveData<List<ProyekPemakaiGetDDLEnt>>()
    var ProyekPemakaiDariGetDDLEntError = MutableLiveData<String?>()
    var ProyekPemakaiDariGetDDLEntLoader = MutableLiveData<Boolean>()

    var NamaAlatMasterEntResult = MutableLiveData<List<NamaAlatMasterEnt>>()
    var NamaAlatMasterEntError = MutableLiveData<String?>()
    var NamaAlatMasterEntLoader = MutableLiveData<Boolean>()

    var PemakaiMasterEntResult = MutableLiveData<List<PemakaiMasterEnt>>()
    var PemakaiMasterEntError = MutableLiveData<String?>()
    var PemakaiMasterEntLoader = MutableLiveData<Boolean>()

    var GetStockPengirimResult = MutableLiveData<List<StockPengirimEnt>>()
    var GetStockPengirimError = MutableLiveData<String?>()
    var GetStockPengirimLoader = MutableLiveData<Boolean>()

    var GetApprovalTrackingResult = MutableLiveData<List<ApprovalTrackingEnt>>()
    var GetApprovalTrackingError = MutableLiveData<String?>()
    var GetApprovalTrackingLoader = MutableLiveData<Boolean>()

    var UpdateKodeProyekListApprovalResult = MutableLiveData<List<updateKodeProyekListApprovalEnt>>()
    var UpdateKodeProyekListApprovalError = MutableLiveData<String?>()
    var UpdateKodeProyekListApprovalLoader = MutableLiveData<Boolean>()


    /**
     * Read by loadPerpindahanHeader when it is called, together with approvalcond. Both are public
     * vars, so a caller that sets them first changes that request and every later one until they
     * are set again.
     */
    var additionalWhereCond = ""                    // all dikosongkan
    var approvalcond = ""  // Approval dikosongkan

    /** call api **/
    fun loadPerpindahanHeader(kodeProyek: String, currentPage: Int, isViewAll: Int, isProject: Boolean, pemakaiUniqueID: Int, PerpindahanHeaderNoTransFromNotif : String){
        // An earlier request still in flight is disposed, so its late answer cannot replace this one.
        if (::disposableObserverPerpindahanHeaderEnt.isInitialized) disposableObserverPerpindahanHeaderEnt.dispose()
        // onComplete does nothing, so the observer only reacts to a list or an error.
        disposableObserverPerpindahanHeaderEnt = object: DisposableObserver<List<PerpindahanHeaderEnt>>() {
            override fun onComplete() { }
            override fun onError(e: Throwable) {
                // postValue can be called from any thread. After debounce a callback may run on
                // RxJava's computation scheduler instead of the main thread, so setValue could not
                // be relied on here.
                PerpindahanHeaderEntError.postValue(e.message)
                PerpindahanHeaderEntLoader.postValue(false)
            }
            override fun onNext(result: List<PerpindahanHeaderEnt>) {
                // The new page replaces the previous value of Result and is not appended to it, so
                // whoever observes it must merge pages by currentPage.
                PerpindahanHeaderEntResult.postValue(result)
                PerpindahanHeaderEntLoader.postValue(false)
            }
        }

        // Arguments reach the repository in its own order: additionalWhereCond is slotted in third
        // and approvalcond seventh, as in (kodeProyek, currentPage, additionalWhereCond,
        // isViewAll, isProject, pemakaiUniqueID, approvalcond, PerpindahanHeaderNoTransFromNotif).
        val observable: Observable<List<PerpindahanHeaderEnt>> = perpindahanRepository.getPerpindahanHeader(kodeProyek,
            currentPage, additionalWhereCond, isViewAll, isProject, pemakaiUniqueID, approvalcond, PerpindahanHeaderNoTransFromNotif)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            // debouce operator will wait a while to see if more events are emitted
            // if they are, then it will skip all but the last
            .debounce(400, TimeUnit.MILLISECONDS)
        // subscribe(Observer) returns nothing, so the observer kept in the field is the only
        // handle for disposing this request later.
        observable.subscribe(disposableObserverPerpindahanHeaderEnt)
    }

    fun getPemakaiByProyek(kodeProyek : String){
        // The field is overwritten with a new observer on each call.
        disposableObserverPemakaiByProyekEnt= object : DisposableObserver<List<PemakaiByProyekEnt>>() {
            override fun onComplete() {}

            override fun onError(e: Throwable) {
                GetPemakaiByProyekError.postValue(e.message)
                GetPemakaiByProyekLoader.postValue(false)
            }

            override fun onNext(result: List<PemakaiByProyekEnt>) {
                GetPemakaiByProyekResult.postValue(result)
                GetPemakaiByProyekLoader.postValue(false)
            }
        }

        // Debounce example: if the source emits lists at 0 ms and 300 ms, only the second reaches
        // onNext, at about 700 ms. If the source completes while a list is pending, debounce hands
        // it on at once instead of waiting out the 400 ms.
        val observable: Observable<List<PemakaiByProyekEnt>> = perpindahanRepository.getPemakaiByProyek (kodeProyek)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            // debouce operator will wait a while to see if more events are emitted
            // if they are, then it will skip all but the last
            .debounce(400, TimeUnit.MILLISECONDS)
        observable.subscribe(disposableObserverPemakaiByProyekEnt)
    }

    /**
     * The three strings are forwarded to the repository in this same order; kodeProyekTipeAlat and
     * kodeproyekReal are separate values.
     */
    fun getApprovalScheme(kodeProyekTipeAlat : String, noTransaksi: String, kodeproyekReal : String){
        disposableObserverGetApprovalScheme= object : DisposableObserver<List<ApprovalSchemeEnt>>() {
            override fun onComplete() {}

            override fun onError(e: Throwable) {
                GetApprovalSchemeError.postValue(e.message)
                GetApprovalSchemeLoader.postValue(false)
            }

            // If several lists are posted before the main thread runs, LiveData delivers only the
            // last one to its observers.
            override fun onNext(result: List<ApprovalSchemeEnt>) {
                GetApprovalSchemeResult.postValue(result)
                GetApprovalSchemeLoader.postValue(false)
            }
        }

        val observable: Observable<List<ApprovalSchemeEnt>> = perpindahanRepository.getApprovalScheme (kodeProyekTipeAlat, noTransaksi, kodeproyekReal)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            // debouce operator will wait a while to see if more events are emitted
            // if they are, then it will skip all but the last
            .debounce(400, TimeUnit.MILLISECONDS)
        observable.subscribe(disposableObserverGetApprovalScheme)
    }

    /**
     * headerID selects the header whose lines are fetched, and currentPage and nik are passed
     * through unchanged.
     */
    fun loadPerpindahanDetail(headerID: Int, currentPage: Int, nik: String){
        disposableObserverPerpindahanDetailEnt = object: DisposableObserver<List<PerpindahanDetailEnt>>() {
            override fun onComplete() { }
            override fun onError(e: Throwable) {
                PerpindahanDetailEntError.postValue(e.message)
                PerpindahanDetailEntLoader.postValue(false)
            }
            override fun onNext(result: List<PerpindahanDetailEnt>) {
                // As with the header list, each page replaces the previous value of Result instead
                // of adding to it.
                PerpindahanDetailEntResult.postValue(result)
                PerpindahanDetailEntLoader.postValue(false)
            }
        }
        val observable: Observable<List<PerpindahanDetailEnt>> = perpindahanRepository.getPerpindahanDetail(headerID, currentPage, nik)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            // debouce operator will wait a while to see if more events are emitted
            // if they are, then it will skip all but the last
            .debounce(400, TimeUnit.MILLISECONDS)
        observable.subscribe(disposableObserverPerpindahanDetailEnt)
    }

    /**
     * Only the tipe alat goes to the repository; the answer lands in the ProyekPemakaiGetDDLEnt
     * triple.
     */
    fun getKeProyek(selectedTipeAlat : String){
        disposableObserverProyekPemakaiGetDDLEnt= object : DisposableObserver<List<ProyekPemakaiGetDDLEnt>>() {
            override fun onComplete() {}

            override fun onError(e: Throwable) {
                ProyekPemakaiGetDDLEntError.postValue(e.message)
                ProyekPemakaiGetDDLEntLoader.postValue(false)
            }

            override fun onNext(result: List<ProyekPemakaiGetDDLEnt>) {
                ProyekPemakaiGetDDLEntResult.postValue(result)
                ProyekPemakaiGetDDLEntLoader.postValue(false)
            }
        }

        // Uses the repository's Ke variant, which takes only the tipe alat. The Dari method below
        // uses a different repository call that also takes the pemakai type.
        val observable: Observable<List<ProyekPemakaiGetDDLEnt>> = perpindahanRepository.getProyekPemakaiGetDDLFromApi (selectedTipeAlat)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            // debouce operator will wait a while to see if more events are emitted
            // if they are, then it will skip all but the last
            .debounce(400, TimeUnit.MILLISECONDS)

        observable.subscribe(disposableObserverProyekPemakaiGetDDLEnt)
    }

    /**
     * Same shape as getKeProyek, but it adds tipepemakai and keeps separate observer and LiveData,
     * so both dropdowns can load at the same time.
     */
    fun getDariProyek(selectedTipeAlat : String, tipepemakai : String){
        disposableObserverProyekPemakaiDariGetDDLEnt= object : DisposableObserver<List<ProyekPemakaiGetDDLEnt>>() {
            override fun onComplete() {}

            override fun onError(e: Throwable) {
                ProyekPemakaiDariGetDDLEntError.postValue(e.message)
                ProyekPemakaiDariGetDDLEntLoader.postValue(false)
            }

            override fun onNext(result: List<ProyekPemakaiGetDDLEnt>) {
                ProyekPemakaiDariGetDDLEntResult.postValue(result)
                ProyekPemakaiDariGetDDLEntLoader.postValue(false)
            }
        }

        val observable: Observable<List<ProyekPemakaiGetDDLEnt>> = perpindahanRepository.getProyekPemakaiDariGetDDLFromApi (selectedTipeAlat, tipepemakai)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            // debouce operator will wait a while to see if more events are emitted
            // if they are, then it will skip all but the last
            .debounce(400, TimeUnit.MILLISECONDS)
        observable.subscribe(disposableObserverProyekPemakaiDariGetDDLEnt)
    }

    /**
     * pemakaiUniqueID is a String here but an Int in loadPerpindahanHeader, so callers convert
     * between the two forms.
     */
    fun loadNamaAlatMasterSpinner(pemakaiUniqueID : String, selectedTipeAlat : String){
        disposableObserverNamaAlatMasterEnt = object: DisposableObserver<List<NamaAlatMasterEnt>>() {
            override fun onComplete() { }
            override fun onError(e: Throwable) {
                NamaAlatMasterEntError.postValue(e.message)
                NamaAlatMasterEntLoader.postValue(false)
            }
            override fun onNext(result: List<NamaAlatMasterEnt>) {
                NamaAlatMasterEntResult.postValue(result)
                NamaAlatMasterEntLoader.postValue(false)
            }
        }
        // Both strings are forwarded in order; the list feeds NamaAlatMasterEntResult.
        val observable: Observable<List<NamaAlatMasterEnt>> = perpindahanRepository.getNamaAlatMaster(pemakaiUniqueID, selectedTipeAlat)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            // debouce operator will wait a while to see if more events are emitted
            // if they are, then it will skip all but the last
            .debounce(400, TimeUnit.MILLISECONDS)
        observable.subscribe(disposableObserverNamaAlatMasterEnt)
    }

    /**
     * Loads one list for the given pemakai ID and posts it to the PemakaiMasterEnt triple.
     */
    fun loadPemakaiMasterSpinner(tujuanPemakaiUniqueID : String){
        disposableObserverPemakaiMasterEnt = object: DisposableObserver<List<PemakaiMasterEnt>>() {
            override fun onComplete() { }
            override fun onError(e: Throwable) {
                PemakaiMasterEntError.postValue(e.message)
                PemakaiMasterEntLoader.postValue(false)
            }
            override fun onNext(result: List<PemakaiMasterEnt>) {
                PemakaiMasterEntResult.postValue(result)
                PemakaiMasterEntLoader.postValue(false)
            }
        }
        val observable: Observable<List<PemakaiMasterEnt>> = perpindahanRepository.getPemakaiMaster(tujuanPemakaiUniqueID)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            // debouce operator will wait a while to see if more events are emitted
            // if they are, then it will skip all but the last
            .debounce(400, TimeUnit.MILLISECONDS)
        observable.subscribe(disposableObserverPemakaiMasterEnt)
    }


    /**
     * alatID and isInvent are Ints while pemakaiUniqueID is a String; all three go to the
     * repository in this order.
     */
    fun getStockPengirim(alatID : Int, isInvent : Int, pemakaiUniqueID : String){
        disposableObserverGetStockPengirim= object : DisposableObserver<List<StockPengirimEnt>>() {
            override fun onComplete() {}

            override fun onError(e: Throwable) {
                GetStockPengirimError.postValue(e.message)
                GetStockPengirimLoader.postValue(false)
            }

            override fun onNext(result: List<StockPengirimEnt>) {
                // The stock list is posted as it comes from the repository, and an empty list is
                // posted too.
                GetStockPengirimResult.postValue(result)
                GetStockPengirimLoader.postValue(false)
            }
        }

        val observable: Observable<List<StockPengirimEnt>> = perpindahanRepository.getStockPengirim(alatID, isInvent, pemakaiUniqueID)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            // debouce operator will wait a while to see if more events are emitted
            // if they are, then it will skip all but the last
            .debounce(400, TimeUnit.MILLISECONDS)
        observable.subscribe(disposableObserverGetStockPengirim)
    }

    /**
     * Keyed only by approvalNo; each call fetches that approval's tracking list.
     */
    fun getApprovalTrackingHistory(approvalNo : String){
        disposableObserverGetApprovalTracking= object : DisposableObserver<List<ApprovalTrackingEnt>>() {
            override fun onComplete() {}
            override fun onError(e: Throwable) {
                GetApprovalTrackingError.postValue(e.message)
                GetApprovalTrackingLoader.postValue(false)
            }
            // The parameter name differs from the other observers, but the handling is the same:
            // the list goes to Result and false to Loader.
            override fun onNext(trackingEnt: List<ApprovalTrackingEnt>) {
                GetApprovalTrackingResult.postValue(trackingEnt)
                GetApprovalTrackingLoader.postValue(false)
            }
        }

        val observable: Observable<List<ApprovalTrackingEnt>> = perpindahanRepository.getApprovalTrackingHistory (approvalNo)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            // debouce operator will wait a while to see if more events are emitted
            // if they are, then it will skip all but the last
            .debounce(400, TimeUnit.MILLISECONDS)
        observable.subscribe(disposableObserverGetApprovalTracking)
    }

    /**
     * This update runs through the same pipeline as the reads, including the 400 ms debounce, and
     * reports the repository's answer list through Result.
     */
    fun updateKodeProyekListApproval(approvalNo : String){
        disposableObserverUpdateKodeProyekListApproval= object : DisposableObserver<List<updateKodeProyekListApprovalEnt>>() {
            override fun onComplete() {}

            override fun onError(e: Throwable) {
                UpdateKodeProyekListApprovalError.postValue(e.message)
                UpdateKodeProyekListApprovalLoader.postValue(false)
            }

            override fun onNext(result: List<updateKodeProyekListApprovalEnt>) {
                UpdateKodeProyekListApprovalResult.postValue(result)
                UpdateKodeProyekListApprovalLoader.postValue(false)
            }
        }

        // An error from the update arrives as onError and is posted as a message only. This class
        // does not retry it.
        val observable: Observable<List<updateKodeProyekListApprovalEnt>> = perpindahanRepository.updateKodeProyekListApproval (approvalNo)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            // debouce operator will wait a while to see if more events are emitted
            // if they are, then it will skip all but the last
            .debounce(400, TimeUnit.MILLISECONDS)
        // The only disposal in this class is the one at the start of loadPerpindahanHeader. This
        // subscription runs until its source ends or the observer in the field is disposed from
        // outside.
        observable.subscribe(disposableObserverUpdateKodeProyekListApproval)
    }
}
