package com.lanrivio.perpindahanbarang.di.modules;

import com.lanrivio.perpindahanbarang.data.source.local.Database;
import com.lanrivio.perpindahanbarang.data.source.local.PerpindahanDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies PerpindahanDao through the module's providePerpindahanDao method. The Database
 * is taken from its provider on every get(), so any sharing of the database comes from that
 * provider.
 */
public final class AppModule_ProvidePerpindahanDaoFactory implements Factory<PerpindahanDao> {
  private final AppModule module;

  private final Provider<Database> databaseProvider;

  public AppModule_ProvidePerpindahanDaoFactory(AppModule module,
      Provider<Database> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public PerpindahanDao get() {
    return providePerpindahanDao(module, databaseProvider.get());
  }

  public static AppModule_ProvidePerpindahanDaoFactory create(AppModule module,
      Provider<Database> databaseProvider) {
    return new AppModule_ProvidePerpindahanDaoFactory(module, databaseProvider);
  }

  /**
   * Static form for callers that already hold a Database. A null DAO from the module throws
   * NullPointerException here instead of reaching an injection site.
   */
  public static PerpindahanDao providePerpindahanDao(AppModule instance,
      Database database) {
    return Preconditions.checkNotNull(instance.providePerpindahanDao(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
