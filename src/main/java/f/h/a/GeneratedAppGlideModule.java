package f.h.a;

import com.bumptech.glide.module.AppGlideModule;

/**
 * Shared AppGlideModule base; GeneratedAppGlideModuleImpl extends it and hands its callbacks to
 * GlideTokenModule.
 */
public abstract class GeneratedAppGlideModule extends AppGlideModule {}
