package com.bumptech.glide.load.data;

/** Stand-in for Glide's DataFetcher: fetches the data of one load (the stand-in loader never runs one). */
public interface DataFetcher<T> {
}
