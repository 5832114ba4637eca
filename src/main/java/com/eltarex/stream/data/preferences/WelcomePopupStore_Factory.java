/*
 * Produces a WelcomePopupStore from the ApplicationContext-qualified Context. get() reads the
 * provider and hands the Context to newInstance. The create overloads only choose how the provider
 * is wrapped before it is stored.
 */
package com.eltarex.stream.data.preferences;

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
public final class WelcomePopupStore_Factory implements Factory<WelcomePopupStore> {
  /**
   * This is the only state, and it is read on every get(), so the factory holds no store between
   * calls.
   */
  private final Provider<Context> contextProvider;

  public WelcomePopupStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WelcomePopupStore get() {
    return newInstance(contextProvider.get());
  }

  public static WelcomePopupStore_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new WelcomePopupStore_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static WelcomePopupStore_Factory create(Provider<Context> contextProvider) {
    return new WelcomePopupStore_Factory(contextProvider);
  }

  public static WelcomePopupStore newInstance(Context context) {
    // Builds the store straight from its constructor, with no null check.
    return new WelcomePopupStore(context);
  }
}
