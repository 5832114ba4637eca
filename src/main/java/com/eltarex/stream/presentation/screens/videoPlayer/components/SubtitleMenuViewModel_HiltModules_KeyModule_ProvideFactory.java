/*
 * Supplies the Boolean that KeyModule.provide() returns, through a stateless factory whose one
 * shared instance is built the first time InstanceHolder is loaded.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SubtitleMenuViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxes the primitive result of the static provide() so the factory fits the
    // Factory<Boolean> contract.
    return provide();
  }

  public static SubtitleMenuViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the same instance on every call; class loading of InstanceHolder makes its creation
    // lazy and thread-safe.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SubtitleMenuViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final SubtitleMenuViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SubtitleMenuViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {}
  }
}
