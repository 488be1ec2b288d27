package com.lanrivio.perpindahanbarang.di.modules;

import com.lanrivio.perpindahanbarang.data.source.remote.PerpindahanApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies PerpindahanApiService through the module's providesPerpindahanApiService, using the
 * Retrofit taken from retrofitProvider. Retrofit is fetched on each get(), so whether it is shared
 * depends on how that provider is scoped.
 */
public final class NetModule_ProvidesPerpindahanApiServiceFactory implements Factory<PerpindahanApiService> {
  private final NetModule module;

  private final Provider<Retrofit> retrofitProvider;

  public NetModule_ProvidesPerpindahanApiServiceFactory(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PerpindahanApiService get() {
    return providesPerpindahanApiService(module, retrofitProvider.get());
  }

  public static NetModule_ProvidesPerpindahanApiServiceFactory create(NetModule module,
      Provider<Retrofit> retrofitProvider) {
    return new NetModule_ProvidesPerpindahanApiServiceFactory(module, retrofitProvider);
  }

  /**
   * A null service throws NullPointerException here rather than leaving apiInterface null in an
   * injected fragment.
   */
  public static PerpindahanApiService providesPerpindahanApiService(NetModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.providesPerpindahanApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
