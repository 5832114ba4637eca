/*
 * Registers MoodCinemaViewModel with Hilt's view model lookup through two Dagger modules.
 * BindsModule, in the ViewModelComponent, adds the injected view model to a map keyed by its
 * class. KeyModule, in the ActivityRetainedComponent, adds the same class key to a key set that
 * marks which view models Hilt must create.
 */
package com.eltarex.stream.presentation.screens.mood;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = MoodCinemaViewModel.class
)
public final class MoodCinemaViewModel_HiltModules {
  private MoodCinemaViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(MoodCinemaViewModel.class)
    public abstract ViewModel binds(MoodCinemaViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(MoodCinemaViewModel.class)
    public static boolean provide() {
      // The value is only a marker; the entry's key is what matters.
      return true;
    }
  }
}
