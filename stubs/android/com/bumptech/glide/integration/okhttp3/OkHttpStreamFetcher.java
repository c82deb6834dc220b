package com.bumptech.glide.integration.okhttp3;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;

import okhttp3.Call;

/** Stand-in for Glide's OkHttp stream fetcher: the fetch of a GlideUrl through an OkHttp client. */
public class OkHttpStreamFetcher implements DataFetcher<InputStream> {
    public final Call.Factory client;
    public final GlideUrl url;

    public OkHttpStreamFetcher(Call.Factory client, GlideUrl url) {
        this.client = client;
        this.url = url;
    }
}
