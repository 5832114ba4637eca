/*
 * Registers WatchedIdsViewModel with Hilt's ViewModel lookup in two halves that share one class
 * key. BindsModule, in the ViewModel component, puts the constructed instance into the ViewModel
 * map. KeyModule, in the activity-retained component, adds the same key to a key set, so the key
 * is available before a ViewModel component exists.
 */
package com.eltarex.stream.presentation.common;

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
    topLevelClass = WatchedIdsViewModel.class
)
public final class WatchedIdsViewModel_HiltModules {
  private WatchedIdsViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Exposes the injected WatchedIdsViewModel as a plain ViewModel map entry under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(WatchedIdsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(WatchedIdsViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns true only to mark the key as present in the key set of injectable ViewModel classes.
     */
    @IntoMap
    @Provides
    @LazyClassKey(WatchedIdsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
