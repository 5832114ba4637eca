/*
 * Creates SubtitleMenuViewModel for Dagger from an EltarexApi provider and a SubtitleOffsetStore
 * provider. get pulls one value from each on every call and builds a new view model through
 * newInstance. newInstance is the only caller of the constructor. The two create overloads accept
 * either javax.inject or Dagger providers; the javax.inject forms are adapted with
 * Providers.asDaggerProvider.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components;

import com.eltarex.stream.data.api.EltarexApi;
import com.eltarex.stream.data.subtitles.SubtitleOffsetStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Without qualifiers, any binding of the plain EltarexApi and SubtitleOffsetStore types satisfies
 * this factory.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SubtitleMenuViewModel_Factory implements Factory<SubtitleMenuViewModel> {
  private final Provider<EltarexApi> apiProvider;

  private final Provider<SubtitleOffsetStore> offsetStoreProvider;

  public SubtitleMenuViewModel_Factory(Provider<EltarexApi> apiProvider,
      Provider<SubtitleOffsetStore> offsetStoreProvider) {
    this.apiProvider = apiProvider;
    this.offsetStoreProvider = offsetStoreProvider;
  }

  @Override
  public SubtitleMenuViewModel get() {
    // The api value is fetched before the offset store, matching the constructor's parameter
    // order. A failure in either provider means no view model is built.
    return newInstance(apiProvider.get(), offsetStoreProvider.get());
  }

  public static SubtitleMenuViewModel_Factory create(
      javax.inject.Provider<EltarexApi> apiProvider,
      javax.inject.Provider<SubtitleOffsetStore> offsetStoreProvider) {
    return new SubtitleMenuViewModel_Factory(Providers.asDaggerProvider(apiProvider), Providers.asDaggerProvider(offsetStoreProvider));
  }

  public static SubtitleMenuViewModel_Factory create(Provider<EltarexApi> apiProvider,
      Provider<SubtitleOffsetStore> offsetStoreProvider) {
    return new SubtitleMenuViewModel_Factory(apiProvider, offsetStoreProvider);
  }

  public static SubtitleMenuViewModel newInstance(EltarexApi api,
      SubtitleOffsetStore offsetStore) {
    return new SubtitleMenuViewModel(api, offsetStore);
  }
}
