/*
 * Supplies CollectionDetailViewModel objects to the dependency graph. The graph builds this
 * factory through one of the create overloads with an EltarexApi provider. Each get pulls an api
 * from that provider and passes it to newInstance, which calls the constructor. No instance is
 * cached, so every get returns a new view model.
 */
package com.eltarex.stream.presentation.screens.collection;

import com.eltarex.stream.data.api.EltarexApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class CollectionDetailViewModel_Factory implements Factory<CollectionDetailViewModel> {
  private final Provider<EltarexApi> apiProvider;

  public CollectionDetailViewModel_Factory(Provider<EltarexApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public CollectionDetailViewModel get() {
    return newInstance(apiProvider.get());
  }

  /**
   * This overload accepts a javax.inject provider and wraps it with Providers.asDaggerProvider, so
   * both overloads store the same provider type.
   */
  public static CollectionDetailViewModel_Factory create(
      javax.inject.Provider<EltarexApi> apiProvider) {
    return new CollectionDetailViewModel_Factory(Providers.asDaggerProvider(apiProvider));
  }

  public static CollectionDetailViewModel_Factory create(Provider<EltarexApi> apiProvider) {
    return new CollectionDetailViewModel_Factory(apiProvider);
  }

  public static CollectionDetailViewModel newInstance(EltarexApi api) {
    return new CollectionDetailViewModel(api);
  }
}
