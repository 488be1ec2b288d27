/*
 * Saves in the background only when the fragment accepts the fields of the view given at
 * construction.
 */
package com.lanrivio.perpindahanbarang.ui.detail

import android.view.View

import org.jetbrains.anko.doAsync

class SaveClickListener constructor(
    private val fragment: FragmentNewPerpindahan, private val  v: View)
    : View.OnClickListener {

    override fun onClick(v: View) {
        // This uses this.v, the constructor's view, not the clicked view.
        if(fragment.validateFields(this.v)) {
            fragment.doAsync {
                fragment.executeSave()
            }
        }
    }

}
