/*
 * Builds the Retrofit instance and the PerpindahanApiService proxy that the app injects. The base
 * URL is read from SessionManager.urlConfig each time Retrofit is provided. Neither Retrofit nor
 * the service is scoped, so every injection builds a fresh client with the current URL. The Gson
 * converter and the RxJava2 adapter are shared singletons.
 */
package com.lanrivio.perpindahanbarang.di.modules

import com.lanrivio.perpindahanbarang.BuildConfig
import com.lanrivio.perpindahanbarang.data.source.remote.PerpindahanApiService
import com.lanrivio.perpindahanbarang.misc.SessionManager
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class NetModule {

    @Provides
    fun providesOkHttpClient(): OkHttpClient {

        // Reads and connection attempts give up after 10 seconds.
        return OkHttpClient.Builder()
            .readTimeout(10, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)
            .build()
    }


    @Provides
    fun provideRetrofit(
        rxJavaCallAdapterFactory: RxJava2CallAdapterFactory,
        gsonConverterFactory: GsonConverterFactory,
        sessionManager: SessionManager
    ) : Retrofit {

        val interceptor = HttpLoggingInterceptor()
        // BODY logs headers and full request and response bodies for every call, so only a debug
        // build logs them.
        interceptor.level = if (BuildConfig.DEBUG) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        // This client sets no timeouts of its own, so the OkHttp defaults apply to API calls.
        val client = OkHttpClient.Builder().addInterceptor(interceptor).build()
        // baseUrl throws if urlConfig is not a valid HTTP URL. When the URL has a path, Retrofit
        // also requires it to end with a slash.
        return Retrofit.Builder()
            .baseUrl(sessionManager.urlConfig)
            .client(client)
            .addCallAdapterFactory(rxJavaCallAdapterFactory)
            .addConverterFactory(gsonConverterFactory)
            .build()
    }

    @Provides
    fun providesPerpindahanApiService(retrofit: Retrofit): PerpindahanApiService = retrofit.create(
        PerpindahanApiService::class.java)

    @Singleton
    @Provides
    fun provideGsonConverterFactory(): GsonConverterFactory = GsonConverterFactory.create()

    @Singleton
    @Provides
    fun provideRxJavaCallAdapter(): RxJava2CallAdapterFactory = RxJava2CallAdapterFactory.create()

}
