/*
 * Wraps KeyModule's constant true as a Dagger Factory with no state, so one shared instance is
 * enough. create returns that instance, and get and the static provide both forward to
 * KeyModule.provide.
 */
package com.eltarex.stream.presentation.screens.platforms;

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
    "KotlinInternalInJava"
})
public final class PlatformDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PlatformDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PlatformDetailViewModel_HiltModules.KeyModule.provide();
  }

  // Class initialization creates INSTANCE only when create first touches the holder, and does so
  // thread-safely without explicit locking.
  public static final class InstanceHolder {
    static final PlatformDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlatformDetailViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
