/*
 * Builds MovieCastDataSource objects for Dagger by pairing a stored AssetsReader provider with the
 * constructor. Each get() asks the provider for a reader and passes it to newInstance. The two
 * static create overloads build the factory from either a javax.inject provider or Dagger's own
 * provider type.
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
public final class MovieCastDataSource_Factory implements Factory<MovieCastDataSource> {
  private final Provider<AssetsReader> assetsReaderProvider;

  public MovieCastDataSource_Factory(Provider<AssetsReader> assetsReaderProvider) {
    this.assetsReaderProvider = assetsReaderProvider;
  }

  @Override
  public MovieCastDataSource get() {
    // The reader is fetched here, not in the constructor, so the provider is queried once per
    // get() call and a new data source is built each time.
    return newInstance(assetsReaderProvider.get());
  }

  public static MovieCastDataSource_Factory create(
      javax.inject.Provider<AssetsReader> assetsReaderProvider) {
    // The javax.inject provider is adapted by Providers.asDaggerProvider so the field can keep a
    // single provider type.
    return new MovieCastDataSource_Factory(Providers.asDaggerProvider(assetsReaderProvider));
  }

  public static MovieCastDataSource_Factory create(Provider<AssetsReader> assetsReaderProvider) {
    return new MovieCastDataSource_Factory(assetsReaderProvider);
  }

  public static MovieCastDataSource newInstance(AssetsReader assetsReader) {
    return new MovieCastDataSource(assetsReader);
  }
}
