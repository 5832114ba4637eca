/*
 * Registers CategoryMovieListScreenViewModel with Hilt's view model lookup through two map entries
 * sharing one lazy class key. KeyModule adds a true flag to the key set in the activity-retained
 * component. BindsModule maps the same key to the view model instance in the view model component.
 * The lookup pairs the two entries only when both keys name the same class.
 */
package com.eltarex.stream.presentation.screens.categories;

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
    topLevelClass = CategoryMovieListScreenViewModel.class
)
public final class CategoryMovieListScreenViewModel_HiltModules {
  /**
   * The private constructor blocks instantiation, because only the nested modules are used.
   */
  private CategoryMovieListScreenViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CategoryMovieListScreenViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Returns the injected view model as a plain ViewModel, so the map can hold any view model
     * type under its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(CategoryMovieListScreenViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CategoryMovieListScreenViewModel vm);
  }
}
