/*
 * Fills the installEventBus field of an UpdateInstallActivity. injectMembers takes one bus from
 * the stored provider and passes it, with the activity, to the static injectInstallEventBus, which
 * writes the field directly. Because the field is assigned from this class, it cannot be private
 * in the activity.
 */
package com.eltarex.stream.data.update;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.Providers;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class UpdateInstallActivity_MembersInjector implements MembersInjector<UpdateInstallActivity> {
  private final Provider<InstallEventBus> installEventBusProvider;

  public UpdateInstallActivity_MembersInjector(Provider<InstallEventBus> installEventBusProvider) {
    this.installEventBusProvider = installEventBusProvider;
  }

  public static MembersInjector<UpdateInstallActivity> create(
      Provider<InstallEventBus> installEventBusProvider) {
    return new UpdateInstallActivity_MembersInjector(installEventBusProvider);
  }

  // Wraps a javax.inject provider before storing it.
  public static MembersInjector<UpdateInstallActivity> create(
      javax.inject.Provider<InstallEventBus> installEventBusProvider) {
    return new UpdateInstallActivity_MembersInjector(Providers.asDaggerProvider(installEventBusProvider));
  }

  @Override
  public void injectMembers(UpdateInstallActivity instance) {
    // Each injection makes a new get() call, so whether activities share one bus depends on the
    // provider, for example a singleton-scoped binding.
    injectInstallEventBus(instance, installEventBusProvider.get());
  }

  @InjectedFieldSignature("com.eltarex.stream.data.update.UpdateInstallActivity.installEventBus")
  public static void injectInstallEventBus(UpdateInstallActivity instance,
      InstallEventBus installEventBus) {
    instance.installEventBus = installEventBus;
  }
}
