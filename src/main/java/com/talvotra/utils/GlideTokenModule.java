package com.talvotra.utils;

import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module; the generated module (f.h.a.GeneratedAppGlideModuleImpl) hands it
 * Glide's option, manifest and component callbacks.
 */
public final class GlideTokenModule extends AppGlideModule {
}
