/*
 * Builds MovieRepositoryImpl objects from four dependencies: the API, the favourites store, the
 * watch history store and the selected-profile store. The factory keeps one provider for each.
 * When get() is called, it resolves all four in field order and passes them positionally to
 * newInstance, which forwards them unchanged to the repository constructor. The static create
 * overloads build the factory either from javax.inject providers, adapting each one, or from
 * Dagger providers taken as they are.
 */
package com.eltarex.stream.data.repositories;

import com.eltarex.stream.data.api.EltarexApi;
import com.eltarex.stream.data.favourites.FavouritesStore;
import com.eltarex.stream.data.profile.SelectedProfileStore;
import com.eltarex.stream.data.watchhistory.WatchHistoryStore;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * Singleton here is scope metadata only; the factory holds no repository instance and every get()
 * builds a new one.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MovieRepositoryImpl_Factory implements Factory<MovieRepositoryImpl> {
  /**
   * The four provider fields are assigned once in the constructor and read only inside get(), so
   * no dependency is resolved until a repository is requested.
   */
  private final Provider<EltarexApi> apiProvider;

  private final Provider<FavouritesStore> favouritesStoreProvider;

  private final Provider<WatchHistoryStore> watchHistoryStoreProvider;

  private final Provider<SelectedProfileStore> selectedProfileStoreProvider;

  public MovieRepositoryImpl_Factory(Provider<EltarexApi> apiProvider,
      Provider<FavouritesStore> favouritesStoreProvider,
      Provider<WatchHistoryStore> watchHistoryStoreProvider,
      Provider<SelectedProfileStore> selectedProfileStoreProvider) {
    this.apiProvider = apiProvider;
    this.favouritesStoreProvider = favouritesStoreProvider;
    this.watchHistoryStoreProvider = watchHistoryStoreProvider;
    this.selectedProfileStoreProvider = selectedProfileStoreProvider;
  }

  @Override
  public MovieRepositoryImpl get() {
    // The providers are called in the order api, favourites, watch history, selected profile. Each
    // call yields a fresh repository built from whatever each provider returns at that moment.
    return newInstance(apiProvider.get(), favouritesStoreProvider.get(), watchHistoryStoreProvider.get(), selectedProfileStoreProvider.get());
  }

  public static MovieRepositoryImpl_Factory create(javax.inject.Provider<EltarexApi> apiProvider,
      javax.inject.Provider<FavouritesStore> favouritesStoreProvider,
      javax.inject.Provider<WatchHistoryStore> watchHistoryStoreProvider,
      javax.inject.Provider<SelectedProfileStore> selectedProfileStoreProvider) {
    // Each of the four javax.inject providers is wrapped separately with
    // Providers.asDaggerProvider.
    return new MovieRepositoryImpl_Factory(Providers.asDaggerProvider(apiProvider), Providers.asDaggerProvider(favouritesStoreProvider), Providers.asDaggerProvider(watchHistoryStoreProvider), Providers.asDaggerProvider(selectedProfileStoreProvider));
  }

  public static MovieRepositoryImpl_Factory create(Provider<EltarexApi> apiProvider,
      Provider<FavouritesStore> favouritesStoreProvider,
      Provider<WatchHistoryStore> watchHistoryStoreProvider,
      Provider<SelectedProfileStore> selectedProfileStoreProvider) {
    return new MovieRepositoryImpl_Factory(apiProvider, favouritesStoreProvider, watchHistoryStoreProvider, selectedProfileStoreProvider);
  }

  /**
   * The parameter order must match the MovieRepositoryImpl constructor, because the values are
   * passed positionally; callers holding all four dependencies can use this method directly.
   */
  public static MovieRepositoryImpl newInstance(EltarexApi api, FavouritesStore favouritesStore,
      WatchHistoryStore watchHistoryStore, SelectedProfileStore selectedProfileStore) {
    return new MovieRepositoryImpl(api, favouritesStore, watchHistoryStore, selectedProfileStore);
  }
}
