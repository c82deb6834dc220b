/*
 * Glide's app-level module, which passes option setup and the manifest-parsing choice straight to
 * one GlideTokenModule. During component registration it first registers the OkHttp integration
 * and then the token module's components, so the token module's registrations land after OkHttp's.
 */
package f.h.a;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.talvotra.utils.GlideTokenModule;
import com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule;

/**
 * {@link com.bumptech.glide.module.AppGlideModule} implementation that delegates to {@link GlideTokenModule}.
 */
public final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    /**
     * One instance serves all three callbacks, so any state the token module keeps is shared
     * between them.
     */
    public final GlideTokenModule tokenModule = new GlideTokenModule();

    public GeneratedAppGlideModuleImpl() {
        Log.isLoggable("Glide", Log.DEBUG);
    }

    @Override public void applyOptions(Context context, GlideBuilder builder) {
        tokenModule.applyOptions(context, builder);
    }

    @Override public boolean isManifestParsingEnabled() {
        return tokenModule.isManifestParsingEnabled();
    }

    @Override public void registerComponents(Context context, Glide glide,
                                             Registry registry) {
        // A fresh OkHttp integration module is built on each call; it holds no state here.
        new OkHttpLibraryGlideModule().registerComponents(context, glide, registry);
        tokenModule.registerComponents(context, glide, registry);
    }
}
