/*
 * Builds ContinueWithViewModel instances for the dependency graph. The factory keeps a provider of
 * EltarexApi, and each get() asks that provider for an API value and passes it to newInstance,
 * which calls the constructor.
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
public final class ContinueWithViewModel_Factory implements Factory<ContinueWithViewModel> {
  private final Provider<EltarexApi> apiProvider;

  public ContinueWithViewModel_Factory(Provider<EltarexApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public ContinueWithViewModel get() {
    // The provider is asked again on each call, so every get() returns a new ViewModel rather than
    // a cached one.
    return newInstance(apiProvider.get());
  }

  /**
   * Wraps a javax.inject provider into Dagger's own Provider type before storing it, so both
   * overloads end up in the same constructor.
   */
  public static ContinueWithViewModel_Factory create(javax.inject.Provider<EltarexApi> apiProvider) {
    return new ContinueWithViewModel_Factory(Providers.asDaggerProvider(apiProvider));
  }

  public static ContinueWithViewModel_Factory create(Provider<EltarexApi> apiProvider) {
    return new ContinueWithViewModel_Factory(apiProvider);
  }

  public static ContinueWithViewModel newInstance(EltarexApi api) {
    return new ContinueWithViewModel(api);
  }
}
