/*
 * Supplies the key-set entry for MatchAlertViewModel as a Boolean factory. Both get() and the
 * static provide() forward to KeyModule.provide(), which always returns true.
 */
package com.eltarex.stream.presentation.common;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class MatchAlertViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Hands out one shared instance, since the factory has no fields.
   */
  public static MatchAlertViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MatchAlertViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class creates the single instance only when create() first reads it.
   */
  public static final class InstanceHolder {
    static final MatchAlertViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MatchAlertViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
