package com.bumptech.glide.load.model;

/** Stand-in for Glide's ModelLoaderFactory: builds a model loader for the registry. */
public interface ModelLoaderFactory<T, Y> {
    ModelLoader<T, Y> build(MultiModelLoaderFactory multiFactory);

    void teardown();
}
