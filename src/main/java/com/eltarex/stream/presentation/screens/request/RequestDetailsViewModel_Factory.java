/*
 * Creates RequestDetailsViewModel objects for Dagger. get() pulls a MovieRepository from the
 * stored provider and passes it to newInstance, which calls the constructor. Either create
 * overload ends with a Dagger Provider in the field.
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
public final class RequestDetailsViewModel_Factory implements Factory<RequestDetailsViewModel> {
  private final Provider<MovieRepository> repoProvider;

  public RequestDetailsViewModel_Factory(Provider<MovieRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public RequestDetailsViewModel get() {
    // A new ViewModel is built and the provider is queried on every call, so repository sharing
    // depends on that provider's scope.
    return newInstance(repoProvider.get());
  }

  public static RequestDetailsViewModel_Factory create(
      javax.inject.Provider<MovieRepository> repoProvider) {
    // Converts the javax.inject provider so only one Provider type is stored.
    return new RequestDetailsViewModel_Factory(Providers.asDaggerProvider(repoProvider));
  }

  public static RequestDetailsViewModel_Factory create(Provider<MovieRepository> repoProvider) {
    return new RequestDetailsViewModel_Factory(repoProvider);
  }

  public static RequestDetailsViewModel newInstance(MovieRepository repo) {
    return new RequestDetailsViewModel(repo);
  }
}
