/*
 * Connects SubtitleMenuViewModel to Hilt's view-model creation through two modules. BindsModule,
 * installed in ViewModelComponent, maps the lazy class key to the injected instance typed as
 * ViewModel. KeyModule, installed in ActivityRetainedComponent, contributes a true marker under
 * the same key to the HiltViewModelMap key set. None of the three classes can be instantiated.
 */
package com.eltarex.stream.presentation.screens.videoPlayer.components;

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

@OriginatingElement(
    topLevelClass = SubtitleMenuViewModel.class
)
public final class SubtitleMenuViewModel_HiltModules {
  private SubtitleMenuViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(SubtitleMenuViewModel.class)
    public abstract ViewModel binds(SubtitleMenuViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The constant true is a presence flag; the class key attached to this entry is what registers
     * the view model.
     */
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(SubtitleMenuViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
