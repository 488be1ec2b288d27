/*
 * Returns the single injected FragmentPerpindahanListViewModel whenever the requested class is
 * assignable from it, so every such request gets the same instance; any other class throws
 * IllegalArgumentException.
 */
package com.lanrivio.perpindahanbarang.ui.headerlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject

class FragmentPerpindahanListViewModelFactory @Inject constructor(private val fragmentPerpindahanListViewModel: FragmentPerpindahanListViewModel): ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if(modelClass.isAssignableFrom(FragmentPerpindahanListViewModel::class.java)){
            return fragmentPerpindahanListViewModel as T
        }
        throw IllegalArgumentException("Unknown class name")
    }

}
