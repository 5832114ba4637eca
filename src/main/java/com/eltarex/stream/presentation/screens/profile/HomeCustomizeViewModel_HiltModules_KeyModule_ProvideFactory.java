/*
 * Exposes KeyModule.provide as a Factory<Boolean> under the HiltViewModelMap.KeySet qualifier, so
 * HomeCustomizeViewModel's key-set entry can be resolved. get() boxes the true value returned by
 * provide(), and create() always returns one shared instance.
 */
package com.eltarex.stream.presentation.screens.profile;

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
public final class HomeCustomizeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HomeCustomizeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HomeCustomizeViewModel_HiltModules.KeyModule.provide();
  }

  // Holder idiom: INSTANCE is built on the first use of InstanceHolder, which happens in create().
  // JVM class initialization performs that build only once, even when several threads call
  // create() at the same time.
  public static final class InstanceHolder {
    static final HomeCustomizeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HomeCustomizeViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
