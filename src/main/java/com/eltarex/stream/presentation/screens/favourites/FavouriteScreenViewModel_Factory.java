/*
 * Creates FavouriteScreenViewModel instances from a MovieRepository provider. A factory comes from
 * one of the two create overloads. Its get resolves the repository and passes it to newInstance,
 * which is the one place the constructor is called.
 */
package com.eltarex.stream.presentation.screens.favourites;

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
public final class FavouriteScreenViewModel_Factory implements Factory<FavouriteScreenViewModel> {
  // Held unresolved; the repository is fetched only when get runs, not when the factory is built.
  private final Provider<MovieRepository> movieRepositoryProvider;

  public FavouriteScreenViewModel_Factory(Provider<MovieRepository> movieRepositoryProvider) {
    this.movieRepositoryProvider = movieRepositoryProvider;
  }

  @Override
  public FavouriteScreenViewModel get() {
    // Asks the provider on every call, so repeated gets produce separate view models. Whether they
    // see the same repository depends on the binding.
    return newInstance(movieRepositoryProvider.get());
  }

  public static FavouriteScreenViewModel_Factory create(
      javax.inject.Provider<MovieRepository> movieRepositoryProvider) {
    // The javax.inject overload adapts its provider with Providers.asDaggerProvider; the other
    // overload passes the provider through unchanged.
    return new FavouriteScreenViewModel_Factory(Providers.asDaggerProvider(movieRepositoryProvider));
  }

  public static FavouriteScreenViewModel_Factory create(
      Provider<MovieRepository> movieRepositoryProvider) {
    return new FavouriteScreenViewModel_Factory(movieRepositoryProvider);
  }

  public static FavouriteScreenViewModel newInstance(MovieRepository movieRepository) {
    // Lets a caller that already holds a repository build the view model without any provider.
    return new FavouriteScreenViewModel(movieRepository);
  }
}
