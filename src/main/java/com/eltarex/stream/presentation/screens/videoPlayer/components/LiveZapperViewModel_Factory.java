/*
 * Creates LiveZapperViewModel for Dagger from three providers: EltarexApi, XtreamDirectClient and
 * SelectedIptvLineStore. Each get call asks all three providers again and passes the values to
 * newInstance, so view models never share a factory-held instance. The create overloads differ
 * only in the provider type they accept. The javax.inject variant wraps each provider through
 * Providers.asDaggerProvider before storing it.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components;

import com.eltarex.stream.data.api.EltarexApi;
import com.eltarex.stream.data.api.XtreamDirectClient;
import com.eltarex.stream.data.preferences.SelectedIptvLineStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The empty qualifier and scope metadata mean all three dependencies are matched by type alone,
 * and the view model is not scoped by this factory.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LiveZapperViewModel_Factory implements Factory<LiveZapperViewModel> {
  private final Provider<EltarexApi> apiProvider;

  private final Provider<XtreamDirectClient> xtreamProvider;

  private final Provider<SelectedIptvLineStore> lineStoreProvider;

  public LiveZapperViewModel_Factory(Provider<EltarexApi> apiProvider,
      Provider<XtreamDirectClient> xtreamProvider,
      Provider<SelectedIptvLineStore> lineStoreProvider) {
    this.apiProvider = apiProvider;
    this.xtreamProvider = xtreamProvider;
    this.lineStoreProvider = lineStoreProvider;
  }

  @Override
  public LiveZapperViewModel get() {
    // The arguments must stay in the order api, xtream, lineStore to match newInstance and the
    // constructor. A failing provider stops creation before the constructor runs.
    return newInstance(apiProvider.get(), xtreamProvider.get(), lineStoreProvider.get());
  }

  public static LiveZapperViewModel_Factory create(
      javax.inject.Provider<EltarexApi> apiProvider,
      javax.inject.Provider<XtreamDirectClient> xtreamProvider,
      javax.inject.Provider<SelectedIptvLineStore> lineStoreProvider) {
    return new LiveZapperViewModel_Factory(Providers.asDaggerProvider(apiProvider), Providers.asDaggerProvider(xtreamProvider), Providers.asDaggerProvider(lineStoreProvider));
  }

  public static LiveZapperViewModel_Factory create(Provider<EltarexApi> apiProvider,
      Provider<XtreamDirectClient> xtreamProvider,
      Provider<SelectedIptvLineStore> lineStoreProvider) {
    return new LiveZapperViewModel_Factory(apiProvider, xtreamProvider, lineStoreProvider);
  }

  public static LiveZapperViewModel newInstance(EltarexApi api, XtreamDirectClient xtream,
      SelectedIptvLineStore lineStore) {
    return new LiveZapperViewModel(api, xtream, lineStore);
  }
}
