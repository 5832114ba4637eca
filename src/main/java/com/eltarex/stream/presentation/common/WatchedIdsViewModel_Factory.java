/*
 * Builds WatchedIdsViewModel instances for the dependency graph. The factory keeps a provider of
 * MovieRepository, and each get() asks it for a repository and passes that to newInstance, which
 * calls the constructor.
 */
package com.eltarex.stream.presentation.common;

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
public final class WatchedIdsViewModel_Factory implements Factory<WatchedIdsViewModel> {
  private final Provider<MovieRepository> repoProvider;

  public WatchedIdsViewModel_Factory(Provider<MovieRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public WatchedIdsViewModel get() {
    // A new ViewModel is constructed on every call; no instance is cached here.
    return newInstance(repoProvider.get());
  }

  /**
   * Wraps the javax.inject provider in Dagger's Provider type so this overload builds the same
   * factory as the next one.
   */
  public static WatchedIdsViewModel_Factory create(javax.inject.Provider<MovieRepository> repoProvider) {
    return new WatchedIdsViewModel_Factory(Providers.asDaggerProvider(repoProvider));
  }

  public static WatchedIdsViewModel_Factory create(Provider<MovieRepository> repoProvider) {
    return new WatchedIdsViewModel_Factory(repoProvider);
  }

  public static WatchedIdsViewModel newInstance(MovieRepository repo) {
    return new WatchedIdsViewModel(repo);
  }
}
