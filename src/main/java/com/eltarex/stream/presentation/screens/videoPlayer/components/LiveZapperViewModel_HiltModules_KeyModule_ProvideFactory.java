/*
 * Exposes the LiveZapperViewModel key-set marker as a Factory of Boolean that carries no state.
 * get and provide both end in KeyModule.provide(), which always returns true. create hands out the
 * single instance held by InstanceHolder, built once when that holder class is first initialised.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@ScopeMetadata
@DaggerGenerated
public final class LiveZapperViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LiveZapperViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LiveZapperViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final LiveZapperViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LiveZapperViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
