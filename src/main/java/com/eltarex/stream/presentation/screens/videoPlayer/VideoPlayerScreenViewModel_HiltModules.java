/*
 * Registers VideoPlayerScreenViewModel with Hilt's view-model lookup through two nested modules.
 * BindsModule, installed in ViewModelComponent, puts the injected instance into a map of ViewModel
 * keyed lazily by class. KeyModule, installed in ActivityRetainedComponent, adds the same class
 * key to a key set so Hilt can tell the class is injectable before building it. The outer class
 * cannot be instantiated and only groups the two modules.
 */
package com.eltarex.stream.presentation.screens.videoPlayer;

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
    topLevelClass = VideoPlayerScreenViewModel.class
)
public final class VideoPlayerScreenViewModel_HiltModules {
  private VideoPlayerScreenViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(VideoPlayerScreenViewModel.class)
    public abstract ViewModel binds(VideoPlayerScreenViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The returned true is only a presence marker; what matters to the key set is the class key
     * attached to this entry.
     */
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(VideoPlayerScreenViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
