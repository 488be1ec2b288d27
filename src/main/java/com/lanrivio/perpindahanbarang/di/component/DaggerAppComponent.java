package com.lanrivio.perpindahanbarang.di.component;

import android.app.Application;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanrivio.perpindahanbarang.PerpindahanApplication;
import com.lanrivio.perpindahanbarang.data.source.PerpindahanRepository;
import com.lanrivio.perpindahanbarang.data.source.PerpindahanRepository_Factory;
import com.lanrivio.perpindahanbarang.data.source.local.Database;
import com.lanrivio.perpindahanbarang.data.source.local.PerpindahanDao;
import com.lanrivio.perpindahanbarang.data.source.remote.PerpindahanApiService;
import com.lanrivio.perpindahanbarang.di.modules.AppModule;
import com.lanrivio.perpindahanbarang.di.modules.AppModule_ProvideApplicationFactory;
import com.lanrivio.perpindahanbarang.di.modules.AppModule_ProvideContextFactory;
import com.lanrivio.perpindahanbarang.di.modules.AppModule_ProvideDatabaseFactory;
import com.lanrivio.perpindahanbarang.di.modules.AppModule_ProvideLinearLayoutManagerFactory;
import com.lanrivio.perpindahanbarang.di.modules.AppModule_ProvidePerpindahanDaoFactory;
import com.lanrivio.perpindahanbarang.di.modules.AppModule_ProvideSessionManagerFactory;
import com.lanrivio.perpindahanbarang.di.modules.AppModule_ProvideUtilsFactory;
import com.lanrivio.perpindahanbarang.di.modules.BuildersModule_ContributePerpindahanListActivity;
import com.lanrivio.perpindahanbarang.di.modules.NetModule;
import com.lanrivio.perpindahanbarang.di.modules.NetModule_ProvideGsonConverterFactoryFactory;
import com.lanrivio.perpindahanbarang.di.modules.NetModule_ProvideRetrofitFactory;
import com.lanrivio.perpindahanbarang.di.modules.NetModule_ProvideRxJavaCallAdapterFactory;
import com.lanrivio.perpindahanbarang.di.modules.NetModule_ProvidesPerpindahanApiServiceFactory;
import com.lanrivio.perpindahanbarang.misc.SessionManager;
import com.lanrivio.perpindahanbarang.ui.approvalTracking.FragmentApprovalTracking;
import com.lanrivio.perpindahanbarang.ui.approvalTracking.FragmentApprovalTracking_MembersInjector;
import com.lanrivio.perpindahanbarang.ui.detail.FragmentAddItem;
import com.lanrivio.perpindahanbarang.ui.detail.FragmentAddItem_MembersInjector;
import com.lanrivio.perpindahanbarang.ui.detail.FragmentNewPerpindahan;
import com.lanrivio.perpindahanbarang.ui.detail.FragmentNewPerpindahan_MembersInjector;
import com.lanrivio.perpindahanbarang.ui.headerlist.FragmentPerpindahanList;
import com.lanrivio.perpindahanbarang.ui.headerlist.FragmentPerpindahanListViewModel;
import com.lanrivio.perpindahanbarang.ui.headerlist.FragmentPerpindahanListViewModelFactory;
import com.lanrivio.perpindahanbarang.ui.headerlist.FragmentPerpindahanListViewModelFactory_Factory;
import com.lanrivio.perpindahanbarang.ui.headerlist.FragmentPerpindahanListViewModel_Factory;
import com.lanrivio.perpindahanbarang.ui.headerlist.FragmentPerpindahanList_MembersInjector;
import com.lanrivio.perpindahanbarang.ui.headerlist.PerpindahanListActivity;
import com.lanrivio.perpindahanbarang.ui.headerlist.PerpindahanListActivity_MembersInjector;
import com.lanrivio.perpindahanbarang.utility.Utils;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The AppComponent graph, written in the shape of Dagger's generated code over the checked-in
 * factories: @Singleton bindings are held once per component, the others are made anew per request.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<Application> provideApplicationProvider;

  private Provider<Context> provideContextProvider;

  private Provider<Utils> provideUtilsProvider;

  private Provider<Database> provideDatabaseProvider;

  private Provider<PerpindahanDao> providePerpindahanDaoProvider;

  private Provider<SessionManager> provideSessionManagerProvider;

  private Provider<LinearLayoutManager> provideLinearLayoutManagerProvider;

  private Provider<PerpindahanApiService> providesPerpindahanApiServiceProvider;

  private Provider<FragmentPerpindahanListViewModelFactory> fragmentPerpindahanListViewModelFactoryProvider;

  private Provider<BuildersModule_ContributePerpindahanListActivity.PerpindahanListActivitySubcomponent.Factory> perpindahanListActivitySubcomponentFactoryProvider;

  private DaggerAppComponent(AppModule appModule, NetModule netModule) {
    provideApplicationProvider = DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(appModule));
    provideContextProvider = DoubleCheck.provider(AppModule_ProvideContextFactory.create(appModule));
    provideUtilsProvider = DoubleCheck.provider(AppModule_ProvideUtilsFactory.create(appModule));
    provideDatabaseProvider = DoubleCheck.provider(AppModule_ProvideDatabaseFactory.create(appModule, provideApplicationProvider));
    providePerpindahanDaoProvider = DoubleCheck.provider(AppModule_ProvidePerpindahanDaoFactory.create(appModule, provideDatabaseProvider));
    provideSessionManagerProvider = AppModule_ProvideSessionManagerFactory.create(appModule);
    provideLinearLayoutManagerProvider = AppModule_ProvideLinearLayoutManagerFactory.create(appModule, provideContextProvider);
    Provider<RxJava2CallAdapterFactory> provideRxJavaCallAdapterProvider = DoubleCheck.provider(NetModule_ProvideRxJavaCallAdapterFactory.create(netModule));
    Provider<GsonConverterFactory> provideGsonConverterFactoryProvider = DoubleCheck.provider(NetModule_ProvideGsonConverterFactoryFactory.create(netModule));
    Provider<Retrofit> provideRetrofitProvider = NetModule_ProvideRetrofitFactory.create(netModule, provideRxJavaCallAdapterProvider, provideGsonConverterFactoryProvider, provideSessionManagerProvider);
    providesPerpindahanApiServiceProvider = NetModule_ProvidesPerpindahanApiServiceFactory.create(netModule, provideRetrofitProvider);
    Provider<PerpindahanRepository> perpindahanRepositoryProvider = PerpindahanRepository_Factory.create(providesPerpindahanApiServiceProvider, providePerpindahanDaoProvider, provideUtilsProvider, provideSessionManagerProvider, provideContextProvider);
    Provider<FragmentPerpindahanListViewModel> fragmentPerpindahanListViewModelProvider = FragmentPerpindahanListViewModel_Factory.create(perpindahanRepositoryProvider);
    fragmentPerpindahanListViewModelFactoryProvider = FragmentPerpindahanListViewModelFactory_Factory.create(fragmentPerpindahanListViewModelProvider);
    perpindahanListActivitySubcomponentFactoryProvider = PerpindahanListActivitySubcomponentFactory::new;
  }

  public static Builder builder() {
    return new Builder();
  }

  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> mapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    return Collections.<Class<?>, Provider<AndroidInjector.Factory<?>>>singletonMap(PerpindahanListActivity.class, (Provider) perpindahanListActivitySubcomponentFactoryProvider);
  }

  private <T> DispatchingAndroidInjector<T> dispatchingAndroidInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(mapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  @Override
  public void inject(PerpindahanApplication application) {
    application.androidInjector = dispatchingAndroidInjector();
    application.dispatchingFragmentInjector = dispatchingAndroidInjector();
  }

  @Override
  public void inject(FragmentPerpindahanList fragment) {
    FragmentPerpindahanList_MembersInjector.create(fragmentPerpindahanListViewModelFactoryProvider, provideLinearLayoutManagerProvider, provideLinearLayoutManagerProvider, provideSessionManagerProvider, provideUtilsProvider, providePerpindahanDaoProvider, providesPerpindahanApiServiceProvider).injectMembers(fragment);
  }

  @Override
  public void inject(FragmentNewPerpindahan fragment) {
    FragmentNewPerpindahan_MembersInjector.create(provideLinearLayoutManagerProvider, providesPerpindahanApiServiceProvider, provideSessionManagerProvider, fragmentPerpindahanListViewModelFactoryProvider, provideUtilsProvider).injectMembers(fragment);
  }

  @Override
  public void inject(FragmentAddItem fragment) {
    FragmentAddItem_MembersInjector.create(provideLinearLayoutManagerProvider, providesPerpindahanApiServiceProvider, provideSessionManagerProvider, fragmentPerpindahanListViewModelFactoryProvider).injectMembers(fragment);
  }

  @Override
  public void inject(FragmentApprovalTracking fragment) {
    FragmentApprovalTracking_MembersInjector.create(provideLinearLayoutManagerProvider, providesPerpindahanApiServiceProvider, fragmentPerpindahanListViewModelFactoryProvider, provideSessionManagerProvider, provideUtilsProvider).injectMembers(fragment);
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public AppComponent build() {
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      return new DaggerAppComponent(appModule, new NetModule());
    }
  }

  private final class PerpindahanListActivitySubcomponentFactory implements BuildersModule_ContributePerpindahanListActivity.PerpindahanListActivitySubcomponent.Factory {
    @Override
    public BuildersModule_ContributePerpindahanListActivity.PerpindahanListActivitySubcomponent create(PerpindahanListActivity arg0) {
      Preconditions.checkNotNull(arg0);
      return new PerpindahanListActivitySubcomponentImpl();
    }
  }

  private final class PerpindahanListActivitySubcomponentImpl implements BuildersModule_ContributePerpindahanListActivity.PerpindahanListActivitySubcomponent {
    @Override
    public void inject(PerpindahanListActivity arg0) {
      PerpindahanListActivity_MembersInjector.injectSessionManager(arg0, provideSessionManagerProvider.get());
    }
  }
}
