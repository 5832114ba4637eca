/*
 * Supplies an XtreamDirectApi by passing an OkHttpClient and a kotlinx Json instance to
 * NetworkModule.INSTANCE.provideXtreamDirectApi. The class records the XtreamClient qualifier, the
 * same one recorded on the Xtream OkHttpClient factory. get() resolves the client before the Json,
 * and the static provideXtreamDirectApi checks the module's result for null.
 */
package com.eltarex.stream.data.network;

import com.eltarex.stream.data.api.XtreamDirectApi;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import kotlinx.serialization.json.Json;

import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.eltarex.stream.data.network.XtreamClient")
@DaggerGenerated
public final class NetworkModule_ProvideXtreamDirectApiFactory implements Factory<XtreamDirectApi> {
  /**
   * Holds the source of the OkHttpClient; which client it yields is decided by the component that
   * passes it in.
   */
  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Json> jsonProvider;

  public NetworkModule_ProvideXtreamDirectApiFactory(Provider<OkHttpClient> clientProvider,
      Provider<Json> jsonProvider) {
    this.clientProvider = clientProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public XtreamDirectApi get() {
    return provideXtreamDirectApi(clientProvider.get(), jsonProvider.get());
  }

  public static NetworkModule_ProvideXtreamDirectApiFactory create(
      javax.inject.Provider<OkHttpClient> clientProvider,
      javax.inject.Provider<Json> jsonProvider) {
    return new NetworkModule_ProvideXtreamDirectApiFactory(Providers.asDaggerProvider(clientProvider), Providers.asDaggerProvider(jsonProvider));
  }

  public static NetworkModule_ProvideXtreamDirectApiFactory create(
      Provider<OkHttpClient> clientProvider, Provider<Json> jsonProvider) {
    return new NetworkModule_ProvideXtreamDirectApiFactory(clientProvider, jsonProvider);
  }

  public static XtreamDirectApi provideXtreamDirectApi(OkHttpClient client, Json json) {
    // Throws instead of returning null when the module method yields null.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideXtreamDirectApi(client, json));
  }
}
