/*
 * Supplies CategoryMovieListScreenViewModel objects to the dependency graph. The graph creates
 * this factory with one provider for a SavedStateHandle and one for a MovieRepository. Each get
 * call asks both providers for a value, in that order, and passes them to newInstance. newInstance
 * calls the constructor with the same argument order. Nothing is cached, so each get builds a new
 * view model.
 */
package com.eltarex.stream.presentation.screens.categories;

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
public final class CategoryMovieListScreenViewModel_Factory implements Factory<CategoryMovieListScreenViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<MovieRepository> movieRepositoryProvider;

  public CategoryMovieListScreenViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MovieRepository> movieRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.movieRepositoryProvider = movieRepositoryProvider;
  }

  @Override
  public CategoryMovieListScreenViewModel get() {
    // Both providers are read anew on every call, so no handle or repository is carried over from
    // an earlier get.
    return newInstance(savedStateHandleProvider.get(), movieRepositoryProvider.get());
  }

  /**
   * This overload accepts javax.inject providers and wraps each one with
   * Providers.asDaggerProvider. As a result, the factory stores the same provider type as the
   * other overload.
   */
  public static CategoryMovieListScreenViewModel_Factory create(
      javax.inject.Provider<SavedStateHandle> savedStateHandleProvider,
      javax.inject.Provider<MovieRepository> movieRepositoryProvider) {
    return new CategoryMovieListScreenViewModel_Factory(Providers.asDaggerProvider(savedStateHandleProvider), Providers.asDaggerProvider(movieRepositoryProvider));
  }

  public static CategoryMovieListScreenViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MovieRepository> movieRepositoryProvider) {
    return new CategoryMovieListScreenViewModel_Factory(savedStateHandleProvider, movieRepositoryProvider);
  }

  /**
   * Takes the handle first and the repository second, matching the order the constructor declares
   * them.
   */
  public static CategoryMovieListScreenViewModel newInstance(SavedStateHandle savedStateHandle,
      MovieRepository movieRepository) {
    return new CategoryMovieListScreenViewModel(savedStateHandle, movieRepository);
  }
}
