/*
 * Exposes KeyModule's key-set entry as a Dagger Factory of Boolean; get() and provide() both
 * forward to KeyModule.provide(), so the value produced is always true.
 */
package com.eltarex.stream.presentation.screens.dazn;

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
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class DaznGoViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DaznGoViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared instance instead of allocating per call; the factory has no fields, so
    // sharing it changes nothing.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DaznGoViewModel_HiltModules.KeyModule.provide();
  }

  // INSTANCE is created when InstanceHolder is first initialized, which the first create() call
  // triggers.
  public static final class InstanceHolder {
    static final DaznGoViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DaznGoViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
