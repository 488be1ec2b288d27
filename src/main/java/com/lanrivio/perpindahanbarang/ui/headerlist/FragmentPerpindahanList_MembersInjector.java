/*
 * Sets the seven injected fields of a FragmentPerpindahanList: the list view model factory, two
 * LinearLayoutManagers, the session manager, Utils, the local PerpindahanDao and the remote API
 * service. The providers are kept from the constructor or create. injectMembers fetches one value
 * from each provider and writes it through the matching static inject method. Those static methods
 * are plain field assignments and can be used on their own.
 */
package com.lanrivio.perpindahanbarang.ui.headerlist;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanrivio.perpindahanbarang.data.source.local.PerpindahanDao;
import com.lanrivio.perpindahanbarang.data.source.remote.PerpindahanApiService;
import com.lanrivio.perpindahanbarang.misc.SessionManager;
import com.lanrivio.perpindahanbarang.utility.Utils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentPerpindahanList_MembersInjector implements MembersInjector<FragmentPerpindahanList> {
  private final Provider<FragmentPerpindahanListViewModelFactory> fragmentHeaderViewModelFactoryProvider;

  private final Provider<LinearLayoutManager> layoutManagerProvider;

  /**
   * Two providers of the same type are kept apart so that layoutManager and layoutManagerLainnya
   * each get their own provider call. Whether the two fields end up as distinct objects depends on
   * the binding behind each provider.
   */
  private final Provider<LinearLayoutManager> layoutManagerLainnyaProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<Utils> utilsProvider;

  private final Provider<PerpindahanDao> perpindahanDaoProvider;

  private final Provider<PerpindahanApiService> apiInterfaceProvider;

  /**
   * The argument order must match create and the field order. Two arguments share the type
   * Provider<LinearLayoutManager>, so swapping them still compiles but exchanges the two fields.
   */
  public FragmentPerpindahanList_MembersInjector(
      Provider<FragmentPerpindahanListViewModelFactory> fragmentHeaderViewModelFactoryProvider,
      Provider<LinearLayoutManager> layoutManagerProvider,
      Provider<LinearLayoutManager> layoutManagerLainnyaProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<Utils> utilsProvider, Provider<PerpindahanDao> perpindahanDaoProvider,
      Provider<PerpindahanApiService> apiInterfaceProvider) {
    this.fragmentHeaderViewModelFactoryProvider = fragmentHeaderViewModelFactoryProvider;
    this.layoutManagerProvider = layoutManagerProvider;
    this.layoutManagerLainnyaProvider = layoutManagerLainnyaProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.utilsProvider = utilsProvider;
    this.perpindahanDaoProvider = perpindahanDaoProvider;
    this.apiInterfaceProvider = apiInterfaceProvider;
  }

  /**
   * Static entry point taking the same seven providers, in the same order, as the constructor.
   */
  public static MembersInjector<FragmentPerpindahanList> create(
      Provider<FragmentPerpindahanListViewModelFactory> fragmentHeaderViewModelFactoryProvider,
      Provider<LinearLayoutManager> layoutManagerProvider,
      Provider<LinearLayoutManager> layoutManagerLainnyaProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<Utils> utilsProvider, Provider<PerpindahanDao> perpindahanDaoProvider,
      Provider<PerpindahanApiService> apiInterfaceProvider) {
    return new FragmentPerpindahanList_MembersInjector(
        fragmentHeaderViewModelFactoryProvider, layoutManagerProvider, layoutManagerLainnyaProvider, sessionManagerProvider, utilsProvider, perpindahanDaoProvider, apiInterfaceProvider);
  }

  @Override
  public void injectMembers(FragmentPerpindahanList instance) {
    // The view model factory is fetched first and the API service last. A provider that throws
    // leaves every later field null.
    injectFragmentHeaderViewModelFactory(instance, fragmentHeaderViewModelFactoryProvider.get());
    injectLayoutManager(instance, layoutManagerProvider.get());
    injectLayoutManagerLainnya(instance, layoutManagerLainnyaProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectUtils(instance, utilsProvider.get());
    injectPerpindahanDao(instance, perpindahanDaoProvider.get());
    injectApiInterface(instance, apiInterfaceProvider.get());
  }

  public static void injectFragmentHeaderViewModelFactory(FragmentPerpindahanList instance,
      FragmentPerpindahanListViewModelFactory fragmentHeaderViewModelFactory) {
    instance.fragmentHeaderViewModelFactory = fragmentHeaderViewModelFactory;
  }

  public static void injectLayoutManager(FragmentPerpindahanList instance,
      LinearLayoutManager layoutManager) {
    instance.layoutManager = layoutManager;
  }

  /**
   * Writes the second layout manager into its own field, separate from the one set by
   * injectLayoutManager.
   */
  public static void injectLayoutManagerLainnya(FragmentPerpindahanList instance,
      LinearLayoutManager layoutManagerLainnya) {
    instance.layoutManagerLainnya = layoutManagerLainnya;
  }

  public static void injectSessionManager(FragmentPerpindahanList instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectUtils(FragmentPerpindahanList instance, Utils utils) {
    instance.utils = utils;
  }

  /**
   * The fragment receives both this local PerpindahanDao and, through the next method, the remote
   * PerpindahanApiService.
   */
  public static void injectPerpindahanDao(FragmentPerpindahanList instance,
      PerpindahanDao perpindahanDao) {
    instance.perpindahanDao = perpindahanDao;
  }

  public static void injectApiInterface(FragmentPerpindahanList instance,
      PerpindahanApiService apiInterface) {
    instance.apiInterface = apiInterface;
  }
}
