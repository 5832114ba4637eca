/*
 * Dagger factory for KeyModule's key-set entry. get() and provide() both forward to
 * KeyModule.provide(), and create() returns one shared instance from InstanceHolder, which works
 * because the factory keeps no state.
 */
package com.eltarex.stream.presentation.screens.search;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SearchScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the boolean to match Factory<Boolean>.
    return provide();
  }

  public static SearchScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SearchScreenViewModel_HiltModules.KeyModule.provide();
  }

  // The JVM initialises this holder on first access from create(), so INSTANCE is created lazily,
  // once, and thread-safely.
  public static final class InstanceHolder {
    static final SearchScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SearchScreenViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
