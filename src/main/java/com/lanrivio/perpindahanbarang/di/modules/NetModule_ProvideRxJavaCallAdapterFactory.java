/*
 * Supplies RxJava2CallAdapterFactory by calling NetModule's provideRxJavaCallAdapter on each
 * get(); no value is cached here, and a null from the module raises NullPointerException in the
 * static helper.
 */
package com.lanrivio.perpindahanbarang.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public final class NetModule_ProvideRxJavaCallAdapterFactory implements Factory<RxJava2CallAdapterFactory> {
  private final NetModule module;

  public NetModule_ProvideRxJavaCallAdapterFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public RxJava2CallAdapterFactory get() {
    return provideRxJavaCallAdapter(module);
  }

  public static NetModule_ProvideRxJavaCallAdapterFactory create(NetModule module) {
    return new NetModule_ProvideRxJavaCallAdapterFactory(module);
  }

  /**
   * Being public and static, this null-checked call can be made without creating a factory
   * instance.
   */
  public static RxJava2CallAdapterFactory provideRxJavaCallAdapter(NetModule instance) {
    return Preconditions.checkNotNull(instance.provideRxJavaCallAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
