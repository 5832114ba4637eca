/*
 * Builds LiveTvViewModel instances for dependency injection from five providers: the Eltarex API,
 * the Xtream direct client, the selected IPTV line store, the selected profile store and the live
 * channel history store. The constructor only stores the providers, so no dependency is resolved
 * until get() runs. Each get() call pulls one value from every provider and passes them, in
 * constructor order, to newInstance, which calls the LiveTvViewModel constructor directly. The two
 * create overloads take either javax.inject or Dagger providers and both end in the same
 * constructor.
 */
package com.eltarex.stream.presentation.screens.livetv;

import com.eltarex.stream.data.api.EltarexApi;
import com.eltarex.stream.data.api.XtreamDirectClient;
import com.eltarex.stream.data.livetv.LiveChannelHistoryStore;
import com.eltarex.stream.data.preferences.SelectedIptvLineStore;
import com.eltarex.stream.data.profile.SelectedProfileStore;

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
    "KotlinInternalInJava",
    "cast"
})
public final class LiveTvViewModel_Factory implements Factory<LiveTvViewModel> {
  private final Provider<EltarexApi> apiProvider;

  private final Provider<XtreamDirectClient> xtreamProvider;

  private final Provider<SelectedIptvLineStore> lineStoreProvider;

  private final Provider<SelectedProfileStore> selectedProfileStoreProvider;

  private final Provider<LiveChannelHistoryStore> liveChannelStoreProvider;

  public LiveTvViewModel_Factory(Provider<EltarexApi> apiProvider,
      Provider<XtreamDirectClient> xtreamProvider, Provider<SelectedIptvLineStore> lineStoreProvider,
      Provider<SelectedProfileStore> selectedProfileStoreProvider,
      Provider<LiveChannelHistoryStore> liveChannelStoreProvider) {
    this.apiProvider = apiProvider;
    this.xtreamProvider = xtreamProvider;
    this.lineStoreProvider = lineStoreProvider;
    this.selectedProfileStoreProvider = selectedProfileStoreProvider;
    this.liveChannelStoreProvider = liveChannelStoreProvider;
  }

  // Produces a new LiveTvViewModel on every call. Whether the dependencies are new or shared
  // depends on how each provider is scoped, which this class does not decide.
  @Override
  public LiveTvViewModel get() {
    return newInstance(apiProvider.get(), xtreamProvider.get(), lineStoreProvider.get(), selectedProfileStoreProvider.get(), liveChannelStoreProvider.get());
  }

  // Wraps each javax.inject.Provider with Providers.asDaggerProvider so the factory stores only
  // Dagger providers. The wrapped arguments are passed in the constructor's parameter order.
  public static LiveTvViewModel_Factory create(javax.inject.Provider<EltarexApi> apiProvider,
      javax.inject.Provider<XtreamDirectClient> xtreamProvider,
      javax.inject.Provider<SelectedIptvLineStore> lineStoreProvider,
      javax.inject.Provider<SelectedProfileStore> selectedProfileStoreProvider,
      javax.inject.Provider<LiveChannelHistoryStore> liveChannelStoreProvider) {
    return new LiveTvViewModel_Factory(Providers.asDaggerProvider(apiProvider), Providers.asDaggerProvider(xtreamProvider), Providers.asDaggerProvider(lineStoreProvider), Providers.asDaggerProvider(selectedProfileStoreProvider), Providers.asDaggerProvider(liveChannelStoreProvider));
  }

  public static LiveTvViewModel_Factory create(Provider<EltarexApi> apiProvider,
      Provider<XtreamDirectClient> xtreamProvider, Provider<SelectedIptvLineStore> lineStoreProvider,
      Provider<SelectedProfileStore> selectedProfileStoreProvider,
      Provider<LiveChannelHistoryStore> liveChannelStoreProvider) {
    return new LiveTvViewModel_Factory(apiProvider, xtreamProvider, lineStoreProvider, selectedProfileStoreProvider, liveChannelStoreProvider);
  }

  // Bypasses the providers so callers that already hold the dependencies can build a view model.
  // Its argument order mirrors the LiveTvViewModel constructor.
  public static LiveTvViewModel newInstance(EltarexApi api, XtreamDirectClient xtream,
      SelectedIptvLineStore lineStore, SelectedProfileStore selectedProfileStore,
      LiveChannelHistoryStore liveChannelStore) {
    return new LiveTvViewModel(api, xtream, lineStore, selectedProfileStore, liveChannelStore);
  }
}
