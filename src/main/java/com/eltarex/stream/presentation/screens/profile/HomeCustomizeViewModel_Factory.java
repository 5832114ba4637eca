/*
 * Builds HomeCustomizeViewModel instances for dependency injection. Providers for the movie
 * repository, selected-profile store, profiles store and home layout store are captured once at
 * construction. Each get() reads all four and passes them to newInstance, which calls the
 * constructor. The two create overloads differ only in provider type: javax.inject providers are
 * wrapped with Providers.asDaggerProvider, while Dagger providers are stored directly.
 */
package com.eltarex.stream.presentation.screens.profile;

import com.eltarex.stream.data.preferences.HomeLayoutStore;
import com.eltarex.stream.data.profile.SelectedProfileStore;
import com.eltarex.stream.data.profile.UserProfilesStore;
import com.eltarex.stream.data.repositories.MovieRepository;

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
public final class HomeCustomizeViewModel_Factory implements Factory<HomeCustomizeViewModel> {
  // Supplies the MovieRepository, which is the first constructor argument; note that the argument
  // order here differs from CreateProfileViewModel's.
  private final Provider<MovieRepository> repoProvider;

  private final Provider<SelectedProfileStore> selectedStoreProvider;

  private final Provider<UserProfilesStore> profilesStoreProvider;

  private final Provider<HomeLayoutStore> homeLayoutStoreProvider;

  public HomeCustomizeViewModel_Factory(Provider<MovieRepository> repoProvider,
      Provider<SelectedProfileStore> selectedStoreProvider,
      Provider<UserProfilesStore> profilesStoreProvider,
      Provider<HomeLayoutStore> homeLayoutStoreProvider) {
    this.repoProvider = repoProvider;
    this.selectedStoreProvider = selectedStoreProvider;
    this.profilesStoreProvider = profilesStoreProvider;
    this.homeLayoutStoreProvider = homeLayoutStoreProvider;
  }

  @Override
  public HomeCustomizeViewModel get() {
    // Resolves the providers in the exact order the constructor expects. Swapping the two store
    // providers would fail to compile only if their types differed, which they do, so the order is
    // enforced by type.
    return newInstance(repoProvider.get(), selectedStoreProvider.get(), profilesStoreProvider.get(), homeLayoutStoreProvider.get());
  }

  public static HomeCustomizeViewModel_Factory create(
      javax.inject.Provider<MovieRepository> repoProvider,
      javax.inject.Provider<SelectedProfileStore> selectedStoreProvider,
      javax.inject.Provider<UserProfilesStore> profilesStoreProvider,
      javax.inject.Provider<HomeLayoutStore> homeLayoutStoreProvider) {
    return new HomeCustomizeViewModel_Factory(Providers.asDaggerProvider(repoProvider), Providers.asDaggerProvider(selectedStoreProvider), Providers.asDaggerProvider(profilesStoreProvider), Providers.asDaggerProvider(homeLayoutStoreProvider));
  }

  // Overload taking Dagger providers directly, so no wrapping step is applied.
  public static HomeCustomizeViewModel_Factory create(Provider<MovieRepository> repoProvider,
      Provider<SelectedProfileStore> selectedStoreProvider,
      Provider<UserProfilesStore> profilesStoreProvider,
      Provider<HomeLayoutStore> homeLayoutStoreProvider) {
    return new HomeCustomizeViewModel_Factory(repoProvider, selectedStoreProvider, profilesStoreProvider, homeLayoutStoreProvider);
  }

  // Static entry point that lets callers holding ready dependencies construct the view model
  // without providers; get() also routes through it.
  public static HomeCustomizeViewModel newInstance(MovieRepository repo,
      SelectedProfileStore selectedStore, UserProfilesStore profilesStore,
      HomeLayoutStore homeLayoutStore) {
    return new HomeCustomizeViewModel(repo, selectedStore, profilesStore, homeLayoutStore);
  }
}
