/*
 * Registers MovieDetailsScreenViewModel with Hilt's view model lookup through two Dagger modules.
 * BindsModule, in the ViewModelComponent, adds the injected view model to a map keyed by its
 * class. KeyModule, in the ActivityRetainedComponent, adds the same class key to a key set that
 * marks which view models Hilt must create.
 */
package com.eltarex.stream.presentation.screens.movies;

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
    topLevelClass = MovieDetailsScreenViewModel.class
)
public final class MovieDetailsScreenViewModel_HiltModules {
  private MovieDetailsScreenViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(MovieDetailsScreenViewModel.class)
    public abstract ViewModel binds(MovieDetailsScreenViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(MovieDetailsScreenViewModel.class)
    public static boolean provide() {
      // The value is only a marker; only the presence of the entry's key matters.
      return true;
    }
  }
}
