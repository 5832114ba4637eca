/*
 * Registers MissingSeasonsViewModel with Hilt through two modules. KeyModule adds the class to the
 * key set in the activity-retained component, which marks the class as Hilt-injectable.
 * BindsModule maps the same class key to the injected instance in the ViewModel component.
 */
package com.eltarex.stream.presentation.screens.request;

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
    topLevelClass = MissingSeasonsViewModel.class
)
public final class MissingSeasonsViewModel_HiltModules {
  private MissingSeasonsViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  @SuppressWarnings("deprecation")
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MissingSeasonsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the map key is read, so the boolean value carries no meaning.
      return true;
    }
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  @SuppressWarnings("deprecation")
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This is an abstract binding: Dagger builds the argument through the ViewModel's own factory
     * and stores it in the map typed as ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MissingSeasonsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MissingSeasonsViewModel vm);
  }
}
