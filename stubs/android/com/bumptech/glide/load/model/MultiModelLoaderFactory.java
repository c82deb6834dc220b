package com.bumptech.glide.load.model;

/** Stand-in for Glide's MultiModelLoaderFactory: handed to ModelLoaderFactory.build. */
public class MultiModelLoaderFactory {
}
