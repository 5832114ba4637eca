/*
 * Builds ActorMoviesViewModel instances for Dagger from providers of a SavedStateHandle and a
 * MovieRepository. Both providers are stored at construction and queried afresh on each get(), and
 * their results go through newInstance to the view model constructor. No instance is cached here,
 * so every get() yields a new view model. The create overloads accept either provider type and end
 * in the same constructor.
 */
package com.eltarex.stream.presentation.screens.movies;

import androidx.lifecycle.SavedStateHandle;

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
public final class ActorMoviesViewModel_Factory implements Factory<ActorMoviesViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<MovieRepository> movieRepositoryProvider;

  public ActorMoviesViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MovieRepository> movieRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.movieRepositoryProvider = movieRepositoryProvider;
  }

  @Override
  public ActorMoviesViewModel get() {
    // Java evaluates arguments left to right, so the SavedStateHandle provider is called before
    // the repository provider.
    return newInstance(savedStateHandleProvider.get(), movieRepositoryProvider.get());
  }

  public static ActorMoviesViewModel_Factory create(
      javax.inject.Provider<SavedStateHandle> savedStateHandleProvider,
      javax.inject.Provider<MovieRepository> movieRepositoryProvider) {
    // Wraps each javax.inject provider separately; the argument order must match the constructor's
    // parameter order.
    return new ActorMoviesViewModel_Factory(Providers.asDaggerProvider(savedStateHandleProvider),
        Providers.asDaggerProvider(movieRepositoryProvider));
  }

  public static ActorMoviesViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MovieRepository> movieRepositoryProvider) {
    return new ActorMoviesViewModel_Factory(savedStateHandleProvider, movieRepositoryProvider);
  }

  public static ActorMoviesViewModel newInstance(SavedStateHandle savedStateHandle,
      MovieRepository movieRepository) {
    return new ActorMoviesViewModel(savedStateHandle, movieRepository);
  }
}
