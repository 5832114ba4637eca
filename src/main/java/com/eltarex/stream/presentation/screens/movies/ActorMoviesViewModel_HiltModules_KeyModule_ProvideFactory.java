/*
 * Supplies KeyModule's marker value for ActorMoviesViewModel as a Dagger Factory by delegating to
 * KeyModule.provide(). It has no dependencies, so one shared instance serves every caller.
 */
package com.eltarex.stream.presentation.screens.movies;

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
public final class ActorMoviesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive true from provide() into the Boolean the Factory interface requires.
    return provide();
  }

  // Returns the one holder instance rather than allocating a factory per call.
  public static ActorMoviesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ActorMoviesViewModel_HiltModules.KeyModule.provide();
  }

  // Initializing this class creates INSTANCE once, on the first create() call.
  public static final class InstanceHolder {
    static final ActorMoviesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ActorMoviesViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
