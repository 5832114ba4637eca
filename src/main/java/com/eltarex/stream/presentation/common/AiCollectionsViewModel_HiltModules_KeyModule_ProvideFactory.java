/*
 * Provides the Boolean for the AiCollectionsViewModel key-set entry by calling
 * KeyModule.provide(), which returns true. It hands out one shared factory instance because the
 * factory holds no state.
 */
package com.eltarex.stream.presentation.common;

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
public final class AiCollectionsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AiCollectionsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AiCollectionsViewModel_HiltModules.KeyModule.provide();
  }

  // INSTANCE is created when this holder class is first initialized, which create() triggers, and
  // the JVM runs that initialization only once.
  public static final class InstanceHolder {
    static final AiCollectionsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AiCollectionsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
