package com.lanrivio.perpindahanbarang.data.source;

import android.content.Context;

import com.lanrivio.perpindahanbarang.data.source.local.PerpindahanDao;
import com.lanrivio.perpindahanbarang.data.source.remote.PerpindahanApiService;
import com.lanrivio.perpindahanbarang.misc.SessionManager;
import com.lanrivio.perpindahanbarang.utility.Utils;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PerpindahanRepository_Factory implements Factory<PerpindahanRepository> {
  private final Provider<PerpindahanApiService> apiInterfaceProvider;

  private final Provider<PerpindahanDao> perpindahanDaoProvider;

  private final Provider<Utils> utilsProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<Context> contextProvider;

  public PerpindahanRepository_Factory(Provider<PerpindahanApiService> apiInterfaceProvider,
      Provider<PerpindahanDao> perpindahanDaoProvider, Provider<Utils> utilsProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<Context> contextProvider) {
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.perpindahanDaoProvider = perpindahanDaoProvider;
    this.utilsProvider = utilsProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public PerpindahanRepository get() {
    return newInstance(apiInterfaceProvider.get(), perpindahanDaoProvider.get(), utilsProvider.get(), sessionManagerProvider.get(), contextProvider.get());
  }

  public static PerpindahanRepository_Factory create(
      Provider<PerpindahanApiService> apiInterfaceProvider,
      Provider<PerpindahanDao> perpindahanDaoProvider, Provider<Utils> utilsProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<Context> contextProvider) {
    return new PerpindahanRepository_Factory(apiInterfaceProvider, perpindahanDaoProvider, utilsProvider, sessionManagerProvider, contextProvider);
  }

  public static PerpindahanRepository newInstance(PerpindahanApiService apiInterface,
      PerpindahanDao perpindahanDao, Utils utils, SessionManager sessionManager,
      Context context) {
    return new PerpindahanRepository(apiInterface, perpindahanDao, utils, sessionManager, context);
  }
}
