/*
 * Fills the five injected fields of a FragmentNewPerpindahan: layout manager, Perpindahan API
 * service, session manager, list view model factory and Utils. The constructor and create only
 * store one Provider per field. injectMembers later calls each provider once and passes the result
 * to the matching static inject method, which writes the field directly. Because the inject
 * methods are static and public, a single field can also be set without the providers.
 */
package com.lanrivio.perpindahanbarang.ui.detail;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanrivio.perpindahanbarang.data.source.remote.PerpindahanApiService;
import com.lanrivio.perpindahanbarang.misc.SessionManager;
import com.lanrivio.perpindahanbarang.ui.headerlist.FragmentPerpindahanListViewModelFactory;
import com.lanrivio.perpindahanbarang.utility.Utils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentNewPerpindahan_MembersInjector implements MembersInjector<FragmentNewPerpindahan> {
  private final Provider<LinearLayoutManager> layoutManagerProvider;

  private final Provider<PerpindahanApiService> apiInterfaceProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<FragmentPerpindahanListViewModelFactory> fragmentHeaderViewModelFactoryProvider;

  /**
   * Provider for Utils, the one dependency here beyond the four that the add-item fragment's
   * injector also supplies.
   */
  private final Provider<Utils> utilsProvider;

  public FragmentNewPerpindahan_MembersInjector(
      Provider<LinearLayoutManager> layoutManagerProvider,
      Provider<PerpindahanApiService> apiInterfaceProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<FragmentPerpindahanListViewModelFactory> fragmentHeaderViewModelFactoryProvider,
      Provider<Utils> utilsProvider) {
    this.layoutManagerProvider = layoutManagerProvider;
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.fragmentHeaderViewModelFactoryProvider = fragmentHeaderViewModelFactoryProvider;
    this.utilsProvider = utilsProvider;
  }

  /**
   * Static entry point that passes the five providers through in constructor order; no provider is
   * called yet.
   */
  public static MembersInjector<FragmentNewPerpindahan> create(
      Provider<LinearLayoutManager> layoutManagerProvider,
      Provider<PerpindahanApiService> apiInterfaceProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<FragmentPerpindahanListViewModelFactory> fragmentHeaderViewModelFactoryProvider,
      Provider<Utils> utilsProvider) {
    return new FragmentNewPerpindahan_MembersInjector(
        layoutManagerProvider, apiInterfaceProvider, sessionManagerProvider, fragmentHeaderViewModelFactoryProvider, utilsProvider);
  }

  @Override
  public void injectMembers(FragmentNewPerpindahan instance) {
    // Fields are filled in declaration order with one provider call each, and Utils comes last. A
    // provider that throws stops the run and leaves the later fields unset.
    injectLayoutManager(instance, layoutManagerProvider.get());
    injectApiInterface(instance, apiInterfaceProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectFragmentHeaderViewModelFactory(instance, fragmentHeaderViewModelFactoryProvider.get());
    injectUtils(instance, utilsProvider.get());
  }

  public static void injectLayoutManager(FragmentNewPerpindahan instance,
      LinearLayoutManager layoutManager) {
    instance.layoutManager = layoutManager;
  }

  public static void injectApiInterface(FragmentNewPerpindahan instance,
      PerpindahanApiService apiInterface) {
    instance.apiInterface = apiInterface;
  }

  public static void injectSessionManager(FragmentNewPerpindahan instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectFragmentHeaderViewModelFactory(FragmentNewPerpindahan instance,
      FragmentPerpindahanListViewModelFactory fragmentHeaderViewModelFactory) {
    instance.fragmentHeaderViewModelFactory = fragmentHeaderViewModelFactory;
  }

  /**
   * A plain field write with no null check, so a null Utils passed here is stored as is.
   */
  public static void injectUtils(FragmentNewPerpindahan instance, Utils utils) {
    instance.utils = utils;
  }
}
