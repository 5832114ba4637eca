/*
 * Registers RequestDetailsViewModel with Hilt in two modules. KeyModule puts its class into the
 * key set of the activity-retained component, which flags it as Hilt-injectable. BindsModule maps
 * that same class key to the injected instance within the ViewModel component.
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
    topLevelClass = RequestDetailsViewModel.class
)
public final class RequestDetailsViewModel_HiltModules {
  private RequestDetailsViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  @SuppressWarnings("deprecation")
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RequestDetailsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The key is what matters here, and the returned true is never used as data.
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
     * Dagger implements this binding, supplying the argument from the ViewModel's factory and
     * exposing it in the map as a ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(RequestDetailsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RequestDetailsViewModel vm);
  }
}
