/*
 * Creates a LocalePreferenceStore bound to the application Context named in the qualifier
 * metadata. get() is the runtime path: it reads contextProvider and forwards the Context to
 * newInstance. newInstance is the same constructor call that code already holding a Context can
 * use.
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
public final class LocalePreferenceStore_Factory implements Factory<LocalePreferenceStore> {
  /**
   * Set once by the constructor and read on every get().
   */
  private final Provider<Context> contextProvider;

  public LocalePreferenceStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocalePreferenceStore get() {
    return newInstance(contextProvider.get());
  }

  public static LocalePreferenceStore_Factory create(
      javax.inject.Provider<Context> contextProvider) {
    // Adapts the javax.inject provider so both overloads store the same field type.
    return new LocalePreferenceStore_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static LocalePreferenceStore_Factory create(Provider<Context> contextProvider) {
    return new LocalePreferenceStore_Factory(contextProvider);
  }

  public static LocalePreferenceStore newInstance(Context context) {
    return new LocalePreferenceStore(context);
  }
}
