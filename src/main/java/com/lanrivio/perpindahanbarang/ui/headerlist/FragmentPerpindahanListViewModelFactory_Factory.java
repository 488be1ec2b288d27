/*
 * Dagger factory that builds a FragmentPerpindahanListViewModelFactory around a
 * FragmentPerpindahanListViewModel. get asks the provider for a view model and passes it to
 * newInstance, which only calls the constructor. create wraps a provider without building
 * anything.
 */
package com.lanrivio.perpindahanbarang.ui.headerlist;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FragmentPerpindahanListViewModelFactory_Factory implements Factory<FragmentPerpindahanListViewModelFactory> {
  private final Provider<FragmentPerpindahanListViewModel> fragmentPerpindahanListViewModelProvider;

  public FragmentPerpindahanListViewModelFactory_Factory(
      Provider<FragmentPerpindahanListViewModel> fragmentPerpindahanListViewModelProvider) {
    this.fragmentPerpindahanListViewModelProvider = fragmentPerpindahanListViewModelProvider;
  }

  @Override
  public FragmentPerpindahanListViewModelFactory get() {
    // A new factory object is built on each get call; any reuse comes from how this factory is
    // bound, not from this code.
    return newInstance(fragmentPerpindahanListViewModelProvider.get());
  }

  public static FragmentPerpindahanListViewModelFactory_Factory create(
      Provider<FragmentPerpindahanListViewModel> fragmentPerpindahanListViewModelProvider) {
    return new FragmentPerpindahanListViewModelFactory_Factory(fragmentPerpindahanListViewModelProvider);
  }

  public static FragmentPerpindahanListViewModelFactory newInstance(
      FragmentPerpindahanListViewModel fragmentPerpindahanListViewModel) {
    return new FragmentPerpindahanListViewModelFactory(fragmentPerpindahanListViewModel);
  }
}
