package com.lanrivio.perpindahanbarang.di.modules;

import com.lanrivio.perpindahanbarang.data.source.remote.PerpindahanApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies PerpindahanApiService through the module's providesTotalApiInterface, using the
 * Retrofit taken from retrofitProvider. Retrofit is fetched on each get(), so whether it is shared
 * depends on how that provider is scoped.
 */
public final class NetModule_ProvidesTotalApiInterfaceFactory implements Factory<PerpindahanApiService> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvidesTotalApiInterfaceFactory(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PerpindahanApiService get() {
    return providesTotalApiInterface(module, retrofitProvider.get());
  }

  public static NetModule_ProvidesTotalApiInterfaceFactory create(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvidesTotalApiInterfaceFactory(module, retrofitProvider);
  }

  /**
   * A null service throws NullPointerException here rather than leaving apiInterface null in an
   * injected fragment.
   */
  public static PerpindahanApiService providesTotalApiInterface(NetModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providesTotalApiInterface(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
