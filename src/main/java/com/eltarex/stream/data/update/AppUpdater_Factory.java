/*
 * Produces AppUpdater objects from three providers: the application Context, the EltarexApi client
 * and an OkHttpClient. Each get() call draws one value from every provider, in the order context,
 * api, http, and passes them to newInstance. A new updater is therefore built per call. The two
 * create overloads differ only in whether the providers need adapting first.
 */
package com.eltarex.stream.data.update;

import android.content.Context;

import com.eltarex.stream.data.api.EltarexApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata({
    "dagger.hilt.android.qualifiers.ApplicationContext",
    "com.eltarex.stream.data.network.DownloadClient"
})
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class AppUpdater_Factory implements Factory<AppUpdater> {
  private final Provider<Context> contextProvider;

  private final Provider<EltarexApi> apiProvider;

  // This is the one OkHttpClient dependency, and DownloadClient is the one qualifier in the
  // metadata besides ApplicationContext, so this client comes from the DownloadClient-qualified
  // binding.
  private final Provider<OkHttpClient> httpProvider;

  public AppUpdater_Factory(Provider<Context> contextProvider, Provider<EltarexApi> apiProvider,
      Provider<OkHttpClient> httpProvider) {
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.httpProvider = httpProvider;
  }

  @Override
  public AppUpdater get() {
    return newInstance(contextProvider.get(), apiProvider.get(), httpProvider.get());
  }

  public static AppUpdater_Factory create(javax.inject.Provider<Context> contextProvider,
      javax.inject.Provider<EltarexApi> apiProvider,
      javax.inject.Provider<OkHttpClient> httpProvider) {
    // Each javax.inject provider is adapted separately. The argument order must match the
    // constructor's order of context, api, http.
    return new AppUpdater_Factory(Providers.asDaggerProvider(contextProvider), Providers.asDaggerProvider(apiProvider), Providers.asDaggerProvider(httpProvider));
  }

  public static AppUpdater_Factory create(Provider<Context> contextProvider,
      Provider<EltarexApi> apiProvider, Provider<OkHttpClient> httpProvider) {
    return new AppUpdater_Factory(contextProvider, apiProvider, httpProvider);
  }

  public static AppUpdater newInstance(Context context, EltarexApi api, OkHttpClient http) {
    return new AppUpdater(context, api, http);
  }
}
