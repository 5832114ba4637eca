/*
 * Creates MovieDataSource objects on request for Dagger. The factory keeps an AssetsReader
 * provider. get() resolves that provider and calls newInstance, which invokes the data source
 * constructor with the reader.
 */
package com.eltarex.stream.data.repositories;

import com.eltarex.stream.data.util.AssetsReader;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MovieDataSource_Factory implements Factory<MovieDataSource> {
  private final Provider<AssetsReader> assetsReaderProvider;

  public MovieDataSource_Factory(Provider<AssetsReader> assetsReaderProvider) {
    this.assetsReaderProvider = assetsReaderProvider;
  }

  @Override
  public MovieDataSource get() {
    // The provider is called on every get(), so the dependency is resolved lazily and afresh for
    // each new data source.
    return newInstance(assetsReaderProvider.get());
  }

  public static MovieDataSource_Factory create(
      javax.inject.Provider<AssetsReader> assetsReaderProvider) {
    return new MovieDataSource_Factory(Providers.asDaggerProvider(assetsReaderProvider));
  }

  public static MovieDataSource_Factory create(Provider<AssetsReader> assetsReaderProvider) {
    return new MovieDataSource_Factory(assetsReaderProvider);
  }

  /**
   * Code that already holds an AssetsReader can call this static method directly and bypass the
   * provider.
   */
  public static MovieDataSource newInstance(AssetsReader assetsReader) {
    return new MovieDataSource(assetsReader);
  }
}
