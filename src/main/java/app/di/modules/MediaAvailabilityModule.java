/*
 * Dagger factory that returns a fresh MediaAvailability from its no-argument constructor on every
 * get call; each caller gets its own instance.
 */
package app.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.talvotra.utils.MediaAvailability;

/** Provides a new {@link MediaAvailability} for {@link ApplicationModule}. */
public final class MediaAvailabilityModule implements Factory {
  public final ApplicationModule module;

  public MediaAvailabilityModule(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    MediaAvailability availability = new MediaAvailability();
    // Throws NullPointerException with this message if the value is null, keeping the binding
    // non-null.
    Preconditions.checkNotNull(availability, "Cannot return null from a non-@Nullable @Provides method");
    return availability;
  }
}
