/*
 * Builds UserProfilesStore objects from a Context provider qualified as Hilt's ApplicationContext.
 * Each get() resolves that context and forwards it through newInstance to the constructor. The
 * create overloads accept a javax.inject provider, which is wrapped, or a Dagger provider, which
 * is stored as is.
 */
package com.eltarex.stream.data.profile;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * The scope is only recorded as metadata; this factory itself caches nothing.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UserProfilesStore_Factory implements Factory<UserProfilesStore> {
  private final Provider<Context> contextProvider;

  public UserProfilesStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserProfilesStore get() {
    // The context is fetched at call time, so each store is built from whatever the provider
    // returns then.
    return newInstance(contextProvider.get());
  }

  public static UserProfilesStore_Factory create(
      javax.inject.Provider<Context> contextProvider) {
    return new UserProfilesStore_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static UserProfilesStore_Factory create(Provider<Context> contextProvider) {
    return new UserProfilesStore_Factory(contextProvider);
  }

  public static UserProfilesStore newInstance(Context context) {
    return new UserProfilesStore(context);
  }
}
