/*
 * Dagger factory for FragmentPerpindahanListViewModel. get pulls a PerpindahanRepository from its
 * provider, and newInstance passes it to the view model constructor. create only stores the
 * provider, so no repository is fetched until get runs.
 */
package com.lanrivio.perpindahanbarang.ui.headerlist;

import com.lanrivio.perpindahanbarang.data.source.PerpindahanRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FragmentPerpindahanListViewModel_Factory implements Factory<FragmentPerpindahanListViewModel> {
  private final Provider<PerpindahanRepository> perpindahanRepositoryProvider;

  public FragmentPerpindahanListViewModel_Factory(
      Provider<PerpindahanRepository> perpindahanRepositoryProvider) {
    this.perpindahanRepositoryProvider = perpindahanRepositoryProvider;
  }

  @Override
  public FragmentPerpindahanListViewModel get() {
    // Each call yields a new view model holding whatever repository the provider returns at that
    // moment.
    return newInstance(perpindahanRepositoryProvider.get());
  }

  public static FragmentPerpindahanListViewModel_Factory create(
      Provider<PerpindahanRepository> perpindahanRepositoryProvider) {
    return new FragmentPerpindahanListViewModel_Factory(perpindahanRepositoryProvider);
  }

  public static FragmentPerpindahanListViewModel newInstance(
      PerpindahanRepository perpindahanRepository) {
    return new FragmentPerpindahanListViewModel(perpindahanRepository);
  }
}
