/*
 * Creates WatchHistoryViewModel from a MovieRepository held behind a provider. Each get call asks
 * the provider for a repository and passes it to the static newInstance, which calls the
 * constructor.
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
public final class WatchHistoryViewModel_Factory implements Factory<WatchHistoryViewModel> {
  private final Provider<MovieRepository> repoProvider;

  public WatchHistoryViewModel_Factory(Provider<MovieRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public WatchHistoryViewModel get() {
    return newInstance(repoProvider.get());
  }

  public static WatchHistoryViewModel_Factory create(
      javax.inject.Provider<MovieRepository> repoProvider) {
    // Wrapping with Providers.asDaggerProvider lets both create overloads end in the same
    // constructor.
    return new WatchHistoryViewModel_Factory(Providers.asDaggerProvider(repoProvider));
  }

  public static WatchHistoryViewModel_Factory create(Provider<MovieRepository> repoProvider) {
    return new WatchHistoryViewModel_Factory(repoProvider);
  }

  /**
   * Takes a ready repository, so a caller with its own instance can skip the provider.
   */
  public static WatchHistoryViewModel newInstance(MovieRepository repo) {
    return new WatchHistoryViewModel(repo);
  }
}
