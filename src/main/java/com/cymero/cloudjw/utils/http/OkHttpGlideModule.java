/*
 * Replaces Glide's URL loading with an OkHttp client that has 20-second connect and read timeouts.
 * Images fetched from GlideUrl models then go through OkHttp, and applyOptions leaves Glide's
 * builder unchanged.
 */
package com.cymero.cloudjw.utils.http;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

//自定义OkHttp加载方式和配置
public class OkHttpGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder glideBuilder) {

    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {

        // 使用OkHttp默认的证书和主机名校验
        final OkHttpClient.Builder builder = new OkHttpClient.Builder();

        //设置连接超时的时长单位是秒。
        builder.connectTimeout(20L, TimeUnit.SECONDS);
        //设置读取超时的时长单位是秒
        builder.readTimeout(20, TimeUnit.SECONDS);

        // replace rather than append, so every GlideUrl to InputStream load uses this client in
        // place of the default fetcher.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(builder.build()));

    }
}
