/*
 * Supplies MovieCategoryDataSource instances to Dagger from an AssetsReader provider held in a
 * field. get() pulls a reader from that provider and forwards it to newInstance, which only calls
 * the constructor. The create overloads wrap or take the provider as given.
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
public final class MovieCategoryDataSource_Factory implements Factory<MovieCategoryDataSource> {
  private final Provider<AssetsReader> assetsReaderProvider;

  public MovieCategoryDataSource_Factory(Provider<AssetsReader> assetsReaderProvider) {
    this.assetsReaderProvider = assetsReaderProvider;
  }

  @Override
  public MovieCategoryDataSource get() {
    // No caching happens here: two calls to get() produce two separate data sources, each with
    // whatever reader the provider returns at that moment.
    return newInstance(assetsReaderProvider.get());
  }

  public static MovieCategoryDataSource_Factory create(
      javax.inject.Provider<AssetsReader> assetsReaderProvider) {
    // Wrapping with asDaggerProvider lets callers holding a plain javax.inject provider use the
    // same constructor.
    return new MovieCategoryDataSource_Factory(Providers.asDaggerProvider(assetsReaderProvider));
  }

  public static MovieCategoryDataSource_Factory create(
      Provider<AssetsReader> assetsReaderProvider) {
    return new MovieCategoryDataSource_Factory(assetsReaderProvider);
  }

  public static MovieCategoryDataSource newInstance(AssetsReader assetsReader) {
    return new MovieCategoryDataSource(assetsReader);
  }
}
