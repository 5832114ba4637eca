/*
 * Builds MovieDetailsScreenViewModel instances for Dagger from providers of a SavedStateHandle, a
 * MovieRepository and an EltarexApi. The three providers are stored at construction and each is
 * queried on every get(), whose results go through newInstance to the view model constructor.
 * Nothing is cached, so each get() returns a new view model. The create overloads accept either
 * provider type and end in the same constructor.
 */
package com.eltarex.stream.presentation.screens.movies;

import androidx.lifecycle.SavedStateHandle;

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
public final class MovieDetailsScreenViewModel_Factory implements Factory<MovieDetailsScreenViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<MovieRepository> repositoryProvider;

  private final Provider<EltarexApi> apiProvider;

  public MovieDetailsScreenViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MovieRepository> repositoryProvider, Provider<EltarexApi> apiProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.repositoryProvider = repositoryProvider;
    this.apiProvider = apiProvider;
  }

  @Override
  public MovieDetailsScreenViewModel get() {
    // Arguments are evaluated left to right, so the providers are called in the order handle,
    // repository, api.
    return newInstance(savedStateHandleProvider.get(), repositoryProvider.get(), apiProvider.get());
  }

  public static MovieDetailsScreenViewModel_Factory create(
      javax.inject.Provider<SavedStateHandle> savedStateHandleProvider,
      javax.inject.Provider<MovieRepository> repositoryProvider,
      javax.inject.Provider<EltarexApi> apiProvider) {
    // Wraps each javax.inject provider separately; the argument order must match the constructor's
    // parameter order.
    return new MovieDetailsScreenViewModel_Factory(Providers.asDaggerProvider(savedStateHandleProvider),
        Providers.asDaggerProvider(repositoryProvider), Providers.asDaggerProvider(apiProvider));
  }

  public static MovieDetailsScreenViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<MovieRepository> repositoryProvider, Provider<EltarexApi> apiProvider) {
    return new MovieDetailsScreenViewModel_Factory(savedStateHandleProvider, repositoryProvider, apiProvider);
  }

  // Calls the constructor directly without any provider, so a caller can pass its own handle,
  // repository and api.
  public static MovieDetailsScreenViewModel newInstance(SavedStateHandle savedStateHandle,
      MovieRepository repository, EltarexApi api) {
    return new MovieDetailsScreenViewModel(savedStateHandle, repository, api);
  }
}
