/*
 * Supplies an OkHttpClient by calling NetModule's providesOkHttpClient on each get(), caching
 * nothing; the static helper turns a null from the module into a NullPointerException.
 */
package com.lanrivio.perpindahanbarang.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class NetModule_ProvidesOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetModule module;

  public NetModule_ProvidesOkHttpClientFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    // Any reuse of one client across injections has to come from scoping applied outside this
    // class.
    return providesOkHttpClient(module);
  }

  public static NetModule_ProvidesOkHttpClientFactory create(NetModule module) {
    return new NetModule_ProvidesOkHttpClientFactory(module);
  }

  public static OkHttpClient providesOkHttpClient(NetModule instance) {
    return Preconditions.checkNotNull(instance.providesOkHttpClient(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
