/*
 * Builds CronologiaViewModel from a single MovieRepository provider: get() reads the provider and
 * passes the result to newInstance, which calls the constructor. One create overload wraps a
 * javax.inject provider with Providers.asDaggerProvider, and the other stores a Dagger provider
 * unchanged.
 */
package com.eltarex.stream.presentation.screens.profile;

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
    "KotlinInternalInJava"
})
public final class CronologiaViewModel_Factory implements Factory<CronologiaViewModel> {
  private final Provider<MovieRepository> repoProvider;

  public CronologiaViewModel_Factory(Provider<MovieRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public CronologiaViewModel get() {
    // The provider is read on every call, and newInstance always runs the constructor, so each
    // get() returns a distinct view model.
    return newInstance(repoProvider.get());
  }

  public static CronologiaViewModel_Factory create(
      javax.inject.Provider<MovieRepository> repoProvider) {
    return new CronologiaViewModel_Factory(Providers.asDaggerProvider(repoProvider));
  }

  public static CronologiaViewModel_Factory create(Provider<MovieRepository> repoProvider) {
    return new CronologiaViewModel_Factory(repoProvider);
  }

  public static CronologiaViewModel newInstance(MovieRepository repo) {
    return new CronologiaViewModel(repo);
  }
}
