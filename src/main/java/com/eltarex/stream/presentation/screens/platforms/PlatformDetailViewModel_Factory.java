/*
 * Builds PlatformDetailViewModel for Dagger from a provider of EltarexApi. The provider is stored
 * at construction and asked for an API instance on each get, so every get returns a new view
 * model. newInstance is the static path for callers that already hold an API.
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
public final class PlatformDetailViewModel_Factory implements Factory<PlatformDetailViewModel> {
  private final Provider<EltarexApi> apiProvider;

  public PlatformDetailViewModel_Factory(Provider<EltarexApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public PlatformDetailViewModel get() {
    return newInstance(apiProvider.get());
  }

  // Wraps a javax.inject provider as Dagger's own Provider type, so both create overloads reach
  // the same constructor.
  public static PlatformDetailViewModel_Factory create(javax.inject.Provider<EltarexApi> apiProvider) {
    return new PlatformDetailViewModel_Factory(Providers.asDaggerProvider(apiProvider));
  }

  public static PlatformDetailViewModel_Factory create(Provider<EltarexApi> apiProvider) {
    return new PlatformDetailViewModel_Factory(apiProvider);
  }

  public static PlatformDetailViewModel newInstance(EltarexApi api) {
    return new PlatformDetailViewModel(api);
  }
}
