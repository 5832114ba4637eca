/*
 * Creates PlatformsViewModel for Dagger from an EltarexApi provider. The provider is kept from
 * construction and asked for an API on each get, so each get returns a fresh view model. The
 * static newInstance takes an already resolved API instead.
 */
package com.eltarex.stream.presentation.screens.platforms;

import com.eltarex.stream.data.api.EltarexApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PlatformsViewModel_Factory implements Factory<PlatformsViewModel> {
  private final Provider<EltarexApi> apiProvider;

  public PlatformsViewModel_Factory(Provider<EltarexApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public PlatformsViewModel get() {
    return newInstance(apiProvider.get());
  }

  // Converts a javax.inject provider into Dagger's Provider type, so this overload and the next
  // one build the factory the same way.
  public static PlatformsViewModel_Factory create(javax.inject.Provider<EltarexApi> apiProvider) {
    return new PlatformsViewModel_Factory(Providers.asDaggerProvider(apiProvider));
  }

  public static PlatformsViewModel_Factory create(Provider<EltarexApi> apiProvider) {
    return new PlatformsViewModel_Factory(apiProvider);
  }

  public static PlatformsViewModel newInstance(EltarexApi api) {
    return new PlatformsViewModel(api);
  }
}
