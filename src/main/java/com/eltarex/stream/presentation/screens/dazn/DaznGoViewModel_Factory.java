/*
 * Creates DaznGoViewModel instances for Dagger from a single API provider; get() asks that
 * provider for the API on every call and constructs a fresh view model through newInstance, and
 * the create overloads accept either javax.inject or Dagger providers.
 */
package com.eltarex.stream.presentation.screens.dazn;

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
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class DaznGoViewModel_Factory implements Factory<DaznGoViewModel> {
  private final Provider<EltarexApi> apiProvider;

  public DaznGoViewModel_Factory(Provider<EltarexApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DaznGoViewModel get() {
    // No caching here: each call yields a separate DaznGoViewModel.
    return newInstance(apiProvider.get());
  }

  public static DaznGoViewModel_Factory create(
      javax.inject.Provider<EltarexApi> apiProvider) {
    // Wraps the javax.inject provider so both create overloads end up storing a Dagger provider.
    return new DaznGoViewModel_Factory(Providers.asDaggerProvider(apiProvider));
  }

  public static DaznGoViewModel_Factory create(Provider<EltarexApi> apiProvider) {
    return new DaznGoViewModel_Factory(apiProvider);
  }

  public static DaznGoViewModel newInstance(EltarexApi api) {
    return new DaznGoViewModel(api);
  }
}
