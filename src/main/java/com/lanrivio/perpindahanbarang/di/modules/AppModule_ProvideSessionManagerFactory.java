/*
 * Supplies SessionManager by calling AppModule's no-argument provideSessionManager on each get(),
 * caching nothing here; the static helper turns a null from the module into a
 * NullPointerException.
 */
package com.lanrivio.perpindahanbarang.di.modules;

import com.lanrivio.perpindahanbarang.misc.SessionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvideSessionManagerFactory implements Factory<SessionManager> {
  private final AppModule module;

  public AppModule_ProvideSessionManagerFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SessionManager get() {
    return provideSessionManager(module);
  }

  public static AppModule_ProvideSessionManagerFactory create(AppModule module) {
    return new AppModule_ProvideSessionManagerFactory(module);
  }

  public static SessionManager provideSessionManager(AppModule instance) {
    // The null check upholds the non-nullable contract of the binding for every injection site.
    return Preconditions.checkNotNull(instance.provideSessionManager(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
