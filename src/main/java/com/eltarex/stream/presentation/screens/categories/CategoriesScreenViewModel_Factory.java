/*
 * Supplies CategoriesScreenViewModel objects to the dependency graph. The graph builds this
 * factory through one of the create overloads, passing a MovieRepository provider. Each get call
 * takes a repository from that provider and hands it to newInstance, which runs the constructor.
 * Nothing is cached here, so every get returns a new view model.
 */
package com.eltarex.stream.presentation.screens.categories;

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
public final class CategoriesScreenViewModel_Factory implements Factory<CategoriesScreenViewModel> {
  /**
   * This provider is queried on every get. Whether the repository it returns is shared depends on
   * how MovieRepository is bound elsewhere.
   */
  private final Provider<MovieRepository> repositoryProvider;

  public CategoriesScreenViewModel_Factory(Provider<MovieRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CategoriesScreenViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * This overload accepts a javax.inject provider and wraps it with Providers.asDaggerProvider, so
   * both overloads store the same provider type.
   */
  public static CategoriesScreenViewModel_Factory create(
      javax.inject.Provider<MovieRepository> repositoryProvider) {
    return new CategoriesScreenViewModel_Factory(Providers.asDaggerProvider(repositoryProvider));
  }

  public static CategoriesScreenViewModel_Factory create(
      Provider<MovieRepository> repositoryProvider) {
    return new CategoriesScreenViewModel_Factory(repositoryProvider);
  }

  public static CategoriesScreenViewModel newInstance(MovieRepository repository) {
    return new CategoriesScreenViewModel(repository);
  }
}
