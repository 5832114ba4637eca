/*
 * Creates a SpeedTester around an OkHttpClient carrying the BackendClient qualifier, a different
 * qualified binding from the player and Xtream clients. get() fetches the client on each call and
 * passes it to newInstance, which calls the constructor directly.
 */
package com.eltarex.stream.data.network;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.OkHttpClient;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("com.eltarex.stream.data.network.BackendClient")
@DaggerGenerated
public final class SpeedTester_Factory implements Factory<SpeedTester> {
  /**
   * Read afresh on each get(), since nothing is cached in this factory.
   */
  private final Provider<OkHttpClient> clientProvider;

  public SpeedTester_Factory(Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public SpeedTester get() {
    return newInstance(clientProvider.get());
  }

  public static SpeedTester_Factory create(javax.inject.Provider<OkHttpClient> clientProvider) {
    return new SpeedTester_Factory(Providers.asDaggerProvider(clientProvider));
  }

  public static SpeedTester_Factory create(Provider<OkHttpClient> clientProvider) {
    return new SpeedTester_Factory(clientProvider);
  }

  public static SpeedTester newInstance(OkHttpClient client) {
    return new SpeedTester(client);
  }
}
