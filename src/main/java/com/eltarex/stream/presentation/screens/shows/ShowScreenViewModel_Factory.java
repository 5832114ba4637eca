/*
 * Creates ShowScreenViewModel objects for injection. get fetches a MovieRepository from its
 * provider on each call and passes it to newInstance, the only spot that invokes the constructor.
 */
package com.eltarex.stream.presentation.screens.shows;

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
public final class ShowScreenViewModel_Factory implements Factory<ShowScreenViewModel> {
  /**
   * Queried on each get, so repository sharing follows this provider's scope rather than anything
   * here.
   */
  private final Provider<MovieRepository> movieRepositoryProvider;

  public ShowScreenViewModel_Factory(Provider<MovieRepository> movieRepositoryProvider) {
    this.movieRepositoryProvider = movieRepositoryProvider;
  }

  @Override
  public ShowScreenViewModel get() {
    return newInstance(movieRepositoryProvider.get());
  }

  /**
   * Converts a javax.inject provider to Dagger's Provider before building the factory; otherwise
   * the same as the overload below.
   */
  public static ShowScreenViewModel_Factory create(
      javax.inject.Provider<MovieRepository> movieRepositoryProvider) {
    return new ShowScreenViewModel_Factory(Providers.asDaggerProvider(movieRepositoryProvider));
  }

  public static ShowScreenViewModel_Factory create(
      Provider<MovieRepository> movieRepositoryProvider) {
    return new ShowScreenViewModel_Factory(movieRepositoryProvider);
  }

  public static ShowScreenViewModel newInstance(MovieRepository movieRepository) {
    return new ShowScreenViewModel(movieRepository);
  }
}
