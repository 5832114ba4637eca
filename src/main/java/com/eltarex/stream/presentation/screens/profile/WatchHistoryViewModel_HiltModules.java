/*
 * Registers WatchHistoryViewModel with Hilt through two map entries sharing the class as key.
 * KeyModule, installed in the activity-retained component, contributes true to the key set naming
 * the available view models. BindsModule, installed in the view-model component, exposes the same
 * class as the ViewModel stored under that key.
 */
package com.eltarex.stream.presentation.screens.profile;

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
    topLevelClass = WatchHistoryViewModel.class
)
public final class WatchHistoryViewModel_HiltModules {
  private WatchHistoryViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    // Marks WatchHistoryViewModel as a Hilt view model in the key set
    @Provides
    @IntoMap
    @LazyClassKey(WatchHistoryViewModel.class)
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

    /**
     * Abstract with no body: Binds returns the injected WatchHistoryViewModel itself, typed as
     * ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(WatchHistoryViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(WatchHistoryViewModel vm);
  }
}
