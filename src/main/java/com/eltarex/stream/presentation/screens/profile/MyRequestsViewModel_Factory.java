/*
 * Builds MyRequestsViewModel instances for the dependency graph by taking an EltarexApi from a
 * provider and passing it to the constructor. Each get() call asks the provider again and returns
 * a new view model, since nothing is cached here. Both create() overloads end in the same
 * constructor and differ only in the provider type they accept.
 */
package com.eltarex.stream.presentation.screens.profile;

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
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MyRequestsViewModel_Factory implements Factory<MyRequestsViewModel> {
  private final Provider<EltarexApi> apiProvider;

  public MyRequestsViewModel_Factory(Provider<EltarexApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public MyRequestsViewModel get() {
    // The provider is read on every call, so the scoping of the api binding decides whether view
    // models share one api instance.
    return newInstance(apiProvider.get());
  }

  public static MyRequestsViewModel_Factory create(javax.inject.Provider<EltarexApi> apiProvider) {
    return new MyRequestsViewModel_Factory(Providers.asDaggerProvider(apiProvider));
  }

  public static MyRequestsViewModel_Factory create(Provider<EltarexApi> apiProvider) {
    return new MyRequestsViewModel_Factory(apiProvider);
  }

  public static MyRequestsViewModel newInstance(EltarexApi api) {
    return new MyRequestsViewModel(api);
  }
}
