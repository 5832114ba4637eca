/*
 * Builds MoviesScreenViewModel instances for Dagger from a provider of MovieRepository. get()
 * fetches a repository from the stored provider on every call and hands it to newInstance, so each
 * get() yields a new view model. The two create overloads differ only in whether they take a
 * javax.inject or a Dagger provider.
 */
package com.eltarex.stream.presentation.screens.movies;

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
public final class MoviesScreenViewModel_Factory implements Factory<MoviesScreenViewModel> {
  private final Provider<MovieRepository> movieRepositoryProvider;

  public MoviesScreenViewModel_Factory(Provider<MovieRepository> movieRepositoryProvider) {
    this.movieRepositoryProvider = movieRepositoryProvider;
  }

  @Override
  public MoviesScreenViewModel get() {
    return newInstance(movieRepositoryProvider.get());
  }

  public static MoviesScreenViewModel_Factory create(
      javax.inject.Provider<MovieRepository> movieRepositoryProvider) {
    // Adapts the javax.inject provider to Dagger's Provider type before storing it.
    return new MoviesScreenViewModel_Factory(Providers.asDaggerProvider(movieRepositoryProvider));
  }

  public static MoviesScreenViewModel_Factory create(
      Provider<MovieRepository> movieRepositoryProvider) {
    return new MoviesScreenViewModel_Factory(movieRepositoryProvider);
  }

  // Calls the constructor directly, so a caller can supply its own repository without any
  // provider.
  public static MoviesScreenViewModel newInstance(MovieRepository movieRepository) {
    return new MoviesScreenViewModel(movieRepository);
  }
}
