/*
 * Supplies the Boolean that marks DeviceLoginViewModel in the Hilt view-model key set.
 * KeyModule.provide returns true, so get() always yields Boolean.TRUE, and it does so through one
 * shared, stateless instance.
 */
package com.eltarex.stream.presentation.screens.login;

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
public final class DeviceLoginViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  // Returns the singleton held by InstanceHolder. The JVM initializes that holder once, on first
  // access, without extra locking.
  public static DeviceLoginViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DeviceLoginViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final DeviceLoginViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeviceLoginViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
