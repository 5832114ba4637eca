/*
 * Supplies the Boolean entry for HomeScreeViewModel in the Hilt view-model key set by delegating
 * to HomeScreeViewModel_HiltModules.KeyModule.provide. It does this through one shared, stateless
 * instance.
 */
package com.eltarex.stream.presentation.screens.home;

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
public final class HomeScreeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  // Every call returns the same instance. The JVM initializes the holder class only on first
  // access, and it makes that initialization thread-safe.
  public static HomeScreeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HomeScreeViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final HomeScreeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HomeScreeViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
