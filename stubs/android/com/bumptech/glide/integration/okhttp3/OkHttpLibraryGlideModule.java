package com.bumptech.glide.integration.okhttp3;

import com.bumptech.glide.module.LibraryGlideModule;

/** Stand-in for Glide's OkHttp integration module: in real Glide it registers an OkHttp URL loader. */
public final class OkHttpLibraryGlideModule extends LibraryGlideModule {
}
