/*
 * Supplies LastClickedTracker instances, which need no dependencies. The factory therefore holds
 * no state and is shared through a lazily initialised holder class.
 */
package com.eltarex.stream.data.navigation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class LastClickedTracker_Factory implements Factory<LastClickedTracker> {
  @Override
  public LastClickedTracker get() {
    // Although the factory object is shared, each get() still constructs a new tracker.
    return newInstance();
  }

  public static LastClickedTracker_Factory create() {
    // Returns the one shared factory; the JVM initialises the holder class exactly once, on its
    // first access.
    return InstanceHolder.INSTANCE;
  }

  public static LastClickedTracker newInstance() {
    return new LastClickedTracker();
  }

  public static final class InstanceHolder {
    static final LastClickedTracker_Factory INSTANCE = new LastClickedTracker_Factory();

    private InstanceHolder() {
    }
  }
}
