/*
 * Fills the four injected fields of a FragmentAddItem for Dagger: a layout manager, the
 * Perpindahan API service, the session manager and the list view model factory. The constructor
 * and create only store one Provider per dependency. injectMembers later asks each provider for a
 * value and hands it to the matching static inject method, which writes the field on the fragment.
 * The static methods can also be called one at a time to set a single field without any provider.
 */
package com.lanrivio.perpindahanbarang.ui.detail;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanrivio.perpindahanbarang.data.source.remote.PerpindahanApiService;
import com.lanrivio.perpindahanbarang.misc.SessionManager;
import com.lanrivio.perpindahanbarang.ui.headerlist.FragmentPerpindahanListViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FragmentAddItem_MembersInjector implements MembersInjector<FragmentAddItem> {
  /**
   * Each Provider is asked again on every injectMembers call. Whether two fragments share one
   * LinearLayoutManager depends on how the provider is bound, not on this class.
   */
  private final Provider<LinearLayoutManager> layoutManagerProvider;

  private final Provider<PerpindahanApiService> apiInterfaceProvider;

  private final Provider<SessionManager> sessionManagerProvider;

  private final Provider<FragmentPerpindahanListViewModelFactory> fragmentHeaderViewModelFactoryProvider;

  public FragmentAddItem_MembersInjector(
      Provider<LinearLayoutManager> layoutManagerProvider,
      Provider<PerpindahanApiService> apiInterfaceProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<FragmentPerpindahanListViewModelFactory> fragmentHeaderViewModelFactoryProvider) {
    this.layoutManagerProvider = layoutManagerProvider;
    this.apiInterfaceProvider = apiInterfaceProvider;
    this.sessionManagerProvider = sessionManagerProvider;
    this.fragmentHeaderViewModelFactoryProvider = fragmentHeaderViewModelFactoryProvider;
  }

  /**
   * Static entry point taking the same providers in the same order as the constructor; it only
   * wraps them and calls none of them yet.
   */
  public static MembersInjector<FragmentAddItem> create(
      Provider<LinearLayoutManager> layoutManagerProvider,
      Provider<PerpindahanApiService> apiInterfaceProvider, Provider<SessionManager> sessionManagerProvider,
      Provider<FragmentPerpindahanListViewModelFactory> fragmentHeaderViewModelFactoryProvider) {
    return new FragmentAddItem_MembersInjector(
        layoutManagerProvider, apiInterfaceProvider, sessionManagerProvider, fragmentHeaderViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FragmentAddItem instance) {
    // Fields are filled in a fixed order with one provider call each. If a provider throws, the
    // fields after it stay unset.
    injectLayoutManager(instance, layoutManagerProvider.get());
    injectApiInterface(instance, apiInterfaceProvider.get());
    injectSessionManager(instance, sessionManagerProvider.get());
    injectFragmentHeaderViewModelFactory(instance, fragmentHeaderViewModelFactoryProvider.get());
  }

  /**
   * A plain field write with no null check, so a null passed here is stored as is.
   */
  public static void injectLayoutManager(FragmentAddItem instance,
      LinearLayoutManager layoutManager) {
    instance.layoutManager = layoutManager;
  }

  public static void injectApiInterface(FragmentAddItem instance,
      PerpindahanApiService apiInterface) {
    instance.apiInterface = apiInterface;
  }

  public static void injectSessionManager(FragmentAddItem instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }

  public static void injectFragmentHeaderViewModelFactory(FragmentAddItem instance,
      FragmentPerpindahanListViewModelFactory fragmentHeaderViewModelFactory) {
    instance.fragmentHeaderViewModelFactory = fragmentHeaderViewModelFactory;
  }
}
