/*
 * Creates MissingSeasonsViewModel objects for Dagger. get() fetches a MovieRepository from the
 * stored provider and hands it to newInstance, which calls the constructor. Both create overloads
 * end in the constructor with a Dagger Provider.
 */
package com.eltarex.stream.presentation.screens.request;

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
public final class MissingSeasonsViewModel_Factory implements Factory<MissingSeasonsViewModel> {
  private final Provider<MovieRepository> repoProvider;

  public MissingSeasonsViewModel_Factory(Provider<MovieRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public MissingSeasonsViewModel get() {
    // Each call builds a new ViewModel and asks the provider again, so whether the repository is
    // shared depends only on how that provider is scoped.
    return newInstance(repoProvider.get());
  }

  public static MissingSeasonsViewModel_Factory create(
      javax.inject.Provider<MovieRepository> repoProvider) {
    // Wraps the javax.inject provider so the field always holds the Dagger Provider type.
    return new MissingSeasonsViewModel_Factory(Providers.asDaggerProvider(repoProvider));
  }

  public static MissingSeasonsViewModel_Factory create(
      Provider<MovieRepository> repoProvider) {
    return new MissingSeasonsViewModel_Factory(repoProvider);
  }

  public static MissingSeasonsViewModel newInstance(MovieRepository repo) {
    return new MissingSeasonsViewModel(repo);
  }
}
