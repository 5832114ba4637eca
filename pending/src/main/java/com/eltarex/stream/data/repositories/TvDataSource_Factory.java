/*
 * Produces TvDataSource instances for Dagger from a stored AssetsReader provider. Each get()
 * resolves the provider and passes the reader through newInstance to the constructor. The static
 * create overloads accept either provider type.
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
public final class TvDataSource_Factory implements Factory<TvDataSource> {
  private final Provider<AssetsReader> assetsReaderProvider;

  public TvDataSource_Factory(Provider<AssetsReader> assetsReaderProvider) {
    this.assetsReaderProvider = assetsReaderProvider;
  }

  @Override
  public TvDataSource get() {
    // Each call builds a fresh TvDataSource, and the reader is fetched at that moment rather than
    // when the factory was made.
    return newInstance(assetsReaderProvider.get());
  }

  public static TvDataSource_Factory create(
      javax.inject.Provider<AssetsReader> assetsReaderProvider) {
    // Adapts a javax.inject provider through Providers.asDaggerProvider to match the field type.
    return new TvDataSource_Factory(Providers.asDaggerProvider(assetsReaderProvider));
  }

  public static TvDataSource_Factory create(Provider<AssetsReader> assetsReaderProvider) {
    return new TvDataSource_Factory(assetsReaderProvider);
  }

  public static TvDataSource newInstance(AssetsReader assetsReader) {
    return new TvDataSource(assetsReader);
  }
}
