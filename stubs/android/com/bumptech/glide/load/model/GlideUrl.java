package com.bumptech.glide.load.model;

import com.bumptech.glide.load.Key;

/** Stand-in for Glide's GlideUrl: a network address to load an image from (only the type is used). */
public class GlideUrl implements Key {
}
