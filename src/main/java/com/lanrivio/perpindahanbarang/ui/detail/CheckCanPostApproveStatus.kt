/*
 * Sets the save, approve and reject buttons from the first approval result, on the UI thread via
 * CheckCanPostApproveUi. Save shows only when posting is allowed and the header creator NIK equals
 * the logged-in user's NIK. Approve and reject show together only when approving is allowed and
 * the status reads "waiting for approval" in any letter case. Any exception is logged and stops
 * the rest, so save may already be set while approve and reject keep their old state.
 */
package com.lanrivio.perpindahanbarang.ui.detail

import android.util.Log
import android.view.View

/**
 * Sets the visibility of the save, approve and reject buttons from the approval result
 */
class CheckCanPostApproveStatus (private val owner: CheckCanPostApproveUi):
        Function1<FragmentNewPerpindahan, Unit>{
    override fun invoke(fragment: FragmentNewPerpindahan) {
        try{
            // An empty result list or a null flag throws here and is caught below.
            val canPosting: Int = owner.perpindahan.toInt(owner.newListResponse[0].isCanPosting!!)
            if (canPosting == 1) {
                if (owner.perpindahan.bundleDataHeader.PembuatNIK.equals(owner.perpindahan.sessionManager.isNikUserLoggedIn)) {
                    owner.perpindahan.btnSave.visibility = View.VISIBLE
                } else {
                    owner.perpindahan.btnSave.visibility = View.GONE
                }
            } else {
                owner.perpindahan.btnSave.visibility = View.GONE
            }

            // The value 1 from toInt means approving is allowed, as 1 does for posting above.
            val canApprove: Int = owner.perpindahan.toInt(owner.newListResponse[0].isCanApprove!!)
            if (canApprove == 1) {
                if (owner.perpindahan.bundleDataHeader.status_Approval!!.toLowerCase() == "waiting for approval") {
                    owner.perpindahan.btnApprove.visibility = View.VISIBLE
                    owner.perpindahan.btnReject.visibility = View.VISIBLE
                } else {
                    owner.perpindahan.btnApprove.visibility = View.GONE
                    owner.perpindahan.btnReject.visibility = View.GONE
                }
            } else {
                owner.perpindahan.btnApprove.visibility = View.GONE
                owner.perpindahan.btnReject.visibility = View.GONE
            }
        }catch (e:Exception){
            Log.d("exception",e.toString())
        }
    }

}
