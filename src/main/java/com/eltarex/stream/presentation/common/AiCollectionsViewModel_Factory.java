/*
 * Creates AiCollectionsViewModel instances from a single API provider. get() reads the provider
 * once per call and passes the value to newInstance, which returns a new view model each time.
 */
package com.eltarex.stream.presentation.common;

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
    "KotlinInternalInJava",
    "cast"
})
public final class AiCollectionsViewModel_Factory implements Factory<AiCollectionsViewModel> {
  private final Provider<EltarexApi> apiProvider;

  public AiCollectionsViewModel_Factory(Provider<EltarexApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public AiCollectionsViewModel get() {
    return newInstance(apiProvider.get());
  }

  // Adapts a javax.inject provider with Providers.asDaggerProvider; the other overload takes a
  // Dagger provider unchanged.
  public static AiCollectionsViewModel_Factory create(
      javax.inject.Provider<EltarexApi> apiProvider) {
    return new AiCollectionsViewModel_Factory(Providers.asDaggerProvider(apiProvider));
  }

  public static AiCollectionsViewModel_Factory create(Provider<EltarexApi> apiProvider) {
    return new AiCollectionsViewModel_Factory(apiProvider);
  }

  // Direct construction path for callers that already hold the API object, skipping the provider.
  public static AiCollectionsViewModel newInstance(EltarexApi api) {
    return new AiCollectionsViewModel(api);
  }
}
