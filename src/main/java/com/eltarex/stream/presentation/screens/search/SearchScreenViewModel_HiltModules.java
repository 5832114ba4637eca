/*
 * Registers SearchScreenViewModel with Hilt through two modules. KeyModule adds the class to the
 * activity-retained key set that marks Hilt-injectable ViewModels. BindsModule maps the same class
 * key to the injected instance in the ViewModel component.
 */
package com.eltarex.stream.presentation.screens.search;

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
    topLevelClass = SearchScreenViewModel.class
)
public final class SearchScreenViewModel_HiltModules {
  private SearchScreenViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  @SuppressWarnings("deprecation")
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SearchScreenViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the presence of the key is used, and the value true has no other role.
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
     * Dagger generates this binding, supplying the argument from SearchScreenViewModel's factory
     * and storing it typed as ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SearchScreenViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SearchScreenViewModel vm);
  }
}
