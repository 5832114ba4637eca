/*
 * Builds MyLinesViewModel from an EltarexApi provider and a SelectedIptvLineStore provider, both
 * stored at construction. Each get() reads both providers and passes the values, api first, to
 * newInstance, which calls the constructor. One create overload wraps javax.inject providers with
 * Providers.asDaggerProvider, and the other keeps Dagger providers as they are.
 */
package com.eltarex.stream.presentation.screens.profile;

import com.eltarex.stream.data.api.EltarexApi;
import com.eltarex.stream.data.preferences.SelectedIptvLineStore;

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
public final class MyLinesViewModel_Factory implements Factory<MyLinesViewModel> {
  private final Provider<EltarexApi> apiProvider;

  private final Provider<SelectedIptvLineStore> lineStoreProvider;

  public MyLinesViewModel_Factory(Provider<EltarexApi> apiProvider,
      Provider<SelectedIptvLineStore> lineStoreProvider) {
    this.apiProvider = apiProvider;
    this.lineStoreProvider = lineStoreProvider;
  }

  @Override
  public MyLinesViewModel get() {
    // Both providers are read on every call, and newInstance always constructs a new view model.
    // Whether the api and line store are shared across view models depends only on how those
    // providers are scoped.
    return newInstance(apiProvider.get(), lineStoreProvider.get());
  }

  public static MyLinesViewModel_Factory create(
      javax.inject.Provider<EltarexApi> apiProvider,
      javax.inject.Provider<SelectedIptvLineStore> lineStoreProvider) {
    return new MyLinesViewModel_Factory(Providers.asDaggerProvider(apiProvider), Providers.asDaggerProvider(lineStoreProvider));
  }

  public static MyLinesViewModel_Factory create(Provider<EltarexApi> apiProvider,
      Provider<SelectedIptvLineStore> lineStoreProvider) {
    return new MyLinesViewModel_Factory(apiProvider, lineStoreProvider);
  }

  public static MyLinesViewModel newInstance(EltarexApi api,
      SelectedIptvLineStore lineStore) {
    return new MyLinesViewModel(api, lineStore);
  }
}
