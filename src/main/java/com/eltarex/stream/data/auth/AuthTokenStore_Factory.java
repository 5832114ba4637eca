/*
 * Supplies AuthTokenStore instances built from a Context that the qualifier metadata marks as the
 * application context. get() asks the context provider for a Context each time and hands it to
 * newInstance, which calls the constructor directly. The two create forms let either a
 * javax.inject or a Dagger provider feed that same constructor.
 */
package com.eltarex.stream.data.auth;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class AuthTokenStore_Factory implements Factory<AuthTokenStore> {
  private final Provider<Context> contextProvider;

  public AuthTokenStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AuthTokenStore get() {
    // No caching happens here: each call constructs a new store around whatever Context the
    // provider returns.
    return newInstance(contextProvider.get());
  }

  public static AuthTokenStore_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new AuthTokenStore_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static AuthTokenStore_Factory create(Provider<Context> contextProvider) {
    return new AuthTokenStore_Factory(contextProvider);
  }

  public static AuthTokenStore newInstance(Context context) {
    return new AuthTokenStore(context);
  }
}
