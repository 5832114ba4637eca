/*
 * Produces ContinueWatchingAllViewModel instances, each built around a MovieRepository. A factory
 * comes from either create overload. Calling get pulls the repository from the provider and passes
 * it through newInstance to the constructor.
 */
package com.eltarex.stream.presentation.screens.home;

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
public final class ContinueWatchingAllViewModel_Factory implements Factory<ContinueWatchingAllViewModel> {
  // Not resolved at construction; the repository is requested only inside get.
  private final Provider<MovieRepository> repoProvider;

  public ContinueWatchingAllViewModel_Factory(Provider<MovieRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public ContinueWatchingAllViewModel get() {
    // The provider is consulted on each call, so every get returns a fresh view model; whether the
    // repository is shared follows from its binding.
    return newInstance(repoProvider.get());
  }

  public static ContinueWatchingAllViewModel_Factory create(
      javax.inject.Provider<MovieRepository> repoProvider) {
    // Converts a javax.inject provider to Dagger's type so both overloads reach the same
    // constructor.
    return new ContinueWatchingAllViewModel_Factory(Providers.asDaggerProvider(repoProvider));
  }

  public static ContinueWatchingAllViewModel_Factory create(Provider<MovieRepository> repoProvider) {
    return new ContinueWatchingAllViewModel_Factory(repoProvider);
  }

  public static ContinueWatchingAllViewModel newInstance(MovieRepository repo) {
    // Builds the view model directly from a repository the caller already has, with no provider
    // involved.
    return new ContinueWatchingAllViewModel(repo);
  }
}
