/*
 * Dagger factory for KeyModule's key-set entry. get() and provide() both forward to
 * KeyModule.provide(), and create() returns one shared instance held in InstanceHolder, which
 * works because the factory has no state.
 */
package com.eltarex.stream.presentation.screens.request;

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
public final class MissingSeasonsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result to satisfy Factory<Boolean>.
    return provide();
  }

  public static MissingSeasonsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MissingSeasonsViewModel_HiltModules.KeyModule.provide();
  }

  // The JVM initialises this nested class only when create() first touches it, so the single
  // instance is built lazily and thread-safely.
  public static final class InstanceHolder {
    static final MissingSeasonsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MissingSeasonsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
