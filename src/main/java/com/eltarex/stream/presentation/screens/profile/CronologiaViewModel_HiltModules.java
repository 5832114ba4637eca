package com.eltarex.stream.presentation.screens.profile;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * This module is declared, with the {@link dagger.hilt.codegen.OriginatingElement},
 * on the {@link ViewModel} class {@link CronologiaViewModel} so that it is only installed in
 * components where {@link CronologiaViewModel} can be injected. If you want
 * to install this module into a different component, you must disable this module and create a new
 * module annotated with {@link dagger.Module} that includes this one (by extending or including it)
 * and annotate it with {@link dagger.hilt.InstallIn}.
 *
 * Disable this module by including the following in the top-level {@link dagger.hilt.android.HiltAndroidApp}
 * {@link dagger.hilt.android.AndroidEntryPoint} or {@link dagger.hilt.android.lifecycle.HiltViewModel}
 * annotated class:
 *
 * {@code @TestInstallIn(components = ViewModelComponent.class, replace = CronologiaViewModel_HiltModules.BindsModule.class)}
 */
@OriginatingElement(
    topLevelClass = CronologiaViewModel.class
)
public final class CronologiaViewModel_HiltModules {
  /**
   * Holder for the two modules only. The private constructor stops it from being instantiated.
   */
  private CronologiaViewModel_HiltModules() {
  }

  /**
   * Installed in ActivityRetainedComponent, so the key listing CronologiaViewModel lasts across
   * configuration changes. It only marks the class as an injectable view model; it does not say
   * how to build one.
   */
  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CronologiaViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  /**
   * This module is declared, with the {@link dagger.hilt.codegen.OriginatingElement},
   * on the {@link ViewModel} class {@link CronologiaViewModel} so that it is only installed in
   * components where {@link CronologiaViewModel} can be injected. If you want
   * to install this module into a different component, you must disable this module and create a new
   * module annotated with {@link dagger.Module} that includes this one (by extending or including it)
   * and annotate it with {@link dagger.hilt.InstallIn}.
   *
   * Disable this module by including the following in the top-level {@link dagger.hilt.android.HiltAndroidApp}
   * {@link dagger.hilt.android.AndroidEntryPoint} or {@link dagger.hilt.android.lifecycle.HiltViewModel}
   * annotated class:
   *
   * {@code @TestInstallIn(components = ViewModelComponent.class, replace = CronologiaViewModel_HiltModules.BindsModule.class)}
   */
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Installed per ViewModelComponent. It maps the CronologiaViewModel class key to an injected
     * instance, so the Hilt view model map can build it by class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(CronologiaViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CronologiaViewModel vm);
  }
}
