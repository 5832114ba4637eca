/*
 * Creates DaznZapperViewModel for Dagger from a single EltarexApi provider. get reads the provider
 * once per call and hands the value to newInstance, so every call yields a separate view model.
 * The create overload taking a javax.inject.Provider converts it with Providers.asDaggerProvider.
 * The other overload passes the provider through unchanged.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components;

import com.eltarex.stream.data.api.EltarexApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * There are no qualifiers or scope, so any unqualified EltarexApi binding satisfies this factory.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DaznZapperViewModel_Factory implements Factory<DaznZapperViewModel> {
  private final Provider<EltarexApi> apiProvider;

  public DaznZapperViewModel_Factory(Provider<EltarexApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DaznZapperViewModel get() {
    return newInstance(apiProvider.get());
  }

  public static DaznZapperViewModel_Factory create(javax.inject.Provider<EltarexApi> apiProvider) {
    return new DaznZapperViewModel_Factory(Providers.asDaggerProvider(apiProvider));
  }

  public static DaznZapperViewModel_Factory create(Provider<EltarexApi> apiProvider) {
    return new DaznZapperViewModel_Factory(apiProvider);
  }

  /**
   * The only place the constructor is invoked, shared by get and by any code that already holds an
   * EltarexApi.
   */
  public static DaznZapperViewModel newInstance(EltarexApi api) {
    return new DaznZapperViewModel(api);
  }
}
