/*
 * Registers PlatformDetailViewModel with Hilt through two Dagger modules keyed by the same class.
 * BindsModule, in ViewModelComponent, maps that key to the view model as a ViewModel. KeyModule,
 * in ActivityRetainedComponent, adds the key to the Hilt key set, and its value is the constant
 * true.
 */
package com.eltarex.stream.presentation.screens.platforms;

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
    topLevelClass = PlatformDetailViewModel.class
)
public final class PlatformDetailViewModel_HiltModules {
  private PlatformDetailViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Abstract binding: no body is written, and Dagger supplies vm from the binding it has for
     * PlatformDetailViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(
        PlatformDetailViewModel.class
    )
    @HiltViewModelMap
    public abstract ViewModel binds(PlatformDetailViewModel vm);

  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(
        PlatformDetailViewModel.class
    )
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }

  }
}
