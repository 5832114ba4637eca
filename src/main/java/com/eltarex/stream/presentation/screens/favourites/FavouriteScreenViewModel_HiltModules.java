/*
 * Makes FavouriteScreenViewModel available to Hilt's view model lookup through a pair of modules.
 * BindsModule, in the view model component, maps the class key to the instance as a ViewModel.
 * KeyModule, in the activity-retained component, adds the same key to the key set.
 */
package com.eltarex.stream.presentation.screens.favourites;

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
    topLevelClass = FavouriteScreenViewModel.class
)
public final class FavouriteScreenViewModel_HiltModules {
  private FavouriteScreenViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(FavouriteScreenViewModel.class)
    public abstract ViewModel binds(FavouriteScreenViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(FavouriteScreenViewModel.class)
    public static boolean provide() {
      // The constant marks the key as present; nothing reads the value as a real flag.
      return true;
    }
  }
}
