/*
 * Gives a PerpindahanListActivity its SessionManager. injectMembers takes one value from the
 * stored provider, and injectSessionManager assigns it to the activity's field. The static method
 * can also set the field directly without a provider.
 */
package com.lanrivio.perpindahanbarang.ui.headerlist;

import com.lanrivio.perpindahanbarang.misc.SessionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PerpindahanListActivity_MembersInjector implements MembersInjector<PerpindahanListActivity> {
  private final Provider<SessionManager> sessionManagerProvider;

  public PerpindahanListActivity_MembersInjector(Provider<SessionManager> sessionManagerProvider) {
    this.sessionManagerProvider = sessionManagerProvider;
  }

  public static MembersInjector<PerpindahanListActivity> create(
      Provider<SessionManager> sessionManagerProvider) {
    return new PerpindahanListActivity_MembersInjector(sessionManagerProvider);
  }

  @Override
  public void injectMembers(PerpindahanListActivity instance) {
    // Only this one field is set, and the provider is called again on every injection.
    injectSessionManager(instance, sessionManagerProvider.get());
  }

  public static void injectSessionManager(PerpindahanListActivity instance,
      SessionManager sessionManager) {
    instance.sessionManager = sessionManager;
  }
}
