/*
 * Application class that builds the Dagger component when the app starts and injects itself into
 * it. This fills both dispatching injectors, and androidInjector() then hands the general one to
 * Android objects that request injection.
 */
package com.lanrivio.perpindahanbarang

import android.app.Application
import android.app.Fragment

import com.lanrivio.perpindahanbarang.di.component.DaggerAppComponent
import com.lanrivio.perpindahanbarang.di.modules.AppModule

import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector

import javax.inject.Inject

class PerpindahanApplication : Application(), HasAndroidInjector {

    @Inject
    lateinit var androidInjector : DispatchingAndroidInjector<Any>

    @Inject
    lateinit var dispatchingFragmentInjector : DispatchingAndroidInjector<Fragment>

    override fun onCreate() {
        super.onCreate()
        // The component must be built and must inject this object before androidInjector() is
        // read, because reading the lateinit field earlier throws.
        DaggerAppComponent.builder()
                .appModule(AppModule(this))
                .build()
                .inject(this)
    }

    override fun androidInjector(): AndroidInjector<Any>  = androidInjector
}
