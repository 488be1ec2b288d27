/*
 * Singleton Dagger component built from the Android injection, builder, app, network and service
 * modules. Its inject methods fill the @Inject fields of the application and four fragments. Each
 * of those must call inject itself before it uses those fields.
 */
package com.lanrivio.perpindahanbarang.di.component

import com.lanrivio.perpindahanbarang.PerpindahanApplication
import com.lanrivio.perpindahanbarang.di.modules.AppModule
import com.lanrivio.perpindahanbarang.di.modules.BuildersModule
import com.lanrivio.perpindahanbarang.di.modules.NetModule
import com.lanrivio.perpindahanbarang.service.ServiceModule
import com.lanrivio.perpindahanbarang.ui.approvalTracking.FragmentApprovalTracking
import com.lanrivio.perpindahanbarang.ui.detail.FragmentAddItem
import com.lanrivio.perpindahanbarang.ui.detail.FragmentNewPerpindahan
import com.lanrivio.perpindahanbarang.ui.headerlist.FragmentPerpindahanList
import dagger.Component
import dagger.android.AndroidInjectionModule
import javax.inject.Singleton

@Singleton
@Component(modules = [AndroidInjectionModule::class,
    BuildersModule::class,
    AppModule::class, NetModule::class,
    ServiceModule::class]
)
interface AppComponent {

    fun inject(application : PerpindahanApplication)
    fun inject(fragment : FragmentPerpindahanList)
    fun inject(fragment : FragmentNewPerpindahan)
    fun inject(fragment : FragmentAddItem)
    fun inject(fragment : FragmentApprovalTracking)


}
