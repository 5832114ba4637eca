/*
 * Creates SearchScreenViewModel objects for Dagger from two dependencies, a MovieRepository and a
 * SearchHistoryStore. get() draws one of each from the stored providers and passes them to
 * newInstance, which calls the constructor. The create overloads accept either javax.inject or
 * Dagger providers and store Dagger ones.
 */
package com.eltarex.stream.presentation.screens.search;

import com.eltarex.stream.data.repositories.MovieRepository;
import com.eltarex.stream.data.search.SearchHistoryStore;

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
public final class SearchScreenViewModel_Factory implements Factory<SearchScreenViewModel> {
  private final Provider<MovieRepository> movieRepositoryProvider;

  private final Provider<SearchHistoryStore> searchHistoryStoreProvider;

  // Arguments are positional: the repository provider comes first, then the history store
  // provider, and swapping them will not compile because the types differ.
  public SearchScreenViewModel_Factory(Provider<MovieRepository> movieRepositoryProvider,
      Provider<SearchHistoryStore> searchHistoryStoreProvider) {
    this.movieRepositoryProvider = movieRepositoryProvider;
    this.searchHistoryStoreProvider = searchHistoryStoreProvider;
  }

  @Override
  public SearchScreenViewModel get() {
    // Both providers are queried on each call, repository first, and a new ViewModel is returned
    // every time.
    return newInstance(movieRepositoryProvider.get(), searchHistoryStoreProvider.get());
  }

  public static SearchScreenViewModel_Factory create(
      javax.inject.Provider<MovieRepository> movieRepositoryProvider,
      javax.inject.Provider<SearchHistoryStore> searchHistoryStoreProvider) {
    // Each javax.inject provider is wrapped separately, so both fields hold Dagger providers.
    return new SearchScreenViewModel_Factory(Providers.asDaggerProvider(movieRepositoryProvider), Providers.asDaggerProvider(searchHistoryStoreProvider));
  }

  public static SearchScreenViewModel_Factory create(
      Provider<MovieRepository> movieRepositoryProvider,
      Provider<SearchHistoryStore> searchHistoryStoreProvider) {
    return new SearchScreenViewModel_Factory(movieRepositoryProvider, searchHistoryStoreProvider);
  }

  public static SearchScreenViewModel newInstance(MovieRepository movieRepository,
      SearchHistoryStore searchHistoryStore) {
    return new SearchScreenViewModel(movieRepository, searchHistoryStore);
  }
}
