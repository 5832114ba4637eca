/*
 * Creates AdminViewModel instances from an API provider and a repository provider. get() reads
 * both providers and passes their values to newInstance, which calls the constructor, so each call
 * produces a new view model.
 */
package com.eltarex.stream.presentation.common;

import com.eltarex.stream.data.api.EltarexApi;
import com.eltarex.stream.data.repositories.MovieRepository;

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
public final class AdminViewModel_Factory implements Factory<AdminViewModel> {
  private final Provider<EltarexApi> apiProvider;

  private final Provider<MovieRepository> repoProvider;

  public AdminViewModel_Factory(Provider<EltarexApi> apiProvider,
      Provider<MovieRepository> repoProvider) {
    this.apiProvider = apiProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public AdminViewModel get() {
    // The api provider is queried before the repo provider on every call.
    return newInstance(apiProvider.get(), repoProvider.get());
  }

  // Wraps javax.inject providers with Providers.asDaggerProvider, so both create overloads build a
  // factory that holds Dagger providers.
  public static AdminViewModel_Factory create(javax.inject.Provider<EltarexApi> apiProvider,
      javax.inject.Provider<MovieRepository> repoProvider) {
    return new AdminViewModel_Factory(Providers.asDaggerProvider(apiProvider), Providers.asDaggerProvider(repoProvider));
  }

  public static AdminViewModel_Factory create(Provider<EltarexApi> apiProvider,
      Provider<MovieRepository> repoProvider) {
    return new AdminViewModel_Factory(apiProvider, repoProvider);
  }

  // Works without providers: the arguments go straight to the AdminViewModel constructor in the
  // same order.
  public static AdminViewModel newInstance(EltarexApi api, MovieRepository repo) {
    return new AdminViewModel(api, repo);
  }
}
