/*
 * Assembles a HomeScreeViewModel from nine collaborators: a movie repository, the api, a backend
 * OkHttpClient, a direct Xtream client and five preference or profile stores. Each collaborator is
 * held as a provider in a final field. get resolves all nine in declaration order and passes them
 * to newInstance, which calls the constructor in that same order. The two create overloads differ
 * only in their input: one takes javax.inject providers and wraps them, the other passes Dagger
 * providers through.
 */
package com.eltarex.stream.presentation.screens.home;

import com.eltarex.stream.data.api.EltarexApi;
import com.eltarex.stream.data.api.XtreamDirectClient;
import com.eltarex.stream.data.preferences.HomeLayoutStore;
import com.eltarex.stream.data.preferences.SelectedIptvLineStore;
import com.eltarex.stream.data.preferences.WelcomePopupStore;
import com.eltarex.stream.data.profile.SelectedProfileStore;
import com.eltarex.stream.data.profile.UserProfilesStore;
import com.eltarex.stream.data.repositories.MovieRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

/**
 * Records the qualifier on the OkHttpClient parameter, so the graph supplies the client bound
 * under BackendClient rather than an unqualified OkHttpClient.
 */
@ScopeMetadata
@QualifierMetadata("com.eltarex.stream.data.network.BackendClient")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class HomeScreeViewModel_Factory implements Factory<HomeScreeViewModel> {
  private final Provider<MovieRepository> repoProvider;

  private final Provider<EltarexApi> apiProvider;

  // Resolved from the binding qualified with BackendClient, not from a plain OkHttpClient binding.
  private final Provider<OkHttpClient> backendOkHttpProvider;

  private final Provider<XtreamDirectClient> xtreamProvider;

  private final Provider<SelectedProfileStore> selectedStoreProvider;

  private final Provider<UserProfilesStore> profilesStoreProvider;

  private final Provider<HomeLayoutStore> homeLayoutStoreProvider;

  private final Provider<WelcomePopupStore> welcomePopupStoreProvider;

  private final Provider<SelectedIptvLineStore> lineStoreProvider;

  // Stores the providers without calling them, so no dependency is created until get runs. The
  // parameter order here is the order both create overloads pass them in.
  public HomeScreeViewModel_Factory(Provider<MovieRepository> repoProvider,
      Provider<EltarexApi> apiProvider, Provider<OkHttpClient> backendOkHttpProvider,
      Provider<XtreamDirectClient> xtreamProvider, Provider<SelectedProfileStore> selectedStoreProvider,
      Provider<UserProfilesStore> profilesStoreProvider,
      Provider<HomeLayoutStore> homeLayoutStoreProvider,
      Provider<WelcomePopupStore> welcomePopupStoreProvider,
      Provider<SelectedIptvLineStore> lineStoreProvider) {
    this.repoProvider = repoProvider;
    this.apiProvider = apiProvider;
    this.backendOkHttpProvider = backendOkHttpProvider;
    this.xtreamProvider = xtreamProvider;
    this.selectedStoreProvider = selectedStoreProvider;
    this.profilesStoreProvider = profilesStoreProvider;
    this.homeLayoutStoreProvider = homeLayoutStoreProvider;
    this.welcomePopupStoreProvider = welcomePopupStoreProvider;
    this.lineStoreProvider = lineStoreProvider;
  }

  @Override
  public HomeScreeViewModel get() {
    // Every provider is queried on each call, so each view model receives whatever its bindings
    // return at that moment. If any provider throws, the exception propagates and no view model is
    // built. The argument order must match newInstance; since the nine types all differ, a
    // mismatch would fail to compile.
    return newInstance(repoProvider.get(), apiProvider.get(), backendOkHttpProvider.get(), xtreamProvider.get(), selectedStoreProvider.get(), profilesStoreProvider.get(), homeLayoutStoreProvider.get(), welcomePopupStoreProvider.get(), lineStoreProvider.get());
  }

  public static HomeScreeViewModel_Factory create(
      javax.inject.Provider<MovieRepository> repoProvider,
      javax.inject.Provider<EltarexApi> apiProvider,
      javax.inject.Provider<OkHttpClient> backendOkHttpProvider,
      javax.inject.Provider<XtreamDirectClient> xtreamProvider,
      javax.inject.Provider<SelectedProfileStore> selectedStoreProvider,
      javax.inject.Provider<UserProfilesStore> profilesStoreProvider,
      javax.inject.Provider<HomeLayoutStore> homeLayoutStoreProvider,
      javax.inject.Provider<WelcomePopupStore> welcomePopupStoreProvider,
      javax.inject.Provider<SelectedIptvLineStore> lineStoreProvider) {
    // Each javax.inject provider is wrapped on its own by Providers.asDaggerProvider, and all nine
    // stay in the same positions.
    return new HomeScreeViewModel_Factory(Providers.asDaggerProvider(repoProvider), Providers.asDaggerProvider(apiProvider), Providers.asDaggerProvider(backendOkHttpProvider), Providers.asDaggerProvider(xtreamProvider), Providers.asDaggerProvider(selectedStoreProvider), Providers.asDaggerProvider(profilesStoreProvider), Providers.asDaggerProvider(homeLayoutStoreProvider), Providers.asDaggerProvider(welcomePopupStoreProvider), Providers.asDaggerProvider(lineStoreProvider));
  }

  public static HomeScreeViewModel_Factory create(Provider<MovieRepository> repoProvider,
      Provider<EltarexApi> apiProvider, Provider<OkHttpClient> backendOkHttpProvider,
      Provider<XtreamDirectClient> xtreamProvider,
      Provider<SelectedProfileStore> selectedStoreProvider,
      Provider<UserProfilesStore> profilesStoreProvider,
      Provider<HomeLayoutStore> homeLayoutStoreProvider,
      Provider<WelcomePopupStore> welcomePopupStoreProvider,
      Provider<SelectedIptvLineStore> lineStoreProvider) {
    // Passes the Dagger providers straight through with no wrapping.
    return new HomeScreeViewModel_Factory(repoProvider, apiProvider, backendOkHttpProvider, xtreamProvider, selectedStoreProvider, profilesStoreProvider, homeLayoutStoreProvider, welcomePopupStoreProvider, lineStoreProvider);
  }

  public static HomeScreeViewModel newInstance(MovieRepository repo, EltarexApi api,
      OkHttpClient backendOkHttp, XtreamDirectClient xtream, SelectedProfileStore selectedStore,
      UserProfilesStore profilesStore, HomeLayoutStore homeLayoutStore,
      WelcomePopupStore welcomePopupStore, SelectedIptvLineStore lineStore) {
    // Lets code that already holds all nine instances build the view model directly, without the
    // graph or any providers.
    return new HomeScreeViewModel(repo, api, backendOkHttp, xtream, selectedStore, profilesStore, homeLayoutStore, welcomePopupStore, lineStore);
  }
}
