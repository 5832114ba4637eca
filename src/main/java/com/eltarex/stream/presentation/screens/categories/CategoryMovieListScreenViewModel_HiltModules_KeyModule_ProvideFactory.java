/*
 * Supplies KeyModule's boolean flag to the graph as a Factory<Boolean>. Both get and the static
 * provide delegate to KeyModule.provide, so the value is always true. The factory holds no state,
 * so create returns one shared instance. InstanceHolder builds that instance the first time
 * InstanceHolder is loaded.
 */
package com.eltarex.stream.presentation.screens.categories;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class CategoryMovieListScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CategoryMovieListScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CategoryMovieListScreenViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final CategoryMovieListScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CategoryMovieListScreenViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
