/*
 * Registers DaznGoViewModel with Hilt's ViewModel lookup: KeyModule puts the class into the key
 * set in the activity-retained component, marking it as Hilt-injectable, while BindsModule maps
 * the same class key to the instance in the ViewModel component.
 */
package com.eltarex.stream.presentation.screens.dazn;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = DaznGoViewModel.class
)
public final class DaznGoViewModel_HiltModules {
  /**
   * A private constructor means only the nested modules are meant to be used.
   */
  private DaznGoViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(DaznGoViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(DaznGoViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(DaznGoViewModel vm);
  }
}
