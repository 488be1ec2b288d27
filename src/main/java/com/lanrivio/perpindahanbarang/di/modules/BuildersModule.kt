/*
 * Generates a Dagger Android subcomponent so that PerpindahanListActivity can receive injection.
 */
package com.lanrivio.perpindahanbarang.di.modules

import com.lanrivio.perpindahanbarang.ui.headerlist.PerpindahanListActivity
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class BuildersModule {

    @ContributesAndroidInjector
    abstract fun contributePerpindahanListActivity(): PerpindahanListActivity


}
