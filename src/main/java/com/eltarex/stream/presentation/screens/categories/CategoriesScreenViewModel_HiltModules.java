/*
 * Registers CategoriesScreenViewModel with Hilt's view model lookup through two map entries under
 * the same lazy class key. KeyModule puts a true flag into the key set of the activity-retained
 * component. BindsModule maps the key to the view model instance in the view model component. Both
 * entries must name the same class for the lookup to pair them.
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
    topLevelClass = CategoriesScreenViewModel.class
)
public final class CategoriesScreenViewModel_HiltModules {
  /**
   * The private constructor blocks instantiation, because only the nested modules are used.
   */
  private CategoriesScreenViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CategoriesScreenViewModel.class)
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
    @LazyClassKey(CategoriesScreenViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CategoriesScreenViewModel vm);
  }
}
