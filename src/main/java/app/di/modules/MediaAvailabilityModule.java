package app.di.modules;

import com.talvotra.utils.MediaAvailability;

/** Provides a new {@link MediaAvailability} for {@link ApplicationModule}. */
public final class MediaAvailabilityModule implements v.b.c {
  public final ApplicationModule module;

  public MediaAvailabilityModule(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    // Each get() builds a fresh instance, so callers never share one; module is not consulted.
    MediaAvailability availability = new MediaAvailability();
    f.z.a.x_2.a(availability, "Cannot return null from a non-@Nullable @Provides method");
    return availability;
  }
}
