/*
 * Provides true for ContinueWatchingAllViewModel's key set entry by forwarding to
 * KeyModule.provide. One stateless instance, reached through create, serves every caller.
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
    "KotlinInternalInJava"
})
public final class ContinueWatchingAllViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxing the primitive is what satisfies Factory<Boolean>.
    return provide();
  }

  public static ContinueWatchingAllViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Each call hands back the same instance, since there is no per-caller state.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ContinueWatchingAllViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * Created when InstanceHolder is first accessed, so it is built lazily and exactly once under
     * JVM class initialization.
     */
    static final ContinueWatchingAllViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContinueWatchingAllViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
