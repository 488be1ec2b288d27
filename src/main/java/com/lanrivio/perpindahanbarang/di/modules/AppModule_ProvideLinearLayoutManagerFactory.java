/*
 * Supplies a LinearLayoutManager for injection by passing a Context from contextProvider to
 * AppModule's provideLinearLayoutManager; get() delegates to the static
 * provideLinearLayoutManager, which rejects a null result.
 */
package com.lanrivio.perpindahanbarang.di.modules;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideLinearLayoutManagerFactory implements Factory<LinearLayoutManager> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  public AppModule_ProvideLinearLayoutManagerFactory(AppModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LinearLayoutManager get() {
    // A Context is fetched from the provider on every get() and nothing is cached here, so each
    // call returns whatever the module builds for that Context.
    return provideLinearLayoutManager(module, contextProvider.get());
  }

  public static AppModule_ProvideLinearLayoutManagerFactory create(AppModule module,
      Provider<Context> contextProvider) {
    return new AppModule_ProvideLinearLayoutManagerFactory(module, contextProvider);
  }

  public static LinearLayoutManager provideLinearLayoutManager(AppModule instance, Context context) {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // callers never receive null.
    return Preconditions.checkNotNull(instance.provideLinearLayoutManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
