/*
 * Builds SearchHistoryViewModel instances from a single SearchHistoryStore provider. create()
 * accepts either a javax.inject provider, which it wraps with Providers.asDaggerProvider, or a
 * Dagger provider, which it uses as is. get() reads the provider and calls newInstance, so each
 * call yields a new view model.
 */
package com.eltarex.stream.presentation.screens.profile;

import com.eltarex.stream.data.search.SearchHistoryStore;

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
public final class SearchHistoryViewModel_Factory implements Factory<SearchHistoryViewModel> {
  private final Provider<SearchHistoryStore> storeProvider;

  public SearchHistoryViewModel_Factory(Provider<SearchHistoryStore> storeProvider) {
    this.storeProvider = storeProvider;
  }

  @Override
  public SearchHistoryViewModel get() {
    // The store is fetched on every call, so whether view models share one store depends on the
    // scope of the store binding.
    return newInstance(storeProvider.get());
  }

  public static SearchHistoryViewModel_Factory create(javax.inject.Provider<SearchHistoryStore> storeProvider) {
    return new SearchHistoryViewModel_Factory(Providers.asDaggerProvider(storeProvider));
  }

  public static SearchHistoryViewModel_Factory create(Provider<SearchHistoryStore> storeProvider) {
    return new SearchHistoryViewModel_Factory(storeProvider);
  }

  public static SearchHistoryViewModel newInstance(SearchHistoryStore store) {
    return new SearchHistoryViewModel(store);
  }
}
