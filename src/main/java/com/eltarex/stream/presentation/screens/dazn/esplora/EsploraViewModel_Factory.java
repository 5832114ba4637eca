/*
 * Builds an EsploraViewModel from an EltarexApi supplied by a provider. Either create overload
 * yields a factory, and each call to get resolves the provider and hands the api to newInstance,
 * which calls the constructor.
 */
package com.eltarex.stream.presentation.screens.dazn.esplora;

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
public final class EsploraViewModel_Factory implements Factory<EsploraViewModel> {
  private final Provider<EltarexApi> apiProvider;

  public EsploraViewModel_Factory(Provider<EltarexApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public EsploraViewModel get() {
    // The provider is asked again on every call, so each get returns a new view model; whether two
    // of them share one api depends on the provider's binding.
    return newInstance(apiProvider.get());
  }

  public static EsploraViewModel_Factory create(
      javax.inject.Provider<EltarexApi> apiProvider) {
    // Wraps a javax.inject provider in Dagger's Provider type so both overloads reach the same
    // constructor.
    return new EsploraViewModel_Factory(Providers.asDaggerProvider(apiProvider));
  }

  public static EsploraViewModel_Factory create(Provider<EltarexApi> apiProvider) {
    return new EsploraViewModel_Factory(apiProvider);
  }

  public static EsploraViewModel newInstance(EltarexApi api) {
    return new EsploraViewModel(api);
  }
}
