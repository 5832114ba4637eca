/*
 * Creates a DnsPreferenceStore from the Context qualified as ApplicationContext in the metadata.
 * get() asks the context provider on each call and passes the result to newInstance, which runs
 * the store's constructor with no null check. One shared store relies on the component caching
 * this factory under the recorded Singleton scope.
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
public final class DnsPreferenceStore_Factory implements Factory<DnsPreferenceStore> {
  /**
   * Supplies the ApplicationContext-qualified Context, not an activity context.
   */
  private final Provider<Context> contextProvider;

  public DnsPreferenceStore_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DnsPreferenceStore get() {
    return newInstance(contextProvider.get());
  }

  public static DnsPreferenceStore_Factory create(javax.inject.Provider<Context> contextProvider) {
    return new DnsPreferenceStore_Factory(Providers.asDaggerProvider(contextProvider));
  }

  public static DnsPreferenceStore_Factory create(Provider<Context> contextProvider) {
    return new DnsPreferenceStore_Factory(contextProvider);
  }

  public static DnsPreferenceStore newInstance(Context context) {
    return new DnsPreferenceStore(context);
  }
}
