/*
 * Builds the Retrofit instance by handing three dependencies, an RxJava2 call adapter factory, a
 * Gson converter factory and a SessionManager, to NetModule's provideRetrofit. Each get() pulls
 * one value from every provider first, then delegates to the static provideRetrofit, which refuses
 * a null result. Whether those dependencies are shared between calls depends on how their
 * providers are scoped, since this class keeps no instance of its own.
 */
package com.lanrivio.perpindahanbarang.di.modules;

import com.lanrivio.perpindahanbarang.misc.SessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class NetModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final NetModule module;

  private final Provider<RxJava2CallAdapterFactory> rxJavaCallAdapterFactoryProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  public NetModule_ProvideRetrofitFactory(NetModule module,
      Provider<RxJava2CallAdapterFactory> rxJavaCallAdapterFactoryProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    this.module = module;
    this.rxJavaCallAdapterFactoryProvider = rxJavaCallAdapterFactoryProvider;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
  }

  @Override
  public Retrofit get() {
    // Java evaluates arguments left to right, so the call adapter factory is obtained before the
    // converter factory and then the SessionManager.
    return provideRetrofit(module, rxJavaCallAdapterFactoryProvider.get(), gsonConverterFactoryProvider.get(), sessionManagerProvider.get());
  }

  public static NetModule_ProvideRetrofitFactory create(NetModule module,
      Provider<RxJava2CallAdapterFactory> rxJavaCallAdapterFactoryProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<SessionManager> sessionManagerProvider) {
    return new NetModule_ProvideRetrofitFactory(module, rxJavaCallAdapterFactoryProvider, gsonConverterFactoryProvider, sessionManagerProvider);
  }

  public static Retrofit provideRetrofit(NetModule instance,
      RxJava2CallAdapterFactory rxJavaCallAdapterFactory,
      GsonConverterFactory gsonConverterFactory, SessionManager sessionManager) {
    // checkNotNull throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideRetrofit(rxJavaCallAdapterFactory, gsonConverterFactory, sessionManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
