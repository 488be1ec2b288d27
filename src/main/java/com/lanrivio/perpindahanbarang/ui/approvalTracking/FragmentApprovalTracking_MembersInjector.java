/*
 * Fills five fields of a FragmentApprovalTracking (layout manager, API service, view model
 * factory, session manager and utilities) from the providers passed at construction. injectMembers
 * pulls one value from each provider and writes it through a static per-field setter, so the
 * fragment must be injected before it reads those fields. The setters assign the fields directly,
 * so the fields must not be private. Each static setter can also be called alone to set a single
 * field.
 */
package com.lanrivio.perpindahanbarang.ui.approvalTracking;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanrivio.perpindahanbarang.data.source.remote.PerpindahanApiService;
import com.lanrivio.perpindahanbarang.misc.SessionManager;
import com.lanrivio.perpindahanbarang.ui.headerlist.FragmentPerpindahanListViewModelFactory;
import com.lanrivio.perpindahanbarang.utility.Utils;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentApprovalTracking_MembersInjector implements MembersInjector<FragmentApprovalTracking> {
  private final Provider<LinearLayoutManager> layoutManagerProvider;

  private final Provider<PerpindahanApiService> apiInterfaceProvider;

  /**
   * Provides the view model factory that this fragment uses; its type belongs to the headerlist
   * package, not this one.
   */
  private final Provider<FragmentPerpindahanListViewModelFactory> fragmentHeaderViewModelFactoryProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<Utils> utilsProvider;

  public FragmentApprovalTracking_MembersInjector(Provider<LinearLayoutManager> layoutManagerProvider,
      Provider<PerpindahanApiService> apiInterfaceProvider,
      Provider<FragmentPerpindahanListViewModelFactory> fragmentHeaderViewModelFactoryProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<Utils> utilsProvider) {
    this.layoutManagerProvider = layoutManagerProvider;
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.fragmentHeaderViewModelFactoryProvider = fragmentHeaderViewModelFactoryProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.utilsProvider = utilsProvider;
  }

  /**
   * create only wraps the providers; no provider is queried until injectMembers runs.
   */
  public static MembersInjector<FragmentApprovalTracking> create(
      Provider<LinearLayoutManager> layoutManagerProvider,
      Provider<PerpindahanApiService> apiInterfaceProvider,
      Provider<FragmentPerpindahanListViewModelFactory> fragmentHeaderViewModelFactoryProvider,
      Provider<SessionManager> sessionManagerProvider, Provider<Utils> utilsProvider) {
    return new FragmentApprovalTracking_MembersInjector(layoutManagerProvider, apiInterfaceProvider, fragmentHeaderViewModelFactoryProvider, sessionManagerProvider, utilsProvider);
  }

  @Override
  public void injectMembers(FragmentApprovalTracking instance) {
    // Fields are set in a fixed order, each from a fresh provider call; if any provider throws,
    // the fields after it stay unset.
    injectLayoutManager(instance, layoutManagerProvider.get());
    injectApiInterface(instance, apiInterfaceProvider.get());
    injectFragmentHeaderViewModelFactory(instance, fragmentHeaderViewModelFactoryProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectUtils(instance, utilsProvider.get());
  }

  public static void injectLayoutManager(FragmentApprovalTracking instance,
      LinearLayoutManager layoutManager) {
    // A direct assignment with no null check, so whatever the provider returned, null included, is
    // stored as is.
    instance.layoutManager = layoutManager;
  }

  public static void injectApiInterface(FragmentApprovalTracking instance,
      PerpindahanApiService apiInterface) {
    instance.apiInterface = apiInterface;
  }

  public static void injectFragmentHeaderViewModelFactory(FragmentApprovalTracking instance,
      FragmentPerpindahanListViewModelFactory fragmentHeaderViewModelFactory) {
    instance.fragmentHeaderViewModelFactory = fragmentHeaderViewModelFactory;
  }

  public static void injectSessionManager(FragmentApprovalTracking instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectUtils(FragmentApprovalTracking instance, Utils utils) {
    instance.utils = utils;
  }
}
