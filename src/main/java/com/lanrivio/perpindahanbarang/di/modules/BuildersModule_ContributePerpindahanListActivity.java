/*
 * Registers the factory of a subcomponent that injects PerpindahanListActivity in a map keyed by
 * that activity's class, so its injector can be looked up by class at runtime.
 */
package com.lanrivio.perpindahanbarang.di.modules;

import com.lanrivio.perpindahanbarang.ui.headerlist.PerpindahanListActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(subcomponents = BuildersModule_ContributePerpindahanListActivity.PerpindahanListActivitySubcomponent.class)
public abstract class BuildersModule_ContributePerpindahanListActivity {
  /**
   * The private constructor and abstract class mean the module only holds binding declarations and
   * is never instantiated.
   */
  private BuildersModule_ContributePerpindahanListActivity() {}

  @Binds
  @IntoMap
  @ClassKey(PerpindahanListActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      PerpindahanListActivitySubcomponent.Factory builder);

  @Subcomponent
  public interface PerpindahanListActivitySubcomponent extends AndroidInjector<PerpindahanListActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<PerpindahanListActivity> {}
  }
}
