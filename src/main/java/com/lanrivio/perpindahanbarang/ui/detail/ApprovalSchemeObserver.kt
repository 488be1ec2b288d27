/*
 * Watches the list of approval schemes and, for every entry, stores its approval name on the
 * fragment and starts a background check of whether posting approval is allowed for that name.
 */
package com.lanrivio.perpindahanbarang.ui.detail

import android.util.Log

import androidx.lifecycle.Observer

import com.lanrivio.perpindahanbarang.data.ApprovalSchemeEnt

import org.jetbrains.anko.doAsync

class ApprovalSchemeObserver constructor(private val fragment: FragmentNewPerpindahan)
    : Observer<List<ApprovalSchemeEnt>> {

    override fun onChanged(list: List<ApprovalSchemeEnt>?) {
        if (list != null) {
            for(ent in list){
                // A null list does nothing. With several entries, each pass overwrites this field,
                // so the last entry's name remains.
                fragment.approvalSchemeName = ent.approvalName.toString()
                fragment.doAsync {
                    fragment.executeCheckIsCanPostApprove(ent.approvalName.toString())
                }
                Log.d("approvalSchemeName",fragment.approvalSchemeName)
            }
        }
    }
}
